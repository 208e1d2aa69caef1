/*
 * Dialog for naming a new photo group. Confirm hands the trimmed name, plus a flag fixed at show
 * time, to the caller's listener, while empty input only shows a toast. createDialog builds the
 * shared name dialog (title, layout and cancel button) and is also used by PhotoGroupEditDialog.
 * Confirm does not close the dialog, so it stays up until cancel or cancelDialog.
 */
package com.telnoren.zhouse.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.contract.PhotoQuickMeasureContract;

/**
 * 新建照片分组弹窗：输入分组名称，确定后回调（分组由页面在本地创建）
 */
public class PhotoGroupDialog {

    private final Dialog mDialog;
    private final EditText mEtContent;
    /**
     * Set by each show call and read only when confirm is tapped.
     */
    private boolean isEnterDetails;

    public PhotoGroupDialog(Context context, PhotoQuickMeasureContract.Presenter presenter, OnSelectListener listener) {
        mDialog = createDialog(context, R.string.add_group);
        mEtContent = mDialog.findViewById(R.id.et_content);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast(context, context.getString(R.string.hint_group_name));
                return;
            }
            listener.onClick(content, isEnterDetails);
        });
    }

    /**
     * 分组名称弹窗（新建与修改共用布局）
     */
    static Dialog createDialog(Context context, int titleRes) {
        // An untitled window with a ColorDrawable of no color, so the window background is
        // transparent and only the layout's own background shows.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_photo_group);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(titleRes);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * @param isEnterDetails 创建后是否进入分组详情
     */
    public void show(boolean isEnterDetails) {
        // The entered text is not cleared here, so a reopened dialog still holds the previous
        // name.
        this.isEnterDetails = isEnterDetails;
        mDialog.show();
    }

    public EditText getmEtContent() {
        return mEtContent;
    }

    public void cancelDialog() {
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onClick(String content, boolean isEnterDetails);
    }
}
