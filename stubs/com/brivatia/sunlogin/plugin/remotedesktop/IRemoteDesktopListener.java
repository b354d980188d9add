package com.brivatia.sunlogin.plugin.remotedesktop;

import com.brivatia.sunlogin.plugin.JavaPlugin;

/**
 * Stand-in for the SunLogin remote-desktop SDK (a host program, not served): the desktop plugin's
 * events.
 */
public interface IRemoteDesktopListener extends JavaPlugin.IPluginListener {

    void onNewFrame(int frame);

    void onEnumScreen(int count);

    int onDisplayChanged(int screen, int width, int height);

    void onKickUser(int reason);

    void onGetBlackScreen(boolean black);

    void onGetSupportBlackScreen(boolean supported);

    void onNotifyScreenRecord(int state);

    int onSwitchScreenEvent(int screen);

    void onEnumUserComplete();

    void OnScreenResolutionListReceived();

    void onKvmQueryParamRes(int a, int b, int c, int d, int e, int f, int g, int h);

    void onKvmQueryPerpheralRes(int a, int b);

    void onKvmSetParamRes(int result);
}
