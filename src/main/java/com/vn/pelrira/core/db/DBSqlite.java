/*
 * Declares static methods createDb, openDb and removeDb, whose bodies do nothing.
 */
package com.vn.pelrira.core.db;

import android.content.Context;

public class DBSqlite {

    public static void createDb(Context context) {
    }


    public static void openDb() {
    }

    public static void removeDb() {
    }
}
