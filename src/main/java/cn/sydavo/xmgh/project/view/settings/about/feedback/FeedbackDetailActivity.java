/*
 * Shows one submitted feedback record: its version, module, title and content, its attached images
 * in a five-column grid, and the reply when there is one. The record id given to start travels as
 * an intent extra into FeedbackDetailPresenter, and doRefresh in initData triggers the request.
 * onNotifyDataChange then fills the views bound by FeedbackDetailActivity_ViewBinding.
 * initAttrRecycler must run first because onNotifyDataChange and the image click handler both use
 * the adapter it creates.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.FeedbackBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.FeedbackDetailBean;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeedbackDetailActivity extends EvToolbarActivity<FeedbackDetailPresenter, FeedbackDetailBean> {
    /**
     * Extra key for the feedback id, which createPresenter reads with getStringExtra.
     */
    public static final String EXTRA_UNID = "id";

    public static void start(Context context,String id) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra(EXTRA_UNID,id);
        context.startActivity(intent);
    }
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_module)
    TextView tvModule;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.ll_reply_container)
    View llReplyContainer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds image URI strings and is created in initAttrRecycler.
     */
    CommonRecyclerAdapter<String> adapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        initAttrRecycler();
        doRefresh();
    }

    private void initAttrRecycler() {
        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView rv, View v, int position) {
                        // Opens the tapped attachment's string in the picture browser.
                        PictureBrowserActivity.start(getContext(),adapter.getItem(position));
                    }
                });
        // Five images per row, with scrolling turned off in both directions so the grid never
        // scrolls by itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this,5){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<String>(this, R.layout.layout_feedback_attr_item) {
            @Override
            protected void convert(ViewHolder holder, String data, int position) {
                SimpleDraweeView siv = (SimpleDraweeView) holder.getView(R.id.siv_cover);
                // SimpleDraweeView loads each string as an image URI.
                siv.setImageURI(data);
            }
        });
    }

    @Override
    public void onNotifyDataChange(FeedbackDetailBean data) {
        // A response without a feedback record leaves the screen unchanged, including the image
        // grid.
        FeedbackBean feedback = data.feedback;
        if (feedback == null)
            return;
        tvVersion.setText(feedback.clientVersion);
        tvModule.setText(feedback.clientModel);
        tvTitle.setText(feedback.title);
        tvContent.setText(feedback.content);
        // attachList replaces the grid contents on each load.
        adapter.setData(data.attachList);
        tvReply.setText(feedback.replyContent);
        // The reply section shows only when replyContent is non-empty; TextUtils.isEmpty treats
        // null and "" the same.
        llReplyContainer.setVisibility(TextUtils.isEmpty(feedback.replyContent)?View.GONE:View.VISIBLE);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Uses the activity_feedback_detail layout and turns on retry so a failed load can be
        // repeated.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_feedback_detail)
                .setRetryAble(true)
                .build();
    }

    @Override
    public FeedbackDetailPresenter createPresenter() {
        // If the extra is absent, the presenter receives a null id.
        return new FeedbackDetailPresenter(getIntent().getStringExtra(EXTRA_UNID));
    }

}
