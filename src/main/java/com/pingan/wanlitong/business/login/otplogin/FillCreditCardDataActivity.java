/*
 * Collects a name, sex, birthday, certificate type and certificate number for credit-card login,
 * checks them on submit, and posts them with a salted signature to a server check. initPageView
 * sets up two popup lists and a date picker, and each one writes its choice into a text field. The
 * submit handler reads those fields back and rejects any field still showing its placeholder
 * resource text. checkCreditLogin5Datas sends the request under connection id 5, and response
 * parses the reply and turns each status code into a dialog. Those dialogs send the user back to
 * login, on to registration, or nowhere.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.ActivityManagerTool;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.business.login.bean.CheckCreditCard5DatasResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.parser.LoginParser;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 信用卡登录界面，用户填写完信息后，提交服务器进行验证
 */
public class FillCreditCardDataActivity extends BaseTitleBarActivity implements HttpDataHandler {
	/**
	 * Because this activity is passed as the HttpDataHandler in checkCreditLogin5Datas, replies
	 * from this helper arrive in response.
	 */
	private CommonNetHelper netHelper = new CommonNetHelper(FillCreditCardDataActivity.this);

	/**
	 * Both popups are built once in initPageView and reused; the show-or-dismiss helpers only
	 * toggle them.
	 */
	private PopupWindow cardTypePopWindow = null;
	private PopupWindow sexTypePopWindow = null;

	private InputMethodManager imm = null;

	/**
	 * 证件类型数据
	 */
	final ArrayList<String> cardTypeList = new ArrayList<String>();
	/**
	 * Filled once in initSexPopupWindow with male then female, so a list position maps straight to
	 * the chosen sex.
	 */
	final ArrayList<String> sexTypeList = new ArrayList<String>();
	/**
	 * Both adapters share this flag, and each click listener sets it just before showing its popup
	 * so the adapter reads the matching list. For example, tapping sex sets 1, so getCount returns
	 * sexTypeList.size(), which is 2.
	 */
	private int popupDataType = 0;// 表示popup类型，0 证件，1 性别 

	public static final int TYPE_FILL_DATE = 5;

	/**
	 * Read from the "mobileNo" intent extra, so it is null when the extra is absent; the submit
	 * handler rejects that case.
	 */
	private String mobileNo;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_fill_creditcard_data;
	}

	@Override
	protected void initPageView() {
		pageId = "page_jz_0131_信用卡五项输入页";
		pageName = "信用卡五项输入页";
		getSupportActionBar().setTitle("信用卡登录");
		// 设置日期填写部分可见, 输入部分可见
		findViewById(R.id.ll_fill_date).setVisibility(View.VISIBLE);
		findViewById(R.id.et_card_number).setVisibility(View.VISIBLE);

		// 隐藏注册号输入框
		findViewById(R.id.et_reg_number).setVisibility(View.GONE);
		
		// 性别点击事件
		findViewById(R.id.et_sex).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDataType = 1;
				showOrDismissSexPopWindow(v);
			}
		});

		if (getIntent() != null) {
			mobileNo = getIntent().getStringExtra("mobileNo");
		}

		birthdayTV = (TextView) findViewById(R.id.et_birthday);
		birthdayTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// onCreateDialog is called directly, so each tap builds a new DatePickerDialog
				// seeded with the last confirmed date, or today's date before any choice.
				onCreateDialog(1).show();
			}
		});
		// Today's date only seeds the picker; the birthday field keeps its placeholder text until
		// the user confirms a date.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// 证件点击事件
		findViewById(R.id.et_card_type).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDataType = 0;
				showOrDismissCardTypePopWindow(v);
			}
		});
		// Both lists are filled inside these init methods, so running them again would append
		// duplicate entries.
		initSexPopupWindow();
		initCardTypeWindow();

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	@Override
	protected void initPageViewListener() {
		// 校验输入，并且提交服务器
		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it does not cover any alert raised below.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Without a non-empty number that passes the cell-phone check, none of the fields
				// are checked; the alert's button finishes the activity instead.
				if (!CommonHelper.isEmpty(mobileNo) && CommonHelper.isCellPhoneNumber(mobileNo)) {
					// Checks run in a fixed order, and the first failure shows one alert and
					// returns, so each tap reports only one problem.
					if (TextUtils.isEmpty(((TextView)findViewById(R.id.et_name)).getText().toString().trim())) {
						dialogTools.showOneButtonAlertDialog("请输入姓名", FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						return;
					}
					
					// Until a popup item is picked, et_sex still holds the login_sex placeholder,
					// so matching the trimmed text against that resource detects "not chosen".
					if (TextUtils.equals(getString(R.string.login_sex), ((TextView)findViewById(R.id.et_sex)).getText().toString().trim())) {
						dialogTools.showOneButtonAlertDialog("请选择性别", FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						return;
					}
					
					if (TextUtils.equals(getString(R.string.login_birthday), birthdayTV.getText().toString().trim())) {
						dialogTools.showOneButtonAlertDialog("请选择出生日期", FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						return;
					}
					
					
					if (TextUtils.equals(getString(R.string.login_card_type), ((TextView)findViewById(R.id.et_card_type)).getText().toString().trim())) {
						dialogTools.showOneButtonAlertDialog("请选择证件类型", FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						return;
					}

					// The certificate number is free text, and only emptiness after trimming is
					// checked here.
					if (TextUtils.isEmpty(((EditText)findViewById(R.id.et_card_number)).getText().toString().trim())) {
						dialogTools.showOneButtonAlertDialog("请填写证件号码", FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
						return;
					}
					
					// The analytics event is logged on every submit that passes validation,
					// whatever the server later answers.
					checkCreditLogin5Datas();
					TCAgent.onEvent(FillCreditCardDataActivity.this, "event_jz_0132_信用卡登录_五项输入页面_下一步", "信用卡登录_五项输入页面_下一步");

				} else {
					dialogTools.showOneButtonAlertDialog("请返回上一次请重新填写与信用卡绑定的手机号码", FillCreditCardDataActivity.this, "确定",
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									finish();
								}
							});

				}

			}
		});

	}

	// 证件类型和性别共用的列表适配器
	class PopupDataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when the selected list is empty, so the popup shows no rows.
			int count = 0;
			if (popupDataType == 0) {
				if (!GenericUtil.isEmpty(cardTypeList)) {
					count = cardTypeList.size();
				}
			}else {
				if (!GenericUtil.isEmpty(sexTypeList)) {
					count = sexTypeList.size();
				}
				
			}
			return count;
		}

		@Override
		public int getViewTypeCount() {
			// Declaring two view types keeps recycled rows within the list type that created them.
			return 2;
		}

		/**
		 * getItemViewType:这里使用type类型，当做popupDataType的区别
		 * 
		 * @see android.widget.Adapter#getItemViewType(int)
		 */
		@Override
		public int getItemViewType(int position) {
			// The type ignores position: every row in an open popup has the type picked by the
			// current popupDataType.
			return popupDataType == 0 ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return getItemViewType(position) == 0 ? cardTypeList.get(position) : sexTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {

				ViewHolder holder;
				// Holder pattern: a fresh row stores its holder as the view tag, and a recycled
				// row reuses that holder without another findViewById.
				if (convertView == null) {
					convertView = LayoutInflater.from(FillCreditCardDataActivity.this).inflate(
							R.layout.listitem_login_data_type, parent, false);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (!GenericUtil.isEmpty(cardTypeList)) {
					String txt = cardTypeList.get(position);
					if (!TextUtils.isEmpty(txt)) {
						holder.text.setText(txt);
					}
				}

				return convertView;
			} else {
				ViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(FillCreditCardDataActivity.this).inflate(
							R.layout.listitem_login_data_type, parent, false);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (!GenericUtil.isEmpty(sexTypeList)) {
					String txt = sexTypeList.get(position);
					if (!TextUtils.isEmpty(txt)) {
						holder.text.setText(txt);
					}
				}

				return convertView;
				
			}
		}

		final class ViewHolder {

			TextView text;

			public ViewHolder(View view) {
				text = (TextView) view.findViewById(R.id.type_name);
			}
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * popup类型
	 */
	final int CARD_TYPE_ID = 0;
	final int CARD_TYPE_SEX = 1;

	// 设置性别，
	@SuppressLint("InflateParams")
	private void initSexPopupWindow() {

		// Entries are display strings from resources, and the selected string itself is later sent
		// as "sex".
		sexTypeList.add(getString(R.string.login_sex_male));
		sexTypeList.add(getString(R.string.login_sex_female));

		View view = LayoutInflater.from(this).inflate(R.layout.layout_login_card_type, null);
		sexTypePopWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A non-null background plus outside-touchable lets taps outside the popup dismiss it.
		sexTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		sexTypePopWindow.setFocusable(true);
		sexTypePopWindow.setOutsideTouchable(true);

		ListView list = (ListView) view.findViewById(R.id.cardTypeList);
		list.setAdapter(new PopupDataAdapter());

		// Writing the chosen text into et_sex replaces the placeholder, so the submit check for
		// sex then passes.
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextView) findViewById(R.id.et_sex)).setText(sexTypeList.get(position));
				sexTypePopWindow.dismiss();
			}
		});
	}
	
	// 初始化证件信息，所有证件数据构建完毕。
	@SuppressLint("InflateParams")
	private void initCardTypeWindow() {

		// The displayed name of the chosen type is what checkCreditLogin5Datas sends as
		// certificateType.
		cardTypeList.add(getString(R.string.login_type_idcard));
		cardTypeList.add(getString(R.string.login_type_passpot));
		cardTypeList.add(getString(R.string.login_type_military_card));
		cardTypeList.add(getString(R.string.login_type_gohxz));
		cardTypeList.add(getString(R.string.login_type_tbz));
		cardTypeList.add(getString(R.string.login_type_csz));
		cardTypeList.add(getString(R.string.login_type_hkb));

		View view = LayoutInflater.from(this).inflate(R.layout.layout_login_card_type, null);
		cardTypePopWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		cardTypePopWindow.setFocusable(true);
		cardTypePopWindow.setOutsideTouchable(true);

		ListView list = (ListView) view.findViewById(R.id.cardTypeList);
		list.setAdapter(new PopupDataAdapter());

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextView) findViewById(R.id.et_card_type)).setText(cardTypeList.get(position));
				cardTypePopWindow.dismiss();
			}
		});
	}

	private TextView birthdayTV;

	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected Dialog onCreateDialog(int id) {

		// The id is ignored; every call returns a new date picker starting at the stored year,
		// month and day.
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	}

	private OnDateSetListener mDateSetListener = new OnDateSetListener() {
		// monthOfYear is zero-based, as in Calendar, and is stored unchanged; updateDateDisplay
		// adds one when showing it.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	// 以 yyyy-MM-dd 格式显示所选日期
	private void updateDateDisplay() {
		// Month and day are padded to two digits. For example, year 1990, mMonth 2 and mDay 5 give
		// "1990-03-05".
		birthdayTV.setText(new StringBuilder().append(mYear).append("-")
				.append(((mMonth + 1) < 10) ? ("0" + (mMonth + 1)) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? ("0" + mDay) : mDay));
	}

	// 处理性别事件
	private void showOrDismissSexPopWindow(View v) {
		// Tapping the anchor again while the popup shows closes it; the popup drops 10 pixels up
		// from below the anchor.
		if (sexTypePopWindow != null) {
			if (!sexTypePopWindow.isShowing()) {
				sexTypePopWindow.showAsDropDown(v, 0, -10);
			} else {
				sexTypePopWindow.dismiss();
			}
		}
	}
	
	// 证件类型选择
	private void showOrDismissCardTypePopWindow(View v) {
		if (cardTypePopWindow != null) {
			if (!cardTypePopWindow.isShowing()) {
				cardTypePopWindow.showAsDropDown(v, 0, -10);
			} else {
				cardTypePopWindow.dismiss();
			}
		}
	}

	LoginParser loginParser;

	/**
	 * Runs only after every field passes validation, and shows a loading dialog that response
	 * dismisses.
	 */
	private void checkCreditLogin5Datas() {
		dialogTools.showModelessLoadingDialog();
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("authType", "SHA1");
		maps.put("name", ((TextView)findViewById(R.id.et_name)).getText().toString().trim());
		maps.put("certificateType", ((TextView)findViewById(R.id.et_card_type)).getText().toString().trim());
		maps.put("certificateNo", ((EditText)findViewById(R.id.et_card_number)).getText().toString().trim());
		maps.put("sex", ((TextView)findViewById(R.id.et_sex)).getText().toString().trim());
		maps.put("birthday", birthdayTV.getText().toString().trim());
		// The string that CommonHelper.sortParameters builds from the map, authType included, gets
		// a fixed salt appended and goes through EncryptUtils.encrypt. "sign" is added afterwards,
		// so it is not part of its own input.
		String sign = CommonHelper.sortParameters(this, maps);

		String md5Str = sign + "SIGN_SALT_PLACEHOLDER";
		String encryptSign = EncryptUtils.encrypt(md5Str);
		maps.put("sign", encryptSign);
		// Connection id 5 is the only id that response handles; a reply with any other id just
		// clears the loading dialog.
		netHelper.requestNetData(maps, ServerUrl.CHECK_CREDIT_LOGIN5DADAS.getUrl(), 5, this);

	}

	@Override
	public void response(Object json, int connectionId) {

		// Dismissing first means every path, including a null payload, clears the loading
		// indicator.
		dialogTools.dismissLoadingdialog();
		if (null != json) {
			// The payload is cast to byte[] outside the try block and decoded with the platform
			// default charset.
			byte[] data = (byte[]) json;
			String result = new String(data);
			LogsPrinter.debugError(result);
			if (connectionId == 5) {
				try {
					CheckCreditCard5DatasResponse response = JsonUtil.fromJson(result, CheckCreditCard5DatasResponse.class);
					
					// When isSuccess() is false, the server's message is shown, or the connection error
					// when it is empty. The loading dialog was already dismissed above, and a parse
					// failure shows the connection error.
					if (response.isSuccess()) {
						String message = response.getMessage();
						String code = response.getStatusCode();
						// Status 10006 shows an existing-account prompt naming mobileNo, which is
						// first replaced by the server's user name when that is non-empty; "登录"
						// returns to LoginHomeActivity.
						if (TextUtils.equals("10006", code)) {
							if (!TextUtils.isEmpty(response.getUserName())) {
								mobileNo = response.getUserName();
							}
							
							message = "您已经存在用户名为\"" + mobileNo + "\"的账号了，试试用此账号登录吧";// 和账号名合在一起;
							dialogTools.showTwoButtonAlertDialog(message, this, "登录", "关闭", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
								    TCAgent.onEvent(FillCreditCardDataActivity.this, "event_jz_0136_信用卡登录_提示用户弹框_登录", "信用卡登录_提示用户弹框_登录");
									ActivityManagerTool.getActivityManager().backToActivity(LoginHomeActivity.class);
								}
							}, new OnClickListener() {
								@Override
								public void onClick(View v) {
								    TCAgent.onEvent(FillCreditCardDataActivity.this, "event_jz_0135_信用卡登录_提示用户弹框_关闭", "信用卡登录_提示用户弹框_关闭");
								}
							});
						}else if (TextUtils.equals("10004", code)) {// 账号异常，反馈
							message = "账号存在异常了，请选择其他登录方式或去官网联系在线客服解决吧";
							dialogTools.showOneButtonAlertDialog(message, this, "确定", new OnClickListener() {
								@Override
								public void onClick(View v) {

								}
							});

						} else if (TextUtils.equals("10008", code)) {// 未注册
							message = "您尚未注册万里通账号，快来注册吧";
							dialogTools.showOneButtonAlertDialog( message, this, "立即注册", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
								    TCAgent.onEvent(FillCreditCardDataActivity.this, "event_jz_0133_信用卡登录_未注册弹框_立即注册", "信用卡登录_未注册弹框_立即注册");
									Intent intent = new Intent(FillCreditCardDataActivity.this, LoginHomeActivity.class);
									// Opens LoginHomeActivity with the "current_item" extra set to
									// 1, and leaves this activity in place.
									intent.putExtra("current_item", 1);
									startActivity(intent);
								}
							});
						} else if (TextUtils.equals("10009", code)) {
							// Status 10009 offers a single button that returns to
							// LoginHomeActivity through the activity manager.
							message = "您非信用卡账号，请选择其他方式登录吧";
							dialogTools.showOneButtonAlertDialog(message, this, "万里通登录", new OnClickListener() {
								
								@Override
								public void onClick(View v) {
								    TCAgent.onEvent(FillCreditCardDataActivity.this, "event_jz_0134_信用卡登录_非信用卡账号弹框_万里通登录", "信用卡登录_非信用卡账号弹框_万里通登录");
									ActivityManagerTool.getActivityManager().backToActivity(LoginHomeActivity.class);
								}
							});
						}else if(TextUtils.equals("0004", code)){//请填写完整
							// Status 0004 only shows a notice; the form stays as entered so the
							// user can correct it.
							message = "请填写完整";
							dialogTools.showOneButtonAlertDialog(message, this, "知道了", new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						}else {
							// For any other status code, the server's own message is shown, or the
							// connection error when it is empty.
							if (TextUtils.isEmpty(message)) {
								message = getString(R.string.network_error_connect_failed);
							}
							dialogTools.showOneButtonAlertDialog(message,FillCreditCardDataActivity.this, "确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						}
						
						
					} else {
						dialogTools.showOneButtonAlertDialog(TextUtils.isEmpty(response.getMessage()) ? getString(R.string.network_error_connect_failed)
								: response.getMessage(), FillCreditCardDataActivity.this, "确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}
				} catch (Exception e) {
					// A JSON parse error, or a null parsed response failing on isSuccess, lands
					// here and shows the connection-failure message.
					e.printStackTrace();
					dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), FillCreditCardDataActivity.this, "确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
			}
		}
	}

}
