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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvivo.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): launches the app in Robolectric as a device would, through the
 * manifest's launcher intent (or the activity in -Dstart.activity with -Dstart.extras=k=v,...),
 * with the backend stand-in running. -Dstart.steps=a,b,... then taps, one after another, the view
 * whose id name or text is given (or its clickable row or list item), "name=text" types text
 * into the view with that id name,
 * "restart" opens the launcher again and "open:<class>" opens that activity (with the extras); an
 * activity that the app starts is opened as the next screen, and when it finishes its caller comes
 * back (with its result). After each step it prints the screen's visible text and writes a PNG
 * screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> callers = new ArrayDeque<>();
    private final Deque<IntentForResult> requests = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        open(name.isEmpty() ? launcher(app) : extras(new Intent().setClassName(app, name)));
        show("start");
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            if (step.equals("restart")) {
                callers.clear();
                requests.clear();
                open(launcher(app));
            } else if (step.startsWith("open:")) {
                call(new IntentForResult(extras(new Intent().setClassName(app, step.substring(5))), -1));
            } else {
                View target = find(step.contains("=") ? step.substring(0, step.indexOf('=')) : step);
                if (target == null) {
                    System.out.println("== no view \"" + step + "\" on this screen");
                    break;
                }
                if (step.contains("=")) {
                    ((TextView) target).setText(step.substring(step.indexOf('=') + 1));
                } else {
                    tap(target);
                }
                settle();
            }
            show(step);
        }
    }

    /** Clicks the view or its nearest clickable parent, or the list item it lies in. */
    private static void tap(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                return;
            }
        }
        v.performClick();
    }

    private Intent extras(Intent intent) {
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        return intent;
    }

    private Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        settle();
    }

    /** Opens the activity above the current one, which pauses until it finishes. */
    private void call(IntentForResult request) throws Exception {
        controller.pause();
        callers.push(controller);
        requests.push(request);
        open(request.intent);
    }

    /** Lets requests come back, follows the activities the app starts and returns from finished ones. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (current.isFinishing() && !callers.isEmpty()) {
                Activity done = current;
                IntentForResult request = requests.pop();
                controller = callers.pop();
                current = controller.get();
                System.out.println("== back to " + current.getClass().getSimpleName());
                if (request.requestCode >= 0) {
                    shadowOf(current).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                controller.resume();
                continue;
            }
            IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                System.out.println("== started " + next.intent.getComponent().getShortClassName() + " " + next.intent.getExtras());
                call(next);
                return;
            }
            Thread.sleep(100);
        }
    }

    private View find(String step) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), current.getWindow().getDecorView()}
                : new View[]{current.getWindow().getDecorView()};
        int id = current.getResources().getIdentifier(step, "id", current.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, step);
            if (v != null) return v;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        StringBuilder text = new StringBuilder();
        View root = current.getWindow().getDecorView();
        collect(root, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("\n[dialog]");
            collect(dialog.getWindow().getDecorView(), text);
        }
        System.out.println("== " + step + ": " + current.getClass().getSimpleName() + "\n" + text.toString().trim());
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, (shot++) + "-" + current.getClass().getSimpleName() + ".png");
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
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
