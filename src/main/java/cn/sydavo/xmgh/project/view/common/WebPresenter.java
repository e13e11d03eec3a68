/*
 * Presenter for WebFragment that starts file downloads and one-shot location requests. It passes
 * each returned disposable to addDisposable, and results arrive through the caller's
 * StatusCallback.
 */
package cn.sydavo.xmgh.project.view.common;

import android.content.Context;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.LocationUtil;

import com.qd.eldanix.util.QDUtil;

import java.io.File;

class WebPresenter extends LifecyclePresenter<WebFragment> {

    public void downloadFile(String fileName, String url, StatusCallback<File> callback){
        // The url is rewritten by QDUtil.replaceWebServerAndToken before IMProvider receives it.
        addDisposable(IMProvider.downloadFile(fileName, QDUtil.replaceWebServerAndToken(url), callback));
    }

    public void requestLocation(Context context, StatusCallback<LocationBean> callback){
        addDisposable(LocationUtil.requestLocationOnce(context, callback));
    }
}
