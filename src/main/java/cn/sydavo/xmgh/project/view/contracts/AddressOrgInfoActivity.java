/*
 * Shows a list of AddressUserDetailResponse entries, one row per entry with its unit and
 * department name. start() stores the list as a parcelable extra, and createPresenter reads it
 * back for AddressOrgInfoPresenter. Each refresh re-emits the list into onNotifyDataChange, which
 * hands it to the adapter.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.AddressUserDetailResponse;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import java.util.ArrayList;

/**
 * 组织信息
 */
public class AddressOrgInfoActivity extends RvToolbarActivity<AddressOrgInfoPresenter, ArrayList<AddressUserDetailResponse>> {

    private static final String EXTRA_LIST = "list";

    public static void start(Context context, ArrayList<AddressUserDetailResponse> list) {
        Intent starter = new Intent(context, AddressOrgInfoActivity.class);
        starter.putParcelableArrayListExtra(EXTRA_LIST, list);
        context.startActivity(starter);
    }

    @Override
    protected AddressOrgInfoPresenter createPresenter() {
        // Reads the extra written by start(); if the activity is launched without it, the
        // presenter receives null.
        return new AddressOrgInfoPresenter(getIntent().getParcelableArrayListExtra(EXTRA_LIST));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(itemDecoration);
        // The divider is attached before the first refresh, which is what fills the list.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<AddressUserDetailResponse>(this, R.layout.adapter_org_info) {
            @Override
            protected void convert(ViewHolder holder, AddressUserDetailResponse data, int position) {
                // bigDepartmentName fills the unit column and departmentName fills the department
                // column.
                holder.delegate().setText(R.id.tv_unit, data.bigDepartmentName);
                holder.delegate().setText(R.id.tv_department, data.departmentName);
            }
        };
    }

    /**
     * setData replaces the adapter contents with the whole list, so the refresh flag is not
     * needed.
     */
    @Override
    public void onNotifyDataChange(boolean isGobalRefresh, ArrayList<AddressUserDetailResponse> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }

}
