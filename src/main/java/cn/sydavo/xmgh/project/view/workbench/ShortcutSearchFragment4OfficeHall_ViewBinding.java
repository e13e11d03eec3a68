/*
 * Connects ShortcutSearchFragment4OfficeHall to its layout. The constructor looks up each view by
 * id, stores it in the fragment's fields, and attaches debounced click listeners that call
 * onSearchMsgAll, onSearchAppAll and clearHistories. It keeps the three clicked views so that
 * unbind can remove their listeners. unbind nulls every field the constructor set, and a second
 * call throws because target is already gone.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;

public class ShortcutSearchFragment4OfficeHall_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is how a repeated unbind is detected.
     */
    private ShortcutSearchFragment4OfficeHall target;

    /**
     * These views are held only so unbind can detach the listeners set on them.
     */
    private View msgAllClickView;
    private View appAllClickView;
    private View clearClickView;

    @UiThread
    public ShortcutSearchFragment4OfficeHall_ViewBinding(final ShortcutSearchFragment4OfficeHall target, View source) {
        this.target = target;

        // Each lookup throws at bind time, with a message naming the field, if the view is missing
        // from the layout or has another type.
        target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
        target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", FlowTagLayout.class);
        target.rvApplySearch = Utils.findRequiredViewAsType(source, R.id.rv_apply_search, "field 'rvApplySearch'", RecyclerView.class);
        // rl_msg_all both fills rlMsgAll and gets a click listener, so it is found once and then
        // cast. rl_app_all and iv_search_clear are not stored on the fragment, only wired to
        // methods.
        View viewMsgAll = Utils.findRequiredView(source, R.id.rl_msg_all, "field 'rlMsgAll' and method 'onSearchMsgAll'");
        target.rlMsgAll = Utils.castView(viewMsgAll, R.id.rl_msg_all, "field 'rlMsgAll'", RelativeLayout.class);
        msgAllClickView = viewMsgAll;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap opens one screen or one dialog.
        viewMsgAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchMsgAll();
            }
        });
        target.rvMsgSearch = Utils.findRequiredViewAsType(source, R.id.rv_msg_search, "field 'rvMsgSearch'", RecyclerView.class);
        target.llAppService = Utils.findRequiredViewAsType(source, R.id.ll_app_service, "field 'llAppService'", LinearLayout.class);
        target.rvAppService = Utils.findRequiredViewAsType(source, R.id.rv_app_service, "field 'rvAppService'", RecyclerView.class);
        target.llMsgSearch = Utils.findRequiredViewAsType(source, R.id.ll_msg_search, "field 'llMsgSearch'", LinearLayout.class);
        target.llApplySearch = Utils.findRequiredViewAsType(source, R.id.ll_apply_search, "field 'llApplySearch'", LinearLayout.class);
        View viewAppAll = Utils.findRequiredView(source, R.id.rl_app_all, "method 'onSearchAppAll'");
        appAllClickView = viewAppAll;
        viewAppAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchAppAll();
            }
        });
        View viewHistoryClear = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'clearHistories'");
        clearClickView = viewHistoryClear;
        viewHistoryClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearHistories();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShortcutSearchFragment4OfficeHall target = this.target;
        // Bindings can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llHistorySearch = null;
        target.flowSearch = null;
        target.rvApplySearch = null;
        target.rlMsgAll = null;
        target.rvMsgSearch = null;
        target.llAppService = null;
        target.rvAppService = null;
        target.llMsgSearch = null;
        target.llApplySearch = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, which the
        // views would otherwise keep reachable.
        msgAllClickView.setOnClickListener(null);
        msgAllClickView = null;
        appAllClickView.setOnClickListener(null);
        appAllClickView = null;
        clearClickView.setOnClickListener(null);
        clearClickView = null;
    }
}
