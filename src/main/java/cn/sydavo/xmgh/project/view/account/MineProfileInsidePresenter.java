/*
 * Loads the account's user record and sends single-field profile changes to the account service.
 * provider supplies the user through AccountProvider to the base presenter, and onObtainData
 * passes it on unchanged. Each modify method builds a small parameter map and hands it to
 * modifyUserInfo, which ties the request to the presenter's lifetime. On success a modify method
 * first tells AccountProvider that the user info changed, and only then forwards the result to the
 * caller's callback.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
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

class MineProfileInsidePresenter extends EvPresenter<MineProfileInsideActivity, UserBean> {

    @Override
    protected Maybe<UserBean> provider() {
        // The provider's single is turned into a Maybe because the base presenter expects one.
        return AccountProvider.get().loadUserByEagerSingle().toMaybe();
    }

    /**
     * 修改国籍
     *
     * @param orignalValue 国籍名称
     * @param newValue     国籍代码
     */
    public void modifyCountry(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        // Keys come in pairs: the display name goes under the plain key and the code goes under
        // the key with Code appended.
        Map<String, String> params = new HashMap<>();
        params.put("country", orignalValue);
        params.put("countryCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                // AccountProvider is told of the change before the caller's onSuccess runs, the
                // same order used by every modify method here.
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改性别
     *
     * @param orignalValue 性别名称
     * @param newValue     性别代码
     */
    public void modifyGender(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", orignalValue);
        params.put("sexCode", newValue);
        // For example, display "D" and code "C" give the map {sex=D, sexCode=C}.
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改民族
     *
     * @param orignalValue 民族名称
     * @param newValue     民族代码
     */
    public void modifyNation(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nation", orignalValue);
        params.put("nationCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改婚姻状况
     *
     * @param orignalValue 婚姻状况名称
     * @param newValue     婚姻状况代码
     */
    public void modifyMarry(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("marry", orignalValue);
        params.put("marryCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改学历
     *
     * @param orignalValue 学历名称
     * @param newValue     学历代码
     */
    public void modifyEducation(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("education", orignalValue);
        params.put("educationCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改生育情况
     *
     * @param orignalValue 生育情况名称
     * @param newValue     生育情况代码
     */
    public void modifyBirthStatus(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("birthStatus", orignalValue);
        params.put("birthStatusCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改职务
     *
     * @param orignalValue 职务名称
     * @param newValue     职务代码
     */
    public void modifyJobLevel(final String orignalValue, final String newValue, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("jobLevel", orignalValue);
        params.put("jobLevelCode", newValue);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改户籍
     *
     * @param provinceBean 省
     * @param cityBean     市
     * @param districtBean 区
     */
    public void modifyHuji(final AreaBean provinceBean, final AreaBean cityBean, final AreaBean districtBean, SimpleStatusCallback<String> callback) {
        // Only the three admin area codes are sent, with no names, and the district's code goes
        // under the key area.
        Map<String, String> params = new HashMap<>();
        params.put("province", provinceBean.adminAreaCode);
        params.put("city", cityBean.adminAreaCode);
        params.put("area", districtBean.adminAreaCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String o) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(o);
            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param params  参数
     * @param failMsg 错误信息
     */
    public void modifyUserInfo(Map<String, String> params, String failMsg, StatusCallback<String> callback) {
        // The chain ends the request when the presenter reaches DESTROY, then applies RxUtil's
        // service filter and its IO/main transformer; RxUtil.subscribe reports the outcome to
        // callback and also receives failMsg.
        RxUtil.subscribe(Api.getAccountService()
                .changeUserInfoApp(params)
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, failMsg);

    }

    @Override
    protected UserBean onObtainData(UserBean userBean) {
        // No transformation: the bean from provider is delivered as it is.
        return userBean;
    }
}
