/*
 * Pairs a robot type with a state string; both can be given through the constructor or set later,
 * and the empty constructor leaves both null.
 */
package hc.com.robot.model;

public class AuthorityInfo {
    private String robotType;
    private String state;

    public AuthorityInfo() {
    }

    public AuthorityInfo(String robotType, String state) {
        this.robotType = robotType;
        this.state = state;
    }

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Only robotType is wrapped in quotes, so a null state prints as state=null.
     */
    @Override
    public String toString() {
        return "AuthorityInfo{" +
                "robotType='" + robotType + '\'' +
                ", state=" + state +
                '}';
    }
}
