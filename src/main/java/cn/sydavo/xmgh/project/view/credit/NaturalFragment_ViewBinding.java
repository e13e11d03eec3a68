/*
 * Connects NaturalFragment's ToggleList fields to the views in its layout by id and disconnects
 * them again. The constructor looks up all nine views in source and casts each to ToggleList,
 * using the quoted field name in the error if a view is missing or of another type. unbind clears
 * the same nine fields and may be called only once.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

public class NaturalFragment_ViewBinding implements Unbinder {
    private NaturalFragment target;

    @UiThread
    public NaturalFragment_ViewBinding(NaturalFragment target, View source) {
        this.target = target;

        target.tlBasic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tlBasic'", ToggleList.class);
        target.tlIXiamen = Utils.findRequiredViewAsType(source, R.id.tl_ixiamen, "field 'tlIXiamen'", ToggleList.class);
        target.tlEgret = Utils.findRequiredViewAsType(source, R.id.tl_egret, "field 'tlEgret'", ToggleList.class);
        target.tlCost = Utils.findRequiredViewAsType(source, R.id.tl_cost, "field 'tlCost'", ToggleList.class);
        target.tlBlood = Utils.findRequiredViewAsType(source, R.id.tl_blood, "field 'tlBlood'", ToggleList.class);
        target.tlHousing = Utils.findRequiredViewAsType(source, R.id.tl_housing, "field 'tlHousing'", ToggleList.class);
        target.tlRelated = Utils.findRequiredViewAsType(source, R.id.tl_related, "field 'tlRelated'", ToggleList.class);
        target.tlSocial = Utils.findRequiredViewAsType(source, R.id.tl_social, "field 'tlSocial'", ToggleList.class);
        target.tlRecord = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tlRecord'", ToggleList.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        NaturalFragment target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree so they are not
        // held past unbind.
        target.tlBasic = null;
        target.tlIXiamen = null;
        target.tlEgret = null;
        target.tlCost = null;
        target.tlBlood = null;
        target.tlHousing = null;
        target.tlRelated = null;
        target.tlSocial = null;
        target.tlRecord = null;
    }
}
