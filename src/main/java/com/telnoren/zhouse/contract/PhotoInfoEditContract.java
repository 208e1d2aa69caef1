/*
 * Pairs a presenter that lists photos by a type string and deletes them by an ids string with a
 * view whose same-named methods take a PhotoListBean and a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PhotoInfoEditContract {

    interface Presenter extends BasePresenter {

        void photolist(String type);

        void photoDeleteByIds(String ids);
    }

    interface View extends BaseView<Presenter> {

        void photolist(PhotoListBean dict);

        void photoDeleteByIds(SimpleResult result);
    }
}
