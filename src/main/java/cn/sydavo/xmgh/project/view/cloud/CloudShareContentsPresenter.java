/*
 * Presenter for CloudShareContentsActivity with String data; provider returns null, and
 * onObtainData passes the received value through unchanged.
 */
package cn.sydavo.xmgh.project.view.cloud;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.presenter.common.RvPresenter;

import io.reactivex.Maybe;

class CloudShareContentsPresenter extends RvPresenter<CloudShareContentsActivity, String> {
    @Override
    protected Maybe<String> provider(boolean isFromRefresh) {
        return null;
    }

    @Override
    protected String onObtainData(boolean isFromRefresh, @Nullable String data) {
        return data;
    }
}
