/*
 * Loads the current user for ChangeAddressActivity and sends its area and address changes.
 * provider supplies the user from AccountProvider, and onObtainData passes it on unchanged. submit
 * builds a form map and calls changeUserInfoApp. On success it tells AccountProvider the user
 * changed, then reports to the activity's callback.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;

import java.util.HashMap;
import java.util.Map;

class ChangeAddressPresenter extends EvPresenter<ChangeAddressActivity, UserBean> {

    @Override
    protected Maybe<UserBean> provider() {
        return AccountProvider.get().loadUserByLazySingle().toMaybe();
    }

    @Override
    protected UserBean onObtainData(UserBean data) {
        return data;
    }

    public void submit(AreaBean province, AreaBean city, AreaBean district, AreaBean street, String address,
                       StatusCallback<String> callback) {
        // Only the levels that were picked are sent. With province and city set and district and
        // street null, the map holds nowProvince, nowCity and address.
        Map<String, String> map = new HashMap<>();
        if (province != null) {
            map.put("nowProvince", province.adminAreaCode);
        }
        if (city != null) {
            map.put("nowCity", city.adminAreaCode);
        }
        if (district != null) {
            map.put("nowArea", district.adminAreaCode);
        }
        if (street != null) {
            map.put("nowStreet", street.adminAreaCode);
        }
        // address is always put, even when it is empty.
        map.put("address", address);
        // The request is dropped when the presenter is destroyed and checked by filterService. It
        // runs on an IO thread and delivers results on the main thread.
        RxUtil.subscribe(Api.getAccountService().changeUserInfoApp(map)
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String msg) {
                // AccountProvider's listeners hear of the change before the activity's callback
                // runs and closes the screen.
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(msg);
            }
        }, "保存失败,请稍候再试~");
    }
}
