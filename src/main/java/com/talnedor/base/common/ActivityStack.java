/*
 * Keeps a single process-wide stack of activities, created lazily the first time
 * Companion.getInstance reads LazyInstance, which runs StackInitializer to build it. Callers
 * register an activity with pushActivity and later close it with finishActivity, which both
 * finishes it and drops it from the stack.
 */
package com.talnedor.base.common;

import android.app.Activity;

import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStack {
    public static final Companion Companion;
    // 懒加载的单例
    private static final Lazy LazyInstance;
    private final Stack<Activity> activities;

    public static final class Companion {
        private Companion() {
        }

        // 编译器生成的构造方法，参数只作标记
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ActivityStack getInstance() {
            return (ActivityStack) getLazyInstance().getValue();
        }
    }

    static final class StackInitializer extends Lambda<ActivityStack> implements Function0<ActivityStack> {
        public static final StackInitializer INSTANCE = new StackInitializer();

        StackInitializer() {
            super(0);
        }

        @Override
        public final ActivityStack invoke() {
            return new ActivityStack(null);
        }
    }

    static {
        Companion = new Companion(null);
        // Kotlin's lazy without a mode uses synchronized initialization, so StackInitializer runs
        // at most once even if several threads call getInstance first.
        LazyInstance = LazyKt.lazy(StackInitializer.INSTANCE);
    }

    private ActivityStack() {
        activities = new Stack<>();
    }

    // 编译器生成的构造方法，参数只作标记
    public ActivityStack(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getLazyInstance() {
        return LazyInstance;
    }

    public final void finishActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // finish runs before removal, so an activity that was never pushed is still finished, and
        // the remove call then simply returns false.
        activity.finish();
        activities.remove(activity);
    }

    public final void pushActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pushing the same activity twice stores it twice, and one finishActivity call removes
        // only the first occurrence.
        activities.add(activity);
    }
}
