/*
 * Shows the user's profile page: it binds the header views and ten setting rows, and registers
 * itself as the click listener of every row. It also shows a stored nickname when one exists. Each
 * row click arrives in itemClick as an int id, and the rows that lead elsewhere open an activity
 * through an explicit Intent with no extras. While the page is set up it also hides the emergency
 * view that HomeActy exposes as a static field.
 */
package com.belnodor.template.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.dev.lib_uiframework.view.CircleImageView;
import com.belnodor.dev.lib_uiframework.view.UserSettingItem;
import com.belnodor.template.R;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.acty.InviteCodeActivity;
import com.belnodor.template.ui.acty.MessageActivity;
import com.belnodor.template.ui.acty.RelatedListActivity;
import com.belnodor.template.ui.acty.SettingActy;
import com.belnodor.template.ui.acty.VersionUpdateActy;
import com.belnodor.template.ui.fragment.presenter.MinePresenter;
import com.belnodor.template.ui.fragment.view.MineView;

public class MineFragment extends MvpFragment<MineView, MinePresenter> implements MineView,
        UserSettingItem.UserSettingItemClickListener {

    /**
     * Kept from createPresenter so the fragment holds the same instance it hands to the MVP base
     * class.
     */
    private MinePresenter minePresenter;
    private LinearLayout topLl;
    private CircleImageView headIv;
    private TextView nameTv;
    private UserSettingItem resourceItem, docItem, userItem, likeItem, remainMoneyItem, inviteCodeItem, msgItem, updateItem, cacheItem, settingItem;


    @Override
    public MinePresenter createPresenter() {
        minePresenter = new MinePresenter();
        return minePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_mine;
    }

    @Override
    protected boolean forceFetchData() {
        return true;
    }

    @Override
    protected void initialize() {
        // Every lookup goes through getView(), so initialize relies on the frag_mine layout
        // already being inflated; a null view here would fail on the first cast call.
        topLl = (LinearLayout) getView().findViewById(R.id.top_ll);
        headIv = (CircleImageView) getView().findViewById(R.id.head_iv);
        nameTv = (TextView) getView().findViewById(R.id.name_tv);
        resourceItem = (UserSettingItem) getView().findViewById(R.id.resource_item);
        docItem = (UserSettingItem) getView().findViewById(R.id.doc_item);
        userItem = (UserSettingItem) getView().findViewById(R.id.user_item);
        likeItem = (UserSettingItem) getView().findViewById(R.id.like_item);
        remainMoneyItem = (UserSettingItem) getView().findViewById(R.id.remain_money_item);
        inviteCodeItem = (UserSettingItem) getView().findViewById(R.id.invite_code_item);
        msgItem = (UserSettingItem) getView().findViewById(R.id.msg_item);
        updateItem = (UserSettingItem) getView().findViewById(R.id.update_item);
        cacheItem = (UserSettingItem) getView().findViewById(R.id.cache_item);
        settingItem = (UserSettingItem) getView().findViewById(R.id.setting_item);
        // One listener serves all ten rows, so itemClick can only tell them apart by the int it
        // receives, compared against these same R.id values.
        resourceItem.setUserSettingItemClickListener(this);
        docItem.setUserSettingItemClickListener(this);
        userItem.setUserSettingItemClickListener(this);
        likeItem.setUserSettingItemClickListener(this);
        remainMoneyItem.setUserSettingItemClickListener(this);
        inviteCodeItem.setUserSettingItemClickListener(this);
        msgItem.setUserSettingItemClickListener(this);
        updateItem.setUserSettingItemClickListener(this);
        cacheItem.setUserSettingItemClickListener(this);
        settingItem.setUserSettingItemClickListener(this);

        // The nickname comes from the "smbb" preferences under "nickname"; TextUtils.isEmpty
        // treats null and "" alike, so on either the layout's own text stays.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "nickname"))) {
            nameTv.setText(MyApplication.getInstance().getFromSharedPreferences("smbb", "nickname"));
        }
        // Reaches the host's view through a static field, so HomeActy must already have assigned
        // emergencyTv before this page initializes.
        HomeActy.emergencyTv.setVisibility(View.GONE);
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void dealClickAction(View v) {

    }

    /**
     * Matches the received id against the row ids; the matching rows open RelatedListActivity,
     * InviteCodeActivity, MessageActivity, VersionUpdateActy or SettingActy from getActivity().
     */
    @Override
    public void itemClick(int id) {
        switch (id) {
            //相关资源
            case R.id.resource_item:
                Intent relatedIntent = new Intent(getActivity(), RelatedListActivity.class);
                startActivity(relatedIntent);
                break;
            //文书处理
            case R.id.doc_item:

                break;
            //我的操作记录
            case R.id.user_item:

                break;
            //我的关注
            case R.id.like_item:

                break;
            //剩余金额
            case R.id.remain_money_item:

                break;
            //邀请码
            case R.id.invite_code_item:
                Intent intent = new Intent(getActivity(), InviteCodeActivity.class);
                startActivity(intent);
                break;
            //消息
            case R.id.msg_item:
                Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                startActivity(msgIntent);
                break;
            //检查
            case R.id.update_item:
                Intent updateIntent = new Intent(getActivity(), VersionUpdateActy.class);
                startActivity(updateIntent);
                break;
            //清空缓存
            case R.id.cache_item:

                break;
            //设置
            case R.id.setting_item:
                Intent settingIntent = new Intent(getActivity(), SettingActy.class);
                startActivity(settingIntent);
                break;


        }
    }
}
