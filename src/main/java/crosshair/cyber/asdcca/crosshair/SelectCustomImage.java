/*
 * Lets the user pick an image from the device to use as the crosshair, previews it, and saves it
 * to a file in the app's external files folder along with a preference flag. On opening, the
 * preview shows either that saved file, when the customImage flag is set, or one of 22 built-in
 * crosshair drawables tinted with the saved color. A native ad is loaded into a template view,
 * with one-second retries while none is ready. Leaving the screen by back or the up arrow first
 * shows an interstitial ad when one is available. onCreate must set up the preferences and the
 * folder before the preview and the save path, which both depend on them.
 */
package crosshair.cyber.asdcca.crosshair;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectCustomImage extends AppCompatActivity {

    Context mContext;
    /**
     * Request code passed to startActivityForResult in selectImage and checked in
     * onActivityResult, so that only the picker's result is handled.
     */
    int PICK_PHOTO_FOR = 7;
    ImageView imageDisplay;

    /**
     * Created once in onCreate and kept so savebitmap can set the customImage flag; it stays null
     * if preference setup failed.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    AdGlobalInters adManager;
    InterstitialAd mInterstitialAd;

    AdGlobalNative adNative;
    /**
     * Number of native-ad retries that have finished; loadNativeAd stops scheduling more once this
     * reaches 26.
     */
    int secondCounter = 0;
    /**
     * Holds the most recent retry timer. Only one is pending at a time, because each later one is
     * started from the previous one's onFinish, so onDestroy has just this one to cancel.
     */
    CountDownTimer counter;
    /** Picasso holds the picked image's target only weakly, so the screen holds it too. */
    Target target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_custom_image);

        mContext = getApplicationContext();
        try {
            //showing the back button in the action bar
            ActionBar supportActionBar = getSupportActionBar();
            // getSupportActionBar returns null when the theme has no action bar, and then no up
            // arrow is shown.
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //for showing the ad manager
        try {
            // If AdGlobalNative cannot be built, adNative stays null and loadNativeAd's fetchAd
            // call throws inside its try, so no native ad is shown and no retry is scheduled.
            adManager = new AdGlobalInters(this);
            adNative = new AdGlobalNative(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageDisplay = findViewById(R.id.imageDisplay);
        //editor and shared preference for saving and getting data
        try {
            // The preferences must be ready before addimageDisplay runs below. If this fails, that
            // method's first read throws and is caught by its outer try, and this code sets no
            // preview image.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = sharedPreferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*creating the folder*/
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, which makes
            // this line throw and skips folder creation. savebitmap and addimageDisplay build
            // paths inside this same folder.
            String dir = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "croshairgenfiles1";
            File folder = new File(dir); //folder name
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            // success stays true when the folder already existed, so "Directory created" is also
            // logged in that case.
            if (success) {
                Log.e("custom", "Directory created");
            } else {
                Log.e("custom", "Directory NOT created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //add the image selected to imageview
        addimageDisplay();

        loadNativeAd();
    }

    /**
     * Fetches a ready native ad and, if there is one, shows it in the template view with a white
     * background. A null result schedules a retry one second later while secondCounter is below
     * 26. onFinish calls this method before it increments the counter, so the retries that see
     * counts 0 through 25 each schedule another one. That gives at most 27 retries, ending roughly
     * 27 seconds after onCreate.
     */
    private void loadNativeAd() {
        try {
            NativeAd ads = adNative.fetchAd();
            if (ads != null) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(new ColorDrawable(Color.parseColor("#ffffff")))
                        .build();

                TemplateView template = findViewById(R.id.my_template);
                // The template is made visible only once an ad is ready.
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(ads);
            } else {
                if (secondCounter < 26) {
                    tryAgainNative();
                    Log.e("try", "Try again Native");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryAgainNative() {
        try {
            // This is used as a one-shot one-second delay with no useful ticks. Because the timer
            // is started from the main thread, onFinish also runs there, where the template view
            // may be touched. onDestroy cancels it.
            counter = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        loadNativeAd();
                        // loadNativeAd runs before the increment, so it sees the number of earlier
                        // retries. Any new timer it starts replaces counter before this one ends.
                        secondCounter += 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A native-ad retry still waiting would otherwise run on the closed screen.
        if (counter != null) {
            counter.cancel();
        }
    }

    /**
     * Opens a system content picker limited to image MIME types, and the choice comes back in
     * onActivityResult under PICK_PHOTO_FOR. The public void signature with a single View
     * parameter is the form an XML onClick attribute calls.
     */
    public void selectImage(View view) {

        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(photoPickerIntent, PICK_PHOTO_FOR);
    }

    /**
     * Fills the preview from preferences, where the customImage flag chooses between the saved
     * file and a built-in crosshair. For a built-in one, crossSelected picks drawable c1 to c22
     * and the saved color tints it with MULTIPLY, which multiplies each pixel's channels by the
     * color's. With the default #ff3019, white pixels become red 255, green 48, blue 25 and black
     * pixels stay black; the color is opaque, so the drawable's own alpha is kept. A crossSelected
     * outside 1 to 22 matches no branch, so this code sets no image.
     */
    private void addimageDisplay() {

        try {
            // These defaults apply when nothing is saved yet, which means the red tint and
            // crosshair 6, as in Select_Crosshairs and CrossServiceyes. A malformed saved color
            // makes Color.parseColor throw inside each branch's try, so no image is set.
            String color = sharedPreferences.getString("selectedColor", "#ff3019");
            int crossSelected = sharedPreferences.getInt("crossSelected", 6);

            // savebitmap sets this flag to true after its file write completes.
            if (!sharedPreferences.getBoolean("customImage", false)) {


                // Each branch has its own try, so a failure in one is printed and leaves the
                // preview as it was. At most one branch matches, since crossSelected holds a
                // single value.
                if (crossSelected == 1) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c1);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 2) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c2);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 3) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c3);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 4) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c4);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 5) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c5);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 6) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c6);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 7) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c7);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 8) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c8);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 9) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c9);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 10) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c10);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 11) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c11);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 12) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c12);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 13) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c13);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 14) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c14);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 15) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c15);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (crossSelected == 16) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c16);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (crossSelected == 17) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c17);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 18) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c18);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 19) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c19);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (crossSelected == 20) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c20);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 21) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c21);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (crossSelected == 22) {
                    try {
                        Drawable dr = getResources().getDrawable(R.drawable.c22);
                        dr.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                        imageDisplay.setImageDrawable(dr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                //for getting customs image
                try {
                    // Reads back the file that savebitmap writes. BitmapFactory.decodeFile returns
                    // null when the file is missing or cannot be decoded, and that null is passed
                    // on to the drawable as it is.
                    Bitmap myBitmap = BitmapFactory.decodeFile(new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/croshairgenfiles1/croshaircustom1.jpg").getAbsolutePath());
                    Drawable d = new BitmapDrawable(getBaseContext().getResources(), myBitmap);
                    imageDisplay.setImageDrawable(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only a successful result from the picker. Picasso loads the returned URI resized to
     * 300 by 300, and on delivery the bitmap is both shown and passed to savebitmap, which sets
     * the customImage flag. Showing and saving both happen inside onBitmapLoaded, so a failed load
     * leaves the preview and the file as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO_FOR && resultCode == RESULT_OK) {
            // A cancelled picker returns RESULT_CANCELED and fails the check above; this line
            // returns early when a successful result carries no intent.
            if (data == null) {
                return;
            }
            try {
                //adding the image to imageview
                Picasso.get()
                        .load(data.getData())
                        .resize(300, 300)
                        .into(target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                imageDisplay.setImageBitmap(bitmap);

                                BitmapDrawable drawable1 = new BitmapDrawable(mContext.getResources(), bitmap);
                                //saving the image in external folder
                                try {
                                    savebitmap(drawable1.getBitmap());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                // This runs as soon as the load is queued, which may be before the bitmap arrives,
                // so the view becomes visible whether or not the load later succeeds.
                imageDisplay.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bitmap is written as PNG to the file that addimageDisplay reads back; failures are only
     * printed, and leave the customImage flag as it was.
     */
    public void savebitmap(Bitmap bmp) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 10 has no effect on the output. The whole
            // image is buffered in memory before the file is opened.
            bmp.compress(Bitmap.CompressFormat.PNG, 10, bytes);
            File f = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + "/croshairgenfiles1/croshaircustom1.jpg");
            // createNewFile returns false for an existing file and that result is ignored; the
            // FileOutputStream below then truncates and overwrites the file, so each save replaces
            // the previous image. createNewFile throws if the croshairgenfiles1 folder is missing,
            // which is why onCreate creates it first.
            f.createNewFile();
            // try-with-resources closes the stream even if write throws, and the exception then
            // skips straight to the outer catch.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
            //saving that a custom image is added, once it is on disk
            editor.putBoolean("customImage", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the screen closes only through a finish call in startWithAdmob, and
     * that call comes after the interstitial when one is shown.
     */
    @Override
    public void onBackPressed() {
        try {
            startWithAdmob();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a ready interstitial and closes the screen when the user dismisses it or when it fails
     * to show. When fetchAd returns null the screen closes at once. The callback is set before
     * show so that these events reach it.
     */
    private void startWithAdmob() {
        try {
            mInterstitialAd = adManager.fetchAd();
            if (mInterstitialAd != null) {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // finish runs only after the user closes the ad, so the ad covers the
                        // screen until then.
                        finish();
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An interstitial can be shown only once, so the reference is dropped as
                        // soon as it appears and adManager.NullandReload is called. The screen
                        // stays open until the ad is dismissed.
                        mInterstitialAd = null;
                        adManager.NullandReload();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // An ad that cannot be shown is dropped, and the screen closes as if none
                        // were held.
                        mInterstitialAd = null;
                        adManager.NullandReload();
                        finish();
                    }
                });

                mInterstitialAd.show(this);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is routed through onBackPressed, so it shows the same
        // interstitial before closing.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
