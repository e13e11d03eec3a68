/*
 * Edits the remark name of the friend given by the "userId" extra, starting from the "note" extra.
 * As the user types, a counter shows the current length against 20, and the right button of the
 * title bar saves. Saving trims the text, rejects more than 20 characters and otherwise sends the
 * note through QDFriendManager. On success the trimmed note goes back to the caller as "note" with
 * RESULT_OK.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDFriendManager;
import com.qd.eldanix.R;
import com.qd.eldanix.util.QDUtil;

/**
 * The note (remark name) of the friend "userId", at most 20 characters.
 */
public class QDModifyNoteActivity extends QDBaseActivity {

    /**
     * Checked only when saving and shown in the counter. The EditText itself is not limited here,
     * so the counter can read 25/20.
     */
    private static final int MAX_LENGTH = 20;

    View viewTitle;
    EditText etNote;
    TextView tvStat;

    String strFailed;
    String strSave;
    String strSuccess;
    String strTooLonger;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_modify_note);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        // The save button exists only if initTitleView found a right title view.
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(strSave);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDModifyNoteActivity.this.onClick();
                }
            });
        }
        String note = getIntent().getStringExtra("note");
        etNote.setText(note == null ? "" : note);
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvStat.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Sets the counter for the starting text, because the watcher was added after setText and
        // so was not triggered by it.
        tvStat.setText(etNote.length() + "/" + MAX_LENGTH);
    }

    public void onClick() {
        // Trimming happens before the length check, so "  abc  " counts as 3. An empty note is
        // still sent.
        final String note = etNote.getText().toString().trim();
        if (note.length() > MAX_LENGTH) {
            QDUtil.showToast(context, strTooLonger);
            return;
        }
        getWarningDailog().show();
        QDFriendManager.getInstance().updateFriendNickname(getIntent().getStringExtra("userId"), note, new QDResultCallBack() {
            @Override
            public void onError(String msg) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strFailed);
            }

            @Override
            public void onSuccess(Object obj) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strSuccess);
                // Reuses the launching intent as the result data, so its other extras, such as
                // userId, are returned too.
                setResult(RESULT_OK, getIntent().putExtra("note", note));
                finish();
            }
        });
    }
}
