/*
 * Shows a workflow detail screen whose form body is a Weex page loaded from the app's bundled
 * assets. startNew and startIntentNew pack the form and instance ids, script path, business key,
 * app id and title as extras. initData reads them, swaps the native scroll area for the Weex
 * container, hides the toolbar, and waits for the Weex engine before rendering. loadPages builds a
 * query whose shape depends on the app id, and onViewCreated moves the rendered view into
 * flWeexContent. The inherited action buttons are trimmed, and the edit, flow chart and form-data
 * hooks are left empty.
 */
package cn.sydavo.xmgh.project.view.weex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.kit.URLEncoding;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowOp;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeexWorkFlowDetailActivity extends WorkFlowDetailActivity<WeexWorkFlowDetailPresenter, LeaveBean> implements IWXRenderListener {


    @Override
    public int getFormViewRes() {
        // Returns 0 rather than a form layout id; initData hides the form area and shows the Weex
        // container in its place.
        return 0;
    }

    /**
     * Request code checked in onActivityResult, where a RESULT_OK reply triggers doRefresh.
     */
    private static final int REQUEST_EDIT_FORM = 133;
    private WXSDKInstance wXSDKInstance;
    public static final String JS_URL = "js_url";
    public static final String BUSINESSKEY = "BUSINESSKEY";
    public static final String APPID = "APPID";
    public static final String TITLE = "TITLE";

    public static void startNew(Context context, Class<? extends WorkFlowDetailActivity> cls,
                                String formId, @NonNull String instId, String jsUrl, String businessKey, String appid) {
        // Passes an empty title, so setActionButton's "DoneWorkItem" check cannot match for
        // screens started this way.
        context.startActivity(startIntentNew(context, cls, formId, instId, jsUrl, businessKey, appid, ""));
    }

    public static Intent startIntentNew(Context context, Class<? extends WorkFlowDetailActivity> cls,
                                String formId, @NonNull String instId, String jsUrl, String businessKey, String appid, String title) {
        // The title extra has two roles: setActionButton compares it with "DoneWorkItem", and
        // loadPages sends it to several pages inside their data parameter.
        Intent intent = new Intent(context, cls);
        intent.putExtra("form_id", formId);
        intent.putExtra("wi_id", instId);
        intent.putExtra(JS_URL, jsUrl);
        intent.putExtra(BUSINESSKEY, businessKey);
        intent.putExtra(APPID, appid);
        intent.putExtra(TITLE, title);
        return intent;
    }

    private String jsUrl = "";

    private String businessKey = "";
    private String appId;

    private String title;


    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // flWeexContent receives the Weex root view in onViewCreated, which is why it is shown
        // while the native scroll content is hidden.
        scrollViewContent.setVisibility(View.GONE);
        flWeexContent.setVisibility(View.VISIBLE);
        getToolbar().setVisibility(View.GONE);
        wXSDKInstance = new WXSDKInstance(this);
        wXSDKInstance.registerRenderListener(this);
        // Extras are read before asyncLoadPages because loadPages uses these fields and may run
        // immediately. A missing extra leaves its field null, and the string concatenation then
        // puts "null" into the URL.
        jsUrl = getIntent().getStringExtra(JS_URL);
        businessKey = getIntent().getStringExtra(BUSINESSKEY);
        appId = getIntent().getStringExtra(APPID);
        title = getIntent().getStringExtra(TITLE);
        asyncLoadPages(flWeexContent);
    }

    @Override
    public void setFormData(LeaveBean data) {

    }

    //加载页面
    private void loadPages() {
        String jsUrl = "file://assets/dist" + this.jsUrl;
        Map<String, Object> params = new HashMap<>();
        // The default query sends the business key as id, so key "42" gives "...detail.js?id=42".
        // Any app id not listed below keeps this form.
        String urlPath = jsUrl + "?id=" + businessKey;
        if ("OACGRKLC".equals(appId) || "OACGSQLC".equals(appId)) {
            // These two app ids also send isClose=1, giving for example "?id=42&isClose=1".
            urlPath = jsUrl + "?id=" + businessKey + "&isClose=1";
        } else if ("OAHYSPLC".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("businessKey", businessKey);
            // In data-style branches the map is turned into a string by JsonUtil.objectToString
            // and URL-encoded into a single data parameter, so its keys travel together.
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OAHYYTSP".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("businessKey", businessKey);
            data.put("title", title);
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OAJDQDLC".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", businessKey);
            // The business key is sent twice, under both id and receptionId.
            data.put("receptionId", businessKey);
            data.put("title", title);
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OAJDSPLC".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", businessKey);
            data.put("receptionAuditId", businessKey);
            data.put("title", title);
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OALYCKLC".equals(appId)) {
            // Produces the same query as the default, as do the OAQTCKD and OAQTRKD branches
            // below.
            urlPath = jsUrl + "?id=" + businessKey;
        } else if ("OALYSQLC".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("goodsReceiveApplyId", businessKey);
            data.put("title", title);
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OAPDD".equals(appId)) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", businessKey);
            data.put("title", title);
            urlPath = jsUrl + "?data=" + URLEncoding.urlEncode(JsonUtil.objectToString(data));
        } else if ("OAQTCKD".equals(appId)) {
            urlPath = jsUrl + "?id=" + businessKey;
        } else if ("OAQTRKD".equals(appId)) {
            urlPath = jsUrl + "?id=" + businessKey;
        }
        // The URL with the query goes only into the options, under bundleUrl and _wx_tpl.
        // renderByUrl itself receives the bare script URL without the query.
        params.put("bundleUrl", urlPath);
        params.put("_wx_tpl", urlPath);
        wXSDKInstance.renderByUrl("WXWorkFlowDetail", jsUrl, params, null, WXRenderStrategy.APPEND_ASYNC);
    }

    //异步加载js页面
    private void asyncLoadPages(final View view) {
        System.out.println("=====asyncLoadPages=====");
        // Re-posts itself every 1 ms on the given view until the Weex engine reports it is
        // initialized, with no retry limit.
        if (!WXSDKEngine.isInitialized()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    asyncLoadPages(view);
                }
            }, 1);
        } else {
            loadPages();
        }
    }

    @Override
    protected void setActionButton(String state, List<WorkFlowOp> ops) {
        super.setActionButton(state, ops);
        // The primary and more buttons are hidden when the title is "DoneWorkItem" in any letter
        // case, or when the state is "ReturnDraft". The edit button below is hidden in every
        // state.
        if ("DoneWorkItem".equalsIgnoreCase(title) || "ReturnDraft".equalsIgnoreCase(state)) {
            tvPrimaryOperate.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void toEditFormPage(LeaveBean o) {

    }


    @Override
    public void toFlowChartPage(LeaveBean o) {

    }

    @Override
    public WeexWorkFlowDetailPresenter createPresenter(String firstId, String secondId) {
        return new WeexWorkFlowDetailPresenter(firstId, secondId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_FORM:
                // Only a RESULT_OK reply refreshes; every other request code goes to the base
                // class.
                if (resultCode == RESULT_OK) {
                    doRefresh();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The Weex instance is torn down before super.onDestroy, and the field is set to null to
        // drop the reference to it.
        if (wXSDKInstance != null) {
            wXSDKInstance.onActivityDestroy();
            wXSDKInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view that already has a parent must be detached first, because addView throws
        // IllegalStateException for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        flWeexContent.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }
}
