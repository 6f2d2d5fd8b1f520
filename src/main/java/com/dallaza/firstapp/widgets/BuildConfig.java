package com.dallaza.firstapp.widgets;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.dallaza.firstapp.widgets";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bluLive";
  public static final String FLAVOR_partner = "blu";
  public static final String FLAVOR_environment = "live";
  public static final String URL_NEWS = "https://feed-api.example/";
  public static final String URL_WIDGET = "https://panel-api.example/";
}
