/*
 * Renders one unit row in the address list: the unit's name, header and footer spacers shown only
 * at the group's edges, and a round label chosen by organizationType. Tapping the row opens
 * AddressUnitActivity for that unit. The adapter picks this delegate through isForViewType for
 * items whose list type is 4.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;
import cn.sydavo.xmgh.project.widget.CircleTextView;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

class AddressUnitDelegate implements ItemViewDelegate<AddressListBean, ViewHolder> {
    /**
     * Kept for starting the next screen from the click handler; inflation uses the context passed
     * to getItemViewLayout instead.
     */
    private Context context;

    public AddressUnitDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View getItemViewLayout(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.delegate_address_unit, parent, false);

    }

    @Override
    public boolean isForViewType(AddressListBean item, int position) {
        return item.getListType() == 4;
    }

    @Override
    public void convert(ViewHolder holder, final AddressListBean addressListBean, int position) {
        holder.delegate()
                .setText(R.id.tv_unit_name, addressListBean.name);
        holder.getView(R.id.view_header).setVisibility(addressListBean.isFirstItem ? View.VISIBLE : View.GONE);
        holder.getView(R.id.view_footer).setVisibility(addressListBean.isLastItem() ? View.VISIBLE : View.GONE);
        ((CircleTextView) holder.getView(R.id.ctv_list_adapter)).setText(TextUtils.equals(addressListBean.organizationType, "1") ? "单位" : "部门");
        holder.getView(R.id.ll_unit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap opens a new AddressUnitActivity for the child unit, so browsing stacks
                // one screen per level.
                AddressUnitActivity.start(context, addressListBean.orgId, addressListBean.name);
            }
        });
    }
}
