/*
 * Tracks the application and the latest created or resumed activity through lifecycle callbacks
 * registered by init. Until init runs both getters give null; after that the callbacks keep the
 * top activity current.
 */
package com.dradetro.generaltools.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The application context and the activity on top, for code that has no context of its own.
 * BaseActivity registers it on creation.
 */
object LifecycleUtils : Application.ActivityLifecycleCallbacks {

    private var application: Application? = null
    /**
     * Held weakly so a closed activity can be collected even if nothing replaces it here.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    val appContext: Context?
        get() = application

    val topActivity: Activity?
        get() = topActivityRef?.get()

    fun init(activity: Activity) {
        val app = activity.application
        // Registers once per Application object, so init called from every activity adds no extra
        // callbacks.
        if (application !== app) {
            application?.unregisterActivityLifecycleCallbacks(this)
            application = app
            app.registerActivityLifecycleCallbacks(this)
        }
        topActivityRef = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        topActivityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the one held, so a background activity
        // closing leaves the top in place.
        if (topActivityRef?.get() === activity) {
            topActivityRef = null
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
