package com.belnodor.dev.lib_uiframework.view.banner.listener;

public interface OnBannerListener {
    /** position: the index of the clicked page. */
    void OnBannerClick(int position);
}
