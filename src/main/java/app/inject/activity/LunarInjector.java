/*
 * Contract for injecting dependencies into an already created LunarActivity.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.LunarActivity;

public interface LunarInjector {
  void inject(LunarActivity activity);
}
