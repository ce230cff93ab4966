package com.elbevia.student;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
