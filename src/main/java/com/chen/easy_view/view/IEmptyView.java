/*
 * Empty-state component that can show a tip and forward taps to a listener.
 */
package com.chen.easy_view.view;

import android.view.View;

public interface IEmptyView extends IComponentView {

    void show(CharSequence tip);

    void setOnEmptyClickListener(View.OnClickListener listener);
}
