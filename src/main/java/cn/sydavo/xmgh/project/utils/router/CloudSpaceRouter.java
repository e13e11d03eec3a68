/*
 * Routes the "cloudSpace" module. Four named children each open CloudSpaceActivity with a fixed
 * space-type code. The module's own doRouter looks at the "id" extra and either previews one cloud
 * document or shows the menu group of the given menu.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.apply.MenuGroupActivity;
import cn.sydavo.xmgh.project.view.cloud.CloudSpaceActivity;
import cn.sydavo.xmgh.project.view.common.tools.DocPreviewActivity;

public class CloudSpaceRouter extends ModuleRouter {
    public CloudSpaceRouter() {
        super("cloudSpace");
        /*添加个人*/
        addRouter(new ModuleRouter("person") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CloudSpaceActivity.start(context, "0");
            }
        });
        /*添加部门*/
        addRouter(new ModuleRouter("department") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CloudSpaceActivity.start(context, "2");
            }
        });

        /*添加单位*/
        addRouter(new ModuleRouter("unit") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CloudSpaceActivity.start(context, "1");
            }
        });
        /*添加公共*/
        addRouter(new ModuleRouter("public") {
            @Override
            public void doRouter(Context context, String intentAction, Bundle params, MenuBean menu) {
                CloudSpaceActivity.start(context, "3");
            }
        });
    }

    @Override
    public void doRouter(Context context, String intentAction, Bundle extras, MenuBean menu) {
        // TextUtils.isEmpty treats a missing key (null) and "" alike, so both open the menu group
        // for menu.id. Any other value, for example "42", opens the preview of that cloud document
        // instead.
        String id = extras.getString("id");
        if (TextUtils.isEmpty(id)) {
            MenuGroupActivity.start(context, menu.id);
        } else {
            DocPreviewActivity.startByCloudId(context, id);
        }
    }
}
