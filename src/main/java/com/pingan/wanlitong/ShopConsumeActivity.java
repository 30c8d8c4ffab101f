/*
 * Shows a paged list of stores where points can be spent, narrowed by category, range name, store
 * name and city. onResume asks BaiduLocationManager for a location once. searchStores then builds
 * a parameter map from the current filter fields and coordinates, signs it with an MD5 of the
 * parameter string plus a fixed key, and sends it with an incremented sequence number. response
 * drops any reply whose mark differs from requestSeq, parses the body with StoreListParser and
 * posts one of the MSG_RESULT codes to the handler. Click handlers clear the list and reset pageNo
 * and pageOffset before each fresh search, and open or close the filter panels through panelOpen.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.network.core.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.adapter.StoreListAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.StoreItem;
import com.pingan.wanlitong.bean.StoreListResult;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.parser.StoreListParser;
import com.pingan.wanlitong.view.CustomTextView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商铺消费
 */
public class ShopConsumeActivity extends BaseActivity implements View.OnClickListener,ResponseCallback{
	/**
	 * Adapter for the lv_tips list inside the filter panels; each filter title click notifies it
	 * before its panel opens.
	 */
	private ShopConsumeAdapter storeAdapter;
    /**
     * Last result that held at least one store; a reply with no stores leaves it unchanged, so the
     * filter panels keep reading the previous classifies, ranges and distances.
     */
    StoreListResult storeListResult ;
    /**
     * Adapter of the store list; clearStoreList notifies it only when it is non-null.
     */
    StoreListAdapter resultAdapter ;
    private HttpRequest requestManager ;
    RelativeLayout searchPanel ;
    LinearLayout headerLayout ;
    /**
     * Footer view added to storeList in initViews; searchStores shows its loading state instead of
     * the dialog when searchMode is 1.
     */
    LoadMoreFooter locationHelper ;
    String errorMessage ;
    /**
     * Codes that response posts to the handler: success when stores came back, NO_DATE when the
     * parsed result had none, ERROR when the body was null or could not be parsed.
     */
    private final int MSG_RESULT_SUCCESS = 1 ; //查询商圈或商铺列表信息返回正常结果
    private final int MSG_RESULT_FAIL = 2 ;
    private final int MSG_RESULT_NO_DATE = 1111 ; //查询商圈或商铺列表信息无结果
    private final int MSG_RESULT_ERROR = 1112 ; //查询商圈或商铺列表信息返回null

    // 为1时在列表底部显示加载中，否则弹出加载框
    int searchMode = 2 ;
    /**
     * Page sent by searchStores, starting at 1; every fresh search resets it to 1 together with
     * pageOffset.
     */
    int pageNo = 1 ;
	int pageOffset = 0;
	/**
	 * Sent as pageSize on every request.
	 */
	private final int PAGE_SIZE = 15 ;
	boolean loading = false ;
    /**
     * Incremented as each request is sent and passed along with it; response ignores any reply
     * whose mark no longer equals this value, so only the latest search updates the list.
     */
    private int requestSeq = 0 ;
	boolean filterShown = false ;
    private TextView searchButton ;
    EditText searchInput ;
    TextView distanceLabel ;
    TextView sortLabel ;
    TextView rangeLabel ;
    CustomTextView rangeView ;
    ListView storeList ;
    /**
     * Panel shown for both the range and score titles; the sort title uses sortPanel instead, and
     * hideFilterPanel hides both together.
     */
    private View rangePanel = null ;
    private View sortPanel = null ;
    RadioGroup distanceGroup = null ;
    private RelativeLayout distancePanel = null ;
    String cityId = "" ;
    String storeClassifyId = "" ;
    String rangeName = "" ;
    private String keyword = "" ;
    int locationState = 0 ;
    int rangeIndex = 0 ;
    /**
     * Records which title opened the filter panel: 0 for range, 1 for score, 2 for sort.
     */
    int filterType = 0 ;
    public ArrayList<StoreItem> storeItems = null ;
    /**
     * Checked in onResume and cleared as soon as a location request is made, so later resumes skip
     * the lookup unless something sets it again.
     */
    public boolean needsLocation = true ;
    /**
     * 0 means no coordinate yet; searchStores then sends an empty string instead of "0.0".
     */
    double longitude = 0 ;
    double latitude = 0 ;
	/**
	 * Set in onDestroy; searchStores checks it so no loading UI is shown for a finished activity.
	 */
	private boolean destroyed = false ;
	// 首次加载距离筛选栏标志位
    private boolean firstLoad = true ;
    String textCode = null ;
    /**
     * 0 while the keyword panel is hidden, 1 while it is shown; the search icon toggles between
     * the two.
     */
    int rangeState = 0 ;
    int sortIndex = 0 ;
    String selectedText = "" ;
	
    /**
     * True after a keyword search was submitted while the panel was open; closing the panel then
     * clears the keyword and reloads the list without it.
     */
    private boolean keywordSearched = false ;

	
	/**
	 * 只显示所点的筛选标题，并把它的背景设为选中
	 * @param view
	 */
	private void showPanelFor(View view){
		// All three titles and both dividers are hidden and every title background is reset first,
		// so only the passed view ends up visible; a view other than the three titles is shown
		// without any highlight.
		findViewById(R.id.v_divider_first).setVisibility(View.GONE);
		findViewById(R.id.v_divider_second).setVisibility(View.GONE);
		findViewById(R.id.rl_range).setVisibility(View.GONE);
		findViewById(R.id.rl_sort).setVisibility(View.GONE);
		findViewById(R.id.rl_score).setVisibility(View.GONE);
		findViewById(R.id.lay_range_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
		findViewById(R.id.lay_sort_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
		findViewById(R.id.lay_score_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
		view.setVisibility(View.VISIBLE);
		switch(view.getId()){
		case R.id.rl_sort :
			findViewById(R.id.lay_sort_bg).setBackgroundResource(R.drawable.background_title_checked) ;
			break ;
		case R.id.rl_range :
			findViewById(R.id.lay_range_bg).setBackgroundResource(R.drawable.background_title_checked) ;
			break ;
		case R.id.rl_score :
			findViewById(R.id.lay_score_bg).setBackgroundResource(R.drawable.background_title_checked) ;
			break ;
		}
	}
	
	/**
	 * 显示筛选界面
	 * @param view
	 */
	private void showFilterPanel(View view){
		// onBackPressed and each title click read this flag to decide whether to close a panel
		// instead of opening one.
		panelOpen = true ;
		rangePanel.setVisibility(View.VISIBLE);
		showPanelFor(view);//标题背景变色
	}
	
	/**
	 * 隐藏筛选界面
	 */
	final void hideFilterPanel() {
	    // Closes both panels whichever one is open and restores all three titles with unchecked
	    // backgrounds, undoing showPanelFor.
	    panelOpen = false ;
	    rangePanel.setVisibility(View.GONE);
	    sortPanel.setVisibility(View.GONE);
        
        findViewById(R.id.v_divider_first).setVisibility(View.VISIBLE);
        findViewById(R.id.v_divider_second).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_range).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_sort).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_score).setVisibility(View.VISIBLE);
        
		findViewById(R.id.lay_range_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
		findViewById(R.id.lay_sort_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
		findViewById(R.id.lay_score_bg).setBackgroundResource(R.drawable.background_title_unchecked) ;
    }
	
	/**
	 * 清除商家列表
	 */
	final void clearStoreList() {
        // Nothing happens while storeItems is still null; otherwise the items are emptied in place
        // and both the list and the no-store view stay hidden until new results arrive.
        if (storeItems != null) {
            storeItems.clear();
            if (resultAdapter != null){
                resultAdapter.notifyDataSetChanged() ;
            }
            storeList.setVisibility(View.GONE);
            findViewById(R.id.lay_nostore).setVisibility(View.GONE);
        }
    }
    
	
	private final int TYPE_RANGE_LOAD_LOCATION = 0 ;
	private final int TYPE_RANGE_NOT_LOAD_LOCATION = 1 ;
	private boolean panelOpen = false ;
	
	@Override
	protected final void trackPageEntry() {
        // Logs the entry event; onDestroy logs the matching exit event under the same id.
        TCAgent.onEvent(this, "10500", "积分店面消费_进入");
    }
	
	/************************************************
	 * 发起搜索
	 ************************************************/
	@Override
	public final void searchStores() {
		// Without a network nothing is sent and no loading UI appears, only the message.
		if(!CommonUtils.isNetworkAvailable(ShopConsumeActivity.this)){
			LoadingDialog.showMessage(getString(R.string.network_not_avaliable),ShopConsumeActivity.this,false) ;
			return ;
		}
		
		if(!destroyed){ 
			if (searchMode == 1) {
				locationHelper.showLoading();
			} else {
				LoadingDialog.show() ;
			}
		}

		HashMap<String, String> params = new HashMap<String, String>();
		
		
		// Zero coordinates mean no location yet and are sent as empty strings; a longitude of
		// 121.47 is sent as "121.47".
		if(0.0 != longitude){
			params.put("longitude", String.valueOf(longitude));
		}else{
			params.put("longitude", "");
		}
		
		if(0.0 != latitude){
			params.put("latitude", String.valueOf(latitude));
		}else{
			params.put("latitude", "");
		}
		params.put("storeClassifyId", storeClassifyId);
		params.put("rangeName",rangeName);
		// The store name is read from the keyword field, which holds the last submitted search.
		// Text typed into the box without submitting does not affect the request.
		params.put("storeName",keyword); 
    	params.put("cityId", cityId);
    	params.put("authType","md5");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        
        // 生成sign
    	SignUtil signUtil = new SignUtil() ;
    	// The sign is an MD5 of the parameter string built from every entry added so far plus the
    	// fixed key; it is added afterwards, so it is not part of its own input, and any parameter
    	// put after this line would not be covered.
    	String sign = SignUtil.md5(CommonUtils.buildParamString(params) + "YOUR_SIGN_KEY");
    	params.put("sign", sign);
        // The pre-incremented requestSeq goes out with the request, so when a reply is checked the
        // field holds the number of the newest request.
        requestManager.send(
        		params,
        		UrlBuilder.getUrl(getApplicationContext(),
        				"scoreIndex"),
        				(++requestSeq), "scoreIndex.txt", this);


    }

    @Override
    protected final void initViews() {
    	Constants.hasRange = true ;
        searchButton = (TextView) findViewById(R.id.iv_search_btn);
        searchInput = (EditText) findViewById(R.id.et_search_input);
        distanceLabel = (TextView) findViewById(R.id.tv_distance);
        sortLabel = (TextView) findViewById(R.id.tv_sort);
        rangeLabel = (TextView) findViewById(R.id.tv_range);
        rangeView = (CustomTextView) findViewById(R.id.tv_range_tip);
        
        rangePanel = findViewById(R.id.lay_range_panel) ;
        sortPanel = findViewById(R.id.lay_sort_panel);
        
        distanceGroup = (RadioGroup) findViewById(R.id.rg_distance);
        distancePanel = (RelativeLayout) findViewById(R.id.lay_distance);
        
        storeList = (ListView) findViewById(R.id.lv_store_list);

        // The footer is created, given its load listener and added to storeList here, then hidden
        // until searchStores shows it.
        locationHelper = LoadMoreFooter.create(this);
        locationHelper.setLoadListener(new LocationCallback2(this));
        locationHelper.init();
        storeList.addFooterView(locationHelper.getView());
        locationHelper.hide();

        searchPanel = (RelativeLayout) findViewById(R.id.lay_search_input);
        headerLayout = (LinearLayout) findViewById(R.id.lay_header_layout);
        
        findViewById(R.id.iv_back_layout).setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setBackgroundResource(R.drawable.search_btn);

        TextView title = (TextView) findViewById(R.id.tv_header_title);
        title.setText("积分店面消费");

        // lv_tips is the list inside the filter panels, separate from the store list.
        ListView listView = (ListView)findViewById(R.id.lv_tips) ;
        storeAdapter = new ShopConsumeAdapter(this);
        listView.setAdapter(storeAdapter);
		listView.setOnItemClickListener(new ItemClickListener2(this));

        storeList.setOnItemClickListener(new ListItemClickListener(this));

        storeList.setOnScrollListener(new ScrollListener2(this));

        // requestManager must exist before searchStores can send anything.
        requestManager = new HttpRequest(this);
     }


    @Override
    protected final void bindListeners() {
        findViewById(R.id.iv_back_layout).setOnClickListener(this);
        findViewById(R.id.rl_range).setOnClickListener(this);
        findViewById(R.id.rl_score).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        findViewById(R.id.bt_search_go).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
        storeList.setOnTouchListener(new ListTouchListener2(this));
        rangePanel.setOnTouchListener(new RangePanelTouchListener(this));
        sortPanel.setOnTouchListener(new SortPanelTouchListener(this));
        findViewById(R.id.iv_distance).setOnTouchListener(new DistanceTouchListener(this));
        findViewById(R.id.lay_distance_select_shadow_content).setOnTouchListener(new ClearTouchListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.shop_consume_activity;
    }
    
    @Override
    public void onBackPressed() {
    	// A back press while a filter panel is open only closes the panel; the activity finishes
    	// only when none is open.
    	if (panelOpen){
    		hideFilterPanel();
    	}else{
    		super.onBackPressed();
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_go:
                // The keyword is overwritten before the empty check, so submitting an empty box
                // also clears the stored keyword that later page loads send.
                keyword = searchInput.getText().toString() ;
                if (!"".equals(keyword)) {
                    // A fresh search clears the list and returns to page 1 with the dialog loader
                    // before sending.
                    clearStoreList() ;
                    pageNo = 1;
                    pageOffset = 0;
                    searchMode = 2;
                    searchStores();
                    keywordSearched = true ;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
                } else {
                    LoadingDialog.showMessage("关键字不能为空", this, false);
                }


                break;
            case R.id.iv_back_layout:
                onBackPressed() ;
                break;
            case R.id.iv_search_btn:
                // The search icon toggles the keyword panel; opening it resets keywordSearched, so
                // only a search submitted while the panel is open causes a reload when it closes.
                if (rangeState == 0) {
                    searchPanel.setVisibility(View.VISIBLE);
                    rangeState = 1;
                    keywordSearched = false ;
                } else if (rangeState == 1) {
                    searchPanel.setVisibility(View.GONE);
                    rangeState = 0;
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
                    // After a submitted keyword search, closing the panel resets paging and
                    // reloads the list without a store name filter.
                    if (keywordSearched){
                        pageNo = 1;
                        pageOffset = 0;
                        clearStoreList();
                        // The keyword must be cleared before searchStores runs, because the request
                        // reads storeName from the keyword field.
                        searchInput.setText("");
                        keyword = "" ;
                        searchMode = 2;
                        searchStores();
                    }
                }

                break;
            case R.id.rl_range:
                // Each filter title acts as a toggle: a click while any panel is open closes it
                // instead of opening this one.
                if(panelOpen){
					hideFilterPanel();
				}else{
					filterType = 0 ;
					if (storeListResult != null && storeListResult.classifies != null){
						int size = storeListResult.classifies.size();
					}
					// The panel opens only when storeAdapter exists, and the adapter is notified
					// before the panel becomes visible.
					if (storeAdapter != null){
                		storeAdapter.notifyDataSetChanged() ;
						showFilterPanel(findViewById(R.id.rl_range));
					}
                }

                break;
            case R.id.rl_sort:
				if(panelOpen){
					hideFilterPanel();
				}else{
	                filterType = 2 ;
	                if (storeListResult != null && storeListResult.ranges != null){
						int size = storeListResult.ranges.size();
	                }
					if (storeAdapter != null){
                		storeAdapter.notifyDataSetChanged() ;
                		View sortTitle = findViewById(R.id.rl_sort);
                		// The sort title opens lay_sort_panel directly instead of going through
                		// showFilterPanel, so rangePanel stays hidden.
                		panelOpen = true ;
                		findViewById(R.id.lay_sort_panel).setVisibility(View.VISIBLE);
						showPanelFor(sortTitle);

	                    // Distance buttons are filled only the first time a result with distances
	                    // is present; if the list is missing or empty, firstLoad stays true and
	                    // the setup is tried again on the next sort click.
	                    if (firstLoad) {
							if (storeListResult != null && storeListResult.distances != null && storeListResult.distances.size() > 0){
	                            firstLoad = false ;
	                            distanceGroup.setVisibility(View.VISIBLE);
	                            distancePanel.setVisibility(View.VISIBLE);
	                            findViewById(R.id.lay_distance_select_shadow).setVisibility(View.VISIBLE);
	                            findViewById(R.id.iv_distance).setVisibility(View.VISIBLE);
	                            RadioButton radioButton = null ;
	                            TextView textView = null ;
								for (int i = 0; i < storeListResult.distances.size(); i++) {
	                                // The last distance always goes to the max slot with its label
	                                // as given, while earlier ones take the fixed slots with "m"
	                                // appended; with four distances, items 0 to 2 fill the first
	                                // three slots and item 3 fills the max slot.
	                                if (i == storeListResult.distances.size() - 1) {
	                                    textView = (TextView) findViewById(R.id.tv_rb_distance_max) ;
	                                    radioButton = (RadioButton) findViewById(R.id.rb_distance_max);
	                                    if (textView != null) {
											textView.setText(storeListResult.distances.get(i).label);
	                                    }
	                                    
	                                } else {
	                                    switch (i) {
	                                        case 0:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_single);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_1000);
	                                            break;
	                                        case 1:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_towards);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_2000);
	                                            break;
	                                        case 2:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_three);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_3000);
	                                            break;
	                                        case 3:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_four);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_4000);
	                                            break;
	                                        case 4:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_five);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_5000);
	                                            break;
	                                        case 5:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_six);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_6000);
	                                            break;
	                                        case 6:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_seven);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_7000);
	                                            break;
	                                        case 7:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_eight);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_8000);
	                                            break;
	                                        case 8:
	                                            textView = (TextView) findViewById(R.id.tv_rb_distance_nine);
	                                            radioButton = (RadioButton) findViewById(R.id.rb_distance_9000);
	                                            break;
	                                        // An index above 8 that is not the last item gets no
	                                        // slot and is skipped by the null check below.
	                                        default:
	                                            radioButton = null;
	                                            textView = null;
	                                            break;

	                                    }
	                                    if (textView != null) {
	                                        textView.setText(storeListResult.distances.get(i).label + "m");
	                                    }
	                                }
	                                if (null != radioButton && null != textView){
	                                    // Each shown button carries its distance item as its tag;
	                                    // a slot whose two views are not both found stays hidden.
	                                    radioButton.setTag(storeListResult.distances.get(i));
	                                    radioButton.setVisibility(View.VISIBLE);
	                                    textView.setVisibility(View.VISIBLE);
	                                }
	                            }
	                            distanceGroup.requestLayout();
	                            ViewTreeObserver vto = distanceGroup.getViewTreeObserver(); 
	                            // Both listeners are added inside the firstLoad block, so they are
	                            // registered only once.
	                            vto.addOnGlobalLayoutListener(new GlobalLayoutListener2(this));
	                            distanceGroup.setOnCheckedChangeListener(new CheckedChangeListener2(this));
		                    }
	                    }
	                }
                }

                break;
            case R.id.rl_score:
            	if(panelOpen){
            		hideFilterPanel();
            	}else{
	                filterType = 1 ;
	                if (storeListResult != null && storeListResult.ranges != null){
						int size = storeListResult.ranges.size();
					}
					if (storeAdapter != null){
                		storeAdapter.notifyDataSetChanged() ;
						showFilterPanel(findViewById(R.id.rl_score));
	                }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        TCAgent.onEvent(this, "10500", "积分店面消费_退出");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The location lookup runs only when a network is available; otherwise only the message is
        // shown and needsLocation stays true for the next resume.
        if (!CommonUtils.isNetworkAvailable(this)) {
            LoadingDialog.showMessage(getString(R.string.network_not_avaliable), this, false);
        } else if (needsLocation) {
            LoadingDialog.show();
            BaiduLocationManager.getInstance().getLocation(new LocationResultCallback(this));
            needsLocation = false ; // 只获取一次地理位置
        }
    }
    
    /*****************************************************************
     * 商家列表查询返回结果
     *****************************************************************/
	@Override
	public void response(int requestID, Object data, int cmdId, int mark) {
		// The dialog is dismissed for every reply, including stale ones that are then ignored.
		LoadingDialog.dismiss() ;
		if(mark==requestSeq){
            if (data == null){
                handler.sendEmptyMessage(MSG_RESULT_ERROR);
            }else {
                byte [] inByte = (byte[]) data;
                String html = new String(inByte) ;
                // A space is put after each angle bracket so fromHtml does not start a tag at it;
                // the text then goes through a second fromHtml pass before parsing, and the added
                // spaces remain in what the parser reads.
                html = html.replace(">", "> ") ;
                html = html.replace("<", "< ") ;
                Spanned span = Html.fromHtml(html) ;
                String result = span.toString() ;
                StoreListParser parser = new StoreListParser() ;
                StoreListResult tempResult = (StoreListResult) parser.parse(Html.fromHtml(result).toString());
                if (tempResult != null){
                    // Only a result with at least one store replaces storeListResult; an empty one
                    // keeps the previous result and passes its message on through errorMessage.
                    if (tempResult.stores != null && tempResult.stores.size() > 0){
                        storeListResult = tempResult ;
                        handler.sendEmptyMessage(MSG_RESULT_SUCCESS);

                    }else {
                        errorMessage = tempResult.message ;
                        handler.sendEmptyMessage(MSG_RESULT_NO_DATE) ;
                    }
                }else{
                    handler.sendEmptyMessage(MSG_RESULT_ERROR);
                }
            }

		}
	}

    /**
     * Created with this activity when it is constructed; response posts its MSG_RESULT codes here.
     */
    Handler handler = new HandlerCustomClass2(this) ;

    double startLongitude = 0 ;
    double startLatitude = 0 ;
}
