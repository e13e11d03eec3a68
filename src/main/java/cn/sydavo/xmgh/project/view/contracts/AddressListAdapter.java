/*
 * Multi-type adapter for the contacts list. Four delegates are registered, and the base adapter
 * picks the one whose isForViewType accepts each row's list type. The adapter reads item count and
 * items straight from the list passed in, which is also the list the activity mutates, so the
 * activity's changes show after a notify call.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;

import cn.sydavo.xmgh.project.model.bean.AddressListBean;

import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

class AddressListAdapter extends MultiTypeRecyclerAdapter<AddressListBean> {
    /**
     * Row kinds stored on AddressListBean and matched by the delegates; each delegate accepts only
     * its own value.
     */
    public static final int TYPE_ADDRESS_LIST = 0;
    public static final int TYPE_GROUP_LIST = 1;
    public static final int TYPE_ORG_LIST = 3;
    public static final int TYPE_UNIT_LIST = 4;
    /**
     * Holds the caller's list rather than a copy, so changes made by the activity are visible
     * here.
     */
    private List<AddressListBean>  data;

    public AddressListAdapter(Context context, List<AddressListBean> data) {
        super(context);
        this.data = data;
        addItemViewDelegate(new AddressListDelegate(context));
        addItemViewDelegate(new AddressGroupDelegate(context));
        addItemViewDelegate(new AddressOrgDelegate(context));
        addItemViewDelegate(new AddressUnitDelegate(context));
    }


    @Override
    public AddressListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<AddressListBean> data) {
        // A null or empty list is ignored and the old rows stay, but a full redraw still happens.
        if (data != null && data.size() > 0) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    public void addData(List<AddressListBean> data) {
        int oldDataSize = this.data.size();
        if (data != null && data.size() > 0) {
            if(this.data == null){
                this.data = new ArrayList<>();
            }
            this.data.addAll(data);
            // Insertion starts at the old size: with 5 rows and 3 added, positions 5 to 7 are
            // reported as new.
            notifyItemRangeInserted(oldDataSize, data.size());
        }
        notifyDataSetChanged();
    }

}
