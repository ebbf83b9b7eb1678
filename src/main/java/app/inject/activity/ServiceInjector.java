package app.inject.activity;

import com.app.biz.ui.seed.SeedFragment;

/**
 * Contract for injecting dependencies into an existing SeedFragment instance.
 */
public interface ServiceInjector {
    void inject(SeedFragment seedFragment);
}
