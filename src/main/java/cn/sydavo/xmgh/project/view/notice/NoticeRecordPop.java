/*
 * Shows a popup of actions for one notice record. set takes a record, picks which of eight action
 * labels are visible from its STATUS and the user's button permissions, and remembers that record.
 * Tapping a label passes the remembered record to the matching abstract hook and then dismisses
 * the popup, and subclasses decide what each hook does. The TextView fields are filled in
 * onViewCreated from the pop_notice_record layout, so set must run only after the content view
 * exists. One instance can be reused by calling set again before each show.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.PublicRecordResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;

import razerdp.basepopup.BasePopupWindow;

abstract class NoticeRecordPop extends BasePopupWindow {

    TextView tvCheckReport;
    TextView tvErase;
    TextView tvReadStatus;
    TextView tvDelete;
    TextView tvPublish;
    TextView tvStick;
    TextView tvModify;
    TextView tvWithdraw;
    /**
     * Record from the latest set call. Every click handler reads it at click time, so it is null
     * until set has run once.
     */
    private PublicRecordResponse.RowsBean bean;

    public NoticeRecordPop(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Each of the eight handlers below keeps the same order: forward the current bean to its
        // hook first, then dismiss, so the hook gets the record before the popup closes.
        tvWithdraw = (TextView) contentView.findViewById(R.id.tv_withdraw);
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWithdrawClick(bean);
                dismiss();

            }
        });

        tvModify = (TextView) contentView.findViewById(R.id.tv_modify);
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModifyClick(bean);
                dismiss();
            }
        });

        tvStick = (TextView) contentView.findViewById(R.id.tv_stick);
        tvStick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStickClick(bean);
                dismiss();
            }
        });

        tvPublish = (TextView) contentView.findViewById(R.id.tv_publish);
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick(bean);
                dismiss();
            }
        });

        tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(bean);
                dismiss();
            }
        });

        tvErase = (TextView) contentView.findViewById(R.id.tv_erase);
        tvErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEraseClick(bean);
                dismiss();
            }
        });

        tvReadStatus = (TextView) contentView.findViewById(R.id.tv_read_status);
        tvReadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadStatus(bean);
                dismiss();
            }
        });

        tvCheckReport = (TextView) contentView.findViewById(R.id.tv_check_report);
        tvCheckReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckReport(bean);
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Inflates pop_notice_record; every id looked up in onViewCreated must exist in that
        // layout, or findViewById returns null and setOnClickListener throws.
        return createPopupById(R.layout.pop_notice_record);
    }

    abstract void onModifyClick(PublicRecordResponse.RowsBean bean);

    abstract void onWithdrawClick(PublicRecordResponse.RowsBean bean);

    abstract void onEraseClick(PublicRecordResponse.RowsBean bean);

    abstract void onDeleteClick(PublicRecordResponse.RowsBean bean);

    abstract void onPublishClick(PublicRecordResponse.RowsBean bean);

    abstract void onStickClick(PublicRecordResponse.RowsBean bean);

    abstract void onReadStatus(PublicRecordResponse.RowsBean bean);

    abstract void onCheckReport(PublicRecordResponse.RowsBean bean);

    /**
     * Returns this so a caller can chain the show call, as in set(row).showPopupWindow(anchor).
     * STATUS must be non-null, because a switch on a null String throws NullPointerException.
     */
    public BasePopupWindow set(PublicRecordResponse.RowsBean bean) {
        this.bean = bean;
        System.out.println("====更多点点点===" + bean.STATUS);
        // Each case sets all eight labels. A label appears only when the state allows it and
        // hasButton approves its protocol path, so STATUS "0" can show at most modify, publish and
        // delete.
        switch (bean.STATUS) {
            case "0":
                tvModify.setVisibility(hasButton("workbench/notification/publishRecord/update") ? View.VISIBLE : View.GONE);
                tvWithdraw.setVisibility(View.GONE);
                tvCheckReport.setVisibility(View.GONE);
                tvReadStatus.setVisibility(View.GONE);
                tvPublish.setVisibility(hasButton("workbench/notification/publishRecord/publish") ? View.VISIBLE : View.GONE);
                tvStick.setVisibility(View.GONE);
                tvDelete.setVisibility(hasButton("workbench/notification/publishRecord/delete") ? View.VISIBLE : View.GONE);
                tvErase.setVisibility(View.GONE);
                break;
            case "1":
                tvModify.setVisibility(View.GONE);
                tvWithdraw.setVisibility(hasButton("workbench/notification/publishRecord/withdraw") ? View.VISIBLE : View.GONE);
                tvCheckReport.setVisibility(hasButton("workbench/notification/publishRecord/receipt") ? View.VISIBLE : View.GONE);
                tvReadStatus.setVisibility(hasButton("workbench/notification/publishRecord/reading") ? View.VISIBLE : View.GONE);
                tvPublish.setVisibility(View.GONE);
                // STICKY "1" turns the stick label into its cancel form with the cancel icon and
                // checks the cancelTop permission. Any other value, null included because
                // TextUtils.equals is null-safe, shows the plain form and checks the top
                // permission.
                if (TextUtils.equals(bean.STICKY, "1")) {
                    tvStick.setText("取消置顶");
                    tvStick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_menu_stick_cancel, 0, 0, 0);
                    tvStick.setVisibility(hasButton("workbench/notification/publishRecord/cancelTop") ? View.VISIBLE : View.GONE);
                }else{
                    tvStick.setText("置顶");
                    tvStick.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_menu_stick, 0, 0, 0);
                    tvStick.setVisibility(hasButton("workbench/notification/publishRecord/top") ? View.VISIBLE : View.GONE);
                }
                tvDelete.setVisibility(View.GONE);
                tvErase.setVisibility(hasButton("workbench/notification/publishRecord/erase") ? View.VISIBLE : View.GONE);
                break;
            case "2":
                tvModify.setVisibility(hasButton("workbench/notification/publishRecord/update") ? View.VISIBLE : View.GONE);
                tvWithdraw.setVisibility(View.GONE);
                tvCheckReport.setVisibility(hasButton("workbench/notification/publishRecord/receipt") ? View.VISIBLE : View.GONE);
                tvReadStatus.setVisibility(hasButton("workbench/notification/publishRecord/reading") ? View.VISIBLE : View.GONE);
                tvPublish.setVisibility(hasButton("workbench/notification/publishRecord/publish") ? View.VISIBLE : View.GONE);
                tvStick.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvErase.setVisibility(hasButton("workbench/notification/publishRecord/erase") ? View.VISIBLE : View.GONE);
                break;

            // Any other STATUS changes nothing, so labels keep the visibility left by the previous
            // set call or by the layout.
            default:

        }
        return this;
    }

    /**
     * Asks the MenuProvider singleton whether the current menu holds a button with this protocol
     * path. Within this class the result only decides visibility.
     */
    public boolean hasButton(String button) {
        return MenuProvider.get().containsButtonByProtocol(button);
    }
}
