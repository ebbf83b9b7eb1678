/*
 * Robolectric tests of ConnectActivity, opened with the intent that the launcher activity's drawer
 * builds, against StandInDevice on StandInDevice.PORT. They cover the light list for each connect
 * mode, pinning and connecting by tap, the swipe menu's download, upload, rename and delete, the
 * direct and wifi switches, and the Wi-Fi search dialog. Every Bus event is recorded in events, so
 * tests can check what was posted and what was not. The helpers advance the main looper and sleep
 * briefly so the socket threads and the screen's timers make progress. deviceSetting reads a
 * setting back from the device over a separate socket to check what an upload stored.
 */
package com.talnedor.biz.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.model2.DevicePacket
import app.model2.PlaceholderRecord
import app.model2.WifiCredentials
import com.app.biz.R
import com.database.query.DataStore
import com.database.query.queryFirst
import com.event.bus.Bus
import com.event.bus.registerInBus
import com.talnedor.base.data.local.Auto
import com.talnedor.base.data.local.Connect
import com.talnedor.base.data.local.Lunar
import com.talnedor.base.data.local.Manual
import com.talnedor.base.data.local.Option
import com.talnedor.base.data.local.Param
import com.talnedor.base.data.local.Thunder
import com.talnedor.base.utils.PreferenceStore
import com.talnedor.base.widgets.InputDialog
import com.talnedor.ecoptosp.activity.AppStart
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import core.common.base.Id
import device.StandInDevice
import it.beppi.tristatetogglebutton_library.TriStateToggleButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.Socket
import java.time.Duration

/** The Connect screen opened from the drawer of the launcher activity, with the stand-in device on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest {
    private lateinit var device: StandInDevice
    private var main: ActivityController<out Activity>? = null
    private var controller: ActivityController<ConnectActivity>? = null
    private val events = ArrayList<Any>()

    @Before
    fun setUp() {
        // The seeded light starts unpinned. Tests pin it by tapping its row, or by saving isPinned
        // and opening with network.
        AppStart.prepare(pinned = false)
        device = StandInDevice(StandInDevice.PORT)
        // registerInBus(this) ties the subscription to this test object, so Bus.unregister(this)
        // in tearDown can end it.
        Bus.bus.subscribe { events.add(it) }.registerInBus(this)
    }

    @After
    fun tearDown() {
        device.close()
        controller?.destroy()
        main?.destroy()
        Bus.unregister(this)
    }

    /**
     * The seeded Connect row named "direct"; !! fails the test if it has been deleted.
     */
    private fun direct() = Connect().queryFirst { equalTo("ConnectName", "direct") }!!

    /**
     * Reads a stored Param's value by name, for example "connect" for the current mode or
     * "wifipwd" for the saved password.
     */
    private fun param(name: String) = Param().queryFirst { equalTo("name", name) }!!.value

    /** Opens the launcher activity, then the Connect screen from its drawer; [network]: Wi-Fi comes up first, the pinned light connects. */
    private fun open(network: Boolean = false): ConnectActivity {
        main = AppStart.launch()
        if (network) {
            AppStart.wifiChanged("Reef", "aa:bb:cc:dd:ee:ff")
            waitFor { device.lastCommand == "0,GetMAC,Query" }
        }
        // Built from the drawer's intent, so the screen gets the extras it would get from a real
        // tap, such as the connected IPs.
        controller = Robolectric.buildActivity(ConnectActivity::class.java, drawerConnect()).setup()
        settle()
        return controller!!.get()
    }

    private fun drawerConnect() = AppStart.drawerConnect(main!!.get())

    /** Runs what is due on the main thread, then gives the socket threads a moment. */
    private fun settle(ms: Long = 10) {
        // idleFor moves the looper clock on by ms so delayed posts fire. The 30 ms sleep gives the
        // socket threads real time, and idle then runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // A five-second wall-clock deadline. Each pass settles the looper once before checking the
        // condition again.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            settle()
        }
    }

    /** Lets the screen's timers (up to 11 s) and the device's replies run. */
    private fun runFor(seconds: Int) = repeat(seconds * 2) { settle(500) }

    private fun list(a: ConnectActivity) = a.findViewById<SwipeRecyclerView>(R.id.mRvDevice)

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not bound, and !! turns that
     * into a test failure.
     */
    private fun row(a: ConnectActivity, i: Int) = list(a).findViewHolderForAdapterPosition(i)!!.itemView

    private fun name(a: ConnectActivity, i: Int) = row(a, i).findViewById<TextView>(R.id.mWifiName)

    private fun tap(a: ConnectActivity, i: Int) {
        (row(a, i).findViewById<View>(R.id.iv_selected).parent as View).performClick()
        settle()
    }

    /** Swipe-menu item: 0 download, 1 upload, 2 rename, 3 delete. */
    private fun menu(a: ConnectActivity, i: Int, item: Int) {
        // performClick on the menu child runs that item's action without a swipe gesture.
        row(a, i).findViewById<ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_right).getChildAt(item).performClick()
        settle()
    }

    private fun inputDialog(text: String): InputDialog {
        // Takes the most recently shown InputDialog. OK runs the screen's check, which can leave
        // the dialog open, so callers read isShowing afterwards.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<InputDialog>().last()
        dialog.findViewById<EditText>(Id.inputText).setText(text)
        dialog.findViewById<Button>(Id.btnDialogOk).performClick()
        settle()
        return dialog
    }

    private fun pinAndConnect(a: ConnectActivity) {
        // A green name is how the list marks a connected light, so the wait ends once the tap has
        // both pinned the light and connected it.
        tap(a, 0)
        waitFor { name(a, 0).currentTextColor == Color.GREEN }
    }

    /** Asks the stand-in device for a setting, as the app does: "<Key>:", 2 bytes, the body at the upload offsets. */
    private fun deviceSetting(key: String): ByteArray = Socket("127.0.0.1", StandInDevice.PORT).use {
        // Sends the query framed as the app frames it: a leading byte 2, then the text ending in
        // the line shown. copyOf trims the buffer to the bytes that single read returned.
        it.getOutputStream().write(byteArrayOf(2) + ",0,$key,Query\r\nsmartIOT\r\n".toByteArray(Charsets.ISO_8859_1))
        val reply = ByteArray(256)
        reply.copyOf(it.getInputStream().read(reply))
    }

    @Test
    fun openListsTheSavedLightsOfTheCurrentMode() {
        // Pins the seeded light and adds a second direct light and a wifi light. The mode is
        // direct, so only the two direct rows are listed, and the pinned one connects once the
        // network comes up.
        direct().also { it.isPinned = true; DataStore.save(it) }
        DataStore.save(Connect("direct", "127.0.0.2", "", "Tank", "", false, false))
        DataStore.save(Connect("wifi", "10.0.0.5", "", "", "", false, false))
        val a = open(network = true)

        assertEquals(2, list(a).adapter!!.itemCount)
        // A light without an alias shows its IP. The one saved with alias "Tank" shows the alias
        // instead.
        assertEquals("127.0.0.1", name(a, 0).text.toString())
        assertEquals(Color.GREEN, name(a, 0).currentTextColor)
        assertEquals(View.VISIBLE, row(a, 0).findViewById<View>(R.id.iv_selected).visibility)
        assertEquals("Tank", name(a, 1).text.toString())
        assertEquals(Color.GRAY, name(a, 1).currentTextColor)
        assertEquals(View.INVISIBLE, row(a, 1).findViewById<View>(R.id.iv_selected).visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.btnSearch).visibility)
    }

    @Test
    fun tapPinsAndConnectsThenUnpinsAndCloses() {
        val a = open()
        pinAndConnect(a)
        assertTrue(direct().isPinned)
        // The drawer's "ips" extra now holds the pinned light's address.
        assertEquals(listOf("127.0.0.1"), drawerConnect().getStringArrayListExtra("ips"))

        // A second tap unpins the light and disconnects it: the tick hides, the name turns gray,
        // and the drawer lists no IPs.
        tap(a, 0)
        assertFalse(direct().isPinned)
        assertEquals(View.INVISIBLE, row(a, 0).findViewById<View>(R.id.iv_selected).visibility)
        waitFor { name(a, 0).currentTextColor == Color.GRAY }
        assertEquals(emptyList<String>(), drawerConnect().getStringArrayListExtra("ips"))
    }

    @Test
    fun downloadWritesTheLightsSettingsOverTheLocalRecords() {
        // The local values are set away from what the download brings, so each overwrite shows up
        // as a changed value.
        Option().queryFirst { }!!.also { it.index = 1; it.isEnabled = false; DataStore.save(it) }
        Lunar().queryFirst { }!!.also { it.magnitude = 0.5; DataStore.save(it) }
        Manual().queryFirst { }!!.also { it.threshold = 0.5; DataStore.save(it) }
        DataStore.query(Thunder()) { }.forEach { it.power = 0.5; DataStore.save(it) }
        val a = open()
        pinAndConnect(a)

        menu(a, 0, 0)
        // The download runs on the screen's timers, so twelve seconds of looper time are let pass
        // before the toast is read.
        runFor(12)
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast())
        // The Thunder rows can still be changing after the toast, so the test waits until their
        // power leaves 0.5 before reading every record.
        waitFor { Thunder().queryFirst { }!!.power < 0.5 }
        val option = Option().queryFirst { }!!
        assertEquals(2, option.index)
        assertTrue(option.isEnabled)
        assertEquals(0.1, Lunar().queryFirst { }!!.magnitude, 1e-9)
        assertEquals(1.0, Manual().queryFirst { }!!.threshold, 1e-9)
        // The download replaces the local Auto rows with the single point from the device's reply.
        assertEquals(1, DataStore.queryAll(Auto()).size)
        assertEquals(0.1, Thunder().queryFirst { }!!.power, 1e-9)
    }

    @Test
    fun uploadSendsTheFiveSettingsInTheirLayouts() {
        // The values set here are read back from the device after the upload: index 3, 0.29 sent
        // as 30, and 0.57 sent as 58.
        Option().queryFirst { }!!.also { it.index = 3; DataStore.save(it) }
        Lunar().queryFirst { }!!.also { it.magnitude = 0.29; DataStore.save(it) }
        Manual().queryFirst { }!!.also { it.threshold = 0.29; DataStore.save(it) }
        Thunder().queryFirst { }!!.also { it.power = 0.57; DataStore.save(it) }
        val a = open()
        pinAndConnect(a)

        menu(a, 0, 1)
        runFor(7)
        assertEquals("Upload finished", ShadowToast.getTextOfLatestToast())
        // Waits until the device's AutoMode reply shows 9 at byte 11, the value the eight seeded
        // points send, before reading the other settings.
        waitFor { deviceSetting("AutoMode")[11].toInt() == 9 }
        assertEquals(3, deviceSetting("OutputPower")[14].toInt())
        assertEquals(30, deviceSetting("LunarMode")[20].toInt())
        assertEquals(30, deviceSetting("ManualMode")[14].toInt())
        assertEquals(58, deviceSetting("ThunderMode")[22].toInt())
        assertEquals(6, deviceSetting("AutoMode")[12].toInt()) // first point 05:00
    }

    @Test
    fun downloadAndUploadAreRefusedUnlessPinnedAndConnected() {
        // A second direct row. Neither row is both pinned and connected, so every download and
        // upload below is refused.
        DataStore.save(Connect("direct", "127.0.0.3", "", "", "", false, true))
        val a = open()

        menu(a, 0, 0)
        assertEquals("Pin a connected light before downloading", ShadowToast.getTextOfLatestToast())
        menu(a, 0, 1)
        assertEquals("Pin a connected light before uploading", ShadowToast.getTextOfLatestToast())
        menu(a, 1, 0)
        assertEquals("Pin a connected light before downloading", ShadowToast.getTextOfLatestToast())
        // After eleven seconds of timers, events holds no DevicePacket, so a refused action sends
        // nothing to any light.
        runFor(11)
        assertTrue(events.none { it is DevicePacket })
    }

    @Test
    fun renameSavesTheAliasAndRefusesAnEmptyName() {
        val a = open()

        menu(a, 0, 2)
        // inputDialog takes the last shown InputDialog, so the second entry goes to the same
        // dialog that refused the empty name.
        val dialog = inputDialog("")
        assertTrue(dialog.isShowing)
        assertEquals("device name  can not be empty！", ShadowToast.getTextOfLatestToast())
        assertEquals("", direct().aliasName)

        inputDialog("Tank")
        assertFalse(dialog.isShowing)
        assertEquals("Tank", direct().aliasName)
        assertEquals("Tank", name(a, 0).text.toString())
    }

    @Test
    fun deleteRemovesTheRow() {
        val a = open()

        menu(a, 0, 3)
        // Delete removes both the row and the stored Connect record.
        assertEquals(0, list(a).adapter!!.itemCount)
        assertNull(Connect().queryFirst { equalTo("ConnectName", "direct") })
    }

    @Test
    fun switchesSaveTheModeAndReloadTheList() {
        DataStore.save(Connect("wifi", "10.0.0.5", "", "", "", false, false))
        val a = open()
        val directSwitch = a.findViewById<TriStateToggleButton>(R.id.switchDirect)
        val wifiSwitch = a.findViewById<TriStateToggleButton>(R.id.switchWifi)

        // The two switches act as a pair: turning one on turns the other off, stores the mode in
        // the "connect" Param, shows or hides Search, and reloads the list for that mode.
        wifiSwitch.performClick()
        settle()
        assertEquals("wifi", param("connect"))
        assertEquals(TriStateToggleButton.ToggleStatus.off, directSwitch.toggleStatus)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnSearch).visibility)
        assertEquals("10.0.0.5", name(a, 0).text.toString())

        directSwitch.performClick()
        settle()
        assertEquals("direct", param("connect"))
        assertEquals(TriStateToggleButton.ToggleStatus.off, wifiSwitch.toggleStatus)
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.btnSearch).visibility)
        assertEquals("127.0.0.1", name(a, 0).text.toString())
    }

    @Test
    fun searchAsksForThePasswordAndPostsTheCredentials() {
        // A saved SSID and BSSID and the mode set to wifi make Search visible when the screen
        // opens. The dialog's title includes the SSID.
        PreferenceStore.instance.putString("SSID", "Reef")
        PreferenceStore.instance.putString("BSSID", "aa:bb:cc:dd:ee:ff")
        Param().queryFirst { equalTo("name", "connect") }!!.also { it.value = "wifi"; DataStore.save(it) }
        val a = open()
        val search = a.findViewById<Button>(R.id.btnSearch)

        search.performClick()
        settle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<InputDialog>().last()
        assertEquals("WIFI SSID:Reef", dialog.findViewById<TextView>(Id.tvDialogTitle).text.toString())
        // the screen asks for a visible password: it shows as typed
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog.findViewById<EditText>(Id.inputText).inputType)
        // OK posts one WifiCredentials event with the typed password, stores it as the wifipwd
        // Param, and switches the button to its searching label.
        inputDialog("secret")
        assertEquals("secret", events.filterIsInstance<WifiCredentials>().single().password)
        assertEquals("secret", param("wifipwd"))
        assertEquals("Searching…", search.text.toString())

        // a tap while searching cancels it
        search.performClick()
        settle()
        assertEquals("Search", search.text.toString())
        // Cancelling posts exactly one PlaceholderRecord on Bus and puts the label back to
        // "Search".
        assertEquals(1, events.filterIsInstance<PlaceholderRecord>().size)
    }
}
