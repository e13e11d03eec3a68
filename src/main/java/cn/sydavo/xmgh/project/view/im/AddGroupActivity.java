/*
 * Lets the user apply to join a group. The screen shows the group's name and icon from the
 * launching intent and pre-fills an editable introduction with the user's own name. The button
 * sends the application through QDGroupManager. The groupId and groupName read in onCreate are
 * kept for onClick. A progress dialog covers the request and is dismissed in both callbacks, and
 * only a successful application closes the screen.
 */
package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDGroupManager;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.holder.QDCardInfoHolder;
import com.qd.eldanix.util.QDUtil;

public class AddGroupActivity extends QDBaseActivity {
    @BindView(R.id.view_add_title)
    View viewTitle;
    @BindView(R.id.view_add_info)
    View viewInfo;
    @BindView(R.id.et_add_edit)
    EditText etEdit;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Taken from the "groupId" and "groupName" intent extras in onCreate and passed unchanged to
     * applyToGroup.
     */
    private String groupId;
    private String groupName;


    @BindString(R.string.user_detail_add_friend)
    String strAddFriend;
    @BindString(R.string.friend_i_am)
    String strIAm;
    @BindString(R.string.friend_invite_error)
    String strInviteError;
    @BindString(R.string.friend_invite_success)
    String strInviteSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-friend layout and relabels its title and button. ButterKnife.bind must
        // come after setContentView so the bound views exist.
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        String groupIcon = getIntent().getStringExtra("groupIcon");
        initTitleView(viewTitle);
        tvTitleName.setText("添加群组");
        QDCardInfoHolder holder = new QDCardInfoHolder(viewInfo);
        // Keeps the group name to one line, cut off with an ellipsis at the end and at most 10 ems
        // wide.
        holder.itemName.setLines(1);
        holder.itemName.setEllipsize(TextUtils.TruncateAt.END);
        holder.itemName.setText(groupName);
        holder.itemName.setMaxEms(10);
        // An icon value made only of digits gets the bundled group icon. Any other value is passed
        // to PictureHelper along with that same default drawable.
        if (TextUtils.isDigitsOnly(groupIcon)) {
            holder.itemIcon.setImageResource(R.mipmap.im_recent_group_icon);
        } else {
            PictureHelper.loadImPortrait4Group(holder.itemIcon, getDrawable(R.mipmap.im_recent_group_icon), groupIcon);
        }
        btnAdd.setText("申请入群");
        // Pre-fills the introduction with the user's name and puts the cursor at the end so it can
        // be extended.
        etEdit.setText(QDLanderInfo.getInstance().getName());
        etEdit.setSelection(etEdit.length());

    }

    /**
     * The message is strIAm followed by the edited text, so typing "Li" sends strIAm + "Li". On
     * error the server text is appended to strInviteError in a toast.
     */
    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        final String content = strIAm + etEdit.getText().toString();
        getWarningDailog().show();
        QDGroupManager.getInstance().applyToGroup(groupId, groupName, content, new QDResultCallBack<Boolean>() {
            @Override
            public void onError(String s) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strInviteError + s);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context, strInviteSuccess);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
