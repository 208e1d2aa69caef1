package com.telnoren.zhouse.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local store queries the house list, house pages and photo screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStore() {
        // DBHelper keeps its session in statics, so the database outlives each test
        DBHelper.cleanDB(ctx);
    }

    /**
     * HouseData takes the edit, delete and new flags in that order, unlike this method's
     * parameters. insertOrReplace lets a reused id overwrite the row.
     */
    static HouseData house(Context ctx, String id, long time, boolean isNew, boolean isEdit, boolean isDel) {
        MyHouseBean.DataBean bean = new MyHouseBean.DataBean();
        bean.setId(id);
        bean.setCommunity("小区" + id);
        HouseData data = new HouseData(null, id, JSON.toJSONString(bean), isEdit, isDel, isNew, "u1", time);
        DBHelper.getDaoSession(ctx).getHouseDataDao().insertOrReplace(data);
        return data;
    }

    @Test
    public void housesArePagedNewestFirstWithoutDeletedOnes() {
        for (int i = 1; i <= 6; i++) {
            // Houses h1…h6 at times 1000…6000. Only h6 is marked deleted.
            house(ctx, "h" + i, i * 1000L, false, false, i == 6);
        }
        // The five undeleted rows at four per page give ceil(5/4) = 2 pages. Page 0 holds h5…h2,
        // newest first, and page 1 holds h1.
        assertEquals(2, DBHelper.getHouseDataPageCount(ctx));
        List<String> first = new ArrayList<>();
        for (HouseData d : DBHelper.getHouseData(ctx, 0)) first.add(d.getHouseID());
        assertEquals("[h5, h4, h3, h2]", first.toString());
        List<MyHouseBean.DataBean> second = DBHelper.getHouseListData(ctx, 1);
        assertEquals(1, second.size());
        assertEquals("小区h1", second.get(0).getCommunity());
        // The size counts every row, including the deleted h6.
        assertEquals(6, DBHelper.getHouseDataSize(ctx));
    }

    @Test
    public void houseRowsAreFoundByIdAndBySyncState() {
        // new1 is also marked edited, yet it must not appear among the edited houses
        // (getHouseEditData has size 1).
        house(ctx, "new1", 1L, true, true, false);
        house(ctx, "edit1", 2L, false, true, false);
        house(ctx, "del1", 3L, false, false, true);
        house(ctx, "clean1", 4L, false, false, false);
        // History and customer rows are kept apart from the house rows. Only edit1's customer row
        // is marked edited, so it heads the customer list.
        DBHelper.getDaoSession(ctx).getHouseHistoryDataDao().insertOrReplace(new HouseHistoryData(null, "edit1", "{}", true, "u1"));
        DBHelper.getDaoSession(ctx).getCustomerInfoDataDao().insertOrReplace(new CustomerInfoData(null, "edit1", "{}", true, "u1"));
        DBHelper.getDaoSession(ctx).getCustomerInfoDataDao().insertOrReplace(new CustomerInfoData(null, "clean1", "{}", false, "u1"));

        assertEquals("clean1", DBHelper.getHouseData(ctx, "clean1").getHouseID());
        assertEquals("edit1", DBHelper.getHouseHistoryData(ctx, "edit1").getHouseID());
        assertEquals("clean1", DBHelper.getCustHouseData(ctx, "clean1").getHouseID());
        assertEquals("new1", DBHelper.getHouseNewData(ctx).get(0).getHouseID());
        assertEquals(1, DBHelper.getHouseEditData(ctx).size());
        assertEquals("edit1", DBHelper.getHouseEditData(ctx).get(0).getHouseID());
        assertEquals("del1", DBHelper.getHouseDeleteData(ctx).get(0).getHouseID());
        assertEquals("edit1", DBHelper.getCustHouseDataList(ctx).get(0).getHouseID());

        // cleanDB empties the customer rows too, not just the houses.
        DBHelper.cleanDB(ctx);
        assertEquals(0, DBHelper.getHouseDataSize(ctx));
        assertEquals(null, DBHelper.getCustHouseData(ctx, "clean1"));
    }

    @Test
    public void photoGroupsAndListsAreKeptPerUser() {
        // Photo groups are stored per passportId. Another passportId sees none of them.
        SPUtil sp = SPUtil.newInstance(ctx);
        sp.putString("phone", "13800000001");
        sp.putString("passportId", "p1");
        PhotoGroupSyncBean groups = new PhotoGroupSyncBean();
        groups.setData(new PhotoGroupSyncBean.DataBean());
        PhotoGroupSyncBean.DataBean.ListBean group = new PhotoGroupSyncBean.DataBean.ListBean();
        group.setName("客厅");
        groups.getData().setList(new ArrayList<>());
        groups.getData().getList().add(group);
        DBHelper.photoGroupInsert(ctx, groups);
        assertTrue(DBHelper.photoGroupSync(ctx).contains("客厅"));

        sp.putString("passportId", "p2");
        // A user without stored groups gets an empty string, not null.
        assertEquals("", DBHelper.photoGroupSync(ctx));
        sp.putString("passportId", "p1");
        groups.getData().getList().clear();
        // Called with an emptied group list, this leaves p1 with no groups.
        DBHelper.photoGroupDel(ctx, groups);
        assertEquals("", DBHelper.photoGroupSync(ctx));

        PhotoListBean photos = new PhotoListBean();
        photos.setMessage("照片");
        // Photo lists are keyed by the id given here. An unknown id gives an empty string.
        DBHelper.photoListInsert(ctx, photos, "77");
        assertTrue(DBHelper.photoList(ctx, "77").contains("照片"));
        assertEquals("", DBHelper.photoList(ctx, "78"));
        DBHelper.photoGroupListDel(ctx, "77");
        assertEquals("", DBHelper.photoList(ctx, "77"));
    }
}
