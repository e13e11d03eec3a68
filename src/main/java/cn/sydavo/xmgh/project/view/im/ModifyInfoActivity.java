/*
 * Edits a single text value passed in as "modifyInfo" and returns the trimmed result under the
 * same key with RESULT_OK. The "titleName" extra both labels the screen and picks the rules: phone
 * keyboard for mobile and office phone, and checks for nickname length, email and mobile format.
 * For file renames, the base name is highlighted with a background span and the cursor is placed
 * before the extension. The text-change and click handlers let typing replace the highlighted name
 * or drop the highlight, and a new name that loses the original extension needs confirming in a
 * dialog first.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.qd.eldanix.view.QDXEditText;

@ContentLayout(R.layout.activity_im_modify_info)
public class ModifyInfoActivity extends StyleToolbarActivity {
    @BindView(R.id.et_mi_input)
    QDXEditText etInput;

    @BindString(R.string.group_info_nickname)
    String strNickName;

    @BindString(R.string.self_email)
    String strEmail;

    @BindString(R.string.modify_info_email_not_match)
    String strEmailNotMatch;

    @BindString(R.string.self_mobile)
    String strMobile;

    @BindString(R.string.modify_info_mobile_not_match)
    String strMobileNotMatch;

    @BindString(R.string.modify_info_modify)
    String strModify;

    @BindString(R.string.modify_info_modify_suffix)
    String strModifySuffix;

    @BindString(R.string.modify_info_empty_input)
    String strEmpty;

    @BindString(R.string.modify_info_modify_title)
    String strModifyTitle;

    @BindString(R.string.modify_info_not_rename)
    String strNotRename;

    @BindString(R.string.self_ophone)
    String strOphone;

    /**
     * strTitle is compared against the bound strings to choose the input type and the validation,
     * so it has to match one of them to get those rules.
     */
    private String strTitle;
    private String strRight;
    private boolean isFile;

    /**
     * ext includes the dot, for example ".pdf"; it stays null when the file name has no dot.
     */
    private String ext;

    /**
     * Position of the last dot; onClick compares the cursor against it.
     */
    private int index;

    @Override
    protected IPresent createPresenter() {
        // There is no presenter; the result goes back only through setResult.
        return null;
    }

    @Override
    public void initData(Bundle intent) {

        strTitle = getIntent().getStringExtra("titleName");
        strRight = getIntent().getStringExtra("rightName");
        setTitle(strTitle);

        // Input is capped at 50 characters unless the caller passes selectLimit false.
        boolean selectLimit = getIntent().getBooleanExtra("selectLimit", true);
        if (selectLimit) {
            InputFilter[] filters = {new InputFilter.LengthFilter(50)};
            etInput.setFilters(filters);
        }

        String modifyInfo = getIntent().getStringExtra("modifyInfo");
        if (strTitle.equalsIgnoreCase(strMobile) || strTitle.equalsIgnoreCase(strOphone)) {
            etInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        //文件重命名
        isFile = getIntent().getBooleanExtra("isFile", false);
        if (isFile) {
            // Example: "report.pdf" gives index 6 and ext ".pdf"; characters 0 to 6 are
            // highlighted and the cursor sits before the dot.
            if (modifyInfo.contains(".")) {
                index = modifyInfo.lastIndexOf(".");
                ext = modifyInfo.substring(index);
                SpannableString spannableString = new SpannableString(modifyInfo);
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#AC00FF30")), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                etInput.setText(spannableString);
                etInput.setSelection(index);

                //弹出键盘
                QDUtil.openKeybord(etInput, this);
            } else {
                etInput.setText(modifyInfo);
                etInput.setSelection(etInput.length());
            }
        } else {
            etInput.setText(modifyInfo);
            etInput.setSelection(etInput.length());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A caller-supplied rightName relabels the submit action.
        if (!TextUtils.isEmpty(strRight)) {
            menu.findItem(R.id.action_sure).setTitle(strRight);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.common_submit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sure) {
            doSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and the first failure shows a toast and keeps the screen open: empty
     * input, then nickname over 20 characters, email format, mobile format, an unchanged value,
     * and finally the file-extension rules.
     */
    public void doSubmit() {
        String trim = etInput.getText().toString().trim();

        if (TextUtils.isEmpty(trim)) {
            QDUtil.showToast(this, strEmpty);
            return;
        }

        if (strTitle.equalsIgnoreCase(strNickName)) {
            if (trim.length() > 20) {
                QDUtil.showToast(this, "群昵称不可超过20个字符");
                return;
            }
        }

        if (strTitle.equals(strEmail)) {
            if (!QDUtil.isMatchEmail(trim)) {
                QDUtil.showToast(this, strEmailNotMatch);
                return;
            }
        }

        if (strTitle.equals(strMobile)) {
            if (!QDUtil.isMatchMobile(trim)) {
                QDUtil.showToast(this, strMobileNotMatch);
                return;
            }
        }

        if (trim.equals(getIntent().getStringExtra("modifyInfo"))) {
            QDUtil.showToast(this, strModify);
            return;
        }

        // files without an extension have no ext to check against
        if (isFile && ext != null) {

            // A name consisting only of the extension, such as ".pdf", is rejected.
            if (ext.equalsIgnoreCase(trim)) {
                QDUtil.showToast(ModifyInfoActivity.this, strNotRename);
                return;
            }

            // A name that no longer ends with the original extension is not returned directly; the
            // dialog asks for confirmation first.
            if (!trim.endsWith(ext)) {
                //关闭软键盘
                QDUtil.closeKeybord(etInput, ModifyInfoActivity.this);
                showDialog();
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("modifyInfo", trim);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnTextChanged(R.id.et_mi_input)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (isFile) {
            //要拿到所有背景色Span
            Editable editable = etInput.getText();
            int len = etInput.length();
            BackgroundColorSpan[] spans = editable.getSpans(0, len, BackgroundColorSpan.class);
            for (BackgroundColorSpan span : spans) {
                int end = etInput.getText().getSpanEnd(span);
                if (end == start) {
                    int st = etInput.getText().getSpanStart(span);
                    etInput.getText().delete(st, end);
                }
            }
        }
    }

    @OnClick({R.id.et_mi_input})
    public void onClick(View view) {
        if (isFile) {
            Editable editable = etInput.getText();
            int len = etInput.length();
            BackgroundColorSpan[] spans = editable.getSpans(0, len, BackgroundColorSpan.class);
            int index = etInput.getSelectionStart();
            if (spans.length == 0) {
                //不处理
            } else {
                if (index == this.index) {
                    //不处理
                } else {
                    String string = etInput.getText().toString();
                    etInput.setText(string);
                    if (index > etInput.length()) {
                        etInput.setSelection(etInput.length());
                    } else {
                        etInput.setSelection(index);
                    }
                }
            }
        }
    }

    /**
     * Confirming returns the current trimmed text without running the earlier checks again;
     * cancelling leaves the screen open.
     */
    private void showDialog() {
        QDAlertView qdAlertView = new QDAlertView.Builder()
                .setContext(this)
                .setStyle(QDAlertView.Style.Alert)
                .setTitle(strModifyTitle)
                .setContent(strModifySuffix)
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                    @Override
                    public void onClick(boolean isSure) {
                        if (isSure) {
                            //更改
                            Intent intent = new Intent();
                            intent.putExtra("modifyInfo", etInput.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                })
                .build();
        qdAlertView.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDUtil.closeKeybord(etInput, this);
    }
}
