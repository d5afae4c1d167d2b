/*
 * Draws a crosshair image over other apps from a started, foreground service, using three overlay
 * windows: a crosshair window that lets touches pass through, a draggable settings menu, and a
 * small draggable toggler with an on/off switch. onCreate gathers preferences, the window manager,
 * the inflater and the screen size, and registers the stop receiver. It then calls addAllViews,
 * which adds the menu, the crosshair and the toggler in that order, posts the foreground
 * notification and attaches the touch listeners. The crosshair's shape, colour, custom image,
 * size, opacity and offset are read from the default SharedPreferences each time its window is
 * built, and are written back as the user moves the seek bars or taps the nudge arrows, so a
 * rebuilt crosshair returns as it was left. Every touch listener shares one set of drag-start
 * fields and treats a gesture that moves less than 20 px on both axes as a tap. onDestroy removes
 * all three windows and unregisters the receiver.
 */
package crosshair.cyber.asdcca.crosshair;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.core.app.NotificationCompat;

import java.io.File;

/**
 * The service's fields are the only handles to the three overlay windows and the controls inside
 * them. Each window's position lives in its LayoutParams, which the listeners read back through
 * getLayoutParams() on the window's root view.
 */
public class CrossServiceyes extends Service {
    /**
     * Obtained once in onCreate and used for every addView, updateViewLayout and removeView. The
     * remove methods check it for null because onCreate only prints the error if the lookup fails.
     */
    private WindowManager windowManager;
    /**
     * Root of the settings menu window. It is inflated only through addAllViews, so once
     * removeMenuBox takes it off the screen, nothing in this class adds it back during the same
     * service run.
     */
    private LinearLayout bubbleView;
    /**
     * Root of the crosshair window. addCrosshair overwrites this field with a fresh inflation on
     * every call, so removeCrosshair and the nudge listeners only reach the most recently added
     * crosshair window.
     */
    private LinearLayout pointer1View;
    /**
     * Root of the toggler window. The tClose and togglerLayout listeners move this window; it is
     * inflated once per service run.
     */
    private LinearLayout toggler;

    /**
     * Shared editor on the default preferences. Every write ends in apply(), which updates the
     * in-memory values at once and writes to disk in the background, so a later addCrosshair in
     * the same process reads the new values.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Set true when addAllViews starts adding windows and set false at the end of onDestroy.
     */
    boolean isDisplayOn = false;

    /**
     * Static, so it can be read without a service instance; onCreate sets it to false.
     */
    static boolean isServiceRunning;

    /**
     * Drag state shared by every touch listener: the finger's raw screen position and the dragged
     * window's x/y at ACTION_DOWN. Each DOWN overwrites all four values, so a MOVE or UP is always
     * measured against the most recent DOWN on any control.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;
    /**
     * Screen size in pixels, filled in onCreate before any window is added. Both stay 0 if the
     * metrics lookup throws, which puts the menu at x = -850, y = -1400 and the toggler at x =
     * -250.
     */
    private int heightOfDev, widthOfDev;
    /**
     * Scratch holder. addBubbleView, addCrosshair and addToggler each store a newly built
     * LayoutParams here just before their addView, so afterwards the field holds only the last one
     * built. Code that moves a window must fetch that window's params from its root view, as the
     * listeners do.
     */
    private WindowManager.LayoutParams imageWindowParams;
    ImageView crossHair;
    View nextCross;
    View previousCross;
    Switch toggleSwitch, rotate_switch;
    SeekBar sizeSeekBar, opacitySeekBar;
    View closeAll;
    View tClose;
    View topy, downPointer, righty, lefty, largeLayout;
    Context mContext;
    View togglerLayout;

    /**
     * Mirrors the rotation switch. It is read only while the menu is being inflated, to set the
     * switch's starting state.
     */
    boolean rotationYes = false;

    /**
     * Channel id used both to create the channel and to build the notification. On Android 8.0 and
     * later a notification must name a channel that has already been created.
     */
    String channelId = "crossHairjapan-system";
    String channelName = "crosstheHairJapan-system";

    /**
     * Content intent of the foreground notification. onCreate builds it before addAllViews reaches
     * startNotificationa, which attaches it.
     */
    PendingIntent stopCrossH;
    Intent stopCrosshair;
    /**
     * Obtained in onCreate before addAllViews, because startNotificationa creates the channel
     * through it.
     */
    NotificationManager notificationManager;

    /**
     * Used by all three add methods; a null here makes each inflate call throw inside that
     * method's own try block, so no window is added.
     */
    private LayoutInflater inflater;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only: it cannot be bound, and its life runs from
        // onCreate to onDestroy.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Written only here in this class.
        isServiceRunning = false;
        // Kept for the getExternalFilesDir call in addCrosshair's custom-image branch.
        mContext = getBaseContext();
        try {
            // These default preferences are the same store the seek bar and arrow listeners write
            // to, so values saved in one service run are read back by addCrosshair in the next.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            editor = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If either lookup throws, the field stays null and every add method later fails
            // inside its own try, so the service runs with no overlay windows.
            windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IntentFilter intf = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intf.addAction(Intent.ACTION_SCREEN_OFF);
        intf.addAction(Intent.ACTION_USER_PRESENT);


        // Tapping the notification sends this broadcast, myReceiver1 catches it, and the service
        // stops. onDestroy then tears down all three windows.
        // The broadcast is kept to this app's own package, so no other app can catch it.
        stopCrosshair = new Intent("stop.crosshair.japanmaster.fullsystema").setPackage(getPackageName());
        // From Android 12 (API 31, S) on, a PendingIntent must state its mutability or creation
        // throws; it is immutable, so whoever holds it cannot fill in or redirect the intent.
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has request code 4 and the
        // same action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stopCrossH = PendingIntent.getBroadcast(this, 4, stopCrosshair, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            stopCrossH = PendingIntent.getBroadcast(this, 4, stopCrosshair, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // Uses the same action string as stopCrosshair, so tapping the notification reaches
        // myReceiver1. onDestroy unregisters the receiver; unregistering one that is not
        // registered throws IllegalArgumentException, which is why that call is wrapped there.
        registerReceiver(myReceiver1, new IntentFilter("stop.crosshair.japanmaster.fullsystema"));

        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
        try {
            // The size must be known before addAllViews, because addBubbleView and addToggler
            // compute their starting x/y from it. For example, a 1080 x 2340 report gives
            // widthOfDev 1080 and heightOfDev 2340.
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            heightOfDev = metrics.heightPixels;
            widthOfDev = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // All windows, the notification and the listeners come from this one call; each piece
            // catches its own errors, so a failure in one window does not block the others.
            addAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addBubbleView must run before addCrosshair, because addCrosshair sets the progress of
     * opacitySeekBar and sizeSeekBar, which only exist once the menu is inflated. In the reverse
     * order those calls would throw inside addCrosshair's try, and the crosshair window would
     * never be added. The listeners are attached only after all three add calls because they
     * reference views those calls find. They share one try block, so a null control stops every
     * listener after it from being attached.
     */
    private void addAllViews() {  // adds all the views

        try {
            // Set before any window exists; it stays true even if an add call fails.
            isDisplayOn = true;

            addBubbleView();
            addCrosshair();
            addToggler();


            // Posted after the windows are added. startForeground turns the service into a
            // foreground service and shows the notification the user taps to stop it.
            startNotificationa();

            // The toggler's close control. A drag moves the whole toggler window. A tap removes
            // both the toggler and the menu but leaves the crosshair on screen, and the service
            // keeps running.
            tClose.setOnTouchListener(new View.OnTouchListener() {
                // Each listener gets its own copies of these fields. The runnable below sets
                // isLongclick true once the finger has been down for 1000 ms, ACTION_UP resets it,
                // and time_start records when the touch began.
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                // Created with no Looper argument, so it binds to the thread building the
                // listener: the main thread, since addAllViews runs from onCreate.
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The toggler window's params, read fresh on every event. Changing x/y and
                    // passing them to updateViewLayout moves the window.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) toggler.getLayoutParams();
                    // Raw coordinates are relative to the screen, not the view. The finger's delta
                    // therefore stays correct while the window moves underneath it; view-relative
                    // coordinates would shift as the window moves.
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                // Each DOWN posts a new delayed runnable; after 1000 ms it flips
                                // this listener's isLongclick to true.
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // The window's offset at the moment of touch. MOVE adds the
                                // finger's travel to this base, so the window does not jump to the
                                // finger's position.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            // Returning true for DOWN claims the gesture; without it the view
                            // would not receive the following MOVE and UP events.
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                // Example: DOWN at raw (400, 600) with the window at (290, -300);
                                // a MOVE to (450, 650) gives a delta of (50, 50), and the window
                                // goes to (340, -250).
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Throws if the toggler is no longer attached, for example after a
                                // tap removed it. The catch keeps stray events from crashing the
                                // service.
                                windowManager.updateViewLayout(toggler, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            // Clears the long-press flag at the end of every gesture that reaches
                            // this case.
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            // Total travel from DOWN to UP decides between drag and tap. Example:
                            // DOWN at (500, 800) and UP at (510, 790) gives (10, -10), a tap. UP
                            // at (530, 800) gives x = 30, a drag, so nothing is removed.
                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;

                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {
                                // Removing the toggler first and the menu second leaves only the
                                // crosshair window. Neither window is added again in this service
                                // run, so the notification is then the way to stop the service.
                                removeToggler();
                                removeMenuBox();
                            }


                            return true;
                    }
                    // Actions other than DOWN, MOVE and UP, such as ACTION_CANCEL, are not
                    // consumed.
                    return false;

                }
            });


            // Drag area of the toggler. A drag moves the toggler window exactly as the close
            // control does, using the same shared drag-start fields.
            togglerLayout.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same toggler params as the close control, so dragging either control moves
                    // the same window.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) toggler.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                // Posts this listener's own long-press runnable; the Handler and
                                // flag are separate from the close control's.
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Window offset captured at DOWN, the base that MOVE adds the
                                // finger's travel to.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            // Claims the gesture so MOVE and UP follow.
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                // Same arithmetic as the close control: new offset = offset at
                                // DOWN + raw finger travel since DOWN.
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Repositions the toggler window; the catch absorbs the throw once
                                // the toggler has been removed.
                                windowManager.updateViewLayout(toggler, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            // Under 20 px on both axes counts as a tap, measured from this
                            // gesture's DOWN.
                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;

                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {
                                // Unlike the close control, a tap here removes only the toggler;
                                // the menu and crosshair stay. The toggler view is inflated once
                                // per run, so the on/off switch does not return until the service
                                // is started again.
                                removeToggler();
                            }


                            return true;
                    }
                    return false;

                }
            });

            // Next-pointer control in the menu. A drag moves the whole menu window; a tap only
            // stores the release time in time_end.
            nextCross.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The menu window's params; every menu control except the crosshair listener
                    // drags this same window.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Base offset of the menu window for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                // Menu drag example: the menu at (-310, -230), finger moved by
                                // (-40, 25), gives a new offset of (-350, -205).
                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Applies the new menu position; the catch covers the case where
                                // the menu has already been removed.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            // Tap test: under 20 px of travel on both axes. Up to 19 px of
                            // movement still counts, so a tap can also shift the menu slightly
                            // during its MOVE events.
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                time_end = System.currentTimeMillis();
                            }

                            return true;

                    }
                    return false;

                }
            });

            // Previous-pointer control in the menu. It behaves like the next-pointer control: a
            // drag moves the menu, and a tap stores time_end.
            previousCross.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Menu window params, read fresh per event.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Base offset captured at DOWN for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Moves the menu window to the computed offset.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            // Same 20 px tap test as the other controls; a tap here only records
                            // time_end.
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                time_end = System.currentTimeMillis();
                            }

                            return true;

                    }
                    return false;

                }
            });
            // Right arrow. A drag moves the menu; a tap nudges the crosshair window 2 px to the
            // right and saves the new offset.
            righty.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Two windows are involved: pointerParams belongs to the crosshair and is
                    // changed only on a tap, while fparams belongs to the menu and is changed
                    // while dragging.
                    WindowManager.LayoutParams pointerParams = (WindowManager.LayoutParams) pointer1View.getLayoutParams();
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                // The crosshair window uses Gravity.CENTER, so x is the offset of
                                // its centre from the screen centre, with positive values to the
                                // right. Example: from x = 0, five taps give 10, which is 10 px
                                // right of centre.
                                pointerParams.x = pointerParams.x + 2;

                                // Saving xActive together with xParam makes addCrosshair apply the
                                // saved x the next time it builds the window. Without xActive, the
                                // saved x is ignored and the crosshair starts centred.
                                editor.putInt("xParam", pointerParams.x).apply();
                                editor.putBoolean("xActive", true).apply();
                                // Repositions only the crosshair window. The menu keeps the
                                // position the drag branch may have given it.
                                windowManager.updateViewLayout(pointer1View, pointerParams);
                            }

                            return true;

                    }
                    return false;

                }
            });

            // Left arrow. It mirrors the right arrow: a drag moves the menu, and a tap moves the
            // crosshair 2 px left and saves the offset.
            lefty.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Crosshair params for the nudge and menu params for the drag, as in the right
                    // arrow.
                    WindowManager.LayoutParams pointerParams = (WindowManager.LayoutParams) pointer1View.getLayoutParams();
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Base offset of the menu window for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Repositions the menu during a drag.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                // Example: from x = 2, one tap gives 0 (centred), and another
                                // gives -2 (2 px left of centre). xActive stays true at 0, so the
                                // restore path loads 0 and the result is the same.
                                pointerParams.x = pointerParams.x - 2;

                                // Persists the new x so a crosshair rebuilt by the toggle switch,
                                // or in a later run, reappears at the same spot.
                                editor.putInt("xParam", pointerParams.x).apply();
                                editor.putBoolean("xActive", true).apply();
                                // Applies the nudge to the crosshair window that is currently on
                                // screen.
                                windowManager.updateViewLayout(pointer1View, pointerParams);
                            }

                            return true;

                    }
                    return false;

                }
            });

            // Down arrow. A drag moves the menu; a tap moves the crosshair 2 px down, because with
            // centre gravity y grows toward the bottom of the screen.
            downPointer.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Crosshair params for the nudge and menu params for the drag.
                    WindowManager.LayoutParams pointerParams = (WindowManager.LayoutParams) pointer1View.getLayoutParams();
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Menu offset at DOWN, the base for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Applies the menu drag.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                // Example: from y = 0, three taps give 6, which is 6 px below the
                                // screen centre.
                                pointerParams.y = pointerParams.y + 2;

                                // yActive plays the same role for y that xActive does for x:
                                // addCrosshair reads yParam only once this flag is set.
                                editor.putInt("yParam", pointerParams.y).apply();
                                editor.putBoolean("yActive", true).apply();
                                // Moves the crosshair window vertically.
                                windowManager.updateViewLayout(pointer1View, pointerParams);
                            }

                            return true;

                    }
                    return false;

                }
            });

            // Menu close control. A drag moves the menu; a tap removes the menu window only,
            // leaving the toggler and crosshair.
            closeAll.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The menu window's params, used for dragging.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Base offset for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Repositions the menu while dragging.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            // The 20 px test keeps a drag that started on the close control from
                            // closing the menu.
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {
                                // The menu cannot be shown again in this run, because
                                // addBubbleView is reached only from addAllViews in onCreate.
                                removeMenuBox();
                            }

                            return true;

                    }
                    return false;

                }
            });
            // Attached to the crosshair view that exists when addAllViews runs. A crosshair later
            // inflated by the toggle switch is a new view and gets no listener. MOVE is consumed
            // without moving anything, and a tap only records time_end.
            crossHair.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reads the crosshair window's params, capturing its offset at DOWN.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) pointer1View.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Captured offset of the crosshair window; MOVE does not use it,
                                // since no drag is applied here.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            // Consumes MOVE events without repositioning the crosshair.
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;
                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }

                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            // Same 20 px tap test; a tap only records time_end.
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {

                                time_end = System.currentTimeMillis();
                            }


                            return true;

                    }
                    return false;

                }
            });

            // Up arrow. A drag moves the menu; a tap moves the crosshair 2 px up.
            topy.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    // Crosshair params, changed only by a tap.
                    WindowManager.LayoutParams pointerParams = (WindowManager.LayoutParams) pointer1View.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Menu offset at DOWN for this drag.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Applies the menu drag.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            isLongclick = false;

                            if(inBound==true){
                                inBound = false;
                                CrossServiceyes.this.stopSelf();
                                return true;
                            }


                            int x_diff = x_cord - x_init_cord;
                            int y_diff = y_cord - y_init_cord;
                            if (Math.abs(x_diff) < 20 && Math.abs(y_diff) < 20) {
                                // Example: y = 6 becomes 4 after one tap. Going below 0 places the
                                // crosshair above the screen centre.
                                pointerParams.y = pointerParams.y - 2;

                                // Saves the new y and marks it active so addCrosshair restores it.
                                editor.putInt("yParam", pointerParams.y).apply();
                                editor.putBoolean("yActive", true).apply();
                                // Applies the vertical nudge to the current crosshair window.
                                windowManager.updateViewLayout(pointer1View, pointerParams);
                            }

                            return true;
                    }
                    return false;

                }
            });
            // Background of the menu. Dragging anywhere on it moves the menu window; UP is
            // consumed with no tap action, so a short touch on the background does nothing.
            largeLayout.setOnTouchListener(new View.OnTouchListener() {
                boolean isLongclick = false,inBound = false;
                long time_start = 0, time_end = 0;
                Handler handler_longClick = new Handler();
                Runnable runnable_longClick = new Runnable() {

                    @Override
                    public void run() {
                        isLongclick = true;
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Menu params, read on each event.
                    WindowManager.LayoutParams fparams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();
                    int x_cord_Destination, y_cord_Destination;
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:


                            try{
                                time_start = System.currentTimeMillis();
                                handler_longClick.postDelayed(runnable_longClick, 1000);

                                x_init_cord = x_cord;
                                y_init_cord = y_cord;

                                // Base offset for dragging the menu from its background.
                                x_init_margin = fparams.x;
                                y_init_margin = fparams.y;
                            }catch (Exception e){
                                e.printStackTrace();
                            }



                            return true;

                        case MotionEvent.ACTION_MOVE:
                            try{
                                int x_diff_move = x_cord - x_init_cord;
                                int y_diff_move = y_cord - y_init_cord;

                                x_cord_Destination = x_init_margin + x_diff_move;
                                y_cord_Destination = y_init_margin + y_diff_move;

                                fparams.x = x_cord_Destination;
                                fparams.y = y_cord_Destination;


                                // Repositions the menu window.
                                windowManager.updateViewLayout(bubbleView, fparams);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            // Consumes the release so the gesture ends here, with no tap handling.
                            return true;

                    }
                    return false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Spins the crosshair image about its own centre (the 0.5f pivots are relative to the view's
     * size), one full turn every 1200 ms, repeating until clearAnimation. For example, it reaches
     * 90 degrees at 300 ms. The animation transforms only how the image is drawn; the window's
     * size and position stay unchanged.
     */
    private void startRotation() { // starts rotation of crosshair view
        try {

            RotateAnimation rotate = new RotateAnimation(
                    0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate.setDuration(1200);
            rotate.setRepeatCount(Animation.INFINITE);
            // Acts on whichever view crossHair points to now; a crosshair inflated later by the
            // toggle switch starts with no animation.
            crossHair.startAnimation(rotate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unchecking a checked switch calls its listener, which calls stopRotation again. That second
     * setChecked(false) changes nothing, so no further callback fires and there is no loop.
     */
    private void stopRotation() { // stops rotation of crosshair view
        try {
            crossHair.clearAnimation();
            rotate_switch.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the settings menu, finds its controls, wires the rotation switch and both seek
     * bars, then adds the menu window. The two try blocks are independent: if inflation fails, the
     * second still runs and its addView with a null view throws and is caught.
     */
    private void addBubbleView() { // this is the view of switch with opacity and size seek bars


        try {

            // Menu layout inflated with no parent; the window manager supplies its layout params
            // through addView.
            bubbleView = (LinearLayout) inflater.inflate(R.layout.setting_menu, null);
            topy = bubbleView.findViewById(R.id.topy);
            sizeSeekBar = bubbleView.findViewById(R.id.seekBar1);
            opacitySeekBar = bubbleView.findViewById(R.id.seekBar2);
            nextCross = bubbleView.findViewById(R.id.nextPointer);
            previousCross = bubbleView.findViewById(R.id.previousPointer);
            closeAll = bubbleView.findViewById(R.id.removeMenu);
            downPointer = bubbleView.findViewById(R.id.downpointy);
            lefty = bubbleView.findViewById(R.id.lefty);
            righty = bubbleView.findViewById(R.id.righty);
            largeLayout = bubbleView.findViewById(R.id.largeLayout);
            rotate_switch = bubbleView.findViewById(R.id.rotationSw);


            // The switch state is set before its listener is attached, so this call cannot start
            // or stop rotation.
            if (rotationYes)
                rotate_switch.setChecked(true);
            else
                rotate_switch.setChecked(false);

            // Keeps rotationYes in step with the switch and starts or clears the rotation
            // animation to match.
            rotate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    try {
                        if (isCheck) {
                            startRotation();
                            rotationYes = true;
                        } else {
                            stopRotation();
                            rotationYes = false;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean b) {
                    // The progress is used directly as image alpha, which runs from 0 (invisible)
                    // to 255 (opaque). This listener also runs when addCrosshair calls setProgress
                    // with a new value, and it saves that value again.
                    crossHair.setImageAlpha(seekProgress);
                    editor.putInt("opacity", seekProgress).apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean b) {    // changes views size accordingly
                    stopRotation();
                    if(seekProgress==0){

                        // LinearLayout params are used because the image sits inside the
                        // LinearLayout root of the crosshair window.
                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(50,50));
                        editor.putInt("size", 0).apply();
                    }else if(seekProgress==1){

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(100,100));
                        editor.putInt("size", 1).apply();
                    }else if (seekProgress == 2) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(150,150));
                        editor.putInt("size", 2).apply();
                    }else if(seekProgress==3){

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(200,200));
                        editor.putInt("size", 3).apply();
                    } else if (seekProgress == 4) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(250,250));
                        editor.putInt("size", 4).apply();
                    } else  if (seekProgress == 5) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(300,300));
                        editor.putInt("size", 5).apply();
                    } else if (seekProgress == 6) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(350,350));
                        editor.putInt("size", 6).apply();
                    } else if (seekProgress == 7) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(400,400));
                        editor.putInt("size", 7).apply();
                    } else if (seekProgress == 8) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(450,450));
                        editor.putInt("size", 8).apply();
                    } else if (seekProgress == 9) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(500,500));
                        editor.putInt("size", 9).apply();
                    } else if (seekProgress == 10) {

                        crossHair.setLayoutParams(new LinearLayout.LayoutParams(550,550));
                        editor.putInt("size", 10).apply();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // From Android 8.0 (API 26) on, apps must use TYPE_APPLICATION_OVERLAY for windows
            // over other apps; older versions use TYPE_PHONE. Both need the draw-over-apps
            // permission, and without it addView throws and the catch below absorbs it.
            // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            else
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            // Example: on a 1080 x 2340 screen, x = 540 - 850 = -310 and y = 1170 - 1400 = -230.
            imageWindowParams.x = (widthOfDev / 2) - 850;
            imageWindowParams.y = (heightOfDev / 2) - 1400;

            // The menu is the first window added, so later windows are placed on top of it.
            windowManager.addView(bubbleView, imageWindowParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turning the switch on calls addCrosshair, which inflates a new crosshair view and rebuilds
     * it from the saved preferences. Turning it off removes the crosshair and the menu. Switching
     * back on brings back only the crosshair, because the menu is not added again. Each "on" adds
     * a new window, and pointer1View then points to the newest one.
     */
    private void togglerListener() {
        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) { // view is added or removed depending on the state of switch
                try {
                    if (b) {
                        addCrosshair();
                    } else {
                        removeCrosshair();
                        removeMenuBox();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inflates the toggler layout, wires its switch through togglerListener, and adds its window.
     * As in addBubbleView, the two try blocks are independent.
     */
    private void addToggler() { // this is the view with switch and small close button
        try {

            toggler = (LinearLayout) inflater.inflate(R.layout.toggler, null);
            tClose = toggler.findViewById(R.id.closetoggle);
            toggleSwitch = toggler.findViewById(R.id.switch1);
            togglerLayout = toggler.findViewById(R.id.togglerLayout);
            // The listener must be attached only after toggleSwitch has been found, since it calls
            // setOnCheckedChangeListener on that view.
            togglerListener();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            else
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

            // Example: on a screen 1080 px wide, x = 540 - 250 = 290; y is fixed at -300 whatever
            // the screen height.
            imageWindowParams.x = (widthOfDev / 2) - 250;

            imageWindowParams.y = -300;

            // The toggler is the last window added, so it is placed above both the menu and the
            // crosshair.
            windowManager.addView(toggler, imageWindowParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a new crosshair window from the saved preferences. It picks the image (a built-in
     * shape or the custom file) and tints it with the saved colour, then applies the saved offset,
     * opacity and size before adding the window. addBubbleView must have run first, because the
     * opacity and size seek bars are set here.
     */
    private void addCrosshair() {

        try {

            pointer1View = (LinearLayout) inflater.inflate(R.layout.crosshair_layouta, null);
            crossHair = pointer1View.findViewById(R.id.pointer1);
            // Defaults when nothing is saved: colour "#ff3019", shape 6, built-in image.
            String selectedColor = sharedPreferences.getString("selectedColor", "#ff3019");
            int crossSelected = sharedPreferences.getInt("crossSelected", 6);
            boolean customImage = sharedPreferences.getBoolean("customImage", false);
            // When customImage is true, the image comes from a file instead of the built-in
            // drawables.
            if (!customImage) {
                // Shape values 1 through 22 each select the matching drawable c1 to c22; any other
                // value leaves the image the layout provides. MULTIPLY scales each colour channel
                // by the chosen colour's channel divided by 255, so white parts take on the chosen
                // colour and black parts stay black.
                if (crossSelected == 1) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c1);
                        // Color.parseColor throws IllegalArgumentException for a malformed string;
                        // the catch then leaves the layout's image in place for that shape.
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 2) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c2);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 3) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c3);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 4) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c4);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 5) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c5);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 6) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c6);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 7) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c7);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 8) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c8);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 9) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c9);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 10) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c10);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 11) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c11);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 12) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c12);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 13) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c13);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 14) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c14);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 15) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c15);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 16) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c16);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 17) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c17);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 18) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c18);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 19) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c19);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 20) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c20);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 21) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c21);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (crossSelected == 22) {
                    Drawable myDrawable;
                    try {
                        myDrawable = getResources().getDrawable(R.drawable.c22);
                        myDrawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                        crossHair.setImageDrawable(myDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                try {
                    // The path is built under the app's external files directory. decodeFile
                    // returns null if the file is missing or unreadable, and the resulting
                    // BitmapDrawable then draws nothing. getExternalFilesDir returns null when
                    // that storage is unavailable, which makes this line throw into the catch.
                    Bitmap bitmap = BitmapFactory.decodeFile(new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/croshairgenfiles1/croshaircustom1.jpg").getAbsolutePath());
                    BitmapDrawable drawable = new BitmapDrawable(getBaseContext().getResources(), bitmap);
                    // The same MULTIPLY tint is applied to the custom image, so a custom picture
                    // is also recoloured by selectedColor.
                    drawable.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                    crossHair.setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Adds FLAG_NOT_TOUCHABLE, which the other two windows lack, so touches on the
            // crosshair go to whatever app is underneath.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            else
                imageWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);


            // With centre gravity, x/y are offsets from the screen centre, so the default 0/0
            // places the crosshair in the middle of the screen.
            imageWindowParams.gravity = Gravity.CENTER;

            // The saved offsets apply only once an arrow tap has set the matching Active flag;
            // otherwise the axis stays at 0, centred.
            if (sharedPreferences.getBoolean("xActive", false))
                imageWindowParams.x = sharedPreferences.getInt("xParam", 0);

            if (sharedPreferences.getBoolean("yActive", false))
                imageWindowParams.y = sharedPreferences.getInt("yParam", 0);


            // Default 255 means fully opaque until the opacity bar has been moved.
            crossHair.setImageAlpha(sharedPreferences.getInt("opacity", 255));

            // If the value differs from the bar's current progress, the opacity listener fires and
            // saves it again; an unchanged value causes no callback.
            opacitySeekBar.setProgress(sharedPreferences.getInt("opacity", 255));

            // Default step 2 gives 150 x 150 px. Setting the size bar's progress fires its
            // listener when the value changes, and that listener calls stopRotation: it clears the
            // animation on this new crosshair and unchecks the rotation switch.
            int sizeSelected = sharedPreferences.getInt("size", 2);

            if(sizeSelected==0) {
                crossHair.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
                sizeSeekBar.setProgress(0);
            }else if(sizeSelected==1) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                sizeSeekBar.setProgress(1);
            }else if(sizeSelected==2) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                sizeSeekBar.setProgress(2);
            }else if(sizeSelected==3) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(200,200));
                sizeSeekBar.setProgress(3);
            }else if(sizeSelected==4) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(250,250));
                sizeSeekBar.setProgress(4);
            }else if(sizeSelected==5) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(300,300));
                sizeSeekBar.setProgress(5);
            }else if(sizeSelected==6) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(350,350));
                sizeSeekBar.setProgress(6);
            }else if(sizeSelected==7) {

                crossHair.setLayoutParams(new LinearLayout.LayoutParams(400,400));
                sizeSeekBar.setProgress(7);
            }else if(sizeSelected==8) {
                crossHair.setLayoutParams(new LinearLayout.LayoutParams(450,450));

                sizeSeekBar.setProgress(8);
            }else if(sizeSelected==9) {
                crossHair.setLayoutParams(new LinearLayout.LayoutParams(500,500));
                sizeSeekBar.setProgress(9);
            }else if(sizeSelected==10) {
                crossHair.setLayoutParams(new LinearLayout.LayoutParams(550,550));
                sizeSeekBar.setProgress(10);
            }

            // Added last, after the image, alpha and size are set, so the window first appears
            // already in its final state.
            windowManager.addView(pointer1View, imageWindowParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * removeView throws IllegalArgumentException for a view that is not attached. The catch lets
     * this be called after a close tap and again from the toggle switch or onDestroy without
     * crashing.
     */
    private void removeMenuBox() {
        try {
            if (windowManager != null && bubbleView != null) {
                windowManager.removeView(bubbleView);
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as removeMenuBox: the null checks cover failed setup, and the catch covers a
     * toggler that is already removed.
     */
    private void removeToggler() {
        try {
            if (windowManager != null && toggler != null) {
                windowManager.removeView(toggler);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes only the window pointer1View currently points to; an older crosshair window added by
     * an earlier "on" is not reached.
     */
    private void removeCrosshair() {
        try {
            if (windowManager != null && pointer1View != null) {
                windowManager.removeView(pointer1View);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the broadcast sent when the notification is tapped. It runs on the main thread, and
     * stopSelf leads to onDestroy, which removes the windows.
     */
    private final BroadcastReceiver myReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                CrossServiceyes.this.stopSelf();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();


        try {
            // The menu may already be gone after its close control or the toggle switch; the catch
            // absorbs the resulting throw.
            if (windowManager != null && bubbleView != null) {
                windowManager.removeView(bubbleView);
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }


        try {
            // Removes the current crosshair window.
            if (windowManager != null && pointer1View != null) {
                windowManager.removeView(pointer1View);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The toggler may already have been removed by one of its tap actions.
            if (windowManager != null && toggler != null) {
                windowManager.removeView(toggler);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Balances the registration made in onCreate.
            unregisterReceiver(myReceiver1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Last step of teardown, after all windows and the receiver are gone.
        isDisplayOn = false;


    }



    /**
     * Creates the notification channel on Android 8.0 and later, then builds the notification
     * whose tap sends the stop broadcast, and promotes the service to the foreground with it.
     * Channels do not exist before API 26, which is why creation is guarded. Creating a channel
     * with an existing id does not change the importance it already has.
     */
    public void startNotificationa() {   // creates a notification
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // The builder takes the channel id; on Android 8.0 and later the channel must already
            // exist, which is why it is created first.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(getBaseContext(), channelId)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentIntent(stopCrossH);
            notification.setSmallIcon(R.drawable.c10);
            notification.setContentText(getResources().getString(R.string.clicktoStop));
            // startForeground shows the notification and marks the service as foreground; the id
            // must not be 0. If this throws, the catch leaves the service running without the
            // notification, and so without the tap that stops it.
            startForeground(470147056, notification.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
