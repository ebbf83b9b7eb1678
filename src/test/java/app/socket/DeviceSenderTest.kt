/*
 * Drives the running app from its launcher activity against StandInDevice on StandInDevice.PORT.
 * It checks that packets posted on Bus reach the device and that the device's replies update the
 * database. @Before prepares a pinned light, signals that Wi-Fi came up and waits for the GetMAC
 * query, so every test starts connected. send posts a packet and waits until the device's
 * lastCommand equals it. until polls a condition while advancing the main looper and fails after
 * ten seconds. Tests treat a reply as handled once the row it updates carries the device's MAC as
 * deviceId.
 */
package app.socket

import android.app.Activity
import android.os.Looper
import app.model2.DevicePacket
import app.model2.HostAddress
import com.database.query.DataStore
import com.database.query.queryFirst
import com.event.bus.Bus
import com.talnedor.base.data.local.Auto
import com.talnedor.base.data.local.Connect
import com.talnedor.base.data.local.Lunar
import com.talnedor.base.data.local.Manual
import com.talnedor.base.data.local.Option
import com.talnedor.base.data.local.Thunder
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.TextCodec
import com.talnedor.ecoptosp.activity.AppStart
import device.StandInDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** DeviceSender as the launcher activity, MainActivity, makes and joins it, with the stand-in device on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class DeviceSenderTest {

    /**
     * The MAC the device reports; stored rows take it as deviceId when a reply is handled.
     */
    private val mac = StandInDevice.MAC
    private lateinit var device: StandInDevice
    private lateinit var main: ActivityController<out Activity>

    @Before
    fun connect() {
        // Created before the app launches, so it is listening when the app connects on the Wi-Fi
        // change.
        device = StandInDevice(StandInDevice.PORT)
        AppStart.prepare(pinned = true)
        main = AppStart.launch()
        // a Wi-Fi network comes up: the app connects the pinned light and asks for its MAC
        AppStart.wifiChanged("Reef", "aa:bb:cc:dd:ee:ff")
        until { device.lastCommand == "0,GetMAC,Query" }
    }

    @After
    fun close() {
        device.close()
        main.destroy()
    }

    /** Posts the packet as the screens do and waits until the device has read it. */
    private fun send(text: String, vararg body: Int) {
        // The text's bytes followed by each body Int narrowed to a byte; values above 127 wrap to
        // negative bytes.
        val packet = TextCodec.toBytes(text) + ByteArray(body.size) { body[it].toByte() }
        Bus.send(DevicePacket(packet))
        // ISO-8859-1 maps each byte to exactly one char, so a binary body still compares exactly
        // against lastCommand.
        until { device.lastCommand == String(packet, Charsets.ISO_8859_1) }
    }

    private fun until(done: () -> Boolean) {
        // A ten-second wall-clock deadline. Each pass sleeps 20 ms for the socket threads, then
        // advances the main looper by 100 ms so timers posted there, such as the 500 ms send tick,
        // can fire.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun format(date: java.util.Date, pattern: String) = DateFormatter.instance.format(date, pattern)

    @Test
    fun packetOnTheBusReachesTheDeviceAsOneFramedCommand() {
        // two packets in one 500 ms tick: both go out, in order
        Bus.send(DevicePacket(TextCodec.toBytes("0,OutputPower,") + byteArrayOf(3, 1, 2)))
        // Only this second packet is waited for, so seeing it means the first one, posted without
        // waiting, also went out, and went out earlier.
        send("0,OutputPower,Query")
        // The reply to the query is the one that sets Option's deviceId, so after this the fields
        // reflect the earlier write.
        until { DataStore.queryFirst(Option())!!.deviceId == mac }

        val option = DataStore.queryFirst(Option())!!
        assertEquals(3, option.index)
        assertFalse(option.isEnabled)
        assertTrue(option.isVisible)
    }

    @Test
    fun modeRepliesReplaceTheRows() {
        // A ManualMode write, then queries for all four modes. The wait is on Lunar, the last one
        // queried, before the earlier replies are read back.
        send("0,ManualMode,", 21, 51, 11, 12, 13, 14, 15, 16, 17, 18)
        send("0,AutoMode,Query")
        send("0,ManualMode,Query")
        send("0,ThunderMode,Query")
        send("0,LunarMode,Query")
        until { DataStore.queryFirst(Lunar())!!.deviceId == mac }

        // single() fails unless the AutoMode reply left exactly one Auto row.
        val auto = DataStore.queryAll(Auto()).single()
        assertEquals(listOf(1, "05:00", -15, 0.33, 0.6),
            listOf(auto.mode, format(auto.time, "HH:mm"), auto.level, auto.amplitude, auto.weight))
        val manuals = DataStore.queryAll(Manual())
        assertEquals(listOf(1, 2, 3), manuals.map { it.mode })
        assertEquals(listOf(-20, 0.5, 0.1, 0.16, 0.17), manuals[2].let { listOf(it.level, it.threshold, it.amplitude, it.weight, it.ratio) })
        val thunders = DataStore.queryAll(Thunder())
        assertEquals(listOf(1, 2, 3), thunders.map { it.step })
        assertEquals(listOf(false, "2019-01-01 06:00", 3, 4, 0.1, -10, mac), thunders[2].let {
            listOf(it.isActive, format(it.startDate, "yyyy-MM-dd ") + format(it.startTime, "HH:mm"), it.interval,
                it.repeatCount, it.power, it.priority, it.deviceId)
        })
        val lunar = DataStore.queryFirst(Lunar())!!
        assertEquals(listOf(1, "2019-01-01", "18:00", "06:00", 0.1, 0.1, -10), listOf(lunar.sequence,
            format(lunar.fullmoonDate, "yyyy-MM-dd"), format(lunar.startTime, "HH:mm"), format(lunar.endTime, "HH:mm"),
            lunar.magnitude, lunar.strength, lunar.order))
    }

    @Test
    fun replyShorterThanItsLayoutChangesNothing() {
        // the count byte announces four points, one follows
        send("0,AutoMode,", 5, 6, 1, 16, 1, 34, 39, 65, 91, 101, 1, 61, 1)
        send("0,AutoMode,Query")
        send("0,LunarMode,Query")
        until { DataStore.queryFirst(Lunar())!!.deviceId == mac }

        // The eight seeded points are untouched, so a reply whose count byte promises more points
        // than it carries is not applied in part.
        assertEquals(8, DataStore.queryAll(Auto()).size)
    }

    @Test
    fun hostAddressKeepsOneClientPerAddressAndListsTheConnected() {
        // Asks for three addresses in turn, each with the flag true.
        Bus.send(HostAddress("127.0.0.1", true))
        Bus.send(HostAddress("127.0.0.2", true))
        // the same device under another name: once it is listed, the connects asked for before it have had their turn
        Bus.send(HostAddress("localhost", true))
        // the drawer hands the connected IPs to the Connect screen
        val ips = { AppStart.drawerConnect(main.get()).getStringArrayListExtra("ips")!! }
        until { "localhost" in ips() }
        assertEquals(listOf("127.0.0.1", "localhost"), ips())
    }
}
