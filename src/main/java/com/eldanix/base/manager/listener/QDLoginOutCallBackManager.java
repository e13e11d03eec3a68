/*
 * Registry of logout listeners in which each event goes only to the most recently added listener,
 * read from the list when the posted Runnable runs. With A then B added, B receives the event;
 * after removeLast, A does.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.callback.QDLoginOutCallBack;

public class QDLoginOutCallBackManager extends QDCallBackManager<QDLoginOutCallBack>{
    private static QDLoginOutCallBackManager instance;
    /**
     * This class has its own main-looper handler, which hides the inherited one; both post to the
     * same thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static QDLoginOutCallBackManager getInstance(){
        if(instance == null){
            instance = new QDLoginOutCallBackManager();
        }
        return instance;
    }

    public void loginOut(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackList.getLast().onLoginOut();
            }
        });
    }

    public void onForceOut(final int type){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Here, the NoSuchElementException that getLast throws on an empty list is caught
                // and printed, so a force-out with no listener is dropped.
                try{
                    callBackList.getLast().onForceOut(type);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void onModifyPwd(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackList.getLast().onModifyPwd();
            }
        });
    }
}
