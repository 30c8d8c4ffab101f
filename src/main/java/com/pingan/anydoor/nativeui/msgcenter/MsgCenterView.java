/*
 * Lists the messages from MsgDisplayCache's getMsgList2 in a ListView backed by a private copy.
 * prepareShow refills that copy and notifies the adapter. startShow slides the whole view in from
 * above or below, depending on fromTop. A tap on any row opens the message-center web view,
 * whichever row it is. Subclasses only choose fromTop, and prepareShow should run before the view
 * is shown so the list matches the cache.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's list beside the personal center: the unread messages of the display
 * cache, newest first. prepareShow loads them, startShow slides the list in from its edge; a tap
 * opens the message center's page.
 */
public abstract class MsgCenterView extends FrameLayout {

	/**
	 * The adapter reads this list, not the cache, so later cache changes appear only after the
	 * next prepareShow.
	 */
	private final List<MsgItem> messages = new ArrayList<MsgItem>();
	private final boolean fromTop;
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new MessageItemView is built for each row. Its second argument is 0 for the top
			// variant and 1 for the bottom one.
			MessageItemView item = new MessageItemView(getContext(), fromTop ? 0 : 1);
			item.messageText.setText(messages.get(position).msgContent);
			return item;
		}
	};

	protected MsgCenterView(Context context, boolean fromTop) {
		super(context);
		this.fromTop = fromTop;
		setBackgroundColor(AppResources.getResources().getColor(R.color.rym_msgcenter_background));
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgCenterManager.openMsgCenterWebview();
			}
		});
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void prepareShow() {
		// Clearing first means a null cache leaves the list empty rather than showing the previous
		// messages.
		messages.clear();
		List<MsgItem> cached = MsgDisplayCache.getInstance().getMsgList2();
		if (cached != null) {
			messages.addAll(cached);
		}
		adapter.notifyDataSetChanged();
	}

	public void startShow() {
		// The view starts one view-height above it (top) or below it (bottom) and moves into place
		// over 300 ms. Before layout the height is 0, so the slide moves nothing.
		TranslateAnimation slide = new TranslateAnimation(0, 0, fromTop ? -getHeight() : getHeight(), 0);
		slide.setDuration(300);
		startAnimation(slide);
	}
}
