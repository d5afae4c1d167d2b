/*
 * Tests the custom-picture screen in three cases: the preview before any pick, a picture picked
 * through a content request, and a pick that was cancelled or came back empty. Each case builds
 * fresh activities with Robolectric and uses the inherited helpers tap, resId, tint, idleFor and
 * prefs. The preferences link the screens: the main screen's colour and the stored crosshair
 * number set the preview, and the customImage flag records a saved pick.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: the custom picture screen. */
public class SelectCustomImageTest extends AppTest {

    /**
     * Returns whatever the imageDisplay view currently holds, or null if it holds nothing.
     */
    private static Drawable preview(Activity screen) {
        return ((ImageView) screen.findViewById(R.id.imageDisplay)).getDrawable();
    }

    @Test
    public void previewShowsChosenCrosshairTintedWithMainScreenColour() {
        // The main screen is built and tapped first so that the colour it stores is there when the
        // picture screen is created.
        Activity main = Robolectric.buildActivity(InitialStarting.class).setup().get();
        tap(main, "Green");
        Activity screen = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        assertEquals(R.drawable.c6, resId(preview(screen))); // the crosshair chosen when none is stored
        assertEquals(tint("#30d020"), preview(screen).getColorFilter());

        // A fresh screen is built after storing 21 because the choice is read while the screen is
        // set up.
        prefs.edit().putInt("crossSelected", 21).apply();
        screen = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        assertEquals(R.drawable.c21, resId(preview(screen)));
    }

    @Test
    public void pickedPictureIsShownSavedAndUsedFromThenOn() throws Exception {
        Uri picked = Uri.parse("content://photos/picked.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 20 PNG, so the 300 by 300 checks below prove the picture was resized.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Robolectric's resolver shadow now hands these bytes to whoever opens the picked uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        SelectCustomImage screen = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        tap(screen, "Select image");
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // Delivers the picked uri as a successful result of the request just captured.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        System.gc(); // the loader holds its target weakly

        File saved = new File(screen.getExternalFilesDir(null), "croshairgenfiles1/croshaircustom1.jpg");
        // The file appears asynchronously, so this polls for up to ten seconds. If the deadline
        // passes, the checks below fail instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!saved.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idleFor(50);
        }
        Bitmap shown = ((BitmapDrawable) preview(screen)).getBitmap();
        // The 40 by 20 picture comes out 300 by 300, so both sides are set whatever the aspect
        // ratio.
        assertEquals(300, shown.getWidth());
        assertEquals(300, shown.getHeight());
        // Decoding the file checks what was written to disk, not just the bitmap in memory.
        assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(prefs.getBoolean("customImage", false));

        // A new screen with no pick still shows the 300-high picture, which is the saved one.
        SelectCustomImage again = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        assertEquals(300, ((BitmapDrawable) preview(again)).getBitmap().getHeight());
    }

    @Test
    public void cancelledOrEmptyPickChangesNothing() {
        SelectCustomImage screen = Robolectric.buildActivity(SelectCustomImage.class).setup().get();
        Drawable before = preview(screen);
        tap(screen, "Select image");
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A cancelled result with no data, then a successful result with no data.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        tap(screen, "Select image");
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        // Runs pending main-looper work so that any delayed reaction happens before the checks.
        idleFor(0);
        // Identity, not equality: the preview must be the very same Drawable object.
        assertSame(before, preview(screen));
        assertFalse(prefs.getBoolean("customImage", false));
    }
}
