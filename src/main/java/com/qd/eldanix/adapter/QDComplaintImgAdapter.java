/*
 * Backs a grid of picked image files that ends with an "add" tile. While fewer than eight paths
 * are held, one extra cell after the last path shows the add icon; at eight paths that cell
 * disappears. addFilePath appends paths and removePosition removes them, and each call refreshes
 * the grid. Tapping a delete icon passes the cell's position to the hosting QDComplaintActivity's
 * deletePosition, so the context must be that activity.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qd.eldanix.R;
import com.qd.eldanix.activity.QDComplaintActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QDComplaintImgAdapter extends BaseAdapter {

    private Context context;

    private List<String> imgList;

    private class Holder {
        ImageView ivImg;
        ImageView ivDel;
    }

    public QDComplaintImgAdapter(Context context) {

        this.context = context;

    }

    @Override
    public int getCount() {
        // For example, a null list gives 1 cell (only the add tile), 3 paths give 4 cells, and 8
        // paths give 8 cells with no add tile.
        if (imgList == null) {
            return 1;
        }
        if (imgList.size() < 8) {
            return imgList.size() + 1;
        }
        return imgList.size();
    }

    @Override
    public String getItem(int position) {
        // The add tile sits at index imgList.size(), so it maps to the empty string.
        if (imgList == null || position >= imgList.size()) {
            return "";
        }
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        Holder holder;

        if (contentView == null) {

            contentView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_img,null);

            holder = new Holder();

            holder.ivImg = (ImageView) contentView.findViewById(R.id.iv_rl_img);

            holder.ivDel = (ImageView) contentView.findViewById(R.id.iv_rl_del);

            contentView.setTag(holder);

        }else {
            holder = (Holder) contentView.getTag();
        }

        // The add tile exists only below eight paths, and its delete icon is hidden.
        if (imgList == null || position == imgList.size()) {

            Glide.with(context)
                    .load(R.drawable.ic_order_add)
                    .into(holder.ivImg);

            holder.ivDel.setVisibility(View.GONE);


        }else {

            Glide.with(context)
                    .load(new File(imgList.get(position)))
                    .into(holder.ivImg);

            holder.ivDel.setVisibility(View.VISIBLE);

        }


        // The listener is set again on every bind so that a recycled view reports its current
        // position.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QDComplaintActivity)context).deletePosition(position);
            }
        });

        return contentView;
    }

    public void addFilePath(String path) {

        if (imgList == null) {
            imgList = new ArrayList<>();
        }

        imgList.add(path);

        notifyDataSetChanged();
    }

    public void removePosition(int position) {

        // Positions at or past the end, such as the add tile's, are ignored.
        if (imgList == null || position >= imgList.size()) {
            return;
        }

        imgList.remove(position);

        notifyDataSetChanged();
    }

}
