/*
 * Lets the user pick the current unit or department for cloud storage from a server list, and
 * saves the choice through CloudProvider. The intent's type decides the mode and is handed to the
 * presenter, which loads the list. onNotifyDataChange preselects the row that matches the stored
 * id, and taps move the single checked row. The confirm button then writes the chosen id and
 * closes the screen.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudOrgResponse;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class CloudOrgSwitchActivity extends RvToolbarActivity<CloudOrgSwitchPresenter, List<CloudOrgResponse>> {
    private boolean isUnit;//true 单位切换，false 部门切换
    /**
     * Index of the checked row in the adapter's data; -1 means none, and the confirm click does
     * nothing until it is at least 0.
     */
    private int checkPosition = -1;
    public static final String EXTRA_TYPE = "type";//1单位，2部门

    /**
     * Pass "1" for unit mode; any other value, null included, opens department mode.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, CloudOrgSwitchActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // Stored under the key that the presenter's provider reads with get("type") when loading,
        // so it must be set before doRefresh below.
        getP().put("type", type);
        isUnit = TextUtils.equals(type, "1");
        setTitle(isUnit ? "单位切换" : "部门切换");

        //initRecycler
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItemDecoration);

        // Only the index is recorded; notifyDataSetChanged rebinds every row, so the old checkmark
        // clears and the new one appears.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                checkPosition = position;
                getAdapter().notifyDataSetChanged();
            }
        });

        // Starts the first load; the results arrive in onNotifyDataChange.
        doRefresh();

    }

    @Override
    public CloudOrgSwitchPresenter createPresenter() {
        return new CloudOrgSwitchPresenter();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<CloudOrgResponse>(this, R.layout.adapter_cloud_org_switch) {
            @Override
            protected void convert(ViewHolder holder, CloudOrgResponse cloudOrgResponse, int position) {
                TextView tvUnit = holder.getView(R.id.tv_unit);
                TextView tvDepartment = holder.getView(R.id.tv_department);
                CheckedTextView iv_checkbox = holder.getView(R.id.iv_checkbox);
                iv_checkbox.setChecked(checkPosition == position);
                tvDepartment.setText(cloudOrgResponse.departmentName);
                // Unit mode shows the organization above the department at 15sp; department mode
                // hides the unit line and enlarges the department name to 20sp.
                if (isUnit) {
                    tvUnit.setText(cloudOrgResponse.organizationName);
                    tvDepartment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    tvUnit.setVisibility(View.GONE);
                    tvDepartment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                holder.delegate().setChecked(R.id.iv_checkbox, checkPosition == position ? true :
                        false);


            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_switch;
    }

    @Override
    public void onNotifyDataChange(boolean isFromRefresh, List<CloudOrgResponse> cloudOrgResponses) {
        // Preselects the first row whose id equals the stored one. For example, a stored org id
        // "B" with ids [A, B, C] gives checkPosition 1. With no match, checkPosition keeps its
        // previous value.
        for (int i = 0; i < cloudOrgResponses.size(); i++) {
            if (isUnit ? TextUtils.equals(cloudOrgResponses.get(i).organizationId, CloudProvider.getCloudOrgId())
                    : TextUtils.equals(cloudOrgResponses.get(i).departmentId, CloudProvider.getCloudDepartmentId())) {
                checkPosition = i;
                break;
            }
        }
        ((CommonRecyclerAdapter<CloudOrgResponse>) getAdapter()).setData(cloudOrgResponses);
    }

    @OnClick(R.id.rtv_confirm)
    public void onConfirmClick() {
        // nothing selected yet
        if (checkPosition < 0) {
            return;
        }
        CloudOrgResponse cloudOrgResponse = ((CommonRecyclerAdapter<CloudOrgResponse>) getAdapter()).getItem(checkPosition);

        // Only the id for the current mode is saved; the space ids and catalogs in CloudProvider
        // are left as they were.
        if (isUnit) {
            CloudProvider.setCloudOrgId(cloudOrgResponse.organizationId);
        } else {
            CloudProvider.setCloudDepartmentId(cloudOrgResponse.departmentId);
        }

        finish();
    }
}
