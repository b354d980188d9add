/*
 * Holds the mutable base URL for common API calls, which CommonServerUrlUtil overwrites to switch
 * environments.
 */
package com.dradetro.generaltools.network.common;

/**
 * 通用服务器域名
 */
public class CommonServerUrl {

  public static String BASE_URL = "https://api.example/";

}
