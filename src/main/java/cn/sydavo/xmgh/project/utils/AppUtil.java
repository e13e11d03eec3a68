/*
 * Builds the address of the H5 page that shows one work item and hands it to a callback. The page
 * is picked by the item's special kind, its apply status and the list type it was opened from. Two
 * kinds first fetch a lastId over the network and call back from the request listener; every other
 * path calls back once at the end. The scheduled-message helpers post a form string through
 * sendPost on an AsyncTask and toast the reply's "data" object. The three POST helpers add appid,
 * authen and uid headers from the current login info and return the body, or "" on failure; the
 * rest read a group limit and keep per-account switches through SpUtil.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.SpConstant;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.NewSignUpApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MyWorkResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.model.datasource.net.service.WorkflowService;

import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.orhanobut.logger.Logger;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.SpUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields, so each call reads login state afresh from the QDClient and QDIMClient
 * singletons and from AccountProvider.
 */
public class AppUtil {

    /**
     * 拼接我的办理跳转页面地址
     *
     * @param bean                      办理项
     * @param mineWorkDetailUrlCallBack 地址回调
     * @param type                      列表类型
     * @param title                     页面标题
     */
    public static void getUrlMineLawWorkDetailUrl(final MyWorkResponse.ResponseResultBean bean,
                                                  final MineWorkDetailUrlCallBack mineWorkDetailUrlCallBack,
                                                  final String type, String title) {
        // Stays "" when no branch matches or the first build step throws, and that "" is what the
        // callback receives, so callers must treat an empty string as "no page to open".
        String url = "";
        // A null bean is answered at once with "" and nothing else runs, so the callback still
        // fires exactly once.
        if (bean == null) {
            mineWorkDetailUrlCallBack.onUrlCallBack(url);
            return;
        }
        // The try also covers getSpecial(): a null special throws at the first contains, is caught
        // below, and the callback gets "". Tests run top to bottom and the first match wins, so a
        // new kind must go before any broader contains or startsWith test whose text it includes.
        try {
            if (bean.getSpecial().contains("工会会员入会") || bean.getSpecial().contains("入会申请项目管理")) {
                // Editable form when the item is "草稿" with apply status "1" or "2", or is "退回申请人",
                // and the list is not "我的已办"; every other case gets the read-only detail page.
                // Example: a draft with status "3" fails the status test and lands on the detail
                // page.
                if ((("草稿".equals(bean.getApplyStatusName())
                        && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus())))
                        || "退回申请人".equals(bean.getApplyStatusName()))
                        && !"我的已办".equals(type)) {
                    // Only handleType is URL-encoded; the ids are appended as they are. Appending
                    // "" to handleType first turns a null into the text "null" rather than
                    // throwing.
                    url = Constants.Url.getH5BaseUrl()
                            + "unionMember/signUp/membershipApplication?isClose=1&wiId=" + bean.getApplyprocessId()
                            + "&fid=" + bean.getId()
                            + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&isChecked=1&taskId=" + bean.getTaskId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&applyExampleId=" + bean.getProjectId()
                            + "&title=1";
                } else {
                    url = Constants.Url.getH5BaseUrl()
                            + "unionMember/signUp/membersApplicationDetail?isClose=1&wiId=" + bean.getApplyprocessId()
                            + "&fid=" + bean.getId()
                            + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&isChecked=1&taskId=" + bean.getTaskId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&applyExampleId=" + bean.getProjectId()
                            + "&title=1";
                }
                // Both pages get a list marker: "我的待办" adds type=2 and any other list adds type=1.
                // A null type throws here, is caught, and the callback receives the URL built so
                // far.
                if (type.equals("我的待办")) {
                    url = url + "&type=2";
                } else {
                    url = url + "&type=1";
                }
            } else if (bean.getSpecial().contains("通用申报")) {
                if ((("草稿".equals(bean.getApplyStatusName())
                        && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus())))
                        || "退回申请人".equals(bean.getApplyStatusName()))
                        && !"我的已办".equals(type)) {
                    // Declaration form for a draft or returned item; the extra query parts below
                    // depend on the user and the list.
                    url = Constants.Url.getH5BaseUrl()
                            + "/generalDeclare/businessApply/check"
                            + "?id=" + bean.getProjectId()
                            + "&eid=" + bean.getId()
                            + "&isClose=1";
                    UserBean userBean = AccountProvider.get().getUserBean();
                    // identity=staff is added only when apply status is "16" and a user is loaded
                    // who is staff; with no user loaded the check is skipped rather than failing.
                    if ("16".equals(bean.getApplyStatus()) && userBean != null && userBean.isStaff()) {
                        url = url + "&identity=staff";
                    }
                    url = url + "&applyExampleId=" + bean.getProjectId()
                            + "&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&taskId=" + bean.getTaskId();
                    if ("我的待办".equals(type)) {
                        url = url + "&hasPerm=true";
                    } else if ("todo".equals(type) || type.startsWith("law_")) {
                        url = url + "&fromNative=1";
                    } else if ("我的申请".equals(type)) {
                        url = url + "&fromNative=2";
                    } else {
                        url = url + "&fromNative=staff";
                    }
                } else {
                    // Read-only declaration detail; title is appended without encoding, so the
                    // caller's text goes into the query as given.
                    url = Constants.Url.getH5BaseUrl()
                            + "/generalDeclare/auditManage/declareDetail?isClose=1&applyExampleId="
                            + bean.getProjectId()
                            + "&id=" + bean.getId()
                            + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&taskId=" + bean.getTaskId()
                            + "&title=" + title;
                    // "我的待办" carries both hasPerm=true and fromNative=staff; a title of "MineWork"
                    // forces fromNative=1 whatever the list, as long as the list is not "我的待办".
                    if ("我的待办".equals(type)) {
                        url = url + "&hasPerm=true";
                        url = url + "&fromNative=staff";
                    } else if ("MineWork".equals(title) || "todo".equals(type) || type.startsWith("law_")) {
                        url = url + "&fromNative=1";
                    } else if ("我的申请".equals(type)) {
                        url = url + "&fromNative=2";
                    } else {
                        url = url + "&fromNative=staff";
                    }
                }
            } else if (TextUtils.equals("求学圆梦报名", bean.getSpecial())) {
                // 求学圆梦报名
                RxUtil.subscribe(Api.getService(Constants.Url.getMineWorkTodoUrl(), WorkflowService.class)
                                .getNewSignUpApply(bean.getProjectId(), "APP端", "安卓")
                                .compose(RxUtil.<NewSignUpApplyBean>filterService())
                                .compose(RxUtil.<NewSignUpApplyBean>applyIoAndMain()),
                        new SimpleStatusCallback<NewSignUpApplyBean>() {
                            // Some pages here need the reply's lastId, so this branch builds its
                            // URL only once the request succeeds and makes the callback from this
                            // listener.
                            @Override
                            public void onSuccess(@Nullable NewSignUpApplyBean newSignUpApplyBean) {
                                super.onSuccess(newSignUpApplyBean);
                                try {
                                    // This local url shadows the outer one; the outer variable is
                                    // never passed on for this kind because the branch returns
                                    // right after subscribing.
                                    String url = "";
                                    // Unlike the other kinds, "我的已办" is not excluded from the
                                    // editable test; it is handled inside, where that list gets
                                    // the details page instead of the sign-up form.
                                    if (("草稿".equals(bean.getApplyStatusName())
                                            && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus())))
                                            || "退回申请人".equals(bean.getApplyStatusName())) {
                                        if ("我的已办".equals(type)) {
                                            url = Constants.Url.getH5BaseUrl()
                                                    + "/dreamOfLearn/signUp/details?exampleId=" + bean.getId()
                                                    + "&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                                                    + "&projectId=" + bean.getProjectId()
                                                    + "&taskId=" + bean.getTaskId()
                                                    + "&isClose=1";
                                        } else {
                                            // newSignUpApplyBean is marked nullable; a null reply
                                            // throws when lastId is read, which the catch below
                                            // turns into an empty-string callback.
                                            url = Constants.Url.getH5BaseUrl()
                                                    + "/dreamOfLearn/signUp/info?projectId=" + bean.getProjectId()
                                                    + "&isMore=1&lastId=" + newSignUpApplyBean.getLastId()
                                                    + "&taskId=" + bean.getTaskId()
                                                    + "&isClose=1" + "&exampleId=" + bean.getId()
                                                    + "&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8");
                                        }
                                        if ("我的申请".equals(type) || "我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                                            url = url + "&type=2";
                                        } else {
                                            url = url + "&type=1";
                                        }
                                    } else {
                                        url = Constants.Url.getH5BaseUrl()
                                                + "/dreamOfLearn/signUp/details?exampleId=" + bean.getId()
                                                + "&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                                                + "&projectId=" + bean.getProjectId()
                                                + "&taskId=" + bean.getTaskId()
                                                + "&isClose=1";
                                        if ("我的申请".equals(type) || "我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                                            url = url + "&type=2";
                                        } else {
                                            url = url + "&type=1";
                                        }

                                    }
                                    mineWorkDetailUrlCallBack.onUrlCallBack(url);
                                } catch (Exception e) {
                                    // Any failure while building still answers the caller, with
                                    // "", so the listener always calls back exactly once on
                                    // success.
                                    mineWorkDetailUrlCallBack.onUrlCallBack("");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                // On a failed request only the superclass handler runs with the
                                // message passed to subscribe below; the URL callback is not
                                // invoked, so the caller hears nothing for this item.
                                super.onFail(msg, throwable);

                            }
                        }, "获取详情信息失败");
                // Returning here skips the shared callback at the end, leaving the request
                // listener as the only caller.
                return;
            } else if (TextUtils.equals("求学圆梦补助", bean.getSpecial())) {
                // 求学圆梦-申请补助
                RxUtil.subscribe(Api.getService(Constants.Url.getBaseOatestBusinessUrl(), WorkflowService.class)
                                .toSubsidyPage(bean.getProjectId(), "APP端", "安卓")
                                .compose(RxUtil.<NewSignUpApplyBean>filterService())
                                .compose(RxUtil.<NewSignUpApplyBean>applyIoAndMain()),
                        new SimpleStatusCallback<NewSignUpApplyBean>() {
                            // Same pattern as the sign-up branch, but the request goes to the
                            // business base URL and asks for the subsidy page data.
                            @Override
                            public void onSuccess(@Nullable NewSignUpApplyBean newSignUpApplyBean) {
                                super.onSuccess(newSignUpApplyBean);
                                // If building throws, url keeps whatever was assigned before the
                                // failure, "" when the first assignment failed, for example on a
                                // null reply, and that value is still passed to the callback.
                                String url = "";
                                if ((("草稿".equals(bean.getApplyStatusName())
                                        && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus())))
                                        || "退回申请人".equals(bean.getApplyStatusName()))
                                        && !"我的已办".equals(type)) {
                                    try {
                                        url = Constants.Url.getH5BaseUrl()
                                                + "/dreamOfLearn/subsidy/add?projectId=" + bean.getProjectId()
                                                + "&isMore=1&lastId=" + newSignUpApplyBean.getLastId()
                                                + "&taskId=" + bean.getTaskId() + "&isClose=1";
                                        if ("我的申请".equals(type) || "我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                                            url = url + "&type=2";
                                        } else {
                                            url = url + "&type=1";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mineWorkDetailUrlCallBack.onUrlCallBack(url);
                                } else {
                                    try {
                                        // Read-only subsidy details; lastId from the reply is sent
                                        // here too, so this page also depends on the request
                                        // having succeeded.
                                        url = Constants.Url.getH5BaseUrl()
                                                + "/dreamOfLearn/subsidy/details?isClose=1&"
                                                + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                                                + "&projectId=" + bean.getProjectId()
                                                + "&exampleId=" + bean.getId() + "&handleType=" + bean.getHandleType()
                                                + "&lastId=" + newSignUpApplyBean.getLastId()
                                                + "&taskId=" + bean.getTaskId();
                                        // Apply status "45" adds isDistribute=true; every other
                                        // status leaves it out.
                                        if ("45".equals(bean.getApplyStatus())) {
                                            url = url + "&isDistribute=true";
                                        }
                                        if ("我的申请".equals(type) || "我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                                            url = url + "&type=2";
                                        } else {
                                            url = url + "&type=1";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mineWorkDetailUrlCallBack.onUrlCallBack(url);
                                }
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable throwable) {
                                super.onFail(msg, throwable);
                            }
                        }, "获取详情信息失败");
                // As above, the listener makes the only callback for this kind.
                return;
            } else if (TextUtils.equals("工会法人", bean.getSpecial())
                    || TextUtils.equals("工会法人-证书办理-资格证书", bean.getSpecial())
                    || TextUtils.equals("工会法人-证书补换领", bean.getSpecial())
                    || TextUtils.equals("工会法人-证书办理-代码证书", bean.getSpecial())
                    || TextUtils.equals("工会法人-证书变更", bean.getSpecial())
                    || TextUtils.equals("工会法人-证书注销", bean.getSpecial())) {
                // 工会法人
                if ("我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                    // The six legal-person kinds are matched exactly, not by contains. "我的待办",
                    // "我的已办" and "抄送我的" open the work detail page with status; other lists open
                    // the applicant's page with applyStatus instead.
                    url = Constants.Url.getH5BaseUrl()
                            + "/unionPerson/work/workDeailt?applyExampleId=" + bean.getId()
                            + "&status=" + bean.getStatus()
                            + "&taskId=" + bean.getTaskId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&isClose=1&title=" + title;
                    if (!TextUtils.isEmpty(bean.getTodoActivityName())) {
                        url = url + "&todoActivityName=" + URLEncoder.encode(bean.getTodoActivityName() + "", "utf-8");
                    }
                    if (!TextUtils.isEmpty(bean.getSpecial())) {
                        url = url + "&special=" + URLEncoder.encode(bean.getSpecial() + "", "utf-8");
                    }
                } else {
                    url = Constants.Url.getH5BaseUrl()
                            + "unionPerson/work/workMine?applyExampleId=" + bean.getId()
                            + "&title=" + title
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&applyStatus=" + bean.getApplyStatus()
                            + "&isClose=1"
                            + "&taskId=" + bean.getTaskId();
                    if (!TextUtils.isEmpty(bean.getTodoActivityName())) {
                        url = url + "&todoActivityName=" + URLEncoder.encode(bean.getTodoActivityName() + "", "utf-8");
                    }
                    if (!TextUtils.isEmpty(bean.getSpecial())) {
                        url = url + "&special=" + URLEncoder.encode(bean.getSpecial() + "", "utf-8");
                    }
                }
            } else if (bean.getSpecial().contains("工会会员会籍") || bean.getSpecial().contains("会籍变更申请项目管理")) {
                // By operator precedence this reads as (draft with status "1" or "2") or returned,
                // then not "我的已办", the same rule as the other kinds. Only the detail page below
                // gets a type marker.
                if (("草稿".equals(bean.getApplyStatusName())
                        && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus()))
                        || "退回申请人".equals(bean.getApplyStatusName())) && !"我的已办".equals(type)) {
                    url = Constants.Url.getH5BaseUrl() + "unionMember/signUp/membersChange?&fid=" + bean.getId()
                            + "&isChecked=1&isClose=1"
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&title=1";
                } else {
                    url = Constants.Url.getH5BaseUrl() + "unionMember/signUp/membersChangeDetail?isClose=1&wiId="
                            + bean.getApplyprocessId()
                            + "&fid=" + bean.getId()
                            + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&isChecked=1&taskId=" + bean.getTaskId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&title=1";
                    if (type.equals("我的待办")) {
                        url = url + "&type=2";
                    } else {
                        url = url + "&type=1";
                    }
                }
            } else if (bean.getSpecial().contains("平安返厦")) {
                // Same edit rule; the type marker after this if/else applies to both pages.
                if (("草稿".equals(bean.getApplyStatusName())
                        && ("1".equals(bean.getApplyStatus()) || "2".equals(bean.getApplyStatus()))
                        || "退回申请人".equals(bean.getApplyStatusName())) && !"我的已办".equals(type)) {
                    url = Constants.Url.getH5BaseUrl() + "/safeReturnXiamen/returnApplyThree?isClose=1"
                            + "&exampleId=" + bean.getId()
                            + "&projectId=" + bean.getProjectId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&taskId=" + bean.getTaskId();
                } else {
                    url = Constants.Url.getH5BaseUrl() + "/safeReturnXiamen/returnAudit?isClose=1&exampleId="
                            + bean.getId()
                            + "&id=" + bean.getId()
                            + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                            + "&userId=" + bean.getDeclarantId()
                            + "&applyStatus=" + bean.getApplyStatus()
                            + "&projectId=" + bean.getProjectId()
                            + "&applyExampleId=" + bean.getId()
                            + "&applyprocessId=" + bean.getApplyprocessId()
                            + "&taskId=" + bean.getTaskId();
                    // Statuses "2", "10", "30" and "35" add interFaceStatus=2 and isShowBtn=2.
                    // Example: status "10" matches the second test and both parts are appended;
                    // status "20" adds nothing.
                    if ("2".equals(bean.getApplyStatus())
                            || "10".equals(bean.getApplyStatus())
                            || "30".equals(bean.getApplyStatus())
                            || "35".equals(bean.getApplyStatus())) {
                        url = url + "&interFaceStatus=" + 2 + "&isShowBtn=" + 2;
                    }
                }
                if ("我的申请".equals(type) || "我的待办".equals(type) || "我的已办".equals(type) || "抄送我的".equals(type)) {
                    url = url + "&type=2";
                } else {
                    url = url + "&type=1";
                }
            } else if (bean.getSpecial().contains("酝酿推荐候选人详情")) {
                // The candidate detail page takes a fixed type=jh and does not vary with the list
                // type or status.
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessCTRecommendPersonDetail?isClose=1"
                        + "&id=" + bean.getId()
                        + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                        + "&type=jh&exampleId=" + bean.getId()
                        + "&name=businessAUPreAudit";
            } else if (bean.getSpecial().startsWith("基层工会")
                    // The 基层工会 kinds with their own detail page below are left to their branches.
                    && !bean.getSpecial().contains("基层工会-届中调整-选举结果批报详情")
                    && !bean.getSpecial().contains("基层工会-隶属调整详情")
                    && !bean.getSpecial().contains("基层工会-届中调整-确认业务详情")
                    && !"基层工会-建会其他".equals(bean.getSpecial())
                    && !"基层工会-换届".equals(bean.getSpecial())) {
                // Shared page for the remaining 基层工会 kinds. "我的待办" gives type=2; the five "law_"
                // lists or any isMyWork list give type=4; "我的已办" or "抄送我的" give type=3; "我的申请"
                // gives 4 for drafts or returned items and 3 otherwise; any other list adds no
                // type. Example: "Running" passes isMyWork and gets type=4.
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/commission?isClose=1&applyExampleId=" + bean.getId()
                        + "&special=" + URLEncoder.encode(bean.getSpecial() + "", "utf-8");
                if ("我的待办".equals(type)) {
                    url = url + "&type=2";
                } else if ("law_todo".equals(type) || "law_Running".equals(type)
                        || "law_Done".equals(type) || "law_noPass".equals(type)
                        || "law_all".equals(type) || isMyWork(type)) {
                    url = url + "&type=4";
                } else if ("我的已办".equals(type) || "抄送我的".equals(type)) {
                    url = url + "&type=3";
                } else if ("我的申请".equals(type)) {
                    if ("草稿".equals(bean.getApplyStatusName()) || "退回申请人".equals(bean.getApplyStatusName())) {
                        url = url + "&type=4";
                    } else {
                        url = url + "&type=3";
                    }
                }
            } else if (bean.getSpecial().contains("选举结果批报详情（基层工会-建会其他）")) {
                // From here on the tests are contains checks on what is left. Kinds like this one
                // do not start with "基层工会", so the branch above cannot take them.
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessAUResultDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                        + "&projectId=" + bean.getProjectId();
            } else if (bean.getSpecial().contains("确认详情（基层工会-建会其他）")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessAUConfirmDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                        + "&projectId=" + bean.getProjectId();
            } else if (bean.getSpecial().contains("发件详情")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessSendingDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&taskId=" + bean.getTaskId()
                        + "&projectId=" + bean.getProjectId();
            } else if (bean.getSpecial().contains("网上建会申请详情")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessUnionApplyDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&taskId=" + bean.getTaskId()
                        + "&projectId=" + bean.getProjectId()
                        + "&isShowWorkflow=0&name=businessMUPreAudit";
            } else if (bean.getSpecial().contains("基层工会-届中调整-选举结果批报详情")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessMUResultDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&taskId=" + bean.getTaskId()
                        + "&projectId=" + bean.getProjectId()
                        + "&hasPerm=yes";
            } else if (bean.getSpecial().contains("基层工会-隶属调整详情")) {
                // Unlike its neighbours this page is keyed by applyExampleId and gets no
                // projectId.
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessSubjectionAdjustDetail?isClose=1&needSign=1&taskId=" + bean.getTaskId()
                        + "&applyExampleId=" + bean.getId();
            } else if (bean.getSpecial().contains("基层工会-届中调整-确认业务详情")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessMUConfirmDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&taskId=" + bean.getTaskId()
                        + "&projectId=" + bean.getProjectId()
                        + "&hasPerm=yes";
            } else if (bean.getSpecial().contains("成立工会小组申请详情-预审业务")) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessPreDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&taskId=" + bean.getTaskId()
                        + "&projectId=" + bean.getProjectId()
                        + "&hasPerm=yes";
            } else if ("基层工会-建会其他".equals(bean.getSpecial())) {
                // Reached only because the startsWith branch excludes this exact kind; it opens
                // the same confirm page as the next branch.
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessAUConfirmDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                        + "&projectId=" + bean.getProjectId();
            } else if ("基层工会-换届".equals(bean.getSpecial())) {
                url = Constants.Url.getH5BaseUrl()
                        + "/baseUnion/businessAUConfirmDetail?isClose=1&id=" + bean.getId()
                        + "&needSign=1&handleType=" + URLEncoder.encode(bean.getHandleType() + "", "utf-8")
                        + "&projectId=" + bean.getProjectId();
            }
        } catch (Exception e) {
            // An exception after a first assignment leaves a partly built URL, for example one
            // missing its type marker, and that partial value is still passed on below.
            e.printStackTrace();
        }
        // The single callback for every path that did not return early, including a kind that
        // matched no branch, which gets "".
        mineWorkDetailUrlCallBack.onUrlCallBack(url);
    }

    /**
     * Encodes one value as UTF-8 form text; appending "" first sends null as "null". UTF-8 must be
     * supported on every Java platform, so the unencoded fallback is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value + "", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value + "";
        }
    }

    /**
     * 是我的办理(待办、已办、在办、全部、未通过)
     */
    private static boolean isMyWork(String type) {
        // Exact, case-sensitive match against the five plain list names; null or a "law_" name
        // gives false.
        if ("todo".equals(type)
                || "Running".equals(type)
                || "Done".equals(type)
                || "all".equals(type)
                || "noPass".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives the built address at most once per getUrlMineLawWorkDetailUrl call; "" means no
     * page.
     */
    public interface MineWorkDetailUrlCallBack {
        void onUrlCallBack(String url);
    }


    /**
     * 定时消息保存
     *
     * @param recver_type 接收方类型
     * @param recver_id   接收者id
     * @param recver_name 接收者姓名
     * @param msgtype     消息类型
     * @param subject     消息主题
     * @param content     发送内容
     * @param send_time   发送时间
     */
    public static void timerMsgSave(String recver_type, String recver_id, String recver_name, String msgtype,
                                    String subject, String content, String send_time) {

        // With no login the call returns silently: no request, no toast.
        if (QDClient.getInstance().getLoginInfo() == null) {
            return;
        }
        // The POST runs in doInBackground off the main thread; onPostExecute then runs on the main
        // thread, where the toast can be shown.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String data = "";
                // Session fields go into the string unencoded; only the seven caller values pass
                // through encodeParam. Example: content "a b&c" is sent as "a+b%26c", so its "&"
                // cannot split the parameter list.
                String paramStr = "ssid=" + QDClient.getInstance().getLoginInfo().getSSID()
                        + "&sender_id=" + QDClient.getInstance().getLoginInfo().getUserID()
                        + "&sender_name=" + QDClient.getInstance().getLoginInfo().getUserName()
                        + "&appid=" + QDClient.getInstance().getLoginInfo().getConfig("appid")
                        + "&authen=" + QDClient.getInstance().getLoginInfo().getAuthen()
                        + "&app_type=11";
                paramStr += ("&recver_type=" + encodeParam(recver_type));
                paramStr += ("&recver_id=" + encodeParam(recver_id));
                paramStr += ("&recver_name=" + encodeParam(recver_name));
                paramStr += ("&msgtype=" + encodeParam(msgtype));
                paramStr += ("&subject=" + encodeParam(subject));
                paramStr += ("&content=" + encodeParam(content));
                paramStr += ("&send_time=" + encodeParam(send_time));
                // sendPost returns "" on any failure; parsing "" throws JSONException, which is
                // caught, so data stays "".
                String result = AppUtil.sendPost(QDLanderInfo.getInstance().getWebApiServer() + "/api/im/timermsg_save.html", paramStr);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "data" key, or one that is not an object, also throws
                    // JSONException and leaves data empty.
                    data = jsonObject.getJSONObject("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(String data) {
                // Only a non-empty "data" object is logged and toasted; a failed save shows
                // nothing.
                if (!TextUtils.isEmpty(data)) {
                    Logger.d("*********timerMsgSave response jsonContent:" + data);
                    ToastUtil.showToast(data);
                }
                super.onPostExecute(data);
            }
        }.execute();
    }


    /**
     * 定时消息删除
     *
     * @param id        要删除的定时消息id
     * @param sender_id 发送者用户id
     */
    public static void timermsgDelete(String id, String sender_id) {

        // Same login guard and background pattern as the save call.
        if (QDClient.getInstance().getLoginInfo() == null) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String data = "";
                String paramStr = "ssid=" + QDClient.getInstance().getLoginInfo().getSSID()
                        + "&sender_name=" + QDClient.getInstance().getLoginInfo().getUserName()
                        + "&authen=" + QDClient.getInstance().getLoginInfo().getAuthen()
                        + "&app_type=11";
                // id and sender_id are appended without encoding, unlike the values in the save
                // call.
                paramStr += ("&id=" + id);
                paramStr += ("&sender_id=" + sender_id);
                String result = AppUtil.sendPost(QDLanderInfo.getInstance().getWebApiServer() + "/api/im/timermsg_delete.html", paramStr);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    data = jsonObject.getJSONObject("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }

            @Override
            protected void onPostExecute(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Logger.d("*********timerMsgSave response jsonContent:" + data);
                    ToastUtil.showToast(data);
                }
                super.onPostExecute(data);
            }
        }.execute();
    }

    /**
     * 发送一个post请求
     *
     * @param url   请求地址
     * @param param 请求参数
     * @return 响应结果
     */
    public static String sendPostTimermsgList(String url, String param) {

        // Returns "" unless the server answers 200. Login info is read without a null check, so
        // with no login the NullPointerException is caught below and "" comes back.
        String result = "";
        OutputStream out = null;
        InputStream in = null;
        try {
            //连接
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            //设置HTTP请求头
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("appid", QDClient.getInstance().getLoginInfo().getAppid());
            conn.setRequestProperty("authen", QDClient.getInstance().getLoginInfo().getAuthen());
            conn.setRequestProperty("platform", "5");
            conn.setRequestProperty("uid", QDIMClient.getInstance().getLoginInfo().getUserID());
            conn.setRequestMethod("POST");
            // Post请求不能使用缓存
            conn.setUseCaches(false);
            //设置连接超时和读数据超时
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            //开始连接
            conn.connect();
            //发送请求参数
            out = conn.getOutputStream();
            // The parameter string is sent as UTF-8 bytes in the body; the stream is closed before
            // the response code is read.
            byte[] bypes = param.getBytes("UTF-8");
            out.write(bypes);
            out.flush();
            out.close();
            // Reading the response code is what completes the exchange. Any code other than 200 is
            // logged and the body is left unread.
            int responseCode = conn.getResponseCode();
            Logger.d(responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Logger.d("*******连接成功");
                in = conn.getInputStream();
                // readInputStream drains and closes the stream; the bytes are decoded with the
                // platform default charset, which is UTF-8 on Android.
                byte[] data = readInputStream(in);
                // 转化成字符串
                result = new String(data);
            } else {
                Logger.d("******连接失败");

            }
        } catch (Exception e) {
            Logger.d("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            //使用finally块来关闭输出流和输入流
            try {
                // Covers paths where an exception hit before the streams were closed in the try.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * 用于向指定URL发送POST请求。
     *
     * @param strUrl      指定URL。
     * @param requestData 请求数据。
     * @return 返回的数据，String。
     */
    public static String sendPost(String strUrl, String requestData) {

        // Returns the raw body on 200 and "" on any other code or exception; callers such as
        // timerMsgSave rely on that "" to skip parsing.
        String respData = "";
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {

            // The body is encoded once up front so Content-Length below matches the bytes actually
            // written.
            byte[] data = requestData.getBytes("UTF-8");
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST"); // 设置请求方式
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(data.length));
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // Session headers are added only when logged in; otherwise the request goes out with
            // just platform and the generic headers.
            if (QDClient.getInstance().getLoginInfo() != null) {
                connection.setRequestProperty("appid", QDClient.getInstance().getLoginInfo().getAppid());
                connection.setRequestProperty("authen", QDClient.getInstance().getLoginInfo().getAuthen());
                connection.setRequestProperty("uid", QDIMClient.getInstance().getLoginInfo().getUserID());
            }
            connection.setRequestProperty("platform", "5");

            connection.connect();

            outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();


            Logger.d("getResponseCode:" + connection.getResponseCode());

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Logger.d("连接成功");
                byte[] respBytes = readInputStream(connection.getInputStream());
                respData = new String(respBytes);
            } else {
                Logger.d("连接失败");
                // A non-200 reply's error stream is closed unread, so the caller cannot see the
                // server's error text, only "".
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                // Disconnecting in finally releases the connection whether the request succeeded
                // or threw.
                connection.disconnect();
            }
        }
        return respData;
    }


    /**
     * 用于向指定URL发送POST请求。
     *
     * @param strUrl      指定URL。
     * @param requestData 请求数据。
     * @return 返回的数据，String。
     */
    public static String post(String strUrl, String requestData) {
        // Reads the 200 body as UTF-8 text line by line; any other code or an exception gives "".
        String respData = "";
        BufferedReader reader = null;
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Allows 15 s to connect and 60 s per read, longer than the other two helpers.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // requestData must not be null: getBytes here would throw before the later null check,
            // and the catch would then return "".
            conn.setRequestProperty("Content-Length", String.valueOf(requestData.getBytes().length));
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (QDClient.getInstance().getLoginInfo() != null) {
                conn.setRequestProperty("appid", QDClient.getInstance().getLoginInfo().getAppid());
                conn.setRequestProperty("authen", QDClient.getInstance().getLoginInfo().getAuthen());
                conn.setRequestProperty("uid", QDIMClient.getInstance().getLoginInfo().getUserID());
            }
            conn.setRequestProperty("platform", "5");

            os = conn.getOutputStream();
            if (requestData != null && requestData.length() > 0) {
                os.write(requestData.getBytes());
            }
            Logger.d("getResponseCode:" + conn.getResponseCode());
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String strRead = null;
                StringBuffer sb = new StringBuffer();
                // readLine drops line endings and each line gets "\r\n" added back, so the result
                // always ends with a CRLF. Example: a body "ok" comes back as "ok\r\n", and a body
                // with no final newline still gains one.
                while ((strRead = reader.readLine()) != null) {
                    sb.append(strRead);
                    sb.append("\r\n");
                }
                respData = sb.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            Logger.d("--------->>> POST request end <<<----------");
        }
        return respData;
    }


    // 获取字节数组
    public static byte[] readInputStream(InputStream inputStream) throws Exception {

        // Copies in 10 KB chunks until read returns -1, so the whole body is held in memory. The
        // caller's stream is closed here, and any read error propagates to the caller.
        byte[] buffer = new byte[1024 * 10];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * 获取最大群人数
     */
    public static int getGroupMaxMemberCount() {
        // Returns one less than the configured "group_member_count". Example: "200" gives 199. A
        // missing or non-numeric value throws NumberFormatException, which is caught and gives 0.
        // Login info is read outside the try, so a null login throws to the caller.
        int maxNum = 0;
        String config = QDClient.getInstance().getLoginInfo().getConfig("group_member_count");
        try {
            int max = Integer.parseInt(config);
            maxNum = max - 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return maxNum;
    }

    //在本地保存开关情况
    public static void switchStrongTip(Context context, String account, boolean isOpen) {
        // Each account has its own key, the constant plus "_" plus the account. Example: account
        // "u1" uses STRONG_TIP + "_u1", so switching one account leaves the others untouched.
        SpUtil.putBoolean(context, SpConstant.STRONG_TIP + "_" + account, isOpen);
    }

    //获取本地保存的开关情况
    public static boolean getOpenStrongTip(Context context, String account) {
        // Reads the same key as switchStrongTip; an account that never saved a value gets false.
        return SpUtil.getBoolean(context, SpConstant.STRONG_TIP + "_" + account, false);
    }

    //获取是否是该设备打开了电话接听功能
    public static boolean getIsTelephoneReceiver(Context context, String account) {
        // Keyed per account the same way; false when nothing was saved.
        return SpUtil.getBoolean(context, SpConstant.IS_TELEPHONE_RECEIVER + "_" + account, false);
    }

    //设置是否是该设备打开了电话接听功能
    public static void setIsTelephoneReceiver(Context context, String account, boolean isTelephoneReceiver) {
        // Writes the key read by getIsTelephoneReceiver; the two must keep the same constant and
        // "_" joiner.
        SpUtil.putBoolean(context, SpConstant.IS_TELEPHONE_RECEIVER + "_" + account, isTelephoneReceiver);
    }
}
