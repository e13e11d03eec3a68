/*
 * Builds the summary for the general message main screen: up to four message menus the user can
 * reach, plus an unread count per message category. The menu lookup is zipped with an unread-count
 * request that checks a permission first. Unlike the law-message version, a failed or denied count
 * falls back to an empty list, so the menus still load. setMsgReadBatchByType marks a whole
 * category read through SignatureService.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.SignatureService;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

class MyMsgPresenter extends EvPresenter<MessageMainActivity, MineMsgDTO> {

    @Override
    protected Maybe<MineMsgDTO> provider() {
        // The first branch runs synchronously in fromCallable. The second falls back to an empty
        // list on error, so only a failure in the menu lookup can stop the zip.
        return Single.zip(Single.fromCallable(new Callable<List<MenuBean>>() {
                    @Override
                    public List<MenuBean> call() throws Exception {
                        // Up to four menus, always in the order notification, workflow, business,
                        // schedule. A protocol that MenuProvider does not find is skipped, not
                        // added as null.
                        List<MenuBean> menuBeans = new ArrayList<>();
                        MenuBean noticeMenu = MenuProvider.get().findByProtocol("mine/message/notification");
                        if (noticeMenu != null) {
                            menuBeans.add(noticeMenu);
                        }
                        MenuBean workflowMenu = MenuProvider.get().findByProtocol("mine/message/workflow");
                        if (workflowMenu != null) {
                            menuBeans.add(workflowMenu);
                        }
                        MenuBean businessMenu = MenuProvider.get().findByProtocol("mine/message/business");
                        if (businessMenu != null) {
                            menuBeans.add(businessMenu);
                        }
                        MenuBean scheduleMenu = MenuProvider.get().findByProtocol("mine/message/schedule");
                        if (scheduleMenu != null) {
                            menuBeans.add(scheduleMenu);
                        }
                        return menuBeans;
                    }
                }),
                Single.defer(new Callable<SingleSource<List<UnreadMsgCountBean>>>() {
                    @Override
                    public SingleSource<List<UnreadMsgCountBean>> call() throws Exception {
                        // Evaluated when the request is subscribed. Without the "mine/message"
                        // protocol the branch errors, and the onErrorReturnItem below turns that
                        // into zero entries.
                        if (!MenuProvider.get().containsProtocol("mine/message")) {
                            return Single.error(new MobileException("无此权限"));
                        }
                        // filterService reduces the service response to the list of per-type
                        // counts the zip function expects.
                        return Api.getNoticeService().getUnreadMsgCount()
                                .compose(RxUtil.filterService());
                    }
                }).onErrorReturnItem(Collections.emptyList())
                , new BiFunction<List<MenuBean>, List<UnreadMsgCountBean>, MineMsgDTO>() {
                    @Override
                    public MineMsgDTO apply(List<MenuBean> menuBeans, List<UnreadMsgCountBean> unreadMsgCountBeans) throws Exception {
                        // A new DTO is built for each emission, unlike the law presenter, which
                        // creates its DTO before zipping.
                        MineMsgDTO mineMsgDTO = new MineMsgDTO();
                        mineMsgDTO.menuBeans = menuBeans;
                        // Each count entry is matched by its BUSINESSTYPE text. Unknown types are
                        // ignored, and if a type appears twice the later NUM overwrites the
                        // earlier one. For example, entries for "流程消息" with 3 and "业务消息" with 1
                        // set msgWorkflowNum to 3 and msgBusinessNum to 1, and leave the notice
                        // and schedule counts as they were.
                        for (UnreadMsgCountBean unreadMsgCountBean : unreadMsgCountBeans) {
                            switch (unreadMsgCountBean.BUSINESSTYPE) {
                                case "通知公告消息":
                                    mineMsgDTO.msgNoticeNum = unreadMsgCountBean.NUM;
                                    break;
                                case "流程消息":
                                    mineMsgDTO.msgWorkflowNum = unreadMsgCountBean.NUM;
                                    break;
                                case "业务消息":
                                    mineMsgDTO.msgBusinessNum = unreadMsgCountBean.NUM;
                                    break;
                                case "日程消息":
                                    mineMsgDTO.msgScheduleNum = unreadMsgCountBean.NUM;
                                    break;
                            }
                        }
                        return mineMsgDTO;
                    }
                }
        ).toMaybe()
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * This batch read goes through the business-service accessor with SignatureService, not
     * through the notice service that supplied the counts. It is bound to the view's lifecycle.
     */
    public void setMsgReadBatchByType(String type, SimpleStatusCallback<String> callback) {
        RxUtil.subscribe(Api.getBusinessService(SignatureService.class).setMsgReadBatchByType(type)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    /**
     * Returns the built DTO as is for the view.
     */
    @Override
    protected MineMsgDTO onObtainData(MineMsgDTO responseResult) {
        return responseResult;
    }
}
