/*
 * Shows one memo in an editable field, loads it through MemoPresenter and sends it back on pause
 * or when the back control is tapped. initData calls doRefresh, whose result reaches
 * onNotifyDataChange and fills the field. onSearchClick and onCancelClick swap the title bar for a
 * condition field and back. Each edit of that field re-highlights matches in the memo and scrolls
 * toward the first one.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.EvActivity;
import cn.sydavo.xmgh.project.widget.ClearEditText;

import com.flyco.roundview.RoundFrameLayout;

public class MemoActivity extends EvActivity<MemoPresenter, String> {
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.et_condition)
    ClearEditText etCondition;
    @BindView(R.id.rfl_condition)
    RoundFrameLayout rflCondition;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv_memo)
    ScrollView scrollViewMemo;

    public static void start(Context context) {
        Intent starter = new Intent(context, MemoActivity.class);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the base configuration and replaces only the content layout.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_memo)
                .build();
    }

    @Override
    protected MemoPresenter createPresenter() {
        return new MemoPresenter();
    }

    @Override
    public void onNotifyDataChange(String data) {
        etMemo.setText(data);
        // The cursor goes after the last character, so typing continues at the end of the loaded
        // text.
        etMemo.setSelection(data.length());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();

        etCondition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String condition = etCondition.getText().toString();
                // toString drops the spans of the previous highlight, so each keystroke highlights
                // again from plain text.
                String memo = etMemo.getText().toString();
                etMemo.setText(SpannableUtil.highLightContent(memo, condition));

                try {
                    // getLayout returns null until the field has been laid out; the catch absorbs
                    // that and any other failure, printing the trace and leaving the scroll as it
                    // was.
                    Layout layout = etMemo.getLayout();
                    // scroll to the line of the first match when it lies below the screen height
                    int line = layout.getLineForOffset(memo.indexOf(condition));
                    Rect bounds = new Rect();
                    layout.getLineBounds(line, bounds);
                    int top = bounds.top;
                    // bounds.top is measured inside the memo field. With a 1920-pixel screen, a
                    // match whose line top is 2400 scrolls to 2400, while one at 600 scrolls back
                    // to 0.
                    if (top > Kits.ScreenUtils.getScreenHeight(getContext())) {
                        scrollViewMemo.smoothScrollTo(0, top);
                    } else {
                        scrollViewMemo.smoothScrollTo(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.ll_search)
    public void onSearchClick() {
        // Search mode hides the back, search and title views and shows the condition field and
        // cancel; onCancelClick sets the opposite visibility on the same five views.
        llBack.setVisibility(View.GONE);
        llSearch.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);

        rflCondition.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        llBack.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        rflCondition.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_back)
    public void onBackClick() {
        saveContent();
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause sends the text even when the screen is left by the system back
        // button or by switching apps, not only through the back control.
        saveContent();
    }

    private void saveContent() {
        getP().saveMemo(etMemo.getText().toString());
    }
}
