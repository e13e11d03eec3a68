/*
 * Process-wide registry of location listeners that relays location data strings to them on the
 * main thread, posting one Runnable per listener.
 */
package com.eldanix.base.manager.listener;

import com.eldanix.base.callback.QDLocationCallBack;

public class QDLocationCallBackManager extends QDCallBackManager<QDLocationCallBack> {
    private static QDLocationCallBackManager instance;

    public static QDLocationCallBackManager getInstance() {
        if (instance == null) {
            instance = new QDLocationCallBackManager();
        }
        return instance;
    }

    /**
     * The two methods reach different callbacks: this one calls onGetLocationData, while
     * onReceiveLocationData calls onReceiveLocation. The string is passed on unparsed.
     */
    public void onGetLocationData(final String locData){
        for(final QDLocationCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onGetLocationData(locData);
                }
            });
        }
    }

    /**
     * Listeners added after this call do not receive the string.
     */
    public void onReceiveLocationData(final String locData){
        for(final QDLocationCallBack callBack: callBackList){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onReceiveLocation(locData);
                }
            });
        }
    }
}
