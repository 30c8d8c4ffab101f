/*
 * Lets a user top up a fuel card with points. On start it sends three requests: card
 * denominations, a CMS notice and the account balance. Every reply arrives in deliver, which
 * branches on request code 4, 3 or 1. The cards are laid out in rows of three price tiles, with
 * the first one selected. The next button checks the phone number and login state before asking
 * the server for the counter fee, and the contact picker can fill the phone field. Once the
 * balance reply sets pointsInsufficient, the next button stays disabled whatever later calls to
 * setNextEnabled pass.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.common.notice.bean.CmsNoticeResponse;
import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;
import com.pingan.wanlitong.business.fillcalls.view.MoneyWithPointView;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.oilcard.bean.OilCardBean;
import com.pingan.wanlitong.business.oilcard.bean.OilCardInitListResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 积分充油卡
 */
public class OilFilledSwitchMallActivity extends BaseNavigateActivity implements View.OnClickListener,ResponseCallback {
	/**
	 * PayState.rate is truncated to an int and converts between points and money in showOilCards;
	 * for example, at a rate of 100, 5000 points show as 50.
	 */
	private final static int POINT_RATE = (int)PayState.rate;
	
	private LinearLayout cardLayout;
	private final int	stateZero 	= 0;
	private final int	stateOne 	= 1;
	private final int	stateTwo 	= 2;
	private final int	stateThree 	= 3;
	private final int	stateFour 	= 4;
	private final int	stateFive 	= 5;
	private TextView termsText,noticeText;
	private Button nextButton;
	private int cardHeightPx,cardSpacingPx;
	private boolean isSubmitting;
	private RequestManager requestHelper;
	/**
	 * The selected tile and its card are set to the first card when the list is shown. They are
	 * null until then, and while selectedCardView is null a tap on next is ignored.
	 */
	MoneyWithPointView selectedCardView;
	EditTextWithDel phoneEdit;
	String cachedPhone;
	/**
	 * Every card list received is appended here; earlier entries are not replaced.
	 */
	private List<OilCardBean> oilCardList = new ArrayList<OilCardBean>();
	/**
	 * Collects each tile that showOilCards builds, in the order the cards arrive.
	 */
	List<MoneyWithPointView> cardViews = new ArrayList<>();
	OilCardBean selectedCard = null;
	/**
	 * Set only by a low balance in deliver, and never reset in this class.
	 */
	private boolean pointsInsufficient = false;
	View.OnClickListener cardClickListener = new OilCardClickListener(this);
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_oilfilled_switch_to_mall;
	}
	
	@Override
	protected void initPageView() {
		super.initPageView();
		
		getSupportActionBar().setTitle("积分充油卡");
		getSupportActionBar().addTextButton("使用说明").setOnClickListener(new InstructionClickListener(this));
		
		phoneEdit=(EditTextWithDel) findViewById(R.id.view_phone_edt);
		phoneEdit.setRightDrawable(R.drawable.icon_oilfilled_clear);
		phoneEdit.setEditTextBackgroundResource(R.color.white);
		// The field starts with the logged-in user's mobile number, with the cursor placed at its
		// end; a null mobile would throw at the length call.
		phoneEdit.setText(UserInfoCommon.getInstance().getUserInfo().getUserMobile());
		phoneEdit.setSelection(UserInfoCommon.getInstance().getUserInfo().getUserMobile().length());
		
		cardLayout = (LinearLayout) findViewById(R.id.lyt_all);
		initTermsText();
		nextButton =(Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		noticeText =(TextView) findViewById(R.id.tv_notice);
		noticeText.setVisibility(View.GONE);
		findViewById(R.id.ll_contact).setOnClickListener(this);
		// Tile height (45dp) and spacing (14dp) are converted to pixels for this display; at
		// density 2.0 they become 90 and 28 px.
		cardHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, mDisplayMetrics);
		cardSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mDisplayMetrics);
	}
	
	@Override
	protected void process(Bundle bundle) {
		super.process(bundle);
		// requestHelper must exist before initMenuPopup and loadOilCardList, because both send
		// through it; queryAccountInfo builds its own RequestManager.
		requestHelper = new RequestManager(this);
		initMenuPopup();
		loadOilCardList();
		queryAccountInfo();
	}
	
	private void initTermsText() {
		termsText =(TextView) findViewById(R.id.tv_terms);
		
		termsText.setText("点击提交充值，表示您阅读并同意");
		String statement="《万里通积分充值加油卡条款》";
		SpannableString ss = new SpannableString(statement);
		// The whole bracketed title becomes one clickable span handled by StatementClickSpan. The
		// LinkMovementMethod set below is what lets the span receive taps.
		ss.setSpan(new StatementClickSpan(this),0, statement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
		termsText.setHighlightColor(0); //选中时设为全透明  
		termsText.append(ss);
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// With no tile selected yet, because the list has not loaded or is empty, the tap does
			// nothing.
			if (selectedCardView == null) {
				break;
			}
			// The tracking label includes the selected tile's denomination.
			EventTracker.trackEvent(this, "充油卡首页提交充值", "充油卡首页提交充值button"+selectedCardView.getRelationValue()+"元");
			validatePhoneAndPay();
			break;
		case R.id.ll_contact:
			// Request code 5 ties the picker result to the matching branch in onActivityResult.
			Intent pickIntent = new Intent("android.intent.action.PICK");
	        pickIntent.setType("vnd.android.cursor.dir/contact");
	        startActivityForResult(pickIntent, 5);
			break;
		}// switch
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, including the login request 2 sent by validatePhoneAndPay,
        // returns without action here.
        switch (requestCode) {
          default:
            return;
          case 5:
            if (data != null) {
              Uri uri = data.getData();
              // The last segment of the returned contact URI is taken as the contact id; for
              // example, ".../contacts/42" gives "42".
              String segments[] = uri.toString().trim().split("/");
              int i = -1 + segments.length;
              final List<ContactBean> contacts = queryPhoneContacts(segments[i]);
              
              String mPhoneNumber = "";
              // No usable number: a toast is shown, and the button is enabled only if the number
              // already in the field is valid.
              if (contacts.size() <= 0) {
                Toast.makeText(OilFilledSwitchMallActivity.this,
                                "手机号码格式不正确",
                                Toast.LENGTH_SHORT).show();
                
                mPhoneNumber = phoneEdit.getText().toString().replace(" ", "").trim();
                if (StringUtils.isPhoneNumber(mPhoneNumber)) {
                  setNextEnabled(true);
                  return;
                }
              } else if (contacts.size() == 1) {
                // A single number is written into the field only if it is valid; otherwise the
                // field is cleared and a hint asks for a correct number.
                mPhoneNumber = contacts.get(0).getContactPhone();
                
                if (!StringUtils.isPhoneNumber(mPhoneNumber)) {
                  phoneEdit.setHint("请输入正确的手机号码");
                  phoneEdit.setText("");
                  return;
                }
                phoneEdit.setText(mPhoneNumber);
                setNextEnabled(true);
                return;
                
              } else {
                // Several numbers: each is listed as "number(name)" with the first preselected,
                // and ContactSelectListener handles the choice using the same list.
                String[] numbers = null;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择电话号码");
                numbers = new String[contacts.size()];
                
                for (int index = 0; index < contacts.size(); index++) {
                	ContactBean contactBeam = contacts.get(index);
                	
                	String name = "";
                	if(!TextUtils.isEmpty(contactBeam.getContactName())) {
                		name = contactBeam.getContactName();
                	}
                	numbers[index] = contactBeam.getContactPhone() + "(" + name + ")";
                }
                
                builder.setSingleChoiceItems(numbers, 0, new ContactSelectListener(this,contacts));
                builder.show();
              }
            }
            break;
        }
    }
	
    /**
     * Returns the distinct numbers of one contact, or of all contacts when the id is empty. Each
     * number is trimmed, a leading +86 is stripped, then dashes and spaces are removed; "+86
     * 138-0000-0000" becomes "13800000000". Numbers shorter than 11 characters are dropped. A
     * repeated number keeps the name seen first.
     */
    public List<ContactBean> queryPhoneContacts(String contactId) {
    	List<ContactBean> phoneList = new ArrayList<ContactBean>();
        Cursor phone = null;
        if(TextUtils.isEmpty(contactId)) { //获取所有联系人
        	phone = getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
        } else {
        	phone = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
        }
        
        if(phone != null) {
	        if(phone.moveToFirst() ) {
	        	do {
		            String contactNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
		            contactNumber = contactNumber == null ? "" : contactNumber.trim();
		            String contactName = phone.getString(phone.getColumnIndex(Phone.DISPLAY_NAME));
		            contactName = contactName == null ? "" : contactName.trim();
		            
		            if(contactNumber.startsWith("+86")) { // 去掉国家编码
		            	contactNumber = contactNumber.substring(3);
		            }
		            
		            if(contactNumber != null) {
		            	contactNumber = contactNumber.replace("-", "").replace(" ", "").trim();
		            }
		            
		            // The 11-character minimum is checked after normalising, so "138 0000 0000"
		            // counts as 11 digits.
		            if(!TextUtils.isEmpty(contactNumber) && contactNumber.length() >= 11) {
		            	ContactBean contactBean = new ContactBean();
		            	contactBean.setContactPhone(contactNumber);
		            	contactBean.setContactName(contactName);
		            	
		            	if(phoneList.size() > 0) {
		            		// skip numbers that are already in the list
		            		boolean duplicate = false;
		            		for (ContactBean existing : phoneList) {
		            			if (contactNumber.equals(existing.getContactPhone())) {
		            				duplicate = true;
		            				break;
		            			}
		            		}
		            		if(!duplicate) {
		            			phoneList.add(contactBean);
		            		}
		            	} else {
		            		phoneList.add(contactBean);
		            	}
		            }
				} while(phone.moveToNext());
	        }
	        
	        if(phone != null) {
	        	phone.close();
	        }
        }
        
        return phoneList;
    }
    
    /**
     * An empty or malformed number shows a message and stops. A logged-in user goes to payment;
     * otherwise login is started with request code 2.
     */
    private void validatePhoneAndPay() {
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			dialogTools.showMessageDialog("请输入手机号!", this, false);
		} else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
			dialogTools.showMessageDialog("手机号码不符合规范，请您重新输入!", this, false);
		} else {
			if (UserInfoCommon.getInstance().isLogined()) {
				startPayment();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 2);
			}
		}
	}
    
    private void startPayment(){
    	requestCounterFee();
    	isSubmitting = false;
    	ViewUtil.disable(nextButton);
	}
    
    /**
     * Asks the server for the counter fee, using the selected card's market price and product
     * type, signed with the legacy key. The reply goes to FeeQueryCallback and is parsed as
     * described by FeeResponseTypeToken. selectedCard must be non-null here.
     */
    private void requestCounterFee() {
    	Map<String, String> mParams = RequestParamsBuilder.buildCommonParams(this);
    	mParams.put("orderAmt", selectedCard.getMarketPrice());
    	mParams.put("productType", selectedCard.getProductType());
    	SignUtil.signWithLegacyKey(mParams);
    	RequestUtils.request(this, ServerUrl.CHECK_COUNTER_FEE.getUrl(), mParams, new FeeQueryCallback(this), new FeeResponseTypeToken(this), false);
    }

    /**
     * The balance reply comes back to deliver as request code 1.
     */
    private void queryAccountInfo() {

		dialogTools.showLoadingDialog();
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), this, 1);
	}
	
	/**
	 * Once pointsInsufficient is true, the button is disabled whatever enable is.
	 */
	final void setNextEnabled(boolean enable) {
		if (pointsInsufficient) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(enable);
		}
	}

	
	/**
	 * Requests the CMS notice for this screen (platform android, type 2), signed with the CMS key.
	 * The reply arrives as request code 3 and fills the notice text.
	 */
	public void initMenuPopup(){
		Map<String, String> mParams = RequestParamsBuilder.buildBaseParams();
		mParams.put("platform", "android");
		mParams.put("type", "2");
		SignUtil.signWithCmsKey(mParams);
		requestHelper.sendRequest(mParams,CmsUrl.NOTICE.getUrl(), 3, this);
	}
	/**
	 * The card list reply arrives as request code 4. The loading dialog shown here is dismissed by
	 * deliver on whichever reply comes first.
	 */
	private void loadOilCardList(){
		dialogTools.showLoadingDialog();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("repositoryType", "01");
		SignUtil.signWithLegacyKey(params);
		requestHelper.sendRequest(params, ServerUrl.FILL_OIL_INIT_CAR_LIST.getUrl(), 4, this);
	}

	//Event handling
	@Override
	public void deliver(Object responseObject, int requestCode) {
		// The response is treated as raw bytes and decoded with the platform default charset.
		dialogTools.dismissLoadingDialog();
		byte[] s = (byte[]) responseObject;
		String jsondata = new String(s);
		Logger2.error("Oilfilled jsondata = " + jsondata);
		AccountInfoResponse accountRsp;
		switch (requestCode) {
		case 1:
			try {
				accountRsp = AccountInfoHelper.parseAccountInfo(jsondata);
				// The new balance is stored in UserInfoCommon and read back. Below 5 points, a
				// dialog offers two exits, shake and home, and the next button is locked.
				if (accountRsp.isSuccess()&&accountRsp.isResultSuccess()) {
					UserInfoCommon.getInstance().setUserScore(accountRsp.getUserBean().getAvailPoints());
					// The balance is parsed as a double, so "4.5" is below 5 and locks the screen,
					// while "5" does not.
					if (Double.parseDouble(UserInfoCommon.getInstance().getUserInfo().getAvailPoints())<5)
					{
						dialogTools.showTwoButtonDialog("抱歉，您的积分余额不足!", this,
							"去摇一摇", "返回首页", RequestParamsBuilder.buildKeywordIntent(this, "shake"), RequestParamsBuilder.buildKeywordIntent(this, "home"));
						pointsInsufficient = true;
						setNextEnabled(false);
					}
				} else {
					dialogTools.showMessageDialog(accountRsp.getMessage(), this, true);
				}
			} catch (Exception e) {
				// Any failure while parsing, such as a missing user bean, is reported as a
				// connection error.
				e.printStackTrace();
				dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			break;
			
		// The notice is shown only on success with non-empty content; any exception is swallowed
		// and the notice stays hidden.
		case 3:
			try {
				CmsNoticeResponse notice = JsonParser.parse(jsondata, CmsNoticeResponse.class);
				if (notice.isSuccess()&&notice.isResultSuccess()) {
					String content =notice.getContent();
					if(!TextUtils.isEmpty(content)){
						noticeText.setVisibility(View.VISIBLE);
						noticeText.setText(content);
					}
				}
			} catch (Exception e) {
				
			}
			break;
		case 4:
			try {
				OilCardInitListResponse response = JsonParser.parse(jsondata, OilCardInitListResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					// The cards are kept in oilCardList and then rendered.
					this.oilCardList.addAll(response.getInitCardList());
					showOilCards(response.getInitCardList());
				} else {
					dialogTools.showMessageDialog(response.getMessage(), this, true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			break;
		}
		
		
	}
	
	/**
	 * Shows or hides the card section depending on whether the list is empty, then rebuilds the
	 * tiles. A new row of three blank tiles is added whenever the index is a multiple of three, so
	 * unused slots stay blank; for example, 4 cards give two rows, the second with two blank
	 * tiles. Each tile's money and points are worked out from the card's pay type.
	 */
	private void showOilCards(List<OilCardBean> cardList) {
		if (!ListUtils.isEmpty(cardList)) {
			findViewById(R.id.lyt_finance_all).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lyt_finance_all).setVisibility(View.GONE);
		}
		cardLayout.removeAllViews();
		
		LinearLayout rowLayout = null;
		// Weight 1 on every tile splits each row's width into three equal shares.
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		vp.weight = 1;
		for (int i = 0; i < cardList.size(); i++) {
			OilCardBean pic = cardList.get(i);
			if(i % 3 == 0) {
				rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				cardLayout.addView(rowLayout);
				
				rowLayout.addView(new MoneyWithPointView(this), vp);
				rowLayout.addView(new MoneyWithPointView(this), vp);
				rowLayout.addView(new MoneyWithPointView(this), vp);
			}
			MoneyWithPointView moneyWithPointView = (MoneyWithPointView) rowLayout.getChildAt(i % 3);
			
			if(ScoreMallPayMentType.ALL_SCORE.getPayment().equals(pic.getPayType())) {
				String fee = pic.getPurePoints();
				try {
					double money = Double.parseDouble(fee);
					// All points: the money shown is points divided by the rate, truncated (the
					// 10000 factors cancel). For example, 1050 points at rate 100 give 10.5, shown
					// as 10.
					double tmp = money * 10000 / (POINT_RATE * 10000);
					moneyWithPointView.setRealMoney(String.valueOf((int)tmp));
					moneyWithPointView.setWltScore(pic.getPurePoints());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if(ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(pic.getPayType())
					|| ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(pic.getPayType())) {
				// Fixed points plus cash: money = cash + points / rate with integer division, and
				// points shown = money * rate.
				String tmp = pic.getPoints();
				String fee = pic.getCash();
				try {
					int jf = Integer.valueOf(tmp);
					int jb = Integer.valueOf(fee);
					// For example, cash 20 and points 3000 at rate 100 give 20 + 30 = 50, shown as
					// 5000 points.
					int total = jb + jf * 1000 / (POINT_RATE * 1000);
					
					moneyWithPointView.setRealMoney(String.valueOf(total));
					moneyWithPointView.setWltScore(String.valueOf(total * POINT_RATE));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(pic.getPayType())) {
				String tmp = pic.getSalePrice();
				try {
					float money = Float.parseFloat(tmp);
					// Variable mix: the sale price is shown as the money, and the points are price
					// * rate truncated, so "12.5" at rate 100 gives 1250.
					int jb = (int) (money * POINT_RATE);
					
					moneyWithPointView.setRealMoney(pic.getSalePrice());
					moneyWithPointView.setWltScore(String.valueOf(jb));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A tile whose numbers failed to parse is still labelled and clickable. The tag
			// carries the card so a click can recover it.
			moneyWithPointView.setRelationValue(pic.getRelationValue());
			moneyWithPointView.setTag(pic);
			moneyWithPointView.setOnClickListener(cardClickListener);
			cardViews.add(moneyWithPointView);
			// The first card is preselected, which lets the next button work without a tap on a
			// tile.
			if(i == 0) {
				moneyWithPointView.setSelected(true);
				selectedCard = pic;
				selectedCardView = moneyWithPointView;
			}
		}
	}

}
