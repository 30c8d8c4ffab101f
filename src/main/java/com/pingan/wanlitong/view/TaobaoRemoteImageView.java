/*
 * Shows the picture for an item address whose response is JSON. If the global cache already holds
 * a picture URL for the address, the base class loads it. Otherwise a task fetches the JSON in the
 * background, reads pic_url, caches the pair and displays the picture with Universal Image Loader.
 * A result is applied only while the view's tag under tag_url_tao_order equals the requested
 * address.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.GlobalData;
import com.pingan.wanlitong.util.HttpFetcher;

import org.json.JSONObject;

public class TaobaoRemoteImageView extends AbsRemoteImageView{
	
	private Paint circlePaint;
	
	private Paint arcPaint;
	
	private int startAngle = 0;
	
	private int sweepAngle = 0;
	
	private boolean loading = false;
	
	private PaintFlagsDrawFilter drawFilter;
	
	private int circleRadius = 0;
	
	private int arcRadius = 0;
	
	private RectF arcRect;
	
	public TaobaoRemoteImageView(Context context) {
		super(context);
		initPaints();
	}

	public TaobaoRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	/**
	 * Builds the stroke paints and radii from dimension resources, plus a draw filter.
	 */
	private void initPaints() {
		circlePaint = new Paint();
		circlePaint.setColor(0xFF868695);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_circle_stroke_width));
		circleRadius = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_circle_radis);
		
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_arc_stroke_width));
		arcPaint.setColor(0xFFB9B9C8);
		arcRadius = getResources().getDimensionPixelSize(R.dimen.remote_image_view_default_arc_radis);
		arcRect = new RectF();
		
		// Clears no paint flags and adds antialiasing and bitmap filtering wherever the filter is
		// applied.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		
		loading = true;
		startAngle = 0;
		sweepAngle = 360;
	}
	
	@Override
	public void loadImage(String url, int placeholder) {
		// The cache maps picture URL to item address, so the lookup goes by value.
		String picUrl = getCachedUrl(url);
		if(!TextUtils.isEmpty(picUrl)){
			super.loadImage(picUrl, placeholder);
		} else {
			// The view passes itself so the result can later be checked against its tag.
			new ImageLoadTask(url, this, placeholder).execute();
		}
	}

	private String getCachedUrl(String url) {
		// A null address skips the lookup and returns null, which forces a fetch.
		return url == null ? null : GlobalData.taobaoCachedImgMap.getKeyByValue(url);
	}

	/**
	 * Fetches the item JSON off the UI thread and applies it on the UI thread. The execute
	 * parameters go unused; only the stored url is fetched.
	 */
	public static class ImageLoadTask extends AsyncTask<String, Void, String>{
		public String url;
		public ImageView imageView;
		public int placeholderResId;

		@Override
		protected String doInBackground(String... params) {
			return fetchItemJson(params);
		}

		@Override
		protected void onPostExecute(String result) {
			this.applyResult(result);
		}

		ImageLoadTask(String url, ImageView imageView, int placeholder) {
			this.url = url;
			this.imageView = imageView;
			this.placeholderResId = placeholder;
		}

		protected String fetchItemJson(String... params) {
			return HttpFetcher.fetchString(url);
		}

		/**
		 * Runs on the UI thread via onPostExecute.
		 */
		protected void applyResult(String result) {
			super.onPostExecute(result);
			String picUrl = parsePicUrl(result);
			String urlInView = (String)imageView.getTag(R.id.tag_url_tao_order);
			// With no picture and a tag still equal to the address, the placeholder is shown. If
			// the tag differs, the view is left alone in both branches.
			if(TextUtils.isEmpty(picUrl) && TextUtils.equals(urlInView, url)){
				imageView.setImageResource(placeholderResId);
			} else if(TextUtils.equals(urlInView, url)) {
				// Stores the picture URL as key and the address as value, which matches
				// getCachedUrl's reverse lookup.
				GlobalData.taobaoCachedImgMap.put(picUrl, url);
				ImageLoader.getInstance().displayImage(picUrl, imageView);
			}

		}

		/**
		 * Walks tbk_items_detail_get_response, tbk_items and tbk_item[0] down to pic_url. A
		 * missing level makes an opt call return null and the next call throw. That exception,
		 * like one from a malformed body, is caught and yields an empty string.
		 */
		private String parsePicUrl(String result) {
			try {
				JSONObject resultObject = new JSONObject(result);
				if(resultObject != null){
					return resultObject.optJSONObject("tbk_items_detail_get_response").optJSONObject("tbk_items").optJSONArray("tbk_item").optJSONObject(0).optString("pic_url", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

	}
	
}
