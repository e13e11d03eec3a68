/*
 * Gson target for one page of pulled personal messages: the user id, a moredata flag and a list of
 * ListBean entries. Entries carry sender, content, flags and timing, plus cid, ctype, cdata,
 * receiver, platform and extension fields, all read through getters only. getContent turns text
 * content into a String and leaves JSON content as a JsonElement.
 */
package com.eldanix.base.command.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拉取的个人消息：moredata为1表示还有下一页
 */
public class QDResponseRCM {
    /**
     * Maps the userid key; the unannotated fields below use their field names as keys.
     */
    @SerializedName("userid")
    private String userId;
    /**
     * A missing key reads as 0.
     */
    @SerializedName("moredata")
    private int moreData;
    /**
     * Null when the JSON has no list key.
     */
    private List<ListBean> list;

    public String getUserId() {
        return userId;
    }

    public int getMoreData() {
        return moreData;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        @SerializedName("msgid")
        private String msgId;
        @SerializedName("msgnum")
        private int msgNum;
        @SerializedName("senderid")
        private String senderId;
        @SerializedName("sendername")
        private String senderName;
        /**
         * A JsonElement, so content may be a JSON string, number or object.
         */
        private JsonElement content;
        @SerializedName("contenttype")
        private String contentType;
        private String subject;
        @SerializedName("msgtype")
        private String msgType;
        private String keyword;
        @SerializedName("isread")
        private int isRead;
        @SerializedName("msgflag")
        private int msgFlag;
        @SerializedName("extdata")
        private String extData;
        @SerializedName("sourcemsgid")
        private String sourceMsgId;
        /**
         * Kept as a String, so a numeric send time comes back as its text, e.g. 1500 becomes
         * "1500".
         */
        @SerializedName("senddate")
        private String sendDate;
        private String cid;
        /**
         * ctype is an int, while cid and cdata are strings.
         */
        private int ctype;
        private String cdata;
        /**
         * One string for the receivers, not a list.
         */
        @SerializedName("receiveusers")
        private String receiveUsers;
        /**
         * senderPlatform and senderMsgNum are ints that default to 0 when absent.
         */
        @SerializedName("senderplatform")
        private int senderPlatform;
        @SerializedName("sendermsgnum")
        private int senderMsgNum;
        @SerializedName("msgexttype")
        private String msgExtType;
        private String avatar;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgNum() {
            return msgNum;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        /**
         * JSON对象内容原样返回JsonObject，文本内容返回String
         */
        public Object getContent() {
            // Text content returns as a String, e.g. "hi" gives "hi" and 7 gives "7"; objects and
            // arrays return the JsonElement; a missing key gives null.
            if (content != null && content.isJsonPrimitive()) {
                return content.getAsString();
            }
            return content;
        }

        public String getContentType() {
            return contentType;
        }

        public String getSubject() {
            return subject;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getMsgFlag() {
            return msgFlag;
        }

        public String getExtData() {
            return extData;
        }

        public String getSourceMsgId() {
            return sourceMsgId;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getCid() {
            return cid;
        }

        public int getCtype() {
            return ctype;
        }

        public String getCdata() {
            return cdata;
        }

        public String getReceiveUsers() {
            return receiveUsers;
        }

        public int getSenderPlatform() {
            return senderPlatform;
        }

        public int getSenderMsgNum() {
            return senderMsgNum;
        }

        public String getMsgExtType() {
            return msgExtType;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
