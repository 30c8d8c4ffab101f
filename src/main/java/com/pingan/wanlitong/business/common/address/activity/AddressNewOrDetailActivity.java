/*
 * Drives a form for creating, viewing or editing one shipping address. initPageView reads an
 * optional AddressBean and a mode flag from the intent, fills the fields and sets view or edit
 * mode. Saving runs validateAndSave, which copies the fields into instance state and passes it to
 * submitAddress; deletion goes through a confirm dialog to deleteAddress. Both send signed
 * requests whose replies return to deliver, keyed by the OP_* flag. The inner AddressPicker fills
 * three cascading wheels from addressDb and writes the chosen names and ids into the activity's
 * public region fields, which submitAddress then sends.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.StringAdapter;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.common.address.bean.AddressDBBean;
import com.pingan.wanlitong.business.common.address.bean.AddressOperationResponse;
import com.pingan.wanlitong.business.pay.activity.PayActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.database.AddressDBManager;
import com.pingan.wanlitong.database.AddressResolver;
import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.WheelView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity for creating or editing a shipping address.
 * Handles region picker, phone formatting, and CRUD operations.
 */
public class AddressNewOrDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, View.OnFocusChangeListener, ResponseCallback {

    /**
     * Keys are prefixed with the class name. EXTRA_OBJ_ADDRESS carries a serializable AddressBean,
     * and leaving it out selects new-address mode; EXTRA_IS_SAVE opens an existing address
     * directly in edit mode.
     */
    public static final String EXTRA_OBJ_ADDRESS = AddressNewOrDetailActivity.class.getName() + "OBJ_ADDRESS";
    public static final String EXTRA_IS_SAVE = AddressNewOrDetailActivity.class.getName() + "BOO_IS_SAVE";

    /**
     * Wheel text size and popup height are chosen from the screen width in initPageView. They are
     * static, so every instance shares them, and AddressPicker.initView reads them when it builds
     * the popup.
     */
    private static int textSize;
    private static int popupHeight;
    /**
     * 输入法管理器
     */
    protected static InputMethodManager inputMethodManager;
    /**
     * 地址选择
     */
    static AddressPicker addressPicker;
    /**
     * 地址数据库
     */
    static AddressResolver addressDb;

    /**
     * 收件人
     */
    EditText receiverInput;
    /**
     * 手机
     */
    EditText phoneInput;
    /**
     * 邮编
     */
    EditText postalCodeInput;
    /**
     * 所在地区
     */
    private TextView regionView;
    /**
     * 详细地址
     */
    EditText detailInput;
    /**
     * 标题栏
     */
    private TitleBar titleBar;
    /**
     * 保存按钮
     */
    private TitleButton saveButton;

    /**
     * Created at the end of initPageView; deleteAddress and submitAddress both depend on it.
     */
    private RequestManager requestHelper;

    /**
     * 收件人
     */
    private String receiverName = "";
    /**
     * 手机
     */
    private String mobile = "";
    /**
     * 电话
     */
    private String phone = "";
    /**
     * 邮编
     */
    private String postalCode = "";
    /**
     * 详细地址
     */
    private String detail = "";
    /**
     * 否是默认地址 Y/N
     */
    private String isDefault = "N";
    /**
     * 省 城市 地区
     */
    public String province = "", provinceId = "", city = "", cityId = "", area = "", areaId = "";

    /**
     * Comes from the "type" intent extra and defaults to 3; only the value 2 changes behaviour, in
     * the OP_ADD branch of deliver.
     */
    private int addressType = 3;

    /**
     * 上一个页面传递过来的地址dto
     */
    private AddressListResponse.AddressBean address = null;

    /**
     * 是否让新建地址
     */
    private boolean isNewAddress = false;
    /**
     * 是否可以编辑地址
     */
    private boolean isEditing = false;

    /**
     * 删除地址的操作
     */
    private final int OP_DELETE = 0;
    /**
     * 修改地址的操作
     */
    private final int OP_EDIT = 1;
    /**
     * 预留的操作
     */
    private final int OP_RESERVED = 2;
    /**
     * 添加地址的操作
     */
    private final int OP_ADD = 3;

    /**
     * 处理地址数据加载状态的消息
     */
    Handler handler = new Handler(new AddressDetailHandlerCallback(this));

    /**
     * Reads the isLoadAddress2 flag from the "address" shared preferences to choose between
     * loading the region data on a new thread and signalling the handler directly; this method
     * never writes the flag.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
    	// This static manager is assigned here and used by togglePicker to hide the keyboard, so
    	// this method must run before the picker first opens.
    	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	boolean isLoad = getSharedPreferences("address", MODE_PRIVATE).getBoolean("isLoadAddress2", false);
        if (!isLoad) {

            AddressDBManager helper = new AddressDBManager(this);
            //主要是耗时的操作，另开线程处理
            new Thread(new AddressDataLoadRunnable(this, helper)).start();
        } else {

            // With the data already loaded, message 1 is posted to the handler rather than handled
            // inline, so it runs later on this thread's looper.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void initPageView() {
        // Values other than 2 behave the same way, including the default 3.
        addressType = getIntent().getIntExtra("type", 3);
        
    	// The flag only matters for an existing address; for a new address setFieldsEnabled is
    	// never called, so the fields keep their layout state.
    	isEditing = getIntent().getBooleanExtra(EXTRA_IS_SAVE, false);
        address = (AddressListResponse.AddressBean) getIntent().getSerializableExtra(EXTRA_OBJ_ADDRESS);
        
        titleBar = this.getSupportActionBar();
        // The button gets the id R.id.right so that onClick's R.id.right case handles it; its
        // label then switches between 保存 and 编辑.
        saveButton = titleBar.addTextButton("保存");
        saveButton.setId(R.id.right);
        getSupportActionBar().setTitle("收货地址");
        // The comparisons are strict. A 720 px width gives text 38 and popup 250, 480 gives 25 and
        // 250, 320 gives 15 and 200, and 240 or less gives 11 and 150.
        if (mDisplayMetrics.widthPixels > 480) {
            textSize = 38;
            popupHeight = 250;
        }
        else if (mDisplayMetrics.widthPixels > 320) {
            textSize = 25;
            popupHeight = 250;
        } else if (mDisplayMetrics.widthPixels > 240) {
            textSize = 15;
            popupHeight = 200;
        } else {
            textSize = 11;
            popupHeight = 150;
        }

        receiverInput = (EditText) findViewById(R.id.receiver);
        phoneInput = (EditText) findViewById(R.id.phone);
        postalCodeInput = (EditText) findViewById(R.id.postalcode);
        regionView = (TextView) findViewById(R.id.region);
        detailInput = (EditText) findViewById(R.id.address_detail);

        // A missing address means new-address mode: separate analytics page name and id, and the
        // btn_lyt group is hidden.
        if (address == null) {
        	pageName = "配送地址_新建";
        	pageId = "20401";
        	isNewAddress = true;
        	findViewById(R.id.btn_lyt).setVisibility(View.GONE);
        } else {
        	pageName = "配送地址_详情";
        	pageId = "20403";
        	isNewAddress = false;
            // Only the region names are copied. The ids stay "", so submitAddress falls back to
            // the address's own ids until the picker sets new ones.
            province = address.province;
            city = address.city;
            area = address.area;
            isDefault = address.isDefault;
            findViewById(R.id.btn_lyt).setVisibility(View.VISIBLE);
        }

        receiverInput.setText(address != null ? "" + address.name : "");
        // The mobile number is shown grouped with spaces; validateAndSave strips non-digits again,
        // so the grouping never reaches the request.
        phoneInput.setText(address != null ? StringUtils.groupDigits4(address.mobile, ' ') : "");
        postalCodeInput.setText(address != null ? "" + address.zipcode : "");
        detailInput.setText(address != null ? "" + address.street : "");
        // The names are joined without separators here, while applySelection joins them with
        // spaces; either form passes the non-empty region check in validateAndSave.
        regionView.setText(address != null ? "" + province + city + area : "");
        
        // Paired with TCAgent.onPageEnd in onStop, using the same pageName.
        TCAgent.onPageStart(this, pageName);
        
        if (isNewAddress) {
        	//新建保存按钮
        	saveButton.setText("保存");
        } else {
	        if (isEditing) {
	        	//编辑-保存按钮
	        	saveButton.setText("保存");
	        	setFieldsEnabled(true);
	        } else {
	        	//显示-编辑按钮
	        	saveButton.setText("编辑");
	        	setFieldsEnabled(false);
	        }
	        // The set-as-default button is shown only when the address is not already the default
	        // ("Y").
	        if (address.isDefault.equals("Y")) {
	        	findViewById(R.id.default_address).setVisibility(View.GONE);
	        } else {
	        	findViewById(R.id.default_address).setVisibility(View.VISIBLE);
	        }
        }
        requestHelper = new RequestManager(this);
    }

    /**
     * regionView is included, so the region picker cannot be opened in view mode either.
     */
    private void setFieldsEnabled(boolean enabled) {
		receiverInput.setEnabled(enabled);
		phoneInput.setEnabled(enabled);
		postalCodeInput.setEnabled(enabled);
		detailInput.setEnabled(enabled);
		regionView.setEnabled(enabled);
	}

	@Override
	protected void initPageViewListener() {
        receiverInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        postalCodeInput.setOnFocusChangeListener(this);
        detailInput.setOnFocusChangeListener(this);

        regionView.setOnFocusChangeListener(this);
        regionView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        findViewById(R.id.receiver_clean).setOnClickListener(this);
        findViewById(R.id.phone_clean).setOnClickListener(this);
        findViewById(R.id.code_clean).setOnClickListener(this);
        findViewById(R.id.detail_clean).setOnClickListener(this);
        findViewById(R.id.delete_address).setOnClickListener(this);
        findViewById(R.id.default_address).setOnClickListener(this);
        // Input is capped at 10 characters for the receiver, 6 for the postal code and 30 for the
        // detail.
        receiverInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        phoneInput.addTextChangedListener(new MobileFormatTextWatcher(this));
        postalCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        detailInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        detailInput.addTextChangedListener(new AddressLengthTextWatcher(this));
        // Each row container gets its own click listener, which holds this activity, so taps on
        // the row outside the EditText are handled too.
        findViewById(R.id.rlyt_receiver).setOnClickListener(new FocusFieldOneClickListener(this));
        findViewById(R.id.rlyt_phone).setOnClickListener(new FocusFieldTwoClickListener(this));
        findViewById(R.id.rlyt_postalcode).setOnClickListener(new FocusFieldThreeClickListener(this));
        findViewById(R.id.rlyt_address).setOnClickListener(new FocusFieldFourClickListener(this));
    }

    /**
     * Classifies the spacing of a formatted mobile number, whose spaces
     * belong at positions 3 and 8 (0-based).
     *
     * @param phone phone number string
     * @return -1 for null, 1 if a space is misplaced, 2 if position 3 is not a space,
     *         3 if position 8 is not a space, 4 if longer than 13 characters, otherwise 0
     */
    int detectFormatType(String phone) {
        // Null returns -1 before any character is read.
        if (phone == null) {
            return -1;
        }
        // Stray spaces are checked first, so a string that has one and also lacks a space at index
        // 3 reports 1. Examples: "138 1234 5678" gives 0, "13812345678" gives 2, "138 12345678"
        // gives 3 (index 8 is '5'), and "138 1234 56789" gives 4.
        if (findMisplacedSpace(phone) != -1) {
            return 1;
        } else if (phone.length() > 3 && phone.charAt(3) != ' ') {
            return 2;
        } else if (phone.length() > 8 && phone.charAt(8) != ' ') {
            return 3;
        } else if (phone.length() > 13) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Finds a misplaced space in the string.
     * Valid spaces only at positions 3 and 8 (0-based).
     *
     * @param s input string
     * @return index of misplaced space, or -1
     */
    final int findMisplacedSpace(String s) {
        // Returns the first offending index; for example "13 8" gives 2. Spaces at 3 and 8 are
        // accepted whatever the string's length.
        if (s == null) { return -1; }
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    protected void onStop() {
    	TCAgent.onPageEnd(this, pageName);
    	super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The picker is static, so it is cleared only when this activity created it. Destroying an
        // older instance leaves a newer instance's picker alone, and a destroyed activity is not
        // kept through the field.
        if (addressPicker != null && addressPicker.context == this) {
            addressPicker = null;
        }
        super.onDestroy();
    }

    private boolean isPostalCodeValid(String postalCode) {
        // Exactly six digits are required: "123456" passes, "12345" and "12345a" fail. The pattern
        // is compiled on every call.
        return Pattern.compile("^\\d{6}$").matcher(postalCode).matches();
    }

    /**
     * A 1 followed by exactly ten digits. "13812345678" (11 digits) matches.
     */
    private boolean isMobileValid(String mobilePhone) {
        // Called only with the digits-only output of stripNonDigits.
        return Pattern.compile("^(1\\d{10})$").matcher(mobilePhone).matches();
    }

    /**
     * Strips all non-digit characters from the input string.
     *
     * @param input raw input string
     * @return digits-only string
     */
    private String stripNonDigits(String input) {
        // Null or empty input gives "", so callers always get a non-null string. For example, "138
        // 1234 5678" becomes "13812345678".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return Pattern.compile("[^0-9]").matcher(input).replaceAll("").trim();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        // The title button has three states: new address validates and saves, editing validates
        // and saves, and view mode only switches to editing without saving.
        case R.id.right:
        	if (isNewAddress) {
        		validateAndSave();
        	} else if (isEditing) {
        		validateAndSave();
			} else {
				isEditing = true;
				saveButton.setText("保存");
				setFieldsEnabled(true);
			}
        	
            break;
        case R.id.region:
            // regionView is disabled in view mode, so this case only fires while the form is
            // editable.
            addressPicker.togglePicker();
            break;
        case R.id.receiver_clean:
            receiverInput.setText("");
            break;
        case R.id.phone_clean:
            phoneInput.setText("");
            break;
        case R.id.code_clean:
            postalCodeInput.setText("");
            break;
        case R.id.detail_clean:
            detailInput.setText("");
            break;
        case R.id.delete_address:
        	TCAgent.onEvent(this, 
        			"event_jz_0074_我的账户_收货地址详情页_删除收货地址点击"
        			, "我的账户_收货地址详情页_删除收货地址点击");
        	// The confirm dialog's 删除 button is wired to AddressDetailSaveClickListener and cancel
        	// to NoOpClickListener, and both hold this activity.
        	dialogTools.showTwoButtonDialogWithListeners("确认要删除此收货地址吗?", this, "取消", "删除", new NoOpClickListener(this), new AddressDetailSaveClickListener(this));
        	break;
        	//设置为默认地址
        case R.id.default_address:
        	TCAgent.onEvent(this, 
        			"event_jz_0075_我的账户_收货地址详情页_默认收货地址点击"
        			, "我的账户_收货地址详情页_默认收货地址点击");
        	// This saves the current field values, unsaved edits included, with isDefault "Y". If
        	// validation fails, isDefault stays "Y" for later saves from this screen.
        	isDefault = "Y";
        	validateAndSave();
        	break;
        default:
            break;
        }
    }
    /**
     * 验证后进行保存地址
     */
	private void validateAndSave() {
		// Copies every input into the instance fields that submitAddress sends, so this must run
		// before any submit.
		String name = receiverInput.getText().toString();
		String detailVule = detailInput.getText().toString();
		receiverName = name;
		detail = detailVule;
		String temp = phoneInput.getText().toString();
		mobile = stripNonDigits(temp);
		postalCode = (postalCodeInput.getText().toString());

		// Checks run in this order: receiver name, mobile, then (only for a valid mobile) the
		// optional postal code, region, detail length and detail presence. The first failure shows
		// its message and stops.
		if (TextUtils.isEmpty(receiverName)) {
			dialogTools.showMessageDialog("收件人不能为空!", this, false);
		} else if (!TextUtils.isEmpty(mobile) && isMobileValid(mobile)) {
			if (!TextUtils.isEmpty(postalCode) && !isPostalCodeValid(postalCode)) {
				dialogTools.showMessageDialog("邮政编码不符合规范，请重新输入，必须为6位数字!", this, false);
			} else if (TextUtils.isEmpty(regionView.getText().toString())) {
				dialogTools.showMessageDialog("请选择所在区域", this, false);
			} else if (detail.length() > 20) {
				dialogTools.showMessageDialog("详细地址输入有误！", this, false);
			} else if(TextUtils.isEmpty(detail)){
				dialogTools.showMessageDialog("详细地址不能为空！", this, false);
			} else {
				submitAddress();
			}
		} else if (!mobile.startsWith("1") && mobile.length() == 11) {
			dialogTools.showMessageDialog("手机号码不符合规范，请重新输入，必须以1开头!", this, false);
		} else {
			dialogTools.showMessageDialog("手机号码不符合规范，请重新输入，必须为11位数字!", this, false);
		}
	}

    /**
     * 删除地址
     */
	final void deleteAddress() {
		// Reads address.addressId, so it needs an existing address.
		dialogTools.showProgress();
		HashMap<String, String> params = new HashMap<String, String>();
		params = new HashMap<String, String>();
		params.put("addressId", address.addressId);
		params.put("authType", "SHA1");
		// Signing happens after every entry is put, because it works on the finished map.
		SignUtil.signWithServerKey(params);
		// The OP_DELETE flag routes the reply to the delete branch of deliver.
		requestHelper.sendRequest(params, ServerUrl.DEL_ADDRESS.getUrl(), OP_DELETE, this);
	}
	/**
	 * 提交地址
	 */
	private void submitAddress() {
		// The progress dialog is dismissed in deliver; on a fail or timeout reply
		// ResponseMessageCallback dismisses it.
		dialogTools.showProgress();

		HashMap<String, String> params = new HashMap<String, String>();
		// The region ids come from the picker once a region was chosen; otherwise from the
		// original address, or "" for a new address.
		params.put("addressId", address == null ? "" : 
			address.addressId);
		params.put("name", receiverName);
		params.put("provinceId", !TextUtils.isEmpty(provinceId) ? provinceId :
				(address == null ? "" : address.provinceId));
		if ("上海市".equals(province) || "北京市".equals(province)
				|| "天津市".equals(province)){
			params.put("province", province);
		} else {
			params.put("province", province);
		}

		// cityId and areaId are chosen by testing provinceId, not their own values. Once the
		// picker sets a province, its cityId and areaId are sent even when empty; for example, a
		// city with no areas sends areaId "".
		params.put("cityId", !TextUtils.isEmpty(provinceId) ? cityId :
				(address == null ? "" : address.cityId));
		params.put("city", city);
		params.put("areaId", !TextUtils.isEmpty(provinceId) ? areaId :
				(address == null ? "" : address.areaId));
		params.put("area", area);
		params.put("address", detail);
		params.put("phone", phone);
		params.put("mobile", mobile);
		params.put("zipcode", postalCode);
		params.put("isDefault", isDefault);
		params.put("authType", "SHA1");
		SignUtil.signWithServerKey(params);

		
		// The endpoint depends on whether an address was passed in, which initPageView ties to
		// isNewAddress.
		if(address != null){
			requestHelper.sendRequest(params, ServerUrl.EDIT_ADDRESS.getUrl(), OP_EDIT, this);
		}else{
			requestHelper.sendRequest(params, ServerUrl.ADD_ADDRESS.getUrl(), OP_ADD, this);
		}
	}

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_address_new_or_detail;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus updates the clear buttons; losing focus leaves them as they are.
		if(hasFocus){
			updateClearButtons(v);
		}
	}

	/**
	 * 更新清理按钮
	 */
	private void updateClearButtons(View v) {
		// isEditing is false for a new address unless EXTRA_IS_SAVE was passed, and in that case
		// the clear buttons keep their layout visibility.
		if (isEditing) {
			int viewId = v.getId();
			switch (viewId) {
			case R.id.receiver:
				findViewById(R.id.receiver_clean).setVisibility(View.VISIBLE);
				findViewById(R.id.phone_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.code_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.detail_clean).setVisibility(View.INVISIBLE);
				break;
			case R.id.phone:
				findViewById(R.id.receiver_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.phone_clean).setVisibility(View.VISIBLE);
				findViewById(R.id.code_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.detail_clean).setVisibility(View.INVISIBLE);
				break;
			case R.id.postalcode:
				findViewById(R.id.receiver_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.phone_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.code_clean).setVisibility(View.VISIBLE);
				findViewById(R.id.detail_clean).setVisibility(View.INVISIBLE);
				break;
			case R.id.address_detail:
				findViewById(R.id.receiver_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.phone_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.code_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.detail_clean).setVisibility(View.VISIBLE);
				break;
			// Any other focused view, such as regionView, hides all four clear buttons.
			default:
				findViewById(R.id.receiver_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.phone_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.code_clean).setVisibility(View.INVISIBLE);
				findViewById(R.id.detail_clean).setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	/**
     * @param result  服务器响应结果
     * @param requestFlag  请求标识，用于区分是哪个请求的返回结果
     */
	@Override
	public void deliver(Object result, int requestFlag) {
		// The progress dialog is dismissed first, whatever the flag.
		dialogTools.dismissProgress();
        // The result is cast to byte[] and decoded with the platform default charset.
        String responseResult = new String((byte[])result);
        switch (requestFlag) {
		case OP_DELETE:
			try {
				// A parse failure or a missing field lands in the catch, which shows the error
				// toast and leaves the screen open.
				AddressOperationResponse addressResponse = JsonParser.parse(
						responseResult, AddressOperationResponse.class);

				if (addressResponse.isResultSuccess()) {

					Toast.makeText(AddressNewOrDetailActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
					// On success the caller gets RESULT_OK and the screen closes.
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(AddressNewOrDetailActivity.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(AddressNewOrDetailActivity.this, "删除异常!", Toast.LENGTH_SHORT).show();
			}
			break;
		case OP_EDIT:
			try {
				AddressOperationResponse addressResponse = JsonParser.parse(
						responseResult, AddressOperationResponse.class);

				if (addressResponse.isResultSuccess()) {

					Toast.makeText(AddressNewOrDetailActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(AddressNewOrDetailActivity.this, "修改失败:" + addressResponse.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Toast.makeText(AddressNewOrDetailActivity.this, "修改异常!", Toast.LENGTH_SHORT).show();
			}
			break;
		case OP_ADD:
			try {
				AddressOperationResponse addressResponse = JsonParser.parse(
						responseResult, AddressOperationResponse.class);

				if (addressResponse.isResultSuccess()) {
					Toast.makeText(AddressNewOrDetailActivity.this, "新增地址成功",Toast.LENGTH_SHORT).show();
					// When the caller passed type 2, success returns result code 3 with an intent
					// naming PayActivity instead of RESULT_OK.
					if (2 == addressType) {
						setResult(3, new Intent(this, PayActivity.class));
						finish();
					} else {
						setResult(RESULT_OK);
						finish();
					}
				} else {
					Toast.makeText(AddressNewOrDetailActivity.this, "新增地址失败:" + addressResponse.getMessage(),Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(AddressNewOrDetailActivity.this, "新增地址异常!", Toast.LENGTH_SHORT).show();
			}

            break;
        default:
            // Any unknown flag shows the raw response text in a dialog.
            dialogTools.showMessageDialog("jsonData = " + responseResult, this, true);
            break;

        }
	}

	/**
     * 连接失败回调
     * @param requestFlag 请求标识
     */
	@Override
	public void handleResponseFail(int requestFlag) {
		// isShowDialog is not declared in this class; when it is false, a failed connection shows
		// nothing here.
		if (isShowDialog) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
		}
	}


	/**
     * 请求超时回调
     * @param requestFlag 请求标识
     */
	@Override
	public void handleResponseTimeout(int requestFlag) {
		// Handled the same way as handleResponseFail, with the timeout message instead.
		if (isShowDialog) {
            dialogTools.showMessageDialog(getString(R.string.network_error_timeout), this, true);
		}
	}

    /**
     * Three-column address picker (Province / City / Area).
     * Displays a PopupWindow with WheelView components for cascading selection.
     */
    public final class AddressPicker {

        /**
         * Used to inflate the layout and, cast to Activity, to find the anchor view, so it must be
         * an Activity. onDestroy compares it with the outer activity.
         */
        private final Context context;
        /**
         * The popup is shown at the bottom of the window that holds this view.
         */
        private final int anchorViewId;
        /** 地址选择弹窗 */
        private PopupWindow popupWindow;

        /** 省份轮盘 */
        WheelView provinceWheel;
        /** 城市轮盘 */
        WheelView cityWheel;
        /** 区域轮盘 */
        WheelView areaWheel;

        /** 省改变监听 */
        private OnWheelChangedListener provinceListener;
        /** 市改变监听 */
        private OnWheelChangedListener cityListener;
        /** 区变化侦听器 */
        private OnWheelChangedListener areaListener;

        /** 弹窗打开次数 */
        private int openCount = 0;
        /** 省列表 */
        List<AddressDBBean> provinces = new ArrayList<AddressDBBean>();
        /** 市列表 */
        List<AddressDBBean> cities = new ArrayList<AddressDBBean>();
        /** 区域列表 */
        List<AddressDBBean> areas = new ArrayList<AddressDBBean>();

        /** 省份名称列表 */
        private List<String> provinceNames = new ArrayList<String>();
        /** 城市名单 */
        List<String> cityNames = new ArrayList<String>();
        /** 区域名单 */
        List<String> areaNames = new ArrayList<String>();

        /**
         * All data and views are built in the constructor, so addressDb, textSize and popupHeight
         * must already be set when the picker is created.
         */
        AddressPicker(Context context, int anchorViewId) {
            super();
            this.context = context;
            this.anchorViewId = anchorViewId;
            initView();
        }

        /**
         * 初始化视图
         */
        private void initView() {
            View addressSelectView = LayoutInflater.from(context).inflate(R.layout.address_select, null);
            provinceWheel= (WheelView) addressSelectView.findViewById(R.id.left);
            cityWheel = (WheelView) addressSelectView.findViewById(R.id.center);
            areaWheel = (WheelView) addressSelectView.findViewById(R.id.right);

            // The popup spans the full width, and its height comes from the width buckets in
            // initPageView.
            popupWindow = new PopupWindow(addressSelectView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            // The popup does not take focus. Together with the background drawable and
            // outside-touchable setting, a touch outside dismisses it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            // 设置省份选项
            provinces.clear();
            // Parent "0" at level 1 yields the provinces; cities and areas are then fetched by the
            // parent's id at levels 2 and 3.
            provinces.addAll(addressDb.getAddressList("0", 1));

            provinceNames.clear();
            for (int i = 0; i < provinces.size(); i++) {
                // Display names longer than three characters show the first three followed by
                // "...". The full names stay in the bean lists, and togglePicker and
                // applySelection read them from there.
                if (provinces.get(i).name.length() > 3) {
                    provinceNames.add(provinces.get(i).name.substring(0, 3) + "...");
                } else {
                    provinceNames.add(provinces.get(i).name);
                }
            }

            // 默认展示第一个省份下的城市项
            cities.clear();
            cities.addAll(addressDb.getAddressList(provinces.get(0).id, 2));
            cityNames.clear();
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).name.length() > 3) {
                    cityNames.add(cities.get(i).name.substring(0, 3) + "...");
                } else {
                    cityNames.add(cities.get(i).name);
                }
            }

            provinces.clear();
            provinces.addAll(addressDb.getAddressList("0", 1));

            provinceNames.clear();
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).name.length() > 3) {
                    provinceNames.add(provinces.get(i).name.substring(0, 3) + "...");
                } else {
                    provinceNames.add(provinces.get(i).name);
                }
            }

            // 默认展示第一个省份下的城市项
            cities.clear();
            cities.addAll(addressDb.getAddressList(provinces.get(0).id, 2));
            cityNames.clear();
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).name.length() > 3) {
                    cityNames.add(cities.get(i).name.substring(0, 3) + "...");
                } else {
                    cityNames.add(cities.get(i).name);
                }
            }

            areas.clear();
            // The area wheel starts on the areas of the first city of the first province, matching
            // the city wheel's start.
            areas.addAll(addressDb.getAddressList(cities.get(0).id, 3));
            areaNames.clear();
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).name.length() > 3) {
                    areaNames.add(areas.get(i).name.substring(0, 3) + "...");
                } else {
                    areaNames.add(areas.get(i).name);
                }
            }
            // Each wheel is non-cyclic and starts at index 0, matching the lists loaded above.
            provinceWheel.setAdapter(new StringAdapter(provinceNames));
            provinceWheel.setCyclic(false);
            provinceWheel.setTextSize(textSize);
            provinceWheel.setCurrentItem(0);

            cityWheel.setAdapter(new StringAdapter(cityNames));
            cityWheel.setCyclic(false);
            cityWheel.setTextSize(textSize);
            cityWheel.setCurrentItem(0);

            areaWheel.setAdapter(new StringAdapter(areaNames));
            areaWheel.setCyclic(false);
            areaWheel.setTextSize(textSize);
            areaWheel.setCurrentItem(0);

            // Each wheel gets its own change listener holding this picker.
            provinceListener = new ProvinceWheelChangeListener(this);
            cityListener = new CityWheelChangeListener(this);
            areaListener = new DistrictWheelChangeListener(this);
            provinceWheel.addChangingListener(provinceListener);
            cityWheel.addChangingListener(cityListener);
            areaWheel.addChangingListener(areaListener);
        }

        /**
         * 切换省市区
         */
        public void togglePicker() {
            if (popupWindow == null) {
                return;
            }

            // The same call opens and closes the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The soft keyboard is hidden before the popup is shown at the bottom of the
                // screen.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(regionView.getWindowToken(), 0);
                }
                // Only on the first open, the first province, city and area are written into the
                // form, so the region is filled even without scrolling. If the first city has no
                // areas, area and areaId become "". Later opens keep whatever the wheels last
                // applied.
                if (openCount == 0) {
                    if (provinceNames.size() > 0 && cityNames.size() > 0) {
                        if (areaNames.size() > 0) {
                            // The full names are used, not the truncated display names.
                            applySelection(provinces.get(0).name, cities.get(0).name, areas.get(0).name);
                        } else {
                            applySelection(provinces.get(0).name, cities.get(0).name, "");
                        }
                    }
                }
                openCount++;
                popupWindow.showAtLocation((View) ((Activity) context).findViewById(anchorViewId), Gravity.BOTTOM, 0, 0);
            }

        }

        /**
         * 应用省市区
         */
        final void applySelection(String provinceName, String cityName, String areaName) {
            // An empty areaName clears both area and areaId. This path reads the province and city
            // indices without bounds checks.
            if ("".equalsIgnoreCase(areaName)) {
                regionView.setText(provinceName + " " + cityName);
                province = provinceName;
                city = cityName;
                provinceId = provinces.get(provinceWheel.getCurrentItem()).id;
                cityId = cities.get(cityWheel.getCurrentItem()).id;
                areaId = "";
                area = "";
            } else {
                regionView.setText(provinceName + " " + cityName + " " + areaName);
                province = provinceName;
                city = cityName;
                area = areaName;
                // Each id is taken only when the wheel's current index lies inside its list. For
                // example, with 2 areas and the area wheel at index 5, areaId keeps its previous
                // value.
                if (provinces != null && provinces.size() > 0 && provinces.size() > provinceWheel.getCurrentItem()) {
                    provinceId = provinces.get(provinceWheel.getCurrentItem()).id;
                }
                if (cities != null && cities.size() > 0 && cities.size() > cityWheel.getCurrentItem()) {
                    cityId = cities.get(cityWheel.getCurrentItem()).id;
                }
                if (areas != null && areas.size() > 0 && areas.size() > areaWheel.getCurrentItem()) {
                    areaId = areas.get(areaWheel.getCurrentItem()).id;
                }
            }
        }
    }

}
