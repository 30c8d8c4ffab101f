/*
 * Copies packaged app assets (a version file, a manifest and every file the manifest lists) from
 * the APK into a per-app cache directory on a background task, then reads, writes and fingerprints
 * that cache. The constructor records the manifest and version file names through FileUtils2;
 * startCopy runs CopyTask, which calls copyAssetsTo and stores a per-app copy-finished flag.
 * checkCopyFinished compares the "version" field of the packaged version file with the cached copy
 * and clears that flag when the packaged one is higher. Cache reads and writes go through
 * openStream, saveToStorage and getCacheDir, which picks either the configured cache directory or
 * a path under the app's files folder.
 */
package com.pingan.core.manifest;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pingan.core.manifest.Logger2;
import com.pingan.core.manifest.util.CacheNameUtils;
import com.pingan.core.manifest.util.FileUtils2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetCopier {

    private final static String TAG = AssetCopier.class.getSimpleName();

    private AppConfig config;
    private String manifestText;
    private Context context;
    /**
     * Asset-side root read from ManifestConfigParser; copyAssetsTo reads the bundle from
     * cacheFolder/appId inside the APK's assets.
     */
    private String cacheFolder;

    public AssetCopier(AppConfig config, Context context) {
        this.manifestText = null;
        this.config = config;
        this.context = context;
        this.cacheFolder = ManifestConfigParser.getConfig("ASSETS_CACHE_FOLDER");
        // The manifest and version file names are recorded under the app id at construction,
        // before any copy runs.
        FileUtils2.saveManifestName(context, config.getAppId(), config.getManifest());
        FileUtils2.saveVersionName(context, config.getAppId(), config.getVersion());
    }

    /**
     * Returns at once; the outcome is only observable later through the copy-finished flag that
     * doInBackground writes.
     */
    public void startCopy() {
        CopyTask copyTask = new CopyTask(context);
        copyTask.execute();
    }

    /**
     * Inner, non-static class, so it reads config and cacheFolder from the enclosing AssetCopier;
     * its own context field shadows the outer one.
     */
    class CopyTask extends AsyncTask<Object, Void, Object> {

        private Context context;

        public CopyTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // 从assets复制到本地
            String assetFolder = cacheFolder + File.separator + config.getAppId();
            // For example, cacheFolder "www" and app id "a1" give the asset folder "www/a1".
            boolean success = copyAssetsTo(assetFolder, context);
            if (success) {
                Logger2.debug(TAG, "复制文件成功！");
            } else {
                Logger2.debug(TAG, "复制文件失败！");
                // On failure the cache record is reset to an empty string before the flag below is
                // set to false.
                FileUtils2.setCacheRecord(context, "");
            }
            // Written on both outcomes, so the else branch of checkCopyFinished reports the result
            // of the most recent copy.
            FileUtils2.setCopyFinished(context, config.getAppId(), success);
            return null;
        }
    }

    /**
     * Returns false when the packaged version number is higher than the cached one, otherwise the
     * stored flag. Example: packaged "3" and cached "2" give 3 > 2, so the flag is cleared and
     * false is returned; equal versions return whatever the last copy stored.
     */
    public boolean checkCopyFinished(Context context) {

        boolean isCopyFinish = false;
        int current_version = 0;
        int old_version = 0;

        try {
            String value = readLocalVersion();

            if(!TextUtils.isEmpty(value)){
                JSONObject jsonObject = new JSONObject(value);
                old_version = Integer.parseInt(jsonObject.optString("version","0"));
                Logger2.info(TAG,"读取当前sdcard版本号:"+old_version);
            }


            // Reads the packaged version file relative to config.getWebCachePath(), not the
            // cacheFolder root that copyAssetsTo reads from.
            InputStream inputStream = openStream(config.getVersion(),true);
            // readBytes returns an empty array for a null stream, so a missing asset yields an
            // empty string, which the JSONObject constructor rejects with JSONException.
            byte[] bytes = readBytes(inputStream);
            String  version  = null;
            if (bytes!=null) {
            	version = new String(bytes);
            }
            if (inputStream != null) {
                inputStream.close();
            }


            JSONObject jsonObject = new JSONObject(version);
            current_version = Integer.parseInt(jsonObject.optString("version","0"));
            Logger2.info(TAG,"读取当前apk版本号:"+current_version);


        } catch (IOException e) {
            // current_version is parsed last, so after a failure here it stays 0, which is not
            // above a non-negative cached version; the method then returns the true stored here.
            Logger2.warn(TAG, "读取getAssets/version.json文件内容失败，则默认为已复制完成:" + e);
            FileUtils2.setCopyFinished(context, config.getAppId(), true);
        }catch (JSONException e){
            Logger2.warn(TAG, "读取getAssets/version.json文件内容失败，则默认为已复制完成:" + e);
            FileUtils2.setCopyFinished(context, config.getAppId(), true);
        }

        if (current_version > old_version){
            Logger2.debug(TAG,"apk安装包从低版本（" + old_version + "）升级到高版本（" + current_version + "）时，需要重新复制assets/"+"ASSETS_CACHE_FOLDER"+"到sdcard中");
            isCopyFinish = false;
            FileUtils2.setCopyFinished(context, config.getAppId(), false);
        }else {
            isCopyFinish = FileUtils2.isCopyFinished(context, config.getAppId());
        }
        return isCopyFinish;
    }

    public String getCacheDir() {
        StringBuilder sb = new StringBuilder();
        // The sdcard branch creates the configured directory if needed. The other branch only
        // builds a path, for example package "com.x", root "cache" and app "a1" give
        // "data/data/com.x/files/cache/a1"; its folders are created later by ensureFile when a
        // file is written.
        if(ManifestCacheManager.getInstance().isSdcardEnabled()) {
            sb.append(config.getCacheDirectory());

            File file = new File(sb.toString());
            if (!file.exists() && !file.isDirectory()) {
                if (file.mkdirs()) {
                    Logger2.debug("创建文件夹成功：", file.getPath());
                } else {
                    Logger2.error("创建文件夹失败：", file.getPath());
                }
            }
        }else{
            // 应用私有目录
            sb.append("data/data/");
            sb.append(ManifestCacheManager.getInstance().getPackageName());
            sb.append("/files/");
            sb.append(config.getSdcardRoot());
            sb.append(File.separator);
            sb.append(config.getAppId());
        }
        return sb.toString();
    }

    /**
     * Returns false for an empty name or any exception; a null b throws inside the try and is
     * reported as false. An existing file is deleted first, so it is replaced completely rather
     * than appended to.
     */
    public boolean saveFile(String file, byte[] b) {
        boolean bRet = false;
        FileOutputStream fout = null;
        try {
            // 传入的文件名为空时，返回false
            if(!FileUtils2.isEmpty(file)) {
                File targetFile = ensureFile(file.toString());
                if (targetFile.exists()) {
                    targetFile.delete();
                    Logger2.debug(TAG, "文件已存在 则先删除: " + file.toString());
                }
                fout = new FileOutputStream(targetFile);
                fout.write(b,0,b.length);
                fout.flush();
                bRet = true;
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
        finally {
            if (fout!=null) {
                try {
	            	fout.close();
	            }catch (IOException e) {
	            	Logger2.error(TAG, e.toString());
	            }
            }
        }
        Logger2.info(TAG,"saveFile2SDCard " + bRet + " > " + file);
        return bRet;
    }

    /**
     * Reads to end of stream in 1024-byte chunks and returns an empty array for null input; the
     * caller must close the stream.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
    	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (inputStream!=null) {
        	byte[] b =  new byte[1024];
	        int    n;
	        while ((n = inputStream.read(b)) != -1)
	        {
	        	buffer.write(b, 0, n);
	        }
        }
        return buffer.toByteArray();
    }

    /**
     * Appends "\r\n" after every line, including the last, so input "a\nb" becomes "a\r\nb\r\n";
     * decodes with the platform default charset and closes the stream.
     */
    public String readText(InputStream inputStream) throws IOException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer();
        String str;

        while((str = bufferedReader.readLine()) != null){
            buffer.append(str);
            buffer.append("\r\n");
        }

        bufferedReader.close();
        return  buffer.toString();
    }

    /**
     * 拷贝assets目录下的资源到缓存目录
     */
    public boolean copyAssetsTo(String srcPath, Context context) {
        boolean zipSuccess = false;
        Logger2.debug(TAG, "copyFile2Wwwroot");
        // Every destination is built from this one directory, so the version file, the manifest
        // and the listed files all land in the same cache tree.
        String sdcardPath = getCacheDir();
        try {

            // copy version文件到缓存目录
            AssetManager assetManager = context.getAssets();

            String versionPath = srcPath + File.separator +config.getVersion();
            InputStream fis = assetManager.open(versionPath);
            String versionDestPath = sdcardPath + File.separator + config.getVersion();
            Logger2.error(TAG, "复制version:" + versionDestPath);
            File versionDestFile = ensureFile(versionDestPath);
            FileOutputStream versionOut = new FileOutputStream(versionDestFile);
            byte[] b = readBytes(fis);
            versionOut.write(b);
            fis.close();
            versionOut.close();

            // copy manifest文件到缓存目录
            String manifestPath = srcPath + File.separator + config.getManifest();
            fis = assetManager.open(manifestPath);
            String manifestDestPath = sdcardPath + File.separator + config.getManifest();
            Logger2.error(TAG, "复制manifest:" + manifestDestPath);
            File manifestDestFile = ensureFile(manifestDestPath);
            FileOutputStream manifestOut = new FileOutputStream(manifestDestFile);
            // 解析manifest得到文件列表
            byte[] mBytes = readBytes(fis);
            // The manifest is parsed before its bytes are written, so a null list returns false
            // with the already opened destination file left empty.
            List<HashMap<String, String>> zipList = AssetListParser.create(context, this).parse(new String(mBytes));
            if (zipList==null) {
                fis.close();
                manifestOut.close();
            	return false;
            }
            manifestOut.write(mBytes);
            fis.close();
            manifestOut.close();

            // 复制列表中的文件到缓存目录
            Logger2.debug(TAG, "解压copy文件====开始："
                + "size=" + zipList.size());
            // Set true only once the manifest has parsed; the first failing entry sets it false
            // and stops the loop, leaving files copied earlier in place.
            zipSuccess = true;
            for (HashMap<String, String> map : zipList) {
                InputStream is = null;
                FileOutputStream out = null;
                try {
                    String zipFilePath = map.get("path");
                    is = assetManager.open(srcPath + zipFilePath);
                    File file = ensureFile(sdcardPath + "/" + zipFilePath);
                    out = new FileOutputStream(file);
                    byte[] buf = readBytes(is);
                    out.write(buf);
                    Logger2.info(TAG, "copy：" + zipFilePath);
                    is.close();
                    out.close();
                } catch (Exception e) {
                	zipSuccess = false;
                    Logger2.error(TAG,
                            "解压copy文件====失败:" + e);
                    break;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger2.error(TAG, e.toString());
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            Logger2.error(TAG, e.toString());
                        }
                    }
                }
            }

            Logger2.debug(TAG, "解压copy文件====结束 zipSuccess=" + zipSuccess
                    );

        } catch (Exception e) {
            // Any failure while copying the version file or the manifest lands here and returns
            // false without touching the listed files.
            zipSuccess = false;
            Logger2.error(TAG, "解压copy失败：catch " + e);
        }

        return zipSuccess;
    }

    /**
     * 确认File文件，并创建文件夹
     */
	private File ensureFile(String absPath) {

		if (FileUtils2.isEmpty(absPath))
			return null;

		int index = absPath.lastIndexOf(File.separator);
		if (index != -1) {
			String path = absPath.substring(0, index);
			if (!FileUtils2.isEmpty(path)) {
				File sdCacheFileDir = new File(path.toString());
				if (!sdCacheFileDir.exists() && !sdCacheFileDir.isDirectory()) {
					if (sdCacheFileDir.mkdirs()) {
						Logger2.debug(TAG, "创建文件夹成功：" + sdCacheFileDir.getPath());
					} else {
						Logger2.error(TAG, "创建文件夹失败：" + sdCacheFileDir.getPath());
					}
				}
			}
		}

		return new File(absPath);
	}

	/**
	 * Returns null for an empty path or when openAssetStream yields no stream; a read error is
	 * logged and also gives null.
	 */
	public String readAssetText(String path,Context context) {
		if(FileUtils2.isEmpty(path))
		{
			return null;
		}

		InputStream inputStream = openAssetStream(path,context);

		String content = null;

		if (inputStream != null) {
            try {
            	content = readText(inputStream);
            } catch (IOException e) {
            	Logger2.error(TAG, e.toString());
            }
        }

		return content;
	}

    public InputStream openAssetStream(String path,Context context) {
        if(FileUtils2.isEmpty(path))
        {
            return null;
        }

        return null;
    }

	/**
	 * The fingerprint covers only file names, gathered by appendFileNames and passed to
	 * CacheNameUtils.md5; contents and folder paths are not part of it.
	 */
	public String computeDirMd5() {
		String sdcardPath = getCacheDir();
		return md5OfDirectory(sdcardPath);
	}

	private String md5OfDirectory(String sdcardDir) {
		File file = new File(sdcardDir);
        long start = System.currentTimeMillis();
		// The timing around this call is used only for the debug log below.
		StringBuffer sb = appendFileNames(file,new StringBuffer());
        long end = System.currentTimeMillis();
        String md5 = CacheNameUtils.md5(sb.toString());
        Logger2.debug(TAG, "getFileMD5 md5="+md5+"  time="+(end-start));
        return md5;
	}


	/**
	 * Depth-first walk in which only regular files add their names, with no separator: a folder
	 * holding a.js and sub/b.css yields "a.jsb.css" or "b.cssa.js", since listFiles guarantees no
	 * order. A null folder or an unreadable directory leaves sb unchanged.
	 */
	public StringBuffer appendFileNames(File folder, StringBuffer sb) {

        if (folder!=null) {
        	String name;
        	if (folder.isDirectory()) {
    			File[] files = folder.listFiles();
    			if (files!=null) {
    				for (File file : files) {
    					sb = appendFileNames(file,sb);
                    }
    			}
            }else{
                name = folder.getName();
                sb.append(name);
            }
        }
        return sb;
    }

	/**
	 * Reads the version file from the cache directory; returns null when it is missing, and any
	 * exception is logged and also gives null.
	 */
	public String readLocalVersion() {
		String version = null;

		try {
			InputStream inputStream = openStorageStream(config.getVersion());
			if (inputStream != null) {
				version = readText(inputStream);
			}

		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}

		return version;
	}

	public String readManifestText() {
		String manifestText = null;

        try {
        	// When the cached manifest is missing, openStorageStream returns null, readText throws
        	// on it, and the catch turns this into a null result.
        	manifestText = readText(openStorageStream(config.getManifest()));
        } catch (Exception e) {
        	Logger2.error(TAG, e.toString());
        }

		return manifestText;
	}

    /**
     * True only for a regular file under the cache directory; directories and missing paths give
     * false.
     */
    public boolean fileExists(String path)
    {
        String realPath = FileUtils2.joinPath(getCacheDir(), path);
        boolean bRet = false;
        try {
        	File file = new File(realPath);
        	bRet = file.isFile();
        } catch (Exception e) {
        	Logger2.error(TAG, e.toString());
        	Logger2.warn(TAG, "readFile from Storage is null path=" + path);
        }
        return bRet;
    }

    public InputStream openStorageStream(String path) {
        return openStream(path,false);
    }

    /**
     * Resolves the path against the cache directory and refuses any target outside it, such as one
     * reached through "../", before writing.
     */
    public boolean saveToStorage(String path, byte[] b) {
        String cacheDir = getCacheDir();
        String realPath = FileUtils2.joinPath(cacheDir, path);
        Logger2.info(TAG, "下载保存路径   filepath="+realPath);
        if (!isInsideDir(cacheDir, realPath)) {
            Logger2.error(TAG, "保存路径不在缓存目录内: " + path);
            return false;
        }
        return saveFile(realPath, b);
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links. The trailing separator keeps base
     * "/c/a1" from accepting "/c/a10/x", and a target equal to the base itself is rejected. An
     * IOException gives false.
     */
    private boolean isInsideDir(String baseDir, String targetPath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(targetPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            Logger2.error(TAG, e.toString());
            return false;
        }
    }


    /**
     * Assets are opened relative to config.getWebCachePath(), storage files relative to
     * getCacheDir(). Returns null for an empty path, a missing file or an open failure; the caller
     * owns and must close the returned stream.
     */
    public InputStream openStream(String path,boolean isAssets) {
        InputStream inputStream = null;

        if (TextUtils.isEmpty(path)) {
        	return inputStream;
        }

        if (isAssets) {
            try {
                String realPath = FileUtils2.joinPath(config.getWebCachePath(), path);
                AssetManager assetManager = context.getAssets();
                inputStream = assetManager.open(realPath);
            } catch (IOException e) {
                Logger2.error(TAG, e.toString());
                Logger2.warn(TAG, "readFile from Assets is null path=" + path);
            }
        } else {
            String realPath = FileUtils2.joinPath(getCacheDir(), path);
            File file = new File(realPath);
            try {
            	if (file!=null && file.exists()) {
            		inputStream = new FileInputStream(file);
            	}
            } catch (FileNotFoundException e) {
            	Logger2.error(TAG, e.toString());
            	Logger2.warn(TAG, "readFile from Storage is null path=" + path);
            }
        }

        return inputStream;
    }

    /**
     * Returns the AppConfig instance passed to the constructor.
     */
    public AppConfig getConfig() {
        return config;
    }
}
