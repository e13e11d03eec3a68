/*
 * Shows a service account's name and icon and lets the user clear its messages. The name comes
 * from the newest stored message of that account, and the icon comes from its conversation. After
 * confirmation the account's messages are deleted and the screen closes.
 */
package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.view.QDAlertView;

import java.util.List;

/**
 * The service account "accId": its name and icon, and clearing its messages.
 */
@ContentLayout(R.layout.activity_acc_detail)
public class AccDetailActivity extends StyleToolbarActivity {

    private String accId;

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("帐号详情");
        // accId is used unchanged for the conversation lookup, the message lookup and the
        // deletion.
        accId = getIntent().getStringExtra("accId");
        QDConversation conversation = QDConversationHelper.getConversationById(accId);
        // the account's conversation has no name: its messages' sender is the account
        List<QDMessage> messages = QDMessageHelper.getMessageWithAppId(accId);
        // When the account has messages, the sender name of the last one is shown. When there are
        // none (or the list is null), the raw accId is shown as the name.
        String name = messages == null || messages.isEmpty() ? accId : messages.get(messages.size() - 1).getSenderName();
        TextView tvName = findViewById(R.id.tv_acc_name);
        tvName.setText(name);
        // With no conversation, an empty icon string is passed, and the name is still given for
        // the portrait.
        PictureHelper.loadImPortrait((SimpleDraweeView) findViewById(R.id.iv_acc_icon), name, conversation == null ? "" : conversation.getIcon());
        findViewById(R.id.tv_acc_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QDAlertView.Builder()
                        .setContext(AccDetailActivity.this)
                        .setStyle(QDAlertView.Style.Alert)
                        .setContent("清空该帐号的消息？")
                        .isHaveCancelBtn(true)
                        .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                            @Override
                            public void onClick(boolean isOk) {
                                if (isOk) {
                                    // Only the messages are deleted here; the conversation record
                                    // is not touched.
                                    QDMessageHelper.deleteMessageWithAppId(accId);
                                    finish();
                                }
                            }
                        })
                        .build()
                        .show();
            }
        });
    }
}
