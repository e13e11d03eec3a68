/*
 * Loads and caches the organisation's person list and org tree lists in one shared OrgDTO. The
 * Singles are built with Single.defer, so the cache is checked when a caller subscribes, not when
 * the Single is created. A cached list is reused only while it is non-empty and was loaded with
 * the same needPermission; otherwise it is fetched over the network. The result is stored only if
 * cleanCache did not run after the load began. getOrgInfos zips both loads and emits the shared
 * DTO, and logout clears the cache through a listener that the private constructor registers.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.OrgDTO;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.OrgResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 组织结构信息加载提供器
 * 提供获取组织架构相关数据的能力
 * 支持单例获取
 */
public class OrgInfoProvider {
    /**
     * The one DTO handed out by getOrgInfos. Callers keep a reference to the same object that
     * later loads and cleanCache change.
     */
    private final OrgDTO mOrgDTO = new OrgDTO();

    /**
     * Advanced by cleanCache. A load only stores its result if no clean happened since it started.
     */
    private volatile int mCacheGeneration;

    /**
     * The needPermission each cached list was loaded with. A cached list is only reused for the
     * same value.
     */
    private volatile boolean mPersonsNeedPermission;
    private volatile boolean mOrgTreesNeedPermission;


    private OrgInfoProvider() {
        // Registered once, since the constructor runs only when the holder creates the instance.
        AccountProvider.get().addListener(new AccountProvider.OnAccountChangeListener() {
            @Override
            public void onAccountLogin() {
            }

            @Override
            public void onAccountLogout() {
                cleanCache();
            }

            @Override
            public void onLegalPersonAccountLogout() {

            }
        });
    }

    public static OrgInfoProvider get() {
        return OrgInfoProviderHolder.INSTANCE;
    }

    /**
     * 获取所有组织结构信息
     * 若已经加载过了，则直接返回
     *
     * @return 组织结构信息DTO
     */
    public Single<OrgDTO> getOrgInfos(boolean needPermission) {
        // Both loads have already written into mOrgDTO, so their values are dropped here. If
        // cleanCache ran while a load was in flight, that result was not stored, and the emitted
        // DTO can hold an empty list for it. A failure in either load fails the zip.
        return Single.zip(loadAllPersons(needPermission), loadOrgTrees(needPermission), new BiFunction<List<SearchNameResponse>, List<OrgResponse>, OrgDTO>() {
            @Override
            public OrgDTO apply(List<SearchNameResponse> persons, List<OrgResponse> orgs) throws Exception {
                return mOrgDTO;
            }
        });
    }

    /**
     * 清除状态
     */
    public void cleanStatus() {
        mOrgDTO.cleanStatus();
    }

    /**
     * 清除所有缓存
     */
    public void cleanCache() {
        // The counter is bumped before clearing. For example, a load that started at generation 3
        // sees 4 after a logout, hands its response to its own subscriber and leaves the cache
        // empty.
        mCacheGeneration++;
        mOrgDTO.allPersonList.clear();
        mOrgDTO.orgTreeList.clear();
    }

    /**
     * 获取所有人员列表
     * 若已经加载过了，则直接返回
     *
     * @param needPermission 是否需要权限，若需要的话，会根据当前账户来获取不同的数据，否则就获取全部的
     * @return 所有人员列表
     */
    public Single<List<SearchNameResponse>> loadAllPersons(boolean needPermission) {
        return Single.defer(new Callable<SingleSource<List<SearchNameResponse>>>() {
            @Override
            public SingleSource<List<SearchNameResponse>> call() throws Exception {
                List<SearchNameResponse> list = mOrgDTO.allPersonList;
                // Captured at subscription, before the network call, so a cleanCache during the
                // request is detected later.
                final int generation = mCacheGeneration;
                // A non-empty cache is returned only if it was loaded with the same needPermission.
                // A load with the other value replaces it.
                if (!Kits.Empty.check(list) && mPersonsNeedPermission == needPermission) {
                    return Single.just(list);
                }
                // A Maybe that completes without a value becomes an empty list. An empty list
                // never passes the cache check, so the next call fetches again.
                return loadStuffsFromNet(needPermission)
                        .toSingle(Collections.<SearchNameResponse>emptyList())
                        .map(new Function<List<SearchNameResponse>, List<SearchNameResponse>>() {
                            @Override
                            public List<SearchNameResponse> apply(List<SearchNameResponse> responses)
                                    throws Exception {
                                if (generation == mCacheGeneration) {
                                    // The list object is kept and refilled, so a list handed out
                                    // earlier from the cache changes along with it.
                                    mOrgDTO.allPersonList.clear();
                                    mOrgDTO.allPersonList.addAll(responses);
                                    mPersonsNeedPermission = needPermission;
                                }
                                return responses;
                            }
                        });
            }
        });
    }

    /**
     * 获取所有人员列表
     * 若已经加载过了，则直接返回，并切换到主线程
     *
     * @param callback       回调
     * @param needPermission 是否需要权限，若需要的话，会根据当前账户来获取不同的数据，否则就获取全部的
     * @return 所有人员列表
     */
    public Disposable loadAllPersons(StatusCallback<List<SearchNameResponse>> callback, boolean needPermission) {
        // Same lookup, subscribed with the callback. The returned Disposable cancels it.
        return RxUtil.subscribe(loadAllPersons(needPermission).compose(RxUtil.<List<SearchNameResponse>>applyIoAndMain()), callback, "加载失败");
    }

    /**
     * 获取组织结构树信息
     * 若已经加载过了，则直接返回
     *
     * @param needPermission 是否需要权限，若需要的话，会根据当前账户来获取不同的数据，否则就获取全部的
     * @return 组织结构树列表，多棵树
     */
    public Single<List<OrgResponse>> loadOrgTrees(boolean needPermission) {
        return Single.defer(new Callable<SingleSource<List<OrgResponse>>>() {
            @Override
            public SingleSource<List<OrgResponse>> call() throws Exception {
                List<OrgResponse> list = mOrgDTO.orgTreeList;
                final int generation = mCacheGeneration;
                if (!Kits.Empty.check(list) && mOrgTreesNeedPermission == needPermission) {
                    return Single.just(list);
                }

                // needPermission chooses the permission-based tree endpoint or the full one. Both
                // branches store their result under the same generation rule.
                if (needPermission) {
                    return loadOrgTree()
                            .toSingle(Collections.<OrgResponse>emptyList())
                            .map(new Function<List<OrgResponse>, List<OrgResponse>>() {
                                @Override
                                public List<OrgResponse> apply(List<OrgResponse> list) throws Exception {
                                    if (generation == mCacheGeneration) {
                                        mOrgDTO.orgTreeList.clear();
                                        mOrgDTO.orgTreeList.addAll(list);
                                        mOrgTreesNeedPermission = needPermission;
                                    }
                                    return list;
                                }
                            });
                } else {
                    return loadOrgTreesFromNet()
                            .toSingle(Collections.<OrgResponse>emptyList())
                            .map(new Function<List<OrgResponse>, List<OrgResponse>>() {
                                @Override
                                public List<OrgResponse> apply(List<OrgResponse> list) throws Exception {
                                    if (generation == mCacheGeneration) {
                                        mOrgDTO.orgTreeList.clear();
                                        mOrgDTO.orgTreeList.addAll(list);
                                        mOrgTreesNeedPermission = needPermission;
                                    }
                                    return list;
                                }
                            });
                }
            }
        });
    }

    /**
     * 获取纯人员列表
     *
     * @param needPermission 是否需要权限，若需要的话，会根据当前账户来获取不同的数据，否则就获取全部的
     * @return 结构体列表
     */
    public Maybe<List<SearchNameResponse>> loadStuffsFromNet(boolean needPermission) {
        Map<String, String> params = new HashMap<>();
        // Sends a single request with pageSize 5000 and ifQuit 0; no further pages are requested.
        params.put("pageSize", "5000");
        params.put("ifQuit", "0");
        HttpHelper.trimNulls(params);
        if (needPermission) {
            return Api.getCommonService().oaUserListForAllNeedPermission(params).compose(RxUtil.filterService()).compose(RxUtil.<List<SearchNameResponse>>applyIoAndMain());
        } else {
            return Api.getCommonService().oaUserListForAll(params).compose(RxUtil.filterService()).compose(RxUtil.<List<SearchNameResponse>>applyIoAndMain());
        }
    }

    /**
     * 获取所有的组织树结构
     *
     * @return 树状的多个组织和下面的子组织、用户结构体列表
     */
    public Maybe<List<OrgResponse>> loadOrgTreesFromNet() {
        return Api.getCommonService().getOaOrgTreeForAll()
                .compose(RxUtil.<List<OrgResponse>>filterService())
                .compose(RxUtil.<List<OrgResponse>>applyIoAndMain());
    }

    /**
     * 通过有权限的方式获取组织树
     *
     * @return 树状的多个组织和下面的子组织、用户结构体列表
     */
    public Maybe<List<OrgResponse>> loadOrgTree() {
        // Used by loadOrgTrees when needPermission is true; loadOrgTreesFromNet serves the false
        // case.
        return Api.getCommonService().getOaOrgTree()
                .compose(RxUtil.<List<OrgResponse>>filterService())
                .compose(RxUtil.<List<OrgResponse>>applyIoAndMain());
    }

    /**
     * 单例的静态内部类实现
     */
    private static class OrgInfoProviderHolder {
        private static OrgInfoProvider INSTANCE = new OrgInfoProvider();
    }
}
