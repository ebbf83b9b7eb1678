package com.app.base.presenter;

import android.content.Context;

import app.core.base.mvp.BasePresenter;
import app.core.base.util.ViewClickHelper;

/**
 * Sets the members of BasePresenter, as the per-screen injectors call it.
 */
public final class BasePresenterInjector {

    public static <V> void injectHelper(BasePresenter<V> instance, ViewClickHelper helper) {
        instance.helper = helper;
    }

    public static <V> void injectContext(BasePresenter<V> instance, Context context) {
        instance.context = context;
    }
}
