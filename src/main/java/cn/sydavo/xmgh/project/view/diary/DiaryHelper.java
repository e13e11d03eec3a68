/*
 * Static list helpers for diary comment beans. Two filters split a mixed list into comment entries
 * and praise entries by their flag fields, and a lookup checks whether a given creator id is
 * present. The class cannot be instantiated.
 */
package cn.sydavo.xmgh.project.view.diary;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryCommentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 工具类
 */
public class DiaryHelper {

    /**
     * Throwing here means that even construction through reflection fails.
     */
    private DiaryHelper() {
        throw new IllegalAccessError();
    }

    /**
     * 将原始评论数据集合的点赞数据清理掉。
     *
     * @param list 原始数据
     * @return 点赞数据已经被清理掉
     */
    public static List<DiaryCommentBean> filterComment(List<DiaryCommentBean> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        // Filtering works on a copy, so the caller's list is left unchanged, and a null list gives
        // the immutable empty list. For beans flagged isComment "1", "0" and null, only the first
        // is kept.
        List<DiaryCommentBean> copy = new ArrayList<>(list);
        Iterator<DiaryCommentBean> iterator = copy.iterator();
        while (iterator.hasNext()) {
            DiaryCommentBean next = iterator.next();
            if (!TextUtils.equals(next.isComment, "1")) {
                iterator.remove();
            }
        }
        return copy;
    }

    /**
     * Works like filterComment, keeping only beans whose isPhraise is exactly "1".
     */
    public static List<DiaryCommentBean> filterPraise(List<DiaryCommentBean> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<DiaryCommentBean> copy = new ArrayList<>(list);
        Iterator<DiaryCommentBean> iterator = copy.iterator();
        while (iterator.hasNext()) {
            DiaryCommentBean next = iterator.next();
            if (!TextUtils.equals(next.isPhraise, "1")) {
                iterator.remove();
            }
        }
        return copy;
    }

    /**
     * Returns true at the first bean whose creater equals id. TextUtils.equals treats two nulls as
     * equal, so a null id matches a bean whose creater is null.
     */
    public static boolean isContainById(List<DiaryCommentBean> list, String id) {
        for (DiaryCommentBean bean : list) {
            if (TextUtils.equals(bean.creater, id)) {
                return true;
            }
        }
        return false;
    }
}
