/*
 * Contract for each swappable state view: attach to and detach from a host, toggle visibility, and
 * expose the underlying view.
 */
package com.chen.easy_view.view;

import android.content.Context;
import android.view.View;

public interface IComponentView {

    void attach(Context context, IEasyView easyView);
    void detach(IEasyView easyView);

    boolean isShown();

    void show();

    void hide();

    View getView();

}
