/*
 * Reassigns BASE_URL, which takes effect only if done before HomeProjectApi is first initialized.
 */
package com.dradetro.hwhome.network;

public class HomeServerUrlUtil {

    public static void changeBaseURL(){
        HomeProjectServerUrl.BASE_URL = "http://10.1.3.176:8441/";
    }


    public static void changeBaseURL(String url){
        HomeProjectServerUrl.BASE_URL = url;
    }
}
