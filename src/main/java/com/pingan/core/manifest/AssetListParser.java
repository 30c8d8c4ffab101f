/*
 * Turns a JSON file list into per-file records and works out which files need downloading. parse
 * and parseFilePaths both walk the "wwwroot" tree recursively, joining each folder name onto a
 * root name taken from "rootpath". Folders are descended into but never recorded. resolveDownloads
 * parses the new list and the previously stored manifest, and diffEntries turns the pair into
 * added, changed and deleted records. It stores that diff through ManifestDao once per target
 * version and app, then returns what the database holds for that version. The AssetCopier supplies
 * the app config and the old manifest text.
 */
package com.pingan.core.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.log.Logger;
import com.pingan.core.manifest.net.PathUtil;
import com.pingan.core.manifest.util.CacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新资源分析类
 */
public class AssetListParser {

	public static final String TAG = AssetListParser.class.getSimpleName();

	/**
	 * Taken from the manager singleton when the parser is built, so ManifestCacheManager.init must
	 * already have run or this stays null; resolveDownloads hands it to ManifestDao.
	 */
	private Context context = ManifestCacheManager.getInstance().getContext();
	private AssetCopier copier;

	private AssetListParser(AssetCopier copier) {
		this.copier = copier;
	}

	/**
	 * The context argument is not used; the parser gets its context from ManifestCacheManager
	 * instead.
	 */
	public static AssetListParser create(Context context, AssetCopier copier) {
		return new AssetListParser(copier);
	}

	/**
	 * 解析清单文件
	 * 
	 * @param wwwFilelistJsonData
	 * @return
	 */
	public List<HashMap<String, String>> parse(String wwwFilelistJsonData) {
		// Passes null for version and host, so each record's "version" entry is null.
		return parse(wwwFilelistJsonData, null, null);
	}

	/**
	 * Returns null for null input, malformed JSON, a missing "wwwroot" or a folder without its
	 * children array.
	 */
	public List<HashMap<String, String>> parse(String wwwFilelistJsonData, String version,
			String originalHost) {
		if (wwwFilelistJsonData == null) {
			return null;
		}
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		try {
			JSONObject json = new JSONObject(wwwFilelistJsonData);
			// optString yields "" when "rootpath" is absent, so rootName is then "" and paths
			// start from the entry names.
			String rootPath = json.optString("rootpath");
			int exist = rootPath.lastIndexOf("/");
			String rootName;
			if (exist == -1) {
				rootName = rootPath;
			} else {
				// substring keeps the last slash: "a/www" gives "/www", while "www" with no slash
				// stays "www".
				rootName = rootPath.substring(exist);
			}

			Logger.debug(TAG, "rootpath=" + rootPath + " rootname=" + rootName
					+ " version=" + version);

			// getJSONArray throws when "wwwroot" is missing or not an array; the catch then makes
			// the whole result null and drops any entries already collected.
			collectEntries(json.getJSONArray("wwwroot"), rootName, version,
					originalHost, result);
		} catch (JSONException e) {
			Logger.warn(TAG, e.toString());
			result = null;
		}

		return result;
	}

	/**
	 * Like parse, but collects only file paths. It returns null only for null input. A top-level
	 * parse failure gives an empty set, and a failure part-way through the tree keeps the paths
	 * gathered so far.
	 */
	public Set<String> parseFilePaths(String wwwFilelistJsonData) {
		if (wwwFilelistJsonData == null) {
			return null;
		}
		Set<String> result = new HashSet<String>();
		try {
			JSONObject json = new JSONObject(wwwFilelistJsonData);
			String rootPath = json.optString("rootpath");
			int exist = rootPath.lastIndexOf("/");
			String rootName;
			if (exist == -1) {
				rootName = rootPath;
			} else {
				rootName = rootPath.substring(exist);
			}

			Logger.debug(TAG, "rootpath=" + rootPath + " rootname=" + rootName);

			collectFiles(json.getJSONArray("wwwroot"), rootName, result);
		} catch (JSONException e) {
			Logger.warn(TAG, e.toString());
		}

		return result;
	}

	/**
	 * Appends one record per file, depth first in array order. A folder's path becomes the parent
	 * for its children and is never recorded itself. A non-object element, or a folder without
	 * "children", throws and aborts the whole parse.
	 */
	private void collectEntries(JSONArray jsonArr, String parentPath,
			String version, String originalHost,
			List<HashMap<String, String>> filestore) throws JSONException {
		for (int i = 0, l = jsonArr.length(); i < l; i++) {
			JSONObject elem = jsonArr.getJSONObject(i);
			boolean isChildren = "1".equals(elem.optString("folder", "0")); // 是否是文件夹
			String name = elem.optString("name", ""); // 文件名
			String lastModified = elem.optString("lastModified", ""); // 最后修改时间
			String filepath = CacheUtils.joinPath(parentPath, name); // 获取完成文件名
			String url = CacheUtils.joinPath(originalHost, filepath); // 获取绝对路径url
			// 以/开头的文件名是相对host根路径的路径
			if(name.startsWith("/")) {
				// A name starting with "/" still gets its joined local path, but its url is built
				// from PathUtil.getRootPath of the host plus the name instead of from the host
				// plus the parent path.
				String host = PathUtil.getRootPath(originalHost);
				url = CacheUtils.joinPath(host, name);
				Logger.info(TAG, "相对host路径的文件："+url);
			}
			
			if (isChildren) {
				JSONArray subArr = elem.getJSONArray("children");
				collectEntries(subArr, filepath, version, originalHost,
						filestore);
			} else {
				// isFolder is "0" in every record because only files reach this branch. state and
				// action start at "0"; diffEntries later sets action "1" on deletions.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("appid", copier.getConfig().getAppId());
				map.put("url", url);
				map.put("path", filepath);
				map.put("isFolder", isChildren ? "1" : "0");
				map.put("lastModified", lastModified);
				map.put("state", "0");

				map.put("version", version);
				map.put("action", "0");
				filestore.add(map);
			}
		}
	}
	
	/**
	 * 收集所有文件路径列表 
	 * @param jsonArr
	 * @param parentPath
	 * @param filestore
	 * @throws JSONException
	 */
	private void collectFiles(JSONArray jsonArr,
			String parentPath, Set<String> filestore) throws JSONException {
		for (int i = 0, l = jsonArr.length(); i < l; i++) {
			JSONObject elem = jsonArr.getJSONObject(i);
			boolean isChildren = "1".equals(elem.optString("folder", "0")); // 是否是文件夹
			// Same path rules as collectEntries, without the url handling for names that begin
			// with "/".
			String filepath = CacheUtils.joinPath(parentPath, elem.optString("name", "")); // 获取完成文件名
			if (isChildren) {
				JSONArray subArr = elem.getJSONArray("children");
				collectFiles(subArr, filepath, filestore);
			} else {
				// A set, so a path listed twice is kept once.
				filestore.add(filepath);
			}
		}
	}

	/**
	 * 应该下载的文件清单
	 * 
	 * @param json
	 * @param updateInfo
	 * @return
	 */
	public List<HashMap<String, String>> resolveDownloads(String json,
			UpdateInfo updateInfo) {
		// The diff runs only when no manifest rows exist yet for minVersion and this app id.
		// Repeated calls for the same version just re-read the stored rows.
		ManifestDao dao = new ManifestDao(context);
		AppConfig appConfig = copier.getConfig();
		if (!dao.hasManifest("" + updateInfo.getMinVersion(), appConfig.getAppId())) {
			Logger.debug(TAG, "version=" + updateInfo.getMinVersion()
					+ " 在数据库中不存在，先保存");
			String oldManifestData = null;
			try {
				// Prefers the stored manifest text; the config's manifest file is opened only when
				// that text is empty or null. An IOException leaves oldManifestData null, and
				// every new entry then counts as a download.
				oldManifestData = copier.readManifestText();
				if(TextUtils.isEmpty(oldManifestData)) {
					InputStream input = copier.openStream(appConfig.getManifest(), true);
					if(input!=null)
						oldManifestData = copier.readText(input);
				}
			} catch (IOException e) {
				Logger.error(TAG, e.toString());
			}
			Logger.debug(TAG, "oldManifestData=" + oldManifestData);

			// New entries are labelled with minVersion and old ones with currentVersion, so
			// deletion records built from old entries carry currentVersion.
			List<HashMap<String, String>> newMap = parse(json,
					"" + updateInfo.getMinVersion(), appConfig.getHostWebroot());

			List<HashMap<String, String>> oldMap = parse(oldManifestData,
					"" + updateInfo.getCurrentVersion(), appConfig.getHostWebroot());

			// Null only when the new JSON fails to parse; when the old list is null, this returns
			// the full new list.
			List<HashMap<String, String>> list = diffEntries(oldMap, newMap);
			if (UpdateInfo.UpdateType.FORCE_UPDATE == updateInfo.getUpdateType()) {
				// The forced path deletes every stored row for the app id and then inserts the
				// diff with the flag true. A null diff leaves the database untouched.
				if (list != null && !dao.hasManifest("" + updateInfo.getMinVersion(), appConfig.getAppId())) {
					Logger.debug(TAG, "清空数据库，加入新的变更记录：" + list.size() + "个记录");
					dao.deleteByAppId(appConfig.getAppId());
					dao.insertManifests(list, true);
				}
			} else {
				if (list != null) {
					if (Logger.debugEnabled) {
						Logger.debug(TAG, "== list.size = " + list.size());
						for (HashMap<String, String> map : list) {
							Logger.debug(TAG, "==" + map);
						}
					}
					// Non-forced updates add the diff without deleting earlier rows.
					dao.insertManifests(list, false);
				} else {
					Logger.debug(TAG, "对比Manifest结果为空");
				}
			}
		} else {
			Logger.debug(TAG, "version=" + updateInfo.getMinVersion() + " 在数据库中已存在");
		}
		// Runs on every path, including when the diff step was skipped or produced nothing.
		List<HashMap<String, String>> downloadList = dao.queryManifests(
				"" + updateInfo.getMinVersion(), appConfig.getAppId());
		Logger.debug(TAG, "downloadList.size = " + downloadList.size());
		return downloadList;
	}

	/**
	 * Matches entries by "path" only. A new file missing from the old list counts as added; one
	 * present with a different non-empty lastModified counts as changed; otherwise it is skipped.
	 * Each matched old entry is removed from the caller's oldFileEntries, and whatever remains is
	 * marked deleted. Example: old {a:t1, b:t1} and new {a:t2, c:t1} give a (changed), c (added)
	 * and b with action "1".
	 */
	private List<HashMap<String, String>> diffEntries(
			List<HashMap<String, String>> oldFileEntries,
			List<HashMap<String, String>> newFileEntries) {
		List<HashMap<String, String>> updateList = null;
		if (oldFileEntries == null || newFileEntries == null) {
			return newFileEntries;
		} else {
			updateList = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> newEntry : newFileEntries) {
				if (newEntry == null)
					continue;
				String newEntryPath = newEntry.get("path");
				if (CacheUtils.isEmpty(newEntryPath))
					continue;

				String isFolder = newEntry.get("isFolder");
				boolean found = false;
				for (int i = 0, l = oldFileEntries.size(); i < l; i++) {
					HashMap<String, String> oldEntry = oldFileEntries.get(i);
					if (oldEntry == null)
						continue;
					String oldEntryPath = oldEntry.get("path");
					if (CacheUtils.isEmpty(oldEntryPath))
						continue;
					if (newEntryPath.equals(oldEntryPath)) {
						// Update
						if ("0".equals(isFolder)) {
							String newLastModified = newEntry.get("lastModified");
							String oldLastModified = oldEntry.get("lastModified");
							// A new entry with empty lastModified is still matched and removed
							// from the old list but is not queued, so it counts as neither changed
							// nor deleted.
							if (CacheUtils.isEmpty(newLastModified)) {
								Logger.error(TAG, "新的 last_modified 为空~！！");
							} else if (!newLastModified.equals(oldLastModified)) {
								updateList.add(newEntry);
								Logger.info(TAG, "找到变更的记录：" + newEntry);
							}
						}
						// Removing the match means a later duplicate path in the new list counts
						// as added, and only unmatched old entries reach the deletion pass.
						oldFileEntries.remove(i);
						i--;
						l--;
						found = true;
						break;
					}
				}
				if (!found && "0".equals(isFolder)) {
					updateList.add(newEntry);
					Logger.info(TAG, "找到新增的记录：" + newEntry);
				}
			}

			for (HashMap<String, String> oldEntry : oldFileEntries) {
				// The old map is reused, so it keeps its old version and url; only action and
				// state change.
				oldEntry.put("action", "1"); // deleted
				oldEntry.put("state", "0");
				updateList.add(oldEntry);
				Logger.info(TAG, "找到需要删除的记录：" + oldEntry);
			}

			return updateList;
		}
	}


	/*
	 * The web view reads the manifest under these names.
	 */
	public List<HashMap<String, String>> compareList(String json, UpdateInfo updateInfo) {
		return resolveDownloads(json, updateInfo);
	}

	public Set<String> parseCacheList(String json) {
		return parseFilePaths(json);
	}

	public List<HashMap<String, String>> parseFileList(String json) {
		return parse(json);
	}
}
