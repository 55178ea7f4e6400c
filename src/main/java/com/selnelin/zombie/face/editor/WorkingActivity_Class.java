/*
 * Shows a photo passed in by the launching intent and lets the user place sticker images from six
 * scrolling trays over it, then move, scale and rotate each sticker with one or two fingers.
 * onCreate loads a banner and an interstitial ad, binds every view and puts the photo into
 * pickImage. From then on, clicks go through onClick, which opens trays, gives a chosen drawable
 * to one of the overlay ImageViews, flattens the layout, saves it or shares it. All touch
 * listeners share the activity's matrix and gesture fields. Sharing relies on an earlier
 * successful save, which sets imagePath and counter.
 */
package com.selnelin.zombie.face.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Serves as the click listener for every tray button, tray item and action button, and as the
 * touch listener for setimage only; the other sticker views get their own listeners in
 * initialization.
 */
@SuppressLint("InlinedApi")
public class WorkingActivity_Class extends Activity implements OnClickListener,
		OnTouchListener {

	/**
	 * Overlay views that hold the chosen stickers over pickImage, the view that shows the photo;
	 * each tray writes to one of them, and the corn and wond trays share setimagehair. share is
	 * the button that sends the saved file.
	 */
	ImageView pickImage, setimage, setimagehair, setimagepimple,
			setimageglasses,setimageglassess,setimagehairss, setimagebeared,share;
	/**
	 * Number of writes saveBitmap has completed; share goes ahead only once it is at least 1.
	 */
	int counter = 0;
	/**
	 * Container whose drawing cache done and save read as the composed image.
	 */
	RelativeLayout drawingLayout;
	AdView mAdView;
	/**
	 * After each show, the interstitial is replaced by a fresh instance that starts loading.
	 */
	InterstitialAd interstitial,interstitialAd;
	/**
	 * Scrolling trays of sticker choices, one per category; a tray button shows its tray and
	 * picking an item hides it again. layoumain is the container kept visible in both cases.
	 */
	HorizontalScrollView layout_eye, layout_corn, layout_face, layout_mouth,
			layout_teeth, layout_wond;
	LinearLayout layoumain;

	/**
	 * Tray buttons (eye, corn, face, mouth, teeth, wond) and the items inside each tray; every one
	 * is routed to onClick and told apart by its view id.
	 */
	ImageView eye, eye1, eye2, eye3, eye4, eye6, eye7, eye8, eye9, eye10,
			eye11, eye12;
	ImageView corn, corn1, corn2, corn3, corn4, corn5, corn6, corn7, corn8,
			corn9, corn10;
	ImageView face, face1, face2, face3, face4, face5, face6, face7, face8,
			face9, face10, face11, face12, face13, face14, face15, face16,
			face17;
	ImageView mouth,mouth1,mouth2, mouth3, mouth4,mouth5,
			mouth6,mouth7,mouth8, mouth9, mouth10, mouth11, mouth12, mouth13, mouth14,mouth15;

	ImageView teeth,teeth1, teeth2, teeth3, teeth4,teeth5,
			teeth6,teeth7,teeth8, teeth9, teeth10;
	ImageView wond, wond1, wond2, wond3, wond4,wond5,
			wond6,wond7,wond8,wond9,wond10,
					wond11,wond12,wond13,wond14,wond15,wond16,wond17,
					wond18,
					wond19,wond20,wond21,wond22;

	/**
	 * Screen size read in onCreate, then shifted by the photo-loading branch.
	 */
	int width;
	int height;
	/**
	 * Drop animation played on the done button whenever a tray opens; setFillAfter keeps the
	 * button at the animation's end state until done clears it.
	 */
	Animation animButtonDropA;
	/**
	 * File path of the photo, when the intent passes one as a string under the "bitmap" key.
	 */
	String img_data;
	Bundle data_intent;
	/**
	 * bitmap first holds the loaded photo and, after done, the overlay result; scale_bitmap refers
	 * to the same photo object, not a resized copy.
	 */
	Bitmap bitmap,scale_bitmap;
	/**
	 * Snapshot of drawingLayout taken by done; it replaces the photo shown in pickImage.
	 */
	private Bitmap cs;
	ImageView done, save;
	Intent intent;
	/**
	 * Last file written by saveBitmap; createShareIntent builds its Uri from it.
	 */
	File imagePath;
	
	/**
	 * Sets up the screen in a fixed order: window feature, layout, ads, view lookups, tray
	 * lookups, animation, then the photo. The views must be bound before the photo is put into
	 * pickImage at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.working_activity);
		// Initializes the ads SDK with the app id from resources before any ad is requested.
		MobileAds.initialize(this, getString(R.string.app_id));
		mAdView = findViewById(R.id.adView);
		// Banner request that marks the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
		// Loads the first interstitial now so that the first save or ad-triggering item has one
		// ready; each later show swaps in a new instance.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_key));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		// initialization binds the sticker views and their listeners and layoutInitial binds the
		// trays; onClick relies on both sets of fields.
		initialization();
		layoutInitial();
		
		// Loaded once and reused for every tray opening; reset clears any running state before
		// first use.
		animButtonDropA = AnimationUtils.loadAnimation(this,
				R.anim.animation_drop_button_a);
		animButtonDropA.reset();
		animButtonDropA.setFillAfter(true);
		// getWidth and getHeight give the display size in pixels as the default display reports
		// it.
		Display display = getWindowManager().getDefaultDisplay();

		width = display.getWidth();
		height = display.getHeight();

		// The extras bundle carries the photo under the "bitmap" key, either as a file path string
		// or as a Parcelable Bitmap.
		data_intent = getIntent().getExtras();
		img_data = data_intent.getString("bitmap");

		// A missing string means the photo came as a Parcelable. Both branches shift the size the
		// same way: a 1080 by 1920 display gives width 1100 and height 1780.
		if (img_data == null) {
			bitmap = data_intent.getParcelable("bitmap");

			height = height - 140;
			width = width + 20;
			scale_bitmap = bitmap;
		}
		if (img_data != null) {
			// BitmapFactory.decodeFile reads the image at the given path and yields null when the
			// file cannot be decoded.
			bitmap = BitmapFactory.decodeFile(img_data);

			height = height - 140;
			width = width + 20;
			scale_bitmap = bitmap;

		}
		// The photo goes into pickImage, which done later reads back as the base image.
		pickImage.setImageBitmap(scale_bitmap);
		
		
	}

	/**
	 * Looks up every sticker view, action button, tray button and tray item, and registers this
	 * activity as click listener for the buttons and items. It ends by giving each of the seven
	 * sticker views a touch listener.
	 */
	private void initialization() {
		pickImage = findViewById(R.id.pickImage);
		setimage = findViewById(R.id.setimage);
		setimagehair = findViewById(R.id.setimagehair);
		setimageglasses = findViewById(R.id.setimageglasses);
		setimagebeared = findViewById(R.id.setimagebeared);
		done = findViewById(R.id.done);
		share = findViewById(R.id.share);
		share.setOnClickListener(this);
		setimagepimple = findViewById(R.id.setimagepimple);
		setimagehairss = findViewById(R.id.setimagehairss);
		setimageglassess = findViewById(R.id.setimageglassess);
		save = findViewById(R.id.save);
		save.setOnClickListener(this);
		// ral1 is the container that done and save later capture.
		drawingLayout = findViewById(R.id.ral1);
		done.setOnClickListener(this);
		// Eye tray: the button opens the tray and the items pick a drawable for setimage.
		eye = findViewById(R.id.eye);
		eye.setOnClickListener(this);
		eye1 = findViewById(R.id.eye_img1);
		eye1.setOnClickListener(this);
		eye2 = findViewById(R.id.eye_img2);
		eye2.setOnClickListener(this);
		eye3 = findViewById(R.id.eye_img3);
		eye3.setOnClickListener(this);
		eye4 = findViewById(R.id.eye_img4);
		eye4.setOnClickListener(this);
		eye6 = findViewById(R.id.eye_img6);
		eye6.setOnClickListener(this);
		eye7 = findViewById(R.id.eye_img7);
		eye7.setOnClickListener(this);
		eye8 = findViewById(R.id.eye_img8);
		eye8.setOnClickListener(this);
		eye9 = findViewById(R.id.eye_img9);
		eye9.setOnClickListener(this);
		eye10 = findViewById(R.id.eye_img10);
		eye10.setOnClickListener(this);
		eye11 = findViewById(R.id.eye_img11);
		eye11.setOnClickListener(this);
		eye12 = findViewById(R.id.eye_img12);
		eye12.setOnClickListener(this);

		// From corn5 on, field numbers drift from id numbers (corn5 is bound to corn_img6);
		// onClick switches on the ids, so the ids decide which drawable is used.
		corn = findViewById(R.id.corn);
		corn.setOnClickListener(this);
		corn1 = findViewById(R.id.corn_img1);
		corn1.setOnClickListener(this);
		corn2 = findViewById(R.id.corn_img2);
		corn2.setOnClickListener(this);
		corn3 = findViewById(R.id.corn_img3);
		corn3.setOnClickListener(this);
		corn4 = findViewById(R.id.corn_img4);
		corn4.setOnClickListener(this);
		corn5 = findViewById(R.id.corn_img6);
		corn5.setOnClickListener(this);
		corn6 = findViewById(R.id.corn_img7);
		corn6.setOnClickListener(this);
		corn7 = findViewById(R.id.corn_img8);
		corn7.setOnClickListener(this);
		corn8 = findViewById(R.id.corn_img10);
		corn8.setOnClickListener(this);
		corn9 = findViewById(R.id.corn_img11);
		corn9.setOnClickListener(this);
		corn10 = findViewById(R.id.corn_img12);
		corn10.setOnClickListener(this);

		// Face tray: items map one to one onto face_img ids and set the drawable of
		// setimageglasses.
		face = findViewById(R.id.face);
		face.setOnClickListener(this);
		face1 = findViewById(R.id.face_img1);
		face1.setOnClickListener(this);
		face2 = findViewById(R.id.face_img2);
		face2.setOnClickListener(this);
		face3 = findViewById(R.id.face_img3);
		face3.setOnClickListener(this);
		face4 = findViewById(R.id.face_img4);
		face4.setOnClickListener(this);
		face5 = findViewById(R.id.face_img5);
		face5.setOnClickListener(this);
		face6 = findViewById(R.id.face_img6);
		face6.setOnClickListener(this);
		face7 = findViewById(R.id.face_img7);
		face7.setOnClickListener(this);
		face8 = findViewById(R.id.face_img8);
		face8.setOnClickListener(this);
		face9 = findViewById(R.id.face_img9);
		face9.setOnClickListener(this);
		face10 = findViewById(R.id.face_img10);
		face10.setOnClickListener(this);
		face11 = findViewById(R.id.face_img11);
		face11.setOnClickListener(this);
		face12 = findViewById(R.id.face_img12);
		face12.setOnClickListener(this);
		face13 = findViewById(R.id.face_img13);
		face13.setOnClickListener(this);
		face14 = findViewById(R.id.face_img14);
		face14.setOnClickListener(this);
		face15 = findViewById(R.id.face_img15);
		face15.setOnClickListener(this);
		face16 = findViewById(R.id.face_img16);
		face16.setOnClickListener(this);
		face17 = findViewById(R.id.face_img17);
		face17.setOnClickListener(this);


		// Mouth items use the mouth ids directly, except that the mouth15 field is bound to the id
		// mouth16.
		mouth = findViewById(R.id.mouth);
		mouth.setOnClickListener(this);
		mouth1 = findViewById(R.id.mouth1);
		mouth1.setOnClickListener(this);
		mouth2 = findViewById(R.id.mouth2);
		mouth2.setOnClickListener(this);
		mouth3 = findViewById(R.id.mouth3);
		mouth3.setOnClickListener(this);
		mouth4 = findViewById(R.id.mouth4);
		mouth4.setOnClickListener(this);
		mouth5 = findViewById(R.id.mouth5);
		mouth5.setOnClickListener(this);
		mouth6  = findViewById(R.id.mouth6);
		mouth6.setOnClickListener(this);
		mouth7  = findViewById(R.id.mouth7);
		mouth7.setOnClickListener(this);
		mouth8  = findViewById(R.id.mouth8);
		mouth8.setOnClickListener(this);
		mouth9  = findViewById(R.id.mouth9);
		mouth9.setOnClickListener(this);
		mouth10  = findViewById(R.id.mouth10);
		mouth10.setOnClickListener(this);
		mouth11  = findViewById(R.id.mouth11);
		mouth11.setOnClickListener(this);
		mouth12  = findViewById(R.id.mouth12);
		mouth12.setOnClickListener(this);
		mouth13  = findViewById(R.id.mouth13);
		mouth13.setOnClickListener(this);
		mouth14 = findViewById(R.id.mouth14);
		mouth14.setOnClickListener(this);
		mouth15 = findViewById(R.id.mouth16);
		mouth15.setOnClickListener(this);

		// Teeth items feed setimagepimple; in onClick each teeth id shows the drawable numbered
		// one lower, so teeth1 shows teeth and teeth5 shows teeth4.
		teeth = findViewById(R.id.teeth);
		teeth.setOnClickListener(this);

		teeth1 = findViewById(R.id.teeth1);
		teeth1.setOnClickListener(this);

		teeth2 = findViewById(R.id.teeth2);
		teeth2.setOnClickListener(this);

		teeth3 = findViewById(R.id.teeth3);
		teeth3.setOnClickListener(this);

		teeth4 = findViewById(R.id.teeth4);
		teeth4.setOnClickListener(this);

		teeth5  = findViewById(R.id.teeth5);
		teeth5.setOnClickListener(this);
		teeth6  = findViewById(R.id.teeth6);
		teeth6.setOnClickListener(this);
		teeth7  = findViewById(R.id.teeth7);
		teeth7.setOnClickListener(this);
		teeth8  = findViewById(R.id.teeth8);
		teeth8.setOnClickListener(this);
		teeth9  = findViewById(R.id.teeth9);
		teeth9.setOnClickListener(this);
		teeth10  = findViewById(R.id.teeth10);
		teeth10.setOnClickListener(this);
		teeth10  = findViewById(R.id.teeth11);
		teeth10.setOnClickListener(this);


		// From wond8 on, wond fields drift from their ids (wond8 is bound to wond9); onClick
		// switches on the ids, and wond items share setimagehair with the corn tray.
		wond = findViewById(R.id.wond);
		wond.setOnClickListener(this);
		wond1 = findViewById(R.id.wond1);
		wond1.setOnClickListener(this);
		wond2 = findViewById(R.id.wond2);
		wond2.setOnClickListener(this);
		wond3 = findViewById(R.id.wond3);
		wond3.setOnClickListener(this);
		wond4 = findViewById(R.id.wond4);
		wond4.setOnClickListener(this);
		wond5  = findViewById(R.id.wond5);
		wond5.setOnClickListener(this);
		wond6  = findViewById(R.id.wond6);
		wond6.setOnClickListener(this);
		wond7  = findViewById(R.id.wond7);
		wond7.setOnClickListener(this);
		wond8  = findViewById(R.id.wond9);
		wond8.setOnClickListener(this);
		wond9  = findViewById(R.id.wond10);
		wond9.setOnClickListener(this);
		wond10  = findViewById(R.id.wond11);
		wond10.setOnClickListener(this);
		wond11  = findViewById(R.id.wond12);
		wond11.setOnClickListener(this);
		wond12 = findViewById(R.id.wond13);
		wond12.setOnClickListener(this);
		wond13 = findViewById(R.id.wond14);
		wond13.setOnClickListener(this);
		wond14 = findViewById(R.id.wond15);
		wond14.setOnClickListener(this);
		wond15 = findViewById(R.id.wond16);
		wond15.setOnClickListener(this);
		wond16 = findViewById(R.id.wond17);
		wond16.setOnClickListener(this);
		wond17 = findViewById(R.id.wond18);
		wond17.setOnClickListener(this);
		wond18 = findViewById(R.id.wond19);
		wond18.setOnClickListener(this);
		wond19 = findViewById(R.id.wond20);
		wond19.setOnClickListener(this);
		wond20 = findViewById(R.id.wond21);
		wond20.setOnClickListener(this);
		wond21 = findViewById(R.id.wond22);
		wond21.setOnClickListener(this);
		wond22 = findViewById(R.id.wond23);
		wond22.setOnClickListener(this);

		// Only setimage uses the activity's own onTouch. The other stickers use anonymous copies
		// of the same logic, and all of them share the activity's matrix and gesture fields. Each
		// gesture loads the touched view's own image matrix first.
		setimage.setOnTouchListener(WorkingActivity_Class.this);
		// Drag, pinch and twist handling for setimagebeared; it follows the activity's onTouch
		// step for step and writes into the same shared fields.
		setimagebeared.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raised above its siblings on every event, so the sticker being handled draws
				// over the others.
				setimagebeared.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Starting from the view's current image matrix makes a new drag continue from
					// where this sticker was left, not from wherever the last sticker touched
					// ended up.
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					// A second finger within 10 pixels of the first is too close for a stable
					// ratio, so mode stays DRAG; the rotation baseline below is still recorded.
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					// Later code only checks whether lastEvent is null; that check gates rotation
					// during a two-finger move.
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				// Lifting any finger ends the gesture; movement of the remaining finger is ignored
				// until a new ACTION_DOWN.
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						// Resetting to savedMatrix and adding the total offset from startPoint
						// keeps drags from compounding: moving from (100,100) to (130,90)
						// translates by (30,-10) from the starting matrix.
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						// Scale and rotation are also applied to savedMatrix from the gesture
						// start, so each move replaces the previous transform instead of adding to
						// it.
						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							// Ratio of current to starting finger spacing: 100 pixels apart at the
							// second touch and 150 now gives 1.5, pivoting on the point midway
							// between the fingers at zoom start.
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							// Rotation pivots on the view's centre, found by integer division: a
							// 301 by 200 view rotates about (150, 100).
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				// Applied on every event, including down and up, where the shared matrix still
				// holds this view's latest transform.
				view.setImageMatrix(matrix);
				// Returning true consumes ACTION_DOWN, which Android requires for this view to
				// keep receiving the move and up events of the gesture.
				return true;
			}

			// Angle in degrees of the line from pointer 1 to pointer 0: pointer 0 at (100,200) and
			// pointer 1 at (160,280) give atan2(-80,-60), about -126.87. Callers use it only while
			// two pointers are down.
			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			// Writes the halfway point of the first two pointers into point; the same points give
			// (130, 240).
			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
		// Same drag, pinch and twist handling, attached to setimageglasses and raising that view
		// on each event.
		setimageglasses.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setimageglasses.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
		// Same handling for setimagehair, the view that shows both corn and wond choices.
		setimagehair.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setimagehair.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
		// Same handling for setimagepimple, the view that shows the teeth choices.
		setimagepimple.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setimagepimple.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
		// Same drag, pinch and twist handling, attached to setimagehairss.
		setimagehairss.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setimagehair.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
		// Same drag, pinch and twist handling, attached to setimageglassess.
		setimageglassess.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setimagehair.bringToFront();
				ImageView view = (ImageView) v;
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					matrix.set(view.getImageMatrix());
					savedMatrix.set(matrix);
					startPoint.set(event.getX(), event.getY());
					mode = DRAG;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					oldDist = spacing(event);
					if (oldDist > 10f) {
						savedMatrix.set(matrix);
						midPoint(midPoint, event);
						mode = ZOOM;
					}
					lastEvent = new float[4];
					lastEvent[0] = event.getX(0);
					lastEvent[1] = event.getX(1);
					lastEvent[2] = event.getY(0);
					lastEvent[3] = event.getY(1);
					oldRot = rotation(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					mode = NONE;
					lastEvent = null;
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == DRAG) {
						matrix.set(savedMatrix);
						matrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					} else if (mode == ZOOM && event.getPointerCount() == 2) {

						float newDist = spacing(event);
						matrix.set(savedMatrix);
						if (newDist > 10f) {
							float scale = (newDist / oldDist);
							matrix.postScale(scale, scale, midPoint.x,
									midPoint.y);
						}

						if (lastEvent != null) {
							newRot = rotation(event);
							float r = newRot - oldRot;
							matrix.postRotate(r,
									view.getMeasuredWidth() / 2,
									view.getMeasuredHeight() / 2);
						}
					}
					break;
				}

				view.setImageMatrix(matrix);
				return true;
			}

			private float rotation(MotionEvent event) {
				double delta_x = (event.getX(0) - event.getX(1));
				double delta_y = (event.getY(0) - event.getY(1));
				double radians = Math.atan2(delta_y, delta_x);
				return (float) Math.toDegrees(radians);
			}

			@SuppressLint("FloatMath")
			private float spacing(MotionEvent event) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				return (float) Math.sqrt(x * x + y * y);
			}

			private void midPoint(PointF point, MotionEvent event) {
				float x = event.getX(0) + event.getX(1);
				float y = event.getY(0) + event.getY(1);
				point.set(x / 2, y / 2);
			}

		});
	}

	/**
	 * Binds the six tray scroll views and the layoumain container that onClick shows and hides;
	 * onCreate calls it once, before any click can arrive.
	 */
	private void layoutInitial() {

		layout_eye = findViewById(R.id.layout_eye);
		layout_corn = findViewById(R.id.layout_corn);
		layoumain = findViewById(R.id.layout001);
		layout_face = findViewById(R.id.layout_face);
		layout_mouth = findViewById(R.id.layout_mouth);
		layout_teeth = findViewById(R.id.layout_teeth);
		layout_wond = findViewById(R.id.layout_wond);

	}

	/**
	 * Dispatches on the clicked view's id. share, done and save act on the composed image, item
	 * ids place a sticker and close their tray, and tray ids open a tray.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Sharing needs imagePath, which is set by a save. It is allowed after any save.
			if(counter>=1){
				startActivity(createShareIntent());
			}else {
				Toast.makeText(this,"Image not save",Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.done: {

			// traysOpened is lowered only from exactly 1, and this is its only decrement, so it
			// never drops below zero; with two or more trays opened it is left as it is.
			if (traysOpened == 1) {
				traysOpened--;
			}

			try {
				// The cache is built with high quality, read, and then turned off again, so the
				// next capture is taken fresh from the current views.
				drawingLayout.setDrawingCacheEnabled(true);
				drawingLayout.buildDrawingCache(true);
				// Bitmap.createBitmap makes a separate bitmap from the cache, so cs stays usable
				// after caching is switched off; if this throws, cs keeps what an earlier done
				// stored.
				cs = Bitmap.createBitmap(drawingLayout.getDrawingCache());
				drawingLayout.setDrawingCacheEnabled(false);
			} catch (Exception e) {
				Log.e("bitmap exception", "");
			}

			done.clearAnimation();
			// The photo is read out of pickImage before pickImage is set to cs; reading it
			// afterwards would return cs itself.
			BitmapDrawable drawable = (BitmapDrawable) pickImage.getDrawable();
			Bitmap bitmap2 = drawable.getBitmap();
			// Hiding the sticker views after the capture leaves only the flattened image in
			// pickImage on screen.
			setimageglasses.setVisibility(View.GONE);
			pickImage.setImageBitmap(cs);


			setimagebeared.setVisibility(View.GONE);
			setimage.setVisibility(View.GONE);

			setimagehair.setVisibility(View.GONE);
			setimagepimple.setVisibility(View.GONE);
			setimagehairss.setVisibility(View.GONE);
			setimageglassess.setVisibility(View.GONE);


			// overlay draws cs, then the earlier photo through the shared sticker matrix, and the
			// result goes into the bitmap field; overlay also sets pickImage to cs again.
			bitmap = overlay(cs, bitmap2);
		}

			break;

		case R.id.save: {

			// Shows the loaded interstitial and queues a new one, the same steps as initializeAds,
			// before the capture.
			interstitial.show();
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(getString(R.string.interstitial_key));
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);

			// The layout is captured as it looks now, with whichever stickers are still visible.
			Bitmap bitmap = takeScreenshot();

				// Each save writes a new file, so saving twice gives two files and share then
				// sends the newer one.
				saveBitmap(bitmap);
				
			
		}

			break;

		// Eye items: each shows setimage with its drawable and hides the eye tray while layoumain
		// stays visible. Picking again replaces the drawable on the same view, so only one eye
		// sticker exists at a time.
		case R.id.eye_img1:
			setimage.setVisibility(View.VISIBLE);

			setimage.setImageResource(R.drawable.eye);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;

		// Some items, like this one, call initializeAds first, so an interstitial is shown before
		// the sticker is applied.
		case R.id.eye_img2:


				initializeAds();

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye1);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;

		case R.id.eye_img3:
			setimage.setVisibility(View.VISIBLE);

			setimage.setImageResource(R.drawable.eye3);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;

		case R.id.eye_img4:


				initializeAds();
	
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye4);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;

		case R.id.eye_img6:


				initializeAds();

			setimage.setVisibility(View.VISIBLE);

			setimage.setImageResource(R.drawable.eye7);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;

		case R.id.eye_img7:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye8);
			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;
		case R.id.eye_img8:


				initializeAds();

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye9);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;
		case R.id.eye_img9:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye10);
			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;
		case R.id.eye_img10:


				initializeAds();

			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye11);

			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;
		case R.id.eye_img11:
			setimage.setVisibility(View.VISIBLE);
			setimage.setImageResource(R.drawable.eye19);
			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.GONE);
			break;
		// Corn items set setimagehair, so a later wond pick replaces the corn sticker on that same
		// view, and the other way round.
		case R.id.corn_img1:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.corn1);
			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img2:
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn2);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img3:
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn3);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img4:
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn4);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img6:
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn6);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img7:
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn7);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;
		case R.id.corn_img8:

			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn8);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img9:

			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn9);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img10:

				initializeAds();
			
			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn10);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img11:

			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn11);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		case R.id.corn_img12:

			setimagehair.setVisibility(View.VISIBLE);

			setimagehair.setImageResource(R.drawable.corn12);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.GONE);
			break;

		// Face items set the drawable of setimageglasses and close the face tray.
		case R.id.face_img1:
			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img2:

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face2);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img3:


				initializeAds();

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face3);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img4:

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face4);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);

			break;

		case R.id.face_img5:
			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face5);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img6:
			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face6);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img7:
			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face7);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;
		case R.id.face_img8:
			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face8);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img9:


				initializeAds();

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face9);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img10:

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face10);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img11:

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face11);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img12:

			setimageglasses.setVisibility(View.VISIBLE);

			setimageglasses.setImageResource(R.drawable.face12);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		case R.id.face_img13:
			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face13);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;
		case R.id.face_img14:
			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face14);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;
		case R.id.face_img15:

			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face15);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;
		case R.id.face_img16:

			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face16);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;
		case R.id.face_img17:

			setimageglasses.setVisibility(View.VISIBLE);
			setimageglasses.setImageResource(R.drawable.face17);
			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.GONE);
			break;

		// Mouth items go to setimagebeared; the case for id mouth16 matches the view stored in the
		// mouth15 field.
		case R.id.mouth1:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth1);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;
		case R.id.mouth2:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth2);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth3:


				initializeAds();

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth3);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth4:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth4);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth5:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth5);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth6:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth6);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth7:


			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth7);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth8:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth8);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth9:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth9);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth10:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth10);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth11:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth11);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth12:

			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth12);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth13:
			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth13);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth14:
			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth14);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth15:
			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth15);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		case R.id.mouth16:
			setimagebeared.setVisibility(View.VISIBLE);
			setimagebeared.setImageResource(R.drawable.mouth16);
			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.GONE);
			break;

		// Teeth items go to setimagepimple, each showing the drawable numbered one below its id.
		case R.id.teeth1:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;
		case R.id.teeth2:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth1);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;

		case R.id.teeth3:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth2);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;

		case R.id.teeth4:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth3);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;

		case R.id.teeth5:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth4);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;

		case R.id.teeth6:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth5);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;


		case R.id.teeth7:
			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth6);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;
		case R.id.teeth8:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth7);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;
		case R.id.teeth9:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth8);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;


		case R.id.teeth10:


				initializeAds();

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth9);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;
		case R.id.teeth11:

			setimagepimple.setVisibility(View.VISIBLE);
			setimagepimple.setImageResource(R.drawable.teeth10);
			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.GONE);
			break;

		// Wond items share setimagehair with the corn tray and close the wond tray.
		case R.id.wond1:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond1);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond2:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond2);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond3:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond3);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond4:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond4);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond5:


				initializeAds();

			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond5);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond6:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond6);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		// The id wond7 shows drawable wond8, and from wond10 on each id shows the drawable
		// numbered one higher.
		case R.id.wond7:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond8);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond9:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond9);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond10:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond11);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond11:


				initializeAds();
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond12);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;
		case R.id.wond12:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond13);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond13:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond14);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond14:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond15);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond15:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond16);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond16:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond17);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond17:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond18);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond18:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond19);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond19:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond20);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond20:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond21);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond21:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond22);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		case R.id.wond22:
			setimagehair.setVisibility(View.VISIBLE);
			setimagehair.setImageResource(R.drawable.wond23);
			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.GONE);
			break;

		// Opening a tray starts the done button's drop animation and raises traysOpened.
		case R.id.eye:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			// layoumain stays visible while a tray is open; the tray's own visibility is what
			// opens and closes it.
			layoumain.setVisibility(View.VISIBLE);
			layout_eye.setVisibility(View.VISIBLE);
			break;

		case R.id.corn:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			layoumain.setVisibility(View.VISIBLE);
			layout_corn.setVisibility(View.VISIBLE);
			break;

		case R.id.face:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			layoumain.setVisibility(View.VISIBLE);
			layout_face.setVisibility(View.VISIBLE);
			break;

		case R.id.mouth:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			layoumain.setVisibility(View.VISIBLE);
			layout_mouth.setVisibility(View.VISIBLE);
			break;

		case R.id.teeth:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			layoumain.setVisibility(View.VISIBLE);
			layout_teeth.setVisibility(View.VISIBLE);
			break;

		case R.id.wond:
			traysOpened++;
			done.startAnimation(animButtonDropA);

			layoumain.setVisibility(View.VISIBLE);
			layout_wond.setVisibility(View.VISIBLE);
			break;

		// Any other id does nothing.
		default:
			break;

		}
	}

	/**
	 * Builds an ACTION_SEND intent that carries the last saved file as a file Uri under
	 * EXTRA_STREAM, with a wildcard image type so any app that accepts images can receive it. It
	 * needs imagePath, which is set whenever the counter check in onClick passes.
	 */
	private
	Intent createShareIntent() {
		Uri uri = Uri.fromFile(imagePath); 
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		return shareIntent;
	}
	/**
	 * This writes to a "Zombie Photos" folder on external storage, named with the current time in
	 * milliseconds. Only a write that succeeds sets imagePath and increments the counter, which
	 * lets share send the last saved file. Write failures are only logged.
	 */
	public void saveBitmap(Bitmap cs) {
		// The folder sits at the top of external storage, and mkdirs also creates missing parents;
		// if the folder still cannot be made, opening the stream fails with FileNotFoundException,
		// which is logged.
		File imagesFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Zombie Photos/");

		if (!imagesFolder.exists()) {
			imagesFolder.mkdirs();
		}

		// Naming the file after the current milliseconds gives each save its own name.
		File file = new File(imagesFolder, "IMG_" + System.currentTimeMillis() +
				".png");

		// The stream is closed whether the write succeeds or throws.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// Quality 100 is the highest setting; compress returns false when the bitmap could not
			// be written, and then imagePath and counter stay unchanged.
			boolean written = cs.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			if (written) {
				imagePath = file;
				counter++;
			}
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	/**
	 * Turns on drawingLayout's drawing cache and returns that cache bitmap, which belongs to the
	 * view and is not copied; caching is left on afterwards.
	 */
	public Bitmap takeScreenshot() {
		drawingLayout.setDrawingCacheEnabled(true);
		return drawingLayout.getDrawingCache();
	}

	/**
	 * Creates an empty bitmap with bmp1's size and config, paints bmp1 at its origin with an
	 * identity matrix, then paints bmp2 through the shared sticker matrix. The result has bmp1's
	 * size, so any part of bmp2 moved outside it is cut off. It also sets pickImage to bmp1.
	 */
	private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		pickImage.setImageBitmap(bmp1);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		// With no photo shown (one that could not be decoded), bmp2 is null and only bmp1 is drawn.
		if (bmp2 != null) {
			canvas.drawBitmap(bmp2, matrix, null);
		}
		return bmOverlay;
	}

	/**
	 * One matrix is shared by every sticker view and their touch listeners. A gesture on any sticker
	 * first loads that view's own image matrix into it, so each sticker moves from where it is.
	 * overlay() also draws with this same matrix.
	 */
	Matrix matrix = new Matrix();

	/**
	 * Copy of matrix taken at touch-down and when a second finger lands far enough away; every
	 * move rebuilds matrix from it.
	 */
	Matrix savedMatrix = new Matrix();

	/**
	 * Where the first finger went down; drags translate by the distance from this point.
	 */
	PointF startPoint = new PointF();

	/**
	 * Pivot for scaling, the midpoint of the two fingers when the zoom began.
	 */
	PointF midPoint = new PointF();

	/**
	 * Finger spacing when the zoom began; it starts at 1 and ZOOM mode is entered only after it is
	 * set above 10.
	 */
	float oldDist = 1f;

	int value = 0;

	/**
	 * Gesture states: NONE ignores moves, DRAG translates, and ZOOM scales and rotates.
	 */
	static final int NONE = 0;

	static final int DRAG = 1;

	static final int ZOOM = 2;

	int mode = NONE;

	/**
	 * Non-null from a second finger going down until any finger lifts or a new gesture starts;
	 * rotation is applied only while it is set.
	 */
	float[] lastEvent = null;

	/**
	 * Finger-line angles in degrees at zoom start and at the latest move; their difference is the
	 * rotation applied.
	 */
	float oldRot = 0f, newRot = 0f;
	/**
	 * Raised by each tray button, so opening the same tray twice counts twice; done lowers it only
	 * from 1.
	 */
	int traysOpened = 0;

	/**
	 * Handles setimage's gestures with the same state machine as the anonymous listeners. It
	 * raises setimage before looking at the id, and returns true for every view so the rest of the
	 * gesture keeps arriving.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setimage.bringToFront();
		// Only setimage is registered here, and the id check keeps any other view's matrix from
		// being changed.
		switch (v.getId()) {
		case R.id.setimage:
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				// Clearing lastEvent here keeps a value left from an earlier gesture from turning
				// on rotation.
				lastEvent = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Uses the activity's own spacing, rotation and midPoint helpers, which match
				// those in the anonymous listeners.
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(midPoint, event);
					mode = ZOOM;
				}
				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				oldRot = rotation(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (mode == ZOOM && event.getPointerCount() == 2) {

					float newDist = spacing(event);
					matrix.set(savedMatrix);
					// Below 10 pixels the scale step is skipped but rotation still applies, so
					// fingers pinched nearly together can still turn the sticker.
					if (newDist > 10f) {
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}

					if (lastEvent != null) {
						newRot = rotation(event);
						float r = newRot - oldRot;
						matrix.postRotate(r, view.getMeasuredWidth() / 2,
								view.getMeasuredHeight() / 2);
					}
				}
				break;
			}

			view.setImageMatrix(matrix);
			break;
		}
		return true;
	}

	/**
	 * Returns degrees between -180 and 180, from Math.atan2 on the vector from pointer 1 to
	 * pointer 0.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of pointers 0 and 1, written into the given PointF instead of a new object.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Adds nothing to the default teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Shows the current interstitial, then replaces it with a new instance and starts loading
	 * that, so the next call or save has a fresh ad. show is called on whatever the field holds at
	 * that moment.
	 */
	private void initializeAds() {
		interstitial.show();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_key));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);

	}



}
