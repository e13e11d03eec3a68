/*
 * Shows a text in which every occurrence of a given substring is coloured and clickable, and
 * reports clicks through a callback. setSpecifiedTextsColor first collects the start positions of
 * the matches. It then builds a spannable with one colour span and one click span per match and
 * sets it as the text.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class SpanClickTextView extends AppCompatTextView {
    public SpanClickTextView(Context context) {
        super(context);
    }

    public SpanClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpanClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpecifiedTextsColor(String updateContent, String specifiedTexts, int color, Callback callback) {
        List<Integer> indexs = new ArrayList<>();
        int counts = specifiedTexts.length();
        int currentIndex = 0;
        int start;
        String willsearch = updateContent;
        // Matches never overlap: after each one the search restarts at its end, and start is
        // shifted back into full-text positions; "abab" with "ab" gives 0 and 2, while "aaa" with
        // "aa" gives only 0.
        do {
            start = willsearch.indexOf(specifiedTexts);
            if (start != -1) {
                start = start + currentIndex;
                indexs.add(start);
                currentIndex = start + counts;
                willsearch = updateContent.substring(currentIndex);
            }
        } while (start != -1);

        SpannableStringBuilder builder = new SpannableStringBuilder(updateContent);
        for (final Integer index : indexs) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + counts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only with LinkMovementMethod set, and this runs only
            // when at least one match exists.
            setMovementMethod(LinkMovementMethod.getInstance());//加个改变办法
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        // Every match reports the searched text, not its position.
                        callback.onTextClick(specifiedTexts);
                    }
                }
            }, index, index + counts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public interface Callback {
        void onTextClick(CharSequence text);
    }
}
