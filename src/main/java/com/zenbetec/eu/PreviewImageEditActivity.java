/*
 * Lets the user edit one photo and hands the edited result back to the calling screen. The photo
 * can be filtered with PhotoProcessing, given an effect with ImageFilters, cropped in CropActivity
 * or reverted to its source. LoadAsync runs Load off the UI thread: it picks the source path from
 * intent extras, the shared GlobalState and the database, decodes it into the static mBitmap, and
 * writes it to cached.jpg in the cache directory. That cache file is the committed baseline.
 * Filter position 0, the back button, crop results and revert all reread or rewrite it, and
 * SaveToCachetask replaces it when a preview is accepted. Every preview passes through
 * showTempPhotoInImageView, which also sets mSaveBitmap. SavePhotoTask writes mSaveBitmap to
 * external storage, choosing paths by the product preview string and selectedOption, then sets a
 * result and finishes.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Cropimage.CropActivity;
import com.android.CustomViews.RoundedImageView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.BitmapUtils;
import com.android.Util.Constant;
import com.android.Util.ImageFilters;
import com.android.Util.MediaUtils;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.hardcoverbook.HardCoverBook;
import com.lightbox.android.photoprocessing.PhotoProcessing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PreviewImageEditActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Request code that the crop button passes to startActivityForResult and that onActivityResult
	 * matches to pick up the cropped image.
	 */
	private static final int CROP_RESULT = 26;
	private Context mContext;
	private ImageFilters imgFilter;
	private PreferencesUtil pref;
	private Utility utility;
	private ProgressDialog progressDialog;

	private RelativeLayout rlHeader, rlFootor, rl_backToOriginal;
	private GlobalState globalState;

	/**
	 * Path of the image being edited. Load sets it, and it may point to an earlier edited file;
	 * code throughout tests for that with contains("Edited").
	 */
	private String mOriginalPhotoPath = null;
	/**
	 * Path of the unedited source kept for reverting. Load, saveToSDCARD and SavePhotoTask update
	 * it, and loadOriginalFromCache decodes it when mOriginalPhotoPath is an edited file.
	 */
	private String mBackToOriginalPath = "";
	private String mImageName = null;
	/**
	 * Size and type come only from intent extras when no selected-option extra is present. They
	 * are joined as size_type_name to form PRINT and POLAROID edited-file names.
	 */
	private String mProductSize = null;
	private String mProductType = null;
	/**
	 * Working bitmap that filters, effects and crop results start from. Being static, it is shared
	 * by every instance of this activity until onDestroy recycles it and sets it to null.
	 */
	private static Bitmap mBitmap = null;
	private ImageView mImageView = null;

	private HorizontalListView mFilterListView = null;
	private HorizontalListView mEffectListView = null;
	/**
	 * Position of the filter or effect currently previewed. The back button sets it to -1 when a
	 * preview is discarded, and the filter and effect tasks then skip reapplying the other
	 * history.
	 */
	private int mCurrentFilter = 0;
	private int mCurrentEfeectAction = 0;

	/**
	 * Histories of committed effect and filter positions, appended by SaveToCachetask. Each task
	 * reapplies the last entry of the other list, and BackToOriginalTask clears both.
	 */
	private List<Integer> mEffectActions = new ArrayList<Integer>();
	private List<Integer> mFilterActions = new ArrayList<Integer>();
	/**
	 * Path sent back as the edited result; SavePhotoTask and BackToOriginalTask set it.
	 */
	private String returnPath = "";
	/**
	 * Stays "yes" until any filter or effect result is shown, then becomes "no". It is returned to
	 * PRINT and POLAROID callers under PU_ISOPTIMIZE_KEY.
	 */
	private String isOptimize = "yes";
	/**
	 * The arrays are final, but initView overwrites their elements with localized labels. Their
	 * order must match the positions that getSelectedEffectBitmap and PhotoProcessing.filterPhoto
	 * interpret.
	 */
	private final String[] EFFECT_ACTIONS = new String[] { "brightness",
			"emboss", "engrave", "reflection" };
	private final String[] FILTERS = new String[] { "original", "sepia",
			"black & white", "HDR" };

	private ImageView mBackBtn, mDoneBtn;
	private TextView titel;

	private ImageView dodoImageHeader;
	private List<GalleryBean> galleryList;
	private DataBaseHandler dataBase;
	private FilterListAdapter mFilterAdapter = null;
	private EffectListAdapter mEffectAdapter = null;
	private TextView cropTextView;

	private LinearLayout editOptionLayout;
	private TextView filterTextView, effectTextView, undoTextView;
	/**
	 * Width and height in pixels available to the image view. showTempPhotoInImageView recomputes
	 * both on every call, so these starting values only apply before the first call.
	 */
	private static float ivH = 320f;
	private static float ivW = 500f;

	/**
	 * Read as a byte extra and widened to int; it stays 0 when the intent has no option extra.
	 * Load and SavePhotoTask branch on it.
	 */
	private int selectedOption = 0;
	private int selectedPosition;
	/**
	 * True when the loaded path is already an edited file. It selects the decode branch in
	 * loadPhoto.
	 */
	private boolean isEdited = false;

	/**
	 * Set by a revert and cleared by every filter, effect or crop result. While true,
	 * SavePhotoTask returns mOriginalPhotoPath rather than the newly saved file path.
	 */
	private boolean isBackToOriginal = false;

	/**
	 * Full-size bitmap last passed to showTempPhotoInImageView, not the scaled preview.
	 * SaveToCachetask and SavePhotoTask persist it.
	 */
	private Bitmap mSaveBitmap = null;

	/**
	 * Resets the revert flag before initView starts the background load.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_image_edit_activity);

		isBackToOriginal = false;

		initView();
	}

	private void initView() {
		try {
			mContext = this;
			// GlobalState is a shared singleton holding the chosen product, crop data and result
			// URLs that other screens read after this one finishes.
			globalState = GlobalState.getInstance();
			galleryList = new ArrayList<GalleryBean>();
			imgFilter = new ImageFilters();
			utility = Utility.getInstance(mContext);
			pref = new PreferencesUtil(mContext);

			dataBase = DataBaseHandler.getInstance(mContext
					.getApplicationContext());
			DatabaseManager.initializeInstance(dataBase);

			isEdited = false;

			mImageView = (ImageView) findViewById(R.id.imageViewPhoto);
			filterTextView = (TextView) findViewById(R.id.filterTextView);
			effectTextView = (TextView) findViewById(R.id.effectTextView);
			cropTextView = (TextView) findViewById(R.id.cropTextView);
			undoTextView = (TextView) findViewById(R.id.undoTextView);

			mFilterListView = (HorizontalListView) findViewById(R.id.filterList);
			mEffectListView = (HorizontalListView) findViewById(R.id.effectList);

			editOptionLayout = (LinearLayout) findViewById(R.id.editOptionLayout);
			rl_backToOriginal = (RelativeLayout) findViewById(R.id.rl_backToOriginal);

			// cropping is only offered for prints and polaroids
			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("PRINT")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("POLAROID")) {
				// Only PRINT and POLAROID previews show the crop button.
				cropTextView.setVisibility(View.VISIBLE);
			} else {
				cropTextView.setVisibility(View.GONE);
			}

			filterTextView.setOnClickListener(this);
			effectTextView.setOnClickListener(this);
			cropTextView.setOnClickListener(this);
			rl_backToOriginal.setOnClickListener(this);
			// The effect entry starts hidden, and the effectTextView case in onClick only acts
			// while it is visible.
			effectTextView.setVisibility(View.GONE);

			// Label lookups use the language saved in preferences. They must run before either
			// adapter is built, because the adapters read these arrays for their row text.
			EFFECT_ACTIONS[0] = utility.getString(
					Constant.Editscreen_effect_brightness,
					pref.getCheckedRadioButtonName(mContext));
			EFFECT_ACTIONS[1] = utility.getString(
					Constant.Editscreen_effect_emboss,
					pref.getCheckedRadioButtonName(mContext));
			EFFECT_ACTIONS[2] = utility.getString(
					Constant.Editscreen_effect_engrave,
					pref.getCheckedRadioButtonName(mContext));
			EFFECT_ACTIONS[3] = utility.getString(
					Constant.Editscreen_effect_reflection,
					pref.getCheckedRadioButtonName(mContext));

			FILTERS[0] = utility.getString(Constant.Editscreen_filter_original,
					pref.getCheckedRadioButtonName(mContext));
			FILTERS[1] = utility.getString(Constant.Editscreen_filter_sepia,
					pref.getCheckedRadioButtonName(mContext));
			FILTERS[2] = utility.getString(
					Constant.Editscreen_filter_blackandwhite,
					pref.getCheckedRadioButtonName(mContext));
			FILTERS[3] = utility.getString(Constant.EFFECT_TEXT_KEY[3],
					pref.getCheckedRadioButtonName(mContext));

			// One non-cancelable dialog is shared by every task, so one task's hide call dismisses
			// whatever another task showed.
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);

			if (dataBase != null) {

				dataBase = DataBaseHandler
						.getInstance(getApplicationContext());
				DatabaseManager.initializeInstance(dataBase);

			}
			// Clears the shared result URL; the save helpers set it again when the user saves.
			globalState.setImageUrl("");

			// Tapping a filter stores its position and runs FilterTask with it. From API 11 the
			// thread-pool executor is used so the task does not queue behind other AsyncTasks on
			// the default serial executor.
			mFilterListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								android.widget.AdapterView<?> parent,
								View view, final int position, long id) {

							try {
								mCurrentFilter = position;
								if (Build.VERSION.SDK_INT >= 11) {
									new FilterTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											position);
								} else {
									new FilterTask().execute(position);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// Tapping an effect stores its position and runs EffectActionTask with it, using the
			// thread-pool executor from API 11.
			mEffectListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							try {
								mCurrentEfeectAction = position;
								if (Build.VERSION.SDK_INT >= 11) {
									new EffectActionTask().executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											position);
								} else {
									new EffectActionTask()
											.execute(position);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// Starts the background load; its onPostExecute displays mBitmap once Load has decoded
			// it.
			if (Build.VERSION.SDK_INT >= 11) {
				new LoadAsync().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				new LoadAsync().execute((Void[]) null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on LoadAsync's worker thread. It fills mOriginalPhotoPath, mBackToOriginalPath,
	 * mImageName and isEdited, decodes the image through loadPhoto, and writes the result to
	 * cached.jpg as the first baseline. With the option extra present it branches on
	 * selectedOption; without it, it branches on the product preview string.
	 */
	public void Load() {
		try {

			if (getIntent().hasExtra(Constant.KEY_PREVIEW_SELECTED_OPTION)) {
				selectedOption = getIntent().getByteExtra(
						Constant.KEY_PREVIEW_SELECTED_OPTION, (byte) 0x00);

				selectedPosition = getIntent().getIntExtra(
						Constant.KEY_SELECETD_POSITION, 0);

				// Options 45 and 107 take the image from GlobalState's cover or back-cover list at
				// selectedPosition. When that list is empty they take it from intent extras.
				if (selectedOption == 45
						|| selectedOption == 107) {

					List<GalleryBean> list = null;

					if (selectedOption == 45)
						list = globalState.getCoverItemList();
					else if (selectedOption == 107)
						list = globalState.getBackCoverItemList();

					if (list.size() > 0) {
						mOriginalPhotoPath = list.get(selectedPosition)
								.getOriginalImageUrl();
						mImageName = list.get(selectedPosition).getImageName();
					} else {
						mOriginalPhotoPath = getIntent().getStringExtra(
								Constant.KEY_PREVIEW_SELECTED_IMAGE_URL);

						mImageName = getIntent().getStringExtra(
								Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME);
					}

					// An empty path falls back to the database row for this project and image name
					// and uses the first match. In this branch the lookup result also replaces the
					// cover list.
					if (mOriginalPhotoPath == null
							|| mOriginalPhotoPath.length() == 0
							|| mOriginalPhotoPath.equalsIgnoreCase("")) {
						galleryList = dataBase
								.getImageDetailOfSpecificProjectName(
										pref.getProjectName(), mImageName);

						mOriginalPhotoPath = galleryList.get(0).getImageUrl();
						globalState.setCoverItemList(galleryList);
					}

					// prefer a previously cropped or edited image
					try {
						// A non-empty edited URL in the crop data wins. It becomes the path to
						// edit, isEdited is set, and the crop data's original URL is kept for
						// reverting.
						if (globalState.getCropImagePojo().getEditedImageUrl() != null
								&& globalState.getCropImagePojo()
										.getEditedImageUrl().length() != 0
								&& !globalState.getCropImagePojo()
										.getEditedImageUrl()
										.equalsIgnoreCase("")) {

							isEdited = true;
							mOriginalPhotoPath = globalState
									.getCropImagePojo().getEditedImageUrl();
							mBackToOriginalPath = globalState
									.getCropImagePojo()
									.getOriginalImageUrl();
						} else {
							isEdited = false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else if (selectedOption == Constant.MUG
						|| selectedOption == Constant.CANVAS
						|| selectedOption == Constant.PRINT
						|| selectedOption == 21) {

					// The intent URL survives only if reading the crop data throws. Otherwise the
					// crop data's image_url replaces it, and a name containing "Edited" marks the
					// image as already edited.
					mOriginalPhotoPath = (String) getIntent().getStringExtra(
							Constant.KEY_PREVIEW_SELECTED_IMAGE_URL);

					try {
						mOriginalPhotoPath = globalState.getCropImagePojo()
								.getImage_url();
						mBackToOriginalPath = globalState.getCropImagePojo()
								.getOriginalImageUrl();
						if (mOriginalPhotoPath.contains("Edited"))
							isEdited = true;
						else
							isEdited = false;
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					mImageName = getIntent().getStringExtra(
							Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME);

					if (mOriginalPhotoPath == null
							|| mOriginalPhotoPath.length() == 0
							|| mOriginalPhotoPath.equalsIgnoreCase("")) {
						galleryList = dataBase
								.getImageDetailOfSpecificProjectName(
										pref.getProjectName(), mImageName);

						mOriginalPhotoPath = galleryList.get(0).getImageUrl();
					}

				} else {
					// Any other option uses only the crop data's edited URL, when one is set.
					try {
						if (globalState.getCropImagePojo().getEditedImageUrl() != null
								&& globalState.getCropImagePojo()
										.getEditedImageUrl().length() != 0
								&& !globalState.getCropImagePojo()
										.getEditedImageUrl()
										.equalsIgnoreCase("")) {

							isEdited = true;
							mOriginalPhotoPath = globalState
									.getCropImagePojo().getEditedImageUrl();
							mBackToOriginalPath = globalState
									.getCropImagePojo()
									.getOriginalImageUrl();
						} else {
							isEdited = false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			} else {

				// With no option extra, selectedOption is 0 and the product preview string decides
				// where the path comes from.
				selectedOption = 0;

				mOriginalPhotoPath = getIntent()
						.getStringExtra(
								Constant.KEY_PREVIEW_SELECTED_IMAGE_URL);

				mImageName = getIntent().getStringExtra(
						Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME);

				mProductSize = getIntent().getStringExtra(
						Constant.KEY_PREVIEW_SELECTED_EDIT_OPTION_SIZE_PU);

				mProductType = getIntent().getStringExtra(
						Constant.KEY_PREVIEW_SELECTED_EDIT_OPTION_TYPE_PU);

				// These product types take the path from the crop data's image_url, the same way
				// as the MUG, CANVAS, PRINT and 21 options above.
				if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("puzzle")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("mug")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("canvas")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("pillow")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("CARD-SINGLE")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("mousepad")) {

					try {
						mOriginalPhotoPath = globalState.getCropImagePojo()
								.getImage_url();
						mBackToOriginalPath = globalState.getCropImagePojo()
								.getOriginalImageUrl();
						if (mOriginalPhotoPath.contains("Edited"))
							isEdited = true;
						else
							isEdited = false;
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				} else {
					try {
						if (globalState.getCropImagePojo().getEditedImageUrl() != null
								&& globalState.getCropImagePojo()
										.getEditedImageUrl().length() != 0
								&& !globalState.getCropImagePojo()
										.getEditedImageUrl()
										.equalsIgnoreCase("")) {

							isEdited = true;
							mOriginalPhotoPath = globalState
									.getCropImagePojo().getEditedImageUrl();
							mBackToOriginalPath = globalState
									.getCropImagePojo()
									.getOriginalImageUrl();
						} else {
							isEdited = false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				// Same database fallback as above when no path was found.
				if (mOriginalPhotoPath == null
						|| mOriginalPhotoPath.length() == 0
						|| mOriginalPhotoPath.equalsIgnoreCase("")) {

					galleryList = dataBase
							.getImageDetailOfSpecificProjectName(
									pref.getProjectName(), mImageName);

					mOriginalPhotoPath = galleryList.get(0).getImageUrl();
				}
			}

			// strip a "file:" prefix up to its first slash from the paths
			if (mOriginalPhotoPath.startsWith("file:")) {
				mOriginalPhotoPath = mOriginalPhotoPath
						.substring(mOriginalPhotoPath.indexOf("/") + 1);
			}

			// The null check is needed because the crop data can supply a null original URL.
			if (mBackToOriginalPath != null
					&& mBackToOriginalPath.startsWith("file:")) {
				mBackToOriginalPath = mBackToOriginalPath
						.substring(mBackToOriginalPath.indexOf("/") + 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Decoding runs even when path selection threw, using whatever path was set by then.
			loadPhoto(mOriginalPhotoPath);

			try {
				// The freshly decoded bitmap becomes cached.jpg, the baseline that filter position
				// 0 and the back button reload.
				if (mBitmap != null) {
					saveToCache(mBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initilize header view
	 */
	public void headerInit() {

		// Called from every onResume. It wires the header buttons and picks the title from
		// whichever panel is visible. The filter and effect lists share one title key, and the
		// edit-option row uses another.
		try {
			mBackBtn = (ImageView) findViewById(R.id.back_bt);
			mDoneBtn = (ImageView) findViewById(R.id.next_bt);
			titel = (TextView) findViewById(R.id.header_titel);
			dodoImageHeader = (ImageView) findViewById(R.id.dodoImage);
			dodoImageHeader.setOnClickListener(this);
			mBackBtn.setOnClickListener(this);
			mDoneBtn.setOnClickListener(this);

			mDoneBtn.setVisibility(View.VISIBLE);
			mDoneBtn.setImageResource(R.drawable.done);

			try {
				utility.readHelpScreenData("image_editor", dodoImageHeader);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mFilterListView.getVisibility() == View.VISIBLE) {
				titel.setText(utility.getString(
						Constant.Filter_topnavigation_middle,
						pref.getCheckedRadioButtonName(mContext)));
			} else if (mEffectListView.getVisibility() == View.VISIBLE) {
				titel.setText(utility.getString(
						Constant.Filter_topnavigation_middle,
						pref.getCheckedRadioButtonName(mContext)));
			} else if (editOptionLayout.getVisibility() == View.VISIBLE) {
				titel.setText(utility.getString(
						Constant.Edit_photo_topnavigation_middle,
						pref.getCheckedRadioButtonName(mContext)));
			}

			filterTextView.setText(utility.getString(
					Constant.Editphoto_filter1,
					pref.getCheckedRadioButtonName(mContext)));
			effectTextView.setText(utility.getString(
					Constant.Editphoto_filter2,
					pref.getCheckedRadioButtonName(mContext)));
			cropTextView.setText(utility.getString(Constant.Editphoto_filter4,
					pref.getCheckedRadioButtonName(mContext)));
			undoTextView.setText(utility.getString(
					Constant.Edit_photo_bottomnavigation_revert,
					pref.getCheckedRadioButtonName(mContext)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// Dismisses any task dialog so none stays on screen while the activity is paused.
		hideProgressDialog();
		super.onPause();
	}

	@Override
	protected void onResume() {

		try {
			headerInit();
			// The help screen opens at most once per "image_editor" flag. The flag in the "help"
			// preferences is cleared before opening, and only when the help toggle is on.
			PreferencesUtil prefcode = new PreferencesUtil(this, "help");
			if (pref.getHelpToggleStatus()
					&& prefcode.getDefaultHelpScrenShwonStatus("image_editor")) {
				prefcode.saveDefaultHelpScrenShwonStatus("image_editor", false);
				utility.openHelpScreen("image_editor", mContext,
						Constant.PORTRAIT_ORIENTATIONS);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// When CropActivity returns a true "Status" extra, the bitmap now in cached.jpg is shown
		// and becomes mBitmap. A null intent throws inside the try and is only logged.
		case CROP_RESULT:

			try {
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.getBoolean("Status")) {
					Bitmap bmpCropped = loadFromCache();

					showTempPhotoInImageView(bmpCropped);

					mBitmap = bmpCropped;
					// A crop counts as a new edit, so a later save writes a new file rather than
					// returning the original path.
					isBackToOriginal = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Saving happens in SavePhotoTask; that task sets the activity result and finishes.
	 */
	public void onDoneButtonClick() {
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				new SavePhotoTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
			} else {
				new SavePhotoTask().execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onCancelButtonClick() {

		try {

			// Leaves without setting a result and marks that no changes were made.
			Constant.CHANGES_DONE = false;

			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites cache/cached.jpg with the bitmap as a quality-100 JPEG. A null or recycled bitmap
	 * is ignored. If the file cannot be opened the method returns early, and the stream is closed
	 * only after a successful compress.
	 */
	private void saveToCache(Bitmap bitmap) {
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				File file = new File(getCacheDir(), "cached.jpg");
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Utility.logException(e);
					return;
				}

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					Utility.logException(e);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Used for book and calendar products. It writes the edited bitmap to the project's .Edited
	 * folder and writes the cached.jpg baseline to the project folder, both under one new name. It
	 * then stores both locations in GlobalState as file URLs and returns the .Edited path. It
	 * returns "" if a step throws before the path is built, and null for a null or recycled
	 * bitmap.
	 */
	private String saveToSdCardForBook(Bitmap bitmap) {

		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				String filePath = "";
				try {

					// prefix a unique code so that every edit gets a new file name
					mImageName = utility.getUniCodeForEdit() + "_" + mImageName;

					utility.saveImageOriginalEdited(mContext, bitmap,
							mImageName, pref.getProjectName());

					Bitmap cachedBitmap = utility.decodeFile(
							new File(getCacheDir(), "cached.jpg"), mContext);
					utility.saveImage(mContext, cachedBitmap, mImageName,
							pref.getProjectName());

					filePath = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ Utility.APP_FOLDER + pref.getProjectName()
							+ "/.Edited/" + mImageName;

					String filePath2 = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ Utility.APP_FOLDER + pref.getProjectName()
							+ "/" + mImageName;

					if (!filePath.startsWith("file:")) {
						filePath = "file:///" + filePath;
					}

					if (!filePath2.startsWith("file:")) {
						filePath2 = "file:///" + filePath2;
					}

					globalState.setEditedImageUrl(filePath);
					globalState.setImageUrl(filePath2);

				} catch (Exception e) {
					e.printStackTrace();

				}

				return filePath;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return null;
	}

	/**
	 * Saves an edit for products other than books and calendars and sets GlobalState's image URL.
	 * Card, puzzle, canvas, pillow, mug and mousepad write a new uniquely named file in .Edited
	 * unless the image was reverted. PRINT and POLAROID overwrite one file per size and type, and
	 * the image URL then points at the unedited source. It returns the written path, or "" when no
	 * new edited path was built, for example for other products or after a revert.
	 */
	private String saveToSDCARD(Bitmap bitmap) {

		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				String filePath = "";

				// Products outside this list also get the cached.jpg baseline saved under
				// mImageName in the project folder.
				if (!globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("CARD-SINGLE")
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("PUZZLE")
						&& !Constant.ALLCANVAS.contains(globalState
								.getProductListDetailBean().getPreview())
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("PILLOW")
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("MUG")
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("MOUSEPAD")
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("PRINT")
						&& !globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("POLAROID")) {

					Bitmap cachedBitmap = utility.decodeFile(
							new File(getCacheDir(), "cached.jpg"), mContext);
					utility.saveImage(mContext, cachedBitmap, mImageName,
							pref.getProjectName());
				}

				// PRINT and POLAROID delete the earlier edited file named size_type_name before
				// writing the new one. Only one edited copy per size and type is kept.
				if (globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("PRINT")
						|| globalState.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("POLAROID")) {
					utility.deleteEditedImageBitmap(mContext, mProductSize
							+ "_" + mProductType + "_" + mImageName,
							pref.getProjectName());

					utility.saveImageOriginalEdited(mContext, bitmap,
							mProductSize + "_" + mProductType + "_"
									+ mImageName, pref.getProjectName());
				} else if (!globalState.getProductListDetailBean()
						.getPreview().equalsIgnoreCase("PUZZLE")
						&& !Constant.ALLCANVAS.contains(globalState
								.getProductListDetailBean().getPreview())
						&& !globalState.getProductListDetailBean()
								.getPreview().equalsIgnoreCase("PILLOW")
						&& !globalState.getProductListDetailBean()
								.getPreview().equalsIgnoreCase("CARD-SINGLE")
						&& !globalState.getProductListDetailBean()
								.getPreview().equalsIgnoreCase("MUG")
						&& !globalState.getProductListDetailBean()
								.getPreview().equalsIgnoreCase("MOUSEPAD")) {
					utility.saveImageOriginalEdited(mContext, bitmap,
							mImageName, pref.getProjectName());
				}

				try {

					if (pref == null) {
						pref = new PreferencesUtil(mContext);
					}

					if (globalState.getProductListDetailBean()
							.getPreview().equalsIgnoreCase("PRINT")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("POLAROID")) {

						filePath = Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ Utility.APP_FOLDER
								+ pref.getProjectName()
								+ "/.Edited/"
								+ mProductSize + "_" + mProductType + "_"
								+ mImageName;

					}

					if (!(globalState.getProductListDetailBean()
							.getPreview()
							.equalsIgnoreCase("CARD-SINGLE")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("PUZZLE")
							|| Constant.ALLCANVAS.contains(globalState
									.getProductListDetailBean()
									.getPreview())
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("PILLOW")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("MUG") || globalState
							.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("MOUSEPAD"))
							|| isBackToOriginal) {

						if (!mOriginalPhotoPath.contains("Edited")) {
							mBackToOriginalPath = mOriginalPhotoPath;
						}

						if (!mBackToOriginalPath.startsWith("file:")) {
							mBackToOriginalPath = "file://"
									+ mBackToOriginalPath;
						}

						globalState.setImageUrl(mBackToOriginalPath);
					} else {

						final File wallpaperDirectory = new File(
								Environment.getExternalStorageDirectory()
										+ Utility.APP_FOLDER
										+ pref.getProjectName()
										+ "/.Edited/");

						// keep only the most recent edited images
						if (wallpaperDirectory.exists()) {

							// Sorting by lastModified ascending puts the oldest file at index 0.
							// Only that one file is deleted, and only when five or more exist. For
							// example, five files become four, then the new save brings the count
							// back to five.
							File[] editImageArray = wallpaperDirectory
									.listFiles();
							if (editImageArray.length > 0) {

								Arrays.sort(editImageArray,
										new Comparator<File>() {

											@SuppressLint("NewApi")
											@Override
											public int compare(File object1,
													File object2) {

												// Orders files oldest first; files with equal
												// timestamps compare as 0.
												int ret = 0;
												long mil1 = object1
														.lastModified();
												long mil2 = object2
														.lastModified();
												if (mil1 < mil2) {
													ret = -1;
												} else if (mil1 == mil2) {
													ret = 0;
												} else if (mil1 > mil2) {
													ret = 1;
												}
												return ret;
											}
										});

								if (editImageArray.length > 0) {

									if (editImageArray.length >= 5)
										editImageArray[0].delete();
								}
							}
						}

						// prefix a unique code so that every edit gets a new
						// file name
						mImageName = utility.getUniCodeForEdit() + "_"
								+ mImageName;

						utility.saveImageOriginalEdited(mContext, bitmap,
								mImageName, pref.getProjectName());

						filePath = Environment.getExternalStorageDirectory()
								.getAbsolutePath()
								+ Utility.APP_FOLDER
								+ pref.getProjectName()
								+ "/.Edited/" + mImageName;

						globalState.setImageUrl("file:///"
								+ filePath);

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

				return filePath;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return null;
	}

	/**
	 * Fills mBitmap from path. PRINT and POLAROID first ask Utility for an existing edited bitmap
	 * named size_type_name; other products decode the file, retrying with inSampleSize 3 on
	 * OutOfMemoryError. A second phase handles an empty path and a still-null bitmap, makes the
	 * result mutable and corrects its EXIF orientation. Any failure leaves mBitmap null.
	 */
	private void loadPhoto(String path) {

		try {

			if ((globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("PRINT")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("POLAROID"))) {

				mBitmap = utility.getOriginalImageBitmapEdited(mContext,
						mProductSize + "_" + mProductType + "_" + mImageName,
						pref.getProjectName());

			} else {
				// Both branches decode identically; isEdited only decides which branch runs.
				if ((globalState.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("PUZZLE")
						|| Constant.ALLCANVAS.contains(globalState
								.getProductListDetailBean().getPreview())
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("PILLOW")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("CARD-SINGLE")
						|| globalState.getProductListDetailBean().getPreview()
								.equalsIgnoreCase("MUG") || globalState
						.getProductListDetailBean().getPreview()
						.equalsIgnoreCase("MOUSEPAD"))
						&& isEdited) {

					try {
						mBitmap = null;

						mBitmap = BitmapFactory.decodeFile(path);

					} catch (OutOfMemoryError e) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						mBitmap = BitmapFactory.decodeFile(path, options);

						System.gc();

						Utility.logException(e);
					}

				} else {

					try {

						mBitmap = null;
						mBitmap = BitmapFactory.decodeFile(path);

					} catch (OutOfMemoryError e) {

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						mBitmap = BitmapFactory.decodeFile(path, options);

						System.gc();

						Utility.logException(e);
					}
				}

			}

		} catch (OutOfMemoryError e) {

			try {

				e.printStackTrace();
				mBitmap = null;
				Utility.logException(e);

			} catch (Exception e2) {
				e2.printStackTrace();
				Utility.logException(e2);
			}

		} catch (Exception e) {
			try {
				mBitmap = null;

				e.printStackTrace();

			} catch (Exception e1) {
				e1.printStackTrace();
				Utility.logException(e1);
			}
		}

		try {
			try {

				// With no path, the image is loaded from the project folder by mImageName and made
				// mutable. The method then returns without an orientation check.
				if (path == null || path.length() == 0
						|| path.equalsIgnoreCase("")) {
					if (mBitmap == null) {

						mBitmap = utility.getImageBitmap(mContext, mImageName,
								pref.getProjectName());

						if (mBitmap != null && !mBitmap.isMutable()) {
							mBitmap = PhotoProcessing
									.makeBitmapMutable(mBitmap);
						}

					}
					return;
				}

				boolean isDecoded = false;
				// Reached when no bitmap exists yet, for example on the first PRINT edit or when
				// the first decode failed. A bounds-only pass reads the size first. Images wider
				// than 1.7 to 1 are then decoded with inSampleSize 3; for example, 4000x2000 has a
				// ratio of 2.0.
				if (mBitmap == null) {

					if (mBitmap != null) {
						mBitmap.recycle();
					}

					BitmapFactory.Options options = new BitmapFactory.Options();

					options.inJustDecodeBounds = true;
					try {
						BitmapFactory.decodeFile(path, options);

						float aspectRatio = options.outWidth / (float) options.outHeight;

						options.inJustDecodeBounds = false;

						if (aspectRatio > 1.7) {
							options.inSampleSize = 3;
							mBitmap = BitmapFactory.decodeFile(path, options);
						} else {
							mBitmap = BitmapFactory.decodeFile(path, options);
						}
					} catch (OutOfMemoryError e) {

						// An OutOfMemoryError on the full decode retries with inSampleSize 4.
						options.inSampleSize = 4;
						mBitmap = BitmapFactory.decodeFile(path, options);

						System.gc();

						Utility.logException(e);
					}

					isDecoded = true;
				}

				try {
					// PhotoProcessing.makeBitmapMutable is applied so later filter and effect
					// calls receive a mutable bitmap.
					if (mBitmap != null && !mBitmap.isMutable())
						mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
				} catch (Exception e) {

					e.printStackTrace();
					Utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					Utility.logException(e);
				}

				int orientation = MediaUtils.getExifOrientation(path);

				// Orientation is corrected for any bitmap decoded from the file in this phase, and
				// for an earlier bitmap only when the EXIF orientation is above 0.
				if (isDecoded || orientation > 0) {
					try {
						// A path starting with "file:" loses its first six characters (the
						// length of "file:/"). For example
						// "file:/sdcard/a.jpg" becomes "sdcard/a.jpg".
						if (path.startsWith("file:")) {
							path = path.substring(6);
						}

						mBitmap = utility.adjustImageOrientation(mBitmap,
								new File(path));

					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
						// A failed orientation correction ends the activity.
						finish();
					} catch (Error e) {
						e.printStackTrace();
						Utility.logException(e);
						finish();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Shows bitmap scaled to the space between header and footer and sizes the image view to
	 * match. It also stores the full-size bitmap in mSaveBitmap and saves it under
	 * "image_edit_bitmap" in the project. It runs on the UI thread from task callbacks and
	 * onActivityResult.
	 */
	private void showTempPhotoInImageView(Bitmap bitmap) {
		try {

			mSaveBitmap = bitmap;
			DisplayMetrics mDisplayMetrics = getResources()
					.getDisplayMetrics();

			rlHeader = (RelativeLayout) findViewById(R.id.header_layout);
			rlFootor = (RelativeLayout) findViewById(R.id.bottomLayout);

			// Header and footer are measured unconstrained so their heights are known even before
			// layout has run.
			int spec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			rlHeader.measure(spec, spec);

			int spec1 = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			rlFootor.measure(spec1, spec1);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView
					.getLayoutParams();

			// space left for the image between header and footer
			ivH = (mDisplayMetrics.heightPixels)
					- (rlHeader.getMeasuredHeight()
							+ rlFootor.getMeasuredHeight() + params.topMargin + params.bottomMargin);

			ivW = (mDisplayMetrics.widthPixels)
					- (params.leftMargin + params.rightMargin);

			if (bitmap != null) {

				float w = bitmap.getWidth();
				float h = bitmap.getHeight();

				float aspectRatio = w / h;

				// Images wider than 1.7 to 1 fill ivW, and the height follows the ratio. For
				// example, 2000x1000 with ivW 1040 gives a factor of 0.5 and h = 520.
				if (aspectRatio > 1.7) {
					float factor = h / w;
					w = ivW;
					h = (int) Math.ceil(ivW * factor);

					try {
						// If scaling throws, the unscaled bitmap is shown and the layout params
						// stay as they were.
						Bitmap bitmapSquare = decodeSampledBitmapFromResource(
								bitmap, (int) w, (int) h);
						mImageView.setImageBitmap(bitmapSquare);

						params.height = (int) h;
						params.width = (int) w;
						mImageView.setLayoutParams(params);
						mImageView.requestLayout();

					} catch (Exception e) {

						e.printStackTrace();

						mImageView.setImageBitmap(bitmap);

					} catch (Error e) {
						e.printStackTrace();
						mImageView.setImageBitmap(bitmap);
					}

				} else {
					// Other images fill ivH, and the width follows the ratio, capped at ivW. For
					// example, 3000x2000 with ivH 1530 gives w = 2295, so w becomes ivW and h
					// follows the ratio.
					h = ivH;
					w = (int) Math.ceil(aspectRatio * h);
					if (w > ivW) {
						w = ivW;
						h = (int) Math.ceil(ivW / aspectRatio);
					}

					try {

						Bitmap bitmapSquare = decodeSampledBitmapFromResource(
								bitmap, (int) w, (int) h);

						mImageView.setImageBitmap(bitmapSquare);

						params.height = (int) h;
						params.width = (int) w;
						mImageView.setLayoutParams(params);
						mImageView.requestLayout();

					} catch (Exception e) {

						e.printStackTrace();

						mImageView.setImageBitmap(bitmap);

					} catch (Error e) {
						e.printStackTrace();
						mImageView.setImageBitmap(bitmap);
					}

				}

				// Every displayed bitmap is also written to the project as "image_edit_bitmap".
				utility.saveImage(mContext, bitmap, "image_edit_bitmap",
						pref.getProjectName());

			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Shrinks bmp by the power-of-two factor from calculateInSampleSize, so the copy is usually
	 * larger than reqWidth by reqHeight and the sized image view scales it the rest of the way.
	 * For example, 4000x3000 requested at 1000x750 gives factor 2 and a 2000x1500 copy.
	 */
	private Bitmap decodeSampledBitmapFromResource(Bitmap bmp, int reqWidth,
			int reqHeight) {

		// Calculate inSampleSize
		int mRequestWidth = bmp.getWidth() / calculateInSampleSize(bmp,
				reqWidth, reqHeight);
		int mRequestHeight = bmp.getHeight()
				/ calculateInSampleSize(bmp, reqWidth, reqHeight);

		bmp = Bitmap.createScaledBitmap(bmp, mRequestWidth, mRequestHeight,
				true);

		return bmp;
	}

	/**
	 * Returns 1 when the bitmap already fits both limits. Otherwise it doubles while both halves
	 * still exceed the request. For example, 1200x800 requested at 1000x750 has halves 600 and
	 * 400, so the result is 1.
	 */
	private int calculateInSampleSize(Bitmap bmp, int reqWidth, int reqHeight) {

		// Raw height and width of image
		final int height = bmp.getHeight();
		final int width = bmp.getWidth();
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes the cached.jpg baseline, retrying with inSampleSize 3 on OutOfMemoryError. It
	 * returns null when the file is absent or cannot be decoded.
	 */
	private Bitmap loadFromCache() {
		File file = null;
		Bitmap bitmap = null;
		try {
			file = new File(getCacheDir(), "cached.jpg");

			try {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 3;
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
						options);

				System.gc();

				Utility.logException(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return bitmap;
	}

	/**
	 * Reads the unedited source from the image paths, not from the cache directory. If
	 * mOriginalPhotoPath is an edited file, mBackToOriginalPath is decoded instead. The listed
	 * products decode at full size; the others are sampled to the screen size. EXIF orientation is
	 * corrected only for files whose path lacks "Edited", and isBackToOriginal is set in both
	 * branches.
	 */
	private Bitmap loadOriginalFromCache() {
		Bitmap bitmap = null;
		try {

			DisplayMetrics mDisplayMetrics = getResources()
					.getDisplayMetrics();

			if (globalState.getProductListDetailBean().getPreview()
					.equalsIgnoreCase("Canvas")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("puzzle")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("PILLOW")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("CARD-SINGLE")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("mug")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("MOUSEPAD")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("PRINT")
					|| globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("POLAROID")) {

				if (mOriginalPhotoPath.contains("Edited")) {
					try {
						bitmap = BitmapFactory.decodeFile(mBackToOriginalPath);
					} catch (OutOfMemoryError e) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						bitmap = BitmapFactory.decodeFile(mBackToOriginalPath,
								options);

						System.gc();

						Utility.logException(e);
					}
					if (!mBackToOriginalPath.contains("Edited")) {
						bitmap = utility.adjustImageOrientation(bitmap,
								new File(mBackToOriginalPath));
					}

				} else {
					try {
						bitmap = BitmapFactory.decodeFile(mOriginalPhotoPath);
					} catch (OutOfMemoryError e) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						bitmap = BitmapFactory.decodeFile(mOriginalPhotoPath,
								options);

						System.gc();

						Utility.logException(e);
					}
					if (!mOriginalPhotoPath.contains("Edited")) {
						bitmap = utility.adjustImageOrientation(bitmap, new File(
								mOriginalPhotoPath));
					}
				}

				isBackToOriginal = true;

			} else {
				if (mOriginalPhotoPath.contains("Edited")) {
					try {
						bitmap = BitmapUtils.getSampledBitmap(
								mBackToOriginalPath,
								mDisplayMetrics.widthPixels,
								mDisplayMetrics.heightPixels);
					} catch (OutOfMemoryError e) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						bitmap = BitmapFactory.decodeFile(mBackToOriginalPath,
								options);

						System.gc();

						Utility.logException(e);
					}
					if (!mBackToOriginalPath.contains("Edited")) {
						bitmap = utility.adjustImageOrientation(bitmap,
								new File(mBackToOriginalPath));
					}

				} else {
					try {
						bitmap = BitmapUtils.getSampledBitmap(
								mOriginalPhotoPath, mDisplayMetrics.widthPixels,
								mDisplayMetrics.heightPixels);
					} catch (OutOfMemoryError e) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						bitmap = BitmapFactory.decodeFile(mOriginalPhotoPath,
								options);

						System.gc();

						Utility.logException(e);
					}
					if (!mOriginalPhotoPath.contains("Edited")) {
						bitmap = utility.adjustImageOrientation(bitmap,
								new File(mOriginalPhotoPath));
					}

				}

				isBackToOriginal = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		return bitmap;
	}

	/**
	 * Empties the whole cache directory, cached.jpg included. It is called only after a final
	 * save, just before the activity finishes.
	 */
	private void clearCache() {
		try {
			trimCache(mContext);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	private void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
			Utility.logException(e);
		}
	}

	/**
	 * Deletes children depth first and stops at the first child that cannot be deleted, returning
	 * false. The directory passed in is itself deleted last.
	 */
	private boolean deleteDir(File dir) {
		try {
			if (dir != null && dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dir.delete();
	}

	/**
	 * The filter and effect dialogs show an empty message; only the saving dialog has localized
	 * text.
	 */
	private void showFilterProgressDialog() {
		try {
			progressDialog.setMessage("");
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void showEffectActionProgressDialog() {
		try {
			progressDialog.setMessage("");
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void showSavingProgressDialog() {
		try {
			String title = utility.getString(Constant.Editphoto_alert_saving,
					pref.getCheckedRadioButtonName(mContext));
			progressDialog.setMessage(title);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Does nothing when the shared dialog is absent or not showing.
	 */
	private void hideProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes header and edit-row taps. Back and Next act on whichever panel is visible: a filter
	 * or effect list, or the edit-option row.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back_bt:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					// leaving a filter or effect list restores the cached image
					if (mFilterListView.getVisibility() == View.VISIBLE) {
						// Leaving a list discards the uncommitted preview. The current position
						// becomes -1 so later tasks skip reapplying it, and the cached baseline is
						// redisplayed as mBitmap.
						mCurrentFilter = -1;
						Bitmap bitmap = loadFromCache();
						showTempPhotoInImageView(bitmap);
						mBitmap = bitmap;

						mFilterListView.setVisibility(View.GONE);
						mEffectListView.setVisibility(View.GONE);
						editOptionLayout.setVisibility(View.VISIBLE);
						titel.setText(utility.getString(
								Constant.Edit_photo_topnavigation_middle,
								pref.getCheckedRadioButtonName(mContext)));
					} else if (mEffectListView.getVisibility() == View.VISIBLE) {
						mCurrentEfeectAction = -1;
						Bitmap bitmap = loadFromCache();
						showTempPhotoInImageView(bitmap);
						mBitmap = bitmap;

						mEffectListView.setVisibility(View.GONE);
						mFilterListView.setVisibility(View.GONE);
						editOptionLayout.setVisibility(View.VISIBLE);
						titel.setText(utility.getString(
								Constant.Edit_photo_topnavigation_middle,
								pref.getCheckedRadioButtonName(mContext)));
					} else if (editOptionLayout.getVisibility() == View.VISIBLE) {
						titel.setText(utility.getString(
								Constant.Edit_photo_topnavigation_middle,
								pref.getCheckedRadioButtonName(mContext)));
						// Back from the edit-option row leaves without saving.
						onCancelButtonClick();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.cropTextView:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					String cropPath = mOriginalPhotoPath;
					// For these products the crop starts from the unedited source whenever the
					// current image is an edited file.
					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("Canvas")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("CARD-SINGLE")
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase("PILLOW")
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase("puzzle")
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase("mug")
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase("mousepad")) {
						cropPath = mOriginalPhotoPath.contains("Edited") ? mBackToOriginalPath
								: mOriginalPhotoPath;
					}

					Intent intent = new Intent(mContext, CropActivity.class);
					intent.putExtra(Constant.KEY_BITMAP_TYPE, cropPath);

					// PRINT and POLAROID pass the size_type_name form, which matches the name
					// their edited files are stored under.
					if (!globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("PRINT")
							&& !globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("POLAROID")) {
						intent.putExtra(
								Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME,
								mImageName);
					} else {
						intent.putExtra(
								Constant.KEY_PREVIEW_SELECTED_IMAGE_NAME,
								mProductSize + "_" + mProductType + "_"
										+ mImageName);
					}

					startActivityForResult(intent, CROP_RESULT);
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.dodoImage:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					Intent intent = new Intent(mContext,
							HelpScreen_Landscape_Activity.class);
					intent.putExtra("screen", "image_editor");
					intent.putExtra("from", "dodo");
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.effectTextView:
				try {
					if (effectTextView.getVisibility() == View.VISIBLE) {
						v.startAnimation(AnimationUtils.loadAnimation(
								v.getContext(), R.anim.image_click));

						titel.setText(utility.getString(
								Constant.Editphoto_filter2,
								pref.getCheckedRadioButtonName(mContext)));

						editOptionLayout.setVisibility(View.GONE);
						mFilterListView.setVisibility(View.GONE);
						mEffectListView.setVisibility(View.VISIBLE);

						// Each adapter is built once, on first open. setHeightAt then sizes the
						// list to its rows; later opens only refresh the rows.
						if (mEffectAdapter != null) {
							mEffectAdapter.notifyDataSetChanged();
						} else {
							mEffectAdapter = new EffectListAdapter(this);
							mEffectListView.setAdapter(mEffectAdapter);
							setHeightAt(mEffectListView);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.filterTextView:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					titel.setText(utility.getString(
							Constant.Editphoto_filter1,
							pref.getCheckedRadioButtonName(mContext)));

					editOptionLayout.setVisibility(View.GONE);
					mFilterListView.setVisibility(View.VISIBLE);
					mEffectListView.setVisibility(View.GONE);

					if (mFilterAdapter != null) {
						mFilterAdapter.notifyDataSetChanged();
					} else {
						mFilterAdapter = new FilterListAdapter(this);
						mFilterListView.setAdapter(mFilterAdapter);
						setHeightAt(mFilterListView);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.next_bt:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					// With a list open, Next commits the preview through SaveToCachetask. From the
					// edit-option row, it saves and finishes through onDoneButtonClick.
					if (mFilterListView.getVisibility() == View.VISIBLE) {
						if (Build.VERSION.SDK_INT >= 11) {
							new SaveToCachetask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Void[0]);
						} else {
							new SaveToCachetask().execute(new Void[0]);
						}
					} else if (mEffectListView.getVisibility() == View.VISIBLE) {
						if (Build.VERSION.SDK_INT >= 11) {
							new SaveToCachetask().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Void[0]);
						} else {
							new SaveToCachetask().execute(new Void[0]);
						}
					} else if (editOptionLayout.getVisibility() == View.VISIBLE) {
						titel.setText(utility.getString(
								Constant.Edit_photo_topnavigation_middle,
								pref.getCheckedRadioButtonName(mContext)));
						onDoneButtonClick();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			case R.id.rl_backToOriginal:
				try {
					v.startAnimation(AnimationUtils.loadAnimation(
							v.getContext(), R.anim.image_click));

					// The button stays disabled until BackToOriginalTask's onPostExecute enables
					// it, so reverts cannot overlap.
					rl_backToOriginal.setEnabled(false);

					if (Build.VERSION.SDK_INT >= 11) {
						new BackToOriginalTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
					} else {
						new BackToOriginalTask().execute(new Void[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		} catch (Error e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/* AsyncTasks starts here */

	private class EffectActionTask extends AsyncTask<Integer, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			try {
				showEffectActionProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		/**
		 * Applies the effect at the given position to mBitmap, not to the last preview, so effects
		 * do not stack. It then reapplies the last committed filter unless the current filter was
		 * discarded (-1). If the effect gives null, the filter is applied to mBitmap alone. Any
		 * exception or error returns mBitmap.
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {
			Bitmap bitmap = null;
			try {
				int position = params[0];
				bitmap = getSelectedEffectBitmap(
						EFFECT_ACTIONS[position], mBitmap, position);

				if (mFilterActions.size() > 0 && bitmap != null
						&& mCurrentFilter != -1) {
					bitmap = PhotoProcessing.filterPhoto(bitmap,
							mFilterActions.get(mFilterActions.size() - 1));
				} else if (bitmap == null && mFilterActions.size() > 0
						&& mCurrentFilter != -1) {
					bitmap = PhotoProcessing.filterPhoto(mBitmap,
							mFilterActions.get(mFilterActions.size() - 1));
				} else if (bitmap == null) {
					bitmap.recycle();

					bitmap = getSelectedEffectBitmap(
							EFFECT_ACTIONS[position], mBitmap, position);
				}

			} catch (Exception e) {
				bitmap = mBitmap;
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				bitmap = mBitmap;
				e.printStackTrace();
				Utility.logException(e);
			}
			return bitmap;
		}

		/**
		 * Only a non-null result is shown; it also marks the image as edited and no longer
		 * reverted.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				if (result != null) {

					isOptimize = "no";
					isBackToOriginal = false;
					showTempPhotoInImageView(result);
				}

				hideProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}
	}

	private class SavePhotoTask extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {
			try {

				showSavingProgressDialog();

			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		/**
		 * Raises static edit flags on other preview screens according to selectedOption, and sets
		 * Constant.CHANGES_DONE true only in the last branch. It then saves with
		 * saveToSdCardForBook for book and calendar previews and with saveToSDCARD for everything
		 * else. After a revert the file is still written, but the returned path is
		 * mOriginalPhotoPath.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {

				if (selectedOption == 45
						|| selectedOption == 107) {
					PreviewActivity.isEditHardCoverImage = true;
					HardCoverBook.isEditHardCoverImage = true;
					Constant.CHANGES_DONE = false;
				} else if (selectedOption == Constant.CANVAS
						|| selectedOption == Constant.MOUSEPAD
						|| selectedOption == Constant.PILLOW
						|| selectedOption == 102) {
					PreviewCanvasActivity_Pillow.isEditImage = true;
					Constant.CHANGES_DONE = false;
				} else if (selectedOption == Constant.MUG) {
					PreviewMugActivity.isEditImage = true;
					Constant.CHANGES_DONE = false;
				} else {
					PreviewActivity.isEditHardCoverImage = false;
					HardCoverBook.isEditHardCoverImage = false;
					Constant.CHANGES_DONE = true;
				}

				if (!globalState
						.getProductListDetailBean()
						.getPreview()
						.equalsIgnoreCase(
								"PHOTOBOOK")
						&& !globalState
								.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase(
										"ALBUMBOOK")
						&& !globalState
								.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase(
										"SOFTBOOK")
						&& !globalState
								.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase("SOFTBOOK-")
						&& !globalState
								.getProductListDetailBean()
								.getPreview()
								.equalsIgnoreCase(
										"HF_CALENDAR")
						&& !Constant.ALLCALENDAR
								.contains(globalState
										.getProductListDetailBean()
										.getPreview())) {

					if (!isBackToOriginal) {
						returnPath = saveToSDCARD(mSaveBitmap);
					} else {
						saveToSDCARD(mSaveBitmap);
						returnPath = mOriginalPhotoPath;

						if (!mOriginalPhotoPath.contains("Edited")) {
							mBackToOriginalPath = mOriginalPhotoPath;
						}

						if (!mBackToOriginalPath.startsWith("file:")) {
							mBackToOriginalPath = "file:/"
									+ mBackToOriginalPath;
						}

						globalState.setImageUrl(mBackToOriginalPath);
					}

				} else {
					if (!isBackToOriginal) {
						returnPath = saveToSdCardForBook(mSaveBitmap);
					} else {
						saveToSdCardForBook(mSaveBitmap);
						returnPath = mOriginalPhotoPath;
					}
				}
				return returnPath;
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		/**
		 * From the edit-option row it empties the cache directory, sets a result and finishes.
		 * PRINT and POLAROID get RESULT_OK (-1) with the path and optimize flag. Option 21 gets
		 * result code 2 with the crop data updated to GlobalState's image URL. Other cases finish
		 * with no result set.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				hideProgressDialog();

				if (mFilterListView.getVisibility() == View.VISIBLE) {
					mEffectListView.setVisibility(View.GONE);
					mFilterListView.setVisibility(View.GONE);

					editOptionLayout.setVisibility(View.VISIBLE);
					titel.setText("");
				} else if (mEffectListView.getVisibility() == View.VISIBLE) {
					mEffectListView.setVisibility(View.GONE);
					mFilterListView.setVisibility(View.GONE);

					editOptionLayout.setVisibility(View.VISIBLE);
					titel.setText("");
				} else if (editOptionLayout.getVisibility() == View.VISIBLE) {

					clearCache();

					if (globalState.getProductListDetailBean().getPreview()
							.equalsIgnoreCase("PRINT")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("POLAROID")) {

						Intent returnIntent = new Intent();
						returnIntent.putExtra(Constant.PU_EDITEDPATH_KEY,
								returnPath);
						returnIntent.putExtra(Constant.PU_ISOPTIMIZE_KEY,
								isOptimize);
						setResult(-1, returnIntent);
					} else if (selectedOption == 21) {

						Intent returnIntent = new Intent();
						Bundle bundle = new Bundle();

						bundle.putString("status", "done");

						globalState.getCropImagePojo().setEditedImageUrl(
								globalState.getImageUrl());

						globalState.getCropImagePojo().setImage_url(
								globalState.getImageUrl());

						bundle.putParcelable("imagePojoForStemp",
								globalState.getCropImagePojo());

						returnIntent.putExtras(bundle);

						setResult(2, returnIntent);

					}

					finish();

				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}
	}

	private class SaveToCachetask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			try {
				showSavingProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes the accepted preview over cached.jpg, making it the new baseline.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				saveToCache(mSaveBitmap);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				hideProgressDialog();

				// The history entry is added only after the cache write, so a committed position
				// always matches what cached.jpg holds.
				if (mFilterListView.getVisibility() == View.VISIBLE) {
					mFilterActions.add(mCurrentFilter);

					mFilterListView.setVisibility(View.GONE);
					mEffectListView.setVisibility(View.GONE);
					editOptionLayout.setVisibility(View.VISIBLE);
					titel.setText(utility.getString(
							Constant.Edit_photo_topnavigation_middle,
							pref.getCheckedRadioButtonName(mContext)));
				} else if (mEffectListView.getVisibility() == View.VISIBLE) {
					mEffectActions.add(mCurrentEfeectAction);

					mEffectListView.setVisibility(View.GONE);
					mFilterListView.setVisibility(View.GONE);
					editOptionLayout.setVisibility(View.VISIBLE);
					titel.setText(utility.getString(
							Constant.Edit_photo_topnavigation_middle,
							pref.getCheckedRadioButtonName(mContext)));
				} else if (editOptionLayout.getVisibility() == View.VISIBLE) {

					titel.setText(utility.getString(
							Constant.Edit_photo_topnavigation_middle,
							pref.getCheckedRadioButtonName(mContext)));
					onDoneButtonClick();

				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		}
	}

	private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			try {
				showFilterProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}

		/**
		 * Position 0 reloads the cached baseline and makes it mBitmap, without reapplying effects.
		 * Any other position is passed directly to PhotoProcessing.filterPhoto on mBitmap. The
		 * last committed effect is then reapplied unless the current effect was discarded (-1). An
		 * error leaves the result null, so nothing new is shown.
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {
			Bitmap bitmap = null;

			try {
				if (mBitmap != null && !mBitmap.isMutable()) {
					mBitmap = PhotoProcessing.makeBitmapMutable(mBitmap);
				}

				int position = params[0];
				if (position == 0) {
					bitmap = loadFromCache();

					mBitmap = bitmap;
				} else {
					bitmap = PhotoProcessing.filterPhoto(mBitmap, position);

					if (mEffectActions.size() > 0 && bitmap != null
							&& mCurrentEfeectAction != -1) {
						bitmap = getSelectedEffectBitmap(
								EFFECT_ACTIONS[mEffectActions.get(mEffectActions
										.size() - 1)], bitmap, mEffectActions
										.get(mEffectActions.size() - 1));
					} else if (bitmap == null && mEffectActions.size() > 0
							&& mCurrentEfeectAction != -1) {
						bitmap = getSelectedEffectBitmap(
								EFFECT_ACTIONS[mEffectActions.get(mEffectActions
										.size() - 1)], mBitmap, mEffectActions
										.get(mEffectActions.size() - 1));
					} else if (bitmap == null) {
						bitmap = PhotoProcessing.filterPhoto(mBitmap, position);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				if (result != null) {

					isOptimize = "no";
					isBackToOriginal = false;
					showTempPhotoInImageView(result);
				}
				hideProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Lists FILTERS. Each row's thumbnail is the mona_lisa drawable run through the filter with
	 * the same position, decoded and filtered again every time the row is bound.
	 */
	private class FilterListAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflator;

		Bitmap bitmap = null;

		public class ViewHolder {
			public RoundedImageView filterSampleImageView;
			public TextView filterTextView;
		}

		public FilterListAdapter(Context mContext) {
			try {
				this.mContext = mContext;
				mInflator = LayoutInflater.from(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return FILTERS.length;
		}

		@Override
		public Object getItem(int position) {
			return FILTERS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			try {
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = mInflator
							.inflate(R.layout.filter_list_item, null);

					holder = new ViewHolder();
					holder.filterSampleImageView = (RoundedImageView) convertView
							.findViewById(R.id.filterSampleImageView);
					holder.filterTextView = (TextView) convertView
							.findViewById(R.id.filterNameTextView);

					convertView.setTag(holder);
				}

				String filterName = (String) getItem(position);
				holder.filterTextView.setText(filterName);

				bitmap = null;
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.mona_lisa);
				bitmap = PhotoProcessing.filterPhoto(bitmap, position);
				holder.filterSampleImageView.setImageBitmap(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return convertView;
		}

	}

	/**
	 * Lists EFFECT_ACTIONS. Each row's thumbnail is the mona_lisa drawable passed through
	 * getSelectedEffectBitmap with the row's position, redone every time the row is bound.
	 */
	private class EffectListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflator;

		private Bitmap effectBitmap = null;

		public class ViewHolder {
			public RoundedImageView effectSampleImageView;
			public TextView effectTextView;
		}

		public EffectListAdapter(Context mContext) {
			try {
				this.mContext = mContext;
				mInflator = LayoutInflater.from(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getCount() {
			return EFFECT_ACTIONS.length;
		}

		@Override
		public Object getItem(int position) {
			return EFFECT_ACTIONS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			try {
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = mInflator.inflate(R.layout.edit_list_item,
							null);

					holder = new ViewHolder();
					holder.effectSampleImageView = (RoundedImageView) convertView
							.findViewById(R.id.effectSampleImageView);
					holder.effectTextView = (TextView) convertView
							.findViewById(R.id.effectNameTextView);

					convertView.setTag(holder);
				}

				String effect = (String) getItem(position);
				holder.effectTextView.setText(effect);

				effectBitmap = null;
				effectBitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.mona_lisa);
				effectBitmap = getSelectedEffectBitmap(effect, effectBitmap,
						position);
				holder.effectSampleImageView.setImageBitmap(effectBitmap);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				Utility.logException(e);
			}
			return convertView;
		}

	}

	/**
	 * Chooses the effect by position alone: 0 is brightness 80, 1 emboss, 2 engrave and 3
	 * reflection. Any other position returns null. On OutOfMemoryError or an exception it returns
	 * the activity's mBitmap, even when called for an adapter thumbnail.
	 */
	public Bitmap getSelectedEffectBitmap(String action, Bitmap bitmap,
			int position) {
		Bitmap effectBitmap = null;

		try {
			if (position == 0) {
				effectBitmap = imgFilter.applyBrightnessEffect(bitmap, 80);
			} else if (position == 1) {
				effectBitmap = imgFilter.applyEmbossEffect(bitmap);
			} else if (position == 2) {
				effectBitmap = imgFilter.applyEngraveEffect(bitmap);
			} else if (position == 3) {
				effectBitmap = imgFilter.applyReflection(bitmap);
			}
		} catch (OutOfMemoryError e) {
			effectBitmap = mBitmap;
			Utility.logException(e);
		} catch (Exception e) {
			e.printStackTrace();
			effectBitmap = mBitmap;
			Utility.logException(e);
		}

		return effectBitmap;
	}

	/**
	 * Shows the loading dialog, runs Load on a worker thread, then displays mBitmap and dismisses
	 * the dialog. A null mBitmap leaves the view unchanged but still clears mSaveBitmap.
	 */
	class LoadAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.setMessage(utility.getString(
							Constant.Misc_loading,
							pref.getCheckedRadioButtonName(mContext)));
					progressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			Load();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				Bitmap bmp = mBitmap;

				showTempPhotoInImageView(bmp);

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reverts to the unedited source. It clears both histories and resets positions, decodes the
	 * source through loadOriginalFromCache, writes it as the new cached.jpg baseline and resets
	 * the crop zoom. The result is shown, becomes returnPath's image and replaces a recycled
	 * mBitmap.
	 */
	public class BackToOriginalTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressDialog.setMessage(utility.getString(
						Constant.Misc_loading,
						pref.getCheckedRadioButtonName(mContext)));
				progressDialog.show();

				mCurrentFilter = 0;
				mCurrentEfeectAction = 0;
				mEffectActions.clear();
				mFilterActions.clear();

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}

		@Override
		protected Bitmap doInBackground(Void... params) {

			Bitmap bitmap = null;

			bitmap = loadOriginalFromCache();

			saveToCache(bitmap);

			globalState.getCropImagePojo().setZoomFactor(0.0F);

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {

				globalState.getCropImagePojo().setResolution("false");

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (result != null) {
					showTempPhotoInImageView(result);
					returnPath = mOriginalPhotoPath;

					try {

						if (mBitmap != null) {
							mBitmap.recycle();
							mBitmap = null;
						}
						mBitmap = result;

					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					} catch (Error e) {
						e.printStackTrace();
						Utility.logException(e);
					}
				}

				rl_backToOriginal.setEnabled(true);

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		}
	}

	/**
	 * Recycles the static working bitmap and drops the adapters, dialog and saved bitmap.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}

			if (mFilterAdapter != null) {
				mFilterAdapter = null;
			}

			if (mEffectAdapter != null) {
				mEffectAdapter = null;
			}

			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (mSaveBitmap != null) {
				mSaveBitmap = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		super.onDestroy();

	}

	/**
	 * Sizes a horizontal list to fit all rows. Every row is built and measured unconstrained; the
	 * height is the tallest row and the width is the sum of row widths plus one divider per row.
	 * For example, four 120-pixel rows with a 10-pixel divider give a width of 520.
	 */
	public void setHeightAt(HorizontalListView horizontalListView) {
		try {
			ViewGroup.LayoutParams params = horizontalListView
					.getLayoutParams();
			params.height = 0;

			int width = 0;
			int height = 0;
			for (int i = 0; i < horizontalListView.getAdapter().getCount(); i++) {
				View item = horizontalListView.getAdapter().getView(i, null,
						horizontalListView);
				try {
					item.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				item.measure(
						View.MeasureSpec
								.makeMeasureSpec(
										0,
										View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(
								0,
								View.MeasureSpec.UNSPECIFIED));
				int measuredHeight = item.getMeasuredHeight();

				if (measuredHeight > 0 && measuredHeight > height) {
					height = measuredHeight;
				}

				width += item.getMeasuredWidth();
			}

			width = width
					+ (horizontalListView.getDividerWidth() * horizontalListView
							.getAdapter().getCount());

			DisplayMetrics metrics = getResources().getDisplayMetrics();

			params.height = height;
			params.width = width;
			horizontalListView.setLayoutParams(params);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
