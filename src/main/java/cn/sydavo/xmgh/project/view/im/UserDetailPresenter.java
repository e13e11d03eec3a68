/*
 * Wraps each friend and contact action of the QDClient callback API, and the user-detail request
 * of the contacts service, in a reactive stream. Each stream is handed, with a callback and a
 * fallback message, to RxUtil.subscribe. The callback-based sources turn onError's message into a
 * MobileException and onSuccess into the emitted value. Every stream is composed with
 * bindUntilEvent(DESTROY), so it ends with the presenter's destroy event.
 */
package cn.sydavo.xmgh.project.view.im;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.eldanix.base.QDClient;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDLinkman;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

class UserDetailPresenter extends LifecyclePresenter<UserDetailActivity> {

  /**
   * Emits the Boolean the client reports on success. No scheduler transform is applied here, so
   * the value is emitted on whichever thread the client invokes its callback.
   */
  public void deleteFriend(final String userId, StatusCallback<Boolean> callback) {
    Single<Boolean> single =
        Single.create(new SingleOnSubscribe<Boolean>() {
          @Override
          public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
            QDClient.getInstance().deleteFriend(userId, new QDResultCallBack<Boolean>() {
              @Override
              public void onError(String errorMsg) {
                emitter.onError(new MobileException(errorMsg));
              }

              @Override
              public void onSuccess(Boolean aBoolean) {
                emitter.onSuccess(aBoolean);
              }
            });
          }
        })
            .compose(this.<Boolean>bindUntilEvent(PresenterEvent.DESTROY));
    RxUtil.subscribe(single, callback, "删除好友失败");
  }

  /**
   * Uses the raw callback type, so the emitted value is whatever Object the client passes to
   * onSuccess, untyped.
   */
  public void deleteLinkman(final String userId, StatusCallback callback) {
    Single<Object> single =
        Single.create(new SingleOnSubscribe<Object>() {
          @Override
          public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
            QDClient.getInstance().deleteLinkman(userId, new QDResultCallBack() {
              @Override
              public void onError(String errorMsg) {
                emitter.onError(new MobileException(errorMsg));
              }

              @Override
              public void onSuccess(Object o) {
                emitter.onSuccess(o);
              }
            });
          }
        })
            .compose(this.<Object>bindUntilEvent(PresenterEvent.DESTROY));
    RxUtil.subscribe(single, callback, "删除联系人失败");
  }

  /**
   * On success the client's result is ignored, and a QDLinkman is assembled from userId and the
   * given user's fields, so the caller gets a local record of the new contact. user must be
   * non-null: getName() is read inside subscribe, and an exception thrown there is delivered as
   * the Single's error rather than at the call.
   */
  public void addLinkman(final String userId, final QDUser user, StatusCallback<QDLinkman> callback) {
    Single<QDLinkman> single =
        Single.create(new SingleOnSubscribe<QDLinkman>() {

          @Override
          public void subscribe(final SingleEmitter<QDLinkman> emitter) throws Exception {
            QDClient.getInstance().addLinkman(userId, user.getName(), new QDResultCallBack() {
              @Override
              public void onError(String errorMsg) {
                emitter.onError(new MobileException(errorMsg));
              }

              @Override
              public void onSuccess(Object o) {
                QDLinkman man = new QDLinkman();
                man.setId(userId);
                man.setIcon(user.getPic());
                man.setName(user.getName());
                man.setMobile(user.getMobile());
                man.setNameSP(user.getNameSP());
                man.setNameAP(user.getNameAP());
                man.setNote(user.getNote());
                emitter.onSuccess(man);
              }
            });
          }
        })
            .compose(this.<QDLinkman>bindUntilEvent(PresenterEvent.DESTROY));
    RxUtil.subscribe(single, callback, "添加联系人失败");
  }

  /**
   * Sends the invitation through QDFriendManager rather than QDClient, with id and name as the
   * first two arguments.
   */
  public void addFriend(final String id, final String name, StatusCallback<Boolean> callback) {
    Single<Boolean> single = Single.create(new SingleOnSubscribe<Boolean>() {

      @Override
      public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
        QDFriendManager.getInstance().inviteFriend(id, name, "", new QDResultCallBack<Boolean>() {
          @Override
          public void onError(String errorMsg) {
            emitter.onError(new MobileException(errorMsg));
          }

          @Override
          public void onSuccess(Boolean aBoolean) {
            emitter.onSuccess(aBoolean);
          }
        });
      }
    })
        .compose(this.<Boolean>bindUntilEvent(PresenterEvent.DESTROY));
    RxUtil.subscribe(single, callback, "添加好友失败");
  }

  /**
   * Unlike the callback-based methods above, this chain applies RxUtil's filterService and
   * applyIoAndMain transforms before subscribing.
   */
  public void loadUserDetail(String userId, StatusCallback<List<AddressUserDetailResponse>> callback) {
    RxUtil.subscribe(Api.getContactsService()
            .getAddressUserDetail(userId)
            .compose(RxUtil.<List<AddressUserDetailResponse>>filterService())
            .compose(this.<List<AddressUserDetailResponse>>bindUntilEvent(PresenterEvent.DESTROY))
            .compose(RxUtil.<List<AddressUserDetailResponse>>applyIoAndMain()),
        callback, "加载用户信息失败");
  }
}
