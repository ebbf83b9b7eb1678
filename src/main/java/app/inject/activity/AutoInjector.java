/*
 * Declares the two injection entry points, one for AutoSettingActivity and one for AutoActivity.
 */
package app.inject.activity;

import com.talnedor.biz.ui.activity.AutoActivity;
import com.talnedor.biz.ui.activity.AutoSettingActivity;

public interface AutoInjector {
    void injectAutoSettingActivity(AutoSettingActivity autoSettingActivity);

    void injectAutoActivity(AutoActivity autoActivity);
}
