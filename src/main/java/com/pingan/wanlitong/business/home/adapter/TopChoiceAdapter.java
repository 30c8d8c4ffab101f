/*
 * Adapts a list of TopChoiceBean cards for a ListView, picking one of three row layouts per card
 * from whether it has large-banner and small-banner items. getView fills the title, a banner
 * carousel built from the large items, and a row of fixed-size remote images from the small items;
 * each image and each row opens its link when tapped. One popup menu, built in the constructor, is
 * shared by all rows: a row's menu icon stores its position in popLocation and shows the popup,
 * whose entries then act on that position. Pinning reorders the backing list in place, saves the
 * pinned id in HomePreference and, if bindListView was called, scrolls the list.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.bean.TopChoiceBean;
import com.pingan.wanlitong.business.home.util.HomePreference;
import com.pingan.wanlitong.business.talkingdata.TalkingDataFormatEventData;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * 顶端精选列表适配器
 */
public class TopChoiceAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference and reordered in place when a card is pinned, so the caller
	 * sees the new order too.
	 */
	private List<TopChoiceBean> list;
	private Context context;
	private LayoutInflater layoutInflater;
	private TextView topMenu;
	private TextView enterMenu;
	private PopupWindow menuPopWindow; // 菜单弹出窗口
	/**
	 * Set by a row's menu click before the popup shows; both popup entries read it, so it must
	 * index the row that opened the menu.
	 */
	private int popLocation;// 当前对应弹出菜单的item
	private int itemImageWidth;	//顶端推荐 per item 宽度
	private int itemImageHeight;//顶端推荐 per item 高度
	/**
	 * Stays null until bindListView is called; pinning then skips the scroll.
	 */
	private ListView listView;  

	public TopChoiceAdapter(Context context, List<TopChoiceBean> list) {
		super();
		this.list = list;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		itemImageWidth = CommonHelper.dipToPixel(100);
		// Small images keep a 3:4 shape: a 100dip width of 300px gives a height of 300 * 4 / 3 =
		// 400px.
		itemImageHeight = itemImageWidth * 4 / 3;
		// Builds the popup once here; the topMenu and enterMenu fields are only set after this
		// call.
		initMenuPopWindow(context);
	}

	@Override
	public int getCount() {
		if (list == null || list.size() == 0) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return GenericUtil.isEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	/**
	 * Returns 2 when both the large and the small banner lists are non-empty, 1 when only the
	 * small list is non-empty, and 0 otherwise, including when only the large list has items. The
	 * value must stay below getViewTypeCount's 3.
	 */
	@Override
	public int getItemViewType(int position) {
		return  !GenericUtil.isEmpty(((TopChoiceBean)getItem(position)).getLargeBanner())?
				(!GenericUtil.isEmpty(((TopChoiceBean)getItem(position)).getSmallBanner())?2:0):(!GenericUtil.isEmpty(((TopChoiceBean)getItem(position)).getSmallBanner())?1:0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled convertView always has the same view type as this position, so inflation
		// happens only for new views.
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = layoutInflater.inflate(R.layout.wlt_home_listitem_top_choice_type1, null);
			} else if (getItemViewType(position) == 1){
				convertView = layoutInflater.inflate(R.layout.wlt_home_listitem_top_choice_type2, null);
			} else if (getItemViewType(position) == 2) {
				convertView = layoutInflater.inflate(R.layout.wlt_home_listitem_top_choice_type3, null);
			}
			holder = new ViewHolder();
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			holder.ivMenu = (ImageView)convertView.findViewById(R.id.iv_menu);
			holder.ivBanner = (AdvBannerView)convertView.findViewById(R.id.iv_banner);
			holder.llytGallery = (LinearLayout)convertView.findViewById(R.id.llyt_gallery);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Every view passed here carries a holder, because each newly inflated view gets its tag
		// set above.
		if (holder != null) {
			final TopChoiceBean bean = list.get(position);
			if (bean != null) {
				holder.tvTitle.setText(bean.getTitle());
				// Some layouts have no banner view or gallery, so these fields can be null and
				// each is checked before use.
				if (holder.ivBanner != null) {
					holder.ivBanner.updateBanners(changeLargerBannerToBannerBean(bean.getLargeBanner()), false);
					// The title is filled into the event format, and the appended "%d" stays in
					// the result as an unfilled placeholder.
					holder.ivBanner.setTalkingFormatStr(String.format(TalkingDataFormatEventData.TOP_CHOICE_CHANNEL_BANNER_BIG.getEventIdFormatStr(),bean.getTitle())+"第%d帧");
				}
				if (holder.llytGallery != null) {
					// Clears the images added by a previous bind, since recycled rows keep their
					// old children.
					holder.llytGallery.removeAllViews();
					final List<TopChoiceBean.ItemBean> itemsUrl = bean.getSmallBanner();
					// Each small-banner item becomes one RemoteImageView of itemImageWidth by
					// itemImageHeight pixels.
					for (int i=0; i<itemsUrl.size(); i++) {
						RemoteImageView itemImage = new RemoteImageView(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemImageWidth, itemImageHeight);
						// The first image has no left margin, and later ones are spaced 10dip
						// apart. Type 2 rows also get a 10dip top margin. Type 0 rows keep zero
						// margins.
						if (i == 0) {
							if (getItemViewType(position) == 1) {
								params.setMargins(0, 0, 0, 0);
							} else if (getItemViewType(position) == 2) {
								params.setMargins(0, CommonHelper.dipToPixel(10), 0, 0);
							}
						} else {
								if (getItemViewType(position) == 1) {
								params.setMargins(CommonHelper.dipToPixel(10), 0, 0, 0);
							} else if (getItemViewType(position) == 2) {
								params.setMargins(CommonHelper.dipToPixel(10), CommonHelper.dipToPixel(10), 0, 0);
							}
						}
						itemImage.setLayoutParams(params);
						holder.llytGallery.addView(itemImage);
						final TopChoiceBean.ItemBean item = itemsUrl.get(i);
						itemImage.setImageUrl(item.getPic());
						itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
						itemImage.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String url  = item.getLink();
								// A failure to build or start the intent is printed, and the click
								// event is still logged afterwards.
								try {
									Intent intent = WLTTools.getResultIntent(context, url);
									context.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
								TalkingDataUtil.onEvent(context,TalkingDataFormatEventData.TOP_CHOICE_CHANNEL_CARD, bean.getTitle(), url);
							}
						});
					}
				}
				holder.ivMenu.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (menuPopWindow != null) {
							// Records this row before showing, so the popup entries know which
							// card to act on.
							popLocation = position;
							if (menuPopWindow.isShowing()) {
								menuPopWindow.dismiss();
							} else {
								// The pin entry is drawn grey when the card is already pinned; its
								// click handler then only logs the event.
								if (bean.isTop()) {
									topMenu.setTextColor(context.getResources().getColor(R.color.textGray));
								} else {
									topMenu.setTextColor(context.getResources().getColor(R.color.textBlack));
								}
								menuPopWindow.showAsDropDown(v, CommonHelper.dipToPixel(-20), CommonHelper.dipToPixel(-20));
							}
							
						}
					}
				});
			}
			// A tap anywhere else on the row opens the card's own link.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = WLTTools.getResultIntent(context,bean.getLink());
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		}
		return convertView;
	}
	
	/**
	 * Copies each item's link and pic into a new BannerBean, keeping the order; an empty input
	 * gives an empty list.
	 */
	public List<BannerBean> changeLargerBannerToBannerBean(List<TopChoiceBean.ItemBean> reslist){
		List<BannerBean> resultList = new ArrayList<BannerBean>();
		 for(int i = 0 ; i < reslist.size();i++){
			 BannerBean bean = new BannerBean();
			 bean.setLink(reslist.get(i).getLink());
			 bean.setSrc(reslist.get(i).getPic());
			 resultList.add(bean);
		 }
		return resultList;
		
	}
	
	/**
	 * 初始化菜单下拉框
	 */
	private void initMenuPopWindow(final Context context) {
		// Builds the popup once, with wrap-content size; focus together with outside touch makes a
		// tap outside close it.
		View menuView = LayoutInflater.from(context).inflate(R.layout.wlt_home_ppw_top_choice_menu, null);
		menuPopWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		menuPopWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		menuPopWindow.setFocusable(true);
		// 设置点击窗口外边窗口消失
		menuPopWindow.setOutsideTouchable(true);
		topMenu = (TextView)menuView.findViewById(R.id.tv_top);
		topMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuPopWindow.dismiss();
				// Uses the position saved by the last menu-icon click, not the current scroll
				// position.
				final TopChoiceBean bean = list.get(popLocation);
				if (!bean.isTop()) {
					// Moves the chosen card to the front. For [A(pinned), B, C] with popLocation
					// 2, A is unpinned, C is removed and reinserted at index 0, giving [C(pinned),
					// A, B].
					TopChoiceBean topBean = list.get(0);
					topBean.setTop(false);
					list.remove(bean);
					bean.setTop(true);
					list.add(0, bean);
					notifyDataSetChanged();
					// Saves the id so the pinned choice persists outside this adapter.
					HomePreference.getInstance().storeTopChoiceItemId(bean.getId());
					if (listView != null) {
						listView.setSelection(1);
					}
					
				}
				TalkingDataUtil.onEvent(context, TalkingDataFormatEventData.TOP_CHOICE_CHANNEL_CARD_TOP, bean.getTitle());
			}
		});
		enterMenu = (TextView)menuView.findViewById(R.id.tv_enter);
		enterMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					menuPopWindow.dismiss();
					// Errors from the lookup, the intent or the start are printed, and then the
					// event is not logged.
					TopChoiceBean bean = list.get(popLocation);
					Intent intent = WLTTools.getResultIntent(context,bean.getLink());
					context.startActivity(intent);
					TalkingDataUtil.onEvent(context, TalkingDataFormatEventData.TOP_CHOICE_CHANNEL_CARD_ENTER_CHANNEL, bean.getTitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 绑定列表view
	 */
	public void bindListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * Caches the views of one row; fields for views missing from a layout stay null.
	 */
	class ViewHolder {
		TextView tvTitle;
		ImageView ivMenu;
		AdvBannerView ivBanner;
		LinearLayout llytGallery;
	}
	
}
