/*
 * Connects FeedbackFormActivity's annotated fields and click handlers to views in its layout, and
 * undoes that in unbind. The one-argument constructor searches the window's decor view. Every
 * lookup is required, so a missing id or a view of the wrong class throws at bind time. The submit
 * and photo buttons use DebouncingOnClickListener, which filters rapid repeat taps so onSubmit or
 * choicePhoto is not started twice by one burst.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

public class FeedbackFormActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FeedbackFormActivity target;

    /**
     * The views given click listeners are kept so unbind can detach those listeners, which hold a
     * reference to the activity.
     */
    private View view7f090ac7;
    private View view7f090408;

    @UiThread
    public FeedbackFormActivity_ViewBinding(FeedbackFormActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackFormActivity_ViewBinding(final FeedbackFormActivity target, View source) {
        this.target = target;

        View view;
        // The description strings only label the error thrown when the view is missing or of the
        // wrong class.
        target.ievVersion = Utils.findRequiredViewAsType(source, R.id.iev_version, "field 'ievVersion'", ItemEditView.class);
        target.ievModule = Utils.findRequiredViewAsType(source, R.id.iev_module, "field 'ievModule'", ItemEditView.class);
        target.iavTitle = Utils.findRequiredViewAsType(source, R.id.iav_title, "field 'iavTitle'", ItemAreaView.class);
        target.iavDesc = Utils.findRequiredViewAsType(source, R.id.iav_desc, "field 'iavDesc'", ItemAreaView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
        view7f090ac7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'choicePhoto'");
        view7f090408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choicePhoto();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackFormActivity target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ievVersion = null;
        target.ievModule = null;
        target.iavTitle = null;
        target.iavDesc = null;
        target.recyclerView = null;

        // Clearing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        view7f090ac7.setOnClickListener(null);
        view7f090ac7 = null;
        view7f090408.setOnClickListener(null);
        view7f090408 = null;
    }
}
