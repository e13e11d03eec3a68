/*
 * Reads and writes the notification preference through SettingProvider. When the value changes, it
 * tells the IM layer to receive or refuse notifications. Both operations are wrapped as Rx sources
 * and handed to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.settings;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.SettingProvider;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.concurrent.Callable;

class NotificationSettingsPresenter extends LifecyclePresenter<NotificationSettingsActivity> {

  public void isReceiveNotification(StatusCallback<Boolean> callback) {
    // fromCallable defers the read until subscription; no scheduler and no lifecycle binding is
    // composed here.
    Single<Boolean> single = Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        return SettingProvider.notificationReceive();
      }
    });
    RxUtil.subscribe(single, callback, "获取失败了");
  }

  public void setReceiveNotification(final boolean isReceive,StatusCallback callback){
    Completable completable = Completable.fromAction(new Action() {
      @Override
      public void run() throws Exception {
        // An unchanged value completes with no write and no IM call.
        if (SettingProvider.notificationReceive() == isReceive)
          return;
        // The preference is written before the IM call, so an exception thrown there reaches the
        // callback as an error after the value is already saved.
        SettingProvider.notificationReceive(isReceive);
        if (isReceive){
          IMProvider.get().receiveNotification();
        }else {
          IMProvider.get().refuseNotification();
        }
      }
    });
    RxUtil.subscribe(completable,callback,"设置消息推送失败了");
  }


}
