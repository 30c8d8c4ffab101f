/*
 * Shows two rows of cards on a gradient backdrop and lets the user drag a card within a row or
 * between rows: an upper row of favourite cards, and a lower row of all cards that scrolls
 * sideways. onTouchEvent sends each gesture either to scrolling, through scrollBy and then
 * FlingRunner after release, or, once a card is hit, to dragging. A drag runs through selectCard,
 * then rearrangeCards on every move, then finishDrag on release. Dragging relies on each
 * CardItem's saved bounds, taken in selectCard, as the resting slots that neighbours shift away
 * from. finishDrag places the card at lastDropPos and posts CardSettleTask. setTopList and
 * setBottomList must build the rows before touches have any cards to act on.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.Toast;

import com.pingan.wanlitong.business.home.activity.CardSettingActivity;
import com.pingan.wanlitong.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CardDragView extends View {
    /**
     * Result of scrollBy: X_AT_END marks that a scroll step ran into an end of the lower row;
     * passing it back into scrollBy skips movement, and FlingRunner stops on it.
     */
    private enum ScrollState{
        NORMAL,
        X_AT_END;

        @Override
        public String toString() {
            // Returns the constant's name, the same text the default Enum.toString gives.
            return name();
        }
    }

    // 每行卡片与边缘的间隔
    private int edgeMargin;
    // 列间距
    private int cardGap;
    // 上面每列宽度
    private int topCellWidth;
    // 下面每列宽度
    private int bottomCellWidth;
    // “常用卡片”标题的坐标
    private int titleTopX;
    /**
     * Used as a drawText baseline, so the title's glyphs sit mostly above this y.
     */
    private int titleTopY;
    // 上面每个格子宽度
    private int topCardWidth;
    // 上面每个格子高度
    private int topCardHeight;
    // 上面所有Y坐标
    private int topRowY;
    // 判断是否在上面一行的Y阈值
    private int topRowThreshold;
    // 下面每个格子宽度
    private int bottomCardWidth;
    // 下面每个格子高度
    private int bottomCardHeight;
    // 下面所有Y坐标
    private int bottomRowY;
    // 判断是否在上面一行的Y阈值
    private int bottomRowThreshold;
    // “所有功能卡片”标题的坐标
    private int titleBottomX;
    private int titleBottomY;

    /**
     * Centre x and y where finishDrag places the dragged card; selectCard sets both to noPointer,
     * and layoutDuringDrag fills them when it finds a slot.
     */
    private int[] lastDropPos = new int[2];

    /**
     * Upper-row cards in list order, which is the order getTopCardList reports; package-private,
     * so classes in this package can reach it.
     */
    List<CardItem> topCards = new ArrayList<>();
    /**
     * Lower-row cards; these are the only cards scrollBy shifts.
     */
    List<CardItem> bottomCards = new ArrayList<>();

    private Paint paint;
    private VelocityTracker velocityTracker;
    private FlingRunner flinger;
    private GestureDetector gestureDetector;
    private PaintFlagsDrawFilter drawFilter;
    private Shader gradient;

    /**
     * Card being dragged, drawn last in onDraw so it stays above the others; isSelectedInTopRow
     * reads it and needs it non-null.
     */
    private CardItem selectedCard;
    /**
     * Pointer position at the last reset point, set on ACTION_DOWN and after each applied move.
     */
    private int downX;
    private int downY;
    /**
     * Horizontal offset of the lower row, 0 at its left end and negative as it scrolls left; after
     * each scrollBy, getOffsetX keeps it between screenWidth − contentLength and 0, or at 0 for a
     * row narrower than the screen.
     */
    private int scrollX = 0;
    // 底部总长度
    private int contentLength;
    /**
     * Pixel-per-second limits from ViewConfiguration: the maximum caps computeCurrentVelocity, and
     * the minimum decides whether a release starts a fling.
     */
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Raw pixels, not scaled by density. It is compared against deltas since the last reset.
     */
    private int touchSlop = 10;
    /**
     * Marks "no drop position chosen" in both entries of lastDropPos.
     */
    private static final int noPointer = -1;
    /**
     * Height of the backdrop gradient band, set in initView.
     */
    private int gradientHeight;
    /**
     * Set to true by selectCard; while it is true, moves drag selectedCard instead of scrolling,
     * and release calls finishDrag.
     */
    boolean dragging = false;

    private CellTouchListener cellTouchListener = null;
    /**
     * Created on the first refused drop and reused for later ones.
     */
    private Toast toast;

    public void setOnCellTouchListener(CellTouchListener listener){
        this.cellTouchListener = listener;
    }

    public interface CellTouchListener {
    }

    /**
     * Used when inflated from layout XML; both constructors share initView.
     */
    public CardDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardDragView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Derives all layout geometry once from dip2Px and the screen size; numbers called units below
     * are dip2Px arguments.
     */
    private void initView(Context context) {
        edgeMargin = MyApplication.dip2Px(5);
        cardGap = MyApplication.dip2Px(5);
        topCellWidth = MyApplication.dip2Px(84);
        bottomCellWidth = MyApplication.dip2Px(102);
        titleTopX = MyApplication.dip2Px(15);
        titleTopY = MyApplication.dip2Px(15);
        topCardWidth = MyApplication.dip2Px(80);
        topCardHeight = MyApplication.dip2Px(113);
        // The upper row's centre is 75 units below the title baseline; a dragged upper card counts
        // as in that row until its centre is 55 units below the row, since the threshold is 130
        // units below the title.
        topRowY = titleTopY + MyApplication.dip2Px(75);
        topRowThreshold = titleTopY + MyApplication.dip2Px(130);
        int bottomRowTitleYTop = MyApplication.getScreenHeight() - MyApplication.dip2Px(25);
        int bottomHeightMax = MyApplication.dip2Px(130);
        bottomCardWidth = MyApplication.dip2Px(96);
        bottomCardHeight = MyApplication.dip2Px(136);
        // Worked through, this is screenHeight − 25 − 130 − 136/2 + 3, so the lower row's centre
        // sits about 220 units above the screen bottom.
        bottomRowY = bottomRowTitleYTop - bottomHeightMax - bottomCardHeight / 2 + MyApplication.dip2Px(3);
        // A lower card dragged more than 40 units above this centre counts as in the upper row
        // (see isSelectedInTopRow).
        bottomRowThreshold = bottomRowY - MyApplication.dip2Px(40);
        titleBottomX = MyApplication.dip2Px(15);
        int bottomTitleMargin = MyApplication.dip2Px(35);
        // The lower title's baseline sits half a card (68 units) plus 35 units above the lower
        // row's centre.
        titleBottomY = bottomRowY - bottomCardHeight / 2 - bottomTitleMargin;
        // Midpoint between the bottom edge of the upper cards and the lower title's baseline, so
        // the gradient fades out before that title.
        gradientHeight = (topRowY + topCardHeight / 2 + titleBottomY) / 2;
        // gestureListener is a field initializer, which Java runs before this constructor body, so
        // it is already set here.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        flinger = new FlingRunner();
        ViewConfiguration config = ViewConfiguration.get(getContext());
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        paint = new Paint();
        // Vertical fade from fully transparent white at y 0 to 0x33 alpha white at gradientHeight;
        // onDraw fills only that band.
        gradient = new LinearGradient(0, 0, 0, gradientHeight, new int[]{0x00ffffff, 0x33ffffff},
                null, Shader.TileMode.CLAMP);
        // Adds anti-aliasing and bitmap filtering to every draw on the canvas this filter is set
        // on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        scrollX = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), gradientHeight, paint);
        // The shader is cleared so the white title text is not painted with the gradient.
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        paint.setTextSize(MyApplication.dip2Px(15));
        // 画标题
        canvas.drawText("常用卡片", titleTopX, titleTopY, paint);
        canvas.drawText("所有功能卡片", titleBottomX, titleBottomY, paint);

        // 正在动画的卡片画在上层
        for (CardItem card : topCards) {
            if (!card.equals(selectedCard) && !card.isAnimating()) {
                card.draw(canvas);
            }
        }
        for (CardItem card : topCards) {
            if (!card.equals(selectedCard) && card.isAnimating()) {
                card.draw(canvas);
            }
        }
        for (CardItem card : bottomCards) {
            card.draw(canvas);
        }
        if (selectedCard != null) {
            if (selectedCard.isInTopRow()) {
                selectedCard.draw(canvas);
            } else {
                selectedCard.draw(canvas);
            }
        }
    }

    /**
     * CardDragGestureListener receives this view; its callbacks are driven by gestureDetector at
     * the start of each onTouchEvent.
     */
    private GestureDetector.OnGestureListener gestureListener = new CardDragGestureListener(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Requested on every event so an enclosing container does not take over the gesture midway
        // through a drag or scroll.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (velocityTracker == null) {
            // Obtained once and reused across gestures; every event, down included, is added to
            // it.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (flinger != null) {
                    // A new press stops a running fling so the row stays under the finger.
                    flinger.cancelFling();
                }
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release ends either a drag, through finishDrag, or a scroll, which may turn into
                // a fling.
                if(dragging && selectedCard != null) {
                    finishDrag();
                } else {
                    VelocityTracker tracker = velocityTracker;
                    // Units of 1000 give pixels per second, capped at the system maximum.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int horizontalVelocity = (int) tracker.getXVelocity();
                    final int verticalVelocity = (int) tracker.getYVelocity();
                    // A fling starts only when horizontal speed exceeds the system minimum, and only
                    // its horizontal part moves the row. Velocities are negated to match
                    // scrollBy's direction.
                    if (Math.abs(horizontalVelocity) > minFlingVelocity) {
                        if (flinger == null) {
                            flinger = new FlingRunner();
                        }
                        flinger.fling(-horizontalVelocity, -verticalVelocity);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int dX = x - downX;
                int dY = y - downY;
                // Straight-line distance moved since the last reset, tested against touchSlop
                // below.
                int dist = (int) Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));
                // 拖拽没开始，判断是否靠近图标
                if(!dragging) {
                    // 是否按下常用卡片
                    for (CardItem card : topCards) {
                        // Upper cards are picked as soon as the pointer is over one, with no slop
                        // check; that row does not scroll.
                        if (card.contains(x, y)) {
                            selectCard(card);
                            break;
                        }
                    }
                    // 是否按下所有功能卡片
                    if (dist > touchSlop && Math.abs(dY) > Math.abs(dX)) { // 如果不是在左右滑动
                        // Example: dX 8 and dY 12 give dist 14 > 10 with vertical movement
                        // dominant, so a lower card under the pointer is picked; dX 12 and dY 5 is
                        // mostly sideways and scrolls instead.
                        for (CardItem card : bottomCards) {
                            if (card.contains(x, y)) {
                                selectCard(card);
                                break;
                            }
                        }
                    }
                }
                if(dragging && selectedCard != null) {
                    // move takes the delta since the last reset, so the card follows the finger
                    // step by step.
                    selectedCard.move(dX, dY);
                    rearrangeCards();
                    invalidate();
                } else {
                    // 横向移动大于最小值
                    if (Math.abs(dX) > touchSlop && !isAnyCardAnimating()) {
                        // Negated so a finger moving left (dX < 0) gives a positive step, which
                        // scrollBy turns into a leftward shift of the lower cards; while any card
                        // animates, the move is consumed without scrolling.
                        scrollBy(-dX, 0, ScrollState.NORMAL);
                    } else if (Math.abs(dX) <= touchSlop) {
                        // Leaving before downX is reset lets moves below the slop add up until
                        // they pass touchSlop.
                        break;
                    }
                }
                // downX and downY are reset after each move that is not held back below the slop,
                // so dX and dY are deltas since the last reset, not distances from the press.
                downX = x;
                downY = y;
                break;
        }
        return true;
    }

    /**
     * Shifts the lower row by −dX, kept in range by getOffsetX, and reports X_AT_END when the step
     * ran into either end. Example with contentLength 1000, screen 720 and scrollX 0: dX 30 gives
     * left − incX = −30 and right 970, so NORMAL; scrollX becomes −30 and the cards move −30. dX
     * −30 gives left − incX = 30 > 0, so X_AT_END; scrollX becomes 30, getOffsetX returns −30,
     * scrollX returns to 0 and the cards move 0.
     */
    private ScrollState scrollBy(int dX, int dY, ScrollState scrollState) {
        boolean allCardsVisible = true;
        // 如果scroller没结束消费
        if (scrollState != ScrollState.X_AT_END) {
            // Limits one step to less than the whole content length in either direction.
            int incX = dX < 0 ? Math.max(-(contentLength - 1), dX) :
                    Math.min(contentLength - 1, dX);
            float left = scrollX;
            float right = scrollX + contentLength - incX;
            float statusWidth = MyApplication.getScreenWidth();
            // 左边超过起点或者右边小于屏幕宽度
            allCardsVisible = (left - incX > 0)
                    || (right < statusWidth);
            // Applies the step, then the correction, and moves the cards by the net change so card
            // positions stay in step with scrollX.
            scrollX += -incX;
            int offsetX = (int) getOffsetX();
            scrollX += offsetX;
            offsetX += -incX;
            for (CardItem card : bottomCards) {
                card.move(offsetX, 0);
            }
        }
        // Redraws even when X_AT_END was passed in and nothing moved.
        invalidate();
        return allCardsVisible ? ScrollState.X_AT_END : ScrollState.NORMAL;
    }

    /**
     * 获取偏移量
     *
     * @return offsetX
     */
    private float getOffsetX() {
        // Returns the correction that puts scrollX back in range: a positive scrollX is pulled
        // back to 0, a row narrower than the screen is pinned at 0, and a wider row's right end is
        // kept from passing left of the screen's right edge. Example: contentLength 1000, screen
        // 720 and scrollX −300 give right 700 and an offset of +20, leaving scrollX at −280.
        float offsetX = 0f;
        float left = scrollX;
        float right = contentLength + scrollX;
        float statusWidth = MyApplication.getScreenWidth();
        if (left > 0) {
            offsetX = -left;
        } else {
            if (contentLength >= MyApplication.getScreenWidth()) {
                if (right < statusWidth) {
                    offsetX = statusWidth - right;
                }
            } else {
                offsetX = -left;
            }
        }
        return offsetX;
    }

    /**
     * 选中卡片，按住手指进入拖拽模式
     */
    private void selectCard(CardItem card) {
        // The refusal leaves dragging false, so later moves can try the selection again.
        if(isAnyCardAnimating()) {
            // 动画没结束的不能操作
            return;
        }
        dragging = true;
        selectedCard = card;
        // Every card's current bounds become its resting slot for this drag. In the dragged card's
        // row, cards to its right move their slot one cell left, closing its gap; for example,
        // with upper cards at 47, 131 and 215 units and the middle one dragged, the third slot
        // becomes 131.
        for (CardItem item : topCards) {
            // 给所有卡片设置原始坐标
            item.saveBounds();
            if(card.isInTopRow() && item != card &&
                    item.getSavedBounds().centerX() > (card.getBounds().centerX())) {
                // 当移动item在当前item左边时
                item.moveSaved(-topCellWidth, 0);
            }
        }
        for (CardItem item : bottomCards) {
            // 给所有卡片设置原始坐标
            item.saveBounds();
            if(!card.isInTopRow() && item != card &&
                    item.getSavedBounds().centerX() > (card.getBounds().centerX())) {
                // 当移动item在当前item左边时
                item.moveSaved(-bottomCellWidth, 0);
            }
        }
        card.startDrag(card.isInTopRow());
        // Cleared so that the layoutDuringDrag pass at release starts with no slot chosen.
        lastDropPos[0] = noPointer;
        lastDropPos[1] = noPointer;
        invalidate();
    }

    /**
     * 计算放下的位置并布局上下两列卡片
     */
    private void layoutDuringDrag() {
        if (isSelectedInTopRow()) {
            int centerX = selectedCard.getBounds().centerX();
            int distMarginV = Math.abs(selectedCard.getBounds().centerY() - topRowY);
            int thresMarginV = Math.abs(topRowThreshold - topRowY);
            int marginV = (thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * topCellWidth / thresMarginV;
            // Fallback slots for when no neighbour supplies a drop position: leftX ends as the
            // leftmost resting centre, and rightX moves to one cell past any card found at or
            // beyond it.
            int leftX = edgeMargin + topCardWidth / 2, rightX = edgeMargin + topCardWidth / 2;
            boolean showLeftLine = true, showRightLine = true;
            for (CardItem card : topCards) {
                if(!card.equals(selectedCard)) {
                    // Relative to this card's resting centre leftTopX: a dragged centre inside the
                    // first half of marginV pushes the card right by marginV and takes its slot, a
                    // centre from there up to one cell leaves the card in place and takes the next
                    // slot, a centre to its left pushes it right, and a centre further right
                    // leaves it.
                    int leftTopX = card.getSavedBounds().centerX();
                    leftX = leftTopX < leftX ? leftTopX : leftX;
                    rightX = leftTopX >= rightX ? leftTopX + topCellWidth : rightX;
                    if(centerX < (leftTopX + topCellWidth)) {
                        if(centerX >= leftTopX && centerX < (leftTopX + marginV / 2)) {
                            card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX();
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else if(centerX >= (leftTopX + marginV / 2) && centerX < (leftTopX + marginV)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX() + topCellWidth;
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else if(centerX >= (leftTopX + marginV) && centerX < (leftTopX + topCellWidth)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX() + topCellWidth;
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else {
                            if(centerX < leftTopX) {
                                card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            } else {
                                card.animateTo(this, leftTopX, card.getBounds().centerY());
                            }
                        }
                    } else {
                        card.animateTo(this, leftTopX, card.getBounds().centerY());
                    }
                    // showLeftLine stays true only if the dragged card is at or left of every
                    // other card, and showRightLine only if it is at or right of all of them.
                    if(centerX > leftTopX) {
                        showLeftLine = false;
                    }
                    if(centerX < leftTopX) {
                        showRightLine = false;
                    }
                }
            }
            // With no neighbour match, the card goes to the row's first slot or just past its end;
            // if neither flag holds, lastDropPos stays at noPointer.
            if(lastDropPos[0] == noPointer && lastDropPos[1] == noPointer) {
                if(showLeftLine) {
                    lastDropPos[0] = leftX;
                    lastDropPos[1] = topRowY;
                } else if(showRightLine) {
                    lastDropPos[0] = rightX;
                    lastDropPos[1] = topRowY;
                }

            }
        }
        if (!isSelectedInTopRow()){
            int centerX = selectedCard.getBounds().centerX();
            int distMarginV = Math.abs(selectedCard.getBounds().centerY() - bottomRowY);
            int thresMarginV = Math.abs(bottomRowY - bottomRowThreshold);
            // This matches the top-row formula: the full 102dp cell when the dragged card sits on
            // the bottom row, shrinking to 0 at the 40dp threshold distance.
            int marginV = (thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * bottomCellWidth / thresMarginV;
            int leftX = edgeMargin + bottomCardWidth / 2, rightX = edgeMargin + bottomCardWidth / 2;
            boolean showLeftLine = true, showRightLine = true;
            for (CardItem card : bottomCards) {
                if(!card.equals(selectedCard)) {
                    int leftTopX = card.getSavedBounds().centerX();
                    leftX = leftTopX < leftX ? leftTopX : leftX;
                    rightX = leftTopX >= rightX ? leftTopX + bottomCellWidth : rightX;
                    if(centerX < (leftTopX + bottomCellWidth)) {
                        if(centerX >= leftTopX && centerX < (leftTopX + marginV / 2)) {
                            card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX();
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else if(centerX >= (leftTopX + marginV / 2) && centerX < (leftTopX + marginV)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX() + bottomCellWidth;
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else if(centerX >= (leftTopX + marginV) && centerX < (leftTopX + bottomCellWidth)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                            lastDropPos[0] = card.getSavedBounds().centerX() + bottomCellWidth;
                            lastDropPos[1] = card.getSavedBounds().centerY();
                        } else {
                            if(centerX < leftTopX) {
                                card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            } else {
                                card.animateTo(this, leftTopX, card.getBounds().centerY());
                            }
                        }
                    } else {
                        card.animateTo(this, leftTopX, card.getBounds().centerY());
                    }
                    if(centerX > leftTopX) {
                        showLeftLine = false;
                    } else if(centerX < leftTopX) {
                        showRightLine = false;
                    }
                }
            }
            // Same fallback as the upper row, using the lower row's centre y.
            if(lastDropPos[0] == noPointer && lastDropPos[1] == noPointer) {
                if(showLeftLine) {
                    lastDropPos[0] = leftX;
                    lastDropPos[1] = bottomRowY;
                } else if(showRightLine) {
                    lastDropPos[0] = rightX;
                    lastDropPos[1] = bottomRowY;
                }
            }
        }
    }

    /**
     * 结束拖拽
     */
    private void finishDrag() {
        // An upper card leaving the upper row while that row holds four or fewer cards is refused,
        // so the upper row keeps at least four.
        if(selectedCard.isFromTop() && !isSelectedInTopRow() && topCards.size() <= 4) {
            for (CardItem card : topCards) {
                if(card != selectedCard) {
                    card.animateTo(this);
                } else {
                    // The refused card goes to the fourth slot's centre, 5 + 3.5 · 84 = 299 units,
                    // and every other card goes back through animateTo(this).
                    card.animateTo(this, (int) (edgeMargin + 3.5f * topCellWidth), topRowY);
                }
            }
            for (CardItem card : bottomCards) {
                card.animateTo(this);
            }
            scheduleSettle();
            if(toast == null) {
                toast = Toast.makeText(getContext(), "常用卡片不能少于4个", Toast.LENGTH_SHORT);
            }
            toast.show();
            return;
        }
        // Fills lastDropPos before the row cards are placed.
        layoutDuringDrag();
        for (CardItem card : topCards) {
            if(isSelectedInTopRow()) {
                // In the row receiving the card, cards whose current x is right of its centre take
                // their resting slot plus one cell, opening the gap; all others go back through
                // animateTo(this).
                if (card.getPosition()[0] > selectedCard.getBounds().centerX()) {
                    card.animateTo(this, card.getSavedBounds().centerX() + topCellWidth, card.getSavedBounds().centerY());
                } else {
                    card.animateTo(this);
                }
            } else {
                card.animateTo(this);
            }
        }
        for (CardItem card : bottomCards) {
            if(!isSelectedInTopRow()) {
                if (card.getPosition()[0] > selectedCard.getBounds().centerX()) {
                    card.animateTo(this, card.getSavedBounds().centerX() + bottomCellWidth, card.getSavedBounds().centerY());
                } else {
                    card.animateTo(this);
                }
            } else {
                card.animateTo(this);
            }
        }
        // A drop y within 10 pixels of a row's centre also resizes the card to that row's card
        // size, so a card moved between rows takes the new row's dimensions.
        if(Math.abs(lastDropPos[1] - topRowY) < 10) {
            selectedCard.animateTo(this, lastDropPos[0], topRowY, topCardWidth, topCardHeight);
        } else if(Math.abs(lastDropPos[1] - bottomRowY) < 10) {
            selectedCard.animateTo(this, lastDropPos[0], bottomRowY, bottomCardWidth, bottomCardHeight);
        } else {
            selectedCard.animateTo(this, lastDropPos[0], lastDropPos[1]);
        }
        invalidate();
        scheduleSettle();
    }

    /**
     * 150毫秒后执行收尾任务
     */
    private void scheduleSettle() {
        // CardSettleTask gets this view and runs on the UI thread 150 ms after this call.
        postDelayed(new CardSettleTask(this), 150);
    }

    /**
     * 拖拽时重新布局上下两行卡片
     */
    private void rearrangeCards() {
        if(isSelectedInTopRow()) {
            int centerX = selectedCard.getBounds().centerX();
            int distMarginV = Math.abs(selectedCard.getBounds().centerY() - topRowY);
            int thresMarginV = selectedCard.isFromTop() ?
                    Math.abs(topRowThreshold - topRowY) :
                    Math.abs(bottomRowThreshold - topRowY);
            int marginV = selectedCard.isFromTop() ?
                    ((thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * topCellWidth / thresMarginV) :
                    ((thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * topCellWidth / thresMarginV * 3 / 5 + topCellWidth * 2 / 5);
            for (CardItem card : topCards) {
                if(!card.equals(selectedCard)) {
                    // 其他卡片还在动画时不处理
                    if(card.isAnimating()) {
                        // Returns at once, skipping the other row and invalidate; the next move
                        // event retries the whole pass.
                        return;
                    }
                    int leftTopX = card.getSavedBounds().centerX();
                    if(centerX < leftTopX + topCellWidth) {
                        if(centerX >= leftTopX && centerX < (leftTopX + marginV / 2)) {
                            card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                        } else if(centerX >= (leftTopX + marginV / 2) && centerX < (leftTopX + marginV)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                        } else if(centerX >= (leftTopX + marginV) && centerX < (leftTopX + topCellWidth)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                        } else {
                            if(centerX < leftTopX) {
                                card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            } else {
                                card.animateTo(this, leftTopX, card.getBounds().centerY());
                            }
                        }
                    } else {
                        card.animateTo(this, leftTopX, card.getBounds().centerY());
                    }
                }
            }
        } else {
            // Cards of the row the dragged card is not in go back to their resting slots, skipping
            // any still animating.
            for (CardItem card : topCards) {
                if(!card.equals(selectedCard)) {
                    if(!card.isAnimating()) {
                        card.animateTo(this);
                    }
                }
            }
        }
        if(!isSelectedInTopRow()) {
            int centerX = selectedCard.getBounds().centerX();
            int distMarginV = Math.abs(selectedCard.getBounds().centerY() - bottomRowY);
            int thresMarginV = selectedCard.isFromTop() ?
                    Math.abs(topRowThreshold - bottomRowY) :
                    Math.abs(bottomRowThreshold - bottomRowY);
            int marginV = selectedCard.isFromTop() ?
                    ((thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * bottomCellWidth / thresMarginV * 3 / 5 + bottomCellWidth * 2 / 5) :
                    ((thresMarginV - (distMarginV > thresMarginV ? thresMarginV : distMarginV))
                    * bottomCellWidth / thresMarginV);
            for (CardItem card : bottomCards) {
                if(!card.equals(selectedCard)) {
                    // 其他卡片还在动画时不处理
                    if(card.isAnimating()) {
                        return;
                    }
                    int leftTopX = card.getSavedBounds().centerX();
                    if(centerX < leftTopX + bottomCellWidth) {
                        if(centerX >= leftTopX && centerX < (leftTopX + marginV / 2)) {
                            card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                        } else if(centerX >= (leftTopX + marginV / 2) && centerX < (leftTopX + marginV)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                        } else if(centerX >= (leftTopX + marginV) && centerX < (leftTopX + bottomCellWidth)) {
                            card.animateTo(this, leftTopX, card.getBounds().centerY());
                        } else {
                            if(centerX < leftTopX) {
                                card.animateTo(this, leftTopX + marginV, card.getBounds().centerY());
                            } else {
                                card.animateTo(this, leftTopX, card.getBounds().centerY());
                            }
                        }
                    } else {
                        card.animateTo(this, leftTopX, card.getBounds().centerY());
                    }
                }
            }
        } else {
            for (CardItem card : bottomCards) {
                if(!card.equals(selectedCard)) {
                    if(!card.isAnimating()) {
                        card.animateTo(this);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Builds upper cards centred at edgeMargin + (i + 0.5) · cell, for example 47, 131 and 215
     * units. It also overwrites contentLength from this list; setBottomList and updateBottomLength
     * write the same field from the lower list, and scrollBy uses whichever write came last.
     */
    public void setTopList(List<CardSettingActivity.CardType> list) {
        int len = list.size();
        contentLength = edgeMargin + cardGap + (len > 0 ? len * topCellWidth : 0);
        topCards.clear();
        for (int i = 0; i < list.size(); i++) {
            CardItem header = new CardItem(getContext(),
                    (int) (edgeMargin + (i + 0.5) * topCellWidth), topRowY,
                    topCardWidth, topCardHeight, list.get(i));
            topCards.add(header);
        }
    }

    /**
     * Lower cards are centred at 5 + (i + 0.5) · 102 units, for example 56 and 158; contentLength
     * becomes 5 + 5 + n · 102, which is 826 units for eight cards.
     */
    public void setBottomList(List<CardSettingActivity.CardType> list) {
        int len = list.size();
        contentLength = edgeMargin + cardGap + (len > 0 ? len * bottomCellWidth : 0);
        bottomCards.clear();
        for (int i = 0; i < list.size(); i++) {
            bottomCards.add(new CardItem(getContext(),
                    (int) (edgeMargin + (i + 0.5) * bottomCellWidth), bottomRowY,
                    bottomCardWidth, bottomCardHeight, list.get(i)));
        }
    }

    /**
     * 判断是否有动画效果在执行
     */
    private boolean isAnyCardAnimating() {
        // Checks both rows; selectCard and scrolling wait while this returns true.
        if(topCards != null) {
            for(CardItem card : topCards) {
                if(card.isAnimating()) {
                    return true;
                }
            }
        }
        if(bottomCards != null) {
            for(CardItem card : bottomCards) {
                if(card.isAnimating()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断选中卡片是否是在上面那行
     */
    private boolean isSelectedInTopRow() {
        // Row membership depends on where the card started: an upper card stays upper until its
        // centre passes topRowThreshold, 55 units below the row, and a lower card becomes upper
        // once its centre rises more than 40 units above the lower row's centre.
        boolean topRow = selectedCard.isFromTop() && selectedCard.getBounds().centerY() < topRowThreshold;
        if(!selectedCard.isFromTop() && selectedCard.getBounds().centerY() < bottomRowThreshold) {
            topRow = true;
        }
        return topRow;
    }

    /**
     * Drives a fling with a Scroller, posting itself each frame and passing the position change to
     * scrollBy until the scroller finishes or an end of the row is hit.
     */
    private class FlingRunner implements Runnable {
        private ScrollState state;
        private int lastScrollX;
        private final Scroller scroller;

        public FlingRunner() {
            this.scroller = new Scroller(getContext());
        }

        public void fling(int velocityX, int velocityY) {
            // Starts at the end of the 0 to MAX_VALUE range that the scroller moves away from:
            // MAX_VALUE for a negative velocity and 0 for a positive one, so the position stays in
            // range.
            lastScrollX = velocityX < 0 ? Integer.MAX_VALUE : 0;
            scroller.fling(lastScrollX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            state = ScrollState.NORMAL;
            post(this);
        }

        private void cancelFling() {
            // Only removes pending frames; the scroller itself is left as it is.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            Scroller localScroller = scroller;
            boolean more = localScroller.computeScrollOffset();
            int x = localScroller.getCurrX();
            int diff = lastScrollX - x;
            // The first frame after a MAX_VALUE start applies no step; later frames use the change
            // since the previous frame.
            if (lastScrollX == Integer.MAX_VALUE) {
                diff = 0;
            }
            // This is scrollBy(x − lastScrollX): a growing x scrolls the row left, and a shrinking
            // x scrolls it right.
            state = scrollBy(-diff, 0, state);
            if(more && state != ScrollState.X_AT_END) {
                invalidate();
                lastScrollX = x;
                post(this);
            } else {
                cancelFling();
            }
        }
    }

    /**
     * 获取常用卡片列表
     */
    public ArrayList<String> getTopCardList() {
        // Returns the keys of the upper cards in their list order.
        ArrayList<String> result = new ArrayList<>();
        for (CardItem card : topCards) {
            result.add(card.getCardType().getKey());
        }
        return result;
    }

    /**
     * 更新底部总长度
     */
    final void updateBottomLength() {
        // Recomputes contentLength from the lower card count, using the same formula as
        // setBottomList.
        int len = bottomCards.size();
        contentLength = edgeMargin + cardGap + (len > 0 ? len * bottomCellWidth : 0);
    }
}
