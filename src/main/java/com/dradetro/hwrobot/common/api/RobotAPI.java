/*
 * Two fixed base URL constants, one for each robot server, and no methods.
 */
package com.dradetro.hwrobot.common.api;

/**
 * Base URLs of the robot servers (the values the older robot module wrote at each call).
 */
public class RobotAPI {
    public static final String ROBOT_BASE_URL = "http://robot.example/hlRobot/";
    public static final String ROBOT_NEW_BASE_URL = "http://robot-api.example/hlRobot/";
}
