package com.pingan.wanlitong.business.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One channel card of the top-choice list: title, link, a large banner and small item pictures;
 * top marks the card pinned to the head of the list.
 */
public class TopChoiceBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class ItemBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String pic;
		private String link;

		public String getPic() {
			return pic;
		}

		public String getLink() {
			return link;
		}
	}

	private String id;
	private String title;
	private String link;
	private boolean top;
	private List<ItemBean> largeBanner;
	private List<ItemBean> smallBanner;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public List<ItemBean> getLargeBanner() {
		return largeBanner;
	}

	public List<ItemBean> getSmallBanner() {
		return smallBanner;
	}
}
