/*
 * Holds a list of signature records, each carrying a creation time and image data.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.signature;

import java.util.List;

public class SignatureBean {

    public List<Signature> data;

    public static class Signature {
        public String createdTime;
        public String imgData;
    }
}
