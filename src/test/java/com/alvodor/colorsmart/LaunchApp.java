package com.alvodor.colorsmart;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.dm7.barcodescanner.zbar.ZBarScannerView;
import storelocatorrestwebservice.StoreLocatorServer;

/**
 * Not a unit test (the name does not match Surefire's default includes): starts the app's
 * launcher activity, as the launcher would, follows the screens it opens, runs the given steps,
 * prints what is on screen and saves a PNG.
 *
 *   mvn -q test -Dtest=LaunchApp [-Dapp.activity=com.alvodor.colorsmart.SomeActivity]
 *                                [-Dapp.extra.name=value] (a string extra on the launch intent)
 *                                [-Dapp.steps=step,step,...] [-Dapp.screenshot=target/screen.png]
 *
 * Steps: home (the action bar's home button), back, a view id name (a click), list#n (item n of
 * Steps: home (the action bar's home button), back, a view id name (a click), list#n (item n of
 * the AdapterView list), tap:list#n and hold:list#n (a finger on item n, briefly or for a long
 * press: for rows that handle their own taps, and multi-select), menu:item (an options menu item),
 * mode:item (an item of the selection mode's menu), dialog:positive|negative|neutral, dialog#n
 * (item n of the dialog's list), text:field=value, search:field (the keyboard's search action in
 * that field), wait:ms (real time as well, so background work can finish), start:class (the top
 * screen opens that screen, for one that no compiled screen opens yet), show (print the screen),
 * touch:view@fx/fy (a tap at that fraction of the view's width and height), swipe:view (a finger
 * dragged leftwards across it: a pager's next page),
 * scan:code (the camera scanner on screen reads code), pick:file (the gallery that the screen
 * opened answers with a copy of that image file in the device's Pictures), camera:file (the camera
 * app that the screen opened saves that image file where it was asked to, and answers OK),
 * location:lat/lng (grants the location permission and makes that the device's last known
 * location).
 * A screen that starts itself with FLAG_ACTIVITY_SINGLE_TOP while on top gets the intent in
 * onNewIntent (as WeiboActivity gets the share's response); show also prints the latest toast,
 * a web view's URL and the dialog showing on the top screen; menu:item taps the screen's own item.
 * seek:bar=n (a seek bar's progress).
 *
 * The device has a back camera and a camera app, and the storage and camera permissions are
 * granted. Background tasks (AsyncTask) run at once, as on a fast device. The stand-in store
 * locator server is started and -Dcolorsmart.baseUrl points the app at it, unless that is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LaunchApp {

    /** The screens as the system stacks them, with the request that started each. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
    /** The last request the top screen made to another app (gallery, camera), for pick: and camera:. */
    private ShadowActivity.IntentForResult outside;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        device(app);
        // an AsyncTask's background work runs at once, so its result is there when the steps go on
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (System.getProperty(StoreLocatorServer.BASE_URL_PROPERTY) == null) StoreLocatorServer.start();
        String wanted = System.getProperty("app.activity");
        Intent launch = wanted != null
                ? new Intent().setClassName(app, wanted)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("app.extra.")) launch.putExtra(name.substring(10), System.getProperty(name));
        }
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        screens.push(controller.get());
        requests.push(request != null ? request : new ShadowActivity.IntentForResult(intent, -1, null));
    }

    /**
     * Lets time pass, then opens what the top screen started and closes what it finished, with
     * the lifecycle calls a phone makes: a covered screen pauses and stops, an uncovered one
     * restarts and resumes, a closed one is destroyed.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Activity top = top();
            // a screen underneath that finished (one that opened another and closed) is destroyed
            Iterator<Activity> s = screens.iterator();
            Iterator<ShadowActivity.IntentForResult> r = requests.iterator();
            s.next();
            r.next();
            while (s.hasNext()) {
                Activity below = s.next();
                r.next();
                if (below.isFinishing()) {
                    s.remove();
                    r.remove();
                    controllers.remove(below).destroy();
                }
            }
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            if (next != null && (next.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(top.getClass().getName())) {
                controllers.get(top).newIntent(next.intent);
                continue;
            }
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(top.getPackageName())) {
                boolean clearTask = (next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                controllers.get(top).pause();
                start(next.intent, next);
                controllers.get(top).stop();
                if (clearTask) {
                    Activity started = screens.pop();
                    ShadowActivity.IntentForResult request = requests.pop();
                    for (Activity cleared : screens) controllers.remove(cleared).destroy();
                    screens.clear();
                    requests.clear();
                    screens.push(started);
                    requests.push(request);
                }
                continue;
            }
            if (next != null) {
                // another app (gallery, camera) covers the screen until pick: or camera: answers
                outside = next;
                controllers.get(top).pause().stop();
            }
            if (top.isFinishing() && screens.size() > 1) {
                screens.pop();
                ShadowActivity.IntentForResult request = requests.pop();
                controllers.get(top).pause();
                if (request.requestCode >= 0) {
                    shadowOf(top()).receiveResult(request.intent,
                            shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                controllers.get(top()).restart().resume();  // restart() is onRestart and onStart
                controllers.remove(top).stop().destroy();
                continue;
            }
            break;
        }
    }

    /** A phone's camera and camera app, and the user's yes to the permissions the app asks. */
    static void device(Context app) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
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
            // real time too, so the screen's background threads and tasks can finish
            Thread.sleep(Long.parseLong(step.substring(5)));
            ShadowLooper.idleMainLooper(Long.parseLong(step.substring(5)), TimeUnit.MILLISECONDS);
        } else if (step.startsWith("menu:")) {
            // the screen's own options menu, so an item the app hid or changed is as the app left it
            Menu menu = shadowOf(activity).getOptionsMenu();
            MenuItem item = menu == null ? null : menu.findItem(id(activity, step.substring(5)));
            if (item == null || !item.isVisible() || !item.isEnabled()) {
                throw new AssertionError("no menu item " + step.substring(5) + " to tap");
            }
            menu.performIdentifierAction(item.getItemId(), 0);
        } else if (step.startsWith("dialog:")) {
            AlertDialog dialog = (AlertDialog) dialog(activity);
            String which = step.substring(7);
            dialog.getButton(which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                    : AlertDialog.BUTTON_NEUTRAL).performClick();
        } else if (step.startsWith("dialog#")) {
            AlertDialog dialog = (AlertDialog) dialog(activity);
            clickItem(dialog.getListView(), Integer.parseInt(step.substring(7)));
        } else if (step.startsWith("text:")) {
            String[] field = step.substring(5).split("=", 2);
            ((EditText) view(activity, field[0])).setText(field[1]);
        } else if (step.startsWith("start:")) {
            activity.startActivity(new Intent().setClassName(activity, step.substring(6)));
        } else if (step.startsWith("tap:") || step.startsWith("hold:")) {
            String[] item = step.substring(step.indexOf(':') + 1).split("#", 2);
            touchItem((AdapterView<?>) view(activity, item[0]), Integer.parseInt(item[1]), step.startsWith("hold:"));
        } else if (step.startsWith("swipe:")) {
            swipe(view(activity, step.substring(6)));
        } else if (step.startsWith("touch:")) {
            String[] at = step.substring(6).split("[@/]");
            View target = view(activity, at[0]);
            float x = target.getWidth() * Float.parseFloat(at[1]);
            float y = target.getHeight() * Float.parseFloat(at[2]);
            long now = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("scan:")) {
            ZBarScannerView scanner = find(activity.getWindow().getDecorView(), ZBarScannerView.class);
            if (scanner == null || !scanner.scan(step.substring(5))) throw new AssertionError("no scanner reading");
        } else if (step.startsWith("pick:")) {
            File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    new File(step.substring(5)).getName());
            photo.getParentFile().mkdirs();
            Files.copy(new File(step.substring(5)).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            answer(activity, new Intent().setData(Uri.fromFile(photo)));
        } else if (step.startsWith("camera:")) {
            if (outside == null) throw new AssertionError("no camera opened");
            Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream os = activity.getContentResolver().openOutputStream(output)) {
                Files.copy(new File(step.substring(7)).toPath(), os);
            }
            answer(activity, null);
        } else if (step.startsWith("search:")) {
            ((TextView) view(activity, step.substring(7))).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (step.startsWith("location:")) {
            String[] latLng = step.substring(9).split("/");
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(Double.parseDouble(latLng[0]));
            location.setLongitude(Double.parseDouble(latLng[1]));
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        } else if (step.startsWith("mode:")) {
            ActionMode mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
            mode.getMenu().performIdentifierAction(id(activity, step.substring(5)), 0);
        } else if (step.startsWith("seek:")) {
            String[] bar = step.substring(5).split("=", 2);
            ((SeekBar) view(activity, bar[0])).setProgress(Integer.parseInt(bar[1]));
        } else if (step.contains("#")) {
            String[] item = step.split("#", 2);
            clickItem((AdapterView<?>) view(activity, item[0]), Integer.parseInt(item[1]));
        } else {
            view(activity, step).performClick();
        }
    }

    /** The other app that the screen opened answers OK with data. */
    private void answer(Activity activity, Intent data) {
        if (outside == null) throw new AssertionError("no other app opened");
        shadowOf(activity).receiveResult(outside.intent, Activity.RESULT_OK, data);
        controllers.get(activity).restart().resume();
        outside = null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickItem(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // a row with its own click listener (the adapter set one) is tapped itself
        if (row.hasOnClickListeners()) row.performClick();
        else list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** A finger down and up on item n as laid out (held for a long press), so the row's own views get it. */
    private static void touchItem(AdapterView<?> list, int position, boolean hold) {
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        if (child == null) throw new AssertionError("item " + position + " is not on screen");
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(hold ? ViewConfiguration.getLongPressTimeout() + 200 : 10, TimeUnit.MILLISECONDS);
        long up = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger dragged from right to left across the view (a pager goes to its next page). */
    private static void swipe(View target) {
        float y = target.getHeight() / 2f, from = target.getWidth() * 0.9f, to = target.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The latest dialog showing on that screen (not one of a screen underneath), or null. */
    private static Dialog dialog(Activity activity) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && dialog.isShowing()) found = dialog;
        }
        return found;
    }

    private static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) throw new AssertionError("no id " + name);
        return id;
    }

    private static View view(Activity activity, String name) {
        Dialog dialog = dialog(activity);
        View target = dialog != null ? dialog.findViewById(id(activity, name)) : null;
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
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast() + " (" + ShadowToast.shownToastCount() + " so far)");
        }
        Dialog dialog = dialog(activity);
        if (dialog != null) {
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
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t);
            }
        }
        if (v instanceof WebView) System.out.println(indent + "WebView" + id + ": " + ((WebView) v).getUrl());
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
