/*
 * Builds the app's modal pop-ups as static helpers: nickname and feedback entry, confirmation and
 * delete prompts, an ad, app update, photo source, payment method, payment result, and a
 * house-saving form. Each helper creates an AlertDialog, shows it, then swaps its window content
 * for an app layout with a transparent background, binds texts and click handlers, and reports the
 * user's choice through a small callback interface declared at the end. Most buttons call the
 * callback first and then dismiss. The house form alone returns its dialog and hands a picker
 * callback back to its caller so the house type can be filled in later.
 */
package com.telnoren.zhouse.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.view.adapter.CommunityListAdapter;

import java.util.List;

/**
 * Stateless holder of dialog builders; every method works only on the dialog it creates, so calls
 * are independent of each other.
 */
public class DialogUtils {
    /**
     * Single-line text dialog: pre-fills content with the cursor at the end, shows a clear button
     * only while the field has text, and passes non-empty text to listener.Confirm; an empty field
     * keeps the dialog open and toasts emptyHint.
     */
    public static void oneEditTextDialog(Context context, String name, String content, String emptyHint, DialogListener listener) {
        if (context == null) return;
        // The dialog is shown before any window content is set, because showing installs the
        // default layout; setContentView afterwards replaces it with the app layout.
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        // A no-argument ColorDrawable has color 0, so the window background becomes fully
        // transparent and only the layout's own shapes are drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_nickname);
        // AlertDialog windows block the soft keyboard by default; clearing this flag lets the
        // EditText open the input method.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText etContent = window.findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            etContent.setSelection(content.length());
        }
        final LinearLayout llClear = window.findViewById(R.id.ll_clear);
        TextView tv_title = window.findViewById(R.id.tv_title);

        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tv_title.setText(name);
        // Clearing the field also fires the text watcher below, which then hides this clear
        // button.
        llClear.setOnClickListener(v -> etContent.setText(""));

        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mDialog.dismiss();
        });
        // Sets the clear button's first visibility from the pre-filled text; after that the
        // watcher keeps it in step.
        llClear.setVisibility(TextUtils.isEmpty(etContent.getText().toString()) ? View.GONE : View.VISIBLE);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts over-long input back to its first 10 characters and toasts a
                // nickname-length warning. The setText call re-enters this method with exactly 10
                // characters, so it does not loop.
                if (s.length() > 10) {
                    ToastUtils.showShortToast(context, "昵称长度不能超过10位");
                    etContent.setText(s.subSequence(0, 10));
                    etContent.setSelection(s.subSequence(0, 10).length());
                }
                llClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        etContent.setFilters(new InputFilter[]{new EmojiFilter()});
        tvConfirm.setOnClickListener(v -> {
            // Confirm is refused on an empty field; the dialog stays open and the listener is not
            // called.
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showLongToast(context, emptyHint);
                return;
            }


            listener.Confirm(etContent.getText().toString());
            mDialog.dismiss();

        });
    }

    /**
     * Ad pop-up that loads the image at url with a transparent placeholder. Back cannot close it;
     * the close icon dismisses without any callback, and tapping the image calls listener.Confirm
     * with an empty string before dismissing.
     */
    public static void AdDialog(Context context, String url, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        // Not cancelable, so the close icon and the image are the only ways out.
        mDialog.setCancelable(false);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_ad);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView ad_image = window.findViewById(R.id.ad_image);
        ImageView ad_close = window.findViewById(R.id.ad_close);
        GlideLoadImageUtils.showImageView(context, url, R.color.transparent, ad_image);
        ad_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The empty string is passed only because Confirm needs an argument; the tap itself is the
        // signal.
        ad_image.setOnClickListener(v -> {
            listener.Confirm("");
            mDialog.dismiss();
        });
    }

    /**
     * Multi-line feedback dialog: same flow as the single-line one but with no length check and no
     * clear button; only the emoji filter limits input.
     */
    public static void LongEditTextDialog(Context context, String name, String content, String emptyHint, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_feedback);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText etContent = window.findViewById(R.id.et_content);
        TextView tv_title = window.findViewById(R.id.tv_title);
        final TextView tvSubmit = window.findViewById(R.id.tv_submit);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tv_title.setText(name);
        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mDialog.dismiss();
        });
        etContent.setFilters(new InputFilter[]{new EmojiFilter()});
        // Empty text shows emptyHint and keeps the dialog open; otherwise the typed text goes to
        // Confirm.
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etContent.getText().toString())) {
                ToastUtils.showLongToast(context, emptyHint);
                return;
            }


            listener.Confirm(etContent.getText().toString());
            mDialog.dismiss();

        });
    }

    /**
     * Confirmation prompt with an icon above the message; Confirm receives the tip text itself,
     * not any user input.
     */
    public static void commonDialog(Context context, String tip, Drawable tipDrawable, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_clear_cache);
        ImageView iv_clean_icon = window.findViewById(R.id.iv_clean_icon);
        TextView tv_clean_content = window.findViewById(R.id.tv_clean_content);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        iv_clean_icon.setImageDrawable(tipDrawable);
        tv_clean_content.setText(tip);
        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mDialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            // Passing tip back lets one listener tell several prompts apart by their message.
            listener.Confirm(tip);
            mDialog.dismiss();
        });
    }

    /**
     * Two-option chooser; each option calls its own listener method and then dismisses. Leaving by
     * back gives no callback.
     */
    public static void unityDialog(Context context, DialogUnityListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_unity);

        LinearLayout ll_hzhx = window.findViewById(R.id.ll_hzhx);
        LinearLayout ll_lmhz = window.findViewById(R.id.ll_lmhz);

        ll_hzhx.setOnClickListener(v -> {
            listener.HuiZhi();
            mDialog.dismiss();
        });

        ll_lmhz.setOnClickListener(v -> {
            listener.LinMo();
            mDialog.dismiss();
        });

    }

    /**
     * Plain confirmation prompt with the app's standard confirm and cancel labels from string
     * resources.
     */
    public static void commonDialog(Context context, String tip, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_common_confirm);
        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(tip);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        // This layout is shared with the other prompts, so both labels are set explicitly each
        // time.
        tvConfirm.setText(R.string.confirm);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.cancel);
        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mDialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            listener.Confirm(tip);
            mDialog.dismiss();
        });
    }

    /**
     * Same prompt as the resource-labelled version, but the caller supplies both button texts.
     */
    public static void commonDialog(Context context, String tip, String confirmText, String cancelText, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_common_confirm);
        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(tip);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mDialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            listener.Confirm(tip);
            mDialog.dismiss();
        });
    }

    /**
     * One-button notice: the cancel button is hidden, so Confirm (receiving tip) is the only
     * callback.
     */
    public static void confirmDialog(Context context, boolean isCanceledOnTouch, String tip, String confirmText, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        // The flag controls setCancelable, which decides whether back can close the notice without
        // any callback.
        mDialog.setCancelable(isCanceledOnTouch);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_common_confirm);
        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(tip);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        // The cancel view is hidden but no click handler is set, since it cannot be tapped.
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setOnClickListener(v -> {
            listener.Confirm(tip);
            mDialog.dismiss();
        });
    }

    /**
     * Optional update prompt: shows description, and the submit button opens url in whatever app
     * handles ACTION_VIEW, then dismisses. Cancel dismisses with no callback.
     */
    public static void updateDialog(Context context, String url, String description) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_update);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView tvSubmit = window.findViewById(R.id.tv_submit);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView et_content = window.findViewById(R.id.et_content);
        et_content.setText(description);
        View line = window.findViewById(R.id.line);
        line.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(v -> mDialog.dismiss());

        tvSubmit.setOnClickListener(v -> {
            // The URL string is parsed as is; which app opens it depends on its scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            mDialog.dismiss();
        });

    }

    /**
     * Mandatory update prompt on the same layout: not cancelable, cancel button and divider
     * hidden, so the user cannot leave without tapping submit.
     */
    public static void forceUpdateDialog(Context context, String url, String description) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        // With back disabled and cancel gone, the dialog has no dismiss path at all.
        mDialog.setCancelable(false);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_update);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView tvSubmit = window.findViewById(R.id.tv_submit);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView et_content = window.findViewById(R.id.et_content);
        et_content.setText(description);
        View line = window.findViewById(R.id.line);
        line.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(v -> mDialog.dismiss());

        // Submit launches the URL but does not dismiss, so the prompt is still there when the user
        // returns and the old version stays blocked.
        tvSubmit.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        });

    }

    /**
     * Bottom-anchored chooser between camera and album; each choice calls its listener method and
     * dismisses, while cancel just dismisses.
     */
    public static void photoChoose(Context context, DialogPhotoListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_photo_choose);
        window.setGravity(Gravity.BOTTOM); //显示在底部
        window.setBackgroundDrawable(new ColorDrawable()); //背景透明

        TextView tv_take_photo = window.findViewById(R.id.tv_take_photo);
        TextView tv_choose_album = window.findViewById(R.id.tv_choose_album);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(v -> mDialog.dismiss());

        tv_take_photo.setOnClickListener(v -> {
            listener.toTakePhoto();
            mDialog.dismiss();
        });
        tv_choose_album.setOnClickListener(v -> {
            listener.toChooseAlbum();
            mDialog.dismiss();
        });

    }


    /**
     * Delete prompt with caller-given title, message and button texts; only confirm reaches the
     * listener, and it receives tip.
     */
    public static void deleteDialog(Context context, String title, String tip, String confirmText, String cancelText, DialogListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(true);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_common_delete);
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = window.findViewById(R.id.tv_content);
        tvContent.setText(tip);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);
        // Cancel dismisses without calling listener.Cancel, so callers must not rely on that
        // callback here.
        tvCancel.setOnClickListener(v -> mDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            listener.Confirm(tip);
            mDialog.dismiss();
        });
    }


    /**
     * Payment method chooser: not cancelable, one callback per method, and the close icon
     * dismisses silently.
     */
    public static void chosePayWaysDialog(Context context, DialogChosePayListener listener) {
        if (context == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(false);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_chose_pay_ways);

        ImageView iv_close_dialog = window.findViewById(R.id.iv_close_dialog);
        TextView tv_wechat_play = window.findViewById(R.id.tv_wechat_play);
        TextView tv_alipy_play = window.findViewById(R.id.tv_alipy_play);

        // Closing gives no callback, so the caller sees neither method chosen.
        iv_close_dialog.setOnClickListener(v -> mDialog.dismiss());
        tv_wechat_play.setOnClickListener(v -> {
            listener.toChooseWechat();
            mDialog.dismiss();
        });
        tv_alipy_play.setOnClickListener(v -> {
            listener.toChooseAlipay();
            mDialog.dismiss();
        });

    }

    /**
     * Payment result pop-up: not cancelable, filled with fallbacks when inputs are empty, and
     * dismissed only by the close icon, which first calls listener.closeDialog.
     */
    public static void paySuccessDialog(Context context, String title, String description,String expiredDate, DialogPaySuccessListener listener) {
        if (context == null) return;
        AlertDialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.setCancelable(false);
        final Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_pay_success);

        ImageView iv_close_dialog = window.findViewById(R.id.iv_close_dialog);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView et_content = window.findViewById(R.id.tv_product_info);
        TextView tv_expired_date = window.findViewById(R.id.tv_expired_date);

        // An empty or null title falls back to a fixed order-success heading, so the header is
        // never blank.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }else {
            tv_title.setText("订购成功");
        }
        if (!TextUtils.isEmpty(description)){
            et_content.setText(description);
        }else {
            et_content.setText("");
        }

        // A non-empty date is shown after a validity-period label, e.g. "2030-01-01" becomes the
        // label followed by that text; an empty one clears the line.
        if (!TextUtils.isEmpty(expiredDate)){
            tv_expired_date.setText("开通有效期至："+expiredDate);
        }else {
            tv_expired_date.setText("");
        }
        iv_close_dialog.setOnClickListener(v -> {
            listener.closeDialog();
            mDialog.dismiss();
        });
    }

    /**
     * House-saving form for name, number and type, placed near the top of the screen. It returns
     * the dialog so the caller can close it, and registers a PickerListener with the caller so a
     * type picked elsewhere is written into the form. Confirm requires a non-empty name.
     */
    public static AlertDialog unityToSaveHouseDialog(Activity activity, List<String> communityList, String defName, String defNum, String defType, DialogUnityHouseListener listener) {
        AlertDialog mHouseDialog = new AlertDialog.Builder(activity).create();
        mHouseDialog.show();
        mHouseDialog.setCancelable(false);
        final Window window = mHouseDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Offsets the top-gravity window by a tenth of the screen height, e.g. 1920 px tall gives
        // lp.y = 192.
        lp.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.1);
        window.setAttributes(lp);
        window.setDimAmount(0.2f);
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_save);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        final TextView tvCancel = window.findViewById(R.id.tv_cancel);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        final EditText et_floor_name = window.findViewById(R.id.et_floor_name);
        final EditText et_floor_num = window.findViewById(R.id.et_floor_num);
        final TextView tv_floor_huxing = window.findViewById(R.id.tv_floor_huxing);
        ImageView iv_show_list = window.findViewById(R.id.iv_show_list);
        RecyclerView rv_community_content = window.findViewById(R.id.rv_community_content);
        // Name source order: a given defName wins; otherwise the first community in the list, with
        // a drop-down of all of them; otherwise the new-house string with the drop-down toggle
        // disabled.
        if (TextUtils.isEmpty(defName)) {
            if (communityList != null && communityList.size() > 0) {
                rv_community_content.setLayoutManager(new LinearLayoutManager(activity));
                rv_community_content.setItemAnimator(new DefaultItemAnimator());
                CommunityListAdapter communityListAdapter = new CommunityListAdapter(activity, communityList);
                rv_community_content.setAdapter(communityListAdapter);
                et_floor_name.setText(communityList.get(0));
                et_floor_name.setSelection(et_floor_name.getText().toString().length());
                iv_show_list.setEnabled(true);
                // Picking a row copies that community into the name field, moves the cursor to its
                // end, and collapses the list with the down arrow restored.
                communityListAdapter.setOnItemClickListener((parent, view, position, id) -> {
                    et_floor_name.setText(communityList.get(position));
                    et_floor_name.setSelection(et_floor_name.getText().toString().length());
                    rv_community_content.setVisibility(View.GONE);
                    iv_show_list.setImageResource(R.mipmap.icon_ct_down);
                });
            } else {
                et_floor_name.setText(R.string.new_house);
                et_floor_name.setSelection(et_floor_name.getText().toString().length());
                iv_show_list.setEnabled(false);
            }
        } else {
            // With a caller name, no adapter is attached and the toggle's enabled state is left as
            // the layout sets it.
            et_floor_name.setText(defName);
        }
        // Null or empty number and type both show as empty text.
        et_floor_num.setText(TextUtils.isEmpty(defNum) ? "" : defNum);
        tv_floor_huxing.setText(TextUtils.isEmpty(defType) ? "" : defType);


        // Hides the keyboard so the list is not covered, tells the caller, then flips the list:
        // GONE becomes VISIBLE with the collapse icon, anything else becomes GONE with the down
        // icon.
        iv_show_list.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(activity);
            listener.showAreaList();
            if (rv_community_content.getVisibility() == View.GONE) {
                rv_community_content.setVisibility(View.VISIBLE);
                iv_show_list.setImageResource(R.mipmap.icon_ct_sq);
            } else {
                rv_community_content.setVisibility(View.GONE);
                iv_show_list.setImageResource(R.mipmap.icon_ct_down);
            }
        });

        // Every edit to the name is handed to VerifyUtils together with the field, so the checks
        // on name and number live there.
        et_floor_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                VerifyUtils.verifyHouseName(et_floor_name, s.toString());
            }
        });

        et_floor_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                VerifyUtils.verifyHouseNum(et_floor_num, s.toString());
            }
        });

        // Tapping either text field undoes the not-focusable flag that the house-type tap sets, so
        // typing and the keyboard work again before the caller is told.
        et_floor_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHouseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                mHouseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                listener.clickfloorName();
            }
        });

        et_floor_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHouseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                mHouseDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                listener.clickfloorNum();
            }
        });

        // The close icon and the cancel button behave the same: listener.Cancel, then dismiss.
        iv_close.setOnClickListener(v -> {
            listener.Cancel();
            mHouseDialog.dismiss();
        });

        tvCancel.setOnClickListener(v -> {
            listener.Cancel();
            mHouseDialog.dismiss();
        });

        tv_floor_huxing.setOnClickListener(v -> {
            // Makes the dialog window non-focusable while the type picker is open, then re-applies
            // the same top offset before asking the caller to open the picker.
            mHouseDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            lp.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.1);
            mHouseDialog.getWindow().setAttributes(lp);
            listener.openHouseType();
        });

        // Reads all three values at tap time; only an empty name blocks saving, while number and
        // type may be empty.
        tvConfirm.setOnClickListener(v -> {
            String houseName = et_floor_name.getText().toString();
            String houseNum = et_floor_num.getText().toString();
            String houseType = tv_floor_huxing.getText().toString();
            if (TextUtils.isEmpty(houseName)) {
                ToastUtils.showLongToast(activity, activity.getString(R.string.input_housename));
                return;
            }
            listener.Confirm(houseName, houseNum, houseType);
            mHouseDialog.dismiss();
        });

        // Hands the caller a callback for the chosen type; it must be set before the picker
        // reports a value.
        listener.setPickListener(new PickerListener() {
            @Override
            public void setText(final String houseType) {
                // Posting runs the update on the main thread through the view's queue, so the
                // caller may deliver the value from any thread.
                tv_floor_huxing.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_floor_huxing.setText(houseType);
                    }
                });
            }
        });
        // Unlike the other builders there is no null check here, so activity must be non-null.
        return mHouseDialog;
    }


    /**
     * Callback for most prompts; the Confirm argument is the typed text, the prompt's tip, or an
     * empty string, depending on the builder.
     */
    public interface DialogListener {
        void Cancel();

        void Confirm(String content);
    }

    /**
     * Callback for the two-option chooser; one method per option.
     */
    public interface DialogUnityListener {
        void HuiZhi();

        void LinMo();
    }

    /**
     * Callback for the payment method chooser; closing the dialog calls neither method.
     */
    public interface DialogChosePayListener {
        void toChooseWechat();

        void toChooseAlipay();
    }

    /**
     * Called only when the payment result's close icon is tapped.
     */
    public interface DialogPaySuccessListener {
        void closeDialog();
    }

    /**
     * Callback for the photo source chooser; cancel calls neither method.
     */
    public interface DialogPhotoListener {
        void toTakePhoto();

        void toChooseAlbum();
    }

    /**
     * Contract between the house form and its caller: the caller is told of taps and the final
     * values and must accept the PickerListener it is given.
     */
    public interface DialogUnityHouseListener {
        void Cancel();

        /**
         * Receives the name, number and type exactly as shown in the form when confirm is tapped.
         */
        void Confirm(String houseName, String floorNum, String type);

        void clickfloorName();

        void clickfloorNum();

        void openHouseType();

        void showAreaList();

        /**
         * Called once per form; the caller keeps this listener to write the picked type back.
         */
        void setPickListener(PickerListener pickListener);
    }

    /**
     * Implemented inside the house form so outside code can set the type field without holding any
     * view.
     */
    public interface PickerListener {
        /**
         * 设置显示内容
         *
         * @param text 选中内容
         */
        void setText(String text);
    }
}
