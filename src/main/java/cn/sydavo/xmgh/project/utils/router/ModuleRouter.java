/*
 * Routes a path of segments through a tree of modules. Each node consumes the leading segment,
 * which must equal its own. It offers the rest to its children in ascending priority order and
 * calls its own doRouter when no child takes it. The RouterHelper overloads unpack the helper and
 * delegate to the list-based methods.
 */
package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 模块路由表
 */
public abstract class ModuleRouter implements Router {
    // 本模块匹配的路径段
    private String segment;
    // 子模块
    private List<ModuleRouter> routers = new ArrayList<>();

    public ModuleRouter(String segment) {
        this.segment = segment;
    }

    @Override
    public int priority() {
        return 100;
    }

    public void addRouter(ModuleRouter router) {
        routers.add(router);
        // Re-sorting on each add keeps children in ascending priority order. Collections.sort is
        // stable, so equal priorities, such as the default 100, keep the order they were added in.
        Collections.sort(routers, new Comparator<ModuleRouter>() {
            @Override
            public int compare(ModuleRouter router1, ModuleRouter router2) {
                return Integer.compare(router1.priority(), router2.priority());
            }
        });
    }

    /**
     * 匹配路由，并执行跳转对应的业务模块
     */
    @Override
    public void router(Context context, RouterHelper routerHelper) {
        router(context, routerHelper.getSegments(), routerHelper.getUrl(), routerHelper.getArgs(), routerHelper.getMenuBean());
    }

    @Override
    public boolean matching(RouterHelper routerHelper) {
        return matching(routerHelper.getSegments(), routerHelper.getArgs());
    }

    public boolean matching(List<String> segments, Bundle args) {
        // An empty or null path never matches, so a parent with no segments left falls back to its
        // own doRouter.
        if (segments == null || segments.isEmpty()) {
            return false;
        }
        String segment = segments.get(0);
        return matchSegment(segment);
    }

    public boolean router(Context context, List<String> segments, String url, Bundle args, MenuBean menuBean) {
        // Copying keeps remove(0) from altering the caller's list, which the parent goes on
        // offering to later siblings.
        segments = new ArrayList<>(segments);
        String firstSegment = segments.isEmpty() ? "" : segments.remove(0);
        if (!matchSegment(firstSegment)) {
            return false;
        }

        for (ModuleRouter routerItem : routers) {
            // Children receive the path minus this segment. For example, [out, message, sysMsg] is
            // consumed by out, then message, then sysMsg, and the doRouter of sysMsg runs.
            if (routerItem.matching(segments, args)) {
                boolean result = routerItem.router(context, segments, url, args, menuBean);
                if (result) {
                    return true;
                }
            }
        }
        doRouter(context, url, args, menuBean);
        return true;
    }

    private boolean matchSegment(String theSegment) {
        return TextUtils.equals(theSegment, this.segment);
    }

    public abstract void doRouter(Context context, String url, Bundle args, MenuBean menuBean);

}
