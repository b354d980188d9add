/*
 * Runs the app under Robolectric as a command-line tool, not a check: launch optionally logs a
 * user in, opens a first activity, applies each step of the steps property to the shown screen and
 * prints what each step started, finished or showed. The fields controller, activity and name
 * describe the screen shown now. follow replaces them when a screen starts or finishes, keeping
 * screens left behind on the under stack and their windows in stale so later steps and the picture
 * skip them. next, settle and follow advance the main looper and call messages after each advance,
 * which is how toasts and Snackbars get noted for say to print. At the end launch prints the view
 * tree with the windows over it and draws them into a PNG.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.solrevik.xjp.ConfigService;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.content.pm.ActivityInfo.*;

/**
 * Starts the app under Robolectric as a phone would: the manifest's Application first (in a process named after the
 * package, so SolrevikApp initialises whole), then the activity named by
 * -Dactivity (default: the manifest's launcher). Prints the view tree and writes target/screens/&lt;class&gt;.png.
 * -Dsteps=type:&lt;id&gt;=&lt;text&gt;,click:&lt;id&gt;[#n],longclick:&lt;id&gt;[#n],touch:&lt;id&gt;@&lt;x&gt;,&lt;y&gt;,swipe:&lt;pager id&gt;,route:&lt;path&gt;,broadcast:&lt;action&gt;,...
 * then acts on it as a user (or another app) would, following the screens started (for result too, handing the result
 * back), back to the screen under one that finishes, and turning a screen that asks for another orientation. The app's
 * clock runs for a bounded time at each step (its wait), so endless animations don't hold it; toasts and Snackbars are
 * printed at the step that showed them.
 * mvn -q test -Dtest=AppLauncher [-Dactivity=com.solrevik.xjp.activity.SplashActivity] [-Dextras=key=value,...] [-Dwait=ms]
 *     [-Duser=demo[:password]] [-Dsteps=click:agree_disclaimers_btn]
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
        // user is jwcode[:password], split at the first colon only, so a password may hold colons.
        String[] account = System.getProperty("user", "").split(":", 2);
        // A non-null result is the refused log-in screen: it is shown instead of the requested
        // activity, and the steps are skipped.
        ActivityController<? extends Activity> refused = account[0].isEmpty() ? null : logIn(account[0], account.length > 1 ? account[1] : "123456");
        // a frame comes when the app's clock reaches it, as on a phone, so an endless animation runs only while a step waits
        ShadowChoreographer.setPaused(true);
        String name = System.getProperty("activity", "");
        Class<? extends Activity> cls;
        // With no activity given, the first activity of the app's package that answers MAIN with
        // the LAUNCHER category is used, as a home screen would start it.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest; give -Dactivity=<class>");
            name = found.get(0).activityInfo.name;
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        cls = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // -Dextras=key=value,key=value: the extras the screen's caller hands it
        extras(intent, System.getProperty("extras", ""), ",");
        if (refused != null) name = AccountLoginActivity.class.getName(); // the log-in screen with its message, and no further
        controller = refused != null ? refused : Robolectric.buildActivity(cls, intent).setup().visible();
        activity = controller.get();
        // settle lets the first screen load; next(false) then takes a screen it started meanwhile,
        // such as a splash moving on, without the 3 s poll, and follow runs it.
        settle();
        this.name = name;
        follow(next(false));
        say();
        // -Dsteps=type:<id>=<text>,click:<id>,...: done in order on the screen shown or a dialog over it; a click that
        // starts another screen (an Activity or a route) moves on to that screen
        int n = 0;
        // Example: "touch:pic@10,20,click:ok" splits into "touch:pic@10,20" and "click:ok".
        for (String step : (refused != null ? "" : System.getProperty("steps", "")).split(",(?!\\d)")) { // a comma before a digit is a touch's y
            // Empty items, from an empty property or doubled commas, are skipped and not counted
            // as steps.
            if (step.isBlank()) continue;
            step = step.trim();
            n++;
            // arg is everything after the first colon, e.g. "pic@10,20"; a step with no colon
            // keeps its whole text, as indexOf gives -1.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("route:")) { // a route opened as another module or a link opens it
                ARouter.getInstance().build(arg).navigation();
            } else if (step.startsWith("broadcast:")) { // broadcast:<action>=key=value;key=value, as another app sends it
                // Example: broadcast:A=k=v;n=3 sends action A with extra k as the string "v" and n
                // as the int 3.
                Intent sent = new Intent(arg.split("=", 2)[0]);
                extras(sent, arg.contains("=") ? arg.split("=", 2)[1] : "", ";");
                RuntimeEnvironment.getApplication().sendBroadcast(sent);
            } else {
                View root = activity.getWindow().getDecorView();
                List<View> windows = windows(root);
                // Windows of screens left behind are removed, so a step reaches only the shown
                // screen or a window over it.
                windows.removeAll(stale);
                // The id is cut from arg before any =, @ and #: type:name=ab gives name,
                // touch:pic@5,6 gives pic, and click:row#2 gives row with nth 2.
                String[] idAndNth = arg.split("=", 2)[0].split("@")[0].split("#");
                String id = idAndNth[0];
                int nth = idAndNth.length > 1 ? Integer.parseInt(idAndNth[1]) : 1;
                // a number is a view's id that the code sets itself (the tabs of a TabLayout)
                int idNum = id.matches("\\d+") ? Integer.parseInt(id) : id.startsWith("android:") ? activity.getResources().getIdentifier(id.substring(8), "id", "android")
                        : activity.getResources().getIdentifier(id, "id", activity.getPackageName());
                // getIdentifier returns 0 for a name it does not know, and the run stops here with
                // that name.
                if (idNum == 0) throw new IllegalArgumentException("step " + n + " " + step + ": no id named " + id);
                // the shown views with that id, the top window's first (#n: the n-th of them); a finger can't hit a view of no size
                boolean tap = step.startsWith("click:") || step.startsWith("longclick:") || step.startsWith("touch:");
                java.util.function.Predicate<View> shown = v -> v.getId() == idNum && v.isShown() && (!tap || v.getWidth() > 0 && v.getHeight() > 0);
                List<View> found = new java.util.ArrayList<>();
                // Windows later in the list are searched first, then the activity's own tree, and
                // #n counts across all of them in that order.
                for (int i = windows.size() - 1; i >= 0; i--) find(windows.get(i), shown, found);
                find(root, shown, found);
                // Fewer matches than nth ends the run with the count found and the screen's name.
                if (found.size() < nth) throw new IllegalArgumentException("step " + n + " " + step + ": " + found.size() + " views #" + id + " shown on " + this.name);
                // nth is 1-based, so #1 and no # both take the first match.
                View target = found.get(nth - 1);
                // For type, the text is everything after the step's first =, so it may itself hold
                // = signs; it is set directly, with no key events.
                if (step.startsWith("type:")) {
                    ((TextView) target).setText(step.substring(step.indexOf('=') + 1));
                } else if (step.startsWith("touch:")) { // touch:<id>@<x>,<y>: a finger pressed and lifted at that point of the view (px)
                    // at[0] and at[1] are parsed as floats; the events go straight to the target,
                    // so they are in the target's own coordinates.
                    String[] at = arg.substring(arg.indexOf('@') + 1).split(",");
                    // the finger presses what the screen shows: a phone has drawn it, which the launcher does only for the picture
                    View screen = target.getRootView();
                    screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
                    // Down and up share one timestamp, so the press lasts no time; each event is
                    // recycled once dispatched.
                    long now = android.os.SystemClock.uptimeMillis();
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(at[0]), Float.parseFloat(at[1]), 0);
                        target.dispatchTouchEvent(event);
                        event.recycle();
                    }
                } else if (tap) {
                    // a tap on a view that takes no clicks (or long presses) reaches the nearest one under it that does (a list row)
                    boolean longClick = step.startsWith("longclick:");
                    while (!(longClick ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View) target = (View) target.getParent();
                    // The climb stops at the view tree's root, which then gets the click whether
                    // or not it takes one.
                    if (longClick) target.performLongClick();
                    else target.performClick();
                } else if (step.startsWith("swipe:") && target instanceof androidx.viewpager.widget.ViewPager) { // on to the next page
                    ((androidx.viewpager.widget.ViewPager) target).setCurrentItem(((androidx.viewpager.widget.ViewPager) target).getCurrentItem() + 1);
                } else throw new IllegalArgumentException("step " + n + " " + step + ": type:<id>=<text>, click:<id>, longclick:<id>, touch:<id>@<x>,<y>, swipe:<pager id>, route:<path> or broadcast:<action>");
            }
            Intent started = next(true);
            // A started intent without a component matched no activity of the app; it is reported,
            // and follow, which needs a component, does not open it.
            String what = started == null ? (activity.isFinishing() ? this.name + " finished" : "nothing started")
                    : started.getComponent() == null ? "started " + started + " (no screen of the app)" : "started " + started.getComponent().getClassName();
            System.out.println("step " + n + " " + step + ": " + what);
            say();
            // Only a step that started nothing is checked for a turn; a screen that a step started
            // is handed to follow instead.
            if (started == null) turn();
            follow(started);
            say();
        }
        // The screen shown last names the tree and the picture file.
        name = this.name;
        if (activity.isFinishing()) {
            // A screen that finished with none under it stays the last shown, and only its result
            // code is printed.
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
        // A decor view never laid out reports width and height 0, and the picture then falls back
        // to 720 x 1280.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Windows are drawn over the activity in list order, each after the dim it asks for.
        for (View over : windows) {
            // the dim behind a dialog; a float or pop-up window dims nothing
            if (over.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && (((android.view.WindowManager.LayoutParams) over.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            // save and restore keep one window's offset from carrying over to the next.
            canvas.save();
            // Where an axis reports 0 the window is centred on it instead: a 600 px wide window
            // over a 720 px picture is drawn from x 60.
            canvas.translate(at[0] != 0 ? at[0] : (w - over.getWidth()) / 2f, at[1] != 0 ? at[1] : (h - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        // mkdirs creates target/screens when missing, and an earlier picture of the same screen is
        // overwritten.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream s = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    /**
     * The screen shown now: follow replaces controller, activity and name together, and turn
     * replaces the activity when the screen is made anew.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private String name;
    /** Windows of the screens left behind, not to be acted on or drawn. */
    private final List<View> stale = new java.util.ArrayList<>();
    /** The screens under the shown one, as Android's back stack holds them: {controller, name, the intent it started for result or null}. */
    private final java.util.Deque<Object[]> under = new java.util.ArrayDeque<>();
    /** The toasts and Snackbars shown since the last step was printed, and those already noted. */
    private final List<String> said = new java.util.ArrayList<>();
    /**
     * How many of the application's shown toasts messages has already noted; each look resumes
     * from this index.
     */
    private int toasts;
    /**
     * Snackbar views already noted, compared by identity, so a bar still on screen is noted once
     * however many looks find it.
     */
    private final java.util.Set<View> bars = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * -Duser=<jwcode>[:<password>] (password 123456 unless given): a phone that has started the app before and logged in
     * as that account, on the app's own log-in screen, which then goes; the screen if the backend refused the log-in.
     */
    private static ActivityController<? extends Activity> logIn(String jwcode, String password) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Steps.await(Steps::routerReady); // the app's start thread has set up ARouter, which the log-in's answer navigates with
        ActivityController<? extends Activity> refused = Steps.logIn(jwcode, password);
        // the earlier start: the disclaimer agreed and the first start's settings made, so the splash takes a returning user's path
        ConfigService.setAgreeDisclaimers(app);
        ConfigService.setNotFirstStart(app);
        ConfigService.initDefaultSetting(app);
        return refused;
    }

    /** The screen the shown one started, waiting up to 3 s on the app's clock after a step; null if none. */
    private Intent next(boolean afterStep) throws InterruptedException {
        Intent started = null;
        // After a step it polls up to 30 times, each running 100 ms of the app's clock and
        // sleeping 20 ms of real time for background threads, which makes the 3 s; it stops early
        // once something started or the screen is finishing.
        for (int t = 0; afterStep && t < 30 && started == null && !activity.isFinishing(); t++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            messages();
            Thread.sleep(20);
            started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Without a step, or when the poll found nothing, one 50 ms run and a last look follow.
        if (started == null) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            messages();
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
        // At most 20 starts or returns per call, so screens that keep starting one another cannot
        // hold the launcher forever.
        for (int hops = 0; hops < 20; hops++) {
            if (started != null && started.getComponent() != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                        org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
                // The start counts as for result only when the last startActivityForResult had a
                // request code of 0 or more, its intent matches this one by filterEquals (action,
                // data, type, class and categories, not extras), and the asker is not finishing.
                boolean forResult = asked != null && asked.requestCode >= 0 && asked.intent.filterEquals(started) && !activity.isFinishing();
                View root = activity.getWindow().getDecorView();
                // The left screen's decor and windows turn stale before the next screen is built,
                // so its dialogs are neither acted on nor drawn.
                stale.add(root);
                stale.addAll(windows(root));
                // A finishing screen is destroyed and not pushed, so a return from the new screen
                // goes to the one below it.
                if (activity.isFinishing()) controller.pause().stop().destroy();
                else {
                    controller.pause().stop();
                    // The intent is kept only for a start for result, and marks the screen below
                    // as waiting for a result.
                    under.push(new Object[] {controller, name, forResult ? started : null});
                }
                name = started.getComponent().getClassName();
                if (forResult) System.out.println("  " + name + " started for result");
                controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup().visible();
                activity = controller.get();
                settle();
                // the screen that asked waits for the result, so this one runs until it finishes (up to 20 s)
                for (long until = System.currentTimeMillis() + 20000; forResult && !activity.isFinishing() && System.currentTimeMillis() < until; ) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                    messages();
                }
            } else if (activity.isFinishing() && !under.isEmpty()) {
                // The finished screen's result code and data are read from its shadow before it is
                // destroyed.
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
                // The screen below restarts, gets the result only if it asked with that intent,
                // then resumes and is shown, in the order Android uses.
                controller.restart();
                if (back[2] != null) org.robolectric.Shadows.shadowOf(activity).receiveResult((Intent) back[2], code, data);
                controller.resume().visible();
                settle();
            } else return;
            // next(false) adds no 3 s poll, so a screen started during creation or on return is
            // followed in this same call.
            started = next(false);
        }
    }

    /**
     * -Dwait=<ms> (at least 100): runs the app's clock that long, in step with the wall clock, so the screen's background
     * work (network, quote server) answers before the next step or the picture; a screen that finishes ends it.
     */
    private void settle() throws InterruptedException {
        // Without -Dwait the 100 ms floor applies, two rounds of 50 ms; with -Dwait=1000 the app's
        // clock runs at least 20 rounds, more when the machine takes longer than a second of wall
        // time.
        long wait = Math.max(100, Long.getLong("wait", 0L)), until = System.currentTimeMillis() + wait, run = 0;
        do { // the app's clock runs the whole wait, however slowly the machine goes
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            run += 50;
            messages();
        } while ((System.currentTimeMillis() < until || run < wait) && !activity.isFinishing());
    }

    /**
     * A screen that asked for the other orientation turns as a phone turns it: the configuration changes, and the screen
     * takes the change itself or is made anew, as its manifest entry says.
     */
    private void turn() throws InterruptedException {
        // Only the landscape and portrait values listed below lead to a turn; other requests, such
        // as unspecified, leave the screen as it is.
        int asked = activity.getRequestedOrientation(), now = activity.getResources().getConfiguration().orientation;
        boolean land = asked == SCREEN_ORIENTATION_LANDSCAPE || asked == SCREEN_ORIENTATION_SENSOR_LANDSCAPE || asked == SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean port = asked == SCREEN_ORIENTATION_PORTRAIT || asked == SCREEN_ORIENTATION_SENSOR_PORTRAIT || asked == SCREEN_ORIENTATION_USER_PORTRAIT;
        if (land && now != Configuration.ORIENTATION_LANDSCAPE || port && now != Configuration.ORIENTATION_PORTRAIT) {
            Activity before = activity;
            // "+land" or "+port" adds to the qualifiers in force, so the size and density from
            // @Config stay.
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            controller.configurationChange();
            // When the screen was made anew the controller holds a new activity, which needs
            // visible() as the first one did.
            if (controller.get() != before) controller.visible();
            activity = controller.get();
            System.out.println("  turned to " + (land ? "landscape" : "portrait") + (activity == before ? "" : ", " + name + " made anew"));
            settle();
        }
    }

    /** Notes the toasts shown and the Snackbars put up since the last look (a custom one by the texts of its view). */
    private void messages() {
        List<Toast> shown = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toasts indexes the shown-toast list, so each toast is noted once across calls.
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            // A toast with its own view is noted by the texts in that view; otherwise the text is
            // read from the field of that name on its shadow.
            said.add("toast: " + (toast.getView() != null ? texts(toast.getView()) : ReflectionHelpers.getField(Shadow.extract(toast), "text")));
        }
        List<View> found = new java.util.ArrayList<>();
        // Only Snackbars inside the activity's own decor tree are found.
        find(activity.getWindow().getDecorView(), v -> v instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout && v.isShown(), found);
        for (View bar : found) if (bars.add(bar)) said.add("snackbar: " + texts(bar));
    }

    /** Prints the messages noted, under the step that showed them. */
    private void say() {
        // Each message is printed once and then dropped.
        for (String s : said) System.out.println("  " + s);
        said.clear();
    }

    /**
     * Collects the texts of a view and everything under it depth first, joined by single spaces
     * with empty ones skipped: a layout holding "Saved" and a button "Undo" gives "Saved Undo".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) s.append(s.length() > 0 ? " " : "").append(t);
        }
        return s.toString();
    }

    /** The views that match, in the order drawn (a pager holds the same ids on each page; a list, on each row). */
    private static void find(View v, java.util.function.Predicate<View> match, List<View> found) {
        // A matching group is still searched inside, so nested matches are all found, parent
        // before children.
        if (match.test(v)) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), match, found);
    }

    /**
     * Reads the root views of every window that WindowManagerGlobal holds in its private mViews
     * list and copies them, so the framework's list is untouched. It then drops the activity's own
     * root, roots not visible and those not laid out to a width.
     */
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

    /**
     * Extras given as key=value pairs: whole numbers as int, a value in quotes as the string inside them, a Serializable as
     * class{property=value;...} (made with its no-argument constructor and setters), anything else as a string.
     */
    private static void extras(Intent intent, String pairs, String separator) throws Exception {
        // Rules go in order. Quotes come first, so n="12" stays a string; then one to nine digits
        // with an optional minus, which always fit an int; then Class{...}; else a string.
        // Example: n=7 gives int 7, big=1234567890 gives the string. Pairs with no = or an empty
        // key are skipped.
        for (String pair : pairs.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            if (value.matches("\".*\"")) intent.putExtra(key, value.substring(1, value.length() - 1));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.matches("[\\w.$]+\\{.*}")) intent.putExtra(key, (java.io.Serializable) bean(value));
            else intent.putExtra(key, value);
        }
    }

    /**
     * Splits spec at the first {, builds the named class by its public no-argument constructor,
     * and for each name=value between the braces calls a public one-argument setter named set plus
     * the capitalised name. Example: p.Bean{id=5;name=a} calls setId with 5 if it takes an int, or
     * "5" if it takes a String, then setName("a").
     */
    private static Object bean(String spec) throws Exception {
        int brace = spec.indexOf('{');
        Object bean = Class.forName(spec.substring(0, brace)).getConstructor().newInstance();
        // Only the last character is dropped as the closing brace, and values are split at every
        // ;, so a value cannot hold one.
        for (String p : spec.substring(brace + 1, spec.length() - 1).split(";")) {
            int eq = p.indexOf('=');
            if (eq <= 0) continue;
            String name = p.substring(0, eq).trim();
            String value = p.substring(eq + 1).trim();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            // A setter of a whole-number property (short, int, long) takes the number.
            for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
                // Setters of other parameter types are passed over and the first accepted one ends
                // the search; a property with no such setter stays unset without error.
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

    /**
     * Adds one line per view, indented two spaces per level: class name, #id, quoted text,
     * visibility when not visible, and [left,top widthxheight] relative to its parent, then its
     * children one level deeper.
     */
    private static void print(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry, such as one set in code, is printed as its number.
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
