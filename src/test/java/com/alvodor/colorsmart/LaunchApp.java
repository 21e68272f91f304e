package com.alvodor.colorsmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a unit test (the name does not match Surefire's default includes): starts the app's
 * launcher activity, as the launcher would, follows the screens it opens, runs the given steps,
 * prints what is on screen and saves a PNG.
 *
 *   mvn -q test -Dtest=LaunchApp [-Dapp.activity=com.alvodor.colorsmart.SomeActivity]
 *                                [-Dapp.steps=step,step,...] [-Dapp.screenshot=target/screen.png]
 *
 * Steps: home (the action bar's home button), back, a view id name (a click), list#n (item n of
 * the AdapterView list), menu:item (an options menu item), dialog:positive|negative|neutral,
 * dialog#n (item n of the dialog's list), text:field=value, seek:bar=n (a seek bar's progress),
 * check:list#n (a long press on item n: checks it, starting the list's selection mode),
 * mode:list=item (an item of that list's selection mode), open:class (starts that screen on top),
 * wait:ms, show (print the screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    /** The screens as the system stacks them, with the request that started each. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String wanted = System.getProperty("app.activity");
        Intent launch = wanted != null
                ? new Intent().setClassName(app, wanted)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        start(launch, null);
        settle();

        for (String step : System.getProperty("app.steps", System.getProperty("app.click", "")).split(",")) {
            if (step.isEmpty()) continue;
            run(step);
            settle();
            System.out.println("step " + step + " -> " + top().getClass().getSimpleName());
        }
        show(System.getProperty("app.screenshot", "target/screen.png"));
    }

    private Activity top() {
        return screens.peek();
    }

    private void start(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(cls, intent).setup().get());
        requests.push(request != null ? request : new ShadowActivity.IntentForResult(intent, -1, null));
    }

    /** Lets time pass, then opens what the top screen started and closes what it finished. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Activity top = top();
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                boolean clearTask = (next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                start(next.intent, next);
                if (clearTask) {
                    Activity started = screens.pop();
                    ShadowActivity.IntentForResult request = requests.pop();
                    screens.clear();
                    requests.clear();
                    screens.push(started);
                    requests.push(request);
                }
                continue;
            }
            if (top.isFinishing() && screens.size() > 1) {
                screens.pop();
                ShadowActivity.IntentForResult request = requests.pop();
                if (request.requestCode >= 0) {
                    shadowOf(top()).receiveResult(request.intent,
                            shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                continue;
            }
            break;
        }
    }

    private void run(String step) throws Exception {
        Activity activity = top();
        if (step.equals("home")) {
            activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL,
                    new RoboMenuItem(android.R.id.home));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("show")) {
            show(null);
        } else if (step.startsWith("wait:")) {
            ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), TimeUnit.MILLISECONDS);
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(activity, step.substring(5)));
        } else if (step.startsWith("dialog:")) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String which = step.substring(7);
            dialog.getButton(which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                    : AlertDialog.BUTTON_NEUTRAL).performClick();
        } else if (step.startsWith("dialog#")) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            clickItem(dialog.getListView(), Integer.parseInt(step.substring(7)));
        } else if (step.startsWith("text:")) {
            String[] field = step.substring(5).split("=", 2);
            ((EditText) view(activity, field[0])).setText(field[1]);
        } else if (step.startsWith("seek:")) {
            String[] bar = step.substring(5).split("=", 2);
            ((SeekBar) view(activity, bar[0])).setProgress(Integer.parseInt(bar[1]));
        } else if (step.startsWith("check:")) {
            String[] item = step.substring(6).split("#", 2);
            ((AbsListView) view(activity, item[0])).setItemChecked(Integer.parseInt(item[1]), true);
        } else if (step.startsWith("mode:")) {
            String[] item = step.substring(5).split("=", 2);
            ActionMode mode = ReflectionHelpers.getField(view(activity, item[0]), "mChoiceActionMode");
            mode.getMenu().performIdentifierAction(id(activity, item[1]), 0);
        } else if (step.startsWith("open:")) {
            start(new Intent().setClassName(activity, step.substring(5)), null);
        } else if (step.contains("#")) {
            String[] item = step.split("#", 2);
            clickItem((AdapterView<?>) view(activity, item[0]), Integer.parseInt(item[1]));
        } else {
            view(activity, step).performClick();
        }
    }

    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    private static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) throw new AssertionError("no id " + name);
        return id;
    }

    private static View view(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View target = dialog != null && dialog.isShowing() ? dialog.findViewById(id(activity, name)) : null;
        if (target == null) target = activity.findViewById(id(activity, name));
        if (target == null) throw new AssertionError("no view with id " + name);
        return target;
    }

    /** Prints the top screen's texts (and a showing dialog's) and, given a file, saves a PNG. */
    private void show(String out) throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        // draw twice: widgets like DrawerLayout only finish their slide inside draw()
        // (computeScroll), so the first pass settles them and the second is the picture
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        bmp.eraseColor(0);
        root.draw(new Canvas(bmp));

        System.out.println("== " + activity.getClass().getName());
        if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            System.out.println("[action bar] " + activity.getActionBar().getTitle());
        }
        dumpTexts(root, "");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("[last toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            dumpTexts(dialog.getWindow().getDecorView(), "  ");
        }
        if (out == null) return;
        File file = new File(out).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + file);
    }

    private static void dumpTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
                System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException e) { return Integer.toHexString(v.getId()); }
    }

    /** Same thing from a plain java command line (test class path). */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
