/*
 * Shows one collected message passed in the "collectMsg" extra: the sender's portrait and name,
 * when it was collected, and its content. The content view is chosen by message type and built by
 * CollectContentLayout, using the same type-to-view mapping as the collect list. The screen closes
 * itself at once when the extra is missing.
 */
package cn.sydavo.xmgh.project.view.im;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.model.QDCollectMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qd.eldanix.util.QDDateUtil;

/**
 * One collected message ("collectMsg"): who sent it, when, and its content.
 */
@ContentLayout(R.layout.activity_collect_detail)
public class CollectDetailActivity extends StyleToolbarActivity {

    SimpleDraweeView ivIcon;
    TextView tvName;
    FrameLayout flContainer;
    TextView tvInfo;

    @Override
    protected IPresent createPresenter() {
        // This screen has no presenter; everything it shows comes from the intent and from local
        // lookups.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("详情");
        QDCollectMessage collect = (QDCollectMessage) getIntent().getSerializableExtra("collectMsg");
        // A missing or unreadable extra closes the screen before any view is touched.
        if (collect == null) {
            finish();
            return;
        }
        QDUser user = QDUserHelper.getUserById(collect.getSenderId());
        // The portrait picture comes from the local user record. When the sender is not stored
        // locally, an empty picture is passed with the sender's name.
        PictureHelper.loadImPortrait(ivIcon, collect.getSenderName(), user == null ? "" : user.getPic());
        tvName.setText(collect.getSenderName());
        tvInfo.setText("收藏于 " + QDDateUtil.getMsgTime(collect.getCreateDate()));
        // Emptied first so that only this collect's content view is inside the container.
        flContainer.removeAllViews();
        flContainer.addView(getContentView(collect));
    }

    private View getContentView(QDCollectMessage collect) {
        // A null type falls through to the text view, as in the list screen.
        String type = collect.getMsgType() == null ? "" : collect.getMsgType();
        switch (type) {
            case "image":
                return CollectContentLayout.createImageView(this, collect);
            case "file":
                return CollectContentLayout.createFileView(this, collect);
            case "location":
                return CollectContentLayout.createLocationView(this, collect);
            case "voice":
                return CollectContentLayout.createVoiceView(this, collect);
            case "shoot":
                return CollectContentLayout.createVideoView(this, collect);
            case "link":
                return CollectContentLayout.createLinkView(this, collect);
            default:
                return CollectContentLayout.createTextView(this, collect);
        }
    }
}
