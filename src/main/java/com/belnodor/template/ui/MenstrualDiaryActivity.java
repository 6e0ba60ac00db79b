/*
 * Shows a month calendar in which a run of days is marked, and lets the user log a day's period
 * flag, intimacy flag, mood and weight. Each log is sent as a JSON request through APIConnection.
 * Replies reach mHandler, which is registered in onCreate and removed in onDestroy.
 * menstrualBeanList holds one entry per seeded day, with a state of 0 (start), 2 (middle), 1 (end)
 * or 3 (unmarked), and startPos and endPos hold the list positions of the start and end. onCreate
 * seeds the list, and onCalendarSelect rewrites the states on each tap; both then rebuild the
 * calendar marks from every entry whose state is not 3.
 */
package com.belnodor.template.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.haibin.calendarview.CalendarView;
import com.kyleduo.switchbutton.SwitchButton;
import com.belnodor.template.R;
import com.belnodor.template.bean.MenstrualBean;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.ui.acty.SymptomActivity;
import com.belnodor.template.ui.acty.UploadFeelingActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月经日记
 */
public class MenstrualDiaryActivity extends AppCompatActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnCalendarInterceptListener {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    @BindView(R.id.tv_date_show)
    TextView tvDateShow;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.iv_feeling)
    ImageView ivFeeling;
    @BindView(R.id.iv_feel_happy)
    ImageView ivFeelHappy;
    @BindView(R.id.iv_feel_usally)
    ImageView ivFeelUsally;
    @BindView(R.id.iv_feel_cry)
    ImageView ivFeelCry;
    @BindView(R.id.layout_select_date)
    LinearLayout layoutSelectDate;
    @BindView(R.id.layout_symptom)
    LinearLayout layoutSymptom;
    @BindView(R.id.layout_weight)
    LinearLayout layoutWeight;
    @BindView(R.id.layout_love)
    LinearLayout layoutLove;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    private int mCalendarHeight;
    /**
     * Integer part of the weight picker: the strings "30" to "99", 70 entries in all.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Decimal part of the weight picker, holding one list per entry of options1Items at the same
     * index. Each list holds ".1" to ".9", so no ".0" choice exists.
     */
    private ArrayList<List<String>> options2Items = new ArrayList<>();
    CalendarView mCalendarView;

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void show(Context mContext) {
        mContext.startActivity(new Intent(mContext, MenstrualDiaryActivity.class));
    }

    /**
     * Log tag that mHandler uses for every reply it receives.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Day entries in list order. In the seeded month, position i holds day i + 1, which lets
     * startPos and endPos act as day indexes.
     */
    private List<MenstrualBean> menstrualBeanList = new ArrayList<>();
    /**
     * List position of the state-0 (start) entry. onCalendarSelect moves it when a tap lands
     * before the span.
     */
    private int startPos;
    /**
     * List position of the state-1 (end) entry. onCalendarSelect moves it on most taps.
     */
    private int endPos;
    /**
     * Toggle that sends a jqset request with type "set" or "delete".
     */
    @BindView(R.id.sb_default)
    SwitchButton sbM;
    /**
     * Toggle that sends an aiaiset request with type "set" or "delete".
     */
    @BindView(R.id.sb_love)
    SwitchButton sbLove;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHandler is a field initialised at construction, so it is already non-null here.
        // Registering it first lets replies reach this screen, and onDestroy removes it again.
        APIConnection.registerHandler(mHandler);
        // setStatusBarColor exists only from API 21. The flags let the layout draw behind the
        // status bar, and colour 0 makes that bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0); // 设置状态栏颜色
        }
        // The layout must be set before ButterKnife.bind, and binding must finish before sbM and
        // sbLove are used below.
        setContentView(R.layout.activity_menstrual_diary);
        ButterKnife.bind(this);
        sbM.setTintColor(0xF85747);
        // The request is sent from inside the listener, so it carries CalendarView's current date
        // and not the day selected on screen.
        sbM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jqset("set");
                } else {
                    jqset("delete");
                }
            }
        });
        sbLove.setTintColor(0xF85747);
        sbLove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    aiaiset("set");
                } else {
                    aiaiset("delete");
                }
            }
        });
        // This is the same view as the ButterKnife-bound calendarView, and both fields are used
        // below. The select and month listeners are attached here.
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Fills the two-level weight picker. Index k of options1Items holds the value 30 + k, so k
        // = 35 gives "65".
        for (int i = 30; i < 100; i++) {
            options1Items.add(i + "");
            List<String> decimals = new ArrayList<String>();
            for (int j = 1; j < 10; j++) {
                decimals.add("." + j + "");
            }
            options2Items.add(decimals);
        }
        // java.util.Calendar months are zero-based, hence the +1 for the header.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        tvDateShow.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        // This month is compared with calendar.getMonth() in onCalendarSelect, so both must use
        // the same numbering.
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        // Seeds one entry for each day 1 to 30 of CalendarView's current month, whatever the
        // month's real length. Day 3 gets state 0, days 4 to 14 get state 2, day 15 gets state 1
        // and the rest get state 3. startPos and endPos hold their list positions, 2 and 14.
        for (int i = 1; i < 31; i++) {
            MenstrualBean menstrualBean = new MenstrualBean();
            menstrualBean.setMonth(month);
            menstrualBean.setYeay(year);
            menstrualBean.setDay(i);
            if (i == 3) {
                menstrualBean.setColor(0xFF40DB25);
                menstrualBean.setText("假");
                menstrualBean.setState(0);
                menstrualBean.setDisStartLength(0);
                menstrualBean.setDisEndLength(11);
                startPos = i - 1;
            } else if (i <= 14 && i >= 3) {
                menstrualBean.setColor(0xFF40DB25);
                menstrualBean.setText("假");
                menstrualBean.setDisEndLength(11 - i);
                menstrualBean.setDisStartLength(i - 3);
                menstrualBean.setState(2);
            } else if (i == 15) {
                menstrualBean.setColor(0xFF40DB25);
                menstrualBean.setText("假");
                menstrualBean.setDisEndLength(0);
                menstrualBean.setDisStartLength(11);
                menstrualBean.setState(1);
                endPos = i - 1;
            } else {
                menstrualBean.setColor(0xFF40DB25);
                menstrualBean.setText("假");
                menstrualBean.setState(3);
            }
            menstrualBeanList.add(menstrualBean);
        }
        // Marks are keyed by the toString of their scheme Calendar. State-3 entries are skipped,
        // so they show no mark.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (int i = 0; i < menstrualBeanList.size(); i++) {
            MenstrualBean menstrualBean = menstrualBeanList.get(i);
            if (menstrualBean.getState() == 3)
                continue;
            // getSchemeCalendar is called twice with the same arguments: the first object serves
            // only as the key text and the second as the value.
            map.put(getSchemeCalendar(menstrualBean.getYeay(), menstrualBean.getMonth(), menstrualBean.getDay(), menstrualBean.getColor(), menstrualBean.getText()).toString(),
                getSchemeCalendar(menstrualBean.getYeay(), menstrualBean.getMonth(), menstrualBean.getDay(), menstrualBean.getColor(), menstrualBean.getText()));
        }
        // Passes the map of marks to the calendar view.
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds a library Calendar for one date, carrying the given colour and text as its scheme. It
     * also adds an empty Scheme and a second scheme with a fixed colour and the text "假".
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        return calendar;
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp
     * @return px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Returning false marks no date as intercepted.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Shows the date's text followed by whether the intercepted date was blocked from clicks
        // or set as invalid.
        Toast.makeText(this, calendar.toString() + (isClick ? "拦截不可点击" : "拦截设定为无效日期"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
        // The flag chooses between the below-minimum and above-maximum messages.
        Toast.makeText(this, calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
        Log.e("onCalendarRangeSelect", calendar.getDay() + "");
        ToastUtil.showShortToast(getApplicationContext(), calendar.getDay() + "日");
    }

    /**
     * ButterKnife routes clicks on the listed views here. layout_love is not in the list, so its
     * clicks do not reach this method.
     */
    @OnClick({R.id.iv_feeling, R.id.iv_feel_happy, R.id.iv_feel_usally, R.id.iv_feel_cry, R.id.layout_select_date, R.id.layout_symptom, R.id.layout_weight})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_feeling:
                intent = new Intent(getApplicationContext(), UploadFeelingActivity.class);
                break;
            case R.id.iv_feel_happy:
                // Mood codes follow the happyset doc: 1, 2 or 3 for the three icons.
                happyset("1");
                break;
            case R.id.iv_feel_usally:
                happyset("2");
                break;
            case R.id.iv_feel_cry:
                happyset("3");
                break;
            case R.id.layout_select_date:
                //时间选择器
                Calendar now = Calendar.getInstance();
                // The set on this line is replaced by the set two lines below. startDate ends up
                // as today's day and month one year back.
                Calendar startDate = Calendar.getInstance();
                startDate.set(calendarView.getCurYear() - 1, 1, 1);
                Calendar endDate = Calendar.getInstance();
                startDate.set(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                // endDate is today's month and day in the year after CalendarView's current year.
                endDate.set(calendarView.getCurYear() + 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                TimePickerView pvTime = new TimePickerBuilder(MenstrualDiaryActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        tvDateShow.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                        calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
                    }
                })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择日期")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                    .setCancelColor(Color.BLUE)//取消按钮文字颜色
                    .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                    .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                    .setDate(now)// 默认选择当前时间
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
                pvTime.show();
                break;
            case R.id.layout_symptom:
                intent = new Intent(getApplicationContext(), SymptomActivity.class);
                break;
            case R.id.layout_weight:
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(MenstrualDiaryActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        sendWeight(options1Items.get(options1) + options2Items.get(options1).get(option2));
                    }
                }).build();

                pvOptions.setPicker(options1Items, options2Items);//二级选择器
                pvOptions.show();
                break;
            default:
                break;
        }
        // Only the feeling and symptom items set an intent; the other cases act in place. The date
        // passed is today's (getCurDay), and so is the week (0 for Sunday).
        if (intent != null) {
            intent.putExtra("year", mCalendarView.getCurYear());
            intent.putExtra("month", mCalendarView.getCurMonth());
            intent.putExtra("day", mCalendarView.getCurDay());
            intent.putExtra("week", Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends a weightset request carrying the weight string as "value", along with CalendarView's
     * current year, month and day. The reply arrives in mHandler.
     */
    private void sendWeight(String weight) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "weightset");
        jsonObject.xput("value", weight);
        jsonObject.xput("year", calendarView.getCurYear());
        jsonObject.xput("month", calendarView.getCurMonth());
        jsonObject.xput("day", calendarView.getCurDay());
        APIConnection.send(jsonObject);
    }

    /**
     * 记录月经
     *
     * @param type set 或 delete
     */
    private void jqset(String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "jqset");
        jsonObject.xput("type", type);
        jsonObject.xput("year", calendarView.getCurYear());
        jsonObject.xput("month", calendarView.getCurMonth());
        jsonObject.xput("day", calendarView.getCurDay());
        APIConnection.send(jsonObject);
    }

    /**
     * 记录爱爱记录
     *
     * @param type set 或 delete
     */
    private void aiaiset(String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "aiaiset");
        jsonObject.xput("type", type);
        jsonObject.xput("year", calendarView.getCurYear());
        jsonObject.xput("month", calendarView.getCurMonth());
        jsonObject.xput("day", calendarView.getCurDay());
        APIConnection.send(jsonObject);
    }


    /**
     * 记录心情
     *
     * @param type 心情值 1、2、3
     */
    private void happyset(String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "happyset");
        jsonObject.xput("value", type);
        jsonObject.xput("year", calendarView.getCurYear());
        jsonObject.xput("month", calendarView.getCurMonth());
        jsonObject.xput("day", calendarView.getCurDay());
        APIConnection.send(jsonObject);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * toasts run on that thread. Any non-null msg.obj is cast to JSONObject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }
            JSONObject jsonObject = (JSONObject) msg.obj;
            Log.e(TAG, jsonObject.toString());
            // A reply shows its "info" text only when obj is "user", act is one of the four
            // actions sent here and "ustr" is empty. Every other reply is only logged.
            if (jsonObject.s("obj").equals("user") && jsonObject.s("act").equals("weightset")
                && TextUtils.isEmpty(jsonObject.s("ustr"))) {
                ToastUtil.showShortToast(getApplicationContext(), jsonObject.s("info"));
            } else if (jsonObject.s("obj").equals("user") && jsonObject.s("act").equals("happyset")
                && TextUtils.isEmpty(jsonObject.s("ustr"))) {
                ToastUtil.showShortToast(getApplicationContext(), jsonObject.s("info"));
            } else if (jsonObject.s("obj").equals("user") && jsonObject.s("act").equals("aiaiset")
                && TextUtils.isEmpty(jsonObject.s("ustr"))) {
                ToastUtil.showShortToast(getApplicationContext(), jsonObject.s("info"));
            } else if (jsonObject.s("obj").equals("user") && jsonObject.s("act").equals("jqset")
                && TextUtils.isEmpty(jsonObject.s("ustr"))) {
                ToastUtil.showShortToast(getApplicationContext(), jsonObject.s("info"));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the destroyed screen no longer receives replies.
        APIConnection.removeHandler(mHandler);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The month is shown as given, without the +1 that java.util.Calendar months need.
        tvDateShow.setText(year + "年" + month + "月");
    }

    /**
     * A tapped day is matched by year, month and day. A day with no entry, such as 31 or a day of
     * another month, and a day the calendar selects itself (isClick false, as after a swipe) leave
     * the marks unchanged and only show the toast.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The day is compared as text, which matches an integer comparison. If several entries
        // match, the loop keeps the last one.
        String day = calendar.getDay() + "";
        int position = -1;
        MenstrualBean menstrualBean = null;
        for (int i = 0; i < menstrualBeanList.size(); i++) {
            MenstrualBean bean = menstrualBeanList.get(i);
            if (day.equals(bean.getDay() + "") && calendar.getMonth() == bean.getMonth()
                && calendar.getYear() == bean.getYeay()) {
                position = i;
                menstrualBean = bean;
            }
        }
        if (position != -1 && isClick) {
            // Handles a tap on an unmarked day. A tap before the span makes it the new start, and
            // a tap after the span extends the span to it. An unmarked day inside the span skips
            // both branches and becomes the end below.
            if (menstrualBean.getState() == 3) {
                if (position < startPos) {
                    menstrualBean.setText("假");
                    menstrualBean.setState(0);
                    // Only the entries strictly between the tapped day and the old startPos become
                    // middles. With startPos at 2, a tap on day 1 (position 0) sets position 1 to
                    // state 2 and moves startPos to 0.
                    for (int i = position + 1; i < startPos; i++) {
                        menstrualBeanList.get(i).setText("假");
                        menstrualBeanList.get(i).setState(2);
                    }
                    startPos = position;
                } else if (position > endPos) {
                    menstrualBeanList.get(endPos).setText("假");
                    menstrualBeanList.get(endPos).setState(2);
                    // With endPos at 14, a tap on day 20 (position 19) sets positions 14 to 19 to
                    // state 2. The tapped entry then becomes state 1 and endPos becomes 19.
                    for (int i = endPos; i <= position; i++) {
                        menstrualBeanList.get(i).setText("假");
                        menstrualBeanList.get(i).setState(2);
                    }
                    endPos = position;
                    menstrualBean.setText("假");
                    menstrualBean.setState(1);
                }
            } else {
                // Handles a tap on a marked day. Entries from startPos to the tap become middles,
                // and entries from the tap to endPos are cleared to state 3. With startPos 2 and
                // endPos 14, a tap on day 10 (position 9) leaves positions 2 to 8 as state 2 and
                // positions 10 to 14 as state 3. The step below then makes position 9 the end.
                for (int i = startPos; i <= position; i++) {
                    menstrualBeanList.get(i).setText("假");
                    menstrualBeanList.get(i).setState(2);
                }
                for (int i = position; i <= endPos; i++) {
                    menstrualBeanList.get(i).setText("");
                    menstrualBeanList.get(i).setState(3);
                }
            }
            // Unless a tap before the span made it the new start (state 0), the tapped entry ends up
            // as the end of the span (state 1), and endPos moves to its list position.
            if (menstrualBean.getState() != 0) {
                endPos = position;
                menstrualBeanList.get(endPos).setState(1);
            }
            // Rebuilds every mark in the same way as onCreate, so states changed above show up on
            // the calendar.
            Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
            for (int i = 0; i < menstrualBeanList.size(); i++) {
                MenstrualBean bean = menstrualBeanList.get(i);
                if (bean.getState() == 3)
                    continue;
                map.put(getSchemeCalendar(bean.getYeay(), bean.getMonth(), bean.getDay(), bean.getColor(), bean.getText()).toString(),
                    getSchemeCalendar(bean.getYeay(), bean.getMonth(), bean.getDay(), bean.getColor(), bean.getText()));

            }
            mCalendarView.setSchemeDate(map);
        }
        // The year, month and day are joined with no separators.
        ToastUtil.showShortToast(getApplicationContext(), "xxx" + calendar.getYear() + calendar.getMonth() + calendar.getDay());
    }

    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }
}
