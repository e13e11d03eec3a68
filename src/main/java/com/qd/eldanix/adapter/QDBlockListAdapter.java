/*
 * Turns blacklist records into local users before passing them to the BlockListAdapter
 * constructor.
 */
package com.qd.eldanix.adapter;

import android.content.Context;

import cn.sydavo.xmgh.project.view.adapter.BlockListAdapter;

import com.eldanix.base.dao.QDBlackUser;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDUserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表：把黑名单记录换成本地用户后交给应用的黑名单适配器显示。
 */
public class QDBlockListAdapter extends BlockListAdapter {

    public QDBlockListAdapter(Context context, List<QDBlackUser> blackUsers) {
        super(context, toUsers(blackUsers));
    }

    /**
     * Looks up each record's user id in the local user table and skips ids that are not found, so
     * the list can be shorter than the input. A null input gives an empty list. The method is
     * static because it runs before super.
     */
    private static List<QDUser> toUsers(List<QDBlackUser> blackUsers) {
        List<QDUser> users = new ArrayList<>();
        if (blackUsers != null) {
            for (QDBlackUser blackUser : blackUsers) {
                QDUser user = QDUserHelper.getUserById(blackUser.getUserId());
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }
}
