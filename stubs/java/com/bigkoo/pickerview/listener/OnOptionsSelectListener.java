/* Stand-in for Android-PickerView (not served by Maven Central): receives the picked positions (0 for unused levels). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
