package com.solravo.appbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.solravo.appbase";
  public static final String BUILD_TYPE = "release";
}
