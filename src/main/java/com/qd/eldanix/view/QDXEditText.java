/*
 * Adds nothing to AppCompatEditText; its three constructors pass through so it can be built in
 * code, from XML, or with a default style attribute.
 */
package com.qd.eldanix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 即时通讯界面的输入框。
 */
public class QDXEditText extends AppCompatEditText {

    public QDXEditText(Context context) {
        super(context);
    }

    public QDXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QDXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
