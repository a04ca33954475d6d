package com.dravirix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
