/*
 * Pairs a photo-group presenter with its view; each of the four presenter methods has a view
 * method of the same name that takes a result bean.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PhotoQuickMeasureContract {

    interface Presenter extends BasePresenter {

        void getOssToken();

        /**
         * 创建组
         *
         * @param jsonObject 创建请求参数
         */
        void groupSaveOrUpdate(String jsonObject, String name, Boolean groupCreation);

        /**
         * 新增照片
         */
        void photoSaveOrUpdate(String params);

        void groupSync(String params);
    }

    interface View extends BaseView<Presenter> {

        void groupSync(PhotoGroupSyncBean dict);

        /**
         * Repeats the name and groupCreation parameters of the presenter's groupSaveOrUpdate
         * beside the SimpleResult. groupCreation is a boxed Boolean, so it can be null, and
         * unboxing a null in a condition throws NullPointerException.
         */
        void groupSaveOrUpdate(SimpleResult result, String name, Boolean groupCreation);

        void photoSaveOrUpdate(SimpleResult result);

        void getOssToken(OssInfo result);

    }
}
