/*
 * Keeps the signed-in account's menu and button permission tree in a local table through
 * MenuBeanDao and answers lookups against it. On login it fetches two work-menu lists one after
 * the other. The login comes either from the account listener that init registers or from
 * reloadMenu. It then sorts three named entries of the second list into in-memory lists, empties
 * the table, inserts the whole tree and notifies every registered OnRefreshMenuListener. Lookups
 * by protocol, id, parent id, url or name read that table, except that three fixed protocols are
 * answered from the in-memory lists. Table writes, the single-row lookups and the in-memory lists
 * all share one lock.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.content.Context;
import android.text.TextUtils;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.datasource.db.gen.MenuBeanDao;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.DbHelper;
import cn.sydavo.xmgh.project.utils.JsonUtil;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.RxUtil;

import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 权限数据，包括菜单外链数据和按钮权限
 */
public class MenuProvider {

    public static final String MENU_TYPE_BUSINESS = "1";

    /**
     * Matched against the Sort column in findByProtocol(String) and queryById, and passed as the
     * sort argument by every tree query below.
     */
    public static final String MENU_TYPE_OFFICE = "2";


    /**
     * Filled on login from the second menu response with the grandchildren under 工作台 then 综合办公
     * named 办公用品管理 or 办公用品. findByProtocol returns its first entry for
     * "/officeSuppliesManagement". It is emptied under lock on every login and logout.
     */
    List<MenuBean> officeSuppliesList = new ArrayList<>();
    /**
     * Same rule for entries named 会议管理, served for "/meetingManagement".
     */
    List<MenuBean> meetingList = new ArrayList<>();
    /**
     * Same rule for entries named 接待管理, served for "/receptionManagement".
     */
    List<MenuBean> receptionList = new ArrayList<>();

    /**
     * 监听器列表
     */
    private List<OnRefreshMenuListener> listeners = new ArrayList<>();

    /**
     * 同步锁对象
     */
    private Object lock = new Object();

    List<MenuBean> allMenu = new ArrayList<>();
    List<MenuBean> beanList = new ArrayList<>();

    /**
     * The JVM initialises Holder only on the first get(), so the instance is created lazily and
     * just once even with concurrent callers.
     */
    private static class Holder {
        private static MenuProvider INSTANCE = new MenuProvider();
    }

    private MenuProvider() {
    }

    public static MenuProvider get() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before account changes are seen. Without it the menu loads only when reloadMenu is
     * called.
     */
    public void init(Context context) {
        // 注册账户状态监听
        AccountProvider.get().addListener(accountChangeListener);
    }

    /**
     * Undoes init: after this, account changes neither reload nor clear the menu.
     */
    public void destroy() {
        // 注销账户状态监听
        AccountProvider.get().removeListener(accountChangeListener);
    }

    public void addListener(OnRefreshMenuListener listener) {
        // contains uses equals, so registering the same listener twice still notifies it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnRefreshMenuListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs the same path as an account event. While logged in this forces a fresh download and
     * table rewrite; while logged out it only cancels and clears the in-memory lists.
     */
    public void reloadMenu() {
        if (AccountProvider.get().isLogin()) {
            accountChangeListener.onAccountLogin();

        } else {
            accountChangeListener.onAccountLogout();
        }
    }

    /**
     * Called only from the login success callback, after the table has already been rewritten.
     */
    final void notifyMenuRefresh() {
        // 防止因为遍历过程中列表发生了变化导致迭代异常
        List<OnRefreshMenuListener> copy = new ArrayList<>(listeners);
        for (OnRefreshMenuListener listener : copy) {
            listener.onRefreshMenu();
        }
    }

    /**
     * 插入所有菜单资源
     * 递归插入
     *
     * @param list
     */
    public void insert(List<MenuBean> list) {
        // The lock stays held for the whole recursive walk, so a locked lookup sees either all or
        // none of the new rows. The login path calls this while already holding the lock, which
        // works because Java monitors are reentrant.
        synchronized (lock) {
            for (MenuBean menuBean : list) {
                insert(menuBean);
            }
        }
    }

    /**
     * 插入一个菜单
     *
     * @param menuBean
     */
    private void insert(MenuBean menuBean) {
        // Writes the node and then its children, depth-first. A root with two children, one of
        // which has a child of its own, gives four inserts, each parent before its children. Every
        // node's children list must be non-null, even if empty.
        DbHelper.get().getSession().getMenuBeanDao().insert(menuBean);
        for (MenuBean child : menuBean.children) {
            insert(child);
        }
    }


    /**
     * 删除所有
     */
    public void deleteAll() {
        synchronized (lock) {
            DbHelper.get().getSession().getMenuBeanDao().deleteAll();
        }
    }

    /**
     * 查询协议
     *
     * @param protocol
     * @return
     */
    public boolean containsProtocol(String protocol) {
        // Because of short-circuit evaluation, the second lookup runs only when the first returns
        // null.
        return containsButtonByProtocol(protocol) || containsMenuByProtocol(protocol);
    }

    /**
     * Unlike the two-argument overload, this one never uses the in-memory lists. It matches only
     * rows with Display "1" and Sort MENU_TYPE_OFFICE. A null or empty protocol returns null
     * without querying.
     */
    public MenuBean findByProtocol(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        synchronized (lock) {
            MenuBeanDao dao = DbHelper.get().getSession().getMenuBeanDao();
            List<MenuBean> list;
            try {
                list = dao.queryBuilder()
                        .where(MenuBeanDao.Properties.Url.eq(protocol),
                                MenuBeanDao.Properties.Display.eq("1"),
                                MenuBeanDao.Properties.Sort.eq(MENU_TYPE_OFFICE)).list();
                // An empty result makes get(0) throw. The catch turns that into null, so null
                // means no matching row or a failed query.
                return list.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 根据协议查询菜单是否存在
     *
     * @param protocol 协议
     * @return 是否存在
     */
    public boolean containsMenuByProtocol(String protocol) {
        return findByProtocol(protocol, true) != null;
    }

    public boolean containsButtonByProtocol(String protocol) {
        return findByProtocol(protocol, false) != null;
    }

    /**
     * Goes through the filtered one-argument lookup, so hidden rows or rows of another Sort do not
     * count.
     */
    public boolean containsButtonByProtocolNew(String protocol) {
        return findByProtocol(protocol) != null;
    }

    /**
     * The three fixed protocols are answered from the lists filled at login, not from the table.
     * Before a login load finishes, or after logout, get(0) throws on the empty list and null is
     * returned. Any other protocol returns the first row whose Url matches, with no Display or
     * Sort filter.
     */
    public MenuBean findByProtocol(String protocol, boolean isMenu) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        synchronized (lock) {
            MenuBeanDao dao = DbHelper.get().getSession().getMenuBeanDao();
            List<MenuBean> list;
            try {
                if (protocol.equals("/officeSuppliesManagement")) {
                    return officeSuppliesList.get(0);
                } else if (protocol.equals("/meetingManagement")) {
                    return meetingList.get(0);
                } else if (protocol.equals("/receptionManagement")) {
                    return receptionList.get(0);
                } else {
                    list = dao.queryBuilder().where(MenuBeanDao.Properties.Url.eq(protocol)).list();
                    return list.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 根据id查询按钮
     *
     * @param id 按钮id
     * @return 查询到的按钮，不存在时为null
     */
    public MenuBean findButtonById(String id) {
        return queryById(id, "0");
    }

    /**
     * 根据id查询菜单
     *
     * @param id 菜单id
     * @return 查询到的菜单，不存在时为null
     */
    public MenuBean findMenuById(String id) {
        return queryById(id, "1");
    }

    /**
     * Returns the first row matching id, Display "1", the given IfMenu value and Sort
     * MENU_TYPE_OFFICE. A missing row or a failing query yields null, through the same
     * get(0)/catch pattern as findByProtocol. findButtonById passes "0" and findMenuById passes
     * "1".
     */
    private MenuBean queryById(String id, String ifMenu) {
        synchronized (lock) {
            MenuBeanDao dao = DbHelper.get().getSession().getMenuBeanDao();
            List<MenuBean> list;
            try {
                list = dao.queryBuilder()
                        .where(MenuBeanDao.Properties.Id.eq(id),
                                MenuBeanDao.Properties.Display.eq("1"),
                                MenuBeanDao.Properties.IfMenu.eq(ifMenu),
                                MenuBeanDao.Properties.Sort.eq(MENU_TYPE_OFFICE)).list();
                return list.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Static and unlocked. It returns only direct children, sorted by MenuIndex ascending, and an
     * empty list when none match.
     */
    public static List<MenuBean> queryMenuByParentId(String id) {
        return DbHelper.get().getSession().getMenuBeanDao().queryBuilder()
                .where(MenuBeanDao.Properties.ParentId.eq(id))
                .orderAsc(MenuBeanDao.Properties.MenuIndex)
                .list();
    }

    //个人服务
    public List<MenuBean> personalService() {
        // Finds rows with SystemName "2" and url "personalService", with the largest Id first. It
        // attaches direct children to each row and returns the children of the first row. When
        // nothing matches, the empty query result itself is returned. The other tree queries below
        // follow this pattern.
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, "2", "personalService");

        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
        }

        return list.size() > 0 ? list.get(0).children : list;
    }

    //基本服务
    public List<MenuBean> baseService() {
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, "2", "baseService");

        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
        }

        return list.size() > 0 ? list.get(0).children : list;
    }

    public List<MenuBean> queryCompreOffice() {
        // SystemName is "1" when EnvProvider reports isInside and "2" otherwise. Two levels are
        // loaded: for a root with children A and B, the children of A and of B are attached too.
        // The caller gets A and B with their own children filled in.
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, EnvProvider.get().isInside() ? "1" : "2", "workbench/office");
        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
            for (MenuBean bean1 : bean.children) {
                bean1.children = queryMenuByParentId(bean1.id);
            }
        }
        return list.size() > 0 ? list.get(0).children : list;
    }


    public List<MenuBean> queryCompreService() {
        // Always looks under SystemName "1", whatever the environment.
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, "1", "service");
        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
        }
        return list.size() > 0 ? list.get(0).children : list;
    }

    //我的工会消息
    public List<MenuBean> myLabourUnionMsg() {
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, "2", "myLabourUnion/msg");
        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
        }
        return list.size() > 0 ? list.get(0).children : list;
    }

    public List<MenuBean> queryCompreBusiness() {

        // SystemName depends on isInside as in queryCompreOffice, but only one level of children
        // is attached.
        List<MenuBean> list = queryMenuByLeave(MENU_TYPE_OFFICE, EnvProvider.get().isInside() ? "1" : "2", "workbench/business");
        for (MenuBean bean : list) {
            bean.children = queryMenuByParentId(bean.id);
        }
        return list.size() > 0 ? list.get(0).children : list;
    }


    /**
     * Filters on SystemName and Url only. Rows come ordered by Id descending, so the callers'
     * get(0) picks the row with the largest Id.
     */
    public List<MenuBean> queryMenuByLeave(String sort, String systemName, String url) {
        MenuBeanDao dao = DbHelper.get().getSession().getMenuBeanDao();
        return dao.queryBuilder()
                .where(MenuBeanDao.Properties.SystemName.eq(systemName), MenuBeanDao.Properties.Url.eq(url))
                .orderDesc(MenuBeanDao.Properties.Id).list();
    }


    /**
     * @param name 名称
     * @return 查询到的菜单
     */
    public List<MenuBean> queryByName(String name) {
        MenuBeanDao dao = DbHelper.get().getSession().getMenuBeanDao();
        // LIKE treats % and _ in name as wildcards. The String.contains check below keeps only
        // literal matches: for name "a_b", the query also returns "axb", but the loop drops it.
        List<MenuBean> menuBeens = dao.queryBuilder()
                .where(MenuBeanDao.Properties.MenuName.like("%" + name + "%"), MenuBeanDao.Properties.Display.eq("1")
                        , MenuBeanDao.Properties.Sort.eq("2"), MenuBeanDao.Properties.SystemName.eq("1")).list();
        List<MenuBean> menuBeans = new ArrayList<>();
        for (MenuBean menuBean : menuBeens) {
            // Skips entries equal to one already kept, so duplicates collapse under MenuBean's
            // equals.
            if (menuBeans.contains(menuBean)) {
                continue;
            }
            if (menuBean.menuName.contains(name)) {
                menuBeans.add(menuBean);
            }
        }
        return menuBeans;
    }


    /**
     * 合并账户监听
     */
    AccountProvider.OnAccountChangeListener accountChangeListener = new AccountProvider.OnAccountChangeListener() {
        // Holds the running login load so that cancelRequest can dispose it.
        Disposable disposable;
        Disposable disposable2;

        @Override
        public void onAccountLogin() {
            // Cancelling first keeps two overlapping logins from both rewriting the table and
            // lists.
            cancelRequest();

            // Collects both responses. This local list, not the allMenu field, is what gets stored
            // and emitted.
            List<MenuBean> allMenu = new ArrayList<>();
            disposable = RxUtil.subscribe(
                    //首先请求菜单1
                    Api.getAccountService().getWorkMenu("2").compose(RxUtil.filterService())
                            .flatMap(menus -> {
                                Logger.d("返回的菜单1：" + JsonUtil.objectToString(menus));
                                // retryWhen resubscribes the whole chain, so this step runs again
                                // on every retry. Clearing first keeps a retried first response
                                // from being added twice.
                                allMenu.clear();
                                allMenu.addAll(menus);
                                //然后请求菜单2
                                return Api.getAccountService().getWorkMenu("1").compose(RxUtil.filterService())
                                        .map(new Function<List<MenuBean>, List<MenuBean>>() {
                                            @Override
                                            public List<MenuBean> apply(@NonNull List<MenuBean> menus2) throws Exception {
                                                // The lock covers clearing the three lists, sorting
                                                // entries into them, deleteAll and insert. Locked
                                                // lookups therefore wait and then see either the old
                                                // state or the complete new one.
                                                synchronized (lock) {
                                                officeSuppliesList.clear();
                                                meetingList.clear();
                                                receptionList.clear();
                                                // With a null second response the three lists stay
                                                // empty, and the table is still rewritten with the
                                                // first response only.
                                                if (menus2 != null) {
                                                    LogUtil.logE("返回的菜单2：", JsonUtil.objectToString(menus2));
                                                    allMenu.addAll(menus2);
                                                    //只需划分综合办公这一块
                                                    for (int i = 0; i < menus2.size(); i++) {
                                                        // Only top-level entries named 工作台 are searched,
                                                        // then only their children named 综合办公. Grandchildren
                                                        // are sorted by exact name. An exception thrown
                                                        // here, for example from a null name or children
                                                        // list, fails the stream, and retryWhen then starts
                                                        // over.
                                                        if (menus2.get(i).getMenuName().equals("工作台")) {
                                                            for (int j = 0; j < menus2.get(i).getChildren().size(); j++) {
                                                                if (menus2.get(i).getChildren().get(j).getMenuName().equals("综合办公")) {
                                                                    for (int i1 = 0; i1 < menus2.get(i).getChildren().get(j).getChildren().size(); i1++) {
                                                                        if (menus2.get(i).getChildren().get(j).getChildren().get(i1).getMenuName().equals("办公用品管理")
                                                                                || menus2.get(i).getChildren().get(j).getChildren().get(i1).getMenuName().equals("办公用品")) {
                                                                            //这些menu为综合办公中的子级
                                                                            officeSuppliesList.add(menus2.get(i).getChildren().get(j).getChildren().get(i1));
                                                                        } else if (menus2.get(i).getChildren().get(j).getChildren().get(i1).getMenuName().equals("会议管理")) {
                                                                            meetingList.add(menus2.get(i).getChildren().get(j).getChildren().get(i1));
                                                                        } else if (menus2.get(i).getChildren().get(j).getChildren().get(i1).getMenuName().equals("接待管理")) {
                                                                            receptionList.add(menus2.get(i).getChildren().get(j).getChildren().get(i1));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Runs once per top-level entry of the second
                                                        // response, whether or not it matched.
                                                        LogUtil.logE("===到底几条" + i + "：===", JsonUtil.objectToString(menus2.get(i)));
                                                    }
                                                }


                                                //清除全部数据，然后插入全部功能
                                                deleteAll();
                                                // The deleteAll just before this is what lets the
                                                // full tree be inserted fresh on every load.
                                                insert(allMenu);
                                                }
                                                // The success callback ignores this value and only
                                                // notifies listeners.
                                                return allMenu;

                                            }
                                        });
                            }).retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() { // 失败重试
                        // Kept in this Function instance, so each login starts counting again from
                        // zero.
                        int retryCount;

                        @Override
                        public Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
                            // Each error emits a timer of min(++retryCount, 120) seconds, and
                            // resubscription happens when the timer fires. The waits run 1, 2, 3…
                            // seconds and stay at 120 from the 120th failure on. Retrying
                            // continues until the stream succeeds or cancelRequest disposes it.
                            return flowable.flatMap(new Function<Throwable, Publisher<Long>>() {
                                @Override
                                public Publisher<Long> apply(Throwable throwable) throws Exception {
                                    // 当发生错误时，最长每两分钟重试一下
                                    return Flowable.timer(Math.min(++retryCount, 120), TimeUnit.SECONDS);
                                }
                            });
                        }
                    }).compose(RxUtil.applyIoAndMain()),
                    new SimpleStatusCallback<List<MenuBean>>() {
                        @Override
                        public void onSuccess(List<MenuBean> menuBeen) {
                            // Reached only after the table and in-memory lists were fully
                            // replaced.
                            notifyMenuRefresh();
                        }
                    },
                    "加载菜单失败了");
        }

        @Override
        public void onAccountLogout() {
            // Logout stops a pending load and empties the three in-memory lists; the stored menus
            // stay as they are.
            cancelRequest();
            // Taken so the clearing cannot interleave with a lookup or with a login step still
            // sorting into the lists.
            synchronized (lock) {
                officeSuppliesList.clear();
                meetingList.clear();
                receptionList.clear();
            }
        }

        @Override
        public void onLegalPersonAccountLogout() {

        }

        // Disposing stops a pending request or retry timer. The fields are nulled so a second call
        // does nothing.
        private void cancelRequest() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
            if (disposable2 != null && !disposable2.isDisposed()) {
                disposable2.dispose();
                disposable2 = null;
            }
        }
    };

    /**
     * Registered through addListener and called after each successful login load.
     */
    public interface OnRefreshMenuListener {
        /**
         * 当刷新了菜单时调用
         */
        void onRefreshMenu();
    }

}
