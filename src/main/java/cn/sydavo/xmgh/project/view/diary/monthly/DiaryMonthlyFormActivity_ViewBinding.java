/*
 * Binds the monthly report form's fields to the views in its layout and routes clicks on twelve
 * views to two handler methods on the activity. The one-argument constructor looks up views in the
 * activity's window, and the two-argument constructor looks them up in any given source view. The
 * listener views are kept in fields so that unbind can later detach them. Unbind clears every view
 * field on the activity and every listener, and may run only once per binding, since a second call
 * throws.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

/**
 * Implements the ButterKnife Unbinder contract: the constructor fills the target's fields and
 * attaches listeners, and unbind reverses both in the same order.
 */
public class DiaryMonthlyFormActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind, so a null value marks a binding
     * that has already been cleared and makes a second unbind fail fast.
     */
    private DiaryMonthlyFormActivity target;
    /**
     * This and the following view fields exist only so unbind can reach the views whose click
     * listeners were set and remove those listeners.
     */
    private View viewFlCamera;
    private View viewFlImage;
    private View viewFlAttr;
    private View viewCtvZzjs;
    private View viewCtvMzgl;
    private View viewCtvYlhz;
    private View viewCtvHyk;
    private View viewCtvLdgx;
    private View viewCtvXfjd;
    private View viewCtvWthd;
    private View viewCtvZfjc;
    private View viewCtvPx;

    @UiThread
    public DiaryMonthlyFormActivity_ViewBinding(DiaryMonthlyFormActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be in its window when this runs; otherwise the required-view lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiaryMonthlyFormActivity_ViewBinding(final DiaryMonthlyFormActivity target, View source) {
        // Kept so unbind can null the same fields and break the link from listeners back to the
        // activity.
        this.target = target;

        // Each findRequiredViewAsType call looks up an id under source and casts the view to the
        // given class; the quoted string names the field in the error raised when the view is
        // missing or of the wrong type.
        target.ivId = Utils.findRequiredViewAsType(source, R.id.iv_id, "field 'ivId'", ItemView.class);
        target.iovDiaryTime = Utils.findRequiredViewAsType(source, R.id.iov_diary_time, "field 'iovDiaryTime'", ItemOptionView.class);
        target.ievZdjh = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zdjh, "field 'ievZdjh'", ItemEditView.class);
        target.ievHj = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_hj, "field 'ievHj'", ItemEditView.class);
        target.ievSbzgzj = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_sbzgzj, "field 'ievSbzgzj'", ItemEditView.class);
        target.ievZdjljqhydbdh = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zdjljqhydbdh, "field 'ievZdjljqhydbdh'", ItemEditView.class);
        target.ievZkhy = Utils.findRequiredViewAsType(source, R.id.iev_zzjs_zkhy, "field 'ievZkhy'", ItemEditView.class);
        target.ievZdjljqzdhzd = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zdjljqzdhzd, "field 'ievZdjljqzdhzd'", ItemEditView.class);
        target.ievZkzdh = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zkzdh, "field 'ievZkzdh'", ItemEditView.class);
        target.ievZdjljqjtxszd = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_zdjljqjtxszd, "field 'ievZdjljqjtxszd'", ItemEditView.class);
        target.ievQdjtht = Utils.findRequiredViewAsType(source, R.id.iev_mzgl_qdjtht, "field 'ievQdjtht'", ItemEditView.class);
        target.ievTdblbzdw = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_tdblbzdw, "field 'ievTdblbzdw'", ItemEditView.class);
        target.ievTdblbzrs = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_tdblbzrs, "field 'ievTdblbzrs'", ItemEditView.class);
        target.ievSqbzjrs = Utils.findRequiredViewAsType(source, R.id.iev_ylhz_sqbzjrs, "field 'ievSqbzjrs'", ItemEditView.class);
        target.ievCjhyxxdw = Utils.findRequiredViewAsType(source, R.id.iev_hyk_cjhyxxdw, "field 'ievCjhyxxdw'", ItemEditView.class);
        target.ievCjhyxxrs = Utils.findRequiredViewAsType(source, R.id.iev_hyk_cjhyxxrs, "field 'ievCjhyxxrs'", ItemEditView.class);
        target.ievBks = Utils.findRequiredViewAsType(source, R.id.iev_hyk_bks, "field 'ievBks'", ItemEditView.class);
        target.ievCysjtccs = Utils.findRequiredViewAsType(source, R.id.iev_ldgx_cysjtccs, "field 'ievCysjtccs'", ItemEditView.class);
        target.ievJdzgrc = Utils.findRequiredViewAsType(source, R.id.iev_xfjd_jdzgrc, "field 'ievJdzgrc'", ItemEditView.class);
        target.ievPxjbghpxqs = Utils.findRequiredViewAsType(source, R.id.iev_px_jbghpxqs, "field 'ievPxjbghpxqs'", ItemEditView.class);
        target.ievPxcjpxrc = Utils.findRequiredViewAsType(source, R.id.iev_px_cjpxrc, "field 'ievPxcjpxrc'", ItemEditView.class);
        target.ievJbwthdqs = Utils.findRequiredViewAsType(source, R.id.iev_wthd_jbwthdqs, "field 'ievJbwthdqs'", ItemEditView.class);
        target.ievCjzgrc = Utils.findRequiredViewAsType(source, R.id.iev_wthd_cjzgrc, "field 'ievCjzgrc'", ItemEditView.class);
        target.ievZfcs = Utils.findRequiredViewAsType(source, R.id.iev_zfjc_zfcs, "field 'ievZfcs'", ItemEditView.class);
        target.ievZfjccs = Utils.findRequiredViewAsType(source, R.id.iev_zfjc_zfjccs, "field 'ievZfjccs'", ItemEditView.class);
        // These three fields use ItemAreaView instead of ItemEditView; the class passed must match
        // the widget in the layout, or the typed lookup fails.
        target.iavJjjsxx = Utils.findRequiredViewAsType(source, R.id.iav_jjjsxx, "field 'iavJjjsxx'", ItemAreaView.class);
        target.iavKnbfxx = Utils.findRequiredViewAsType(source, R.id.iav_knbfxx, "field 'iavKnbfxx'", ItemAreaView.class);
        target.iavQtgzxx = Utils.findRequiredViewAsType(source, R.id.iav_qtgzxx, "field 'iavQtgzxx'", ItemAreaView.class);
        // The attachment list and its title are plain framework views and get no listener here.
        target.attrRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_attr, "field 'attrRecycler'", RecyclerView.class);
        target.tvAttrTitle = Utils.findRequiredViewAsType(source, R.id.tv_attr_title, "field 'tvAttrTitle'", TextView.class);
        // A scratch variable reused for each click target; every lookup result is also copied to
        // its own field, because the local is overwritten each time.
        View view;
        // The camera, image and attachment views all call the same onAttrChoice method. Because
        // the clicked view is passed along, one handler can tell the three apart.
        view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onAttrChoice'");
        viewFlCamera = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been dispatched, so taps in quick succession on the same control call the handler only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_image, "method 'onAttrChoice'");
        viewFlImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_attr, "method 'onAttrChoice'");
        viewFlAttr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAttrChoice(clicked);
            }
        });
        // This and the following eight views all call toggleView with the clicked view. Adding
        // another toggled section means adding a view field here, a listener block and the
        // matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.ctv_zzjs, "method 'toggleView'");
        viewCtvZzjs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_mzgl, "method 'toggleView'");
        viewCtvMzgl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_ylhz, "method 'toggleView'");
        viewCtvYlhz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_hyk, "method 'toggleView'");
        viewCtvHyk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_ldgx, "method 'toggleView'");
        viewCtvLdgx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_xfjd, "method 'toggleView'");
        viewCtvXfjd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_wthd, "method 'toggleView'");
        viewCtvWthd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_zfjc, "method 'toggleView'");
        viewCtvZfjc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
        // This is the last listener binding; every view set up in this constructor has a matching
        // cleanup in unbind, and the two lists must stay in step.
        view = Utils.findRequiredView(source, R.id.ctv_px, "method 'toggleView'");
        viewCtvPx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toggleView(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryMonthlyFormActivity target = this.target;
        // A null target means unbind already ran, so calling it twice throws IllegalStateException
        // instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The guard field is cleared before the real cleanup starts, so even if a later line
        // throws, the binding counts as used.
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree, so views are
        // not kept alive through these fields after unbinding.
        target.ivId = null;
        target.iovDiaryTime = null;
        target.ievZdjh = null;
        target.ievHj = null;
        target.ievSbzgzj = null;
        target.ievZdjljqhydbdh = null;
        target.ievZkhy = null;
        target.ievZdjljqzdhzd = null;
        target.ievZkzdh = null;
        target.ievZdjljqjtxszd = null;
        target.ievQdjtht = null;
        target.ievTdblbzdw = null;
        target.ievTdblbzrs = null;
        target.ievSqbzjrs = null;
        target.ievCjhyxxdw = null;
        target.ievCjhyxxrs = null;
        target.ievBks = null;
        target.ievCysjtccs = null;
        target.ievJdzgrc = null;
        target.ievPxjbghpxqs = null;
        target.ievPxcjpxrc = null;
        target.ievJbwthdqs = null;
        target.ievCjzgrc = null;
        target.ievZfcs = null;
        target.ievZfjccs = null;
        target.iavJjjsxx = null;
        target.iavKnbfxx = null;
        target.iavQtgzxx = null;
        target.attrRecycler = null;
        target.tvAttrTitle = null;

        // Each anonymous listener holds the final target, so detaching it removes the path from a
        // view back to the activity. The field is then nulled as well.
        viewFlCamera.setOnClickListener(null);
        viewFlCamera = null;
        viewFlImage.setOnClickListener(null);
        viewFlImage = null;
        viewFlAttr.setOnClickListener(null);
        viewFlAttr = null;
        viewCtvZzjs.setOnClickListener(null);
        viewCtvZzjs = null;
        viewCtvMzgl.setOnClickListener(null);
        viewCtvMzgl = null;
        viewCtvYlhz.setOnClickListener(null);
        viewCtvYlhz = null;
        viewCtvHyk.setOnClickListener(null);
        viewCtvHyk = null;
        viewCtvLdgx.setOnClickListener(null);
        viewCtvLdgx = null;
        viewCtvXfjd.setOnClickListener(null);
        viewCtvXfjd = null;
        viewCtvWthd.setOnClickListener(null);
        viewCtvWthd = null;
        viewCtvZfjc.setOnClickListener(null);
        viewCtvZfjc = null;
        // Cleanup ends with the last listener view; after this the binding holds no references to
        // views or to the activity.
        viewCtvPx.setOnClickListener(null);
        viewCtvPx = null;
    }
}
