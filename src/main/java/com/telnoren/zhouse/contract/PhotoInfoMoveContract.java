/*
 * Pairs a presenter with groupSync and changeGroup requests, each taking a single string, with a
 * view whose same-named methods take a PhotoGroupSyncBean and a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PhotoInfoMoveContract {

    interface Presenter extends BasePresenter {

        void groupSync(String reqBody);

        void changeGroup(String json);
    }

    interface View extends BaseView<Presenter> {

        void groupSync(PhotoGroupSyncBean dict);

        void changeGroup(SimpleResult result);
    }
}
