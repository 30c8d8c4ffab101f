/*
 * Wraps one page of an album list: page number, page count, the owner and the albums. The outer
 * getters reach through body and result, returning 0, false or null when either is missing, so
 * callers need no null checks before paging. hasMore compares the current page with the page
 * count.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

/**
 * 描述:专辑列表响应Bean
 */
public class AlbumListResponse extends CommonBean{

    private AlbumListBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public int getPage(){
        return body != null && body.result!=null? body.result.getPage() : 0;
    }
    
    public int getPageCount(){
        return body != null && body.result!=null? body.result.getPage_count() : 0;
    }
    
    public Owner getAlbumOwner(){
        return body != null && body.result!=null ? body.result.getOwner() : null;
    }
    
    /**
     * With no body or result this reports false, so a failed reply stops further paging.
     */
    public boolean hasMore(){
        return body != null && body.result!=null? body.result.hasMore() : false;
    }
    
    public List<Album> getAlbums(){
        return body != null && body.result!=null? body.result.getAlbums() : null;
    }
    
    public static class AlbumListBody extends CommonCmsBodyBean {

        private AlbumListResult result;

    }
    
    public static class AlbumListResult{
        private int page;
        private int page_count;
        private Owner owner;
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
        public Owner getOwner() {
            return owner;
        }
        public void setOwner(Owner owner) {
            this.owner = owner;
        }
        public List<Album> getAlbums() {
            return albums;
        }
        /**
         * Pages appear to count from 1: page 2 of page_count 3 gives true, page 3 of 3 gives
         * false, and 0 of 0 gives false.
         */
        public boolean hasMore(){
            return page < page_count;
        }
        public void setAlbums(List<Album> albums) {
            this.albums = albums;
        }
        
        
    }
}
