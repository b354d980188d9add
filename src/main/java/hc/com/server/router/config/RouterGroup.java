/*
 * Two routing directions: from app to robot, and from robot to app.
 */
package hc.com.server.router.config;

public enum RouterGroup {
    APP_TO_ROBOT,ROBOT_TO_APP
}
