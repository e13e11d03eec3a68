/*
 * Tabbed list screen for application records, where each tab is an ApplyRecordsFragment built by
 * the subclass. Shared query parameters, such as the chosen department, live in one Bundle that is
 * copied into each tab fragment when the pager creates it. Choosing a department stores the new
 * org id and rebuilds every tab. Tabs can report a record total, shown after the tab title, and
 * flushAdapter clears these totals.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

import java.util.Arrays;

public abstract class ApplyRecordsActivity extends TabToolbarActivity.SimpleTabToolbarActivity {
    public static final String ARG_ORG_ID = "org_id";
    /**
     * Holds one total per tab, indexed by position. It is allocated in getCount, so nothing may
     * write to it before the pager first asks for the count.
     */
    private int[] tabTitleTotal;//统计tab栏标题带上数目
    private Bundle args = new Bundle();

    @Override
    public final PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()) {
            @Override
            public ApplyRecordsFragment getItem(int position) {
                // Each fragment gets its own copy of the shared parameters, so later putParam
                // calls do not change fragments that already exist.
                Bundle params = new Bundle(args);
                ApplyRecordsFragment fragment = getTabFragment(position, params);
                Bundle fragmentArgs = fragment.getArguments();
                // If the subclass stored params itself as the fragment's arguments, a new Bundle
                // is used so params is not put inside itself. Any other existing arguments are
                // kept and gain the params entry.
                if (fragmentArgs == null || fragmentArgs == params) {
                    fragmentArgs = new Bundle();
                }
                fragmentArgs.putBundle("params", params);
                fragment.setArguments(fragmentArgs);
                return fragment;
            }

            @Override
            public int getCount() {
                int count = getTabCount();
                // A change in tab count replaces the array, which also drops every current total.
                if (tabTitleTotal == null || tabTitleTotal.length != count) {
                    tabTitleTotal = new int[count];
                }
                return count;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence tabTitle = getTabTitle(position);
                // A positive total is appended in brackets, so title A with total 3 shows as A(3);
                // a total of zero shows the bare title.
                return tabTitleTotal[position] > 0 ? String.format("%s(%d)", tabTitle, tabTitleTotal[position]) : tabTitle.toString();
            }
        };
    }

    public abstract int getTabCount();

    public abstract ApplyRecordsFragment getTabFragment(int position, Bundle args);

    public abstract CharSequence getTabTitle(int position);

    public void putParam(String key, String value) {
        args.putString(key, value);
    }

    public String getParam(String key) {
        return args.getString(key);
    }

    /**
     * Matches by identity against the fragments the adapter currently holds. A fragment that is
     * not found changes nothing.
     */
    public void updateTabTitleCount(Fragment fragment, int total) {
        FragmentStatePagerAdapterEx pagerAdapter = (FragmentStatePagerAdapterEx) getTabAdapter().getAdapter();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment tab = pagerAdapter.findFragmentByPosition(i);
            if (fragment == tab) {
                updateTabTitleCount(i, total);
                break;
            }
        }
    }

    /**
     * The position must be within the current tab count; notifying the adapter redraws the titles
     * with the new total.
     */
    public void updateTabTitleCount(int position, int total) {
        tabTitleTotal[position] = total;
        getTabAdapter().getAdapter().notifyDataSetChanged();
    }

    private void resetTitleCount() {
        Arrays.fill(tabTitleTotal, 0);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_apply_record;
    }

    /**
     * 刷新tab界面，会刷新所有的tab，标题也会进行重置
     */
    public void flushAdapter() {
        // Totals are zeroed before the flush so that rebuilt tabs do not show stale counts.
        resetTitleCount();
        ((FragmentStatePagerAdapterEx) viewPager.getAdapter()).flush();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                toSearchPage();
                return true;
            case R.id.action_department:
                showChoiceDeptDialog();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示过滤弹窗
     */
    public abstract void showFilterDialog();

    /**
     * 显示选择部门弹窗
     */
    public void showChoiceDeptDialog() {
        // Passes the current org id so the dialog can mark it as already chosen.
        DeptDialogFragment.show(getOrgId(), getSupportFragmentManager());
    }

    public void setDepartment(UserBean.OrgBean bean) {
        // Because the id is stored in the shared Bundle, every tab rebuilt by flushAdapter
        // receives it in its params.
        args.putString(ARG_ORG_ID, bean.orgId);
        flushAdapter();
    }

    public String getOrgId() {
        return args.getString(ARG_ORG_ID);
    }

    /**
     * 跳转到查询的界面
     */
    public abstract void toSearchPage();


    /**
     * Department picker that reports its choice back to the hosting records screen.
     */
    public static class DeptDialogFragment extends ChoiceDeptDialogFragment {

        public static void show(String orgId, FragmentManager manager) {
            DeptDialogFragment fragment = new DeptDialogFragment();
            fragment.setCheckDptId(orgId);
            fragment.show(manager, "ChoiceDeptDialogFragment");
        }

        /**
         * Casts the host activity, so this dialog works only when shown from an
         * ApplyRecordsActivity.
         */
        @Override
        public void onChoiceOrg(UserBean.OrgBean orgBean) {
            ((ApplyRecordsActivity) getActivity()).setDepartment(orgBean);
        }
    }

}
