/*
 * Builds and shows one of three dialogs entirely in code: an alert with title, content and
 * cancel/confirm buttons, a bottom sheet of string options with a cancel row, or a spinner with a
 * warning line. Settings are gathered in Builder and copied into the view. Each show call closes
 * any earlier dialog and builds a fresh one from the current fields, so setTitle, setContent and
 * setSelectList only take effect on the next show. Button and item clicks first dismiss the dialog
 * and then report to the listener that matches the style.
 */
package com.qd.eldanix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：Alert 为标题、内容加取消/确定按钮；Bottom 为底部选项列表加取消；Warn 为转圈加提示语。
 */
public class QDAlertView {

    public enum Style {
        Alert, Bottom, Warn
    }

    /**
     * Receives true for the confirm button and false for the cancel button of the Alert style.
     */
    public interface OnButtonClickListener {
        void onClick(boolean isOk);
    }

    /**
     * Receives the tapped option text and its index in the select list, for the Bottom style.
     */
    public interface OnStringItemClickListener {
        void onItemClick(String item, int position);
    }

    private final Context context;
    private final Style style;
    private String title;
    private String content;
    private String sureText;
    private String warning;
    private boolean haveCancelBtn;
    private boolean dismissOutside;
    private String[] selectList;
    private OnButtonClickListener onButtonClickListener;
    private OnStringItemClickListener onStringItemClickListener;

    /**
     * Null until the first show, then replaced by a new dialog on every show.
     */
    private Dialog dialog;

    private QDAlertView(Builder builder) {
        this.context = builder.context;
        // A builder with no style set produces an Alert.
        this.style = builder.style == null ? Style.Alert : builder.style;
        this.title = builder.title;
        this.content = builder.content;
        this.sureText = builder.sureText;
        this.warning = builder.warning;
        this.haveCancelBtn = builder.haveCancelBtn;
        this.dismissOutside = builder.dismissOutside;
        this.selectList = builder.selectList;
        this.onButtonClickListener = builder.onButtonClickListener;
        this.onStringItemClickListener = builder.onStringItemClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelectList(String... selectList) {
        this.selectList = selectList;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // Closes the dialog from an earlier show so two windows from the same instance never
        // stack.
        dismiss();
        dialog = new Dialog(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (style == Style.Bottom) {
            dialog.setContentView(createBottomView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Stretches the sheet across the full screen width at the bottom; its height
                // follows the option rows.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else if (style == Style.Warn) {
            dialog.setContentView(createWarnView());
        } else {
            dialog.setContentView(createAlertView());
        }
        // The Warn style has no buttons, so the back key is turned off for it and closing is left
        // to dismiss.
        dialog.setCancelable(style != Style.Warn);
        // An outside touch closes the dialog only when the builder asked for it; the builder
        // default is false.
        dialog.setCanceledOnTouchOutside(dismissOutside);
        try {
            // If showing throws, the exception is swallowed, so the caller sees no error and
            // isShowing reports false.
            dialog.show();
        } catch (RuntimeException e) {
            // 界面已关闭时不再显示
        }
    }

    public void dismiss() {
        // Does nothing when no dialog was built yet or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // 界面已关闭
            }
        }
    }

    private int dp(int value) {
        // Converts density-independent pixels to device pixels, truncating; e.g. 16 dp at density
        // 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Shared text cell for all three layouts: centred, sized in sp, with 16 dp side padding and 12
     * dp top and bottom.
     */
    private TextView createText(String text, float size, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), dp(12), dp(16), dp(12));
        return textView;
    }

    private View createAlertView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The title row is left out for a null or empty title, so the content sits directly above
        // the buttons.
        if (!TextUtils.isEmpty(title)) {
            layout.addView(createText(title, 17, Color.BLACK));
        }
        layout.addView(createText(content, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons use zero width with weight 1, so with a cancel button they split the row
        // evenly and without one the confirm button takes the whole row.
        if (haveCancelBtn) {
            TextView tvCancel = createText("取消", 16, Color.GRAY);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(false);
                    }
                }
            });
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // A null or empty sure text falls back to the default label.
        TextView tvSure = createText(TextUtils.isEmpty(sureText) ? "确定" : sureText, 16, Color.rgb(0x1E, 0x88, 0xE5));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open another dialog, even from
                // this instance, without it being closed right after.
                dismiss();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onClick(true);
                }
            }
        });
        buttons.addView(tvSure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        return layout;
    }

    private View createBottomView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A null list shows only the cancel row.
        if (selectList != null) {
            for (int i = 0; i < selectList.length; i++) {
                // Copied into finals so each click listener keeps its own row's text and index.
                final int position = i;
                final String item = selectList[i];
                TextView tvItem = createText(item, 16, Color.BLACK);
                tvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onStringItemClickListener != null) {
                            onStringItemClickListener.onItemClick(item, position);
                        }
                    }
                });
                layout.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        TextView tvCancel = createText("取消", 16, Color.GRAY);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel here only closes the sheet; no listener is told.
                dismiss();
            }
        });
        layout.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private View createWarnView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dp(24), dp(24), dp(24), dp(24));
        // Spinner above the warning text, both centred inside 24 dp padding.
        layout.addView(new ProgressBar(context));
        layout.addView(createText(warning, 14, Color.DKGRAY));
        return layout;
    }

    public static class Builder {
        private Context context;
        private Style style;
        private String title;
        private String content;
        private String sureText;
        private String warning;
        /**
         * The cancel button is shown unless the caller turns it off.
         */
        private boolean haveCancelBtn = true;
        private boolean dismissOutside;
        private String[] selectList;
        private OnButtonClickListener onButtonClickListener;
        private OnStringItemClickListener onStringItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSureText(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setWarning(String warning) {
            this.warning = warning;
            return this;
        }

        /**
         * Affects only the Alert style; the Bottom style always shows its cancel row.
         */
        public Builder isHaveCancelBtn(boolean haveCancelBtn) {
            this.haveCancelBtn = haveCancelBtn;
            return this;
        }

        public Builder setDismissOutside(boolean dismissOutside) {
            this.dismissOutside = dismissOutside;
            return this;
        }

        public Builder setSelectList(String... selectList) {
            this.selectList = selectList;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.onButtonClickListener = listener;
            return this;
        }

        public Builder setOnStringItemClickListener(OnStringItemClickListener listener) {
            this.onStringItemClickListener = listener;
            return this;
        }

        /**
         * The context is first used when show builds the dialog and its views.
         */
        public QDAlertView build() {
            return new QDAlertView(this);
        }
    }
}
