package app.inject.activity;

import com.app.biz.ui.seed.HomeFragment;

/**
 * Contract for injecting dependencies into an existing HomeFragment instance.
 */
public interface ServiceInjector {
    void inject(HomeFragment homeFragment);
}
