package com.jalnolia.robotinvasion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
