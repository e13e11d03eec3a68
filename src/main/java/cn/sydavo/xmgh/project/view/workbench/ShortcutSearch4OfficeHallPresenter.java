/*
 * Searches the office hall menus by keyword and keeps the search history. setKeyword() stores the
 * keyword and records it, after which provider() scans three menu lists from MenuProvider and
 * emits a Search4OfficeHallResultDTO with the matches. Each history method wraps one
 * SearchHistoryProvider call in RxJava and reports through a StatusCallback.
 */
package cn.sydavo.xmgh.project.view.workbench;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.model.bean.SearchHistoryBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.model.datasource.SearchHistoryProvider;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ShortcutSearch4OfficeHallPresenter extends EvPresenter<ShortcutSearchFragment4OfficeHall, Search4OfficeHallResultDTO> {
    /**
     * Set only by setKeyword(); provider() needs it non-null, since String.contains(null) throws a
     * NullPointerException that Maybe.create passes on as an error.
     */
    private String keyword;


    @Override
    protected Maybe<Search4OfficeHallResultDTO> provider() {
        return Maybe.create(new MaybeOnSubscribe<Search4OfficeHallResultDTO>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<Search4OfficeHallResultDTO> emitter) throws Exception {

                Search4OfficeHallResultDTO resultDTO = new Search4OfficeHallResultDTO();

                List<MenuBean> personalServices = MenuProvider.get().personalService();
                List<MenuBean> baseServices = MenuProvider.get().baseService();
                List<MenuBean> queryCompreServices = MenuProvider.get().queryCompreService();
                List<MenuBean> menuBeans4Personal = new ArrayList<>();
                List<MenuBean> menuBeans4RootLevel = new ArrayList<>();
                List<MenuBean> menuBeans4Service = new ArrayList<>();

                // Matching is a case-sensitive substring test on menuName, so keyword 'card'
                // matches 'Bank card' but not 'Card'; an empty keyword matches every menu.
                for (MenuBean menu : personalServices) {
                    if(menu.menuName.contains(keyword)){
                        menuBeans4Personal.add(menu);
                    }
                }
                for (MenuBean menu : baseServices) {
                    if(menu.menuName.contains(keyword)){
                        menuBeans4RootLevel.add(menu);
                    }
                }
                for (MenuBean menu : queryCompreServices) {
                    if(menu.menuName.contains(keyword)){
                        menuBeans4Service.add(menu);
                    }
                }

                // The lists go out by source: personal services to menuBeans4Personal, base
                // services to menuBeans4RootLevel and query services to menuBeans4Service.
                resultDTO.menuBeans4Personal = menuBeans4Personal;
                resultDTO.menuBeans4RootLevel = menuBeans4RootLevel;
                resultDTO.menuBeans4Service = menuBeans4Service;

                // Once all three scans finish, a single success is emitted, even when every list
                // is empty.
                emitter.onSuccess(resultDTO);
            }
        }).compose(RxUtil.applyIoAndMain()).compose(getV().bindToLifecycle());
    }

    @Override
    protected Search4OfficeHallResultDTO onObtainData(Search4OfficeHallResultDTO data) {
        return data;
    }

    public void setKeyword(CharSequence keyword) {
        // Every keyword set here is also written to history right away; a null argument throws at
        // toString().
        this.keyword = keyword.toString();
        saveHistory(this.keyword);
    }

    public String getKeyword() {
        return keyword;
    }

    public void loadHistory(StatusCallback<List<SearchHistoryBean>> callback) {
        Single<List<SearchHistoryBean>> single = Single.fromCallable(new Callable<List<SearchHistoryBean>>() {
            @Override
            public List<SearchHistoryBean> call() throws Exception {
                // Asks the provider for the latest entries with a limit of 15.
                return SearchHistoryProvider.queryLately(15);
            }
        });

        RxUtil.subscribe(single.compose(RxUtil.applyIoAndMain()), callback, "");
    }

    public void saveHistory(final String keyword) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                SearchHistoryProvider.record(keyword);
            }
        });

        // The outcome goes to a new SimpleStatusCallback rather than to the caller, so callers of
        // setKeyword() get no result of the write.
        RxUtil.subscribe(completable.compose(RxUtil.applyIoAndMain()), new SimpleStatusCallback(), "");
    }

    public void deleteHistories(StatusCallback callback) {
        Completable completable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Clears all stored history; the caller's callback receives the outcome.
                SearchHistoryProvider.deleteAll();
            }
        });

        RxUtil.subscribe(completable.compose(RxUtil.applyIoAndMain()), callback, "");
    }

}
