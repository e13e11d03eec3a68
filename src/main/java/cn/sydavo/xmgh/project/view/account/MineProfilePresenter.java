/*
 * Profile editing presenter: it loads the signed-in user for the profile screen and sends
 * single-field edits to the account service. Each modify method builds a two-entry parameter map,
 * usually a display value plus its code, and passes it to modifyUserInfo. modifyUserInfo runs the
 * request tied to the presenter's DESTROY event. On success, each modify method asks
 * AccountProvider to announce a user-info change before the caller's callback runs, so other
 * listeners see the change first.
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

/**
 * The view type is MineProfileActivity and the loaded data is a UserBean; EvPresenter calls
 * provider() to load it and onObtainData() to map it.
 */
class MineProfilePresenter extends EvPresenter<MineProfileActivity, UserBean> {
    @Override
    protected Maybe<UserBean> provider() {
        // loadUserByEagerSingle yields a Single, and toMaybe converts it to the Maybe that
        // EvPresenter's provider contract requires.
        return AccountProvider.get().loadUserByEagerSingle()
                .toMaybe();
    }

    /**
     * Sends the key pair country/countryCode. The other value-and-code setters below follow the
     * same pattern: only the two key names differ, for example sex/sexCode or
     * jobLevel/jobLevelCode.
     */
    public void modifyCountry(String country, String code, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("country", country);
        params.put("countryCode", code);
        // The wrapper is built around the caller's callback, and onSuccess is overridden to add
        // one step before the normal success handling; failures go through the wrapper unchanged.
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                // The change notice comes before super.onSuccess, so anything refreshing on it
                // starts before the caller reacts to the response. If the two lines were swapped,
                // the caller would run against the pre-change state.
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyGender(String sex, String code, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        params.put("sexCode", code);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyNation(String nation, String code, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nation", nation);
        params.put("nationCode", code);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyMarry(String marry, String marryCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("marry", marry);
        params.put("marryCode", marryCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyEducation(String education, String educationCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("education", education);
        params.put("educationCode", educationCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyBirthStatus(String birthStatus, String birthStatusCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("birthStatus", birthStatus);
        params.put("birthStatusCode", birthStatusCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyJobLevel(String jobLevel, String jobLevelCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("jobLevel", jobLevel);
        params.put("jobLevelCode", jobLevelCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyPoliticalStatus(String politics, String politicsCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("politics", politics);
        params.put("politicsCode", politicsCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyEmploymentStatus(String workStatus, String workStatusCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("workStatus", workStatus);
        params.put("workStatusCode", workStatusCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyPostStatus(String stationStatus, String stationStatusCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stationStatus", stationStatus);
        params.put("stationStatusCode", stationStatusCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    public void modifyMigrantWorkers(String ifOutSide, String ifOutSideCode, StatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ifOutSide", ifOutSide);
        params.put("ifOutSideCode", ifOutSideCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    /**
     * Household-registration change: sends the adminAreaCode of each of the three areas, with town
     * under the key "area". Each AreaBean is dereferenced here, so all three must be non-null or a
     * NullPointerException is thrown before any request is made. This setter accepts a
     * SimpleStatusCallback rather than a plain StatusCallback.
     */
    public void modifyHuji(AreaBean province, AreaBean city, AreaBean town, SimpleStatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("province", province.adminAreaCode);
        params.put("city", city.adminAreaCode);
        params.put("area", town.adminAreaCode);
        modifyUserInfo(params, "修改信息失败~", new StatusCallbackWrapper<String>(callback) {
            @Override
            public void onSuccess(String response) {
                AccountProvider.get().notifyUserInfoChange();
                super.onSuccess(response);
            }
        });
    }

    /**
     * Shared sender for every setter above. params becomes the body of changeUserInfoApp, and
     * errorMsg is the text RxUtil.subscribe receives for failures. It can also be called directly
     * with any key set.
     */
    public void modifyUserInfo(Map<String, String> params, String errorMsg, StatusCallback<String> callback) {
        // The DESTROY binding is composed before filterService and the scheduler switch, so the
        // request stops when the presenter is destroyed, not when the view's lifecycle ends as in
        // the message presenters.
        RxUtil.subscribe(Api.getAccountService()
                .changeUserInfoApp(params)
                .compose(bindUntilEvent(LifecyclePresenter.PresenterEvent.DESTROY))
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain()), callback, errorMsg);
    }

    /**
     * Passes the loaded user through unchanged; the view gets exactly what provider emitted.
     */
    @Override
    protected UserBean onObtainData(UserBean responseResult) {
        return responseResult;
    }
}
