/*
 * Generic listener registry: subclasses add listeners to callBackList and post each event to them
 * through the shared main-looper handler, so the callbacks run on the UI thread.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * 回调的管理类
 */
public class QDCallBackManager<T> {

    protected LinkedList<T> callBackList = new LinkedList<>();
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Duplicates are rejected by equals, so adding a listener that is already present leaves its
     * position unchanged.
     */
    public void addCallBack(T back) {
        if(!callBackList.contains(back)){
            callBackList.add(back);
        }
    }

    public void removeLast(){
        if(callBackList != null && callBackList.size() != 0){
            callBackList.removeLast();
        }
    }

    public void removeCallBack(T back) {
        if(callBackList != null && callBackList.size() != 0){
            callBackList.remove(back);
        }
    }

}
