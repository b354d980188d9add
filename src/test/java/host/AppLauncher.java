package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.xjp.ShadowAppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app under Robolectric as a phone would: the manifest's Application first (in a process named after the
 * package, so SolrevikApp initialises whole), then the activity named by
 * -Dactivity (default: the manifest's launcher). Prints the view tree and writes target/screens/&lt;class&gt;.png.
 * -Dsteps=type:&lt;id&gt;=&lt;text&gt;,click:&lt;id&gt;,swipe:&lt;pager id&gt;,... then acts on it as a user would, following the screens
 * started (for result too, handing the result back) and back to the screen under one that finishes.
 * mvn -q test -Dtest=AppLauncher [-Dactivity=com.solrevik.xjp.activity.SplashActivity] [-Dextras=key=value,...] [-Dwait=ms] [-Duser=demo]
 *     [-Dsteps=click:agree_disclaimers_btn]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppProcess.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // the app's log, as logcat would show it
        // a phone has an ANDROID_ID, which the app's request headers carry as the machine code
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (!System.getProperty("user", "").isEmpty()) { // -Duser=<jwcode>: logged in as that account, as after a log-in
            com.dradetro.generaltools.user.UserInfo user = new com.dradetro.generaltools.user.UserInfo();
            user.setJwcode(System.getProperty("user"));
            user.setLogined(true);
            com.dradetro.generaltools.user.UserManager.setLoginUser(RuntimeEnvironment.getApplication(), user);
        }
        String name = System.getProperty("activity", "");
        Class<? extends Activity> cls;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest; give -Dactivity=<class>");
            name = found.get(0).activityInfo.name;
        }
        cls = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // -Dextras=key=value,key=value: the extras the screen's caller hands it (whole numbers as int;
        // a Serializable as class{property=value;...}, made with its no-argument constructor and String setters)
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.matches("[\\w.$]+\\{.*}")) intent.putExtra(key, (java.io.Serializable) bean(value));
            else intent.putExtra(key, value);
        }
        controller = Robolectric.buildActivity(cls, intent).setup().visible();
        activity = controller.get();
        settle(activity);
        this.name = name;
        follow(next(false));
        // -Dsteps=type:<id>=<text>,click:<id>,...: done in order on the screen shown or a dialog over it; a click that
        // starts another screen (an Activity or a route) moves on to that screen
        int n = 0;
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isBlank()) continue;
            step = step.trim();
            n++;
            View root = activity.getWindow().getDecorView();
            List<View> windows = windows(root);
            windows.removeAll(stale);
            View target = null;
            String id = step.substring(step.indexOf(':') + 1).split("=", 2)[0];
            // a number is a view's id that the code sets itself (the tabs of a TabLayout)
            int idNum = id.matches("\\d+") ? Integer.parseInt(id) : id.startsWith("android:") ? activity.getResources().getIdentifier(id.substring(8), "id", "android")
                    : activity.getResources().getIdentifier(id, "id", activity.getPackageName());
            if (idNum == 0) throw new IllegalArgumentException("step " + n + " " + step + ": no id named " + id);
            for (int i = windows.size() - 1; i >= 0 && target == null; i--) target = find(windows.get(i), idNum);
            if (target == null) target = find(root, idNum);
            if (target == null) throw new IllegalArgumentException("step " + n + " " + step + ": no view #" + id + " shown on " + this.name);
            if (step.startsWith("type:")) {
                ((TextView) target).setText(step.substring(step.indexOf('=') + 1));
            } else if (step.startsWith("click:")) {
                // a tap on a view that takes no clicks reaches the nearest one under it that does (a list row)
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
            } else if (step.startsWith("swipe:") && target instanceof androidx.viewpager.widget.ViewPager) { // on to the next page
                ((androidx.viewpager.widget.ViewPager) target).setCurrentItem(((androidx.viewpager.widget.ViewPager) target).getCurrentItem() + 1);
            } else throw new IllegalArgumentException("step " + n + " " + step + ": type:<id>=<text>, click:<id> or swipe:<pager id>");
            Intent started = next(true);
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            String what = started == null ? (activity.isFinishing() ? this.name + " finished" : "nothing started" + (toast != null ? " (toast: " + toast + ")" : ""))
                    : started.getComponent() == null ? "started " + started + " (no screen of the app)" : "started " + started.getComponent().getClassName();
            System.out.println("step " + n + " " + step + ": " + what);
            follow(started);
        }
        name = this.name;
        if (activity.isFinishing()) {
            System.out.println(name + " finished with result " + org.robolectric.Shadows.shadowOf(activity).getResultCode());
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder("view tree of " + name + "\n");
        print(root, 0, tree);
        // windows over the activity (dialogs, pop-ups), as the phone would show them
        List<View> windows = windows(root);
        windows.removeAll(stale);
        for (View w : windows) {
            tree.append("window over it:\n");
            print(w, 1, tree);
        }
        System.out.println(tree);
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View over : windows) {
            // the dim behind a dialog; a float or pop-up window dims nothing
            if (over.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) over.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] != 0 ? at[0] : (w - over.getWidth()) / 2f, at[1] != 0 ? at[1] : (h - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream s = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private String name;
    /** Windows of the screens left behind, not to be acted on or drawn. */
    private final List<View> stale = new java.util.ArrayList<>();
    /** The screens under the shown one, as Android's back stack holds them: {controller, name, the intent it started for result or null}. */
    private final java.util.Deque<Object[]> under = new java.util.ArrayDeque<>();

    /** The screen the shown one started, waiting up to 3 s on the app's clock after a step; null if none. */
    private Intent next(boolean afterStep) throws InterruptedException {
        Intent started = null;
        for (int t = 0; afterStep && t < 30 && started == null && !activity.isFinishing(); t++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (started == null) {
            ShadowLooper.idleMainLooper();
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Runs the screens as Android would: a started screen comes over the shown one (which pauses and stops, or goes if
     * finishing); a screen started for result runs until it finishes, and its result goes back to the screen that asked;
     * a screen that finishes shows the one under it again.
     */
    private void follow(Intent started) throws Exception {
        for (int hops = 0; hops < 20; hops++) {
            if (started != null && started.getComponent() != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                        org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
                boolean forResult = asked != null && asked.requestCode >= 0 && asked.intent.filterEquals(started) && !activity.isFinishing();
                View root = activity.getWindow().getDecorView();
                stale.add(root);
                stale.addAll(windows(root));
                if (activity.isFinishing()) controller.pause().stop().destroy();
                else {
                    controller.pause().stop();
                    under.push(new Object[] {controller, name, forResult ? started : null});
                }
                name = started.getComponent().getClassName();
                if (forResult) System.out.println("  " + name + " started for result");
                controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup().visible();
                activity = controller.get();
                settle(activity);
                // the screen that asked waits for the result, so this one runs until it finishes (up to 20 s)
                for (long until = System.currentTimeMillis() + 20000; forResult && !activity.isFinishing() && System.currentTimeMillis() < until; ) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
            } else if (activity.isFinishing() && !under.isEmpty()) {
                Object[] back = under.pop();
                int code = org.robolectric.Shadows.shadowOf(activity).getResultCode();
                Intent data = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
                System.out.println("  " + name + " finished with result " + code + ", back to " + back[1]);
                controller.pause().stop().destroy();
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> below = (ActivityController<? extends Activity>) back[0];
                controller = below;
                activity = controller.get();
                name = (String) back[1];
                controller.restart();
                if (back[2] != null) org.robolectric.Shadows.shadowOf(activity).receiveResult((Intent) back[2], code, data);
                controller.resume().visible();
                settle(activity);
            } else return;
            started = next(false);
        }
    }

    /** -Dwait=<ms>: lets the screen's background work (network, quote server) answer before the next step or the picture. */
    private static void settle(Activity activity) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        long until = System.currentTimeMillis() + Long.getLong("wait", 0L);
        while (System.currentTimeMillis() < until && !activity.isFinishing()) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The view with this id that is shown (a pager holds the same ids on each page). */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows(View activityRoot) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> all = new java.util.ArrayList<>((List<View>) views.get(global));
        all.remove(activityRoot);
        all.removeIf(v -> v.getVisibility() != View.VISIBLE || v.getWidth() == 0);
        return all;
    }

    private static Object bean(String spec) throws Exception {
        int brace = spec.indexOf('{');
        Object bean = Class.forName(spec.substring(0, brace)).getConstructor().newInstance();
        for (String p : spec.substring(brace + 1, spec.length() - 1).split(";")) {
            int eq = p.indexOf('=');
            if (eq <= 0) continue;
            String name = p.substring(0, eq).trim();
            String value = p.substring(eq + 1).trim();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            // A setter of a whole-number property (short, int, long) takes the number.
            for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
                if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
                Class<?> t = m.getParameterTypes()[0];
                if (t == String.class) m.invoke(bean, value);
                else if (t == short.class) m.invoke(bean, Short.parseShort(value));
                else if (t == int.class) m.invoke(bean, Integer.parseInt(value));
                else if (t == long.class) m.invoke(bean, Long.parseLong(value));
                else continue;
                break;
            }
        }
        return bean;
    }

    private static void print(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) out.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1, out);
        }
    }
}
