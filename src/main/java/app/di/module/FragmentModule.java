package app.di.module;

import androidx.lifecycle.LifecycleOwner;

/**
 * Built from the screen that owns the component: an activity or a fragment.
 */
public final class FragmentModule {
    public FragmentModule(LifecycleOwner owner) {
    }
}
