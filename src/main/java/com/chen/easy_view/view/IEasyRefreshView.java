/*
 * Host contract that adds refresh idle and busy state, plus a manual-refresh switch, to IEasyView.
 */
package com.chen.easy_view.view;

public interface IEasyRefreshView extends IEasyView {

    void setRefreshIdle();

    void setRefreshBusy();

    void setManualRefreshEnable(boolean enable);
}
