/*
 * Builds search results for the shortcut search screen and keeps related local data. provider()
 * sends the current keyword to searchWorkBenchMsgList with arguments 1 and 3. It then maps the
 * response into a SearchResultDTO together with the menu entries whose name matches the keyword.
 * setKeyword must run before a load, because the request reads the keyword field. Setting the
 * keyword also records it in search history. The other methods store or read comma-joined
 * application ID sets under "common" or "apply" and load or clear search history, each as a
 * background job passed to RxUtil.subscribe.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.SearchHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.WorkBenchSearchResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SearchHistoryProvider;
import cn.sydavo.xmgh.project.model.datasource.WorkbenchProvider;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

class ShortcutSearchPresenter extends EvPresenter<ShortcutSearchFragment, SearchResultDTO> {

    /**
     * Null until setKeyword runs. provider reads it once to build the request and again when the
     * response is mapped.
     */
    private String keyword;

    @Override
    protected Maybe<SearchResultDTO> provider() {
        return Api.getCommonService()
                .searchWorkBenchMsgList(keyword, 1, 3)
                .compose(RxUtil.filterService())
                .compose(RxUtil.applyIoAndMain())
                .compose(getV().<WorkBenchSearchResponse>bindToLifecycle())
                .map(new Function<WorkBenchSearchResponse, SearchResultDTO>() {
                    @Override
                    public SearchResultDTO apply(WorkBenchSearchResponse msg) throws Exception {
                        SearchResultDTO resultDTO = new SearchResultDTO();
                        // The keyword is read when the response arrives, not when the request was
                        // built. If setKeyword is called while the request is in flight, the menu
                        // list matches the newer keyword while the messages match the older one.
                        resultDTO.menuBeans = MenuProvider.get().queryByName(keyword);
                        resultDTO.msg = msg;
                        return resultDTO;
                    }
                });
    }

    public String getKeyword() {
        return keyword;
    }

    public HashSet<String> getAllAddApplications(String key) {
        String applicationIds = "";
        if (TextUtils.equals(key, "common")) {
            applicationIds = WorkbenchProvider.get("commonApplications");
        } else if (TextUtils.equals(key, "apply")) {
            applicationIds = WorkbenchProvider.get("applyApplications");
        }
        // An unknown key or an empty stored value yields an empty set.
        if (TextUtils.isEmpty(applicationIds)) {
            return new HashSet<>();
        }
        // Splits the stored comma-joined string, and the set collapses duplicates: "a,b,a" gives
        // {a, b}. String.split keeps a leading empty entry, so ",a" gives {"", a}.
        return new HashSet<>(Arrays.asList(applicationIds.split(",")));
    }

    public void save(final String key, final HashSet<String> ids) {
        RxUtil.subscribe(
                Completable.fromAction(new Action() {

                    @Override
                    public void run() throws Exception {
                        // Puts a comma before every id and then drops the first character: {x, y}
                        // builds ",x,y" and stores "x,y". HashSet order is unspecified, so the
                        // stored order can differ between calls.
                        StringBuilder builder = new StringBuilder();
                        for (String s : ids) {
                            builder.append(",");
                            builder.append(s);
                        }
                        // Guards deleteCharAt, which throws on an empty builder. An empty set
                        // stores an empty string, and getAllAddApplications reads that back as an
                        // empty set.
                        if (!TextUtils.isEmpty(builder)) {
                            builder.deleteCharAt(0);
                        }
                        // Keys other than "common" and "apply" store nothing, the same two keys
                        // getAllAddApplications accepts.
                        if (TextUtils.equals(key, "common")) {
                            WorkbenchProvider.put("commonApplications", builder.toString());
                        } else if (TextUtils.equals(key, "apply")) {
                            WorkbenchProvider.put("applyApplications", builder.toString());
                        }
                    }
                }).compose(RxUtil.applyIoAndMain()),
                new SimpleStatusCallback(),
                "");
    }

    public void setKeyword(CharSequence keyword) {
        // toString throws on a null argument. Every call also passes the keyword to saveHistory,
        // even when it matches the previous one.
        this.keyword = keyword.toString();
        saveHistory(this.keyword);
    }

    public void loadHistory(StatusCallback<List<SearchHistoryBean>> callback) {
        RxUtil.subscribe(
                Single.fromCallable(new Callable<List<SearchHistoryBean>>() {
                    @Override
                    public List<SearchHistoryBean> call() throws Exception {
                        // Passes 15 to queryLately, and the resulting list goes to the caller's
                        // callback through RxUtil.subscribe.
                        return SearchHistoryProvider.queryLately(15);
                    }
                }).compose(RxUtil.applyIoAndMain()),
                callback,
                ""
        );
    }

    public void saveHistory(final String keyword) {
        RxUtil.subscribe(
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        SearchHistoryProvider.record(keyword);
                    }
                }).compose(RxUtil.applyIoAndMain()),
                new SimpleStatusCallback(),
                ""
        );
    }

    public void deleteHistories(StatusCallback callback) {
        RxUtil.subscribe(
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        SearchHistoryProvider.deleteAll();
                    }
                }).compose(RxUtil.applyIoAndMain()),
                callback,
                ""
        );
    }

    @Override
    protected SearchResultDTO onObtainData(SearchResultDTO dto) {
        // Returns the combined DTO from provider unchanged.
        return dto;
    }
}
