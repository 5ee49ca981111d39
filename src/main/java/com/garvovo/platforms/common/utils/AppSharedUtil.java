/*
 * Names the app's private preferences file and wipes every entry in it, as startup is expected to
 * do.
 */
package com.garvovo.platforms.common.utils;

import android.content.Context;

public class AppSharedUtil {
    /**
     * 应用缓存文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 清除所有缓存
     */
    public static void clear(Context context) {
        // apply() empties the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see nothing.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
