/*
 * Checks the manual lighting screen under Robolectric against the stored Manual rows and the
 * manualpre Param. Each test seeds or changes the database, opens the activity, drives buttons,
 * seek bars or the vertical depth bar, and then checks three things: the saved rows, the texts
 * shown, and the last packet posted on the bus. Those packets are captured by the SentPackets
 * field, whose bus subscription must be ended in stop so it does not outlive the test. sent(i)
 * reads the value bytes after the 13-character "0,ManualMode," prefix, and the asserted bytes sit
 * one above the shown value, so depth -20 is expected as 21.
 */
package com.talnedor.biz.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.database.query.DataStore;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Param;
import com.talnedor.base.utils.VerticalSeekBar;
import com.talnedor.biz.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {
  /**
   * Created when the test instance is built, so it is subscribed before open() and catches the
   * packet the screen sends while it is being set up.
   */
  private final SentPackets packets = new SentPackets();
  private ManualActivity activity;

  @After
  public void stop() {
    packets.stop();
  }

  private void open() {
    activity = Robolectric.buildActivity(ManualActivity.class).setup().get();
    // Runs work the activity posted to the main looper during setup, so the initial display and
    // packet are in place before any assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Manual manual(int mode) {
    // The query block is a Kotlin function, so the Java lambda has to return Unit.INSTANCE; the
    // filter picks the Manual row whose Seqn is the preset number, 1 to 3.
    return DataStore.queryFirst(new Manual(), q -> {
      q.equalTo("Seqn", mode);
      return kotlin.Unit.INSTANCE;
    });
  }

  private static Param preset() {
    return DataStore.queryFirst(new Param(), q -> {
      q.equalTo("name", "manualpre");
      return kotlin.Unit.INSTANCE;
    });
  }

  /** The last packet sent. */
  private byte[] sent() {
    // Throws IndexOutOfBoundsException if no packet has been posted yet.
    return packets.data.get(packets.data.size() - 1);
  }

  /** Byte i after "0,ManualMode,": level, power, UV … DeepRed, CW, NW. */
  private int sent(int i) {
    // The prefix "0,ManualMode," is 13 ASCII bytes, so sent(0) reads byte 13 and sent(1) reads
    // byte 14.
    return sent()[13 + i];
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
  }

  /** A drag of an expert bar that ends at the given value. */
  private void drag(int id, int progress) {
    SeekBar bar = activity.findViewById(id);
    bar.setProgress(progress);
    // setProgress alone fires only the progress callback; calling onStopTrackingTouch plays the
    // end of a user's drag, which is the point where these tests expect saving and sending.
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
  }

  private int selectedPreset() {
    return SentPackets.selected(activity, R.drawable.bg_btn_pre_selected, R.id.btnPRE1, R.id.btnPRE2, R.id.btnPRE3);
  }

  @Test
  public void openSelectsStoredPresetShowsAndSendsIt() {
    Param preset = preset();
    preset.setValue("2");
    DataStore.save(preset);
    Manual second = manual(2);
    second.setThreshold(0.5);
    DataStore.save(second);

    open();

    // The preset stored as "2" is the one shown selected, and preset 2's threshold of 0.5 goes out
    // as 51.
    assertEquals(2, selectedPreset());
    assertEquals("50%", text(R.id.mTxtPowerText));
    assertEquals("-10M", text(R.id.mTxtDepthText));
    // The UV label is the power times the UV ratio: 50% times 0.32, whose byte is 33, gives 16%.
    assertEquals("16%", text(R.id.mLblUV));
    assertArrayEquals(SentPackets.packet("0,ManualMode,", 11, 51, 33, 33, 49, 89, 101, 1, 101, 1), sent());
  }

  @Test
  public void presetButtonSavesChoiceAndLoadsThatPreset() {
    Manual third = manual(3);
    third.setLevel(-20);
    DataStore.save(third);
    open();

    click(R.id.btnPRE3);

    assertEquals(3, selectedPreset());
    assertEquals("3", preset().getValue());
    assertEquals("-20M", text(R.id.mTxtDepthText));
    // Depth -20 from preset 3 goes out as 21.
    assertEquals(21, sent(0));
  }

  @Test
  public void simplePanelBarsAndButtonsSaveAndResend() {
    open();

    click(R.id.mBtnSimplePowerSub);
    // One press of the power minus button from full power lowers the threshold by 0.01, and the
    // simple and expert power bars follow it.
    assertEquals(0.99, manual(1).getThreshold(), 1e-9);
    assertEquals(99, ((SeekBar) activity.findViewById(R.id.mSBPower)).getProgress());
    assertEquals(100, sent(1));

    // one metre shallower: power and channels from WaterDepth.json row 9
    click(R.id.mBtnDepthAdd);
    assertEquals(-9, manual(1).getLevel());
    assertArrayEquals(SentPackets.packet("0,ManualMode,", 10, 66, 66, 73, 101, 101, 81, 74, 86, 77), sent());

    VerticalSeekBar depth = activity.findViewById(R.id.mVSDepth);
    // A touch at half the bar's height followed by a release is expected to set depth 0, which
    // then goes out as level byte 1.
    depth.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, depth.getHeight() / 2f, 0));
    depth.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
    assertEquals(0, manual(1).getLevel());
    assertEquals("0M", text(R.id.mTxtDepthText));
    assertArrayEquals(SentPackets.packet("0,ManualMode,", 1, 51, 51, 61, 101, 101, 81, 101, 101, 101), sent());
  }

  @Test
  public void expertPanelChannelAndPowerSaveAndResend() {
    open();

    click(R.id.mBtnUVAdd);
    assertEquals(0.33, manual(1).getAmplitude(), 1e-9);
    // The UV ratio rises from 0.32 to 0.33, so its byte moves from 33 to 34.
    assertEquals(34, sent(2));

    drag(R.id.mSBPower, 35);
    assertEquals(0.35, manual(1).getThreshold(), 1e-9);
    assertEquals(35, ((VerticalSeekBar) activity.findViewById(R.id.mVSPower)).getProgress());
    // The UV label follows the new power: 35 times 0.33 is 11.55, which is shown as 12%.
    assertEquals("12%", text(R.id.mLblUV));
    // a full channel shows the power itself
    assertEquals("35%", text(R.id.mLblCyan));
    assertEquals(36, sent(1));
  }

  @Test
  public void expertChannelShowsAndSendsTheValueSetThoughItsRatioIsInexact() {
    open();
    // Power 45 leaves most blue values without an exact ratio; the label and byte must still match
    // the bar value plus or minus one step.
    drag(R.id.mSBPower, 45);

    drag(R.id.mSBBlue, 30);
    click(R.id.mBtnBlueAdd);
    assertEquals("31%", text(R.id.mLblBlue));
    assertEquals(69, sent(5));
    drag(R.id.mSBBlue, 27);
    click(R.id.mBtnBlueSub);
    assertEquals("26%", text(R.id.mLblBlue));

    // 60 of 80 is stored as 0.7499999999999999 and goes out as 76
    drag(R.id.mSBPower, 80);
    drag(R.id.mSB4000K, 60);
    assertEquals("60%", text(R.id.mLbl4000K));
    assertEquals(76, sent(9));
  }

  @Test
  public void expertChannelsSetPowerToTheirMaximumAndZeroCasesResetRatios() {
    open();
    drag(R.id.mSBPower, 50);

    // above power: power becomes the largest bar, each ratio bar / largest
    drag(R.id.mSBBlue, 80);
    // Re-read after the drag so the test sees the saved row and not an earlier copy.
    Manual m = manual(1);
    assertEquals(0.8, m.getThreshold(), 1e-9);
    assertEquals(1.0, m.getUpper(), 1e-9);
    assertEquals(50 / 80.0, m.getLower(), 1e-9);
    // UV was 0.32 of 50, which is 16; measured against the new power of 80 its ratio becomes 0.2.
    assertEquals(16 / 80.0, m.getAmplitude(), 1e-9);
    assertEquals("80%", text(R.id.mTxtPowerText));

    // every bar at 0: power 0, and every channel ratio 1 for when power comes back
    for (int id : new int[] {R.id.mSBUV, R.id.mSBViolet, R.id.mSBDeepBlue, R.id.mSBBlue, R.id.mSBCyan,
        R.id.mSBDeepRed, R.id.mSB8000K, R.id.mSB4000K}) {
      ((SeekBar) activity.findViewById(id)).setProgress(0);
    }
    // The bars above were set without any stop-tracking call, so this single drag makes the screen
    // recompute once, with every bar already at 0.
    drag(R.id.mSB4000K, 0);
    assertArrayEquals(SentPackets.packet("0,ManualMode,", 11, 1, 101, 101, 101, 101, 101, 101, 101, 101), sent());

    // at zero power a channel bar sets power to itself
    drag(R.id.mSBCyan, 40);
    m = manual(1);
    assertEquals(0.4, m.getThreshold(), 1e-9);
    // Against the new power of 40 the ratios are expected to come out as 1.0 for lower and 0.0 for
    // upper.
    assertEquals(1.0, m.getLower(), 1e-9);
    assertEquals(0.0, m.getUpper(), 1e-9);
  }

  @Test
  public void simpleAndExpertButtonsSwitchPanels() {
    open();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mIncludeSimple).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.mIncludeExport).getVisibility());

    // The expert panel replaces the simple one, shows the button that leads back, and changes the
    // title text.
    click(R.id.mBtnExpert);
    assertEquals(View.GONE, activity.findViewById(R.id.mIncludeSimple).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mIncludeExport).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mBtnSimple).getVisibility());
    assertEquals(activity.getString(R.string.manual_setting_expert), text(R.id.mTvManualSettingTitle));

    click(R.id.mBtnSimple);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mIncludeSimple).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.mIncludeExport).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.mBtnExpert).getVisibility());
  }
}
