package com.garvovio.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvovio.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.3.3";
  public static final boolean DEMO = Boolean.getBoolean("garvovio.demo");
  // The system properties garvovio.configUrl and garvovio.telemetryUrl point a run at another backend.
  public static final String CONFIG_URL = System.getProperty("garvovio.configUrl", "https://app.example/update/config.json");
  public static final String TELEMETRY_URL = System.getProperty("garvovio.telemetryUrl", "https://app.example/api/t");
}
