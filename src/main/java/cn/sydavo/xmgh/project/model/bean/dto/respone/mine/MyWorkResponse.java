/*
 * Holds a result envelope made of a message string, a status-code string and a list of record
 * objects. Each record is a flat set of mutable fields read and written through plain getter and
 * setter pairs. Neither class parses, validates or fetches anything itself. Both rely on the
 * implicit no-argument constructor, so a new instance starts with every reference field null and
 * every int field 0 until setters assign them. The one derived value is getShowTime, which picks a
 * display time from prequalificationTime first and submitTime second.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

import android.text.TextUtils;

import java.util.List;

/**
 * The envelope declares no constructor, so the implicit one leaves resMessage, statusCode and
 * responseResult null. Code reading the envelope should expect null for any of the three until
 * something sets them.
 */
public class MyWorkResponse {

    /**
     * Message text stored exactly as given. It may be null or empty, and nothing in this class
     * reads or interprets it.
     */
    private String resMessage;
    /**
     * Kept as a String rather than a number, so comparisons against it must be string comparisons
     * with equals. This class never checks or converts the value.
     */
    private String statusCode;
    /**
     * Records in the order they were supplied. Null until set, which is different from an empty
     * list. Callers that iterate it must guard against null, because this class never substitutes
     * an empty list.
     */
    private List<ResponseResultBean> responseResult;

    /**
     * Returns resMessage as stored, possibly null.
     */
    public String getResMessage() {
        return resMessage;
    }

    public void setResMessage(String resMessage) {
        this.resMessage = resMessage;
    }

    /**
     * Returns the raw status-code string. Checking it against an expected code needs equals, since
     * == on two String objects compares references rather than contents.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from the returned list
     * changes this envelope's contents.
     */
    public List<ResponseResultBean> getResponseResult() {
        return responseResult;
    }

    /**
     * Stores the caller's reference directly. Later changes the caller makes to that list show
     * through getResponseResult, and passing null clears it.
     */
    public void setResponseResult(List<ResponseResultBean> responseResult) {
        this.responseResult = responseResult;
    }

    /**
     * Declared static, so records can be created and used without an enclosing envelope instance.
     * Reading the fields needs care in three ways. Int fields read 0 when never set, so 0 cannot
     * be told apart from an absent value. String fields may be null or empty. Object fields carry
     * whatever was assigned with no type constraint, so callers must test with instanceof before
     * casting.
     */
    public static class ResponseResultBean {

        /**
         * Primitive int id that defaults to 0, so getId returns 0 for a record whose id was never
         * assigned.
         */
        private int id;
        /**
         * Typed as Object, so getDataCode returns whatever was stored, or null. Casting it to a
         * specific type without a check can throw ClassCastException.
         */
        private Object dataCode;
        private Object note;
        /**
         * creater is an int while createName and createTime beside it are Strings. A record with
         * no creator set reads creater as 0 but createName as null.
         */
        private int creater;
        private String createName;
        /**
         * Kept as an unparsed String. getCreateTime returns it unchanged, and getShowTime never
         * consults it.
         */
        private String createTime;
        /**
         * updater is an int defaulting to 0, whereas updateName and updateTime below are Object
         * and may hold any assigned type or null.
         */
        private int updater;
        private Object updateName;
        private Object updateTime;
        /**
         * From here on, the integer ids default to 0 when unset. A caller that treats 0 as a real
         * id would confuse it with a missing one.
         */
        private int projectId;
        /**
         * String code returned exactly as stored, null if never set.
         */
        private String applyCode;
        private int declarantId;
        private int declarantCompanyId;
        private int declarantLabourUnionId;
        /**
         * applyCompanyName and isAgency are Object-typed, so a flag-like value in isAgency is not
         * coerced to boolean. Callers must inspect its actual runtime type before using it as a
         * condition.
         */
        private Object applyCompanyName;
        private Object isAgency;
        /**
         * handleId is a primitive int, while the handle name, identification, code and contact
         * fields below it are Object. Among the handle* fields, only handleCompanyId and
         * handleLabourUnionId share its 0 default.
         */
        private int handleId;
        private Object handleName;
        private Object handleIdentification;
        private Object handleCode;
        private Object handleMobile;
        private Object handlePhone;
        private Object handleEmail;
        private int handleCompanyId;
        private int handleLabourUnionId;
        /**
         * applyprocessId is a String, although most other *Id fields are int. It can therefore be
         * null and must be compared with equals, not ==.
         */
        private String applyprocessId;
        /**
         * Raw status string. applyStatusName and frontApplyStatusName further down are separate
         * fields set independently, so changing one never updates the others.
         */
        private String applyStatus;
        /**
         * First choice of getShowTime: when this is neither null nor empty it is returned and
         * submitTime is ignored.
         */
        private String prequalificationTime;
        /**
         * Object-typed, unlike prequalificationTime, so getShowTime never reads it even when
         * prequalificationTime is empty.
         */
        private Object firstPrequalificationTime;
        private Object prequalificationCourier;
        private Object prequalificationSignTime;
        private Object returnTime;
        private Object returnReason;
        /**
         * The return* ids and the matching prequalification*, supplement*, correction*,
         * acceptance*, closing*, examine*, grant* and result* id triples each default to 0
         * independently. Setting one member of a triple leaves the other two untouched.
         */
        private int returnPersonId;
        private int returnDepartmentId;
        private int returnUnitId;
        private Object prequalificationEnterTime;
        private Object failReason;
        private int prequalificationPersonId;
        private int prequalificationDepartmentId;
        private int prequalificationUnitId;
        /**
         * Fallback for getShowTime. It is read only when prequalificationTime is null or empty,
         * and returned only when it is itself neither null nor empty.
         */
        private String submitTime;
        /**
         * Object-typed, so getShowTime never falls back to it, even when submitTime is empty.
         */
        private Object firstSubmitTime;
        private Object submitCourier;
        private Object submitMethod;
        private Object submitSignTime;
        private Object supplementTime;
        private Object supplementContent;
        private int supplementId;
        private int supplementDepartmentId;
        private int supplementUnitId;
        private Object correctionTime;
        private int correctionId;
        private int correctionDepartmentId;
        private int correctionUnitId;
        private Object acceptanceTime;
        private Object firstAcceptanceTime;
        private int acceptanceId;
        private int acceptanceDepartmentId;
        private int acceptanceUnitId;
        private Object closingTime;
        private Object closingReason;
        private int closingId;
        private int closingDepartmentId;
        private int closingUnitId;
        /**
         * A single int, separate from the materialExamples list near the end of the class. Setting
         * one does not affect the other.
         */
        private int materialId;
        /**
         * String key that may be null, returned unchanged by getBusinessKey.
         */
        private String businessKey;
        private Object examineTime;
        private int examineId;
        private int examineDepartmentId;
        private int examineUnitId;
        /**
         * grantStatus, importgrantStatus and grantFaileInfo are all Object-typed, with no boolean
         * or enum conversion. Any check on them must handle whatever runtime type was stored.
         */
        private Object grantStatus;
        private Object grantTime;
        private int grantId;
        private int grantDepartmentId;
        private int grantUnitId;
        private Object exportTime;
        private Object importTime;
        /**
         * handleType, applyChannel and mobileSourceType are plain Strings. This class applies no
         * allowed-value check to them, so any string, including empty or null, is kept.
         */
        private String handleType;
        private String applyChannel;
        private String mobileSourceType;
        private Object importgrantStatus;
        private Object grantFaileInfo;
        private Object backTime;
        private Object backInfo;
        private Object resultPrinting;
        private Object resultReceive;
        private Object resultType;
        private Object addresseeName;
        private Object addresseePhone;
        private Object addresseeAddress;
        private Object resultCourier;
        private Object resultCourierTime;
        /**
         * ext1 through ext9 are nine untyped Object slots with identical getter and setter pairs.
         * Nothing here gives them a type, so readers must check the runtime type before casting.
         */
        private Object ext1;
        private Object ext2;
        private Object ext3;
        private Object ext4;
        private Object ext5;
        private Object ext6;
        private Object ext7;
        private Object ext8;
        private Object ext9;
        /**
         * emsStatus and emsMessage are Object-typed and stored exactly as given, with no
         * conversion.
         */
        private Object emsStatus;
        private Object emsMessage;
        /**
         * applyStartTime and applyEndTime are unparsed Strings. No ordering between them is
         * checked, so an end value earlier than the start is kept as it is.
         */
        private String applyStartTime;
        private String applyEndTime;
        /**
         * applyName, frontApplyStatusName, projectName, objectType, special and applyStatusName
         * are Strings. topicName, projectTypeName and unoinAreaName among them are Object, so
         * their getters return different static types.
         */
        private String applyName;
        private String frontApplyStatusName;
        private String projectName;
        private String objectType;
        private Object topicName;
        private String special;
        private Object projectTypeName;
        private Object unoinAreaName;
        private String applyStatusName;
        /**
         * unionAreaId is an int that reads 0 when unset, while unoinAreaName is an Object that
         * reads null when unset.
         */
        private int unionAreaId;
        private Object belongLabourUnion;
        private Object belongCompany;
        /**
         * applyPhone, applyCard and declarantIdentification are Strings returned exactly as
         * stored. This class applies no formatting to them.
         */
        private String applyPhone;
        private String applyCard;
        private String declarantIdentification;
        /**
         * Object-typed and stored without conversion, so getAutograph returns the same reference
         * that was set.
         */
        private Object autograph;
        /**
         * resultId, resultDepartmentId and resultUnitId default to 0 and are set separately from
         * the Object-typed resultSignTime.
         */
        private int resultId;
        private int resultDepartmentId;
        private int resultUnitId;
        private Object resultSignTime;
        /**
         * The twelve receive* fields and the twelve send* fields after them mirror each other name
         * for name, and all are Object. A code field and its *Name partner, such as
         * receiveProvince and receiveProvinceName, are independent values that may disagree or be
         * null separately.
         */
        private Object receiveFullName;
        private Object receiveMobile;
        private Object receiveProvince;
        private Object receiveProvinceName;
        private Object receiveCity;
        private Object receiveCityName;
        private Object receiveArea;
        private Object receiveAreaName;
        private Object receiveStreet;
        private Object receiveStreetName;
        private Object receiveAddress;
        private Object receivePostcode;
        /**
         * The send* block shares no storage with the receive* block, so setting any send* field
         * leaves the matching receive* field unchanged.
         */
        private Object sendFullName;
        private Object sendMobile;
        private Object sendProvince;
        private Object sendProvinceName;
        private Object sendCity;
        private Object sendCityName;
        private Object sendArea;
        private Object sendAreaName;
        private Object sendStreet;
        private Object sendStreetName;
        private Object sendAddress;
        private Object sendPostcode;
        /**
         * These name fields are Object, whereas the matching ids (returnPersonId,
         * prequalificationPersonId, acceptanceId, closingId, supplementId) are int. A name can be
         * present with an id of 0, or the reverse.
         */
        private Object returnPersonName;
        private Object prequalificationPersonName;
        private Object acceptanceName;
        private Object closingName;
        private Object supplementName;
        /**
         * String status kept separate from applyStatus and nextApplyStatus. This class never
         * reconciles the three.
         */
        private String status;
        /**
         * Its accessors sit directly below, among the field declarations. Java allows this because
         * member order in a class body does not affect field access from methods.
         */
        private String todoActivityName;

        /**
         * Returns the stored status, null if never set.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTodoActivityName() {
            return todoActivityName;
        }

        public void setTodoActivityName(String todoActivityName) {
            this.todoActivityName = todoActivityName;
        }

        /**
         * Object-typed, so whatever structure was assigned comes back unchanged. No JSON parsing
         * happens in this class.
         */
        private Object jsonFormData;
        /**
         * The four expressInfo/windowInfo pairs with suffixes R, A, M and E are eight separate
         * Object fields. Each is set and read on its own, with no link between partners.
         */
        private Object expressInfoR;
        private Object windowInfoR;
        private Object expressInfoA;
        private Object windowInfoA;
        private Object expressInfoM;
        private Object windowInfoM;
        private Object expressInfoE;
        private Object windowInfoE;
        /**
         * Object-typed, unlike the String applyStatus, so comparing the two needs a type check
         * first.
         */
        private Object nextApplyStatus;
        /**
         * Object-typed and independent of grantFaileInfo and grantStatus.
         */
        private Object grantMessage;

        /**
         * Returns frontApplyStatusName unchanged. It is not derived from applyStatus or
         * applyStatusName.
         */
        public String getFrontApplyStatusName() {
            return frontApplyStatusName;
        }

        public void setFrontApplyStatusName(String frontApplyStatusName) {
            this.frontApplyStatusName = frontApplyStatusName;
        }

        /**
         * 待办事项
         */
        private String todoThing;

        /**
         * Wildcard lists: elements can only be read as Object, and the setters accept a list of
         * any element type.
         */
        private List<?> materialExamples;
        /**
         * Null until set, like responseResult. getResultExamples hands back this same list
         * reference.
         */
        private List<?> resultExamples;

        /**
         * Returns 0 for a record whose id was never assigned.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getDataCode() {
            return dataCode;
        }

        public void setDataCode(Object dataCode) {
            this.dataCode = dataCode;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        /**
         * The field's spelling carries into getCreater and setCreater, so callers must use that
         * exact name.
         */
        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        /**
         * Returns createTime unchanged. getShowTime below never falls back to it.
         */
        public String getCreateTime() {
            return createTime;
        }

        /**
         * Derived display time with no backing field and no setter. It is recomputed on each call
         * from prequalificationTime and submitTime, so it reflects the latest value set on either,
         * and it never returns null. Example: prequalificationTime null with submitTime "t1" gives
         * "t1", while prequalificationTime "t0" gives "t0" whatever submitTime holds.
         */
        public String getShowTime() {
            // isEmpty is true for null and for a zero-length string, so a stored "" falls through
            // just as null does. A string of only spaces is not empty and is returned as it is.
            if (!TextUtils.isEmpty(prequalificationTime)) {
                return prequalificationTime;
            } else if (!TextUtils.isEmpty(submitTime)) {
                return submitTime;
            }
            // Both sources are null or empty, so this returns "" rather than null. Callers can
            // display or concatenate the result without a null check.
            return "";
        }

        /**
         * Changes only createTime and has no effect on what getShowTime returns.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUpdater() {
            return updater;
        }

        public void setUpdater(int updater) {
            this.updater = updater;
        }

        public Object getUpdateName() {
            return updateName;
        }

        public void setUpdateName(Object updateName) {
            this.updateName = updateName;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(String applyCode) {
            this.applyCode = applyCode;
        }

        public String getHandleType() {
            return handleType;
        }

        public void setHandleType(String handleType) {
            this.handleType = handleType;
        }

        public String getApplyChannel() {
            return applyChannel;
        }

        public void setApplyChannel(String applyChannel) {
            this.applyChannel = applyChannel;
        }

        public String getMobileSourceType() {
            return mobileSourceType;
        }

        public void setMobileSourceType(String mobileSourceType) {
            this.mobileSourceType = mobileSourceType;
        }

        public int getDeclarantId() {
            return declarantId;
        }

        public void setDeclarantId(int declarantId) {
            this.declarantId = declarantId;
        }

        public int getDeclarantCompanyId() {
            return declarantCompanyId;
        }

        public void setDeclarantCompanyId(int declarantCompanyId) {
            this.declarantCompanyId = declarantCompanyId;
        }

        public int getDeclarantLabourUnionId() {
            return declarantLabourUnionId;
        }

        public void setDeclarantLabourUnionId(int declarantLabourUnionId) {
            this.declarantLabourUnionId = declarantLabourUnionId;
        }

        /**
         * The applyUnitId field is declared a few lines below this accessor. Java resolves fields
         * regardless of declaration order, so this behaves as if the field came first and returns
         * 0 when never set.
         */
        public int getApplyUnitId() {
            return applyUnitId;
        }

        public void setApplyUnitId(int applyUnitId) {
            this.applyUnitId = applyUnitId;
        }

        /**
         * Int field that defaults to 0 and is read and written only through the two accessors just
         * above.
         */
        private int applyUnitId;

        public int getUnionAreaId() {
            return unionAreaId;
        }

        public void setUnionAreaId(int unionAreaId) {
            this.unionAreaId = unionAreaId;
        }

        public Object getApplyCompanyName() {
            return applyCompanyName;
        }

        public void setApplyCompanyName(Object applyCompanyName) {
            this.applyCompanyName = applyCompanyName;
        }

        public Object getIsAgency() {
            return isAgency;
        }

        public void setIsAgency(Object isAgency) {
            this.isAgency = isAgency;
        }

        public int getHandleId() {
            return handleId;
        }

        public void setHandleId(int handleId) {
            this.handleId = handleId;
        }

        public Object getHandleName() {
            return handleName;
        }

        public void setHandleName(Object handleName) {
            this.handleName = handleName;
        }

        public Object getHandleIdentification() {
            return handleIdentification;
        }

        public void setHandleIdentification(Object handleIdentification) {
            this.handleIdentification = handleIdentification;
        }

        public Object getHandleCode() {
            return handleCode;
        }

        public void setHandleCode(Object handleCode) {
            this.handleCode = handleCode;
        }

        public Object getHandleMobile() {
            return handleMobile;
        }

        public void setHandleMobile(Object handleMobile) {
            this.handleMobile = handleMobile;
        }

        public Object getHandlePhone() {
            return handlePhone;
        }

        public void setHandlePhone(Object handlePhone) {
            this.handlePhone = handlePhone;
        }

        public Object getHandleEmail() {
            return handleEmail;
        }

        public void setHandleEmail(Object handleEmail) {
            this.handleEmail = handleEmail;
        }

        public int getHandleCompanyId() {
            return handleCompanyId;
        }

        public void setHandleCompanyId(int handleCompanyId) {
            this.handleCompanyId = handleCompanyId;
        }

        public int getHandleLabourUnionId() {
            return handleLabourUnionId;
        }

        public void setHandleLabourUnionId(int handleLabourUnionId) {
            this.handleLabourUnionId = handleLabourUnionId;
        }

        /**
         * The lower-case p of the field name is kept in getApplyprocessId and setApplyprocessId,
         * so callers must match that spelling.
         */
        public String getApplyprocessId() {
            return applyprocessId;
        }

        public void setApplyprocessId(String applyprocessId) {
            this.applyprocessId = applyprocessId;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        /**
         * Returns the same string that getShowTime checks first.
         */
        public String getPrequalificationTime() {
            return prequalificationTime;
        }

        /**
         * A non-empty value here makes getShowTime prefer it over submitTime. Setting null or ""
         * lets submitTime show through again.
         */
        public void setPrequalificationTime(String prequalificationTime) {
            this.prequalificationTime = prequalificationTime;
        }

        public Object getFirstPrequalificationTime() {
            return firstPrequalificationTime;
        }

        public void setFirstPrequalificationTime(Object firstPrequalificationTime) {
            this.firstPrequalificationTime = firstPrequalificationTime;
        }

        public Object getPrequalificationCourier() {
            return prequalificationCourier;
        }

        public void setPrequalificationCourier(Object prequalificationCourier) {
            this.prequalificationCourier = prequalificationCourier;
        }

        public Object getPrequalificationSignTime() {
            return prequalificationSignTime;
        }

        public void setPrequalificationSignTime(Object prequalificationSignTime) {
            this.prequalificationSignTime = prequalificationSignTime;
        }

        public Object getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(Object returnTime) {
            this.returnTime = returnTime;
        }

        public Object getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(Object returnReason) {
            this.returnReason = returnReason;
        }

        public int getReturnPersonId() {
            return returnPersonId;
        }

        public void setReturnPersonId(int returnPersonId) {
            this.returnPersonId = returnPersonId;
        }

        public int getReturnDepartmentId() {
            return returnDepartmentId;
        }

        public void setReturnDepartmentId(int returnDepartmentId) {
            this.returnDepartmentId = returnDepartmentId;
        }

        public int getReturnUnitId() {
            return returnUnitId;
        }

        public void setReturnUnitId(int returnUnitId) {
            this.returnUnitId = returnUnitId;
        }

        public Object getPrequalificationEnterTime() {
            return prequalificationEnterTime;
        }

        public void setPrequalificationEnterTime(Object prequalificationEnterTime) {
            this.prequalificationEnterTime = prequalificationEnterTime;
        }

        public Object getFailReason() {
            return failReason;
        }

        public void setFailReason(Object failReason) {
            this.failReason = failReason;
        }

        public int getPrequalificationPersonId() {
            return prequalificationPersonId;
        }

        public void setPrequalificationPersonId(int prequalificationPersonId) {
            this.prequalificationPersonId = prequalificationPersonId;
        }

        public int getPrequalificationDepartmentId() {
            return prequalificationDepartmentId;
        }

        public void setPrequalificationDepartmentId(int prequalificationDepartmentId) {
            this.prequalificationDepartmentId = prequalificationDepartmentId;
        }

        public int getPrequalificationUnitId() {
            return prequalificationUnitId;
        }

        public void setPrequalificationUnitId(int prequalificationUnitId) {
            this.prequalificationUnitId = prequalificationUnitId;
        }

        /**
         * Returns submitTime as stored, which may differ from what getShowTime shows when
         * prequalificationTime is non-empty.
         */
        public String getSubmitTime() {
            return submitTime;
        }

        /**
         * Affects getShowTime only while prequalificationTime is null or empty.
         */
        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public Object getFirstSubmitTime() {
            return firstSubmitTime;
        }

        public void setFirstSubmitTime(Object firstSubmitTime) {
            this.firstSubmitTime = firstSubmitTime;
        }

        public Object getSubmitCourier() {
            return submitCourier;
        }

        public void setSubmitCourier(Object submitCourier) {
            this.submitCourier = submitCourier;
        }

        public Object getSubmitMethod() {
            return submitMethod;
        }

        public void setSubmitMethod(Object submitMethod) {
            this.submitMethod = submitMethod;
        }

        public Object getSubmitSignTime() {
            return submitSignTime;
        }

        public void setSubmitSignTime(Object submitSignTime) {
            this.submitSignTime = submitSignTime;
        }

        public Object getSupplementTime() {
            return supplementTime;
        }

        public void setSupplementTime(Object supplementTime) {
            this.supplementTime = supplementTime;
        }

        public Object getSupplementContent() {
            return supplementContent;
        }

        public void setSupplementContent(Object supplementContent) {
            this.supplementContent = supplementContent;
        }

        public int getSupplementId() {
            return supplementId;
        }

        public void setSupplementId(int supplementId) {
            this.supplementId = supplementId;
        }

        public int getSupplementDepartmentId() {
            return supplementDepartmentId;
        }

        public void setSupplementDepartmentId(int supplementDepartmentId) {
            this.supplementDepartmentId = supplementDepartmentId;
        }

        public int getSupplementUnitId() {
            return supplementUnitId;
        }

        public void setSupplementUnitId(int supplementUnitId) {
            this.supplementUnitId = supplementUnitId;
        }

        public Object getCorrectionTime() {
            return correctionTime;
        }

        public void setCorrectionTime(Object correctionTime) {
            this.correctionTime = correctionTime;
        }

        public int getCorrectionId() {
            return correctionId;
        }

        public void setCorrectionId(int correctionId) {
            this.correctionId = correctionId;
        }

        public int getCorrectionDepartmentId() {
            return correctionDepartmentId;
        }

        public void setCorrectionDepartmentId(int correctionDepartmentId) {
            this.correctionDepartmentId = correctionDepartmentId;
        }

        public int getCorrectionUnitId() {
            return correctionUnitId;
        }

        public void setCorrectionUnitId(int correctionUnitId) {
            this.correctionUnitId = correctionUnitId;
        }

        public Object getAcceptanceTime() {
            return acceptanceTime;
        }

        public void setAcceptanceTime(Object acceptanceTime) {
            this.acceptanceTime = acceptanceTime;
        }

        public Object getFirstAcceptanceTime() {
            return firstAcceptanceTime;
        }

        public void setFirstAcceptanceTime(Object firstAcceptanceTime) {
            this.firstAcceptanceTime = firstAcceptanceTime;
        }

        public int getAcceptanceId() {
            return acceptanceId;
        }

        public void setAcceptanceId(int acceptanceId) {
            this.acceptanceId = acceptanceId;
        }

        public int getAcceptanceDepartmentId() {
            return acceptanceDepartmentId;
        }

        public void setAcceptanceDepartmentId(int acceptanceDepartmentId) {
            this.acceptanceDepartmentId = acceptanceDepartmentId;
        }

        public int getAcceptanceUnitId() {
            return acceptanceUnitId;
        }

        public void setAcceptanceUnitId(int acceptanceUnitId) {
            this.acceptanceUnitId = acceptanceUnitId;
        }

        public Object getClosingTime() {
            return closingTime;
        }

        public void setClosingTime(Object closingTime) {
            this.closingTime = closingTime;
        }

        public Object getClosingReason() {
            return closingReason;
        }

        public void setClosingReason(Object closingReason) {
            this.closingReason = closingReason;
        }

        public int getClosingId() {
            return closingId;
        }

        public void setClosingId(int closingId) {
            this.closingId = closingId;
        }

        public int getClosingDepartmentId() {
            return closingDepartmentId;
        }

        public void setClosingDepartmentId(int closingDepartmentId) {
            this.closingDepartmentId = closingDepartmentId;
        }

        public int getClosingUnitId() {
            return closingUnitId;
        }

        public void setClosingUnitId(int closingUnitId) {
            this.closingUnitId = closingUnitId;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getBusinessKey() {
            return businessKey;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public Object getExamineTime() {
            return examineTime;
        }

        public void setExamineTime(Object examineTime) {
            this.examineTime = examineTime;
        }

        public int getExamineId() {
            return examineId;
        }

        public void setExamineId(int examineId) {
            this.examineId = examineId;
        }

        public int getExamineDepartmentId() {
            return examineDepartmentId;
        }

        public void setExamineDepartmentId(int examineDepartmentId) {
            this.examineDepartmentId = examineDepartmentId;
        }

        public int getExamineUnitId() {
            return examineUnitId;
        }

        public void setExamineUnitId(int examineUnitId) {
            this.examineUnitId = examineUnitId;
        }

        public Object getGrantStatus() {
            return grantStatus;
        }

        public void setGrantStatus(Object grantStatus) {
            this.grantStatus = grantStatus;
        }

        public Object getGrantTime() {
            return grantTime;
        }

        public void setGrantTime(Object grantTime) {
            this.grantTime = grantTime;
        }

        public int getGrantId() {
            return grantId;
        }

        public void setGrantId(int grantId) {
            this.grantId = grantId;
        }

        public int getGrantDepartmentId() {
            return grantDepartmentId;
        }

        public void setGrantDepartmentId(int grantDepartmentId) {
            this.grantDepartmentId = grantDepartmentId;
        }

        public int getGrantUnitId() {
            return grantUnitId;
        }

        public void setGrantUnitId(int grantUnitId) {
            this.grantUnitId = grantUnitId;
        }

        public Object getExportTime() {
            return exportTime;
        }

        public void setExportTime(Object exportTime) {
            this.exportTime = exportTime;
        }

        public Object getImportTime() {
            return importTime;
        }

        public void setImportTime(Object importTime) {
            this.importTime = importTime;
        }

        /**
         * The lower-case g of the field name is kept in the accessor names.
         */
        public Object getImportgrantStatus() {
            return importgrantStatus;
        }

        public void setImportgrantStatus(Object importgrantStatus) {
            this.importgrantStatus = importgrantStatus;
        }

        /**
         * Accessor names follow the field spelling grantFaileInfo exactly.
         */
        public Object getGrantFaileInfo() {
            return grantFaileInfo;
        }

        public void setGrantFaileInfo(Object grantFaileInfo) {
            this.grantFaileInfo = grantFaileInfo;
        }

        public Object getBackTime() {
            return backTime;
        }

        public void setBackTime(Object backTime) {
            this.backTime = backTime;
        }

        public Object getBackInfo() {
            return backInfo;
        }

        public void setBackInfo(Object backInfo) {
            this.backInfo = backInfo;
        }

        public Object getResultPrinting() {
            return resultPrinting;
        }

        public void setResultPrinting(Object resultPrinting) {
            this.resultPrinting = resultPrinting;
        }

        public Object getResultReceive() {
            return resultReceive;
        }

        public void setResultReceive(Object resultReceive) {
            this.resultReceive = resultReceive;
        }

        public Object getResultType() {
            return resultType;
        }

        public void setResultType(Object resultType) {
            this.resultType = resultType;
        }

        public Object getAddresseeName() {
            return addresseeName;
        }

        public void setAddresseeName(Object addresseeName) {
            this.addresseeName = addresseeName;
        }

        public Object getAddresseePhone() {
            return addresseePhone;
        }

        public void setAddresseePhone(Object addresseePhone) {
            this.addresseePhone = addresseePhone;
        }

        public Object getAddresseeAddress() {
            return addresseeAddress;
        }

        public void setAddresseeAddress(Object addresseeAddress) {
            this.addresseeAddress = addresseeAddress;
        }

        public Object getResultCourier() {
            return resultCourier;
        }

        public void setResultCourier(Object resultCourier) {
            this.resultCourier = resultCourier;
        }

        public Object getResultCourierTime() {
            return resultCourierTime;
        }

        public void setResultCourierTime(Object resultCourierTime) {
            this.resultCourierTime = resultCourierTime;
        }

        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

        public int getResultDepartmentId() {
            return resultDepartmentId;
        }

        public void setResultDepartmentId(int resultDepartmentId) {
            this.resultDepartmentId = resultDepartmentId;
        }

        public int getResultUnitId() {
            return resultUnitId;
        }

        public void setResultUnitId(int resultUnitId) {
            this.resultUnitId = resultUnitId;
        }

        public Object getResultSignTime() {
            return resultSignTime;
        }

        public void setResultSignTime(Object resultSignTime) {
            this.resultSignTime = resultSignTime;
        }

        /**
         * Returns the stored Object reference with no conversion, or null if never set.
         */
        public Object getAutograph() {
            return autograph;
        }

        public void setAutograph(Object autograph) {
            this.autograph = autograph;
        }

        public Object getReceiveFullName() {
            return receiveFullName;
        }

        public void setReceiveFullName(Object receiveFullName) {
            this.receiveFullName = receiveFullName;
        }

        public Object getReceiveMobile() {
            return receiveMobile;
        }

        public void setReceiveMobile(Object receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public Object getReceiveProvince() {
            return receiveProvince;
        }

        public void setReceiveProvince(Object receiveProvince) {
            this.receiveProvince = receiveProvince;
        }

        public Object getReceiveProvinceName() {
            return receiveProvinceName;
        }

        public void setReceiveProvinceName(Object receiveProvinceName) {
            this.receiveProvinceName = receiveProvinceName;
        }

        public Object getReceiveCity() {
            return receiveCity;
        }

        public void setReceiveCity(Object receiveCity) {
            this.receiveCity = receiveCity;
        }

        public Object getReceiveCityName() {
            return receiveCityName;
        }

        public void setReceiveCityName(Object receiveCityName) {
            this.receiveCityName = receiveCityName;
        }

        public Object getReceiveArea() {
            return receiveArea;
        }

        public void setReceiveArea(Object receiveArea) {
            this.receiveArea = receiveArea;
        }

        public Object getReceiveAreaName() {
            return receiveAreaName;
        }

        public void setReceiveAreaName(Object receiveAreaName) {
            this.receiveAreaName = receiveAreaName;
        }

        public Object getReceiveStreet() {
            return receiveStreet;
        }

        public void setReceiveStreet(Object receiveStreet) {
            this.receiveStreet = receiveStreet;
        }

        public Object getReceiveStreetName() {
            return receiveStreetName;
        }

        public void setReceiveStreetName(Object receiveStreetName) {
            this.receiveStreetName = receiveStreetName;
        }

        public Object getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(Object receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public Object getReceivePostcode() {
            return receivePostcode;
        }

        public void setReceivePostcode(Object receivePostcode) {
            this.receivePostcode = receivePostcode;
        }

        public Object getSendFullName() {
            return sendFullName;
        }

        public void setSendFullName(Object sendFullName) {
            this.sendFullName = sendFullName;
        }

        public Object getSendMobile() {
            return sendMobile;
        }

        public void setSendMobile(Object sendMobile) {
            this.sendMobile = sendMobile;
        }

        public Object getSendProvince() {
            return sendProvince;
        }

        public void setSendProvince(Object sendProvince) {
            this.sendProvince = sendProvince;
        }

        public Object getSendProvinceName() {
            return sendProvinceName;
        }

        public void setSendProvinceName(Object sendProvinceName) {
            this.sendProvinceName = sendProvinceName;
        }

        public Object getSendCity() {
            return sendCity;
        }

        public void setSendCity(Object sendCity) {
            this.sendCity = sendCity;
        }

        public Object getSendCityName() {
            return sendCityName;
        }

        public void setSendCityName(Object sendCityName) {
            this.sendCityName = sendCityName;
        }

        public Object getSendArea() {
            return sendArea;
        }

        public void setSendArea(Object sendArea) {
            this.sendArea = sendArea;
        }

        public Object getSendAreaName() {
            return sendAreaName;
        }

        public void setSendAreaName(Object sendAreaName) {
            this.sendAreaName = sendAreaName;
        }

        public Object getSendStreet() {
            return sendStreet;
        }

        public void setSendStreet(Object sendStreet) {
            this.sendStreet = sendStreet;
        }

        public Object getSendStreetName() {
            return sendStreetName;
        }

        public void setSendStreetName(Object sendStreetName) {
            this.sendStreetName = sendStreetName;
        }
        public Object getSendAddress() {
            return sendAddress;
        }
        public void setSendAddress(Object sendAddress) {
            this.sendAddress = sendAddress;
        }
        public Object getSendPostcode() {
            return sendPostcode;
        }
        public void setSendPostcode(Object sendPostcode) {
            this.sendPostcode = sendPostcode;
        }
        public Object getEmsStatus() {
            return emsStatus;
        }
        public void setEmsStatus(Object emsStatus) {
            this.emsStatus = emsStatus;
        }
        public Object getEmsMessage() {
            return emsMessage;
        }
        public void setEmsMessage(Object emsMessage) {
            this.emsMessage = emsMessage;
        }
        /**
         * Returns ext1 with no conversion. The ext2 to ext9 accessors below behave the same way on
         * their own fields.
         */
        public Object getExt1() {
            return ext1;
        }
        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }
        public Object getExt2() {
            return ext2;
        }
        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }
        public Object getExt3() {
            return ext3;
        }
        public void setExt3(Object ext3) {
            this.ext3 = ext3;
        }
        public Object getExt4() {
            return ext4;
        }
        public void setExt4(Object ext4) {
            this.ext4 = ext4;
        }
        public Object getExt5() {
            return ext5;
        }
        public void setExt5(Object ext5) {
            this.ext5 = ext5;
        }
        public Object getExt6() {
            return ext6;
        }
        public void setExt6(Object ext6) {
            this.ext6 = ext6;
        }
        public Object getExt7() {
            return ext7;
        }
        public void setExt7(Object ext7) {
            this.ext7 = ext7;
        }
        public Object getExt8() {
            return ext8;
        }
        public void setExt8(Object ext8) {
            this.ext8 = ext8;
        }
        public Object getExt9() {
            return ext9;
        }
        public void setExt9(Object ext9) {
            this.ext9 = ext9;
        }

        /**
         * The taskId field is declared after its accessors. The getter returns null if the field
         * was never set.
         */
        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        /**
         * A String task id. Unlike the int ids it can be null, so an absent value stays
         * distinguishable from an empty string or any other value.
         */
        private String taskId;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public Object getTopicName() {
            return topicName;
        }

        public void setTopicName(Object topicName) {
            this.topicName = topicName;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public Object getProjectTypeName() {
            return projectTypeName;
        }

        public void setProjectTypeName(Object projectTypeName) {
            this.projectTypeName = projectTypeName;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public void setApplyStartTime(String applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public Object getReturnPersonName() {
            return returnPersonName;
        }

        public void setReturnPersonName(Object returnPersonName) {
            this.returnPersonName = returnPersonName;
        }

        public Object getPrequalificationPersonName() {
            return prequalificationPersonName;
        }

        public void setPrequalificationPersonName(Object prequalificationPersonName) {
            this.prequalificationPersonName = prequalificationPersonName;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getApplyCard() {
            return applyCard;
        }

        public void setApplyCard(String applyCard) {
            this.applyCard = applyCard;
        }

        public String getDeclarantIdentification() {
            return declarantIdentification;
        }

        public void setDeclarantIdentification(String declarantIdentification) {
            this.declarantIdentification = declarantIdentification;
        }

        public String getApplyPhone() {
            return applyPhone;
        }

        public void setApplyPhone(String applyPhone) {
            this.applyPhone = applyPhone;
        }

        /**
         * The accessor names keep the field spelling unoinAreaName, so callers must use that exact
         * spelling.
         */
        public Object getUnoinAreaName() {
            return unoinAreaName;
        }

        public void setUnoinAreaName(Object unoinAreaName) {
            this.unoinAreaName = unoinAreaName;
        }

        public Object getBelongLabourUnion() {
            return belongLabourUnion;
        }

        public void setBelongLabourUnion(Object belongLabourUnion) {
            this.belongLabourUnion = belongLabourUnion;
        }

        public Object getBelongCompany() {
            return belongCompany;
        }

        public void setBelongCompany(Object belongCompany) {
            this.belongCompany = belongCompany;
        }

        public Object getAcceptanceName() {
            return acceptanceName;
        }

        public void setAcceptanceName(Object acceptanceName) {
            this.acceptanceName = acceptanceName;
        }

        public Object getClosingName() {
            return closingName;
        }

        public void setClosingName(Object closingName) {
            this.closingName = closingName;
        }

        public Object getSupplementName() {
            return supplementName;
        }

        public void setSupplementName(Object supplementName) {
            this.supplementName = supplementName;
        }

        public String getApplyStatusName() {
            return applyStatusName;
        }

        public void setApplyStatusName(String applyStatusName) {
            this.applyStatusName = applyStatusName;
        }

        public Object getJsonFormData() {
            return jsonFormData;
        }

        public void setJsonFormData(Object jsonFormData) {
            this.jsonFormData = jsonFormData;
        }

        /**
         * Returns the stored Object unchanged. The other R, A, M and E getters below each read
         * only their own field.
         */
        public Object getExpressInfoR() {
            return expressInfoR;
        }

        public void setExpressInfoR(Object expressInfoR) {
            this.expressInfoR = expressInfoR;
        }

        public Object getWindowInfoR() {
            return windowInfoR;
        }

        public void setWindowInfoR(Object windowInfoR) {
            this.windowInfoR = windowInfoR;
        }

        public Object getExpressInfoA() {
            return expressInfoA;
        }

        public void setExpressInfoA(Object expressInfoA) {
            this.expressInfoA = expressInfoA;
        }

        public Object getWindowInfoA() {
            return windowInfoA;
        }

        public void setWindowInfoA(Object windowInfoA) {
            this.windowInfoA = windowInfoA;
        }

        public Object getExpressInfoM() {
            return expressInfoM;
        }

        public void setExpressInfoM(Object expressInfoM) {
            this.expressInfoM = expressInfoM;
        }

        public Object getWindowInfoM() {
            return windowInfoM;
        }

        public void setWindowInfoM(Object windowInfoM) {
            this.windowInfoM = windowInfoM;
        }

        public Object getExpressInfoE() {
            return expressInfoE;
        }

        public void setExpressInfoE(Object expressInfoE) {
            this.expressInfoE = expressInfoE;
        }

        public Object getWindowInfoE() {
            return windowInfoE;
        }

        public void setWindowInfoE(Object windowInfoE) {
            this.windowInfoE = windowInfoE;
        }

        /**
         * Returns nextApplyStatus as stored. It is never computed from applyStatus.
         */
        public Object getNextApplyStatus() {
            return nextApplyStatus;
        }

        public void setNextApplyStatus(Object nextApplyStatus) {
            this.nextApplyStatus = nextApplyStatus;
        }

        public Object getGrantMessage() {
            return grantMessage;
        }

        public void setGrantMessage(Object grantMessage) {
            this.grantMessage = grantMessage;
        }

        public String getTodoThing() {
            return todoThing;
        }

        public void setTodoThing(String todoThing) {
            this.todoThing = todoThing;
        }

        /**
         * Returns the held list itself rather than a copy, so changes made through it alter this
         * record.
         */
        public List<?> getMaterialExamples() {
            return materialExamples;
        }

        /**
         * Stores the given list reference whatever its element type. Later changes the caller
         * makes to that list are visible through getMaterialExamples.
         */
        public void setMaterialExamples(List<?> materialExamples) {
            this.materialExamples = materialExamples;
        }

        /**
         * Returns the same list reference held in resultExamples, or null if never set.
         */
        public List<?> getResultExamples() {
            return resultExamples;
        }

        /**
         * Passing null resets the field, so getResultExamples returns null again.
         */
        public void setResultExamples(List<?> resultExamples) {
            this.resultExamples = resultExamples;
        }
    }
}
