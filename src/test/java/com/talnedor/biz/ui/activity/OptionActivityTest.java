package com.talnedor.biz.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.model2.DevicePacket;
import com.database.query.DataStore;
import com.event.bus.Bus;
import com.talnedor.base.data.local.Option;
import com.talnedor.biz.R;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {
  private final List<DevicePacket> packets = new ArrayList<>();
  private Subscription subscription;
  private OptionActivity activity;

  @Before
  public void listen() {
    subscription = Bus.INSTANCE.getBus().ofType(DevicePacket.class).subscribe(packets::add);
  }

  @After
  public void stop() {
    subscription.unsubscribe();
  }

  private void open() {
    activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
  }

  /** The last packet's bytes after "0,OutputPower,": index, UV, deep red. */
  private byte[] sent() {
    byte[] data = packets.get(packets.size() - 1).getData();
    assertEquals("0,OutputPower,", new String(data, 0, 14, StandardCharsets.ISO_8859_1));
    return Arrays.copyOfRange(data, 14, data.length);
  }

  private ToggleStatus status(int id) {
    return ((TriStateToggleButton) activity.findViewById(id)).getToggleStatus();
  }

  /** The power buttons shown selected, as digits: 2 = only 2W. */
  private int selected() {
    int[] ids = {R.id.btn1W, R.id.btn2W, R.id.btn3W};
    int selected = 0;
    for (int i = 0; i < 3; i++) {
      if (shadowOf(activity.findViewById(ids[i]).getBackground()).getCreatedFromResId() == R.drawable.btn_power_selected) {
        selected = selected * 10 + i + 1;
      }
    }
    return selected;
  }

  @Test
  public void openShowsStoredOption() {
    Option option = DataStore.queryFirst(new Option());
    option.setIndex(3);
    option.setEnabled(false);
    DataStore.save(option);

    open();

    assertEquals(ToggleStatus.off, status(R.id.switchUV));
    assertEquals(ToggleStatus.on, status(R.id.switchDeepRed));
    assertEquals(3, selected());
    assertTrue(packets.isEmpty());
  }

  @Test
  public void switchesSaveSendAndReload() {
    open();

    activity.findViewById(R.id.switchUV).performClick();
    assertFalse(DataStore.queryFirst(new Option()).isEnabled());
    assertArrayEquals(new byte[] {2, 1, 2}, sent());

    activity.findViewById(R.id.switchDeepRed).performClick();
    assertFalse(DataStore.queryFirst(new Option()).isVisible());
    assertArrayEquals(new byte[] {2, 1, 1}, sent());
    assertEquals(ToggleStatus.off, status(R.id.switchDeepRed));
  }

  @Test
  public void powerButtonsSaveSendAndShowTheSelection() {
    open();
    assertEquals(2, selected());

    activity.findViewById(R.id.btn1W).performClick();

    assertEquals(1, DataStore.queryFirst(new Option()).getIndex());
    assertArrayEquals(new byte[] {1, 2, 2}, sent());
    assertEquals(1, selected());
  }
}
