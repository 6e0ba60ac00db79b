/*
 * Shows a calendar screen where the user records the start day of a cycle and rates per-day
 * values, and paints projected 28-day cycles onto the calendar. Picking a day on the calendar
 * stores it in nian/yue/tian and asks the presenter for that day's saved values. The switch sends
 * the picked day as the recorded start to the presenter. After a successful save, the recorded
 * start is queried again, and the reply rebuilds the marks. predict and markCycle share the
 * startYear/startMonth/startDay cursor and fill map, which is handed to the calendar in one
 * setSchemeDate call. The three popups edit a label and then send all three labels together for
 * the picked day.
 */
package com.belnodor.template.five.menstruation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnelia.sdk.JSONObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.google.gson.Gson;
import com.belnodor.template.R;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.YjPresenter;
import com.belnodor.template.ui.acty.view.YjView;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the view for YjPresenter and the listener for calendar selection and year changes,
 * so every presenter reply and calendar event arrives through the callbacks below.
 */
public class MenstruationActivity extends MvpActivity<YjView, YjPresenter> implements YjView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {


    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.rl_tool)
    RelativeLayout mRelativeTool;
    /**
     * Calendar widget that receives the marks built in map, reports selections to onCalendarSelect
     * and reports year paging to onYearChange.
     */
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_current_day)
    TextView mTextCurrentDay;
    /**
     * Container whose expanded state decides what a tap on the month/day header does in initView.
     */
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.linAa)
    LinearLayout linAa;
    @BindView(R.id.linLl)
    LinearLayout linLl;
    @BindView(R.id.linTj)
    LinearLayout linTj;
    /**
     * Toggle for whether the selected day is the recorded start; besides the user,
     * onCalendarSelect sets it programmatically, but only while dayima is "来".
     */
    @BindView(R.id.sw)
    Switch sw;
    /**
     * tvAa, tvLl and tvTj hold the three per-day values; they are filled from
     * requestDATAGETSuccess or the failure defaults, edited by the popups, and always sent
     * together in requestDARASET.
     */
    @BindView(R.id.tvAa)
    TextView tvAa;
    @BindView(R.id.tvLl)
    TextView tvLl;
    @BindView(R.id.tvTj)
    TextView tvTj;

    /**
     * The only presenter reference used by the handlers; it is assigned in createPrenter, so any
     * handler that runs before that would hit a null reference.
     */
    private YjPresenter yjPresenter;

    private Context mContext;

    /**
     * Moving cursor for the day currently being marked; predict advances it 28 days per cycle and
     * markCycle reads it, so it no longer holds the recorded start after predict returns.
     */
    int startYear = 0;
    int startMonth = 0;
    int startDay = 0;

    /**
     * Day the user last picked on the calendar. It is set to today in initializeViewsAndData and
     * replaced in onCalendarSelect, and it is the date sent with every presenter request.
     */
    int nian = 0;
    int yue = 0;
    int tian = 0;

    /**
     * Recorded start date as last set by the switch or the server reply; onCalendarSelect compares
     * the picked day with it to decide the switch state.
     */
    int lastYear = 0;
    int lastMonth = 0;
    int lastDay = 0;

    /**
     * Status string from the last query reply; only the value "来" means a start date is recorded,
     * and the empty initial value leaves the switch untouched in onCalendarSelect.
     */
    private String dayima = "";

    /**
     * Marks to paint, keyed by the string form of a Calendar for each marked date, so a later put
     * for the same date replaces the earlier one. The map is cleared only in requestCXYJSuccess,
     * not in predict.
     */
    Map<String, Calendar> map = new HashMap<>();

    /**
     * Year the header shows when the year picker opens; it follows the selected day.
     */
    private int mYear;

    /**
     * Wires the header and the "today" button, registers this activity for calendar callbacks, and
     * fills the header with today's month, day and year. Each view is looked up with findViewById,
     * which assigns the same fields the bindings cover.
     */
    public void initView() {
        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mRelativeTool = findViewById(R.id.rl_tool);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay = findViewById(R.id.tv_current_day);

        // Two-step header tap: a collapsed calendar is expanded first, and only a tap on an
        // already expanded calendar opens the year picker.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                // Opening the year picker hides the year and lunar labels and shows the bare year
                // in the month/day text; onCalendarSelect shows those labels again.
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });

        // Scrolling back to today makes the calendar select today, which runs onCalendarSelect and
        // updates the header and the per-day values.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // The lookup of mCalendarLayout comes after the header listener is created, which works
        // because that listener only reads the field when the header is tapped.
        mCalendarLayout = findViewById(R.id.calendarLayout);
        // From here the calendar reports selections, so onCalendarSelect can call into the
        // presenter from then on.
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        // Seeds mYear so the year picker opens on the current year before any day is picked.
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));


    }

    /**
     * Sets the title and the switch handler. The handler reads tvTitle and sw from the bindings
     * and uses yjPresenter and nian/yue/tian, which must already be set when the switch is
     * tapped.
     */
    public void initData() {
        tvTitle.setText("月经预测");
        // Uses a click listener rather than a checked-change listener, so the programmatic
        // setChecked calls in onCalendarSelect send no request.
        sw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = sw.isChecked();
                if (checked) {
                    // Turning the switch on saves the picked day with "来" and draws the projection
                    // at once, without waiting for the reply; requestSETYJSuccess then queries
                    // again and rebuilds the marks from the server.
                    yjPresenter.requestSETYJ(nian + "", yue + "", tian + "", "来");
                    // predict moves the cursor, so it starts from a copy of the picked day, while
                    // last* keeps the unmoved start for later comparisons.
                    startYear = nian;
                    startMonth = yue;
                    startDay = tian;

                    lastYear = nian;
                    lastMonth = yue;
                    lastDay = tian;

                    // The marks from any earlier start stay in map here, because only
                    // requestCXYJSuccess clears it.
                    predict();

                } else {
                    // Turning the switch off sends "否" for the picked day; the marks stay on
                    // screen until the follow-up query reply reports a status other than "来" and
                    // clears them.
                    yjPresenter.requestSETYJ(nian + "", yue + "", tian + "", "否");
                }
                Log.d("aaaaaaaa", checked + "");
            }
        });
    }

    /**
     * Marks thirteen consecutive 28-day windows from the cursor: one for the start itself, then
     * twelve more after advancing, 364 days in all. The calendar is updated once at the end. For a
     * valid start day, a single month rollover per step is enough. The remainder startDay + 28 -
     * monthLength is at most 28, so it always fits in the next month.
     */
    private void predict() {
        // Marks the first window before any advance, so the recorded start day itself gets the
        // first band of marks.
        markCycle();

        // Mark the following 12 cycles of 28 days each
        for (int i = 0; i < 12; i++) {
            // Chooses the length of the cursor's month: 31 for the listed months, 30 for the next
            // group, and the default branch for every other value, which for a valid month is only
            // February.
            switch (startMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:

                    // Example: startMonth 1 and startDay 20 give 48, which is over 31, so the
                    // cursor moves to month 2, day 17.
                    if (startDay + 28 > 31) {

                        //超出部分    加到下月
                        startMonth += 1;

                        // Rolls December into January of the next year before the day is reduced,
                        // so the cursor never holds month 13.
                        if (startMonth > 12) {
                            startYear += 1;
                            startMonth = 1;
                        }

                        // When the sum equals the month length exactly (day 3 in a 31-day month),
                        // the else branch keeps it in the same month, on day 31.
                        startDay = startDay + 28 - 31;

                        markCycle();

                    } else {

                        startDay = startDay + 28;

                        markCycle();
                    }

                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    // Same step for 30-day months: startMonth 4 and startDay 10 give 38, so the
                    // cursor moves to month 5, day 8.
                    if (startDay + 28 > 30) {

                        //超出部分    加到下月
                        startMonth += 1;

                        if (startMonth > 12) {
                            startYear += 1;
                            startMonth = 1;
                        }
                        startDay = startDay + 28 - 30;
                        markCycle();
                    } else {
                        startDay = startDay + 28;
                        markCycle();
                    }
                    break;

                // February length comes from the year alone: a year divisible by 4 gives 29 days,
                // any other gives 28.
                default:

                    // Example in a year divisible by 4: startDay 5 gives 33, which is over 29, so
                    // the cursor moves to March, day 4.
                    if (startYear % 4 == 0) {
                        if (startDay + 28 > 29) {
                            //超出部分    加到下月
                            startMonth += 1;

                            if (startMonth > 12) {
                                startYear += 1;
                                startMonth = 1;
                            }

                            startDay = startDay + 28 - 29;

                            markCycle();

                        } else {
                            startDay = startDay + 28;
                            markCycle();
                        }

                    } else {
                        // With 28 days the sum can equal 28 only for day 0, so any valid February
                        // start moves into March here.
                        if (startDay + 28 > 28) {
                            //超出部分    加到下月
                            startMonth += 1;

                            if (startMonth > 12) {
                                startYear += 1;
                                startMonth = 1;
                            }

                            // The remainder is just startDay: February day 10 becomes March day
                            // 10.
                            startDay = startDay + 28 - 28;

                            markCycle();

                        } else {
                            startDay = startDay + 28;
                            markCycle();
                        }

                    }


                    break;
            }
        }

        // Hands the complete map to the calendar once, after all thirteen windows are in it,
        // rather than once per window.
        mCalendarView.setSchemeDate(map);

    }


    /**
     * Puts 28 marks into map, one for each day of the window starting at the cursor, and does not
     * move the cursor. The offset j picks the color: offsets 0–4 get one color, 9–18 another, and
     * 5–8 together with 19–27 a third. A day past the end of the cursor's month is carried into
     * the next month, using the same month lengths as predict.
     */
    private void markCycle() {

        // The window is exactly 28 days, the same as the step in predict, so consecutive windows
        // touch without overlapping and each date is marked once.
        for (int j = 0; j < 28; j++) {
            // Same month-length choice as in predict; each branch repeats the same three color
            // bands with a different overflow limit.
            switch (startMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    // Example: startMonth 3, startDay 20 and j 15 give 35, which is over 31, so
                    // the mark lands on month 4, day 4, with the color for offsets 9–18.
                    if (startDay + j > 31) {
                        //超出部分    加到下月
                        int month = startMonth + 1;
                        // A window that starts in December spills into January, so the key is
                        // built for month 1 of the next year.
                        if (month > 12) {
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 31, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 31, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 31, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x80DC143C, ""));
                                    break;
                            }
                        } else {
                            // Overflow from any month other than December stays in the same year
                            // and uses startMonth + 1 with the day reduced by 31.
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 31, 0x80DC143C, ""));
                                    break;
                            }
                        }
                    } else {
                        // Days that fit in the cursor's month are marked on startDay + j directly;
                        // for example, day 3 with j 27 marks day 30.
                        switch (j) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, ""));
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, ""));
                                break;
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, ""));
                                break;

                        }
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    // 30-day months overflow past day 30: startMonth 4, startDay 25 and j 10 give
                    // 35, so the mark goes on month 5, day 5.
                    if (startDay + j > 30) {
                        //超出部分    加到下月
                        int month = startMonth + 1;
                        if (month > 12) {
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 30, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 30, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 30, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x80DC143C, ""));
                                    break;
                            }
                        } else {
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 30, 0x80DC143C, ""));
                                    break;
                            }
                        }
                    } else {
                        switch (j) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, ""));
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, ""));
                                break;
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                                map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, ""));
                                break;
                        }
                    }

                    break;

                // Every month value not listed above is treated as February here.
                default:

                    // The leap test is only divisibility by 4, the same rule predict uses, so both
                    // always agree on February's length.
                    if (startYear % 4 == 0) {
                        if (startDay + j > 29) {
                            //超出部分    加到下月
                            int month = startMonth + 1;
                            if (month > 12) {
                                switch (j) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 29, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0xB3FFC125, ""));
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25:
                                    case 26:
                                    case 27:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 29, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x807FFFD4, ""));
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 29, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x80DC143C, ""));
                                        break;
                                }
                            } else {
                                switch (j) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0xB3FFC125, ""));
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25:
                                    case 26:
                                    case 27:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x807FFFD4, ""));
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 29, 0x80DC143C, ""));
                                        break;
                                }
                            }
                        } else {
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, ""));
                                    break;
                            }
                        }
                    } else {
                        // In a 28-day February every offset that passes day 28 lands in March:
                        // startDay 20 with j 10 marks March 2.
                        if (startDay + j > 28) {
                            //超出部分    加到下月
                            int month = startMonth + 1;
                            if (month > 12) {
                                switch (j) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 28, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0xB3FFC125, ""));
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25:
                                    case 26:
                                    case 27:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 28, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x807FFFD4, ""));
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                        map.put(getSchemeCalendar(startYear + 1, 1, startDay + j - 28, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x80DC143C, ""));
                                        break;
                                }
                            } else {
                                switch (j) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0xB3FFC125, ""));
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25:
                                    case 26:
                                    case 27:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x807FFFD4, ""));
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 18:
                                        map.put(getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth + 1, startDay + j - 28, 0x80DC143C, ""));
                                        break;
                                }
                            }
                        } else {
                            switch (j) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0xB3FFC125, ""));
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x807FFFD4, ""));
                                    break;
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    map.put(getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, "").toString(), getSchemeCalendar(startYear, startMonth, startDay + j, 0x80DC143C, ""));
                                    break;
                            }
                        }

                    }

                    break;

            }
        }


    }


    /**
     * Builds a calendar entry for one date with the given mark color and label. Every call in this
     * class passes an empty label, so the marks differ only by date and color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Left empty: selecting a day outside the calendar's range changes nothing on this screen.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Runs on each selection, both from a tap and when the calendar selects a day itself, for
     * example through scrollToCurrent. It shows the date in the header, stores it as the picked
     * day, updates the switch and asks for that day's values.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());

        // Keeps the year picker in step with the selected day, so opening it later starts on this
        // year.
        mYear = calendar.getYear();

        // These fields become the date for every later presenter call: the switch, the popups and
        // the next onResume.
        nian = calendar.getYear();
        yue = calendar.getMonth();
        tian = calendar.getDay();

        Log.d("aaaaaaa", "  " + nian + "    " + yue + "    " + tian);
        Log.d("aaaaaaa", "  " + lastYear + "    " + lastMonth + "    " + lastDay);


        // The switch is only synchronized after a reply has set dayima to "来". It shows on exactly
        // for the recorded start day and off for any other day. Before such a reply the switch
        // keeps whatever state it had.
        if (dayima.equals("来")) {
            if (nian == lastYear && yue == lastMonth && tian == lastDay) {
                sw.setChecked(true);
            } else {
                sw.setChecked(false);
            }
        }

        // Each selection sends a new request. The labels change only when the reply arrives, and
        // the failure callback falls back to the defaults.
        yjPresenter.requestDATAGET(nian + "", yue + "", tian + "");

    }

    /**
     * While the user pages through years in the picker, the header text shows that year.
     */
    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Called by the MVP base class to get the presenter. The same instance is kept in
     * yjPresenter so the handlers can make requests, and mContext is set as a side effect.
     */
    @Override
    public YjPresenter createPrenter() {
        mContext = this;
        yjPresenter = new YjPresenter();
        return yjPresenter;
    }


    /**
     * Binds the annotated view fields after the base class has done its own setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Layout that supplies every id bound or looked up in this class, including calendarView,
     * calendarLayout and fl_current.
     */
    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_menstruation;
    }

    /**
     * initView comes first so the calendar exists before its current date is read. The picked day
     * is set to today at the end, so the first request from onResume asks about today rather than
     * 0-0-0.
     */
    @Override
    protected void initializeViewsAndData() {
        initView();
        initData();

        // Only the picked day is seeded here; last* stays at zero until a query reply or the
        // switch sets it.
        nian = mCalendarView.getCurYear();
        yue = mCalendarView.getCurMonth();
        tian = mCalendarView.getCurDay();
    }

    /**
     * Every return to the foreground refreshes both the picked day's values and the recorded
     * start, so changes made elsewhere show up again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        yjPresenter.requestDATAGET(nian + "", yue + "", tian + "");

        // Its reply, in requestCXYJSuccess, clears and rebuilds all marks, so the projection is
        // redrawn after every resume.
        yjPresenter.requestCXYJ();

    }

    @Override
    protected void dealClickAction(View v) {

    }

    /**
     * Single click handler for the back arrow and the three value rows; each row opens its own
     * popup to edit one of the three labels.
     */
    @OnClick({R.id.imageBack, R.id.linAa, R.id.linLl, R.id.linTj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.linAa:
                showPopupWindow_aa();
                break;
            case R.id.linLl:
                showPopupWindow_ll();
                break;
            case R.id.linTj:
                showPopupWindow_tj();
                break;
        }
    }


    /**
     * Lets the user pick one of five preset texts for tvLl. The choice is saved at once with the
     * other two labels for the picked day, and the popup is then closed.
     */
    private void showPopupWindow_ll() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_ll, null);
        // The popup fills the window and takes focus (the last argument), so the screen behind
        // does not get input while it is shown.
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        // Returning false leaves touches to the popup's own handling, which closes it when the
        // user touches outside it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv4);
        TextView tv5 = (TextView) contentView.findViewById(R.id.tv5);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set before the request so that the value read back from tvLl for
                // the request is the new choice.
                tvLl.setText(tv1.getText().toString());

                // All three labels are sent on every change, so editing one value also stores the
                // other two as they are shown now.
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLl.setText(tv2.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLl.setText(tv3.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLl.setText(tv4.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLl.setText(tv5.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });

        //显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Same flow as showPopupWindow_ll and the same pop_ll layout with five choices, but the choice
     * is written to tvTj.
     */
    private void showPopupWindow_tj() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_ll, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv4);
        TextView tv5 = (TextView) contentView.findViewById(R.id.tv5);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written to the label first, so the request below sends the new choice alongside
                // the unchanged tvLl and tvAa.
                tvTj.setText(tv1.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTj.setText(tv2.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTj.setText(tv3.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTj.setText(tv4.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTj.setText(tv5.getText().toString());
                yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                        tvLl.getText().toString() + "",
                        tvTj.getText().toString() + "",
                        tvAa.getText().toString() + "");
                popupWindow.dismiss();
            }
        });

        //显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }


    /**
     * Asks for a number in a text field and, on confirm, saves it with the unit "次" as the tvAa
     * value together with the other two labels. Cancel closes the popup without saving.
     */
    private void showPopupWindow_aa() {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_aa, null);
        // Sized and focused like the other popups so the text field can take keyboard input.
        PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        TextView tvQd = (TextView) contentView.findViewById(R.id.tvQd);
        TextView tvQx = (TextView) contentView.findViewById(R.id.tvQx);
        // This field holds free text; the only check made before saving is that it is not empty.
        EditText edSg = (EditText) contentView.findViewById(R.id.edSg);

        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set before the empty check, so an empty entry leaves tvAa showing
                // only "次". Nothing is sent and the popup stays open.
                tvAa.setText(edSg.getText().toString() + "次");
                // A non-empty entry is sent with the updated label and then closes the popup; an
                // entry of "3" is stored as "3次".
                if (!edSg.getText().toString().equals("")) {
                    yjPresenter.requestDARASET(nian + "", yue + "", tian + "",
                            tvLl.getText().toString() + "",
                            tvTj.getText().toString() + "",
                            tvAa.getText().toString() + "");
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(MenstruationActivity.this, "请输入正确数值", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Cancel discards the entry. tvAa keeps whatever text it held, which may already include
        // an earlier empty attempt.
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        //显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * A successful save is followed by a query for the recorded start, so the marks come from the
     * server's copy rather than from the local predict run.
     */
    @Override
    public void requestSETYJSuccess(JSONObject jsonObject) {
        yjPresenter.requestCXYJ();
    }

    @Override
    public void requestSETYJFailed() {
        Toast.makeText(this, "设置月经日期失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads the recorded start and its status from the reply. For status "来" it resets the marks
     * and redraws 13 cycles from that date. Any other status leaves the calendar with no marks.
     */
    @Override
    public void requestCXYJSuccess(JSONObject jsonObject) {
        // The payload is a JSON string under "data" that is decoded a second time with Gson below.
        String data = jsonObject.s("data");

        Gson gson = new Gson();

        YjBean yjBean = gson.fromJson(data, YjBean.class);

        String date = yjBean.getDate();
        // If the decoded bean has no status, dayima.equals below throws, because the status is
        // read without a null check.
        dayima = yjBean.getDayima();

        if (dayima.equals("来")) {
            // The calendar is given the empty map before the new marks are built, so no marks from
            // an earlier start remain.
            map.clear();
            mCalendarView.setSchemeDate(map);
            // Expects year-month-day separated by hyphens. A value with fewer than three parts, or
            // with non-numeric parts, makes the indexing or parseInt throw.
            String[] split = date.split("\\-");

            // The cursor starts at the recorded date, and predict then moves it forward.
            startYear = Integer.parseInt(split[0]);
            startMonth = Integer.parseInt(split[1]);
            startDay = Integer.parseInt(split[2]);

            // last* keeps the unmoved recorded date, so onCalendarSelect can turn the switch on
            // for exactly that day.
            lastYear = Integer.parseInt(split[0]);
            lastMonth = Integer.parseInt(split[1]);
            lastDay = Integer.parseInt(split[2]);

            // Rebuilds the marks and pushes them to the calendar in one call.
            predict();
        } else {
            // With any status other than "来" the marks are cleared. The switch is not reset here;
            // it keeps whatever state it had.
            map.clear();
            mCalendarView.setSchemeDate(map);
        }

    }

    @Override
    public void requestCXYJFailed() {
        Toast.makeText(this, "查询设置的月经日期失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * Only a message is shown on success; the labels already show the saved values because they
     * were set before the request.
     */
    @Override
    public void requestDARASETSuccess(JSONObject jsonObject) {
        Toast.makeText(this, "日期内容保存成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void requestDARASETFailed() {
        Toast.makeText(this, "日期内容保存失败", Toast.LENGTH_SHORT).show();

    }


    /**
     * Fills the three labels with the saved values for the picked day. The payload is a JSON
     * string whose field "1" holds a further JSON string, which is decoded into the bean.
     */
    @Override
    public void requestDATAGETSuccess(JSONObject jsonObject) {
        String data = jsonObject.s("data");

        // Parses with fastjson only to pull out the string stored under key "1"; a reply without
        // that key gives null for this string.
        String dayJson = com.alibaba.fastjson.JSONObject.parseObject(data).getString("1");

        Gson gson = new Gson();

        // Gson returns null for a null input, so a missing entry leaves the bean null and the
        // getter calls below would throw.
        YjdataBean dayBean = gson.fromJson(dayJson, YjdataBean.class);


        // The labels take the stored texts as they are, so the stored form, such as "2次", is
        // exactly what the popups send back.
        tvAa.setText(dayBean.getAiai());
        tvLl.setText(dayBean.getLiuliang());
        tvTj.setText(dayBean.getTongjing());
    }

    /**
     * A failed lookup resets the labels to fixed defaults: zero for the first value and level 1
     * for the other two. A later popup save then sends those defaults along with the edited value.
     */
    @Override
    public void requestDATAGETFailed() {

        tvAa.setText("0次");
        tvLl.setText("1级");
        tvTj.setText("1级");
    }
}
