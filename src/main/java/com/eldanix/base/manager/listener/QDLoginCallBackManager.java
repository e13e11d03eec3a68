/*
 * Holds one login listener for the process and relays login progress to it. Most events are posted
 * to the main thread and skip a null listener at run time. The fetch and token results instead
 * call the listener directly on the caller's thread. setLoginCallBack replaces the listener, and
 * removeCallBack clears it only if the given listener is the current one.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.callback.QDLoginCallBack;
import com.eldanix.base.model.QDLoginInfo;

public class QDLoginCallBackManager {

    private static QDLoginCallBackManager instance;
    private QDLoginCallBack callBack;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static QDLoginCallBackManager getInstance(){
        if(instance == null){
            instance = new QDLoginCallBackManager();
        }
        return instance;
    }

    public void setLoginCallBack(QDLoginCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * The comparison is by reference, so removing a stale listener after a newer one was set
     * leaves the newer one in place.
     */
    public void removeCallBack(QDLoginCallBack callBack){
        if (this.callBack == callBack) {
            this.callBack = null;
        }
    }

    public void onLoginOk(final QDLoginInfo loginInfo){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The null check sits inside the Runnable, so a listener removed before the post
                // runs receives nothing.
                if (callBack != null) callBack.onLoginSuccess(loginInfo);
            }
        });
    }

    public void onLoginFailed(final int code,final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onLoginFailed(code,msg);
            }
        });
    }

    /**
     * Unlike the posted events, this runs synchronously on the calling thread, so the listener
     * receives it on whatever thread raised it.
     */
    public void onFetchGroup(boolean success, String result){
        callBack.onFetchGroup(success,result);
    }

    public void onFetchFriend(boolean success, String result){
        callBack.onFetchFriend(success,result);
    }

    public void onLoadingDept(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onLoadingDept();
            }
        });
    }

    public void onLoadingUserInfo() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onLoadingUserInfo();
            }
        });
    }

    public void onComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onComplete();
            }
        });
    }

    public void onLostConnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onLostConnect();
            }
        });
    }

    public void onFetchUserInfo(boolean success, String result) {
        callBack.onFetchUserInfo(success, result);
    }

    /**
     * validity and error are handed on unchanged. Like the other fetch results, this call is
     * synchronous.
     */
    public void onGetToken(boolean success, String token, long validity, String error) {
      callBack.onGetToken(success, token, validity, error);
    }
}
