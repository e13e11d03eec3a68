/*
 * Handles a JS-bridge request to pick people or organisations. The request's JSON selects the
 * SelectActivity mode and whether permission is needed. A result listener is registered on
 * SelectActivity before the activity is launched. When the selection comes back, it is split into
 * organisations and users and returned to the web page as one JSON object.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.view.h5.ShowSelectPersonnelJsonBean;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示选择人员界面
 */
public class ShowSelectedPersonnelUtil {
    public static void parse(Context context, String data, CallBackFunction function) {
        ShowSelectPersonnelJsonBean bean = JsonUtil.parsData(data, ShowSelectPersonnelJsonBean.class);
        String selType = bean.selType;
        String needAuth = bean.needAuth;
        // An empty selType falls back to 999. A non-numeric selType makes parseInt throw.
        int fromType = Integer.parseInt(TextUtils.isEmpty(selType) ? "999" : selType);
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra("needPermission", "1".equals(needAuth));
        intent.putExtra("fromType", fromType);
        // The listener is set statically on SelectActivity before startActivity, so it is in place
        // when the result arrives. A later call replaces it.
        SelectActivity.setOnResultCallbackListener(new SelectActivity.OnResultCallbackListener() {
            @Override
            public void onSeletedResult(ArrayList<SelectedModel> selectedModels, ArrayList<SearchNameResponse> searchNameResponses) {
                ArrayList<SelectedModel> listOrg = new ArrayList<>();
                ArrayList<SelectedModel> listUser = new ArrayList<>();
                if (selectedModels != null) {
                    for (SelectedModel model : selectedModels) {
                        // Only models of type TYPE_ORG go to organizations, and every other type
                        // is treated as a person.
                        if (model.type == NoticePublicHelper.TYPE_ORG) {
                            listOrg.add(model);
                        } else {
                            listUser.add(model);
                        }
                    }
                }
                // An empty group is sent as "" rather than as an empty JSON array.
                String orgStr = listOrg.size() > 0 ? JsonUtil.objectToString(listOrg) : "";
                String userStr = listUser.size() > 0 ? JsonUtil.objectToString(listUser) : "";
                Map<String, String> map = new HashMap<>();
                map.put("organization", orgStr);
                map.put("personnel", userStr);
                // The page always receives both keys, organization and personnel, each holding a
                // JSON array string or "".
                function.onCallBack(JsonUtil.objectToString(map));
            }
        });
        context.startActivity(intent);
    }
}
