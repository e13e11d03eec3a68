/*
 * Turns each occurrence of the two agreement titles in a text view's current text into blue,
 * underline-free 12dp links that open AgreementActivity, with "1" for the SERVICE title and "0"
 * for the PRIVACY title. setAgreement reads the text, scans it with two precompiled patterns, sets
 * spans on one SpannableString, writes it back and installs LinkMovementMethod so the spans
 * receive taps.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.sydavo.xmgh.project.view.settings.about.AgreementActivity;
import cn.sydavo.xmgh.project.widget.SingleLineZoomTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementHelper {

    private static final String SERVICE = "《服务协议》";
    private static final String PRIVACY = "《隐私政策》";

    /**
     * The titles hold no regex metacharacters, so these patterns match them literally.
     */
    private static final Pattern PATTERN_SERVICE = Pattern.compile(SERVICE);
    private static final Pattern PATTERN_PRIVACY = Pattern.compile(PRIVACY);

    /**
     * 设置同意服务和隐私政策字体样式和点击事件
     *
     * @param context
     * @param textView
     */
    public static void setAgreement(final Context context, SingleLineZoomTextView textView) {
        // toString drops any spans already on the text, so only the plain characters are kept.
        String textStr = textView.getText().toString();
        SpannableString spannableString = new SpannableString(textStr);
        Matcher serviceMatcher = PATTERN_SERVICE.matcher(textStr);
        Matcher privacyMatcher = PATTERN_PRIVACY.matcher(textStr);

        // Every occurrence is linked, not just the first: a title that appears twice gets two
        // click spans and two size spans, each pair over the same start and end range.
        while (serviceMatcher.find()) {
            spannableString.setSpan(new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementActivity.start(context, "1");
                }
            }, serviceMatcher.start(), serviceMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title unstyled.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), serviceMatcher.start(), serviceMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //使用AbsoluteSizeSpan（单位：dp）
        }
        while (privacyMatcher.find()) {
            spannableString.setSpan(new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementActivity.start(context, "0");
                }
            }, privacyMatcher.start(), privacyMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), privacyMatcher.start(), privacyMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //使用AbsoluteSizeSpan（单位：dp）
        }
        textView.setText(spannableString);
        // Without a movement method, ClickableSpan.onClick is never called.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /**
     * 去掉下划线
     */
    public static class NoLineClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // A fixed opaque blue replaces the default link colour.
            ds.setColor(0xFF0178F0);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
