/*
 * Pairs a photo presenter with its view. Each of the three presenter methods, photolist,
 * photoSaveOrUpdate and getOssToken, has a view method of the same name that takes a result bean.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PhotoInfoDtContract {

    interface Presenter extends BasePresenter {


        /**
         * 获取图片信息
         */
        void photolist(String type);

        /**
         * The save request takes its parameters as one preformatted string rather than as typed
         * fields.
         */
        void photoSaveOrUpdate(String params);

        void getOssToken();
    }

    interface View extends BaseView<Presenter> {


        /**
         * 获取图片信息
         */
        void photolist(PhotoListBean dict);

        void photoSaveOrUpdate(SimpleResult result);

        void getOssToken(OssInfo result);
    }
}
