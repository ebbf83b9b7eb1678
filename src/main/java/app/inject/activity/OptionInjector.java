/*
 * Contract for injecting dependencies into an already created OptionActivity.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.OptionActivity;

public interface OptionInjector {
  void inject(OptionActivity activity);
}
