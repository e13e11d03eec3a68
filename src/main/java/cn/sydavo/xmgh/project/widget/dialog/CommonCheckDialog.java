/*
 * A confirmation dialog with a checkbox, built from a supplied view or from the default checkbox
 * layout. The constructor finds the tip, checkbox, sure and cancel views by id, so a supplied view
 * must use the same ids. Views it lacks are null, and the text setters then do nothing. onCreate
 * installs the view, makes the window full width with wrapped height, and wires the buttons.
 * Cancel notifies the listener, if one is set, and then dismisses. Sure reports the checkbox state
 * to the listener.
 */
package cn.sydavo.xmgh.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;

/**
 * 公共 带复选框的提示框
 */
public class CommonCheckDialog extends Dialog {
    private Context mContext;
    private View contentView;            //整个布局
    private TextView vCancel;            //取消按钮
    private TextView vSure;            //确定按钮
    private TextView tvTopTip;            //文字提示

    private CheckBox checkBox;

    /**
     * Must be set before the sure button is pressed; the cancel button works without it.
     */
    private SureDialogListener listener;

    public void setListener(SureDialogListener listener) {
        this.listener = listener;
    }

    public CommonCheckDialog(Context context) {
        this(context, R.style.public_dialog, null);
    }

    public View getContentView() {
        return contentView;
    }

    public CommonCheckDialog(Context context, View view) {
        this(context, R.style.public_dialog, view);
    }

    /**
     * Same arguments as the constructor below in a different order; it only forwards them.
     */
    public CommonCheckDialog(Context context, View view, int themeResId) {
        this(context, themeResId, view);
    }

    /**
     * Each other constructor ends here. The views are looked up now, so the setters work before
     * the dialog is shown.
     */
    public CommonCheckDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.mContext = context;
        this.contentView = view;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.public_dialog_checkbox_layout, null);
        }
        tvTopTip = contentView.findViewById(R.id.tv_top_tip);
        checkBox = contentView.findViewById(R.id.cb_delete);
        vSure = contentView.findViewById(R.id.public_dialog_sure);
        vCancel = contentView.findViewById(R.id.public_dialog_cancel);

    }

    /**
     * 设置弹窗位于底部
     */
    public void setBottomShow() {
        // Changes only the gravity and animation of the window. The width and height are still set
        // in onCreate.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.public_dialogBottom); //添加动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // The window attributes are copied, edited, and written back after the content view is
        // set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        if (vCancel != null) {
            vCancel.setOnClickListener((v) -> {
                if (listener != null)
                    listener.onCancel();
                dismiss();
            });
        }

        if (vSure != null) {
            // The dialog is not dismissed here; the listener decides whether to close it.
            vSure.setOnClickListener((v -> {
                listener.onSure(checkBox.isChecked());
            }));
        }
    }

    public void setSure(String str) {
        if (vSure != null) {
            vSure.setText(str);
        }
    }

    public void setCancel(String str) {
        if (vCancel != null) {
            vCancel.setText(str);
        }
    }

    public void setTitle(String title) {
        if (tvTopTip != null) {
            tvTopTip.setText(title);
        }
    }

    public interface SureDialogListener {

        void onSure(boolean isChecked);

        void onCancel();
    }

}
