/*
 * Renders the organization row of the address list. It claims items of list type 3 and shows the
 * organization name, and a tap opens OrgActivity for a result.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

/**
 * 通讯录组织列表
 */
class AddressOrgDelegate implements ItemViewDelegate<AddressListBean, ViewHolder> {

    private Context context;

    public AddressOrgDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View getItemViewLayout(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.delegate_address_org, parent, false);
    }

    @Override
    public boolean isForViewType(AddressListBean item, int position) {
        // Type 3 is the organization row, distinct from the type 0 person rows handled by
        // AddressListDelegate.
        return item.getListType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, AddressListBean addressListBean, int position) {
        TextView tvOrgName = holder.getView(R.id.tv_org_name);
        tvOrgName.setText(addressListBean.orgName);
        View rlOrgAdapter = holder.getView(R.id.rl_org_adapter);
        // The stored context is cast to AddressListActivity, so this delegate must be built with
        // that activity. The picked result returns to that activity under request code 1794.
        rlOrgAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressListActivity) context).startActivityForResult(new Intent(((AddressListActivity) context), OrgActivity.class), 1794);
            }
        });
    }
}
