package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

import java.util.List;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> CloudFileUploadBean </p>
 * <p>Description: 文件上传接口返回内容 </p>
 */
public class CloudFileUploadBean {

    // 上传文件名称字符串
    public String json;
    // 文件地址
    public List<AttrBean> attachList;

}
