/*
 * Dialog for renaming a photo group, built on PhotoGroupDialog.createDialog. show fills in the
 * current name and remembers the group's id, and confirm passes the trimmed new name with that id
 * to the listener. Empty input only shows a toast, and the dialog stays open after confirm as
 * well.
 */
package com.telnoren.zhouse.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.contract.PhotoQuickEditContract;

/**
 * 修改照片分组名称弹窗
 */
public class PhotoGroupEditDialog {

    private final Dialog mDialog;
    private final EditText mEtContent;
    /**
     * Stays unchanged from show to confirm and is handed back as given, even if null.
     */
    private String mId;

    public PhotoGroupEditDialog(Context context, PhotoQuickEditContract.Presenter presenter, OnSelectListener listener) {
        mDialog = PhotoGroupDialog.createDialog(context, R.string.edit_group_name);
        mEtContent = mDialog.findViewById(R.id.et_content);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String name = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShortToast(context, context.getString(R.string.hint_group_name));
                return;
            }
            listener.onClick(name, mId);
        });
    }

    /**
     * 显示当前名称供修改
     */
    public void show(String name, String id) {
        mId = id;
        mEtContent.setText(name);
        // Places the cursor after the prefilled text; for a name of length 7 the selection is 7.
        mEtContent.setSelection(mEtContent.getText().length());
        mDialog.show();
    }

    public void cancelDialog() {
        mDialog.dismiss();
    }

    public interface OnSelectListener {
        void onClick(String name, String id);
    }
}
