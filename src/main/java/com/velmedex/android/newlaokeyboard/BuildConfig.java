package com.velmedex.android.newlaokeyboard;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
