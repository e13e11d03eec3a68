/*
 * Holds a response record as plain mutable fields with get/set accessors. It has a few top-level
 * values, one nested ApplyBean, and two lists of SexListBean and CollegeListBean items, and
 * ApplyBean carries its own list of MaterialExampleListBean items. No method computes, validates
 * or converts anything: each setter stores its argument and each getter returns what was stored.
 * The object graph is therefore built by calling setters in any order and read back through
 * getters. Nested objects and lists are held by reference, so the outer object and its callers
 * share them rather than owning copies.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone;

import java.util.List;

/**
 * Only the implicit public no-argument constructor exists, so a new instance starts with every
 * reference field null and every int field 0 until the matching setter runs.
 */
public class NewSignUpApplyBean {

    /**
     * Typed as String rather than boolean, so any text and null are accepted; callers testing it
     * must compare contents with equals, since == compares references.
     */
    private String isMore;
    /**
     * Primitive int, so it can never be null; a value that was never set reads as 0, the same as
     * an explicit 0.
     */
    private int lastId;
    /**
     * Declared as Object, so any type can be stored; a reader must check with instanceof or cast,
     * and a wrong cast throws ClassCastException in the caller, not here.
     */
    private Object pointCode;
    private String applyNode;

    /**
     * Returns the stored reference unchanged, which is null until setIsMore has been called with a
     * non-null value.
     */
    public String getIsMore() {
        return isMore;
    }

    /**
     * Stores the argument as given, with no check or normalisation; passing null clears the field.
     */
    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    /**
     * Reads 0 on a fresh instance, so a caller cannot tell from this value alone whether setLastId
     * was ever called.
     */
    public int getLastId() {
        return lastId;
    }

    /**
     * Any int is accepted, including negative values; nothing here checks a range.
     */
    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    /**
     * Hands back whatever object was last stored, with its runtime type unchanged.
     */
    public Object getPointCode() {
        return pointCode;
    }

    /**
     * Successive calls may store objects of different types, so a reader cannot rely on the type
     * seen on an earlier read.
     */
    public void setPointCode(Object pointCode) {
        this.pointCode = pointCode;
    }

    public String getApplyNode() {
        return applyNode;
    }

    public void setApplyNode(String applyNode) {
        this.applyNode = applyNode;
    }

    /**
     * Reads the field declared further down the class body; Java allows methods to use instance
     * fields declared later, so that placement is only layout.
     */
    public int getProjectType() {
        return projectType;
    }

    /**
     * Writes only this outer field; the projectType inside ApplyBean is a separate field and keeps
     * its own value.
     */
    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    /**
     * Distinct from ApplyBean.projectType: setting one never changes the other, so a caller that
     * wants both to agree must set each explicitly.
     */
    private int projectType;

    /**
     * A single nested record held by reference; every holder of this outer object sees changes
     * made through the returned instance.
     */
    private ApplyBean apply;

    /**
     * Holds the list reference itself, typed to SexListBean elements; nothing here fills or sorts
     * it.
     */
    private List<SexListBean> sexList;

    /**
     * Like the sex list, this is a caller-supplied reference with no default, so it stays null on
     * a fresh instance.
     */
    private List<CollegeListBean> collegeList;

    /**
     * Returns null until setApply stores an instance, so chained calls such as
     * getApply().getUserId() throw NullPointerException in that state.
     */
    public ApplyBean getApply() {
        return apply;
    }

    /**
     * Keeps the caller's instance rather than a copy; later setter calls on that instance are
     * visible here, and passing null detaches it.
     */
    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's
     * contents; if the stored list is unmodifiable, such as one from List.of, those calls throw
     * UnsupportedOperationException.
     */
    public List<SexListBean> getSexList() {
        return sexList;
    }

    /**
     * Keeps the caller's reference, so changes the caller makes to that list afterwards also
     * appear through getSexList.
     */
    public void setSexList(List<SexListBean> sexList) {
        this.sexList = sexList;
    }

    /**
     * Null and an empty list are different states: null means nothing was set and iterating it
     * throws NullPointerException, while an empty list iterates zero times.
     */
    public List<CollegeListBean> getCollegeList() {
        return collegeList;
    }

    /**
     * Replaces the whole reference; the previously stored list is not cleared or modified, only no
     * longer reachable from here.
     */
    public void setCollegeList(List<CollegeListBean> collegeList) {
        this.collegeList = collegeList;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing NewSignUpApplyBean and can be
     * created alone as new NewSignUpApplyBean.ApplyBean(). Its fields are declared in several
     * blocks spread through the body, some below their accessors, and every method is a direct get
     * or set of one field.
     */
    public static class ApplyBean {
        /**
         * Typed as Object here, while CollegeListBean declares its id as int; code copying ids
         * between these classes must convert explicitly.
         */
        private Object id;
        private Object dataCode;
        private Object note;
        /**
         * The int-typed fields in this class (creater, updater, returnPersonId, closingId,
         * declarantId, declarantLabourUnionId, projectId, projectType, exampleId, userId) all read
         * 0 when unset, never null.
         */
        private int creater;
        private Object createName;
        /**
         * createTime is a String while updateTime is an Object, so code formatting or comparing
         * the two must handle each type on its own.
         */
        private String createTime;
        private int updater;
        private Object updateName;
        private Object updateTime;
        /**
         * idCardType and idCardCode are independent Strings; nothing here checks that the code
         * matches the type.
         */
        private String idCardType;
        private String idCardCode;
        private Object mobileSourceType;
        /**
         * applyStatus and applyStatusName, declared lower down, are separate fields; setting one
         * does not update the other.
         */
        private String applyStatus;
        private Object returnTime;
        private Object returnReason;
        /**
         * returnPersonId is an int while returnPersonName, declared later, is an Object; the two
         * are not linked, and the same holds for closingId and closingName.
         */
        private int returnPersonId;
        private Object closingTime;
        private Object closingReason;
        private int closingId;
        private String address;
        private Object unionCard;
        private Object photoUrl;
        /**
         * collegeId and collegeName are independent of the outer collegeList; nothing here ties
         * this id to an entry in that list.
         */
        private Object collegeId;
        private Object teachPointId;
        private Object professionalLevel;
        private Object professionId;
        private Object originalEducationLevel;
        private Object originalGraduateSchool;
        private Object originalGraduationTime;
        private Object originalEducationMajor;
        private Object originalDiplomaNo;
        /**
         * applyDate is a String, while applyStartTime and applyEndTime, declared later, are
         * Objects; no ordering between these values is checked.
         */
        private String applyDate;
        /**
         * The ...Show address fields run parallel to nowProvince, nowCity, nowArea and nowStreet
         * declared further down; each pair is stored separately and never derived from the other.
         */
        private String nowProvinceShow;
        private String nowCityShow;
        private String nowAreaShow;
        private Object nowStreetShow;
        private Object collegeName;
        private Object teachPointName;
        private Object professionName;
        private Object photoHttpUrl;
        private Object handleType;
        private Object applyChannel;
        private int declarantId;
        private int declarantLabourUnionId;
        /**
         * applyprocessId and taskId are Objects with no relation enforced to any other field.
         */
        private Object applyprocessId;
        private Object taskId;
        private int projectId;
        private Object projectName;
        private String objectType;
        private Object topicName;
        /**
         * Separate from the outer NewSignUpApplyBean.projectType even though the name and type
         * match.
         */
        private int projectType;
        private Object projectTypeName;
        private Object applyCode;
        /**
         * exampleId here and applyExampleId in MaterialExampleListBean are both ints, but nothing
         * in this class keeps them equal.
         */
        private int exampleId;
        private int userId;
        private String userName;

        /**
         * Returns an Object, so reading this id as a number needs a cast or an instanceof check by
         * the caller.
         */
        public Object getId() {
            return id;
        }

        public void setId(Object id) {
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

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public Object getCreateName() {
            return createName;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }

        /**
         * Returns the text exactly as stored; no date parsing happens in this class.
         */
        public String getCreateTime() {
            return createTime;
        }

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

        /**
         * These accessors sit apart from the fields they read, which are declared near the top;
         * placement has no effect on behaviour.
         */
        public int getExampleId() {
            return exampleId;
        }

        public void setExampleId(int exampleId) {
            this.exampleId = exampleId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        /**
         * This second field block is read by the accessors around it; sex is a String and is not
         * matched against any entry of the outer sexList.
         */
        private String sex;
        /**
         * birthday is kept as text, not a date type, so any string is accepted and date arithmetic
         * requires parsing by the caller.
         */
        private String birthday;
        private String mobile;
        /**
         * workUnit and nowStreet are Objects while their neighbours are Strings, so readers must
         * not assume a String here.
         */
        private Object workUnit;
        private String nowProvince;
        private String nowCity;
        private String nowArea;
        private Object nowStreet;

        public String getIdCardType() {
            return idCardType;
        }

        public void setIdCardType(String idCardType) {
            this.idCardType = idCardType;
        }

        /**
         * Returns the stored text as is; any masking or format check must happen outside this
         * class.
         */
        public String getIdCardCode() {
            return idCardCode;
        }

        public void setIdCardCode(String idCardCode) {
            this.idCardCode = idCardCode;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Stores the mobile text with no format or length check.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(Object workUnit) {
            this.workUnit = workUnit;
        }

        /**
         * Returns only the stored value; it is not kept in step with nowProvinceShow.
         */
        public String getNowProvince() {
            return nowProvince;
        }

        public void setNowProvince(String nowProvince) {
            this.nowProvince = nowProvince;
        }

        public String getNowCity() {
            return nowCity;
        }

        public void setNowCity(String nowCity) {
            this.nowCity = nowCity;
        }

        public String getNowArea() {
            return nowArea;
        }

        public void setNowArea(String nowArea) {
            this.nowArea = nowArea;
        }

        public Object getNowStreet() {
            return nowStreet;
        }

        public void setNowStreet(Object nowStreet) {
            this.nowStreet = nowStreet;
        }

        /**
         * address is a single String held separately from the province, city and area fields, so
         * changing one never rebuilds the other.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getUnionCard() {
            return unionCard;
        }

        public void setUnionCard(Object unionCard) {
            this.unionCard = unionCard;
        }

        /**
         * photoUrl and photoHttpUrl are separate Object fields; neither getter falls back to the
         * other when its own value is null.
         */
        public Object getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(Object photoUrl) {
            this.photoUrl = photoUrl;
        }

        public Object getCollegeId() {
            return collegeId;
        }

        public void setCollegeId(Object collegeId) {
            this.collegeId = collegeId;
        }

        public Object getTeachPointId() {
            return teachPointId;
        }

        public void setTeachPointId(Object teachPointId) {
            this.teachPointId = teachPointId;
        }

        public Object getProfessionalLevel() {
            return professionalLevel;
        }

        public void setProfessionalLevel(Object professionalLevel) {
            this.professionalLevel = professionalLevel;
        }

        public Object getProfessionId() {
            return professionId;
        }

        public void setProfessionId(Object professionId) {
            this.professionId = professionId;
        }

        public Object getOriginalEducationLevel() {
            return originalEducationLevel;
        }

        public void setOriginalEducationLevel(Object originalEducationLevel) {
            this.originalEducationLevel = originalEducationLevel;
        }

        public Object getOriginalGraduateSchool() {
            return originalGraduateSchool;
        }

        public void setOriginalGraduateSchool(Object originalGraduateSchool) {
            this.originalGraduateSchool = originalGraduateSchool;
        }

        public Object getOriginalGraduationTime() {
            return originalGraduationTime;
        }

        public void setOriginalGraduationTime(Object originalGraduationTime) {
            this.originalGraduationTime = originalGraduationTime;
        }

        public Object getOriginalEducationMajor() {
            return originalEducationMajor;
        }

        public void setOriginalEducationMajor(Object originalEducationMajor) {
            this.originalEducationMajor = originalEducationMajor;
        }

        public Object getOriginalDiplomaNo() {
            return originalDiplomaNo;
        }

        public void setOriginalDiplomaNo(Object originalDiplomaNo) {
            this.originalDiplomaNo = originalDiplomaNo;
        }

        /**
         * Returns the text as stored; comparing two such dates as strings orders them by
         * characters, not by calendar.
         */
        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getNowProvinceShow() {
            return nowProvinceShow;
        }

        public void setNowProvinceShow(String nowProvinceShow) {
            this.nowProvinceShow = nowProvinceShow;
        }

        public String getNowCityShow() {
            return nowCityShow;
        }

        public void setNowCityShow(String nowCityShow) {
            this.nowCityShow = nowCityShow;
        }

        public String getNowAreaShow() {
            return nowAreaShow;
        }

        public void setNowAreaShow(String nowAreaShow) {
            this.nowAreaShow = nowAreaShow;
        }

        public Object getNowStreetShow() {
            return nowStreetShow;
        }

        public void setNowStreetShow(Object nowStreetShow) {
            this.nowStreetShow = nowStreetShow;
        }

        public Object getCollegeName() {
            return collegeName;
        }

        public void setCollegeName(Object collegeName) {
            this.collegeName = collegeName;
        }

        public Object getTeachPointName() {
            return teachPointName;
        }

        public void setTeachPointName(Object teachPointName) {
            this.teachPointName = teachPointName;
        }

        public Object getProfessionName() {
            return professionName;
        }

        public void setProfessionName(Object professionName) {
            this.professionName = professionName;
        }

        public Object getPhotoHttpUrl() {
            return photoHttpUrl;
        }

        public void setPhotoHttpUrl(Object photoHttpUrl) {
            this.photoHttpUrl = photoHttpUrl;
        }

        /**
         * Reads 0 until setProjectId is called.
         */
        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        /**
         * Returns an Object; nothing here generates or assigns a value.
         */
        public Object getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(Object applyCode) {
            this.applyCode = applyCode;
        }

        public Object getHandleType() {
            return handleType;
        }

        public void setHandleType(Object handleType) {
            this.handleType = handleType;
        }

        public Object getApplyChannel() {
            return applyChannel;
        }

        public void setApplyChannel(Object applyChannel) {
            this.applyChannel = applyChannel;
        }

        public Object getMobileSourceType() {
            return mobileSourceType;
        }

        public void setMobileSourceType(Object mobileSourceType) {
            this.mobileSourceType = mobileSourceType;
        }

        public int getDeclarantId() {
            return declarantId;
        }

        public void setDeclarantId(int declarantId) {
            this.declarantId = declarantId;
        }

        public int getDeclarantLabourUnionId() {
            return declarantLabourUnionId;
        }

        public void setDeclarantLabourUnionId(int declarantLabourUnionId) {
            this.declarantLabourUnionId = declarantLabourUnionId;
        }

        /**
         * Note the lowercase p in the accessor name, which follows the field name applyprocessId
         * as declared.
         */
        public Object getApplyprocessId() {
            return applyprocessId;
        }

        public void setApplyprocessId(Object applyprocessId) {
            this.applyprocessId = applyprocessId;
        }

        /**
         * Returns the raw status text; applyStatusName is not consulted.
         */
        public String getApplyStatus() {
            return applyStatus;
        }

        /**
         * Stores the status text only; this class runs no status checks and triggers nothing else.
         */
        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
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

        /**
         * Reads 0 when unset, which is the same as an explicit 0.
         */
        public int getReturnPersonId() {
            return returnPersonId;
        }

        public void setReturnPersonId(int returnPersonId) {
            this.returnPersonId = returnPersonId;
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

        /**
         * Like returnPersonId, an int that cannot be null; closingTime and closingReason remain
         * null unless set separately.
         */
        public int getClosingId() {
            return closingId;
        }

        public void setClosingId(int closingId) {
            this.closingId = closingId;
        }



        public Object getTaskId() {
            return taskId;
        }

        public void setTaskId(Object taskId) {
            this.taskId = taskId;
        }

        public Object getProjectName() {
            return projectName;
        }

        public void setProjectName(Object projectName) {
            this.projectName = projectName;
        }

        /**
         * objectType is one of the few String-typed fields in this block, so equals-based
         * comparison applies.
         */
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

        /**
         * Reads only this inner field, never the outer one with the same name.
         */
        public int getProjectType() {
            return projectType;
        }

        public void setProjectType(int projectType) {
            this.projectType = projectType;
        }

        public Object getProjectTypeName() {
            return projectTypeName;
        }

        public void setProjectTypeName(Object projectTypeName) {
            this.projectTypeName = projectTypeName;
        }



        /**
         * This third field block adds two Object-typed time values; the getters return them with
         * their runtime types unchanged.
         */
        private Object applyStartTime;
        private Object applyEndTime;

        public Object getApplyStartTime() {
            return applyStartTime;
        }

        public void setApplyStartTime(Object applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        /**
         * No check ties this value to applyStartTime; either may be null while the other is set.
         */
        public Object getApplyEndTime() {
            return applyEndTime;
        }

        public void setApplyEndTime(Object applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        /**
         * This block adds further Object fields, each with its own accessor pair and no
         * cross-field rules.
         */
        private Object autograph;
        private Object applyStatusName;
        private Object returnPersonName;
        private Object closingName;
        /**
         * Holds whatever object was stored; this class never parses or inspects it.
         */
        private Object jsonFormData;

        public Object getAutograph() {
            return autograph;
        }

        public void setAutograph(Object autograph) {
            this.autograph = autograph;
        }

        public Object getApplyStatusName() {
            return applyStatusName;
        }

        public void setApplyStatusName(Object applyStatusName) {
            this.applyStatusName = applyStatusName;
        }

        public Object getReturnPersonName() {
            return returnPersonName;
        }

        public void setReturnPersonName(Object returnPersonName) {
            this.returnPersonName = returnPersonName;
        }

        public Object getClosingName() {
            return closingName;
        }

        public void setClosingName(Object closingName) {
            this.closingName = closingName;
        }

        /**
         * Returns the stored reference, so a mutable object placed here can be changed through the
         * returned value.
         */
        public Object getJsonFormData() {
            return jsonFormData;
        }

        public void setJsonFormData(Object jsonFormData) {
            this.jsonFormData = jsonFormData;
        }

        /**
         * labourUnion (String), belongLabourUnion (Object) and declarantLabourUnionId (int) are
         * three separate fields with nothing keeping them consistent.
         */
        public String getLabourUnion() {
            return labourUnion;
        }

        public void setLabourUnion(String labourUnion) {
            this.labourUnion = labourUnion;
        }

        public Object getBelongLabourUnion() {
            return belongLabourUnion;
        }

        public void setBelongLabourUnion(Object belongLabourUnion) {
            this.belongLabourUnion = belongLabourUnion;
        }

        /**
         * Declared after their accessors, which compiles because instance field order does not
         * restrict method bodies.
         */
        private String labourUnion;
        private Object belongLabourUnion;

        /**
         * Returns the stored list itself, not a copy; null until setMaterialExampleList is called.
         */
        public List<MaterialExampleListBean> getMaterialExampleList() {
            return materialExampleList;
        }

        /**
         * Keeps the caller's list reference without copying or a null check.
         */
        public void setMaterialExampleList(List<MaterialExampleListBean> materialExampleList) {
            this.materialExampleList = materialExampleList;
        }

        private List<MaterialExampleListBean> materialExampleList;


        /**
         * Nested inside ApplyBean and static, so items hold no reference back to the ApplyBean
         * whose list contains them; its full name is
         * NewSignUpApplyBean.ApplyBean.MaterialExampleListBean.
         */
        public static class MaterialExampleListBean {

            /**
             * Here id, createTime and updateTime are all Objects, unlike ApplyBean, where
             * createTime is a String.
             */
            private Object id;
            private Object dataCode;
            private Object note;
            private int creater;
            private Object createName;
            private Object createTime;
            private int updater;
            private Object updateName;
            private Object updateTime;
            /**
             * applyExampleId and materialId are ints and read 0 when unset.
             */
            private int applyExampleId;
            private int materialId;
            private Object uploadTime;
            private Object materialName;
            /**
             * materialSize is text; arithmetic on it needs parsing, and Integer.parseInt throws
             * NumberFormatException on non-numeric text.
             */
            private String materialSize;
            private Object materialType;
            private Object materialContent;
            private Object designId;
            private Object customizedId;
            private Object fillTime;
            private Object dataId;
            private Object dataTime;
            /**
             * The flag-like fields use mixed types: isSign, isExample and facePutType are Objects,
             * while isPreExamine, isFace and netPutType are Strings.
             */
            private Object isSign;
            private String projectMaterialName;
            private Object facePutType;
            private String netPutType;
            private String isPreExamine;
            private String isFace;
            private Object isExample;
            private Object templateName;
            private Object templateUrl;
            /**
             * The form-related values (formId, formDefId, formKey, mainTable, formName,
             * formAction) are independent Objects with no checks between them.
             */
            private Object formId;
            private Object formDefId;
            private Object formKey;
            private Object mainTable;
            private Object formName;
            private Object formAction;
            /**
             * The wildcard type means elements are read as Object, and nothing but null can be
             * added through this reference without a cast.
             */
            private List<?> enclosures;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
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

            public int getCreater() {
                return creater;
            }

            public void setCreater(int creater) {
                this.creater = creater;
            }

            public Object getCreateName() {
                return createName;
            }

            public void setCreateName(Object createName) {
                this.createName = createName;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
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

            public int getApplyExampleId() {
                return applyExampleId;
            }

            public void setApplyExampleId(int applyExampleId) {
                this.applyExampleId = applyExampleId;
            }

            public int getMaterialId() {
                return materialId;
            }

            public void setMaterialId(int materialId) {
                this.materialId = materialId;
            }

            public Object getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(Object uploadTime) {
                this.uploadTime = uploadTime;
            }

            public Object getMaterialName() {
                return materialName;
            }

            public void setMaterialName(Object materialName) {
                this.materialName = materialName;
            }

            /**
             * Returns the size as stored, with no unit conversion.
             */
            public String getMaterialSize() {
                return materialSize;
            }

            public void setMaterialSize(String materialSize) {
                this.materialSize = materialSize;
            }

            public Object getMaterialType() {
                return materialType;
            }

            public void setMaterialType(Object materialType) {
                this.materialType = materialType;
            }

            public Object getMaterialContent() {
                return materialContent;
            }

            public void setMaterialContent(Object materialContent) {
                this.materialContent = materialContent;
            }

            public Object getDesignId() {
                return designId;
            }

            public void setDesignId(Object designId) {
                this.designId = designId;
            }

            public Object getCustomizedId() {
                return customizedId;
            }

            public void setCustomizedId(Object customizedId) {
                this.customizedId = customizedId;
            }

            public Object getFillTime() {
                return fillTime;
            }

            public void setFillTime(Object fillTime) {
                this.fillTime = fillTime;
            }

            public Object getDataId() {
                return dataId;
            }

            public void setDataId(Object dataId) {
                this.dataId = dataId;
            }

            public Object getDataTime() {
                return dataTime;
            }

            public void setDataTime(Object dataTime) {
                this.dataTime = dataTime;
            }

            public Object getIsSign() {
                return isSign;
            }

            public void setIsSign(Object isSign) {
                this.isSign = isSign;
            }

            public String getProjectMaterialName() {
                return projectMaterialName;
            }

            public void setProjectMaterialName(String projectMaterialName) {
                this.projectMaterialName = projectMaterialName;
            }

            public Object getFacePutType() {
                return facePutType;
            }

            public void setFacePutType(Object facePutType) {
                this.facePutType = facePutType;
            }

            public String getNetPutType() {
                return netPutType;
            }

            public void setNetPutType(String netPutType) {
                this.netPutType = netPutType;
            }

            public String getIsPreExamine() {
                return isPreExamine;
            }

            public void setIsPreExamine(String isPreExamine) {
                this.isPreExamine = isPreExamine;
            }

            public String getIsFace() {
                return isFace;
            }

            public void setIsFace(String isFace) {
                this.isFace = isFace;
            }

            public Object getIsExample() {
                return isExample;
            }

            public void setIsExample(Object isExample) {
                this.isExample = isExample;
            }

            public Object getTemplateName() {
                return templateName;
            }

            public void setTemplateName(Object templateName) {
                this.templateName = templateName;
            }

            public Object getTemplateUrl() {
                return templateUrl;
            }

            public void setTemplateUrl(Object templateUrl) {
                this.templateUrl = templateUrl;
            }

            public Object getFormId() {
                return formId;
            }

            public void setFormId(Object formId) {
                this.formId = formId;
            }

            public Object getFormDefId() {
                return formDefId;
            }

            public void setFormDefId(Object formDefId) {
                this.formDefId = formDefId;
            }

            public Object getFormKey() {
                return formKey;
            }

            public void setFormKey(Object formKey) {
                this.formKey = formKey;
            }

            public Object getMainTable() {
                return mainTable;
            }

            public void setMainTable(Object mainTable) {
                this.mainTable = mainTable;
            }

            public Object getFormName() {
                return formName;
            }

            public void setFormName(Object formName) {
                this.formName = formName;
            }

            public Object getFormAction() {
                return formAction;
            }

            public void setFormAction(Object formAction) {
                this.formAction = formAction;
            }

            /**
             * Returns the same list instance that was set, so element types are whatever the
             * caller put in.
             */
            public List<?> getEnclosures() {
                return enclosures;
            }

            /**
             * Accepts a list of any element type because of the wildcard; the list is stored
             * without copying.
             */
            public void setEnclosures(List<?> enclosures) {
                this.enclosures = enclosures;
            }
        }
    }

    /**
     * Static nested class with the same audit-style fields as the others but no shared supertype
     * or interface, so code handling several of these classes must treat each one separately.
     */
    public static class SexListBean {
        private Object id;
        private Object dataCode;
        private Object note;
        private int creater;
        private Object createName;
        private Object createTime;
        private int updater;
        private Object updateName;
        private Object updateTime;
        /**
         * dictTypeId is an int; dictDataCode and dictDataName are Strings; status and dictTypeName
         * are Objects.
         */
        private int dictTypeId;
        private String dictDataCode;
        private String dictDataName;
        private Object status;
        private Object dictTypeName;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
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

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public Object getCreateName() {
            return createName;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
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

        public int getDictTypeId() {
            return dictTypeId;
        }

        public void setDictTypeId(int dictTypeId) {
            this.dictTypeId = dictTypeId;
        }

        /**
         * Returns the code text as stored; nothing here looks it up against dictDataName.
         */
        public String getDictDataCode() {
            return dictDataCode;
        }

        public void setDictDataCode(String dictDataCode) {
            this.dictDataCode = dictDataCode;
        }

        public String getDictDataName() {
            return dictDataName;
        }

        public void setDictDataName(String dictDataName) {
            this.dictDataName = dictDataName;
        }

        /**
         * Returns an Object; readers must check its type before using it as text or a number.
         */
        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getDictTypeName() {
            return dictTypeName;
        }

        public void setDictTypeName(Object dictTypeName) {
            this.dictTypeName = dictTypeName;
        }
    }

    /**
     * Differs from its siblings in that id is an int and the create and update name and time
     * fields are Strings, so values copied between classes may need conversion.
     */
    public static class CollegeListBean {
        /**
         * Primitive int, so an unset id reads 0 and is never null.
         */
        private int id;
        private String dataCode;
        private Object note;
        private int creater;
        private String createName;
        private String createTime;
        private int updater;
        private String updateTime;
        private String updateName;
        /**
         * name and enable are both Strings; enable is not a boolean, so checks must compare its
         * text with equals.
         */
        private String name;
        private String enable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDataCode() {
            return dataCode;
        }

        public void setDataCode(String dataCode) {
            this.dataCode = dataCode;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUpdater() {
            return updater;
        }

        public void setUpdater(int updater) {
            this.updater = updater;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw text; this class gives no meaning to any particular value.
         */
        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }
}
