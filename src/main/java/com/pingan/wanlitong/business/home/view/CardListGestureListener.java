/*
 * Handles taps and long presses on the card list. Both use a hit test against the list view's
 * cells: a single tap opens the keyword of the card type it hit, and a long press on any card
 * opens CardSettingActivity. All other callbacks do nothing and return false.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pingan.wanlitong.business.home.activity.CardSettingActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class CardListGestureListener implements GestureDetector.OnGestureListener {
	final CardListView cardListView;
	CardListGestureListener(CardListView cardListView){
		this.cardListView = cardListView;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Coordinates are cast to int, which drops the fractional part before the hit test.
		int x = (int) e.getX();
		int y = (int) e.getY();
		for(CardItem item : cardListView.cells){
			if(item.contains(x, y)){
				RequestParamsBuilder.openKeyword(cardListView.getContext(), item.getCardType().getKey());
				// Stops at the first card that contains the point; true marks the tap as handled
				// only when a card was hit.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		for(CardItem item : cardListView.cells){
			if(item.contains(x, y)){
				Intent intent = new Intent(cardListView.getContext(), CardSettingActivity.class);
		        // The same settings screen opens whichever card was pressed; a press on empty
		        // space does nothing.
		        cardListView.getContext().startActivity(intent);
				break;
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
