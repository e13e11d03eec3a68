/*
 * Loads the data shown on a fragment's personal screen: the user profile, workflow item counts,
 * message counts, the app list, the menu entries and the VPN forced-exit flag. Most methods build
 * an Rx chain, apply RxUtil.applyIoAndMain and the fragment's bindToLifecycle, and pass the chain
 * to RxUtil.subscribe with a callback and an error text. The two methods that return counts run
 * their requests one after another. Each step writes one field into a DTO created for that call,
 * and a final map emits the filled DTO. Callers need getV() to return the attached fragment when
 * they call these methods.
 */
package cn.sydavo.xmgh.project;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.ListAppBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.UnreadMsgCountBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.PageResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyMsgNumResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkNumResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.CreditService;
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

class MineLawPresenter extends LifecyclePresenter<MineLawFragment> {

  /**
   * The returned disposable is registered with the presenter rather than tied to the fragment's
   * lifecycle transformer.
   */
  public void loadUserInfo(StatusCallback<UserBean> callback) {
    addDisposable(AccountProvider.get().loadUserByLazy(callback));
  }

  public void loadUnreadMsgNum(SimpleStatusCallback<UnreadMsgDTO> callback) {
    Map<String,Object> params = new HashMap<>();
    params.put("applyStatus","");
    HttpHelper.trimNulls(params);
    // A new DTO is created for each call and is filled step by step inside the lambdas, so two
    // overlapping calls never share counts.
    final UnreadMsgDTO myWorkNumDTO = new UnreadMsgDTO();
    RxUtil.subscribe(Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
        .getMyLabourUnionApplyExampleCount(params)
        .flatMap(new Function<MyWorkNumResponse,MaybeSource<MyWorkNumResponse>>() {
          @Override
          public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
            myWorkNumDTO.todoCount = myWorkNumResponse.getResponseResult();

            Map<String,Object> params = new HashMap<>();
            params.put("applyStatus", "5,10,30,31,35");
            HttpHelper.trimNulls(params);
            return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                .getLabourUnionApplyExampleCount(params)
                .flatMap(new Function<MyWorkNumResponse,MaybeSource<MyWorkNumResponse>>() {
                  @Override
                  public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
                    // The second response, filtered by the in-progress status list, becomes
                    // doingCount.
                    myWorkNumDTO.doingCount = myWorkNumResponse.getResponseResult();

                    Map<String,Object> params = new HashMap<>();
                    params.put("applyStatus", "55");
                    HttpHelper.trimNulls(params);
                    return Api.getService(Constants.Url.getBaseOatestBusinessUrl(), CreditService.class)
                        .getLabourUnionApplyExampleCount(params)
                        .flatMap(new Function<MyWorkNumResponse,MaybeSource<MyWorkNumResponse>>() {
                          @Override
                          public MaybeSource<MyWorkNumResponse> apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
                            // The third response, filtered by status "55", becomes doneCount.
                            myWorkNumDTO.doneCount = myWorkNumResponse.getResponseResult();

                            Map<String,Object> params = new HashMap<>();
                            params.put("applyStatus", "3,60");
                            HttpHelper.trimNulls(params);
                            // Unlike the three earlier requests, this last one gets its service
                            // from Api.getCreditService() instead of from the explicit business
                            // base URL.
                            return Api.getCreditService()
                                .getLabourUnionApplyExampleCount(params);
                          }
                        });

                  }
                });

          }
        })
        .compose(RxUtil.applyIoAndMain())
        .compose(getV().bindToLifecycle())
        .map(new Function<MyWorkNumResponse,UnreadMsgDTO>() {
          @Override
          public UnreadMsgDTO apply(@NonNull MyWorkNumResponse myWorkNumResponse) throws Exception {
            // The fourth response fills refuseCount, so the callback receives the DTO only after
            // all four counts have been set.
            myWorkNumDTO.refuseCount = myWorkNumResponse.getResponseResult();
            return myWorkNumDTO;
          }
        })
        ,callback,"数量加载失败");
  }

  /**
   * Linear search that returns the NUM of the first entry whose BUSINESSTYPE equals the given
   * type, and 0 when nothing matches or the list is empty. TextUtils.equals treats two nulls as
   * equal, so a null type matches only a null BUSINESSTYPE.
   */
  private int getMsgCountByType(List<UnreadMsgCountBean> countBeans, String businessType) {
    for(UnreadMsgCountBean bean : countBeans) {
      if(TextUtils.equals(businessType,bean.BUSINESSTYPE)) {
        return bean.NUM;
      }
    }
    return 0;
  }

  /**
   * Same pipeline as the others, with RxUtil.filterService() added; the empty error text is passed
   * as given.
   */
  public void getAppList(StatusCallback<List<ListAppBean>> callback) {
    RxUtil.subscribe(Api.getCreditService()
        .getListApp()
        .compose(RxUtil.applyIoAndMain())
        .compose(RxUtil.filterService())
        .compose(getV().bindToLifecycle())
        ,callback,"");
  }

  /**
   * Makes two sequential message-page requests, first with the "系统消息" label and then with the
   * "流程消息" label. Only responseResult.total is read from each response. For example, totals of 4
   * and 9 give sysMsgCount 4 and flowMsgCount 9.
   */
  public void getMyWorkFlowStatNum(SimpleStatusCallback<MyMsgNumResponse> callback) {
    Map<String,Object> params = new HashMap<>();
    params.put("applyStatus", "");
    HttpHelper.trimNulls(params);
    final MyMsgNumResponse msgNumResponse = new MyMsgNumResponse();
    RxUtil.subscribe(Api.getCreditService()
        .getLawMessage("0",1,1,"系统消息")
        .flatMap(new Function<PageResponse<MessageBean>,MaybeSource<PageResponse<MessageBean>>>() {
          @Override public MaybeSource<PageResponse<MessageBean>> apply(
              @NonNull PageResponse<MessageBean> response) throws Exception {
            // The first request's total is stored before the second request starts.
            msgNumResponse.sysMsgCount = response.responseResult.total;
            return Api.getCreditService().getLawMessage("0",1,1,"流程消息");
          }
        })
        .compose(RxUtil.applyIoAndMain())
        .compose(getV().bindToLifecycle())
        .map(new Function<PageResponse<MessageBean>,MyMsgNumResponse>() {
          @Override
          public MyMsgNumResponse apply(@NonNull PageResponse<MessageBean> response) throws Exception {
            // The second total completes the response object, which is then emitted to the
            // callback.
            msgNumResponse.flowMsgCount = response.responseResult.total;
            return msgNumResponse;
          }
        })
        ,callback,"数量加载失败");
  }

  /**
   * The menu lookups run inside Single.fromCallable, so they happen at subscription time rather
   * than when this method is called. The top-level entries may be null if a protocol is not found.
   * Both sub-lists are always non-null and hold only the entries that were found, in a fixed
   * order.
   */
  public void loadMenuButton(StatusCallback<MineMenuDTO> callback) {
    RxUtil.subscribe(Single.fromCallable(new Callable<MineMenuDTO>() {
      @Override
      public MineMenuDTO call() throws Exception {
        MineMenuDTO menuBean = new MineMenuDTO();
        menuBean.contactsBean = MenuProvider.get().findByProtocol("mine/contacts");
        menuBean.memorandumBean = MenuProvider.get().findByProtocol("workbench/memorandum");

        menuBean.msgBean = MenuProvider.get().findByProtocol("myLabourUnion/msg");
        menuBean.subMsgBeans = new ArrayList<>();
        MenuBean sysMsgBean = MenuProvider.get().findByProtocol("myLabourUnion/msg/sysMsg");
        // Absent entries are skipped rather than added as null. The list length therefore varies;
        // for example, it is 1 when only the flow message entry exists.
        if(sysMsgBean != null) {
          menuBean.subMsgBeans.add(sysMsgBean);
        }
        MenuBean flowMsgBean = MenuProvider.get().findByProtocol("myLabourUnion/msg/flowMsg");
        if (flowMsgBean != null) {
          menuBean.subMsgBeans.add(flowMsgBean);
        }

        menuBean.workflowBean = MenuProvider.get().findByProtocol("myLabourUnion/work");
        menuBean.subWorkflowBean = new ArrayList<>();
        MenuBean todoBean = MenuProvider.get().findByProtocol("myLabourUnion/work/todo");
        if(todoBean != null) {
          menuBean.subWorkflowBean.add(todoBean);
        }
        MenuBean workRunningBean = MenuProvider.get().findByProtocol("myLabourUnion/work/workRunning");
        if(workRunningBean != null) {
          menuBean.subWorkflowBean.add(workRunningBean);
        }
        MenuBean doneBean = MenuProvider.get().findByProtocol("myLabourUnion/work/done");
        if(doneBean != null) {
          menuBean.subWorkflowBean.add(doneBean);
        }
        MenuBean referredBean = MenuProvider.get().findByProtocol("myLabourUnion/work/referred");
        if(referredBean != null) {
          menuBean.subWorkflowBean.add(referredBean);
        }
        return menuBean;
      }
    }).compose(RxUtil.applyIoAndMain())
        .compose(getV().bindToLifecycle())
        ,callback,"");
  }

  /**
   * Like loadUserInfo, the disposable is registered with the presenter instead of going through
   * the lifecycle-bound RxUtil.subscribe path.
   */
  public void loadVpnForceExit(StatusCallback<Boolean> callback) {
    addDisposable(VpnManager.get().loadVpnForceExit(callback));
  }
}
