/*
 * Shows the showtimes of one movie at one cinema. process reads cinemaId, movieId and an optional
 * date title from the intent extras, requestNetData sends a signed request, and deliver parses the
 * reply into moviePlays. A horizontal gallery of days is backed by DayAdapter, which reads
 * moviePlays directly. Choosing a day, either by gallery selection or by matching the passed date
 * title, sets selectedIndex and calls refreshPlayLists. refreshPlayLists copies that day's
 * morning, afternoon and night plays into three lists shared with three PlayAdapter instances and
 * hides empty sections. Tapping a showtime opens the ticket purchase page with the play, cinema
 * and movie.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.CinemaItem;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.MovieItem;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.MoviePlaysBean;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.MoviePlaysBean.PlayListItem;
import com.pingan.wanlitong.business.movie.bean.GewaraBean.PlayItem;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.MoviePlaysParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;
import com.pingan.wanlitong.view.MyGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 放映计划
 *
 */
public class MoviePlaysActivity extends BaseNavigateActivity implements ResponseCallback {

	MyGallery dayGallery;

	private ListView amListView;
	private ListView pmListView;
	private ListView nightListView;

	private String cinemaId;
	private String movieId;

	private MovieItem movieItem;

	private MoviePlaysBean moviePlays;

	private CinemaItem cinemaItem;

	/**
	 * Backing lists owned by the activity and handed to the PlayAdapters by reference. They are
	 * cleared and refilled in place, so the adapters see new data after notifyDataSetChanged
	 * without being replaced.
	 */
	private final List<PlayItem> amPlays = new ArrayList<PlayItem>();
	private final List<PlayItem> pmPlays = new ArrayList<PlayItem>();
	private final List<PlayItem> nightPlays = new ArrayList<PlayItem>();

	private PlayAdapter amAdapter;
	private PlayAdapter pmAdapter;
	private PlayAdapter nightAdapter;

	/**
	 * 时间轴适配器
	 */
	private DayAdapter dayAdapter;

	/**
	 * Date title from the intent; when it equals a day's datetitle in the reply, that day is
	 * preselected.
	 */
	private String dateTitle;

	/**
	 * Index of the highlighted day. It is -1 until data arrives, and refreshPlayLists does nothing
	 * for -1.
	 */
	int selectedIndex = -1;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_movie_plays;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		initViews();
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		// 场次点击监听
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// One listener serves all three lists, so the item is read through the clicked
				// list's own adapter. The ticket page opens only once deliver has set movieItem;
				// cinemaItem may still be null.
				PlayItem playItem = (PlayItem) parent.getAdapter()
						.getItem(position);
				if (playItem != null && movieItem != null) {
					IntentUtils.jumpToMovieTicketBuyPage(
							MoviePlaysActivity.this, playItem, cinemaItem,
							movieItem);
				}
			}
		};

		amListView.setOnItemClickListener(onItemClickListener);
		pmListView.setOnItemClickListener(onItemClickListener);
		nightListView.setOnItemClickListener(onItemClickListener);

	}

	private void initViews() {

		dayGallery = (MyGallery) findViewById(R.id.daylistview);
		dayAdapter = new DayAdapter();
		dayGallery.setAdapter(dayAdapter);
		dayGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {

			}
		});

		// Selection drives the content: the day adapter is redrawn so the highlight follows
		// selectedIndex, then the three play lists are rebuilt for that day.
		dayGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
									   int position, long id) {
				selectedIndex = position;
				dayAdapter.notifyDataSetChanged();
				refreshPlayLists(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// The adapters exist before any data arrives; they start over the empty lists and are
		// refreshed by refreshPlayLists.
		amListView = (ListView) findViewById(R.id.listview_am);
		pmListView = (ListView) findViewById(R.id.listview_pm);
		nightListView = (ListView) findViewById(R.id.listview_night);
		amAdapter = new PlayAdapter(amPlays);
		pmAdapter = new PlayAdapter(pmPlays);
		nightAdapter = new PlayAdapter(nightPlays);
		amListView.setAdapter(amAdapter);
		pmListView.setAdapter(pmAdapter);
		nightListView.setAdapter(nightAdapter);
	}

	@Override
	public void requestNetData() {
		if (!CommonTools.isNetworkAvailable(this)) {
			dialogTools.showMessageDialog(
					getString(R.string.network_error_connect_failed), this,
					false);
		} else {
			dialogTools.showLoadingDialog();
			// Base params plus the cinema and movie ids; sign is called after every field is put.
			// Request code 0 is the one deliver checks for.
			Map<String, String> param = RequestParamsBuilder.buildBaseParams();
			param.put("cinemaId", cinemaId);
			param.put("movieId", movieId);
			param.put("authType", "SHA1");
			RequestSigner.sign(param);
			new RequestManager(this).sendRequest(param,
					CmsUrl.GET_MOVIE_PLAY_LIST.getUrl(), 0, this);
		}
	}

	@Override
	public void deliver(Object object, int requestCode) {
		// The loading dialog is dismissed before the request code is checked, so it closes for any
		// reply.
		dialogTools.dismissLoadingDialog();
		if(requestCode == 0){
			byte[] data = (byte[]) object;
			String result = new String(data);
			// Spaces are put around each angle bracket before Html.fromHtml turns the reply into
			// plain text, so text on either side of a tag stays separated once tags are stripped.
			// The parser then reads that plain text.
			result = result.replace(">", "> ").replace("<", " <");
			result = Html.fromHtml(result).toString();
			LogUtils.log( result);
			MoviePlaysParser parser = new MoviePlaysParser();
			moviePlays = (MoviePlaysBean) parser.parse(result);
			if (moviePlays != null){
				String statusCode = moviePlays.getStatusCode();
				// Only a reply with status code "0000" is shown; any other code, or a null parse
				// result, leaves the screen unchanged.
				if(TextUtils.equals("0000", statusCode)){
					//优先显示外部传递的，否则显示接口返回的第一个
					movieItem = moviePlays.getMovieItem();
					cinemaItem = moviePlays.getCinemaItem();
					if (movieItem != null){
						getSupportActionBar().setTitle(movieItem.getMovieName());
					}
					if(cinemaItem != null){
						((TextView) findViewById(R.id.tv_cinemaname)).setText(cinemaItem.getCinemaName());
						((TextView) findViewById(R.id.tv_address)).setText("地址:"+cinemaItem.getAddress());
					}
					if(CollectionUtils.isEmpty(moviePlays.getPlayListItems())){

					}else{
						// Defaults to the first day; the loop then moves selectedIndex to the last
						// day whose datetitle equals dateTitle. E.g. with days "Today" and
						// "Tomorrow" and dateTitle "Tomorrow", selectedIndex becomes 1 and the
						// gallery is set there.
						selectedIndex = 0;
						for(int i=0;i<moviePlays.getPlayListItems().size();i++){
							if(!TextUtils.isEmpty(dateTitle) &&
									TextUtils.equals(dateTitle,moviePlays.getPlayListItems().get(i).getDatetitle())){
								dayGallery.setSelection(i);
								selectedIndex = i;
							}
						}

						dayAdapter.notifyDataSetChanged();
						// Here selectedIndex < 1 means 0, so this selects the first day only when
						// no later day matched; a match at 1 or more was already selected in the
						// loop.
						if(moviePlays.getPlayListItems().size() > 0 && selectedIndex < 1){
							dayGallery.setSelection(selectedIndex);
						}
						refreshPlayLists(selectedIndex);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the three sections for the day at selectedPosition, which must be a valid index
	 * into the play list items. The movieItem check means nothing happens until deliver has stored
	 * a non-null movie. Each section's header and list are hidden when that period has no plays.
	 * The night list is made INVISIBLE rather than GONE, so it keeps its space, and the middle
	 * line follows the day's whole play list.
	 */
	private void refreshPlayLists(int selectedPosition){
		if(movieItem != null && selectedPosition != -1){
			List<PlayListItem> playListItems = moviePlays.getPlayListItems();
			// Each list is cleared and then refilled, so it holds only the selected day's plays
			// and keeps the same instance the adapter holds.
			amPlays.clear();
			amPlays.addAll(playListItems.get(selectedPosition).getAmPlayList());

			pmPlays.clear();
			pmPlays.addAll(playListItems.get(selectedPosition).getPmPlayList());

			nightPlays.clear();
			nightPlays.addAll(playListItems.get(selectedPosition).getNightPlayList());
			amAdapter.notifyDataSetChanged();

			pmAdapter.notifyDataSetChanged();

			nightAdapter.notifyDataSetChanged();

			if(CollectionUtils.isEmpty(playListItems.get(selectedPosition).getAmPlayList())){
				findViewById(R.id.lv_horizontal_am).setVisibility(View.GONE);
				amListView.setVisibility(View.GONE);
			}else{
				findViewById(R.id.lv_horizontal_am).setVisibility(View.VISIBLE);
				amListView.setVisibility(View.VISIBLE);
			}

			if(CollectionUtils.isEmpty(playListItems.get(selectedPosition).getPmPlayList())){
				findViewById(R.id.lv_horizontal_pm).setVisibility(View.GONE);
				pmListView.setVisibility(View.GONE);
			}else{
				findViewById(R.id.lv_horizontal_pm).setVisibility(View.VISIBLE);
				pmListView.setVisibility(View.VISIBLE);
			}

			if(CollectionUtils.isEmpty(playListItems.get(selectedPosition).getNightPlayList())){
				findViewById(R.id.lv_horizontal_night).setVisibility(View.GONE);
				nightListView.setVisibility(View.INVISIBLE);
			}else{
				findViewById(R.id.lv_horizontal_night).setVisibility(View.VISIBLE);
				nightListView.setVisibility(View.VISIBLE);
			}

			if(CollectionUtils.isEmpty(playListItems.get(selectedPosition).getPlayList())){
				findViewById(R.id.middle_line).setVisibility(View.GONE);
			}else{
				findViewById(R.id.middle_line).setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	protected void process(Bundle bundle) {
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				cinemaId = extras.getString("cinemaId");
				movieId = extras.getString("movieId");
				dateTitle = extras.getString("datetitle");
				if(!TextUtils.isEmpty(cinemaId) && !TextUtils.isEmpty(movieId)){
					requestNetData();
				}
			}
		}
	}

	/**
	 * Adapter over a list shared with the activity. It keeps the reference rather than a copy, so
	 * refills show after notifyDataSetChanged.
	 */
	class PlayAdapter extends BaseAdapter {

		List<PlayItem> items = null;
		LayoutInflater inflater = LayoutInflater.from(MoviePlaysActivity.this);

		public PlayAdapter(List<PlayItem> list) {
			this.items = list;
		}

		@Override
		public int getCount() {
			return items == null || CollectionUtils.isEmpty(items) ? 0 : items
					.size();
		}

		@Override
		public Object getItem(int position) {
			return CollectionUtils.isEmpty(items) ? null : items
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated once, and its TextViews are cached in a PlayViewHolder stored
			// as the view's tag; recycled rows reuse that holder.
			PlayItem item = (PlayItem) getItem(position);
			PlayViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_cinema_play, null);
				holder = new PlayViewHolder();
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.languageText = (TextView) convertView
						.findViewById(R.id.tv_language);
				holder.saleText = (TextView) convertView.findViewById(R.id.tv_sale);
				holder.durationText = (TextView) convertView
						.findViewById(R.id.tv_duration);
				holder.hallText = (TextView) convertView.findViewById(R.id.tv_hall);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
				convertView.setTag(holder);
			} else {
				holder = (PlayViewHolder) convertView.getTag();
			}

			if (item != null) {
				holder.timeText.setText(WLTTools.getTimeFromDate(item
						.getPlaytime()));
				holder.languageText.setText(item.getLanguage());
				holder.saleText.setText(item.getGewaprice());
				holder.hallText.setText(item.getRoomName());
				// The price text is drawn struck through. OR-ing the flag keeps the paint's other
				// flags, and because it is never cleared, every row shows it.
				holder.priceText.getPaint().setFlags(
						holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.priceText.setText(item.getPrice());
				holder.durationText.setText(item
						.getLength());
				// Edition is shown upper-cased. An empty edition clears the text so a recycled row
				// doesn't keep the previous row's edition.
				if(!TextUtils.isEmpty(item.getEdition())){
					holder.typeText.setText(item.getEdition().toUpperCase());
				}else{
					holder.typeText.setText("");
				}
			}
			return convertView;
		}

		class PlayViewHolder {
			TextView timeText, languageText, saleText,
					durationText, hallText, priceText, typeText;
		}

	}

	/**
	 * 时间的Adapter
	 * 
	 */
	class DayAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(MoviePlaysActivity.this);

		public DayAdapter() {
		}

		@Override
		public int getCount() {
			// Counts days straight from moviePlays, so the gallery is empty until deliver stores a
			// reply.
			return moviePlays == null || CollectionUtils.isEmpty(moviePlays.getPlayListItems()) ? 0
					: moviePlays.getPlayListItems().size();
		}

		@Override
		public Object getItem(int position) {
			return moviePlays == null ? null : moviePlays
					.getPlayListItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PlayListItem item = (PlayListItem) getItem(position);
			DayViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_cinema_days, null);
				holder = new DayViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.background = convertView.findViewById(R.id.lv_bg);
				holder.textView = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
				// Each day cell is one third of the screen width minus 1dp, so three days fit
				// across. E.g. on a 1080px-wide screen where 1dp is 3px, the width is 360 - 3 =
				// 357px.
				ViewGroup.LayoutParams params = holder.textView
						.getLayoutParams();
				params.width = mDisplayMetrics.widthPixels/3 - CommonTools.dipToPx(1.0F);
				holder.textView.setLayoutParams(params);
			} else {
				holder = (DayViewHolder) convertView.getTag();
			}

			// The cell at selectedIndex gets a red background and white text, and every other cell
			// white with black. Colors are set on every bind, so recycled cells don't keep the
			// highlight.
			if (position == selectedIndex) {
				holder.background.setBackgroundColor(getResources().getColor(
						R.color.textRed));
				holder.textView.setTextColor(getResources().getColor(
						android.R.color.white));
			} else {
				holder.background.setBackgroundColor(getResources().getColor(
						android.R.color.white));
				holder.textView.setTextColor(getResources().getColor(
						android.R.color.black));
			}

			if (item != null) {
				holder.textView.setText(item.getDatetitle());
			}

			return convertView;
		}

		class DayViewHolder {
			TextView textView;
			View background;
		}

	}
}
