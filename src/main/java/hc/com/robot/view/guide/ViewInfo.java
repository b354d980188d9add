/*
 * Mutable holder for a highlighted view's offset position, width and height.
 */
package hc.com.robot.view.guide;

/**
 * 高亮View位置和宽高信息
 */
public class ViewInfo {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
