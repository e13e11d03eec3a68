// Stand-in for Android-PickerView's listener.OnOptionsSelectListener (no registry serves it).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The indexes confirmed in the first, second and third column (one column here: the others are 0). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
