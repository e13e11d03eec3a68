/*
 * Bottom-placed popup offering three upload sources: camera, album and file. Its content comes
 * from pop_cloud_upload. onViewCreated gives each RoundFrameLayout entry a handler that dismisses
 * the popup and then calls the matching CloudUploadPopListener method.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.sydavo.xmgh.project.R;

import com.flyco.roundview.RoundFrameLayout;

import razerdp.basepopup.BasePopupWindow;

public class CloudUploadPop extends BasePopupWindow {

    RoundFrameLayout rflCamera;
    RoundFrameLayout rflAlbum;
    RoundFrameLayout rflFile;

    /**
     * Must be set before an entry is tapped, because each handler calls it directly after
     * dismissing.
     */
    CloudUploadPopListener popListener;

    public void setPopListener(CloudUploadPopListener popListener) {
        this.popListener = popListener;
    }

    public CloudUploadPop(Context context) {
        super(context);
        // Asks the popup library to place this popup at the bottom.
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        rflCamera = contentView.findViewById(R.id.rfl_camera);
        rflAlbum = contentView.findViewById(R.id.rfl_album);
        rflFile = contentView.findViewById(R.id.rfl_file);

        rflCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onCamera();
            }
        });
        rflAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onAlbum();
            }
        });
        rflFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popListener.onFile();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cloud_upload);
    }

    public interface CloudUploadPopListener {
        void onCamera();

        void onAlbum();

        void onFile();
    }
}
