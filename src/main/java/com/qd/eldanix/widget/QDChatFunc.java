/*
 * Turns a list of icon resource ids into a matching list of display labels, both kept in the same
 * order. A grid can then show an icon and a label at each position, and getFuncID maps a tapped
 * position back to its id.
 */
package com.qd.eldanix.widget;

import android.content.Context;

import com.qd.eldanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天“更多”面板的功能项，以图标资源 id 标识。
 */
public class QDChatFunc {

    private final Context context;
    private final List<Integer> funcList;
    private final List<String> funcInfoList = new ArrayList<>();

    public QDChatFunc(Context context, ArrayList<Integer> funcIds) {
        this.context = context;
        // Copied so later changes to the caller's list can't move ids out of line with their
        // labels.
        this.funcList = new ArrayList<>(funcIds);
        for (Integer id : funcList) {
            funcInfoList.add(getName(id));
        }
    }

    private String getName(int id) {
        // Two icons map to the same label.
        if (id == R.mipmap.im_chat_func_sgin || id == R.mipmap.im_chat_func_sign_off) {
            return "密聊";
        } else if (id == R.mipmap.im_chat_func_photo) {
            return "拍照";
        } else if (id == R.mipmap.im_chat_func_image) {
            return "图片";
        } else if (id == R.mipmap.im_chat_func_file) {
            return "文件";
        } else if (id == R.mipmap.im_chat_func_shoot) {
            return "小视频";
        } else if (id == R.mipmap.im_chat_func_location) {
            return "位置";
        } else if (id == R.mipmap.im_chat_func_voice) {
            return "语音通话";
        } else if (id == R.mipmap.im_chat_func_video) {
            return "视频通话";
        } else if (id == R.mipmap.im_chat_func_card) {
            return "名片";
        } else if (id == R.mipmap.im_chat_func_collect) {
            return "收藏";
        } else if (id == R.mipmap.ic_send_app_msg) {
            return "应用";
        } else if (id == R.mipmap.ic_regularly_send) {
            return "定时发送";
        }
        // Any id not listed gets an empty label, which keeps the two lists the same length.
        return "";
    }

    public List<Integer> getFuncList() {
        return funcList;
    }

    public List<String> getFuncInfoList() {
        return funcInfoList;
    }

    public int getFuncID(int position) {
        // Throws for a position outside the list.
        return funcList.get(position);
    }
}
