/*
 * Tip component whose show variant takes the tip text to display.
 */
package com.chen.easy_view.view;

public interface ITipView extends IComponentView {

    void show(CharSequence tip);

}
