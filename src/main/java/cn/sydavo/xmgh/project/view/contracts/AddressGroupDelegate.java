/*
 * List row for the personal group entry: it inflates the group layout for items whose list type is
 * the group type and opens GroupActivity when the row is tapped.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;

class AddressGroupDelegate implements ItemViewDelegate<AddressListBean, ViewHolder> {
    private Context context;

    public AddressGroupDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View getItemViewLayout(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.delegate_address_group, viewGroup, false);
    }

    @Override
    public boolean isForViewType(AddressListBean bean, int item) {

        // The adapter calls this for each row; only rows built with TYPE_GROUP_LIST, such as the
        // first row in AddressListActivity, are drawn by this delegate.
        return bean.getListType() == AddressListAdapter.TYPE_GROUP_LIST;
    }

    @Override
    public void convert(ViewHolder viewHolder, AddressListBean bean, int i) {
        // The listener is set again on every bind; the context from the constructor is used to
        // start GroupActivity, not the one passed to getItemViewLayout.
        viewHolder.getView(R.id.ll_group_delegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupActivity.start(context);
            }
        });
    }
}
