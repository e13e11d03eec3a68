/*
 * Wraps a response status, message and result. The result can be passed between Android components
 * as a Parcelable, written and read as five strings in a fixed order.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工会筹备组信息
 */
public class LabourPrepareGroupInfoResInfo {
    private String statusCode;
    private String resMessage;
    private ResponseResultBean responseResult;

    public String getResMessage() {
        return resMessage;
    }

    public ResponseResultBean getResponseResult() {
        return responseResult;
    }

    public static class ResponseResultBean implements Parcelable {
        private String labourUnionId;
        private String labourUnionName;
        private String leaderName;
        private String memberNumber;
        private String createPrepareTime;

        public String getLabourUnionId() {
            return labourUnionId;
        }

        public String getLabourUnionName() {
            return labourUnionName;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public String getMemberNumber() {
            return memberNumber;
        }

        public String getcreatePrepareTime() {
            return createPrepareTime;
        }

        /**
         * This is the only constructor declared, so there is no no-argument one. It reads the
         * fields in exactly the order writeToParcel writes them. A new field must go at the same
         * place in both methods, or later values shift into the wrong fields.
         */
        protected ResponseResultBean(Parcel in) {
            labourUnionId = in.readString();
            labourUnionName = in.readString();
            leaderName = in.readString();
            memberNumber = in.readString();
            createPrepareTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(labourUnionId);
            dest.writeString(labourUnionName);
            dest.writeString(leaderName);
            dest.writeString(memberNumber);
            dest.writeString(createPrepareTime);
        }

        @Override
        public int describeContents() {
            // Nothing written is a file descriptor, so no content flags are set.
            return 0;
        }

        /**
         * Android looks up this public static CREATOR by name to rebuild the object from a Parcel;
         * newArray supplies typed arrays of the requested size.
         */
        public static final Creator<ResponseResultBean> CREATOR = new Creator<ResponseResultBean>() {
            @Override
            public ResponseResultBean createFromParcel(Parcel in) {
                return new ResponseResultBean(in);
            }

            @Override
            public ResponseResultBean[] newArray(int size) {
                return new ResponseResultBean[size];
            }
        };
    }
}
