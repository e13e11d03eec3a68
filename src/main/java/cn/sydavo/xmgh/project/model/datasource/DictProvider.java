/*
 * Loads dictionaries, which are lists of DictBean label-and-value pairs, by type. Each type comes
 * either from a static in-memory map or from the account service. loadDicts turns each requested
 * type into a Flowable: a non-empty cached list is emitted at once, and otherwise loadDictsByNet
 * fetches it. The per-type maps are reduced into one map and delivered on the main thread. Every
 * entry of that merged map is written back to the cache before the caller's callback sees it.
 * loadSingleDict asks for a single type and hands only that type's list to its caller.
 */
package cn.sydavo.xmgh.project.model.datasource;

import androidx.collection.ArrayMap;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.model.bean.DictBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.reactivestreams.Publisher;

public class DictProvider {

    /**
     * Shared by all callers for the life of the process. Entries are overwritten on each
     * successful load but never removed here.
     */
    private static final Map<String, List<DictBean>> CACHE = new ConcurrentHashMap<>();

    private DictProvider() {
        // Throws even on reflective construction, since the class is used only through its static
        // members.
        throw new IllegalAccessError();
    }

    private static void putDicts(String key, List<DictBean> value) {
        CACHE.put(key, value);
    }

    private static List<DictBean> getDicts(String key) {
        return CACHE.get(key);
    }

    /**
     * @param callback    请求结果回调
     * @param dictTypeCls 字典的类型
     * @return Disposable
     */
    public static Disposable loadSingleDict(
            final StatusCallback<List<DictBean>> callback,
            final String dictTypeCls) {

        // Adapts the map callback to a list callback. Each event is forwarded only when the
        // caller's callback is non-null.
        return loadDicts(new SimpleStatusCallback<Map<String, List<DictBean>>>() {
                             @Override
                             public void onStart() {
                                 if (callback != null) callback.onStart();
                             }

                             @Override
                             public void onFail(CharSequence message, Throwable e) {
                                 if (callback != null) callback.onFail(message, e);
                             }

                             @Override
                             public void onComplete() {
                                 if (callback != null) callback.onComplete();
                             }

                             @Override
                             public void onCancel() {
                                 if (callback != null) callback.onCancel();
                             }

                             @Override
                             public void onSuccess(Map<String, List<DictBean>> result) {
                                 // If the merged result has no entry for this type, the caller
                                 // receives null.
                                 if (callback != null)
                                     callback.onSuccess(result.get(dictTypeCls));
                             }
                         },
                Arrays.asList(dictTypeCls)
        );
    }

    public static Disposable loadDicts(StatusCallback<Map<String, List<DictBean>>> callback,
                                       String... names) {

        // Varargs form that forwards to the list overload.
        return loadDicts(callback, Arrays.asList(names));
    }

    public static Disposable loadDicts(StatusCallback<Map<String, List<DictBean>>> callback,
                                       final List<String> types) {

        return RxUtil.subscribe(

                Flowable.fromIterable(types)
                        .flatMap(new Function<String, Publisher<Map<String, List<DictBean>>>>() {
                            @Override
                            public Publisher<Map<String, List<DictBean>>> apply(String type) throws Exception {

                                // todo: 此处未考虑修改了字典数据后的情况
                                //1.从缓存作取，若有数据直接调用 next，无此类型则发起网络请求
                                List<DictBean> dictBeans = getDicts(type);
                                // An empty cached list counts as missing and triggers a network
                                // request.
                                if (dictBeans != null && !dictBeans.isEmpty()) {
                                    Map<String, List<DictBean>> localDict = new HashMap<>();
                                    localDict.put(type, dictBeans);
                                    return Flowable.just(localDict);
                                }

                                //2.网络请求
                                return loadDictsByNet(type);
                            }
                        })
                        .reduce(new BiFunction<Map<String, List<DictBean>>, Map<String, List<DictBean>>, Map<String, List<DictBean>>>() {
                            @Override
                            public Map<String, List<DictBean>> apply(Map<String, List<DictBean>> dict1, Map<String, List<DictBean>> dict2) throws Exception {
                                // Builds a fresh map at each step. For example, {A:[…]} and
                                // {B:[…]} become {A,B}, and for a duplicate key the later map
                                // wins.
                                ArrayMap<String, List<DictBean>> arrayMap = new ArrayMap<>();
                                if (dict1 != null) arrayMap.putAll(dict1);
                                if (dict2 != null) arrayMap.putAll(dict2);
                                return arrayMap;
                            }
                        })
                        .compose(RxUtil.applyIoAndMain()),
                new StatusCallbackWrapper<Map<String, List<DictBean>>>(callback) {
                    @Override
                    public void onSuccess(Map<String, List<DictBean>> dicts) {

                        //3. 保存字典数据
                        for (Map.Entry<String, List<DictBean>> dictsEntry : dicts.entrySet()) {
                            putDicts(dictsEntry.getKey(), dictsEntry.getValue());
                        }
                        super.onSuccess(dicts);
                    }

                },
                "加载字典失败");
    }

    public static Flowable<Map<String, List<DictBean>>> loadDictsByNet(final String type) {
        // This type is answered locally, without a request, with two fixed entries: 否 with value
        // "0" and 是 with value "1".
        if ("农民工类型".equals(type)) {
            ArrayMap<String, List<DictBean>> arrayMap = new ArrayMap<>();
            List<DictBean> dictBeanList = new ArrayList<>();
            dictBeanList.add(new DictBean("否", "0"));
            dictBeanList.add(new DictBean("是", "1"));
            arrayMap.put("农民工类型", dictBeanList);
            return Flowable.just(arrayMap);
        } else {
            // The response can hold several types, so the caller may receive more keys than it
            // asked for.
            return Api.getAccountService().mapDictDataApp(type)
                    .compose(RxUtil.filterService())
                    .map(new Function<Map<String, Map<String, String>>, Map<String, List<DictBean>>>() {
                        @Override
                        public Map<String, List<DictBean>> apply(Map<String, Map<String, String>> result) throws Exception {
                            ArrayMap<String, List<DictBean>> arrayMap = new ArrayMap<>();
                            //可能获取到多个字典信息
                            for (Map.Entry<String, Map<String, String>> sDictsEntry : result.entrySet()) {
                                List<DictBean> sDicts = new ArrayList<>();
                                for (Map.Entry<String, String> entry : sDictsEntry.getValue().entrySet()) {
                                    // In the response, each inner entry's key is the value and its
                                    // entry value is the label. So "1"→"是" becomes
                                    // DictBean("是","1"), the same order used for the local entries
                                    // above.
                                    sDicts.add(new DictBean(entry.getValue(), entry.getKey()));
                                }
                                arrayMap.put(sDictsEntry.getKey(), sDicts);
                            }
                            return arrayMap;
                        }
                    }).toFlowable();
        }
    }
}
