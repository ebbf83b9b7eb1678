package com.talnedor.ecoptosp.activity

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.model2.SwitchState
import com.app.biz.ui.seed.HomeFragment
import com.database.query.DataStore
import com.database.query.queryFirst
import com.event.bus.Bus
import com.event.bus.registerInBus
import com.talnedor.base.data.local.Connect
import com.talnedor.base.data.local.Param
import com.talnedor.base.utils.PreferenceStore
import com.talnedor.base.widgets.InputDialog
import com.talnedor.biz.ui.activity.AutoActivity
import com.talnedor.biz.ui.activity.ConnectActivity
import com.talnedor.biz.ui.activity.DefaultActivity
import com.talnedor.biz.ui.activity.LunarActivity
import com.talnedor.biz.ui.activity.ManualActivity
import com.talnedor.biz.ui.activity.OptionActivity
import com.talnedor.biz.ui.activity.SetClockActivity
import com.talnedor.biz.ui.activity.ThunderActivity
import com.talnedor.biz.ui.activity.VersionActivity
import com.talnedor.ecoptosp.R
import com.google.android.material.navigation.NavigationView
import core.common.base.Id
import device.StandInDevice
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The app as a user opens it: the launcher activity, with the stand-in device on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new device is made in setUp and closed in tearDown. It binds the fixed TCP port 8086, so a
     * device left open would make the next test's constructor fail to bind.
     */
    private lateinit var device: StandInDevice
    /**
     * Stays null until start() returns a controller, so tearDown skips destroy() if the launch
     * never got that far.
     */
    private var controller: ActivityController<out Activity>? = null
    /**
     * Every object sent on the bus while the test runs, in the order sent. The list is filled by
     * the subscription made in setUp.
     */
    private val events = ArrayList<Any>()

    @Before
    fun setUp() {
        // TCP on StandInDevice.PORT, and 0 for provisioning so the system picks a free UDP port.
        device = StandInDevice(StandInDevice.PORT, 0)
        System.setProperty("provision.port", device.provisionPort.toString())
        // Pinned, so the direct light is the one the Wi-Fi change test expects the app to reach
        // again with a GetMAC query.
        AppStart.prepare(pinned = true)
        // Bus is a process-wide object. Registering under this test lets tearDown's unregister
        // drop the subscription; otherwise subscriptions from earlier tests would keep collecting
        // events.
        Bus.bus.subscribe { events.add(it) }.registerInBus(this)
    }

    @After
    fun tearDown() {
        // The activity goes first, while the device is still up, then the bus subscription, then
        // the device's sockets and threads.
        controller?.destroy()
        Bus.unregister(this)
        device.close()
    }

    /**
     * Launches through the manifest's launcher intent as a user would, then settles so the work
     * posted during start-up has run before the test reads views.
     */
    private fun start(): MainActivity {
        controller = AppStart.launch()
        settle()
        return controller!!.get() as MainActivity
    }

    /**
     * Advances the paused main looper's clock by ms and runs what falls due. The 30 ms of real
     * sleep lets the device's threads answer, and the second idle runs whatever those answers
     * posted back to the main thread.
     */
    private fun settle(ms: Long = 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls in settle(100) steps for up to 8 seconds of real time. The assert fails the test with
     * "timed out" once the deadline passes and the condition is still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            settle(100)
        }
    }

    /**
     * Sends the network-state broadcast and lets its receivers run before the caller checks
     * anything.
     */
    private fun wifiChanged(ssid: String, bssid: String) {
        AppStart.wifiChanged(ssid, bssid)
        settle()
    }

    @Test
    fun startShowsTheHomeScreenWithTitleDrawerAndMenu() {
        val a = start()
        assertTrue(a.findViewById<TextView>(R.id.tv_bar_title).text.isNotEmpty())
        // The drawer has ten items: the nine screens checked in drawerItemsOpenTheirScreens plus
        // Home.
        assertEquals(10, a.findViewById<NavigationView>(R.id.navigation).menu.size())
        assertEquals(app.getString(R.string.power), a.findViewById<Toolbar>(R.id.toolbar).menu.getItem(0).title)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fl_content) is HomeFragment)
        // The expected texts are exact strings, so any change to the home card format must be
        // matched here.
        assertEquals("Manual 1: 100%", a.findViewById<TextView>(R.id.txtHomeManual).text.toString())
        assertEquals("Thunder 1: off", a.findViewById<TextView>(R.id.txtHomeThunder).text.toString())
        assertTrue(a.findViewById<TextView>(R.id.txtHomeAuto).text.startsWith("Auto now: "))

        val decor = a.window.decorView
        // With the w360dp-h640dp-xhdpi qualifiers (2x density), a full-screen decor is 720 by 1280
        // pixels. NATIVE graphics mode makes draw() paint real pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val shot = File(File("target/screenshots").apply { mkdirs() }, "home.png")
        FileOutputStream(shot).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Over 1000 bytes means the PNG holds actual drawn content, not only its headers.
        assertTrue(shot.length() > 1000)
    }

    @Test
    fun startWithoutLocationAsksForItWithoutBackgroundLocation() {
        // Overrides the grant made in AppStart.prepare, for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val a = start()
        // from Android 11 on, a request that adds background location is refused whole
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        val a = start()
        wifiChanged("Reef", "aa:bb:cc:dd:ee:ff")
        // Waits until the device has answered the app, so the direct light counts as connected
        // when the Connect item reads its IPs.
        waitFor { device.lastCommand == "0,GetMAC,Query" }
        val menu = a.findViewById<NavigationView>(R.id.navigation).menu
        val screens = mapOf(R.id.nav_connect to ConnectActivity::class.java, R.id.nav_lunar to LunarActivity::class.java,
            R.id.nav_default to DefaultActivity::class.java, R.id.nav_manual to ManualActivity::class.java,
            R.id.nav_option to OptionActivity::class.java, R.id.nav_auto to AutoActivity::class.java,
            R.id.nav_thunder to ThunderActivity::class.java, R.id.nav_version to VersionActivity::class.java,
            R.id.nav_setclock to SetClockActivity::class.java)
        for ((item, screen) in screens) {
            menu.performIdentifierAction(item, 0)
            // Each call takes the next started intent off the shadow's queue, so each round sees
            // only the intent started by that round's item.
            val started = shadowOf(a).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            if (item == R.id.nav_connect) assertEquals(listOf("127.0.0.1"), started.getStringArrayListExtra("ips"))
        }
        val home = a.supportFragmentManager.findFragmentById(R.id.fl_content)
        menu.performIdentifierAction(R.id.nav_home, 0)
        settle()
        val again = a.supportFragmentManager.findFragmentById(R.id.fl_content)
        assertTrue(again is HomeFragment)
        // Home replaces the fragment with a new HomeFragment instead of keeping the one already
        // shown.
        assertNotSame(home, again)
    }

    @Test
    fun powerItemFlipsItsIconAndPostsItsState() {
        val a = start()
        val power = a.findViewById<Toolbar>(R.id.toolbar).menu.getItem(0)
        // The first press shows the power-off icon and posts SwitchState(false). The second press
        // restores the power-on icon and posts true, giving the ordered list [false, true].
        a.onOptionsItemSelected(power)
        assertEquals(R.drawable.ico_poweroff, shadowOf(power.icon).createdFromResId)
        a.onOptionsItemSelected(power)
        assertEquals(R.drawable.ico_poweron, shadowOf(power.icon).createdFromResId)
        assertEquals(listOf(false, true), events.filterIsInstance<SwitchState>().map { it.isEnabled })
    }

    @Test
    fun wifiChangeStoresTheNetworkAndReconnectsThePinnedLights() {
        start()
        wifiChanged("Reef", "aa:bb:cc:dd:ee:ff")
        assertEquals("Reef", PreferenceStore.instance.getString("SSID"))
        assertEquals("aa:bb:cc:dd:ee:ff", PreferenceStore.instance.getString("BSSID"))
        waitFor { device.lastCommand == "0,GetMAC,Query" }
    }

    @Test
    fun searchFromTheConnectScreenProvisionsTheDeviceAndAddsItsWifiRow() {
        // Sets the "connect" parameter to "wifi" before launch, so the app starts with that value.
        Param().queryFirst { equalTo("name", "connect") }!!.also { it.value = "wifi"; DataStore.save(it) }
        val a = start()
        wifiChanged("Reef", "aa:bb:cc:dd:ee:ff")
        // Built from the intent the drawer's Connect item started, with its "ips" extra. This
        // controller is not the one tearDown destroys, so the test destroys it itself at the end.
        val screen = Robolectric.buildActivity(ConnectActivity::class.java, AppStart.drawerConnect(a)).setup()
        val connect = screen.get()
        settle()

        connect.findViewById<Button>(com.app.biz.R.id.btnSearch).performClick()
        settle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<InputDialog>().last()
        dialog.findViewById<EditText>(Id.inputText).setText("secret")
        dialog.findViewById<Button>(Id.btnDialogOk).performClick()

        // EsptouchTask waits up to 3 seconds for replies, well within waitFor's 8 seconds. The
        // "wifi" row only appears once the reply has been handled.
        waitFor { Connect().queryFirst { equalTo("ConnectName", "wifi") } != null }
        assertArrayEquals(arrayOf("Reef", "secret"), device.network)
        // The device's address comes from the sender of the provisioning reply, which is the
        // loopback address.
        assertEquals("127.0.0.1", Connect().queryFirst { equalTo("ConnectName", "wifi") }!!.ipAddress)
        settle()
        val list = connect.findViewById<androidx.recyclerview.widget.RecyclerView>(com.app.biz.R.id.mRvDevice)
        assertEquals(1, list.adapter!!.itemCount)
        screen.destroy()
    }
}
