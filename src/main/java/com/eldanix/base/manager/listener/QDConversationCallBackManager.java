/*
 * Holds a single conversation listener for the whole process and forwards conversation removals
 * and updates to it on the main thread. setCallBack replaces any earlier listener. Each forward
 * posts a Runnable, and the listener is read only when that Runnable runs.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.callback.QDConversationCallBack;

public class QDConversationCallBackManager {

    private static QDConversationCallBackManager instance;
    private QDConversationCallBack callBack;

    private Handler handler = new Handler(Looper.getMainLooper());

    public static QDConversationCallBackManager getInstance(){
        if(instance == null){
            instance = new QDConversationCallBackManager();
        }
        return instance;
    }

    public void setCallBack(QDConversationCallBack back){
        this.callBack = back;
    }

    public void removeConversation(final String id){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check happens at run time, so if the listener is cleared or replaced after
                // the post but before the run, the listener current at run time decides who, if
                // anyone, is told.
                if(callBack == null){
                    return;
                }
                callBack.removeConversation(id);
            }
        });
    }

    public void updateConversation(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack == null){
                    return;
                }
                callBack.updateConversation();
            }
        });
    }

}
