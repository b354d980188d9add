/*
 * Checks that IndicatorDrawerFactory hands back the right drawer for every @Drawer class in the
 * drawer package. The test lists the compiled classes in that package's directory and loads each
 * top-level class. Each annotated class's id must produce an instance of that same class whose
 * getIndex() equals the id. It also expects an unknown id of 0 to give null.
 */
package com.ixvino.android.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvino.android.stockcanvas.drawer.BaseDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;

/**
 * The factory is how an indicator reaches its drawer: every @Drawer class must come back under its
 * own id.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorDrawerFactoryTest {
    @Test
    public void everyDrawerIsHandedOutUnderItsId() throws Exception {
        String pkg = "com.ixvino.android.stockdrawer.drawer";
        // The package is turned into a resource path so the test can list the class files in that
        // directory.
        URL dir = getClass().getClassLoader().getResource(pkg.replace('.', '/'));
        int drawers = 0;
        for (File file : new File(dir.toURI()).listFiles()) {
            String name = file.getName();
            // Skips non-class files and nested or anonymous classes, whose names contain "$".
            if (!name.endsWith(".class") || name.contains("$")) continue;
            // Removes the 6-character ".class" suffix, so "X.class" becomes class name "X" in the
            // package.
            Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
            Drawer drawer = cls.getAnnotation(Drawer.class);
            if (drawer == null) continue;
            BaseDrawer made = IndicatorDrawerFactory.get(drawer.id(), new Object());
            // Compares against null rather than calling getClass() on null. A missing drawer then
            // fails with the file name as its message instead of throwing.
            assertEquals(name, cls, made == null ? null : made.getClass());
            assertEquals(drawer.id(), made.getIndex());
            drawers++;
        }
        // Guards against a scan that quietly finds few or no drawers.
        assertTrue(drawers > 150);
        assertNull(IndicatorDrawerFactory.get(0, null));
    }
}
