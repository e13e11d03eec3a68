/*
 * Loading-state component whose show variant also takes a tip text.
 */
package com.chen.easy_view.view;

public interface ILoadingView extends IComponentView {

    void show(CharSequence tip);

}
