/*
 * Builds the summary for the law-message main screen: the menus the user can reach plus two
 * message totals. A synchronous menu lookup runs in parallel, by zip, with a permission check. The
 * check is followed by two chained count queries, and all results are written into one
 * MineLawMsgDTO. Any failure in the count branch fails the whole load. setMsgReadBatchByType marks
 * all messages of a type read through the platform service.
 */
package cn.sydavo.xmgh.project.view.account;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class MyLawMsgPresenter extends EvPresenter<MessageLawMainActivity, MineLawMsgDTO> {

    @Override
    protected Maybe<MineLawMsgDTO> provider() {
        // Created once per provider call and filled from two places: the flatMap sets sysMsgCount
        // and the zip function sets the rest. A fresh object per load keeps reloads from sharing
        // state.
        MineLawMsgDTO mineLawMsgDTO = new MineLawMsgDTO();
        // zip emits only when both branches succeed. If either branch errors, no DTO is emitted.
        return Single.zip(Single.fromCallable(new Callable<List<MenuBean>>() {
                    @Override
                    public List<MenuBean> call() throws Exception {
                        // The list holds only menus that MenuProvider actually finds, in a fixed
                        // order: system messages first, then flow messages. With neither present,
                        // the list is empty.
                        List<MenuBean> menuBeans = new ArrayList<>();
                        MenuBean noticeMenu = MenuProvider.get().findByProtocol("myLabourUnion/msg/sysMsg");
                        if (noticeMenu != null) {
                            menuBeans.add(noticeMenu);
                        }
                        MenuBean workflowMenu = MenuProvider.get().findByProtocol("myLabourUnion/msg/flowMsg");
                        if (workflowMenu != null) {
                            menuBeans.add(workflowMenu);
                        }
                        return menuBeans;
                    }
                }),
                Single.defer(new Callable<SingleSource<PageResponse<MessageBean>>>() {
                    @Override
                    public SingleSource<PageResponse<MessageBean>> call() throws Exception {
                        // Checked inside defer, so the permission is read at subscription time,
                        // not when provider() is built. Without the "myLabourUnion/msg" protocol
                        // this branch errors, and with no error fallback the whole load fails.
                        if (!MenuProvider.get().containsProtocol("myLabourUnion/msg")) {
                            return Single.error(new MobileException("无此权限"));
                        }
                        // Page 1 with size 1 asks for one item; only the total field is used.
                        // filterService is not applied, so the full PageResponse wrapper is kept
                        // and its responseResult.total is read.
                        return Api.getCreditService().getLawMessage("0", 1, 1, "系统消息")
                                .flatMap(new Function<PageResponse<MessageBean>, MaybeSource<PageResponse<MessageBean>>>() {
                                    @Override
                                    public MaybeSource<PageResponse<MessageBean>> apply(@NonNull PageResponse<MessageBean> sysMsg) throws Exception {
                                        // Set before the second request starts. For example, a
                                        // system total of 5 lands here, and the flow total is
                                        // added later in the zip function.
                                        mineLawMsgDTO.sysMsgCount = sysMsg.responseResult.total;
                                        return Api.getCreditService().getLawMessage("0", 1, 1, "流程消息");
                                    }
                                }).toSingle();
                    }
                })
                , new BiFunction<List<MenuBean>, PageResponse<MessageBean>, MineLawMsgDTO>() {
                    @Override
                    public MineLawMsgDTO apply(List<MenuBean> menuBeans, PageResponse<MessageBean> flowMsg) throws Exception {

                        mineLawMsgDTO.menuBeans = menuBeans;
                        // flowMsg is the result of the second query in the chain, the one for
                        // "流程消息".
                        mineLawMsgDTO.flowMsgCount = flowMsg.responseResult.total;
                        return mineLawMsgDTO;
                    }
                }
        ).toMaybe()
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * Marks every message of the given type read through the platform service's labour endpoint,
     * tied to the view's lifecycle.
     */
    public void setMsgReadBatchByType(String type, SimpleStatusCallback<String> callback) {
        RxUtil.subscribe(Api.getPlatformService().setMsgReadLabourByType(type)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");
    }

    /**
     * Hands the assembled DTO to the view unchanged.
     */
    @Override
    protected MineLawMsgDTO onObtainData(MineLawMsgDTO responseResult) {
        return responseResult;
    }
}
