/*
 * Side index bar that tags each item needing pinyin with its first letter or #, sorts the caller's
 * list in place, and shows either the full A–Z,# set or only the tags present. Touches map y to
 * equal-height cells. Each newly reached index is shown in the optional TextView and scrolls the
 * LinearLayoutManager to that index's first item. Positions are indexes into the source list, so
 * the list must show the items in that same order.
 */
package cn.sydavo.xmgh.project.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

/**
 * 字母索引栏：setmSourceDatas 按拼音给数据打上 A-Z/# 索引并就地排序；
 * 按下或滑动到某个索引时，把列表滚到该索引的第一条，并在提示 TextView 中显示该索引
 */
public class IndexBar extends View {
    public static final String INDEX_OTHER = "#";
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", INDEX_OTHER};

    /**
     * getIndexDatas returns this live list; it is refilled in place and never replaced.
     */
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    /**
     * This is the cell under the finger, drawn bold, or -1 when the bar is not being touched.
     */
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * true 时索引栏只显示数据中实际出现的索引
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * The given list is tagged and sorted in place, so the caller's order changes.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            fillIndexTags(sourceDatas);
            sortSourceDatas(sourceDatas);
        }
        updateIndexDatas();
        return this;
    }

    public List<String> getIndexDatas() {
        return mIndexDatas;
    }

    /**
     * 需转拼音的数据：拼音取 getTarget 逐字转换（大写），索引取拼音首字母，非字母为 #
     */
    static void fillIndexTags(List<? extends BaseIndexPinyinBean> datas) {
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String pinyin = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            // Example: a target that converts to ZHANGSAN gets tag Z, while an empty or null
            // target gives empty pinyin and tag #.
            String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : INDEX_OTHER);
        }
    }

    static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(Pinyin.toPinyin(text.charAt(i)));
        }
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
        return builder.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * 不转拼音的数据保持原顺序排在前面；其余按索引 A-Z、# 排，同一索引内按拼音排
     */
    static void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                // Items that skip pinyin sort first. Two such items compare equal, and the stable
                // sort keeps their order.
                if (!o1.isNeedToPinyin() || !o2.isNeedToPinyin()) {
                    return Boolean.compare(o1.isNeedToPinyin(), o2.isNeedToPinyin());
                }
                boolean other1 = INDEX_OTHER.equals(o1.getBaseIndexTag());
                boolean other2 = INDEX_OTHER.equals(o2.getBaseIndexTag());
                if (other1 != other2) {
                    // # goes after every letter, even though the # character sorts before letters.
                    return other1 ? 1 : -1;
                }
                // Pinyin starts with its tag letter, so this comparison groups items by letter and
                // orders them within each letter.
                return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
            }
        });
    }

    private void updateIndexDatas() {
        mIndexDatas.clear();
        // Real tags are listed in the order they first appear in the data, and null tags are
        // skipped. With no data, the full set is shown.
        if (isNeedRealIndex && mSourceDatas != null) {
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        } else {
            mIndexDatas.addAll(Arrays.asList(DEFAULT_INDEX));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 540px of content and 27 indexes give 20px cells, with index i centered at 20i +
        // 10.
        float cellHeight = contentHeight / (float) mIndexDatas.size();
        float x = getWidth() / 2F;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            mPaint.getTextBounds(index, 0, index.length(), mTextBounds);
            mPaint.setFakeBoldText(i == mPressedIndex);
            // Adding half the text bounds height places the glyph's middle, rather than its
            // baseline, at the cell center.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2F + mTextBounds.height() / 2F;
            canvas.drawText(index, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // Only a change of cell acts, so a drag does not scroll again on every move within
                // one cell.
                if (index != mPressedIndex && index >= 0) {
                    mPressedIndex = index;
                    onIndexPressed(mIndexDatas.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Up, cancel and any other action end the press and hide the hint.
            default:
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
    }

    private int indexAt(float y) {
        if (mIndexDatas.isEmpty()) {
            return -1;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) {
            return -1;
        }
        int index = (int) ((y - getPaddingTop()) / (contentHeight / (float) mIndexDatas.size()));
        // The clamp lets a drag above or below the bar still select the first or last index.
        // Example: y 105 with no padding and 20px cells gives cell 5, which is F in the full set.
        return Math.max(0, Math.min(mIndexDatas.size() - 1, index));
    }

    private void onIndexPressed(String index) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(index);
        }
        int position = getPositionByTag(index);
        if (position >= 0 && mLayoutManager != null) {
            // An offset of 0 puts the index's first item at the top of the list.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 数据中第一条属于该索引的位置，没有时返回 -1
     */
    public int getPositionByTag(String tag) {
        // This is a linear scan. After setmSourceDatas has sorted the data, the first match is the
        // first item of that group.
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}
