/*
 * Puts the drag view's cards into rows again once a drag settles: cards move between the bottom
 * and top lists by where their centres lie, and each list is sorted by centre x. It then updates
 * the bottom length, clears the dragging flag and redraws.
 */
package com.pingan.wanlitong.business.home.view;

import java.util.Collections;
import java.util.Iterator;

	class CardSettleTask implements Runnable {
		final CardDragView dragView;
		
		CardSettleTask(CardDragView dragView){
			this.dragView = dragView;
		}
		@Override
		public void run() {
			//排序并刷新
			Iterator<CardItem> bottomIterator = dragView.bottomCards.iterator();
			while(bottomIterator.hasNext()){
				CardItem item = bottomIterator.next();
				if(item.isInTopRow()){
					dragView.topCards.add(item);
					bottomIterator.remove();
				}
			}
			// Cards moved up in the first loop are checked again here but stay, since they are in
			// the top row.
			Iterator<CardItem> topIterator = dragView.topCards.iterator();
			while(topIterator.hasNext()){
				CardItem item = topIterator.next();
				if(!item.isInTopRow()){
					dragView.bottomCards.add(item);
					topIterator.remove();
				}
			}
			Collections.sort(dragView.topCards);
			Collections.sort(dragView.bottomCards);
			// Called after sorting, since the bottom list may have gained or lost cards.
			dragView.updateBottomLength();
			dragView.dragging = false;
			dragView.invalidate();
		}
	}
