/*
 * A purchase request form with a reason, an office-supplies widget, a remark, a department, a
 * temporary-save button and a submit button. Tapping add in the supplies widget opens
 * ChooseSuppliesActivity for a result, tagged with REQUEST_CHOOSE. The results come back through
 * onActivityResult, which hands them to the superclass.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.office.officeSuppliesView;

import com.flyco.roundview.RoundTextView;

public class PurchaseApplyActivity extends EvToolbarActivity<PurchaseApplyPresenter, String> {

    @BindView(R.id.iav_reason)
    ItemAreaView iavReason;
    @BindView(R.id.osv_office)
    officeSuppliesView osvOffice;
    @BindView(R.id.iev_remark)
    ItemEditView ievRemark;
    @BindView(R.id.iev_department)
    ItemEditView ievDepartment;
    @BindView(R.id.tv_temp_save)
    TextView tvTempSave;
    @BindView(R.id.tv_submit)
    RoundTextView tvSubmit;

    /**
     * The request code for the supplies chooser, used to tell its result apart in
     * onActivityResult.
     */
    public final static int REQUEST_CHOOSE = 119;

    public static void start(Context context) {
        Intent starter = new Intent(context, PurchaseApplyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected PurchaseApplyPresenter createPresenter() {
        return new PurchaseApplyPresenter();
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // The form layout is set as the content view of the inherited config, and the bound fields
        // are looked up in it.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_purchase_apply)
                .build();
    }

    @Override
    public void onNotifyDataChange(String data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered once in initData. Every add tap launches a new chooser for a result.
        osvOffice.setOnAddListener(new officeSuppliesView.onAddListener() {
            @Override
            public void add() {
                startActivityForResult(new Intent(PurchaseApplyActivity.this,ChooseSuppliesActivity.class),REQUEST_CHOOSE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
