package com.dalvedor.matchup;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
