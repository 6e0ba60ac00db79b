/*
 * View contract for presenters; MvpFragment returns its activity as context.
 */
package com.belnodor.dev.lib_uiframework.base.mvp.view;

import android.content.Context;

public interface MvpView {
    /**
     * Current view context.
     */
    Context context();
}
