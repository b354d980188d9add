/*
 * Holds one static BoxStore named elita_search; getBoxStore returns null until init has run.
 */
package hc.com.robot.ui.robotelita.db;

import android.app.Application;

import io.objectbox.BoxStore;

public class RobotBoxStore {
    private static BoxStore boxStore;

    public static void init(Application application) {
        boxStore = MyObjectBox.builder().androidContext(application).name("elita_search").build();
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
