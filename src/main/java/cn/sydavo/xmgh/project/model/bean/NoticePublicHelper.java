/*
 * Turns notice publishing choices into the comma-joined strings and JSON that the rest of the
 * notice code passes on. The selection methods walk one SelectedModel list and keep only the
 * entries whose type matches TYPE_PERSON, TYPE_ORG or TYPE_GROUP, so a single mixed list can yield
 * separate person, department and group strings. Remind choices work in both directions:
 * getRemindType joins the values of the selected MultipleChoiceModel items, and getRemindStrByType
 * maps such a value string back to titles. Every method is static and none keeps state.
 */
package cn.sydavo.xmgh.project.model.bean;

import android.text.TextUtils;

import cn.sydavo.xmgh.project.model.bean.dto.MultipleChoiceModel;
import cn.sydavo.xmgh.project.view.notice.NoticeProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticePublicHelper {
    public static final String IS_DRAFT = "1";
    public static final String IS_NOT_DRAFT = "0";

    public static final String TYPE_NOT_PUBLISH = "0";
    public static final String TYPE_PUBLISH = "1";
    public static final String TYPE_RECALL = "2";

    /**
     * Time unit codes for the timeType of a remind entry; getNoticeRemindSet only ever writes
     * TYPE_MINUTE.
     */
    public static final String TYPE_MINUTE = "1";
    public static final String TYPE_HOUR = "2";
    public static final String TYPE_DAY = "3";

    //通知类型
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_ORG = 2;
    public static final int TYPE_GROUP = 3;

    public static final String TYPE_REPORT_ATTR = "1";
    public static final String TYPE_REPORT_CONTENT = "2";

    public static final String INTENT_PHONE_ATTR = "phoneAttr";
    public static final String INTENT_CLOUD_ATTR = "cloudAttr";

    /**
     * Each method in this group adds a comma only when the builder already holds text, so entries
     * come out as a,b,c with no leading or trailing comma. An empty list, or a list with no entry
     * of the matching type, gives an empty string.
     */
    public static String getSelectedPerson(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_PERSON) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.personName);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Each person becomes personId;orgID. For example, persons 7 and 9 in orgs 3 and 4 give
     * 7;3,9;4. A null field is appended as the text null.
     */
    public static String getSelectedPersonId(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_PERSON) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.personId);
                stringBuilder.append(";");
                stringBuilder.append(item.orgID);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Org entries are read here through deptName and orgID, not orgName, so TYPE_ORG items need
     * those fields filled.
     */
    public static String getSelectedDept(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_ORG) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.deptName);
            }
        }
        return stringBuilder.toString();
    }

    public static String getSelectedDeptId(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_ORG) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.orgID);
            }
        }
        return stringBuilder.toString();
    }

    public static String getSelectedGroupIds(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_GROUP) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.groupId);
            }
        }
        return stringBuilder.toString();
    }

    public static String getSelectedGroupNames(ArrayList<SelectedModel> personArray) {
        StringBuilder stringBuilder = new StringBuilder();
        for (SelectedModel item : personArray) {
            if (item.type == TYPE_GROUP) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.groupName);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike the selection methods, this one includes every CloudAttr, with no type filter.
     */
    public static String getCloudAttrIds(ArrayList<CloudAttr> cloudAttrs) {
        StringBuilder stringBuilder = new StringBuilder();
        for (CloudAttr item : cloudAttrs) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(item.attrId);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns 请选择 for a null or empty type. Otherwise, titles come out in list order, not in the
     * order of the codes in type: type 3,1 with list values 1 then 3 gives the title for 1 and
     * then the title for 3. Both sides are trimmed, so "1, 3" matches as well. The break ends the
     * inner loop after the first match, so each list item adds its title at most once. Codes with
     * no list entry are dropped, and if no code matches the result is empty.
     */
    public static String getRemindStrByType(List<MultipleChoiceModel> mList, String type) {
        if (TextUtils.isEmpty(type)) {
            return "请选择";
        }
        String[] split = type.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (MultipleChoiceModel mModel : mList) {
            for (int i = 0; i < split.length; i++) {
                if (TextUtils.equals(split[i].trim(), mModel.value.trim())) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(mModel.title);
                    break;
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Maps 1 to 附件 and any other code to 内容. sendType must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public static String getNoticeMethod(String sendType) {
        switch (sendType) {
            case "1": {
                return "附件";
            }
            default: {
                return "内容";
            }
        }
    }

    /**
     * Joins the value of each selected item, giving the comma string that getRemindStrByType reads
     * back into titles.
     */
    public static String getRemindType(List<MultipleChoiceModel> mList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (MultipleChoiceModel item : mList) {
            if (item.isSelected) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(item.value);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds one map per remind time from NoticeProvider, each enabled and counted in minutes,
     * then serializes the list with Gson. For example, times of 5 and 30 minutes give two objects
     * such as {"enable":"1","num":"5","timeType":"1"}, with every value as a string. Key order
     * inside each object follows HashMap and is not fixed, and an empty list gives [].
     */
    public static String getNoticeRemindSet() {
        List<ScheduleTimeBean> remindTimesForBefore1 = NoticeProvider.getRemindTimesForBefore();
        List<Map<String, String>> maps = new ArrayList<>();
        for (ScheduleTimeBean scheduleRemindTime : remindTimesForBefore1) {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("enable", "1");
            stringStringMap.put("num", String.valueOf(scheduleRemindTime.timeMinute));
            stringStringMap.put("timeType", TYPE_MINUTE);
            maps.add(stringStringMap);
        }
        Gson gson = new Gson();
        return gson.toJson(maps);
    }

}
