/*
 * Builds the data for an outgoing-message screen by pairing a menu list with the totals of two
 * message categories, and marks messages of one type as read. provider() zips two Singles: a
 * synchronous lookup of up to two menu entries, and a deferred chain that checks a permission
 * protocol and then fetches the two counts one after the other. One MineOutMsgDTO instance
 * collects the results from both branches and is returned by the zip function. onObtainData hands
 * that DTO on unchanged, and setMsgReadBatchByType runs on its own.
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

class MyOutMsgPresenter extends EvPresenter<MessageOutMainActivity, MineOutMsgDTO> {

    @Override
    protected Maybe<MineOutMsgDTO> provider() {
        // Created once per provider() call and shared by two callbacks: the flatMap writes
        // sysMsgCount, and the zip function later writes menuBeans and flowMsgCount. Zip runs only
        // after both sources succeed, so all three fields are set when the DTO is emitted.
        final MineOutMsgDTO mineLawMsgDTO = new MineOutMsgDTO();
        return Single.zip(
                // 获取菜单
                Single.fromCallable(new Callable<List<MenuBean>>() {
                    @Override
                    public List<MenuBean> call() throws Exception {
                        // Entries that MenuProvider does not find are skipped, so the list holds
                        // zero, one or two items, always system before workflow.
                        final List<MenuBean> data = new ArrayList<>();
                        // 系统消息
                        final MenuBean sysMsgBean = MenuProvider.get().findByProtocol("mine/out/message/sysMsg");
                        if (sysMsgBean != null) {
                            data.add(sysMsgBean);
                        }
                        // 流程消息
                        MenuBean workflowBean = MenuProvider.get().findByProtocol("mine/out/message/workflow");
                        if (workflowBean != null) {
                            data.add(workflowBean);
                        }
                        return data;
                    }
                }),
                // 获取消息数量
                Single.defer(new Callable<SingleSource<PageResponse<MessageBean>>>() {
                    @Override
                    public SingleSource<PageResponse<MessageBean>> call() throws Exception {
                        //权限拦截
                        if (!MenuProvider.get().containsProtocol("myLabourUnion/msg")) {
                            return Single.error(new MobileException("无此权限"));
                        }

                        // The two requests run one after the other and differ only in the category
                        // label. Only responseResult.total is read from each response. toSingle
                        // turns an empty Maybe into a NoSuchElementException error.
                        return Api.getCreditService()
                                // 系统消息
                                .getMineOutMessage("0", 1, 1, "系统消息")
                                .flatMap(new Function<PageResponse<MessageBean>, MaybeSource<PageResponse<MessageBean>>>() {
                                    @Override
                                    public MaybeSource<PageResponse<MessageBean>> apply(@NonNull PageResponse<MessageBean> stringPageResponse) throws Exception {
                                        // responseResult is dereferenced without a null check, so
                                        // a response without it throws inside flatMap and fails
                                        // the whole zip.
                                        mineLawMsgDTO.sysMsgCount = stringPageResponse.responseResult.total;
                                        // 流程消息
                                        return Api.getCreditService()
                                                .getMineOutMessage("0", 1, 1, "流程消息");
                                    }
                                }).toSingle();
                    }
                }),
                new BiFunction<List<MenuBean>, PageResponse<MessageBean>, MineOutMsgDTO>() {
                    @Override
                    public MineOutMsgDTO apply(List<MenuBean> menuBeans, PageResponse<MessageBean> pageResponse) throws Exception {
                        mineLawMsgDTO.menuBeans = menuBeans;
                        // 流程消息数量
                        mineLawMsgDTO.flowMsgCount = pageResponse.responseResult.total;
                        return mineLawMsgDTO;
                    }
                })
                .toMaybe()
                .compose(RxUtil.applyIoAndMain());
    }

    /**
     * 按类型批量设置消息已读
     */
    public void setMsgReadBatchByType(String type, SimpleStatusCallback<String> callback) {
        // getV() must be non-null when this is called, because its bindToLifecycle is composed
        // into the chain. The request passes through RxUtil.filterService before the thread
        // switch. The callback and a failure text are handed to RxUtil.subscribe.
        RxUtil.subscribe(Api.getPlatformService().setMsgReadBatchByType(type)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().bindToLifecycle()), callback, "设置失败");

    }

    @Override
    protected MineOutMsgDTO onObtainData(MineOutMsgDTO mineOutMsgDTO) {
        return mineOutMsgDTO;
    }
}
