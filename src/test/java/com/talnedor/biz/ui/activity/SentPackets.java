package com.talnedor.biz.ui.activity;

import android.app.AlertDialog;
import app.model2.DevicePacket;
import com.event.bus.Bus;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import rx.Subscription;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the DevicePacket bytes the screens post on the bus, and picker driving. */
final class SentPackets {
  final List<byte[]> data = new ArrayList<>();
  private final Subscription subscription =
      Bus.INSTANCE.getBus().ofType(DevicePacket.class).subscribe(p -> data.add(p.getData()));

  void stop() {
    subscription.unsubscribe();
  }

  /** The ASCII text followed by the given bytes. */
  static byte[] packet(String text, int... bytes) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes(text.getBytes());
    for (int b : bytes) out.write(b);
    return out.toByteArray();
  }

  /** Sets the wheels of the picker last shown and presses its OK button. */
  static void pick(int... values) {
    c.a.a.k.a_2 picker = c.a.a.k.a_2.getShown();
    for (int i = 0; i < values.length; i++) picker.getWheels().get(i).setValue(values[i]);
    picker.getDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }
}
