/*
 * Runs the app's activities outside a device by driving a single Robolectric test from a plain
 * main method. main copies its paired options into system properties and runs this class through
 * JUnitCore, which builds the Robolectric sandbox and calls start(). start() reads those
 * properties back and picks the intent. It grants every permission the manifest requests, starts
 * the activity and lets queued main-thread work finish. It then prints the visible texts and
 * renders the decor view into a PNG. The process exit code reports whether the test passed.
 */
package com.zenrovo.videoderultimate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as the device would: the manifest's launcher activity, or MainActivity
 * with a shared text (ACTION_SEND text/plain), or a named activity. Runtime permissions are granted as a user
 * answering "allow" and the device has its shared storage; the texts on screen are printed and a picture of the screen is written.
 * Usage (see README): Launcher [--share TEXT | --activity CLASS] [--png FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the options travel as system properties.
        for (int i = 0; i + 1 < args.length; i += 2) {
            // substring(2) drops the leading "--", so "--png out.png" becomes launch.png=out.png.
            // A trailing option without a value is ignored by the loop bound, and an argument
            // shorter than two characters throws.
            System.setProperty("launch." + args[i].substring(2), args[i + 1]);
        }
        // JUnitCore honours @RunWith, so start() runs inside the sandbox with the class's @Config
        // qualifiers and native graphics mode.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only when start() passed, so a calling script can check it; each
        // failure's trace goes to stderr first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest, and granting them all lets
        // activities skip their runtime permission prompts.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The device's shared storage.
        ShadowEnvironment.addExternalDir("sdcard");
        String share = System.getProperty("launch.share");
        String activityName = System.getProperty("launch.activity");
        String png = System.getProperty("launch.png", "screen.png");
        Intent intent;
        if (share != null) {
            // The explicit MainActivity class gives the intent a component, which the class lookup
            // below reads.
            intent = new Intent(Intent.ACTION_SEND).setClass(app, MainActivity.class).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
        } else if (activityName != null) {
            // A leading dot is resolved against the package name, so ".GetLinkThroughWebview"
            // becomes the package name followed by ".GetLinkThroughWebview".
            intent = new Intent().setClassName(app, activityName.startsWith(".") ? app.getPackageName() + activityName : activityName);
        } else {
            // The launch intent comes from the manifest's launcher entry; without one this is null
            // and the component lookup below fails.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        // The class is loaded through the loader that loaded Activity, which is the sandbox's, so
        // it matches Robolectric's instrumented classes; setup() runs create, start, resume and
        // visible.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Running the posted main-looper tasks first lets views filled by deferred work show their
        // final texts.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // 720x1280 pixels equals the configured 360x640dp at xhdpi, where one dp is two pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path is written under the working directory; without --png the file is
        // screen.png.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    /**
     * Walks the tree depth-first and prints each non-empty TextView, including buttons and edit
     * fields, since they extend TextView; an INVISIBLE or GONE view hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
