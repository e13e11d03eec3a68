/*
 * Turns credit records into ordered label/value rows for the toggle-list widget. getToggleList
 * reads a credit event row and parses its JSON report text. getCreditList picks a per-category
 * builder from a union credit bean's table name, and that builder reads fields of the bean's data
 * object. Both entry points put a fresh list in the shared static field, fill it through add, and
 * return it. So the private builders and add only work inside one of those calls, and calls must
 * not overlap or their rows would land in one list.
 */
package cn.sydavo.xmgh.project.view.credit;

import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.CreditEventResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.credit.UnionCreditResponse;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditHelper {
    public static final String TYPE_LEGAL = "0";
    public static final String TYPE_NATURAL = "1";

    /**
     * Maps codes "0" to "4" to document-type names, and any other code to an empty string. A null
     * code throws NullPointerException, because a switch on a String calls hashCode on it.
     */
    public static String getCardType(String cardType) {
        switch (cardType) {
            case "0":
                return "身份证";
            case "1":
                return "港澳居民来往内地通行证";
            case "2":
                return "台湾居民来往大陆通行证";
            case "3":
                return "外国（地区）护照";
            case "4":
                return "外国人永久居留身份证";
            default:
                return "";
        }
    }

    /**
     * Working list shared by every builder. It is null until getToggleList or getCreditList first
     * assigns it. Each of those calls replaces it, so a list already returned is not touched by
     * later calls.
     */
    private static List<ToggleList.ToggleListBean> toggleList;

    /**
     * The category name row always comes first, then one row per report key in a fixed order. The
     * report text must be a JSON object holding an object under "data".
     */
    public static List<ToggleList.ToggleListBean> getToggleList(CreditEventResponse.RowsBean bean) {
        toggleList = new ArrayList<>();

        add("征信类别", bean.categoryName);
        String reportData = bean.reportData;
        try {
            // getJSONObject throws JSONException when "data" is absent or not an object, and the
            // constructor throws it on text that is not valid JSON. In both cases no report rows
            // are added.
            JSONObject jsonObject = new JSONObject(reportData).getJSONObject("data");
            add("有效期自", jsonObject.optString("BEGIN_TIME"));
            add("有效期至", jsonObject.optString("END_TIME"));
            add("许可决定日期", jsonObject.optString("BUSINESS_CREATE_DATE"));
            // optString gives "" for a missing key, so getCreditGrade never gets null here. A
            // missing GRADE shows as an empty value.
            add("信用类别", getCreditGrade(jsonObject.optString("GRADE")));
            add("许可事项名称", jsonObject.optString("XKSXMC"));
            add("申报事项名称", jsonObject.optString("SBSXMC"));
            add("许可类别", jsonObject.optString("SPLB"));
            add("许可文件编号", jsonObject.optString("XKWJBH"));
            add("许可文件名称", jsonObject.optString("XKWJMC"));
            add("许可机关", jsonObject.optString("XKJG"));
            add("许可机关统一社会信用代码", jsonObject.optString("XKJGTYSTYDM"));
            add("许可内容", jsonObject.optString("XKNR"));
            add("当前状态", jsonObject.optString("DQZT"));
            add("许可证书名称", jsonObject.optString("XKZSMC"));
            add("许可编号", jsonObject.optString("XKBH"));
            add("备注", jsonObject.optString("BZ"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toggleList;
    }

    /**
     * Appends to whichever list the current entry point created. Called before any entry point has
     * run, it throws NullPointerException on the null field.
     */
    public static void add(String key, String value) {
        toggleList.add(ToggleList.makeLine(key, value));
    }

    /**
     * Grade code to label, for example "2" gives "提示". Codes outside "0" to "3" give "", and null
     * throws NullPointerException.
     */
    public static String getCreditGrade(String creditGrade) {
        switch (creditGrade) {
            case "0":
                return "基础";
            case "1":
                return "良好";
            case "2":
                return "提示";
            case "3":
                return "警示";
            default:
                return "";
        }
    }

    /**
     * Ten categories, each with a display name, a table name and an empty data object. Every table
     * name here matches a case in getCreditList's switch. Arrays.asList gives a fixed-size list:
     * elements can be replaced, but add and remove throw.
     */
    public static final List<UnionCreditResponse.ArrayListBean> UNION_CREDIT_TYPES = Arrays.asList(
            new UnionCreditResponse.ArrayListBean("黑名单", "TZX_HMD", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("红名单", "TZX_HONGMD", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("行政许可", "TZX_XZXK", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("行政处罚", "TZX_XZCF", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("监督检查", "TZX_JDJC", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("其他欠税信息", "TZX_QSXX_FR", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("其他认定非正常户", "TZX_RDFZCH_FR", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("失信名单", "TZX_SXMD", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("登记备案信息", "TZX_BAXX", new UnionCreditResponse.ArrayListBean.DataBean()),
            new UnionCreditResponse.ArrayListBean("其他行政执法", "TZX_QTXZZF_FR", new UnionCreditResponse.ArrayListBean.DataBean()));

    /**
     * data is read before dispatch, and each builder dereferences it, so a null data with a known
     * table name throws. An unknown table name adds nothing and returns an empty list, while a
     * null one throws in the switch.
     */
    public static List<ToggleList.ToggleListBean> getCreditList(UnionCreditResponse.ArrayListBean arrayListBean) {
        UnionCreditResponse.ArrayListBean.DataBean data = arrayListBean.data;
        toggleList = new ArrayList<>();
        switch (arrayListBean.tableName) {
            case "TZX_HMD":
                addBlack(data);
                break;
            case "TZX_HONGMD":
                addRed(data);
                break;
            case "TZX_XZXK":
                addLicense(data);
                break;
            case "TZX_XZCF":
                addPublish(data);
                break;
            case "TZX_JDJC":
                addCheck(data);
                break;
            case "TZX_QSXX_FR":
                addDelay(data);
                break;
            case "TZX_RDFZCH_FR":
                addOther(data);
                break;
            case "TZX_SXMD":
                addLost(data);
                break;
            case "TZX_BAXX":
                addRegister(data);
                break;
            case "TZX_QTXZZF_FR":
                addOtherLaw(data);
                break;
            default:
                break;
        }
        return toggleList;
    }

    // 行政执法
    private static void addOtherLaw(UnionCreditResponse.ArrayListBean.DataBean data) {
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("行政决定机关", data.XZJDJG);
        add("行政决定日期", data.XZJDRQ);
        add("行政行为内容", data.XZJDNR);

        add("备注", data.BZ);

    }

    // 登记备案信息
    private static void addRegister(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Uses the common header of start, end and creation dates, grade and disclosure period,
        // followed by filing details. The filing date BARQ is its own field, separate from
        // BUSINESS_CREATE_DATE.
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("备案编号", data.BABH);
        add("备案事项名称", data.BASX);
        add("备案主要内容", data.BAZYNR);
        add("备案实施机关", data.BASSJG);
        add("机关社会信用代码", data.BASSJGSHXYDM);
        add("备案日期", data.BARQ);
        add("办公地址", data.BGDZ);
        add("经营业务", data.JYYW);

        add("备注", data.BZ);

    }

    // 失信名单
    private static void addLost(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Ends after the issuing unit and has no remark row.
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("详细信息）", data.XXXX);
        add("认定来源依据", data.RDLYYJ);
        add("认定单位", data.RDDW);

    }

    // 其他认定非正常户
    private static void addOther(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Puts the registration number before the common header, as addDelay, addCheck and addRed
        // also do.
        add("企业注册号", data.QYZCH);
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("事项名称）", data.SXMC);
        add("认定非正常户原因", data.RDFZCHYY);
        add("税务登记证号", data.SWDJH);

    }

    // 其他欠税信息
    private static void addDelay(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Amounts and dates are shown as the raw strings from data, with no formatting.
        add("企业注册号", data.QYZCH);
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);
        add("欠税余额（元）", data.QSYE);
        add("数据截止日期", data.SJJZRQ);
        add("数据来源单位", data.SJLYDW);

    }

    // 监督检查
    private static void addCheck(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Inspection fields follow the header in the order item, form, content, result, date and
        // authority, with the remark last.
        add("企业注册号", data.QYZCH);
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("检查事项名称", data.JXSXMC);
        add("监督检查形式", data.JDJCXS);
        add("监督检查内容", data.JDJCNR);
        add("监督检查结果", data.JDJCJG);
        add("监督检查日期", data.JDJCRQ);
        add("监督检查机关", data.JDJCDW);

        add("备注", data.BZ);

    }

    // 黑名单
    private static void addBlack(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Same list fields as addRed, but with no registration number row.
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("黑名单事项名称", data.HMDSXMC);
        add("认定（决定）机构", data.RDJG);
        add("列入名单日期", data.LRMDRQ);
        add("列入名单事由", data.LRMDSY);
        add("列入名单依据", data.LRMDYJ);

        add("备注", data.BZ);

    }

    // 红名单
    private static void addRed(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Reads HMDSXMC, the same field addBlack uses, for its item name. Both lists therefore
        // share one set of data fields and differ only in labels and the leading registration
        // number.
        add("企业注册号", data.QYZCH);
        add("事件生效日期", data.BEGIN_TIME);
        add("事件失效日期", data.END_TIME);
        add("信息产生日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("红名单事项名称", data.HMDSXMC);
        add("认定（决定）机构", data.RDJG);
        add("列入名单日期", data.LRMDRQ);
        add("列入名单事由", data.LRMDSY);
        add("列入名单依据", data.LRMDYJ);

        add("备注", data.BZ);

    }

    // 行政处罚
    private static void addPublish(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Reuses the shared date fields under punishment labels, so BEGIN_TIME shows as the
        // punishment validity period. There is no disclosure-period row.
        add("处罚有效期", data.BEGIN_TIME);
        add("公示截止期", data.END_TIME);
        add("处罚决定日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));

        add("企业注册号", data.QYZCH);
        add("税务登记号", data.SWDJH);
        add("事业单位证书号", data.XZXDRDM_5);
        add("社会组织登记证号", data.XZXDRDM_6);

        add("案件名称", data.AJMC);
        add("处罚决定文号", data.CFJDSWH);
        add("违法行为类型", data.WFXWLX);
        add("处罚事由", data.CFSY);
        add("处罚依据", data.CFYJ);
        add("处罚种类", data.CFZL);
        add("处罚结果内容", data.CFNR);
        add("罚款金额", data.FKJE);
        add("没收金额", data.MSJE);
        add("暂扣吊销", data.ZKDX);
        add("行政处罚机关", data.ZCXZCFJDJG);
        add("机关社会信用代码", data.CFJGTYSTYDM);
        add("备注", data.BZ);

    }

    //行政许可
    private static void addLicense(UnionCreditResponse.ArrayListBean.DataBean data) {
        // Shows the same license fields as getToggleList's JSON report, but labels the start and
        // end dates differently. It also adds the tax, registration and organization identifier
        // rows between the item names and the license details.
        add("执行日期", data.BEGIN_TIME);
        add("截止日期", data.END_TIME);
        add("许可决定日期", data.BUSINESS_CREATE_DATE);
        add("信用类别", getCreditGrade(data.GRADE));
        add("公示期限（年）", data.EXPIRE_DAYS);

        add("许可事项名称", data.XKSXMC);
        add("申报事项名称", data.SBSXMC);

        add("税务登记号", data.SWDJH);
        add("企业注册号", data.QYZCH);
        add("许可类别", data.SPLB);
        add("许可文件编号", data.XKWJBH);
        add("许可文件名称", data.XKWJMC);
        add("许可机关", data.XKJG);
        add("机关社会信用代码", data.XKJGTYSTYDM);
        add("许可内容", data.XKNR);
        add("事业单位证书号", data.XZXDRDM_5);
        add("社会组织登记证号", data.XZXDRDM_6);
        add("许可证书名称", data.XKZSMC);
        add("许可编号", data.XKBH);
        add("备注", data.BZ);

    }
}
