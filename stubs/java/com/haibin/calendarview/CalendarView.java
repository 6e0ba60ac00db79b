/*
 * Stand-in for CalendarView (com.haibin, not served by Maven Central): a plain month grid of
 * TextViews (weeks start on Sunday). A swipe left/right pages to the next/previous month, a tap
 * selects a day; dates whose yyyyMMdd key is in the setSchemeDate map are drawn in their scheme
 * colour with the scheme text. Paging and scrollTo* select a day themselves (isClick false).
 */
package com.haibin.calendarview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * No setter takes this listener or the intercept listener below, so neither is ever called
     * here, unlike the library, which reports range selection and intercepted days through them.
     */
    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final TextView[] cells = new TextView[42];
    private Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private float downX;
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = new LinearLayout(context);
        for (int i = 1; i <= 7; i++) {
            header.addView(cell(weekdays[i]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    select(shownYear, shownMonth, (Integer) v.getTag(), true);
                }
            }
        };
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView day = cell("");
                day.setMinLines(2);
                day.setOnClickListener(dayClick);
                cells[row * 7 + col] = day;
                week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }
        selected = today();
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        render();
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return date(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void render() {
        int offset = new GregorianCalendar(shownYear, shownMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = daysIn(shownYear, shownMonth);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar key = date(shownYear, shownMonth, day);
            Calendar scheme = schemes.get(key.toString());
            String text = String.valueOf(day);
            int background = Color.TRANSPARENT;
            if (scheme != null) {
                background = scheme.getSchemeColor();
                if (scheme.getScheme() != null && scheme.getScheme().length() > 0) {
                    text += "\n" + scheme.getScheme();
                }
            }
            boolean isSelected = key.toString().equals(selected.toString());
            cell.setText(text);
            cell.setTag(day);
            cell.setBackgroundColor(isSelected ? SELECTED_COLOR : background);
            cell.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
            cell.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        selected = date(year, month, day);
        render();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Pages by whole months; the new month selects today if it holds today, else its 1st. */
    private void pageMonths(int delta) {
        int index = shownYear * 12 + shownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        Calendar now = today();
        select(year, month, now.getYear() == year && now.getMonth() == month ? now.getDay() : 1, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // A swipe wider than a quarter of the view jumps straight to the next or previous
            // month with no animation, whereas the library pages months in a sliding pager.
            if (Math.abs(dx) > getWidth() / 4f) {
                pageMonths(dx < 0 ? 1 : -1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Replaces all marks; keys are Calendar.toString() (yyyyMMdd) of the marked dates. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        render();
    }

    /** Today's date. */
    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Shows and selects that date; a day the month does not have is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (month >= 1 && month <= 12 && day >= 1 && day <= daysIn(year, month)) {
            select(year, month, day, false);
        }
    }

    public void scrollToCurrent() {
        Calendar now = today();
        select(now.getYear(), now.getMonth(), now.getDay(), false);
    }

    /** Lists the months of a year to jump to; the buttons page the year (reported to onYearChange). */
    public void showYearSelectLayout(final int year) {
        new AlertDialog.Builder(getContext())
                .setTitle(String.valueOf(year))
                .setItems(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(year, which + 1, 1, false);
                    }
                })
                .setNegativeButton(String.valueOf(year - 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeYear(year - 1);
                    }
                })
                .setPositiveButton(String.valueOf(year + 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeYear(year + 1);
                    }
                })
                .show();
    }

    private void changeYear(int year) {
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        showYearSelectLayout(year);
    }
}
