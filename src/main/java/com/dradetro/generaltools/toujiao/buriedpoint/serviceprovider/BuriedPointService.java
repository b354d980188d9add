/*
 * Declares event tracking as an ARouter provider, so callers reach an implementation by route
 * instead of by class; each overload takes an event id plus a label, string properties, or both.
 */
package com.dradetro.generaltools.toujiao.buriedpoint.serviceprovider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * The event-tracking service that BuriedPointServiceUtil looks up at /buriedpoint/buried_point_service.
 */
public interface BuriedPointService extends IProvider {
    void trackEvent(Context context, String eventId, Map<String, String> pro);

    void trackEvent(Context context, String eventId, String label, Map<String, String> pro);

    void trackEvent(Context context, String eventId, String label);
}
