/*
 * Robolectric tests of the auto-mode point list (AutoActivity) and the per-point settings screen
 * (AutoSettingActivity). They cover how points are shown, how adding, editing, deleting and
 * restoring renumber them, and how the power, depth and channel bars save ratios. State is read
 * back through DataStore sorted by Time, and SentPackets captures what the screens send, with the
 * latest AutoMode frame last. Frames are checked by offset: the 11-byte text "0,AutoMode,", a byte
 * at index 11, then 12 bytes per point starting at index 12, then two more bytes. Every opened
 * activity is kept so @After can destroy it before SentPackets stops.
 */
package com.talnedor.biz.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.database.query.DataStore
import com.talnedor.base.data.local.Auto
import com.talnedor.base.utils.DateFormatter
import com.talnedor.base.utils.DepthSpectrumLoader
import com.talnedor.base.utils.VerticalSeekBar
import com.talnedor.biz.R
import io.realm.Sort
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AutoScreensTest {
    private val sent = SentPackets()
    private val packets = sent.data
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        controllers.forEach { it.destroy() }
        sent.stop()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        // setup() runs the activity through create, start, resume and visible. idle then runs
        // whatever those steps posted to the main looper before the test reads the screen.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * "Time" is the stored field name. Ascending order matches the order the list shows, so
     * points()[i] is the point in row i.
     */
    private fun points() = DataStore.querySorted(Auto(), "Time", Sort.ASCENDING)

    private fun times() = points().map { DateFormatter.instance.format(it.time, "HH:mm") }

    /** The shown row [index] of the point list. */
    private fun row(activity: Activity, index: Int): android.view.View {
        val list = activity.findViewById<RecyclerView>(R.id.mRvAuto)
        // A RecyclerView creates child views only when it is measured and laid out. The 1080 by
        // 20000 px area is tall enough for the rows these tests reach, so getChildAt(index) is the
        // row at that position.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return list.getChildAt(index)
    }

    /**
     * Decodes the first 11 bytes as ASCII, the frame's text header.
     */
    private fun autoMode(packet: ByteArray) = String(packet, 0, 11, Charsets.US_ASCII)

    @Test
    fun openListShowsPointsInTimeOrderAndSendsSchedule() {
        val activity = open(AutoActivity::class.java)

        val first = row(activity, 0)
        assertEquals("Mode 1.", first.findViewById<TextView>(R.id.mPoint).text.toString())
        assertEquals("05:00", first.findViewById<Button>(R.id.mBtnTime).text.toString())
        assertEquals("85%", row(activity, 3).findViewById<Button>(R.id.mBtnPower).text.toString())
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.mRvAuto).adapter!!.itemCount)

        val packet = packets.last()
        assertEquals("0,AutoMode,", autoMode(packet))
        // 11 header bytes + 1 + 8 points * 12 bytes + 2 = 111 bytes.
        assertEquals(11 + 1 + 8 * 12 + 2, packet.size)
        // With the eight seeded points, byte 11 reads 9. After one point is added it reads 10, and
        // after the defaults are restored it reads 9 again.
        assertEquals(9, packet[11].toInt())
        // 05:00, level -15, power 0, UV..DeepRed, then CW 0.6 and NW 0.0
        assertArrayEquals(byteArrayOf(6, 1, 16, 1, 34, 39, 65, 91, 101, 1, 61, 1), packet.copyOfRange(12, 24))
        assertArrayEquals(byteArrayOf(24, 60), packet.copyOfRange(packet.size - 2, packet.size))
    }

    @Test
    fun addPointTakesPickedTimeAndPowerAndRenumbers() {
        val activity = open(AutoActivity::class.java)
        activity.findViewById<Button>(R.id.createAutoBtn).performClick()
        // pick(hour, minute, percent) answers the time and power wheels: 06:30 at 45 %, saved as
        // threshold 0.45.
        SentPackets.pick(6, 30, 45)

        // 06:30 sorts between 05:00 and 07:00, so it becomes mode 2 and every later point moves up
        // one, giving 1 to 9.
        val added = points()[1]
        assertEquals("06:30", DateFormatter.instance.format(added.time, "HH:mm"))
        assertEquals(2, added.mode)
        assertEquals(0.45, added.threshold, 1e-9)
        assertEquals(-15, added.level)
        assertEquals(0.6, added.weight, 1e-9)
        assertEquals((1..9).toList(), points().map { it.mode })
        assertEquals(10, packets.last()[11].toInt())
    }

    @Test
    fun addPointIsRefusedForATakenTimeAndAtTwentyFourPoints() {
        val activity = open(AutoActivity::class.java)
        val add = activity.findViewById<Button>(R.id.createAutoBtn)
        add.performClick()
        // 07:00 is already a point, so the add is refused and eight points remain.
        SentPackets.pick(7, 0, 10)
        assertEquals("The time can not be repeated！", ShadowToast.getTextOfLatestToast())
        assertEquals(8, points().size)

        // Sixteen extra points at minute 01 of hours 0 to 15, none at a seeded time, bring the
        // total to 8 + 16 = 24.
        for (hour in 0..15) {
            DataStore.save(Auto("", 0, DateFormatter.instance.parse("%02d:01".format(hour), "HH:mm"), 0.1, 0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0))
        }
        assertEquals(24, points().size)
        add.performClick()
        // 22:00 is a free time, so this refusal comes from the 24-point limit, not from a repeated
        // time.
        SentPackets.pick(22, 0, 10)
        assertEquals("Up to 24 points", ShadowToast.getTextOfLatestToast())
        assertEquals(24, points().size)
    }

    @Test
    fun editPointTimeAndPowerRenumbersInTimeOrder() {
        // The threshold is saved as 0.29 before the screen opens, so the row's power button and
        // wheels start from it: 05:00 and 29.
        val first = points()[0]
        first.threshold = 0.29
        DataStore.save(first)
        val activity = open(AutoActivity::class.java)

        row(activity, 0).findViewById<Button>(R.id.mBtnPower).performClick()
        assertEquals(listOf(5, 0, 29), SentPackets.wheels().map { it.value })
        assertEquals("29%", row(activity, 0).findViewById<Button>(R.id.mBtnPower).text.toString())
        // Moving the 05:00 point to 20:15 puts it after 19:00. It keeps its id but becomes the
        // last point, the points are renumbered 1 to 8, and 07:00 becomes first.
        SentPackets.pick(20, 15, 57)

        val moved = points().last()
        assertEquals(first.id, moved.id)
        assertEquals("20:15", DateFormatter.instance.format(moved.time, "HH:mm"))
        assertEquals(0.57, moved.threshold, 1e-9)
        assertEquals((1..8).toList(), points().map { it.mode })
        assertEquals("07:00", times()[0])
        // 0.57 is sent as 58: the power byte of the last point
        assertEquals(58, packets.last()[12 + 7 * 12 + 3].toInt())
    }

    @Test
    fun deletePointRenumbersAndKeepsTheLastOne() {
        val activity = open(AutoActivity::class.java)
        // Deleting the first row removes 05:00. idle runs the work the click posted before the
        // toast and the stored points are checked.
        row(activity, 0).findViewById<Button>(R.id.mBtnDelete).performClick()
        idle()
        assertEquals("Delete success!!", ShadowToast.getTextOfLatestToast())
        assertEquals("07:00", times()[0])
        assertEquals((1..7).toList(), points().map { it.mode })

        // Six more deletes of the first row leave only 19:00, the last of the eight seeded times.
        repeat(6) { row(activity, 0).findViewById<Button>(R.id.mBtnDelete).performClick(); idle() }
        assertEquals(listOf("19:00"), times())
        // Deleting the only remaining point is refused with a toast, and the point stays.
        row(activity, 0).findViewById<Button>(R.id.mBtnDelete).performClick()
        idle()
        assertEquals("Need to keep at least one point", ShadowToast.getTextOfLatestToast())
        assertEquals(1, points().size)
    }

    @Test
    fun modeButtonRestoresTheDefaultPoints() {
        val activity = open(AutoActivity::class.java)
        // One point deleted and 23:00 at 100 % added, so the set differs from the defaults before
        // the mode button is pressed.
        row(activity, 0).findViewById<Button>(R.id.mBtnDelete).performClick()
        activity.findViewById<Button>(R.id.createAutoBtn).performClick()
        SentPackets.pick(23, 0, 100)

        // toggleMode puts back the eight default times, and the frame's byte 11 returns to 9.
        activity.findViewById<Button>(R.id.toggleMode).performClick()
        idle()
        assertEquals(listOf("05:00", "07:00", "08:00", "10:30", "13:30", "16:00", "17:00", "19:00"), times())
        assertEquals(9, packets.last()[11].toInt())
    }

    /** Opens the settings of the fourth point (10:30, power 0.85, depth -10) from its row. */
    private fun openSettings(): AutoSettingActivity {
        // Row 3 is the fourth point in time order. Its mode button starts AutoSettingActivity with
        // the point's id and a 1-based PointIndex of 4. Robolectric only records started
        // activities, so the test opens that intent itself.
        val list = open(AutoActivity::class.java)
        row(list, 3).findViewById<Button>(R.id.mBtnMode).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(points()[3].id, intent.getStringExtra("PointId"))
        assertEquals(4, intent.getIntExtra("PointIndex", 0))
        return open(AutoSettingActivity::class.java, intent)
    }

    private fun point() = points()[3]

    @Test
    fun pointSettingsShowThePointAndSaveDepthAndPower() {
        // The threshold is saved as 0.36 before opening, so the power bar, and the 8000K bar with
        // it, start at 36.
        DataStore.save(point().apply { threshold = 0.36 })
        val activity = openSettings()
        assertEquals(20, activity.findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
        assertEquals("-10M", activity.findViewById<TextView>(R.id.mTxtDepthText).text.toString())
        assertEquals(36, activity.findViewById<SeekBar>(R.id.mSBPower).progress)
        assertEquals(36, activity.findViewById<SeekBar>(R.id.mSB8000K).progress)
        // 10:30 goes out as hour 11, minute 31
        assertArrayEquals(byteArrayOf(11, 31), packets.last().copyOfRange(12 + 3 * 12, 12 + 3 * 12 + 2))

        // Cleared so that packets.last() after the next click is the frame that click sent.
        packets.clear()
        // One step down takes the power from 0.36 to 0.35. The fourth point's power byte is at 12
        // + 3 * 12 + 3 = 51.
        activity.findViewById<Button>(R.id.mBtnSimplePowerSub).performClick()
        assertEquals(0.35, point().threshold, 1e-9)
        // CW at ratio 1.0 shows the power itself
        assertEquals(35, activity.findViewById<SeekBar>(R.id.mSB8000K).progress)
        assertEquals(36, packets.last()[12 + 3 * 12 + 3].toInt())

        // One depth step down sets level -11. Power, CW (weight) and NW (ratio) are then taken
        // from DepthSpectrumLoader's preset for depth 11, overwriting the point's own values.
        activity.findViewById<Button>(R.id.mBtnDepthSub).performClick()
        val preset = DepthSpectrumLoader.instance.getWaterDepth(activity, 11)
        assertEquals(-11, point().level)
        assertEquals(preset.getDouble("Power"), point().threshold, 1e-9)
        assertEquals(preset.getDouble("CW"), point().weight, 1e-9)
        assertEquals(preset.getDouble("NW"), point().ratio, 1e-9)
        assertEquals("-11M", activity.findViewById<TextView>(R.id.mTxtDepthText).text.toString())
        assertEquals(12, packets.last()[12 + 3 * 12 + 2].toInt())
    }

    @Test
    fun channelBarsSaveRatiosAgainstPowerAndPowerFollowsTheStrongestBar() {
        val activity = openSettings()
        activity.findViewById<Button>(R.id.mBtnExpert).performClick()
        // Blue 75 % of power 85 % becomes 74: only its ratio changes
        activity.findViewById<Button>(R.id.mBtnBlueSub).performClick()
        // Blue's ratio becomes 74 / 85 = 0.8706, stored rounded to 0.87. Power stays 0.85, and UV
        // keeps its ratio of 0.32.
        assertEquals(0.87, point().upper, 1e-9)
        assertEquals(0.85, point().threshold, 1e-9)
        assertEquals(0.32, point().amplitude, 1e-9)

        // 8000K (CW) above the power bar: power follows it, every ratio is taken against it
        activity.findViewById<Button>(R.id.mBtn8000KAdd).performClick()
        // CW at 86 is above power 85, so power becomes 0.86, CW's ratio 1.0 and NW's 0.0. Each
        // other channel is divided again by 86: UV 28 / 86 and Blue 74 / 86, left unrounded,
        // unlike the 0.87 above.
        val point = point()
        assertEquals(0.86, point.threshold, 1e-9)
        assertEquals(1.0, point.weight, 1e-9)
        assertEquals(0.0, point.ratio, 1e-9)
        assertEquals(28.0 / 86, point.amplitude, 1e-9)
        assertEquals(74.0 / 86, point.upper, 1e-9)
        assertEquals(86, activity.findViewById<SeekBar>(R.id.mSBPower).progress)
        assertEquals(86, activity.findViewById<VerticalSeekBar>(R.id.mVSPower).progress)
        // bars the user didn't touch keep their values
        assertEquals(28, activity.findViewById<SeekBar>(R.id.mSBUV).progress)
        assertEquals("41%", activity.findViewById<TextView>(R.id.mLBLDeepBlue).text.toString())
        // power byte, then CW and NW last
        val packet = packets.last()
        // The power byte is at offset 51. The fourth point's last two bytes, at offsets 58 and 59,
        // are checked after it.
        assertEquals(87, packet[12 + 3 * 12 + 3].toInt())
        assertArrayEquals(byteArrayOf(101, 1), packet.copyOfRange(12 + 3 * 12 + 10, 12 + 4 * 12))
    }

    @Test
    fun allChannelsAtZeroKeepTheDepthAndZeroPowerGivesFullRatios() {
        val activity = openSettings()
        // Every channel bar is set to 0, then UV to 1 and stepped down, so the save runs with all
        // channels at zero.
        val bars = listOf(R.id.mSBUV, R.id.mSBViolet, R.id.mSBDeepBlue, R.id.mSBBlue, R.id.mSBCyan, R.id.mSBDeepRed, R.id.mSB8000K, R.id.mSB4000K)
        bars.forEach { activity.findViewById<SeekBar>(it).progress = 0 }
        activity.findViewById<SeekBar>(R.id.mSBUV).progress = 1
        activity.findViewById<Button>(R.id.mBtnUVSub).performClick()

        val point = point()
        // The depth stays -10 and the power becomes 0. With nothing to divide by, each of the
        // eight ratios is saved as 1.0 rather than left unset.
        assertEquals(-10, point.level)
        assertEquals(0.0, point.threshold, 1e-9)
        assertEquals(listOf(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0),
            listOf(point.amplitude, point.startValue, point.endValue, point.upper, point.lower, point.peak, point.weight, point.ratio))
        assertEquals(20, activity.findViewById<VerticalSeekBar>(R.id.mVSDepth).progress)
        assertEquals("-10M", activity.findViewById<TextView>(R.id.mTxtDepthText).text.toString())
    }
}
