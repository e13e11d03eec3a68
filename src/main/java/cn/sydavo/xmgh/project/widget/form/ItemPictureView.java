/*
 * Form item that shows an image for its current value, built on ItemComponentView. onSetItem
 * passes the display string and the extra object to PictureHelper.loadGlidePortrait, using the
 * extra object only when it is a String.
 */
package cn.sydavo.xmgh.project.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;

public class ItemPictureView extends ItemComponentView {

    private ImageView ivContent;

    public ItemPictureView(Context context) {
        super(context);
    }

    public ItemPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent(Context context, AttributeSet attrs, ViewGroup parent) {
        super.initContent(context, attrs, parent);
        LayoutInflater.from(context).inflate(R.layout.layout_item_picture, parent);
        ivContent = findViewById(R.id.iv_content);
    }

    /**
     * No hint applies to an image item.
     */
    @Override
    public void setHint(String hint) {
    }

    @Override
    public void onSetItem(String value, String display) {
        super.onSetItem(value, display);
        Object extraObject = getExtraObject();
        String extra = "";
        // Any non-String extra, including null, is replaced by an empty string before loading.
        if (extraObject != null && extraObject instanceof String) {
            extra = String.valueOf(extraObject);
        }
        PictureHelper.loadGlidePortrait(ivContent, extra, display);
    }
}
