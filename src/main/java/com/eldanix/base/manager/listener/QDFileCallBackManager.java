/*
 * Routes cloud-file upload events to listeners grouped by message id. addCallBack files each
 * listener under its msgId. The upload methods look up that list and post one main-thread Runnable
 * per listener. removeCallBack drops every listener for an id at once. Events for unknown ids are
 * ignored silently.
 */
package com.eldanix.base.manager.listener;

import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.callback.QDCloudFileCallBack;
import com.eldanix.base.callback.QDFileCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDFileCallBackManager {

    private static QDFileCallBackManager instance;
    /**
     * The handler and the map are static but are created only inside getInstance, so the instance
     * methods need getInstance to have been called first.
     */
    private static Handler handler;
    private static Map<String, List<QDCloudFileCallBack>> callBackMap;

    public static QDFileCallBackManager getInstance(){
        if(instance == null){
            instance = new QDFileCallBackManager();
            handler = new Handler(Looper.getMainLooper());
            callBackMap = new HashMap<>();
        }

        return instance;
    }

    /**
     * A listener already in the list is removed and appended again, which moves it to the end:
     * with [A, B], adding A gives [B, A], so A is now notified last.
     */
    public void addCallBack(String msgId, QDCloudFileCallBack callBack){
        List<QDCloudFileCallBack> list = callBackMap.get(msgId);
        if(list == null){
            list =new ArrayList<>();
            list.add(callBack);
        }else{
            if(!list.contains(callBack)){
                list.add(callBack);
            }else{
                list.remove(callBack);
                list.add(callBack);
            }
        }
        callBackMap.put(msgId,list);
    }

    public void removeCallBack(String key){
        callBackMap.remove(key);
    }


    public void uploadFailed(String msgId, final String errorMsg){
        List<QDCloudFileCallBack> list = callBackMap.get(msgId);
        if(list == null){
            return;
        }

        // The loop variable is typed as QDFileCallBack, which a QDCloudFileCallBack is assignable
        // to. Each listener is captured now, so a listener removed after posting still receives
        // its Runnable.
        for (final QDFileCallBack callBack: list){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUploadFailed(errorMsg);
                }
            });
        }
    }

    public void uploading(String msgId, final String path, final int progress){
        List<QDCloudFileCallBack> list = callBackMap.get(msgId);
        if(list == null){
            return;
        }
        for (final QDFileCallBack callBack: list){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUploading(path,progress);
                }
            });

        }
    }

    public void uploadSuccess(String msgId, final Object result){
        List<QDCloudFileCallBack> list = callBackMap.get(msgId);
        if(list == null){
            return;
        }

        for (final QDFileCallBack callBack: list){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUploadSuccess(result);
                }
            });
        }
    }

    /**
     * Signals a pause to each listener of msgId, posted the same way as the upload events.
     */
    public void onPause(String msgId){
        List<QDCloudFileCallBack> list = callBackMap.get(msgId);
        if(list == null){
            return;
        }

        for (final QDCloudFileCallBack callBack: list){

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onPause();
                }
            });
        }
    }

}
