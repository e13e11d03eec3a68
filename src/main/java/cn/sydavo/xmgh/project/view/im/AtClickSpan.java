package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "@name" part of a message or of the input. It carries the member id, shows in the given
 * colour without underline, and a tap opens the member's detail page.
 */
public class AtClickSpan extends ClickableSpan {

    private final Context context;
    private final int color;
    private final String id;
    private final String name;

    public AtClickSpan(Context context, int color, String id, String name) {
        this.context = context;
        this.color = color;
        this.id = id;
        this.name = name;
    }

    public String getMemberId() {
        return id;
    }

    public String getMemberName() {
        return name;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", id);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
