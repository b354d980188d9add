/*
 * Keeps a single receiver for connectivity broadcasts and a static list of observers. On each
 * broadcast it classifies the active network and calls every observer with the result.
 * registerReceiver and unRegisterReceiver attach the single INSTANCE to the application context,
 * while registerObserver and unRegisterObserver manage the list. The receiver stays attached as
 * long as any observer is left.
 */
package com.dradetro.generaltools.network.statechangereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dradetro.generaltools.utils.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity changes and passes each one to the registered observers.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private static final List<NetStateChangeObserver> OBSERVERS = new ArrayList<>();
    /**
     * The flag guards against registering INSTANCE twice. It is static, so all callers share the
     * same state.
     */
    private static boolean registered;

    public static void registerReceiver(Context context) {
        if (!registered) {
            // Registering on the application context keeps the registration alive beyond any
            // single activity.
            context.getApplicationContext().registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public static void unRegisterReceiver(Context context) {
        // The detach is skipped while observers remain, so one caller cannot cut off the others. A
        // later call, made after the last observer leaves, performs the detach.
        if (registered && OBSERVERS.isEmpty()) {
            context.getApplicationContext().unregisterReceiver(INSTANCE);
            registered = false;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer gets exactly one call per
        // change.
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        OBSERVERS.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // Iterating over a copy lets an observer unregister itself, or another observer, from
        // inside its callback.
        for (NetStateChangeObserver observer : new ArrayList<>(OBSERVERS)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all count as
        // NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any other transport, such as Ethernet, is reported as NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The mobile subtype picks the generation: for example, LTE gives NETWORK_4G and HSPA
        // gives NETWORK_3G. Unlisted subtypes give NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
