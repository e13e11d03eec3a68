package cn.sydavo.xmgh.project.model.bean.dto.respone.apply;

/**
 * <p><b>Package:</b> cn.sydavo.xmgh.project.model.bean.dto.respone.apply </p>
 * <p><b>Classname:</b> BreastfeedJudgeBean </p>
 * <p><b>Description:</b> 判断是否可以使用哺乳假 </p>
 */
public class BreastfeedJudgeBean {

    /**
     * Holds the Java default, false, until something sets it.
     */
    public boolean result;
}
