/*
 * A checked exception signalling that data was served from the cache; its message is always the
 * fixed detailMessage text.
 */
package com.pingan.paframe.exception;

/**
 * 表示数据从缓存读取的异常
 */
public class ReadFromCacheException extends Exception{
	
	private static final long serialVersionUID = 1L;
    public static final String TAG = ReadFromCacheException.class.getSimpleName();
    private String detailMessage = "从缓存读取数据";

    /**
     * Returns the field instead of Throwable's message, which stays null because no constructor
     * sets it.
     */
    @Override
    public String getMessage(){
        return this.detailMessage;
    }
}
