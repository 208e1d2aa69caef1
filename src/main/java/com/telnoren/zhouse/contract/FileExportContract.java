/*
 * Declares an empty presenter and view pair that add no members beyond BasePresenter and BaseView.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;

public interface FileExportContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter>{
    }
}
