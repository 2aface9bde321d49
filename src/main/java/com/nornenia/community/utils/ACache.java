/*
 * Caches text per key on disk, with an optional expiry. get hands out one shared instance per
 * cache directory. put goes through write, which stores the deadline line and the text in a file
 * named by the MD5 hex of the key. getAsString reads that file back, checks the deadline and
 * strips the first line, and getAsJSONArray builds on it. Reads and writes are synchronized on the
 * instance, so within the process they do not interleave for one directory.
 */
package com.nornenia.community.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用缓存目录（getCacheDir()/ACache）下的简单文件缓存，一个 key 一个文件。
 * 文件第一行是过期时刻（毫秒，-1 表示不过期），其后是缓存的文本。
 * 过期的条目读取时删除并返回 null。
 */
public class ACache {
    private static final String TAG = "ACache";
    private static final long NEVER = -1;
    /**
     * Keyed by the absolute path of the directory. Access is guarded by synchronizing on the map
     * itself.
     */
    private static final Map<String, ACache> sInstances = new HashMap<String, ACache>();

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (sInstances) {
            ACache cache = sInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                sInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存，不过期。
     */
    public void put(String key, String value) {
        write(key, value, NEVER);
    }

    /**
     * 保存，saveTime 秒后过期。
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the product a long; int arithmetic would overflow for saveTime above
        // 2147483 seconds. For example, saveTime 60 at time 1000 gives a deadline of 61000.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 没有、已过期或读取失败时返回 null。
     */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try {
            content = readFile(file);
        } catch (IOException e) {
            LogUtils.e(TAG, "read " + key + " " + e);
            return null;
        }
        // Only the first newline splits header from value, so a value may itself contain newlines.
        int lineEnd = content.indexOf('\n');
        if (lineEnd < 0) {
            return null;
        }
        long deadline;
        try {
            // A header that is not a number is treated as a miss, and the file is kept.
            deadline = Long.parseLong(content.substring(0, lineEnd));
        } catch (NumberFormatException e) {
            return null;
        }
        // A time equal to the deadline still counts as valid; only later times expire.
        if (deadline != NEVER && System.currentTimeMillis() > deadline) {
            // Deleting the stale file makes the next lookup stop at the exists() check.
            file.delete();
            return null;
        }
        return content.substring(lineEnd + 1);
    }

    /**
     * 缓存的文本按 JSON 数组解析；没有缓存或不是 JSON 数组时返回 null。
     */
    public JSONArray getAsJSONArray(String key) {
        String value = getAsString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    private synchronized void write(String key, String value, long deadline) {
        // A null key or value is ignored silently, and any earlier entry stays.
        if (key == null || value == null) {
            return;
        }
        if (!mCacheDir.exists()) {
            // The directory can be missing on first use or after the system clears the cache.
            mCacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a put replaces the whole entry, including
            // its deadline.
            out = new FileOutputStream(fileOf(key));
            out.write((deadline + "\n" + value).getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.e(TAG, "write " + key + " " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private File fileOf(String key) {
        return new File(mCacheDir, md5(key));
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file length. The loop stops early if the stream ends
            // first, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String md5(String key) {
        try {
            // The 16 digest bytes become 32 lowercase hex characters, a file name of fixed length
            // for any key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 or UTF-8 is unavailable, the file name falls back to the key's hashCode.
            return String.valueOf(key.hashCode());
        } catch (IOException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
