/*
 * Shows one purchasable item and takes the user through buying it. The presenter loads the item,
 * and displayContent fills the views and three lists. The price grid keeps the chosen tier's
 * price, text and ids in fragment fields. Confirming creates an order, either at once for a free
 * price or after the user picks WeChat or Alipay, and displayOrderInfo then starts the matching
 * payment SDK or skips payment. Both payment results (Alipay's Map posted to mHandler, WeChat's
 * "pay_success" broadcast) lead to presenter.payVerifyCallback, then to disPlayPaySuccess, which
 * refreshes permissions and shows a dialog that ends the activity.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.PictureViewerActivity;
import com.telnoren.zhouse.alipayapi.PayResult;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PlugInDetailContract;
import com.telnoren.zhouse.http.bean.AliPayBean;
import com.telnoren.zhouse.http.bean.CreateOrderBean;
import com.telnoren.zhouse.http.bean.SaleItemDetailBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.WXPayReqBean;
import com.telnoren.zhouse.util.BigDecimalUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.LogUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 虚拟商品购买界面
 */

public class PlugInDetailFragment extends BaseFragment implements PlugInDetailContract.View {

    /**
     * Tag for the Log calls made on default price selection, price clicks and broadcast receipt.
     */
    private String TAG = "Plug in.. " + PlugInDetailFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use the same
     * constants or the arguments come back null.
     */
    private static final String EXTRA_SALE_ID = ".sale_id";
    private static final String EXTRA_BUY_SUCCESS_TITLE = ".dialog_title";
    private static final String EXTRA_APPLE_ID = ".apple_id";

    /**
     * ButterKnife fills these views in onCreateView through the Unbinder below; onDestroyView
     * releases them with unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_more_product)
    TextView tvMoreProduct;
    @BindView(R.id.iv_product_bg)
    ImageView ivProductBg;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_product_content)
    TextView tvProductContent;
    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;
    @BindView(R.id.tv_buy_explain_tips)
    TextView tvBuyExplainTips;
    @BindView(R.id.rv_adv_image)
    RecyclerView rvAdvImage;
    @BindView(R.id.rv_adv_video)
    RecyclerView rvAdvVideo;
    @BindView(R.id.tv_product_introduce)
    TextView tvProductIntroduce;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.rl_play_video)
    RelativeLayout rlPlayVideo;
    @BindView(R.id.tv_buy_explain)
    TextView tvBuyExplain;

    // 订阅商品界面Presenter
    private PlugInDetailContract.Presenter presenter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views must not be touched after that point.
     */
    private Unbinder unbinder;

    /**
     * Index into priceList of the tier drawn with the orange border and used for the pay amounts;
     * -1 means no tier is selected, and every row is then drawn gray.
     */
    private int priceSelectPosition = -1;
    /**
     * Index of the tier the server flagged as chosen; only this row shows the recommend label,
     * even after the user selects another tier.
     */
    private int priceDefaultSelect = -1;
    /**
     * These lists are passed by reference to the adapters, and displayContent clears and refills
     * them rather than replacing them, so each adapter and the fragment read the same elements.
     */
    private List<SaleItemDetailBean.DataBean.SalePriceVOsBean> priceList = new ArrayList<>();
    private List<SaleItemDetailBean.DataBean.SaleItemImagesBean> imageList = new ArrayList<>();
    private List<SaleItemDetailBean.DataBean.SaleItemVideosBean> videoList = new ArrayList<>();
    private PlugInPriceAdapter priceAdapter;
    private ShowAdvLogoAdapter imageAdapter;
    private ShowAdvVideoAdapter videoAdapter;

    // 缺省参数
    private String saleItemId;// 订阅商品ID
    private String buySuccessTitle;// 购买成功提示信息

    /**
     * Copied from the selected tier on the first load and on each price click; getOrderReqBody
     * sends them, and productInfo becomes part of the success dialog's text.
     */
    private String finalPrice;
    private String productInfo;
    private String itemName;

    /**
     * Ids of the selected price tier, sent with the order so the server can identify which price
     * the user picked.
     */
    private String salePriceId;
    private String saleActivityPriceId;

    // 微信支付SDK
    private IWXAPI iwxapi;

    /**
     * Set from a successful order response and sent by getPaySucReqBody; it stays null until an
     * order response carries one.
     */
    private String authorizeNo;

    /**
     * Read from the fragment arguments; toWeChatPlay and toAlipay match substrings of it to choose
     * an analytics event.
     */
    private String AppleId;

    /**
     * Set in onViewCreated; the payment Handler's toasts and Alipay's PayTask both use it, so it
     * must be set before any payment starts.
     */
    private FragmentActivity mContext;
    //ali
    private PayBroadcastReceiver mReceiver;
    /**
     * The Message.what value with which the Alipay worker thread tags its result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private AliPayBean.DatasBean mAliPayInfo;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage runs there even though alipay() sends the result from a background thread;
     * this is what lets it show toasts and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG is handled; a message with any other what value is ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned, placed there by alipay();
                    // the cast is unchecked because Message.obj is an Object.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // TextUtils.equals treats null safely, so a null status matches none of the
                    // codes and ends in the generic branch, which shows the status and the memo.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShortToast(mContext, "支付成功");
                        // The verify request carries the authorizeNo stored by displayOrderInfo;
                        // the WeChat broadcast path shows the same loading dialog and makes the
                        // same call.
                        showLoadingDialog();
                        presenter.payVerifyCallback(getPaySucReqBody());

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShortToast(mContext, "支付结果确认中");

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShortToast(mContext, "用户取消支付");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showShortToast(mContext, "状态码：" + payResult.getResultStatus() + "," + payResult.getMemo());
                        }
                    }
                    break;
                }
            }
        }
    };


    /**
     * 获取商品详情 Fragment
     *
     * @param saleItemId        商品ID
     * @param buySuccessTitle   购买成功弹出 title
     * @param appleId           应用标识
     */
    public static PlugInDetailFragment newInstance(String saleItemId,
                                                   String buySuccessTitle,
                                                   String appleId) {
        // The arguments go into a Bundle via setArguments, so they survive fragment recreation and
        // are read back in onCreate.
        PlugInDetailFragment fragment = new PlugInDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SALE_ID, saleItemId);
        bundle.putString(EXTRA_BUY_SUCCESS_TITLE, buySuccessTitle);
        bundle.putString(EXTRA_APPLE_ID, appleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, saleItemId, buySuccessTitle and AppleId stay null, and initData then
        // asks the presenter for a null item id.
        if (getArguments() != null) {
            saleItemId = getArguments().getString(EXTRA_SALE_ID);
            buySuccessTitle = getArguments().getString(EXTRA_BUY_SUCCESS_TITLE);
            AppleId = getArguments().getString(EXTRA_APPLE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_plug_in_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before initData so the payment Handler and PayTask have a context once a
        // payment begins.
        mContext = getActivity();
        initData();
    }

    private void initData() {
        // setPresenter must have run before the view is created, because the content request and
        // the company id both go through presenter here.
        presenter.getContent(saleItemId, presenter.getCompanyId());
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // The receiver is registered on the host activity, and onDestroyView removes it, so
        // payment broadcasts are heard only while this view exists.
        regReceiver();
    }

    @Override
    public void setPresenter(PlugInDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(SaleItemDetailBean result) {
        // A null result is ignored, but result.getData() is dereferenced without a check, so a
        // non-null result must carry data.
        if (result != null) {
            // bg
            GlideLoadImageUtils.showImageView(getActivity(), "http:" + result.getData().getImage(),
                    0, ivProductBg);

            // title
            if (!TextUtils.isEmpty(result.getData().getName())) {
                tvProductTitle.setText(result.getData().getName());
                // itemName is set only for a non-empty name; otherwise it keeps its earlier value
                // (null on first load) and the order body and success text use that.
                itemName = result.getData().getName();
            }

            // content
            if (!TextUtils.isEmpty(result.getData().getRemark())) {
                tvProductContent.setText(result.getData().getRemark());
            }

            // price
            if (!TextUtils.isEmpty(result.getData().getDescription())) {
                tvBuyExplainTips.setText(result.getData().getDescription());
            }
            if (result.getData().getSalePriceVOs() != null && result.getData().getSalePriceVOs().size() > 0) {
                // Three columns, so tiers wrap into rows of three in server order.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                rvProductList.setLayoutManager(layoutManager);
                priceList.clear();
                priceList.addAll(result.getData().getSalePriceVOs());

                // Every flagged tier overwrites the selection, so the last flagged one wins: with
                // flags false, true, true, both indexes become 2. For a timeUnit U and finalPrice
                // 30, productInfo becomes "U30元".
                for (int i = 0; i < priceList.size(); i++) {
                    if (priceList.get(i).isIsChoosed()) {
                        priceSelectPosition = i;
                        priceDefaultSelect = i;
                        String s = "";
                        if (!TextUtils.isEmpty(priceList.get(i).getTimeUnit())) {
                            s = priceList.get(i).getTimeUnit();
                        }
                        if (!TextUtils.isEmpty(priceList.get(i).getFinalPrice())) {
                            s = s + priceList.get(i).getFinalPrice() + "元";
                        }
                        productInfo = s;
                        finalPrice = priceList.get(i).getFinalPrice();
                        salePriceId = priceList.get(i).getId();
                        saleActivityPriceId = priceList.get(i).getSaleActivityPriceId();
                        Log.e(TAG, "default priceSelectPosition" + String.valueOf(i));
                    }
                }
                // The adapter is created after the default selection is known, so the first bind
                // already draws the orange border and fills the pay amounts.
                priceAdapter = new PlugInPriceAdapter(priceList);
                rvProductList.setAdapter(priceAdapter);
            }

            // ImageList & VideoList
            if (result.getData().getSaleItemVideos() == null && result.getData().getSaleItemImages() == null) {
                tvPreview.setVisibility(View.GONE);
                rlPlayVideo.setVisibility(View.GONE);
            } else {
                rlPlayVideo.setVisibility(View.VISIBLE);

                // Images scroll horizontally in their own RecyclerView; an empty or null list
                // leaves that RecyclerView without an adapter.
                if (result.getData().getSaleItemImages() != null && result.getData().getSaleItemImages().size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvAdvImage.setLayoutManager(linearLayoutManager);
                    imageList.clear();
                    imageList.addAll(result.getData().getSaleItemImages());
                    imageAdapter = new ShowAdvLogoAdapter(imageList);
                    rvAdvImage.setAdapter(imageAdapter);
                }

                // Videos get the same horizontal layout; their adapter owns a MediaPlayer that
                // onDestroyView releases through destroyMediaPlay.
                if (result.getData().getSaleItemVideos() != null && result.getData().getSaleItemVideos().size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvAdvVideo.setLayoutManager(linearLayoutManager);
                    videoList.clear();
                    videoList.addAll(result.getData().getSaleItemVideos());
                    videoAdapter = new ShowAdvVideoAdapter(getActivity(), videoList);
                    rvAdvVideo.setAdapter(videoAdapter);
                }
            }

            // Introduce
            if (!TextUtils.isEmpty(result.getData().getDetail())) {
                // Empty detail text hides the introduction view entirely instead of leaving a
                // blank line.
                tvProductIntroduce.setText(result.getData().getDetail());
            } else {
                tvProductIntroduce.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void displayOrderInfo(CreateOrderBean result) {
        if (result != null) {
            // A response with no data is treated as a failed order; the server's message is shown
            // and the loading dialog is closed.
            if (result.getData() == null) { // 下单失败，提示原因
                hideLoadingDialog();
                showToastMsg(result.getMessage());
                return;
            }
            // Stored before any payment starts so that both the Alipay Handler and the WeChat
            // broadcast can later verify with it.
            if (!TextUtils.isEmpty(result.getData().getAuthorizeNo())) {
                authorizeNo = result.getData().getAuthorizeNo();
            }

            // WeChat is checked first, so if both prepay strings are present the WeChat payment is
            // started and the Alipay one is ignored.
            if (!TextUtils.isEmpty(result.getData().getPrepayJson4Wechat())) {
                // 调起微信
                hideLoadingDialog();

                toWeChatPlay(result.getData().getPrepayJson4Wechat());
            } else if (!TextUtils.isEmpty(result.getData().getPrepayJson4Alipay())) {
                // 调起支付宝
                hideLoadingDialog();
                toAlipay(result.getData().getPrepayJson4Alipay());
            } else if (result.getData().getStatus().equals("YWC") || BigDecimalUtils.compareTo(result.getData().getPayAmount() + "", "0.0") == 0) {
                // 无需调起
                presenter.payVerifyCallback(getPaySucReqBody());
            }
        }
    }

    @Override
    public void disPlayPaySuccess(SimpleResult result) {
        if (result != null) {
            // Only code 200 counts as success; any other code, or a null result, leaves the screen
            // as it is with no message.
            if (result.getCode() == 200) {
                // The operation list is refreshed before the dialog, so permissions granted by the
                // purchase take effect when the activity closes.
                ZHouseApplication.getInstance().getOperationList();// 更新权限
                String dataValue = result.getData();
                // result.getData() is passed as the dialog's expiredDate argument; the description
                // reads, for example, "Name  U30元".
                showPaySuccess(buySuccessTitle, itemName + "  " + productInfo, dataValue);
            }
        }
    }

    /************************************************************************************/
    @OnClick({R.id.rl_top_left, R.id.tv_more_product, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        // The back button and the "more products" button both just finish the host activity.
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.tv_more_product:
                getActivity().finish();
                break;
            case R.id.tv_confirm_pay:
                // The button is disabled for one second to absorb repeated taps; the delayed
                // runnable re-enables it whatever the order outcome.
                tvConfirmPay.setEnabled(false);
                // Only an empty or null price, or exactly the text "0.00", takes the free path
                // with orderSource "none"; any other text, including "0", opens the payment-method
                // dialog.
                if (!TextUtils.isEmpty(finalPrice) && !finalPrice.equals("0.00")) {
                    showChosePayWays();
                } else {
                    presenter.getSaasOrderCreate(getOrderReqBody("none"));
                }
                new Handler().postDelayed(() -> tvConfirmPay.setEnabled(true), 1000);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // unbind runs before the media player is released and the receiver removed;
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and that exception is swallowed.
        super.onDestroyView();
        unbinder.unbind();
        if (videoAdapter != null) {
            videoAdapter.destroyMediaPlay();
        }
        try {
            getActivity().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /************************************************************************************/
    // 选择支付方式
    private void showChosePayWays() {
        // Each choice creates an order whose orderSource tells the server which payment channel to
        // prepare; displayOrderInfo then reads the matching prepay field.
        DialogUtils.chosePayWaysDialog(getActivity(),
                new DialogUtils.DialogChosePayListener() {
                    @Override
                    public void toChooseWechat() {
                        presenter.getSaasOrderCreate(getOrderReqBody("weixin-app"));
                    }

                    @Override
                    public void toChooseAlipay() {
                        presenter.getSaasOrderCreate(getOrderReqBody("alipay"));
                    }
                });
    }

    // 支付成功
    private void showPaySuccess(String title, String description, String expiredDate) {
        DialogUtils.paySuccessDialog(getActivity(), title, description, expiredDate,
                new DialogUtils.DialogPaySuccessListener() {
                    @Override
                    public void closeDialog() {
                        // RESULT_OK tells the caller the purchase went through; closing the dialog
                        // is the only way this screen reports success.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
    }

    /*. 微信*/
    private void regReceiver() {
        // Any broadcast with the "pay_success" action starts verification; this is how a WeChat
        // payment result reaches the fragment.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_success");
        mReceiver = new PayBroadcastReceiver();
        getActivity().registerReceiver(mReceiver, filter);
    }

    private void toWeChatPlay(String prepayJson) {
        // The first matching substring picks the analytics event; an empty AppleId, or one that
        // matches none of them, sends no event.
        if (!TextUtils.isEmpty(AppleId)) {
            if (AppleId.contains("com.telnoren.zhouse.sun")) {
                MobclickAgent.onEvent(getContext(), "um_wx_rizhao");
            } else if (AppleId.contains("com.telnoren.zhouse.gyroscope")) {
                MobclickAgent.onEvent(getContext(), "um_wx_tuoluo");
            } else if (AppleId.contains("com.telnoren.zhouse.paint")) {
                MobclickAgent.onEvent(getContext(), "um_wx_shouhui");
            }
        }

        Toast.makeText(getActivity(), "获取订单中...", Toast.LENGTH_SHORT).show();
        try {
            // fastjson maps the prepay JSON onto WXPayReqBean; bad JSON, or a null bean
            // dereferenced below, lands in the catch block and is shown as a toast.
            WXPayReqBean payReq = JSON.parseObject(prepayJson, WXPayReqBean.class);
            String appId = payReq.getAppid();
            String partnerId = payReq.getPartnerid();
            String prepayId = payReq.getPrepayid();
            String nonceStr = payReq.getNoncestr();
            String timeStamp = payReq.getTimestamp();
            String packageValue = payReq.getPackagevalue();
            String sign = payReq.getSign();

            // The API is created and registered with the appId from this order's prepay data, so
            // the request is signed for that app id.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);

            api.registerApp(appId);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            Toast.makeText(getActivity(), "发起支付中...", Toast.LENGTH_SHORT).show();
            // sendReq returning false is reported to the user as WeChat not being installed; a
            // true result only means the request was handed off, and completion comes later
            // through the broadcast.
            boolean isSuccess = api.sendReq(req);
            if (!isSuccess) {
                ToastUtils.showShortToast(getActivity(), getString(R.string.no_install_wechat));
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(getActivity(), "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*ali*/
    public void toAlipay(String prepayJson4Alipay) {
        if (!TextUtils.isEmpty(AppleId)) {
            if (AppleId.contains("com.telnoren.zhouse.sun")) {
                MobclickAgent.onEvent(getContext(), "um_alipay_rizhao");
            } else if (AppleId.contains("com.telnoren.zhouse.gyroscope")) {
                MobclickAgent.onEvent(getContext(), "um_alipay_tuoluo");
            } else if (AppleId.contains("com.telnoren.zhouse.paint")) {
                MobclickAgent.onEvent(getContext(), "um_alipay_shouhui");
            }
        }

        // Sends the analytics event first, then hands the signed order string to alipay().
        alipay(prepayJson4Alipay);
    }

    public void alipay(String prepayJson4Alipay) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result Map to mHandler instead of touching the UI directly.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // The second argument asks the SDK to show its own loading indicator while the
                // payment runs.
                Map<String, String> result = alipay.payV2(prepayJson4Alipay, true);
                LogUtils.logd(prepayJson4Alipay);
                LogUtils.logd(result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /************************************************************************************/
    private String getOrderReqBody(String type) {
        // type is the orderSource value: "weixin-app", "alipay" or "none". The price and id fields
        // come from the current tier selection, so the order matches the highlighted row, and
        // customerId is always sent empty.
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", presenter.getCompanyId());// 公司ID 盘古后台
        reqBody.put("customerId", "");// customerId
        reqBody.put("finalPrice", finalPrice);// 最终价格
        reqBody.put("itemName", itemName);// 商品标题
        reqBody.put("orderSource", type);// 支付方式 微信 支付宝 免费
        reqBody.put("passportId", presenter.getPassportId());// passportId
        reqBody.put("saleActivityPriceId", saleActivityPriceId);// 商品价格ID
        reqBody.put("saleItemId", saleItemId);// 虚拟产品ID
        reqBody.put("salePriceId", salePriceId);// 商品合扣
        reqBody.put("userId", presenter.getUserId());// userId
        return reqBody.toString();
    }

    /**
     * Sent after a payment or when payment is skipped; it pairs the order's authorizeNo with the
     * user's identifiers so the server can confirm the order.
     */
    private String getPaySucReqBody() {
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", presenter.getCompanyId());// 公司ID 盘古后台
        reqBody.put("passportId", presenter.getPassportId());// passportId
        reqBody.put("userId", presenter.getUserId());// userId
        reqBody.put("authorizeNo", authorizeNo);// 支付完成后返回的
        return reqBody.toString();
    }

    /**
     * The pattern always gives two decimals: 20.0 becomes "20.00" and 2.5 becomes "2.50".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }


    /**
     * detail is inserted into the string resource's format and the result is parsed as HTML; API
     * 24 and above use the flags overload. Empty detail hides the view, and nothing in this code
     * makes it visible again.
     */
    private void setDetail(TextView v, String toFormatStr, String detail) {
        if (!TextUtils.isEmpty(detail)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                v.setText(Html.fromHtml(String.format(toFormatStr, detail)));
            } else {
                v.setText(Html.fromHtml(String.format(toFormatStr, detail), Html.FROM_HTML_MODE_COMPACT));
            }
        } else {
            v.setVisibility(View.GONE);
        }


    }

    /************************************************************************************/
    // 商品价格列表
    class PlugInPriceAdapter extends BaseRecyclerViewAdapter<PlugInPriceAdapter.ViewHolder> {

        /**
         * This is the same list object as priceList, so index positions match between the two in
         * the click handler and the amount calculation.
         */
        private List<SaleItemDetailBean.DataBean.SalePriceVOsBean> salePriceVOsBeen;

        public PlugInPriceAdapter(List<SaleItemDetailBean.DataBean.SalePriceVOsBean> contentList) {
            this.salePriceVOsBeen = contentList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plug_in_price_list, parent, false);
            return new ViewHolder(itemView, this);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final SaleItemDetailBean.DataBean.SalePriceVOsBean priceVOsBean = salePriceVOsBeen.get(position);

            // 类型
            if (!TextUtils.isEmpty(priceVOsBean.getTimeUnit())) {
                holder.tvType.setText(priceVOsBean.getTimeUnit());
            } else {
                holder.tvType.setText("");
            }

            // 新价格
            String s = "";
            // s starts empty, so the text is simply "¥" followed by the price, for example "¥30";
            // a missing price leaves the field blank.
            if (!TextUtils.isEmpty(priceVOsBean.getFinalPrice())) {
                s = "¥" + s + priceVOsBean.getFinalPrice();
                holder.tvNewPrice.setText(s);
            } else {
                holder.tvNewPrice.setText(s);
            }

            // 原始价格
            if (!TextUtils.isEmpty(priceVOsBean.isIsDiscount()) && priceVOsBean.isIsDiscount().equalsIgnoreCase("true")) {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(priceVOsBean.getPrice())) {
                    holder.tvOldPrice.setText("¥" + priceVOsBean.getPrice());
                    holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.tvOldPrice.setText("");
                }
            } else {
                holder.tvOldPrice.setVisibility(View.GONE);
            }

            // 是否推荐（红色标签）
            if (priceDefaultSelect == position) {
                holder.tvRecommend.setVisibility(View.VISIBLE);
            } else {
                holder.tvRecommend.setVisibility(View.GONE);
            }

            // 点击选择效果（橘色边框）
            holder.llChosePrice.setOnClickListener(view -> {
                priceSelectPosition = position;
                notifyDataSetChanged();

                String productInfoStr = "";
                if (!TextUtils.isEmpty(priceList.get(position).getTimeUnit())) {
                    productInfoStr = priceList.get(position).getTimeUnit();
                }
                if (!TextUtils.isEmpty(priceList.get(position).getFinalPrice())) {
                    productInfoStr = productInfoStr + priceList.get(position).getFinalPrice() + "元";
                }
                productInfo = productInfoStr;

                finalPrice = priceList.get(position).getFinalPrice();
                saleActivityPriceId = salePriceVOsBeen.get(position).getSaleActivityPriceId();
                salePriceId = salePriceVOsBeen.get(position).getId();
                Log.e(TAG, "llChosePrice Click" + String.valueOf(position));
            });

            // 选择后需要更新支付金额
            if (priceSelectPosition == position) {
                holder.llChosePrice.setBackground(getResources().getDrawable(R.drawable.shape_border_orange_stroke));

                setDetail(tvPayAmount, getString(R.string.final_price_format), priceVOsBean.getFinalPrice() + "");

                try {
                    // The saving is price minus finalPrice: 50 and 30 give 20.0, shown as "20.00".
                    // A null or non-numeric price throws; the exception is logged and the previous
                    // saving text stays.
                    double discount = Double.valueOf(priceList.get(position).getPrice()) - Double.valueOf(priceList.get(position).getFinalPrice());
                    String disString = doubleToString(discount);
                    setDetail(tvSaveAmount, getString(R.string.discount_price_format), disString);
                } catch (Exception e) {
                    Log.e("PluginDetail", e.toString());
                }
            } else {
                holder.llChosePrice.setBackground(getResources().getDrawable(R.drawable.shape_border_gray_stroke));

            }

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return salePriceVOsBeen == null ? 0 : salePriceVOsBeen.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_type)
            TextView tvType;
            @BindView(R.id.tv_new_price)
            TextView tvNewPrice;
            @BindView(R.id.tv_old_price)
            TextView tvOldPrice;
            @BindView(R.id.tv_recommend)
            TextView tvRecommend;
            @BindView(R.id.ll_chose_price)
            LinearLayout llChosePrice;

            ViewHolder(View itemView, PlugInPriceAdapter itemClickListener) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // A tap on the whole row goes to the base adapter's item-click hook, separate from
                // the selection listener on llChosePrice.
                itemView.setOnClickListener(v -> itemClickListener.onItemHolderClick(this));
            }

        }
    }

    // 展示封面 or 视频封面
    class ShowAdvLogoAdapter extends BaseRecyclerViewAdapter<ShowAdvLogoAdapter.ViewHolder> {

        private List<SaleItemDetailBean.DataBean.SaleItemImagesBean> contentList;

        public ShowAdvLogoAdapter(List<SaleItemDetailBean.DataBean.SaleItemImagesBean> contentList) {
            this.contentList = contentList;
        }

        @Override
        public PlugInDetailFragment.ShowAdvLogoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plug_in_detail_image, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PlugInDetailFragment.ShowAdvLogoAdapter.ViewHolder holder, final int position) {
            final SaleItemDetailBean.DataBean.SaleItemImagesBean saleItemImagesBean = contentList.get(position);
            // Image rows reuse the video item layout, so the play icon and progress bar are hidden
            // here.
            GlideLoadImageUtils.showImageView(holder.ivAdvImage.getContext(), "http:" + saleItemImagesBean.getUrl(), 0, holder.ivAdvImage);
            holder.ivPlayVideo.setVisibility(View.GONE);
            holder.pbVideoLoadBar.setVisibility(View.GONE);

            // The viewer receives every image URL plus the tapped index; with three images,
            // tapping the third sends image_index 2.
            holder.ivAdvImage.setOnClickListener(view -> {
                ArrayList<String> urls = new ArrayList<>();
                if (contentList != null && contentList.size() > 0) {
                    for (int i = 0; i < contentList.size(); ++i) {
                        String url = "http:" + contentList.get(i).getUrl();
                        urls.add(url);
                    }
                }
                Intent intent = new Intent(getActivity(), PictureViewerActivity.class);
                intent.putStringArrayListExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                getActivity().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // imageList is the same object that displayContent passed to this adapter's
            // constructor, so it has the same size.
            return imageList == null ? 0 : imageList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_adv_image)
            ImageView ivAdvImage;
            @BindView(R.id.iv_play_video)
            ImageView ivPlayVideo;
            ProgressBar pbVideoLoadBar;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                pbVideoLoadBar = (ProgressBar) itemView.findViewById(R.id.pb_video_load_bar);
            }
        }
    }

    // 展示封面 or 视频封面
    class ShowAdvVideoAdapter extends BaseRecyclerViewAdapter<ShowAdvVideoAdapter.ViewHolder> {

        private List<SaleItemDetailBean.DataBean.SaleItemVideosBean> contentList;
        /**
         * One player is shared by every row, so only one video plays at a time; starting another
         * stops the current one.
         */
        private MediaPlayer mediaPlayer;
        private Context context;

        public ShowAdvVideoAdapter(Context context, List<SaleItemDetailBean.DataBean.SaleItemVideosBean> contentList) {
            this.context = context;
            this.contentList = contentList;

            mediaPlayer = new MediaPlayer();
            // When playback ends, currentPosition goes back to -1 and every row is rebound to show
            // its cover and play icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    currentPosition = -1;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public PlugInDetailFragment.ShowAdvVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plug_in_detail_image, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PlugInDetailFragment.ShowAdvVideoAdapter.ViewHolder holder, final int position) {
            final SaleItemDetailBean.DataBean.SaleItemVideosBean saleItemVideosBean = contentList.get(position);
            // The cover image URL is the video URL with ".png" appended.
            GlideLoadImageUtils.showImageView(holder.ivAdvImage.getContext(), "http:" + saleItemVideosBean.getUrl() + ".png", 0, holder.ivAdvImage);
            holder.ivPlayVideo.setVisibility(View.VISIBLE);

            holder.ivPlayVideo.setOnClickListener(view -> {
                //播放
                currentPosition = position;
                notifyDataSetChanged();

            });

            if (currentPosition == position) {
                holder.ivAdvImage.setVisibility(View.GONE);
                holder.ivPlayVideo.setVisibility(View.GONE);
                holder.pbVideoLoadBar.setVisibility(View.VISIBLE);
                holder.sfAdvVideo.setVisibility(View.VISIBLE);

                // Any video still playing is stopped before this row takes over the shared player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                SurfaceHolder mHolder = holder.sfAdvVideo.getHolder();
                // Recycled holders keep their old callback, so it is removed first; otherwise a
                // reused row could start an earlier row's video when its surface is created.
                mHolder.removeCallback(holder.surfaceCallback);// 复用的条目先移除上次绑定的回调
                mHolder.addCallback(holder.surfaceCallback = new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder surfaceHolder) {
                        // reset returns the shared player to its idle state, which setDataSource
                        // requires after earlier playback.
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDisplay(surfaceHolder);

                        try {
                            mediaPlayer.setDataSource("http:" + saleItemVideosBean.getUrl());
                            // 网络视频异步缓冲，准备好后再播放
                            mediaPlayer.setOnPreparedListener(mp -> {
                                // The surface is fixed to the view's current size before playback
                                // starts, and the loading bar is hidden once playback begins.
                                int myVideoWidth = holder.sfAdvVideo.getWidth();
                                int myVideoHeight = holder.sfAdvVideo.getHeight();
                                holder.sfAdvVideo.getHolder().setFixedSize(myVideoWidth, myVideoHeight);
                                holder.sfAdvVideo.requestLayout();
                                mp.start();
                                holder.pbVideoLoadBar.setVisibility(View.GONE);
                            });
                            // Preparation runs in the background; playback starts only in the
                            // prepared listener above.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast(context, context.getString(R.string.video_load_fail));
                            // When the data source cannot be set, a toast is shown and the rows
                            // are rebound, which brings this row back to its cover.
                            currentPosition = -1;// 回到封面
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                    }
                });
            } else {
                holder.ivAdvImage.setVisibility(View.VISIBLE);
                holder.ivPlayVideo.setVisibility(View.VISIBLE);
                holder.sfAdvVideo.setVisibility(View.GONE);
                holder.pbVideoLoadBar.setVisibility(View.GONE);
            }
            // The play label is shown or hidden together with the play icon in both the cover and
            // the playing state.
            holder.tvPlayVideo.setVisibility(holder.ivPlayVideo.getVisibility());

        }

        @Override
        public int getItemCount() {
            return contentList == null ? 0 : contentList.size();
        }

        /**
         * Called from onDestroyView; after release the player cannot be used again, so the adapter
         * must not bind rows for playback afterward.
         */
        public void destroyMediaPlay() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_adv_image)
            ImageView ivAdvImage;
            SurfaceView sfAdvVideo;
            @BindView(R.id.iv_play_video)
            ImageView ivPlayVideo;
            ProgressBar pbVideoLoadBar;
            TextView tvPlayVideo;
            SurfaceHolder.Callback surfaceCallback;// 当前绑定的视频回调

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                sfAdvVideo = (SurfaceView) itemView.findViewById(R.id.sf_adv_video);
                pbVideoLoadBar = (ProgressBar) itemView.findViewById(R.id.pb_video_load_bar);
                tvPlayVideo = (TextView) itemView.findViewById(R.id.tv_play_video);
            }
        }

        /**
         * -1 means no row is playing; every bind compares its position with this value.
         */
        private int currentPosition = -1;
    }

    private class PayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "PayBroadcastReceiver.onReceive = " + intent.getAction());

            // Verification uses the authorizeNo stored from the latest order response, so it
            // assumes an order was created on this screen before the broadcast arrived.
            if (intent.getAction().equals("pay_success")) {
                showLoadingDialog();
                presenter.payVerifyCallback(getPaySucReqBody());
            }
        }
    }


}
