/*
 * Supplies the home pager with four fragments built once in the constructor, in this fixed order:
 * RecomendDownLoadFragment, UrgencyTeachFragment, CallHelperFragment, MineFragment. It also keeps
 * a separate reference to the CallHelperFragment page so that startLocation can forward to it.
 * instantiateItem refreshes that reference with whatever fragment the fragment manager actually
 * returns for the slot.
 */
package com.belnodor.template.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belnodor.template.ui.fragment.CallHelperFragment;
import com.belnodor.template.ui.fragment.MineFragment;
import com.belnodor.template.ui.fragment.RecomendDownLoadFragment;
import com.belnodor.template.ui.fragment.UrgencyTeachFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index order is the page order, so getCount reports 4 and getItem(2) is the
     * CallHelperFragment.
     */
    private List<Fragment> fragments;
    private CallHelperFragment callHelperFragment;
    private Context mContext;

    public HomeFragmentPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
        fragments = new ArrayList<>();
        callHelperFragment = new CallHelperFragment();
        fragments.add(new RecomendDownLoadFragment());
        fragments.add(new UrgencyTeachFragment());
        fragments.add(callHelperFragment);
        fragments.add(new MineFragment());
    }

    /**
     * Forwards to the call helper page: the one the pager shows, which after a restore is the
     * restored fragment (instantiateItem), not the one the constructor made.
     */
    public void startLocation() {
        if (callHelperFragment != null) {
            callHelperFragment.startLocation();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can return a fragment the manager already holds instead of calling
        // getItem, so the reference is taken from this result.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof CallHelperFragment) {
            callHelperFragment = (CallHelperFragment) fragment;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
