/*
 * Process-wide registry mapping a share type string to its ShareIdentity, plus one stored
 * ShareListener. getInstance creates the single instance on its first call; addShareId stores
 * under the type key, replacing any earlier entry for that key.
 */
package com.pingan.anydoor.common.model;

import com.pingan.anydoor.PAAnydoor;

import java.util.HashMap;
import java.util.Map;

/**
 * ShareIdentityInfo 分享ID管理类
 */ 
public class ShareIdentityInfo {

    private static ShareIdentityInfo mInstance = null;
    private Map<String, ShareIdentity> mShareIds;
    private PAAnydoor.ShareListener mListener;

    private ShareIdentityInfo() {
        mShareIds = new HashMap<String, ShareIdentity>();
    }

    /**
     * @return 返回当前对象实例。
     */
    public static ShareIdentityInfo getInstance() {
        if (null == mInstance) {
            mInstance = new ShareIdentityInfo();
        }
        return mInstance;
    }

    /**
     * @param shareType
     * @param shareIdentity
     */
    public void addShareId(String shareType, ShareIdentity shareIdentity) {
        if (null != mShareIds) {
            mShareIds.put(shareType, shareIdentity);
        }
    }

    /**
     * @param shareType
     */
    public ShareIdentity getShareIdByName(String shareType) {
        ShareIdentity shareIdentity = null;
        if (null != mShareIds) {
            // Returns null for a type never added.
            shareIdentity = mShareIds.get(shareType);
        }
        return shareIdentity;
    }

    /**
     * @param listener
     */
    public void setShareListener(PAAnydoor.ShareListener listener) {
        mListener = listener;
    }

    public PAAnydoor.ShareListener getShareListener() {
        return mListener;
    }

    public boolean isEmpty(){
    	// True until the first addShareId call.
    	return mShareIds.isEmpty();
    }
}
