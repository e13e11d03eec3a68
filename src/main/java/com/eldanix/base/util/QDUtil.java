/*
 * Static helpers for toasts, a network check, Base64 and MD5 text, random ids, the local IPv4
 * address, message de-duplication, and conversation rows built from a group or user plus its
 * latest message. The two conversation helpers read a row through QDConversationHelper, fill it,
 * and write it back with insertConversation. A new row gets its id and type; an existing one keeps
 * them and only gets a new name, icon, subtitle, time and hide flag.
 */
package com.eldanix.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * SDK工具方法
 */
public class QDUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null system service counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * 还原Base64(UTF-8)编码的文本，不是Base64时原样返回
     */
    public static String decodeString(String text) {
        // Null or empty input returns an empty string, never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Plain text that happens to be valid Base64 is still decoded; only text that fails to
            // decode throws IllegalArgumentException and comes back as it was.
            return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * MD5摘要的小写十六进制文本
     */
    public static String getMd5(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Hashes the UTF-8 bytes; Java requires MD5 and UTF-8 to be present, so the catch only
            // wraps checked exceptions.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte into 0..255 so %02x gives two digits: -1
                // becomes "ff" and 10 becomes "0a", and 16 bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newGuid() {
        // With the dashes removed, the id is 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 本机第一个非回环IPv4地址，没有时为空串
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are taken in the order the system lists them; IPv6 and
            // loopback addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null interface list, falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 去掉消息ID重复的消息，保留先出现的
     */
    public static List<QDMessage> removeDuplicate(List<QDMessage> list) {
        // LinkedHashMap keeps first-seen order: ids a, b, a give a, b with the first a kept. A
        // null id is also a key, so all messages without an id collapse to one.
        Map<String, QDMessage> map = new LinkedHashMap<>();
        for (QDMessage message : list) {
            if (!map.containsKey(message.getMsgId())) {
                map.put(message.getMsgId(), message);
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * 以消息更新或新建群对话
     */
    public static void createGroupConversation(QDGroup group, QDMessage message) {
        // Looked up by group id; only a missing conversation is given the group type.
        QDConversation conversation = QDConversationHelper.getConversationById(group.getId());
        if (conversation == null) {
            conversation = new QDConversation();
            conversation.setId(group.getId());
            conversation.setType(QDConversation.TYPE_GROUP);
        }
        conversation.setName(group.getName());
        conversation.setIcon(group.getIcon());
        conversation.setSubname(message.getSubject());
        // The message's create date is divided by 1000 to get the conversation time.
        conversation.setTime(message.getCreateDate() / 1000);
        // Clears the hide flag, so a new message shows a hidden conversation again.
        conversation.setIsHide(QDConversation.HIDE_OFF);
        QDConversationHelper.insertConversation(conversation);
    }

    /**
     * 以消息更新或新建个人对话，type为对话类型
     */
    public static void createPersonConversation(QDUser user, QDMessage message, int type) {
        // Keyed by user id; the caller's type is used only when the conversation is new, and the
        // icon comes from getPic.
        QDConversation conversation = QDConversationHelper.getConversationById(user.getId());
        if (conversation == null) {
            conversation = new QDConversation();
            conversation.setId(user.getId());
            conversation.setType(type);
        }
        conversation.setName(user.getName());
        conversation.setIcon(user.getPic());
        conversation.setSubname(message.getSubject());
        conversation.setTime(message.getCreateDate() / 1000);
        conversation.setIsHide(QDConversation.HIDE_OFF);
        QDConversationHelper.insertConversation(conversation);
    }
}
