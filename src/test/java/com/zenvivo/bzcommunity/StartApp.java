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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app in Robolectric as a device would, through the
 * manifest's launcher intent (or the activity in -Dstart.activity with -Dstart.extras=k=v,...),
 * with the backend stand-in running. -Dstart.steps=a,b,... then taps, one after another, the view
 * whose id name or text is given (or its nearest clickable parent; "name=text" types text into the view
 * with that id name; "restart" opens the launcher again); an activity that the app
 * starts is opened as the next screen. After each step it prints the screen's visible text and
 * writes a PNG screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? launcher(app) : new Intent().setClassName(app, name);
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        open(intent);
        show("start");
        for (String step : System.getProperty("start.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            if (step.equals("restart")) {
                open(launcher(app));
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

    private Intent launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return main.setClassName(app, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
    }

    /** Lets requests come back and follows the activities the app starts. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("== started " + next.getComponent().getShortClassName() + " " + next.getExtras());
                open(next);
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
        if (current.isFinishing()) System.out.println("[finished] result " + shadowOf(current).getResultCode() + " " + (shadowOf(current).getResultIntent() == null ? "" : shadowOf(current).getResultIntent().getExtras()));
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
