/*
 * Shows a two-sided tab bar, left for products and right for albums, each side with a count and a
 * label. setSegment keeps one side selected: the chosen side becomes selected and unclickable, the
 * other clickable, the text colors follow, and the listener hears only real changes. setText or
 * setFavoriteOrPublishText stores the data type, which picks the labels and, on a tap, which
 * analytics event is sent. init selects the left side before any listener can be set, so that
 * first selection reaches no listener.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.util.AlbumAndProductDataType;
import com.tendcloud.tenddata.TCAgent;

public class SegmentView extends LinearLayout {
    private LinearLayout left;
    private LinearLayout right;
    private TextView tvProductCount;
    private TextView tvProductText;
    private TextView tvAlbumCount;
    private TextView tvAlbumText;
    /**
     * Current selection. It is null until init calls setSegment(Segment.left), and setSegment
     * compares against it to skip repeat calls.
     */
    private Segment segment;
    private OnSegmentChangedListener listener;
    private int selectedColor;
    private int normalColor;
    private AlbumAndProductDataType dataType;
    private String talkingDataFormatStr;

    public SegmentView(Context context) {
        super(context);
        init(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setSegment(Segment segment) {
        // A call with the current segment does nothing and fires no callback. Because the selected
        // side is made unclickable, taps can only come from the other side.
        if (this.segment != segment) {
            this.segment = segment;
            // Example: Segment.right makes right selected and unclickable and left clickable and
            // unselected. The album texts get selectedColor and the product texts get normalColor.
            LinearLayout targetSegment = segment == Segment.left ? left : right;
            targetSegment.setClickable(false);
            targetSegment.setSelected(true);

            targetSegment = segment == Segment.left ? right : left;
            targetSegment.setClickable(true);
            targetSegment.setSelected(false);
            if (Segment.left == segment) {
                tvProductCount.setTextColor(selectedColor);
                tvProductText.setTextColor(selectedColor);
                tvAlbumCount.setTextColor(normalColor);
                tvAlbumText.setTextColor(normalColor);
            } else if (Segment.right == segment) {
                tvAlbumCount.setTextColor(selectedColor);
                tvAlbumText.setTextColor(selectedColor);
                tvProductCount.setTextColor(normalColor);
                tvProductText.setTextColor(normalColor);
            }
            if (listener != null) {
                listener.onChanged(segment);
            }
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    /**
     * In both branches likeProductCount goes to the left count and collectAlbumCount to the right.
     * Only the labels depend on dataType: favorite and collect wording, or publish wording.
     */
    public void setText(AlbumAndProductDataType dataType, long likeProductCount, long collectAlbumCount) {
        this.dataType = dataType;
        switch (dataType) {
            case FAVORITE_PRODUCT:
            case COLLECTED_ALBUM:
                tvProductText.setText(R.string.favorite_product);
                tvAlbumText.setText(R.string.collect_album);
                tvProductCount.setText(likeProductCount + "");
                tvAlbumCount.setText(collectAlbumCount + "");
                break;
            case PUBLISH_ALBUM:
            case PUBLISH_PRODUCT:
                tvProductText.setText(R.string.publish_favorite_product);
                tvAlbumText.setText(R.string.publish_album);
                tvProductCount.setText(likeProductCount + "");
                tvAlbumCount.setText(collectAlbumCount + "");
                break;
        }
    }

    /**
     * Picks the same labels as setText but leaves the counts as they are. It also stores dataType
     * for the click analytics.
     */
    public void setFavoriteOrPublishText(AlbumAndProductDataType dataType) {
        this.dataType = dataType;
        switch (dataType) {
            case FAVORITE_PRODUCT:
            case COLLECTED_ALBUM:
                tvProductText.setText(R.string.favorite_product);
                tvAlbumText.setText(R.string.collect_album);
                break;
            case PUBLISH_ALBUM:
            case PUBLISH_PRODUCT:
                tvProductText.setText(R.string.publish_favorite_product);
                tvAlbumText.setText(R.string.publish_album);
                break;
        }
    }

    private void init(final Context context) {
        // The layout is inflated before the editor check. In the editor no field is looked up, so
        // the view fields stay null there.
        inflate(context, R.layout.view_segment, this);
        if (isInEditMode()) {
            setBackgroundResource(R.color.gewara_gray2);
        } else {

            tvProductCount = (TextView) findViewById(R.id.segment_product_count);
            tvProductText = (TextView) findViewById(R.id.segment_product_text);
            tvAlbumCount = (TextView) findViewById(R.id.segment_album_count);
            tvAlbumText = (TextView) findViewById(R.id.segment_album_text);
            // Both colors are read once here and reused by every setSegment call.
            selectedColor = getResources().getColor(R.color.buyah_segment_selected_color);
            normalColor = getResources().getColor(R.color.buyah_deep_dark_text_color);

            left = (LinearLayout) findViewById(R.id.segment_left_ll);
            left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSegment(Segment.left);
                    // With no dataType stored yet, a tap only switches sides and sends no event.
                    if (dataType != null) {
                        switch (dataType) {
                            case FAVORITE_PRODUCT:
                            case COLLECTED_ALBUM:
                                if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                    TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“喜欢的单品”"), String.format(talkingDataFormatStr, "“喜欢的单品”"));
                                    LogsPrinter.debugError("maiah", String.format(talkingDataFormatStr, "“喜欢的单品”"));
                                }
                                break;
                            case PUBLISH_ALBUM:
                            case PUBLISH_PRODUCT:
                                if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                    TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“发布的单品”"), String.format(talkingDataFormatStr, "“发布的单品”"));
                                    LogsPrinter.debugError("maiah", String.format(talkingDataFormatStr, "“发布的单品”"));

                                }
                                break;
                            // Any other data type sends a fixed event name even when no format
                            // string is set. The right side has no such fallback, so it sends
                            // nothing in that case.
                            default:
                                TCAgent.onEvent(context, "买啊_我的主页_“喜欢的单品”", "买啊_我的主页_“喜欢的单品”");
                                break;
                        }
                    }
                }
            });
            right = (LinearLayout) findViewById(R.id.segment_right_ll);
            right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSegment(Segment.right);
                    if (dataType != null) {
                        switch (dataType) {
                            case FAVORITE_PRODUCT:
                            case COLLECTED_ALBUM:
                                if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                    TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“收藏的专辑”"), String.format(talkingDataFormatStr, "“收藏的专辑”"));
                                    LogsPrinter.debugError("maiah", String.format(talkingDataFormatStr, "“收藏的专辑”"));
                                }
                                break;
                            case PUBLISH_ALBUM:
                            case PUBLISH_PRODUCT:
                                if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                    TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“发布的专辑”"), String.format(talkingDataFormatStr, "“发布的专辑”"));
                                    LogsPrinter.debugError("maiah", String.format(talkingDataFormatStr, "“发布的专辑”"));
                                }
                                break;
                        }
                    }
                }
            });
            // Runs before a listener can be registered. Repeating left is a no-op, so the first
            // onChanged call comes from a later switch to the right side.
            setSegment(Segment.left);
        }
    }

    /**
     * Format string for analytics event names, with the tapped side's label as its argument.
     * Events are skipped while it is null or empty, except the left side's fixed fallback.
     */
    public void setTalkingDataFormatStr(String talkingDataFormatStr) {
        this.talkingDataFormatStr = talkingDataFormatStr;
    }

    /**
     * Called by setSegment after the colors are updated, and only when the selection actually
     * changes.
     */
    public interface OnSegmentChangedListener {
        void onChanged(Segment segment);
    }

    public enum Segment {
        left, right
    }


}
