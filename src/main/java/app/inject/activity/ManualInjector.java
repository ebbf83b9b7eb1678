/*
 * Contract for injecting dependencies into an already created ManualActivity.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.ManualActivity;

public interface ManualInjector {
  void inject(ManualActivity activity);
}
