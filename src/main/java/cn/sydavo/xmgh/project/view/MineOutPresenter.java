package cn.sydavo.xmgh.project.view;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ListAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBeanNew;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyMsgNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;

import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Presenter for MineOutFragment. Subscriptions are either bound to the fragment lifecycle or added
 * to this presenter, so results stop once the view is gone.
 */
class MineOutPresenter extends LifecyclePresenter<MineOutFragment> {

    public void loadUserInfo(StatusCallback<UserBean> callback) {
        addDisposable(AccountProvider.get().loadUserByLazy(callback));
    }

    public void getAppList(StatusCallback<List<ListAppBean>> callback) {
        // The result is delivered on the main thread, passed through filterService, and dropped
        // once the fragment lifecycle ends. An empty failure text goes to the callback.
        RxUtil.subscribe(Api.getCreditService().getListApp()
                .compose(RxUtil.applyIoAndMain())
                .compose(RxUtil.filterService())
                .compose(getV().bindToLifecycle()), callback, "");
    }

    public void requestUserInfoById(String userID, StatusCallback<UserBeanNew> callback) {
        RxUtil.subscribe(AccountProvider.get().requestUserInfoNew(userID), callback, "");
    }

    /**
     * 加载未读消息数目
     */
    public void loadUnreadMsgNum(SimpleStatusCallback<UnreadOutMsgDTO> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyStatus", "1,2,15,20,45");
        HttpHelper.trimNulls(params);
        // One DTO is created per call and filled in step by step by the chained requests. The four
        // counts are fetched in sequence, never in parallel. A failure in any step skips the rest
        // and reports "数量加载失败", so the callback never receives a partly filled DTO.
        UnreadOutMsgDTO myWorkNumDTO = new UnreadOutMsgDTO();
        // The first count uses getMyApplyExampleCount, while the next three use
        // getApplyExampleCount. Each request passes its statuses as one comma-separated string.
        RxUtil.subscribe(Api.getCreditService().getMyApplyExampleCount(params)
                .flatMap(new Function<MyWorkNumResponse, MaybeSource<MyWorkNumResponse>>() {
                    @Override
                    public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse response) throws Exception {
                        // This is the result for statuses 1,2,15,20,45.
                        myWorkNumDTO.todoCount = response.getResponseResult();
                        Map<String, Object> params = new HashMap<>();
                        params.put("applyStatus", "5,10,30,31,35");
                        HttpHelper.trimNulls(params);

                        return Api.getCreditService().getApplyExampleCount(params)
                                .flatMap(doingResponse -> {
                                    // This is the result for statuses 5,10,30,31,35.
                                    myWorkNumDTO.doingCount = doingResponse.getResponseResult();
                                    Map<String, Object> doneParams = new HashMap<>();
                                    doneParams.put("applyStatus", "55");
                                    HttpHelper.trimNulls(doneParams);
                                    return Api.getCreditService().getApplyExampleCount(doneParams)
                                            .flatMap(doneResponse -> {
                                        // This is the result for status 55. The request returned
                                        // below, for statuses 3,60, supplies the value read in
                                        // map.
                                        myWorkNumDTO.doneCount = doneResponse.getResponseResult();
                                        Map<String, Object> refuseParams = new HashMap<>();
                                        refuseParams.put("applyStatus", "3,60");
                                        HttpHelper.trimNulls(refuseParams);
                                        return Api.getCreditService().getApplyExampleCount(refuseParams);
                                    });
                                });
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<MyWorkNumResponse, UnreadOutMsgDTO>() {
                    @Override
                    public UnreadOutMsgDTO apply(@NonNull MyWorkNumResponse response) throws Exception {
                        // This runs on the main thread because it comes after applyIoAndMain. It
                        // fills the last field and hands the same DTO to the callback.
                        myWorkNumDTO.refuseCount = response.getResponseResult();
                        return myWorkNumDTO;
                    }
                }), callback, "数量加载失败");

    }

    /**
     * Returns NUM of the first entry whose BUSINESSTYPE equals type, or 0 if none matches. The
     * list must not be null.
     */
    private int getMsgCountByType(List<UnreadMsgCountBean> list, String type) {
        for (UnreadMsgCountBean countBean : list) {
            if (TextUtils.equals(type, countBean.BUSINESSTYPE)) {
                return countBean.NUM;
            }
        }
        return 0;
    }

    public void getMyWorkFlowStatNum(SimpleStatusCallback<MyMsgNumResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyStatus", "");
        HttpHelper.trimNulls(params);
        MyMsgNumResponse msgNumResponse = new MyMsgNumResponse();
        // Two message pages are requested in sequence: system messages first, then flow messages.
        // Only responseResult.total is read from each, so any page items are ignored. If either
        // request fails, the callback gets "数量加载失败".
        RxUtil.subscribe(Api.getCreditService().getMineOutMessage("0", 1, 1, "系统消息")
                .flatMap(new Function<PageResponse<MessageBean>, MaybeSource<PageResponse<MessageBean>>>() {
                    @Override
                    public MaybeSource<PageResponse<MessageBean>> apply(@io.reactivex.annotations.NonNull PageResponse<MessageBean> response) throws Exception {
                        msgNumResponse.sysMsgCount = response.responseResult.total;
                        return Api.getCreditService().getMineOutMessage("0", 1, 1, "流程消息");
                    }
                })
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                .map(new Function<PageResponse<MessageBean>, MyMsgNumResponse>() {
                    @Override
                    public MyMsgNumResponse apply(@io.reactivex.annotations.NonNull PageResponse<MessageBean> response) throws Exception {
                        msgNumResponse.flowMsgCount = response.responseResult.total;
                        return msgNumResponse;
                    }
                }), callback, "数量加载失败");
    }

    /**
     * The menu tree is built on the io thread. Lookups that return null are left out, so the
     * sub-lists never contain null. msgBean and workflowBean may still be null. The order of the
     * adds fixes the order of the entries in each list.
     */
    public void loadMenuButton(StatusCallback<MineOutMenuDTO> callback) {
        RxUtil.subscribe(Single.fromCallable(new Callable<MineOutMenuDTO>() {
            @Override
            public MineOutMenuDTO call() throws Exception {
                MineOutMenuDTO menuDTO = new MineOutMenuDTO();
                menuDTO.msgBean = MenuProvider.get().findByProtocol("mine/out/message");
                menuDTO.subMsgBeans = new ArrayList<>();
                MenuBean sysMsgBean = MenuProvider.get().findByProtocol("mine/out/message/sysMsg");
                if (sysMsgBean != null) {
                    menuDTO.subMsgBeans.add(sysMsgBean);
                }
                MenuBean workflowMsgBean = MenuProvider.get().findByProtocol("mine/out/message/workflow");
                if (workflowMsgBean != null) {
                    menuDTO.subMsgBeans.add(workflowMsgBean);
                }
                // Only this lookup is wrapped. If it throws, the trace is printed, workflowBean
                // stays null, and building the DTO continues.
                try {
                    menuDTO.workflowBean = MenuProvider.get().findByProtocol("MineWork");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                menuDTO.subWorkflowBean = new ArrayList<>();
                MenuBean todoBean = MenuProvider.get().findByProtocol("MineWork/todo");
                if (todoBean != null) {
                    menuDTO.subWorkflowBean.add(todoBean);
                }
                MenuBean workRunningBean = MenuProvider.get().findByProtocol("MineWork/workRunning");
                if (workRunningBean != null) {
                    menuDTO.subWorkflowBean.add(workRunningBean);
                }

                MenuBean doneBean = MenuProvider.get().findByProtocol("MineWork/done");
                if (doneBean != null) {
                    menuDTO.subWorkflowBean.add(doneBean);
                }

                MenuBean referredBean = MenuProvider.get().findByProtocol("MineWork/referred");
                if (referredBean != null) {
                    menuDTO.subWorkflowBean.add(referredBean);
                }


                return menuDTO;
            }
        })
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "");
    }


    public void loadVpnForceExit(StatusCallback<Boolean> callback) {
        // The disposable is added to the presenter so it is released with it.
        addDisposable(VpnManager.get().loadVpnForceExit(callback));
    }
}
