/*
 * Runs the order confirmation screen for three flows chosen by the "type" extra: purchase (0),
 * exchange (1) and lottery entry (2). On load it asks the server for the default delivery address
 * and, if that yields none, for the full address list, while filling the screen from the launching
 * intent. The quantity watcher keeps the shown total within the cached balance, and the contact
 * picker, address and delivery-time screens report back through onActivityResult. Submitting
 * forwards purchase and exchange data to SendValidateCodeActivity, but posts a lottery order
 * straight to the server. All network replies arrive in response(), where the command number tells
 * which request answered.
 */
package com.pingan.wanlitong;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.encrypt.SignUtil;
import com.pingan.common.network.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.tools.ResourceUtil;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.common.view.ConfirmDialog;
import com.pingan.wanlitong.bean.AddressInfo;
import com.pingan.wanlitong.bean.AddressResult;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.AddressListParser;
import com.pingan.wanlitong.parser.ResponseParser;
import com.tendcloud.tenddata.TCAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for every button and the ResponseCallback for every HttpRequest
 * it starts, so onClick and response() switch on view id and command number.
 */
public class AffirmActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    /** 1表示兑换，0表示购买，2表示抽奖 */
    private int type = 0;
    private String productName = "";
    /** 商品ID编号 */
    private String productId = "";
    int deliveryMode = 1;

    /** 每次结算使用的积分数量 积分商品积分 */
    int score = 0;

    /** 积分余额 */
    double userScore = 0;

    private final int initialFlag = 0;
    /** 商品数量 */
    EditText countEdit;

    /** 手机号文本 */
    EditText phoneEdit;

    /** 手机号提示 */
    TextView phoneHintText;

    /** 手机号码好友 */
    private Button contactButton;

    /** 配送时间(0为不限,1只工作日配送,2只节假日配送) */
    private int deliveryTime = 0;

    /** 请求http接口 */
    private HttpRequest addressRequest;

    /** 地址ID */
    String addressId = "";

    /**
     * Unit price per item, copied from score at load and never changed, so the watcher can rebuild
     * the total after score has been overwritten with the total.
     */
    int scoreNum = 0;

    /** 地址结果 */
    AddressResult addressResult;

    /** 是否有地址 */
    boolean hasAddress = false;

    /** 收货人 */
    String consigneeName;
    /** 省 */
    String province;
    /** 市 */
    String city;
    /** 区 */
    String area;
    /** 地址 */
    String address;

    NumberFormat numberFormat;
    ConfirmDialog resultDialog;
    /** 手机号码输入框字体颜色 */
    Resources resources;
    /**
     * Shared by each phone-validation branch to hold the hint colour last applied to
     * phoneHintText.
     */
    ColorStateList hintColor;

    /** 手机号码是否合法 */
    boolean phoneValid = false;

    /** 券的结束时间 */
    private String couponEndTime;

    /** 抽奖开始时间 */
    private String startTime = null;

    /** 下单商品参数 */
    private String productArray = "";

    /** 联系人手机号码 */
    ArrayList<String> phoneNumbers;

    /**
     * Handles the default-address reply, whose "result" is a single object rather than a list, by
     * wrapping it into a one-element addressList so command 2 can read it like the list parsers'
     * output; a reply with no "result" object gives an AddressResult with a null addressList.
     */
    private static Object parseAddressResult(String result) {
        JSONObject jobj;
        try {
            // Invalid JSON returns null, which response() treats as no default address and so
            // falls back to the full list request.
            jobj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        AddressResult obj = new AddressResult();
        obj.statusCode = jobj.optString("statusCode");
        obj.message = jobj.optString("message");
        JSONObject resultObj = jobj.optJSONObject("result");
        if (resultObj != null) {
            obj.addressList = new ArrayList<AddressInfo>();
            AddressInfo item = new AddressInfo();
            item.addressId = resultObj.optString("addressId");
            item.name = resultObj.optString("name");
            item.provinceId = resultObj.optString("provinceId");
            item.province = resultObj.optString("province");
            item.cityId = resultObj.optString("cityId");
            item.city = resultObj.optString("city");
            item.areaId = resultObj.optString("areaId");
            item.area = resultObj.optString("area");
            item.street = resultObj.optString("street");
            item.address = resultObj.optString("address");
            item.phone = resultObj.optString("phone");
            item.mobile = resultObj.optString("mobile");
            item.deliveryTime = resultObj.optString("deliveryTime");
            item.zipcode = resultObj.optString("zipcode");
            obj.addressList.add(item);
        }
        return obj;
    }

    /**
     * Reads every phone row of one contact and returns distinct numbers of at least 11 characters,
     * in cursor order. For example "+86 139-1234-5678" is trimmed, loses "+86", then loses dashes
     * and spaces to give "13912345678", which has 11 digits and is kept. A null cursor gives an
     * empty list.
     */
    private static ArrayList<String> loadPhoneNumbers(String contactId, ContentResolver cr) {
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        // Selects rows of the phone data table by contact id, passed as a bound argument rather
        // than built into the selection text.
        Cursor cursor = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contactId },
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String tel = cursor.getString(cursor.getColumnIndex(Phone.DATA1)).trim();
                    if (tel.startsWith("+86")) {
                        tel = tel.substring(3);
                    }
                    if (tel != null) {
                        tel = tel.replace("-", "").replace(" ", "").trim();
                    }

                    // Numbers shorter than 11 characters after cleaning, such as short service
                    // numbers, are dropped; a number already in the list is not added twice.
                    if (!TextUtils.isEmpty(tel) && tel.length() >= 11) {
                        if (phoneNumbers.size() > 0) {
                            if (!(phoneNumbers.contains(tel))) {
                                phoneNumbers.add(tel.trim());
                            }
                        } else {
                            phoneNumbers.add(tel.trim());
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed only after all rows are read, and only inside the non-null
            // branch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return phoneNumbers;
    }

    /**
     * 物理地址列表
     * 
     * @param cmd 类型
     */
    private void requestAddressList(int cmd) {
        new HashMap<String, String>();
        // Builds the signed parameter map: "sign" is the MD5 of the other parameters' sign content
        // plus a fixed suffix string, so it must be added after uname and authType and never
        // included in its own input.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uname", PhoneConfig.userName);
        map.put("authType", "md5");
        SignUtil util = new SignUtil();
        String md5 = util.md5(CommonUtils.buildSignContent(map) + "SIGN_KEY_PLACEHOLDER");
        map.put("sign", md5);

        // Command 2 asks for the single default address; any other command asks for the whole
        // list. The same command comes back in response(), which decides how the reply is parsed.
        if (cmd == 2) {
            addressRequest.request(map, UrlBuilder.getUrl(getApplicationContext(), "getMemberDefaultSendAddr"), cmd,
                    "getMemberDefaultSendAddr.txt", this);
        } else {
            addressRequest.request(map, UrlBuilder.getUrl(getApplicationContext(), "addresslist"), cmd,
                    "addresslist.txt", this);
        }
    }

    @Override
    protected final void loadIntentData() {
        // Relies on initViews having assigned countEdit, phoneEdit, phoneHintText and
        // addressRequest before this runs, since they are used below.
        resources = getBaseContext().getResources();

        // Starts the default-address request before reading the intent; the loading dialog is
        // dismissed when response() is called.
        LoadingDialog.showLoading();
        requestAddressList(2);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            productName = intent.getStringExtra("productName");
            // The price arrives as a double and is truncated to an int, so 99.9 points becomes 99.
            score = (int) intent.getDoubleExtra("score", 0);
            scoreNum = score;

            // Throws NumberFormatException if the cached balance string is not a number.
            userScore = Double.parseDouble(UserInfoCommon.getInstance(this).getUserScore());
            productId = intent.getStringExtra("productId");
            couponEndTime = intent.getStringExtra("yhjEndTime");
            ((TextView) findViewById(R.id.product)).setText(productName);
            ((TextView) findViewById(R.id.commodity_score)).setText(CommonUtils.formatScore(score) + "分");
            ((TextView) findViewById(R.id.at_present_score)).setText(CommonUtils.formatScore(score) + "分");

            // Only the purchase flow shows the phone entry row and locks the quantity field, and
            // it pre-fills the phone number from PhoneConfig when one is set.
            if (type == 0) {
                TCAgent.onEvent(this, "10509", "积分店面消费_确认信息_进入");
                findViewById(R.id.give_rise_btn).setVisibility(View.GONE);
                findViewById(R.id.lin_phone).setVisibility(View.VISIBLE);
                phoneHintText.setVisibility(View.VISIBLE);

                countEdit.setEnabled(false);
                countEdit.setBackgroundColor(Color.TRANSPARENT);

                if (PhoneConfig.phoneNumber != null) {
                    phoneEdit.setText(PhoneConfig.phoneNumber);
                }

            } else if (1 == type) {
                // Exchange and lottery show give_rise_btn; the lottery flow also relabels the
                // price and quantity captions and keeps startTime for the success message.
                TCAgent.onEvent(this, "10105", "积分换礼_确认信息_进入");
                findViewById(R.id.give_rise_btn).setVisibility(View.VISIBLE);
            } else if (2 == type) {
                TCAgent.onEvent(this, "10303", "积分抽奖_确认信息_进入");
                startTime = intent.getStringExtra("startTime");
                findViewById(R.id.give_rise_btn).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.submit_key)).setText(R.string.affirm_tick_key);
                ((TextView) findViewById(R.id.concrete_convert_score_key)).setText("投注单价:");
                ((TextView) findViewById(R.id.products_size_key)).setText("投注数量:");
            }
        }

        ((TextView) findViewById(R.id.credit_balance_view)).setText(Html
                .fromHtml("<font color='#4f5257'>您的积分余额为：</font>"
                        + "<font color='#dd5522'>"
                        + CommonUtils.formatScoreText(UserInfoCommon.getInstance(this).getUserScore()) + "</font>"
                        + "分"));
    }

    @Override
    protected final void initViews() {
        findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("确认信息");

        countEdit = (EditText) findViewById(R.id.products_size);

        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        phoneHintText = (TextView) findViewById(R.id.et_phone_number_hint);
        contactButton = (Button) findViewById(R.id.modify_address_img);

        // The single HttpRequest used for both address requests; the lottery order creates its
        // own.
        addressRequest = new HttpRequest(this);
    }

    @Override
    protected final void bindListeners() {
        findViewById(R.id.return_btn).setOnClickListener(this);
        findViewById(R.id.submit_key).setOnClickListener(this);
        findViewById(R.id.btn_select_time).setOnClickListener(this);
        findViewById(R.id.btn_select_address).setOnClickListener(this);
        findViewById(R.id.submit_key).setOnClickListener(this);
        contactButton.setOnClickListener(this);
        // Recomputes the total on every edit to the quantity field. setText inside this method
        // fires the watcher again with the new text.
        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int coun = s.length();
                // A third character is cut off by deleting the last one, so typing "123" leaves
                // "12" with the cursor at the end.
                if (coun > 2) { // 数量最多2位数
                    StringBuffer name = new StringBuffer(s);
                    name.deleteCharAt(s.length() - 1);
                    countEdit.setText(name + "");
                    countEdit.setSelection(2);
                }
                // Reads the field again rather than s, so the text after any trimming above is
                // used.
                String count_str = countEdit.getText().toString();
                if (!"".equals(count_str)) {
                    int count_int = Integer.parseInt(count_str);
                    // 首先判断积分是否足够
                    int score_int = (int) scoreNum;
                    // Example: unit price 500 and balance 1200; a count of 2 gives 1000, which
                    // fits, so score becomes 1000 and the total shows 1000; a count of 3 gives
                    // 1500, which is more than the balance.
                    int tempscore_int = score_int * count_int;

                    if (tempscore_int > userScore) {
                        LoadingDialog.showMessage("您的积分不足", AffirmActivity.this, true);
                        // Over-balance quantities are reset to "1", which re-enters the watcher
                        // and shows that single-item total; if the count is already 1 it is left
                        // as is and score keeps its earlier value.
                        if (count_int != 1) {
                            countEdit.setText("1");
                        }
                    } else {
                        score = tempscore_int;
                        ((TextView) findViewById(R.id.products_total)).setText(score + "");
                    }
                } else {
                    ((TextView) findViewById(R.id.products_total)).setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.payment_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode first: 1 from the delivery-time screen, 2 from the new-address
        // screen, 3 from the address list. Any other code falls through to the contact picker
        // check on requestCode 1.
        if (resultCode == 1) {// 选择配送时间的返回
            deliveryTime = data.getIntExtra("deliveryTime", 0);

            if (deliveryTime == 0) {
                ((TextView) findViewById(R.id.delivery_time)).setText("配送时间: 不限");
            } else if (1 == deliveryTime) {
                ((TextView) findViewById(R.id.delivery_time)).setText("配送时间: 只工作日配送");
            } else if (2 == deliveryTime) {

                ((TextView) findViewById(R.id.delivery_time)).setText("配送时间: 只节假日配送");
            }
        } else if (resultCode == 2) {// 添加新地址后返回的地址信息
            // hasAddress turns true only for a non-empty id, so the next address tap opens the
            // list instead of the new-address screen.
            addressId = data.getStringExtra("addressId");
            if (addressId != null && !"".equals(addressId)) {
                hasAddress = true;
            }
            consigneeName = data.getStringExtra("name");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            address = data.getStringExtra("address");

            TextView tvAddress = (TextView) findViewById(R.id.address);
            String result = "收货人: " + consigneeName + "  " + "收货地址: " + province + city + area + address;
            tvAddress.setText(CommonUtils.formatText(result));
        } else if (resultCode == 3) {// 选择地址后返回的地址信息
            // After a choice in the address list, the list is fetched again with command 1;
            // response() stores the parsed result and dismisses the loading dialog, but does not
            // update the address fields or text.
            LoadingDialog.showLoading();
            requestAddressList(1);
        } else if (requestCode == 1) {
            if (data != null) {
                // The picked contact URI ends in the contact id, so the last path segment, such as
                // "42" in ".../contacts/42", is used as the contact id.
                String numbername = data.getData().toString();
                String[] segs = numbername.trim().split("/");
                if (phoneNumbers == null) {
                    phoneNumbers = new ArrayList<String>();
                }
                phoneNumbers.clear();
                // Replaces the list with a new one, so the field always holds only the numbers of
                // the latest pick.
                phoneNumbers = loadPhoneNumbers(segs[segs.length - 1], getContentResolver());
                // A single number is filled in at once and validated; several numbers open a
                // chooser; a contact with none leaves the phone field unchanged.
                if (phoneNumbers.size() == 1) {
                    String phone = phoneNumbers.get(0);
                    phone = CommonUtils.formatPhone(phone.trim().replace(" ", "")
                            .trim());
                    phoneEdit.setText(phone);
                    // Sets both the hint text and phoneValid to match the formatted number, using
                    // the same rule as the chooser branch below.
                    if (!CommonUtils.isMobile(phone)) {
                        phoneHintText.setText("手机号码有误，11位数字");
                        hintColor = resources
                                .getColorStateList(R.color.label_color_error);
                        phoneHintText.setTextColor(hintColor);
                        phoneValid = false;
                    } else {
                        phoneHintText.setText("11位手机号码，用于接收兑换凭证，您可以发送给自己，也可以发送给他人。");
                        hintColor = resources
                                .getColorStateList(R.color.label_color_normal);
                        phoneHintText.setTextColor(hintColor);
                        phoneValid = true;
                    }
                } else {
                    if (phoneNumbers.size() > 1) {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle("请选择电话号码");
                        String[] items = new String[phoneNumbers.size()];
                        for (int i = 0; i < phoneNumbers.size(); i++) {
                            items[i] = phoneNumbers.get(i);
                        }
                        // Starts with the first number checked; tapping an entry fills and
                        // validates that number the same way as the single-number case, then
                        // closes the dialog.
                        b.setSingleChoiceItems(items, 0,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        String strName = phoneNumbers.get(which);
                                        String phone = CommonUtils.formatPhone(strName
                                                .trim().replace(" ", "").trim());
                                        phoneEdit.setText(phone);
                                        if (!CommonUtils.isMobile(phone)) {
                                            phoneHintText.setText("手机号码有误，11位数字");
                                            hintColor = resources
                                                    .getColorStateList(R.color.label_color_error);
                                            phoneHintText.setTextColor(hintColor);
                                            phoneValid = false;
                                        } else {
                                            phoneHintText.setText("11位手机号码，用于接收兑换凭证，您可以发送给自己，也可以发送给他人。");
                                            hintColor = resources
                                                    .getColorStateList(R.color.label_color_normal);
                                            phoneHintText.setTextColor(hintColor);
                                            phoneValid = true;
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        b.show();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_btn:
            finish();
            break;
        case R.id.btn_select_address:
            // hasAddress chooses between the address list and the new-address screen; both are
            // started with request code 0 and report back through resultCode 2 or 3.
            if (hasAddress) {
                Intent intent3 = new Intent(this, AddressListActivity.class);
                intent3.putExtra("type", 1);
                startActivityForResult(intent3, 0);
            } else {
                Intent intent = new Intent(this, NewAddressActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
            }
            break;
        case R.id.btn_select_time:
            Intent intent2 = new Intent(this, SelectTimeActivity.class);
            startActivityForResult(intent2, 0);
            break;
        case R.id.modify_address_img:
            // Opens the system contact picker with request code 1, which onActivityResult matches
            // once no resultCode branch applies.
            Uri uri = Uri.parse("content://com.android.contacts/contacts");
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("vnd.android.cursor.dir/contact");
            i.setData(uri);
            startActivityForResult(i, 1);
            break;
        case R.id.submit_key: {
            // Publishes the flow type into a static field of Constants before validation, so it is
            // set even when the submit stops early.
            Constants.SENDTYPE = type;
            String productsSize = countEdit.getText().toString();
            LogUtils.log("number", productsSize + "");
            // 如果没有填写兑换数量
            if (productsSize == null || "".equals(productsSize)) {
                if (type == 2) {
                    LoadingDialog.showMessage("请输入投注数量", this, false);
                } else {
                    LoadingDialog.showMessage("请输入兑换数量", this, false);
                }

                // Setting "1" after the warning fires the quantity watcher, so the total is
                // refreshed for one item.
                countEdit.setText("1");
                break;
            }
            Intent intent = new Intent(AffirmActivity.this, SendValidateCodeActivity.class);
            intent.putExtra("authType", "md5");
            intent.putExtra("sign", "");
            // Purchase checks the typed phone text directly with isMobile, not phoneValid, and
            // stops with the error hint when it fails.
            if (type == 0) {
                if (!CommonUtils.isMobile(phoneEdit.getText().toString())) {
                    phoneHintText.setText("手机号码有误，11位数字");
                    hintColor = resources.getColorStateList(R.color.label_color_error);
                    phoneHintText.setTextColor(hintColor);
                    break;
                }

                // 判断是否已登录
                if (UserInfoCommon.getInstance(AffirmActivity.this).isLogined()) {
                    // Logged-in users go on to SendValidateCodeActivity with product, quantity,
                    // price, address and phone; the sign extra is sent empty.
                    intent.putExtra("number", productsSize);
                    intent.putExtra("productId", productId);
                    intent.putExtra("scoreNum", scoreNum + "");
                    intent.putExtra("yhjEndTime", couponEndTime);
                    intent.putExtra("city", city);
                    intent.putExtra("province", province);
                    intent.putExtra("area", area);
                    intent.putExtra("address", address);
                    intent.putExtra("productName", productName);
                    intent.putExtra("productScore", score + "");
                    intent.putExtra("czMobile", phoneEdit.getText().toString());
                    startActivity(intent);
                } else {// 去登录
                    // Users who are not logged in are sent to LoginActivity, and nothing is
                    // submitted.
                    Intent loginIntent = new Intent("");
                    loginIntent.setClass(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            } else if (1 == type) {
                // Exchange needs a non-blank address id, then forwards the same kind of data plus
                // addressId and the delivery time code.
                if (addressId == null || "".equals(addressId.trim())) {
                    LoadingDialog.showMessage("请先选择收货地址", this, false);
                } else {
                    intent.putExtra("productNum", productsSize);
                    intent.putExtra("number", productsSize);
                    intent.putExtra("scoreNum", scoreNum + "");
                    intent.putExtra("productId", productId);
                    intent.putExtra("city", city);
                    intent.putExtra("province", province);
                    intent.putExtra("area", area);
                    intent.putExtra("address", address);
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("productName", productName);
                    intent.putExtra("productScore", score + "");
                    intent.putExtra("deliverType", deliveryTime + "");
                    startActivity(intent);
                }
            } else if (2 == type) {
                // The lottery flow also needs an address, but submits the order here with command
                // 4 and shows its result in response().
                if (addressId == null || "".equals(addressId.trim())) {
                    LoadingDialog.showMessage("请先选择收货地址", this, false);
                } else {
                    // Packs product, quantity and a trailing 1 with "@" between them; product "P1"
                    // with quantity 3 gives "P1@3@1".
                    productArray = productId + "@" + productsSize + "@1";
                    LoadingDialog.showProgress();
                    TCAgent.onEvent(this, "10308", "积分抽奖_短信验证码_进入");
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("productArray", productArray);
                    map.put("timeSend", deliveryTime + "");
                    map.put("mobilePhoneNum", "");
                    map.put("addressId", addressId);
                    map.put("phoneNo", PhoneConfig.phoneNumber);
                    // Null name and end time are replaced with empty strings before they go into
                    // the map used for signing.
                    if (productName == null) {
                        productName = "";
                    }
                    if (couponEndTime == null) {
                        couponEndTime = "";
                    }
                    map.put("productName", productName);
                    map.put("yhjEndTime", couponEndTime);
                    map.put("mediaID", "mobile");
                    SignUtil util = new SignUtil();
                    // Signed like the address requests: MD5 of the sign content of every entry
                    // above plus the fixed suffix, added last.
                    String md5 = util.md5(CommonUtils.buildSignContent(map) + "SIGN_KEY_PLACEHOLDER");
                    map.put("sign", md5);
                    HttpRequest httpRequest = new HttpRequest(this);
                    // A new HttpRequest is built for this call; its reply is routed to response()
                    // with command 4.
                    httpRequest.request(map, UrlBuilder.getUrl(getApplicationContext(),
                            "submitOrderNoOtp"), 4, "SubmitOrder.txt", this);
                }
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 统计功能埋点
        if (type == 0) {
            // Records the exit event for the flow that was shown, using the same event id as the
            // entry event in loadIntentData.
            TCAgent.onEvent(this, "10509", "积分店面消费_确认信息_退出");
            findViewById(R.id.give_rise_btn).setVisibility(View.GONE);
        } else if (1 == type) {
            TCAgent.onEvent(this, "10105", "积分换礼_确认信息_退出");
        } else if (2 == type) {
            TCAgent.onEvent(this, "10303", "积分抽奖_确认信息_退出");
        }

    }

    /**
     * Messages 0 and 1 come from the address-list replies and 1000 from a failed request;
     * response() has already dismissed the loading dialog before posting them.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0: {
                LoadingDialog.dismiss();
                break;
            }
            case 1:
            {
                LoadingDialog.dismiss();
                break;
            }
            case 1000:
                LoadingDialog.showMessage(Constants.NETWORK_FAIL, AffirmActivity.this, false);
                break;

            }
        };
    };

    // 结果回调
    @Override
    public void response(int requestId, Object responseObj, int httpCode, int command) {
        // The loading dialog is dismissed for every reply before the command is checked.
        LoadingDialog.dismiss();
        if (responseObj == null) {
            handler.sendEmptyMessage(1000);
        } else {
            // A non-null reply is treated as raw bytes and decoded with the platform's default
            // charset.
            byte[] data = (byte[]) responseObj;
            String result = new String(data);
            if (command == 0) {
                addressResult = (AddressResult) new AddressListParser().parse(result.toString());
                if (addressResult == null) {
                } else {
                    handler.sendEmptyMessage(0);
                }

            } else if (1 == command) {
                // Command 0 and command 1 store the list-parser result and post a handler message
                // only when parsing succeeds.
                addressResult = (AddressResult) new AddressListParser().parse(result.toString());
                if (addressResult == null) {
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if (2 == command) {
                // Command 2 takes the first address only when the status is "0000" and its id is
                // non-empty; that address fills the fields and text and sets hasAddress.
                addressResult = (AddressResult) parseAddressResult(result.toString());
                boolean isExit = false;
                if (addressResult != null) {
                    if ("0000".equals(addressResult.statusCode) && addressResult.addressList != null) {
                        if (addressResult.addressList.size() > 0) {
                            if (!TextUtils.isEmpty(addressResult.addressList.get(0).addressId)) {
                                addressId = addressResult.addressList.get(0).addressId;
                                consigneeName = addressResult.addressList.get(0).name;
                                province = addressResult.addressList.get(0).province;
                                city = addressResult.addressList.get(0).city;
                                area = addressResult.addressList.get(0).area;
                                address = addressResult.addressList.get(0).address;

                                TextView tvAddress = (TextView) findViewById(R.id.address);
                                // Builds the line from the address and street fields, unlike the
                                // new-address path, which joins province, city, area and address.
                                String result_address = "收货人: " + consigneeName + "  " + "收货地址: " + address
                                        + addressResult.addressList.get(0).street;
                                tvAddress.setText(CommonUtils.formatText(result_address));
                                hasAddress = true;
                                isExit = true;
                            }
                        }
                    }
                }
                // When no usable default address came back, whether from a parse failure, a
                // non-"0000" status or an empty id, the full list is requested with command 0.
                if (!isExit) {
                    requestAddressList(0);
                }
            } else if (4 == command) {
                ResponseParser vo = new ResponseParser();
                vo.parse(result);
                // Only status "0000" counts as a placed lottery order; any other reply shows the
                // server message.
                if ("0000".equals(vo.statusCode)) {

                    String pid = vo.productId;
                    String orderID = vo.orderId;

                    Map<String, String> so = new HashMap<String, String>();
                    so.put("userId", PhoneConfig.userName);
                    so.put("orderId", orderID);

                    // The cached balance is replaced only when the reply carries a non-empty
                    // userScore.
                    if (vo.userScore != null && !"".equals(vo.userScore)) {
                        UserInfoCommon.getInstance(AffirmActivity.this).setUserScore(vo.userScore);
                    }

                    // 返回提示语
                    String message = String.format(getString(R.string.affirm_tick_success), startTime);
                    // The success message fills the lottery start time into a string resource; the
                    // positive button opens the prize list without closing this screen, and the
                    // negative button closes it.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(AffirmActivity.this,
                            ResourceUtil.getResourceId(getPackageName(), "R.layout.layout_confirm_dialog"),
                            ResourceUtil.getResourceId(getPackageName(), "R.style.dialog"), true);
                    confirmDialog.setPositiveText("查看抽奖记录");
                    confirmDialog.setNegativeText("继续抽奖");
                    confirmDialog.setMessage(message);
                    confirmDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(AffirmActivity.this, MyPrizeListActivity.class);
                            AffirmActivity.this.startActivity(intent);
                        }
                    });

                    confirmDialog.setNegativeListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            AffirmActivity.this.finish();
                        }
                    });
                    // The analytics event is sent after the dialog is shown, with the user name
                    // and order id as parameters.
                    confirmDialog.show();

                    // 统计点击
                    TCAgent.onEvent(this, "10309", "积分抽奖_提交", so);

                } else {// 交易失败
                    String message = vo.message;
                    LoadingDialog.showMessage(message, AffirmActivity.this, false);
                }
            }
        }

    }

}
