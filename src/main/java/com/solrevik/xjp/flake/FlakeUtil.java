/*
 * Fetches display metrics, accepting a null context.
 */
package com.solrevik.xjp.flake;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

class FlakeUtil {

	static DisplayMetrics getDisplayMetrics(Context context) {
		final Resources resources;
		// With no context, metrics come from the system-wide Resources.
		if (context == null) resources = Resources.getSystem();
		else resources = context.getResources();

		return resources.getDisplayMetrics();
	}

}
