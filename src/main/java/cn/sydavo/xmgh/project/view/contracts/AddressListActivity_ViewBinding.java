/*
 * ButterKnife binding for AddressListActivity: it finds the recycler view, the index bar and the
 * letter hint view in the window's content and stores them in the activity's fields. unbind nulls
 * those fields once; there are no click listeners to detach.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target) {
        // The decor view is the lookup root, so the three ids must be in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
        target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAddressList = null;
        target.indexBar = null;
        target.tvSideBarHint = null;
    }
}
