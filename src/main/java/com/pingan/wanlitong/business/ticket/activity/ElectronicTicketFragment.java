/*
 * Shows one tab of the user's electronic vouchers in a pull-to-refresh paging list, and lets a
 * voucher's use state be changed on the server. onCreateView picks the voucher state from the
 * "pageIndex" argument. onActivityCreated takes the dialog tools, the user and the floating icon
 * from the hosting TicketListActivity, then starts a location lookup. loadPage sends signed page
 * requests, and changeCouponStatus sends state changes. Both kinds of response come back through
 * deliver, which tells them apart by the top byte of the request code: page results fill tickets
 * for TicketAdapter, and a successful state change fades the row and flies the icon toward the tab
 * indicator.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.business.ticket.bean.TicketListResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.d.SlideDialog;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.WltNative;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElectronicTicketFragment extends Fragment implements ResponseCallback {

	/**
	 * STATE_* values are sent as the list filter and compared with ticket.status.
	 * STATE_UNAVAILABLE and STATUS_REFUNDED share the value "2", so a status of "2" matches both.
	 */
	public static String STATE_UNUSED = "0";
	public static String STATE_USED = "1";
	public static String STATE_UNAVAILABLE = "2";
	public static String STATUS_REFUNDED = "2";
	public static String STATUS_EXPIRED = "3";
	public static String STATUS_REFUNDING = "4";

	XListView listView;
	TicketAdapter adapter;

	private DialogTools dialogTools;

	/**
	 * Backing list for TicketAdapter. It is final so the adapter always reads the same list
	 * object; it is cleared only when a refresh or page-1 response arrives.
	 */
	final ArrayList<TicketBean> tickets = new ArrayList<TicketBean>();
	/**
	 * Incremented by each loadPage and packed into the low bits of its request code. deliver drops
	 * page responses whose sequence is not the latest: if requests 3 and 4 are in flight, a late
	 * response for 3 is ignored.
	 */
	private int requestSeq = 0;

	/**
	 * Both are overwritten from the server's pageNo and totalPage whenever those fields are
	 * non-empty.
	 */
	int currentPage = 1; // current page loaded;
	int totalPage = 0;
	/**
	 * Sent as pageSize with every page request.
	 */
	private final int pageSize = 15; // page size to load
	/**
	 * Top-byte tag for state-change requests; deliver compares extractTopByte(requestCode) with it
	 * to pick the state-change branch.
	 */
	private int pendingRequestCode = -1;

	/**
	 * Keyed by list position. A state-change response is only acted on when its position is a key
	 * here and the mapped ticket is still in tickets.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, TicketBean> ticketMap = new HashMap<Integer, TicketBean>();
	/**
	 * When true, the next successful page response replaces the list instead of appending to it.
	 * It is reset once a response reports success.
	 */
	boolean isRefreshing = false;
	String voucherState = STATE_UNUSED;

	/**
	 * Start point of the icon flight. animateIcon adds the indicator height to animStartY itself,
	 * so the field grows on each call.
	 */
	float animStartX;
	float animStartY;

	/**
	 * Makes the host re-measure the indicator only before the first icon animation.
	 */
	private boolean firstRun = true;
	/**
	 * Row that fades out after a successful state change. deliver animates it directly, so it must
	 * be set before that response arrives.
	 */
	View removingView = null;
	/**
	 * Becomes true once any page response carries a ticket list. It gates the one-time guide
	 * dialog.
	 */
	private boolean hasTicketData = false;
	/**
	 * Stays -1 until read from the arguments; 0, 1 and 2 select the unused, used and unavailable
	 * tabs.
	 */
	private int pageIndex = -1;

	/**
	 * Stores the tab index in the arguments so it survives fragment re-creation; onCreateView
	 * reads it back.
	 */
	public static ElectronicTicketFragment newInstance(int pageIndex) {
		ElectronicTicketFragment f = new ElectronicTicketFragment();
		Bundle args = new Bundle();
		args.putInt("pageIndex", pageIndex);
		f.setArguments(args);
		return f;
	}

	private UserBean user = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, which is why the lint warning is suppressed.
		View rootView = inflater.inflate(R.layout.fragment_electronic_ticketlist, null);

		listView = (XListView) rootView.findViewById(R.id.listView);
		initListView();

		// Missing arguments, or an index outside 0 to 2, leave voucherState at its STATE_UNUSED
		// default.
		Bundle bundle = getArguments();
		if (bundle != null) {
			pageIndex = bundle.getInt("pageIndex");
			if (pageIndex == 0) {
				voucherState = STATE_UNUSED;
			} else if (1 == pageIndex) {
				voucherState = STATE_USED;
			} else if (2 == pageIndex) {
				voucherState = STATE_UNAVAILABLE;
			}
		}

		return rootView;
	}

	/**
	 * Does nothing when no user is known. couponNo is treated as the current state and the
	 * opposite is sent: "1" sends "0", "0" sends "1", and any other value sends "0". The row
	 * position travels in the request code so deliver can find the row again.
	 */
	final void changeCouponStatus(String orderNo, String couponNo, int position) {
		if (user != null) {
			dialogTools.showLoading();
			Map<String, String> params = RequestParamsBuilder.buildBaseParams();
			params.put("memberId", String.valueOf(user.memberId));
			params.put("orderId", orderNo);
			String status = STATE_UNUSED;
			if (couponNo.equals(STATE_USED)) {
				status = STATE_UNUSED;
			} else if (couponNo.equals(STATE_UNUSED)) {
				status = STATE_USED;
			}
			params.put("couponStatus", status);
			params.put("authType", "SHA1");
			params.put("orderNo", orderNo);

			SignUtil.signWithServerKey(params);

			// The request code packs pendingRequestCode into the top byte and the row position
			// into the low bits.
			new RequestManager(this).sendRequest(params,
					ServerUrl.CHANGE_COUPON_STATUS.getUrl(),
					RequestManager.combineBits(pendingRequestCode, position), getActivity());
		}
	}

	/**
	 * Moves quanIcon for 500 ms from (animStartX, animStartY) to the indicator. It targets the
	 * centre of the indicator on the used tab and its bottom-right corner on the others. It needs
	 * a TicketListActivity host and the quanIcon set in onActivityCreated.
	 */
	private void animateIcon() {
		float toX;
		float toY;
		TranslateAnimation translateAnim;

		if (firstRun) {
			((TicketListActivity) getActivity()).updateIndicatorPosition();
			firstRun = false;
		}

		if (voucherState.equals(STATE_USED)) {
			toX = ((TicketListActivity) getActivity()).getIndicatorCenterX();
			toY = ((TicketListActivity) getActivity()).getIndicatorCenterY();
		} else {
			toX = ((TicketListActivity) getActivity()).getIndicatorRightX();
			toY = ((TicketListActivity) getActivity()).getIndicatorBottomY();
		}

		animStartY += ((TicketListActivity) getActivity()).getIndicatorHeight();
		quanIcon.setVisibility(View.VISIBLE);

		translateAnim = new TranslateAnimation(animStartX, toX, animStartY, toY);
		translateAnim.setDuration(500);
		translateAnim.setAnimationListener(new IconAnimationListener(this));
		quanIcon.startAnimation(translateAnim);
	}

	/**
	 * Load-more stays off until a response reports more pages. Paging, clicks and long clicks are
	 * handled by listener objects that hold this fragment.
	 */
	private void initListView() {
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setCallback(new ElectronicTicketPagingListener(this));
		listView.setOnItemClickListener(new ElectronicTicketItemClickListener(this));
		listView.setOnItemLongClickListener(new ElectronicTicketItemLongClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast fails unless the host is a TicketListActivity. dialogTools must be set here
		// before deliver or changeCouponStatus run, because both use it.
		dialogTools = ((TicketListActivity) getActivity()).getDialogTools();
		user = ((TicketListActivity) getActivity()).getUserBean();
		// Looked up in the activity's layout, not the fragment's, so the icon can move across the
		// whole screen.
		quanIcon = (ImageView) getActivity().findViewById(R.id.quanIcon);
		BaiduLocationManager.INSTANCE.getLocation(new ElectronicTicketLocationListener(this));
	}

	/**
	 * Returns silently when no user is known or the fragment is detached. Page responses are
	 * tagged 10 in the top byte, and the new sequence number goes in the low bits.
	 */
	public void loadPage(int pageNo, boolean isShowProgress) {
		if (user == null || getActivity() == null) {
			return;
		}
		if (isShowProgress) {
			dialogTools.showLoading();
		}
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(getActivity());
		params.put("pageNo", String.valueOf(pageNo));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("voucherState", voucherState);
		// Signed with the legacy key, while state changes use the server key.
		SignUtil.signWithLegacyKey(params);
		// Pre-increment makes the stored requestSeq equal the number packed into this request, so
		// only this request's response passes the check in deliver.
		new RequestManager(this).sendRequest(params, ServerUrl.MY_VOUCHERS.getUrl(),
				RequestManager.combineBits(10, ++requestSeq), getActivity());
	}

	@Override
	public void deliver(Object obj, int requestCode) {
		dialogTools.dismissLoading();
		TicketListResponse resp;
		int position;
		TicketBean ticket;
		AlphaAnimation removeAnim;

		if (pendingRequestCode == RequestManager.extractTopByte(requestCode)) {

			// The bytes are decoded with the platform default charset. Spaces are added around
			// angle brackets so that, once fromHtml drops the tags, text on either side of a tag
			// does not run together.
			String result = Html.fromHtml(new String((byte[]) obj).replace(">", "> ").replace("<", " <")).toString();
			Logger2.errorWithTag("myticket resetstatus result:", result);

			JSONObject json = null;
			try {
				// A parse failure leaves json null, which is then reported as a connection error.
				json = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject body = json == null ? null : json.optJSONObject("body");
			if (body != null) {

				String code = body.optString("statusCode");

				if (!TextUtils.isEmpty(code)) {
					// "0000" is the success code. On other codes the dialog shows the top-level
					// "message", not one from body.
					if (TextUtils.equals("0000", code)) {
						// An empty map or list ends the handling silently, with no animation and
						// no dialog.
						if (ListUtils.isEmpty(ticketMap)) {
							return;
						}
						if (ListUtils.isEmpty(tickets)) {
							return;
						}

						position = RequestManager.extractLowBits(requestCode);

						if (ticketMap.containsKey(position)) {
							ticket = ticketMap.get(position);
							// The ticket must still be in the list, checked with equals, or the
							// response is ignored.
							if (ticket == null || !tickets.contains(ticket)) {
								return;
							}
						} else {
							return;
						}
						// Fades the row from full to 0.1 opacity over 500 ms while the icon flies.
						// The remove listener receives the ticket and its position.
						removeAnim = new AlphaAnimation(1.0f, 0.1f);
						removeAnim.setDuration(500);
						removeAnim.setAnimationListener(new ElectronicTicketRemoveListener(this, ticket, position));
						removingView.startAnimation(removeAnim);
						animateIcon();
					} else {
						dialogTools.showConfirmDialog(json.optString("message"), getActivity(), false);
					}
				} else {
					dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(),
							false);
				}
			} else {
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
			}

		} else if (10 == RequestManager.extractTopByte(requestCode)) {
			// Stale page responses are dropped before any parsing or UI change.
			if (RequestManager.extractLowBits(requestCode) != requestSeq) {
				return;
			}
			String result = Html.fromHtml(new String((byte[]) obj).replace(">", "> ").replace("<", " <")).toString();
			Logger2.errorWithTag("myticket result:", result);

			// 显示优惠券同步延迟的提示
			if (STATE_UNUSED.equals(voucherState)) {
				// The flag is cleared before the toast is shown, so the hint appears at most once,
				// even if the fragment is detached and no toast can be shown.
				AppPrefs appPrefs = AppPrefs.getInstance();
				if (appPrefs.isShowTuangouTicketToast()) {
					appPrefs.setShowTuangouTicketToast(false);
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "若优惠券同步稍有延迟，请及时查收点评短信或微信券码", Toast.LENGTH_LONG).show();
					}
				}
			}

			try {
				// Parse errors and non-numeric page fields all land in the catch block below as a
				// connection error.
				resp = JsonParser.parse(result, TicketListResponse.class);
				if (resp.isResultSuccess()) {
					TicketListResponse.TicketListResponseResult responseResult = resp.getResult();
					if (responseResult != null) {
						// Empty fields keep the previous page values.
						if (!TextUtils.isEmpty(responseResult.getTotalPage())) {
							totalPage = Integer.parseInt(responseResult.getTotalPage());
						}
						if (!TextUtils.isEmpty(responseResult.getPageNo())) {
							currentPage = Integer.parseInt(responseResult.getPageNo());
						}

						// A refresh or page 1 replaces the list; any other page is appended. For
						// example, pageNo "2" without a refresh adds its up to 15 items after the
						// first page.
						if (isRefreshing || currentPage == 1) {
							tickets.clear();
						}

						ArrayList<TicketBean> data = responseResult.getTicketList();
						if (data != null) {
							tickets.addAll(data);
							hasTicketData = true;
						}
						listView.setLoadSucceeded(true);
						// More pages turn load-more on. With no more pages, an empty list turns it
						// off and a non-empty list shows the no-more-data footer.
						if (responseResult.hasMore()) {
							listView.setPullLoadEnable(true);
						} else if (ListUtils.isEmpty(tickets)) {
							listView.setPullLoadEnable(false);
						} else {
							listView.showNoMoreData();
						}
						// The adapter is created on the first successful response, so the list
						// shows nothing, not even the empty row, until then.
						if (adapter == null) {
							adapter = new TicketAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

                        // The guide dialog is shown once, only after real data has arrived, and
                        // its flag is cleared right after.
                        if(hasTicketData){
                        AppPrefs prefs = AppPrefs.getInstance();
                        if (prefs.isTicketListGuide()) {
                            new SlideDialog(getActivity(), R.layout.layout_ticket_list_guide).show();
                            prefs.setTicketListGuide(false);
                        }
                        }

					}
					isRefreshing = false;
				} else {
					listView.setLoadSucceeded(false);
					dialogTools.showConfirmDialog(resp.getMessage(), getActivity(), false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listView.setLoadSucceeded(false);
				dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
			}
			// Runs after success, a failure result or an exception, so the pull indicator always
			// stops.
			listView.stopLoading();
		}

	}

	/**
	 * Renders one placeholder row when the list is empty, and otherwise one row per ticket.
	 * TYPE_DIANPING rows and regular rows use separate layouts and separate ViewHolder fields.
	 */
	class TicketAdapter extends BaseAdapter {

		private final int TYPE_EMPTY_UNUSED = 0;
		private final int TYPE_EMPTY_USED = 1;
		private final int TYPE_EMPTY_UNAVAILABLE = 2;
		private final int TYPE_DIANPING = 3;
		private final int TYPE_TICKET = 4;
		private String emptyText;

		@Override
		public int getCount() {
			// An empty list still reports one row, for the placeholder.
			return ListUtils.isEmpty(tickets) ? 1 : tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Five types, matching constants 0 to 4, so recycled views are only reused for rows of
			// the same type.
			return 5;
		}

		@Override
		public int getItemViewType(int position) {
			// For an empty list the tab decides the placeholder type. As a side effect this sets
			// emptyText, which getView then reads. A state that matches no tab falls back to
			// TYPE_TICKET.
			if (tickets == null || tickets.size() == 0) {
				if (voucherState == STATE_UNUSED) {
					emptyText = getResources().getString(R.string.unused_ticketlist_none);
					return TYPE_EMPTY_UNUSED;
				} else if (voucherState == STATE_USED) {
					emptyText = getResources().getString(R.string.used_ticketlist_none);
					return TYPE_EMPTY_USED;
				} else if (voucherState == STATE_UNAVAILABLE) {
					emptyText = getResources().getString(R.string.not_available_ticketlist_none);
					return TYPE_EMPTY_UNAVAILABLE;
				} else {
					return TYPE_TICKET;
				}
			} else if ("100".equals(tickets.get(position).productType)
					|| "110".equals(tickets.get(position).productType)) {
				return TYPE_DIANPING;
			}
			return TYPE_TICKET;
		}

		@SuppressLint("InflateParams")
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder = null;
			TicketBean ticket;
			// A new view is built for the row type. Only ticket rows get a ViewHolder; placeholder
			// rows are a bare TextView.
			if (v == null) {
				if (getItemViewType(position) == TYPE_EMPTY_USED
						|| getItemViewType(position) == TYPE_EMPTY_UNUSED
						|| getItemViewType(position) == TYPE_EMPTY_UNAVAILABLE) {

					// emptyText was set by the getItemViewType call just above.
					v = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, null);
					((TextView) v).setText(emptyText);

				} else if (getItemViewType(position) == TYPE_DIANPING) {

					v = getActivity().getLayoutInflater().inflate(R.layout.listitem_dianping_ticket, parent, false);
					holder = new ViewHolder();
					holder.dianPingTicketName = (TextView) v.findViewById(R.id.ticketName);
					holder.dianPingTicketCode = (TextView) v.findViewById(R.id.ticketCode);
					holder.dianPingValidity = (TextView) v.findViewById(R.id.validity);
					holder.dianPingTicketImg = (RemoteImageView) v.findViewById(R.id.ticketImg);
					holder.dianPingCountdownLayout = v.findViewById(R.id.countdownLayout);
					holder.dianPingRemainingDaysLayout = v.findViewById(R.id.remainingDaysLayout);
					holder.dianPingCountdown = (TextView) v.findViewById(R.id.countdown);
					holder.dianPingHasExpired = (TextView) v.findViewById(R.id.hasExpired);

					v.setTag(holder);

				} else if (getItemViewType(position) == TYPE_TICKET) {

					v = getActivity().getLayoutInflater().inflate(R.layout.listitem_ticketlist, parent, false);
					holder = new ViewHolder();
					holder.ticketName = (TextView) v.findViewById(R.id.ticketName);
					holder.ticketCode = (TextView) v.findViewById(R.id.ticketCode);
					holder.validity = (TextView) v.findViewById(R.id.validity);
					holder.ticketImg = (RemoteImageView) v.findViewById(R.id.ticketImg);
					holder.countdownLayout = v.findViewById(R.id.countdownLayout);
					holder.remainingDaysLayout = v.findViewById(R.id.remainingDaysLayout);
					holder.countdown = (TextView) v.findViewById(R.id.countdown);
					holder.hasExpired = (TextView) v.findViewById(R.id.hasExpired);
					v.setTag(holder);
				}
			} else {
				// Recycled placeholder rows carry no holder, so holder stays null for them.
				if (v.getTag() instanceof ViewHolder) {
					holder = (ViewHolder) v.getTag();
				}
			}
			// A null holder means a placeholder row, so tickets.get is never reached for an empty
			// list.
			if (holder != null) {
				ticket = tickets.get(position);
				if (ticket != null) {
					if (getItemViewType(position) == TYPE_DIANPING) {
						holder.dianPingTicketName.setText(ticket.name);
						holder.dianPingTicketCode.setVisibility(View.VISIBLE);
						// Type "110" codes are shown as stored. Other codes are RSA-decrypted
						// first; if that fails, the code text is cleared.
						if (ticket.productType.equals("110")) {
							holder.dianPingTicketCode.setText("电子券码："
									+ StringUtils.groupDigitsFixed(ticket.couponCode, ' ', 4));
						} else {
							try {
								String decrypt = RsaCipher.decryptString(ticket.couponCode,
										WltNative.getDianPingPrivateKey());
								holder.dianPingTicketCode.setText("序列号："
										+ StringUtils.groupDigitsFixed(decrypt, ' ', 4));
							} catch (Exception e) {
								e.printStackTrace();
								holder.dianPingTicketCode.setText("");
							}
						}
						// An unused ticket shows a countdown instead of the image. For daysUntil
						// above 0 the day count is shown (3 days left shows "3"); below 0 the
						// expired label is shown; 0 shows "0" days.
						if (STATE_UNUSED.equals(ticket.status)) {

							holder.dianPingValidity.setText(DateUtil.formatDateFromDateTime(ticket.endTime) + "过期");
							holder.dianPingTicketImg.setVisibility(View.GONE);
							holder.dianPingCountdownLayout.setVisibility(View.VISIBLE);
							int time = RequestParamsBuilder.daysUntil(ticket.endTime);
                            Logger2.errorWithTag("days from today", ""+time);
							if (time > 0) {
								holder.dianPingRemainingDaysLayout.setVisibility(View.VISIBLE);
								holder.dianPingHasExpired.setVisibility(View.GONE);
								holder.dianPingCountdown.setText(time + "");
							} else if (time < 0) {
								holder.dianPingRemainingDaysLayout.setVisibility(View.GONE);
								holder.dianPingHasExpired.setVisibility(View.VISIBLE);
							} else {
								holder.dianPingRemainingDaysLayout.setVisibility(View.VISIBLE);
								holder.dianPingHasExpired.setVisibility(View.GONE);
								holder.dianPingCountdown.setText("0");
							}

						} else {

							// Other statuses show the image and first set the validity text to
							// validateTime plus the used label. Statuses "2", "3" and "4" then
							// replace it and hide the code, so only "1" keeps the used text.
							holder.dianPingTicketImg.setVisibility(View.VISIBLE);
							if (ticket.productType.equals("110")) {
								// Type "110" images load with a fallback drawable; the others load
								// straight from the URL.
								holder.dianPingTicketImg
										.loadImage(ticket.picture, R.drawable.kuanter_bg);
							} else {
								holder.dianPingTicketImg.setImageUrl(ticket.picture);
							}
							holder.dianPingCountdownLayout.setVisibility(View.GONE);// 已使用 已过期
							holder.dianPingValidity.setText(DateUtil.formatDateFromDateTime(ticket.validateTime)
									+ "已使用");

							if (STATUS_REFUNDED.equals(ticket.status)) {

								holder.dianPingTicketCode.setVisibility(View.GONE);
								holder.dianPingValidity.setText(DateUtil.formatDateFromDateTime(ticket.refundTime)
										+ "已退款");
							} else if (STATUS_EXPIRED.equals(ticket.status)) {

								holder.dianPingTicketCode.setVisibility(View.GONE);
								holder.dianPingValidity.setText(DateUtil.formatDateFromDateTime(ticket.endTime)
										+ "已过期");
							} else if (STATUS_REFUNDING.equals(ticket.status)) {
								holder.dianPingTicketCode.setVisibility(View.GONE);
								holder.dianPingValidity.setText("退款中");
							}
						}
					} else {

						// Regular rows always show the code and the end date; only the countdown
						// or image part depends on status.
						holder.ticketName.setText(ticket.name);
						holder.ticketCode.setText("电子券码："
								+ StringUtils.groupDigitsFixed(ticket.couponCode, ' ', 4));
						holder.validity.setText("有效期至：" + DateUtil.formatDateFromDateTime(ticket.endTime));
						holder.ticketImg.setImageUrl(ticket.picture);

						if (STATE_UNUSED.equals(ticket.status)) {

							// Unused tickets swap the image for the countdown. The day logic is
							// the same as in the TYPE_DIANPING branch above.
							holder.ticketImg.setVisibility(View.GONE);
							holder.countdownLayout.setVisibility(View.VISIBLE);
							int time = RequestParamsBuilder.daysUntil(ticket.endTime);
							if (time > 0) {
								holder.remainingDaysLayout.setVisibility(View.VISIBLE);
								holder.hasExpired.setVisibility(View.GONE);
								holder.countdown.setText(time + "");
							} else if (time < 0) {
								holder.remainingDaysLayout.setVisibility(View.GONE);
								holder.hasExpired.setVisibility(View.VISIBLE);
							} else {
								holder.remainingDaysLayout.setVisibility(View.VISIBLE);
								holder.hasExpired.setVisibility(View.GONE);
								holder.countdown.setText("0");
							}

						} else {

							// Any non-unused status shows the image and hides the countdown.
							// Regular rows have no per-status validity text.
							holder.ticketImg.setVisibility(View.VISIBLE);
							holder.ticketImg.setImageUrl(ticket.picture);
							holder.countdownLayout.setVisibility(View.GONE);// 已使用
							// 已过期
						}
					}
				}
			}
			return v;
		}

		/**
		 * One holder type serves both layouts, and only the fields for the row's type are filled.
		 */
		class ViewHolder {

			TextView ticketName;
			TextView ticketCode;
			TextView validity;
			RemoteImageView ticketImg;
			View countdownLayout;
			View remainingDaysLayout;
			TextView countdown;
			TextView hasExpired;

			TextView dianPingTicketName;
			TextView dianPingTicketCode;
			TextView dianPingValidity;
			RemoteImageView dianPingTicketImg;
			View dianPingCountdownLayout;
			View dianPingRemainingDaysLayout;
			TextView dianPingCountdown;
			TextView dianPingHasExpired;
		}

	}

	/**
	 * Set in onActivityCreated from the activity layout and moved by animateIcon.
	 */
	ImageView quanIcon = null;
}
