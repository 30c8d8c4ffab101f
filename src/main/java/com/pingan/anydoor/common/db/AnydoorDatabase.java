/*
 * Holds SQLite schema strings and unrelated static helpers, grouped into nested static classes
 * that share no instance state. The schema strings are CREATE and DROP statements for the app
 * info, pull time, notification, voice, operation message, initial config, plugin and icon tables.
 * The helpers decode, scale, round and capture bitmaps; request garbage collection; encrypt short
 * strings with a configured RSA modulus; XOR-encode strings read from cursors; throttle double
 * clicks through one shared static timestamp; check installed packages; and build request
 * parameters. IconTable reuses OprMsgTable.decrypt, and both encrypt methods depend on
 * buildPaddedBigInteger.
 */
package com.pingan.anydoor.common.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.text.TextUtils;
import android.view.View;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.plugin.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AnydoorDatabase {
    /**
     * File name and schema version of the database, held as plain static fields; none of the
     * helpers below read them.
     */
    private static String DATABASE_NAME     = "anydoor.db";
    private static int    DATABASE_VERSION  = 18;
    AnydoorDatabase        owner;

    /**************************************************************************************
     *****
     *****                     AppInfoTable
     *****
     **************************************************************************************/

    private static String TABLE_APP_INFO             = "t_appinfo";
    private static String ID_COLUMN                  = "id";
    private static String APP_INFO_COLUMN            = "appInfo";
    /**
     * Expands to "CREATE TABLE IF NOT EXISTS t_appinfo(id INTEGER PRIMARY KEY AUTOINCREMENT NOT
     * NULL,appInfo TEXT)"; IF NOT EXISTS lets the statement run again on an existing database
     * without an error.
     */
    private static String CREATE_APP_INFO_TABLE      = "CREATE TABLE IF NOT EXISTS " + TABLE_APP_INFO + "(" + ID_COLUMN
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + APP_INFO_COLUMN + " TEXT)";
    /**
     * IF EXISTS makes the drop a no-op rather than an error when the table was never created.
     */
    private static String DROP_APP_INFO_TABLE        = "drop table if exists " + TABLE_APP_INFO;

    /**
     * The owner argument is not stored, so the owner field keeps its default null through either
     * constructor.
     */
    private AnydoorDatabase(AnydoorDatabase owner) {
    }

    public AnydoorDatabase() {
    }

    /**
     * Carries the t_pull_time schema and two helpers that ask the VM for a garbage collection.
     */
    public static class PullTimeTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     PullTimeTable
         *****
         **************************************************************************************/

        private static String TABLE_PULL_TIME        = "t_pull_time";
        /**
         * The table has no key or constraint, so several rows with the same mamcId can coexist,
         * and which pull time a reader sees depends on its query.
         */
        private static String CREATE_PULL_TIME_TABLE = "create table if not exists " + TABLE_PULL_TIME
                                                                   + "(mamcId VARCHAR ,pullMsgTime VARCHAR)";
        private static String DROP_PULL_TIME_TABLE   = "drop table if exists " + TABLE_PULL_TIME;

        /**
         * Threshold in whole megabytes, compared against the native heap allocation, not the Java
         * heap.
         */
        private static long GC_THRESHOLD_MB = 14;

        private PullTimeTable() {
        }

        /**
         * Integer division floors the byte count, so 14680064 bytes (exactly 14 MB) gives 14 and
         * triggers a collection, while 14680063 bytes gives 13 and does not; System.gc only
         * requests a collection.
         */
        private static void gcIfNeeded() {
            long totalAllocatedInBytes = Debug.getNativeHeapAllocatedSize();
            long allocatedInMB = totalAllocatedInBytes / (1024 * 1024);
            if (allocatedInMB >= GC_THRESHOLD_MB) {
                System.gc();
            }
        }

        /**
         * Requests a collection unconditionally, without the native heap check in gcIfNeeded.
         */
        public static void forceGc() {
            System.gc();
        }

        private PullTimeTable(AnydoorDatabase owner) {
        }

    }

    /**
     * Carries the t_notification schema plus bitmap helpers that return null rather than throw
     * when an allocation runs out of memory.
     */
    public static class NotificationTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     NotificationTable
         *****
         **************************************************************************************/
        private static String PULL_MESSAGE_ID_COLUMN          = "pullMessageId";
        private static String APP_ID_COLUMN                   = "appId";
        private static String MSG_TITLE_COLUMN                = "msgTitle";
        private static String MSG_CONTENT                     = "msgContent";
        private static String BUSINESS_TYPE_COLUMN            = "businessType";
        private static String MSG_TYPE                        = "msgType";
        private static String IMG_URL_COLUMN                  = "imgUrl";
        private static String TAG_COLUMN                      = "tag";
        private static String ACTION_TYPE_COLUMN              = "actionType";
        private static String ACTION_VALUE_COLUMN             = "actionValue";
        private static String IS_READED_COLUMN                = "isReaded";
        private static String MSG_TIME                        = "msgTime";
        private static String SDK_IS_READED_COLUMN            = "sdkIsReaded";

        private static String BUSINESS_TYPE_TXT_COLUMN        = "businessTypeTxt";
        private static String USER_TYPE_COLUMN                = "userType";
        private static String EX_COLUMN                       = "ex";
        private static String EX_PARAMS_COLUMN                = "exParams";
        private static String USER_ID_COLUMN                  = "userId";
        private static String IS_DISPLAYED_COLUMN             = "isDisplayed";

        private static String TABLE_NOTIFICATION              = "t_notification";
        /**
         * pullMessageId is declared NOT NULL and isReaded is the only INT column; every other
         * column is TEXT or VARCHAR, so numeric-looking values such as msgTime are stored and
         * compared as text.
         */
        private static String CREATE_NOTIFICATION_TABLE       = "create table if not exists "
                                                                      + TABLE_NOTIFICATION
                                                                      + "("
                                                                      + PULL_MESSAGE_ID_COLUMN
                                                                      + " PRIMARYKEY VARCHAR NOT NULL,"
                                                                      + APP_ID_COLUMN
                                                                      + " TEXT,"
                                                                      + MSG_TITLE_COLUMN
                                                                      + " TEXT,"
                                                                      + MSG_CONTENT
                                                                      + " TEXT,"
                                                                      + BUSINESS_TYPE_COLUMN
                                                                      + " TEXT,"
                                                                      + MSG_TYPE
                                                                      + " TEXT ,"
                                                                      + IMG_URL_COLUMN
                                                                      + " TEXT,"
                                                                      + TAG_COLUMN
                                                                      + " TEXT,"
                                                                      + ACTION_TYPE_COLUMN
                                                                      + " TEXT,"
                                                                      + ACTION_VALUE_COLUMN
                                                                      + " TEXT,"
                                                                      + IS_READED_COLUMN
                                                                      + " INT,"
                                                                      + MSG_TIME
                                                                      + " VARCHAR,"
                                                                      + SDK_IS_READED_COLUMN
                                                                      + " VARCHAR,"
                                                                      + BUSINESS_TYPE_TXT_COLUMN
                                                                      + " VARCHAR,"
                                                                      + USER_TYPE_COLUMN
                                                                      + " VARCHAR,"
                                                                      + EX_COLUMN
                                                                      + " TEXT,"
                                                                      + EX_PARAMS_COLUMN
                                                                      + " TEXT,"
                                                                      + USER_ID_COLUMN
                                                                      + " VARCHAR)";

        private static String DROP_NOTIFICATION_TABLE         = "drop table if exists " + TABLE_NOTIFICATION;

        /**
         * Tolerance used by isNearZero, so that values within 0.00001 of zero count as zero before
         * they are used as scale factors or divisors.
         */
        private static final float NEAR_ZERO_EPSILON = 0.00001f;

        public NotificationTable() {
        }

		private NotificationTable(AnydoorDatabase owner) {
			super();
		}

		/**
		 * The config choice keeps alpha only when needed: a drawable whose opacity is not OPAQUE
		 * gets ARGB_8888, while an opaque one gets RGB_565 at two bytes per pixel. The drawable
		 * needs a positive intrinsic width and height, because createBitmap throws
		 * IllegalArgumentException for sizes of zero or less and only OutOfMemoryError is caught.
		 */
		private static Bitmap drawableToBitmap(Drawable drawable) {
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // setBounds must come before draw, or the drawable paints into whatever bounds it
                // had before, which may not match the new bitmap.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return bitmap;
        }

        /**
         * Decodes the resource and wraps it in a BitmapDrawable tied to res, so the drawable picks
         * up density from those resources; returns null after requesting a collection if decoding
         * runs out of memory.
         */
        private static Drawable drawableFromResource(Resources res, int resId) {
            BitmapDrawable backgroundDrawable;
            try {
                Bitmap bgBitmap = BitmapFactory.decodeResource(res, resId);
                backgroundDrawable = new BitmapDrawable(res, bgBitmap);
            } catch (OutOfMemoryError e) {
                backgroundDrawable = null;
                System.gc();
            }
            return backgroundDrawable;
        }

        /**
         * Returns null in two cases: when decoding throws OutOfMemoryError (after a collection is
         * requested) and when BitmapFactory itself cannot decode the resource.
         */
        public static Bitmap decodeBitmapSafely(Resources res, int resId) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(res, resId);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return bitmap;
        }

        /**
         * Returns the input unchanged when it is null or when either factor is near zero.
         * Otherwise it returns a new filtered copy, for example 200x100 with factors 0.5 and 0.5
         * gives 100x50, or null if that copy runs out of memory. The source bitmap is left as it
         * is either way.
         */
        public static Bitmap scaleBitmap(Bitmap bitmap, final float scaleWidth, final float scaleHeight) {

            if (bitmap == null || isNearZero(scaleWidth) || isNearZero(scaleHeight)) {
                return bitmap;
            }

            Matrix matrix = new Matrix();
            Bitmap newBitmap = null;

            matrix.postScale(scaleWidth, scaleHeight);

            try {
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
            return newBitmap;
        }

        /**
         * Example: -0.000005 and 0.00001 both count as near zero, while 0.0001 does not.
         */
        public static boolean isNearZero(final float value) {
            return Math.abs(value) <= NEAR_ZERO_EPSILON;
        }

        /**
         * Uses the same factor for both axes so the aspect ratio is kept: a 120-pixel-high image
         * with iconHeight 60 gets factor 0.5 and comes out 60 pixels high. A near-zero height is
         * logged and the bitmap comes back unscaled, and a failed decode returns null.
         */
        private static Bitmap loadScaledBitmap(Resources res, int resId, final float iconHeight) {
            Bitmap bitmap = decodeBitmapSafely(res, resId);

            if (isNearZero(iconHeight)) {
                HFLogger.e("pluginList", "豆子的高度: " + iconHeight);
            } else if (bitmap != null) {
                bitmap = scaleBitmap(bitmap, iconHeight / bitmap.getHeight(), iconHeight / bitmap.getHeight());
            }

            return bitmap;
        }

        /**
         * Unlike loadScaledBitmap, this calls getHeight before scaleBitmap can check for null, so
         * the bitmap must be non-null whenever iconHeight is not near zero, or a
         * NullPointerException follows.
         */
        public static Bitmap scaleBitmapToHeight(Bitmap bitmap, final float iconHeight) {

            if (isNearZero(iconHeight)) {
                HFLogger.e("pluginList", "豆子的高度: " + iconHeight);
            } else {
                bitmap = scaleBitmap(bitmap, iconHeight / bitmap.getHeight(), iconHeight / bitmap.getHeight());
            }

            return bitmap;
        }

        /**
         * Builds the name "rym_" plus defName in lower case and looks it up in the app's own
         * package; for example "Logo" with type "drawable" searches for drawable "rym_logo".
         * getIdentifier returns 0 when nothing matches. The fixed Locale.CHINA keeps the
         * lower-casing the same whatever the device locale is.
         */
        private static int getRymResourceId(Context context, String defType, String defName) {
            ApplicationInfo info = context.getApplicationInfo();
            String pkName = info.packageName;
            final String var = "rym_";

            String finalDefName = var + defName.toLowerCase(Locale.CHINA);
            return context.getResources().getIdentifier(finalDefName, defType, pkName);
        }

        /**
         * Produces a maskWidth x maskHeight ARGB image in which the source is visible only inside
         * a rounded rectangle filled with backColor. Corners outside the rectangle stay
         * transparent, and backColor shows through wherever the source is transparent or does not
         * reach.
         */
        public static Bitmap createRoundedBitmap(int bitmapWidth, int bitmapHeight, int maskWidth, int maskHeight, Bitmap bitmap, float radius, int backColor) {
            Bitmap output = null;
            // The drawable is built without Resources, but the explicit bounds set below fix its
            // drawn size regardless of density.
            Drawable source = new BitmapDrawable(bitmap);

            output = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            RectF localRectF = new RectF(0.0F, 0.0F, maskWidth, maskHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(backColor);
            paint.setStyle(Paint.Style.FILL);

            // The rounded rectangle is painted first with the plain fill paint; it is the shape
            // the layer is later composited against.
            canvas.drawRoundRect(localRectF, radius, radius, paint);

            // The xfermode is set only after the rectangle is drawn, so the rectangle is painted
            // normally and SRC_ATOP applies only when the layer is merged back.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            // The source is drawn from the top-left at bitmapWidth x bitmapHeight, so any part
            // beyond the mask size falls outside the output.
            source.setBounds(0, 0, bitmapWidth, bitmapHeight);

            // The layer keeps this paint, so the restore call composites the source with SRC_ATOP,
            // keeping only the pixels that land on the opaque rectangle.
            canvas.saveLayer(localRectF, paint, Canvas.ALL_SAVE_FLAG);
            source.draw(canvas);
            canvas.restore();

            return output;
        }


        /**
         * Renders the view into a new ARGB bitmap of the given pixel size and returns null for a
         * null view or a zero width or height. Negative sizes are not filtered and make
         * createBitmap throw IllegalArgumentException.
         */
        public static Bitmap captureViewBitmap(View bgView, int btnImageViewWidth, int btnImageViewHeight, float v1, float v2, int bitmapSize) {
            Bitmap bgBitmap = null;

            if (bgView == null || btnImageViewWidth == 0 || btnImageViewHeight == 0) {
                return null;
            }

            bgBitmap = Bitmap.createBitmap((int) (float) btnImageViewWidth, (int) (float) btnImageViewHeight,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bgBitmap);

            canvas.translate(-0.0F, -0.0F);

            // The view draws at its own laid-out size from the top-left corner; anything beyond
            // the requested bitmap size is clipped, so the view should already be measured and
            // laid out.
            bgView.draw(canvas);

            return bgBitmap;
        }

    }

    /**
     * Encrypts short strings with an RSA public modulus read from configuration, using a custom
     * padding, and also carries the t_voice schema.
     */
    public static class RsaCoder {
    	private                 AnydoorDatabase owner;
    	
        /**
         * Hexadecimal text of the public exponent, parsed with radix 16 alongside the configured
         * modulus.
         */
        private static final String PUBLIC_EXPONENT_HEX = "10001";
        private static final String TAG                 = "RSACoder";

        /**************************************************************************************
         *****
         *****                     VoiceTable
         *****
         **************************************************************************************/

        private static String TABLE_VOICE       = "t_voice";

        private static String VOICE_PARAM_INPUT_TYPE = "type";

        private static String VOICE_PARAM_PLUGIN_URL = "url";

        private static String VOICE_PARAM_KEYWORD    = "key";

        private static String VOICE_PARAM_PLUGIN_ID  = "ownerPluginId";

        /**
         * The _id column auto-increments. The varchar(50) lengths are type names only, since
         * SQLite does not cut stored text to a declared length.
         */
        private static String CREATE_VOICE_TABLE = "create table if not exists " + TABLE_VOICE + "(_id integer primary key autoincrement,"
                                                           + VOICE_PARAM_INPUT_TYPE + " varchar(50)," + VOICE_PARAM_PLUGIN_URL
                                                           + " varchar(50)," + VOICE_PARAM_KEYWORD + " varchar(50)," + VOICE_PARAM_PLUGIN_ID
                                                           + " varchar(50))";

        private static String DROP_VOICE_TABLE      = "drop table if exists " + TABLE_VOICE;

        private static int INPUT_TYPE_1 = 1;
        private static int INPUT_TYPE_2 = 2;
        private static int INPUT_TYPE_3 = 3;

        public RsaCoder() {
        }

        private RsaCoder(AnydoorDatabase owner) {
        	super();
        }

        /**
         * 使用公钥加密.
         */
        private static String encryptWithPublicKey(String plain) {

            // The modulus comes from configuration as hexadecimal text, so changing that setting
            // changes every ciphertext.
            String publicKeyText = ADConfigManager.getInstance().getConfig("KEY_PUBLICKEY_TXT");

            // A null setting becomes an empty string, so both null and empty end in the early
            // return of null below.
            publicKeyText = TextUtils.isEmpty(publicKeyText) ? "" : publicKeyText;
            if (TextUtils.isEmpty(publicKeyText)) {
                return null;
            }

            // Non-hexadecimal configuration text makes this constructor throw
            // NumberFormatException, which is not caught here.
            BigInteger modulus = new BigInteger(publicKeyText, 16);
            BigInteger publicExponent = new BigInteger(PUBLIC_EXPONENT_HEX, 16);

            // k is the modulus length rounded up to whole bytes; a 1024-bit modulus gives (1024 +
            // 7) >> 3 = 128, so the padded block has the same byte length as the key.
            int k = ((modulus.bitLength() + 7) >> 3);
            BigInteger paddedPlaintext = buildPaddedBigInteger(plain, k);

            // A null block means the plaintext was too long for k bytes or had 100 or more
            // characters; the reason has already been logged.
            if (paddedPlaintext == null) {
                return null;
            }

            // Textbook RSA: the padded block raised to the public exponent, reduced modulo the
            // configured modulus.
            BigInteger ciphertext = paddedPlaintext.modPow(publicExponent, modulus);

            if (ciphertext == null) {
                return null;
            }

            String oneEncrypted;

            // Left-pads the uppercase hex to 256 characters, the width of a 1024-bit result; for
            // example "1A2F" gets 252 leading zeros. A longer result is returned as is, because
            // the loop count is then zero or less.
            oneEncrypted = ciphertext.toString(16).toUpperCase();
            int cite = 256 - oneEncrypted.length();
            for (int x = 0; x < cite; x++) {
                oneEncrypted = "0" + oneEncrypted;
            }

            return oneEncrypted;

        }

        /**
         * Public entry point with the same steps and results as encryptWithPublicKey: null for a
         * missing key, bad length or oversized input, otherwise 256 or more uppercase hex
         * characters. The default-locale upper-casing is harmless because hex digits never include
         * the letters that some locales convert differently.
         */
        @SuppressLint("DefaultLocale")
		public static String encrypt2(String plain) {
            String publicKeyText = ADConfigManager.getInstance().getConfig("KEY_PUBLICKEY_TXT");

            publicKeyText = TextUtils.isEmpty(publicKeyText) ? "" : publicKeyText;
            if (TextUtils.isEmpty(publicKeyText)) {
                return null;
            }

            // As in encryptWithPublicKey, malformed hex configuration throws NumberFormatException
            // here.
            BigInteger modulus = new BigInteger(publicKeyText, 16);
            BigInteger publicExponent = new BigInteger(PUBLIC_EXPONENT_HEX, 16);

            // Same block size derivation: the modulus bit length rounded up to bytes, for example
            // 128 for a 1024-bit key.
            int k = ((modulus.bitLength() + 7) >> 3);
            BigInteger paddedPlaintext = buildPaddedBigInteger(plain, k);

            if (paddedPlaintext == null) {
                return null;
            }

            BigInteger ciphertext = paddedPlaintext.modPow(publicExponent, modulus);

            if (ciphertext == null) {
                return null;
            }

            String oneEncrypted;

            // Same fixed-width rule: results shorter than 256 hex characters are zero-padded on
            // the left, and longer ones are returned unchanged.
            oneEncrypted = ciphertext.toString(16).toUpperCase();
            int cite = 256 - oneEncrypted.length();
            for (int x = 0; x < cite; x++) {
                oneEncrypted = "0" + oneEncrypted;
            }

            return oneEncrypted;
        }

        /**
         * Builds a block of length bytes: two ASCII decimal digits giving the plaintext length,
         * then one byte per character, then random nonzero bytes to fill the rest. For example,
         * "abc" with length 128 gives '0','3','a','b','c' followed by 123 random bytes. Returns
         * null when the text does not fit.
         */
        @SuppressLint("TrulyRandom")
		public static BigInteger buildPaddedBigInteger(String plainText, int length) {
            // The two-byte length prefix plus one byte per character must fit in length bytes; for
            // example 126 characters is the most a 128-byte block accepts.
            if (length < plainText.length() + 2) {
                HFLogger.e(TAG, "密码太长!");
                return null;
            }

            byte[] bytes = new byte[length];

            int logLen = plainText.length();
            int plainTextLength = plainText.length();

            // The length prefix is two decimal digits, so 99 characters is the maximum; 100 or
            // more returns null.
            if (plainTextLength >= 100) {
                HFLogger.e(TAG, "密码太长!");
                return null;
            }

            byte[] logBytes = new byte[2];
            // Adding 0x30 turns each digit into its ASCII code, so a length of 42 becomes the
            // bytes '4' and '2'.
            logBytes[0] = (byte) ((logLen) / 10 + 0x30);
            logBytes[1] = (byte) ((logLen) % 10 + 0x30);
            int idx = 0;
            bytes[idx++] = logBytes[0];
            bytes[idx++] = logBytes[1];

            for (int i = 0; i < plainTextLength && length > 0; i++) {
                // Casting to byte keeps only the low 8 bits, so characters above U+00FF do not
                // survive intact; plain ASCII input maps one-to-one.
                bytes[idx++] = (byte) plainText.codePointAt(i);
            }

            // Counts the bytes left after the prefix and plaintext; all of them are filled with
            // random padding.
            int nonZeroRandomLength = (length - idx);
            HFLogger.e(TAG, "___" + nonZeroRandomLength);
            SecureRandom random = new SecureRandom();
            byte[] nonZeroRandoms = new byte[nonZeroRandomLength];

            // A whole buffer is drawn on each pass, but only its first byte is used, and the draw
            // repeats until that byte is nonzero, so the padding never contains a zero byte.
            for (int i = idx; i < length; i++) {

                nonZeroRandoms[0] = 0;

                while (nonZeroRandoms[0] == 0) {
                    random.nextBytes(nonZeroRandoms);
                }

                bytes[i] = nonZeroRandoms[0];
            }

            // BigInteger reads the bytes as big-endian two's complement; the first byte is an
            // ASCII digit with its top bit clear, so the value is always positive.
            return new BigInteger(bytes);
        }

    }

    /**
     * Carries the t_oprmsg schema and a single-key XOR transform used to encode and decode stored
     * strings.
     */
    public static class OprMsgTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     oprMsgTable
         *****
         **************************************************************************************/


        private static String ID_COLUMN               = "id";
        private static String CONTENT_COLUMN          = "content";
        private static String MSG_INDEX_COLUMN        = "msgIndex";
        private static String URL_COLUMN              = "url";
        private static String START_COLOR_COLUMN      = "startColor";
        private static String END_COLOR_COLUMN        = "endColor";

        private static String TABLE_OPR_MSG           = "t_oprmsg";
        /**
         * The surrogate key is _id; the separate id column is TEXT, so duplicate ids are not
         * rejected by the schema.
         */
        private static String CREATE_OPR_MSG_TABLE    = "CREATE TABLE IF NOT EXISTS " + TABLE_OPR_MSG + "(" + "_id"
                                                              + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + ID_COLUMN
                                                              + " TEXT," + CONTENT_COLUMN + " TEXT," + MSG_INDEX_COLUMN
                                                              + " TEXT," + URL_COLUMN + " TEXT," + START_COLOR_COLUMN
                                                              + " TEXT," + END_COLOR_COLUMN + " TEXT)";
        private static String DROP_OPR_MSG_TABLE      = "drop table if exists " + TABLE_OPR_MSG;

        /**
         * Each char is XORed with this value, so only the low three bits of each char change.
         */
        private static final int XOR_KEY = 7;

        public OprMsgTable() {
        }

        private OprMsgTable(AnydoorDatabase owner) {
        	super();
        }
        
        /**
         * XORs each char with 7, for example 'a' (0x61) becomes 'f' (0x66). Applying it twice
         * gives back the original, which is why decrypt runs the same loop. A null input returns
         * null.
         */
        public static synchronized String encrypt(String value) {
            if (value == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                sb.append((char) (value.charAt(i) ^ XOR_KEY));
            }

            return sb.toString();
        }

        /**
         * Same operation as encrypt, so decrypt(encrypt(s)) equals s for any string, including the
         * empty string, and null passes through. Both methods lock OprMsgTable.class.
         */
        public static synchronized String decrypt(String value) {
            if (value == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                sb.append((char) (value.charAt(i) ^ XOR_KEY));
            }

            return sb.toString();
        }

        /**
         * Returns an empty string when the cursor is null or the column name is empty; otherwise
         * it returns the XOR-decoded column value, which stays null when decrypt receives null.
         */
        public static String getDecryptedColumn(HFDBResultSet cursor, String columnName) {
            String value = "";

            if (cursor != null && !TextUtils.isEmpty(columnName)) {
                value = decrypt(cursor.getStringValue(cursor.getColumnIndexByKey(columnName)));
            }

            return value;
        }

    }

    public static class InitialConfigTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     InitialConfigTable
         *****
         **************************************************************************************/

        private static String TABLE_INITIAL_CONFIG = "t_initial_config";

        /**
         * Uses the outer class's ID_COLUMN, so the key column is named "id", as in t_appinfo.
         */
        private static String CREATE_INITIAL_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_INITIAL_CONFIG + "("
                                                                  + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                                                                  + "initialConfigInfo TEXT)";

        private static String DROP_INITIAL_CONFIG_TABLE   = "drop table if exists " + TABLE_INITIAL_CONFIG;

        /**
         * Time in milliseconds of the last click that isFastDoubleClick accepted; it is static, so
         * all callers share one throttle window.
         */
        public static long lastClickTime = 0;

        public InitialConfigTable() {
        }

		private InitialConfigTable(AnydoorDatabase owner) {
			super();
		}

        /**
         * Applies a fixed 700 ms window through the shared lastClickTime.
         */
        private static boolean isRecentClick() {
            return isFastDoubleClick(700);
        }

        /**
         * Returns true, meaning the click is too soon, when the time since the last accepted click
         * is above 0 and below interval; a rejected click does not move lastClickTime. With
         * interval 700 and an accepted click at 1000, a click at 1500 gives true and one at 1800
         * gives false and records 1800. A difference of zero or less also records the new time.
         */
        public static boolean isFastDoubleClick(long interval) {
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastClickTime;
            if (0 < diff && diff < interval) {
                return true;
            }
            lastClickTime = currentTime;
            return false;
        }

        /**
         * Reads no shared state: true only when the gap is strictly between 100 ms and interval.
         * For example, with interval 500 a gap of 50 gives false and a gap of 300 gives true.
         */
        private static boolean isDiffInRange(long lastTime, long currentTime, long interval) {
            long diff = currentTime - lastTime;
            if (100 < diff && diff < interval) {
                return true;
            }

            return false;
        }
    }

    /**
     * Column names and schema for t_plugin, plus other string keys defined next to them.
     */
    public static class PluginTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     PluginTable
         *****
         **************************************************************************************/
        private static String PLUGIN_UID                      = "pluginUid";
        private static String NAME                            = "name";
        private static String TYPE                            = "type";
        private static String CATEGORY                        = "category";
        private static String COMPANY                         = "company";
        private static String VERSION 						  = "version";
        private static String TITLE                           = "title";
        private static String DETAIL                          = "detail";
        private static String URL                             = "url";
        private static String ICON                            = "icon";
        private static String ICON_COLOR                      = "iconColor";
        private static String H5_BASE_URL                     = "h5BaseUrl";
        private static String H5_CACHEABLE                    = "h5Cacheable";
        private static String UPDATED_DATE                    = "updatedDate";
        private static String COL_SPAN                        = "colSpan";
        private static String BG_IMGS                         = "bgImgs";
        private static String ICON_IMG                        = "iconImg";
        private static String HAS_MESSAGE                     = "hasMessage";
        private static String H5_TIME                         = "h5Time";
        private static String MD5_SIGN                        = "md5Sign";
        private static String ICON_VERSION                    = "iconVersion";
        private static String ICON_TYPE                       = "iconType";
        private static String ICON_TIME_SPAN                  = "iconTimeSpan";
        private static String ICON_START_TIME                 = "iconStartTime";
        private static String ICON_END_TIME                   = "iconEndTime";
        private static String LOGIN_TIME                      = "login_time";
        private static String BLUE_MESSAGE_REQUEST_TIME       = "buleMessageReqTime";
        private static String BLUE_MESSAGE_REQUEST_RESULT     = "buleMessageReqRsult";
        private static String NEED_LOGIN                      = "needLogin";
        private static String USER_SYSTEM                     = "userSystem";
        private static String PLUGIN_SET                      = "pluginSet";
        private static String SHAPE                           = "shape";
        private static String TITLE_COLOR                     = "titleColor";
        private static String DETAIL_COLOR                    = "detailColor"; 
        private static String ALIAS                           = "alias";
        private static String URL_BAD_NETWORK                 = "url4BadNetWork";

        private static String DISPLAY_SCENARIOS               = "displayScenarios";
        private static String MESSAGE_URL                     = "messageUrl";
        private static String IS_OPERATION_MAGENT             = "isOperationMagent";

        private static String TABLE_PLUGIN                    = "t_plugin";
        /**
         * Column order in the CREATE statement differs from the order the names are declared in
         * (iconImg comes before bgImgs, then colSpan), so any code that reads by column position
         * must follow this statement, not the list above.
         */
        private static String CREATE_PLUGIN_TABLE             = "CREATE TABLE IF NOT EXISTS " + TABLE_PLUGIN + "("
                                                                      + ID_COLUMN
                                                                      + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                                                      + PLUGIN_UID
                                                                      + " TEXT,"
                                                                      + NAME
                                                                      + " TEXT,"
                                                                      + TYPE
                                                                      + " TEXT,"
                                                                      + CATEGORY
                                                                      + " TEXT,"
                                                                      + COMPANY
                                                                      + " TEXT,"
                                                                      + VERSION
                                                                      + " TEXT,"
                                                                      + TITLE
                                                                      + " TEXT,"
                                                                      + DETAIL
                                                                      + " TEXT,"
                                                                      + URL
                                                                      + " TEXT,"
                                                                      + ICON
                                                                      + " TEXT,"
                                                                      + ICON_COLOR
                                                                      + " TEXT,"
                                                                      + H5_BASE_URL
                                                                      + " TEXT,"
                                                                      + H5_CACHEABLE
                                                                      + " TEXT,"
                                                                      + UPDATED_DATE
                                                                      + " TEXT,"
                                                                      + ICON_IMG
                                                                      + " TEXT,"     
                                                                      + BG_IMGS
                                                                      + " TEXT,"
                                                                      + COL_SPAN
                                                                      + " TEXT,"
                                                                      + HAS_MESSAGE
                                                                      + " TEXT,"
                                                                      + H5_TIME
                                                                      + " TEXT,"
                                                                      + MD5_SIGN
                                                                      + " TEXT,"
                                                                      + NEED_LOGIN
                                                                      + " TEXT,"
                                                                      + USER_SYSTEM
                                                                      + " TEXT,"
                                                                      + PLUGIN_SET
                                                                      + " TEXT,"
                                                                      + ALIAS
                                                                      + " TEXT,"
                                                                      + TITLE_COLOR
                                                                      + " TEXT,"
                                                                      + DETAIL_COLOR
                                                                      + " TEXT,"
                                                                      + SHAPE
                                                                      + " TEXT,"
                                                                      + URL_BAD_NETWORK
                                                                      + " TEXT,"
                                                                      + MESSAGE_URL
                                                                      + " TEXT,"
                                                                      + IS_OPERATION_MAGENT
                                                                      + " TEXT,"
                                                                      + ICON_VERSION
                                                                      + " TEXT,"
                                                                      + ICON_TYPE
                                                                      + " TEXT,"
                                                                      + ICON_TIME_SPAN
                                                                      + " TEXT,"
                                                                      + ICON_START_TIME
                                                                      + " TEXT,"
                                                                      + ICON_END_TIME
                                                                      + " TEXT," 
                                                                + DISPLAY_SCENARIOS
                                                                + " TEXT)";

        private static String DROP_PLUGIN_TABLE               = "drop table if exists " + TABLE_PLUGIN;

        /**
         * These names are not among the columns of CREATE_PLUGIN_TABLE.
         */
        private static String ANY_DOOR_SWITCH                 = "anyDoorSwitch";
        private static String TOGGLE_REQUEST_RESULT = "toggleRequestResult";
        private static String CONFIG_REQUEST_RESULT = "configRequestResult";
        private static String OPERATE_VERSION                 = "OperateVersion";
        private static String PLUGIN_DATA_VERSION             = "plugin_DataVersion";
        private static String RYM_PLUGIN_REQUEST_TIME         = "rymPluginRequestTime";
        private static String PLUGIN_REQUEST_RESULT           = "pluginRequesResult";
        private static String APP_LAST_REQUEST_TIME           = "appLastReqTime";
        private static String APP_REQUEST_RESULT              = "appRequestResult";
        private static String MESSAGE_REQUEST_TIME             = "messageRequestTime";
        private static String TOGGLE_REQUEST_TIME              = "toggleRequestTime";
        private static String COMMON_BUSINESS_REQUEST_TIME     = "commonBusinessReqTime";
        private static String PLUGIN_TALKING_DATA             = "plugin_talkingdata";

        private static String INITIAL_CONFIG_COLUMN           = "initialConfig";

        public PluginTable() {
        }

		private PluginTable(AnydoorDatabase owner) {
			super();
		}
    }

    /**
     * Carries the t_icon schema and helpers for package checks, cursor decoding, request building,
     * plugin message lookup and sampled decoding.
     */
    public static class IconTable {
    	private                 AnydoorDatabase owner;
    	
        /**************************************************************************************
         *****
         *****                     IconTable
         *****
         **************************************************************************************/
        private static String PLUGIN_UID                      = "pluginUid";
        private static String ICON_VERSION                    = "iconVersion";
        private static String ICON_TYPE                       = "iconType";
        private static String ICON_TIME_SPAN                  = "iconTimeSpan";
        private static String ICON_START_TIME                 = "iconStartTime";
        private static String ICON_END_TIME                   = "iconEndTime";
        private static String ICON_CLICKED                    = "iconClicked";

        private static String TABLE_ICON                      = "t_icon";
        /**
         * pluginUid has no unique constraint, so one plugin can have several icon rows;
         * iconClicked is the only column not also found in t_plugin.
         */
        private static String CREATE_ICON_TABLE               = "CREATE TABLE IF NOT EXISTS " + TABLE_ICON + "("
                                                                      + ID_COLUMN
                                                                      + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                                                      + PLUGIN_UID
                                                                      + " TEXT,"
                                                                      + ICON_VERSION
                                                                      + " TEXT,"
                                                                      + ICON_TYPE
                                                                      + " TEXT,"
                                                                      + ICON_TIME_SPAN
                                                                      + " TEXT,"
                                                                      + ICON_START_TIME
                                                                      + " TEXT,"
                                                                      + ICON_END_TIME
                                                                      + " TEXT,"
                                                                      + ICON_CLICKED
                                                                      + " TEXT)";
        private static String DROP_ICON_TABLE        = "drop table if exists " + TABLE_ICON;

        public IconTable() {
        }

		private IconTable(AnydoorDatabase owner) {
			super();
		}
        
        private static void prepareContext(Context context) {
        }

        /**
         * getApplicationInfo throws NameNotFoundException for an unknown package, which leaves the
         * result false. GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but
         * kept their data, so those count as installed. Null context or empty name returns false
         * without any lookup.
         */
        public static boolean isPackageInstalled(Context context, String packageName) {
            boolean installed = false;
            if (context != null && !TextUtils.isEmpty(packageName)) {
                try {
                    PackageManager pm = context.getPackageManager();
                    pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                } catch (NullPointerException e) {
                }
            }
            return installed;
        }

        /**
         * Three outcomes: an empty string when the cursor is null or the name is empty, null when
         * the column is missing (getColumnIndex gives -1), and otherwise the XOR-decoded value
         * from OprMsgTable.decrypt.
         */
        private static synchronized String getDecryptedString(Cursor cursor, String columnName) {
            String str = "";

            if (cursor != null && !TextUtils.isEmpty(columnName)) {

                int index = cursor.getColumnIndex(columnName);
                if (index < 0) {
                    str = null;
                } else {
                    str = OprMsgTable.decrypt(cursor.getString(index));
                }
            }
            return str;
        }
        
        /**
         * 判断anydoorInfo对象是否能用于数据请求
         */
        public static boolean hasRequiredInfo(AnydoorInfo anydoorInfo) {

            if (anydoorInfo == null) {
                return false;
            }

            // All six device and app fields must be non-empty; userId is not checked, so requests
            // without a user are allowed.
            if (TextUtils.isEmpty(anydoorInfo.devicedId) ||

            TextUtils.isEmpty(anydoorInfo.deviceType) ||

            TextUtils.isEmpty(anydoorInfo.osVersion) ||

            TextUtils.isEmpty(anydoorInfo.appId) ||

            TextUtils.isEmpty(anydoorInfo.appVersion) ||

            TextUtils.isEmpty(anydoorInfo.sdkVersion)) {
                return false;
            }
            return true;
        }

        /**
         * A null info gives empty params; otherwise it sets seven keys, and the field devicedId is
         * sent under the key "deviceId".
         */
        public static RequestParams buildRequestParams(AnydoorInfo anydoorInfo) {
            RequestParams params = new RequestParams();

            if (anydoorInfo != null) {
                params.put("userId", anydoorInfo.userId);
                params.put("deviceId", anydoorInfo.devicedId);
                params.put("deviceType", anydoorInfo.deviceType);
                params.put("osVersion", anydoorInfo.osVersion);
                params.put("appId", anydoorInfo.appId);
                params.put("appVersion", anydoorInfo.appVersion);
                params.put("sdkVersion", anydoorInfo.sdkVersion);
            }

            return params;
        }

        /**
         * Looks one level deep. A plugin of category "SET" contributes only those of its
         * sub-plugins flagged "Y", never its own flag, and any other plugin contributes its own
         * uid when hasMessage is "Y" (case-insensitive). Sub-plugin entries must be non-null.
         * Missing plugin data gives an empty list, and repeated uids are not removed.
         */
        public static List<String> getPluginUidsWithMessage() {
            List<String> pluginUids = new ArrayList<String>();
            PluginData pluginData = PluginManager.getInstance().getPluginData();
            List<PluginInfo> pluginInfos = pluginData != null ? pluginData.getData() : null;

            if (pluginInfos != null) {
                for (PluginInfo info : pluginInfos) {
                    if (info != null && "SET".equalsIgnoreCase(info.category)) {
                        if (info.subPluginInfos != null && info.subPluginInfos.size() > 0) {
                            for (PluginInfo subInfo : info.subPluginInfos) {
                                if ("Y".equalsIgnoreCase(subInfo.hasMessage)) {
                                    pluginUids.add(subInfo.pluginUid);
                                }
                            }
                        }
                    } else if (info != null && "Y".equalsIgnoreCase(info.hasMessage)) {
                        pluginUids.add(info.pluginUid);
                    }
                }
            }

            return pluginUids;
        }

        /**
         * Decodes a resource at reduced size: a bounds-only pass reads the dimensions, and the
         * smaller of the two integer ratios becomes inSampleSize so that neither side drops below
         * the request. A reqWidth or reqHeight of 0 makes the division throw ArithmeticException.
         */
        public static Bitmap decodeSampledBitmap(int resId, int reqWidth, int reqHeight) {

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(AppResources.getResources(), resId, options);

            // Calculate inSampleSize
            final int width = options.outWidth;
            final int height = options.outHeight;
            int widthRatio = width / reqWidth;
            int heightRatio = height / reqHeight;
            // For example, 1000x600 requested at 200x200 gives ratios 5 and 3, so 3 is chosen.
            // BitmapFactory rounds that down to a power of two, 2, and decodes 500x300. A ratio of
            // 0 (image smaller than the request) acts as 1.
            options.inSampleSize = widthRatio >= heightRatio ? heightRatio : widthRatio;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(AppResources.getResources(), resId, options);
        }

    }
    
}
