package cn.sydavo.xmgh.project.model.bean.dto.respone;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sydavo.xmgh.project.model.datasource.db.gen.DaoSession;
import cn.sydavo.xmgh.project.model.datasource.db.gen.MenuBeanDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.ToMany;

@Entity
public class MenuBean implements Parcelable {
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient MenuBeanDao myDao;
    @Keep
    public boolean isChecked;
    @Keep
    public String note;
    @Keep
    public String bigIcon;
    @Keep
    public String menuLevel;
    @Keep
    public String menuName;
    @Keep
    public String updater;
    @Keep
    public String systemName;
    @Keep
    @ToMany(referencedJoinProperty = "parentId")
    public List<MenuBean> children;
    @Keep
    public String deleteStatus;
    @Keep
    public String powerUserIds;
    @Keep
    public String powerOrganizationCodes;
    @Keep
    public String smallIcon;
    @Keep
    @Id
    public String id;
    @Keep
    public String display;
    @Keep
    public String module;
    @Keep
    public String updateTime;
    @Keep
    public String sort;
    @Keep
    public String dataCode;
    @Keep
    public String updateName;
    @Keep
    public String parentId;
    @Keep
    public String url;
    @Keep
    public String target;
    @Keep
    public String addType;
    @Keep
    public String ifMenu;
    @Keep
    public String createTime;
    @Keep
    public Long menuIndex;
    @Keep
    public String creater;
    @Keep
    public String menuType;
    @Keep
    public String parentMenuName;
    @Keep
    public String createName;
    @Keep
    public String powerType;
    @Keep
    public String status;
    @Keep
    public String apply;

    @Generated(hash = 11580172)
    public MenuBean(boolean isChecked, String note, String bigIcon,
                    String menuLevel, String menuName, String updater, String systemName,
                    String deleteStatus, String powerUserIds, String powerOrganizationCodes,
                    String smallIcon, String id, String display, String module,
                    String updateTime, String sort, String dataCode, String updateName,
                    String parentId, String url, String target, String addType,
                    String ifMenu, String createTime, Long menuIndex, String creater,
                    String menuType, String parentMenuName, String createName,
                    String powerType, String status, String apply) {
        this.isChecked = isChecked;
        this.note = note;
        this.bigIcon = bigIcon;
        this.menuLevel = menuLevel;
        this.menuName = menuName;
        this.updater = updater;
        this.systemName = systemName;
        this.deleteStatus = deleteStatus;
        this.powerUserIds = powerUserIds;
        this.powerOrganizationCodes = powerOrganizationCodes;
        this.smallIcon = smallIcon;
        this.id = id;
        this.display = display;
        this.module = module;
        this.updateTime = updateTime;
        this.sort = sort;
        this.dataCode = dataCode;
        this.updateName = updateName;
        this.parentId = parentId;
        this.url = url;
        this.target = target;
        this.addType = addType;
        this.ifMenu = ifMenu;
        this.createTime = createTime;
        this.menuIndex = menuIndex;
        this.creater = creater;
        this.menuType = menuType;
        this.parentMenuName = parentMenuName;
        this.createName = createName;
        this.powerType = powerType;
        this.status = status;
        this.apply = apply;
    }

    @Generated(hash = 731869872)
    public MenuBean() {
    }

    protected MenuBean(Parcel in) {
        isChecked = in.readByte() != 0;
        note = in.readString();
        bigIcon = in.readString();
        menuLevel = in.readString();
        menuName = in.readString();
        updater = in.readString();
        systemName = in.readString();
        children = new ArrayList<>();
        in.readList(children, MenuBean.class.getClassLoader());
        deleteStatus = in.readString();
        powerUserIds = in.readString();
        powerOrganizationCodes = in.readString();
        smallIcon = in.readString();
        id = in.readString();
        display = in.readString();
        module = in.readString();
        updateTime = in.readString();
        sort = in.readString();
        dataCode = in.readString();
        updateName = in.readString();
        parentId = in.readString();
        url = in.readString();
        target = in.readString();
        addType = in.readString();
        ifMenu = in.readString();
        createTime = in.readString();
        menuIndex = (Long) in.readValue(Long.class.getClassLoader());
        creater = in.readString();
        menuType = in.readString();
        parentMenuName = in.readString();
        createName = in.readString();
        powerType = in.readString();
        status = in.readString();
        apply = in.readString();
    }

    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBigIcon() {
        return this.bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getMenuLevel() {
        return this.menuLevel;
    }

    public void setMenuLevel(String menuLevel) {
        this.menuLevel = menuLevel;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getUpdater() {
        return this.updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getDeleteStatus() {
        return this.deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getPowerUserIds() {
        return this.powerUserIds;
    }

    public void setPowerUserIds(String powerUserIds) {
        this.powerUserIds = powerUserIds;
    }

    public String getPowerOrganizationCodes() {
        return this.powerOrganizationCodes;
    }

    public void setPowerOrganizationCodes(String powerOrganizationCodes) {
        this.powerOrganizationCodes = powerOrganizationCodes;
    }

    public String getSmallIcon() {
        return this.smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay() {
        return this.display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getModule() {
        return this.module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDataCode() {
        return this.dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getUpdateName() {
        return this.updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAddType() {
        return this.addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getIfMenu() {
        return this.ifMenu;
    }

    public void setIfMenu(String ifMenu) {
        this.ifMenu = ifMenu;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getMenuIndex() {
        return this.menuIndex;
    }

    public void setMenuIndex(Long menuIndex) {
        this.menuIndex = menuIndex;
    }

    public String getCreater() {
        return this.creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getMenuType() {
        return this.menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getParentMenuName() {
        return this.parentMenuName;
    }

    public void setParentMenuName(String parentMenuName) {
        this.parentMenuName = parentMenuName;
    }

    public String getCreateName() {
        return this.createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getPowerType() {
        return this.powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApply() {
        return this.apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MenuBean> getChildren() {
        if (children == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<MenuBean> childrenNew = daoSession.getMenuBeanDao()._queryMenuBean_Children(id);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 373892894)
    public synchronized void resetChildren() {
        children = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    @Keep
    public String toString() {
        return "MenuBean{" +
                "note='" + note + '\'' +
                ", bigIcon='" + bigIcon + '\'' +
                ", menuLevel='" + menuLevel + '\'' +
                ", menuName='" + menuName + '\'' +
                ", updater='" + updater + '\'' +
                ", systemName='" + systemName + '\'' +
                ", children=" + children +
                ", deleteStatus='" + deleteStatus + '\'' +
                ", powerUserIds='" + powerUserIds + '\'' +
                ", powerOrganizationCodes='" + powerOrganizationCodes + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", id='" + id + '\'' +
                ", display='" + display + '\'' +
                ", module='" + module + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sort='" + sort + '\'' +
                ", dataCode='" + dataCode + '\'' +
                ", updateName='" + updateName + '\'' +
                ", parentId='" + parentId + '\'' +
                ", url='" + url + '\'' +
                ", target='" + target + '\'' +
                ", addType='" + addType + '\'' +
                ", ifMenu='" + ifMenu + '\'' +
                ", createTime='" + createTime + '\'' +
                ", menuIndex='" + menuIndex + '\'' +
                ", creater='" + creater + '\'' +
                ", menuType='" + menuType + '\'' +
                ", parentMenuName='" + parentMenuName + '\'' +
                ", createName='" + createName + '\'' +
                ", powerType='" + powerType + '\'' +
                ", status='" + status + '\'' +
                ", apply='" + apply + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1751179657)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuBeanDao() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MenuBean bean = (MenuBean) o;
        return Objects.equals(menuName, bean.menuName);
    }

    @Override
    public int hashCode() {

        return Objects.hash(menuName);
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(note);
        dest.writeString(bigIcon);
        dest.writeString(menuLevel);
        dest.writeString(menuName);
        dest.writeString(updater);
        dest.writeString(systemName);
        dest.writeList(children);
        dest.writeString(deleteStatus);
        dest.writeString(powerUserIds);
        dest.writeString(powerOrganizationCodes);
        dest.writeString(smallIcon);
        dest.writeString(id);
        dest.writeString(display);
        dest.writeString(module);
        dest.writeString(updateTime);
        dest.writeString(sort);
        dest.writeString(dataCode);
        dest.writeString(updateName);
        dest.writeString(parentId);
        dest.writeString(url);
        dest.writeString(target);
        dest.writeString(addType);
        dest.writeString(ifMenu);
        dest.writeString(createTime);
        dest.writeValue(menuIndex);
        dest.writeString(creater);
        dest.writeString(menuType);
        dest.writeString(parentMenuName);
        dest.writeString(createName);
        dest.writeString(powerType);
        dest.writeString(status);
        dest.writeString(apply);
    }
}
