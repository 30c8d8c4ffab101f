/*
 * Loads the member's coupons one page of 15 at a time and hands the results to TicketListHandler
 * on the main thread. Each loadTickets call raises requestSeq and sends it as the serial ID, and
 * response() ignores a reply whose serial differs, so only the latest request is handled. A reply
 * has its markup decoded and is parsed by TicketParser. A page with tickets goes to
 * TicketListUpdateTask, an empty page becomes msgSuccess, and a missing or unparsable reply
 * becomes msgFailed.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.network.client.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.TicketItem;
import com.pingan.wanlitong.bean.TicketPageResponse;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.parser.TicketParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <电子券列表/>
 * 
 */
public class TicketListActivity extends BaseActivity implements
		ResponseCallback {
	private HttpRequest requestHelper;

	ListView ticketList;
	LoadMoreFooter footerView;
	TicketListAdapter ticketAdapter;
	private final int modeRefresh = 1;
	private final int modeMore = 2;
	private final int msgSuccess = 1111;
	private final int msgFailed = 1112;
	private final int modeInitial = 1;
	final Handler handler;
	int loadMode = modeMore;
	int requestSeq = 0;
	int pageNo = 1;
	int loadedCount = 0;
	private final int pageSize = 15;
	boolean hasMore = true;
	String shopName;
	final ArrayList<TicketItem> tickets = new ArrayList<TicketItem>();
	TicketPageResponse ticketResponse;

	public TicketListActivity() {
		super();
		// The handler is built in the constructor so it exists before any callback or listener
		// uses it.
		handler = new TicketListHandler(this);
	}

	@Override
	protected final void loadLocalData() {
		loadMode = modeMore;
		loadTickets();
	}

	@Override
	public final void loadTickets() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			LoadingDialog.showMessage(getString(R.string.notice_no_network),
					TicketListActivity.this, false);
			return;
		}

		// A refresh shows progress in the list footer, and any other mode uses the full-screen
		// loading dialog.
		if (loadMode == modeRefresh) {
			footerView.showLoading();
		} else {
			LoadingDialog.show();
		}
		// The new value becomes this request's serial ID; a reply to an older request no longer
		// matches and is dropped.
		requestSeq++;
		new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// Nothing is sent when phoneConfig is null, but requestSeq has already advanced.
		if (null != phoneConfig) {
			params.put("memberId", String.valueOf(phoneConfig.memberId));
			params.put("pageNo", String.valueOf(pageNo));
			params.put("pageSize", String.valueOf(pageSize));
			params.put("authType", "md5");
			new SignUtil();
			// Signed last so the signature covers memberId, pageNo, pageSize and authType.
			params.put("sign",
					SignUtil.sign(CommonUtils.buildSignString(params)
							+ "SIGN_SECRET_PLACEHOLDER"));
			requestHelper.request(params,
					UrlBuilder.getUrl(getApplicationContext(), "ticket"),
					requestSeq, "ticketlist.txt", this);
		}
	}

	@Override
	public void response(int errorFlag, Object data, int code, int SerialID) {
		LoadingDialog.dismiss();
		// A stale reply is dropped, though the dialog above has already been dismissed.
		if (requestSeq == SerialID) {
			if (data == null) {
				handler.sendEmptyMessage(msgFailed);
			} else {
				String responseStr = new String((byte[]) data);
				// Spaces are inserted around tag brackets, e.g. "<b>x" becomes "< b> x", before
				// Html.fromHtml turns the text into plain text for the parser.
				responseStr = responseStr.replace(">", "> ")
						.replace("<", "< ");
				responseStr = Html.fromHtml(responseStr).toString();
				ticketResponse = (TicketPageResponse) new TicketParser()
						.parse(responseStr);
				if (ticketResponse != null) {
					if (ticketResponse.tickets != null
							&& ticketResponse.tickets.size() > 0) {
						handler.post(new TicketListUpdateTask(this));
					} else {
						// shopName is taken only from a page with no tickets.
						shopName = ticketResponse.shopName;
						handler.sendEmptyMessage(msgSuccess);
					}
				} else {
					handler.sendEmptyMessage(msgFailed);
				}
			}
		}
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("我兑换的电子券");

		ticketList = (ListView) findViewById(R.id.list_ticket);

		// The footer is added but hidden until its listeners show it.
		footerView = LoadMoreFooter.create(this);
		footerView.setOnLoadMoreListener(new TicketLoadMoreListener(this));
		ticketList.addFooterView(footerView.getView());
		footerView.hide();

		// loadTickets uses this helper, so initViews must run before loadLocalData.
		requestHelper = new HttpRequest(this);
		ticketList.setOnScrollListener(new TicketScrollListener(this));
	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.back).setOnClickListener(new TicketBackClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_ticket_list;
	}

}
