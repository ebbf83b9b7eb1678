/*
 * Edits one stored Thunder record and pushes every stored Thunder to the device. The record is
 * picked by a slot number 1 to 3, kept in the Param row named "thunderadd". onCreate wires the
 * pickers, seek bars, step buttons and toggle, and onStart reads the slot and asks the presenter
 * to load it. The presenter answers through showThunder, which caches the record in thunder,
 * copies it into thunderParams, fills the widgets and redraws the spectrum chart. Each edit ends
 * in saveThunder, which reads the widgets back into the cached record, saves it, sends a
 * DevicePacket of all records on the Bus and reloads the slot, so showThunder must have run before
 * any edit is saved.
 */
package com.talnedor.biz.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import com.event.bus.Bus
import app.base.activity.PresenterActivity
import app.main.biz.R
import app.model2.DevicePacket
import app.inject.activity.ThunderComponent
import app.inject.module.ThunderServiceModule
import app.model.ThunderModel
import app.device.presenter.ThunderPresenter
import app.device.view.ThunderView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.database.query.query
import com.database.query.queryFirst
import com.database.query.save

import com.talnedor.base.data.local.Option
import com.talnedor.base.data.local.Param
import com.talnedor.base.data.local.Thunder
import com.talnedor.base.utils.BezierCurveChart
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.TextCodec

import it.beppi.tristatetogglebutton_library.TriStateToggleButton

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class ThunderActivity : PresenterActivity<ThunderPresenter>(), ThunderView {

    /**
     * Record last delivered by showThunder; saveThunder writes the widgets into it and needs it to
     * be set by a completed load.
     */
    private var thunder: Thunder? = null
    /**
     * Slot number taken from the "thunderadd" Param, set by the slot buttons and by showThunder,
     * and stored as the record's step on save.
     */
    private var thunderType = 0

    /**
     * Working copy of the shown record, overwritten field by field in showThunder; drawChart reads
     * its depth and power from here.
     */
    private var thunderParams: ThunderModel = ThunderModel("",
                                                           "",
                                                           true,
                                                           Date(),
                                                           3,
                                                           Date(),
                                                           4,
                                                           0,
                                                           true,
                                                           0.0,
                                                           0)

    /**
     * Picker over intervalValueItems that writes the chosen number into the interval button and
     * saves.
     */
    private lateinit var pvOptionInterval: OptionsPickerView<String>
    /**
     * Holds the strings "0" to "100", so a picker index equals the number it shows; the repeat
     * picker reuses this same list.
     */
    private val intervalValueItems = ArrayList<String>()

    /**
     * Picker for the repeat count, built on the same 0..100 list as the interval picker.
     */
    private lateinit var pvOptionRepeat: OptionsPickerView<String>

    /**
     * Binds every control once, from onCreate after the layout is set, so the buttons still hold
     * their layout text; that text must parse as a date, time or integer wherever it is read here.
     */
    private fun setupViews() {

        val dateBuilder = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val dateEdit = this.findViewById(R.id.btnStartDate) as Button
            dateEdit.text = formatDateString(date)
            saveThunder()
        })
        // The flags follow the library's year, month, day, hour, minute, second order, so this
        // dialog shows only the date wheels.
        dateBuilder.setType(booleanArrayOf(true, true, true, false, false, false))
        dateBuilder.setLabel("", "", "", "", "", "")
        dateBuilder.setCancelText("Cancel")
        dateBuilder.setSubmitText("OK")

        val dateDialog = dateBuilder.build()
        // Each opening seeds the dialog with the date now on the button, so it opens on the value
        // last chosen or loaded.
        this.findViewById<Button>(R.id.btnStartDate).setOnClickListener {
            val calendar = Calendar.getInstance()
            val dateEdit = this.findViewById(R.id.btnStartDate) as Button
            calendar.time = DateFormatter.instance.parse(dateEdit.text.toString(), "yyyy-MM-dd")
            dateDialog.setDate(calendar)
            dateDialog.show()
        }

        val timeBuilder = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val timeEdit = this.findViewById(R.id.btnStartTime) as Button
            timeEdit.text = formatTimeString(date)
            saveThunder()
        })
        // Only the hour and minute wheels are shown; seconds are never picked, matching the
        // "HH:mm" text.
        timeBuilder.setType(booleanArrayOf(false, false, false, true, true, false))
        timeBuilder.setLabel("", "", "", "", "", "")
        timeBuilder.setCancelText("Cancel")
        timeBuilder.setSubmitText("OK")

        val timeDialog = timeBuilder.build()
        this.findViewById<Button>(R.id.btnStartTime).setOnClickListener {
            val calendar = Calendar.getInstance()
            val timeEdit = this.findViewById(R.id.btnStartTime) as Button
            val time = DateFormatter.instance.parse(timeEdit.text.toString(), "HH:mm")
            calendar.time = time
            timeDialog.setDate(calendar)
            timeDialog.show()
        }

        // Fills 101 entries, 0 through 100 inclusive.
        for (i in 0..100) {
            this.intervalValueItems.add("" + i)
        }

        // The initial wheel position comes from the button text; since index equals value, text
        // "7" selects the "7" entry, and a non-numeric text makes parseInt throw here.
        var currentValue = this.findViewById<Button>(R.id.btnIntervalDays).text
        pvOptionInterval = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            val pickedValue = this.intervalValueItems[options1]
            val intervalLabel = this.findViewById<Button>(R.id.btnIntervalDays)
            intervalLabel.text = pickedValue
            saveThunder()
        })
                .setSubmitText("ok")
                .setCancelText("cancel")
                .setButtonTextColor(Color.GRAY)
                .setBgColor(Color.LTGRAY)
                .setSelectOptions(Integer.parseInt(currentValue.toString()))
                .build<String>()
        this.pvOptionInterval.setPicker(this.intervalValueItems)

        findViewById<Button>(R.id.btnIntervalDays).setOnClickListener { pvOptionInterval.show() }

        currentValue = this.findViewById<Button>(R.id.btnRepeat).text
        pvOptionRepeat = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            val pickedValue = this.intervalValueItems[options1]
            val repeatLabel = this.findViewById<Button>(R.id.btnRepeat)
            repeatLabel.text = pickedValue
            saveThunder()
        })
                .setSubmitText("Ok")
                .setCancelText("Cancel")
                .setButtonTextColor(Color.GRAY)
                .setBgColor(Color.LTGRAY)
                .setSelectOptions(Integer.parseInt(currentValue.toString()))
                .build<String>()
        this.pvOptionRepeat.setPicker(this.intervalValueItems)

        findViewById<Button>(R.id.btnRepeat).setOnClickListener { pvOptionRepeat.show() }

        this.findViewById<SeekBar>(R.id.mSBPower).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label follows the thumb live, but saving waits for onStopTrackingTouch, so a
            // drag sends one packet instead of one per step.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val powerLevel = this@ThunderActivity.findViewById(R.id.lblPower) as TextView
                powerLevel.text = "" + seekBar.progress + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                saveThunder()
            }
        })

        this.findViewById<SeekBar>(R.id.mSBDepth).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Depth is shown as progress minus 30: progress 12 reads "-18M", progress 30 reads
            // "0M".
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val depthLevel = this@ThunderActivity.findViewById(R.id.lblDepth) as TextView
                depthLevel.text = "" + (progress - 30) + "M"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                saveSettings()
            }
        })

        this.findViewById<Button>(R.id.btn_power_increase).setOnClickListener {
            val powerLevelSeekbar = this.findViewById(R.id.mSBPower) as SeekBar
            // Steps power by one point within 0..100, updates the label and saves at once, since
            // no drag end follows a button press.
            if (powerLevelSeekbar.progress < 100) {
                powerLevelSeekbar.progress = powerLevelSeekbar.progress + 1
                val powerLevel = this.findViewById(R.id.lblPower) as TextView
                powerLevel.text = "" + powerLevelSeekbar.progress + "%"
                saveThunder()
            }
        }

        this.findViewById<Button>(R.id.btn_power_decrease).setOnClickListener {
            val powerLevelSeekbar = this.findViewById(R.id.mSBPower) as SeekBar
            if (powerLevelSeekbar.progress > 0) {
                powerLevelSeekbar.progress = powerLevelSeekbar.progress - 1
                val powerLevel = this.findViewById(R.id.lblPower) as TextView
                powerLevel.text = "" + powerLevelSeekbar.progress + "%"
                saveThunder()
            }
        }

        this.findViewById<Button>(R.id.btn_depth_increase).setOnClickListener {
            val depthLevelSeekbar = this.findViewById(R.id.mSBDepth) as SeekBar
            // The plus button stops at progress 30, which is depth 0, and the minus button stops
            // at 0, which is depth -30, so these buttons keep depth within -30..0.
            if (depthLevelSeekbar.progress < 30) {
                depthLevelSeekbar.progress = depthLevelSeekbar.progress + 1
                val depthLevel = this.findViewById(R.id.lblDepth) as TextView
                depthLevel.text = "" + (depthLevelSeekbar.progress - 30) + "M"
                saveSettings()
            }
        }

        this.findViewById<Button>(R.id.btn_depth_decrease).setOnClickListener {
            val depthLevelSeekbar = this.findViewById(R.id.mSBDepth) as SeekBar
            if (depthLevelSeekbar.progress > 0) {
                depthLevelSeekbar.progress = depthLevelSeekbar.progress - 1
                val depthLevel = this.findViewById(R.id.lblDepth) as TextView
                depthLevel.text = "" + (depthLevelSeekbar.progress - 30) + "M"
                saveSettings()
            }
        }

        this.findViewById<Button>(R.id.btnThunderAdd1).setOnClickListener {
            // Each slot button stores its number in the "thunderadd" Param so the next onStart
            // reopens this slot, then loads it; the Param row must already exist for the !! to
            // pass.
            val strToPut = Param().queryFirst { equalTo("name", "thunderadd") }
            strToPut!!.value = "" + 1
            strToPut.save()
            thunderType = 1
            this.presenter?.loadThunder(thunderType)
        }
        this.findViewById<Button>(R.id.btnThunderAdd2).setOnClickListener {
            val strToPut = Param().queryFirst { equalTo("name", "thunderadd") }
            strToPut!!.value = "" + 2
            strToPut.save()
            thunderType = 2
            this.presenter?.loadThunder(thunderType)
        }
        this.findViewById<Button>(R.id.btnThunderAdd3).setOnClickListener {
            val strToPut = Param().queryFirst { equalTo("name", "thunderadd") }
            strToPut!!.value = "" + 3
            strToPut.save()
            thunderType = 3
            this.presenter?.loadThunder(thunderType)
        }
        // Off and on recolour the spot and save; the mid state does nothing here and is skipped in
        // saveThunder too, so it leaves isActive as it was.
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setOnToggleChanged { toggleStatus, booleanToggleStatus, toggleIntValue ->
            if (toggleStatus != null) {
                when (toggleStatus) {
                    TriStateToggleButton.ToggleStatus.off -> {
                        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setSpotColor(
                            Color.rgb(
                                158, 158, 158
                            )
                        )
                        saveThunder()
                    }
                    TriStateToggleButton.ToggleStatus.on -> {
                        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setSpotColor(
                            Color.rgb(
                                127, 194, 199
                            )
                        )
                        saveThunder()
                    }
                    TriStateToggleButton.ToggleStatus.mid -> {

                    }
                }
            }
        }
        // All three states share dark grey with no border, so only the spot colour set in the
        // listener and in showThunder tells them apart.
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setOffColor(Color.DKGRAY)
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setOnColor(Color.DKGRAY)
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setMidColor(Color.DKGRAY)
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setBorderWidth(0)
        this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setBorderColor(Color.DKGRAY)
    }

    /**
     * Restores the last chosen slot on each start; the Param value must be an integer string, and
     * the record arrives later through showThunder.
     */
    private fun loadThunderType() {
        val p = Param().queryFirst { equalTo("name", "thunderadd") }
        thunderType = Integer.parseInt(p!!.value)
        this.presenter?.loadThunder(thunderType)
    }

    /**
     * Does exactly what saveThunder does; the depth seek bar and depth buttons call it.
     */
    private fun saveSettings() {
        saveThunder()
    }

    /**
     * Copies every control into the cached record and saves it, then encodes all stored records,
     * not only this one, into one packet and sends it.
     */
    private fun saveThunder() {
        // Inverse of the depth label mapping: progress 12 is stored as priority -18.
        thunder!!.priority = this.findViewById<SeekBar>(R.id.mSBDepth).progress - 30
        // Progress 75 is stored as power 0.75.
        thunder!!.power = this.findViewById<SeekBar>(R.id.mSBPower).progress.toDouble() / 100.0
        thunder!!.startTime = DateFormatter.instance.parse(this.findViewById<Button>(R.id.btnStartTime).text.toString(), "HH:mm")
        thunder!!.interval = Integer.parseInt(this.findViewById<Button>(R.id.btnIntervalDays).text.toString())
        thunder!!.repeatCount = Integer.parseInt(this.findViewById<Button>(R.id.btnRepeat).text.toString())
        thunder!!.startDate = DateFormatter.instance.parse(this.findViewById<Button>(R.id.btnStartDate).text.toString(), "yyyy-MM-dd")
        // Only on and off change isActive; any other state keeps the value from the last load.
        val toggleStatus = this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).toggleStatus
        if (toggleStatus != null) {
            when (toggleStatus) {
                TriStateToggleButton.ToggleStatus.off -> thunder!!.isActive = false
                TriStateToggleButton.ToggleStatus.on -> thunder!!.isActive = true
                else -> {
                }
            }
        }
        // Ties the record to the slot currently selected on screen.
        thunder!!.step = thunderType
        thunder!!.save()

        // 发送数据
        var packageData = ByteArray(0)  //命令包的字节数组
        packageData += TextCodec.toBytes("0,ThunderMode,")//命令包的第一部分业务数据
        // An empty query block returns every stored Thunder row; each adds ten bytes after the
        // text header, in query order.
        val thunders = Thunder().query {}
        thunders.forEach {
            // Every field is sent plus one, starting with the switch: active goes out as 2,
            // inactive as 1.
            packageData += if(it.isActive) 2.toByte() else 1.toByte()
            val startDate = it.startDate
            val startTime = it.startTime
            val dateCal = Calendar.getInstance()
            dateCal.time = startDate
            val timeCal = Calendar.getInstance()
            timeCal.time = startTime
            // Year 2024 becomes 25; Calendar.MONTH counts from 0, so March (2) becomes 4. toByte
            // keeps only the low eight bits, so any field above 127 wraps to a negative byte.
            packageData += (dateCal.get(Calendar.YEAR) - 2000 + 1).toByte()
            packageData += (dateCal.get(Calendar.MONTH) + 2).toByte()
            packageData += (dateCal.get(Calendar.DAY_OF_MONTH) + 1).toByte()
            // Interval and repeat come from the 0..100 pickers, so they go out as 1..101.
            packageData += (it.interval + 1).toByte()
            // Hour 0..23 goes out as 1..24 and minute 0..59 as 1..60.
            packageData += (timeCal.get(Calendar.HOUR_OF_DAY) + 1).toByte()
            packageData += (timeCal.get(Calendar.MINUTE) + 1).toByte()
            packageData += (it.repeatCount + 1).toByte()
            // Power 0.0..1.0 gives 1..101.
            packageData += (BigDecimal(it.power.toString()).multiply(BigDecimal.valueOf(100)).toInt() + 1).toByte()
            // Depth is sent as a positive magnitude: priority -18 (-18 M) is sent as 19.
            packageData += (Math.abs(it.priority) + 1).toByte()
        }
        // Wraps the assembled bytes and posts them on the Bus.
        val command = DevicePacket(packageData)
        Bus.send(command)

        // Reloading the slot makes showThunder refresh the widgets and redraw the chart from the
        // record just saved.
        this.presenter?.loadThunder(thunder!!.step)
    }

    /**
     * Builds the injection component from the activity's app component, injects this activity,
     * then attaches this view so later loadThunder calls can answer through showThunder.
     */
    override fun initView() {
        val activityComponent = ThunderComponent
                .builder()
                .appComponent(this.activityComponent)
                .thunderModule(ThunderServiceModule())
                .build()
        activityComponent.inject(this)
        this.presenter?.attachView(this)
    }

    /**
     * Presenter callback for a loaded record: caches it for saveThunder, mirrors it into
     * thunderParams, then sets the toggle, slot highlight, buttons, labels and seek bars, and
     * redraws the chart.
     */
    override fun showThunder(result: Thunder) {
        this.thunder = result
        this.thunderParams.setId(result.id)
        this.thunderParams.depth = result.priority
        this.thunderParams.power = result.power
        this.thunderParams.setDeviceId(result.deviceId)
        this.thunderParams.grade = result.step
        this.thunderParams.startDate = result.startDate
        this.thunderParams.startTime = result.startTime
        this.thunderParams.intervalDays = result.interval
        this.thunderParams.repeates = result.repeatCount
        this.thunderParams.thunderSwitch = result.isActive

        // Uses the same spot colours as the toggle listener, so a loaded state looks the same as
        // one the user set.
        if (this.thunderParams.thunderSwitch) {
            this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setToggleStatus(TriStateToggleButton.ToggleStatus.on)
            this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setSpotColor(Color.rgb(127, 194, 199))
        } else {
            this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setToggleStatus(TriStateToggleButton.ToggleStatus.off)
            this.findViewById<TriStateToggleButton>(R.id.btnThunderCycle).setSpotColor(Color.rgb(158, 158, 158))
        }
        // Keeps thunderType in line with the loaded record's step, also when the load did not
        // start from a slot button.
        this.thunderType = this.thunderParams.grade
        // The current slot gets my_time_button and the other two selected_time; a step outside
        // 1..3 leaves all three backgrounds unchanged.
        when (thunderParams.grade) {
            1 -> {
                this.findViewById<Button>(R.id.btnThunderAdd1).background = resources.getDrawable(R.drawable.my_time_button)
                this.findViewById<Button>(R.id.btnThunderAdd2).background = resources.getDrawable(R.drawable.selected_time)
                this.findViewById<Button>(R.id.btnThunderAdd3).background = resources.getDrawable(R.drawable.selected_time)
            }
            2 -> {
                this.findViewById<Button>(R.id.btnThunderAdd1).background = resources.getDrawable(R.drawable.selected_time)
                this.findViewById<Button>(R.id.btnThunderAdd2).background = resources.getDrawable(R.drawable.my_time_button)
                this.findViewById<Button>(R.id.btnThunderAdd3).background = resources.getDrawable(R.drawable.selected_time)
            }
            3 -> {
                this.findViewById<Button>(R.id.btnThunderAdd1).background = resources.getDrawable(R.drawable.selected_time)
                this.findViewById<Button>(R.id.btnThunderAdd2).background = resources.getDrawable(R.drawable.selected_time)
                this.findViewById<Button>(R.id.btnThunderAdd3).background = resources.getDrawable(R.drawable.my_time_button)
            }
        }

        // Uses the same patterns that saveThunder and the picker listeners parse, so the text
        // reads back into the same date and time.
        this.findViewById<Button>(R.id.btnStartDate).text = DateFormatter.instance.formatOrEmpty(thunderParams.startDate, "yyyy-MM-dd")
        this.findViewById<Button>(R.id.btnIntervalDays).text = "" + thunderParams.intervalDays
        this.findViewById<Button>(R.id.btnStartTime).text = DateFormatter.instance.formatOrEmpty(thunderParams.startTime, "HH:mm")
        this.findViewById<Button>(R.id.btnRepeat).text = "" + thunderParams.repeates
        (this.findViewById(R.id.lblPower) as TextView).text = "" + BigDecimal(thunderParams.power.toString()).multiply(BigDecimal.valueOf(100)).toInt() + "%"
        (this.findViewById(R.id.lblDepth) as TextView).text = "" + BigDecimal.valueOf(thunderParams.depth.toLong()).toString() + "M"
        // Going through the decimal string avoids binary rounding: 0.29 * 100 as a double is
        // 28.999999999999996, which toInt cuts to 28, while BigDecimal("0.29") times 100 gives 29.
        this.findViewById<SeekBar>(R.id.mSBPower).progress = BigDecimal(thunderParams.power.toString()).multiply(BigDecimal.valueOf(100)).toInt()
        // Depth -18 gives progress 12, the inverse of the label mapping.
        this.findViewById<SeekBar>(R.id.mSBDepth).progress = BigDecimal.valueOf(thunderParams.depth.toLong()).add(BigDecimal.valueOf(30)).toInt()
        drawChart()
    }

    /**
     * The layout must be set before setupViews, which looks up the views and reads their initial
     * text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_thunder)
        setupViews()

    }

    /**
     * Reloads on every start, so returning to the screen shows the stored record for the saved
     * slot.
     */
    override fun onStart() {
        super.onStart()
        loadThunderType()
        DepthSpectrumLoader.instance.setDepthLimit(50003)
    }

    /**
     * Creates a new SimpleDateFormat on each call; its "yyyy-MM-dd" output is what the date
     * button's text is parsed with.
     */
    private fun formatDateString(date: Date): String {
        val format = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(format, Locale.CHINA)
        return simpleDateFormat.format(date)
    }

    /**
     * Produces the "HH:mm" text that saveThunder and the time dialog parse back.
     */
    private fun formatTimeString(date: Date): String {
        val format = "HH:mm"
        val simpleDateFormat = SimpleDateFormat(format, Locale.CHINA)
        return simpleDateFormat.format(date)
    }

    /**
     * Builds a total curve and, depending on the first Option row's flags, separate UV and DeepRed
     * curves from the spectrum rows. For each row, each channel value is multiplied by the
     * water-depth factor looked up for the absolute depth, summed, scaled by power and rounded to
     * three decimals.
     */
    private fun drawChart() {
        val spectrum = DepthSpectrumLoader.instance.getSpectrum(this)
        val totalDatasTmp = arrayListOf<BezierCurveChart.Point>()
        val waterDepth = DepthSpectrumLoader.instance.getWaterDepth(this, Math.abs(thunderParams.depth))
        val uvDatasTmp = arrayListOf<BezierCurveChart.Point>()
        val bdDatasTmp = arrayListOf<BezierCurveChart.Point>()
        val doseOption = Option().queryFirst {}
        // Each entry is a JSON object carrying an "nm" x value and one value per channel.
        for (i in 0 until spectrum.length()) {
            var item: JSONObject? = null
            try {
                item = spectrum.getJSONObject(i)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            try {
                // When disabled, UV and deep red get their own curves and add nothing to the total
                var uvTmp: Double = 0.0
                var bdTmp: Double = 0.0
                // UV follows isEnabled and DeepRed follows isVisible: with the flag set the
                // channel is weighted by water depth and counted in the total, otherwise it stays
                // out of the total and is plotted unweighted on its own curve.
                if (doseOption!!.isEnabled) {
                    uvTmp = item!!.getDouble("UV") * waterDepth.getDouble("UV")
                } else {
                    // Half-up rounding to three places: a UV value of 0.12345 is plotted as 0.123.
                    val uvRounded = BigDecimal(item!!.getDouble("UV")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    uvDatasTmp.add(BezierCurveChart.Point(item.getDouble("nm").toFloat(), uvRounded.toFloat()))
                }
                if (doseOption.isVisible) {
                    bdTmp = item.getDouble("DeepRed") * waterDepth.getDouble("DeepRed")
                } else {
                    val bdRounded = BigDecimal(item.getDouble("DeepRed")).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                    bdDatasTmp.add(BezierCurveChart.Point(item.getDouble("nm").toFloat(), bdRounded.toFloat()))
                }
                val v: Double = uvTmp +
                        item.getDouble("Violet") * waterDepth.getDouble("Violet") +
                        item.getDouble("DeepBlue") * waterDepth.getDouble("DeepBlue") +
                        item.getDouble("Blue") * waterDepth.getDouble("Blue") +
                        item.getDouble("Cyan") * waterDepth.getDouble("Cyan") +
                        bdTmp +
                        item.getDouble("CW") * waterDepth.getDouble("CW") +
                        item.getDouble("NW") * waterDepth.getDouble("NW")

                // With a weighted sum v of 2.0 and power 0.75, the point's y is 1.5.
                val y = BigDecimal(v * thunderParams.power).setScale(3, BigDecimal.ROUND_HALF_UP).toDouble()
                totalDatasTmp.add(BezierCurveChart.Point(item.getDouble("nm").toFloat(), y.toFloat()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Timestamps in the log mark when the computation ended and how long the chart takes to
        // draw.
        Log.e("end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        // Fixed labels from 350 to 750 in steps of 50; they are not derived from the spectrum
        // rows.
        val hAxisNames = arrayOf("350", "400", "450", "500", "550", "600", "650", "700", "750")
        Log.e("Draw start:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))
        val chart = this.findViewById<BezierCurveChart>(R.id.table_area)
        chart.setData(totalDatasTmp, uvDatasTmp, bdDatasTmp, hAxisNames, "3 hours/day on average")
        Log.e("Draw end:", DateFormatter.instance.formatOrEmpty(Date(), "HH:mm:ss:SSS"))

    }
}
