/*
 * Keeps the cloud module's shared state: FileBean rows in the local database, plus string settings
 * in SharedPref. Those settings hold the unit, department and share space ids, the selected unit
 * and department ids, and their catalogs. Every getter returns "" when its key was never written,
 * and save fills all eight keys from one CloudPowerResponse. The lookup methods map a space or
 * catalog type code onto these settings, and getCatalog turns comma-joined id and name strings
 * into a list of entries.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.model.bean.CloudCatalogBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.CloudSpaceResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudPowerResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.db.gen.FileBeanDao;
import cn.sydavo.xmgh.project.utils.DbHelper;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class CloudProvider {


    //0-个人空间,1-单位空间,2-部门空间,3-共享空间
    public static final String TYPE_PERSON = "0";//个人云同步
    public static final String TYPE_UNIT = "1";//单位云同步
    public static final String TYPE_DEPARTMENT = "2";//部门云同步
    public static final String TYPE_SHARE = "3";//共享云

    public static final String TYPE_BACK_CLOUD = "0";//默认云端页面类型
    public static final String TYPE_BACK_RECYCLE = "1";//回收站

    public static final String TYPE_DELETE_COMPLETE = "2";
    public static final String TYPE_DELETE_RECYCLE = "1";
    /**
     * The catalog codes reuse the strings of the unit, department and share space codes, so "2"
     * means department in either switch.
     */
    public static final String TYPE_CATALOG_UNIT = "1";
    public static final String TYPE_CATALOG_DEPARTMENT = "2";
    public static final String TYPE_CATALOG_SHARE = "3";

    /**
     * insertOrReplace overwrites a row with the same key, so inserting the same FileBean twice
     * keeps a single row.
     */
    public static void insert(FileBean fileBean) {
        DbHelper.get().getSession().getFileBeanDao().insertOrReplace(fileBean);
    }

    /**
     * Updates the existing row that matches the bean's key; use insert to add a new one.
     */
    public static void update(FileBean fileBean) {
        DbHelper.get().getSession().getFileBeanDao().update(fileBean);
    }

    /**
     * Returns rows whose State equals status and whose Type equals type; both conditions must
     * hold.
     */
    public static List<FileBean> queryByTypeAndStatus(int type, int status) {
        return DbHelper.get().getSession().getFileBeanDao().queryBuilder()
                .where(FileBeanDao.Properties.State.eq(status),
                        FileBeanDao.Properties.Type.eq(type))
                .orderAsc().list();
    }

    public static void delete(FileBean fileBean) {
        DbHelper.get().getSession().getFileBeanDao().delete(fileBean);
    }

    //获取spaceId
    public static String getOrgSpaceId() {
        return SharedPref.getInstance().getString("orgSpaceId", "");
    }

    public static void setOrgSpaceId(String orgSpaceId) {
        SharedPref.getInstance().putString("orgSpaceId", orgSpaceId);
    }

    public static String getDepartmentSpaceId() {
        return SharedPref.getInstance().getString("departmentSpaceId", "");
    }

    public static void setDepartmentSpaceId(String departmentSpaceId) {
        SharedPref.getInstance().putString("departmentSpaceId", departmentSpaceId);
    }

    public static String getShareSpaceId() {
        return SharedPref.getInstance().getString("shareSpaceId", "");
    }

    public static void setShareSpaceId(String shareSpaceId) {
        SharedPref.getInstance().putString("shareSpaceId", shareSpaceId);
    }

    //获取单位部门的切换id
    public static String getCloudOrgId() {
        return SharedPref.getInstance().getString("cloudOrgId", "");
    }

    public static void setCloudOrgId(String cloudOrgId) {
        SharedPref.getInstance().putString("cloudOrgId", cloudOrgId);
    }

    public static String getCloudDepartmentId() {
        return SharedPref.getInstance().getString("cloudDepartmentId", "");
    }

    public static void setCloudDepartmentId(String cloudDepartmentId) {
        SharedPref.getInstance().putString("cloudDepartmentId", cloudDepartmentId);
    }

    public static String getOrgCatalog() {
        return SharedPref.getInstance().getString("orgCatalog", "");
    }

    public static void setOrgCatalog(String orgCatalog) {
        SharedPref.getInstance().putString("orgCatalog", orgCatalog);
    }

    public static String getDeptCatalog() {
        return SharedPref.getInstance().getString("departmentCatalog", "");
    }

    public static void setDeptCatalog(String departmentCatalog) {
        SharedPref.getInstance().putString("departmentCatalog", departmentCatalog);
    }

    public static String getShareCatalog() {
        return SharedPref.getInstance().getString("shareCatalog", "");
    }

    public static void setShareCatalog(String shareCatalog) {
        SharedPref.getInstance().putString("shareCatalog", shareCatalog);
    }

    /**
     * 保存权限参数
     *
     * @param cloudPowerResponse
     */
    public static void save(CloudPowerResponse cloudPowerResponse) {
        CloudProvider.setOrgSpaceId(cloudPowerResponse.oSpaceId);
        CloudProvider.setDepartmentSpaceId(cloudPowerResponse.dSpaceId);
        CloudProvider.setShareSpaceId(cloudPowerResponse.sSpaceId);
        CloudProvider.setCloudOrgId(cloudPowerResponse.oId);
        CloudProvider.setCloudDepartmentId(cloudPowerResponse.dId);
        CloudProvider.setOrgCatalog(cloudPowerResponse.oCatalog);
        CloudProvider.setDeptCatalog(cloudPowerResponse.dCatalog);
        CloudProvider.setShareCatalog(cloudPowerResponse.sCatalog);
    }

    /**
     * Maps a space code to its stored space id; the personal space and unknown codes give "". A
     * null code throws NullPointerException, as any switch on a null String does.
     */
    public static String getSpaceId(String spaceType) {
        switch (spaceType) {
            case CloudProvider.TYPE_PERSON:
                return "";
            case CloudProvider.TYPE_UNIT:
                return getOrgSpaceId();
            case CloudProvider.TYPE_DEPARTMENT:
                return getDepartmentSpaceId();
            case CloudProvider.TYPE_SHARE:
                return getShareSpaceId();
            default:
                return "";
        }
    }

    /**
     * Keyed by catalog codes, which equal the unit, department and share space codes. "0" and
     * unknown codes fall to the default and return "", so the results match getSpaceId for the
     * same string.
     */
    public static String getSpaceIdFromType(String type) {
        switch (type) {
            case TYPE_CATALOG_UNIT:
                return getOrgSpaceId();
            case TYPE_CATALOG_DEPARTMENT:
                return getDepartmentSpaceId();
            case TYPE_CATALOG_SHARE:
                return getShareSpaceId();
            default:
                return "";
        }
    }

    /**
     * Personal and share spaces use the account's unit id from AccountProvider, while unit and
     * department spaces use the ids selected on the switch screen. Unknown codes give "".
     */
    public static String getOrgIdFromSpaceType(String spaceType) {
        switch (spaceType) {
            case CloudProvider.TYPE_PERSON:
                return AccountProvider.getUnitIdByImmediate();
            case CloudProvider.TYPE_UNIT:
                return CloudProvider.getCloudOrgId();
            case CloudProvider.TYPE_DEPARTMENT:
                return CloudProvider.getCloudDepartmentId();
            case CloudProvider.TYPE_SHARE:
                return AccountProvider.getUnitIdByImmediate();
            default:
                return "";
        }
    }


    /**
     * Builds the entries with every space first and then every file, pairing ids and names by
     * position and typing them "space" or "file". A group is skipped when either of its strings is
     * null or empty.
     */
    public static List<CloudCatalogBean> getCatalog(CloudSpaceResponse.MapBean catalog) {
        List<CloudCatalogBean> data = new ArrayList<>();

        String spaceIdStr = catalog.spaceIds;
        String spaceNamesStr = catalog.spaceNames;
        if (!TextUtils.isEmpty(spaceIdStr) && !TextUtils.isEmpty(spaceNamesStr)) {
            String[] spaceId = spaceIdStr.split(",");
            String[] spaceName = spaceNamesStr.split(",");

            // Extra items of the longer array are dropped: ids "a,b,c" with names "X,Y" give (a,
            // X) and (b, Y). String.split also drops trailing empty items, so "a,b," yields two
            // ids.
            int min = Math.min(spaceId.length, spaceName.length);
            for (int i = 0; i < min; i++) {
                CloudCatalogBean bean = new CloudCatalogBean();
                bean.name = spaceName[i];
                bean.id = spaceId[i];
                bean.type = "space";
                data.add(bean);
            }
        }

        String fileIdStr = catalog.fileIds;
        String fileNameStr = catalog.fileNames;
        if (!TextUtils.isEmpty(fileIdStr) && !TextUtils.isEmpty(fileNameStr)) {
            String[] fileId = fileIdStr.split(",");
            String[] fileName = fileNameStr.split(",");

            int min = Math.min(fileId.length, fileName.length);
            for (int i = 0; i < min; i++) {
                CloudCatalogBean bean = new CloudCatalogBean();
                bean.name = fileName[i];
                bean.id = fileId[i];
                bean.type = "file";
                data.add(bean);
            }
        }

        return data;
    }

    /**
     * Writes the space id for a catalog code; unknown codes are ignored and nothing is stored.
     */
    public static void setspaceId(String type, String spaceId) {
        switch (type) {
            case TYPE_CATALOG_UNIT:
                setOrgSpaceId(spaceId);
                break;
            case TYPE_CATALOG_DEPARTMENT:
                setDepartmentSpaceId(spaceId);
                break;
            case TYPE_CATALOG_SHARE:
                setShareSpaceId(spaceId);
                break;
        }
    }
}
