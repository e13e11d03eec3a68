/*
 * Builds a styled alert dialog through a fluent builder. The setters store the title, the message,
 * up to three button labels with their click listeners, a custom view, cancel and dismiss
 * listeners and the cancelable flag, and each setter returns the builder for chaining. create()
 * inflates one layout, fills it from the stored values and wraps it in an androidx AlertDialog.
 * show() is create() followed by show(), and nothing reaches a dialog until create() runs, so
 * every setter call must come first.
 */
package cn.sydavo.xmgh.project.widget.alert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;

/**
 * The Builder below never instantiates this class: its create() returns an AlertDialog, so the
 * dialog it produces is not a CustomDialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static final class Builder{
        private String message;
        private String title;
        private String positiveButtonName;
        private String negativeButtonName;
        private String neutralButtonName;
        private OnClickListener positiveButtonListener;
        private OnClickListener negativeButtonListener;
        private OnClickListener neutralButtonListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        /**
         * Defaults to true, so the dialog stays cancelable unless setCancelable(false) is called
         * before create().
         */
        private boolean cancelable = true;
        private Context context;
        private View customView;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String msg){
            this.message = msg;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String name, OnClickListener listener){
            this.positiveButtonName = name;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(String name, OnClickListener listener){
            this.negativeButtonName = name;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(String name,OnClickListener listener){
            this.neutralButtonName = name;
            this.neutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The view is only stored here; it is attached in create(), and if it still has a parent
         * at that point it is moved into this dialog's container.
         */
        public Builder setView(View v){
            this.customView = v;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.onCancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.onDismissListener = dismissListener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and builds a new dialog, so one builder can produce
         * several dialogs that share the same listeners and custom view; the custom view can sit
         * in only one of those dialogs at a time.
         */
        public Dialog create(){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.layout_custom_dialog, null);
            builder.setView(layout);
            final AlertDialog dialog = builder.create();
            // A zero colour is fully transparent, so the window's default frame disappears and
            // only the inflated layout's own background shows; the decor padding then insets the
            // dialog by 45 dp on the left and right.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getDecorView().setPadding((int) Kits.Dimens.dpToPx(context, 45),0,(int) Kits.Dimens.dpToPx(context, 45),0);
            dialog.setCancelable(cancelable);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            // An empty or null title hides the title view instead of leaving blank space; the
            // message and the three button labels follow the same rule.
            tvTitle.setVisibility(TextUtils.isEmpty(title)? View.GONE : View.VISIBLE);
            ViewGroup customContainer = (ViewGroup) layout.findViewById(R.id.fl_custom_container);
            if (customView!=null){
                // A View may have only one parent, and addView throws if the view already has one,
                // so it is detached first; this also lets a second create() reuse the same view.
                if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
                customContainer.addView(customView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message)? View.GONE : View.VISIBLE);
            final TextView btnPositive = (TextView) layout.findViewById(R.id.tv_positive);
            btnPositive.setText(positiveButtonName);
            btnPositive.setVisibility(TextUtils.isEmpty(positiveButtonName)? View.GONE : View.VISIBLE);
            // The click handler is attached even when the button is hidden. The listener, if set,
            // receives the dialog and the matching DialogInterface button constant, and the dialog
            // is dismissed afterwards in every case, so a listener cannot keep it open.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveButtonListener!=null) positiveButtonListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });
            final TextView btnNegative = (TextView) layout.findViewById(R.id.tv_negative);
            btnNegative.setText(negativeButtonName);
            btnNegative.setVisibility(TextUtils.isEmpty(negativeButtonName)? View.GONE : View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeButtonListener!=null) negativeButtonListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                    dialog.dismiss();
                }
            });
            final TextView btnNeutral = (TextView) layout.findViewById(R.id.tv_neutral);
            btnNeutral.setText(neutralButtonName);
            btnNeutral.setVisibility(TextUtils.isEmpty(neutralButtonName)? View.GONE : View.VISIBLE);
            btnNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (neutralButtonListener != null) neutralButtonListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
                    dialog.dismiss();
                }
            });

            // Only non-null listeners are installed, so passing null to a setter leaves the
            // dialog's own default in place rather than clearing anything.
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }

            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }

            return dialog;
        }

        /**
         * Builds a new dialog and shows it without returning it, so a caller that needs to dismiss
         * it later must use create() instead.
         */
        public void show(){
            create().show();
        }
    }
}
