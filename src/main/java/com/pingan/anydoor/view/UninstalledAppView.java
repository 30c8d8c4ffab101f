/*
 * A ViewGroup that arranges up to 13 card children in a fixed tile pattern anchored to its right
 * edge. The pattern stacks down from the top when the position is "top" and up from the bottom
 * otherwise. init builds per-index card sizes, onMeasure sums the heights of the right-hand
 * column, and _onLayout places each child by its index. Auto-play posts a delayed message to
 * PlayHandler, which plays the first card; each later broadcast received while attached plays the
 * next card until the children run out. Removing a card slides every later card into the slot
 * before it, then removes the view and asks the Callback to continue.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.frame.tools.Tools;

import java.lang.ref.WeakReference;

/**
 * 未安装的卡片
 */
public class UninstalledAppView extends ViewGroup {

	/**
	 * 卡片大小
	 */
	private Point[] cardSizes;

	/**
	 * When true, the next layout offsets each child left by 20px per index, a staircase. It is
	 * cleared once the last child or index 12 has been offset, so only one layout pass applies it
	 * until it is re-armed.
	 */
	private boolean useLader = true;

	/**
	 * Taken from PAAnydoor in init; "top" lays cards out from y=0 downward, and any other value
	 * lays them out from the bottom edge upward.
	 */
	private String pos = "top";

	/**
	 * Pixel sizes read from dimension resources in init, and replaced by fixed numbers for one
	 * screen class.
	 */
	private int middle_size;
	private int small_size;
	private int max_size;

	/**
	 * Static, so shared by every instance: index of the child most recently started by auto-play.
	 * -1 means none, and playNextCard increments before use, so the first card played is 0.
	 */
	public static int currPlayingItem = -1;

	private Callback callback;

	/**
	 * Static flag, set by PlayHandler and cleared by stopCardAutoPlay; while true,
	 * startCardAutoPlay posts nothing and broadcasts advance the play.
	 */
	public static boolean cardAutoPlayEnabled = false;

	/**
	 * Each matching broadcast advances auto-play by one card; the receiver is registered only
	 * between attach and detach.
	 */
	private BroadcastReceiver appImgBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			playNextCard();
		}
	};

	/**
	 * Cleared when a child removal in startChildSwitchAnimation finishes.
	 */
	public boolean animPlaying = false;

	public static final int CARDAUTOPLAY = 0;

	/**
	 * Holds this view only through a weak reference, so a pending message does not keep a detached
	 * view alive.
	 */
	private Handler handler = new PlayHandler(this);

	public UninstalledAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public UninstalledAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UninstalledAppView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Compared as text with "2.0" below, together with the screen width in dp.
		String scale = String.valueOf(Tools.scale(getContext()));
		float w_dp = Tools.px2dip(getContext(),
				Tools.getScreenWith(getContext()));
		this.pos = PAAnydoor.getInstance().getPosition();
		Resources res = this.getContext().getResources();
		this.middle_size = (int) res.getDimension(R.dimen.rym_middle_size);
		this.small_size = (int) res.getDimension(R.dimen.rym_small_size);
		this.max_size = (int) res.getDimension(R.dimen.rym_max_size);
		// 2.0 密度且宽度在 390dp 到 408dp 之间的屏幕使用固定尺寸
		if (scale.equals("2.0") && (390 < w_dp && w_dp < 408)) {
			this.middle_size = 242;
			this.small_size = 118;
			this.max_size = 490;
		}

		// Each Point is (width, height) for the child at that index. Indices 1, 2, 7, 9 and 10 are
		// middle x small, index 5 is max x middle, and the rest are middle squares; with the fixed
		// sizes card 5 is 490x242.
		if ("top".equals(pos) || "bottom".equals(pos)) {
			cardSizes = new Point[] {
					new Point(this.middle_size, this.middle_size),
					new Point(this.middle_size, this.small_size),
					new Point(this.middle_size, this.small_size),
					new Point(this.middle_size, this.middle_size),
					new Point(this.middle_size, this.middle_size),
					new Point(this.max_size, this.middle_size),
					new Point(this.middle_size, this.middle_size),
					new Point(this.middle_size, this.small_size),
					new Point(this.middle_size, this.middle_size),
					new Point(this.middle_size, this.small_size),
					new Point(this.middle_size, this.small_size),
					new Point(this.middle_size, this.middle_size),
					new Point(this.middle_size, this.middle_size) };
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The action name comes from PAAnydoor.getBroadCastName; registering here must stay paired
		// with the unregister in onDetachedFromWindow.
		IntentFilter appImgIntentFilter = new IntentFilter();

		String appAction = PAAnydoor
				.getBroadCastName("com.pingan.anydoor.broadcast.app.img.anim.end");

		appImgIntentFilter.addAction(appAction);

		getContext().registerReceiver(appImgBroadcastReceiver,
				appImgIntentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		getContext().unregisterReceiver(appImgBroadcastReceiver);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Width follows the parent's spec; height is computed below from the card table, not from
		// the children.
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {

			View cv = getChildAt(i);

			TextView appNameTv = (TextView) cv
					.findViewById(R.id.anydoor_appdetailtv1);

			// Only the wide card at index 5 gets the larger description width limit.
			int maxLarge = i == 5 ? (int) getContext().getResources()
					.getDimension(R.dimen.rym_large_desc_max_size) : (int) getContext()
					.getResources().getDimension(R.dimen.rym_normal_desc_max_size);

			appNameTv.setMaxWidth(maxLarge);

			int idx = i;
			// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the icon is hidden on the five small
			// cards.
			int isvisible = 0;
			if (idx == 1 || idx == 2 || idx == 7 || idx == 9 || idx == 10) {
				((UninstalledItem) cv).setSmallItem(true);
				isvisible = 4;
			} else {
				((UninstalledItem) cv).setSmallItem(false);
			}
			View v = cv.findViewById(R.id.anydoor_icon1);
			v.setVisibility(isvisible);
			if (i == 5) {
				// Forces the image on card 5 to max width x middle height, matching its slot.
				UninstalledImgView ur = (UninstalledImgView) cv
						.findViewById(R.id.anydoor_iv1);
				LayoutParams params = ur.getLayoutParams();
				params.height = (int) getResources().getDimension(
						R.dimen.rym_middle_size);
				params.width = (int) getResources().getDimension(
						R.dimen.rym_max_size);
				ur.setLayoutParams(params);
			}

			cv.measure(widthMeasureSpec, heightMeasureSpec);
		}
		int sc_dim = (int) getContext().getResources().getDimension(R.dimen.rym_rl_marginRight);
		// Height stacks the right column's cards 0, 1, 5, 8 and 9 with a sc_dim gap between them,
		// adding one card at each count threshold (1, 5, 8, 9). Example with sizes 242/118, gap g
		// and 7 children: 242+g+118+g+242 = 602+2g.
		int h = childCount == 0 ?
				0 :
				(childCount <= 1) ? cardSizes[0].y :
					childCount <= 5 ? cardSizes[0].y + sc_dim + cardSizes[1].y :
						(childCount <= 8) ? cardSizes[0].y + sc_dim
								+ cardSizes[1].y + sc_dim + cardSizes[5].y
								: (childCount <= 9) ? cardSizes[0].y + sc_dim
										+ cardSizes[1].y + sc_dim
										+ cardSizes[5].y + sc_dim
										+ cardSizes[8].y : cardSizes[0].y + sc_dim
										+ cardSizes[1].y + sc_dim
										+ cardSizes[5].y + sc_dim
										+ cardSizes[8].y + sc_dim
										+ cardSizes[9].y;

		setMeasuredDimension(w, h);

	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only MarginLayoutParams are accepted; any other params are wrapped by
		// generateLayoutParams.
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The passed bounds are ignored; placement uses this view's own size.
		int w = getWidth();
		int h = getHeight();

		_onLayout(w, h);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void _onLayout(int w, int h) {

		boolean isTop = "top".equals(this.pos);

		int sc_dim = (int) getContext().getResources().getDimension(
				R.dimen.rym_rl_marginRight);

		// nx is a right-edge cursor that moves left column by column; ny is the next top within
		// the current column.
		int nx = w;
		int ny = isTop ? 0 : h;

		int len = getChildCount();
		// The cap of 13 matches the card table's length, so any further children are not laid out.
		for (int i = 0; i < len && i < 13; i++) {

			View v = getChildAt(i);

			if (useLader && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				int offset = -i * 20;
				// Translation shifts drawing only, not layout bounds, so the slots below are
				// unaffected.
				v.setTranslationX(offset);
				if (i + 1 >= len || i >= 12) {
					useLader = false;
				}
			}

			if (isTop) {

				switch (i) {
				case 0:
					// Card 0 sits in the top-right corner; ny then moves below it plus one gap, so
					// card 1 stacks under it.
					nx -= cardSizes[0].x;
					v.layout(nx, 0, nx + cardSizes[i].x, ny + cardSizes[i].y);
					ny = cardSizes[0].y + sc_dim;
					break;
				case 1:
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = nx - sc_dim;
					break;
				case 2:
					nx -= cardSizes[2].x;
					v.layout(nx, 0, nx + cardSizes[i].x, cardSizes[i].y);
					ny = cardSizes[2].y + sc_dim;
					break;
				case 3:
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = nx - sc_dim;
					ny = cardSizes[2].y + sc_dim;
					break;
				case 4:
					nx -= cardSizes[4].x;
					v.layout(nx, 0, nx + cardSizes[i].x, cardSizes[i].y);
					// After card 4 fills the top of the third column, nx resets to the right edge
					// and ny jumps below cards 0 and 1 to start the next band. Example:
					// 242+118+2g.
					nx = w;
					ny = cardSizes[0].y + cardSizes[1].y + sc_dim * 2;
					break;
				case 5:
					nx -= cardSizes[5].x;
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = nx - sc_dim;
					ny = cardSizes[4].y + sc_dim;
					break;
				case 6:
					nx -= cardSizes[6].x;
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					ny = cardSizes[4].y + cardSizes[6].y + sc_dim * 2;
					break;
				case 7:
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = w;
					ny = cardSizes[0].y + cardSizes[1].y + cardSizes[5].y
							+ sc_dim * 3;
					break;
				case 8:
					nx -= cardSizes[8].x;
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					ny = cardSizes[0].y + cardSizes[1].y + cardSizes[5].y
							+ cardSizes[8].y + sc_dim * 4;
					break;
				case 9:
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = nx - sc_dim;
					ny = cardSizes[0].y + cardSizes[1].y + cardSizes[5].y
							+ sc_dim * 3;
					break;
				case 10:
					nx -= cardSizes[10].x;
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					ny = cardSizes[0].y + cardSizes[1].y + cardSizes[5].y
							+ cardSizes[10].y + sc_dim * 4;
					break;
				case 11:
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					nx = nx - sc_dim;
					ny = cardSizes[4].y + cardSizes[6].y + cardSizes[7].y
							+ sc_dim * 3;
					break;
				case 12:
					nx -= cardSizes[12].x;
					v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);
					break;
				default:

					break;
				}
			} else {
				// The bottom branch computes each slot absolutely from w and h, mirroring the top
				// pattern vertically; card 0 gets the bottom-right corner.
				switch (i) {
				case 0:
					nx = w - cardSizes[0].x;
					ny = h - cardSizes[0].y;
					break;
				case 1:
					nx = w - cardSizes[0].x;
					ny = h - cardSizes[0].y - sc_dim - cardSizes[1].y;
					break;
				case 2:
					nx = w - cardSizes[0].x - sc_dim - cardSizes[2].x;
					ny = h - cardSizes[2].y;
					break;
				case 3:
					nx = w - cardSizes[0].x - sc_dim - cardSizes[2].x;
					ny = h - cardSizes[2].y - sc_dim - cardSizes[3].y;
					break;
				case 4:
					nx = w - cardSizes[0].x - sc_dim - cardSizes[2].x
							- sc_dim - cardSizes[4].x;
					ny = h - cardSizes[4].y;
					break;
				case 5:
					nx = w - cardSizes[5].x;
					ny = h - cardSizes[0].y - sc_dim - cardSizes[1].y
							- sc_dim - cardSizes[5].y;
					break;
				case 6:
					nx = w - cardSizes[0].x - sc_dim - cardSizes[2].x
							- sc_dim - cardSizes[4].x;
					ny = h - cardSizes[4].y - sc_dim - cardSizes[6].y;
					break;
				case 7:
					nx = w - cardSizes[0].x - sc_dim - cardSizes[2].x
							- sc_dim - cardSizes[4].x;
					ny = h - cardSizes[4].y - sc_dim - cardSizes[6].y
							- sc_dim - cardSizes[7].y;
					break;
				case 8:
					nx = w - cardSizes[8].x;
					ny = h - cardSizes[0].y - sc_dim - cardSizes[1].y
							- sc_dim - cardSizes[5].y - sc_dim
							- cardSizes[8].y;
					break;
				case 9:
					nx = w - cardSizes[9].x;
					ny = h - cardSizes[0].y - sc_dim - cardSizes[1].y
							- sc_dim - cardSizes[5].y - sc_dim
							- cardSizes[8].y - sc_dim - cardSizes[9].y;
					break;
				case 10:
					nx = w - cardSizes[8].x - sc_dim - cardSizes[10].x;
					ny = h - cardSizes[2].y - sc_dim - cardSizes[3].y
							- sc_dim - cardSizes[5].y - sc_dim
							- cardSizes[10].y;
					break;
				case 11:
					nx = w - cardSizes[9].x - sc_dim - cardSizes[11].x;
					ny = h - cardSizes[2].y - sc_dim - cardSizes[3].y
							- sc_dim - cardSizes[5].y - sc_dim
							- cardSizes[10].y - sc_dim - cardSizes[11].y;
					break;
				case 12:
					nx = w - cardSizes[9].x - sc_dim - cardSizes[11].x
							- sc_dim - cardSizes[12].x;
					ny = h - cardSizes[4].y - sc_dim - cardSizes[6].y
							- sc_dim - cardSizes[7].y - sc_dim
							- cardSizes[12].y;
					break;
				default:

					break;
				}

				// Placed once after the switch, so every index uses its own card size.
				v.layout(nx, ny, nx + cardSizes[i].x, ny + cardSizes[i].y);

			}

		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setUseLader(boolean useLader) {
		// Translations are cleared on API 11+ whatever value is passed.
		this.useLader = useLader;
		int i = 0;
		int len = getChildCount();
		while (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && i < len) {
			View v = getChildAt(i);
			v.setTranslationX(0);
			i++;
		}
	}

	// 重置动画
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void resetScreenAnimation() {
		// Re-applies the staircase offsets and re-arms useLader, so the next layout keeps them.
		int len = getChildCount();
		int i = 0;
		while (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && i < len) {
			View v = getChildAt(i);
			v.setTranslationX(-i * 20);
			i++;
		}
		useLader = true;

		// 停止未安装卡片自动播放
		stopCardAutoPlay();

		// Also clears isLeftResume, the flag PlayHandler sets when auto-play starts.
		changeLeftResumeState();
	}

	// 卡片从偏移位置滑回原位
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startScreenAnimation() {
		int i = 0;
		int len = getChildCount();
		while (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && i < len) {
			View v = getChildAt(i);
			// Slides each child from its staircase offset back to 0 over 300ms, undoing
			// resetScreenAnimation.
			ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX",
					-i * 20, 0);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(300);
			anim.start();
			i++;
		}
	}

	public void startChildSwitchAnimation(View v) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Matches by identity; if v is not a child, nothing happens.
			if (getChildAt(i) == v) {
				startChildSwitchAnimation(i);
				break;
			}
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startChildSwitchAnimation(int index) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

			int count = getChildCount();
			// 最后一个直接删除
			if (index >= 0 && index == count - 1) {
				// The last card has no successor to slide in, so it is removed at once and the
				// Callback is told right away.
				removeView(getChildAt(index));

				animPlaying = false;
				if (callback != null) {
					callback.autoPlayNextAnim();
				}
			} else if (index >= 0 && index < count - 1) {
				// 对删除的View 进行隐藏
				getChildAt(index).setVisibility(INVISIBLE);
				// Example with 5 children and index 2: child 2 is hidden, child 3 moves into slot
				// 2 and child 4 into slot 3, and only child 4's animator (i == count-2) carries
				// the removal listener.
				for (int i = index; index >= 0 && i < count - 1; i++) {

					AnydoorLog.i("childcount", i + "---" + getChildCount());
					View target = getChildAt(i);
					View addAnimView = getChildAt(i + 1);
					// 显示一下隐藏的appicon
					addAnimView.findViewById(R.id.anydoor_appdetailtv1)
							.setVisibility(View.VISIBLE);
					addAnimView.findViewById(R.id.anydoor_icon1)
							.setVisibility(View.VISIBLE);
					// The animator drives the item's "animValue" property from 0 to 100, while
					// setMoveAnim gives it the start and end bounds of the move.
					final ObjectAnimator anim = ObjectAnimator.ofInt(
							addAnimView, "animValue", 0, 100);
					((UninstalledItem) addAnimView).setMoveAnim(
							addAnimView.getLeft(), target.getLeft(),
							addAnimView.getTop(), target.getTop(),
							addAnimView.getWidth(), target.getWidth(),
							addAnimView.getHeight(), target.getHeight());
					anim.setInterpolator(new AccelerateInterpolator());
					anim.setDuration(1000);
					if (i == count - 2) {
						anim.addListener(new Animator.AnimatorListener() {
							// On cancel, onAnimationEnd follows onAnimationCancel, so removing the
							// listener first keeps the removal from running twice.
							private void doAnimEnd() {
								anim.removeListener(this);
								// The name is read from the AppInfo tag before removal, for the
								// log line only.
								final String s = ((AppInfo) getChildAt(index)
										.getTag()).appName;
								removeView(getChildAt(index));
								animPlaying = false;
								if (callback != null) {
									callback.autoPlayNextAnim();
									AnydoorLog.d(
											"UninstalledAppView",
											s + "~~~乾坤大诺伊结束");
								}
							}

							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								doAnimEnd();
							}

							@Override
							public void onAnimationCancel(Animator animation) {
								doAnimEnd();
							}
						});
					}
					anim.start();
				}
			}
		}
	}

	public Handler getPlayHandler() {
		return handler;
	}

	// 自动轮播开始时置为 true
	public boolean isLeftResume = false;

	public void changeLeftResumeState() {
		// Marks that auto-play is no longer resuming from the left.
		isLeftResume = false;
	}

	/**
	 * isResume: 为 false 时，若之前已轮播完则从头开始
	 */
	public void startCardAutoPlay(boolean isResume) {
		// Does nothing with no children or while auto-play is already enabled. If isResume is
		// false and every card has been played, play restarts at card 0.
		int count = getChildCount();
		if (count > 0 && !cardAutoPlayEnabled) {

			if (!isResume && (currPlayingItem >= count)) {
				currPlayingItem = -1;
			}
			Message msg = Message.obtain();
			msg.what = CARDAUTOPLAY;
			// Dropping any pending message first means repeated calls leave one start, 2 seconds
			// after the last call.
			handler.removeMessages(CARDAUTOPLAY);
			handler.sendMessageDelayed(msg, 2000); // 2秒后开始
			AnydoorLog.i("appImg", "2秒后开始图片轮播");
		}
	}

	public void stopCardAutoPlay() {
		AnydoorLog.i("appImg", "停止图片轮播");
		handler.removeMessages(CARDAUTOPLAY);
		// currPlayingItem is kept, so a later resume continues from the same card.
		cardAutoPlayEnabled = false;
	}

	private void playNextCard() {

		// 播放下一个图片
		AnydoorLog.i("Viewhxqmsg", "playNextCard....");
		// Example with 3 children: -1→0 plays card 0, and broadcasts then play cards 1 and 2. The
		// next broadcast makes it 3, which plays nothing and stops.
		if (cardAutoPlayEnabled) {
			currPlayingItem++;

			int count = getChildCount();
			if (currPlayingItem < count) {
				UninstalledItem item = (UninstalledItem) getChildAt(currPlayingItem);
				// The tag check guards only the log line; playImgAnim runs either way.
				if (item.getTag() instanceof AppInfo) {
					AnydoorLog.i("appImg",
							"开始播放第" + currPlayingItem + "个磁贴:"
									+ ((AppInfo) item.getTag()).appName);
				}
				item.playImgAnim();
			}

			if (currPlayingItem >= count) {
				stopCardAutoPlay();
			}

		}
	}

	/**
	 * 处理卡片自动播放
	 */
	private static class PlayHandler extends Handler {

		/**
		 * Read through get() on every use; the handler returns early once the view is gone.
		 */
		private final WeakReference<UninstalledAppView> appView;

		public PlayHandler(UninstalledAppView appView) {
			this.appView = new WeakReference<UninstalledAppView>(appView);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CARDAUTOPLAY:
				if (appView.get() == null) {
					return;
				}
				// While the Callback reports a dialog or a download, this start is dropped and is
				// not retried.
				if (appView.get().callback != null
						&& (appView.get().callback.isDdlgShowing() || appView
								.get().callback.isDownloading())) {
					return;
				}
				// The flag is set before playNextCard, which does nothing unless it is enabled.
				appView.get().isLeftResume = true;
				appView.get().cardAutoPlayEnabled = true;
				appView.get().playNextCard();
				break;
			default:
				break;
			}
		}
	}

	public interface Callback {
		/**
		 * A true result here or from isDownloading stops PlayHandler from starting auto-play.
		 */
		public boolean isDdlgShowing();

		/**
		 * 播放下一个动画
		 */
		public void autoPlayNextAnim();

		/**
		 * 判断是否处于下载状态
		 */
		public boolean isDownloading();
	}

}
