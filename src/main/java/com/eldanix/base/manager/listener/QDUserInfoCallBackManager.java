/*
 * Registry of user-info listeners that tells all of them, on the main thread, that a given user's
 * info was fetched.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.callback.QDUserInfoCallBack;

public class QDUserInfoCallBackManager extends QDCallBackManager<QDUserInfoCallBack>{

    private static QDUserInfoCallBackManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());

    public static QDUserInfoCallBackManager getInstance(){
        if(instance == null){
            instance = new QDUserInfoCallBackManager();
        }
        return instance;
    }


    public void fetchUserInfo(final String userId) {
       // A single Runnable walks callBackList when it runs, so the listeners notified are those
       // present at that moment, not at call time.
       handler.post(new Runnable() {
           @Override
           public void run() {
               for (QDUserInfoCallBack callBack: callBackList){
                   callBack.onFetchUserInfo(userId);
               }
           }
       });
    }
}
