/*
 * Settings screen that shows six labelled rows and a logout button. Each row is a QDBaseInfoHolder
 * built over an included view and given its label. The hook row carries an on/off switch tied to
 * QDSDKConfig, and the text-size row shows the current size name. Row clicks go through
 * onClick(View), which either opens another activity or shows the shared bottom QDAlertView. The
 * alert's choice comes back in onItemClick, which either deletes the local message, conversation
 * and group-notice tables or logs out.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanix.base.QDClient;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDGroupNoticeHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.qd.eldanix.R;
import com.qd.eldanix.holder.QDBaseInfoHolder;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

public class QDSettingActivity extends QDBaseActivity implements QDAlertView.OnStringItemClickListener {

    @BindView(R.id.view_setting_title)
    View viewTitle;
    @BindView(R.id.view_setting_modify_pwd)
    View viewModifyPwd;
    @BindView(R.id.view_setting_msg_remind)
    View viewMsgRemind;
    @BindView(R.id.view_setting_hook)
    View viewHook;
    @BindView(R.id.view_setting_clear_all_msg)
    View viewClearMsg;
    @BindView(R.id.view_setting_text_size)
    View viewTextSize;
    @BindView(R.id.view_setting_about)
    View viewAbout;
    @BindView(R.id.tv_setting_logout)
    TextView tvLogout;

    @BindString(R.string.self_setting)
    String strTitle;
    @BindString(R.string.setting_modify_pwd)
    String strModifyPwd;
    @BindString(R.string.setting_msg_remind)
    String strMsgRemind;
    @BindString(R.string.setting_hook)
    String strHook;
    @BindString(R.string.setting_clear_all_msg)
    String strClearMsg;
    @BindString(R.string.setting_text_size)
    String strTextSize;
    @BindString(R.string.setting_about)
    String strAbout;
    @BindString(R.string.ace_client_ban_modify_password)
    String strBanModifyPwd;

    @BindString(R.string.text_size_small)
    String strSmall;
    @BindString(R.string.text_size_normal)
    String strNormal;
    @BindString(R.string.text_size_large)
    String strLarge;

    @BindString(R.string.group_info_clear_title)
    String strClearTitle;
    @BindString(R.string.group_info_clear_sure)
    String strClearSure;

    @BindString(R.string.str_out)
    String strOut;

    /**
     * A single bottom-style alert is reused for both the clear-history and the logout
     * confirmation; callers reset its title and item before each show().
     */
    private QDAlertView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Must follow setContentView because the views are looked up in the window's decor view,
        // and every init method below reads these fields.
        ButterKnife.bind(this);

        initTitleView(viewTitle);
        tvTitleName.setText(strTitle);

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs here instead of in initUI so the size label picks up a value changed in
        // QDSetMsgTextSizeActivity each time this screen resumes.
        initTextSize();
    }

    private void initUI() {
        initModifyPwd();
        initMsgRemind();
        initHook();
        initClearMsg();
        initAbout();

        //alert
        initAlert();
    }

    /**
     * Each init method wraps one row view in a new QDBaseInfoHolder and sets its label and which
     * icons show. The holder is not stored; only listeners that capture it can change the row
     * later.
     */
    private void initModifyPwd() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewModifyPwd);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.tvItemName.setText(strModifyPwd);
        holder.ivItemLine.setVisibility(View.GONE);
    }

    private void initMsgRemind() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewMsgRemind);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.tvItemName.setText(strMsgRemind);
        holder.ivItemLine.setVisibility(View.GONE);
    }

    private void initHook() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewHook);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.tvItemName.setText(strHook);
        holder.ivItemLine.setVisibility(View.GONE);

        // The switch image reflects the config only as it is when the screen is created; onResume
        // does not refresh it.
        if (QDSDKConfig.getInstance().isHaveHook()) {
            holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_open);
        } else {
            holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_close);
        }
        // The listener sits on the arrow image, not on the row. Each tap re-reads isHaveHook() and
        // flips the image, the stored config and the speak mode together, so they stay in step as
        // long as nothing else changes the config in between.
        holder.ivItemArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QDSDKConfig.getInstance().isHaveHook()) {
                    holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_close);
                    QDSDKConfig.getInstance().setConfigHook(false);
                    QDUtil.setSpeakMode(QDSettingActivity.this, false);
                } else {
                    holder.ivItemArrow.setImageResource(R.mipmap.im_switcher_open);
                    QDSDKConfig.getInstance().setConfigHook(true);
                    QDUtil.setSpeakMode(QDSettingActivity.this, true);
                }
            }
        });
    }

    private void initClearMsg() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewClearMsg);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.tvItemName.setText(strClearMsg);
        holder.ivItemLine.setVisibility(View.GONE);
    }

    private void initTextSize() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewTextSize);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
        holder.tvItemName.setText(strTextSize);

        // Maps the stored size to a label: 14 gives small and 16 gives normal. Any other value,
        // for example 18 or 0, falls through to large.
        int textSize = QDSDKConfig.getInstance().getMsgTextSize();
        if (textSize == 14) {
            holder.tvItemInfo.setText(strSmall);
        } else if (textSize == 16) {
            holder.tvItemInfo.setText(strNormal);
        } else {
            holder.tvItemInfo.setText(strLarge);
        }
    }

    private void initAbout() {
        final QDBaseInfoHolder holder = new QDBaseInfoHolder(viewAbout);
        holder.ivItemIcon.setVisibility(View.GONE);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.GONE);
        holder.tvItemName.setText(strAbout);
    }

    private void initAlert() {
        // The alert is created with strOut as its only item. The logout branch of onClick sets
        // that item again because the clear-history branch replaces it.
        alertView = new QDAlertView.Builder().setContext(context).setStyle(QDAlertView.Style.Bottom).setSelectList(strOut).setOnStringItemClickListener(this).setDismissOutside(true).build();
    }

    @OnClick({R.id.view_setting_modify_pwd, R.id.view_setting_msg_remind, R.id.view_setting_hook, R.id.view_setting_clear_all_msg, R.id.view_setting_text_size, R.id.view_setting_about, R.id.tv_setting_logout})
    public void onClick(View view) {
        //修改密码
        if (view.getId() == R.id.view_setting_modify_pwd) {
            // The password screen opens only when isHaveClientAce(1) returns false; otherwise a
            // toast showing strBanModifyPwd appears instead.
            if (!QDUtil.isHaveClientAce(1)) {
                startActivity(new Intent(context, QDModifyPasswordActivity.class));
            } else {
                QDUtil.showToast(context, strBanModifyPwd);
            }
        }
        // Each branch tests a different id, so at most one of these independent ifs acts on a
        // click.
        if (view.getId() == R.id.view_setting_msg_remind) {
            startActivity(new Intent(context, QDMsgRemindActivity.class));
        }
        if (view.getId() == R.id.view_setting_hook) {
            // the switch is toggled by the arrow's listener set in initHook
        }
        if (view.getId() == R.id.view_setting_clear_all_msg) {
            // Switches the alert to the clear-history confirmation; onItemClick recognises this
            // choice by comparing the tapped text with strClearSure.
            alertView.setTitle(strClearTitle);
            alertView.setSelectList(strClearSure);
            alertView.show();
        }
        if (view.getId() == R.id.view_setting_text_size) {
            startActivity(new Intent(context, QDSetMsgTextSizeActivity.class));
        }
        if (view.getId() == R.id.view_setting_about) {
            startActivity(new Intent(context, QDAboutActivity.class));
        }
        if (view.getId() == R.id.tv_setting_logout) {
            // The title is emptied and the item reset to strOut so a setup left by the
            // clear-history branch does not carry over.
            alertView.setTitle("");
            alertView.setSelectList(strOut);
            alertView.show();
        }
    }

    @Override
    public void onItemClick(String string, int position) {
        // The choice is matched by the item's text, ignoring case; position is not used. Any
        // string other than strClearSure triggers logout, and the only other item this alert is
        // given is strOut.
        if (string.equalsIgnoreCase(strClearSure)) {
            //清空聊天记录
            QDMessageHelper.deleteTable();
            // The three tables are deleted one after another; nothing here refreshes views that
            // show their contents.
            QDConversationHelper.deleteTable();
            QDGroupNoticeHelper.deleteTable();
        } else {
            // The warning dialog is shown before loginOut() is requested and stays up until
            // onDestroy dismisses it.
            getWarningDailog().show();
            QDClient.getInstance().loginOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog shown by the logout branch when the screen is destroyed.
        getWarningDailog().dismiss();
    }
}
