/*
 * Connects LabelListActivity's annotated fields and handlers to its views. The constructor finds
 * btn_add_label, lv_list and tv_title_right in the source view and sets the button and list fields
 * on the activity. Clicks on the button or the title action go to onClick, and list item clicks go
 * to onItemClick. unbind undoes this, clearing the fields and listeners, and works only once.
 */
package cn.sydavo.xmgh.project.view.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class LabelListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private LabelListActivity target;

    /**
     * The bound views are kept so unbind can detach the listeners set on them.
     */
    private View btnAddLabelView;
    private View tvTitleRightView;
    private View listViewView;

    @UiThread
    public LabelListActivity_ViewBinding(LabelListActivity target) {
        // Binds against the whole window, so all three ids must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabelListActivity_ViewBinding(LabelListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description text names the field
        // and method in that error.
        target.btnAddLabel = Utils.castView(
                view = Utils.findRequiredView(source, R.id.btn_add_label, "field 'btnAddLabel' and method 'onClick'"),
                R.id.btn_add_label, "field 'btnAddLabel'", Button.class);
        btnAddLabelView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.listView = Utils.castView(
                view = Utils.findRequiredView(source, R.id.lv_list, "field 'listView' and method 'onItemClick'"),
                R.id.lv_list, "field 'listView'", ListView.class);
        listViewView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                target.onItemClick(position);
            }
        });
        // The title action has no field, only a click handler, so just its view is kept.
        tvTitleRightView = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
        tvTitleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelListActivity target = this.target;
        // The target is cleared before the views, so a failure partway through still blocks a
        // second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnAddLabel = null;
        target.listView = null;

        btnAddLabelView.setOnClickListener(null);
        btnAddLabelView = null;
        ((AdapterView<?>)listViewView).setOnItemClickListener(null);
        listViewView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;

    }
}
