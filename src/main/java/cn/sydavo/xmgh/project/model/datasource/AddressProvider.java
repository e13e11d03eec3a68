/*
 * Loads administrative areas one level at a time, levels 1 to 4 from province to street, and
 * caches each child list in a static map keyed by parent id, with provinces under the empty key.
 * loadAreas serves a non-empty cached list without a request and otherwise fetches from the
 * account service, then writes the result back.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class AddressProvider {

    /**
     * Keyed by parentId alone, level not included; ConcurrentHashMap rejects null keys, so a null
     * parentId throws.
     */
    private static final Map<String, List<AreaBean>> cacheMap = new ConcurrentHashMap<>();


    public static void putCache(String key, List<AreaBean> data) {
        cacheMap.put(key, data);
    }

    public static List<AreaBean> getCache(String key) {
        return cacheMap.get(key);
    }

    public static Disposable loadProvince(StatusCallback<List<AreaBean>> callback) {
        return loadAreas("", "1", callback);
    }

    public static Disposable loadCity(String parentId, StatusCallback<List<AreaBean>> callback) {
        return loadAreas(parentId, "2", callback);
    }

    public static Disposable loadDistrict(String parentId, StatusCallback<List<AreaBean>> callback) {
        return loadAreas(parentId, "3", callback);
    }

    public static Disposable loadStreet(String parentId, StatusCallback<List<AreaBean>> callback) {
        return loadAreas(parentId, "4", callback);
    }

    private static Disposable loadAreas(String parentId, String level, StatusCallback<List<AreaBean>> callback) {
        return RxUtil.subscribe(Maybe.defer(new Callable<MaybeSource<List<AreaBean>>>() {
            @Override
            public MaybeSource<List<AreaBean>> call() throws Exception {

                List<AreaBean> areas = AddressProvider.getCache(parentId);

                // An empty cached list counts as a miss and triggers a new request.
                if (areas != null && !areas.isEmpty()) {
                    return Maybe.just(areas);
                } else {
                    return loadAreasFromNet(parentId, level);
                }
            }
        }).compose(RxUtil.applyIoAndMain()), new StatusCallbackWrapper<List<AreaBean>>(callback) {
            @Override
            public void onSuccess(List<AreaBean> areas) {
                // Also rewrites cache hits with the same list; a fresh empty result is stored but
                // refetched next time.
                putCache(parentId, areas);
                super.onSuccess(areas);
            }
        }, "加载失败,请稍候再试.");
    }

    private static Maybe<List<AreaBean>> loadAreasFromNet(String parentId, String level) {
        Map<String, String> map = new HashMap<>();
        // Asks for one page of up to 10000 rows, so any areas beyond that are not loaded.
        map.put("pageSize", String.valueOf(10000));
        map.put("currentPage", String.valueOf(1));
        map.put("adminAreaLevel", level);
        // Provinces have no parent, so parentId is omitted when empty.
        if (!TextUtils.isEmpty(parentId)) {
            map.put("parentId", parentId);
        }
        return Api.getAccountService().listAdminAreaApp(map)
                .compose(RxUtil.filterService())
                .map(new Function<List<AreaBean>, List<AreaBean>>() {
                    @Override
                    public List<AreaBean> apply(List<AreaBean> result) throws Exception {
                        return result;
                    }
                });
    }

}
