/*
 * Pushes locally stored house changes (deletions, edits, new houses), their history and customer
 * info to the server, and writes server ids and flags back into the local database. A run fetches
 * object-storage upload credentials with getOssInfo and then walks the local queues in
 * toUpdateLocalData. For each house, any local thumbnail and, for new houses, a figure image are
 * uploaded first, their remote URLs are written into the bean, and saveHouseInfo posts the bean.
 * saveResult then re-keys new records to the server id and chains the history and customer-info
 * requests. Every asynchronous callback shares listener and isFirst, so the listener hears only
 * the first outcome of a run, and uploadingNew stops one new house being uploaded twice at once.
 */
package com.telnoren.zhouse.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.CustInfoResult;
import com.telnoren.zhouse.http.bean.FigureBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryBean;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.OssUpLoadUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AppLocalClient {
    /**
     * The Subscription of each network request made by this client is added here.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private static String TAG = "local";
    private Context mcontext;
    /**
     * Replaced by each startUpdate(listener) or toUpdateSingleData call, so callbacks still in
     * flight from an earlier run report to the newest listener.
     */
    private UpdateListener listener;
    //正在上传的新户型（本地id），同时进行的同步不再重复上传
    private Set<String> uploadingNew = Collections.synchronizedSet(new HashSet<String>());
    /**
     * success receives the server house id when a house save completes first, or an empty string
     * when a delete, history or customer step completes first; fail is called when a failure comes
     * first.
     */
    public interface UpdateListener {
        void success(String result);
        void fail();
    }
    public AppLocalClient(Context context) {
        this.mcontext = context;
    }

    /**
     * Does not reset isFirst, so if an earlier run already reported, this run's outcome reaches no
     * listener.
     */
    public void startUpdate(){
        getOssInfo();
    }

    /**
     * Resetting isFirst re-arms one report for this run before any request is started.
     */
    public void startUpdate(UpdateListener listener) {
        this.listener = listener;
        isFirst=true;
        getOssInfo();
    }

    /**
     * Requests upload credentials for the "thumbnail" argument; only a successful reply continues
     * the sync, so a failure here means no house, history or customer request is sent.
     */
    public void getOssInfo() {
        Subscription subscription = ApiClient.requestService.
                getOssInfo("thumbnail").
                compose(RxSchedulerUtils.<OssInfo>normalSchedulersTransformer()).subscribe(new BaseSubscriber<OssInfo>() {
            @Override
            public void onSuccess(OssInfo result) {
                // Stores the credentials and starts the queue walk.
                toNewHouse(result);
            }

            @Override
            public void onFailure(OssInfo result, int errCode, String errMsg) {
                // Reports only if no earlier callback of this run has reported.
                if (listener != null &&isFirst) {
                    listener.fail();
                    isFirst=false;
                    ToastUtils.showLongToast(mcontext, errMsg);
                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * These values are set only by toNewHouse and are read by both upload methods, so uploads
     * started from toUpdateSingleData use whatever an earlier getOssInfo reply stored.
     */
    private String oosKeyId;
    private String oosSecretKeyId;
    private String oosToken;
    private String oosEndPoint;
    private String oosImgFolder;
    private String oosBucket;
    private String oosImgServerUrl;

    /**
     * 获得阿里云参数
     *
     * @param result
     */
    private void toNewHouse(OssInfo result) {
        // With no data in the reply nothing is synced and the listener is never called.
        if (result.getData() != null) {
            oosKeyId = result.getData().getAccessKeyId();
            oosSecretKeyId = result.getData().getAccessKeySecret();
            oosToken = result.getData().getSecurityToken();
            oosEndPoint = result.getData().getEndPoint();
            oosBucket = result.getData().getBucketName();
            oosImgFolder = result.getData().getImgFolder();
            oosImgServerUrl = result.getData().getImgServerUrl();
            toUpdateLocalData();
        }
    }
    /**
     * updateSingleData
     */
    public void toUpdateSingleData(HouseData houseData,UpdateListener listener){
        // Starts a one-record run with its own listener and a fresh single report.
        this.listener = listener;
        isFirst=true;
        if (houseData != null){
            // An edited server house uploads its thumbnail only if the local file still exists;
            // otherwise the bean is saved as is. houseId is the server id and localHouseID is
            // empty.
            if (!houseData.getIsNew()&&houseData.getIsEdit()) {
                MyHouseBean.DataBean houseDataBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
                if (FileUtils.isExistPath(houseDataBean.getLocalthumbnailPath())) {
                    toUploadImage(false, houseDataBean, houseData.getHouseID(), "");
                } else
                    saveLocalHouseInfo(false, houseDataBean, houseData.getHouseID(), "");
            }
            // add returns false when this local id is already being uploaded, so a second
            // concurrent sync skips it. Because of the && it is only added for new houses.
            if (houseData.getIsNew() && uploadingNew.add(houseData.getHouseID())){
                MyHouseBean.DataBean houseDataBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
                if (FileUtils.isExistPath(houseDataBean.getLocalthumbnailPath())) {
                    toUploadImage(true, houseDataBean, "", houseData.getHouseID());
                } else
                    saveLocalHouseInfo(true, houseDataBean, "", houseData.getHouseID());
            }
        }
    }

    /**
     * 更新本地数据
     */
    private void toUpdateLocalData() {
        //删除数据
        List<HouseData> data= DBHelper.getHouseDeleteData(mcontext);
        // Each queued deletion is sent with its own request built from the record's house id.
        for (int i=0;i<data.size();i++){
            deleteMyHouse(getDeleteReqBody(data.get(i).getHouseID()),data.get(i).getHouseID());
        }
        //编辑
        List<HouseData> houseEditDatas = DBHelper.getHouseEditData(mcontext);
        // Edited houses go through the same thumbnail-then-save path as toUpdateSingleData, keyed
        // by their server id.
        for (int i=0;i<houseEditDatas.size();i++){
            MyHouseBean.DataBean houseDataBean = JSON.parseObject(houseEditDatas.get(i).getHouseData(),MyHouseBean.DataBean.class);
            if (FileUtils.isExistPath(houseDataBean.getLocalthumbnailPath())) {
                toUploadImage(false, houseDataBean, houseEditDatas.get(i).getHouseID(), "");
            } else
                saveLocalHouseInfo(false, houseDataBean, houseEditDatas.get(i).getHouseID(), "");

        }
        //保存
        List<HouseData> houseNewDatas = DBHelper.getHouseNewData(mcontext);
        // All four loops only start requests; responses arrive in any order, and whichever
        // callback comes first decides the single listener report.
        for (int i=0;i<houseNewDatas.size();i++){
            // Skips new houses another sync has already claimed; the id stays claimed until an
            // upload or save callback removes it.
            if (!uploadingNew.add(houseNewDatas.get(i).getHouseID())) continue;
            MyHouseBean.DataBean houseDataBean = JSON.parseObject(houseNewDatas.get(i).getHouseData(), MyHouseBean.DataBean.class);
            if (FileUtils.isExistPath(houseDataBean.getLocalthumbnailPath())) {
                toUploadImage(true, houseDataBean, "", houseNewDatas.get(i).getHouseID());
            } else
                saveLocalHouseInfo(true, houseDataBean, "", houseNewDatas.get(i).getHouseID());
        }
        //更新客户信息
        List<CustomerInfoData> customerInfoDataList = DBHelper.getCustHouseDataList(mcontext);
        // Customer info rows are pushed keyed by the house id they currently hold.
        for (int i=0;i<customerInfoDataList.size();i++){
            toUpdateCustData(customerInfoDataList.get(i),customerInfoDataList.get(i).getHouseID());
        }
    }


    /**
     * 上传图片
     */
    private String ThumbnailUrl;
    /**
     * Uploads the local thumbnail, then continues with the figure upload or directly with
     * saveLocalHouseInfo, so the house is posted only after its images have remote URLs.
     */
    private void toUploadImage(final boolean isNewHouse, final MyHouseBean.DataBean houseDataBean, final String houseId,final String localHouseID) {
        OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken,
                oosEndPoint, oosImgFolder, oosBucket, houseDataBean.getLocalthumbnailPath(),ZHouseApplication.getLoginUserId(),
                new OssUpLoadUtils.UploadListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The remote URL is the image server prefix joined directly to the object
                        // key: prefix P and key K give PK, with no separator added here.
                        ThumbnailUrl=oosImgServerUrl+request.getObjectKey();
                        houseDataBean.setThumbnailPath(ThumbnailUrl);
                        //上传户型图片
                        if (isNewHouse && !TextUtils.isEmpty(houseDataBean.getFigureData())) {
                            FigureBean figureBean= JSON.parseObject(houseDataBean.getFigureData(),FigureBean.class);
                            if (TextUtils.isEmpty(figureBean.getLocalFigurePath())) {
                                saveLocalHouseInfo(isNewHouse, houseDataBean,houseId,localHouseID);
                            } else
                                toUploadLinmoImage(isNewHouse, houseDataBean, houseId,localHouseID, figureBean.getLocalFigurePath());
                        } else {
                            saveLocalHouseInfo(isNewHouse, houseDataBean, houseId,localHouseID);
                        }
                    }
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // Releasing the claim lets a later sync retry this new house. For edits
                        // localHouseID is empty, which was never added, so nothing changes.
                        uploadingNew.remove(localHouseID);
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, mcontext.getString(R.string.upload_fail));
                        }
                    }
                });
    }

    /**
     * 上传户型图片
     */
    private void toUploadLinmoImage(final boolean isNewHouse, final MyHouseBean.DataBean houseDataBean,
                                    final String houseId, final String localHouseID, final String linmoUrl) {
        // Uploads the figure image from linmoUrl with the same credentials, then posts the house.
        OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken,oosEndPoint, oosImgFolder, oosBucket, linmoUrl,ZHouseApplication.getLoginUserId(),
                new OssUpLoadUtils.UploadListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The figure JSON is parsed again, given the remote figure path and
                        // serialized back, so the other fields inside figureData are kept.
                        FigureBean figureBean= JSON.parseObject(houseDataBean.getFigureData(),FigureBean.class);
                        figureBean.setFigurePath(oosImgServerUrl + request.getObjectKey());
                        houseDataBean.setFigureData(JSON.toJSONString(figureBean));
                        saveLocalHouseInfo(isNewHouse, houseDataBean,houseId,localHouseID);
                    }
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
                        // Same release and single failure report as in the thumbnail upload.
                        uploadingNew.remove(localHouseID);
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, mcontext.getString(R.string.upload_fail));
                        }
                    }
                });
    }

    /**
     *  保存信息到本地
     * @param isNewHouse
     * @param houseDataBean
     * @param houseId
     * @param localHouseID
     */
    public void saveLocalHouseInfo( boolean isNewHouse, MyHouseBean.DataBean houseDataBean,String houseId, String localHouseID) {
        // New houses are found by their local id and edited ones by their server id. The bean, now
        // holding remote URLs, is stored locally before the post, so the local copy keeps those
        // URLs even if the post fails.
        HouseData houseData = DBHelper.getHouseData(mcontext, isNewHouse ? localHouseID : houseId);
        houseData.setHouseData(JSON.toJSONString(houseDataBean));
        DBHelper.getDaoSession(mcontext).getHouseDataDao().insertOrReplace(houseData);
        // Only edited houses carry their server id in the posted bean; new houses are sent with
        // whatever id the bean already holds.
        if (!isNewHouse)
            houseDataBean.setId(houseId);
        // The bean is wrapped in brackets to send a one-element JSON array.
        saveHouseInfo("[" + JSON.toJSONString(houseDataBean) + "]", isNewHouse, houseId,localHouseID);
    }
    /**
     * 联网保存数据
     * @param reqBody
     * @param isNewHouse
     * @param houseID
     * @param localHouseID
     */
    public void saveHouseInfo(String reqBody,  final boolean isNewHouse,final  String houseID,final String localHouseID) {
        // Both outcomes release the new-house claim before anything else, so a failed save can be
        // retried by a later sync.
        Subscription subscription = ApiClient.requestService.
                saveHouseInfo(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<HouseSaveResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<HouseSaveResult>() {
                    @Override
                    public void onSuccess(HouseSaveResult entity) {
                        uploadingNew.remove(localHouseID);
                        saveResult(entity,isNewHouse,houseID,localHouseID);
                    }

                    @Override
                    public void onFailure(HouseSaveResult entity, int errCode, String errMsg) {
                        uploadingNew.remove(localHouseID);
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, errMsg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Acts only on code 200 with a non-empty data list, and takes the first element's id as the
     * server id. Any other reply is neither stored nor reported to the listener.
     */
    public void saveResult(HouseSaveResult result, final boolean isNewHouse, final String houseId, final String localHouseID) {
        if (result.getCode() == 200 && result.getData().size() > 0) {
            HouseHistoryBean historyBean = null;
            if (isNewHouse) {
                HouseData houseData = DBHelper.getHouseData(mcontext, localHouseID);
                // The local record is re-keyed to the server id and both flags are cleared, so it
                // leaves the new and edit queues.
                houseData.setHouseID(result.getData().get(0).getId());
                houseData.setIsNew(false);
                houseData.setIsEdit(false);
                DBHelper.getDaoSession(mcontext).getHouseDataDao().insertOrReplace(houseData);
                // The customer row is still found by the local id here, because it is re-keyed
                // only below.
                CustomerInfoData customerInfoData = DBHelper.getCustHouseData(mcontext,localHouseID);
                //更新客户信息
                if (customerInfoData != null)
                    toUpdateCustData(customerInfoData,result.getData().get(0).getId());
                if (customerInfoData != null) {
                    // Re-keying the customer row now, before the asynchronous customer response
                    // arrives, lets saveCustResult find it by the server id.
                    customerInfoData.setHouseID(result.getData().get(0).getId());
                    DBHelper.getDaoSession(mcontext).getCustomerInfoDataDao().insertOrReplace(customerInfoData);
                }
                // History is still stored under the local id; saveHistoryResult re-keys it after
                // the history post succeeds.
                HouseHistoryData houseHistoryData = DBHelper.getHouseHistoryData(mcontext, localHouseID);
                if (houseHistoryData != null)
                    historyBean = JSON.parseObject(houseHistoryData.getHistoryData(),HouseHistoryBean.class);
            } else {
                HouseData houseData = DBHelper.getHouseData(mcontext, houseId);
                houseData.setIsEdit(false);
                DBHelper.getDaoSession(mcontext).getHouseDataDao().insertOrReplace(houseData);
                HouseHistoryData houseHistoryData = DBHelper.getHouseHistoryData(mcontext, houseId);
                if (houseHistoryData != null)
                    historyBean = JSON.parseObject(houseHistoryData.getHistoryData(),HouseHistoryBean.class);
            }
            if (listener != null&&isFirst) {
                // A new house reports the id the server assigned; an edit reports its existing id.
                listener.success(isNewHouse ? result.getData().get(0).getId() : houseId);
                isFirst=false;
            }
            // History is stamped with the server house id and the current session's ids before it
            // is posted.
            if (historyBean != null) {
                historyBean.setHouseId(result.getData().get(0).getId());
                historyBean.setCompanyId(ZHouseApplication.getCompanyId());
                historyBean.setPassportId(ZHouseApplication.getPassportId());
                historyBean.setDeviceId(ZHouseApplication.getLoginDeviceId());
                historyBean.setUserId(ZHouseApplication.getLoginUserId());
                saveHistoryInfo(JSON.toJSONString(historyBean),isNewHouse,result.getData().get(0).getId(),localHouseID);
            }
            Log.e(TAG, "保存户型数据成功");
        }
    }
    /**
     * 保存历史记录
     */
    public void saveHistoryInfo(String reqBody, final boolean isNewHouse,final String houseID,final String localHouseID) {
        // History is posted only from saveResult, after the house itself was saved.
        Subscription subscription = ApiClient.requestService.
                saveHouseHistoryInfo(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        saveHistoryResult(entity,isNewHouse,houseID,localHouseID);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        // A failed history post leaves the local history row unchanged.
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, errMsg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void saveHistoryResult(SimpleResult result,final boolean isNewHouse,final String houseID,final String localHouseID) {
        // Only code 200 updates the local history row or reports success.
        if (result.getCode() == 200) {
            if (isNewHouse){
                // For a new house the row is still under the local id and is re-keyed to the
                // server id passed in.
                HouseHistoryData houseHistoryData = DBHelper.getHouseHistoryData(mcontext,localHouseID);
                houseHistoryData.setHouseID(houseID);
                DBHelper.getDaoSession(mcontext).getHouseHistoryDataDao().insertOrReplace(houseHistoryData);
            }else {
                HouseHistoryData houseHistoryData = DBHelper.getHouseHistoryData(mcontext,houseID);
                // For an edited house the row keeps its id and only its edit flag is cleared.
                houseHistoryData.setIsEdit(false);
                DBHelper.getDaoSession(mcontext).getHouseHistoryDataDao().insertOrReplace(houseHistoryData);
            }
            if (listener!=null&&isFirst) {
                listener.success("");
                isFirst=false;
            }
            Log.e(TAG,"历史数据保存成功");
        }
    }
    /**
     * 删除数据
     */
    private String getDeleteReqBody(String houseId ) {
        // Besides the session ids and the house id, the body carries fixed paging and search
        // values: page 1, size 1, empty keywords and orientation.
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", ZHouseApplication.getInstance().getCompanyId());
        reqBody.put("passportId", ZHouseApplication.getInstance().getPassportId());
        reqBody.put("houseId", houseId);
        reqBody.put("operateBy", ZHouseApplication.getLoginUserId());
        reqBody.put("orientation", "");
        reqBody.put("pageIndex", "1");
        reqBody.put("pageSize", "1");
        reqBody.put("searchKeywords", "");
        reqBody.put("userId", ZHouseApplication.getInstance().getLoginUserId());
        return reqBody.toString();
    }
    /**
     * The house id is kept so the matching local rows can be removed when the server confirms.
     */
    public void deleteMyHouse(String reqBody,final String houseId) {
        Subscription subscription = ApiClient.requestService.
                deleteHouse(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        deleteSuccess(entity,houseId);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, errMsg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Local rows are removed only when the code is 200 and the data string equals "true"; any
     * other reply leaves the house queued for deletion.
     */
    public void deleteSuccess(SimpleResult result,String houseId) {
        if (result.getCode() == 200) {
            if (result.getData().equals("true")) {
               // The house, customer and history rows are deleted in that order. A
               // RuntimeException from any of them is logged, the deletes after it are skipped,
               // and success is still reported below.
               try{
                DBHelper.getDaoSession(mcontext).getHouseDataDao()
                        .delete(DBHelper.getHouseData(mcontext,houseId));
                DBHelper.getDaoSession(mcontext).getCustomerInfoDataDao()
                        .delete(DBHelper.getCustHouseData(mcontext,houseId));
                DBHelper.getDaoSession(mcontext).getHouseHistoryDataDao()
                        .delete(DBHelper.getHouseHistoryData(mcontext,houseId));}
               catch (RuntimeException exception){
                  Log.e(TAG,exception.toString());
               }
                Log.e(TAG, "删除数据成功");
                if (listener != null&&isFirst) {
                    listener.success("");
                    isFirst=false;
                }
            }
        }
    }

    /**
     * 更新客户信息
     */
    private void toUpdateCustData(final CustomerInfoData customerInfoData,String houseID){
        // The stored customer JSON is mapped field by field into the request, tied to the given
        // house id and the logged-in user.
        HouseDetailBean.DataEntity dataEntity = JSON.
                parseObject(customerInfoData.getCustData(),HouseDetailBean.DataEntity.class);
        JSONObject reqBody=new JSONObject();
        reqBody.put("houseId",houseID);
        reqBody.put("address",dataEntity.getAddress());
        reqBody.put("comment",dataEntity.getComment());
        reqBody.put("community",dataEntity.getCommunity());
        reqBody.put("decorationBudget",dataEntity.getDecorationBudget());
        reqBody.put("decorationType",dataEntity.getDecorationType());
        reqBody.put("floor",dataEntity.getFloor());
        reqBody.put("houseType",dataEntity.getHouseType());
        reqBody.put("name",dataEntity.getName());
        reqBody.put("peopleNumber",dataEntity.getPeopleNumber());
        reqBody.put("phone",dataEntity.getPhone());
        reqBody.put("operateBy", ZHouseApplication.getLoginUserId());
        // The request is sent only when a local house row exists under houseID. A known customer
        // info id from the house bean is added as "id".
        HouseData houseData = DBHelper.getHouseData(mcontext,houseID);
        if (houseData!=null){
            MyHouseBean.DataBean houseBean= JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
            if (!TextUtils.isEmpty(houseBean.getCustomerInfoId())){
                reqBody.put("id",houseBean.getCustomerInfoId());
            }
            saveCustHouseInfo(reqBody.toString(),houseID);
        }
    }
    /**
     * The house id is passed through so saveCustResult can update the matching local rows.
     */
    public void saveCustHouseInfo(String reqBody,final String houseID) {
        Subscription subscription = ApiClient.requestService.
                saveHouseCustDetail(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<CustInfoResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<CustInfoResult>() {
                    @Override
                    public void onSuccess(CustInfoResult entity) {
                        saveCustResult(entity,houseID);
                    }

                    @Override
                    public void onFailure(CustInfoResult entity, int errCode, String errMsg) {
                        if (listener != null&&isFirst) {
                            listener.fail();
                            isFirst=false;
                            ToastUtils.showLongToast(mcontext, errMsg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void saveCustResult(CustInfoResult result,String houseID) {
        // On code 200 the customer row and the house row both leave the edit queues.
        if (result.getCode() == 200) {
            CustomerInfoData customerInfoData = DBHelper.getCustHouseData(mcontext, houseID);
            customerInfoData.setIsEdit(false);
            DBHelper.getDaoSession(mcontext).getCustomerInfoDataDao().insertOrReplace(customerInfoData);
            HouseData houseData = DBHelper.getHouseData(mcontext,houseID);
            MyHouseBean.DataBean houseBean= JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
            // Storing the returned customer info id in the house bean makes the next
            // toUpdateCustData for this house send it as "id".
            houseBean.setCustomerInfoId(result.getData().getId());
            houseData.setHouseData(JSON.toJSONString(houseBean));
            houseData.setIsEdit(false);
            DBHelper.getDaoSession(mcontext).getHouseDataDao().insertOrReplace(houseData);
            Log.e(TAG, "cust数据更新成功---"+result.getData().getId());
            if (listener != null&&isFirst) {
                listener.success("");
                isFirst=false;
            }
        } else if (listener != null&&isFirst) {
            listener.fail();
            isFirst=false;
        }
    }

    /**
     * True when any of the four local queues that toUpdateLocalData walks holds a row, using the
     * same DBHelper queries.
     */
    public boolean isNeedUpdate(){
        return DBHelper.getHouseDeleteData(mcontext).size()!=0||
                DBHelper.getHouseEditData(mcontext).size()!=0||
                DBHelper.getHouseNewData(mcontext).size()!=0||
                DBHelper.getCustHouseDataList(mcontext).size()!=0;
    }

    /**
     * Shared by every callback of a run: true until the first success or failure is reported, then
     * false until startUpdate(listener) or toUpdateSingleData resets it.
     */
    private boolean isFirst=true;

}
