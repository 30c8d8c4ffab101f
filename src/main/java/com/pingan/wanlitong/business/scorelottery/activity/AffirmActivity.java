/*
 * Confirms the exchange of a points product, with one layout for each mode that the "type" extra
 * selects. process reads the product and price from the launching intent and switches between a
 * mobile-number block and a receiving-address block. onClick checks the quantity, phone or
 * address. It then either forwards these values to SendValidateCodeActivity or posts an order
 * itself through submitOrder. Server replies come back to deliver, where reqType picks the parser:
 * address lists go to handler messages, a failed default-address lookup falls back to the full
 * list, and order replies open dialogs. onActivityResult and deliver fill the shared address,
 * addressId and deliveryTime fields, and onClick and submitOrder read them.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.common.address.activity.AddressListNewActivity;
import com.pingan.wanlitong.business.common.address.activity.AddressNewOrDetailActivity;
import com.pingan.wanlitong.business.common.sendvalidatecode.activity.SendValidateCodeActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.pay.activity.SelectTimeActivity;
import com.pingan.wanlitong.business.pay.bean.DefaultAddressResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.SendOtpResponse;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分抽奖　确认界面
 * 
 */
public class AffirmActivity extends BaseTitleBarActivity implements
        View.OnClickListener, ResponseCallback {

    /**
     * Built in initPageView and used by loadAddress, whose responses come back through deliver;
     * submitOrder creates its own RequestManager instead.
     */
    private RequestManager requester;

    /**
     * Set in process from the base context; onClick and onActivityResult read colour lists from
     * it, so they rely on process having run first.
     */
    Resources resources;

    /**
     * Holds the colour list last applied to warningText: yellow for an invalid number, light grey
     * for a valid one.
     */
    ColorStateList colorStateList;

    /**
     * 姓名字串
     */
    String receiverName;

    /**
     * 手机号
     */
    EditText phoneEdit;

    /**
     * 警告文字组件
     */
    TextView warningText;

    /**
     * 通讯录按钮
     */
    private Button contactsButton;

    /**
     * 金额格式化
     */
    NumberFormat numberFormat;
    
    /**
     * Page mode from the "type" extra. Types 0, 5 and 6 show the mobile-number block, and types 1
     * and 2 show the receiving-address block. onClick and onDestroy branch on the same values.
     */
    private int type = 0;

    /**
     * Stays 1 in the shown code; handleOrderResult sends it as the "number" extra.
     */
    int numberType = 1;

    /**
     * Unit cost from the "score" double extra, cast to int, so 1500.9 becomes 1500.
     */
    int score = 0;

    /**
     * Parsed in process from the logged-in user's available-points string.
     */
    double availPoints = 0;

    String productName = "";

    String productId = "";

    private String money = "";

    /**
     * 0, 1 and 2 map to the three labels in onActivityResult; the value is sent as timeSend by
     * submitOrder and as deliverType in the type 1 branch of onClick.
     */
    private int deliveryTime = 0;

    /**
     * Types 1 and 2 cannot proceed while this is null or blank. It is filled either by the address
     * picker result or by the default-address response.
     */
    String addressId = "";

    /**
     * Copy of score taken in process, sent as the string extra "scoreNum".
     */
    int scoreNum = 0;

    /**
     * Decides whether btnAddress opens the address list or the new-address form. It is set to true
     * once an address with a non-empty id arrives, and nothing in this class sets it back to
     * false.
     */
    boolean hasAddress = false;

    /**
     * 兑奖商品地址
     */
    String address;

    /**
     * 兑奖商品所属城市
     */
    String city;

    /**
     * Filled together with city, area and address by onActivityResult or by the default-address
     * response; all four are copied into the extras for SendValidateCodeActivity.
     */
    String province;

    String area;

    /**
     * 购买数量
     */
    EditText numberEdit;

    ButtonDialog confirmDialog;

    /**
     * 优惠券有效时间
     */
    String yhjEndTime;

    /**
     * 所选联系人的电话号码
     */
    ArrayList<String> contactPhones;

    @Override
    protected int initPageLayoutID() {
        // Layout inflated for this screen.
        return R.layout.activity_affirm;
    }
    
    /**
     * initPageViewListener uses contactsButton and numberEdit, so these lookups must happen before
     * it runs.
     */
    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("");
        numberEdit = (EditText) findViewById(R.id.editNumber);
        phoneEdit = (EditText) findViewById(R.id.tellNumEdit);
        warningText = (TextView) findViewById(R.id.warningInfoTV);
        contactsButton = (Button) findViewById(R.id.contactsBtn);
        requester = new RequestManager(this);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.btnTime).setOnClickListener(this);
        findViewById(R.id.btnAddress).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        numberEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    /**
     * Reads the intent extras, fills the product and price labels, and shows the blocks that
     * belong to the current type.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        resources = getBaseContext().getResources();
        // This loading indicator is dismissed at the top of deliver.
        dialogTools.showLoading();
        BaiduLocationManager.INSTANCE.getLocation(new LocationChangeListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            productName = intent.getStringExtra("productName");
            // The extra is read as a double and truncated to int.
            score = (int) intent.getDoubleExtra("score", 0);
            money = intent.getStringExtra("money");
            scoreNum = score;
            // Double.parseDouble throws for a null or non-numeric string, so user info with a
            // numeric points value has to be present here.
            availPoints = Double.parseDouble(UserInfoCommon.getInstance()
                    .getUserInfo().getAvailPoints());
            productId = intent.getStringExtra("productId");
            yhjEndTime = intent.getStringExtra("yhjEndTime");
            ((TextView) findViewById(R.id.productName)).setText(productName);
            ((TextView) findViewById(R.id.productNumber)).setText(StringUtils
                    .formatThousandsInt(score) + ""
                    + TongBiManager.INSTANCE.formatTongBiLabel(score));
            ((TextView) findViewById(R.id.payNumber)).setText(StringUtils
                    .formatThousandsInt(score) + ""
                    + TongBiManager.INSTANCE.formatTongBiLabel(score));
            // Types 0 and 6 share one layout and differ only in the analytics event id they
            // report.
            if (type == 0 || 6 == type) {
                if (type == 0) {
                    TCAgent.onEvent(AffirmActivity.this, "10509", "");
                } else {
                    TCAgent.onEvent(AffirmActivity.this, "12021", "");
                }
                findViewById(R.id.receiveInfo).setVisibility(View.GONE);
                findViewById(R.id.affimMobile).setVisibility(View.VISIBLE);
                warningText.setVisibility(View.VISIBLE);
                // The quantity cannot be edited in these modes: the field is disabled and its
                // background made transparent.
                numberEdit.setEnabled(false);
                numberEdit.setBackgroundColor(Color.TRANSPARENT);
                // The user's own mobile is prefilled when known, and the field stays editable.
                if (userBean.userMobile != null) {
                    phoneEdit.setText(userBean.userMobile);
                }
            } else if (5 == type) {
                // Type 5 gets the same layout as types 0 and 6.
                TCAgent.onEvent(AffirmActivity.this, "12021", "");
                findViewById(R.id.receiveInfo).setVisibility(View.GONE);
                findViewById(R.id.affimMobile).setVisibility(View.VISIBLE);
                warningText.setVisibility(View.VISIBLE);
                numberEdit.setEnabled(false);
                numberEdit.setBackgroundColor(Color.TRANSPARENT);
                if (userBean.userMobile != null) {
                    phoneEdit.setText(userBean.userMobile);
                }
            } else if (1 == type) {
                TCAgent.onEvent(AffirmActivity.this, "10105", "");
                // For type 1 the quantity field stays editable and the address block is shown.
                findViewById(R.id.receiveInfo).setVisibility(View.VISIBLE);
            } else if (2 == type) {
                TCAgent.onEvent(AffirmActivity.this, "10303", "");
                // startTime is read from the intent only in this branch; deliver later formats it
                // into the order-success message.
                startTime = intent.getStringExtra("startTime");
                findViewById(R.id.receiveInfo).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.nextBtn)).setText(R.string.submit);
                ((TextView) findViewById(R.id.scoreName)).setText("");
                ((TextView) findViewById(R.id.numberName)).setText("");
            }
        }
        ((TextView) findViewById(R.id.integral)).setText(Html.fromHtml("<font color='#4f5257'>您的积分余额为："
                + "</font><font color='#dd5522'>"
                + StringUtils.formatThousands(UserInfoCommon.getInstance()
                        .getUserInfo().getAvailPoints()) + "</font>分"));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        String number = "";
        String phone = "";
        switch (v.getId()) {
        case R.id.nextBtn:
            // The current type is written to the static Constants.SENDTYPE before any validation,
            // so it is updated even when a check below returns early.
            Constants.SENDTYPE = type;
            number = numberEdit.getText().toString();
            Logger2.errorWithTag("number", number + "");
            phone = phoneEdit.getText().toString();
            // With an empty quantity, a dialog is shown and the field is reset to "1"; the user
            // must tap again to continue.
            if (number == null || "".equals(number)) {
                if (type == 2) {
                    dialogTools.showConfirmDialog("", this, false);
                } else {
                    dialogTools.showConfirmDialog("", this, false);
                }
                numberEdit.setText("1");
                return;
            }
            // The intent is prepared up front, but only the type 0/6 and type 1 branches start it;
            // type 2 posts its order directly.
            intent = new Intent(this, SendValidateCodeActivity.class);
            intent.putExtra("authType", "SHA1");
            intent.putExtra("sign", "");
            if (type == 0 || 6 == type) {
                // When the phone fails isPhoneNumber, nothing is started and the warning turns
                // yellow.
                if (StringUtils.isPhoneNumber(phone)) {
                    // A user who is not logged in is sent to LoginActivity instead, and no order
                    // data is forwarded.
                    if (UserInfoCommon.getInstance().isLogined()) {
                        intent.putExtra("number", number);
                        intent.putExtra("productId", productId);
                        intent.putExtra("scoreNum", scoreNum + "");
                        intent.putExtra("yhjEndTime", yhjEndTime);
                        intent.putExtra("city", city);
                        intent.putExtra("province", province);
                        intent.putExtra("area", area);
                        intent.putExtra("address", address);
                        intent.putExtra("productName", productName);
                        intent.putExtra("productScore", score + "");
                        intent.putExtra("czMobile", phone);
                        startActivity(intent);
                    } else {
                        Intent intent3 = new Intent("");
                        intent3.setClass(this, LoginActivity.class);
                        startActivity(intent3);
                    }
                } else {
                    warningText.setText("手机号码有误，11位数字");
                    colorStateList = resources
                            .getColorStateList(R.color.textYellow);
                    warningText.setTextColor(colorStateList);
                }
            } else if (1 == type) {
                // A null, empty or whitespace-only addressId stops here with a prompt to choose an
                // address.
                if (addressId == null || "".equals(addressId.trim())) {
                    dialogTools.showConfirmDialog("请先选择收货地址", this, false);
                    return;
                }
                // The quantity goes out twice, as productNum and as number, alongside the chosen
                // address id and delivery choice.
                intent.putExtra("productNum", number);
                intent.putExtra("number", number);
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
            } else if (2 == type) {
                if (addressId == null || "".equals(addressId.trim())) {
                    dialogTools.showConfirmDialog("请先选择收货地址", this, false);
                    return;
                }
                // Joins the id, quantity and a fixed 1 with "@", so productId "P01" with quantity
                // "2" gives "P01@2@1".
                orderParam = productId + "@" + number
                        + "@" + "1";
                submitOrder();
            }
            break;
        case R.id.contactsBtn:
            // Uses request code 1, which the final branch of onActivityResult recognises as a
            // contact pick.
            Uri uri = Uri.parse("content://com.android.contacts/contacts");
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/contact");
            intent.setData(uri);
            startActivityForResult(intent, 1);
            break;
        case R.id.btnAddress:
            // Both targets use request code 0; the list gets type extra 1 and the new-address form
            // gets type extra 2.
            if (hasAddress) {
                intent = new Intent(this, AddressListNewActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
            } else {
                intent = new Intent(this, AddressNewOrDetailActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
            }
            break;
        case R.id.btnTime:
            // Its result is expected with resultCode 1, the branch that sets deliveryTime.
            intent = new Intent(this, SelectTimeActivity.class);
            startActivityForResult(intent, 0);
            break;
        }
    }

    /**
     * Results are matched on resultCode first and on requestCode only last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1, 2 and 3 are checked before requestCode. Android's RESULT_OK is -1, so a
        // successful contact pick returns -1, misses these three branches and reaches the
        // requestCode check.
        if (resultCode == 1) {
            deliveryTime = data.getIntExtra("deliveryTime", 0);
            // A value other than 0, 1 or 2 is still stored but leaves the label unchanged.
            if (deliveryTime == 0) {
                ((TextView) findViewById(R.id.deliveryTime))
                        .setText("配送时间: 不限");
            } else if (1 == deliveryTime) {
                ((TextView) findViewById(R.id.deliveryTime))
                        .setText("配送时间: 只工作日配送");
            } else if (2 == deliveryTime) {
                ((TextView) findViewById(R.id.deliveryTime))
                        .setText("配送时间: 只节假日配送");
            }
        } else if (resultCode == 2) {
            addressId = data.getStringExtra("addressId");
            // hasAddress is only ever switched on here; an empty id leaves its previous value.
            if (addressId != null && !"".equals(addressId)) {
                hasAddress = true;
            }
            receiverName = data.getStringExtra("name");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            address = data.getStringExtra("address");
            ((TextView) findViewById(R.id.address))
                    .setText(""
                            + (receiverName + ""
                                    + province
                                    + city
                                    + area + address));

        } else if (resultCode == 3) {
            // Reloads the full address list with reqType 1, which deliver turns into handler
            // message 1.
            dialogTools.showLoading();
            loadAddress(1);
        } else if (requestCode == 1) {
            // When the picker returns no data, nothing changes.
            if (data != null) {
                Uri resultUri = data.getData();
                String uri_str = resultUri.toString().trim();
                // The contact id is the last path segment, so ".../contacts/42" yields "42".
                String id[] = uri_str.split("/");
                if (contactPhones == null) {
                    contactPhones = new ArrayList<String>();
                }
                contactPhones.clear();
                // The list is replaced by the numbers getContactPhones returns for that contact.
                contactPhones = getContactPhones(id[id.length - 1],
                        getContentResolver());
                // With exactly one number, its country code and spaces are removed and it is
                // filled in directly. The warning text then switches between the error and the
                // hint, in yellow or grey.
                if (contactPhones.size() == 1) {
                    String tellNumber = StringUtils
                            .stripCountryCode(contactPhones.get(0).trim()
                                    .replace(" ", "").trim());
                    phoneEdit.setText(tellNumber);
                    if (!StringUtils.isPhoneNumber(tellNumber)) {
                        warningText.setText("手机号码有误，11位数字");
                        colorStateList = resources
                                .getColorStateList(R.color.textYellow);
                        warningText.setTextColor(colorStateList);
                    } else {
                        warningText
                                .setText("11位手机号码，用于接收兑换凭证，您可以发送给自己，也可以发送给他人。");
                        colorStateList = resources
                                .getColorStateList(R.color.textLightGray);
                        warningText.setTextColor(colorStateList);
                    }
                } else if(contactPhones.size() > 1){
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle("");
                    String[] tempcars = new String[contactPhones.size()];
                    for(int i = 0; i < contactPhones.size(); i++){
                        tempcars[i] = contactPhones.get(i);
                    }
                    
                    alertBuilder.setSingleChoiceItems(tempcars, 0, new PhoneNumberSelectListener(this));
                    alertBuilder.show();
                }
            }
        }
    }
    
    /**
     * 提交订单
     */
    public void submitOrder() {
        dialogTools.showLoadingDialog();
        TCAgent.onEvent(this, "10308", "");
        Map<String, String> params = new HashMap<String, String>();
        // orderParam must already hold the value built in the type 2 branch of onClick.
        params.put("productArray", orderParam);
        params.put("timeSend", deliveryTime + "");
        params.put("mobilePhoneNum", "");
        params.put("addressId", addressId);
        params.put("phoneNo", userBean.userMobile);
        // Null name and end time are replaced with "", so every value put into the signed map is
        // non-null.
        if (productName == null) {
            productName = "";
        }
        if (yhjEndTime == null) {
            yhjEndTime = "";
        }
        params.put("productName", productName);
        params.put("yhjEndTime", yhjEndTime);
        params.put("mediaID", "mobile");
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);
        // Request code 4 routes the reply to the order-success branch of deliver.
        new RequestManager(this).sendRequest(params,
                ServerUrl.SUBMIT_ORDER_NO_OTP.getUrl(),
                4, this);
    }

    /**
     * 加载地址
     */
    public void loadAddress(int type) {
        // The argument doubles as the request code: 2 asks for the default address, and any other
        // value fetches the full list; deliver then parses the reply by that same code.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("uname", userBean.loginId);
        SignUtil.signWithLegacyKey(params);
        if(type == 2){
            requester.sendRequest(params, ServerUrl.GET_MEMBER_DEFAULT_SEND_ADDR.getUrl(), type, this);
        } else {
            requester.sendRequest(params, ServerUrl.ADDRESS_LIST.getUrl(), type,
                    this);
        }
    }

    /**
     * Last address list parsed in deliver for reqType 0 or 1.
     */
    AddressListResponse addressListResponse;

    @Override
    public void deliver(Object result, int reqType) {
        // The loading indicator is dismissed first for every reply, including the default-address
        // fallback, which does not show it again.
        dialogTools.dismissLoading();
        byte[] data = (byte[]) result;
        // A null body posts message 1000 to the handler and nothing is parsed.
        if (null == data) {
            handler.sendEmptyMessage(1000);
        } else {
            // The bytes are decoded with the platform default charset.
            String results = new String(data);
            // reqTypes 0 and 1 parse the same response type and differ only in the handler message
            // they post, 0 or 1; a null parse posts nothing.
            if (reqType == 0) {
                try {
                    addressListResponse = JsonParser.parse(results,
                            AddressListResponse.class);
                    if (addressListResponse != null) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Any parse exception shows the generic connection-failed dialog.
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),this, false);
                }
            } else if (1 == reqType) {
                try {
                    addressListResponse = JsonParser.parse(results,
                            AddressListResponse.class);
                    if (addressListResponse != null) {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),this, false);
                }
            } else if (3 == reqType) {
                // reqType 3 replies are handled by handleOrderResult.
                handleOrderResult(results);
            } else if (2 == reqType) {
                try {
                    boolean isSuccess = false;
                    DefaultAddressResponse defaultAddressResp = JsonParser.parse(results, DefaultAddressResponse.class);
                    // Both success flags must be true and the bean must carry a non-empty
                    // addressId before the default address is taken.
                    if (defaultAddressResp.isSuccess() && defaultAddressResp.isResultSuccess()) {
                        AddressListResponse.AddressBean addressBean = defaultAddressResp.getAddressBean();
                        if (addressBean != null && !TextUtils.isEmpty(addressBean.addressId)) {
                            isSuccess = true;
                            addressId = addressBean.addressId;
                            receiverName = addressBean.name;
                            province = addressBean.province;
                            city = addressBean.city;
                            area = addressBean.area;
                            address = addressBean.address;
                            ((TextView) findViewById(R.id.address))
                                    .setText(StringUtils.toHalfWidth(
                                            receiverName + "" + address + addressBean.street));
                            hasAddress = true;
                        }
                    }
                    // Every non-exception failure falls back to fetching the full list with
                    // reqType 0; a thrown exception shows the error dialog instead.
                    if (!isSuccess) {
                        loadAddress(0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),this, false);
                }
            } else if (4 == reqType) {
                // Reply to submitOrder.
                SendOtpResponse otpResponse = new SendOtpResponse();
                otpResponse.parse(results);
                if (otpResponse != null) {
                    // Any code other than "0000" shows the server's message.
                    if ("0000".equals(otpResponse.statusCode)) {
                        String orderTime = otpResponse.orderTime;
                        String orderNum = otpResponse.orderNum;
                        // 下单成功
                        Map<String, String> otherParams = new HashMap<String, String>();
                        otherParams.put("userId", userBean.loginId);
                        otherParams.put("orderId", orderNum);
                        UserBean bean = new UserBean();
                        // The points balance returned by the server is saved as the user's new
                        // score.
                        bean.setAvailPoints(otpResponse.availPoints);
                        RequestParamsBuilder.saveUserScore(this, bean);
                        // startTime fills the format placeholder, and only type 2 reads it from
                        // the intent.
                        String message = String.format(
                                getString(R.string.lottery_success_propmt),
                                startTime);
                        ButtonDialog dialog = new ButtonDialog(this,
                                R.layout.layout_confirm_dialog, R.style.dialog,
                                true);
                        dialog.setLeftText("查看抽奖记录");
                        dialog.setRightText("");
                        dialog.setMessage(message);
                        // Both button handlers receive the dialog: the left opens
                        // RaffleRecordsClick and the right ScoreLotteryClick.
                        dialog.setLeftClickListener(new RaffleRecordsClick(this, dialog));
                        dialog.setRightClickListener(new ScoreLotteryClick(this, dialog));
                        dialog.show();
                        // Reports the order with the user id and order number.
                        TCAgent.onEvent(this, "", "", otherParams);
                    } else {
                        String msg = otpResponse.message;
                        dialogTools.showConfirmDialog(msg, this, false);
                    }
                }
            }
        }
    }

    /** 活动开始时间 */
    private String startTime;

    /**
     * 处理订单提交结果
     * 
     * @param results
     */
    public void handleOrderResult(String results) {
        // Reads the "body" object of the reply and acts on its statusCode.
        JSONObject objJson = null;
        try {
            // When parsing fails, objJson stays null and the method does nothing.
            objJson = new JSONObject(results);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObjectbody = objJson == null ? null : objJson.optJSONObject("body");
        if (jsonObjectbody != null) {
            // optString gives "" for missing keys, so a reply with no statusCode ends in the final
            // else and shows the message.
            String statusCode = jsonObjectbody.optString("statusCode");
            String message = jsonObjectbody.optString("message");
            String cPrice = jsonObjectbody.optString("price");
            String cPoint = jsonObjectbody.optString("point");
            if (TextUtils.equals("0003", statusCode)) {
                // The final true argument is the only difference from the other confirm dialogs in
                // this class.
                dialogTools.showConfirmDialog("本商品的优惠券码已经销售一空！建议您查看其他优惠信息。", this, true);
            } else if (TextUtils.equals("0001", statusCode)) {
                // The "0001" dialog appears only when price is non-empty and shows the point
                // value. Its left button goes on through SendValidateCodeClick and its right
                // through FinishActivityClick; with an empty price nothing is shown.
                if (!TextUtils.isEmpty(cPrice)) {
                    ButtonDialog dialog = new ButtonDialog(this,
                            R.layout.layout_confirm_dialog, R.style.dialog,
                            true);
                    String message2 = String.format("本商品的兑换积分已经调整为%s分，是否需要继续下单?", cPoint);
                    dialog.setLeftText("");
                    dialog.setRightText("");
                    dialog.setMessage(message2);
                    dialog.setLeftClickListener(new SendValidateCodeClick(this,
                            dialog));
                    dialog.setRightClickListener(new FinishActivityClick(this,
                            dialog));
                    dialog.show();
                }
            } else if (TextUtils.equals("0000", statusCode)) {
                // 取得短信验证码
                Intent intent = new Intent(this,
                        SendValidateCodeActivity.class);
                // The extras match the type 0/6 branch of onClick, except that number carries
                // numberType and the phone is read from the field at this moment.
                intent.putExtra("authType", "SHA1");
                intent.putExtra("number", numberType);
                intent.putExtra("productId", productId);
                intent.putExtra("scoreNum", scoreNum + "");
                intent.putExtra("yhjEndTime", yhjEndTime);
                intent.putExtra("city", city);
                intent.putExtra("province", province);
                intent.putExtra("area", area);
                intent.putExtra("address", address);
                intent.putExtra("productName", productName);
                intent.putExtra("productScore", score + "");
                intent.putExtra("czMobile", phoneEdit.getText().toString());
                startActivity(intent);
            } else {
                dialogTools.showConfirmDialog(message, this, false);
            }
        }

    }

    /**
     * productId, quantity and 1 joined by "@", written in onClick for type 2 and read by
     * submitOrder.
     */
    private String orderParam = "";

    /**
     * AffirmHandler takes this activity and receives messages 0, 1 and 1000 posted from deliver.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new AffirmHandler(this);

    private final int codeZero = 0;

    private final int codeOne = 1;

    private final int codeTwo = 2;

    private final int codeThree = 3;

    private final int codeFour = 4;

    /**
     * Collects the normalised mobile numbers of one contact from the Phone data table. Each number
     * is stripped of a leading +86 and of dashes and spaces, and numbers shorter than 11
     * characters are dropped. Repeats are removed, and the rest are returned in cursor order.
     */
    public ArrayList<String> getContactPhones(String contactId,
            ContentResolver cr) {
        ArrayList<String> phones = new ArrayList<String>();
        // Phone rows are matched on CONTACT_ID, with contactId bound as a selection argument.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[] { contactId }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String telPhone = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
                    // The prefix is removed only when it starts the trimmed string, before dashes
                    // and spaces go, so "+86 139-1234-5678" becomes "13912345678".
                    if (telPhone.startsWith("+86")) {
                        // 去掉+86前缀
                        telPhone = telPhone.substring(3);
                    }

                    if (telPhone != null) {
                        telPhone = telPhone.replace("-", "").replace(" ", "")
                                .trim();
                    }

                    // Anything shorter than 11 characters after cleanup is skipped, such as an
                    // 8-digit landline.
                    if (TextUtils.isEmpty(telPhone) || telPhone.length() < 11) {
                        continue;
                    }

                    // A number already collected is skipped, so the same number stored in two
                    // formats yields one entry.
                    if (phones.size() > 0) {
                        if (phones.contains(telPhone)) {
                            continue;
                        }
                        phones.add(telPhone.trim());
                    } else {
                        phones.add(telPhone.trim());
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed after the loop, whether or not it had rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty when the query returns no cursor or no row qualifies.
        return phones;
    }
    @Override
    protected void onDestroy() {
        // Sends an exit event for the current type, using the same event ids as process; only the
        // type 0 event carries a label.
        super.onDestroy();
        if (type == 0 || 6 == type) {
            if (type == 0) {
                TCAgent.onEvent(AffirmActivity.this, "10509", "积分店面消费_确认信息_退出");
            } else {
                TCAgent.onEvent(AffirmActivity.this, "12021", "");
            }
            // Also hides the address block for types 0 and 6.
            findViewById(R.id.receiveInfo).setVisibility(View.GONE);
        } else if (1 == type) {
            TCAgent.onEvent(AffirmActivity.this, "10105", "");
        } else if (2 == type) {
            TCAgent.onEvent(AffirmActivity.this, "10303", "");
        } else if (5 == type) {
            TCAgent.onEvent(AffirmActivity.this, "12021", "");
        }
    }
}
