/*
 * Runs a screen for topping up a fuel card with points. It fetches the available face values and
 * saved card numbers, offers them and the service areas in drop-down popups, checks the form, and
 * hands the order to a confirmation screen. requestData sends a signed request whose reply arrives
 * in response, which fills productList, productLabels, cardList and cardLabels before posting
 * ResultPostRunnable on handler. Hints and errors travel as what 1 messages through handler and
 * are shown through LoadingDialog in handleMessage. Popup sizes come from measureMaxWidth and from
 * itemHeight and textSize, which initView converts from dp to pixels.
 */
package com.pingan.wanlitong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.crypto.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.wanlitong.adapter.OilItemAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.OilCardItem;
import com.pingan.wanlitong.bean.OilProductItem;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.FillOilResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, Handler callback and network ResponseCallback, so the views,
 * popups and lists below are shared by all three paths.
 */
public class FillOilActivity extends BaseActivity implements Callback,
        OnClickListener, ResponseCallback {
    /**
     * Each popup stays null until it is built: areaPopup in initData, the other two in
     * showCashPopup and showOilCardPopup. onClick checks for null, so a tap before then does
     * nothing.
     */
    PopupWindow cashPopup;
    PopupWindow areaPopup;
    PopupWindow oilCardPopup;
    /**
     * Set only from a successful reply; selectedIndex indexes into it when the points are checked
     * and when the order is filled.
     */
    private List<OilProductItem> productList;
    List<OilCardItem> cardList;
    /**
     * One entry per product whose amount and points are both non-blank, formatted with cashFormat;
     * cardLabels holds the saved card numbers in reply order.
     */
    String[] productLabels;
    String[] cardLabels;
    private int itemHeight;
    private int textSize;
    TextView cashView, areaView;
    EditText cardNumberView;
    private EditText contactNameView, phoneView;
    private CheckBox agreeCheckBox;
    private Button submitButton;
    /**
     * The submit checks pair the areas with the patterns by index: area 0 with pattern 1, area 1
     * with pattern 0, and area 2 with pattern 2.
     */
    private final String[] areaNames = { "上海", "深圳", "广东(除深圳)" };
    /**
     * Each pattern is an eight-digit prefix followed by eleven digits, 19 digits in all, which
     * agrees with the length test in onClick.
     */
    private final String[] cardNumberPatterns = { "^10001190\\d{11}$",
            "^10001131\\d{11}$", "^10001144\\d{11}$" };
    /**
     * Allows one to 25 characters, each a CJK ideograph in the range 一 to 龥, an ASCII letter or a
     * space; the name is trimmed before matching, so spaces count only inside it.
     */
    private final String contactNamePattern = "^([一-龥]|[a-z]|[A-Z]|( )){1,25}$";
    private double widthRatio = 2.0 / 3;
    private Handler handler = new FillOilMessageHandler(this);
    private boolean needLogin = false;
    private String chargeType = "1";
    /**
     * -1 means no amount has been chosen yet; onClick reads productList at this index.
     */
    int selectedIndex = -1;
    /**
     * For example, amount 100 and points 10000 give the label 100元  (10000分).
     */
    private final String cashFormat = "%s元  (%s分)";

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled: its obj is shown as a message through LoadingDialog, and obj
        // must not be null because toString is called on it. The method returns false in every
        // case.
        switch (msg.what) {
            case 1:
                LoadingDialog.showMessage(msg.obj.toString(), this, false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_common_header_left_textview:
                finish();
                break;
            case R.id.charge_carditem_cash:
                if (cashPopup != null) {
                    // Drops the face-value list directly below the amount field with no offset.
                    cashPopup.showAsDropDown(findViewById(R.id.charge_carditem_cash), 0, 0);
                }
                break;
            case R.id.charge_carditem_area: {
                // If the widest area label plus padding is wider than the field, a negative x
                // offset moves the popup left so its right edge lines up with the field's. A 200
                // px field with 260 px of content gives an offset of -60.
                int cashWidth = areaView.getWidth();
                int contentWidth = measureMaxWidth(areaNames);
                int offsetX;
                if (contentWidth > cashWidth) {
                    offsetX = cashWidth - contentWidth;
                } else {
                    offsetX = 0;
                }
                if (areaPopup != null) {
                    areaPopup.showAsDropDown(findViewById(R.id.charge_carditem_area), offsetX, 0);
                }
                break;
            }
            case R.id.commitBtn:
                // Reset on every submit, so it is true only when the latest attempt went to the
                // login screen.
                needLogin = false;
                // The checks run in this order and only the first failure is reported. A score
                // below 0.1 is refused outright; parseDouble throws NumberFormatException if the
                // stored score is not numeric.
                if (Double.parseDouble(UserInfoCommon.getInstance(this).getUserScore()) < 0.1) {
                    handler.sendMessage(handler.obtainMessage(
                            1,
                            "抱歉，您的积分余额不足。您当前的积分余额为"
                                    + CommonUtils.formatScore(UserInfoCommon.getInstance(this).getUserScore()) + "分."));
                } else if (TextUtils.isEmpty(cashView.getText())) {
                    handler.sendMessage(handler.obtainMessage(1, "请选择充值金额."));
                } else if (productList != null && productList.size() > 0
                        && Double.parseDouble(UserInfoCommon.getInstance(this).getUserScore()) < Double.parseDouble(productList.get(selectedIndex).getPoints())) {
                    handler.sendMessage(handler.obtainMessage(1,
                            "账户积分不足，请选择其他面值."));
                } else if (TextUtils.isEmpty(cardNumberView.getText().toString().trim())) {
                    handler.sendMessage(handler.obtainMessage(1, "请输入加油卡号."));
                } else if (19 != cardNumberView.getText().toString().trim().length()) {
                    handler.sendMessage(handler.obtainMessage(1, "请重新输入正确的油卡卡号，需为深圳、上海、广东(除深圳)地区卡号."));
                } // 上海
                else if (areaNames[0].equals(areaView.getText().toString().trim())
                        && !cardNumberView.getText().toString().trim().matches(cardNumberPatterns[1])) {
                    handler.sendMessage(handler.obtainMessage(1, "加油卡卡号不能在上海地区圈存使用."));
                } // 深圳
                else if (areaNames[1].equals(areaView.getText().toString().trim())
                        && !cardNumberView.getText().toString().trim().matches(cardNumberPatterns[0])) {
                    handler.sendMessage(handler.obtainMessage(1, "加油卡卡号不能在深圳地区圈存使用."));
                } // 广东(除深圳)
                else if (areaNames[2].equals(areaView.getText().toString().trim())
                        && !cardNumberView.getText().toString().trim().matches(cardNumberPatterns[2])) {
                    handler.sendMessage(handler.obtainMessage(1,
                            "加油卡卡号不能在广东(除深圳)地区圈存使用."));
                } else if (TextUtils.isEmpty(contactNameView.getText())) {
                    handler.sendMessage(handler.obtainMessage(1, "请输入联系人姓名."));
                } else if (!contactNameView.getText().toString().trim()
                        .matches(contactNamePattern)) {
                    handler.sendMessage(handler.obtainMessage(1, "姓名不符合规范，请重新输入."));
                } else if (TextUtils.isEmpty(phoneView.getText())) {
                    handler.sendMessage(handler.obtainMessage(1, "请输入手机号."));
                } else if (!CommonUtils.isMobileNumber(phoneView.getText()
                        .toString())) {
                    handler.sendMessage(handler.obtainMessage(1,
                            "手机号码不符合规范，请您重新输入."));
                } else {
                    // Login matters only after every field passes. A logged-in user must also have
                    // ticked the agreement; anyone else is sent to LoginActivity with needLogin
                    // set and the form left as it is.
                    boolean isLogined = UserInfoCommon.getInstance(this)
                            .isLogined();
                    if (isLogined) {
                        if (!agreeCheckBox.isChecked()) {
                            handler.sendMessage(handler.obtainMessage(1,
                                    "请您阅读并同意《悦行积分充值加油卡条款》."));
                        } else {
                            Intent intent = new Intent();
                            if (intent.getExtras() != null)
                                intent.getExtras().clear();
                            // Builds the order as string-keyed values for
                            // ConfirmFillingOilInfoActivity. HashMap is Serializable, so putExtra
                            // stores it under the key map. Product fields come from productList at
                            // selectedIndex, and fixed values such as payType 0, Fee 0 and
                            // isSaveCard Y are sent as they stand.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("submitAmount", productList.get(selectedIndex).getAmount());
                            map.put("pointSection", productList.get(selectedIndex)
                                    .getPointSection());
                            map.put("cashSection", productList.get(selectedIndex)
                                    .getCashSection());
                            map.put("purPoints", productList.get(selectedIndex).getPoints());
                            map.put("productId", productList.get(selectedIndex).getProductId());
                            map.put("productName", productList.get(selectedIndex)
                                    .getProductName());
                            map.put("Organize", productList.get(selectedIndex).getOrganize());
                            map.put("payType", "0");
                            map.put("cardArea", areaView.getText().toString());
                            map.put("chargeType", chargeType);
                            map.put("cardNumber", cardNumberView.getText().toString());
                            map.put("contactName", contactNameView.getText().toString());
                            map.put("mobilePhoneNo", phoneView.getText().toString());
                            map.put("Fee", "0");
                            map.put("mediaId", "mobie");
                            map.put("hiddenSpendPoints", productList.get(selectedIndex).getPoints());
                            map.put("Organize", productList.get(selectedIndex).getOrganize());
                            // The current score is read at submit time and sent as
                            // totalPointCounts.
                            map.put("totalPointCounts", UserInfoCommon.getInstance(this)
                                    .getUserScore());
                            map.put("isSaveCard", "Y");
                            map.put("isReadLicense", "yes");
                            map.put("authType", "md5");
                            intent.putExtra("map", map);
                            intent.setClass(this, ConfirmFillingOilInfoActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // 需要登陆
                        needLogin = true;
                        Intent intent = new Intent("");
                        intent.setClass(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.linearLayout3:
                if (oilCardPopup != null) {
                    // The available width runs from the card field's left edge to the right edge
                    // of linearLayout3. Wider content gets a negative offset, as with the area
                    // list, and the popup drops 10 px below the card number field.
                    int parentWidth = findViewById(R.id.linearLayout3)
                            .getRight() - cardNumberView.getLeft();
                    int contentWidth = measureMaxWidth(cardLabels);
                    int offsetX = 0;
                    if (contentWidth > parentWidth) {
                        offsetX = parentWidth - contentWidth;
                    }
                    oilCardPopup.showAsDropDown(findViewById(R.id.charge_oilcard_number), offsetX, 10);
                }
                break;
            case R.id.agreement:
                // Request code 0 is what onActivityResult checks before ticking the agreement box.
                startActivityForResult(new Intent(getApplicationContext(), OilStatementActivity.class), 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_charge_oilcard;
    }

    @Override
    protected final void initData() {
        // The product request goes out before the area popup is built, and the area field starts
        // on the first area.
        requestData();
        areaView.setText(areaNames[0]);
        String[] labels = this.areaNames;
        if (labels == null || labels.length == 0) {
            return;
        }
        // The popup width is the field width or the measured content width, whichever is larger.
        int parentWidth = areaView.getWidth();
        int maxWidth = measureMaxWidth(labels);
        if (maxWidth > parentWidth) {
            parentWidth = maxWidth;
        }
        // 52 dp plus one row per label; with 45 dp rows, the three areas give 52 + 135 = 187 dp.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                + itemHeight * labels.length;
        LayoutInflater from = getLayoutInflater();
        View layout = from.inflate(
                R.layout.popupwindow_listview_layout, null, false);
        // at most three rows are shown; the footer hints at more
        if (labels.length > 3) {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.VISIBLE);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                    + itemHeight * 3;
        } else {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.GONE);
        }
        areaPopup = new PopupWindow(layout, parentWidth,
                height, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setOutsideTouchable(true);
        areaPopup.setFocusable(true);

        ListView listView = (ListView) layout
                .findViewById(R.id.popupwindow_listview);
        // Records the first area as the current choice in the shared Constants field before any
        // row is tapped.
        Constants.selectTextArea = labels[0];
        OilItemAdapter adapter = new OilItemAdapter(this, labels);
        listView.setAdapter(adapter);
        // AreaItemClickListener handles row taps and receives this activity, the labels and the
        // adapter.
        OnItemClickListener listener = new AreaItemClickListener(this, labels,
                adapter);
        listView.setOnItemClickListener(listener);
    }

    @Override
    public final void requestData() {
        // The loading dialog stays up until response dismisses it.
        LoadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("authType", "md5");
        new SignUtil();
        // the request is signed with the md5 of its parameters plus the sign key
        map.put("sign", SignUtil.md5(CommonUtils.joinParams(map) + "YOUR_SIGN_KEY"));
        // The reply comes back through response, with this activity as the callback.
        new HttpRequest(this).request(map, UrlBuilder.getUrl(getApplicationContext(), "fillOil"), "FillOil.txt", this);
    }

    @Override
    protected final void initView() {
        // Cleared here so that onResume leaves the contact fields alone until something sets the
        // flag again.
        Constants.cleanPassword = false;
        ((TextView) findViewById(R.id.activity_common_header_titlebar_textview))
                .setText("积分充油卡");
        ((TextView) findViewById(R.id.activity_common_header_left_textview))
                .setVisibility(View.VISIBLE);
        cashView = (TextView) findViewById(R.id.charge_carditem_cash);
        areaView = (TextView) findViewById(R.id.charge_carditem_area);
        cardNumberView = (EditText) findViewById(R.id.charge_oilcard_number);
        contactNameView = (EditText) findViewById(R.id.contactName);
        phoneView = (EditText) findViewById(R.id.phoneNumber);
        agreeCheckBox = (CheckBox) findViewById(R.id.agreeRadio);
        submitButton = (Button) findViewById(R.id.commitBtn);
        // Converted to pixels once: popup rows are 45 dp high and label text is measured at 14 dp.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, displayMetrics);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
    }

    /**
     * Returns the widest label's text width at textSize plus 64 dp of padding, or 0 for a null or
     * empty array. For example, labels 120 px and 180 px wide at density 2 give 180 + 128 = 308
     * px.
     */
    private int measureMaxWidth(String[] labels) {
        if (labels == null || labels.length == 0) {
            return 0;
        }
        int maxWidth = 0;
        for (int i = 0; i < labels.length; i++) {
            String value = labels[i];
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            Rect rect = new Rect();
            // getTextBounds gives the tight box around the drawn glyphs, and only its width is
            // used.
            paint.getTextBounds(value, 0, value.length(), rect);
            int width = rect.width();
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        maxWidth += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, displayMetrics);
        return maxWidth;
    }

    @Override
    protected final void initListener() {
        // Every clickable view routes to onClick, which switches on the view id.
        cashView.setOnClickListener(this);
        areaView.setOnClickListener(this);

        ((TextView) findViewById(R.id.activity_common_header_left_textview))
                .setOnClickListener(this);
        findViewById(R.id.linearLayout3).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Builds the face-value popup from labels without showing it; onClick shows it when the amount
     * field is tapped. A null or empty array leaves cashPopup unchanged.
     */
    public final void showCashPopup(String[] labels) {
        if (labels == null || labels.length == 0) {
            return;
        }
        int parentWidth = cashView.getWidth();
        int maxWidth = measureMaxWidth(labels);
        if (maxWidth > parentWidth) {
            parentWidth = maxWidth;
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                + itemHeight * labels.length;
        LayoutInflater from = getLayoutInflater();
        View layout = from.inflate(
                R.layout.popupwindow_listview_layout, null, false);
        // More than three labels caps the height at three rows and shows the footer.
        if (labels.length > 3) {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.VISIBLE);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                    + itemHeight * 3;
        } else {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.GONE);
        }
        cashPopup = new PopupWindow(layout, parentWidth,
                height, true);
        cashPopup.setBackgroundDrawable(new BitmapDrawable());
        cashPopup.setOutsideTouchable(true);
        cashPopup.setFocusable(true);

        ListView listView = (ListView) layout
                .findViewById(R.id.popupwindow_listview);
        // Marks the first face value as the current choice before any tap.
        Constants.selectTextCash = labels[0];
        OilItemAdapter adapter = new OilItemAdapter(this, labels);
        listView.setAdapter(adapter);
        // CashItemClickListener handles row taps, using the same labels and adapter.
        OnItemClickListener listener = new CashItemClickListener(this, labels,
                adapter);
        listView.setOnItemClickListener(listener);
    }

    /**
     * Built the same way as the cash popup but sized to the card field's span; a null or empty
     * array leaves oilCardPopup unchanged.
     */
    public final void showOilCardPopup(String[] labels) {
        if (labels == null || labels.length == 0)
            return;
        int parentWidth = findViewById(R.id.linearLayout3)
                .getRight() - cardNumberView.getLeft();
        int contentWidth = measureMaxWidth(labels);
        if (contentWidth > parentWidth) {
            parentWidth = contentWidth;
        }
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                + itemHeight * labels.length;
        LayoutInflater from = getLayoutInflater();
        View layout = from.inflate(
                R.layout.popupwindow_listview_layout, null, false);
        if (labels.length > 3) {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.VISIBLE);
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, displayMetrics)
                    + itemHeight * 3;
        } else {
            layout.findViewById(R.id.view_footerView)
                    .setVisibility(View.GONE);
        }
        oilCardPopup = new PopupWindow(layout, parentWidth,
                height, true);
        oilCardPopup.setBackgroundDrawable(new BitmapDrawable());
        oilCardPopup.setOutsideTouchable(true);
        oilCardPopup.setFocusable(true);

        ListView listView = (ListView) layout
                .findViewById(R.id.popupwindow_listview);
        // Records the first card number as the current choice in Constants.
        Constants.selectTextOidCard = labels[0];
        OilItemAdapter adapter = new OilItemAdapter(this, labels);
        listView.setAdapter(adapter);
        OnItemClickListener listener = new OilCardItemClickListener(this,
                labels, adapter);
        listView.setOnItemClickListener(listener);
    }

    @Override
    protected void onResume() {
        // When the flag is set on returning to this screen, the contact name and phone are emptied
        // and focus moves to the name field.
        if (Constants.cleanPassword) {
            contactNameView.setText("");
            phoneView.setText("");
            contactNameView.requestFocus();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The box is ticked only for a result from the agreement screen (request 0) that ends with
        // RESULT_OK.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            agreeCheckBox.setChecked(true);
        }
    }

    @Override
    public void response(int requestId, Object result, int arg2, int arg3) {
        // Dismisses the loading dialog first, even when result is null.
        LoadingDialog.dismiss();
        if (result != null) {
            // The body is decoded with the platform default charset before parsing.
            String json = new String((byte[]) result);
            FillOilResponse fillOilResponse = new FillOilResponse();
            fillOilResponse.parse(json);
            // 0000 marks success; any other code shows the server's message.
            if ("0000".equals(fillOilResponse.code)) {
                if (fillOilResponse.products != null && fillOilResponse.products.size() > 0) {
                    productList = fillOilResponse.products;
                    List<String> temp = new ArrayList<>();
                    for (int i = 0; i < productList.size(); i++) {
                        // Products with a blank amount or blank points get no label, so
                        // productLabels can be shorter than productList.
                        if (TextUtils.isEmpty(productList.get(i).getPoints().trim())
                                || TextUtils.isEmpty(productList.get(i).getAmount().trim())) {
                            continue;
                        } else {
                            temp.add(String.format(cashFormat, productList.get(i)
                                    .getAmount(), productList.get(i).getPoints()));
                        }

                    }
                    // If no product qualifies, productLabels keeps its previous value.
                    if (temp.size() != 0) {
                        productLabels = new String[temp.size()];
                        for (int i = 0; i < temp.size(); i++) {
                            productLabels[i] = temp.get(i);
                        }
                    }
                }
                if (fillOilResponse.cards != null && fillOilResponse.cards.size() > 0) {
                    cardList = fillOilResponse.cards;
                    // One label per card, holding only its number, in reply order.
                    cardLabels = new String[cardList.size()];
                    for (int i = 0; i < cardList.size(); i++) {
                        cardLabels[i] = cardList.get(i).getCardNumber();
                    }
                }
                // Posted only after both label arrays are set, so it runs with the new data.
                handler.post(new ResultPostRunnable(this));
            } else {
                handler.sendMessage(handler.obtainMessage(1, fillOilResponse.message));
            }

        }
    }

}
