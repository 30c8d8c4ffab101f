package com.pingan.core.manifest.net.download;

/**
 * Answer of a download of the cache.
 */
public interface HttpDownLoadListener {
	void onHttpDownLoadResponse(int type, Object data, String target, int entity, Object url);
}
