/*
 * Drives the app's launcher activity under Robolectric. Each test starts it from the package's
 * launch intent, taps its camera or gallery button, feeds a result back, and checks which editor
 * intent it starts, if any. Ad behaviour is checked through message text logged under the tag
 * "Ads", so the log is cleared before each launch. Gallery tests register MediaProvider under the
 * media store authority before tapping, so the activity's lookup of a picked image's file path is
 * answered by it.
 */
package com.selnelin.zombie.face.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraGallery_ClassTest {
    /**
     * Rebuilt before every test, so started-activity queues and results never carry over between
     * tests.
     */
    private CameraGallery_Class activity;

    @Before
    public void openFromLauncher() throws Exception {
        // Empties the log so adLogs sees only what this launch and the test itself write.
        ShadowLog.clear();
        // Resolves the launcher from the manifest rather than naming it, so the cast below also
        // checks that the launcher is CameraGallery_Class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selnelin.zombie.face.editor");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs the lifecycle through resume and makes the activity visible, so whatever it
        // logs while starting up is already there when a test begins.
        activity = (CameraGallery_Class) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Keeps only the message text of "Ads" lines, so tests can match whole messages with contains.
     */
    static List<String> adLogs() {
        List<String> messages = new ArrayList<>();
        for (LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void opensWithBothButtonsAndTheBanner() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cameramain).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gallerymain).getVisibility());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        List<String> logs = adLogs();
        assertTrue(logs.contains("initialized " + activity.getString(R.string.app_id)));
        // The one-element device list prints as "[emulator]", because the request was built with
        // DEVICE_ID_EMULATOR, whose value is "emulator".
        assertTrue(logs.contains("banner loaded, test devices [emulator]"));
        assertTrue(logs.contains("interstitial loaded " + activity.getString(R.string.interstitial_key)));
    }

    /**
     * Clicks a button and checks the one result request it starts: its action and its request
     * code, 2 for the camera and 1 for the gallery.
     */
    private Intent tap(int id, String action, int requestCode) {
        activity.findViewById(id).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        assertEquals(requestCode, asked.requestCode);
        // The same intent is also queued as a plain started activity; reading it here checks that
        // and removes it, so later getNextStartedActivity calls see only what the result handling
        // starts.
        assertEquals(asked.intent, shadowOf(activity).getNextStartedActivity());
        return asked.intent;
    }

    @Test
    public void cameraPhotoOpensTheEditorAndACancelOpensNothing() {
        Intent capture = tap(R.id.cameramain, MediaStore.ACTION_IMAGE_CAPTURE, 2);
        // A cancel with no data intent and a cancel with an empty one must both start nothing.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A 4 by 3 bitmap under "data", the extra a capture result uses for its thumbnail; the
        // size checks show the editor gets this image under "bitmap".
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkingActivity_Class.class.getName(), editor.getComponent().getClassName());
        Bitmap sent = editor.getParcelableExtra("bitmap");
        assertEquals(4, sent.getWidth());
        assertEquals(3, sent.getHeight());
    }

    /**
     * The host's media provider: it knows each picked image's file by the DATA column. Image 0 has
     * no row, and image 1 has no file, like a photo kept only in the cloud.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers with a single column named by the caller's projection: no row for ids of 0 or
         * below, a null value for id 1, and "/sdcard/DCIM/photo<id>.jpg" otherwise, so id 7 gives
         * "/sdcard/DCIM/photo7.jpg".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            long id = ContentUris.parseId(uri);
            if (id > 0) {
                cursor.addRow(new Object[] {id == 1 ? null : "/sdcard/DCIM/photo" + id + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPickOpensTheEditorWithTheFilePath() {
        // Registering under MediaStore.AUTHORITY makes resolver queries on EXTERNAL_CONTENT_URI
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent pick = tap(R.id.gallerymain, Intent.ACTION_PICK, 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkingActivity_Class.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/photo7.jpg", editor.getStringExtra("bitmap"));
    }

    @Test
    public void galleryPickWithNoFilePathOrACancelOpensNothing() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Intent pick = tap(R.id.gallerymain, Intent.ACTION_PICK, 1);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        // Three picks that yield no path: an authority with no registered provider, id 0 with an
        // empty cursor, and id 1 with a null DATA value.
        Uri[] picks = {Uri.parse("content://photos.in.the.cloud/7"),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0),
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)};
        for (Uri picked : picks) {
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // Checked after each result, so one pick that wrongly opens the editor fails at that
            // pick.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backShowsTheInterstitialAndFinishes() {
        activity.onBackPressed();
        // The interstitial logs "shown" only if it was loaded first, so this also depends on the
        // load made at start-up.
        assertTrue(adLogs().contains("interstitial shown " + activity.getString(R.string.interstitial_key)));
        assertTrue(activity.isFinishing());
    }
}
