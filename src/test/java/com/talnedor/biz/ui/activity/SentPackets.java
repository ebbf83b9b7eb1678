package com.talnedor.biz.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import app.model2.DevicePacket;
import com.event.bus.Bus;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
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

  /** The buttons shown with the selected background, as digits of their places: 2 = only the second. */
  static int selected(android.app.Activity activity, int selectedDrawable, int... ids) {
    int selected = 0;
    for (int i = 0; i < ids.length; i++) {
      if (shadowOf(activity.findViewById(ids[i]).getBackground()).getCreatedFromResId() == selectedDrawable) {
        selected = selected * 10 + i + 1;
      }
    }
    return selected;
  }

  /** The wheels of the picker last shown. */
  static List<NumberPicker> wheels() {
    List<NumberPicker> wheels = new ArrayList<>();
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
    return wheels;
  }

  private static void collect(View view, List<NumberPicker> wheels) {
    if (view instanceof NumberPicker) {
      wheels.add((NumberPicker) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
    }
  }

  /** Sets the wheels of the picker last shown and presses its OK button. */
  static void pick(int... values) {
    List<NumberPicker> wheels = wheels();
    for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }
}
