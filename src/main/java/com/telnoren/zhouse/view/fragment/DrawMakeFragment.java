/*
 * Form screen for editing a drawing's details, driven by a DrawMakeContract presenter.
 * onCreateView binds the views and asks the presenter for the current record. The presenter
 * answers through displayDraw, which fills the form and keeps the loaded entity and its id. On
 * back, isChange compares the form against that loaded entity to decide whether to ask before
 * leaving. On save, toSave builds a JSON body from the trimmed fields plus ids from the presenter,
 * and the presenter reports back through saveResult.
 */
package com.telnoren.zhouse.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.DrawMakeContract;
import com.telnoren.zhouse.http.bean.DrawResult;
import com.telnoren.zhouse.util.DialogUtils;

public class DrawMakeFragment extends BaseFragment implements DrawMakeContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_draw_number)
    EditText etDrawNumber;
    @BindView(R.id.et_contact_number)
    EditText etContactNumber;
    @BindView(R.id.et_designer_name)
    EditText etDesignerName;
    @BindView(R.id.et_designer_phone)
    EditText etDesignerPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_table_ratio)
    TextView etTableRatio;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_table)
    LinearLayout llTable;

    /**
     * Id of the loaded record. It is only replaced when the server sends a non-empty id, and
     * toSave sends an id only when this is non-empty.
     */
    private String drawId;
    /**
     * Last entity received in displayDraw, used as the baseline for isChange; it stays null until
     * a successful load.
     */
    private DrawResult.DataEntity data;
    /**
     * Must be set through setPresenter before onCreateView runs, because onCreateView calls it
     * without a null check.
     */
    private DrawMakeContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * Attaches an empty arguments Bundle; nothing is passed in through it.
     */
    public static DrawMakeFragment newInstance() {
        DrawMakeFragment fragment = new DrawMakeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(DrawMakeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawmake, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The request starts only after ButterKnife.bind, so the EditText fields already exist
        // when displayDraw fills them.
        presenter.getDrawInfo();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_top_right, R.id.im_tz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // isChange returns false when nothing was loaded, so back then finishes
                // immediately without a prompt.
                if (isChange(data)){
                    checkDialog(getContext());
                }else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_top_right:
                toSave();
                break;
            case R.id.im_tz:
                // scroll to the table section
                int y = (int) llTable.getY() - 30;
                // y is llTable's top edge relative to its parent, cast to int before 30 is
                // subtracted. For example, getY 820.6 gives 820 - 30 = 790.
                scrollView.smoothScrollTo(0, y);
                break;
        }
    }
    /*
     * 详情返回提示
     * */
    private void checkDialog(Context context) {
        // Confirm finishes the activity and discards the edits; Cancel does nothing, so the user
        // stays on the form.
        DialogUtils.commonDialog(context,
                getString(R.string.update_data)
                , getString(R.string.yes), getString(R.string.no), new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        getActivity().finish();
                    }

                    @Override
                    public void Cancel() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the views are unbound; the null check covers a fragment
        // that was never given a presenter.
        if (presenter != null) {
            presenter.unSubscribe();
        }
        unbinder.unbind();
    }

    /**
     * 展示界面内容
     */
    @Override
    public void displayDraw(DrawResult result) {
        // Only code 200 with non-null data changes anything; any other response leaves both the
        // form and the baseline as they were.
        if (result.getCode() == 200) {

            if (result.getData() != null) {
                // The entity is stored before the fields are filled, so the baseline matches
                // exactly what the form shows.
                data = result.getData();
                etCompanyAddress.setText(result.getData().getAddress());
                etCompanyName.setText(result.getData().getCompany());
                etDesignerName.setText(result.getData().getDesignerName());
                etDesignerPhone.setText(result.getData().getDesignerPhone());
                etDrawNumber.setText(result.getData().getNumber());
                etContactNumber.setText(result.getData().getPhone());
                etRemark.setText(result.getData().getRemark());
                etTitle.setText(result.getData().getTitle());
                if (!TextUtils.isEmpty(result.getData().getId())) {
                    drawId = result.getData().getId();
                }
            }
        }
    }

    /*
    * 查看数据项是否修改
    * */
    private boolean isChange(DrawResult.DataEntity data) {

        // Builds a fresh entity from the trimmed form values and copies userId and id from the
        // baseline, so those two never count as a difference. The two entities are then compared
        // by their fastjson serialisations.
        DrawResult.DataEntity changeData = new DrawResult.DataEntity();
        changeData.setAddress(etCompanyAddress.getText().toString().trim());
        changeData.setCompany(etCompanyName.getText().toString().trim());
        changeData.setDesignerName(etDesignerName.getText().toString().trim());
        changeData.setDesignerPhone(etDesignerPhone.getText().toString().trim());
        changeData.setNumber(etDrawNumber.getText().toString().trim());
        changeData.setPhone(etContactNumber.getText().toString().trim());
        changeData.setRemark(etRemark.getText().toString().trim());
        changeData.setTitle(etTitle.getText().toString().trim());
        if (data == null) {
            return false;
        } else {
            changeData.setUserId(data.getUserId());
            changeData.setId(data.getId());
            return !JSON.toJSONString(changeData).equals(JSON.toJSONString(data));
        }
    }
    /**
     * 保存结果
     */
    @Override
    public void saveResult(DrawResult result) {
        // On success it shows a toast and closes the screen; on failure it shows the server's
        // message and keeps the form open so the user can retry.
        if (result.getCode() == 200) {
            showToastMsg(getString(R.string.save_success));
            getActivity().finish();
        } else {
            showToastMsg(result.getMessage());
        }
    }

    /**
     * Runs from onViewCreated, after binding, to set up the back icon, the title and an orange
     * Save label.
     */
    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.cad_template);
        tvTopRight.setText(R.string.save);
        tvTopRight.setTextColor(getResources().getColor(R.color.orange_main));
        tvTopRight.setVisibility(View.VISIBLE);
    }

    /**
     * The JSON keys are spelled as written here ("Address", "userId" and so on), and the ids come
     * from the presenter rather than from the loaded entity.
     */
    private void toSave() {
        JSONObject reqBody = new JSONObject();
        reqBody.put("Address", etCompanyAddress.getText().toString().trim());
        reqBody.put("Company", etCompanyName.getText().toString().trim());
        reqBody.put("DesignerName", etDesignerName.getText().toString().trim());
        reqBody.put("DesignerPhone", etDesignerPhone.getText().toString().trim());
        reqBody.put("Number", etDrawNumber.getText().toString().trim());
        reqBody.put("Phone", etContactNumber.getText().toString().trim());
        reqBody.put("Remark", etRemark.getText().toString().trim());
        reqBody.put("Title", etTitle.getText().toString().trim());
        reqBody.put("userId", presenter.getUserId());
        reqBody.put("companyId", presenter.getCompanyId());
        reqBody.put("passportId", presenter.getPassportId());
        // When no record id was loaded, the body carries no "id" key at all, not an empty one.
        if (!TextUtils.isEmpty(drawId)) {
            reqBody.put("id", drawId);
        }

        presenter.saveDrawInfo(reqBody.toString());
    }
}
