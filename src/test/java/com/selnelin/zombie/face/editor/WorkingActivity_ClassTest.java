/*
 * Exercises the editor activity under Robolectric. It opens the editor with a photo given as a
 * bitmap or a file path, shows sticker trays, places stickers on overlay views and moves them by
 * touch. It also flattens the picture area with Done, then saves and shares it. The helpers build
 * the activity from an intent, read the bitmap an ImageView shows, and open a tray and pick an
 * item. Ad checks count "interstitial shown" lines under the tag "Ads", so the log is cleared
 * before each test.
 */
package com.selnelin.zombie.face.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkingActivity_ClassTest {
    /**
     * Every sticker overlay view; after Done, each one must be gone.
     */
    private static final int[] OVERLAYS = {R.id.setimage, R.id.setimagehair, R.id.setimageglasses,
            R.id.setimagebeared, R.id.setimagepimple, R.id.setimagehairss, R.id.setimageglassess};

    private Bitmap photo;

    @Before
    public void makePhoto() {
        ShadowLog.clear();
        // A solid 60 by 40 image, so sameAs comparisons are exact and a PNG round trip returns
        // identical pixels.
        photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
    }

    /**
     * setup() takes the activity through resume and makes it visible before the test touches its
     * views.
     */
    private static WorkingActivity_Class open(Intent intent) {
        return Robolectric.buildActivity(WorkingActivity_Class.class, intent).setup().get();
    }

    private WorkingActivity_Class openWithPhoto() {
        return open(new Intent().putExtra("bitmap", photo));
    }

    /**
     * Null when the view has no drawable; otherwise it assumes a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Decodes the sticker resource itself, so an overlay's bitmap can be compared with it pixel
     * for pixel.
     */
    private static Bitmap sticker(WorkingActivity_Class activity, int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable);
    }

    /** Taps a tray button, then one of its items, and lets the shown sticker get its size. */
    private static ImageView pick(WorkingActivity_Class activity, int trayButton, int item, int overlay) {
        activity.findViewById(trayButton).performClick();
        activity.findViewById(item).performClick();
        // Advances the main looper clock by 100 ms, so tasks posted with a delay up to that long
        // run before the overlay is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(overlay);
    }

    /**
     * show() logs "shown" only after a load, so a show with no fresh load logs "not loaded" and is
     * not counted here.
     */
    private static long shownInterstitials() {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(item -> item.msg.startsWith("interstitial shown")).count();
    }

    @Test
    public void opensWithThePhotoGivenUnderBitmap() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 PNG is lossless, so the decoded file must equal the photo pixel for
            // pixel.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap decoded = shown(open(new Intent().putExtra("bitmap", file.getPath())).pickImage);
        assertTrue(photo.sameAs(decoded));

        // assertSame expects the very bitmap object from the extra, not a decoded copy.
        assertSame(photo, shown(openWithPhoto().pickImage));

        File notAnImage = File.createTempFile("notes", ".txt");
        // A text file decodes to no bitmap, and the image view is then expected to have no
        // drawable.
        assertNull(shown(open(new Intent().putExtra("bitmap", notAnImage.getPath())).pickImage));
    }

    @Test
    public void eachTrayButtonShowsItsTrayAndDropsTheDoneButton() {
        WorkingActivity_Class activity = openWithPhoto();
        int[][] buttonAndTray = {{R.id.eye, R.id.layout_eye}, {R.id.corn, R.id.layout_corn},
                {R.id.face, R.id.layout_face}, {R.id.mouth, R.id.layout_mouth},
                {R.id.teeth, R.id.layout_teeth}, {R.id.wond, R.id.layout_wond}};
        for (int[] pair : buttonAndTray) {
            View tray = activity.findViewById(pair[1]);
            // Each tray starts hidden, and the activity is expected to show only the tapped tray,
            // with the main layout visible and Done given animButtonDropA.
            assertEquals(View.GONE, tray.getVisibility());
            activity.findViewById(pair[0]).performClick();
            assertEquals(View.VISIBLE, tray.getVisibility());
            assertEquals(View.VISIBLE, activity.layoumain.getVisibility());
            assertSame(activity.animButtonDropA, activity.done.getAnimation());
        }
    }

    @Test
    public void pickingAStickerShowsItOnItsOverlayAndClosesTheTray() {
        WorkingActivity_Class activity = openWithPhoto();
        // tray button, tray, item, overlay, drawable, whether the pick shows an interstitial
        int[][] picks = {
                {R.id.eye, R.id.layout_eye, R.id.eye_img6, R.id.setimage, R.drawable.eye7, 1},
                {R.id.corn, R.id.layout_corn, R.id.corn_img2, R.id.setimagehair, R.drawable.corn2, 0},
                {R.id.face, R.id.layout_face, R.id.face_img1, R.id.setimageglasses, R.drawable.face, 0},
                {R.id.mouth, R.id.layout_mouth, R.id.mouth16, R.id.setimagebeared, R.drawable.mouth16, 0},
                {R.id.teeth, R.id.layout_teeth, R.id.teeth11, R.id.setimagepimple, R.drawable.teeth10, 0},
                {R.id.wond, R.id.layout_wond, R.id.wond7, R.id.setimagehair, R.drawable.wond8, 0}};
        // Some rows pair an item with a drawable of another number, e.g. eye_img6 shows eye7. The
        // corn and wond trays share the setimagehair overlay. Only the eye pick is expected to add
        // an interstitial.
        for (int[] p : picks) {
            long before = shownInterstitials();
            ImageView overlay = pick(activity, p[0], p[2], p[3]);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertTrue(sticker(activity, p[4]).sameAs(shown(overlay)));
            assertEquals(View.GONE, activity.findViewById(p[1]).getVisibility());
            // before plus the row's last column: 1 more shown interstitial for the eye row, none
            // for the others.
            assertEquals(before + p[5], shownInterstitials());
        }
    }

    /**
     * Builds one event from x, y pairs, one pointer per pair with ids 0, 1 and so on. For example,
     * (10, 10) gives one pointer and (100, 100, 140, 100) gives two.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Where the sticker's top left corner is drawn. */
    private static float[] corner(ImageView sticker) {
        float[] point = {0, 0};
        // mapPoints applies the translation, so the origin maps to where the matrix moved the
        // sticker's corner.
        sticker.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void oneFingerDragsAndTwoFingersZoomAndTurnTheSticker() {
        WorkingActivity_Class activity = openWithPhoto();
        ImageView eye = pick(activity, R.id.eye, R.id.eye_img1, R.id.setimage);

        eye.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        eye.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        eye.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        float[] origin = corner(eye);
        // A drag from (10, 10) to (40, 30) moves by (30, 20); with the sticker starting at no
        // offset, its corner lands at (30, 20).
        assertEquals(30, origin[0], 0.01);
        assertEquals(20, origin[1], 0.01);

        // The fingers spread from 40 to 80 pixels apart and their line turns by 90 degrees.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        eye.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        eye.dispatchTouchEvent(touch(secondDown, 100, 100, 140, 100));
        eye.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 180));
        // The fingers start 40 apart along x, from (100, 100) to (140, 100), and end 80 apart
        // along y, from (100, 100) to (100, 180): scale 2, turn 90 degrees. mapVectors ignores
        // translation, so the unit x vector must become (0, 2).
        float[] unit = {1, 0};
        eye.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(2, unit[1], 0.01);

        // Another sticker moves from where it is, not from where the eye was left.
        ImageView hair = pick(activity, R.id.corn, R.id.corn_img1, R.id.setimagehair);
        hair.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        hair.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 15, 20));
        float[] corner = corner(hair);
        // A drag of (5, 10) from (10, 10) to (15, 20) must give the hair sticker a corner at (5,
        // 10), measured from its own zero offset.
        assertEquals(5, corner[0], 0.01);
        assertEquals(10, corner[1], 0.01);
    }

    @Test
    public void touchingTheTeethStickerRaisesIt() {
        WorkingActivity_Class activity = openWithPhoto();
        ImageView teeth = pick(activity, R.id.teeth, R.id.teeth1, R.id.setimagepimple);
        ImageView hair = pick(activity, R.id.corn, R.id.corn_img1, R.id.setimagehair);
        hair.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The hair sticker is touched first, then the teeth; only the teeth sticker is expected to
        // end as the last child, drawn on top.
        teeth.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        RelativeLayout area = activity.drawingLayout;
        assertSame(teeth, area.getChildAt(area.getChildCount() - 1));
    }

    @Test
    public void doneFlattensThePictureAreaAndHidesEveryStickerView() throws Exception {
        WorkingActivity_Class activity = openWithPhoto();
        pick(activity, R.id.eye, R.id.eye_img1, R.id.setimage);
        activity.findViewById(R.id.done).performClick();

        Bitmap flat = shown(activity.pickImage);
        // Done is expected to draw the whole picture area into one bitmap sized like drawingLayout
        // and put it on pickImage.
        assertEquals(activity.drawingLayout.getWidth(), flat.getWidth());
        assertEquals(activity.drawingLayout.getHeight(), flat.getHeight());
        // eye_img1 shows R.drawable.eye; matching pixel (48, 48) shows the sticker was drawn at
        // the area's origin without scaling.
        assertEquals(sticker(activity, R.drawable.eye).getPixel(48, 48), flat.getPixel(48, 48));
        for (int overlay : OVERLAYS) {
            assertEquals(View.GONE, activity.findViewById(overlay).getVisibility());
        }

        File notAnImage = File.createTempFile("notes", ".txt");
        // With no photo loaded, Done must still produce a bitmap as wide as the area.
        WorkingActivity_Class empty = open(new Intent().putExtra("bitmap", notAnImage.getPath()));
        empty.findViewById(R.id.done).performClick();
        assertEquals(empty.drawingLayout.getWidth(), shown(empty.pickImage).getWidth());
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Zombie Photos").listFiles();
        // listFiles returns null when the folder is missing or is not a directory, so an empty
        // array is returned then.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesThePictureAreaAsJpeg() throws Exception {
        WorkingActivity_Class activity = openWithPhoto();
        activity.findViewById(R.id.save).performClick();

        // Saving is expected to show exactly one interstitial.
        assertEquals(1, shownInterstitials());
        File[] files = saved();
        assertEquals(1, files.length);
        // The file must be named IMG_ followed by digits and ".png", though its content is checked
        // as JPEG below.
        assertTrue(files[0].getName().matches("IMG_\\d+\\.png"));
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(3, in.read(head));
        }
        // Masking with 0xFF keeps each byte unsigned, e.g. byte -1 becomes 255; FF D8 FF is the
        // JPEG start-of-image marker followed by the lead byte of the next marker.
        assertEquals(0xFFD8FF, ((head[0] & 0xFF) << 16) | ((head[1] & 0xFF) << 8) | (head[2] & 0xFF));
        Bitmap written = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(activity.drawingLayout.getWidth(), written.getWidth());
        assertEquals(activity.drawingLayout.getHeight(), written.getHeight());
    }

    @Test
    public void shareSendsTheSavedFileAndRefusesBeforeASave() throws Exception {
        WorkingActivity_Class activity = openWithPhoto();
        activity.findViewById(R.id.share).performClick();
        // Sharing before any save must show the "Image not save" toast and start nothing.
        assertEquals("Image not save", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A file in the way of the folder makes the save fail, and share still refuses.
        File folder = new File(Environment.getExternalStorageDirectory(), "Zombie Photos");
        // A plain file at the folder's path makes the save fail; createNewFile returning true
        // confirms nothing was there before.
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.save).performClick();
        // Clears the earlier toast, so the check below sees only what this share shows.
        ShadowToast.reset();
        activity.findViewById(R.id.share).performClick();
        assertEquals("Image not save", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(folder.delete());
        activity.findViewById(R.id.save).performClick();
        // After two saves, share must send the file URI of activity.imagePath, and that file must
        // exist.
        activity.findViewById(R.id.save).performClick();
        activity.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(activity.imagePath), stream);
        assertTrue(new File(stream.getPath()).isFile());
    }
}
