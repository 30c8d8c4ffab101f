/*
 * Shows album rows with three product pictures, a title, an owner or time line and a collect
 * toggle, plus a single placeholder row when there are no albums. Picture taps open the album
 * detail screen at the matching product. Taps on the collect area update the row and the Album at
 * once, then send a set or cancel request. The response comes back through deliver, which checks
 * it against the latest request number and restores the saved state if the server reports failure.
 * onClick records the prior state in the pending fields and deliver reads them, so the two share
 * state across the round trip.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.activity.BuyAhAlbumDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.BuyahCategoryItem;
import com.pingan.wanlitong.business.buyah.bean.CollectAlbumResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every row's pictures and collect area, and as the callback
 * for the collect request it sends.
 */
public class CollectAlbumAdapter extends BaseListAdapter<Album> implements
		View.OnClickListener, ResponseCallback {
	private ProductListType listType;
	private String trackingFormat;
	/**
	 * Raised before each collect request, so the first request carries 2; deliver acts only on a
	 * response whose number matches the current value.
	 */
	private int requestSeq = 1;
	/**
	 * Appended to each product picture address before loading.
	 */
	private String imageSuffix = "_220x220.jpg";
	private String emptyText = "";
	/**
	 * Holds the state that the latest collect click switched to; deliver reads it to choose the
	 * success message.
	 */
	private int collectedState;// 收藏或取消的状态
	/**
	 * The album, state and count text as they were before the latest click, kept so that a failed
	 * request can put them back.
	 */
	private Album pendingAlbum;
	private int pendingState;
	private String pendingCount;

	private OnLoginRequiredListener loginRequiredListener;

	final Activity activity;

	public CollectAlbumAdapter(Activity activity, ProductListType listType) {
		super(activity);
		this.activity = activity;
		this.listType = listType;
	}

	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	public void setLoginRequiredListener(
			OnLoginRequiredListener loginRequiredListener) {
		this.loginRequiredListener = loginRequiredListener;
	}

	/**
	 * An empty or null list still reports one row so that the placeholder can be shown.
	 */
	@Override
	public int getCount() {
		if (null == items || items.size() == 0)
			return 1;
		return items.size();
	}

	/**
	 * Type 0 is the placeholder and type 1 is an album row; every position gets the same type
	 * because it depends only on whether the list is empty.
	 */
	@Override
	public int getItemViewType(int position) {
		return ListUtils.isEmpty(items) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectAlbumViewHolder holder = null;
		// The placeholder view gets no tag, so it never passes this check and is inflated again on
		// each call.
		if (convertView != null && convertView.getTag() instanceof CollectAlbumViewHolder) {
			holder = (CollectAlbumViewHolder) convertView.getTag();
		} else {
			// The placeholder returns here before binding, because it has no holder and no Album
			// at this position.
			if (getItemViewType(position) == 0) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.layout_empty_view, null);
				TextView emptyView = (TextView) convertView;
				emptyView.setText(emptyText);
				return convertView;
			} else {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.listitem_collect_album, parent, false);
				holder = new CollectAlbumViewHolder();
				holder.leftImage = (RemoteImageView) convertView
						.findViewById(R.id.remote_img_left);
				holder.centerImage = (RemoteImageView) convertView
						.findViewById(R.id.remote_img_center);
				holder.rightImage = (RemoteImageView) convertView
						.findViewById(R.id.remote_img_right);

				holder.leftImage.setOnClickListener(this);
				holder.centerImage.setOnClickListener(this);
				holder.rightImage.setOnClickListener(this);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.album_name);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.album_time);
				holder.collectLayout = (RelativeLayout) convertView
						.findViewById(R.id.rlyt_collect);
				holder.collectLayout.setOnClickListener(this);
				holder.countView = (TextView) convertView
						.findViewById(R.id.collect_count);
				holder.collectIcon = (ImageView) convertView
						.findViewById(R.id.collect_icon);
				holder.avatarImage = (RemoteImageView) convertView
						.findViewById(R.id.avatar);
				holder.hotFlag = (ImageView) convertView.findViewById(R.id.hot_album_flag);
				convertView.setTag(holder);
			}
		}

		// holder is null only on the placeholder path, which has already returned.
		if (holder != null) {
			Album item = getItem(position);
			// Each picture stores its album under its own id as key, and onClick reads it back
			// with the same key; the collect area stores both the holder and the album.
			holder.leftImage.setTag(R.id.remote_img_left, item);
			holder.centerImage.setTag(R.id.remote_img_center, item);
			holder.rightImage.setTag(R.id.remote_img_right, item);
			holder.collectLayout.setTag(R.id.collect_icon, holder);
			holder.collectLayout.setTag(R.id.album_name, item);
			
			//加载专辑图
			if (!ListUtils.isEmpty(item.getItems()) && item.getItems().size()> 2) {
				// Pictures load only when the album has three or more items; with two items, for
				// example, all three slots are cleared instead.
				ImageLoader.getInstance().displayImage(((BuyahCategoryItem) item.getItems().get(0)).getPic() +imageSuffix, holder.leftImage);
				ImageLoader.getInstance().displayImage(((BuyahCategoryItem) item.getItems().get(1)).getPic() +imageSuffix, holder.centerImage);
				ImageLoader.getInstance().displayImage(((BuyahCategoryItem) item.getItems().get(2)).getPic()+ imageSuffix, holder.rightImage);
			} else {
				// Loading null clears pictures that a reused row may still show from another
				// album.
				ImageLoader.getInstance().displayImage(null, holder.leftImage);
				ImageLoader.getInstance().displayImage(null, holder.centerImage);
				ImageLoader.getInstance().displayImage(null, holder.rightImage);
			}
			//加载标题
			holder.nameView.setText(item.getTitle());
			
			//加载发布时间（收藏情况需要加载头像）
			if (listType == ProductListType.COLLECTED_ALBUM) {
				// A collected album names its owner and shows the owner's round avatar; an empty
				// nick falls back to a fixed nickname.
				String strOwner = TextUtils.isEmpty(item.getOwner().getNick()) ? "买啊大侠" :item.getOwner().getNick();
				holder.timeView.setText("by  "+ strOwner);
				holder.avatarImage.setImageType(AbsRemoteImageView.ImageType.ROUND);
				holder.avatarImage.setShowLoadingProgress(false);
				holder.avatarImage.loadImage(item.getOwner().getAvatar(),
						R.drawable.buyah_avatar_middle);
			}else{
				// Outside the collected list the avatar is hidden and the album time is shown
				// instead.
				holder.avatarImage.setVisibility(View.GONE);
				holder.timeView.setText(item.getTime());
			}
			holder.countView.setText("" + item.getCollected());
			//加载收藏
			if (item.getIs_collected() == Album.COLLECTED) {
				holder.collectIcon.setImageResource(R.drawable.buyah_album_collected);
			} else {
				holder.collectIcon.setImageResource(R.drawable.buyah_album_uncollect);
			}
			//是否要显示热门专辑图标
			if (item.getIs_hot() == 1) {
				holder.hotFlag.setVisibility(View.VISIBLE);
			}else{
				holder.hotFlag.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Each picture opens the detail screen at the item in the same slot (0, 1 or 2), but only when
	 * the album has that item.
	 */
	@Override
	public void onClick(View v) {
		Album album;
		switch (v.getId()) {
		case R.id.remote_img_left:
			album = (Album) v.getTag(R.id.remote_img_left);
			if (ListUtils.isEmpty(album.getItems())) {
				break;
			}
			BuyAhAlbumDetailActivity.start(activity, album, String.valueOf(((BuyahCategoryItem) album.getItems().get(0)).getId()));
			if (!TextUtils.isEmpty(trackingFormat)) {
				TCAgent.onEvent(activity, String.format(trackingFormat, "专辑详情入口"), String.format(trackingFormat, album.getTitle()) + "专辑详情入口");
			}
			break;
		case R.id.remote_img_center:
			album = (Album) v.getTag(R.id.remote_img_center);
			if (ListUtils.isEmpty(album.getItems()) || album.getItems().size() <= 1) {
				break;
			}
			BuyAhAlbumDetailActivity.start(activity, album, String.valueOf(((BuyahCategoryItem) album.getItems().get(1)).getId()));
			if (!TextUtils.isEmpty(trackingFormat)) {
				TCAgent.onEvent(activity, String.format(trackingFormat, "专辑详情入口"), String.format(trackingFormat, album.getTitle()) + "专辑详情入口");
			}
			break;
		case R.id.remote_img_right:
			album = (Album) v.getTag(R.id.remote_img_right);
			if (ListUtils.isEmpty(album.getItems()) || album.getItems().size() <= 2) {
				break;
			}
			BuyAhAlbumDetailActivity.start(activity, album, String.valueOf(((BuyahCategoryItem) album.getItems().get(2)).getId()));
			if (!TextUtils.isEmpty(trackingFormat)) {
				TCAgent.onEvent(activity, String.format(trackingFormat, "专辑详情入口"), String.format(trackingFormat, album.getTitle()) + "专辑详情入口");
			}
			break;
			
		case R.id.rlyt_collect:
			// The login check comes before any state is read, so a logged-out tap changes nothing
			// and only calls the listener, if one is set.
			ViewUtil.disable(v);

			// 如果用户没有登录，给出登录提示，
			if (!UserInfoCommon.getInstance().isLogined()) {
				if (null != loginRequiredListener) {
					loginRequiredListener.onLoginRequired();
				}
				break;
			}
			CollectAlbumViewHolder holder = (CollectAlbumViewHolder) v.getTag(R.id.collect_icon);
			album = (Album) v.getTag(R.id.album_name);
			// The pre-click state and the count text are saved before the toggle so that deliver
			// can restore them.
			collectedState = album.getIs_collected();
			pendingAlbum = album;
			pendingState = collectedState;
			pendingCount = holder.countView.getText().toString();
			
			// The new count is derived from the text on screen, not from the Album.
			int count = Integer.valueOf(holder.countView.getText().toString());
			
			// Worked example: a collected album showing 5 switches to uncollected, shows 4, and
			// the request carries action cancel; an uncollected album showing 5 shows 6 and sends
			// set.
			if (collectedState == Album.COLLECTED) {
				collectedState = Album.UNCOLLECTED;
				holder.collectIcon.setImageResource(R.drawable.buyah_album_uncollect);
				if (!TextUtils.isEmpty(trackingFormat)) {
					TCAgent.onEvent(activity, String.format(trackingFormat,"取消收藏按钮"), String.format(trackingFormat, album.getTitle()) + "取消收藏");
					Logger2.errorWithTag("maiah", String.format(trackingFormat, "取消收藏按钮"));
				}
				holder.countView.setText("" + (--count));
			} else {
				collectedState = Album.COLLECTED;
				holder.collectIcon.setImageResource(R.drawable.buyah_album_collected);
				if (!TextUtils.isEmpty(trackingFormat)) {
					TCAgent.onEvent(activity, String.format(trackingFormat, "收藏按钮"), String.format(trackingFormat, album.getTitle()) + "收藏");
					Logger2.errorWithTag("maiah", String.format(trackingFormat, "收藏"));
				}
				holder.countView.setText("" + (++count));
			}
			// The Album is updated before the response arrives, so rows redrawn meanwhile already
			// show the new state.
			album.setIs_collected(collectedState);
			album.setCollected(Long.valueOf(holder.countView.getText().toString()));
			sendCollectRequest(collectedState, album.getId());
			break;
		}
		return;
	}

	public void setTrackingFormat(String format) {
		this.trackingFormat = format;
	}

	/**
	 * actionStatus is the state to reach: COLLECTED sends set and any other value sends cancel.
	 */
	public void sendCollectRequest(int actionStatus, long albumId) {
		Map<String, String> argMap = RequestParamsBuilder.buildBaseParams();
		if (actionStatus == Album.COLLECTED) {
			argMap.put("action", "set");
		} else {
			argMap.put("action", "cancel");
		}
		argMap.put("album_id", "" + albumId);
		argMap.put("platform", "android");
		
		UserBean user = UserInfoCommon.getInstance().getUserInfo();
		// Member id and token are added only when a user exists and the value is non-empty.
		if (user != null && !TextUtils.isEmpty(user.getMemberId()))
			argMap.put("member_id", user.getMemberId());
		if (user != null && !TextUtils.isEmpty(user.token))
			argMap.put("token", user.token);
		
		// Signing comes after every field has been put into the map.
		SignUtil.signWithCmsKey(argMap);
		
		RequestManager requestManager = new RequestManager(this);
		// The sequence number is raised here, so a later click supersedes any request still in
		// flight.
		requestManager.sendRequest(argMap,
				CmsUrl.ALBUM_COLLECT.getUrl(), ++requestSeq, activity);

	}

	@Override
	public void deliver(Object response, int requestId) {
		// A response whose low bits do not match the latest sequence number is dropped without any
		// message or rollback.
		if (RequestManager.extractLowBits(requestId) == requestSeq) {
			// The response bytes are decoded with the platform default charset.
			String result = new String((byte[]) response);
			Logger2.errorWithTag("collect album:", result);
			try {
				CollectAlbumResponse collectAlbumResult = JsonParser.parse(result,CollectAlbumResponse.class);
				if (collectAlbumResult.isSuccess() && collectAlbumResult.isResultSuccess()) {
					if (collectedState == Album.COLLECTED) {
						Toast.makeText(activity,activity.getString(R.string.buyah_collect_album_sucess), Toast.LENGTH_SHORT).show();
					} else{
						Toast.makeText(activity,activity.getString(R.string.buyah_cancel_collect_album_sucess), Toast.LENGTH_SHORT).show();
					}
				} else {
					// On failure the album gets back the state and count saved at click time, and
					// the list is redrawn; the server's message is then shown.
					if (pendingAlbum != null) {
						pendingAlbum.setIs_collected(pendingState);
						pendingAlbum.setCollected(Long.valueOf(pendingCount));
						notifyDataSetChanged();
					}
					Toast.makeText(activity, collectAlbumResult.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception ex) {
				// A parse error is only printed, so the state set at click time stays in place.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Empty input is ignored; an empty adapter takes the list through setItems, otherwise the
	 * albums are appended and the list is notified.
	 */
	public void appendAlbums(List<Album> albums) {
		if (ListUtils.isEmpty(albums)) {
			return;
		}
		if (ListUtils.isEmpty(items)) {
			setItems(albums);
		} else {
			items.addAll(albums);
			notifyDataSetChanged();
		}
	}

	/**
	 * Called when a logged-out user taps the collect area.
	 */
	public static interface OnLoginRequiredListener {
		public void onLoginRequired();
	}

	/**
	 * Holds one album row's views, so a reused row skips the findViewById lookups.
	 */
	private static class CollectAlbumViewHolder {

		/** 专辑商品图片左 */
		RemoteImageView leftImage;
		/** 专辑商品图片中间 */
		RemoteImageView centerImage;
		/** 专辑商品图片右 */
		RemoteImageView rightImage;
		/**　专辑作者头像*/
		RemoteImageView avatarImage;
		/** 专辑名称 */
		TextView nameView;
		/** 专辑发布时间 */
		TextView timeView;
		/** 专辑收藏时布局 */
		RelativeLayout collectLayout;
		/** 专辑收藏数量 */
		TextView countView;
		/** 专辑收藏图标 */
		ImageView collectIcon;
		/** 热门专辑图标 */
		ImageView hotFlag;
	}
}
