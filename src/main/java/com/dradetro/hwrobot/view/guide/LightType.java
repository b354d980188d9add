/*
 * Enumerates three shape kinds, Rectangle, Circle and Oval, as plain constants.
 */
package com.dradetro.hwrobot.view.guide;

public enum LightType {
    Rectangle,
    Circle,
    Oval
}
