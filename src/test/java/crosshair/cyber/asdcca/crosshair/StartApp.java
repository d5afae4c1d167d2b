/*
 * Follows the app's launch chain under Robolectric. Each built activity's next started intent is
 * fed back into the loop until an activity starts nothing, so the last one built is the screen
 * left showing. Its visible text is then printed by a depth-first walk of the view tree, and its
 * decor view is drawn into a bitmap.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): Robolectric creates MyApplication from the manifest, the launcher
 * intent starts CheckerStart, each activity it starts is followed in turn, and the screen that
 * ends up showing is printed and written to target/screens/start.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        // The manifest needs a launcher activity: with none, activity stays null and printing
        // below fails.
        while (intent != null) {
            System.out.println("start: " + intent.getComponent().getShortClassName());
            // The intent is passed in so that each activity sees its own extras. asSubclass fails
            // fast if the component is not an Activity.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Returns null once nothing more was started, which ends the chain.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("showing: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The sizes come from the layout done in setup, on the 360dp by 640dp mdpi screen set by
        // the qualifiers. Native graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/start.png");
        // Creates target/screens on a first run, so that opening the stream does not fail.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are left out, which keeps the output to visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
