/*
 * Covers the smaller settings screens: factory reset, clock setting, version and lunar display.
 * Each test builds one activity with Robolectric, drives it through clicks or the SentPackets
 * picker helper, and checks the database, the toasts and the packets captured from the bus. The
 * reset test also listens for FactoryResetPacket on a separate subscription and advances the
 * paused main looper to let the screen's delayed finish run. The static text helper is shared with
 * ThunderActivityTest.
 */
package com.talnedor.biz.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import app.core.biz.model.FactoryResetPacket;
import com.database.query.DataStore;
import com.event.bus.Bus;
import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Connect;
import com.talnedor.base.data.local.Lunar;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Param;
import com.talnedor.biz.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
  private final SentPackets sent = new SentPackets();

  @After
  public void stop() {
    sent.stop();
  }

  private static Param param(String name) {
    return DataStore.queryFirst(new Param(), q -> {
      q.equalTo("name", name);
      return kotlin.Unit.INSTANCE;
    });
  }

  @Test
  public void factoryResetRestoresDefaultsTellsTheLightAndEndsAfterTheWait() {
    // Setting both slots to "3" first means the reset must visibly put them back to "1".
    for (String name : new String[] {"thunderadd", "manualpre"}) {
      Param slot = param(name);
      slot.setValue("3");
      DataStore.save(slot);
    }
    DataStore.save(new Connect("wifi", "127.0.0.1", "", "", ""));
    // With Auto and Manual emptied, the counts asserted after the reset (8 and 3) can only come
    // from rows the reset recreates.
    DataStore.deleteAll(new Auto());
    DataStore.deleteAll(new Manual());
    List<Object> resets = new ArrayList<>();
    rx.Subscription done = Bus.INSTANCE.getBus().ofType(FactoryResetPacket.class).subscribe(resets::add);
    // Subscribed before the screen exists, so a reset posted during setup or the click is counted
    // too.
    DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class).setup().get();

    screen.findViewById(R.id.resetButton).performClick();
    Dialog spinner = ShadowDialog.getLatestDialog();
    assertTrue(spinner.isShowing());
    assertEquals("1", param("thunderadd").getValue());
    assertEquals("1", param("manualpre").getValue());
    // Eight Auto rows and three Manual rows are expected to be rebuilt at once, before the wait
    // ends.
    assertEquals(8, DataStore.queryAll(new Auto()).size());
    assertEquals(3, DataStore.queryAll(new Manual()).size());
    assertEquals(2, DataStore.queryAll(new Connect()).size());
    assertEquals(1, sent.data.size());
    assertArrayEquals(SentPackets.packet("0,Reset,1"), sent.data.get(0));

    // Moves the looper clock ahead 12 seconds so the delayed end of the reset runs: the spinner
    // closes, one FactoryResetPacket is posted and a success toast is shown.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
    // Ended here so this subscription does not keep collecting after the test.
    done.unsubscribe();
    assertFalse(spinner.isShowing());
    assertEquals(1, resets.size());
    assertEquals("Reset factory settings successfully!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void setClockSendsThePickedDateAndTime() {
    SetClockActivity screen = Robolectric.buildActivity(SetClockActivity.class).setup().get();

    screen.findViewById(R.id.btnDate).performClick();
    SentPackets.pick(2024, 3, 15);
    screen.findViewById(R.id.btnTime).performClick();
    SentPackets.pick(10, 20, 30);
    screen.findViewById(R.id.btnSet).performClick();

    assertEquals("2024-03-15", ((TextView) screen.findViewById(R.id.btnDate)).getText().toString());
    // The picked 2024-03-15 10:20:30 is expected as the bytes 25, 4, 16, 11, 21, 31, each field
    // one above the picked value and the year as 25.
    assertArrayEquals(SentPackets.packet("0,SetClock,", 25, 4, 16, 11, 21, 31), sent.data.get(0));
    assertEquals("set clock successful", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void versionShowsTheVersionText() {
    VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();
    assertEquals("Ver 1.9.5", ((TextView) screen.findViewById(R.id.txtVersion)).getText().toString());
  }

  @Test
  public void lunarShowsTheStoredSettings() {
    Lunar lunar = DataStore.queryFirst(new Lunar());
    lunar.setMagnitude(0.29);
    // Order -5 and magnitude 0.29 are expected as "Depth: -5M" and "Gain: 29%".
    lunar.setOrder(-5);
    DataStore.save(lunar);

    LunarActivity screen = Robolectric.buildActivity(LunarActivity.class).setup().get();

    assertEquals("Full moon: 2019-01-01", text(screen, R.id.txtFullmoonDate));
    assertEquals("Start: 18:00", text(screen, R.id.txtStartTime));
    assertEquals("End: 06:00", text(screen, R.id.txtEndTime));
    assertEquals("Gain: 29%", text(screen, R.id.txtGain));
    assertEquals("Power: 10%", text(screen, R.id.txtPower));
    assertEquals("Depth: -5M", text(screen, R.id.txtDepth));
  }

  /**
   * Package-visible and static so ThunderActivityTest can import it.
   */
  static String text(android.app.Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }
}
