/*
 * Lets the user choose the camera or the gallery as the image source and hands the chosen image to
 * WorkingActivity_Class, while showing a banner and an interstitial ad. onCreate loads both ads
 * and routes clicks on the two image views to onClick, which starts a capture or pick activity
 * tagged with a request code. onActivityResult matches that code and forwards the result under the
 * "bitmap" extra. Pressing back shows the interstitial before the screen closes.
 */
package com.selnelin.zombie.face.editor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CameraGallery_Class extends Activity implements View.OnClickListener {
    InterstitialAd interstitial;
    ImageView cameramain, gallerymain;
    /**
     * Request codes tell the two results apart in onActivityResult, so the two values must stay
     * distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int REQUEST_CAMERA = 2;
    Intent img_intent;
    AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_gallery);
        MobileAds.initialize(this, getString(R.string.app_id));

        mAdView = findViewById(R.id.adView);
        // Only the banner request registers the emulator as a test device; the interstitial
        // request below does not.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_key));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Loading at creation gives the interstitial time to be ready when onBackPressed shows it.
        interstitial.loadAd(adRequest1);

        cameramain = findViewById(R.id.cameramain);
        gallerymain = findViewById(R.id.gallerymain);

        cameramain.setOnClickListener(this);
        gallerymain.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallerymain:
                galleryTakePicture();
                break;
            case R.id.cameramain:
                cameraTakePicture();
                break;
        }

    }

    private void cameraTakePicture() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, REQUEST_CAMERA);
    }

    private void galleryTakePicture() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, RESULT_LOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns no image, with or without data, which skips this branch.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // Without an output URI the capture app returns a small thumbnail Bitmap in the "data"
            // extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            img_intent = new Intent(this, WorkingActivity_Class.class);
            // The "bitmap" key carries a Bitmap here but a String path in the gallery branch, so
            // the receiving activity must accept both types.
            img_intent.putExtra("bitmap", bitmap);
            startActivity(img_intent);
        }
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] file_from_path = {MediaStore.Images.Media.DATA};
            // Turns the picked content URI into a file path through the DATA column. A provider
            // may give no cursor, no row or no path (e.g. a cloud photo); then nothing opens.
            Cursor img_cursor = getContentResolver().query(selectedImage, file_from_path, null, null, null);
            if (img_cursor == null) return;
            String image_path = null;
            // getColumnIndex yields -1 when the provider lacks the DATA column, hence the
            // non-negative check.
            int columnIndex = img_cursor.getColumnIndex(file_from_path[0]);
            if (columnIndex >= 0 && img_cursor.moveToFirst()) {
                image_path = img_cursor.getString(columnIndex);
            }
            // Closed before the null check so the early return cannot leave the cursor open.
            img_cursor.close();
            if (image_path == null) return;
            Log.d("gallery", image_path);
            img_intent = new Intent(this, WorkingActivity_Class.class);
            img_intent.putExtra("bitmap", image_path);
            startActivity(img_intent);
        }
    }

    @Override
    public void onBackPressed() {
        interstitial.show();
        super.onBackPressed();
    }
}
