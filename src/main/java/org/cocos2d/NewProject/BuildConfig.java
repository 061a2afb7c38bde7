package org.cocos2d.NewProject;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.phoneu.jsxz.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jsxzHuawei";
  public static final int VERSION_CODE = 10020010;
  public static final String VERSION_NAME = "1.2.10";
}
