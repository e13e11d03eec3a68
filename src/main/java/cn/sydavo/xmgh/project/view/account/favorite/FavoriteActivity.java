/*
 * Hosts a swipeable set of favorite-list tabs and keeps one edit mode shared across them. setBean
 * fills the adapter from createPagerAdapter with tab creators, and adds the notice tab only when
 * the menu data offers that protocol. The isEditMode flag drives the options menu:
 * onPrepareOptionsMenu swaps search and edit for a select-all toggle and locks the pager, while
 * the current FavoriteFragment holds the actual selection. Leaving a page clears the flag, and the
 * tab listener turns edit mode off in the fragment being left.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Creator;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.view.common.adapter.FragmentStatePagerCreator;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Turns off edit mode in the fragment whose tab loses selection, so a page left behind
        // does not keep its selection; the page listener below clears the activity flag on the
        // same switch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                PagerAdapter adapter = getPagerAdapter();
                if (adapter != null) {
                    // The cast relies on the adapter from createPagerAdapter being a
                    // FragmentStatePagerAdapterEx.
                    FragmentStatePagerAdapterEx adapterEx = (FragmentStatePagerAdapterEx) adapter;
                    // Uses the position of the tab being left, not the pager's current page.
                    Fragment fragment = adapterEx.findFragmentByPosition(tab.getPosition());
                    // instanceof also rejects null when no fragment exists at that position.
                    if (fragment instanceof FavoriteFragment) {
                        FavoriteFragment favoriteFragment = (FavoriteFragment) fragment;
                        favoriteFragment.setEditModel(false);
                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Any page change leaves edit mode at the activity level and rebuilds the menu so search
        // and edit show again.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                isEditMode = false;
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        // The adapter starts with no tabs; setBean supplies them.
        return new FragmentStatePagerCreator(getSupportFragmentManager());
    }

    /**
     * Ignores bean and rebuilds the tab list. For example, without the notification protocol the
     * pager holds only the instant-messaging tab at position 0; with it, notices sit at 0 and
     * instant messaging at 1.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setBean(Object bean) {
        FragmentStatePagerCreator adapter = (FragmentStatePagerCreator) getPagerAdapter();
        List<Pair<String, Creator<Fragment>>> creators = new ArrayList<>();
        MenuProvider menuProvider = MenuProvider.get();
        if (menuProvider.containsProtocol("workbench/notification")) {
            // Each creator returns a new fragment instance every time it is called.
            creators.add(Pair.create("通知公告", new Creator<Fragment>() {
                @Override
                public Fragment create() {
                    return NoticeFavoriteFragment.newInstance();
                }
            }));
        }
        creators.add(Pair.create("即时通讯", new Creator<Fragment>() {
            @Override
            public Fragment create() {
                return ImFavoriteFragment.newInstance();
            }
        }));
        adapter.setCreators(creators);
    }

    /**
     * Routes the toolbar back arrow through onBackPressed so it also leaves edit mode before
     * closing.
     */
    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode: it clears the flag, refreshes the menu and
        // tells the current fragment to clear its selection. The screen closes on the next press.
        if (isEditMode) {
            isEditMode = false;
            supportInvalidateOptionsMenu();
            getCurrent().setEditModel(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The cast assumes every page in the adapter is a FavoriteFragment.
     */
    public FavoriteFragment getCurrent() {
        return (FavoriteFragment) ((FragmentStatePagerAdapterEx) viewPager.getAdapter()).getCurrent();
    }

    /**
     * Read by onPrepareOptionsMenu and onBackPressed; every place that changes it also calls
     * supportInvalidateOptionsMenu so the menu follows.
     */
    public boolean isEditMode = false;

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_favorite;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Edit mode hides search and edit and shows the toggle, whose title comes from the current
        // fragment: fully selected gives the deselect-all title, otherwise the select-all title.
        if (isEditMode) {
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_edit).setVisible(false);
            menu.findItem(R.id.action_toggle).setVisible(true);
            menu.findItem(R.id.action_toggle).setTitle(getCurrent().isAllSelected() ? "取消全选" : "全选");
        } else {
            menu.findItem(R.id.action_search).setVisible(true);
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_toggle).setVisible(false);
        }
        // Passes the edit flag to the pager's lock, so paging stays locked for as long as edit
        // mode lasts.
        viewPager.setLocked(isEditMode);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called by fragments when their selection changes so the toggle title is recomputed.
     */
    public void notifySelectedChange() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Switches the fragment first, then sets the flag and rebuilds the menu.
            case R.id.action_edit: {
                FavoriteFragment fragment = getCurrent();
                if (fragment != null) {
                    fragment.setEditModel(true);
                }
                isEditMode = true;
                supportInvalidateOptionsMenu();
                return true;
            }
            // Opens the search screen with the current fragment's class and a keyword hint;
            // nothing happens if the current page is not a FavoriteFragment.
            case R.id.action_search: {
                FragmentStatePagerAdapterEx adapter = (FragmentStatePagerAdapterEx) viewPager.getAdapter();
                Fragment fragment = adapter.getCurrent();
                if (fragment instanceof FavoriteFragment) {
                    FavoriteFragment favoriteFragment = (FavoriteFragment) fragment;
                    SearchProxyActivity.start(getContext(), favoriteFragment.getClass(), "请输入关键字");
                }

                return true;
            }
            // Flips between all and none from the current state, then refreshes the menu itself
            // because selectAll and unSelectAll do not notify the activity.
            case R.id.action_toggle: {
                FavoriteFragment fragment = getCurrent();
                if (fragment != null) {
                    if (fragment.isAllSelected()) {
                        fragment.unSelectAll();
                    } else {
                        fragment.selectAll();
                    }
                }
                supportInvalidateOptionsMenu();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
