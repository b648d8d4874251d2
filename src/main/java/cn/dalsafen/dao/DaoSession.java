/*
 * Builds the HistoryBeanDao for one greenDAO session from the config that DaoMaster registered,
 * and exposes it through getHistoryBeanDao.
 */
package cn.dalsafen.dao;

import cn.dalsafen.bean.HistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session holding the DAO of each entity (greenDAO 3).
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig historyBeanDaoConfig;
    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so this session's identity cache is its own and not shared with other sessions
        // made from the same DaoMaster.
        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);
        registerDao(HistoryBean.class, historyBeanDao);
    }

    /**
     * Empties only the in-memory identity cache; the rows in the table stay.
     */
    public void clear() {
        historyBeanDaoConfig.clearIdentityScope();
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }
}
