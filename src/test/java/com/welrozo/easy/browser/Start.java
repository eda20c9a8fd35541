/*
 * Developer tool written as a JUnit test, run to see a screen without a device. It turns system
 * properties into an intent, wires the manifest's services for binding, and mounts external
 * storage with real size figures. It then launches the activity, follows any activities it starts
 * while the wait runs, and prints the visible texts of the final one and of any showing dialog.
 * Last, it renders the window to a PNG file.
 */
package com.welrozo.easy.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches an activity as Android would, by its intent (the
 * manifest's launcher unless start.activity names one), runs it to onResume, prints the texts on
 * screen and writes a PNG of the window. start.extras holds key=value pairs (key:int=, key:long=,
 * key:bool= for other types) split by the unit separator; start.data sets the intent's data and
 * start.action its action. start.wait lets that many milliseconds pass, following each activity
 * that the shown one starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        // With no start.activity, the package's launcher intent is used; the later setAction,
        // setData and putExtra calls all assume that one exists.
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, name);
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // An empty start.extras splits to one empty string, which has no '=' and is skipped, so no
        // extras are added.
        for (String extra : System.getProperty("start.extras", "").split("\u001f")) {
            // Only the first '=' splits key from value, so a value may itself contain '='; for
            // example "q=a=b" gives extra q with value "a=b".
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq), value = extra.substring(eq + 1);
            // The type suffix is cut off the key by its length: "count:int=3" gives an int extra
            // "count" of 3, and ":long" and ":bool" are five characters each. A value that does
            // not parse as int or long throws and ends the run.
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        // As Android would, the manifest's services answer a bind with their binder.
        for (android.content.pm.ServiceInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services) {
            // Each service listed in the manifest is created in Robolectric, and the binder its
            // onBind returns is registered for its component, so bindService calls from the
            // activity connect to it.
            Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
            android.content.ComponentName component = new android.content.ComponentName(context, type);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component,
                    Robolectric.buildService(type).create().get().onBind(new Intent().setComponent(component)));
        }
        // Robolectric's storage is unmounted and its StatFs knows no file system: mount the external
        // storage and give it this machine's figures.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File storage = android.os.Environment.getExternalStorageDirectory();
        // StatFs takes block counts, so the host's total, free and usable bytes are divided by a
        // 4096-byte block size.
        org.robolectric.shadows.ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096), (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
        // start.grant: the permissions the user allows when asked, comma-separated.
        for (String permission : System.getProperty("start.grant", "").split(",")) {
            // An empty start.grant splits to one empty string, which is skipped; each name is
            // trimmed, so "a, b" grants both.
            if (!permission.isEmpty()) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.trim());
            }
        }
        Activity activity = launch(intent);
        long wait = Long.getLong("start.wait", 0);
        // The wait runs in 500 ms steps, rounded up: start.wait=1200 gives steps at 0, 500 and
        // 1000, so 1500 ms pass in all.
        for (long step = 0; step < wait; step += 500) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            // getNextStartedActivity takes each started intent once; only an explicit intent with
            // a component is followed, and it becomes the activity whose texts and picture are
            // produced.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        // A last idle with no time advance runs any work already due, so the texts read below
        // reflect it.
        ShadowLooper.idleMainLooper();
        System.out.println("==== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // Only the most recent dialog is looked at, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("==== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Relative to the working directory unless start.shot gives another path.
        File shot = new File(System.getProperty("start.shot", "target/start.png"));
        writeShot(activity.getWindow().getDecorView(), shot);
        System.out.println("==== picture: " + shot.getAbsolutePath());
    }

    /**
     * setup() runs the activity through create, start and resume, and visible() attaches its
     * window so the decor view has something to draw.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Walks the view tree depth-first and prints in tree order. A view that is GONE or INVISIBLE
     * is skipped along with all its children, and an empty text falls back to the hint, shown in
     * parentheses.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writeShot(View view, File file) throws Exception {
        // The picture is always 480 by 800 pixels, whatever size the window had, because the decor
        // view is measured and laid out again at exactly that size.
        int width = 480, height = 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // mkdirs creates any missing folders of the path; it does nothing if they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
