package com.snappydb;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for SnappyDB's SnappyDB.Builder: plain replacement so the app's code runs; not the
 * real library (whose native LevelDB code can't load on the JVM). Opens the stand-in {@link DB}
 * stored as the file "name" under the app's files folder (context.getFilesDir()).
 */
public class SnappyDB {

    public static class Builder {
        private final Context context;
        private String name = "snappydb";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public DB build() throws SnappydbException {
            return new DB(new File(context.getFilesDir(), name));
        }
    }
}
