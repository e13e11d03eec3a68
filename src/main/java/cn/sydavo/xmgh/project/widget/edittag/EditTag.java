/*
 * Tag-entry widget: a FlowLayout of tag TextViews, with an EditText kept as the last child while
 * editable. tagValueList mirrors the tag views by index, so flow child i is model i, and every add
 * or remove updates both. Clicking a tag, or pressing backspace on an empty input, highlights a
 * tag for deletion; a long-click or a further backspace removes it. The view tag set on the input
 * tells it apart from tag views in the click handlers. Callbacks can veto additions and hear about
 * deletions, text changes and touches.
 */
package cn.sydavo.xmgh.project.widget.edittag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签.
 */
public class EditTag extends FrameLayout implements View.OnClickListener, View.OnKeyListener, TextView.OnLongClickListener, TextWatcher {

    /**
     * Holds every tag view and, while editable, the input as its last child.
     */
    private FlowLayout flowLayout;
    private EditText editText;
    /**
     * Tag currently shown with the delete-mode background, or null when none is selected.
     */
    private TextView lastSelectTagView;

    /**
     * Background of the first tag created, used to restore deselected tags; null until addTag
     * first runs.
     */
    private Drawable defaultTagBg;
    /**
     * True while editText is attached as the last flow child; the index arithmetic in onKey and
     * addTag depends on this.
     */
    private boolean isEditableStatus = true;

    /**
     * Kept parallel to the tag views: element i is the model of flow child i.
     */
    private List<SelectedModel> tagValueList = new ArrayList<>();

    /**
     * Set when a backspace on the empty input highlights the last tag; cleared on removal and in
     * addTag.
     */
    private boolean isDelAction = false;

    /**
     * Maximum number of tags setTagList shows.
     */
    private int mCount = 14;

    private boolean mIsShowOnlyCount = true;

    private EditTouchCallback editTouchCallback;
    private TagAddCallback tagAddCallBack;
    private TagDeletedCallback tagDeletedCallback;
    private TextChangedCallBack textChangedCallBack;

    private int tagViewLayoutRes;
    private int inputTagLayoutRes;
    private int deleteModeBgRes;
    private String hintStr;
    private boolean enable;

    public EditTag(Context context) {
        this(context, null);
    }

    public EditTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their position in the R.styleable.EditTag array.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTag);
        tagViewLayoutRes = typedArray.getResourceId(4, R.layout.adapter_range);
        inputTagLayoutRes = typedArray.getResourceId(3, R.layout.view_default_input_tag);
        deleteModeBgRes = typedArray.getResourceId(0, R.color.colorAccent);
        hintStr = typedArray.getString(2);
        enable = typedArray.getBoolean(1, true);
        typedArray.recycle();
        // Must run after the attributes are read, because the input takes hintStr and enable.
        setupView();
    }

    private void setupView() {
        flowLayout = new FlowLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flowLayout.setLayoutParams(layoutParams);
        addView(flowLayout);
        addInputTagView();
    }

    private void addInputTagView() {
        editText = createInputTag(flowLayout);
        // A non-null view tag marks the input; onClick and onLongClick treat views with a null tag
        // as tags.
        editText.setTag(new Object());
        editText.addTextChangedListener(this);
        editText.setOnClickListener(this);
        editText.setHint(hintStr);
        editText.setEnabled(enable);
        setupListener();
        flowLayout.addView(editText);
        isEditableStatus = true;
    }

    public EditText getEditText() {
        return editText;
    }

    private void setupListener() {
        editText.setOnKeyListener(this);
        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (editTouchCallback != null) {
                        editTouchCallback.onEditTouch();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down of backspace is handled; every other key falls through to the EditText.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    int childCount = flowLayout.getChildCount();
                    // childCount > 1 means at least one tag precedes the input, so the last tag
                    // sits at childCount − 2.
                    if (lastSelectTagView == null && childCount > 1) {
                        // Reached when isDelAction is still true but no tag is selected, for
                        // example after a tap on the input cleared lastSelectTagView. The last tag
                        // is then removed at once, and the callback gets its model before it
                        // leaves the list.
                        if (isDelAction) {
                            flowLayout.removeViewAt(childCount - 2);
                            if (tagDeletedCallback != null) {
                                tagDeletedCallback.onTagDelete(tagValueList.get(childCount - 2));
                            }

                            tagValueList.remove(childCount - 2);
                            isDelAction = false;

                            return true;
                        } else {
                            // The first backspace only highlights the last tag; the next one finds
                            // lastSelectTagView set and removes it through removeSelectedTag.
                            TextView endTag = (TextView) flowLayout.getChildAt(childCount - 2);
                            endTag.setBackgroundDrawable(getDrawableByResId(deleteModeBgRes));
                            lastSelectTagView = endTag;
                            isDelAction = true;
                            return false;
                        }
                    } else {
                        //select tag values for delete
                        removeSelectedTag();
                    }

                } else {
                    int selectionStart = text.length();
                    // Deleting an empty range changes nothing; returning false lets the EditText
                    // apply the backspace itself.
                    editText.getText().delete(selectionStart, selectionStart);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicking a tag toggles selection: the selected tag is deselected, and any other tag
        // takes the highlight. A click on the input, or any click while not editable, just clears
        // the selection.
        if (v.getTag() == null && isEditableStatus) {
            if (lastSelectTagView == null) {
                lastSelectTagView = (TextView) v;
                lastSelectTagView.setBackgroundDrawable(getDrawableByResId(deleteModeBgRes));
                return;
            }

            if (lastSelectTagView.equals(v)) {
                lastSelectTagView.setBackgroundDrawable(defaultTagBg);
                lastSelectTagView = null;
            } else {
                lastSelectTagView.setBackgroundDrawable(defaultTagBg);
                lastSelectTagView = (TextView) v;
                lastSelectTagView.setBackgroundDrawable(getDrawableByResId(deleteModeBgRes));
            }
        } else {
            if (lastSelectTagView != null) {
                lastSelectTagView.setBackgroundDrawable(defaultTagBg);
                lastSelectTagView = null;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() == null && isEditableStatus) {
            // Select v first unless it is already selected, since onClick on the selected view
            // would deselect it; returning true consumes the event.
            if (lastSelectTagView != v) {
                onClick(v);
            }
            removeSelectedTag();
            return true;
        } else {
            return false;
        }
    }

    private void removeSelectedTag() {
        // Does nothing without a selection or without tags.
        if (tagValueList.size() > 0 && lastSelectTagView != null) {
            if (tagDeletedCallback != null) {
                String name = lastSelectTagView.getText().toString();
                // The callback gets the first model whose person, org or group name equals the
                // tag's text.
                for (SelectedModel model : tagValueList) {
                    if (TextUtils.equals(model.personName, name) ||
                            TextUtils.equals(model.orgName, name) ||
                            TextUtils.equals(model.groupName, name)) {
                        tagDeletedCallback.onTagDelete(model);
                        break;
                    }
                }
            }

            // The index in the flow layout equals the list index because both are kept in step.
            int currIndex = flowLayout.indexOfChild(lastSelectTagView);

            tagValueList.remove(currIndex);
            flowLayout.removeView(lastSelectTagView);
            lastSelectTagView = null;
            isDelAction = false;
        }
    }

    private TextView createTag(ViewGroup parent, SelectedModel tagName) {
        // Inflating with the flow layout as parent but not attached gives the view params from
        // FlowLayout.generateLayoutParams, and leaves addTag to choose the insert position.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(tagViewLayoutRes, parent, false);
        tagView.setText(tagName.getTagName());
        return tagView;
    }

    private EditText createInputTag(ViewGroup parent) {
        return (EditText) LayoutInflater.from(getContext()).inflate(inputTagLayoutRes, parent, false);
    }

    private void addTagView(List<SelectedModel> list) {
        for (int i = 0, length = list.size(); i < length; i++) {
            addTag(list.get(i));
        }
    }

    private Drawable getDrawableByResId(int resId) {
        // A colour resource, such as the default colorAccent, yields a ColorDrawable.
        return getContext().getResources().getDrawable(resId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-empty text is reported, so clearing the input raises no callback.
        if (s.toString().length() > 0) {
            if (textChangedCallBack != null) {
                textChangedCallBack.onEditTextChanged(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置是否可编辑
     *
     * @param isEditableStatus
     */
    public void setEditable(boolean isEditableStatus) {

        // Re-attaches the same EditText at the end when switching back to editable.
        if (isEditableStatus) {
            if (!this.isEditableStatus) {
                flowLayout.addView(editText);
            }
        } else {
            int childCount = flowLayout.getChildCount();
            if (this.isEditableStatus && childCount > 0) {
                // The input is the last child, so removing it leaves only tags; a pending
                // selection and the typed text are cleared as well.
                flowLayout.removeViewAt(childCount - 1);
                if (lastSelectTagView != null) {
                    lastSelectTagView.setBackgroundDrawable(defaultTagBg);
                    isDelAction = false;
                    editText.getText().clear();
                    lastSelectTagView = null;
                }
            }
        }

        this.isEditableStatus = isEditableStatus;
    }

    /**
     * 添加标签
     *
     * @return
     */
    public boolean addTag(SelectedModel model) {
        if (TextUtils.isEmpty(model.getTagName())) {
            return false;
        }

        // A registered callback that returns false rejects the tag.
        if (tagAddCallBack != null && tagAddCallBack != null && !tagAddCallBack.onTagAdd(model)) {
            return false;
        }

        TextView tagView = createTag(flowLayout, model);
        if (defaultTagBg == null) {
            defaultTagBg = tagView.getBackground();
        }
        tagView.setOnClickListener(this);
        tagView.setOnLongClickListener(this);

        int childCount = flowLayout.getChildCount();
        if (isEditableStatus) {
            // Inserted just before the input: with two tags and the input, childCount is 3, so the
            // new tag goes to index 2 and the input moves to 3.
            flowLayout.addView(tagView, childCount - 1);
        } else {
            flowLayout.addView(tagView);
        }

        tagValueList.add(model);

        editText.getText().clear();
        // The input carries a view tag, so this click takes onClick's else branch and clears any
        // selection.
        editText.performClick();
        isDelAction = false;
        return true;
    }

    /**
     * 设置标签列表
     *
     * @param tagList
     */
    public boolean setTagList(List<SelectedModel> tagList) {

        int tempSize = tagList.size();

        // Example: 20 tags with mCount 14 remove the input, append the first 14 and return true.
        // 10 tags are all shown with a fresh input, and the call returns false.
        if (tempSize > mCount) {
            clearTagsEdit();
            for (int i = 0; i < mCount; i++) {
                addTag(tagList.get(i));
            }

            return true;
        } else {
            clearTags();
            setFullTagList(tagList);

            return false;
        }
    }

    public void setFullTagList(List<SelectedModel> tagList) {
        clearTags();
        addTagView(tagList);
    }

    /**
     * 清空所有TagView
     */
    private void clearTags() {
        tagValueList.clear();
        flowLayout.removeAllViews();
        // Creates a new EditText each time, so a reference from an earlier getEditText call points
        // to the detached one.
        addInputTagView();
    }

    private void clearTagsEdit() {
        tagValueList.clear();
        flowLayout.removeAllViews();
        // Unlike clearTags, the input is not recreated; the current editText stays detached until
        // setEditable(true) re-adds it.
        isEditableStatus = false;
    }

    public List<SelectedModel> getTagList() {
        // Returns the live list, which must stay aligned index for index with the tag views.
        return tagValueList;
    }

    public void setTagAddCallBack(TagAddCallback tagAddCallBack) {
        this.tagAddCallBack = tagAddCallBack;
    }

    public void setTagDeletedCallback(TagDeletedCallback tagDeletedCallback) {
        this.tagDeletedCallback = tagDeletedCallback;
    }

    public void setTextChangedCallback(TextChangedCallBack textChangedCallback) {
        this.textChangedCallBack = textChangedCallback;
    }

    public void setEditTouchCallback(EditTouchCallback editTouchCallback) {
        this.editTouchCallback = editTouchCallback;
    }


    /**
     * Tag添加回调
     */
    public interface TagAddCallback {
        /**
         * Return false to reject the tag.
         */
        boolean onTagAdd(SelectedModel model);
    }

    /**
     * Tag删除回调
     */
    public interface TagDeletedCallback {
        void onTagDelete(SelectedModel model);
    }

    public interface TextChangedCallBack {
        void onEditTextChanged(String result);
    }

    public interface EditTouchCallback {
        void onEditTouch();
    }

}
