/*
 * Robolectric run that boots the app through its manifest launcher and reports the first screen.
 * It resolves the launcher activity from the package's launch intent and takes it through setup,
 * then pumps the main looper until refreshing finds no spinning SwipeRefreshLayout or ten seconds
 * pass. print then walks the visible view tree, and the decor view is drawn into a bitmap saved as
 * a PNG.
 */
package io.dcloud.H599F89E0.run;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a phone would: the application from the manifest, then the
 * launcher activity from its launcher intent. It prints what the screen shows and saves a
 * screenshot as target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws if the launch intent's component is not an Activity class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        View screen = controller.get().getWindow().getDecorView();
        // The list loads on a background thread: run the main looper until no spinner is left.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!refreshing(screen)) {
                // The loop also ends when the deadline passes with a spinner still running; the
                // screen is then printed as it stands.
                break;
            }
        }
        System.out.println("screen: " + launcher.getName());
        print(screen, "  ");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the process's working directory.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first search of the tree for any SwipeRefreshLayout that is still refreshing.
     */
    private static boolean refreshing(View view) {
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (refreshing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            // The adapter's item count can be larger than the number of rows printed below, which
            // are only the row views currently attached.
            int rows = ((RecyclerView) view).getAdapter() == null ? 0 : ((RecyclerView) view).getAdapter().getItemCount();
            System.out.println(indent + "list: " + rows + " rows" + (rows == 0 ? " (empty)" : ""));
            indent += "  ";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Rows get an extra indent and a "row: " prefix: with indent "  ", the list line
                // starts at "  " and each row's text at "    row: ".
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "row: " : indent);
            }
        }
    }
}
