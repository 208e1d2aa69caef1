/*
 * Static gateway from the app to a local greenDAO SQLite database named zhouse.db, covering house
 * listings, their edit history, customer records and two photo caches. Every query goes through
 * getDaoSession, which lazily builds one DaoMaster and one DaoSession and keeps them in static
 * fields for the process, so all methods share the same connection and identity caches. House rows
 * carry isNew, isEdit and isDel flags, which the queries split into a paged visible list and
 * separate new, edited and deleted sets. Photo data is stored as whole JSON strings keyed by a
 * numeric id and replaced wholesale on each write.
 */
package com.telnoren.zhouse.db;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.CustomerInfoDataDao;
import com.telnoren.zhouse.db.entity.DaoMaster;
import com.telnoren.zhouse.db.entity.DaoSession;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseDataDao;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.db.entity.HouseHistoryDataDao;
import com.telnoren.zhouse.db.entity.PhotoGroupSyncData;
import com.telnoren.zhouse.db.entity.PhotoGroupSyncDataDao;
import com.telnoren.zhouse.db.entity.PhotoListData;
import com.telnoren.zhouse.db.entity.PhotoListDataDao;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * db解析类
 */
public class DBHelper {
    /**
     * Created once on first use and then reused; it holds the writable database opened in
     * getDaoMaster.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    /**
     * Rows per page for both getHouseData and getHouseDataPageCount; the two must use the same
     * value or the page count and the offsets disagree.
     */
    private static int pageSize = 4;

    private static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // changes, so stored rows do not survive a schema upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "zhouse.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        // Built lazily from whichever context arrives first; once set, later context arguments are
        // ignored.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    private static DBHelper instance;

    private DBHelper() {
    }

    public static void init() {
        instance = new DBHelper();
    }

    /**
     * Returns null until init has run.
     */
    public static DBHelper getInstance() {
        return instance;
    }

    // 清空数据库
    public static void cleanDB(Context mcontext) {
        // All three deletes share one try, so an exception on one table skips the tables after it;
        // the photo tables are left untouched.
        try {
            getDaoSession(mcontext).getHouseDataDao().deleteAll();
            getDaoSession(mcontext).getHouseHistoryDataDao().deleteAll();
            getDaoSession(mcontext).getCustomerInfoDataDao().deleteAll();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }
    }

    // 房源
    public static List<MyHouseBean.DataBean> getHouseListData(Context mcontext, int curPage) {
        List<MyHouseBean.DataBean> dataBeans = new ArrayList<>();

        try {
            // Decodes each row's stored JSON string with fastjson; if a row fails to parse, the
            // catch returns the beans decoded before it.
            List<HouseData> lists = getHouseData(mcontext, curPage);

            for (int i = 0; i < lists.size(); i++) {
                dataBeans.add(JSON.parseObject(lists.get(i).getHouseData(), MyHouseBean.DataBean.class));
            }
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    public static int getHouseDataPageCount(Context mcontext) {
        // Counts rows not flagged deleted and rounds up: 10 rows with pageSize 4 gives 10 / 4 = 2
        // with remainder 2, so 3 pages.
        int houseCount = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                .where(HouseDataDao.Properties.IsDel.eq(false))
                .orderDesc(HouseDataDao.Properties.UpdateTime)
                .build().list().size();
        return houseCount % pageSize == 0 ? houseCount / pageSize : houseCount / pageSize + 1;
    }

    public static List<HouseData> getHouseData(Context mcontext, int curPage) {
        List<HouseData> dataBeans = new ArrayList<>();

        try {
            // curPage is zero-based: page 2 skips 4 * 2 = 8 rows and returns at most 4, newest
            // updateTime first, matching the count in getHouseDataPageCount.
            dataBeans = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                    .where(HouseDataDao.Properties.IsDel.eq(false))
                    .orderDesc(HouseDataDao.Properties.UpdateTime)
                    .offset(pageSize * curPage).limit(pageSize)
                    .build().list();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    public static List<HouseData> getHouseDeleteData(Context mcontext) {
        List<HouseData> dataBeans = new ArrayList<>();

        try {
            dataBeans = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                    .where(HouseDataDao.Properties.IsDel.eq(true))
                    .build().list();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    public static List<HouseData> getHouseNewData(Context mcontext) {
        List<HouseData> dataBeans = new ArrayList<>();

        try {
            dataBeans = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                    .where(HouseDataDao.Properties.IsNew.eq(true))
                    .build().list();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    public static List<HouseData> getHouseEditData(Context mcontext) {
        List<HouseData> dataBeans = new ArrayList<>();

        try {
            // Both conditions are ANDed, so a row flagged both new and edited shows up only in
            // getHouseNewData, not here.
            dataBeans = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                    .where(HouseDataDao.Properties.IsNew.eq(false), HouseDataDao.Properties.IsEdit.eq(true))
                    .build().list();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    public static int getHouseDataSize(Context mcontext) {
        // Counts every row, including those flagged deleted, unlike getHouseDataPageCount.
        return getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                .build().list().size();
    }

    public static HouseData getHouseData(Context mcontext, String houseID) {
        HouseData houseData = null;

        try {
            // unique() returns null when nothing matches and throws a greenDAO exception, which is
            // a RuntimeException, when several rows share the houseID; the catch logs it, so the
            // caller gets null in both cases.
            houseData = getDaoSession(mcontext).getHouseDataDao().queryBuilder()
                    .where(HouseDataDao.Properties.HouseID.eq(houseID))
                    .build().unique();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return houseData;
    }

    // 房源修改记录(历史记录)
    public static HouseHistoryData getHouseHistoryData(Context mcontext, String houseID) {
        HouseHistoryData houseData = null;

        try {
            // Same lookup by houseID as getHouseData, so more than one history row for a house
            // also yields null.
            houseData = getDaoSession(mcontext).getHouseHistoryDataDao().queryBuilder()
                    .where(HouseHistoryDataDao.Properties.HouseID.eq(houseID))
                    .build().unique();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return houseData;
    }

    // 客户
    public static CustomerInfoData getCustHouseData(Context mcontext, String houseID) {
        CustomerInfoData houseData = null;

        try {
            houseData = getDaoSession(mcontext).getCustomerInfoDataDao().queryBuilder()
                    .where(CustomerInfoDataDao.Properties.HouseID.eq(houseID))
                    .build().unique();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return houseData;
    }

    public static List<CustomerInfoData> getCustHouseDataList(Context mcontext) {
        List<CustomerInfoData> dataBeans = new ArrayList<>();

        try {
            // Only customer rows flagged as edited are returned.
            dataBeans = getDaoSession(mcontext).getCustomerInfoDataDao().queryBuilder()
                    .where(CustomerInfoDataDao.Properties.IsEdit.eq(true))
                    .build().list();
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return dataBeans;
    }

    // 相册分组
    public static String photoGroupSync(Context context) {
        QueryBuilder<PhotoGroupSyncData> dataBeans = null;

        try {
            // Matches on the current passport id, while photoGroupInsert keys the row by the
            // parsed phone number.
            dataBeans = getDaoSession(context).getPhotoGroupSyncDataDao().queryBuilder()
                    .where(PhotoGroupSyncDataDao.Properties.PassportId.eq(ZHouseApplication.getPassportId()));
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        // Returns the JSON of the first matching row, or an empty string when no row exists.
        return CollectionUtils.isNullOrEmpty(dataBeans.build().list()) ? "" : dataBeans.build().list().get(0).getJson();
    }

    public static void photoGroupInsert(Context context, PhotoGroupSyncBean bean) {
        PhotoGroupSyncData groupSyncData = new PhotoGroupSyncData();

        // The phone number parsed as a long is the primary key, so each phone keeps one row and
        // insertOrReplace overwrites it; a non-numeric phone throws NumberFormatException to the
        // caller.
        groupSyncData.setId(Long.parseLong(ZHouseApplication.getPhone()));
        groupSyncData.setPassportId(ZHouseApplication.getPassportId());
        groupSyncData.setJson(JsonUtils.toJson(bean));

        getDaoSession(context).getPhotoGroupSyncDataDao().insertOrReplace(groupSyncData);
    }

    public static void photoGroupDel(Context context, PhotoGroupSyncBean bean) {
        // A bean with a non-empty list is stored as in photoGroupInsert; an empty or null list
        // removes this phone's row instead.
        if (!CollectionUtils.isNullOrEmpty(bean.getData().getList())) {
            PhotoGroupSyncData groupSyncData = new PhotoGroupSyncData();

            groupSyncData.setId(Long.parseLong(ZHouseApplication.getPhone()));
            groupSyncData.setPassportId(ZHouseApplication.getPassportId());
            groupSyncData.setJson(JsonUtils.toJson(bean));

            getDaoSession(context).getPhotoGroupSyncDataDao().insertOrReplace(groupSyncData);
        } else {
            getDaoSession(context).getPhotoGroupSyncDataDao().deleteByKey(Long.parseLong(ZHouseApplication.getPhone()));
        }
    }

    // 相册列表
    public static String photoList(Context context, String id) {
        QueryBuilder<PhotoListData> dataBeans = null;

        try {
            // Looks up by primary key; the caller gets the cached JSON or an empty string when the
            // id has no row.
            dataBeans = getDaoSession(context).getPhotoListDataDao().queryBuilder()
                    .where(PhotoListDataDao.Properties.Id.eq(id));
        } catch (RuntimeException e) {
            Log.e("DBHelper", e.toString());
        }

        return CollectionUtils.isNullOrEmpty(dataBeans.build().list()) ? "" : dataBeans.build().list().get(0).getJson();
    }

    public static void photoListInsert(Context context, PhotoListBean bean, String id) {
        PhotoListData listData = new PhotoListData();

        // The id string is parsed as the primary key, so writing again with the same id replaces
        // the earlier JSON.
        listData.setId(Long.parseLong(id));
        listData.setPassportId(ZHouseApplication.getPassportId());
        listData.setJson(JsonUtils.toJson(bean));

        getDaoSession(context).getPhotoListDataDao().insertOrReplace(listData);
    }

    public static void photoListDel(Context context, PhotoListBean bean, String id) {
        PhotoListData listData = new PhotoListData();

        listData.setId(Long.parseLong(id));
        listData.setPassportId(ZHouseApplication.getPassportId());
        listData.setJson(JsonUtils.toJson(bean));

        // Writes the same row as photoListInsert, overwriting the stored JSON for this id.
        getDaoSession(context).getPhotoListDataDao().insertOrReplace(listData);
    }

    public static void photoGroupListDel(Context context, String id) {
        // Removes the cached photo list for the id; a non-numeric id throws NumberFormatException.
        getDaoSession(context).getPhotoListDataDao().deleteByKey(Long.parseLong(id));
    }
}
