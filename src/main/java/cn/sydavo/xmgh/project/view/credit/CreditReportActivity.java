/*
 * Shows two credit-report tabs for the signed-in user. The tab pages are keyed by the user's
 * ID-card number, which is loaded asynchronously in initData. A refresh is requested only once
 * that number is known. The pager adapter reads the shared idCard field each time it builds a
 * page.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.view.common.tools.TabToolbarActivity;

import com.chen.easy_view.adapter.viewpager.FragmentStatePagerAdapterEx;

public class CreditReportActivity extends TabToolbarActivity.SimpleTabToolbarActivity {

    /**
     * Tab titles; getCount returns this array's length, so the cases in getItem must match it:
     * index 0 is the city report and index 1 is the union report.
     */
    private String[] titles = {"市信用报告", "工会信用报告"};

    /**
     * Entry point; the screen needs no extras because it loads the user itself.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, CreditReportActivity.class));
    }

    /**
     * Stays null until the user loads with an ID-card type, so a page built before then receives
     * null.
     */
    private String idCard;
    @Override
    public void initData(Bundle savedInstanceState) {
        // loadUserByLazy takes a callback, so idCard is filled in only when onSuccess runs, not
        // before initData returns.
        AccountProvider.get().loadUserByLazy(new SimpleStatusCallback<UserBean>(){
            @Override
            public void onSuccess(UserBean userBean) {
                // Only an ID-card type sets idCard and triggers doRefresh; for any other type the
                // screen stays open with no refresh.
                if (userBean.idcardType.equals("身份证")) {
                    idCard = userBean.idcardCode;
                    doRefresh();
                }
            }

            @Override
            public void onFail(CharSequence message, Throwable e) {
                // If the user cannot be loaded, the screen closes, since no page can be built
                // without an ID number.
                finish();
            }
        });
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new FragmentStatePagerAdapterEx(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                switch (position){
                    case 0:
                        return NaturalFragment.newInstance(idCard);
                    case 1:
                        return UnionCreditFragment.newInstance("身份证",idCard);
                }
                // Reached only for positions other than 0 and 1, which getCount (2) should never
                // request.
                throw new IllegalArgumentException();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
    }
}
