/*
 * Shows a four-column grid of the image and shot messages from one group chat or one-to-one chat.
 * start passes the chat id and a group flag as extras, and createPresenter reads them back for the
 * presenter. initData builds the grid and asks the presenter for the messages. Each cell's content
 * view is built per message by getContentView and replaces whatever the recycled cell held before.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldanix.base.dao.QDMessage;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.List;

/**
 * 图片|视频搜索结果页面
 */

public class GroupChatImgVideoActivity extends StyleToolbarActivity<GroupChatImgVideoPresenter> {

    @BindView(R.id.rv_img_video)
    RecyclerView rvImgVideo;
    BaseQuickAdapter imgVideoAdapter;
    private String groupId = "";
    private boolean isGroup = false;

    /**
     * groupId holds a group id when isGroup is true and is used as a user id otherwise.
     */
    public static void start(Context context, String groupId, boolean isGroup) {
        Intent intent = new Intent(context, GroupChatImgVideoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isGroup", isGroup);
        context.startActivity(intent);
    }

    @Override
    protected GroupChatImgVideoPresenter createPresenter() {
        // A missing groupId extra gives null here, and a missing flag reads as false.
        groupId = getIntent().getStringExtra("groupId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        return new GroupChatImgVideoPresenter(this.groupId, isGroup);
    }

    /**
     * Maps a message type string to a content view from ChatContentLayout; video and audio share
     * one view, and an unknown type returns null. The presenter passes only image and shoot
     * messages, so only those two cases are reached from this screen.
     */
    private View getContentView(String type, QDMessage msg) {
        switch (type) {
            case "text":
                return ChatContentLayout.createTextView(getContext(), msg);
            case "image":
                // The image view is given a quarter of the screen width and 120 dp converted to
                // pixels; for example, a 1080 px wide screen gives 1080 / 4 = 270 by integer
                // division.
                return ChatContentLayout.createImageViewFillParent(getContext(), msg, groupId, ScreenUtils.getScreenWidth(getContext()) / 4, DisplayUtil.dip2px(getContext(), 120));
            case "file":
                return ChatContentLayout.createFileView(getContext(), msg);
            case "voice":
                return ChatContentLayout.createVoiceView(getContext(), msg);
            case "shoot":
                return ChatContentLayout.createShootViewFillParent(getContext(), msg);
            case "location":
                return ChatContentLayout.createLocationView(getContext(), msg);
            case "cmd":
                return ChatContentLayout.createCmdView(getContext(), msg);
            case "video":
                return ChatContentLayout.createVideoView(getContext(), msg);
            case "audio":
                return ChatContentLayout.createVideoView(getContext(), msg);
            case "confirm":
                return ChatContentLayout.createSignView(getContext(), msg);
            case "confirmed":
                return ChatContentLayout.createConfirmedView(getContext(), msg);
            case "link":
                return ChatContentLayout.createLinkView(getContext(), msg);
            case "card":
                return ChatContentLayout.createCardView(getContext(), msg);
            case "richtext":
                return ChatContentLayout.createRichTextView(getContext(), msg);
            case "custom": {
                return ChatContentLayout.createGroupNoticeView(getContext(), msg);
            }
            case "mergeforward": {
                return ChatContentLayout.createMergeView(getContext(), msg);
            }
            case "nearlyLocation": {
                return ChatContentLayout.createNearlyLocationView(getContext(), msg);
            }
            case "real_time_location": {
                return ChatContentLayout.createRealTimeLocationView(getContext(), msg);
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rvImgVideo.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Its first argument, 4, matches the layout manager's span count.
        rvImgVideo.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        imgVideoAdapter = new BaseQuickAdapter<QDMessage, BaseViewHolder>(R.layout.item_group_search_img_video) {
            @Override
            protected void convert(BaseViewHolder helper, QDMessage item) {
                LinearLayout rootView = helper.getView(R.id.ll_root);
                View childView = getContentView(item.getMsgType(), item);
                // Cells are recycled, so without clearing first a reused cell would show its
                // previous message's view beside the new one.
                rootView.removeAllViews();
                rootView.addView(childView);
            }
        };
        // The request is started before the adapter is attached; the results arrive through
        // setNewData, which replaces the whole list, after super.onSuccess has run.
        getP().getGroupAllMsg(new SimpleStatusCallback<List<QDMessage>>() {
            @Override
            public void onSuccess(@Nullable List<QDMessage> msgList) {
                super.onSuccess(msgList);
                imgVideoAdapter.setNewData(msgList);
            }
        });
        rvImgVideo.setAdapter(imgVideoAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_img_video_layout;
    }
}
