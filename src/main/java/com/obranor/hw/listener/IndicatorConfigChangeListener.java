/*
 * A single callback that carries no data about what changed.
 */
package com.obranor.hw.listener;

public interface IndicatorConfigChangeListener {
	void onIndicatorConfigChange();
}
