/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.telnoren.zhouse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telnoren.zhouse";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "toTest";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
