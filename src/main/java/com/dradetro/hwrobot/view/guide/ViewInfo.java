/*
 * Mutable holder of a target's offset and size, read by styles to position decorations.
 */
package com.dradetro.hwrobot.view.guide;

public class ViewInfo {
    public int offsetX, offsetY;
    public int width,height;
}
