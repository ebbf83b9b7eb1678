/*
 * Shows the stored device connections for the current mode, direct or wifi, and lets the user pin,
 * rename, toggle and exchange settings with each device through the event bus. The mode lives in
 * the Param record named "connect": the two switches rewrite it, and every list reload passes it
 * to the presenter, while showConnects fills the adapter with the list it is handed. Swipe-menu
 * actions build packets and post them as DevicePacket events addressed by the row's IP. Upload
 * packets come from the stored Option, Lunar, Manual, Thunder and Auto records, and download sends
 * text query commands. Both are spaced out with delayed handlers, and the busy flag blocks a
 * second transfer meanwhile. Bus subscriptions made in onStart and dropped in onStop update the
 * search button and the rows' enabled state from outside events.
 */
package com.talnedor.biz.ui.activity

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.activity.PresenterActivity
import com.app.biz.R
import app.model2.BlankRecord
import app.model2.DeviceAddress
import app.model2.DevicePacket
import app.model2.EmptyRecord
import app.model2.HostAddress
import app.model2.PlaceholderRecord
import com.app.biz.event.RefreshRecord
import app.model2.VoidRecord
import app.model2.WifiCredentials
import app.inject.activity.ConnectInjectorImpl
import app.inject.module.ConnectServiceModule
import app.device.presenter.ConnectPresenter
import app.device.view.ConnectView
import app.ui.adapter.ConnectAdapter
import com.database.query.DataStore
import com.talnedor.base.common.BaseApplication
import com.talnedor.base.data.local.Auto
import com.talnedor.base.data.local.Connect
import com.talnedor.base.data.local.Lunar
import com.talnedor.base.data.local.Manual
import com.talnedor.base.data.local.Option
import com.talnedor.base.data.local.Param
import com.talnedor.base.data.local.Thunder
import com.talnedor.base.utils.PreferenceStore
import com.talnedor.base.utils.TextCodec
import com.talnedor.base.widgets.InputDialog
import com.event.bus.Bus
import com.event.bus.registerInBus
import com.yanzhenjie.recyclerview.OnItemClickListener
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.realm.Sort
import it.beppi.tristatetogglebutton_library.TriStateToggleButton
import java.util.Calendar
import java.util.TimeZone
import java.math.BigDecimal

/**
 * Implements ConnectView so the presenter can hand connection lists and toggle results back;
 * initView injects the presenter and attaches this activity to it.
 */
class ConnectActivity : PresenterActivity<ConnectPresenter>(), ConnectView {
    /**
     * Frame animation taken from the progress image's background in initViews. It stays null until
     * then and is started and stopped by the BlankRecord and VoidRecord events.
     */
    private var searchAnimation: AnimationDrawable? = null
    /**
     * Created in initViews during onCreate; showConnects and every click handler index into its
     * items, so they rely on onCreate having run first.
     */
    private lateinit var adapter: ConnectAdapter
    /**
     * IP strings passed in the starting intent under "ips"; initViews uses them to decide which
     * stored connections are marked enabled.
     */
    private var ipList: ArrayList<String>? = null
    /**
     * True while a timed upload or download sequence runs, and the download and upload menu
     * entries are ignored while it is set. Upload clears it only in its last delayed step at six
     * seconds, download in a separate step at eleven seconds.
     */
    private var busy: Boolean = false
    /**
     * True while the search button opens the password dialog. It turns false once a password is
     * confirmed, after which the next press cancels the search instead.
     */
    private var searchEnabled: Boolean = true

    private val itemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(view: View, i: Int) {
            // The pin image's current visibility decides the direction: invisible means the row is
            // being pinned, visible means it is being unpinned.
            val pinImg = view.findViewById<ImageView>(R.id.iv_selected)

            if (pinImg.visibility == View.INVISIBLE) {
                pinImg.visibility = View.VISIBLE

                // The record is looked up by the stored mode name and the row's IP together, so
                // only the record belonging to the mode on screen changes.
                val outatt = DataStore.queryFirst(Param()) {
                    equalTo("name", "connect")
                }

                val data = DataStore.queryFirst(Connect()) {
                    equalTo("ConnectName", outatt!!.value)
                    equalTo("IPAddr", adapter.items[i].ipAddress)
                }

                // When no record matches, the icon has still flipped, but neither the row model
                // nor storage changes and no HostAddress is sent.
                data?.let {
                    adapter.items[i].isPinned = true
                    it.isPinned = true
                    DataStore.save(it)
                    // HostAddress carries the IP and the new pinned state, true here, to bus
                    // subscribers.
                    Bus.send(HostAddress(it.ipAddress, true))
                }
            } else {
                pinImg.visibility = View.INVISIBLE

                val outatt = DataStore.queryFirst(Param()) {
                    equalTo("name", "connect")
                }

                val data = DataStore.queryFirst(Connect()) {
                    equalTo("ConnectName", outatt!!.value)
                    equalTo("IPAddr", adapter.items[i].ipAddress)
                }

                data?.let {
                    adapter.items[i].isPinned = false
                    it.isPinned = false
                    // Unpinning also clears the stored record's enabled flag. The row itself loses
                    // its pin flag, which is already enough for upload and download to refuse it.
                    it.isEnabled = false
                    DataStore.save(it)
                    Bus.send(HostAddress(it.ipAddress, false))
                }
            }

            // Sent after both branches, including when no record matched.
            Bus.send(RefreshRecord())
        }
    }

    /**
     * Every row gets the same four right-side items. Their order of addition sets the menu
     * positions 0 to 3 that menuClickListener tests: download, upload, rename, connect.
     */
    private val menuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(hSwipeRightMenu: SwipeMenu, rightMenu: SwipeMenu, i: Int) {
            // One width from the dimension resource is shared by all four items, and MATCH_PARENT
            // height makes each fill the row.
            val width = resources.getDimensionPixelSize(R.dimen.menu_item_width)

            val downloadItem = SwipeMenuItem(BaseApplication.context!!).apply {
                setBackground(R.drawable.menu_item_background)
                setImage(R.drawable.ic_menu_download)
                setWidth(width)
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu.addMenuItem(downloadItem)

            val uploadItem = SwipeMenuItem(BaseApplication.context!!).apply {
                setBackground(R.drawable.menu_item_background)
                setImage(R.drawable.ic_menu_upload)
                setWidth(width)
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu.addMenuItem(uploadItem)

            val renameItem = SwipeMenuItem(BaseApplication.context!!).apply {
                setBackground(R.drawable.menu_item_background)
                setImage(R.drawable.ic_menu_rename)
                setWidth(width)
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu.addMenuItem(renameItem)

            val connectItem = SwipeMenuItem(BaseApplication.context!!).apply {
                setBackground(R.drawable.menu_item_background)
                setImage(R.drawable.ic_menu_connect)
                setWidth(width)
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }
            rightMenu.addMenuItem(connectItem)
        }
    }

    private val menuClickListener = object : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, position: Int) {
            // The menu closes before dispatch; position is the row index in adapter.items, and
            // menuPosition is the item index set by menuCreator's order.
            menuBridge.closeMenu()
            // The right-hand menu is the only one this creator fills.
            var direction: Int = menuBridge.direction
            var menuPosition: Int = menuBridge.position /* Menu position. */

            /* Right item */
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                /* download options */
                if (menuPosition == 0) {
                    // A transfer already running swallows the tap without any toast.
                    if (!busy) {
                        downloadDevice(position)
                    }
                }

                /* upload options */
                if (menuPosition == 1) {
                    if (!busy) {
                        uploadDevice(position)
                    }
                }

                /* rename device */
                if (menuPosition == 2) {
                    // The dialog stays open on an empty name. Only a non-empty name dismisses it,
                    // renames the record and reloads the list.
                    val inputName = InputDialog(this@ConnectActivity)
                    inputName.setInputType(InputType.TYPE_CLASS_TEXT)

                    val title1 = resources.getString(R.string.renamedevice)
                    inputName.setMainTitle(title1)
                    val title2 = resources.getString(R.string.inputdevice)
                    inputName.setSecondTitle(title2)
                    inputName.setOnYesClickListener("OK", object : InputDialog.OnYesClickListener {
                        override fun onConfirm(name: String) {
                            if (name.isEmpty()) {
                                Toast.makeText(this@ConnectActivity, "device name  can not be empty！", Toast.LENGTH_SHORT).apply { show() }.show()
                            } else {
                                inputName.dismiss()
                                // Matched by the row's id, so the shown record is renamed even
                                // when the other mode keeps one with the same IP.
                                val outatt = DataStore.queryFirst(Connect()) {
                                    equalTo("Id", adapter.items[position].id)
                                }
                                outatt?.let {
                                    it.aliasName = name
                                    DataStore.save(it)
                                }
                                // The keyboard is hidden only if some view still holds focus after
                                // the dialog closes.
                                val view = currentFocus
                                if (view != null) {
                                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                }

                                val con = DataStore.queryFirst(Param()) {
                                    equalTo("name", "connect")
                                }
                                // Reloading for the stored mode rebuilds the rows so the new alias
                                // appears.
                                presenter.loadConnects(con!!.value)
                            }
                        }
                    })

                    inputName.setOnNoClickListener("Cancel", object : InputDialog.OnNoClickListener {
                        override fun onCancel() {
                            inputName.dismiss()
                        }
                    })
                    inputName.show()
                }

                /* toggle connection */
                if (menuPosition == 3) {
                    // The mode used for the reload comes from the direct switch's state rather
                    // than the stored Param: on means direct, and any other state means wifi.
                    if (adapter.items.size > 0) {
                        if (findViewById<TriStateToggleButton>(R.id.switchDirect).toggleStatus
                                === TriStateToggleButton.ToggleStatus.on) {
                            presenter.toggleConnect(adapter.items[position].id)
                            presenter.loadConnects("direct")
                        } else {
                            presenter.toggleConnect(adapter.items[position].id)
                            presenter.loadConnects("wifi")
                        }
                    }
                }
            }
        }

    }

    /**
     * Upload needs the row to be both pinned and enabled; otherwise it shows the refusal toast and
     * leaves busy false. The five send steps run at 0, 1, 2, 4 and 6 seconds, so the packets leave
     * in that order, one per step.
     */
    private fun uploadDevice(position: Int) {
        if (adapter.items[position].isPinned &&
            adapter.items[position].isEnabled) {
            sendOptionSettings(position)
            sendLunarSchedule(position)
            sendManualSchedule(position)
            sendThunderSchedule(position)
            sendAutoSchedule(position)
        } else {
            val upload = resources.getString(R.string.deviceupload)
            Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

            busy = false
        }
    }

    /**
     * Sent at once when the upload starts, using the first stored Option record.
     */
    private fun sendOptionSettings(position: Int) {
        busy = true

        val upload = resources.getString(R.string.uploadoption)
        Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

        val option = DataStore.queryFirst(Option())
        // Layout: the header text bytes, then the Option index as one byte, then 2 or 1 for
        // enabled and 2 or 1 for visible. For example, index 3, enabled and not visible gives
        // header + 3, 2, 1.
        var packet = ByteArray(0) + TextCodec.toBytes("0,OutputPower,") +
            option!!.index.toByte() +
            (if (option.isEnabled) 2 else 1).toByte() +
            (if (option.isVisible) 2 else 1).toByte()

        Bus.send(DevicePacket(packet, adapter.items[position].ipAddress))
    }

    /**
     * Fires one second after the upload starts and packs the first Lunar record: its sequence, the
     * full-moon date, the start and end times, two scaled decimals and the order.
     */
    private fun sendLunarSchedule(position: Int) {
        busy = true

        Handler().postDelayed({
            run {
                val upload = resources.getString(R.string.uploadlunar)
                Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

                val luns = DataStore.queryFirst(Lunar()) {}
                val d: Calendar = Calendar.getInstance()
                d.setTime(luns!!.fullmoonDate)

                val s: Calendar = Calendar.getInstance()
                s.setTime(luns.startTime)

                val e: Calendar = Calendar.getInstance()
                e.setTime(luns.endTime)

                // Worked offsets: year 2024 becomes 2024 - 2000 + 1 = 25. Calendar.MONTH counts
                // January as 0, so March (2) becomes 4. Day 25 becomes 26, and a start of 18:30
                // becomes hour 19, minute 31. Magnitude and strength are multiplied by 100 and
                // increased by 1 before truncation, so 0.45 becomes 46. toByte keeps only the low
                // eight bits, so any result above 127 is sent as a negative byte.
                var message = ByteArray(0) + TextCodec.toBytes("0,LunarMode,") +
                    luns.sequence.toByte() +
                    ((d.get(Calendar.YEAR) - 2000 + 1).toByte()) +
                    ((d.get(Calendar.MONTH) + 2).toByte()) +
                    ((d.get(Calendar.DATE) + 1).toByte()) +
                    ((s.get(Calendar.HOUR_OF_DAY) + 1).toByte()) +
                    ((s.get(Calendar.MINUTE) + 1).toByte()) +
                    ((e.get(Calendar.HOUR_OF_DAY) + 1).toByte()) +
                    ((e.get(Calendar.MINUTE) + 1).toByte()) +
                    (luns.magnitude.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (luns.strength.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (Math.abs(luns.order) + 1).toByte()

                // The target IP is read from adapter.items when the delayed step fires, not when
                // it was scheduled.
                Bus.send(DevicePacket(message, adapter.items[position].ipAddress))
            }
        }, 1000)
    }

    /**
     * Fires two seconds in and packs the first Manual record: the absolute level plus 1, then nine
     * decimals each scaled by 100 and offset by 1.
     */
    private fun sendManualSchedule(position: Int) {
        busy = true

        Handler().postDelayed({
            run {
                val upload = resources.getString(R.string.uploadmanual)
                Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

                val mans = DataStore.queryFirst(Manual()) {}

                // All decimals except threshold are rounded half-up to six places before the +1,
                // which only trims digits finer than that. toInt then drops the fraction, so 0.257
                // becomes 25.7, then 26.7, then 26.
                var message = ByteArray(0) + TextCodec.toBytes("0,ManualMode,") +
                    (Math.abs(mans!!.level) + 1).toByte() +
                    (mans.threshold.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.amplitude.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.startValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.endValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.upper.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.lower.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.peak.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.weight.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                    (mans.ratio.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()

                Bus.send(DevicePacket(message, adapter.items[position].ipAddress))
            }
        }, 2000)
    }

    /**
     * Fires four seconds in and appends one ten-byte group per stored Thunder record, in query
     * order. No count byte is written, so with no records the packet is just the header.
     */
    private fun sendThunderSchedule(position: Int) {
        busy = true

        Handler().postDelayed({
            run {
                val upload = resources.getString(R.string.uploadthunder)
                Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

                val infos = DataStore.query(Thunder()) {}
                var message: ByteArray = ByteArray(0) + TextCodec.toBytes("0,ThunderMode,")

                for (info in infos) {
                    // Each group opens with the active flag as 2 or 1.
                    message = message +
                        (if (info.isActive) 2 else 1).toByte()

                    val s: Calendar = Calendar.getInstance()
                    s.setTime(info.startDate)

                    val st: Calendar = Calendar.getInstance()
                    st.setTime(info.startTime)

                    // The start date uses the same offsets as the lunar packet. Interval and
                    // repeat count are parsed from their string form and increased by 1, so 5 and
                    // 3 go out as 6 and 4. Then come the start time plus 1 per field, power scaled
                    // by 100 plus 1, and the absolute priority plus 1.
                    message = message +
                        ((s.get(Calendar.YEAR) - 2000 + 1).toByte()) +
                        ((s.get(Calendar.MONTH) + 2).toByte()) +
                        ((s.get(Calendar.DATE) + 1).toByte()) +
                        (Integer.parseInt(info.interval.toString()) + 1).toByte() +
                        ((st.get(Calendar.HOUR_OF_DAY) + 1).toByte()) +
                        ((st.get(Calendar.MINUTE) + 1).toByte()) +
                        (Integer.parseInt(info.repeatCount.toString()) + 1).toByte() +
                        (info.power.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte() +
                        (Math.abs(info.priority) + 1).toByte()

                }

                Bus.send(DevicePacket(message, adapter.items[position].ipAddress))
            }
        }, 4000)
    }

    /**
     * The last upload step, six seconds in: sends the Auto records, then clears busy and shows the
     * finish toast.
     */
    private fun sendAutoSchedule(position: Int) {
        busy = true

        Handler().postDelayed({
            run {
                val upload = resources.getString(R.string.uploadauto)
                Toast.makeText(this@ConnectActivity, upload, Toast.LENGTH_SHORT).apply { show() }.show()

                // Sorted ascending by the Time field, so entries are packed in that order.
                val times = DataStore.querySorted(Auto(), "Time", Sort.ASCENDING)
                val cont = times.toList()
                var message = ByteArray(0) + TextCodec.toBytes("0,AutoMode,")

                var i = 0
                // The count byte is the entry count plus 1: three entries give 4, and none gives
                // 1.
                message += (1 + cont.size).toByte()
                for (time in cont) {
                    val date = Calendar.getInstance()
                    // Hour and minute are read in the phone's default time zone, so the same
                    // stored instant packs differently after a zone change.
                    date.setTimeZone(TimeZone.getDefault())
                    date.setTime(time.time)

                    var hour = date.get(Calendar.HOUR_OF_DAY)
                    var minute = date.get(Calendar.MINUTE)

                    message = message + (hour + 1).toByte() + (minute + 1).toByte()

                    // i runs from 0 to size - 1 here, so every entry gets its ten value bytes
                    // after its two time bytes. The values use the same scaling and rounding as
                    // the manual packet.
                    if (i < cont.size) {
                        message = message +
                            (Math.abs(time.level) + 1).toByte() +
                            (time.threshold.toBigDecimal().multiply(BigDecimal.valueOf(100)).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.amplitude.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.startValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.endValue.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.upper.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.lower.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.peak.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.weight.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte() +
                            (time.ratio.toBigDecimal().multiply(BigDecimal.valueOf(100)).setScale(6, BigDecimal.ROUND_HALF_UP).add(BigDecimal.valueOf(1))).toInt().toByte()

                    }
                    i++
                }

                // Closing bytes 24 and 60 follow the last entry. For two entries the body after
                // the header is 1 count byte, 2 × 12 entry bytes and these 2, which is 27 bytes.
                message = message + 24.toByte() + 60.toByte()

                Bus.send(DevicePacket(message, adapter.items[position].ipAddress))

                // busy is cleared on the timer; nothing here waits for a reply from the device.
                busy = false

                val finish = resources.getString(R.string.uploadfinish)
                Toast.makeText(this@ConnectActivity, finish, Toast.LENGTH_SHORT).apply { show() }.show()
            }
        }, 6000)
    }

    /**
     * Download sends text query commands instead of data: OutputPower at once, LunarMode at 1 s,
     * ManualMode at 2 s, AutoMode at 6 s and ThunderMode at 10 s. A final step at 11 s clears busy
     * and shows the finish toast. It uses the same pinned-and-enabled rule as upload.
     */
    private fun downloadDevice(position: Int) {
        if (adapter.items[position].isPinned &&
            adapter.items[position].isEnabled) {
            busy = true

            val download = resources.getString(R.string.downloadoption)
            Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
            val outPower = "0,OutputPower,Query"
            Bus.send(DevicePacket(TextCodec.toBytes(outPower), adapter.items[position].ipAddress))

            // One Handler schedules all the delayed steps. Each step reads adapter.items[position]
            // when it fires, so a list reload in between changes which row the index refers to.
            val handler = Handler()
            handler.postDelayed({
                run {
                    val download = resources.getString(R.string.downloadlunar)
                    Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
                    val lunar = "0,LunarMode,Query"
                    Bus.send(DevicePacket(TextCodec.toBytes(lunar), adapter.items[position].ipAddress))
                }
            }, 1000)

            handler.postDelayed({
                run {
                    val download = resources.getString(R.string.downloadmanual)
                    Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
                    val manual = "0,ManualMode,Query"
                    Bus.send(DevicePacket(TextCodec.toBytes(manual), adapter.items[position].ipAddress))
                }
            }, 2000)

            handler.postDelayed({
                run {
                    val download = resources.getString(R.string.downloadauto)
                    Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
                    val auto = "0,AutoMode,Query"
                    Bus.send(DevicePacket(TextCodec.toBytes(auto), adapter.items[position].ipAddress))
                }
            }, 6000)

            handler.postDelayed({
                run {
                    val download = resources.getString(R.string.downloadthunder)
                    Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
                    val thunder = "0,ThunderMode,Query"
                    Bus.send(DevicePacket(TextCodec.toBytes(thunder), adapter.items[position].ipAddress))
                }
            }, 10000)

            handler.postDelayed({
                run {
                    busy = false

                    val download = resources.getString(R.string.downloadfinish)
                    Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()
                }
            }, 11000)
        } else {
            val download = resources.getString(R.string.devicedownload)
            Toast.makeText(this@ConnectActivity, download, Toast.LENGTH_SHORT).apply { show() }.show()

            busy = false
        }
    }

    /**
     * Clears the rows and notifies before checking the result, so an empty result leaves the list
     * blank. Only a non-empty one is set on the adapter and followed by RefreshRecord.
     */
    override fun showConnects(result: MutableList<Connect>?) {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        if (result!!.size > 0) {
            adapter.setItems(result)

            Bus.send(RefreshRecord())
        }
    }

    /**
     * Answers a toggle result by posting RefreshRecord to other bus listeners.
     */
    override fun showConnectToggle(result: Boolean) {
        Bus.send(RefreshRecord())
    }

    /**
     * initViews runs here, before onStart, so the adapter and listeners exist before
     * restoreSwitchState triggers the first list load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect)

        initViews()
    }

    /**
     * Called from onStart. Every subscription is registered against this activity, so the single
     * Bus.unregister in onStop drops them together.
     */
    private fun subscribeBusEvents() {
        // BlankRecord switches the search button to its searching label and shows and starts the
        // progress animation; VoidRecord below reverses both.
        Bus.bus.ofType(BlankRecord::class.java)
            .subscribe { _ ->
                val button = findViewById<Button>(R.id.btnSearch)
                button.text = resources.getString(R.string.searching)

                val imgProgress = findViewById<ImageView>(R.id.ImgProgress)
                imgProgress.visibility = View.VISIBLE

                searchAnimation?.start()
            }.registerInBus(this)

        Bus.bus.ofType(VoidRecord::class.java)
            .subscribe { _ ->
                val button = findViewById<Button>(R.id.btnSearch)
                button.text = resources.getString(R.string.search)

                val imgProgress = findViewById<ImageView>(R.id.ImgProgress)
                imgProgress.visibility = View.INVISIBLE

                searchAnimation?.stop()
            }.registerInBus(this)

        // EmptyRecord reloads the list for the stored mode.
        Bus.bus.ofType(EmptyRecord::class.java)
            .subscribe { _ ->
                val conopt = DataStore.queryFirst(Param()) {
                    equalTo("name", "connect")
                }

                presenter.loadConnects(conopt!!.value)
            }.registerInBus(this)

        // Sets the enabled flag on every row whose IP matches, and index ends on the last match,
        // which is the only row redrawn. For rows with IPs A, B, A, an event for A updates rows 0
        // and 2 but notifies only row 2. Only the in-memory rows change; nothing is saved.
        Bus.bus.ofType(DeviceAddress::class.java)
            .subscribe { item ->
                var index = -1
                if (item.isEnabled) {
                    for ((i, t) in adapter.items.withIndex()) {
                        if (t.ipAddress == item.ip) {
                            adapter.items[i].isEnabled = true
                            index = i
                        }
                    }
                } else {
                    for ((i, t) in adapter.items.withIndex()) {
                        if (t.ipAddress == item.ip) {
                            adapter.items[i].isEnabled = false
                            index = i
                        }
                    }
                }

                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }.registerInBus(this)
    }

    /**
     * Runs from onCreate. It resets the stored enabled flags from the intent's IP list, wires the
     * list and its swipe menu, and sets up the two mode switches and the search button.
     */
    private fun initViews() {
        val imgProgress = findViewById<ImageView>(R.id.ImgProgress)
        imgProgress.visibility = View.INVISIBLE
        // The cast requires the ImgProgress background in the layout to be an AnimationDrawable.
        searchAnimation = imgProgress.background as AnimationDrawable
        // The loop below needs this list to be non-null.
        ipList = intent.getStringArrayListExtra("ips")

        val conopt = DataStore.queryFirst(Param()) {
            equalTo("name", "connect")
        }

        val old: List<Connect>
        // Only connections of the stored mode are reset; records of the other mode keep their
        // flags.
        old = if (conopt!!.value == "direct") {
            DataStore.query(Connect()) {
                equalTo("ConnectName", "direct")
            }
        } else {
            DataStore.query(Connect()) {
                equalTo("ConnectName", "wifi")
            }
        }

        // All records are disabled first, then those whose IP appears in ipList are enabled.
        // Afterwards, enabled means present in the passed list: stored A, B, C with ips [B] leaves
        // only B enabled.
        for (i in 0 until old.size) {
            old[i].isEnabled = false
            DataStore.save(old[i])
        }

        for (i in 0 until ipList!!.size) {
            for (j in 0 until old.size) {
                if (ipList!![i] == old[j].ipAddress) {
                    old[j].isEnabled = true
                    DataStore.save(old[j])
                }
            }
        }

        val swipeRecyclerView = findViewById<com.yanzhenjie.recyclerview.SwipeRecyclerView>(R.id.mRvDevice)
        swipeRecyclerView.setLayoutManager(LinearLayoutManager(BaseApplication.context))// 布局管理器
        swipeRecyclerView.setOnItemClickListener(itemClickListener)
        swipeRecyclerView.setSwipeMenuCreator(menuCreator)
        swipeRecyclerView.setOnItemMenuClickListener(menuClickListener)

        adapter = ConnectAdapter(BaseApplication.context!!)
        swipeRecyclerView.setAdapter(adapter)

        // The two switches are kept opposite: turning one on turns the other off and the reverse.
        // The new mode is saved to the "connect" Param before the reload, and the search button is
        // visible only in wifi mode. The third toggle state and null fall to else and change
        // nothing.
        findViewById<TriStateToggleButton>(R.id.switchDirect).setOnToggleChanged(object : TriStateToggleButton.OnToggleChanged {
            override fun onToggle(toggleStatus: TriStateToggleButton.ToggleStatus?, booleanToggleStatus: Boolean, toggleIntValue: Int) {
                when (toggleStatus) {
                    TriStateToggleButton.ToggleStatus.on -> {
                        val button = findViewById<Button>(R.id.btnSearch)
                        button.visibility = View.INVISIBLE

                        findViewById<TriStateToggleButton>(R.id.switchWifi).setToggleOff()

                        val con = DataStore.queryFirst(Param()) {
                            equalTo("name", "connect")
                        }
                        // The mode is saved before the reload, so handlers that later read the
                        // Param see the new value.
                        con!!.value = "direct"
                        DataStore.save(con)

                        presenter.loadConnects(con.value)
                    }

                    TriStateToggleButton.ToggleStatus.off -> {
                        val button = findViewById<Button>(R.id.btnSearch)
                        button.visibility = View.VISIBLE

                        findViewById<TriStateToggleButton>(R.id.switchWifi).setToggleOn()

                        val con = DataStore.queryFirst(Param()) {
                            equalTo("name", "connect")
                        }
                        con!!.value = "wifi"
                        DataStore.save(con)

                        presenter.loadConnects(con.value)
                    }

                    else -> {}
                }
            }
        })

        findViewById<TriStateToggleButton>(R.id.switchWifi).setOnToggleChanged(object : TriStateToggleButton.OnToggleChanged {
            override fun onToggle(toggleStatus: TriStateToggleButton.ToggleStatus?, booleanToggleStatus: Boolean, toggleIntValue: Int) {
                when (toggleStatus) {
                    TriStateToggleButton.ToggleStatus.on -> {
                        val button = findViewById<Button>(R.id.btnSearch)
                        button.visibility = View.VISIBLE

                        findViewById<TriStateToggleButton>(R.id.switchDirect).setToggleOff()

                        val con = DataStore.queryFirst(Param()) {
                            equalTo("name", "connect")
                        }
                        con!!.value = "wifi"
                        DataStore.save(con)

                        presenter.loadConnects(con.value)
                    }

                    TriStateToggleButton.ToggleStatus.off -> {
                        val button = findViewById<Button>(R.id.btnSearch)

                        button.visibility = View.INVISIBLE

                        findViewById<TriStateToggleButton>(R.id.switchDirect).setToggleOn()

                        val con = DataStore.queryFirst(Param()) {
                            equalTo("name", "connect")
                        }
                        con!!.value = "direct"
                        DataStore.save(con)

                        presenter.loadConnects(con.value)
                    }

                    else -> {}
                }
            }
        })

        // Pressing the button toggles between two states via searchEnabled. When idle, it asks for
        // the password of the SSID saved in PreferenceStore, prefilled from the stored wifipwd
        // Param. While searching, a press restores the idle label and sends PlaceholderRecord.
        findViewById<Button>(R.id.btnSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (searchEnabled) {
                    val b = InputDialog(this@ConnectActivity)
                    b.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    b.setMainTitle("WIFI SSID:" + PreferenceStore.instance.getString("SSID"))
                    b.setSecondTitle(resources.getString(R.string.inputpassword))

                    val wifipwd: Param? = DataStore.queryFirst(Param()) {
                        equalTo("name", "wifipwd")
                    }

                    wifipwd?.let {
                        b.setInputText(it.value)
                    }

                    b.setOnYesClickListener("OK", object : InputDialog.OnYesClickListener {
                        override fun onConfirm(pwd: String) {
                            var wifi = findViewById<Button>(R.id.btnSearch)

                            wifi.text = resources.getString(R.string.searching)
                            searchEnabled = false

                            if (pwd.isEmpty()) {
                                val pwdEmpty = resources.getString(R.string.password_noempty)
                                Toast.makeText(this@ConnectActivity, pwdEmpty, Toast.LENGTH_SHORT).apply { show() }.show()
                            } else {
                                // WifiCredentials carries the saved SSID and the entered password
                                // to bus subscribers.
                                Bus.send(WifiCredentials(PreferenceStore.instance.getString("SSID"), pwd))

                                b.dismiss()

                                // The password is kept in a Param named wifipwd, created on first
                                // use and overwritten afterwards, so the next dialog opens with it
                                // filled in.
                                var attr: Param? = DataStore.queryFirst(Param()) {
                                    equalTo("name", "wifipwd")
                                }
                                if (attr == null) {
                                    attr = Param("wifipwd", pwd)
                                } else {
                                    attr.value = pwd
                                }
                                DataStore.save(attr)

                                val view = currentFocus
                                if (view != null) {
                                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                                }
                            }
                        }
                    })

                    b.setOnNoClickListener("Cancel", object : InputDialog.OnNoClickListener {
                        override fun onCancel() {
                            var wifi = findViewById<Button>(R.id.btnSearch)

                            wifi.text = resources.getString(R.string.search)
                            searchEnabled = true

                            // Cancel undoes the searching state and sends PlaceholderRecord, the
                            // same as pressing the button while searching.
                            Bus.send(PlaceholderRecord())

                            b.dismiss()
                        }
                    })
                    b.show()
                } else {
                    val button = findViewById<Button>(R.id.btnSearch)
                    button.text = resources.getString(R.string.search)
                    searchEnabled = true

                    Bus.send(PlaceholderRecord())
                }
            }
        })
    }

    /**
     * Called on each onStart: sets both switches and the search button from the stored mode, then
     * loads that mode's list. Any value other than "direct" is shown as wifi.
     */
    private fun restoreSwitchState() {
        val con = DataStore.queryFirst(Param()) {
            equalTo("name", "connect")
        }
        if (con!!.value == "direct") {
            val button = findViewById<Button>(R.id.btnSearch)
            button.visibility = View.INVISIBLE
            findViewById<TriStateToggleButton>(R.id.switchDirect).setToggleOn()
            findViewById<TriStateToggleButton>(R.id.switchWifi).setToggleOff()
        } else {
            val button = findViewById<Button>(R.id.btnSearch)
            button.visibility = View.VISIBLE
            findViewById<TriStateToggleButton>(R.id.switchDirect).setToggleOff()
            findViewById<TriStateToggleButton>(R.id.switchWifi).setToggleOn()
        }

        presenter.loadConnects(con.value)
    }

    override fun onStart() {
        super.onStart()

        // The load that restoreSwitchState starts fills the adapter created in onCreate;
        // subscriptions are renewed here because onStop removes them.
        restoreSwitchState()
        subscribeBusEvents()
    }

    override fun onStop() {
        super.onStop()

        // onStart subscribes again, so the handlers run once per event.
        Bus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        Bus.unregister(this)
    }

    /**
     * Builds the injector from this activity's component and a new service module. Injection comes
     * first so the presenter is set before attachView is called on it.
     */
    override fun initView() {
        ConnectInjectorImpl.builder()
            .activityComponent(activityComponent)
            .connectServiceModule(ConnectServiceModule())
            .build()
            .injectConnectActivity(this)

        presenter.attachView(this)
    }
}
