package cn.sydavo.xmgh.project.view;

import cn.sydavo.xmgh.project.MineMenuDTO;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkFlowStatNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.VpnManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for MineFragment. Message and workflow counts are fetched only when the user's menu
 * contains the matching protocol.
 */
class MinePresenter extends LifecyclePresenter<MineFragment> {

    public void loadUserInfo(StatusCallback<UserBean> callback) {
        addDisposable(AccountProvider.get().loadUserByLazy(callback));
    }

    /**
     * 加载未读消息数目
     */
    public void loadUnreadMsgNum(SimpleStatusCallback<UnreadMsgDTO> callback) {
        // defer runs the permission check at subscription time, not when this method is called.
        // Without "mine/message", an error is emitted instead of a request.
        Single<List<UnreadMsgCountBean>> observable = Single.defer(() -> {
            if (!MenuProvider.get().containsProtocol("mine/message")) return Single.error(new MobileException("无此权限"));
            return Api.getNoticeService()
                    .getUnreadMsgCount()
                    .compose(RxUtil.filterService());
        });
        RxUtil.subscribe(observable
                        .onErrorReturnItem(Collections.emptyList())
                        .map(list -> {
                            UnreadMsgDTO unreadMsgDTO = new UnreadMsgDTO();
                            // The type strings must match BUSINESSTYPE from the server exactly. A
                            // type that is absent counts as 0.
                            unreadMsgDTO.noticeMsgNum = getMsgCountByType(list, "通知公告消息");
                            unreadMsgDTO.processMsgNum = getMsgCountByType(list, "流程消息");
                            unreadMsgDTO.businessMsgNum = getMsgCountByType(list, "业务消息");
                            unreadMsgDTO.agendaMsgNum = getMsgCountByType(list, "日程消息");
                            return unreadMsgDTO;
                        })
                        .compose(RxUtil.applyIoAndMain())
                        .compose(getV().bindToLifecycle())
                , callback, "加载消息数目失败~");
    }

    /**
     * Returns NUM of the first entry whose BUSINESSTYPE equals type, or 0 if none matches or the
     * list is empty.
     */
    private int getMsgCountByType(List<UnreadMsgCountBean> list, String type) {
        for (UnreadMsgCountBean countBean : list) {
            if (TextUtils.equals(type, countBean.BUSINESSTYPE)) {
                return countBean.NUM;
            }
        }
        return 0;
    }

    public void getMyWorkFlowStatNum(SimpleStatusCallback<MyWorkFlowStatNumResponse> callback) {
        // Same pattern as the message count: the check on "mine/workflow" runs at subscription
        // time.
        Single<MyWorkFlowStatNumResponse> observable = Single.defer(() -> {
            if (!MenuProvider.get().containsProtocol("mine/workflow"))
                return Single.error(new MobileException("无此权限"));
            return Api.getWorkflowService()
                    .getMyWorkFlowStatNum()
                    .compose(RxUtil.filterService());
        });
        // On any upstream error the callback gets a freshly constructed response with its default
        // field values, so "加载流程数失败~" applies only to failures further down the chain.
        RxUtil.subscribe(observable.onErrorReturnItem(new MyWorkFlowStatNumResponse())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle())
                , callback, "加载流程数失败~");
    }

    public void loadMenuButton(StatusCallback<MineMenuDTO> callback) {
        // Null lookups are skipped. List order follows the add order (notification, workflow,
        // business, schedule), not the numeric suffixes of the variable names.
        RxUtil.subscribe(Single.fromCallable(() -> {
            MineMenuDTO menuDTO = new MineMenuDTO();
            menuDTO.contactsBean = MenuProvider.get().findByProtocol("mine/contacts");
            menuDTO.memorandumBean = MenuProvider.get().findByProtocol("workbench/memorandum");
            menuDTO.msgBean = MenuProvider.get().findByProtocol("mine/message");
            menuDTO.subMsgBeans = new ArrayList<>();
            MenuBean notificationBean = MenuProvider.get().findByProtocol("mine/message/notification");
            if (notificationBean != null) {
                menuDTO.subMsgBeans.add(notificationBean);
            }
            MenuBean workflowMsgBean = MenuProvider.get().findByProtocol("mine/message/workflow");
            if (workflowMsgBean != null) {
                menuDTO.subMsgBeans.add(workflowMsgBean);
            }
            MenuBean businessMsgBean = MenuProvider.get().findByProtocol("mine/message/business");
            if (businessMsgBean != null) {
                menuDTO.subMsgBeans.add(businessMsgBean);
            }
            MenuBean scheduleMsgBean = MenuProvider.get().findByProtocol("mine/message/schedule");
            if (scheduleMsgBean != null) {
                menuDTO.subMsgBeans.add(scheduleMsgBean);
            }

            menuDTO.workflowBean = MenuProvider.get().findByProtocol("mine/workflow");
            menuDTO.subWorkflowBean = new ArrayList<>();
            MenuBean applyBean = MenuProvider.get().findByProtocol("mine/workflow/apply");
            if (applyBean != null) {
                menuDTO.subWorkflowBean.add(applyBean);
            }
            MenuBean todoBean = MenuProvider.get().findByProtocol("mine/workflow/todo");
            if (todoBean != null) {
                menuDTO.subWorkflowBean.add(todoBean);
            }
            MenuBean doneBean = MenuProvider.get().findByProtocol("mine/workflow/done");
            if (doneBean != null) {
                menuDTO.subWorkflowBean.add(doneBean);
            }
            MenuBean carbonCopyBean = MenuProvider.get().findByProtocol("mine/workflow/carboncopy");
            if (carbonCopyBean != null) {
                menuDTO.subWorkflowBean.add(carbonCopyBean);
            }
            return menuDTO;
        })
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "");
    }


    public void loadVpnForceExit(StatusCallback<Boolean> callback) {
        addDisposable(VpnManager.get().loadVpnForceExit(callback));
    }
}
