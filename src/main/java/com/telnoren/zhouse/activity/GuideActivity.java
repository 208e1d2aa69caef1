/*
 * Runs the entry screen. It shows a carousel of four images with matching dots and a description
 * text, and offers login and register buttons. initData fills the descriptions, builds the images
 * and then the carousel header, in that order, because the dots and the pager need the image list.
 * A successful login or register result opens MainActivity and closes this screen. Back must be
 * pressed twice within two seconds to leave.
 */
package com.telnoren.zhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.BuildConfig;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.AppUtils;
import com.telnoren.zhouse.view.adapter.GuidePictureAdapter;
import com.telnoren.zhouse.view.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements MyViewPager.OnImageItemClickListener {
    @BindView(R.id.picturePlay)
    RelativeLayout layout;
    /**
     * Filled by getImages with four ImageViews; both the dot count and the pager pages come from
     * this list.
     */
    private List<ImageView> images;
    private MyViewPager viewPager;
    private LinearLayout dots_layout;
    private LinearLayout tips_layout;
    private TextView tvTipShow;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tag)
    TextView curVersion;

    /**
     * The two request codes keep login and register results apart in onActivityResult.
     */
    private final int REQUEST_CODE_LOGIN = 0;
    private final int REQUEST_CODE_REGISTER = 1;
    /**
     * Holds one description per image, in the same order as images, and is indexed by onItemClick.
     */
    private final List<String> descList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // The version label is hidden, but its text is still set from the build flavor: "release"
        // uses the vision_test string and any other flavor uses vision_dev.
        curVersion.setVisibility(View.GONE);
        if ("release".equals(BuildConfig.FLAVOR)) {
            curVersion.setText(getString(R.string.vision_test) + AppUtils.getVersion(this) + "发包日期：8-21");
        } else {
            curVersion.setText(getString(R.string.vision_dev) + AppUtils.getVersion(this) + "发包日期：8-21");
        }

        initData();
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        Intent intent;
        // Both buttons pass is_guide=true and wait for a result, so onActivityResult can move on
        // to the main screen.
        switch (view.getId()) {
            //跳转登录
            case R.id.tv_login:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("is_guide", true);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;
            //跳转注册
            case R.id.tv_register:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("is_guide", true);
                startActivityForResult(intent, REQUEST_CODE_REGISTER);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, and the user stays on this screen.
        if (resultCode == Activity.RESULT_OK) {
            //登录或注册后返回主页
            if (requestCode == REQUEST_CODE_LOGIN) {
                startToMain();
            } else if (requestCode == REQUEST_CODE_REGISTER) {
                startToMain();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Example: a press at t=5000 ms with mExitTime=0 shows the toast and stores 5000; a press
        // at 6500 ms (1500 ms later) exits; a press at 7500 ms (2500 ms later) would show the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShortToast(this, getString(R.string.confirm_logout));
            mExitTime = System.currentTimeMillis();
        } else {
            // The application flag is set before the default back handling finishes the activity.
            ZHouseApplication.getInstance().setExitUnity(true);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        descList.add(getString(R.string.guide_desc_1));
        descList.add(getString(R.string.guide_desc_2));
        descList.add(getString(R.string.guide_desc_3));
        descList.add(getString(R.string.guide_desc_4));
        // getImages must run before addHeader, because initImageRounds sizes the dots from images
        // and the adapter is built from it.
        getImages();
        addHeader();
    }

    /**
     * 添加轮播图
     */
    private void addHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_viewpager_round, null);
        LinearLayout images_layout = (LinearLayout) headerView.findViewById(R.id.carousel_image_layout);
        // These layout fields are assigned here, before initImageRounds runs, which clears and
        // fills dots_layout.
        tips_layout = (LinearLayout) headerView.findViewById(R.id.tv_tips_layout);
        dots_layout = (LinearLayout) headerView.findViewById(R.id.image_round_layout);
        tvTipShow = (TextView) headerView.findViewById(R.id.tv_desc);

        // The pager is created before initImageRounds, which hands the dot views to it through
        // setDots.
        viewPager = new MyViewPager(this);
        initImageRounds();
        viewPager.setImages(images);
        viewPager.setAdapter(new GuidePictureAdapter(images));
        // The pager starts at this fixed large index after the adapter is set.
        viewPager.setCurrentItem(1073741821);
        viewPager.setOnImageItemClickListener(this);
        images_layout.addView(viewPager);
        // The inflated header, with the pager inside it, is attached to the bound picturePlay
        // layout.
        layout.addView(headerView);
    }

    /**
     * 获取图片
     */
    private void getImages() {
        images = new ArrayList<>();
        ImageView img1 = new ImageView(this);
        img1.setImageResource(R.mipmap.img_qdy_sfzlwytf);
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img1);

        ImageView img2 = new ImageView(this);
        img2.setImageResource(R.mipmap.img_qdy_ybdwsc_cad);
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img2);

        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.mipmap.img_qdy_qfwhxfxzs);
        img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img3);

        ImageView img4 = new ImageView(this);
        img4.setImageResource(R.mipmap.img_qdy_xcfagtwza);
        img4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.add(img4);
    }

    /**
     * 圆点
     */
    private void initImageRounds() {
        List<View> dots = new ArrayList<>();
        // Clearing first keeps the dot count equal to images.size() if this is called again.
        dots_layout.removeAllViews();
        dots_layout.setVisibility(View.VISIBLE);
        for (int i = 0; i < images.size(); i++) {
            View round = new View(this);
            // The first dot gets the orange_main colour and the others normal_black_4; with four
            // images that gives one orange dot and three grey ones.
            if (i == 0) {
                round.setBackgroundColor(ContextCompat.getColor(this, R.color.orange_main));
            } else {
                round.setBackgroundColor(ContextCompat.getColor(this, R.color.normal_black_4));
            }
            dots.add(round);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin and height are pixel values, and weight 20 on every dot shares the row
            // width equally among them.
            params.leftMargin = 20;
            params.weight = 20;
            params.height = 4;
            params.gravity = Gravity.CENTER;
            dots_layout.addView(round, params);
        }
        viewPager.setDots(dots);
    }

    /**
     * 跳转到主页
     */
    private void startToMain() {
        // The exit flag is cleared before MainActivity starts, and finish removes this screen from
        // the back stack.
        ZHouseApplication.getInstance().setExit(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(int itemPosition) {
        // itemPosition must lie in 0..3, because descList holds four entries; any other value
        // makes get throw IndexOutOfBoundsException.
        tvTipShow.setText(descList.get(itemPosition));
    }
}
