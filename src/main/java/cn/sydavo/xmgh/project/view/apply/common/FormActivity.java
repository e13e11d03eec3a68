/*
 * Base for editable form screens that tracks unsaved edits. Each time data arrives,
 * onNotifyDataChange fills the form, clears the edit flag and only then attaches a change listener
 * to the form items. Filling therefore does not count as an edit, while later user changes set the
 * flag. toSave and toSubmit verify the form before calling the subclass's save or submit. While
 * the flag is set, back navigation from the toolbar or the system is held by a dialog offering
 * exit or save.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.content.DialogInterface;

import androidx.annotation.CallSuper;

import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemView;

import java.util.Map;

public abstract class FormActivity<P extends EvPresenter, DATA> extends EvToolbarActivity<P, DATA> {
    /**
     * Set by item changes after the latest fill; cleared by each fill and by resetEditFlag.
     */
    private boolean editFlag = false;

    public void resetEditFlag() {
        this.editFlag = false;
    }

    public void setEditFlag() {
        this.editFlag = true;
    }


    ItemView.OnItemChangeListener formItemChangeListener = new ItemView.OnItemChangeListener() {
        @Override
        public void onItemChange(ItemView itemView, Item item) {
            setEditFlag();
        }
    };

    @CallSuper
    @Override
    public void onNotifyDataChange(DATA data) {
        fillFormView(data);
        resetEditFlag();
        FormHelper.formValueChangeObserver(getViewContainer(), formItemChangeListener);
    }

    public abstract void fillFormView(DATA data);

    public abstract Map<String, String> loadFromFormView();

    public abstract void save();

    public abstract void submit();

    public boolean verifyForm(boolean isSubmitStatus) {
        return FormHelper.verifyForm(getViewContainer(), false);
    }

    /**
     * Final so that verification always runs first; returns without saving when the form fails
     * verification.
     */
    public final void toSave() {
        if (!verifyForm(false)) {
            return;
        }

        save();
    }

    public final void toSubmit() {
        if (!verifyForm(true)) {
            return;
        }
        submit();
    }

    public boolean isEditFlag() {
        return editFlag;
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!checkEditFlag()) {
            super.onBackPressed();
        }
    }

    protected boolean checkEditFlag() {
        // Returning true tells onBackPressed that the dialog consumed the back press. "Exit"
        // finishes without saving; "Save" only starts toSave, so the screen stays open unless the
        // subclass closes it.
        if (editFlag) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(getReturnTip())
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            toSave();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    public String getReturnTip() {
        return "返回后, 您编辑的内容将不再保存, 是否保存?";
    }

}
