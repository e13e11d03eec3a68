/*
 * Popup menu for a cloud list item that offers download, share, rename, move and delete. Its
 * content comes from pop_cloud_list. onViewCreated looks up the five text views and gives each a
 * click handler that dismisses the popup and then calls the matching PopListener method.
 * enableShare shows or hides the share entry's parent row.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;

import razerdp.basepopup.BasePopupWindow;

public class CloudListPop extends BasePopupWindow {

    TextView tvDownload;
    TextView tvShare;
    TextView tvRename;
    TextView tvMove;
    TextView tvDelete;

    /**
     * Must be set before any entry is tapped, since every handler calls into it directly.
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
        tvDownload = contentView.findViewById(R.id.tv_download);
        tvShare = contentView.findViewById(R.id.tv_share);
        tvRename = contentView.findViewById(R.id.tv_rename);
        tvMove = contentView.findViewById(R.id.tv_move);
        tvDelete = contentView.findViewById(R.id.tv_delete);

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In each handler dismiss comes before the callback, so the popup is already
                // closing when the listener acts.
                dismiss();
                popListener.onDownload();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onShare();
            }
        });
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onRename();
            }
        });
        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onMove();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onDelete();
            }
        });
    }

    /**
     * Changes the visibility of the parent container rather than the text view, so the whole share
     * row goes away. It reads tvShare, so onViewCreated must have run first.
     */
    public void enableShare(boolean enable) {
        ((ViewGroup) tvShare.getParent()).setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cloud_list);
    }

    public interface PopListener {
        void onDownload();

        void onShare();

        void onRename();

        void onMove();

        void onDelete();
    }
}
