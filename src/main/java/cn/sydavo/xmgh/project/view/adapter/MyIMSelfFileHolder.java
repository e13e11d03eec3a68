/*
 * Holds the views of a file row for MyIMSelfFileAdapter, which fills the icon, name, size, date
 * header and time. ButterKnife assigns every field when the holder is built.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sydavo.xmgh.project.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyIMSelfFileHolder {
    @BindView(R.id.ic_head)
    public SimpleDraweeView icHead;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_file_icon)
    public ImageView ivFileIcon;
    @BindView(R.id.tv_file_name)
    public TextView tvFileName;
    @BindView(R.id.tv_file_size)
    public TextView tvFileSize;
    @BindView(R.id.tv_time_tag)
    public TextView tvTimeTag;
    @BindView(R.id.tv_date)
    public TextView tvDate;

    /**
     * The view passed in must contain all seven ids, because each binding is required.
     */
    public MyIMSelfFileHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
