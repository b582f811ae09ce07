/*
 * Runs the app under Robolectric as a scripted session driven by system properties. The visible
 * activity is current, with its controller. When an activity starts another, call pauses it and
 * pushes its controller onto callers and the start request onto requests, so the two stacks always
 * have the same depth. settle drives the looper, grants permissions and follows started
 * activities, and when the top activity finishes it pops both stacks and resumes the caller,
 * passing on its result if one was asked for. Each step ends with show, which prints the screen's
 * text and saves a numbered screenshot.
 */
package com.zenvivo.bzcommunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command (README): launches the app in Robolectric as a device would, through the
 * manifest's launcher intent (or the activity in -Dstart.activity with -Dstart.extras=k=v,...; v may
 * hold commas, "int:N" gives an int extra), with the backend stand-in running (-Dstart.prefs=k=v,...:
 * preferences an earlier run left, e.g. the chosen city diquid=101). -Dstart.steps=a,b,... then taps,
 * one after another, the view whose id name or text is given; "name=text" types text into the view
 * with that id name (see typed(); a search field gets it as its query), "restart" opens the launcher
 * again, "open:<class>" opens that activity (with the extras), "js:method:a|b|..." calls that method
 * of the page's bridge "Android" as the page would (a numeric parameter gets the number),
 * "pageloaded" tells the WebViews on screen that their pages finished loading, "swipe=up" drags the
 * screen's content to its end and "swipe=down" pulls it down. An activity that the app starts is opened as the next screen, and when it finishes its
 * caller comes back (with its result); permissions the app asks for are allowed. With
 * -Dstart.user=<mobile> that user (password 123456) is registered and signed in first. After each step it prints the screen's visible text and
 * writes a PNG screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * current is the activity that steps search, tap, swipe and screenshot; it always belongs to
     * controller.
     */
    private Activity current;
    private ActivityController<? extends Activity> controller;
    /**
     * Each paused caller sits here, at the same depth as the request that covered it in requests.
     */
    private final Deque<ActivityController<? extends Activity>> callers = new ArrayDeque<>();
    /**
     * A request code of -1, as used for open: steps, means the caller gets no result when the
     * opened activity finishes.
     */
    private final Deque<IntentForResult> requests = new ArrayDeque<>();
    /**
     * getLastRequestedPermission keeps returning the same request, so this set makes settle grant
     * each request only once.
     */
    private final Set<Object> allowed = new HashSet<>();
    /**
     * shot numbers the screenshots in the order they were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Preferences from start.prefs are stored after sign-in, so a key given there overrides
        // the value signIn stored.
        if (!System.getProperty("start.user", "").isEmpty()) AppTest.signIn(System.getProperty("start.user"));
        for (String kv : System.getProperty("start.prefs", "").split(",")) {
            // The split is at the first '=' only, so "a=b=c" stores key a with value "b=c".
            if (kv.contains("=")) SpUtil.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        String name = System.getProperty("start.activity", "");
        open(name.isEmpty() ? launcher(app) : extras(new Intent().setClassName(app, name)));
        show("start");
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            if (step.equals("restart")) {
                // Both stacks are cleared, so a finishing launcher screen does not return to
                // screens from before the restart.
                callers.clear();
                requests.clear();
                open(launcher(app));
            } else if (step.startsWith("swipe=")) {
                // Moving 100 000 px up drags the content as far as it goes, and the same distance
                // down pulls it down.
                swipe(step.equals("swipe=up") ? -100_000 : 100_000);
            } else if (step.startsWith("js:")) {
                // The limit of 2 keeps any further colons in the argument part: "m:a:b" calls m
                // with "a:b".
                bridge(step.substring(3).split(":", 2));
                settle();
            } else if (step.startsWith("open:")) {
                // The code -1 opens the activity above the current one without asking for its
                // result.
                call(new IntentForResult(extras(new Intent().setClassName(app, step.substring(5))), -1));
            } else if (step.equals("pageloaded")) {
                pageLoaded(current.getWindow().getDecorView());
                settle();
            } else {
                int eq = step.indexOf('=');
                // For "name=text" only the part before '=' names the view.
                View target = find(eq < 0 ? step : step.substring(0, eq));
                if (target == null) {
                    System.out.println("== no view \"" + step + "\" on this screen");
                    // A missing view stops the run; the remaining steps are skipped, and this step
                    // gets no screenshot.
                    break;
                }
                if (eq < 0) {
                    tap(target);
                } else if (target instanceof SearchView) {  // typing into a search field sets its query
                    ((SearchView) target).setQuery(typed(step.substring(eq + 1)), false);
                } else {
                    ((TextView) target).setText(typed(step.substring(eq + 1)));
                }
                settle();
            }
            show(step);
        }
    }

    /** Text to type; "sms:PHONE" and "captcha:PHONE" stand for the code the stand-in printed for PHONE. */
    private String typed(String text) {
        if (text.startsWith("sms:")) return Backend.lastSmsCode(text.substring(4));
        if (text.startsWith("captcha:")) return Backend.lastCaptcha(text.substring(8));
        return text;
    }

    private Intent extras(Intent intent) {
        // A comma only separates extras before "key="; a value "int:N" is an int extra.
        for (String kv : System.getProperty("start.extras", "").split(",(?=[\\w.]+=)")) {
            if (!kv.contains("=")) continue;
            String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
            // A value after "int:" that is not a number makes parseInt throw.
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    private Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity that answers the launcher intent is used; with none, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible, before
        // anything on it is read.
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        settle();
    }

    /** Opens the activity above the current one, which pauses until it finishes. */
    private void call(IntentForResult request) throws Exception {
        // The caller is paused, as a device would pause it, before the new activity is built on
        // top.
        controller.pause();
        callers.push(controller);
        requests.push(request);
        open(request.intent);
    }

    /** Lets requests come back, follows the activities the app starts and returns from finished ones. */
    private void settle() throws Exception {
        // At most 40 rounds with a 100 ms sleep each, so one settle waits about four seconds for
        // activities and replies.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            // add returns false for a request already granted, so the result callback runs once
            // per request.
            if (asked != null && allowed.add(asked)) {  // the user allows what the app asks for
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for
                // every permission asked.
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                System.out.println("== allowed " + String.join(" ", asked.requestedPermissions));
            }
            if (current.isFinishing() && !callers.isEmpty()) {
                Activity done = current;
                IntentForResult request = requests.pop();
                controller = callers.pop();
                current = controller.get();
                System.out.println("== back to " + current.getClass().getSimpleName());
                // Only a caller that asked with a real request code gets the finished activity's
                // result code and intent.
                if (request.requestCode >= 0) {
                    shadowOf(current).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                controller.resume();
                // The loop goes on with the caller, which may finish in turn or start another
                // activity.
                continue;
            }
            IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            // An intent without a component, such as an implicit one, is reported nowhere and not
            // followed.
            if (next != null && next.intent.getComponent() != null) {
                System.out.println("== started " + next.intent.getComponent().getShortClassName() + " " + next.intent.getExtras());
                call(next);
                // open inside call has already run settle for the new activity, so this round ends
                // here.
                return;
            }
            Thread.sleep(100);
        }
    }

    /** A finger drag from the middle of the screen by dy pixels, held still before it lifts. */
    private void swipe(float dy) throws Exception {
        View root = current.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move goes 100 px in the drag's direction, and the next one reaches the full
        // distance.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // The last move and the lift share a position 980 ms apart, so the finger is still when it
        // lifts.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    private View find(String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The showing dialog is searched before the screen behind it, so its views win when both
        // have a match.
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), current.getWindow().getDecorView()}
                : new View[]{current.getWindow().getDecorView()};
        // getIdentifier returns 0 for a name that is no id, and then only the text search runs.
        int id = current.getResources().getIdentifier(step, "id", current.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, step);
            if (v != null) return v;
        }
        return null;
    }

    /** As a touch does: the innermost clickable view around target, or the row of a list, takes it. */
    private void tap(View target) {
        // The walk goes up through the parents until the first clickable view; a tap on a view
        // with no such ancestor does nothing.
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            // A list row takes the tap as an item click at its position, as a touch on the row
            // would.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** "js:method:a|b|..." calls a method of the bridge "Android" of the screen's WebView, as its page would. */
    private void bridge(String[] call) throws Exception {
        Object bridge = shadowOf(webView(current.getWindow().getDecorView())).getJavascriptInterface("Android");
        // The limit -1 keeps empty arguments: "a|" gives two arguments, "a" and "".
        String[] args = call.length > 1 ? call[1].split("\\|", -1) : new String[0];
        for (Method m : bridge.getClass().getMethods()) {
            // Methods are matched on name and argument count, and every overload that matches is
            // invoked.
            if (!m.getName().equals(call[0]) || m.getParameterCount() != args.length) continue;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {  // a number for a numeric parameter, as a page passes it
                // wrap maps a primitive to its box, so int becomes Integer, which has
                // valueOf(String): "5" becomes Integer 5, which invoke unboxes.
                Class<?> type = MethodType.methodType(m.getParameterTypes()[i]).wrap().returnType();
                values[i] = type == String.class ? args[i] : type.getMethod("valueOf", String.class).invoke(null, args[i]);
            }
            m.invoke(bridge, values);
        }
    }

    private WebView webView(View v) {
        // Subtrees that are not visible are skipped, so a hidden WebView is never found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof WebView) return (WebView) v;
        // The search is depth-first and returns the first visible WebView, or null when there is
        // none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only a TextView whose whole text equals the step matches, not one that merely contains
        // it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The pages of the WebViews on screen finish loading (under Robolectric none does by itself). */
    private void pageLoaded(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only WebViews with a client get the callback, with their current URL as the finished
        // page.
        if (v instanceof WebView && shadowOf((WebView) v).getWebViewClient() != null) {
            shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, ((WebView) v).getUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pageLoaded(((ViewGroup) v).getChildAt(i));
        }
    }

    private void show(String step) throws Exception {
        StringBuilder text = new StringBuilder();
        View root = current.getWindow().getDecorView();
        collect(root, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog's text is printed after the screen's, under its own marker.
            text.append("\n[dialog]");
            collect(dialog.getWindow().getDecorView(), text);
        }
        System.out.println("== " + step + ": " + current.getClass().getSimpleName() + "\n" + text.toString().trim());
        Intent result = shadowOf(current).getResultIntent();
        // A finishing activity also prints its result code and result extras.
        if (current.isFinishing()) System.out.println("[finished] result " + shadowOf(current).getResultCode() + " " + (result == null ? "" : result.getExtras()));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, (shot++) + "-" + current.getClass().getSimpleName() + ".png");
        // The bitmap is at least 1×1, because createBitmap rejects a zero width or height, as a
        // view has before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + png.getPath());
    }

    private void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView) out.append("\n[web] ").append(((WebView) v).getUrl());
        // "[x]" marks a checked box or switch and comes just before its label.
        if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) out.append("\n[x]");
        // Empty TextViews add nothing, so blank fields leave no empty lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
