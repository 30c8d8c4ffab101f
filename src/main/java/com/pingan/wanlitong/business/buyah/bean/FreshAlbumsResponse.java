/*
 * Wraps a paged reply of fresh albums plus banners. Each top-level accessor walks from body to
 * body.result. When either one is missing it returns a default of 0, false or null, so a caller
 * can read the page, banners and albums without its own null checks.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class FreshAlbumsResponse extends CommonBean{
	private FreshAlbumsBody body;
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public FreshAlbumsResult getResult(){
		return body!=null?body.result:null;
	}

	/**
	 * This returns 0 both when the server sends page 0 and when body or result is absent, and the
	 * two cases can't be told apart here.
	 */
	public int getPage(){
		return body!=null && body.result!=null ?body.result.getPage():0;
	}
	
	public int getPageCount(){
		return body!=null && body.result!=null ?body.result.getPage_count():0;
	}
	
	public List<BannerBean> getBanners(){
		return body!=null && body.result!=null ?body.result.getBanners():null;
	}
	
	public List<Album> getAlbums(){
		return body!=null && body.result!=null ?body.result.getAlbums():null;
	}
	
	public boolean hasMore(){
		return body!=null && body.result!=null ?body.result.hasMore():false;
	}
	
	public String getMessage(){
		return body!=null?body.message:null;
	}
	public static class FreshAlbumsResult{
		private int page;
		private int page_count;
		private List<BannerBean> banners;
		private List<Album> albums;
		
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public int getPage_count() {
			return page_count;
		}
		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}
		public List<BannerBean> getBanners() {
			return banners;
		}
		public void setBanners(List<BannerBean> banners) {
			this.banners = banners;
		}
		public List<Album> getAlbums() {
			return albums;
		}
		public void setAlbums(List<Album> albums) {
			this.albums = albums;
		}
		
		/**
		 * True while the current page is below the page count: page 3 with page_count 5 gives
		 * true, and page 5 of 5 gives false.
		 */
		public boolean hasMore(){
			return page<page_count;
		}
	}
	
	public static class FreshAlbumsBody extends CommonCmsBodyBean{
		private FreshAlbumsResult result;
	}
}
