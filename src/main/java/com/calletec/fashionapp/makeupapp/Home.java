/*
 * Runs the makeup editing screen: it scales the shared original photo to fit above the bottom bar,
 * finds a face to place eye, mouth and chin markers, and then layers goggles, wigs, moustaches,
 * earrings and crowns over it as Photograph stickers sized and placed from the eye distance.
 * Toolbar clicks set currentCategory, which decides what a gallery or scroll-row pick does, and
 * each added sticker records its category in lstCategoryAdded plus its drawable in a per-category
 * list so undoItem can step back. Touches on the frame over the stickers are tracked per pointer
 * in stickerPointerMap: one finger drags a sticker, two rotate and scale it, and a still long
 * press offers to delete it. The image processor singleton holds the current wig's bitmap so the
 * hair-colour arc menu can recolour it, and onProcessEnd puts the result back on the wig. The
 * toolbar does nothing until Done has been pressed.
 */
package com.calletec.fashionapp.makeupapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calletec.fashionapp.R;
import com.calletec.fashionapp.imagecommands.ImageProcessingCommand;
import com.calletec.fashionapp.imagegraphics.ImageProcessor;
import com.calletec.fashionapp.imagegraphics.ImageProcessorListener;
import com.calletec.fashionapp.utils.Ad;
import com.calletec.fashionapp.utils.Utils;
import com.capricorn.ArcMenu;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Hashtable;

public class Home extends Activity implements OnClickListener,
		ImageProcessorListener {

	ImageButton imgbtnAdjust,imgbtnEffect,imgbtnUndo,imgbtnReset,imgbtnLooks;
	ImageButton imgbtnGoggle,imgbtnLips,imgbtnWig,imgbtnExtras,imgbtnDone;
	ImageButton btnClose,btnCloseGallery;
    HorizontalScrollView hScrollView;
	/**
	 * The face detector is built for this many faces, and setFace's faces array has the same
	 * length.
	 */
	private static final int MAX_FACES = 1;
    private static String TAG = "makeup";

	RelativeLayout lay2;
	private Bitmap mFaceBitmap;
	private int mFaceWidth = 200;
	private int mFaceHeight = 200;
	private MyImageView mIV;
	int numberOfMask=0;
	/**
	 * Screen size is read once in onCreate and shared statically; scaleX, setFace's fallback and
	 * openBitmap all derive sizes from it.
	 */
	public static int screenWidth;
	public static int screenHeight;
	WindowManager mWinMg;
	Bitmap finalBitmap;
	int[] mColors;
	private String sStringUri = "";
	RelativeLayout layScroll;
	int facecount=0;
	public static int mFilterBitmap;
	FrameLayout grandparent;
	RelativeLayout parent;
	/**
	 * Length in milliseconds of the fade-in given to each new sticker, during which stickers
	 * ignore touches.
	 */
	static final int PICTURE_ADD_DURATION = 500;
	/**
	 * Set by the Done button; onClick ignores every toolbar button until this is true.
	 */
	public boolean isDone;
	Button readyTogo;
	View progressBar=null;
	/**
	 * Drawing surface stacked above the sticker layout in grandparent; it is refreshed with the
	 * pointer map after every touch and every sticker change.
	 */
	Slate stickerDrawingSurface;
	ArcMenu arcMenu;
	/**
	 * Adds exactly five items, so itemDrawables must hold at least five entries or this throws.
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		for (int i = 0; i < 5; i++) {
          
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
            final int position=i;
			menu.addItem(item, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=0;
					// Colour commands only run once the processor holds a chosen wig's bitmap.
					// Menu positions 0 to 4 map to preset indices 6, 7, 19, 8 and 9.
					if(ImageProcessor.getInstance().getBitmap()!=null){
					   if(position==0)
						   pos=6;
					 else if(position==1)
						   pos=7;
					else if(position==2)
						pos=19;
					else if(position==3)
						pos=8;
					else if(position==4)
                     pos=9;
					   
					 // Runs the chosen colour preset on the processor's bitmap; the result arrives
					 // asynchronously in onProcessEnd.
					 runImageProcessor(pos);
					}
				}
			});
		}
	}
	ImageProcessingCommand command;
	/**
	 * The context and listener are set on the shared processor before each run, so this activity
	 * always receives the result of the command it started.
	 */
	private void runImageProcessor(int pos){
		ImageProcessor.getInstance().setApplicationContext(
				getApplicationContext());
		command = getCommand(pos);
		ImageProcessor.getInstance().setProcessListener(this);
		ImageProcessor.getInstance().runCommand(command);		 
	}
	private ImageProcessingCommand getCommand(int pos) {
		// pos indexes straight into the preset list, so it must be a valid index there.
		return CommandsPreset.Preset.get(pos);
	}
	@Override
	public void onProcessStart() {
		
	}
	@Override
	public void onProcessEnd(Bitmap bmp) {
        
		// The wig may have been deleted or replaced while the command ran; the result is only
		// applied when a wig sticker exists.
		if(wigView != null) {			
			wigView.setBitmap(bmp);
		}
	}
	/**
	 * A gallery pick means different things per category: position is a look number for LOOK and
	 * an index into the goggles or wigs array otherwise.
	 */
	private OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long id) {
			switch (currentCategory) {
			case LOOK:
				hideArcMenu();
				getLooks(position);
				break;
			case GOGGLE:
				hideArcMenu();
				changeItem(Utils.goggles[position]);
				break;
			case WIG:
				// Kept so the chosen wig index is known outside this click.
				current_wig = position;
				changeItem(Utils.wigs[position]);
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		Ad.homeDefault();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ad.manageAd();
	}

	@Override
	public void onBackPressed() {
		Ad.homeNotPressed();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Steps run in a fixed order: views first, then bottomBarHeight, then the bitmap, then
		// face detection, since each step reads what the one before set.
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.home);
		
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);
		Log.d("tag", arcMenu.getHeight()+" : "+arcMenu.getWidth());
		// Hair colour items act on the wig bitmap held by the processor, see initArcMenu.
		initArcMenu(arcMenu, Utils.hairColor);
		mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenHeight = mWinMg.getDefaultDisplay().getHeight();
		screenWidth = mWinMg.getDefaultDisplay().getWidth();

		initViews();
		Bitmap adjustIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.photoadjust_pressed);
		// bottomBarHeight is 2.5 times the toolbar icon height, e.g. 60 px gives 150. It must be set
		// before openBitmap, which subtracts it from the screen height.
		bottomBarHeight = adjustIcon.getHeight() * 5 / 2;
		 // A failure here leaves the face bitmap unset; setFace then fails inside its own try and
		 // logs instead of placing markers.
		 try{
		 openBitmap();
		 }catch (Exception e) {
		}

		setFace();
		mIV.invalidate();

		// All sticker touches arrive here because grandparent covers both the sticker layout and
		// the drawing surface.
		grandparent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (stickerIsInteractive) { 
					int pointerIndex;
					int pointerId;
					// Only the masked action is compared below; the pointer index bits are read
					// separately.
					final int action = event.getAction();
					final int pointerCount = event.getPointerCount();
					int action_resolved = action & MotionEvent.ACTION_MASK;
					// pointer down/up events are handled like plain down/up
					if (action_resolved == MotionEvent.ACTION_POINTER_DOWN
							|| action_resolved == MotionEvent.ACTION_POINTER_UP) {
						// ACTION_POINTER_DOWN is 5 and ACTION_POINTER_UP is 6, so subtracting 5
						// yields 0 (ACTION_DOWN) or 1 (ACTION_UP), letting a second finger reuse
						// the single-finger handlers.
						action_resolved = action_resolved - MotionEvent.ACTION_POINTER_DOWN;
					}
					if (pointerCount > 1) {
						// For a multi-touch event the index of the finger that changed sits in the
						// action's pointer-index bits; with one finger it is always 0.
						pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					} else {
						pointerIndex = 0;
					}
					pointerId = event.getPointerId(pointerIndex);
					switch (action_resolved) {
					case MotionEvent.ACTION_DOWN:
						Utils.log("", "down");
						handleActionDown(pointerIndex, pointerId, event);
						break;
						
					case MotionEvent.ACTION_UP:
						// Lifting a finger ends any chance of a delete until the next down on a
						// sticker.
						canDeleteSticker=false;
						Utils.log("", "up");
						handleActionUp(pointerIndex, pointerId, event);
						// Keeps crowns, hair pins and non-earring extras above a sticker that was
						// just raised by a touch.
						bring2Front();
						break;
						
					case MotionEvent.ACTION_MOVE:
						handleActionMove(pointerCount, event);
						break;
					}
					stickerDrawingSurface.update(stickerPointerMap);
				}
				if (stickerLongClick) {
					stickerLongClick = false;
				}
				// Returning false lets the frame's own touch handling run, which is what makes the
				// long-click listener below fire.
				return false;
	}
		});
		grandparent.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Utils.log("", "on long click");
				// Deletion is offered only when a sticker was touched and the finger has not moved
				// since going down, which handleActionMove tracks through canDeleteSticker.
				if (stickerIsInteractive && stickerCurrentView != null) {
					if (canDeleteSticker) {
						deletePicDialog();
					}
				}
				// Cleared again on the next touch event.
				stickerLongClick = true;
				return false;
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.flurryOnBtnClick("CLOSE BUTTON OF SCROLLVIEW CLICKED");
				layScroll.setVisibility(View.INVISIBLE);
				hideArcMenu();
			}
		});
		btnCloseGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.flurryOnBtnClick("CLOSE BUTTON GALLERY CLICKED");
				hideGallery();
				hideArcMenu();
			}
		});

		// Done hides the face markers and re-reads the bottom bar size; from then on the toolbar
		// is enabled.
		imgbtnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utils.flurryOnBtnClick("DONE BUTTON CLICKED");
				findViewById(R.id.layDone).setVisibility(View.GONE);
				layScroll.setVisibility(View.INVISIBLE);
				isDone = true;
				mIV.hideMarkers();
				updateSizeInfo();
			}
		});

		imgbtnAdjust.setOnClickListener(this);
		imgbtnEffect.setOnClickListener(this);
		imgbtnUndo.setOnClickListener(this);
		imgbtnReset.setOnClickListener(this);
		imgbtnLooks.setOnClickListener(this);
		imgbtnGoggle.setOnClickListener(this);
		imgbtnLips.setOnClickListener(this);
		imgbtnWig.setOnClickListener(this);
		imgbtnExtras.setOnClickListener(this);
	}

	private void deletePicDialog() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Yes button clicked
					deleteView();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					dialog.dismiss();
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to Delete this item ?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

	}
	    private void deleteView() {
			// Stickers created for goggles, wig and moustaches carry string tags; matching ignores
			// case, so "Goggle" matches "goggle". The field is cleared so later changes build a
			// new view instead of updating a removed one.
			String str=stickerCurrentView.getTag().toString();
			if(str.equalsIgnoreCase("goggle")){
				goggleView=null;
			}
			else if(str.equalsIgnoreCase("wig")){
				wigView=null;
			}
			else if(str.equalsIgnoreCase("lips")){
				lipsView=null;
			}
			else if(str.equalsIgnoreCase("lips1")){
				lipsView1=null;
			}
			// Stickers with other tags, such as earrings, are only removed from the layout.
			parent.removeView(stickerCurrentView);
	}
	/**
	 * Rescales the original photo and re-runs face detection, putting the markers back at their
	 * detected positions.
	 */
	private void adjustPhoto() {
		try {
			openBitmap();
		} catch (Exception e) {
		}

		setFace();
		mIV.invalidate();
	}

	/**
	 * Asks before reset, since reset removes every sticker and the undo history.
	 */
	public void resetDialog() {
		final Dialog d = new Dialog(this, R.style.CenterDialog);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.reset_dialog);
		ImageButton imgbtnYes = (ImageButton) d.findViewById(R.id.imgbtnYes);
		ImageButton imgbtnNo = (ImageButton) d.findViewById(R.id.imgbtnNo);
		imgbtnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reset();
				d.dismiss();
			}
		});
		imgbtnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		d.show();
	}

	@Override
	public void onClick(View v) {
		// Every toolbar button, including Undo and Reset, is blocked until Done.
		if(!isDone){
			Utils.showToast(this, "click on done");
		}else{

		switch (v.getId()) {
		case R.id.imgbtnAdjust:
			Utils.flurryOnBtnClick("CLICK ON IMAGE ADJUST BUTTON");
			// Adjusting the markers first clears all stickers, since their positions were derived
			// from the old markers.
			reset();
			mIV.showMarkers();
			adjustPhoto();
			mIV.bringToFront();
			Utils.showToast(this, "Adjust markers");
			hideArcMenu();
			break;
		case R.id.imgbtnEffects:
			Utils.flurryOnBtnClick("CLICK ON EFFECT BUTTON");
			mIV.hideMarkers();
			hideArcMenu();
			Intent i = new Intent(this, ImageFilterActivity.class);

			// The effects screen gets a snapshot of the composed layout, stickers included, before
			// it starts. The wig's bitmap goes back to the processor in onActivityResult.
			Utils.bmpwithouteffect = Utils.getViewBitmap(lay2);
			// The wig's bitmap is saved so onActivityResult can hand it back to the processor,
			// which meanwhile holds the snapshot for the effects screen.
			wigBitmap = ImageProcessor.getInstance().getBitmap();
			ImageProcessor.getInstance().setBitmap(Utils.bmpwithouteffect);
			
			Ad.homeNotPressed();
            startActivityForResult(i, REQUEST_EFFECTS);
			break;
		case R.id.imgbtnUndo:
			Utils.flurryOnBtnClick("CLICK ON UNDO BUTTON");
			undoItem();
			hideArcMenu();
			break;
		case R.id.imgbtnReset:
			Utils.flurryOnBtnClick("CLICK ON RESET BUTTON");
			resetDialog();
			hideArcMenu();
			break;
		case R.id.imgbtnLooks:
			Utils.flurryOnBtnClick("CLICK ON LOOKS BUTTON");
			currentCategory = LOOK;
			showLooks();
			mIV.hideMarkers();

			break;
		case R.id.imgbtnGoggle:
			Utils.flurryOnBtnClick("CLICK ON GOOGLE BUTOTN");
			// Raising an existing goggle sticker makes it the one seen while the user picks a
			// replacement.
			if (goggleView != null)
				goggleView.bringToFront();
			currentCategory = GOGGLE;
			layScroll.setVisibility(View.VISIBLE);
			showGoggles();
			mIV.hideMarkers();

			break;
		case R.id.imgbtnlipstick:
			Utils.flurryOnBtnClick("CLICK ON MOUSTACHES BUTTON");
			if (lipsView != null)
				lipsView.bringToFront();
			currentCategory = LIP;
			layScroll.setVisibility(View.VISIBLE);
			// Moustache drawable ids become the row's tags, so a tap passes the id straight to
			// changeItem.
			addItemstoScrollview(Utils.lips);
			mIV.hideMarkers();
			hideArcMenu();
			break;
		case R.id.imgbtnWigs:
			Utils.flurryOnBtnClick("CLICK ON WIGS BUTTON");
			arcMenu.setVisibility(View.VISIBLE);
			if (wigView != null)
				wigView.bringToFront();
			currentCategory = WIG;
			layScroll.setVisibility(View.VISIBLE);
			showWigs();
			mIV.hideMarkers();
			// The arc menu of hair colours is shown only for wigs; other buttons hide it.
			showArcMenu();
			break;
		case R.id.imgbtnExtras:
			Utils.flurryOnBtnClick("CLICK ON EXTRAS BUTTON");
			currentCategory = EXTRA;
			layScroll.setVisibility(View.VISIBLE);
			// In EXTRA the row holds category icons whose tags are 0 or 1, opening earrings or
			// crowns in a second row.
			addItemstoScrollview(Utils.extras);
			mIV.hideMarkers();
			hideArcMenu();
			break;

		}
		// Refreshes the surface after any button, since several of them add or remove stickers.
		stickerDrawingSurface.update(stickerPointerMap);
		}
	}

	/**
	 * Category codes kept in lstCategoryAdded and compared in undoItem and changeItem; LIP1 marks
	 * the chin-point sticker kept apart from LIP.
	 */
	final int LOOK = 1;
	final int GOGGLE = 2;
	final int LIP = 3;
	final int WIG = 4;
	final int EXTRA = 5;
	final int EARING = 6;
	final int HAIRPIN = 7;
	final int CROWN = 8;
	final int LIP1 = 9;
	/**
	 * 0 matches no category, so a gallery or row pick before any toolbar choice does nothing in
	 * changeItem.
	 */
	int currentCategory = 0;

	private void showLooks() {
		// A look replaces the whole set of stickers, so all views and the undo history go first.
		parent.removeAllViews();
		goggleView = null;
		lipsView = null;
		lipsView1 = null;
		wigView = null;
		clearUndo();

		// Gallery items are square, using the bottom bar height for both sides.
		gallery.setAdapter(new GalleryAdapter(this, getbottomHeight(),
				getbottomHeight(), Utils.looksArray));
		layGallery.setVisibility(View.VISIBLE);
		layScroll.setVisibility(View.GONE);
		layButtonBottom.setVisibility(View.GONE);
	}

	private void showWigs() {
		gallery.setAdapter(new GalleryAdapter(this, getbottomHeight(),
				getbottomHeight(), Utils.wigs));
		layGallery.setVisibility(View.VISIBLE);
		layScroll.setVisibility(View.GONE);
		layButtonBottom.setVisibility(View.GONE);
	}

	private void showGoggles() {
		gallery.setAdapter(new GalleryAdapter(this, getbottomHeight(),
				getbottomHeight(), Utils.goggles));
		layGallery.setVisibility(View.VISIBLE);
		layScroll.setVisibility(View.GONE);
		layButtonBottom.setVisibility(View.GONE);
	}

	private void hideGallery() {
		// Dropping the adapter releases the thumbnails; the bottom toolbar comes back.
		gallery.setAdapter(null);
		layGallery.setVisibility(View.GONE);
		layScroll.setVisibility(View.INVISIBLE);
		layButtonBottom.setVisibility(View.VISIBLE);
	}

	final int REQUEST_EFFECTS = 100;
	Bitmap wigBitmap;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_EFFECTS:
			// The processor's current bitmap is shown on the face only when the effects screen
			// reports success.
			if (resultCode == RESULT_OK) {
				mIV.setImageBitmap(ImageProcessor.getInstance().getBitmap());
			}
			// The hair colours act on the wig again, not on the snapshot.
			ImageProcessor.getInstance().setBitmap(wigBitmap);
			break;
		default:
			break;
		}
	}

	/**
	 * Brings back the scaled original face, dropping any effect set through onActivityResult.
	 */
	public void reset() {
		parent.removeAllViews();
		hideGallery();
		mIV.setImageBitmap(mFaceBitmap);
		goggleView = null;
		lipsView = null;
		wigView = null;
		crownView = null;
		clearUndo();
	}

	// The removed stickers leave nothing to undo, and a later earring is built anew.
	private void clearUndo() {
		earingViewLeft = null;
		earingViewRight = null;
		lstCategoryAdded.clear();
		lstGoggle.clear();
		lstLips.clear();
		lstLips1.clear();
		lstWigs.clear();
		lstExtras.clear();
		lstCrowns.clear();
	}

	/**
	 * grandparent stacks the sticker layout under the drawing surface and sits inside lay2, so the
	 * effects snapshot of lay2 includes the stickers.
	 */
	private void initViews() {
		mIV = (MyImageView) findViewById(R.id.myImgView);
		lay2 = (RelativeLayout) findViewById(R.id.lay2);
		grandparent = new FrameLayout(this);

		parent = new RelativeLayout(this);
		stickerDrawingSurface = new Slate(this);
		grandparent.addView(parent);
		grandparent.addView(stickerDrawingSurface);
		lay2.addView(grandparent);
		// The face view goes above the sticker frame here so its markers can be dragged before
		// Done.
		mIV.bringToFront();

		imgbtnAdjust = (ImageButton) findViewById(R.id.imgbtnAdjust);
		imgbtnEffect = (ImageButton) findViewById(R.id.imgbtnEffects);
		imgbtnUndo = (ImageButton) findViewById(R.id.imgbtnUndo);
		imgbtnReset = (ImageButton) findViewById(R.id.imgbtnReset);
		imgbtnLooks = (ImageButton) findViewById(R.id.imgbtnLooks);
		imgbtnGoggle = (ImageButton) findViewById(R.id.imgbtnGoggle);
		imgbtnLips = (ImageButton) findViewById(R.id.imgbtnlipstick);
		imgbtnWig = (ImageButton) findViewById(R.id.imgbtnWigs);
		imgbtnExtras = (ImageButton) findViewById(R.id.imgbtnExtras);
		imgbtnDone = (ImageButton) findViewById(R.id.imgbtnDone);
        hScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
		layScroll = (RelativeLayout) findViewById(R.id.layScroll);
		layGallery = (LinearLayout) findViewById(R.id.layGallery);
		layButtonBottom = (LinearLayout) findViewById(R.id.layButtonBottom);
		btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnCloseGallery = (ImageButton) findViewById(R.id.btnCloseGallery);
		gallery = (Gallery) findViewById(R.id.filter_gallery);
		gallery.setOnItemClickListener(listener);

		// lstCategoryAdded orders all additions; the other lists hold drawable ids, or views for
		// extras, per category, and earingtagstore holds earring tags so bring2Front leaves
		// earrings in place.
		lstCategoryAdded = new ArrayList<Integer>();
		lstGoggle = new ArrayList<Integer>();
		lstLips = new ArrayList<Integer>();
		lstWigs = new ArrayList<Integer>();
		lstExtras = new ArrayList<View>();
		lstCrowns = new ArrayList<Integer>();
		lstLips1 = new ArrayList<Integer>();
		earingtagstore=new ArrayList<Integer>();

	}

	ArrayList<Integer> lstCategoryAdded;
	ArrayList<Integer> lstGoggle;
	ArrayList<Integer> lstLips;
	ArrayList<Integer> lstLips1;
	ArrayList<Integer> lstWigs;
	ArrayList<View> lstExtras;
	ArrayList<Integer> lstCrowns;
    ArrayList<Integer> earingtagstore;

	public void storeCategory() {
		// Records whatever currentCategory holds at call time, so callers set it first.
		lstCategoryAdded.add(currentCategory);
	}

	public void storeGoggle(int drawabletag) {
		lstGoggle.add(drawabletag);
	}

	public void storeLips(int drawabletag) {
		lstLips.add(drawabletag);
	}

	public void storeLips1(int drawabletag) {
		lstLips1.add(drawabletag);
	}

	public void storeWigs(int drawabletag) {
		lstWigs.add(drawabletag);
	}
	public void storeCrowns(int drawabletag) {
		lstCrowns.add(drawabletag);
	}

	public void storeExtra(View v) {
		lstExtras.add(v);
	}

	public void undoItem() {
		// size is the index of the latest category entry; -1 means the history is empty.
		int size=lstCategoryAdded.size() - 1;
		if(size<0){
			Utils.showToast(this,"no action for undo");
		}else{
			// Each category entry is popped together with the last entry of its own list, which
			// keeps the lists paired; a look's entries have no list.
			int category=lstCategoryAdded.get(size);
			switch (category) {
			case LOOK:
				lstCategoryAdded.remove(size);
				break;
			case GOGGLE:
				// The category entry is only popped if the goggle list has an entry, so a category
				// entry without a matching drawable stays.
				if (lstGoggle.size() > 0) {
					int index = lstGoggle.size() - 1;
					lstCategoryAdded.remove(size);
					lstGoggle.remove(index);
					// When the popped drawable was the only one, there is no earlier goggle to
					// show, so the sticker stays as is and the method returns before the surface
					// update.
					if (index != 0) {
						int drawable = lstGoggle.get(lstGoggle.size() - 1);
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), drawable);
						// A deleted sticker stays deleted.
						if (goggleView != null) {
							// Shows the previous goggle on the existing sticker; for example with
							// goggles A then B recorded, undo pops B and puts A back.
							goggleView.setBitmap(bmp);
							goggleView.invalidate();
						}
					} else {
						return;
					}
				}
				break;
			case LIP:
				if (lstLips.size() > 0) {
					int index = lstLips.size() - 1;
					lstCategoryAdded.remove(size);
					lstLips.remove(index);
					if (index != 0) {
						int drawable = lstLips.get(lstLips.size() - 1);
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), drawable);
						if (lipsView != null) {
							lipsView.setBitmap(bmp);
							lipsView.invalidate();
						}
					} else {
						return;
					}
				}
				break;
			case LIP1:
				if (lstLips1.size() > 0) {
					int index = lstLips1.size() - 1;
					lstCategoryAdded.remove(size);
					lstLips1.remove(index);
					if (index != 0) {
						int drawable = lstLips1.get(lstLips1.size() - 1);
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), drawable);
						if (lipsView1 != null) {
							lipsView1.setBitmap(bmp);
							lipsView1.invalidate();
						}
					} else {
						return;
					}
				}
				break;
			case WIG:
				if (lstWigs.size() > 0) {
					int index = lstWigs.size() - 1;
					lstCategoryAdded.remove(size);
					lstWigs.remove(index);
					if (index != 0) {
						int drawable = lstWigs.get(lstWigs.size() - 1);
						Bitmap bmp = BitmapFactory.decodeResource(
								getResources(), drawable);
						// A wig is rebuilt rather than given a new bitmap, and the processor gets
						// the earlier wig's bitmap so hair colours act on it.
						parent.removeView(wigView);
						wigView = null;
						addWigView(drawable);
						wigView.bringToFront();
						wigView.invalidate();
						ImageProcessor.getInstance().setBitmap(bmp);
					} else {
						return;
					}
				}
				break;
			case EXTRA:
				if (lstExtras.size() > 0) {
					int index = lstExtras.size() - 1;
					View v = lstExtras.get(index);
					// Extras are undone by removing the recorded view itself.
					parent.removeView(v);
					lstCategoryAdded.remove(size);
					lstExtras.remove(index);
				}
				break;
			case CROWN:
				if (lstCrowns.size() > 0) {
					int index = lstCrowns.size() - 1;
					lstCategoryAdded.remove(size);
					lstCrowns.remove(index);
					if (index != 0) {
						int drawable = lstCrowns.get(lstCrowns.size() - 1);
						// Crowns are rebuilt from the previous drawable like wigs.
						parent.removeView(crownView);
						crownView = null;
						addCrown(drawable);
						crownView.bringToFront();
						crownView.invalidate();
					} else {
						return;
					}
				}
				break;
			}
			// Only reached when an entry was popped without an early return.
			stickerDrawingSurface.update(stickerPointerMap);
		}
	}
	public void addItemstoScrollview(int[] itemArray) {
		
		
		final LinearLayout topLinearLayout = new LinearLayout(this);
		// The layout weight equals the item count.
		topLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				itemArray.length));
		topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLinearLayout.setGravity(Gravity.CENTER);
		
		for (int i = 0; i < itemArray.length; i++) {
			final ImageView imageView = new ImageView(this);
			// Each item is 20 percent of the screen wide and 10 percent tall by width: on a 1080
			// px wide screen, 216 by 108 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					scaleX(20), scaleX(10));
            if(currentCategory==EXTRA){
            	// The index lets the click handler pick the earring or crown sub-row through
            	// getcurrentSubArray.
            	imageView.setTag(i);
            }else{
			imageView.setTag(itemArray[i]);
            }
			imageView.setLayoutParams(params);
			imageView.setImageResource(itemArray[i]);
			topLinearLayout.addView(imageView);	
			
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("Tag", "" + imageView.getTag());
					if(currentCategory==EXTRA){
						// Tags are stored as Integer, so parsing their text form recovers the
						// index or drawable id.
						int i=Integer.parseInt(imageView.getTag().toString());
						addSubItemstoScrollview(getcurrentSubArray( i),i);
					}else{
					changeItem(Integer.parseInt(imageView.getTag().toString()));
					}
				}
			});
		}
		// The row replaces whatever the scroll view showed before.
		hScrollView.removeAllViews();
		hScrollView.addView(topLinearLayout);
	}
	private int[] getcurrentSubArray(int tag){
		// Tags other than 0 and 1 give an empty array and so an empty row.
		int ar[]=new int[0];
		if(tag==0){
			ar=Utils.earings;
		}
		else if(tag==1){
			ar=Utils.crowns;
		}
		
		
		return ar;
	}
	public void addSubItemstoScrollview(int[] itemArray, final int tag) {
		final LinearLayout topLinearLayout = new LinearLayout(this);
		topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		for (int i = 0; i < itemArray.length; i++) {
			final ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					scaleX(20), scaleX(10));
			params.gravity = Gravity.CENTER_VERTICAL;
			imageView.setScaleType(ScaleType.FIT_CENTER);
			imageView.setLayoutParams(params);

			imageView.setTag(itemArray[i]);
			imageView.setImageResource(itemArray[i]);
			topLinearLayout.addView(imageView);		
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("Tag", "" + imageView.getTag());
					// Each earring tap adds a new left-side sticker and records it as an EXTRA
					// view, so undo removes that exact view.
					if (tag == 0) {
						Utils.flurryOnBtnClick("CLICK ON EARINGS");
						View view=addEarings(0,
								Integer.parseInt(imageView.getTag().toString()));
						storeExtra(view);
					    lstCategoryAdded.add(EXTRA);		
					} else if (tag == 1) {
						Utils.flurryOnBtnClick("CLICK ON HATS");
						// Crowns go through changeItem, which switches on currentCategory, so it
						// is set to CROWN first.
						currentCategory = CROWN;
						changeItem(Integer.parseInt(imageView.getTag()
								.toString()));
					   
					}

				}
			});
		}
		hScrollView.removeAllViews();
		hScrollView.addView(topLinearLayout);
	}

	int current_wig = 0;

	/**
	 * Each argument is an index into its Utils array, or -1 to remove that sticker; mustaches
	 * indexes Utils.lips.
	 */
	public void setLooks(int goggle, int wig, int earing, int mustaches,
			int crown) {
		if (earing != -1) {
			// Only the left earring is added for a look.
			changeLooks(Utils.earings[earing], EARING);
		} else {
			if (earingViewLeft != null) {

				parent.removeView(earingViewLeft);
                parent.removeView(earingViewRight);
				earingViewLeft= null;
				earingViewRight=null;
			}
		}
		if (goggle != -1) {
			changeLooks(Utils.goggles[goggle], GOGGLE);
		} else {
			if (goggleView != null) {
				parent.removeView(goggleView);
				goggleView = null;
			}
		}
		if (wig != -1) {
			// Remembered so the chosen wig index stays known.
			current_wig = wig;
			changeLooks(Utils.wigs[wig], WIG);
		} else {
			if (wigView != null) {
				parent.removeView(wigView);
               wigView=null;
			}
		}
		if (mustaches != -1) {
			changeLooks(Utils.lips[mustaches], LIP);
		} else {
			if (lipsView != null) {
				parent.removeView(lipsView);
				lipsView = null;
			}
		}
		if (crown != -1) {
			changeLooks(Utils.crowns[crown], CROWN);
		} else {
			if (crownView != null) {
				parent.removeView(crownView);
		        crownView = null;
		     
			}
		}

		// Leaves the category as LOOK so further gallery picks are read as looks.
		currentCategory = LOOK;
	}

	private void getLooks(int looks) {
		// Each look is a fixed combination. Look 2, for example, is setLooks(9, -1, -1, -1, 6):
		// goggles[9] and crowns[6] are shown, and any wig, earring and moustache are removed.
		switch (looks) {
		case 0:

			setLooks(0, -1, 2, 6, 9);
			break;
		case 1:

			setLooks(2, -1, 5, 4, 0);
			break;
		case 2:

			setLooks(9, -1, -1, -1, 6);
			break;
		case 3:

			setLooks(1, -1, -1, -1, 4);
			break;
		case 4:
			setLooks(7, 5, 4, -1, -1);
			break;

		case 5:
			setLooks(3, 4, -1, 5, -1);
			break;

		case 6:
			setLooks(5, -1, -1, 6, 8);
			break;

		case 7:
			setLooks(8, -1, -1, 6, 1);
			break;

		case 8:
			setLooks(4, 3, 0, -1, -1);
			break;

		case 9:
			setLooks(9, 0, 6, -1, -1);
			break;
		}

	}

	public void addGoggleView(int drawable) {
		mIV.hideMarkers();
		grandparent.bringToFront();
		// The marker eye distance sets the size. With eyes at x 300 and 500 it is 200, so the
		// goggles start at 250, 25 px above the left eye, and are 400 px wide.
		int eyedistance = mIV.getREyePoint().x - mIV.getLEyePoint().x;
		final int x = mIV.getLEyePoint().x
				- (eyedistance / 4);
		final int y = mIV.getLEyePoint().y
				- (eyedistance / 8);
		final int width = 2 * eyedistance;
		goggleView = addDrawableToParent(x, y, width, drawable);
		goggleView.setTag("Goggle");

	}
	public void addWigView(int drawable) {

		mIV.hideMarkers();
		grandparent.bringToFront();
		int width;
		int x, y, eyedistance;
		// With a 200 px eye distance the wig starts 100 px left of and 400 px above the left eye,
		// 500 px wide, so it covers the top of the head.
		eyedistance = mIV.getREyePoint().x - mIV.getLEyePoint().x;
		x = mIV.getLEyePoint().x
				- (eyedistance / 2);
		y = (mIV.getLEyePoint().y
				- (2 * eyedistance))	;
	      width = (5 * eyedistance) / 2;
		wigView = addDrawableToParent(x, y, width, drawable);
		wigView.setTag("Wig");
	}

	public void addLipsView(int drawable) {
		int x, y;
		mIV.hideMarkers();
		grandparent.bringToFront();
		int width;
		// Moustaches 1 to 3 sit on the mouth point and use lipsView. Every other drawable sits on
		// the chin point and uses lipsView1, so one of each can be shown at once.
		if (drawable == R.drawable.mustaches1
				|| drawable == R.drawable.mustaches2
				|| drawable == R.drawable.mustaches3) {
			{
				
				// Unlike goggles and wigs, moustaches are sized from eyedis, the distance from the
				// last face detection, not from the current markers.
				width = eyedis;
				x = mIV.getMouthPoint().x;
				y = mIV.getMouthPoint().y - ( eyedis / 4);
			}
			// The old sticker of the same slot is replaced, so at most one mouth-point moustache
			// exists.
			parent.removeView(lipsView);
			lipsView = null;
			lipsView = addDrawableToParent(x, y, width, drawable);
			lipsView.setTag("Lips");
			currentCategory = LIP;
			storeCategory();
			storeLips(drawable);
		} else {
			// Moustaches 4 and 5 take half the eye distance and sit a quarter of it right of the
			// chin point; with eyedis 200 that is 100 px wide, 50 px right and 33 px up.
			if (drawable == R.drawable.mustaches4
					|| drawable == R.drawable.mustaches5) {
			
				width = eyedis / 2;
				x = mIV.getChinPoint().x + (eyedis / 4);
				y = mIV.getChinPoint().y
						+ -(eyedis / 6);
			} else if (drawable == R.drawable.mustaches6) {
				
				width = eyedis;
				x = mIV.getChinPoint().x;
				y = mIV.getChinPoint().y
						+ -(eyedis / 8);

			} else {
			
				width = eyedis / 3;
				x = mIV.getChinPoint().x + (eyedis / 3);
				y = mIV.getChinPoint().y
						+ -(eyedis / 4 );
			}
			parent.removeView(lipsView1);
			lipsView1 = null;
			lipsView1 = addDrawableToParent(x, y, width, drawable);
			lipsView1.setTag("Lips1");
			// The entry is recorded as LIP1 so undo pops lstLips1, then the category returns to
			// LIP so the moustache row keeps working.
			currentCategory = LIP1;
			storeCategory();
			storeLips1(drawable);
			currentCategory = LIP;
		}
	}

	public Photograph addEarings(int side, int drawable) {
		mIV.hideMarkers();
		grandparent.bringToFront();
		int x, y;
		// Side 0 places the earring half an eye distance left of and below the left eye; any other
		// side derives x from the right eye's points.
		if (side == 0) {
			x = mIV.getLEyePoint().x - (eyedis / 2);
			y = mIV.getLEyePoint().y + (eyedis / 2);
		} else {
			int temp = (mIV.getREyePointRightTop().x - mIV.getREyePoint().x) / 2;
			temp = mIV.getREyePoint().x + temp;
			x = temp + (eyedis / 2);
			y = mIV.getLEyePoint().y + (eyedis / 2);
		}
		int width;
		if (drawable == R.drawable.earing6)
			width = eyedis / 5;
		else
			width = eyedis / 4;
		Photograph earing = addDrawableToParent(x, y, width, drawable);
		
		// The earring keeps the integer tag from addDrawableToParent, which earingtagstore records
		// so bring2Front leaves it where it is.
		int tag = Integer.parseInt(earing.getTag().toString());
		earingtagstore.add(tag);
		return earing;
	}

	public Photograph addHairPin(int drawable) {
		mIV.hideMarkers();
		grandparent.bringToFront();
		int x = mIV.getLEyePoint().x
				- (eyedis / 2);
		// A hair pin sits one eye distance above the left eye and is one eye distance wide.
		int y = mIV.getLEyePoint().y - eyedis;
		int width = eyedis;
		return addDrawableToParent(x, y, width, drawable);
	}

	public void addCrown(int drawable) {
		mIV.hideMarkers();
		grandparent.bringToFront();
		final int eyedistance = mIV.getREyePoint().x - mIV.getLEyePoint().x;
		// With a 200 px marker eye distance, the crown starts 200 px left of and 400 px above the
		// left eye; its width is three times eyedis.
		final int x = mIV.getLEyePoint().x - eyedistance;
		final int y = mIV.getLEyePoint().y - 2 * eyedistance;
		final int width = eyedis * 3;
		crownView = addDrawableToParent(x, y, width, drawable);
	}
	public void showArcMenu() {
		arcMenu.setVisibility(View.VISIBLE);
		arcMenu.bringToFront();
	}

	public void hideArcMenu() {
		arcMenu.setVisibility(View.INVISIBLE);
	}
	/**
	 * Decodes the drawable even for LIP, which does not use the bitmap.
	 */
	public void changeItem(int drawable) {
		Bitmap bmp;
		bmp = BitmapFactory.decodeResource(getResources(), drawable);
		switch (currentCategory) {
		
		case GOGGLE:
			storeCategory();
			// A goggle sticker is reused if present, so its position and size survive a change of
			// style.
			if (goggleView == null) {
				addGoggleView(drawable);
			} else {
				goggleView.setBitmap(bmp);
			}
			storeGoggle(drawable);
			goggleView.bringToFront();
			break;
		case LIP:
			addLipsView(drawable);
			break;
		case WIG:
			storeCategory();
			// The wig is rebuilt each time, and its new bitmap goes to the processor so the arc
			// menu recolours the wig now shown.
			parent.removeView(wigView);
			wigView = null;
			addWigView(drawable);
			storeWigs(drawable);
			wigView.bringToFront();
			showArcMenu();
			ImageProcessor.getInstance().setBitmap(bmp);
			break;
		case CROWN:
			storeCategory();
			parent.removeView(crownView);
			crownView = null;
			addCrown(drawable);
			storeCrowns(drawable);
			// Requests a collection after a crown is rebuilt.
			collectGarbage();
			break;
		}
		stickerDrawingSurface.update(stickerPointerMap);
	}

	public void collectGarbage() {
		System.gc();
	}

	Photograph goggleView, wigView, lipsView, hairpinView, crownView,lipsView1;
	Photograph earingViewLeft, earingViewRight;

	public void changeLooks(int drawable, int whichcategory) {
		// Called from setLooks while currentCategory is LOOK, so each sticker added by a look
		// records a LOOK entry, which undo simply pops.
		storeCategory();
		Bitmap bmp;
		bmp = BitmapFactory.decodeResource(getResources(), drawable);
		switch (whichcategory) {
		
		case GOGGLE:
			if (goggleView == null) {
				addGoggleView(drawable);
			} else {
				goggleView.setBitmap(bmp);
			}
			goggleView.bringToFront();
			break;
		case LIP:
			addLipsView(drawable);
			// addLipsView leaves LIP behind, and the look's next entry must be LOOK.
			currentCategory = LOOK;
			break;
		case WIG:
			parent.removeView(wigView);
			wigView = null;
			addWigView(drawable);
			ImageProcessor.getInstance().setBitmap(bmp);
			break;
		case CROWN:
			if (crownView != null) {
				parent.removeView(crownView);
				crownView = null;
			}

			addCrown(drawable);
			crownView.bringToFront();
			break;
		case EARING:
			// The left earring is created once and later looks only swap its bitmap.
			if (earingViewLeft == null) {
				earingViewLeft = addEarings(0, drawable);
			} else {
				earingViewLeft.setBitmap(bmp);
			}
			

			break;
		}
		stickerDrawingSurface.update(stickerPointerMap);
	}

	private void bring2Front() {
		if (hairpinView != null)
			hairpinView.bringToFront();
		if (crownView != null)
			crownView.bringToFront();
		
		// Earrings are in lstExtras too; their tags are in earingtagstore and so they are skipped.
		for (View item : lstExtras) {
			int tag=Integer.parseInt(item.getTag().toString());
			if(!earingtagstore.contains(tag))
			item.bringToFront();
		}

	}
	public int scaleX(float f) {
		// Gives a percentage of screen width: 1080 px wide and 20 percent gives 216.
		return (int) (screenWidth * f) / 100;
	}
    public int scaleX1(float f) {
		// Same as scaleX but in eighths of a percent: 1080 px and 80 gives 108.
		return (int) (screenWidth * f) / 800;
	}

	public Photograph addDrawableToParent(int x, int y, int width, int id) {
		// Touch handling is off until the fade-in ends, so a sticker cannot be dragged while it
		// appears.
		stickerIsInteractive = false;
		Bitmap bmp = Utils.decodeBitmap(this, id);
		Photograph pic = new Photograph(this, bmp, bmp, 0f, width, 3,
				false, x, y);
		// Each sticker gets a unique Integer tag, which touch handling uses to find it again with
		// findViewWithTag; some callers later replace it with a name string.
		pic.setTag(tagCounter++);
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(PICTURE_ADD_DURATION);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				stickerIsInteractive = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				stickerIsInteractive = true;
			}
		});
		parent.addView(pic);
		pic.startAnimation(anim);
		return pic;
	}

    /**
     * Stickers are touchable only while stickerIsInteractive is true; it is static, so it is
     * shared by every instance of this screen.
     */
    static boolean 						isInteractive 						= 	true;
	public static int 					currentAngle						= 	0;
	static boolean 						stickerIsInteractive 				= 	true;
	View stickerCurrentView;
	float downpointX, downpointY;
	boolean canDeleteSticker;
	/**
	 * deals with ACTION DOWN
	 * 
	 * @param ptrIndex
	 *            pointer index
	 * @param ptrId
	 *            pointer id if any
	 * @param event
	 *            event
	 */
	private void handleActionDown(int ptrIndex, int ptrId, MotionEvent event) {

		Utils.log("", "in handle action down");
		int x = (int) event.getX(ptrIndex);
		int y = (int) event.getY(ptrIndex);

		// Returns the topmost sticker under the finger, or the sticker layout itself when none is
		// hit.
		View touchedView = getTouchedView(x, y);
		TouchPoint tp = new TouchPoint(x, y, ptrId, ptrIndex, touchedView.getTag());
		// The point is stored as invalid unless it lands on a sticker, so moves and ups for it
		// change nothing.
		tp.setValidity(false);
		tp.isDown = true;
		if (touchedView instanceof Photograph) {

			Photograph pic = (Photograph) touchedView;
			stickerCurrentView = touchedView;
			// A fresh down on a sticker allows deletion; handleActionMove clears it once the
			// finger moves from downpointX and downpointY.
			canDeleteSticker = true;
			downpointX = event.getX();
			downpointY = event.getY();
			pic.addTouchPoint(new TouchPoint(x, y, ptrId, ptrIndex, null));
			pic.isHighQuality = true;
			touchedView.bringToFront();
			parent.invalidate();
			// extra holds the sticker's tag, used to look the sticker up again on move and up.
			tp.extra = touchedView.getTag();
			tp.setValidity(true);
		}
		// Stored under the pointer id, replacing any older point of that id.
		stickerPointerMap.put(ptrId, tp);
	}
	int eyedis;
	private float getValue(int value) {
		// Turns a percentage into a fraction: 50 gives 0.5.
		return value / 100f;
	}

	int w, h;
	/**
	 * Set in onCreate to 2.5 times the toolbar icon height; openBitmap subtracts it from the
	 * screen height.
	 */
	int bottomBarHeight;

private void handleActionUp(int ptrIndex, int ptrId, MotionEvent event) {
		
		Utils.log("", "in handle action up");
		TouchPoint tp = stickerPointerMap.get(ptrId);
		// An up for a pointer never seen going down is ignored.
		if (tp == null) {
			return;
		}
		if (tp.isValid()) {
			// The sticker is found by the tag captured on down, so its touch point is removed and
			// its high-quality mode ends.
			final Photograph pic = (Photograph) parent.findViewWithTag( tp.extra);
			pic.removeTouchPoint(ptrId);
			pic.isHighQuality = false;

		}
		
		
		tp.setValidity(false);
		tp.isDown = false;
		// The entry stays in the map, marked invalid and up, until a new down for this pointer id
		// replaces it.
		stickerPointerMap.put(ptrId, tp);

	}
	int xforGoggle,yforGoggle;
	int xforLips,yforLips;
	int xforHair,yforHair;
	int xdis,ydis;
	private void handleActionMove(int ptrCount, MotionEvent event) {
		Utils.log("", "in action move");
		// A move that reports the same coordinates as the down keeps the delete option open; any
		// change closes it.
		if(downpointX==event.getX()&& downpointY==event.getY()){
			canDeleteSticker=true;
		}else{
			canDeleteSticker=false;
		}
		for (int index = 0; index < ptrCount; index++) {
			int ptrId = event.getPointerId(index);
			int x = (int) event.getX(index);
			int y = (int) event.getY(index);
			TouchPoint tp = stickerPointerMap.get(ptrId);
			if (tp != null && tp.isValid()) {

				// translation
				int dx = x - tp.getX();
				int dy = y - tp.getY();
				if (dx != 0 || dy != 0) {
					// Moves below 3 px in both axes are skipped, and since the stored position is
					// updated below anyway, such small steps are dropped rather than added up.
					if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) {
						final Photograph pic = (Photograph) parent.findViewWithTag( tp.extra);

						// The number of fingers on this sticker decides the gesture: one drags it,
						// two rotate and scale it.
						int numPtsContact = pic.getCountPointsOfContact();
						pic.refresh();

						if (numPtsContact == 1) {
							try {
								pic.translate(dx, dy);
							} catch (Exception e) {
							}
						} else if (numPtsContact == 2){
							try {
								TouchPoint otherPt;
								TouchPoint[] ptsOfContact = pic
										.getPointsOfContact();
								// The other finger on the sticker is whichever contact point does
								// not belong to the moving pointer.
								if (ptsOfContact[0].pointerId != ptrId)
									otherPt = ptsOfContact[0];
								else
									otherPt = ptsOfContact[1];

								float oldDistBetweenPoints = getDistance(
										otherPt.getX(), otherPt.getY(),
										tp.getX(), tp.getY());

								float newDistBetweenPoints = getDistance(
										otherPt.getX(), otherPt.getY(), x, y);
								// The change in distance between the fingers drives the scale:
								// moving from 100 to 130 px apart passes 30.
								float diff = newDistBetweenPoints
										- oldDistBetweenPoints;
								// rotation
								float angleOld = getInclination(otherPt.getX(),
										otherPt.getY(), tp.getX(), tp.getY());
								float angleNew = getInclination(otherPt.getX(),
										otherPt.getY(), x, y);
								float theta = angleNew - angleOld;
								// Angles from getInclination lie between -90 and 90, so a swing
								// past vertical, such as 89 to -89, gives a jump of 178; jumps
								// over 100 degrees are dropped.
								if (Math.abs(theta) > 100) {
									theta = 0;
								}
								pic.setAngle(pic.getAngle() + theta);
								pic.setScale((int) diff, 0.005f);

							} catch (Exception e) {

							}
						}
					}
				}
			}

			if (tp != null) {
				// The pointer's stored position is always updated, so the next move measures from
				// here.
				tp.putXY(x, y);
				stickerPointerMap.put(ptrId, tp);
			}

		}
	}

	public int scaleX(int f) {
		// Integer version picked for int arguments, as in scaleX(20): 1080 * 20 / 100 is 216.
		return screenWidth * f / 100;
	}

	int tagCounter;


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Sizes are re-read once the window has focus, since before layout the bottom bar reports
		// 0.
		super.onWindowFocusChanged(hasFocus);
		updateSizeInfo();
	}

	private void updateSizeInfo() {
		// w and h hold the bottom bar's measured size; they are 0 until the bar has been laid out.
		LinearLayout layBottom = (LinearLayout) findViewById(R.id.layBottom);
		w = layBottom.getWidth();
		h = layBottom.getHeight();
		Utils.log("", "H-W" + h + "-" + w);
	}

	private int getbottomHeight() {
		// Measured fresh each time, since galleries are built after layout.
		updateSizeInfo();
		return h;
	}

	Gallery gallery;
	LinearLayout layGallery, layButtonBottom;

	public void setFace() {
		int count = MAX_FACES;
		int fpx = 0, fpy = 0;
		FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
		PointF eyeMP = new PointF();
		int eyeDistance = 0;
		try {
			FaceDetector fd = new FaceDetector(mFaceWidth, mFaceHeight,
					MAX_FACES);

			// First we need to find the face
			fd.findFaces(mFaceBitmap, faces);
            // With numberOfMask at 2 or less, count is 1; a larger value would index past the
            // one-element faces array and fall into the catch below.
            count=numberOfMask>2 ? numberOfMask : 1;
			if (count > 0) {

				for (int i = 0; i < count; i++) {
					try {
					
						// If no face was found, faces[0] is null and this throws, which sends
						// control to the fallback below.
						faces[i].getMidPoint(eyeMP);
						fpx = ((int) (eyeMP.x));
						fpy = ((int) (eyeMP.y));
						eyeDistance = (int) faces[i].eyesDistance();

						Toast.makeText(this, "Adjust Markers...",
								Toast.LENGTH_SHORT).show();

						Log.d(TAG, "mid points acc to screen x=" + fpx + 
								" y=" + fpy);
					} catch (Exception e) {
						Toast.makeText(this, "face not found Adjust Markers...",
								Toast.LENGTH_SHORT).show();
						// The fallback puts the eye midpoint at the centre of the screen width and
						// a quarter of its height, with an eye distance of 20 percent of the
						// width: on 1080 by 1920 that is 540, 480 and 216.
						fpx = (screenWidth / 2);
						fpy = (screenHeight / 4);
						eyeDistance=scaleX(20);
					}

				}
			}
		} catch (Exception ee) {
			// When the detector cannot be built or run, no marker points are set and eyedis keeps
			// its earlier value.
			Log.e(TAG, "setFace(): " + ee.toString());
			return;
		}
		xdis=fpx;
		ydis=fpy;
		// eyedis is what moustaches, earrings, hair pins and crown width are sized from.
		eyedis=eyeDistance;
		mIV.setDisplayPoints(fpx, fpy, count, 0, eyeDistance);
		
	}

	private void openBitmap() {
		try {
			Bitmap b = SharingFinal_Image.getOriginalBitmap();
			// Space is reserved for the bottom bar. For example, a 1920 px screen with bottomBarHeight
			// 150 gives a 1770 px tall face bitmap.
			int height = screenHeight - bottomBarHeight;
			// The photo is stretched to the full width and to the height above the bottom bar,
			// without keeping its aspect ratio.
			b = Bitmap.createScaledBitmap(b, screenWidth, height, true);
			// The face detector works on RGB_565 bitmaps, so a copy in that format is kept and the
			// scaled bitmap is recycled.
			mFaceBitmap = b.copy(Bitmap.Config.RGB_565, true);
			b.recycle();
			// The detector in setFace is built with these sizes, so they must match the bitmap it
			// scans.
			mFaceWidth = mFaceBitmap.getWidth();
			mFaceHeight = mFaceBitmap.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure, showing whatever face bitmap was set before.
		mIV.setImageBitmap(mFaceBitmap);
	}

	private Bitmap saveFinalBitmapImage() {

		// Renders the face view as drawn, markers included, into a new bitmap of the same size.
		Bitmap bitmap = Bitmap.createBitmap(mIV.getWidth(), mIV.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		mIV.draw(canvas);
		return bitmap;
	}

	protected void setModifyView(int[] pixels, int width, int height) {
		// The pixel array is read row by row with a stride of width, so it must hold at least
		// width times height values.
		finalBitmap = Bitmap.createBitmap(pixels, 0, width, width, height,
				Bitmap.Config.ARGB_8888);
		SharingFinal_Image.setAgeingbitmap(finalBitmap);
	}

	@Override
	protected void onStart() {
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	Hashtable<Integer, TouchPoint> stickerPointerMap = new Hashtable<Integer, TouchPoint>();
	private boolean stickerLongClick = false;

	/**
	 * Children are checked from the last one, which is drawn on top, so overlapping stickers
	 * resolve to the visible one.
	 */
	private View getTouchedView(int x, int y) {

		int numViews = parent.getChildCount();
		for (int i = numViews - 1; i >= 0; i--) {
			if (parent.getChildAt(i) instanceof Photograph) {
				final Photograph pic = (Photograph) parent.getChildAt(i);
				if (pic.isPointInROI(x, y)) {
					return pic;
				}
			}
		}
		return parent;
	}

	private float getDistance(int x1, int y1, int x2, int y2) {
		// Straight-line distance: from (0, 0) to (3, 4) gives 5.
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1)
				* (y2 - y1));
	}
	
	private float getInclination(int x1, int y1, int x2, int y2) {
		float angle = 0;
		// A vertical line has no slope, so 90 degrees is returned directly.
		if (x2 - x1 == 0)
			return 90;
		float m = (y2 - y1) / (float) (x2 - x1);
		try {
			// The slope's arctangent in degrees: a slope of 1 gives 45, and -1 gives -45.
			angle = (float) ((float) Math.atan(m) * 180 / Math.PI);
		} catch (ArithmeticException e) {
			angle = 0;
		}
		return angle;
	}
}
