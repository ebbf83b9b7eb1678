/*
 * Checks the output option screen, which shows and edits the single stored Option row: two
 * tri-state switches and three power buttons. Opening the screen only shows the stored values and
 * posts nothing. Each click saves the row and posts a "0,OutputPower," packet with three bytes:
 * the power index, then one byte for each switch. The assertions show each switch byte going from
 * 2 to 1 when that switch is turned off.
 */
package com.talnedor.biz.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.database.query.DataStore;
import com.talnedor.base.data.local.Option;
import com.talnedor.biz.R;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
  private final SentPackets packets = new SentPackets();
  private OptionActivity activity;

  @After
  public void stop() {
    packets.stop();
  }

  private void open() {
    // Unlike the manual screen test, the looper is not idled here, so the asserted state must be
    // set during setup itself.
    activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
  }

  /** The last packet sent. */
  private byte[] sent() {
    return packets.data.get(packets.data.size() - 1);
  }

  private ToggleStatus status(int id) {
    return ((TriStateToggleButton) activity.findViewById(id)).getToggleStatus();
  }

  /** The power buttons shown selected, as digits: 2 = only 2W. */
  private int selected() {
    // selected() returns digits, so 3 means only the 3W button carries the selected drawable.
    return SentPackets.selected(activity, R.drawable.btn_power_selected, R.id.btn1W, R.id.btn2W, R.id.btn3W);
  }

  @Test
  public void openShowsStoredOption() {
    // No filter is given, so this takes the first Option row, which the tests treat as the only
    // one.
    Option option = DataStore.queryFirst(new Option());
    option.setIndex(3);
    option.setEnabled(false);
    DataStore.save(option);

    open();

    assertEquals(ToggleStatus.off, status(R.id.switchUV));
    assertEquals(ToggleStatus.on, status(R.id.switchDeepRed));
    assertEquals(3, selected());
    // Opening only shows the stored values; no packet is expected.
    assertTrue(packets.data.isEmpty());
  }

  @Test
  public void switchesSaveSendAndReload() {
    open();

    activity.findViewById(R.id.switchUV).performClick();
    assertFalse(DataStore.queryFirst(new Option()).isEnabled());
    // With the default index 2, turning UV off changes the second value byte from 2 to 1.
    assertArrayEquals(SentPackets.packet("0,OutputPower,", 2, 1, 2), sent());

    activity.findViewById(R.id.switchDeepRed).performClick();
    assertFalse(DataStore.queryFirst(new Option()).isVisible());
    assertArrayEquals(SentPackets.packet("0,OutputPower,", 2, 1, 1), sent());
    assertEquals(ToggleStatus.off, status(R.id.switchDeepRed));
  }

  @Test
  public void powerButtonsSaveSendAndShowTheSelection() {
    open();
    // The default row has index 2, so the 2W button starts out selected.
    assertEquals(2, selected());

    activity.findViewById(R.id.btn1W).performClick();

    assertEquals(1, DataStore.queryFirst(new Option()).getIndex());
    assertArrayEquals(SentPackets.packet("0,OutputPower,", 1, 2, 2), sent());
    assertEquals(1, selected());
  }
}
