package com.zenbetec.eu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenbetec.sk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sk";
  public static final String PACKAGE_NAME = "com.zenbetec.sk";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "3.7.4";
}
