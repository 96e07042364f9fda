package com.braredor.skoda.skodacare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
