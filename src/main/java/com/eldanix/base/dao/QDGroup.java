/*
 * Describes one group as a mutable record: id, names, size limit and member count, owner, creation
 * date as a string, notice text, and several int codes for type, visibility, verification,
 * notification, ban state and a request marker. The TAG_ strings are keys paired with some of
 * those fields, and the int constants list the codes the fields are meant to hold. Neither the
 * constructor nor the setters validate anything; only setId alters its input, by lower-casing it.
 */
package com.eldanix.base.dao;

/**
 * 群组表
 */
public class QDGroup {
    private String id;
    private String name;
    private String desc;
    /**
     * limit and count are independent ints; nothing keeps count at or below limit, or at or above
     * zero.
     */
    private int limit;
    private int count;
    private String icon;
    private String nameSP;
    private String nameAP;
    private int type;
    private String ownerId;
    private String ownerName;
    private String tag;
    /**
     * Kept as a plain string in whatever format the caller supplies; no parsing happens here.
     */
    private String createDate;
    private int isPublic;
    private String notice;
    /**
     * A no-arg instance has notifyType 0, which matches neither NOTIFY_ON (1) nor NOTIFY_OFF (2);
     * a caller testing == NOTIFY_ON treats it as off, while one testing == NOTIFY_OFF does not.
     */
    private int notifyType;   // 提醒方式： 是否开启群成员可见
    private int flag;   // 群组flag，flag == 1 表示群被封禁
    private int isRequest; // 标记是否需要通知移动端打开申请页面，前端修改的时候一般不应该修改这个值
    /**
     * This also defaults to 0, outside the 1 to 3 range listed beside it, whereas the default 0 of
     * isVerify already means no verification.
     */
    private int visitType; // 访问权限 1公共 2 私密 3 企业
    private int isVerify; // 加入是否验证 1是 0否

    /**
     * Key strings differ from field names in places, "avatar" for the icon, "intro" for the
     * description and "is_request" for isRequest, so a key cannot be derived from a field name.
     */
    public static final String TAG_NAME = "name";   // 群组名称标识
    public static final String TAG_ICON = "avatar";   // 群组图标标识
    public static final String TAG_DESC = "intro";   // 群描述标识
    public static final String TAG_FLAG = "flag";   // 群组标识
    public static final String TAG_IS_REQUEST = "is_request"; // 标记是否需要通知移动端打开加入群组申请页面

    public static final int FLAG_BANNED = 1;   //群被封禁

    //群成员列表显示开关标志
    public static final int NOTIFY_ON = 1;  // 开启
    public static final int NOTIFY_OFF = 2; // 关闭

    //群组类型
    public static final int TYPE_PERGROUP = 0;   // 个人群组
    public static final int TYPE_ADMGROUP = 1;   // 管理组
    public static final int TYPE_TMPFROUP = 2;   // 临时组
    public static final int TYPE_DEPT = 3;       // 部门组
    public static final int TYPE_GUILD = 5;       // 公会

    /**
     * Copies all twenty arguments as given; id is not lower-cased here, unlike in setId.
     */
    public QDGroup(String id, String name, String desc, int limit, int count, String icon, String nameSP, String nameAP,
                int type, String ownerId, String ownerName, String tag, String createDate, int isPublic, String notice,
                   int notifyType, int flag, int isRequest, int visitType, int isVerify) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.limit = limit;
        this.count = count;
        this.icon = icon;
        this.nameSP = nameSP;
        this.nameAP = nameAP;
        this.type = type;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.tag = tag;
        this.createDate = createDate;
        this.isPublic = isPublic;
        this.notice = notice;
        this.notifyType = notifyType;
        this.flag = flag;
        this.isRequest = isRequest;
        this.visitType = visitType;
        this.isVerify = isVerify;
    }

    public QDGroup() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Lower-cases with the JVM default locale; passing null throws NullPointerException.
        this.id = id.toLowerCase();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNameSP() {
        return nameSP;
    }

    public void setNameSP(String nameSP) {
        this.nameSP = nameSP;
    }

    public String getNameAP() {
        return nameAP;
    }

    public void setNameAP(String nameAP) {
        this.nameAP = nameAP;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }
}
