/*
 * Lists an account's published history articles under a header built from the account model. The
 * header is drawn inside the first item rather than as a separate view type. For that reason the
 * adapter reports at least one row even when there are no articles, and that row carries a null
 * item and shows only the header and the bottom text. setEnd decides whether the last article
 * shows the bottom text.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.view.View;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.BrowserActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.model.gd.QDAccHistoryModel;
import com.eldanix.base.model.gd.QDAccModel;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

class HistoryAdapter extends CommonRecyclerAdapter<QDAccHistoryModel> {

    /**
     * Source of the header's icon, name and intro; it is read on every bind of position 0 and must
     * not be null.
     */
    private QDAccModel accModel;

    /**
     * Set by the caller through setEnd and read only when binding the last row.
     */
    private boolean isEnd;

    public HistoryAdapter(Context context,QDAccModel accModel) {
        super(context, R.layout.item_acc_history);
        this.accModel = accModel;
    }

    @Override
    public int getItemCount() {
        // 防止头部不显示
        return super.getItemCount() == 0 ? 1 : super.getItemCount();
    }

    /**
     * Returns null while the backing list is empty, which matches the single placeholder row from
     * getItemCount; with three items, position 2 maps straight to the third.
     */
    @Override
    public QDAccHistoryModel getItem(int position) {
        return super.getItemCount() == 0 ? null : super.getItem(position);
    }

    @Override
    protected void convert(ViewHolder holder, final QDAccHistoryModel item, int position) {
        // Only position 0 shows the account header. Other rows must hide it, because recycled
        // holders may still have it visible.
        if (position == 0) {
            holder.delegate().setVisibility(R.id.ll_item_layout, View.VISIBLE);
            holder.delegate().setVisibility(R.id.tv_item_desc, View.VISIBLE);
            holder.delegate().setVisibility(R.id.iv_item_space, View.VISIBLE);
            holder.delegate().setText(R.id.tv_item_desc, accModel.getIntro());
            String iconUrl = accModel.getIcon();
            SimpleDraweeView personImg = (SimpleDraweeView) holder.getView(R.id.iv_item_icon);
            personImg.setImageURI(QDUtil.replaceWebServerAndToken(iconUrl));
            holder.delegate().setText(R.id.tv_item_name, accModel.getName());
            holder.delegate().setText(R.id.tv_item_desc, accModel.getIntro());
        } else {
            holder.delegate().setVisibility(R.id.ll_item_layout, View.GONE);
            holder.delegate().setVisibility(R.id.tv_item_desc, View.GONE);
            holder.delegate().setVisibility(R.id.iv_item_space, View.GONE);
        }
        // A null item marks the placeholder row: its content is hidden and the bottom text is
        // shown. For real items the bottom text appears only on the last row after setEnd(true),
        // and is hidden otherwise so that recycled holders don't keep it.
        if (item != null) {
            holder.delegate().setVisibility(R.id.rl_item_content_layout, View.VISIBLE);
            holder.delegate().setText(R.id.tv_item_title, item.getTitle());
            String imgUrl = item.getCover();
            SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.iv_item_photo);
            img.setImageURI(QDUtil.replaceWebServerAndToken(imgUrl));
            // publishTime is multiplied by 1000L, which turns seconds into milliseconds in long
            // arithmetic before the value is formatted as a date.
            holder.delegate().setText(R.id.tv_item_time, QDDateUtil.longToString(item.getPublishTime() * 1000L, "yyyy-MM-dd"));
            if (isEnd && position == getItemCount() - 1) {
                holder.delegate().setVisibility(R.id.tv_item_bottom, View.VISIBLE);
            } else {
                holder.delegate().setVisibility(R.id.tv_item_bottom, View.GONE);
            }
        } else {
            holder.delegate().setVisibility(R.id.rl_item_content_layout, View.GONE);
            holder.delegate().setVisibility(R.id.tv_item_bottom, View.VISIBLE);
        }
        // The listener is attached again on every bind so it captures the current item; taps on
        // the placeholder row do nothing.
        holder.delegate().setOnClickListener(R.id.rl_item_content_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    String url = QDUtil.replaceWebServerAndToken(item.getMobileUrl());
                    BrowserActivity.start(mContext, url, "", item);
                }
            }
        });
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
