/*
 * Lets the user top up a fuel card with points: pick a region, enter the card number, contact name
 * and phone, and choose a denomination from a grid. process sends the product request under flag
 * codeZero and the notice request under codeThree. deliver routes each response by its flag,
 * filling productList, the denomination grid and the saved-card dropdown. resetSubmitState fetches
 * fresh account points under codeOne and disables the button. When that answer arrives, deliver
 * caches the points and calls submitRecharge, which checks the balance against selectedProduct and
 * opens ConfirmFillingOilInfoActivity with the extras that page reads.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.FormatUtils;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.common.notice.bean.CmsNoticeResponse;
import com.pingan.wanlitong.business.fillcalls.view.MoneyWithPointView;
import com.pingan.wanlitong.business.oilcard.bean.OilCardInfoResponse;
import com.pingan.wanlitong.business.oilcard.bean.OilCardInfoResponse.OilCardBean;
import com.pingan.wanlitong.business.oilcard.bean.OilCardInfoResponse.OilProductBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OilCard
 */
public class OilFilledActivity extends BaseNavigateActivity implements ResponseCallback {
    /**
     * These are the request flags sent with each request and matched in deliver: codeZero for
     * products, codeOne for the account and codeThree for the notice. codeTwo is the request code
     * that onActivityResult reacts to.
     */
    private final int codeZero = 0;
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;

    /** 联系人名称的正则表达式 */
    private final String nameRegex = "^([\u4e00-\u9fa5]|[a-z]|[A-Z]|( )){1,25}$";

    /**
     * One shared manager sends both the product and notice requests. It is created in process
     * before either request goes out.
     */
    private RequestManager httpRequest;
    /** 卡号输入框 */
    EditTextWithDel cardNumberEdit;
    /** 卡号正则 */
    final String[] cardRegexes = {
            "^10001190\\d{11}$", "^10001131\\d{11}$", "^(903000|913000)\\d{10}$"
    };
    /** 地区列表 */
    final String[] areaNames = {
            "深圳(中石化)", "上海(中石化)", "济南(中石油)"
    };
    /** 卡号列表 */
    String[] cardNumbers;
    /** 联系人输入框 */
    EditTextWithDel contactNameEdit;
    /** 手机号输入框 */
    EditTextWithDel phoneEdit;

    /** 地区选择 */
    TextView areaText;
    /** 地区列表 */
    PopupWindow areaPopup;

    /**
     * Opens the saved-card list. It stays hidden until showCardNumbers receives at least one card.
     */
    private ImageView cardDropdownIcon;

    PopupWindow cardPopup;

    /** 充值的产品列表 */
    private List<OilProductBean> productList = new ArrayList<OilProductBean>();
    /** 面值选择块列表 */
    List<MoneyWithPointView> moneyViews = new ArrayList<MoneyWithPointView>();
    /** 已选中的面值选择块 */
    OilProductBean selectedProduct = null;
    /** 面值选择容器 */
    private LinearLayout contentLayout;

    /**
     * Pixel sizes converted from 45dp and 14dp in initPageView.
     */
    private int listItemHeight;
    private int listItemPadding;

    private final String enabledFlag = "1";

    /** 是否需要重新加载 */
    private boolean needReload;

    /** 公告 */
    private TextView noticeText;
    /** 说明 */
    private TextView termsText;
    /** 下一步 */
    private Button nextButton;

    private final String amountFormat = "%s元 %n %s分";

    /**
     * showProductList preselects a denomination when a product's amount equals this string
     * exactly.
     */
    private final String defaultAmount = "500";

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // httpRequest must exist before requestOilInfo and initMenuPopup run, since both send
        // through it.
        httpRequest = new RequestManager(OilFilledActivity.this);
        requestOilInfo();
        initMenuPopup();
    }

    /** 取得充油卡信息 */
    private void requestOilInfo() {
        // deliver dismisses this dialog as its first step, whatever the flag.
        dialogTools.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("authType", "SHA1");
        SignUtil.signWithServerKey(map); // 加签
        httpRequest.sendRequest(map, ServerUrl.FILL_OIL.getUrl(), codeZero, this);

    }

    /** 取得用户信息 */
    private void requestAccount() {
        // 发送请求前首先弹出等待dialog
        dialogTools.showLoading();
        // 调取内容是用户信息
        RequestManager repairRequest = new RequestManager(this);
        // A separate manager sends the account request, and its answer arrives in deliver under
        // codeOne.
        repairRequest.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(),
                this, codeOne);
    }

    @Override
    protected int initPageLayoutID() {
        return (R.layout.activity_oilfilled);
    }

    @Override
    protected void initPageView() {

        super.initPageView();
        getSupportActionBar().setTitle("积分充油卡");
        cardNumberEdit = (EditTextWithDel) findViewById(R.id.view_oilcard_edt);
        cardNumberEdit.setRightDrawable(R.drawable.icon_oilfilled_clear);
        cardNumberEdit.setEditTextBackgroundResource(R.color.white);
        contactNameEdit = (EditTextWithDel) findViewById(R.id.view_contact_name_edt);
        contactNameEdit.setRightDrawable(R.drawable.icon_oilfilled_clear);
        contactNameEdit.setEditTextBackgroundResource(R.color.white);
        phoneEdit = (EditTextWithDel) findViewById(R.id.view_phone_edt);
        phoneEdit.setRightDrawable(R.drawable.icon_oilfilled_clear);
        phoneEdit.setEditTextBackgroundResource(R.color.white);
        contentLayout = (LinearLayout) findViewById(R.id.lyt_all);

        areaText = (TextView) findViewById(R.id.tv_area);
        // The first region is shown by default until the user picks one from the popup.
        areaText.setText(areaNames[0]);
        initAreaPopup();
        cardDropdownIcon = (ImageView) findViewById(R.id.iv_oilcard_down);
        initTermsText();

        nextButton = (Button) findViewById(R.id.btn_next);

        noticeText = (TextView) findViewById(R.id.tv_notice);
        noticeText.setVisibility(View.GONE);
        // For example, on a screen with density 2 the rows become 90px tall with 28px padding.
        listItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                mDisplayMetrics);
        listItemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mDisplayMetrics);

    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        areaText.setOnClickListener(new FirstPopupClickListener(this));
        cardDropdownIcon.setOnClickListener(new SecondPopupClickListener(this));
        // Hidden at first. showCardNumbers shows it again when the product response includes saved
        // cards.
        cardDropdownIcon.setVisibility(View.GONE);

        nextButton.setOnClickListener(new SubmitClickListener(this));

    }

    /** 初始化区域选择列表 */
    private void initAreaPopup() {
        // 获取popupWindow界面布局
        View popupView = LayoutInflater.from(OilFilledActivity.this).inflate(
                R.layout.ppw_common, null);
        // 将该界面布局设置进PopupWindow
        areaPopup = new PopupWindow(popupView, getScreenWidth() / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The popup is half the screen wide. A background drawable lets touches outside the popup
        // dismiss it, and the drawable built from a null bitmap provides one that draws nothing.
        areaPopup.setOutsideTouchable(true);
        areaPopup.setFocusable(true);
        areaPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 为地区表填充数据
        ListView areaList = (ListView) popupView.findViewById(R.id.lv_area);
        // The rows are the areaNames entries, in order.
        areaList.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.listview_item_area, areaNames));
        areaList.setOnItemClickListener(new RegionItemClickListener(this));
    }

    /** 初始化选择卡号列表 */
    private void initCardPopup() {
        // 获取popupWindow界面布局
        View popupView = LayoutInflater.from(OilFilledActivity.this).inflate(
                R.layout.ppw_common, null);
        // 将该界面布局设置进PopupWindow
        cardPopup = new PopupWindow(popupView, (getScreenWidth() / 3 * 2),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The width is computed with integers, dividing before multiplying: 1080px gives 720, and
        // 1081px also gives 720.
        cardPopup.setOutsideTouchable(true);
        cardPopup.setFocusable(true);
        cardPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 为卡号列表填充数据
        ListView areaList = (ListView) popupView.findViewById(R.id.lv_area);
        // cardNumbers must already be filled, because the array adapter cannot take a null array.
        // showCardNumbers fills it before calling this method.
        areaList.setAdapter(new ArrayAdapter<String>(getApplicationContext(),
                R.layout.listview_item_area, cardNumbers));
        areaList.setOnItemClickListener(new AmountItemClickListener(this));

    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /** 重新取得用户信息，并禁用提交按钮。 */
    final void resetSubmitState() {
        // The account request is sent first. The button then stays disabled until deliver handles
        // codeOne or a fail or timeout handler runs, which blocks repeated taps while the points
        // refresh.
        requestAccount();
        needReload = false;
        nextButton.setEnabled(false);
    }

    /**
     * 显示面值选择块。
     */
    private void showProductList() {

        if (null != productList) {
            findViewById(R.id.lyt_finance_all).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lyt_finance_all).setVisibility(View.GONE);
        }
        LinearLayout rowLayout = null;
        // Old rows are removed so that a repeated call rebuilds the grid instead of adding to it.
        contentLayout.removeAllViews();
        LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        weightParam.weight = 1;
        // 每一行放三个view
        for (int i = 0; i < productList.size(); i++) {
            OilProductBean product = productList.get(i);
            // Every third product starts a new row holding three blank weighted views, so the
            // columns keep equal widths even when the last row is short. For example, five
            // products give two rows, and the second row's third slot stays blank.
            if (i % 3 == 0) {
                rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentLayout.addView(rowLayout);
                // 为每个view增加权重
                MoneyWithPointView emptyView = null;
                emptyView = new MoneyWithPointView(this);
                rowLayout.addView(emptyView, weightParam);
                emptyView = new MoneyWithPointView(this);
                rowLayout.addView(emptyView, weightParam);
                emptyView = new MoneyWithPointView(this);
                rowLayout.addView(emptyView, weightParam);
            }
            // The product fills the blank view in its column, i % 3, and is stored as the view's
            // tag for the click listener.
            MoneyWithPointView pointView = (MoneyWithPointView) rowLayout.getChildAt(i % 3);
            pointView.setRealMoney(product.amount);
            pointView.setWltScore(product.allPoints);
            pointView.setTag(product);
            pointView.setOnClickListener(itemClickListener);

            moneyViews.add(pointView);
            // Every product whose amount is "500" is marked selected, and the last one becomes
            // selectedProduct. If no product matches, this loop does not set selectedProduct.
            if (TextUtils.equals(defaultAmount, product.amount)) {
                pointView.setSelected(true);
                selectedProduct = product;
            }
        }

    }

    /** 面值选择块的点击事件 */
    View.OnClickListener itemClickListener = new ProductClickListener(this);

    /** 初始化说明 */
    private void initTermsText() {
        termsText = (TextView) findViewById(R.id.tv_terms);
        termsText.setText("点击下一步，表示您阅读并同意");
        SpannableString spanString = new SpannableString("《万里通积分充值加油卡条款》");
        // The span covers the whole bracketed title, from 0 to its length, and is appended after
        // the lead-in text.
        spanString.setSpan(new OilStatementSpan(this), 0,
                "《万里通积分充值加油卡条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setHighlightColor(Color.TRANSPARENT);// 消除点击时背景变灰
        termsText.append(spanString);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());// 使条款文字可点击
    }

    /** 进入确认信息。 */
    private void submitRecharge() {
        // 积分不足提醒的判断，如果用户积分小于0.1分，无法充值；如果账户纯积分金额不能兑换当前面值，无法充值
        if (Double.parseDouble(UserInfoCommon.getInstance().getUserInfo().getAvailPoints()) < 0.1) {
            // Reached when the balance is below 0.1 points. The balance read here is the one
            // deliver cached just before calling this method.
            dialogTools.showAlert("抱歉，您的积分余额不足。您当前的积分余额为"
                    + FormatUtils.formatPoints(UserInfoCommon.getInstance().getUserInfo()
                            .getAvailPoints())
                    + "分!", OilFilledActivity.this,
                    false);
        } else if (productList != null
                && productList.size() > 0
                && Double.parseDouble(UserInfoCommon.getInstance().getUserInfo()
                        .getAvailPoints()) < Double.parseDouble(selectedProduct.allPoints)) {
            // With products loaded, a balance below the selected product's allPoints stops here.
            // For example, 300 points against a 500-point product shows this alert. Both values
            // are parsed as doubles.
            dialogTools.showAlert("账户积分不足，请选择其他面值!", OilFilledActivity.this, false);
        } else {
            Intent intent = new Intent();
            if (null != intent.getExtras()) {
                intent.getExtras().clear();
            }
            // These parameters travel under the "map" extra, alongside the separate extras set
            // further down.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("submitAmount", selectedProduct.amount);// 兑换金额
            map.put("pointSection", selectedProduct.points);// 兑换积分
            map.put("cashSection", selectedProduct.cash);// 兑换现金
            map.put("purPoints", selectedProduct.allPoints);// 兑换总价
            map.put("productId", selectedProduct.prodId);// 卡id
            map.put("productName", selectedProduct.prodName);// 卡名称
            map.put("Organize", selectedProduct.organize);
            map.put("payType", "0");// 支付类型
            map.put("cardArea", areaText.getText().toString());// 区域
            map.put("chargeType", "1");// 充值方式
            map.put("cardNumber", cardNumberEdit.getText().toString());// 充值卡号
            map.put("contactName", contactNameEdit.getText().toString());// 联系人名称
            map.put("mobilePhoneNo", phoneEdit.getText().toString());// 联系人手机号
            // "0" is the exact string the confirmation page checks before hiding its fee row.
            map.put("Fee", "0");
            map.put("mediaId", "mobie");// 媒体ＩＤ
            map.put("Organize", selectedProduct.organize);
            map.put("hiddenSpendPoints", selectedProduct.allPoints);// 隐藏域总纯积分
            map.put("totalPointCounts", UserInfoCommon.getInstance().getUserInfo()
                    .getAvailPoints());// 总纯积分
            map.put("isSaveCard", "Y");// 是否保存卡
            map.put("isReadLicense", "yes");// 已阅读条款
            map.put("authType", "SHA1");
            intent.putExtra("map", map);
            // The extras the confirmation page reads (see ConfirmFillingOilInfoActivity.start): the picked
            // denomination, paid with its points total, as this page shows it (amount and points).
            com.pingan.wanlitong.business.oilcard.bean.OilCardBean card = new com.pingan.wanlitong.business.oilcard.bean.OilCardBean();
            // The pay type is set to the pure-points one, so the confirmation page's order request
            // sends purePoints as points. That page parses it as a long, so it must be a whole
            // number.
            card.setProductId(selectedProduct.prodId);
            card.setProductName(selectedProduct.prodName);
            card.setPayType(ScoreMallPayMentType.ALL_SCORE.getPayment());
            card.setPurePoints(selectedProduct.allPoints);
            intent.putExtra("OILCARDBEAN", card);
            intent.putExtra("SELECTED_OIL_FEE", map.get("Fee"));
            intent.putExtra("OILCARDPHONENUM", map.get("mobilePhoneNo"));
            intent.putExtra("SELECTED_OIL_WLT_SCORE", selectedProduct.allPoints);
            // The amount is passed as the RMB yuan value. With fee "0", the confirmation page's
            // total equals the amount: "500" gives 500 + 0/100 = 500 yuan.
            intent.putExtra("SELECTED_OIL_RMB_YUAN", selectedProduct.amount);
            intent.putExtra("SELECTED_OIL_RELATION_VALUE", selectedProduct.amount);
            intent.setClass(this, ConfirmFillingOilInfoActivity.class);
            startActivity(intent);
        }

    }

    /** 处理网络返回的数据，若不成功，则弹出提示框。 */
    @Override
    public void deliver(Object bytes, int flag) {
        // Loading is dismissed before parsing, for every flag. The payload must be a byte array,
        // and it is decoded with the platform default charset.
        dialogTools.dismissLoading();
        String jsonData = new String((byte[]) bytes);
        LogUtils.debug("Oilfilled jsondata = " + jsonData);
        switch (flag) {
        // 获取数据
            case codeZero:
                try {
                    OilCardInfoResponse response = JsonParser.parse(jsonData,
                            OilCardInfoResponse.class);

                    if (response.isResultSuccess()) {
                        UserBean userBean = new UserBean();
                        // 获取积分入库
                        userBean.setAvailPoints(response.getAvailPoints());
                        // The points from this response are saved before the product list is
                        // processed.
                        RequestParamsBuilder.saveUserScore(OilFilledActivity.this, userBean);
                        // 网络数据入库
                        List<OilProductBean> resultList = response.getOilProductList();
                        for (int i = 0; i < resultList.size(); i++) {
                            OilProductBean product = resultList.get(i);
                            // Only products with both allPoints and amount filled are kept, since
                            // the grid shows both and submitRecharge parses allPoints.
                            if ((!TextUtils.isEmpty(product.allPoints))
                                    && (!TextUtils.isEmpty(product.amount))) {
                                productList.add(product);
                            }
                        }
                        // The list is sorted by OilProductBean's own ordering before the grid is
                        // built, so the grid follows that order.
                        Collections.sort(productList);
                        showProductList();
                        // 初始化卡信息
                        showCardNumbers(response.getOilCardList());
                    } else {
                        dialogTools.showAlert(response.getMessage(), OilFilledActivity.this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or processing shows the generic network error
                    // instead. This includes a response whose product list is absent.
                    dialogTools.showAlert(getString(R.string.network_error_connect_failed), OilFilledActivity.this,
                            false);
                }
                break;
            // 获取用户信息回调函数
            case codeOne:
                AccountInfoResponse userInfo;
                try {
                    userInfo = AccountInfoHelper.parseAccountInfo(jsonData);
                    if (userInfo.isSuccess() && userInfo.isResultSuccess()) {
                        // The fresh balance is cached first, so the checks in submitRecharge use
                        // it.
                        UserInfoCommon.getInstance().setUserScore(
                                userInfo.getUserBean().getAvailPoints());
                        submitRecharge();
                    } else {
                        dialogTools.showAlert(userInfo.getMessage(), OilFilledActivity.this, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showAlert(getString(R.string.network_error_connect_failed), OilFilledActivity.this,
                            false);
                }

                // The button is re-enabled on success, on a server error and on an exception
                // alike, undoing resetSubmitState.
                nextButton.setEnabled(true);
                break;
            // 公告回调函数
            case codeThree:
                try {
                    CmsNoticeResponse response = JsonParser.parse(jsonData,
                            CmsNoticeResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        String notice = response.getContent();
                        // The notice stays hidden when its content is empty, when the response
                        // fails, or when parsing throws.
                        if (!TextUtils.isEmpty(notice)) {
                            noticeText.setVisibility(View.VISIBLE);
                            noticeText.setText(notice);
                        }
                    }
                } catch (Exception e) {
                    // 解析错误
                }
                break;
            default:
                break;
        }

    }

    /**
     * 显示充油卡号的下拉列表
     * 
     * @param cards
     *            充油卡列表
     */
    private void showCardNumbers(List<OilCardBean> cards) {
        // A null or empty list keeps the dropdown icon hidden and leaves cardNumbers and cardPopup
        // unset.
        if (cards != null && cards.size() > 0) {
            cardDropdownIcon.setVisibility(View.VISIBLE);
            cardNumbers = new String[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                cardNumbers[i] = cards.get(i).cardNum;
            }
            // Called only after cardNumbers is filled, because initCardPopup's adapter needs the
            // array.
            initCardPopup();
        } else {
            cardDropdownIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for codeTwo triggers a reload of the product data.
        if (codeTwo == requestCode
                && resultCode == RESULT_OK) {
            needReload = true;
            requestOilInfo();
        }
    }

    @Override
    public void handleResponseFail(int flag) {
        super.handleResponseFail(flag);
        // Any failed or timed-out request re-enables the button, whatever its flag.
        nextButton.setEnabled(true);
    }

    @Override
    public void handleResponseTimeout(int flag) {
        super.handleResponseTimeout(flag);
        nextButton.setEnabled(true);
    }

    /** 获取公告 */
    public void initMenuPopup() {
        // Base parameters plus platform and type, signed with the CMS key. The answer is handled
        // in deliver under codeThree.
        Map<String, String> map = RequestParamsBuilder.buildBaseParams();
        map.put("platform", "android");
        map.put("type", "2");
        SignUtil.signWithCmsKey(map);
        httpRequest.sendRequest(map, CmsUrl.NOTICE.getUrl(), codeThree,
                OilFilledActivity.this);
    }

}
