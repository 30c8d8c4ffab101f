/*
 * Provides a device identifier that stays the same across calls and is stored in the app's files
 * directory and, when external storage is mounted, in a second copy there. uuid() returns a value
 * injected through setCacheUUID first, and otherwise a lazily loaded value. getUtdid reconciles
 * the two files: it reads whichever exists, copies it to the missing one, or creates a random UUID
 * and writes both. readContent is a general UTF-8 reader that this lookup also uses.
 */
package com.jallelia.sdk.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public final class PAUDIDUtil {

    /**
     * Set only by setCacheUUID; when non-empty it overrides the file-backed value.
     */
    private static String uuid_cache = null;
    /**
     * Stays "" if loading fails, so the next uuid() call retries the file lookup.
     */
    private static String uuid = "";

    public static String uuid(Context context) {
        if (!TextUtils.isEmpty(uuid_cache)) {
            return uuid_cache;
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = getUtdid(context);
        }

        return uuid;
    }

    private static String getUtdid(Context context) {
        String nextID = "";
        File file = null;
        File sharedFile = null;
        try {
            // The internal copy lives in the app's private files directory.
            file = new File(context.getFilesDir(), PAConstants.DEVICE_ID_FILE);
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                // The external copy is only considered when the storage state is MEDIA_MOUNTED;
                // otherwise sharedFile stays null and is ignored.
                sharedFile = new File(Environment.getExternalStorageDirectory(),
                        PAConstants.DEVICE_ID_FILE);
            }

            // The internal copy wins. If both files exist with different content, neither is
            // changed and the internal value is returned.
            if (file.exists()) {
                nextID = getDeviceID(file);
                if (sharedFile != null && !sharedFile.exists()) {
                    saveDeviceID(sharedFile, nextID);
                }
            } else if (sharedFile != null && sharedFile.exists()) {
                nextID = getDeviceID(sharedFile);
                saveDeviceID(file, nextID);
            } else {
                // A new random UUID, 36 characters in 8-4-4-4-12 hex form. saveDeviceID returns at
                // once for a null sharedFile, so only the internal file is written when external
                // storage is unavailable.
                UUID uuid = UUID.randomUUID();
                nextID = uuid.toString();
                saveDeviceID(file, nextID);
                saveDeviceID(sharedFile, nextID);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nextID;
    }

    /**
     * Replaces the whole file content with the id, creating the file first if needed.
     */
    private static void saveDeviceID(File path, String deviceID) throws IOException {
        if(path == null)
            return;
        if (!path.exists()) {
            path.createNewFile();
        }
        String str_buf = EncodingUtils.getString(deviceID.getBytes(), "UTF-8");
        // write in file
        FileWriter fileWriter = new FileWriter(path);
        try {
            fileWriter.write(str_buf);
        } finally {
            fileWriter.close();
        }
    }

    /**
     * Returns null for a missing file. readContent closes the stream it is given.
     */
    private static String getDeviceID(File path) throws IOException {
        if (path == null || !path.exists()) {
            return null;
        }
        FileInputStream fileIputStream = new FileInputStream(path);
        return readContent(fileIputStream);
    }

    /**
     * Lines are concatenated without separators, so "ab\ncd" is returned as "abcd". On a read
     * error the text read so far is returned and the message is printed.
     */
    public static String readContent(InputStream is) {
        if (null == is) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            // use utf-8 to decode the file data
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String temp;
            while ((temp = br.readLine()) != null) {
                sb = sb.append(temp);
            }
            br.close();
            isr.close();
        } catch (IOException e) {
            String errorMsg = e.getMessage();
            System.out.println("Read file  failed! Error message:" + errorMsg);
        }

        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Passing null or "" disables the override, and uuid() falls back to the loaded value.
     */
    public static void setCacheUUID(String utdid) {
        uuid_cache = utdid;
    }
}
