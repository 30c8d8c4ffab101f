/*
 * Holds a push-news response with a status code, a message and a list of news items. Each item's
 * compareTo orders items by numeric id, largest first.
 */
package com.pingan.wanlitong.business.home.bean;

import java.util.List;

public class PushNewsBean {
	public String statusCode;// 返回码
	public String message;// 返回消息
	public List<PushNew> pushNews = null;// 消息列表

	/**
	 * 实现Comparable接口，按id降序排列
	 */
	public static class PushNew implements Comparable<PushNew> {
		public String pa_push_news_id;
		public String push_news_title;
		public String push_news_content;
		public String push_news_url;
		public String raw_add_time;
		public String raw_update_time;
		public String lasttime;
		public String push_news_timeout;

		@Override
		public int compareTo(PushNew another) {
			if (another == null) {
				return 1;
			} else {
				try {
					int ownId = Integer.parseInt(this.pa_push_news_id);
					return Integer.parseInt(another.pa_push_news_id) - ownId;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return 0;
		}

	}

}
