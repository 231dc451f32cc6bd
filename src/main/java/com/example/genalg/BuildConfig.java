package com.example.genalg;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
