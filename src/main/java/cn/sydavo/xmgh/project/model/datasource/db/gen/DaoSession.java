/*
 * Gives one unit of database work its own DAO instances for the three entities. The constructor
 * clones each config registered in DaoMaster so identity caches are not shared between sessions,
 * sets the chosen scope type, builds one DAO per config and registers it by entity class. The
 * generic session methods then find the right DAO from an entity's class. clear empties the three
 * caches without closing anything.
 */
package cn.sydavo.xmgh.project.model.datasource.db.gen;

import cn.sydavo.xmgh.project.model.bean.Record;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.view.cloud.downupload.bean.FileBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig menuBeanDaoConfig;
    private final DaoConfig recordDaoConfig;
    private final DaoConfig fileBeanDaoConfig;

    private final MenuBeanDao menuBeanDao;
    private final RecordDao recordDao;
    private final FileBeanDao fileBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config; if MenuBeanDao was never registered in
        // DaoMaster, get returns null and this line throws NullPointerException.
        menuBeanDaoConfig = daoConfigMap.get(MenuBeanDao.class).clone();
        menuBeanDaoConfig.initIdentityScope(type);

        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        fileBeanDaoConfig = daoConfigMap.get(FileBeanDao.class).clone();
        fileBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's identity scope is set, because the DAO takes
        // the scope from the config when it is constructed.
        menuBeanDao = new MenuBeanDao(menuBeanDaoConfig, this);
        recordDao = new RecordDao(recordDaoConfig, this);
        fileBeanDao = new FileBeanDao(fileBeanDaoConfig, this);

        // Maps entity classes to DAOs, so a session call such as insert(entity) picks the DAO by
        // the entity's class.
        registerDao(MenuBean.class, menuBeanDao);
        registerDao(Record.class, recordDao);
        registerDao(FileBean.class, fileBeanDao);
    }

    public void clear() {
        // After this, loads read fresh objects from the database instead of returning cached ones.
        menuBeanDaoConfig.clearIdentityScope();
        recordDaoConfig.clearIdentityScope();
        fileBeanDaoConfig.clearIdentityScope();
    }

    public MenuBeanDao getMenuBeanDao() {
        return menuBeanDao;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public FileBeanDao getFileBeanDao() {
        return fileBeanDao;
    }

}
