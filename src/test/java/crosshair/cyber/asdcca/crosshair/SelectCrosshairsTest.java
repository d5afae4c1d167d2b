/*
 * Tests choosing a crosshair: tapping a button stores its number, clears the custom picture, moves
 * the red highlight and asks the overlay service to stop, and a newly created service then shows
 * the stored choice. The highlight is read as a red MULTIPLY tint on the button's background.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: choosing a crosshair. */
public class SelectCrosshairsTest extends AppTest {
    static final PorterDuffColorFilter RED = tint("#ff0000");

    private static boolean red(Select_Crosshairs screen, int id) {
        return RED.equals(screen.findViewById(id).getBackground().getColorFilter());
    }

    @Test
    public void tappingCrosshairStoresItMovesHighlightStopsOverlayAndShowsNext() {
        prefs.edit().putBoolean("customImage", true).apply(); // a picture was picked before
        Select_Crosshairs screen = Robolectric.buildActivity(Select_Crosshairs.class).setup().get();
        // With nothing stored the highlight starts on cs6, the same c6 default the overlay shows.
        assertTrue(red(screen, R.id.cs6));

        screen.findViewById(R.id.cs17).performClick();
        assertEquals(17, prefs.getInt("crossSelected", 0));
        assertFalse(prefs.getBoolean("customImage", true));
        assertTrue(red(screen, R.id.cs17));
        assertFalse(red(screen, R.id.cs6));
        assertEquals(CrossServiceyes.class.getName(),
                shadowOf(screen).getNextStoppedService().getComponent().getClassName());

        // Tapping the current choice again keeps the highlight and sends no stop request.
        screen.findViewById(R.id.cs17).performClick();
        assertTrue(red(screen, R.id.cs17));
        assertNull(shadowOf(screen).getNextStoppedService());
        for (int id : new int[] {R.id.cs21, R.id.cs22}) {
            screen.findViewById(id).performClick();
            assertEquals(CrossServiceyes.class.getName(),
                    shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        }

        // Creating the service is enough to add its windows, and the crosshair shows c22, the last
        // choice.
        CrossServiceyes overlay = Robolectric.buildService(CrossServiceyes.class).create().get();
        ImageView crosshair = overlays(overlay).get(1).findViewById(R.id.pointer1);
        assertEquals(R.drawable.c22, resId(crosshair.getDrawable()));
    }

    @Test
    public void onlyTheHighlightTintsButtonsWhateverOtherScreensTint() {
        prefs.edit().putInt("crossSelected", 17).apply();
        // Opening SelectCustomImage with 17 stored tints its preview of c17; the Select_Crosshairs
        // screen must still show cs17 untinted and highlight only the stored cs3.
        Robolectric.buildActivity(SelectCustomImage.class).setup(); // its preview tints c17
        prefs.edit().putInt("crossSelected", 3).apply();
        Select_Crosshairs screen = Robolectric.buildActivity(Select_Crosshairs.class).setup().get();
        assertNull(screen.findViewById(R.id.cs17).getBackground().getColorFilter());
        assertTrue(red(screen, R.id.cs3));
    }
}
