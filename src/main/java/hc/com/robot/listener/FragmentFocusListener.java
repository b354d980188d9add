/*
 * Single-method callback that hands implementers one boolean focus flag.
 */
package hc.com.robot.listener;

public interface FragmentFocusListener {
    /**
     * 描述：Fragment的焦点发送改变时调用
     */
    void OnFragmentFocusChenged(boolean bool);
}
