/*
 * Checks the skin library end to end: a skin APK built during the test that names only
 * textColor_33 recolours a live screen and SkinResources, leaves other colours to the app, and
 * reset restores the app's colours. Other tests call startSkinLib from their setUp to clear the
 * library's singletons and initialise SkinManager for the current Application, so no test starts
 * with an earlier test's skin state.
 */
package com.dradetro.skinapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.dradetro.skinlib.SkinManagerHl;
import com.dradetro.skinlib.SkinPreference;
import com.example.lib_skin.SkinManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * The folder is deleted after each test, so every test builds its own skin package.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    /**
     * A fresh process: the skin library's singletons start empty and are set up for this test's
     * Application, as the app's start does.
     */
    public static void startSkinLib(Application app) throws Exception {
        // Sets the static field "instance" of each class to null through reflection; a class
        // without that field makes getDeclaredField throw, which fails setup.
        for (Class<?> c : new Class<?>[]{SkinManagerHl.class, SkinResources.class, SkinPreference.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Initialised after clearing, so new instances are built against this Application.
        SkinManager.init(app);
    }

    /**
     * A skin package as skins are made: an APK with the app's colour names and other values.
     */
    private File buildSkin(String textColor33) throws Exception {
        // The folder name is fixed, so this method can build only one skin per test;
        // TemporaryFolder throws if the folder already exists.
        File dir = tmp.newFolder("skin");
        File values = new File(dir, "res/values");
        values.mkdirs();
        // A minimal manifest, with a package and an empty application, is enough for aapt to
        // package resources.
        Files.write(new File(dir, "AndroidManifest.xml").toPath(),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.solrevik.xjp.skin\"><application/></manifest>"
                        .getBytes(StandardCharsets.UTF_8));
        // The colour is the only resource in the skin, e.g. "#00FF00", which the test then expects
        // to read back as Color.GREEN.
        Files.write(new File(values, "colors.xml").toPath(),
                ("<resources><color name=\"textColor_33\">" + textColor33 + "</color></resources>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, "skin.apk");
        // aapt must be on the PATH; -M and -S are relative paths resolved in the skin folder, -I
        // supplies the framework resources, -F names the output APK, and -f overwrites it.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getAbsolutePath())
                .directory(dir).redirectErrorStream(true).start();
        // Error output is merged into standard output and read in full before waitFor, so aapt
        // cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test with aapt's own output as the message.
        if (p.waitFor() != 0) throw new IllegalStateException(out);
        return apk;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startSkinLib(app);
    }

    @Test
    public void aLoadedSkinRecoloursSkinnedViewsAndResetBringsBackTheAppsColours() throws Exception {
        File skin = buildSkin("#00FF00");
        NewWebviewActivity activity = Robolectric.buildActivity(NewWebviewActivity.class,
                new Intent(app, NewWebviewActivity.class).putExtra(NewWebviewActivity.EXTRA_TITLE, "Skin")).setup().get();
        TextView title = activity.findViewById(R.id.web_title_name);
        // The app's own colour, read before any skin is loaded, is what reset must bring back.
        int appColour = app.getResources().getColor(R.color.textColor_33, null);
        assertEquals(appColour, title.getCurrentTextColor());

        // Loading with the activity recolours its views already on screen, not only views made
        // afterwards.
        SkinManager.getInstance().loadSkin(skin.getAbsolutePath(), activity);
        assertEquals(Color.GREEN, title.getCurrentTextColor());
        assertEquals(Color.GREEN, SkinResources.getInstance().getColor(R.color.textColor_33));
        // A colour the skin does not name stays the app's.
        assertEquals(app.getResources().getColor(R.color.text_color_8E8E8E, null),
                SkinResources.getInstance().getColor(R.color.text_color_8E8E8E));

        // Reset with the same activity recolours its views back and makes SkinResources return the
        // app's values again.
        SkinManager.getInstance().reset(activity);
        assertEquals(appColour, title.getCurrentTextColor());
        assertEquals(appColour, SkinResources.getInstance().getColor(R.color.textColor_33));
    }
}
