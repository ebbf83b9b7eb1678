/*
 * Tests the thunder screen, which edits three stored Thunder slots chosen through the thunderadd
 * Param. open(n) first makes slot 2 differ from the seeded slots 1 and 3, then stores n as the
 * current slot and builds the activity. Opening the screen or switching slots only shows data and
 * sends nothing. Every editing control saves the current slot and posts one "0,ThunderMode,"
 * packet that carries all three slots, 10 bytes each, in slot order.
 */
package com.talnedor.biz.ui.activity;

import static com.talnedor.biz.ui.activity.SettingsScreensTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;
import com.database.query.DataStore;
import com.talnedor.base.data.local.Param;
import com.talnedor.base.data.local.Thunder;
import app.main.biz.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThunderActivityTest {
  private final SentPackets sent = new SentPackets();

  @After
  public void stop() {
    sent.stop();
  }

  private static Thunder slot(int step) {
    // Linear search on step; a missing slot fails the test with the step number as its message.
    for (Thunder t : DataStore.queryAll(new Thunder())) if (t.getStep() == step) return t;
    throw new AssertionError(step);
  }

  /** Slot 2 differs from the seeded slots 1 and 3; the screen opens on slot n. */
  private static ThunderActivity open(int n) {
    Thunder two = slot(2);
    two.setPower(0.29);
    two.setPriority(-5);
    two.setInterval(7);
    two.setActive(true);
    DataStore.save(two);
    Param param = DataStore.queryFirst(new Param(), q -> {
      q.equalTo("name", "thunderadd");
      return kotlin.Unit.INSTANCE;
    });
    // The Param stores its value as text, so the slot number is turned into a string.
    param.setValue("" + n);
    DataStore.save(param);
    return Robolectric.buildActivity(ThunderActivity.class).setup().get();
  }

  @Test
  public void openShowsTheStoredSlotAndItsChartAndSendsNothing() {
    ThunderActivity screen = open(2);

    assertEquals("29%", text(screen, R.id.lblPower));
    assertEquals("-5M", text(screen, R.id.lblDepth));
    assertEquals("7", text(screen, R.id.btnIntervalDays));
    assertEquals("2019-01-01", text(screen, R.id.btnStartDate));
    assertEquals("06:00", text(screen, R.id.btnStartTime));
    assertEquals(25, ((SeekBar) screen.findViewById(R.id.mSBDepth)).getProgress());
    View chart = screen.findViewById(R.id.table_area);
    // The chart needs a size before it can draw; drawing it into a 400 by 200 bitmap runs the
    // chart's drawing code, and the test only requires that this does not throw.
    chart.layout(0, 0, 400, 200);
    chart.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    assertTrue(sent.data.isEmpty());
  }

  @Test
  public void slotButtonSavesTheChoiceAndShowsThatSlot() {
    ThunderActivity screen = open(1);

    screen.findViewById(R.id.btnThunderAdd2).performClick();

    // Choosing slot 2 saves the choice and shows slot 2's 29% power, but no packet is expected.
    assertEquals("2", DataStore.queryFirst(new Param(), q -> {
      q.equalTo("name", "thunderadd");
      return kotlin.Unit.INSTANCE;
    }).getValue());
    assertEquals("29%", text(screen, R.id.lblPower));
    assertTrue(sent.data.isEmpty());
  }

  @Test
  public void everyControlSavesTheSlotAndSendsAllThreeSlots() {
    ThunderActivity screen = open(1);

    screen.findViewById(R.id.btn_power_increase).performClick();
    // After one power increase, slot 1 differs from the unchanged slot 3 only in its ninth byte,
    // 12 against 11; slot 2 ends with 30 and 6 for its 29% power and -5 depth.
    assertArrayEquals(SentPackets.packet("0,ThunderMode,",
        1, 20, 2, 2, 4, 7, 1, 5, 12, 11,
        2, 20, 2, 2, 8, 7, 1, 5, 30, 6,
        1, 20, 2, 2, 4, 7, 1, 5, 11, 11), sent.data.get(0));

    screen.findViewById(R.id.btn_depth_decrease).performClick();
    screen.findViewById(R.id.btnThunderCycle).performClick();
    screen.findViewById(R.id.btnStartDate).performClick();
    SentPackets.pick(2024, 3, 15);
    screen.findViewById(R.id.btnStartTime).performClick();
    SentPackets.pick(10, 20);
    screen.findViewById(R.id.btnIntervalDays).performClick();
    SentPackets.pick(5);
    screen.findViewById(R.id.btnRepeat).performClick();
    SentPackets.pick(9);
    SeekBar power = screen.findViewById(R.id.mSBPower);
    power.setProgress(50);
    shadowOf(power).getOnSeekBarChangeListener().onStopTrackingTouch(power);

    // One packet for each of the eight actions: power increase, depth decrease, cycle, date, time,
    // interval, repeat and the power drag.
    assertEquals(8, sent.data.size());
    Thunder one = slot(1);
    assertEquals(0.5, one.getPower(), 0);
    // The single depth decrease takes slot 1 from -10 to -11, and its last byte from 11 to 12.
    assertEquals(-11, one.getPriority());
    // The cycle button turned slot 1 active, so its first byte goes from 1 to 2.
    assertTrue(one.isActive());
    List<byte[]> data = sent.data;
    assertArrayEquals(SentPackets.packet("0,ThunderMode,",
        2, 25, 4, 16, 6, 11, 21, 10, 51, 12,
        2, 20, 2, 2, 8, 7, 1, 5, 30, 6,
        1, 20, 2, 2, 4, 7, 1, 5, 11, 11), data.get(data.size() - 1));
  }
}
