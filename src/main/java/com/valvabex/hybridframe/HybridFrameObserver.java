package com.valvabex.hybridframe;

import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.hybridframe_support.OverController;

/**
 * Told of the hybrid apps' install and update steps, and prompts for offline apps and forced
 * updates (see Console.setHybridFrameObserver).
 */
public interface HybridFrameObserver extends OverController.Prompter {
	void appInfoUpdated(HybridAppInfo appInfo);

	void installAtion_Started(String appId);

	void installAtion_Completed(HybridAppInfo appInfo);

	void installAtion_Failed(String appId);

	void download_Started(HybridAppInfo appInfo);

	void download_Completed(HybridAppInfo appInfo);

	void download_Failed(HybridAppInfo appInfo);

	void installFiles_Start(HybridAppInfo appInfo);

	void installFiles_Completed(HybridAppInfo appInfo);

	void installFiles_Failed(HybridAppInfo appInfo);

	void md5Checking_Started(HybridAppInfo appInfo);

	void md5Checking_Completed(HybridAppInfo appInfo);

	void md5Checking_Failed(HybridAppInfo appInfo);

	void updateAtion_Started(HybridAppInfo appInfo);

	void updateAtion_Completed(HybridAppInfo appInfo);

	void updateAtion_Failed(HybridAppInfo appInfo);

	void needUpdateHybridFrame(HybridAppInfo appInfo);

	void updateFiles_Start(HybridAppInfo appInfo);

	void updateFiles_Completed(HybridAppInfo appInfo);

	void updateFiles_Failed(HybridAppInfo appInfo);
}
