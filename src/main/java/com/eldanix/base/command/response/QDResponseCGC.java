/*
 * Gson target for a list of favourite messages; each ListBean is one entry with its message id,
 * gid, source, sender, creation time, content and type fields, exposed through getters only.
 */
package com.eldanix.base.command.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏消息列表
 */
public class QDResponseCGC {
    /**
     * Null when the JSON has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("msgid")
        private String msgId;
        private String gid;
        private String source;
        @SerializedName("senderid")
        private String senderId;
        @SerializedName("sendername")
        private String senderName;
        /**
         * Read as a number; a missing key leaves 0.
         */
        @SerializedName("createdate")
        private long createDate;
        @SerializedName("contenttype")
        private String contentType;
        /**
         * A plain string here, unlike the JsonElement content of the pulled message lists, so a
         * JSON object in this key makes Gson fail to parse.
         */
        private String content;
        @SerializedName("msgtype")
        private String msgType;
        private String keyword;

        public String getMsgId() {
            return msgId;
        }

        public String getGid() {
            return gid;
        }

        public String getSource() {
            return source;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
