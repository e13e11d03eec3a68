/*
 * Shows a popup of five file actions (download, share, rename, move, delete) and forwards each tap
 * to a PopListener. BasePopupWindow inflates pop_cloud_list through onCreateContentView, and then
 * onViewCreated looks up the five rows and wires their clicks. The enable methods can then hide or
 * show rows. Each click dismisses the popup before it calls the matching listener method.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;

import razerdp.basepopup.BasePopupWindow;

class CloudListPop extends BasePopupWindow {

    /**
     * These are set only in onViewCreated, so the enable methods need that step to have run first.
     */
    TextView tvDownload, tvShare, tvRename, tvMove, tvDelete;

    /**
     * Receives every row tap; set it before the popup is shown, because each click handler calls
     * it directly.
     */
    PopListener popListener;

    public void setPopListener(PopListener popListener) {
        this.popListener = popListener;
    }

    public CloudListPop(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View contentView) {
        this.tvDownload = contentView.findViewById(R.id.tv_download);
        this.tvShare = contentView.findViewById(R.id.tv_share);
        this.tvRename = contentView.findViewById(R.id.tv_rename);
        this.tvMove = contentView.findViewById(R.id.tv_move);
        this.tvDelete = contentView.findViewById(R.id.tv_delete);

        // Dismiss comes first, so the popup is already closing when the listener runs.
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popListener.onDownload();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popListener.onShare();
            }
        });

        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popListener.onRename();
            }
        });
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popListener.onMove();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                popListener.onDelete();
            }
        });
    }

    /**
     * Hides the parent ViewGroup rather than the TextView, so the whole row leaves the layout and
     * GONE frees its space. The other enable methods follow the same pattern.
     */
    public void enableShare(boolean enable) {
        ((ViewGroup) tvShare.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableDelete(boolean enable) {
        ((ViewGroup) tvDelete.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableMove(boolean enable) {
        ((ViewGroup) tvMove.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableRename(boolean enable) {
        ((ViewGroup) tvRename.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableDownLoad(boolean enable) {
        ((ViewGroup) tvDownload.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cloud_list);
    }


    /**
     * Callback for the five actions; one method runs per tap, after the popup has been dismissed.
     */
    public interface PopListener {
        void onDownload();

        void onShare();

        void onDelete();

        void onMove();

        void onRename();
    }
}
