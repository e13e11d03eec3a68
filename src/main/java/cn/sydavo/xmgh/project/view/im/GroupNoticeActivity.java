/*
 * Shows or edits the group notice passed in the groupNotice extra and, on publish, returns the
 * edited text to the caller. initData picks one of three layouts from the isEdit extra and whether
 * the notice is empty: editor only, read-only text with an edit link, or read-only text alone.
 * Tapping the edit link switches to the editor and rebuilds the menu, and only then does
 * onPrepareOptionsMenu allow the publish item. No presenter is created.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

@ContentLayout(R.layout.activity_im_group_notice)
public class GroupNoticeActivity extends StyleToolbarActivity {
    @BindView(R.id.et_notice_edit)
    EditText etNotice;
    @BindView(R.id.tv_notify_content)
    TextView tvContent;
    @BindView(R.id.tv_notify_edit)
    TextView tvNotice;
    @BindView(R.id.iv_notice_line)
    ImageView ivLine;
    /**
     * Read from the isEdit extra, false by default, so callers get a read-only view unless they
     * ask for editing.
     */
    private boolean isEdit;
    private String notice;

    @Override
    public void initData(Bundle savedInstanceState) {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        notice = getIntent().getStringExtra("groupNotice");
        // Caps the notice at 200 characters. The filter applies both to typing and to the setText
        // call below.
        etNotice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        if (isEdit) {
            // With no notice to show, the editor opens straight away. GroupNoticeListActivity's
            // publish action lands here, since it passes isEdit true and no notice.
            if (TextUtils.isEmpty(notice)) {
                etNotice.setVisibility(View.VISIBLE);
                ivLine.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
            } else {
                etNotice.setVisibility(View.GONE);
                ivLine.setVisibility(View.VISIBLE);
                tvNotice.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(notice);
                // Prefills the editor, so switching to it through the edit link starts from the
                // current notice.
                etNotice.setText(notice);
            }
        } else {
            etNotice.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            // In read-only mode an empty notice shows placeholder text instead.
            if (TextUtils.isEmpty(notice))
                tvContent.setText("暂无群公告");
            else
                tvContent.setText(notice);
        }
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Publish appears only in edit mode while the editor is shown.
        return isEdit && etNotice.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_publish:
                String remark = etNotice.getText().toString();
                // Empty text is ignored: the item still counts as handled, but the screen stays
                // open with no message.
                if (!TextUtils.isEmpty(remark)) {
                    Intent intent = new Intent();
                    // Returned under the same groupNotice key it was read from.
                    intent.putExtra("groupNotice", remark);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.im_group_notice;
    }

    @OnClick(R.id.tv_notify_edit)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_notify_edit) {
            etNotice.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            // Re-runs onPrepareOptionsMenu, which now sees the editor visible and shows publish.
            invalidateOptionsMenu();
        }
    }
}
