// Stand-in for BasePopup 2.x's razerdp.basepopup.BasePopupWindow (only the 3.x API is served): a
// popup whose content a subclass makes in onCreateContentView() (called, with onViewCreated(),
// when the popup is constructed). Shown alone it lies on a dimmed full-screen mask at its gravity,
// a tap on the mask closing it; shown for an anchor it drops down below the anchor.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mMask;
    private int mPopupGravity = Gravity.CENTER;
    private PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        mMask = new FrameLayout(context);
        mMask.setBackground(new ColorDrawable(0x80000000));
        mMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // a tap on the content is not a tap on the mask
            mContentView.setClickable(true);
            onViewCreated(mContentView);
        }
    }

    public abstract View onCreateContentView();

    /** Called once the content view is made; find its views here. */
    public void onViewCreated(View contentView) {
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mMask, false);
    }

    public Context getContext() {
        return mContext;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    /** What covers the screen behind the content; null leaves it clear. */
    public BasePopupWindow setBackground(Drawable background) {
        mMask.setBackground(background);
        return this;
    }

    public void showPopupWindow() {
        dismiss();
        detachContent();
        FrameLayout.LayoutParams params = contentParams();
        params.gravity = mPopupGravity;
        mMask.addView(mContentView, params);
        mPopupWindow = new PopupWindow(mMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View root = decorView();
        if (root != null) {
            mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void showPopupWindow(View anchorView) {
        dismiss();
        detachContent();
        FrameLayout.LayoutParams params = contentParams();
        mPopupWindow = new PopupWindow(mContentView, params.width, params.height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private FrameLayout.LayoutParams contentParams() {
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        return params == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(params.width, params.height);
    }

    private void detachContent() {
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    private View decorView() {
        Context context = mContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
    }
}
