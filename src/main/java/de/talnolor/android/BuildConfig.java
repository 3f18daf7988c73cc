package de.talnolor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.talnolor.android.transit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "transitProd";
  public static final int VERSION_CODE = 1000400;
  public static final String VERSION_NAME = "3.3.4 (40)";
  public static final String TALNOLOR_VERSION_NAME = "3.3.4 (40)";
  public static final int TALNOLOR_VERSION_CODE = 1000400;
  public static final String FLAVOR_customer = "transit";
  public static final String FLAVOR_server = "prod";
  public static final String BUILD_VERSION_LABEL = "TRANSIT";
  public static final String BUILD_VERSION_LABEL_FULL = "TRANSIT transit-prod";
  public static final String BUILD_FLAVOR_NAME = "transit-prod";
  public static final String BUILD_GIT_COMMIT = "a4ff9e83e8beb2a513c591f51403f62cdae84b48";
  public static final String BUILD_YEAR = "2025";
  public static final String BUILD_JOB_VARIANT = "";
  public static final String BUILD_DEVELOP_INFO = "";
  public static final java.lang.String TALNOLOR_INTERAPP_SCHEME = "de.transit-region";
  public static final int UI_TEST_ITERATIONS = 1;
}
