/*
 * Stand-in for Android-PickerView (not served by Maven Central): one- or two-level list picker
 * dialog; the second wheel shows the list belonging to the first wheel's item.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker first;
    private final NumberPicker second;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        first = addWheel(null);
        second = addWheel(null);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2Items != null) {
                    fill(second, options2Items.get(newVal));
                }
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    /**
     * At most two levels here: the library also offers a three-level setPicker, while this stub
     * has none and onSubmit always reports 0 for the third level.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(first, options1Items);
        second.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            fill(second, options2Items.get(first.getValue()));
        }
    }

    private void fill(NumberPicker picker, List<T> items) {
        String[] names = new String[Math.max(1, items.size())];
        for (int i = 0; i < names.length; i++) {
            names[i] = i < items.size() ? String.valueOf(items.get(i)) : "";
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }

    @Override
    protected void onSubmit(View submitButton) {
        options.optionsSelectListener.onOptionsSelect(first.getValue(),
                options2Items == null ? 0 : second.getValue(), 0, submitButton);
    }
}
