// Stand-in for Android-PickerView's listener.OnTimeSelectListener (no registry serves it).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The date confirmed; v is the view the picker was shown for (none here). */
    void onTimeSelect(Date date, View v);
}
