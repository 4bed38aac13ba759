package vn.com.cyretro.amisworld;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.com.cyretro.amisworld";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "R68.2";
  public static final int VERSION_CODE = 202412101;
}
