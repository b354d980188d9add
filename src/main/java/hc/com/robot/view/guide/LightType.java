/*
 * Three constant shape kinds for a guide page highlight.
 */
package hc.com.robot.view.guide;

/**
 * 引导页视图光圈类型
 */
public enum LightType {
    Rectangle,
    Circle,
    Oval
}
