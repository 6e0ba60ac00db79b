/*
 * Settings screen with three kinds of action: a language picker, links to the law statement and
 * feedback screens, and account deletion. The picked language is saved to preferences and
 * announced with a helpModify event. Account deletion is a round trip: clicking tv_finsh sends a
 * deleteaccount request through APIConnection, and the reply comes back to the Handler. The
 * Handler is registered in onCreate and removed in onDestroy. On that reply it logs out, opens the
 * login screen, closes this one and posts ExitActivityEvent.
 */
package com.belnodor.template.ui.acty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.activity.BaseToolbarActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.belnodor.template.R;
import com.belnodor.template.event.ExitActivityEvent;
import com.belnodor.template.event.helpModify;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActy extends BaseToolbarActivity {
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private TextView tvLanguage;
    private RelativeLayout layoutSetLanguage;
    private TextView tv_finsh;
    private RelativeLayout lawStateLayout;
    private RelativeLayout giveAdviceLayout;
    /**
     * Option labels for the picker. initOptions refills this list each time the picker opens, and
     * the picked index is looked up in it.
     */
    private List<String> options1Items = new ArrayList<>();
    private String language;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler field is set by its initializer when the object is built, so it is already
        // non-null here even though it is declared further down.
        APIConnection.registerHandler(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the handler is no longer registered with
        // APIConnection once the activity is destroyed.
        APIConnection.removeHandler(handler);
    }
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only messages whose what equals 102 are examined. Of those, only a reply naming obj
            // user and act deleteaccount starts the sign-out path, and everything else is ignored.
            if (message.what == 102) {
                JSONObject receive = (JSONObject) message.obj;
                if (receive.s("obj").equals("user")
                        && receive.s("act").equals("deleteaccount")
                ) {
                    // Order here: log out first, then open the login screen, then close this
                    // screen, and last post ExitActivityEvent to its subscribers.
                    APIConnection.logout();
                    startActivity(LoginActy.class);
                    finish();
                    EventBus.getDefault().post(new ExitActivityEvent());
                }
            }
        }
    };
    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.user_setting);
        toolbar.setBackgroundResource(R.color.white);
        tvLanguage = findViewById(R.id.tv_language);
        lawStateLayout = findViewById(R.id.layout_set_language);
        toolbarHelper.getToolbarTitle()
                .setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        lawStateLayout = findViewById(R.id.law_statement_layout);
        giveAdviceLayout = findViewById(R.id.advise_feedback_layout);
        setSomeOnClickListeners(lawStateLayout);
        setSomeOnClickListeners(giveAdviceLayout);
        layoutSetLanguage = findViewById(R.id.layout_set_language);
        layoutSetLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOptions();
            }
        });
        // The saved language is the label text itself, and the fallback equals the first picker
        // option, so with nothing saved the first option is shown.
        language = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "language", "国语");
        tvLanguage.setText(language);
        tv_finsh = (TextView)findViewById(R.id.tv_finsh);
        tv_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries only obj, act and the device id. Its result arrives
                // asynchronously at the handler above, not here.
                JSONObject send = new JSONObject();
                send.xput("obj", "user");
                send.xput("act", "deleteaccount");
                send.xput("device_id", DeviceUtils.getDeviceId(MyApplication.getInstance().getContext()));
                Log.i("LoginActivity", "----------checkAccountState------------" + send.toString() + "-------------------");
                APIConnection.send(send);
            }
        });
    }


    private void initOptions() {
        // Clearing first keeps the list at exactly three entries, however many times the picker is
        // opened.
        options1Items.clear();
        options1Items.add("国语");
        options1Items.add("英文");
        options1Items.add("粤语");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(SettingActy.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvLanguage.setText(options1Items.get(options1));
                // Example: picking the second row gives options1 = 1, so the second label is
                // shown, saved under language and then announced with helpModify.
                SharedPreferencesUtils.setParam(getApplicationContext(), "language", options1Items.get(options1));
                EventBus.getDefault().post( new helpModify());
            }
        }).build();

        pvOptions.setPicker(options1Items);//条件选择器
        pvOptions.show();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.law_statement_layout:
                startActivity(LawStatementlActy.class);
                break;
            case R.id.advise_feedback_layout:
                startActivity(SuggestActy.class);
                break;
            default:
        }
    }
}
