/*
 * Process-wide registry of refresh listeners. refresh carries no data and posts one main-thread
 * onRefresh Runnable per listener present at call time.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDRefreshCallBack;

public class QDRefreshCallBackManager extends QDCallBackManager<QDRefreshCallBack>{

    private static QDRefreshCallBackManager instance;

    public static QDRefreshCallBackManager getInstance(){
        if(instance == null){
            instance = new QDRefreshCallBackManager();
        }
        return instance;
    }

    public void refresh(){
        // Listeners run in registration order, because LinkedList iteration follows insertion
        // order.
        for(final QDRefreshCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onRefresh();
                }
            });
        }
    }
}
