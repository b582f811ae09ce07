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
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvivo.backend.Backend;
import com.zenvivo.bzcommunity.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The start command (README): launches the app in Robolectric as a device would, through the
 * manifest's launcher intent (or the activity in -Dstart.activity with -Dstart.extras=k=v,...),
 * with the backend stand-in running. -Dstart.steps=a,b,... then taps, one after another, the view
 * whose id name or text is given ("restart" opens the launcher again; "id=text" types the text into
 * that field); an activity that the app starts is opened as the next screen, and when a screen
 * finishes, the one that opened it shows again with its result; permissions the app asks for are
 * allowed. With -Dstart.user=<mobile> that user (password 123456) is registered and signed in
 * first; -Dstart.prefs=k=v,... sets preferences as earlier screens would have left them. After
 * each step it prints the screen's visible text and writes a PNG screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    private final Deque<Object[]> back = new ArrayDeque<>();  // {opener, intent, request code}
    private final Set<Object> allowed = new HashSet<>();
    private int shot;

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        if (!System.getProperty("start.user", "").isEmpty()) AppTest.signIn(System.getProperty("start.user"));
        for (String kv : System.getProperty("start.prefs", "").split(",")) {
            if (kv.contains("=")) SpUtil.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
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
                int eq = step.indexOf('=');
                View target = find(eq < 0 ? step : step.substring(0, eq));
                if (target == null) {
                    System.out.println("== no view \"" + step + "\" on this screen");
                    break;
                }
                if (eq < 0) tap(target);
                else ((TextView) target).setText(step.substring(eq + 1));
                settle();
            }
            show(step);
        }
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
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            if (asked != null && allowed.add(asked)) {  // the user allows what the app asks for
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                System.out.println("== allowed " + String.join(" ", asked.requestedPermissions));
            }
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                System.out.println("== started " + next.intent.getComponent().getShortClassName() + " " + next.intent.getExtras());
                back.push(new Object[]{current, next.intent, next.requestCode});
                open(next.intent);
                return;
            }
            while (current.isFinishing() && !back.isEmpty()) {
                Object[] opener = back.pop();
                Activity done = current;
                current = (Activity) opener[0];
                if ((int) opener[2] >= 0) {
                    shadowOf(current).receiveResult((Intent) opener[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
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

    /** As a touch does: the innermost clickable view around target, or the row of a list, takes it. */
    private void tap(View target) {
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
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
        Intent result = shadowOf(current).getResultIntent();
        if (current.isFinishing()) System.out.println("[finished] result " + shadowOf(current).getResultCode() + " " + (result == null ? "" : result.getExtras()));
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
        if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) out.append("\n[x]");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
