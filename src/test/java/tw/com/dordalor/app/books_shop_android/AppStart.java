/*
 * Runs the app under Robolectric from a plain main method by handing the nested test class to
 * JUnit, then reports the result through the exit status. The test reaches the first real screen
 * through AppHarness, stepping past the intros screen when the launcher leads there. It then
 * prints the tree of shown views with their resource names, texts and content descriptions, and
 * renders the decor view into a PNG named after the screen's class. The output directory travels
 * from main to the test only through the start.out system property.
 */
package tw.com.dordalor.app.books_shop_android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import tw.com.dordalor.android.plus.R;

/**
 * The start: runs the app under Robolectric (its host here) against the shop server stand-in on
 * loopback, follows it from the launcher to the main screen, prints the texts and ids of the
 * visible views and writes a PNG of the screen. Usage: AppStart [output dir].
 */
public final class AppStart {
    public static void main(String[] args) {
        // a system property, since Robolectric loads Run in a class loader of its own
        File out = new File(args.length > 0 ? args[0] : "target/start");
        // The result of mkdirs is ignored; if the directory cannot be made, opening the PNG stream
        // later throws and the run fails.
        out.mkdirs();
        System.setProperty("start.out", out.getAbsolutePath());
        // JUnitCore honours the @RunWith on Run, so the class is run by RobolectricTestRunner and
        // not as a plain JUnit class.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed; each failure's stack trace has already gone
        // to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            Activity screen = AppHarness.start();
            System.out.println("Started " + screen.getClass().getSimpleName());
            // Only the intros screen needs a tap on its start button to reach the next screen; any
            // other screen from start() is used as it is.
            if (screen instanceof IntrosActivity) {
                AppHarness.click(screen, R.id.btn_start);
                screen = AppHarness.follow(screen);
                System.out.println("Started " + screen.getClass().getSimpleName());
            }
            View root = screen.getWindow().getDecorView();
            print(root, "");
            // The size comes from the laid-out decor view; Bitmap.createBitmap throws if either
            // side is zero, so the screen must have been measured and laid out by then.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The default repeats main's default, so the PNG lands in the same place when Run is
            // launched without going through main.
            File png = new File(System.getProperty("start.out", "target/start"), screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }

        private static void print(View view, String indent) {
            // isShown is false if this view or any ancestor is not VISIBLE, so a hidden group's
            // whole subtree is left out.
            if (!view.isShown()) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID && view.getResources() != null) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id made at run time has no name
                }
            }
            // Empty texts are skipped so that blank fields add no empty quotes to the dump.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getContentDescription() != null) {
                line.append(" [").append(view.getContentDescription()).append(']');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level of depth adds two spaces, so the printed lines reproduce the view
                    // hierarchy.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
