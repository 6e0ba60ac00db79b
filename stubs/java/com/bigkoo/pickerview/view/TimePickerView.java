/*
 * Stand-in for Android-PickerView (not served by Maven Central): date/time picker dialog with
 * one NumberPicker per shown field (year, month, day, hours, minutes, seconds), kept inside the
 * range (default 1900-2100) and the real length of each month.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The constructor clamps the initial date into the range, builds six wheels (hidden ones still
 * hold the initial date's values), and wires year and month changes to updateRanges, which narrows
 * the month and day wheels; onSubmit builds the Date from all six values.
 */
public class TimePickerView extends BasePickerView {
    private final NumberPicker[] fields = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        int[] value = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < fields.length; i++) {
            boolean shown = options.type[i];
            fields[i] = addWheel(shown ? options.labels[i] : null);
            fields[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            fields[i].setMinValue(i == 0 ? start.get(Calendar.YEAR) : i < 3 ? 1 : 0);
            fields[i].setMaxValue(max[i]);
            fields[i].setValue(value[i]);
        }
        NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        fields[0].setOnValueChangedListener(update);
        fields[1].setOnValueChangedListener(update);
        updateRanges();
    }

    /** Months of the first/last year and days of the first/last month are cut to the range. */
    private void updateRanges() {
        int year = fields[0].getValue();
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        setRange(fields[1], firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = fields[1].getValue();
        // For year 2024 and month 2 this gives 29.
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        setRange(fields[2], firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days);
        for (NumberPicker field : fields) {
            field.setWrapSelectorWheel(options.cyclic);
        }
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    @Override
    protected void onSubmit(View submitButton) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(fields[0].getValue(), fields[1].getValue() - 1, fields[2].getValue(),
                fields[3].getValue(), fields[4].getValue(), fields[5].getValue());
        options.timeSelectListener.onTimeSelect(picked.getTime(), submitButton);
    }
}
