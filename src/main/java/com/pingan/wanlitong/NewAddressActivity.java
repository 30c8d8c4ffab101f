/*
 * Runs a form for creating or editing a delivery address. It checks fields inline when they lose
 * focus and again in full on submit, then posts the form to an add or edit endpoint with an MD5
 * signature, and the result returns through response() as handler messages. The landline is typed
 * into three fields (area code, number, extension), and checkPhone, submitAddress and saveAddress
 * each rebuild the shared phone string from them. On first use the region database is loaded on a
 * background thread. bindListeners must run after initViews, because it uses the views initViews
 * looks up.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.common.crypto.SignUtil;
import com.pingan.common.network.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.common.view.CustomDialog;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.Region;
import com.pingan.wanlitong.db.AddressDatabase;
import com.pingan.wanlitong.db.AddressPicker;
import com.pingan.wanlitong.view.WheelView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑配送地址
 */
public class NewAddressActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, ResponseCallback {

	/** 编辑配送地址 */
	private EditText etName, etMobile, etPhoneNumber, etDetail, etPhoneArea;
	/**
	 * Shows the chosen region; in edit mode it holds province, city and area joined with no
	 * separator.
	 */
	TextView tvArea;

	/** 地址，0：新建；1：编辑 */
	int addressType = 0;

	/**
	 * Mirror the form values; phone holds the joined landline string, such as "021-12345678-123",
	 * and is overwritten in several methods.
	 */
	private String name = "", mobile = "", phone = "", zipcode = "",
			address = "", addressId = "";

	/**
	 * Region ids and names; in edit mode they come from the intent, and saveAddress sends only the
	 * names.
	 */
	public String provinceId = "", province = "", cityId = "", city = "",
			areaId = "", area = "";

	// 用于验证邮政编码是否合法
	private boolean zipValid = true;

	// 缓存请求返回数据
	JSONObject response = null;

	/**
	 * Receives result codes: 0 for a parsed server reply, 1000 for a reply that is not JSON, and 1
	 * when the region database was already loaded.
	 */
	Handler handler = new AddressHandler(this);

	/**
	 * Created in initViews and used for both the add and the edit request.
	 */
	private HttpRequest addressRequest;
	/**
	 * Created only when the region data still has to be loaded.
	 */
	AddressDatabase addressDatabase;
	/**
	 * Holds the flag that records whether the region database has been loaded.
	 */
	private SharedPreferences addressPrefs;

	/***************************** 选择地址使用 START ******************************/

	/**
	 * 地址选择器
	 */
	CustomDialog pickerDialog;
	/**
	 * 地址选择器视图
	 */
	View pickerView;
	/**
	 * 地址选择辅助类
	 */
	static AreaPickerHelper areaPickerHelper;
	/**
	 * 省份滚动控件
	 */
	static WheelView wheelProvince;
	/**
	 * 城市滚动控件
	 */
	static WheelView wheelCity;
	/**
	 * 区域滚动控件
	 */
	static WheelView wheelArea;
	/**
	 * 省份集合
	 */
	static List<Region> provinces;
	/**
	 * 城市集合
	 */
	static List<Region> cities;
	/**
	 * 区域集合
	 */
	static List<Region> areas;
	/**
	 * 省份名称集合
	 */
	static List<String> provinceNames;
	/**
	 * 城市名称集合
	 */
	static List<String> cityNames;
	/**
	 * 区域名称集合
	 */
	static List<String> areaNames;
	/**
	 * 地址选择对象
	 */
	static AddressPicker addressPicker;

	/**
	 * 滚轮文字大小
	 */
	static int wheelTextSize;
	/**
	 * 滚轮高度
	 */
	static int wheelItemHeight;
	/**
	 * 输入法管理器
	 */
	protected static InputMethodManager inputMethodManager;

	/***************************** 选择地址使用 END *******************************/

	// 检查邮政编码是否合法
	private static boolean isZipCode(String zipcode) {
		// Requires exactly six digits, so "200120" passes and "20012" or "2001201" fail.
		Pattern p = Pattern.compile("^\\d{6}$");
		Matcher m = p.matcher(zipcode);
		return (m.matches());
	}

	// 验证手机号码是否正确
	private static boolean isMobile(String mobile) {
		// Requires 11 digits starting with 1, so "12345678901" passes and "02345678901" fails.
		Pattern p = Pattern.compile("^(1\\d{10})$");
		Matcher m = p.matcher(mobile);
		return (m.matches());
	}

	// 验证中文或英文名(收件人名称)是否合法
	private static boolean isValidName(String name) {
		// 验证中文
		Pattern p1 = Pattern.compile("([\u4e00-\u9fa5\\da-zA-Z-]+)");
		// matches() must cover the whole string. The first pattern takes a run of CJK ideographs,
		// digits, ASCII letters and hyphens, such as "张三" or "Li-Lei". The second takes 1 to 20
		// letters or spaces, so "Li Lei" passes only through the second.
		Matcher m1 = p1.matcher(name);
		// 验证英文
		Pattern p2 = Pattern.compile("^(([a-z]|[A-Z])| ){1,20}$");
		Matcher m2 = p2.matcher(name);
		return m1.matches() || m2.matches();
	}

	/** 其他电话验证 **/
	private boolean checkPhone() {
		// Looks at the area field (phone_num_home), the number field (phone_num_family) and the
		// extension field (phone_num_sun). It rejects an extension with no number, and an area
		// code with no number. Otherwise it pattern-checks the joined phone and sets or clears the
		// inline warning.
		boolean phoneValid;
		if ("".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			((TextView) findViewById(R.id.phone_num_warn)).setText("");
			phoneValid = true;
		} else if ("".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			((TextView) findViewById(R.id.phone_num_warn))
					.setText("电话号码有误,数字电话号码,非必填。");
			phoneValid = false;
		} else if (!"".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			((TextView) findViewById(R.id.phone_num_warn))
					.setText("电话号码有误,数字电话号码,非必填。");
			phoneValid = false;
		} else if (!"".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			((TextView) findViewById(R.id.phone_num_warn))
					.setText("电话号码有误,数字电话号码,非必填。");
			phoneValid = false;
		} else {
			// Builds phone only when both area and number are filled; otherwise phone keeps
			// whatever value it held before.
			if (!"".equals(((EditText) findViewById(R.id.phone_num_home))
					.getText().toString())
					&& !"".equals(((EditText) findViewById(R.id.phone_num_family))
							.getText().toString())) {
				if (!"".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
					phone = ((EditText) findViewById(R.id.phone_num_home))
							.getText().toString()
							+ "-"
							+ ((EditText) findViewById(R.id.phone_num_family))
									.getText().toString()
							+ "-"
							+ ((EditText) findViewById(R.id.phone_num_sun))
									.getText().toString();
				} else {
					phone = ((EditText) findViewById(R.id.phone_num_home))
							.getText().toString()
							+ "-"
							+ ((EditText) findViewById(R.id.phone_num_family))
									.getText().toString();
				}
			}

			// && binds tighter than ||, so this reads: phone non-empty, or (area and number empty
			// while the extension is filled).
			if (!"".equals(phone)
					|| "".equals(etPhoneArea.getText().toString())
					&& "".equals(etPhoneNumber.getText().toString())
					&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
							.getText().toString())) {
				// 判断是否是固定电话
				Pattern p = Pattern
						.compile("^(([0\\+]\\d{2,3}-)?(0\\d{2,3})-)?(\\d{7,8})(-(\\d{3,}))?$");
				// Pattern: an optional "+86-" or "086-" prefix together with an area code "0" plus
				// 2–3 digits, then a 7–8 digit number and an optional "-" with an extension of 3
				// or more digits. "021-12345678-123" and "12345678" match; "021-123" does not.
				Matcher m = p.matcher(phone);
				if (!m.matches()) {
					((TextView) findViewById(R.id.phone_num_warn))
							.setText("电话号码有误,数字电话号码,非必填。");
					return false;
				}
				((TextView) findViewById(R.id.phone_num_warn)).setText("");
			}

			phoneValid = false;
		}
		return phoneValid;
	}

	private void submitAddress() {
		// Records an analytics event on every submit tap, before any validation.
		TCAgent.onEvent(this, "20402", "配送地址_完成");
		// Checks run in a fixed order, and the first failure shows a dialog and returns without
		// saving.
		if ("".equals(etName.getText().toString())) {
			LoadingDialog.show("收件人不能为空。", this, false);
			return;
		} else if (!isValidName(etName.getText().toString())) {
			LoadingDialog.show("收件人姓名不合法，必须是长度不超过20的中文或英文字符！", this,
					false);
			return;
		} else if ("".equals(etMobile.getText().toString())) {
			LoadingDialog.show("请输入手机号码，必须为11位数字。", this, false);
			return;
		} else if (!isMobile(etMobile.getText().toString())) {
			((TextView) findViewById(R.id.mobile_phone_num_warn))
					.setText("手机号码有误,11位数字手机号码。");
			LoadingDialog.show("手机号码不符合规范，请重新输入。必须为11位数字", this, false);
			return;
		} else {
			((TextView) findViewById(R.id.mobile_phone_num_warn)).setText("");
		}

		// An empty region label means no province, city or area has been chosen.
		if ("".equals(tvArea.getText().toString())) {
			LoadingDialog.show("请选择所在区域", this, false);
			return;
		} else if ("".equals(etDetail.getText().toString())) {
			LoadingDialog.show("详细地址不能为空！", this, false);
			return;

		} else if (!"".equals(((EditText) findViewById(R.id.et_zip)).getText()
				.toString())
				&& !isZipCode(((EditText) findViewById(R.id.et_zip)).getText()
						.toString())) {
			// The zip code is optional; only a non-empty value must be six digits.
			LoadingDialog.show("邮政编码不符合规范，请重新输入。必须为6位数字", this, false);
			return;
		} else if (!"".equals(((EditText) findViewById(R.id.et_zip)).getText()
				.toString())
				&& !isZipCode(((EditText) findViewById(R.id.et_zip)).getText()
						.toString())) {
			LoadingDialog.show("邮政编码不符合规范，请重新输入。必须为6位数字", this, false);
			return;
		} else if (!"".equals(((EditText) findViewById(R.id.phone_num_home))
				.getText().toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_family))
						.getText().toString())) {
			// Area and number filled: phone becomes "area-number-extension", or "area-number" when
			// there is no extension.
			if (!"".equals(((EditText) findViewById(R.id.phone_num_sun))
					.getText().toString())) {
				phone = ((EditText) findViewById(R.id.phone_num_home)).getText()
						.toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_family))
								.getText().toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_sun))
								.getText().toString();
			} else {
				phone = ((EditText) findViewById(R.id.phone_num_home)).getText()
						.toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_family))
								.getText().toString();
			}
		}

		// Number and extension with no area: "12345678" and "123" become "12345678-123".
		if (((EditText) findViewById(R.id.phone_num_home)).getText().toString()
				.equals("")
				&& !"".equals(((EditText) findViewById(R.id.phone_num_family))
						.getText().toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			phone = ((EditText) findViewById(R.id.phone_num_family)).getText()
					.toString()
					+ "-"
					+ ((EditText) findViewById(R.id.phone_num_sun)).getText()
							.toString();
		}

		// All three fields empty gives an empty phone, so the landline is skipped.
		if ("".equals(((EditText) findViewById(R.id.phone_num_home)).getText()
				.toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_family))
						.getText().toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			phone = "";
		}

		// Only the number filled: phone is just that number.
		if ("".equals(((EditText) findViewById(R.id.phone_num_home)).getText()
				.toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_family))
						.getText().toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			phone = ((EditText) findViewById(R.id.phone_num_family)).getText()
					.toString();
		}

		// Rejects an extension without a number, an area code alone, and an area code with an
		// extension but no number.
		if (("".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString()) && !"".equals(((EditText) findViewById(R.id.phone_num_sun))
				.getText().toString()))) {
			LoadingDialog.show("电话号码不符合规范，请重新输入。格式：区号-电话号码-分机号，分机号非必填。",
					this, false);
			return;
		} else if (!"".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& "".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			LoadingDialog.show("电话号码不符合规范，请重新输入。格式：区号-电话号码-分机号，分机号非必填。",
					this, false);
			return;
		} else if (!"".equals(etPhoneArea.getText().toString())
				&& "".equals(etPhoneNumber.getText().toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
						.getText().toString())) {
			LoadingDialog.show("电话号码不符合规范，请重新输入。格式：区号-电话号码-分机号，分机号非必填。",
					this, false);
			return;
		}

		// Runs the same landline pattern as checkPhone on the joined string; an empty phone skips
		// the check.
		if (!"".equals(phone)) {
			// 判断是否是固定电话
			Pattern p = Pattern
					.compile("^(([0\\+]\\d{2,3}-)?(0\\d{2,3})-)?(\\d{7,8})(-(\\d{3,}))?$");
			Matcher m = p.matcher(phone);
			if (!m.matches()) {
				LoadingDialog
						.show("电话号码不符合规范，请重新输入。格式：区号-电话号码-分机号，分机号非必填。",
								this, false);
				return;
			}

			// 其他电话验证（区号-电话号码-分机号）
			if (("".equals(etPhoneArea.getText().toString()) && "".equals(etPhoneNumber.getText().toString()))
					&& !"".equals(((EditText) findViewById(R.id.phone_num_sun))
							.getText().toString())) {
				LoadingDialog.show("电话号码不符合规范，请重新输入。格式：区号-电话号码-分机号，分机号非必填。",
						this, false);
				return;
			}
		}

		// Reached only when every check passed; saveAddress reads the fields again itself.
		saveAddress();
	}

	@Override
	protected final void initViews() {
		// Makes the cancel row visible; its click finishes the activity.
		findViewById(R.id.layout_cancel_address_orders).setVisibility(View.VISIBLE);
		// 初始化控件
		etName = (EditText) findViewById(R.id.et_username);
		etMobile = (EditText) findViewById(R.id.et_phone_num);
		tvArea = (TextView) findViewById(R.id.tv_district);
		etDetail = (EditText) findViewById(R.id.et_address);
		etPhoneArea = ((EditText) findViewById(R.id.phone_num_home));
		etPhoneNumber = ((EditText) findViewById(R.id.phone_num_family));

		/** 地址选择初始化 **/
		pickerView = getLayoutInflater().inflate(R.layout.address_picker, null);
		// The picker layout is inflated once per activity, and its wheels are kept in static
		// fields shared with the picker helpers.
		wheelProvince = (WheelView) pickerView.findViewById(R.id.province);
		wheelCity = (WheelView) pickerView.findViewById(R.id.city);
		wheelArea = (WheelView) pickerView.findViewById(R.id.area);
		// Each new instance replaces the shared static lists with new empty ones.
		provinces = new ArrayList<Region>();
		cities = new ArrayList<Region>();
		areas = new ArrayList<Region>();
		provinceNames = new ArrayList<String>();
		cityNames = new ArrayList<String>();
		areaNames = new ArrayList<String>();

		// 按屏幕宽度设置滚轮尺寸
		if (displayMetrics.widthPixels > 480) {
			// Sizes by screen width: 720 px gives 28/250, 480 gives 25/250, 320 gives 15/200, and
			// 240 or less gives 11/150.
			wheelTextSize = 28;
			wheelItemHeight = 250;
		} else if (displayMetrics.widthPixels > 320) {
			wheelTextSize = 25;
			wheelItemHeight = 250;
		} else if (displayMetrics.widthPixels > 240) {
			wheelTextSize = 15;
			wheelItemHeight = 200;
		} else {
			wheelTextSize = 11;
			wheelItemHeight = 150;
		}

		addressRequest = new HttpRequest(this);
	}

	@Override
	protected final void bindListeners() {
		// Stored in a static field so the picker code can reach it.
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		
		findViewById(R.id.layout_cancel_address_orders).setOnClickListener(
				this);
		findViewById(R.id.tv_save_address).setOnClickListener(this);
		findViewById(R.id.tv_reselect).setOnClickListener(this);
		findViewById(R.id.tv_complete).setOnClickListener(this);
		etName.setOnFocusChangeListener(this);
		etMobile.setOnFocusChangeListener(this);
		findViewById(R.id.phone_num_home).setOnFocusChangeListener(this);
		findViewById(R.id.phone_num_family).setOnFocusChangeListener(this);
		findViewById(R.id.phone_num_sun).setOnFocusChangeListener(this);
		findViewById(R.id.et_zip).setOnFocusChangeListener(this);

		// 所在区域
		tvArea.setOnClickListener(this);
		// The text watcher gets this activity as its argument.
		etDetail.addTextChangedListener(new DetailTextWatcher(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.base_contact_address;
	}

	@Override
	protected void onDestroy() {
		// Clears the static wheels only if this activity created them, so a newer instance keeps
		// its own. Static references would otherwise keep this activity's views alive.
		if (wheelProvince != null && wheelProvince.getContext() == this) {
			wheelProvince = null;
			wheelCity = null;
			wheelArea = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_district:
			// Depends on areaPickerHelper having been assigned before the region row is tapped.
			areaPickerHelper.show();
			break;
		// Clears the visible form text; the province, city and area fields and their ids keep
		// their values.
		case R.id.tv_reselect:
			((TextView) findViewById(R.id.et_username)).setText("");
			((TextView) findViewById(R.id.et_phone_num)).setText("");
			((TextView) findViewById(R.id.phone_num_home)).setText("");
			((TextView) findViewById(R.id.phone_num_family)).setText("");
			((TextView) findViewById(R.id.phone_num_sun)).setText("");
			((TextView) findViewById(R.id.et_zip)).setText("");
			((TextView) findViewById(R.id.tv_district)).setText("");
			etDetail.setText("");

			break;
		case R.id.layout_cancel_address_orders:
			finish();
			break;
		// The save button and the complete button share the same submit path.
		case R.id.tv_save_address:
			submitAddress();
			break;
		case R.id.tv_complete:
			submitAddress();
			break;

		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_username:
			// Focus-loss checks only set inline warnings and never block; submitAddress checks
			// again.
			if (!hasFocus) {
				if (!isValidName(((TextView) v).getText().toString())) {
					((TextView) findViewById(R.id.warn_info))
							.setText("收件人有误,中文名或英文名,不可为标点符号。");
				} else {
					((TextView) findViewById(R.id.warn_info)).setText("");
				}
			}
			break;
		case R.id.et_phone_num:
			if (!hasFocus) {
				if (!isMobile(((TextView) v).getText().toString())) {
					((TextView) findViewById(R.id.mobile_phone_num_warn))
							.setText("手机号码有误,11位数字手机号码。");
				} else {
					((TextView) findViewById(R.id.mobile_phone_num_warn))
							.setText("");
				}
			}
			break;
		case R.id.et_zip:
			if (!hasFocus) {
				if (!isZipCode(((TextView) v).getText().toString())) {
					// Updates zipValid each time the zip field loses focus; an empty field counts
					// as invalid here.
					zipValid = false;
				} else {
					zipValid = true;
				}
			}
			break;
		case R.id.phone_num_home:
			if (!hasFocus) {
				// The return value is not used; only the inline warning changes.
				checkPhone();
			}
			break;
		case R.id.phone_num_family:
			if (!hasFocus) {
				checkPhone();
			}
			break;
		case R.id.phone_num_sun:
			if (!hasFocus) {
				checkPhone();
			}
			break;
		}

	}

	@Override
	public void response(int operationId, Object response, int rescode,
			int errorCode) {
		if (response != null) {
			// The reply arrives as raw bytes and is decoded with the platform default charset.
			byte[] result = (byte[]) response;
			String resultStr = new String(result);
			try {
				this.response = new JSONObject(resultStr);
			} catch (JSONException e) {
				this.response = null;
				// Bad JSON clears the cached reply and signals 1000 to the handler.
				handler.sendEmptyMessage(1000);
				e.printStackTrace();
			}

			// A parsed reply with errorCode 0 is cached and signals 0. A parsed reply with another
			// errorCode stays cached without any message, and a null reply is ignored.
			if (this.response != null && errorCode == 0) {
				handler.sendEmptyMessage(0);
			}
		}

	}

	@Override
	protected final void initAddressData() {
		if (getIntent() != null) {
			// With no "type" extra, 0 (new) is used; 0 and 2 both show the new-address title.
			addressType = getIntent().getIntExtra("type", 0);
		}
		if (addressType == 0 || 2 == addressType) {
			((TextView) findViewById(R.id.tv_top)).setText("新建配送地址");
		} else if (1 == addressType) {
			((TextView) findViewById(R.id.tv_top)).setText("编辑配送地址");
			// 取出传过来的参数
			addressId = getIntent().getStringExtra("addressId");
			name = getIntent().getStringExtra("name");
			mobile = getIntent().getStringExtra("mobile");
			phone = getIntent().getStringExtra("phone");
			zipcode = getIntent().getStringExtra("zipcode");
			address = getIntent().getStringExtra("address");
			provinceId = getIntent().getStringExtra("provinceId");
			province = getIntent().getStringExtra("province");
			cityId = getIntent().getStringExtra("cityId");
			city = getIntent().getStringExtra("city");
			areaId = getIntent().getStringExtra("areaId");
			area = getIntent().getStringExtra("area");

			// 拆分电话号码：区号-电话号码-分机号
			String[] parts = phone.split("-");
			etName.setText(name);
			etMobile.setText(mobile);
			if (parts != null) {
				if (parts.length == 3) {
					((TextView) findViewById(R.id.phone_num_home)).setText(parts[0]);
					((TextView) findViewById(R.id.phone_num_family))
							.setText(parts[1]);
					((TextView) findViewById(R.id.phone_num_sun)).setText(parts[2]);
				} else if (parts.length == 2) {
					// With two parts, a first part of 7 or 8 characters is read as number plus
					// extension ("12345678-123"); otherwise as area plus number ("021-12345678").
					// Any other count puts the whole string in the number field.
					if (parts[0].length() == 8 || parts[0].length() == 7) {
						((TextView) findViewById(R.id.phone_num_family))
								.setText(parts[0]);
						((TextView) findViewById(R.id.phone_num_sun))
								.setText(parts[1]);
					} else {
						((TextView) findViewById(R.id.phone_num_home))
								.setText(parts[0]);
						((TextView) findViewById(R.id.phone_num_family))
								.setText(parts[1]);
					}
				} else {
					((TextView) findViewById(R.id.phone_num_family))
							.setText(phone);
				}
			}
			((TextView) findViewById(R.id.et_zip)).setText(zipcode);
			((TextView) findViewById(R.id.et_address)).setText(address);
			((TextView) findViewById(R.id.tv_district)).setText(province
					+ city + area);
		}

		// 地址数据库初始化
		addressPrefs = getSharedPreferences("address_db", Context.MODE_PRIVATE);
		// 判断是否已加载地址数据库
		if (!addressPrefs.getBoolean("isLoadAddress2", false)) {
			// The first run loads region data on a background thread; later runs signal 1 right
			// away.
			addressDatabase = new AddressDatabase(this);
			Thread thread = new Thread(new AddressLoaderTask(this));
			thread.start();
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void saveAddress() {
		// Closes any message dialog left open by a validation step.
		LoadingDialog.dismiss();
		name = etName.getText().toString();
		address = ((EditText) findViewById(R.id.et_address)).getText()
				.toString();
		mobile = etMobile.getText().toString();
		zipcode = ((EditText) findViewById(R.id.et_zip)).getText().toString();

		// Rebuilds phone only when area and number are filled; the other cases keep the value
		// submitAddress built.
		if (!"".equals(((EditText) findViewById(R.id.phone_num_home)).getText()
				.toString())
				&& !"".equals(((EditText) findViewById(R.id.phone_num_family))
						.getText().toString())) {
			if (!"".equals(((EditText) findViewById(R.id.phone_num_sun))
					.getText().toString())) {
				phone = ((EditText) findViewById(R.id.phone_num_home)).getText()
						.toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_family))
								.getText().toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_sun))
								.getText().toString();
			} else {
				phone = ((EditText) findViewById(R.id.phone_num_home)).getText()
						.toString()
						+ "-"
						+ ((EditText) findViewById(R.id.phone_num_family))
								.getText().toString();
			}
		}

		HashMap<String, String> param = new HashMap<String, String>();
		// Empty for a new address; set from the intent in edit mode.
		param.put("addressId", addressId);
		param.put("name", name);
		// Region ids are sent empty, so the server gets only the region names.
		param.put("provinceId", "");
		// For these three names "市" is appended, so "上海" is sent as "上海市".
		if ("上海".equals(province) || "北京".equals(province)
				|| "天津".equals(province)) {
			param.put("province", province + "市");
		} else {
			param.put("province", province);
		}
		param.put("cityId", "");
		param.put("city", city);
		param.put("areaId", "");
		param.put("area", area);
		param.put("address", address);
		param.put("phone", phone);
		param.put("mobile", mobile);
		param.put("zipcode", zipcode);

		// 生成签名
		param.put("authType", "md5");
		// authType goes into the map before signing, so it is covered by the signature; sign is
		// added afterwards, so it is not. The digest is MD5 of the built parameter string followed
		// by a fixed suffix.
		SignUtil sign = new SignUtil();
		String signStr = CommonUtils.buildParamString(param)
				+ "SIGN_KEY_PLACEHOLDER";
		String mySign = sign.md5(signStr);
		param.put("sign", mySign);

		// 提交保存请求
		if (addressType == 1) {
			// Edit mode posts to the "editaddress" URL and other modes to "addaddress". Both use
			// operation id 0, and the reply comes back through response().
			addressRequest.sendRequest(param,
					UrlBuilder.getUrl(getApplicationContext(), "editaddress"), 0,
					"editsendaddress.txt", this);
		} else {
			addressRequest.sendRequest(param,
					UrlBuilder.getUrl(getApplicationContext(), "addaddress"), 0,
					"editsendaddress.txt", this);
		}
	}

}
