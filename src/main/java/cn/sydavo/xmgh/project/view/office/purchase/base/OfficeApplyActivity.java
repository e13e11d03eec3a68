/*
 * An abstract base for office application screens. It inflates a shared layout and puts the
 * subclass's form view inside it, then uses that as the content of a retry-enabled config. It also
 * adds a toolbar menu whose record and approval items call subclass hooks.
 */
package cn.sydavo.xmgh.project.view.office.purchase.base;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;

public abstract class OfficeApplyActivity<P extends EvPresenter, DATA> extends EvToolbarActivity<P, DATA> {

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // The layout is inflated against the view container with attachToRoot false. It gets the
        // container's layout params, but it is attached through the config and not here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_office_apply, this.getViewContainer(), false);
        View formView = getFormView();
        // If getFormView returns null, the form frame is left empty.
        if (formView != null) {
            ViewGroup flFormView = view.findViewById(R.id.fl_form_view);
            flFormView.addView(formView);
        }
        return super.getConfig().newBuilder()
                .setContentView(view)
                .setRetryAble(true)
                .build();
    }

    protected abstract View getFormView();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the record and approval items as handled; any other item goes on to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.action_record_office:
                toRecordPage();
                return true;

            case R.id.action_approval_office:
                toApproval();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract void toApproval();

    protected abstract void toRecordPage();

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_office_apply;
    }
}
