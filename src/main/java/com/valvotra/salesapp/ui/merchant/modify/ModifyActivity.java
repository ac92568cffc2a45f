/*
 * Shows a merchant form that either applies for a new merchant (type 17) or edits an existing one
 * (type 18). onCreate takes the type and merchant from saved state or the intent, then binds the
 * views and runs initData. initData prefills an edit and subscribes to text changes, which keep
 * the submit button enabled only while the form is complete. The address, category and
 * main-merchant pickers return through onActivityResult into shared fields (coordinates, region,
 * merTypeId, mainMerId), and submit passes these with the trimmed texts to the presenter.
 * AmapLocationManager positioning starts on resume and stops on destroy.
 */
package com.valvotra.salesapp.ui.merchant.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.fun.LocationActivity;
import com.valvotra.salesapp.ui.merchant.modify.mainmer.MainMerListActivity;
import com.valvotra.salesapp.ui.merchant.modify.mertype.MerTypeSelectActivity;
import com.valvotra.salesapp.util.amap.AmapLocationManager;
import com.valvotra.salesapp.util.amap.LocationStore;

import io.reactivex.disposables.Disposable;

public class ModifyActivity extends BaseMvpActivity<MerchantModifyView, MerchantModifyPresenter> implements MerchantModifyView {

    @BindView(R.id.modify_et_name)
    EditText et_name;
    @BindView(R.id.modify_tv_type)
    TextView tv_type;
    @BindView(R.id.modify_address_map_des)
    TextView tv_address;
    @BindView(R.id.modify_et_address_no)
    EditText et_addressNo;
    @BindView(R.id.modify_et_openTime_start)
    EditText et_timeStart;
    @BindView(R.id.modify_et_openTime_end)
    EditText et_timeEnd;
    @BindView(R.id.modify_et_average_pay)
    EditText et_averagePay;
    @BindView(R.id.modify_et_contact)
    EditText et_contact;
    @BindView(R.id.modify_et_contactTel)
    EditText et_contactTel;
    @BindView(R.id.modify_btn_submit)
    Button btn_submit;
    @BindView(R.id.main_mer_is_no)
    Button btn_mainMerNo;
    @BindView(R.id.main_mer_is_yes)
    Button btn_mainMerYes;
    @BindView(R.id.main_mer_tv_belong)
    TextView tv_mainMerBelong;

    /**
     * Each text-change subscription is kept so that onDestroy can dispose it.
     */
    private Disposable subName;
    private Disposable subType;
    private Disposable subAddress;
    private Disposable subAddressNo;
    private Disposable subTimeStart;
    private Disposable subTimeEnd;
    private Disposable subAveragePay;
    private Disposable subContact;
    private Disposable subContactTel;

    private int actionType;//类型：17为申请商户，18为修改商户
    private MerchantInfo merchantInfo;//修改商户时获取到的商户基本信息

    private String merTypeId;//商户分类id
    /**
     * These stay 0 until the address picker returns, and the presenter refuses an application
     * while either one is 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * For an application the region names start from LocationStore in initData. For an edit they
     * stay null until the address picker returns, and for either type the picker overwrites them.
     */
    private String city;
    private String province;
    private String county;
    private String town;
    /**
     * True while "yes" is chosen, and submit then also needs a main merchant name in
     * tv_mainMerBelong.
     */
    private boolean mainMerSelected;
    /**
     * Filled from the edited merchant or from the main-merchant picker (request code 3).
     */
    private String mainMerId;//主商户id

    @Override
    public MerchantModifyPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);

        //优先从保存的状态中恢复数据，否则从intent中获取
        if (savedInstanceState != null && savedInstanceState.containsKey("type") && savedInstanceState.containsKey("merchantInfo")) {
            actionType = savedInstanceState.getInt("type");
            merchantInfo = savedInstanceState.getParcelable("merchantInfo");
        } else {
            // An unusable intent closes the page and returns before setContentView, so no views
            // are bound and initData never runs.
            if (!parseIntent()) {
                onBackPressed();
                return;
            }
        }

        // Binding must come before initData, because initData writes into the bound views.
        setContentView(R.layout.activity_merchant_modify);
        ButterKnife.bind(this);
        setTitleWithIcon(actionType == 17 ? "商户信息申请" : "商户信息修改", true, R.drawable.ic_arrow_left);
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", actionType);
        outState.putParcelable("merchantInfo", merchantInfo);
    }

    /**
     * 进入商户信息修改页面
     *
     * @param merchantInfo 当type为修改商户时有商户信息数据
     */
    public static void start(BaseActivity activity, int type, MerchantInfo merchantInfo) {
        Intent intent = new Intent(activity, ModifyActivity.class);
        intent.putExtra("type", type);
        if (type == 18 && merchantInfo != null) {
            intent.putExtra("merchantInfo", merchantInfo);
        }
        activity.startActivity(intent);
    }

    /**
     * Returns true for type 17 without looking at merchantInfo. Any other type needs a non-null
     * "merchantInfo" parcelable, and a missing "type" extra returns false.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            actionType = intent.getIntExtra("type", 0);
            //判断是否为申请商户
            if (actionType == 17) {
                //申请不需要商户信息
                return true;
            } else {
                if (!intent.hasExtra("merchantInfo") || intent.getParcelableExtra("merchantInfo") == null)
                    return false;
                merchantInfo = intent.getParcelableExtra("merchantInfo");
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Resets the main-merchant choice to "no" first, so an application starts without a main
     * merchant and an edit overrides the choice below.
     */
    private void initData() {
        //默认设置商户非主商户
        setMainMerSelected(false);

        //城市数据做进入当前页面前的地址获取. An edit sends none unless a place is picked, so the
        // merchant keeps its own region.
        if (actionType == 17) {
            city = LocationStore.getCity();
            province = LocationStore.getProvince();
            county = LocationStore.getDistrict();
            town = LocationStore.getStreet();
        }

        // Only an edit prefills the form. merTypeId is copied as well, because the submit check
        // needs it alongside the category text.
        if (actionType == 18) {
            merTypeId = merchantInfo.getMerTypeId();
            et_name.setText(merchantInfo.getName());
            tv_type.setText(merchantInfo.getTypeName());
            tv_address.setText(merchantInfo.getAddress());
            et_contact.setText(merchantInfo.getContact());
            et_contactTel.setText(merchantInfo.getContactTel());
            et_addressNo.setText(merchantInfo.getHouseNumber());
            et_timeStart.setText(merchantInfo.getBusinessStartTime());
            et_timeEnd.setText(merchantInfo.getBusinessEndTime());
            et_averagePay.setText(merchantInfo.getPerCapitaConsumption());
            // A main-merchant flag of 1 means "yes", and the id is kept as text, e.g. 42 becomes
            // "42".
            mainMerSelected = merchantInfo.getMainMerFlag() == 1;
            if (mainMerSelected) {
                mainMerId = String.valueOf(merchantInfo.getMainMerId());
                tv_mainMerBelong.setText(merchantInfo.getMainMerName());
            }
            // Called with true, it keeps the name just set. Called with false, it clears the
            // belong text again.
            setMainMerSelected(mainMerSelected);
        }

        // RxTextView.textChanges emits the current text on subscribe, so each subscription
        // re-checks the submit button at once against the prefilled values.
        subName = RxTextView.textChanges(et_name).subscribe(this::onNameChanged);
        subType = RxTextView.textChanges(tv_type).subscribe(this::onTypeChanged);
        subAddress = RxTextView.textChanges(tv_address).subscribe(this::onAddressChanged);
        subAddressNo = RxTextView.textChanges(et_addressNo).subscribe(this::onAddressNoChanged);
        subTimeStart = RxTextView.textChanges(et_timeStart).subscribe(this::onTimeStartChanged);
        subTimeEnd = RxTextView.textChanges(et_timeEnd).subscribe(this::onTimeEndChanged);
        subAveragePay = RxTextView.textChanges(et_averagePay).subscribe(this::onAveragePayChanged);
        subContact = RxTextView.textChanges(et_contact).subscribe(this::onContactChanged);
        subContactTel = RxTextView.textChanges(et_contactTel).subscribe(this::onContactTelChanged);
    }

    /**
     * All nine handlers ignore the emitted text and re-read every field through updateSubmitState.
     */
    private void onNameChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onTypeChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onAddressChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onAddressNoChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onTimeStartChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onTimeEndChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onAveragePayChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onContactChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    private void onContactTelChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    /**
     * Enables submit only when all nine trimmed texts and merTypeId are non-empty, plus the main
     * merchant name when "yes" is chosen. For example, a name of "  " trims to empty and keeps the
     * button disabled. Coordinates are not checked here.
     */
    private void updateSubmitState() {
        String name = et_name.getText().toString().trim();
        String typeName = tv_type.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String contactTel = et_contactTel.getText().toString().trim();
        String houseNumber = et_addressNo.getText().toString().trim();
        String startTime = et_timeStart.getText().toString().trim();
        String endTime = et_timeEnd.getText().toString().trim();
        String averagePay = et_averagePay.getText().toString().trim();
        // With "no" chosen the name is "", and the last clause passes through !mainMerSelected.
        String mainMerName = mainMerSelected ? tv_mainMerBelong.getText().toString().trim() : "";

        btn_submit.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(typeName) && !TextUtils.isEmpty(contact) && !TextUtils.isEmpty(merTypeId) &&
                !TextUtils.isEmpty(address) && !TextUtils.isEmpty(contactTel) && !TextUtils.isEmpty(houseNumber) && !TextUtils.isEmpty(startTime) &&
                !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(averagePay) && (!mainMerSelected || !TextUtils.isEmpty(mainMerName)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positioning restarts on every resume, including each return from a picker.
        AmapLocationManager.getInstance().startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onCreate returned early, the subscriptions were never created. The exception from
        // dispose is caught here so that stopLocation still runs.
        try {
            subName.dispose();
            subType.dispose();
            subAddress.dispose();
            subAddressNo.dispose();
            subTimeStart.dispose();
            subTimeEnd.dispose();
            subAveragePay.dispose();
            subContact.dispose();
            subContactTel.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AmapLocationManager.getInstance().stopLocation();
    }

    public MerchantModifyPresenter newPresenter() {
        return new MerchantModifyPresenter();
    }

    /**
     * Request codes 1 (address), 2 (category) and 3 (main merchant) are matched, together with
     * their result codes, in onActivityResult.
     */
    @OnClick({R.id.modify_btn_submit, R.id.modify_tv_type, R.id.modify_address_map_des, R.id.main_mer_is_no, R.id.main_mer_is_yes, R.id.main_mer_tv_belong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_address_map_des: //商户地址
                startActivityForResult(new Intent(context, LocationActivity.class), 1);
                break;

            case R.id.modify_tv_type: //商户分类
                startActivityForResult(new Intent(context, MerTypeSelectActivity.class), 2);
                break;

            case R.id.modify_btn_submit: //提交申请
                submit();
                break;

            case R.id.main_mer_is_no: //是否为主商户选择：否
                setMainMerSelected(false);
                break;

            case R.id.main_mer_is_yes://是否为主商户选择：是
                setMainMerSelected(true);
                break;

            case R.id.main_mer_tv_belong://所属主商户
                startActivityForResult(new Intent(context, MainMerListActivity.class), 3);
                break;
        }
    }

    /**
     * 选择是否为主商户
     *
     * @param flag 是否为主商户
     */
    private void setMainMerSelected(boolean flag) {
        mainMerSelected = flag;
        btn_mainMerNo.setBackgroundResource(flag ? R.drawable.background_e1e_radius_3 : R.drawable.background_30c_radius_3);
        btn_mainMerYes.setBackgroundResource(!flag ? R.drawable.background_e1e_radius_3 : R.drawable.background_30c_radius_3);
        tv_mainMerBelong.setClickable(flag);

        if (!flag) {
            //清空所属主商户及其id
            tv_mainMerBelong.setText("");
            mainMerId = null;
        }
        updateSubmitState();//更新提交按钮状态
    }

    /**
     * Re-reads and trims the same fields as updateSubmitState, so what is sent matches what
     * enabled the button.
     */
    private void submit() {
        //拿到填写的商户数据
        String name = et_name.getText().toString().trim();
        String typeName = tv_type.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String contactTel = et_contactTel.getText().toString().trim();
        String houseNumber = et_addressNo.getText().toString().trim();
        String startTime = et_timeStart.getText().toString().trim();
        String endTime = et_timeEnd.getText().toString().trim();
        String averagePay = et_averagePay.getText().toString().trim();
        // Sent as "1" for yes and "0" for no. mainMerId is null whenever "no" is selected.
        String chainFlag = mainMerSelected ? "1" : "0";
        // An application sends an empty merId. Every other type reads it from merchantInfo, which
        // parseIntent sets for all non-17 types.
        //将数据传给Presenter进行网络请求和数据处理
        presenter.submitModify(name, address, contact, contactTel, actionType == 17 ? "" : merchantInfo.getId(), actionType, houseNumber, startTime, endTime,
                averagePay, latitude, longitude, merTypeId, typeName, province, city, county, town, chainFlag, mainMerId);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 272 from the address picker sets the coordinates, defaulting to 0 if absent, and
        // replaces all four region fields, with the "country" extra filling county. The picked
        // place's name also overwrites the merchant name field.
        if (requestCode == 1 && resultCode == 272) {
            if (data == null)
                return;
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            latitude = data.getDoubleExtra("lat", 0);
            longitude = data.getDoubleExtra("lng", 0);
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            county = data.getStringExtra("country");
            town = data.getStringExtra("town");
            et_name.setText(name);
            tv_address.setText(address);
        }

        if (requestCode == 2 && resultCode == 291) {
            if (data == null)
                return;
            // The category id is stored as text, e.g. 7 becomes "7".
            MerchantType merType = data.getParcelableExtra("merType");
            // The id first: setting the text re-checks the submit state, which needs merTypeId.
            merTypeId = String.valueOf(merType.getId());
            tv_type.setText(merType.getName());
        }

        //主商户选择
        if (requestCode == 3 && resultCode == 18) {
            if (data == null)
                return;
            //拿到所选的主商户数据
            MerchantCategory mainMer = data.getParcelableExtra("mainMerInfo");
            tv_mainMerBelong.setText(mainMer.getName());
            mainMerId = String.valueOf(mainMer.getId());
            //更新提交按钮状态
            updateSubmitState();
        }
    }
}
