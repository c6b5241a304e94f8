package com.android.jalvirex.framework;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.jalvirex.framework";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String FRAMWORK_ARCHIVESBASENAME = "jalvirex-framework";
    public static final String FRAMWORK_VERSION = "1.7.6.1-rc25";
    public static final String FRAMWORK_VERSION_CODE = "1";
    public static final String FRAMWORK_BUILD_TIME = "2018-12-24 13:45:21";
    public static final long FRAMWORK_BUILD_TIME_MILLIS = 1545630321762L;
	public static final boolean LOG_DEBUG = false;
}
