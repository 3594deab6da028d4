package com.mv.periyarapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
