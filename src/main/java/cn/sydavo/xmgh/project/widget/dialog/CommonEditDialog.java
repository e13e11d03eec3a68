/*
 * A prompt dialog with a text field, built from a supplied view or from the default input layout.
 * The constructor finds the tip, input, sure and cancel views by id, so a supplied view must use
 * the same ids; setters skip any view it lacks. onCreate installs the view, makes the window full
 * width with wrapped height, and wires the buttons. Cancel notifies the listener, if one is set,
 * and dismisses. Sure refuses empty input by showing the field's hint as a toast. Otherwise it
 * clears the field and passes the entered text to the listener.
 */
package cn.sydavo.xmgh.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;

/**
 * 公共 带输入框的提示框
 */
public class CommonEditDialog extends Dialog {
    private Context mContext;
    private View contentView;            //整个布局
    private TextView vCancel;            //取消按钮
    private TextView vSure;            //确定按钮
    private TextView tvTopTip;            //文字提示

    private EditText editText;

    /**
     * Must be set before a non-empty submit; the cancel button works without it.
     */
    private SureDialogListener listener;

    public void setListener(SureDialogListener listener) {
        this.listener = listener;
    }

    public CommonEditDialog(Context context) {
        this(context, R.style.public_dialog, null);
    }

    public View getContentView() {
        return contentView;
    }

    public CommonEditDialog(Context context, View view) {
        this(context, R.style.public_dialog, view);
    }

    /**
     * Same arguments as the constructor below in a different order; it only forwards them.
     */
    public CommonEditDialog(Context context, View view, int themeResId) {
        this(context, themeResId, view);
    }

    /**
     * Each other constructor ends here. The views are looked up now, so setContent and setHint
     * work before the dialog is shown.
     */
    public CommonEditDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.mContext = context;
        this.contentView = view;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.public_dialog_input_layout, null);
        }
        tvTopTip = contentView.findViewById(R.id.tv_top_tip);
        editText = contentView.findViewById(R.id.public_et_tag);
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
            vSure.setOnClickListener((v) -> {
                // The text is captured before the field is cleared, so the listener gets what was
                // typed.
                String content = editText.getText().toString();
                // Empty input, "" or no text, keeps the dialog open and uses the hint as the
                // message. For example, a hint of "Enter a name" becomes the toast.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.showToast(editText.getHint());
                    return;
                }
                // The field is cleared so that reopening the same dialog starts empty. The dialog
                // itself is not dismissed.
                editText.setText("");
                listener.onSure(content);
            });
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

    /**
     * content must not be null. The cursor is placed after the last character; for "abc" the
     * selection is 3.
     */
    public void setContent(String content) {
        if (editText != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    public void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public interface SureDialogListener {

        void onSure(String content);

        void onCancel();
    }

}
