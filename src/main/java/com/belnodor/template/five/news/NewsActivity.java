/*
 * Shows a tabbed news screen with one tab and one TabFragment for each category title, paged by a
 * ViewPager. The adapter reads the same fragment list and title array by position, so tab i, page
 * i and fragment i always match. Views are bound by ButterKnife in onCreate, after super.onCreate
 * has run.
 */
package com.belnodor.template.five.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity {
    TextView tvTitle;
    ImageView imageBack;
    TextView tvRight;
    TabLayout tabLayout;
    ViewPager viewPager;
    //tab标题
    private String[] tabs = new String[]{"头条", "新闻", "国内", "国际", "政治", "财经", "体育", "娱乐", "军事",
            "教育", "科技", "NBA", "股票", "星座", "女性", "健康", "育儿"};
    //每个tab对应的fragment集合
    private List<TabFragment> tabFragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        //添加tab和fragment
        for (int i = 0; i < tabs.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs[i]));
            // All fragments are created up front, one per title, and each gets its title as the
            // label argument it later fetches news for.
            tabFragmentList.add(TabFragment.newInstance(tabs[i]));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // A limit of 18 covers all 17 pages, so a page stays created once loaded and its fragment
        // is not destroyed when swiped away.
        viewPager.setOffscreenPageLimit(18);
        // Passing false builds the tabs from the adapter's titles once and does not rebuild them
        // when the adapter's data set changes.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    public void initData() {
        tvTitle.setText("新闻");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Finishes the activity and returns to the previous screen.
     */
    public void onViewClicked() {
        finish();
    }
}
