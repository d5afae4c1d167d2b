/*
 * Tests the overlay service from the outside: each test starts it through a ServiceController,
 * takes its three overlay windows in the order they were added, and drives them with clicks, raw
 * touch sequences, seek bars and switches. Results are read back from window layout params, the
 * crosshair ImageView, the foreground notification and the stored preferences. Preferences written
 * before start choose the crosshair's look, so each test sets them before calling start.
 */
package crosshair.cyber.asdcca.crosshair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/** Jobs 8-10: the overlay service, its controls and its stop. */
public class CrossServiceyesTest extends AppTest {
    /**
     * Filled by start and replaced on every restart, so a test that destroys the service must call
     * start again before touching these.
     */
    ServiceController<CrossServiceyes> controller;
    CrossServiceyes service;
    View menu, crosshairWindow, toggler;

    private void start(Intent intent) {
        controller = Robolectric.buildService(CrossServiceyes.class, intent).create().startCommand(0, 1);
        service = controller.get();
        // The order is menu, crosshair, toggler; start asserts exactly three, so any window left
        // over from an earlier service would fail here.
        List<View> views = windows();
        assertEquals(3, views.size());
        menu = views.get(0);
        crosshairWindow = views.get(1);
        toggler = views.get(2);
    }

    private List<View> windows() {
        return overlays(service);
    }

    private ImageView crosshair() {
        return crosshairWindow.findViewById(R.id.pointer1);
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** A finger's down, move by (dx, dy) and up, in raw screen pixels. */
    private static void touch(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    @Test
    public void startButtonStartsForegroundOverlayWithStoredLook() {
        // Size 4, opacity 100 and x offset 6 are stored with xActive, while yParam is stored
        // without yActive to show the two axes are enabled separately.
        prefs.edit().putInt("crossSelected", 9).putInt("size", 4).putInt("opacity", 100)
                .putBoolean("xActive", true).putInt("xParam", 6).putInt("yParam", 10).apply();
        ShadowSettings.setCanDrawOverlays(true);
        InitialStarting main = Robolectric.buildActivity(InitialStarting.class).setup().get();
        tap(main, "Green");
        tap(main, "Start crosshair");
        // The service is built from the intent the Start button sent, so what InitialStarting
        // passes is what the service receives.
        start(shadowOf(main).getNextStartedService());

        assertNotNull(menu.findViewById(R.id.largeLayout));
        assertNotNull(toggler.findViewById(R.id.togglerLayout));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Crosshair", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(service.getString(R.string.clicktoStop), notification.extras.getString(Notification.EXTRA_TEXT));

        ImageView crosshair = crosshair();
        assertEquals(R.drawable.c9, resId(crosshair.getDrawable()));
        assertEquals(tint("#30d020"), crosshair.getDrawable().getColorFilter());
        // The expected widths fit 50 + 50 × size: size 4 gives 250, size 0 gives 50, size 10 gives
        // 550, and the default 150 matches size 2.
        assertEquals(250, crosshair.getLayoutParams().width);
        assertEquals(100, crosshair.getImageAlpha());
        assertEquals(6, params(crosshairWindow).x);
        assertEquals(0, params(crosshairWindow).y); // yParam is not applied while yActive is unset
        assertEquals(4, ((SeekBar) menu.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(100, ((SeekBar) menu.findViewById(R.id.seekBar2)).getProgress());
    }

    @Test
    public void crosshairDefaultsAndSavedPicture() throws Exception {
        start(null);
        ImageView crosshair = crosshair();
        assertEquals(R.drawable.c6, resId(crosshair.getDrawable()));
        assertEquals(tint("#ff3019"), crosshair.getDrawable().getColorFilter());
        assertEquals(150, crosshair.getLayoutParams().width);
        assertEquals(255, crosshair.getImageAlpha());
        assertEquals(0, params(crosshairWindow).x);
        // FLAG_NOT_TOUCHABLE lets touches on the crosshair window pass through to whatever is
        // beneath it.
        assertTrue((params(crosshairWindow).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // Destroying removes this service's windows, as the last test checks, so the next start
        // again counts exactly three.
        controller.destroy();

        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "croshairgenfiles1/croshaircustom1.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putBoolean("customImage", true).apply();
        start(null);
        // The 40 × 30 size shows the crosshair was decoded from this file and not from a drawable.
        Bitmap shown = ((BitmapDrawable) crosshair().getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void arrowTapsMoveAndStoreCrosshairWhileDragsMoveWindows() {
        start(null);
        // Worked moves, each tap stepping 2 px: right twice (the 5 px wiggle still counts as a
        // tap) and left once give x = 2 + 2 − 2 = 2; down twice and up once give y = 2.
        touch(menu.findViewById(R.id.righty), 5, 5);
        touch(menu.findViewById(R.id.righty), 0, 0);
        touch(menu.findViewById(R.id.lefty), 0, 0);
        touch(menu.findViewById(R.id.downpointy), 0, 0);
        touch(menu.findViewById(R.id.downpointy), 0, 0);
        touch(menu.findViewById(R.id.topy), 0, 0);
        assertEquals(2, params(crosshairWindow).x);
        assertEquals(2, params(crosshairWindow).y);
        assertEquals(2, prefs.getInt("xParam", 0));
        assertTrue(prefs.getBoolean("xActive", false));
        assertEquals(2, prefs.getInt("yParam", 0));
        assertTrue(prefs.getBoolean("yActive", false));

        int menuX = params(menu).x;
        int menuY = params(menu).y;
        // A 30, −20 drag on any of these seven views moves the whole menu window, so seven drags
        // add 210 to x and take 140 from y.
        for (int id : new int[] {R.id.righty, R.id.lefty, R.id.topy, R.id.downpointy, R.id.nextPointer,
                R.id.previousPointer, R.id.largeLayout}) {
            touch(menu.findViewById(id), 30, -20);
        }
        assertEquals(menuX + 7 * 30, params(menu).x);
        assertEquals(menuY - 7 * 20, params(menu).y);
        assertEquals(2, params(crosshairWindow).x); // drags do not nudge the crosshair
        int togglerX = params(toggler).x;
        // Drags on either toggler view move the toggler by 25 each instead of acting as the taps
        // that would remove windows, so all three windows remain.
        touch(toggler.findViewById(R.id.togglerLayout), 25, 40);
        touch(toggler.findViewById(R.id.closetoggle), 25, 40);
        assertEquals(togglerX + 50, params(toggler).x);
        assertEquals(3, windows().size());

        // A new crosshair window starts at the stored offset.
        Switch onOff = toggler.findViewById(R.id.switch1);
        // Turning the switch back on adds a new crosshair window at the end of the list, placed at
        // the stored 2, 2 offset.
        onOff.setChecked(false);
        onOff.setChecked(true);
        View again = windows().get(windows().size() - 1);
        assertEquals(2, params(again).x);
        assertEquals(2, params(again).y);
    }

    @Test
    public void barsSetSizeAndOpacityAndRotationSwitchSpins() {
        start(null);
        SeekBar size = menu.findViewById(R.id.seekBar1);
        SeekBar opacity = menu.findViewById(R.id.seekBar2);
        Switch rotation = menu.findViewById(R.id.rotationSw);

        rotation.setChecked(true);
        Animation spin = crosshair().getAnimation();
        assertEquals(Animation.INFINITE, spin.getRepeatCount());
        // Changing the size stops the spin and unchecks the rotation switch, besides resizing and
        // storing the size.
        size.setProgress(10);
        assertEquals(550, crosshair().getLayoutParams().width);
        assertEquals(550, crosshair().getLayoutParams().height);
        assertEquals(10, prefs.getInt("size", 0));
        assertNull(crosshair().getAnimation());
        assertFalse(rotation.isChecked());
        size.setProgress(0);
        assertEquals(50, crosshair().getLayoutParams().width);

        opacity.setProgress(40);
        assertEquals(40, crosshair().getImageAlpha());
        assertEquals(40, prefs.getInt("opacity", 0));

        rotation.setChecked(true);
        rotation.setChecked(false);
        assertNull(crosshair().getAnimation());
    }

    @Test
    public void togglerSwitchAndTapsRemoveTheirWindows() {
        start(null);
        Switch onOff = toggler.findViewById(R.id.switch1);
        assertTrue(onOff.isChecked());
        // Off removes the menu and the crosshair, leaving only the toggler; on brings back only
        // the crosshair, not the menu.
        onOff.setChecked(false);
        assertEquals(List.of(toggler), windows());
        onOff.setChecked(true);
        assertEquals(2, windows().size());
        assertNotNull(windows().get(1).findViewById(R.id.pointer1));
        controller.destroy();

        start(null);
        // A 3 px wiggle still counts as a tap, so the menu window is removed.
        touch(menu.findViewById(R.id.removeMenu), 3, 3);
        assertEquals(List.of(crosshairWindow, toggler), windows());
        touch(toggler.findViewById(R.id.togglerLayout), 0, 0);
        assertEquals(List.of(crosshairWindow), windows());
        controller.destroy();

        start(null);
        // A tap on closetoggle removes the menu and the toggler at once.
        touch(toggler.findViewById(R.id.closetoggle), 0, 0);
        assertEquals(List.of(crosshairWindow), windows());
    }

    @Test
    public void notificationTapStopsServiceAndEveryWindowGoes() throws Exception {
        start(null);
        // The menu is removed first so the stop is checked with one window already gone.
        touch(menu.findViewById(R.id.removeMenu), 0, 0);
        PendingIntent stop = shadowOf(service).getLastForegroundNotification().contentIntent;
        assertTrue(shadowOf(stop).isImmutable()); // no other app can fill in or redirect it
        assertEquals(service.getPackageName(), shadowOf(stop).getSavedIntent().getPackage());
        stop.send();
        idleFor(0);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // After destroy no overlay window and no registered receiver of the app may remain.
        controller.destroy();
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
