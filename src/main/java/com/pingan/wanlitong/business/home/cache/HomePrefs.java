/*
 * Shared-preferences cache named "home" for the home screen, reached through the lazily created
 * getInstance singleton. Its boolean flags read as true until something writes them. It also
 * stores serializable objects under fixed keys: the top card list, the spend-points result, the
 * home result and the wallet points result. Each object getter casts what it reads and returns
 * null when reading or casting throws. Each object setter drops any exception, so a failed write
 * leaves no sign apart from the value missing later.
 */
package com.pingan.wanlitong.business.home.cache;

import com.pingan.wanlitong.base.SharedPrefsCache;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse;

import java.util.ArrayList;
import java.util.List;

public class HomePrefs extends SharedPrefsCache {
	private static HomePrefs instance = null;

	public static HomePrefs getInstance() {
		if (instance == null) {
			instance = new HomePrefs("home");
		}
		return instance;
	}

	private HomePrefs(String name) {
		super(name);
	}

	public void setAnydoorFlag(boolean flag) {
		putBoolean("anydoorFlag", flag);
	}

	public boolean isAnydoorFlag() {
		// A key that was never written reads as true, so callers see the default state until
		// setAnydoorFlag stores a value.
		return getBoolean("anydoorFlag", true);
	}

	public void setFirstLoginFlag(boolean flag) {
		putBoolean("firstLoginFlag", flag);
	}

	public boolean isFirstLoginFlag() {
		return getBoolean("firstLoginFlag", true);
	}

	public void setBuyahQuote(boolean flag) {
		putBoolean("buyahQuote", flag);
	}

	public boolean isBuyahQuote() {
		return getBoolean("buyahQuote", true);
	}

	public void setGuideFlagV500(boolean flag) {
		putBoolean("guideFlag_v500", flag);
	}

	public boolean isGuideFlagV500() {
		// This key is separate from every other flag here, so it starts at true on its first read
		// no matter what the others hold.
		return getBoolean("guideFlag_v500", true);
	}

	public List<String> getHomeTopCardList() {
		List<String> homeTopCardList = null;
		try {
			// The cast to List<String> is unchecked. A stored list with other element types passes
			// here and only fails when an element is used, while a non-list value fails the cast
			// and yields null.
			homeTopCardList = (List<String>) getObject("homeTopCardList_510");
		} catch (Exception e) {
		}
		return homeTopCardList;
	}

	public void setHomeTopCardList(ArrayList<String> homeTopCardList) {
		try {
			// Takes an ArrayList, which is Serializable, although the matching getter returns a
			// plain List.
			putObject("homeTopCardList_510", homeTopCardList);
		} catch (Exception e) {
		}
	}

	public SpendScoreResponse.SpendScoreResult getSpendScoreResult() {
		SpendScoreResponse.SpendScoreResult result = null;
		try {
			// A read or cast failure is swallowed and gives null, so callers must treat null as
			// "nothing cached".
			result = (SpendScoreResponse.SpendScoreResult) getObject("SpendScoreResult");
		} catch (Exception e) {
		}
		return result;
	}

	public void setSpendScoreResult(SpendScoreResponse.SpendScoreResult result) {
		try {
			putObject("SpendScoreResult", result);
		} catch (Exception e) {
		}
	}

	public Home50Response.Home50Result getHome50Result() {
		Home50Response.Home50Result result = null;
		try {
			result = (Home50Response.Home50Result) getObject("Home50Result");
		} catch (Exception e) {
		}
		return result;
	}

	public void setHome50Result(Home50Response.Home50Result result) {
		try {
			// Exceptions are dropped, so on failure the key keeps whatever value it held before.
			putObject("Home50Result", result);
		} catch (Exception e) {
		}
	}

	public ExWalletPointsResponse.ExWalletPointsResult getExWalletPointsResult() {
		ExWalletPointsResponse.ExWalletPointsResult result = null;
		try {
			// Casting to the wallet points result type; a value of another type ends in the catch
			// and null is returned.
			result = (ExWalletPointsResponse.ExWalletPointsResult) getObject("ExWalletPointsResult");
		} catch (Exception e) {
		}
		return result;
	}

	public void setExWalletPointsResult(ExWalletPointsResponse.ExWalletPointsResult result) {
		try {
			putObject("ExWalletPointsResult", result);
		} catch (Exception e) {
		}
	}

}
