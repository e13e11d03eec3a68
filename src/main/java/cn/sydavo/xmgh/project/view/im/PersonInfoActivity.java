/*
 * Shows the other person of a one-to-one chat, switches the strong reminder for that person, opens
 * a complaint, and clears the chat after a bottom-sheet confirmation. Every action is keyed by the
 * "userId" extra, which initData reads once. The name and portrait come from the local user store.
 * The reminder switch is kept through AppUtil and redrawn from there after each tap, so the icon
 * always shows the stored value.
 */
package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.AppUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.view.QDAlertView;

/**
 * The info of the one-to-one chat with "userId": the strong reminder of the person's messages
 * (MainActivity's pop-over), a complaint about the person, and clearing the chat's history, which
 * answers RESULT_OK so that the chat closes.
 */
@ContentLayout(R.layout.activity_im_person_info)
public class PersonInfoActivity extends StyleToolbarActivity {

    /**
     * Set once in initData from the intent and shared by the reminder switch, the portrait and the
     * clearing of messages and conversation.
     */
    private String userId;
    /**
     * Must be assigned before the first showStrongTip call, which draws into it.
     */
    private ImageView ivStrongTip;

    @Override
    protected IPresent createPresenter() {
        // No presenter: all data comes straight from the local helpers and AppUtil.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("聊天详情");
        userId = getIntent().getStringExtra("userId");
        QDUser user = QDUserHelper.getUserById(userId);
        // When the user is not in the local store, the id stands in as the name, and the portrait
        // is loaded with an empty picture path, so it is built from that name alone.
        String name = user == null ? userId : user.getName();
        ((TextView) findViewById(R.id.tv_pi_name)).setText(name);
        PictureHelper.loadImPortrait((SimpleDraweeView) findViewById(R.id.iv_pi_icon), name, user == null ? "" : user.getPic());

        // Assigned before showStrongTip, so the first draw has a view to draw into.
        ivStrongTip = findViewById(R.id.iv_pi_strong_tip);
        showStrongTip();
        findViewById(R.id.ll_pi_strong_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag and writes its opposite, then redraws; a tap on an open
                // switch stores closed.
                AppUtil.switchStrongTip(getContext(), userId, !AppUtil.getOpenStrongTip(getContext(), userId));
                showStrongTip();
            }
        });
        findViewById(R.id.tv_pi_complaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // target type 1: a person (2 is a group)
                ComplaintActivity.start(getContext(), "1");
            }
        });
        findViewById(R.id.tv_pi_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClear();
            }
        });
    }

    private void showStrongTip() {
        // Chooses the icon only from the stored flag, so it stays right after the activity is
        // recreated.
        ivStrongTip.setImageResource(AppUtil.getOpenStrongTip(this, userId) ? R.mipmap.ic_switch_open : R.mipmap.ic_switch_close);
    }

    private void confirmClear() {
        new QDAlertView.Builder()
                .setContext(getContext())
                .setStyle(QDAlertView.Style.Bottom)
                .setTitle(getString(R.string.person_info_clear_title))
                .setSelectList(getString(R.string.group_info_clear_sure))
                .setDismissOutside(true)
                .setOnStringItemClickListener(new QDAlertView.OnStringItemClickListener() {
                    @Override
                    public void onItemClick(String item, int position) {
                        // Messages go first, then the conversation entry, both matched by the same
                        // userId.
                        QDMessageHelper.deleteMessageWithUserId(userId);
                        QDConversationHelper.deleteConversationById(userId);
                        // the chat (ChatActivity, REQUEST_CLEAR_HISTORY) empties its list and closes
                        setResult(RESULT_OK);
                    }
                })
                .build()
                .show();
    }
}
