/*
 * Contract for injecting dependencies into an already created ThunderActivity.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.ThunderActivity;

public interface ThunderInjector {
  void inject(ThunderActivity activity);
}
