/*
 * State-saving pager adapter for tabs, backed by a list of MvpFragment and a parallel list of
 * titles. setFragments swaps in a new fragment list after removing the old fragments from the
 * fragment manager. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged
 * discards all pages and recreates them. reLoad notifies an optional listener before that refresh.
 */
package com.belnodor.template.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;

import java.util.List;

/**
 * Tab页的pageradapter
 */

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<MvpFragment> fragments;
    /**
     * Must hold at least as many entries as fragments, since getPageTitle indexes it by the same
     * position.
     */
    private List<String> titles;
    private FragmentManager fm;

    private OnReloadListener mListener;

    /**
     * With this constructor both lists stay null, so setFragments must run before the pager asks
     * for getCount.
     */
    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<MvpFragment> fragments,
                                   List<String> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(List<MvpFragment> fragments) {
        if (this.fragments != null){
            // The old fragments are removed and the transaction is executed at once, so the
            // manager no longer holds them when the pager rebuilds from the new list.
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void reLoad() {
        if (null != mListener) {
            // The listener is called first, and only then are the pages rebuilt.
            mListener.onReload();
        }
        notifyDataSetChanged();
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager drop each page and request it
        // again on any data change.
        return POSITION_NONE;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
