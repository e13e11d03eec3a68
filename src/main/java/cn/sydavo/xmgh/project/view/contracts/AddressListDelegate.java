/*
 * Renders a person row of the address list. It claims items whose list type is 0, inflates the
 * contact row and fills in the avatar and name. A tap opens the detail screen for the row's
 * userId.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.AddressListBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通讯录列表
 */
class AddressListDelegate implements ItemViewDelegate<AddressListBean, ViewHolder> {

    /**
     * Kept from construction for the click listener, which uses it to start the detail screen.
     */
    private Context context;

    public AddressListDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View getItemViewLayout(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.delegate_address_list, parent, false);
    }

    @Override
    public boolean isForViewType(AddressListBean item, int position) {
        // Type 0 is the person row and AddressOrgDelegate claims type 3, so the two delegates
        // never claim the same item.
        return item.getListType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, final AddressListBean addressListBean, int position) {
        SimpleDraweeView avatar = holder.getView(R.id.sdv_avatar);
        PictureHelper.loadPortrait(avatar, addressListBean.name, "");
        String name = addressListBean.name;
        TextView tvListAdapter = holder.getView(R.id.tv_list_adapter);
        tvListAdapter.setText(name);
        View llListAddress = holder.getView(R.id.ll_list_address);
        llListAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled row opens the user of the
                // item now bound to it, not the user it showed before.
                AddressDetailActivity.start(context, addressListBean.userId);
            }
        });
    }
}
