/*
 * Sorting helpers that copy the given list into a new ArrayList, sort the copy with
 * Collections.sort and return it, so the caller's list keeps its order. Contacts, users and group
 * members are sorted by name through compareString. It turns each name into an upper-case pinyin
 * key and puts keys that begin with an ASCII letter ahead of all others. The remaining sorts order
 * favorites, messages, meetings and files by time fields, and files also by whether they are
 * directories. Collections.sort is stable, so items that compare equal keep their input order.
 */
package com.qd.eldanix.util;

import android.text.TextUtils;

import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.model.QDCollectMessage;
import com.eldanix.base.model.gd.QDMeetingModel;
import com.github.promeg.pinyinhelper.Pinyin;
import com.qd.eldanix.model.QDContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 各类列表的排序，都返回新的列表。
 */
public class QDSortUtil {

    /**
     * 按拼音比较，“#”开头（非字母）的排在最后。
     */
    public static int compareString(String s1, String s2) {
        // Both names become pinyin keys first, so a name beginning with a Chinese character sorts
        // by the upper-case spelling of that character's pinyin.
        String a = toSortKey(s1);
        String b = toSortKey(s2);
        // A key is a letter key only when its first char is an ASCII letter. Empty keys, digits,
        // symbols and any non-ASCII letter left after conversion are not letter keys, so "ALICE"
        // sorts before "123" even though '1' has a lower code.
        boolean aLetter = !a.isEmpty() && Character.isLetter(a.charAt(0)) && a.charAt(0) < 128;
        boolean bLetter = !b.isEmpty() && Character.isLetter(b.charAt(0)) && b.charAt(0) < 128;
        if (aLetter != bLetter) {
            return aLetter ? -1 : 1;
        }
        // Within the same group, keys compare char by char. Both are already upper-case, so
        // ignoring case changes nothing for letters.
        return a.compareToIgnoreCase(b);
    }

    private static String toSortKey(String str) {
        // Null and empty names both map to the empty key, which is not a letter key and so sorts
        // after every letter key.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The empty separator joins syllables with nothing between them, and characters without
        // pinyin are kept as they are before the whole key is upper-cased.
        return Pinyin.toPinyin(str, "").toUpperCase();
    }

    private static String userKey(String nameSp, String name) {
        // nameSp is used when non-empty. Otherwise name is used, and a null name becomes the empty
        // key.
        return TextUtils.isEmpty(nameSp) ? (name == null ? "" : name) : nameSp;
    }

    public static List<QDContact> sortContact(List<QDContact> list) {
        List<QDContact> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDContact>() {
            @Override
            public int compare(QDContact o1, QDContact o2) {
                return compareString(userKey(o1.getNameSp(), o1.getName()), userKey(o2.getNameSp(), o2.getName()));
            }
        });
        return result;
    }

    public static List<QDUser> sortUser(List<QDUser> list) {
        List<QDUser> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDUser>() {
            @Override
            public int compare(QDUser o1, QDUser o2) {
                return compareString(userKey(o1.getNameSP(), o1.getName()), userKey(o2.getNameSP(), o2.getName()));
            }
        });
        return result;
    }

    /**
     * 群主在前，管理员其次，其余按群昵称（无则姓名）拼音。
     */
    public static List<QDGroupMember> sortGroupMember(List<QDGroupMember> list) {
        List<QDGroupMember> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDGroupMember>() {
            @Override
            public int compare(QDGroupMember o1, QDGroupMember o2) {
                // Higher role values come first: the subtraction is positive when o2's role is
                // larger, which places o2 ahead. Only members with equal roles reach the name
                // comparison.
                if (o1.getRole() != o2.getRole()) {
                    return o2.getRole() - o1.getRole();
                }
                // An empty nickname falls back to the name. If that is null too, toSortKey turns
                // it into the empty key, so the member sorts after named ones.
                String n1 = TextUtils.isEmpty(o1.getNickName()) ? o1.getName() : o1.getNickName();
                String n2 = TextUtils.isEmpty(o2.getNickName()) ? o2.getName() : o2.getNickName();
                return compareString(n1, n2);
            }
        });
        return result;
    }

    /**
     * 收藏按时间倒序。
     */
    public static List<QDCollectMessage> sortCollect(List<QDCollectMessage> list) {
        List<QDCollectMessage> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDCollectMessage>() {
            @Override
            public int compare(QDCollectMessage o1, QDCollectMessage o2) {
                // Passing o2 first reverses the natural order, giving newest-first.
                return Long.compare(o2.getCreateDate(), o1.getCreateDate());
            }
        });
        return result;
    }

    /**
     * 消息按发送时间正序。
     */
    public static List<QDMessage> sortMessage(List<QDMessage> list) {
        List<QDMessage> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDMessage>() {
            @Override
            public int compare(QDMessage o1, QDMessage o2) {
                // o1 first gives oldest-first, the order a chat is read in.
                return Long.compare(o1.getCreateDate(), o2.getCreateDate());
            }
        });
        return result;
    }

    /**
     * 会议按开始时间倒序。
     */
    public static List<QDMeetingModel> sortMeeting(List<QDMeetingModel> list) {
        List<QDMeetingModel> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<QDMeetingModel>() {
            @Override
            public int compare(QDMeetingModel o1, QDMeetingModel o2) {
                // Each start time goes through String.valueOf and toLong, so a value that does not
                // parse as a long counts as 0. With o2 first the order is latest-first, so such
                // entries land after every positive start time.
                return Long.compare(toLong(String.valueOf(o2.getStartTime())), toLong(String.valueOf(o1.getStartTime())));
            }
        });
        return result;
    }

    private static long toLong(String value) {
        try {
            // trim lets padded values parse, so " 17 " gives 17. Null, empty or non-numeric text
            // gives 0 instead of throwing.
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 文件夹在前，再按修改时间倒序。
     */
    public static List<File> sortFile(List<File> list) {
        List<File> result = new ArrayList<>(list);
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Directories come ahead of files, and inside each group the most recently
                // modified comes first. File.lastModified returns 0 for a missing file, so such
                // entries sort to the end of their group.
                if (o1.isDirectory() != o2.isDirectory()) {
                    return o1.isDirectory() ? -1 : 1;
                }
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        return result;
    }
}
