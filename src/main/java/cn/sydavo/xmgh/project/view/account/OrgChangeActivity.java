/*
 * Lets the user pick one of their organizations and save it as the current one. A refresh delivers
 * a UserBean, and onNotifyDataChange lists its oaOrg entries and preselects the one matching
 * currentOrgId. Row clicks move the selection held in checkPosition, and the save menu item sends
 * the selected org to changeOrgApp, closing the screen on success.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class OrgChangeActivity extends RvToolbarActivity<UnitChangePresent, UserBean> {


    /**
     * Index of the selected org in the adapter's list, or -1 when none is selected; it is reset on
     * every data load and read by convert to tick exactly one row.
     */
    private int checkPosition = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrgChangeActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }
        // With nothing selected, for example when no org matched currentOrgId and no row was
        // tapped, saving is refused with a toast, but the menu event still counts as handled.
        if (checkPosition < 0) {
            ToastUtil.showToast(this, "请选择一个单位");
            return true;
        }
        // checkPosition indexes the list passed to setData in onNotifyDataChange, so the item at
        // that position is an OrgBean.
        UserBean.OrgBean orgBean = (UserBean.OrgBean) ((CommonRecyclerAdapter) getAdapter()).getItem(checkPosition);
        getP().changeOrgApp(orgBean, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(OrgChangeActivity.this.getContext(), data);
                OrgChangeActivity.this.finish();
            }
        });
        return true;
    }

    @Override
    public UnitChangePresent createPresenter() {
        return new UnitChangePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));

        getRecyclerView().addItemDecoration(decoration);

        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Only the index is stored; notifyDataSetChanged rebinds every row so the old
                // checkbox clears and the new one is ticked.
                checkPosition = position;
                getAdapter().notifyDataSetChanged();
            }
        });

        // The first load is triggered after the divider and click listener are attached.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<UserBean.OrgBean>(this, R.layout.adapter_unit_change) {
            @Override
            protected void convert(ViewHolder holder, UserBean.OrgBean item, int position) {
                holder.delegate().setText(R.id.tv_unit, item.bigOrgName);
                holder.delegate().setText(R.id.tv_department, item.orgName);
                holder.delegate().setChecked(R.id.iv_checkbox, position == OrgChangeActivity.this.checkPosition);
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, UserBean data) {
        List<UserBean.OrgBean> orgBeans = new ArrayList<>();
        // A null oaOrg gives an empty list rather than an error.
        if (data.oaOrg != null) {
            orgBeans.addAll(data.oaOrg);
        }

        // Resetting first means a reload with no matching currentOrgId leaves no stale selection;
        // the first org whose orgId equals currentOrgId wins.
        checkPosition = -1;
        for (int i = 0; i < orgBeans.size(); i++) {
            if (TextUtils.equals(orgBeans.get(i).orgId,data.currentOrgId)){
                checkPosition = i;
                break;
            }
        }

        ((CommonRecyclerAdapter) getAdapter()).setData(orgBeans);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }
}
