/*
 * Builds one flat key-to-value configuration map from three XML sources: a bundled raw resource, a
 * copy of the online configuration cached in SharedPreferences, and a fresh download. init checks
 * the caller's environment and log switch, parses the resource, then the cached copy, and requests
 * the online file when the last successful fetch was not today. parseMap walks each parsed tree
 * recursively, and a set of flag fields records which section the walk is in (common, android,
 * host, action, or an environment). Those flags and the pending host/action/key fields persist
 * across calls and across parses, so the call order matters. URL entries are built as a host
 * string followed by an action path.
 */
package com.pingan.anydoor.common;

import android.text.TextUtils;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfxml.HFXml;
import com.garnonia.hyperion.core.hfxml.HFXmlItem;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.PreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配置参数管理类<br/>
 * @filename ADConfigManager.java
 * 
 */
public class ADConfigManager {

	private static final String TAG = "ADConfigManager";

	/**
	 * 配置在线参数在SP中的key
	 */
	private final String ONLINE_CONFIG_SP_KEY = "onlineConfig";

	/**
	 * url常量所在类的全类名
	 */
	private final String URL_CONSTANTS_CLASS_NAME = "com.pingan.anydoor.common.AnydoorConfigConstants$OnlineURL";

	/**
	 * 请求控制时机在SP中的key
	 */
	private final String REQUEST_CONTROL = "onlineUrl";

	/**
	 * 请求控制的时间间隔（毫秒）
	 */
	private final long REQUEST_PERIOD = 600000;

	/**
	 * 存放参数
	 */
	private HashMap<String, String> mConfigMap = new HashMap<String, String>();

	/**
	 * 未传入有效的环境参数时为true，此时使用XML中common节点的环境值
	 */
	private boolean mIsDefaultEnv = false;

	/**
	 * 未传入有效的日志开关参数时为true，此时使用XML中common节点的日志开关值
	 */
	private boolean mIsDefaultLogState = false;

	/**
	 * 环境可选值，用来对各种配置参数的环境进行过滤
	 */
	private List<String> mCheckEnv = new ArrayList<String>();

	/**
	 * 日志开关可选值，用来对日志开关状态的值进行校验
	 */
	private List<String> mCheckLogState = new ArrayList<String>();

	/**
	 * Host names mapped to host strings for the selected environment only. The action section uses
	 * it to turn a "host" leaf into a URL prefix. clearMap empties it between sources.
	 */
	private HashMap<String, String> mHostMap = new HashMap<String, String>();

	/**
	 * <H5Url,Url>
	 */
	HashMap<String, String> mUrlMap = new HashMap<String, String>();

	/**
	 * 缓存本地文件的<H5Url,Url>
	 */
	private HashMap<String, String> mLocalUrlMap = new HashMap<String, String>();

	/**
	 * 缓存通用参数
	 */
	private HashMap<String, String> mCommonMap = new HashMap<String, String>();

	/**
	 * 缓存特定参数
	 */
	private HashMap<String, String> mLocalMap = new HashMap<String, String>();

	/**
	 * url的key值的列表
	 */
	private List<String> mUrlList;

	/**
	 * 标记是否遍历到了common节点
	 */
	private boolean mCommonFlag = false;

	/**
	 * 标记是否遍历到了特定节点
	 */
	private boolean mLocalENVFlag = false;
	/**
	 * True from an "android" key until a "host" key. Together with mLocalENVFlag, it routes leaves
	 * into mLocalMap.
	 */
	private boolean mLocalFlag = false;

	/**
	 * 标记是否遍历到了host节点
	 */
	private boolean mHostENVFlag = false;
	/**
	 * True from a "host" key until an "action" key. Together with mHostENVFlag, it routes leaves
	 * into mHostMap.
	 */
	private boolean mHostFlag = false;

	/**
	 * 标记是否遍历到了action节点
	 */
	private boolean mActionFlag = false;

	/**
	 * 保存上一个url节点的key值
	 */
	String mPreKey = "";

	/**
	 * 保存一对H5的Url中的Host
	 */
	String mHost = "";

	/**
	 * 保存一对H5的URL中的Action
	 */
	String mAction = "";

	/**
	 * 当前遍历到的节点key
	 */
	private String mKey = "";

	/**
	 * 解析xml文件时，用于标记该节点下的数据需要排除掉
	 */
	private boolean isExclude = false;

	private ADConfigManager() {
		mCheckEnv.add("");
		mCheckEnv.add("");
		mCheckEnv.add("");
		mCheckEnv.add("");
		// The only accepted log switch values are "close" and "open". Anything else falls back to
		// the XML common section.
		mCheckLogState.add("close");
		mCheckLogState.add("open");
	}

	/**
	 * 静态内部类：单例
	 */
	static final class SingletonHolder {
		/**
		 * Holder idiom: the JVM creates the instance once, on the first getInstance call, without
		 * explicit locking.
		 */
		static final ADConfigManager INSTANCE = new ADConfigManager();

		private SingletonHolder() {
		}
	}

	/**
	 * A caller value is stored only if it is non-empty and in the accepted list. Otherwise the
	 * default flag is set, and parseMap copies the common section's value instead. Example:
	 * logSwitch "ON" is rejected, so mIsDefaultLogState becomes true and the XML "logSwitch" leaf
	 * is used.
	 */
	private void checkParams(String environment, String logSwitch) {
		if (!TextUtils.isEmpty(environment)
				&& mCheckEnv.contains(environment))
			mConfigMap.put(AnydoorConfigConstants.COMMON_CONFIG_ENVIRONMENT,
					environment);
		else
			mIsDefaultEnv = true;
		if (!TextUtils.isEmpty(logSwitch)
				&& mCheckLogState.contains(logSwitch))
			mConfigMap.put(AnydoorConfigConstants.COMMON_CONFIG_LOG_SWITCH,
					logSwitch);
		else
			mIsDefaultLogState = true;
	}

	/**
	 * Empties the URL and host caches so that entries from one parsed source do not carry into the
	 * next.
	 */
	private void clearMap() {
		mUrlMap.clear();
		mHostMap.clear();
	}

	public static ADConfigManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Collects the values of every declared field of OnlineURL via reflection; for static fields
	 * Field.get ignores its argument. An exception stops the loop and returns what was collected
	 * so far. The result is the whitelist of URL keys that parseMap accepts in the action section.
	 */
	private List<String> getUrlList() {
		List<String> list = new ArrayList<String>();
		try {
			Class<?> classType = Class.forName(URL_CONSTANTS_CLASS_NAME);
			Field[] fields = classType.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				String key = fields[i].getName();
				list.add((String) fields[i].get(key));
			}
		} catch (Exception e) {
			// 异常忽略，不需要抛出处理
		}
		return list;
	}

	/**
	 * Map entries first set mKey and the section flags, then recurse into the value, so a leaf
	 * always sees the flags of its enclosing keys. Lists and HFXmlItem content are unwrapped
	 * recursively, and anything else is treated as a String leaf. mUrlList must already be set
	 * before an action section is reached. The environment must already be in mConfigMap before an
	 * environment key appears inside android or host.
	 */
	final void parseMap(Object obj) {
		if (obj instanceof Map<?, ?>) {
			Map<?, ?> map = (Map<?, ?>) obj;
			Object object = null;
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				object = entry.getValue();
				mKey = (String) entry.getKey();
				if ("common".equals(mKey)) {
					mCommonFlag = true;
				} else if ("android".equals(mKey)) {
					mLocalFlag = true;
					mCommonFlag = false;
				} else if (mCheckEnv.contains(mKey)) {
					if (mLocalFlag
							&& mConfigMap
									.get(AnydoorConfigConstants.COMMON_CONFIG_ENVIRONMENT)
									.equals(mKey)) {
						mLocalENVFlag = true;
					} else
						mLocalENVFlag = false;
					if (mHostFlag
							&& mConfigMap
									.get(AnydoorConfigConstants.COMMON_CONFIG_ENVIRONMENT)
									.equals(mKey)) {
						mHostENVFlag = true;
					} else
						mHostENVFlag = false;
				} else if ("host".equals(mKey)) {
					mHostFlag = true;
					mLocalFlag = false;
				} else if ("action".equals(mKey)) {
					mHostFlag = false;
					mActionFlag = true;
				} else {
					// Inside action, a whitelisted key starts a new URL entry. The previous one is
					// flushed first. Example: keys getPluginList then pullMsg store getPluginList
					// → host+action when pullMsg arrives. A non-whitelisted key sets isExclude, so
					// its host and action leaves are ignored.
					if (mActionFlag) {
						if (mUrlList.contains(mKey)) {
							if (!TextUtils.isEmpty(mPreKey)) {
								mUrlMap.put(mPreKey, mHost + mAction);
							}
							mPreKey = mKey;
							isExclude = false;
							mHost = "";
							mAction = "";
						} else
							isExclude = true;
					}
				}
				parseMap(object);
			}
		} else if (obj instanceof List<?>) {
			List<?> list = (List<?>) obj;
			for (Object item : list) {
				parseMap(item);
			}
		} else if (obj instanceof HFXmlItem) {
			HFXmlItem item = (HFXmlItem) obj;
			parseMap(item.getContent());
		} else {
			// Common leaves always go to mCommonMap. environment and logSwitch also go into
			// mConfigMap, but only when checkParams rejected the caller's value.
			if (mCommonFlag) {
				mCommonMap.put(mKey, (String) obj);
				if ("environment".equals(mKey) && mIsDefaultEnv) {
					mConfigMap.put(
							AnydoorConfigConstants.COMMON_CONFIG_ENVIRONMENT,
							(String) obj);
				} else if ("logSwitch".equals(mKey)
						&& mIsDefaultLogState) {
					mConfigMap
							.put(AnydoorConfigConstants.COMMON_CONFIG_LOG_SWITCH,
									(String) obj);
				}
			}

			if (mLocalFlag && mLocalENVFlag) {
				mLocalMap.put(mKey, (String) obj);
			}
			if (mHostFlag && mHostENVFlag) {
				mHostMap.put(mKey, (String) obj);
			}
			if (mActionFlag) {
				if ("host".equals(mKey) && !isExclude) {
					// The leaf is a host name, resolved through mHostMap from the host section
					// parsed earlier.
					mHost = mHostMap.get((String) obj);
				} else if ("action".equals(mKey) && !isExclude) {
					mAction = (String) obj;
				}
			}
		}
	}

	/**
	 * Parses the online XML saved by requestOnlineConfig. With no cached copy, it falls back to
	 * the URLs snapshotted from the bundled resource.
	 */
	private void readConfigFromBuffer() {
		if (mConfigMap != null) {
			String configString = PreferencesUtils
					.getStringWithDefault(
							PAAnydoor.getInstance().getContext(),
							ONLINE_CONFIG_SP_KEY, "");
			if (!TextUtils.isEmpty(configString)) {
				HashMap<String, Object> map = HFXml.parse(configString);
				parseMap(map);
				// parseMap flushes an entry only when the next key arrives, so the last pending
				// entry is stored here.
				mUrlMap.put(mPreKey, mHost + mAction);
				mConfigMap.putAll(mUrlMap);
			} else
				mConfigMap.putAll(mLocalUrlMap);
		}
	}

	/**
	 * mUrlList is built before parsing because the action section needs it.
	 */
	private void readConfigFromLocal() {
		if (mUrlMap != null && mConfigMap != null && mLocalUrlMap != null) {
			InputStream inStream = AppResources.getResources().openRawResource(
					R.raw.anydoor_config);
			HashMap<String, Object> map = HFXml.parse(inStream);
			mUrlList = getUrlList();
			parseMap(map);
			mUrlMap.put(mPreKey, mHost + mAction);
			// These are removed so putAll does not override the environment and log switch chosen
			// by checkParams or the common defaults. Android values are merged after common ones
			// and win when a key appears in both.
			mCommonMap.remove(AnydoorConfigConstants.COMMON_CONFIG_LOG_SWITCH);
			mCommonMap.remove(AnydoorConfigConstants.COMMON_CONFIG_ENVIRONMENT);
			mConfigMap.putAll(mCommonMap);
			mConfigMap.putAll(mLocalMap);
			// The snapshot survives the clearMap that follows in init. readConfigFromBuffer uses
			// it when nothing is cached.
			mLocalUrlMap.putAll(mUrlMap);
			if (null != inStream) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * An empty URL sends nothing. On failure the request time is not saved, so the next init
	 * retries.
	 */
	private void requestOnlineConfig(String urlHost) {
		if (!TextUtils.isEmpty(urlHost)) {
			HttpManager.getInstance().request(urlHost, null,
					new HttpResponseCallback() {
						@Override
						public final void onSuccess(byte[] rawData) {
							PreferencesUtils.saveLong(PAAnydoor.getInstance()
									.getContext(), REQUEST_CONTROL,
									System.currentTimeMillis());
							// Converts with the platform default charset. Storing, parsing and
							// updating then run on a new thread, off the callback thread.
							final String content = new String(rawData);
							new Thread() {
								@Override
								public final void run() {
									PreferencesUtils.saveString(PAAnydoor
											.getInstance().getContext(),
											ONLINE_CONFIG_SP_KEY, content);
									HashMap<String, Object> map = HFXml
											.parse(content);
									parseMap(map);
									mUrlMap.put(mPreKey, mHost + mAction);
									updateConfig();
								}
							}.start();
						}

						@Override
						public final void onFailure(Throwable error,
								byte[] rawData) {
							HFLogger.i(TAG,
									"request online config fail:"
											+ error.getMessage());
						}
					});
		}
	}

	/**
	 * 根据最新获取的在线配置的URL更新配置信息
	 */
	final void updateConfig() {
		// For each whitelisted key, a non-empty downloaded URL replaces the current value. A
		// missing or empty one removes the key from mConfigMap. Example: if pullMsg is absent
		// online, it disappears. Entries left in mUrlMap are then copied, and the parse caches are
		// cleared.
		synchronized (ADConfigManager.class) {
			if (mUrlMap != null && mConfigMap != null && mUrlList != null) {
				Iterator<String> iterator = mUrlList.iterator();
				while (iterator.hasNext()) {
					String urlKey = iterator.next();
					String url = mUrlMap.get(urlKey);
					if (!TextUtils.isEmpty(url))
						mConfigMap.put(urlKey, url);
					else
						mConfigMap.remove(urlKey);
					mUrlMap.remove(urlKey);
				}
				mConfigMap.putAll(mUrlMap);
				mCommonMap.clear();
				mLocalMap.clear();
				mLocalUrlMap.clear();
				mUrlMap.clear();
				HFLogger.i(TAG, "mConfigMap:" + mConfigMap);
			}
		}
	}

	/**
	 * 获取某个属性的配置参数
	 * 
	 * @param name
	 *            属性名
	 * @return 参数值
	 */
	public String getConfig(String name) {
		// Shares the class lock with updateConfig, so a read cannot interleave with the background
		// update.
		synchronized (ADConfigManager.class) {
			return mConfigMap.get(name);
		}
	}

	/**
	 * 获取配置参数表
	 * 
	 * @return 配置参数表
	 */
	public HashMap<String, String> getConfigMap() {
		// Returns the live map without taking the lock.
		return mConfigMap;
	}

	/**
	 * 初始化配置
	 * 
	 * @param environmentParams
	 *            环境参数
	 * @param logConfigParams
	 *            日志开关参数
	 */
	public void init(String environmentParams, String logConfigParams) {
		// checkParams must run first so the default flags are known during parsing. The local
		// source comes before the cached one because it builds mUrlList and the fallback URLs.
		checkParams(environmentParams, logConfigParams);
		readConfigFromLocal();
		clearMap();
		readConfigFromBuffer();
		clearMap();
		String url = mConfigMap.get(AnydoorConfigConstants.URL_ONLINE_CONFIG);
		// Defaults to 0 when no fetch has ever succeeded, so the first init requests the online
		// configuration.
		long lastRequestTime = PreferencesUtils.getLongWithDefault(
				PAAnydoor.getInstance().getContext(), REQUEST_CONTROL, 0L);
		if (!AnydoorTools.isToday(lastRequestTime)) {
			requestOnlineConfig(url);
		}
	}

}
