/*
 * The outer bean pairs an album record with a list of item records, and all three classes expose
 * getters only, so their fields stay null or zero until something outside these classes fills
 * them.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.business.buyah.bean.Owner;

import java.io.Serializable;
import java.util.List;

/**
 * One album of the top-choice "maiah" banner: the album with its owner and the products shown
 * with it. Travels as a Serializable fragment argument.
 */
public class TopChoiceMaiahBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Nested types must be Serializable too, because the outer bean's fields hold them. Owner must
	 * be Serializable as well, or serializing an album with a non-null owner fails.
	 */
	public static class TopChoiceMaiahAlbumBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String album_id;
		private String album_title;
		private Owner owner;
		private int collected;

		public String getAlbum_id() {
			return album_id;
		}

		public String getAlbum_title() {
			return album_title;
		}

		public Owner getOwner() {
			return owner;
		}

		public int getCollected() {
			return collected;
		}
	}

	public static class TopChoiceMaiahItem implements Serializable {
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

	private TopChoiceMaiahAlbumBean album;
	private List<TopChoiceMaiahItem> items;

	public TopChoiceMaiahAlbumBean getAlbum() {
		return album;
	}

	public List<TopChoiceMaiahItem> getItems() {
		return items;
	}
}
