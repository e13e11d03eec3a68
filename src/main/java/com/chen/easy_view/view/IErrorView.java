/*
 * Error-state component that can show a tip and forward taps to a listener.
 */
package com.chen.easy_view.view;

import android.view.View;

public interface IErrorView extends IComponentView {

    void show(CharSequence tip);

    void setOnErrorClickListener(View.OnClickListener listener);
}
