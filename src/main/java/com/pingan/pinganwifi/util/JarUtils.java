/*
 * Loads UI resources from a separate resource package that ships as an app asset, and falls back
 * to the app's own resources when that package can't be copied. setAsJar copies the asset into the
 * app's files directory, builds an AssetManager and a Resources object over it by reflection, and
 * stores them in static fields. The other methods share that state. inflate and the switch methods
 * swap a context's private resources and theme fields for the package's ones, then put the saved
 * values back. The animation and interpolator loaders parse XML from the same Resources. setAsJar
 * must run first, because before it jarResources is null.
 */
package com.pingan.pinganwifi.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.Resources.Theme;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pingan.wifi.HtmlFileFilter;
import com.pingan.wifi.JarFileFilter;
import com.pingan.wifi.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JarUtils {
	/**
	 * Built from jarPath by setAsJar, or lazily by createJarTheme; null if reflective construction
	 * fails.
	 */
	private static AssetManager assetManager = null;
	/**
	 * Shared by inflate, the XML loaders and copyHtmlToSD; holds package-backed resources in jar
	 * mode, or the application's own resources after a failed copy.
	 */
	private static Resources jarResources = null;
	/**
	 * Holds the context's resources while they are swapped out; a non-null value marks a swap in
	 * progress and blocks a second switchToJarResourcesAndTheme.
	 */
	private static Resources originResources = null;
	/**
	 * Created at most once by createJarTheme and then reused by every switch.
	 */
	private static Theme jarTheme = null;
	private static Theme originTheme = null;
	/**
	 * Reflective handles, each looked up on first need and then cached here.
	 */
	private static Field activityThemeField = null;
	private static Field contextThemeField = null;
	private static Field contextResourcesField = null;
	/**
	 * Read only by createJarTheme, as the context passed to createJarResources.
	 */
	private static Activity activity = null;
	/**
	 * Set only when the copy succeeds; inflate reads it to decide whether to swap resources and
	 * theme.
	 */
	private static boolean asJar = false;
	private static String jarNamePrefix = "pawifi_res";
	private static String jarNameSuffix = "";
	private static String pngExtension = ".png";
	private static String jarExtension = ".jar";
	/**
	 * With the current parts this is "pawifi_res" + "" + ".jar", so "pawifi_res.jar", the name
	 * used on disk.
	 */
	private static String jarFileName = jarNamePrefix + jarNameSuffix + jarExtension;
	private static String agreementFileName = "agreement_android.html";
	/**
	 * The asset inside the APK is named "pawifi_res.png", the same prefix and suffix but a
	 * different extension from the copied file.
	 */
	private static String jarAssetName = jarNamePrefix + jarNameSuffix
			+ pngExtension;
	/**
	 * copyJarFromAssets replaces this starting value with the app's files directory before any
	 * file work.
	 */
	private static String pawifiDir = Environment.getExternalStorageDirectory()
			+ "/pawifi";
	private static String pawifiDirSlash = Environment
			.getExternalStorageDirectory() + "/pawifi/";
	/**
	 * copyJarFromAssets reassigns this to filesDir + "/" + jarFileName, and setAsJar then passes
	 * that path to createAssetManager.
	 */
	private static String jarPath = pawifiDir + jarFileName;
	/**
	 * This value, with pawifiDirSlash, is replaced in copyHtmlToSD before it is used.
	 */
	private static String agreementPath = pawifiDirSlash + agreementFileName;

	/**
	 * 拷贝 Jar 包并加载其中的资源
	 * 
	 * @param ctx
	 *            上下文
	 */
	public static boolean setAsJar(Context ctx) {
		boolean ret = true;
		// A failed copy leaves asJar false, so inflate later inflates straight from the
		// application's resources without swapping anything.
		if (!copyJarFromAssets(ctx)) {
			Logger2.log("##### copy jar to sdcard faile");
			// Without the resource jar the app's own resources serve: com.pingan.pinganwifi.R has
			// the same ids as the app's R.
			jarResources = ctx.getApplicationContext().getResources();
			ret = false;
		} else {
			// asJar is set before the resources are built and stays true even if either object
			// below comes back null; that case is only logged.
			asJar = true;
			assetManager = createAssetManager(jarPath);
			if (assetManager == null) {
				Logger2.log("##### self asset is null");
			}
			// jarResources takes the caller's configuration but default display metrics.
			jarResources = createJarResources(ctx, assetManager);
			if (jarResources == null) {
				Logger2.log("##### self res is null");
			}
		}

		return ret;
	}

	/**
	 * 判断是否是 asJar 模式
	 * 
	 * @return 是否是 Jar 模式
	 */
	public static boolean getAsJar() {
		return asJar;
	}

	/**
	 * 获取内部 R 类中的变量对应的值
	 * 
	 * @param resIden
	 *            字符串 ID
	 * @return 对应的值
	 */
	public static int getInnerRIdValue(String resIden) {
		// -1 is returned on any failure: a malformed name, a missing class, or a missing field.
		int ret = -1;
		try {
			// For "com.android.internal.R.style.Theme", fullIden becomes "com.android.internal.R",
			// lastIden becomes "Theme" and idenPrefix becomes "com.android.internal.R.style", so
			// the class loaded is "com.android.internal.R$style".
			String fullIden = resIden.substring(0, 
					resIden.indexOf(".R.") + 2);
			int idx = resIden.lastIndexOf(".");
			String lastIden = resIden.substring(idx + 1, resIden.length());
			String idenPrefix = resIden.substring(0, idx);
			fullIden += "$" + idenPrefix.substring(idenPrefix.lastIndexOf(".") + 1,
					idenPrefix.length());
			// R fields are static, so the value is read with a null receiver.
			ret = Class.forName(fullIden).getDeclaredField(lastIden)
					.getInt(null);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}
		return ret;
	}

	/**
	 * 获取 Jar 包名称
	 * 
	 * @return Jar 包名称
	 */
	public static String getJarName() {
		return jarAssetName;
	}

	/**
	 * 获取 Jar 包名称前缀
	 * 
	 * @return Jar 包名称前缀
	 */
	public static String getJarNamePrefix() {
		return jarNamePrefix;
	}

	/**
	 * 获取 Jar 包名称后缀
	 * 
	 * @return Jar 包名称后缀
	 */
	public static String getJarNameSuffix() {
		return jarNameSuffix;
	}

	/**
	 * 获取 Jar 包扩展类型
	 * 
	 * @return Jar 包扩展类型
	 */
	public static String getJarExtension() {
		return jarExtension;
	}

	/**
	 * 拷贝 jar 包到应用私有目录
	 * 
	 * @param context
	 *            上下文
	 * @return 是否拷贝成功
	 */
	private static boolean copyJarFromAssets(Context context) {
		boolean ret = true;
		// Side effect: this points pawifiDir and jarPath at internal storage, so clearJarFiles and
		// setAsJar use the same directory as the copy.
		pawifiDir = context.getFilesDir().getAbsolutePath();
		jarPath = pawifiDir + "/" + jarFileName;
		Logger2.log("##### jarPath: " + jarPath);
		InputStream in = null;
		OutputStream fOut = null;
		try {
			in = context.getResources().getAssets()
					.open(jarAssetName);
			File jarFiles = new File(jarPath);
			// File.length() is 0 for a missing file, so the exists() check is what stops a 0-byte
			// asset from matching a file that isn't there. A 2048-byte existing file and a
			// 2048-byte asset skip the copy.
			long jarSize = jarFiles.length();
			int assetSize = in.available();
			// 简单比较文件大小，判断是否是同版本文件
			if (jarFiles.exists() && jarSize == assetSize) {
				in.close();
				return ret;
			}
			// 删掉旧文件
			clearJarFiles();

			// Old files accepted by JarFileFilter have just been deleted, so this write creates a
			// fresh file.
			File outFile = new File(pawifiDir, jarFileName);
			fOut = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// read returns -1 at end of stream; the > 0 test also ends the loop on a 0-byte read.
			while ((byteCount = in.read(buffer)) > 0) {
				fOut.write(buffer, 0, byteCount);
			}

			// Explicit closes happen on success; the finally block closes again and also covers
			// the exception paths.
			in.close();
			fOut.close();
		} catch (Exception e) {
			Log.e("", e.toString());
			ret = false;
		} finally {
			closeQuietly(in);
			closeQuietly(fOut);
		}

		return ret;
	}

	/**
	 * 拷贝协议 html 文件到应用私有目录
	 * 
	 * @param context
	 *            上下文
	 * @return 是否拷贝成功
	 */
	public static boolean copyHtmlToSD(Context context) {
		boolean ret = true;
		// Side effect: this rebases pawifiDirSlash and agreementPath under internal storage, and
		// clearHtmlFiles relies on that.
		pawifiDirSlash = context.getFilesDir().getAbsolutePath() + "/pawifi/";
		agreementPath = pawifiDirSlash + agreementFileName;
		InputStream in = null;
		OutputStream fOut = null;
		// The HTML comes from jarResources' assets, meaning the package's in jar mode or the app's
		// otherwise; calling this before setAsJar throws a NullPointerException, which is caught
		// and returns false.
		try {
			in = jarResources.getAssets().open(agreementFileName);
			File htmlFiles = new File(agreementPath);
			long htmlSize = htmlFiles.length();
			int assetSize = in.available();
			// 简单比较文件大小，判断是否是同版本文件
			if (htmlFiles.exists() && htmlSize == assetSize) {
				in.close();
				return ret;
			}
			// 删掉旧文件
			clearHtmlFiles();

			// mkdir makes only the last level, which works because the files directory above it is
			// already there.
			File filePath = new File(pawifiDirSlash);
			if (!filePath.exists()) {
				filePath.mkdir();
			}

			File outFile = new File(filePath, agreementFileName);
			if (!outFile.exists()) {
				outFile.createNewFile();
			}
			fOut = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while ((byteCount = in.read(buffer)) > 0) {
				fOut.write(buffer, 0, byteCount);
			}

			in.close();
			fOut.close();
		} catch (Exception e) {
			Log.e("JarUtils", e.toString());
			ret = false;
		} finally {
			closeQuietly(in);
			closeQuietly(fOut);
		}

		return ret;
	}

	/**
	 * 清除旧的 Jar 文件
	 */
	private static void clearJarFiles() {
		// Deletes whatever JarFileFilter accepts in pawifiDir, so it must run after
		// copyJarFromAssets has set that directory.
		File dir = new File(pawifiDir);
		JarFileFilter jarFilter = new JarFileFilter();
		File[] files = dir.listFiles(jarFilter);
		// listFiles returns null when the directory is missing or unreadable, and then nothing is
		// deleted.
		if (files != null && files.length > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * 清除旧的 Html 文件
	 */
	private static void clearHtmlFiles() {
		File dir = new File(pawifiDirSlash);
		HtmlFileFilter htmlFilter = new HtmlFileFilter();
		File[] files = dir.listFiles(htmlFilter);
		if (files != null && files.length > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Null-tolerant close for the finally blocks; an IOException is logged, not thrown.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			Log.e("", e.toString());
		}
	}

	/*
	 * 从 Jar 资源中加载布局, 用于替代 LayoutInflater.inflate
	 */
	public static View inflate(Activity ctx, int resId, ViewGroup parent) {
		View ret = null;
		// Jar mode: the activity's resources and theme are swapped so that attributes and
		// references in the layout resolve against the package, not the APK.
		if (asJar) {
			XmlResourceParser xmlPps = jarResources.getXml(resId);
			boolean ret2 = false;
			try {
				// Returns false if a swap is already in progress or reflection fails; inflation
				// still goes ahead with whatever the context holds.
				ret2 = switchToJarResourcesAndTheme(ctx);
				Logger2.log("##### ret is " + ret2);
				ret = LayoutInflater.from(ctx).inflate(xmlPps, parent);
			} catch (Throwable e) {
				Logger2.log(e.getMessage());
			} finally {
				// Restores only when this call did the swap, so an outer swap is not undone; any
				// inflation error is logged and null is returned.
				if (ret2) {
					switchToOriginResourceAndTheme(ctx);
				}
				xmlPps.close();
			}
		} else {
			// Fallback mode: jarResources is the app's own, so no swap is needed, and exceptions
			// reach the caller.
			XmlResourceParser xmlPps = jarResources.getXml(resId);
			try {
				ret = LayoutInflater.from(ctx).inflate(xmlPps, parent);
			} finally {
				xmlPps.close();
			}
		}

		return ret;
	}

	/*
	 * 从 Jar 资源中加载动画
	 */
	public static Animation loadAnimation(Context context, int id) {
		XmlResourceParser parser = null;
		try {
			// Reads from jarResources, not from the context, so the id must be valid in that
			// Resources.
			parser = getResources().getAnimation(id);
			return createAnimationFromXml(context, parser, null,
					Xml.asAttributeSet(parser));
		} catch (XmlPullParserException ex) {
			// Parse and IO failures are rethrown as NotFoundException with the id in hex; id
			// 2130968577 gives "#0x7f040001".
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException ex) {
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	/*
	 * 从 Jar 资源中加载插值器
	 */
	public static Interpolator loadInterpolator(Context context, int id) {
		XmlResourceParser parser = null;
		try {
			parser = getResources().getAnimation(id);

			// Stays null if the XML has no start tag, and null is then returned.
			BaseInterpolator interpolator = null;

			int type;
			int depth = parser.getDepth();

			// Stops at the end tag matching the entry depth or at end of document; tags nested
			// deeper are visited too.
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser
					.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {

				if (type != XmlPullParser.START_TAG) {
					continue;
				}

				AttributeSet attrs = Xml.asAttributeSet(parser);

				String name = parser.getName();
				if (name.equals("linearInterpolator")) {
					interpolator = new LinearInterpolator(context, attrs);
				} else if (name.equals("accelerateInterpolator")) {
					interpolator = new AccelerateInterpolator(context, attrs);
				} else if (name.equals("decelerateInterpolator")) {
					interpolator = new DecelerateInterpolator(context, attrs);
				} else if (name.equals("accelerateDecelerateInterpolator")) {
					interpolator = new AccelerateDecelerateInterpolator(context,
							attrs);
				} else if (name.equals("cycleInterpolator")) {
					interpolator = new CycleInterpolator(context, attrs);
				} else if (name.equals("anticipateInterpolator")) {
					interpolator = new AnticipateInterpolator(context, attrs);
				} else if (name.equals("overshootInterpolator")) {
					interpolator = new OvershootInterpolator(context, attrs);
				} else if (name.equals("anticipateOvershootInterpolator")) {
					interpolator = new AnticipateOvershootInterpolator(context,
							attrs);
				} else if (name.equals("bounceInterpolator")) {
					interpolator = new BounceInterpolator(context, attrs);
				} else {
					// This RuntimeException is not one of the caught types, so it reaches the
					// caller unwrapped; the finally block still closes the parser.
					throw new RuntimeException("Unknown interpolator name: "
							+ parser.getName());
				}
			}

			return interpolator;
		} catch (XmlPullParserException ex) {
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException ex) {
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	/*
	 * 从 Jar 资源中加载布局动画
	 */
	public static LayoutAnimationController loadLayoutAnimation(
			Context context, int id) {
		XmlResourceParser parser = null;
		try {
			parser = getResources().getAnimation(id);

			LayoutAnimationController controller = null;

			// For an XmlResourceParser, Xml.asAttributeSet returns the parser itself, so attrs
			// follows the current tag even though it is taken before the loop.
			AttributeSet attrs = Xml.asAttributeSet(parser);

			int type;
			int depth = parser.getDepth();

			while (((type = parser.next()) != XmlPullParser.END_TAG || parser
					.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {

				if (type != XmlPullParser.START_TAG) {
					continue;
				}

				String name = parser.getName();
				if ("layoutAnimation".equals(name)) {
					// Each recognised tag replaces the previous controller, so the last one wins.
					controller = new LayoutAnimationController(context, attrs);
				} else if ("gridLayoutAnimation".equals(name)) {
					controller = new GridLayoutAnimationController(context,
							attrs);
				} else {
					throw new RuntimeException("Unknown layout animation name: "
							+ name);
				}
			}

			return controller;
		} catch (XmlPullParserException ex) {
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} catch (IOException ex) {
			NotFoundException rnf = new NotFoundException(
					"Can't load animation resource ID #0x"
							+ Integer.toHexString(id));
			rnf.initCause(ex);
			throw rnf;
		} finally {
			if (parser != null)
				parser.close();
		}
	}

	/*
	 * 动画使用的当前时间
	 */
	public static long currentAnimationTimeMillis() {
		// Uptime stops during deep sleep, so this does not track wall-clock time.
		return SystemClock.uptimeMillis();
	}

	/**
	 * 替换 Jar 包中的 Dialog 主题
	 * 
	 * @param dialog
	 *            要替换的对话框
	 * @param theme
	 *            jar 包中的主题
	 */
	public static void setDialogThemeField(Dialog dialog, Theme theme) {
		try {
			// Reads the dialog's private context and overwrites its theme; any reflection or cast
			// failure is only logged and the dialog keeps its theme.
			Field contextField = Class.forName("android.app.Dialog")
					.getDeclaredField("mContext");
			contextField.setAccessible(true);
			// Throws ClassCastException, caught below, if the dialog's context is not a
			// ContextThemeWrapper.
			ContextThemeWrapper ctx = (ContextThemeWrapper) contextField
					.get(dialog);
			Field themeField = Class.forName("android.view.ContextThemeWrapper")
					.getDeclaredField("mTheme");
			themeField.setAccessible(true);
			themeField.set(ctx, theme);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}
	}

	/**
	 * 创建 Jar 包中的 AssetManager
	 * 
	 * @param newasset
	 *            asset 名称
	 * @return jar 包中的 assetManager
	 */
	private static AssetManager createAssetManager(String newasset) {
		final String assetPath = newasset;
		AssetManager jarAssetManager = null;
		try {
			// The public no-argument constructor gives an empty manager; addAssetPath then
			// attaches the copied package.
			Class<?> claz = Class.forName("android.content.res.AssetManager");
			Constructor<?> constructor = claz.getConstructor(new Class[] {});
			jarAssetManager = (AssetManager) constructor
					.newInstance(new Object[] {});

			Method addAssetPathMethod = claz.getDeclaredMethod("addAssetPath",
					new Class[] { String.class });
			// If this call fails, the already constructed manager is still returned, without the
			// package path.
			addAssetPathMethod.invoke(jarAssetManager,
					new Object[] { assetPath });
		} catch (Throwable e) {
			Log.e("", e.toString());
		}

		return jarAssetManager;
	}

	/**
	 * 创建 Jar 包中的 Resources
	 * 
	 * @param context
	 *            Activity 实例
	 * @param assets
	 *            Jar 中的 AssetManager
	 * @return Jar AssetManager 对应的资源对象
	 */
	private static Resources createJarResources(Context context,
			AssetManager assets) {
		// Default metrics are used instead of the device's, while the configuration is the
		// caller's.
		DisplayMetrics dm = new DisplayMetrics();
		dm.setToDefaults();
		Configuration cfg = context.getResources().getConfiguration();
		return new Resources(assets, dm, cfg);
	}

	/**
	 * 反射获取 ContextThemeWrapper 类中的 mTheme 字段
	 * 
	 * @return mTheme 字段
	 */
	private static Field lookupActivityThemeField() {
		// Caches the field statically; returns null if the lookup fails, and the later get/set
		// throws an exception that the callers catch.
		try {
			Class<?> clazz = Class.forName("android.view.ContextThemeWrapper");
			activityThemeField = clazz.getDeclaredField("mTheme");
			activityThemeField.setAccessible(true);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}

		return activityThemeField;
	}

	/**
	 * 反射获取 ContextImpl 类中的 mTheme 字段
	 * 
	 * @return mTheme 字段
	 */
	private static Field lookupContextThemeField() {
		try {
			Class<?> clazz = Class.forName("android.app.ContextImpl");
			contextThemeField = clazz.getDeclaredField("mTheme");
			contextThemeField.setAccessible(true);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}

		return contextThemeField;
	}

	/**
	 * Looks up ContextImpl's resources field once, caches it, and returns null on failure, like
	 * the theme lookups.
	 */
	private static Field lookupContextResourcesField() {
		try {
			Class<?> clazz = Class.forName("android.app.ContextImpl");
			contextResourcesField = clazz.getDeclaredField("mResources");
			contextResourcesField.setAccessible(true);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}

		return contextResourcesField;
	}

	/**
	 * Lazily builds the theme, creating the asset manager and resources first if setAsJar did not.
	 * The theme is based on the platform's internal base style resolved through getInnerRIdValue.
	 */
	private static Theme createJarTheme() {
		if (jarTheme == null) {
			if (assetManager == null) {
				assetManager = createAssetManager(jarPath);
			}
			if (jarResources == null) {
				jarResources = createJarResources(activity, assetManager);
			}
			jarTheme = jarResources.newTheme();
			// A -1 result from getInnerRIdValue makes applyStyle fail; the callers catch that.
			int themeId = getInnerRIdValue("com.android.internal.R.style.Theme");
			jarTheme.applyStyle(themeId, true);
		}

		return jarTheme;
	}

	/**
	 * 切换 Jar 资源和主题, 替换 LayoutInflater 方法调用中 context 中的资源
	 * 
	 * @param activity
	 *            Activity 实例
	 * @return bool 是否替换成功，成功返回 true
	 */
	public static boolean switchToJarResourcesAndTheme(Activity activity) {
		boolean ret = false;
		// Prevents nesting: while a swap is active, a second call returns false and does not
		// overwrite the saved originals.
		if (originResources != null) {
			return ret;
		}
		
		try {
			if (activityThemeField == null) {
				activityThemeField = lookupActivityThemeField();
			}
			if (contextResourcesField == null) {
				contextResourcesField = lookupContextResourcesField();
			}

			if (jarTheme == null) {
				jarTheme = createJarTheme();
			}

			// Resources live in the base context, while the theme field is on the activity, which
			// is a ContextThemeWrapper.
			Context context = activity.getBaseContext();
			// Both originals are saved before either field is overwritten, so a failure during
			// saving changes nothing.
			originResources = (Resources) contextResourcesField.get(context);
			originTheme = (Theme) activityThemeField.get(activity);
			contextResourcesField.set(context, jarResources);
			activityThemeField.set(activity, jarTheme);
			ret = true;
		} catch (Throwable e) {
			Log.e("", e.toString());
		}

		return ret;
	}

	/**
	 * 切换到 Jar 资源
	 * 
	 * @param ctx
	 *            ContextWrapper 实例
	 */
	public static void switchToJarResources(ContextWrapper ctx) {
		// Unlike the activity variant this has no in-progress guard, and it sets the theme on the
		// base context instead of on the wrapper.
		try {
			if (contextResourcesField == null) {
				contextResourcesField = lookupContextResourcesField();
			}
			if (contextThemeField == null) {
				contextThemeField = lookupContextThemeField();
			}

			if (jarTheme == null) {
				jarTheme = createJarTheme();
			}

			Context context = ctx.getBaseContext();
			originResources = (Resources) contextResourcesField.get(context);
			originTheme = (Theme) contextThemeField.get(context);
			contextResourcesField.set(context, jarResources);
			contextThemeField.set(context, jarTheme);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}
	}

	/**
	 * 切换到原始的 Android 默认资源
	 * 
	 * @param activity
	 *            Activity 实例
	 */
	public static void switchToOriginResourceAndTheme(Activity activity) {
		// Nothing was swapped, or it was already restored, so there is nothing to put back.
		if (originResources == null) {
			return;
		}

		try {
			Context context = activity.getBaseContext();
			contextResourcesField.set(context, originResources);
			activityThemeField.set(activity, originTheme);
		} catch (Throwable e) {
			Log.e("", e.toString());
		} finally {
			// Clearing in finally lets a later switch proceed even if restoring failed.
			originResources = null;
		}
	}

	/**
	 * 切换到原始的 Android 默认资源
	 * 
	 * @param ctx
	 *            ContextWrapper 实例
	 */
	public static void switchToOriginResource(ContextWrapper ctx) {
		try {
			// Restores whatever is currently saved and leaves originResources set, so
			// switchToJarResourcesAndTheme keeps returning false until
			// switchToOriginResourceAndTheme clears it.
			Context context = ctx.getBaseContext();
			contextResourcesField.set(context, originResources);
			contextThemeField.set(context, originTheme);
		} catch (Throwable e) {
			Log.e("", e.toString());
		}
	}

	/**
	 * 获取 jar 包中的 Resources 对象
	 * 
	 * @return jar 包中的 Resources 对象
	 */
	public static Resources getResources() {
		return jarResources;
	}

	/**
	 * Create an animation from an XML resource
	 * 
	 * @param context
	 *            Context used to resolve resources
	 * @param parser
	 *            XML Parser containing an animation
	 * @param parent
	 *            If null, this animation is the root animation, if not null,
	 *            this animation is a child of the AnimationSet
	 * @param attrs
	 *            The attributes to retrieve fixed values from
	 * 
	 * @return The new animation
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static Animation createAnimationFromXml(Context context,
			XmlPullParser parser, AnimationSet parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {

		// Builds animations recursively; the root call passes a null parent and gets back the last
		// top-level element.
		Animation anim = null;

		int type;
		int depth = parser.getDepth();

		// Each recursion captures its own entry depth, so a nested call stops at the end tag of
		// its own set.
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser
				.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();

			// For <set><alpha/><scale/></set> the root loop meets set, the recursion adds alpha
			// and scale to it and returns at </set>, and the root then returns the set.
			if (name.equals("set")) {
				anim = new AnimationSet(context, attrs);
				createAnimationFromXml(context, parser, (AnimationSet) anim,
						attrs);
			} else if (name.equals("alpha")) {
				anim = new AlphaAnimation(context, attrs);
			} else if (name.equals("scale")) {
				anim = new ScaleAnimation(context, attrs);
			} else if (name.equals("rotate")) {
				anim = new RotateAnimation(context, attrs);
			} else if (name.equals("translate")) {
				anim = new TranslateAnimation(context, attrs);
			} else {
				throw new RuntimeException("Unknown animation name: "
						+ parser.getName());
			}

			// Only child calls add to a parent; at the root level each new element replaces anim.
			if (parent != null) {
				parent.addAnimation(anim);
			}
		}

		// Null when the XML holds no animation tags.
		return anim;
	}
}
