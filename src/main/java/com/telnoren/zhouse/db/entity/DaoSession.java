/*
 * Holds one DAO for each of the five entity types, together with the per-session configuration
 * each DAO uses. The constructor clones every DaoConfig from the shared map, so each session gets
 * its own identity scope of the requested type instead of sharing caches with other sessions. Each
 * DAO is then registered under its entity class, which lets the generic session methods route an
 * entity to the right DAO. clear empties all five identity scopes at once.
 */
package com.telnoren.zhouse.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig customerInfoDataDaoConfig;
    private final DaoConfig houseDataDaoConfig;
    private final DaoConfig houseHistoryDataDaoConfig;
    private final DaoConfig photoGroupSyncDataDaoConfig;
    private final DaoConfig photoListDataDaoConfig;

    private final CustomerInfoDataDao customerInfoDataDao;
    private final HouseDataDao houseDataDao;
    private final HouseHistoryDataDao houseHistoryDataDao;
    private final PhotoGroupSyncDataDao photoGroupSyncDataDao;
    private final PhotoListDataDao photoListDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every DAO class used here, or get returns null and clone
        // throws.
        customerInfoDataDaoConfig = daoConfigMap.get(CustomerInfoDataDao.class).clone();
        customerInfoDataDaoConfig.initIdentityScope(type);

        houseDataDaoConfig = daoConfigMap.get(HouseDataDao.class).clone();
        houseDataDaoConfig.initIdentityScope(type);

        houseHistoryDataDaoConfig = daoConfigMap.get(HouseHistoryDataDao.class).clone();
        houseHistoryDataDaoConfig.initIdentityScope(type);

        photoGroupSyncDataDaoConfig = daoConfigMap.get(PhotoGroupSyncDataDao.class).clone();
        photoGroupSyncDataDaoConfig.initIdentityScope(type);

        photoListDataDaoConfig = daoConfigMap.get(PhotoListDataDao.class).clone();
        photoListDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, since each one takes
        // its cache from its config.
        customerInfoDataDao = new CustomerInfoDataDao(customerInfoDataDaoConfig, this);
        houseDataDao = new HouseDataDao(houseDataDaoConfig, this);
        houseHistoryDataDao = new HouseHistoryDataDao(houseHistoryDataDaoConfig, this);
        photoGroupSyncDataDao = new PhotoGroupSyncDataDao(photoGroupSyncDataDaoConfig, this);
        photoListDataDao = new PhotoListDataDao(photoListDataDaoConfig, this);

        registerDao(CustomerInfoData.class, customerInfoDataDao);
        registerDao(HouseData.class, houseDataDao);
        registerDao(HouseHistoryData.class, houseHistoryDataDao);
        registerDao(PhotoGroupSyncData.class, photoGroupSyncDataDao);
        registerDao(PhotoListData.class, photoListDataDao);
    }
    
    public void clear() {
        // After clearing, entities loaded earlier are no longer served from cache, so the next
        // query builds fresh objects from the database.
        customerInfoDataDaoConfig.clearIdentityScope();
        houseDataDaoConfig.clearIdentityScope();
        houseHistoryDataDaoConfig.clearIdentityScope();
        photoGroupSyncDataDaoConfig.clearIdentityScope();
        photoListDataDaoConfig.clearIdentityScope();
    }

    public CustomerInfoDataDao getCustomerInfoDataDao() {
        return customerInfoDataDao;
    }

    public HouseDataDao getHouseDataDao() {
        return houseDataDao;
    }

    public HouseHistoryDataDao getHouseHistoryDataDao() {
        return houseHistoryDataDao;
    }

    public PhotoGroupSyncDataDao getPhotoGroupSyncDataDao() {
        return photoGroupSyncDataDao;
    }

    public PhotoListDataDao getPhotoListDataDao() {
        return photoListDataDao;
    }

}
