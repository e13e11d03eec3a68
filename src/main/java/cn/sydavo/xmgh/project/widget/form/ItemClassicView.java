/*
 * Abstract form item that inflates a fixed row with a required marker, title, content frame,
 * right-side image and warning tip, then lets a subclass fill the content frame through
 * initContent. init runs initContent before reading the ItemClassicView attributes, so
 * attribute-driven calls such as setHint reach subclass views that already exist. Base ItemView
 * callbacks drive the row: the required flag toggles the marker, and a verification result shows
 * or hides the warning text.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;

import cn.sydavo.xmgh.project.R;

/**
 * 经典表单项，其内部包含必选标签、标题、内容、等信息。
 *
 */
public abstract class ItemClassicView extends ItemView {
    private TextView tvTitle, tvWarnTip;
    private FrameLayout flContent;
    private ImageView ivRight;
    private View requireTagView;

    /**
     * Title gravity codes accepted by setTitleGravity and read from styleable index 3, which
     * defaults to CENTER.
     */
    public static final int TOP = 1;
    public static final int CENTER = 2;
    public static final int BOTTOM = 3;

    public ItemClassicView(Context context) {
        super(context);
    }

    public ItemClassicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemClassicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    @Override
    public void init(Context context, AttributeSet attrs) {
        // Children are looked up before initContent runs, because subclasses call getTitle or
        // getContentView from it.
        LayoutInflater.from(context).inflate(R.layout.layout_item_classic, this);
        requireTagView = findViewById(R.id.tv_required);
        tvTitle = findViewById(R.id.tv_title);
        flContent = findViewById(R.id.fl_content);
        ivRight = findViewById(R.id.iv_right);
        tvWarnTip = findViewById(R.id.tv_warn_tip);
        initContent(context, attrs, flContent);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemClassicView);
        // Styleable indices are 0 hint, 1 right image, 2 title, 3 title gravity and 4 title
        // weight. Title and gravity are always applied, while the others apply only when present.
        setTitle(typedArray.getString(2));
        setTitleGravity(typedArray.getInt(3, CENTER));
        if (typedArray.hasValue(1)) {
            setRightImageRes(typedArray.getResourceId(1, 0));
        }
        if (typedArray.hasValue(4)) {
            float titleWeight = typedArray.getFloat(4, 0.5f);
            setTitleWeight(titleWeight);
        }
        if (typedArray.hasValue(0)) {
            setHint(typedArray.getString(0));
        }
        typedArray.recycle();
    }

    protected abstract void initContent(Context context, AttributeSet attrs, ViewGroup parent);

    public FrameLayout getContentView() {
        return flContent;
    }

    public void setTitleGravity(int gravity) {
        // Both views must sit in a LinearLayout, or these casts throw ClassCastException.
        LinearLayout.LayoutParams requireParams = (LinearLayout.LayoutParams) requireTagView.getLayoutParams(),
                titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        switch (gravity) {
            case CENTER:
                requireParams.gravity = titleParams.gravity = Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                requireParams.gravity = titleParams.gravity = Gravity.TOP;
                break;
            case BOTTOM:
                requireParams.gravity = titleParams.gravity = Gravity.BOTTOM;
                break;
            default:
                // Unknown codes return without changing any params or requesting layout.
                return;
        }
        tvTitle.requestLayout();
        tvWarnTip.requestLayout();
    }

    public void setTitleWeight(float weight) {
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // Weight divides the parent LinearLayout's spare space among its weighted children, so
        // this sizes the title relative to them.
        titleParams.weight = weight;
        tvTitle.requestLayout();
    }

    /**
     * Does nothing by default. Subclasses with an input view override it, and init calls it only
     * when a hint attribute is set.
     */
    public void setHint(String hint) {
    }

    @Override
    protected void onRequiredChange(boolean required) {
        // GONE rather than INVISIBLE, so a hidden marker takes no space.
        requireTagView.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    protected TextView getTitle() {
        return tvTitle;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightImageRes(@DrawableRes int resId) {
        ivRight.setImageResource(resId);
    }

    public void setRightImageClickListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setRightImageVisible(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }


    @Override
    protected void onVerifyResult(boolean pass, String result) {
        // On failure the warning tip shows the result message. On success it is hidden, though its
        // text is still set to result.
        super.onVerifyResult(pass, result);
        tvWarnTip.setVisibility(pass ? GONE : VISIBLE);
        tvWarnTip.setText(result);
    }


}
