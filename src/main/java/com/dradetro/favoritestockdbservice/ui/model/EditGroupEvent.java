/*
 * Carries the outcome of one edit to a group: an edit type from the four TYPE constants, a state
 * string for which SUCCESS and FAILED are provided, and the id of the group it touched. Instances
 * are plain data with getters and setters.
 */
package com.dradetro.favoritestockdbservice.ui.model;

public class EditGroupEvent {
    public static final int TYPE_ADD_GROUP=1;
    public static final int TYPE_DELETE_GROUP=2;
    public static final int TYPE_RENAME_GROUP=3;
    public static final int TYPE_SORT_GROUP=4;
    public static final String SUCCESS="success";
    public static final String FAILED="failed";

    private String state;
    /**
     * Starts as the empty string, so events built by the no-arg or state-only constructor report
     * "" rather than null.
     */
    private String groupId="";
    private int editType;
    public EditGroupEvent() {

    }

    public EditGroupEvent(int editType, String state, String groupId) {
        this.state = state;
        this.groupId=groupId;
        this.editType=editType;
    }

    /**
     * Leaves editType at 0, which matches none of the TYPE constants.
     */
    public EditGroupEvent(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "EditGroupEvent{" +
                "state='" + state + '\'' +
                ", groupId='" + groupId + '\'' +
                ", editType=" + editType +
                '}';
    }

    public int getEditType() {
        return editType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getState() {
        return state;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
