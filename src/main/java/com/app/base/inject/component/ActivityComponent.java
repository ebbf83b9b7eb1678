package com.app.base.inject.component;

import android.content.Context;

import app.core.base.util.ViewClickHelper;

/**
 * What a screen's injector takes from its activity: the presenters' helper and context.
 */
public interface ActivityComponent {
    ViewClickHelper helper();

    Context context();
}
