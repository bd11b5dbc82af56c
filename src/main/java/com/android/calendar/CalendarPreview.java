/*
 * Shows a calendar project page by page in a ViewPager and saves it. onCreate reads the template,
 * the product and the page list from the shared globalState. It works out a page size from the
 * product's height-to-width ratio and the screen, and the pager adapter draws each page at that
 * size through loadBitampLayout when the pager asks for it. Save, cart and the save dialog all end
 * in SaveProjectTask, which stores each page's photos and the generated template XML in the
 * database, writes a thumbnail of the first page, and then opens My projects, the cart or the
 * login screen.
 */
package com.android.calendar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ThemePojo;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.google.gson.Gson;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.LoginActivityNew;
import com.zenbetec.eu.MyCart_Actitivity;
import com.zenbetec.eu.MyProject;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SelectProductTypeScreen_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The calendar editor: every page of the calendar (PreviewPreparingActivity puts them in
 * GlobalState, each month with its CalendarPojo) drawn by LoadCanvas, the grids by
 * CreateMonthView, one page at a time. The project is saved to My projects or put into the cart
 * as the other editors do it.
 */
public class CalendarPreview extends LoadCanvas implements IChangeListener,
		View.OnClickListener, IDialogListener {

	private ImageView backbt, cartbt;
	private TextView header_titel, tv_save, tv_pageIndex;
	private ViewPager calendarPager;
	private CalendarPagerAdapter calendarPagerAdapter;
	private ProgressDialog progressDialog;

	/** Size in pixels at which the pages are drawn. */
	private int pageWidth, pageHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_preview);
		try {
			// The later steps need templatePojo, elementPojo and productListDetailBean, so a
			// missing template or product throws here, and the catch below leaves the screen
			// without a pager adapter.
			templatePojo = globalState.getTemplatePojo();
			elementPojo = templatePojo.getElementPojo();
			productListDetailBean = globalState.getProductListDetailBean();
			// All pages of a calendar are single pages.
			parentArrayList = new ArrayList<ParpageBean>();
			// The list is a copy of the global one, so the pager and the save task work on their
			// own list object, though the ParpageBean entries inside it are shared.
			evenArrayList = new ArrayList<ParpageBean>(globalState.getParpageArrayList());
			oodArrayList = new ArrayList<ParpageBean>();
			// LoadCanvas keeps each page's drawn month grid here.
			mCalendarGridBitmap = new Bitmap[evenArrayList.size()];

			backbt = (ImageView) findViewById(R.id.back_bt);
			cartbt = (ImageView) findViewById(R.id.apply);
			header_titel = (TextView) findViewById(R.id.header_titel);
			tv_save = (TextView) findViewById(R.id.tv_save);
			tv_pageIndex = (TextView) findViewById(R.id.tv_page_index);
			calendarPager = (ViewPager) findViewById(R.id.calendar_pager);
			// All three buttons go to onClick, which picks the action by view id.
			backbt.setOnClickListener(this);
			cartbt.setOnClickListener(this);
			tv_save.setOnClickListener(this);
			cartbt.setImageResource(R.drawable.cart_icon_white);
			header_titel.setText(pref.getProjectName());
			tv_save.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));

			// The page fills the screen width, or 70% of its height for tall products.
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// Product sizes arrive as strings; a non-numeric size throws and lands in the catch
			// below. Example: width 30 and height 42 give a ratio of 1.4, so on a 1080 x 1920
			// screen the page starts out 1080 wide and 1512 high.
			float ratio = Float.parseFloat(productListDetailBean.getHeight()) / Float.parseFloat(productListDetailBean.getWidth());
			pageWidth = displayMetrics.widthPixels;
			pageHeight = (int) (pageWidth * ratio);
			// In the example, 1512 exceeds 0.7 * 1920 = 1344, so the height becomes 1344 and the
			// width 1344 / 1.4 = 960, which keeps the product's proportions.
			if (pageHeight > displayMetrics.heightPixels * 0.7f) {
				pageHeight = (int) (displayMetrics.heightPixels * 0.7f);
				pageWidth = (int) (pageHeight / ratio);
			}
			// spreadW and spreadH are LoadCanvas fields; here they are set to two pages side by
			// side at the computed page size.
			spreadW = pageWidth * 2;
			spreadH = pageHeight;

			calendarPagerAdapter = new CalendarPagerAdapter();
			calendarPager.setAdapter(calendarPagerAdapter);
			// The page label follows each swipe; for the page shown at start it is also set once
			// directly below.
			calendarPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					setPageIndex(position);
				}
			});
			setPageIndex(0);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * The label is the localised page word followed by the one-based position and the page count,
	 * e.g. position 0 of 13 pages ends in "1/13".
	 */
	private void setPageIndex(int position) {
		tv_pageIndex.setText(utility.getString(Constant.Preview_carousal_page, pref.getCheckedRadioButtonName(mContext))
				+ " " + (position + 1) + "/" + evenArrayList.size());
	}

	/**
	 * One page per calendar page, drawn when the pager needs it.
	 */
	private class CalendarPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return evenArrayList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each page is drawn fresh at pageWidth x pageHeight whenever the pager creates it. If
		 * drawing throws, the ImageView is still added without an image, so the pager keeps its
		 * page count.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mContext);
			try {
				imageView.setImageBitmap(loadBitampLayout(pageWidth, pageHeight, position, false, 1, true));
			} catch (Throwable e) {
				e.printStackTrace();
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
		 * which is how onBackgroundUpdate redraws them.
		 */
		@Override
		public int getItemPosition(Object object) {
			// Pages are drawn again after a change.
			return POSITION_NONE;
		}
	}

	@Override
	public void onClick(View v) {
		// The click animation runs for every view before the id picks the action; unknown ids do
		// nothing.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));
		switch (v.getId()) {
		case R.id.back_bt:
			showSaveDialog();
			break;
		case R.id.tv_save:
			// Save stores the project as a saved project; the apply button saves it for the cart
			// and then goes on to the cart or to login.
			saveProject(false);
			break;
		case R.id.apply:
			saveProject(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; the dialog's answer comes back through onYesPress or
		// onNoPress.
		showSaveDialog();
	}

	private void showSaveDialog() {
		String language = pref.getCheckedRadioButtonName(mContext);
		CustomDialog customDialog = new CustomDialog(mContext, this,
				utility.getString(Constant.Preview_popup_save_title, language),
				utility.getString(Constant.Preview_popup_save_message, language),
				utility.getString(Constant.Preview_popup_save_save, language),
				utility.getString(Constant.Preview_popup_save_cancel, language));
		customDialog.show();
	}

	/** Leaving with saving: the project goes to My projects. */
	@Override
	public void onYesPress() {
		saveProject(false);
	}

	/** Leaving without saving: back to My projects or to the start of a new project. */
	@Override
	public void onNoPress() {
		// Only projects opened from My projects go back there. Any other origin opens the product
		// type screen with CLEAR_TOP, so an existing instance of it is brought back and the
		// activities above it are closed.
		if (globalState.getFROM() == Constant.MY_PROJECT) {
			startActivity(new Intent(mContext, MyProject.class));
			finish();
			return;
		}
		Intent intent = new Intent(mContext, SelectProductTypeScreen_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", false);
		startActivity(intent);
		finish();
	}

	@Override
	public void onYesPress(String name, boolean isSavePress) {
	}

	private void saveProject(boolean toCart) {
		// From API 11, AsyncTask.execute runs tasks one after another on a single thread, so the
		// thread pool executor is asked for here explicitly.
		if (Build.VERSION.SDK_INT >= 11) {
			new SaveProjectTask(toCart).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new SaveProjectTask(toCart).execute();
		}
	}

	/**
	 * Stores the photos of every page in Project_Table and the project in OrderedProjects, with
	 * status 0 (cart) or 1 (saved project). Only the cart copy gets the XML scaled to the
	 * product, as in the other editors; the drawn pages are not used afterwards then.
	 */
	private class SaveProjectTask extends AsyncTask<Void, Void, Void> {

		private boolean toCart;
		private Bitmap thumbnail;
		/**
		 * Set only when doInBackground reaches its end; after any failure, onPostExecute uses it
		 * to keep the user on this screen.
		 */
		private boolean saved;

		SaveProjectTask(boolean toCart) {
			this.toCart = toCart;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work, so the progress dialog and the
			// thumbnail drawing both happen on the UI thread.
			try {
				mProgressDialogShow();
				// The first page is the thumbnail, drawn before the pages may be scaled.
				thumbnail = loadBitampLayout(pageWidth, pageHeight, 0, false, 1, true);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String projectName = pref.getProjectName();
				String productCode = productListDetailBean.getProductCode();
				// The list of added photos is stored as JSON with every photo row and with the
				// project record.
				String photosRepository = new Gson().toJson(globalState.getAddPhotoIteList());

				// The project's old photo rows for this product are removed first, so saving again
				// replaces them instead of adding duplicates.
				dataBase.deleteFromProjectTable(projectName, productCode);
				int photoCount = 0;
				for (ParpageBean parpageBean : evenArrayList) {
					for (ImagePojo imagePojo : parpageBean.getPagePojo().getImagePojo()) {
						// An edited image takes precedence over the original; photos with neither
						// URL are skipped and not counted. Example: a page with one edited photo
						// and one photo without any URL adds one row and raises photoCount by 1.
						String imageUrl = imagePojo.getEditedImageUrl() != null && imagePojo.getEditedImageUrl().length() > 0
								? imagePojo.getEditedImageUrl() : imagePojo.getOriginalImageUrl();
						if (imageUrl == null || imageUrl.length() == 0) {
							continue;
						}
						photoCount++;
						dataBase.insertDataInProjectTable(projectName, imagePojo.getSource(), imageUrl, imagePojo.getFromWhere(),
								imagePojo.getAlbumName(), imagePojo.getOriginalImageName(), productListDetailBean.getPreview(),
								imagePojo.getOrginalWidth(), imagePojo.getOrginalHeight(), productListDetailBean.getOutputDPI(),
								"0", productCode, "false", photosRepository);
					}
				}

				// Set just before genrateTempletNew builds the XML under the keys cal and default;
				// it is true only when saving for the cart.
				isCalculate = toCart;
				HashMap<String, Object> templates = genrateTempletNew(pageWidth, pageHeight);
				// "0" marks the cart copy and "1" a saved project, and the same status goes to
				// both the insert and the update.
				String status = toCart ? "0" : "1";
				// A true result leads to inserting a new record, whose list starts with the
				// project name; otherwise the existing record is updated, and that list leaves the
				// name out.
				if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
					List<Object> objects = new ArrayList<Object>();
					objects.add(projectName);
					objects.add(templates.get("cal"));
					objects.add(templates.get("default"));
					dataBase.insertProject(objects, 1, 1, productListDetailBean.getProductID(), pref.getLayoutName(),
							productListDetailBean.getEN_Product_LabelText(), productListDetailBean.getWidth(),
							productListDetailBean.getHeight(), productListDetailBean.getBleed(),
							productListDetailBean.getPreview(), productCode, status, photoCount, evenArrayList.size(),
							"" + pref.getThemeName(), productListDetailBean.getDE_Product_LabelText(),
							productListDetailBean.getJA_Product_LabelText(), productListDetailBean.getZH_TW_Product_LabelText(),
							productListDetailBean.getLayoutGroupCode(), photosRepository, utility.getJsonOfBgImages(), null, 1);
				} else {
					List<Object> objects = new ArrayList<Object>();
					objects.add(templates.get("cal"));
					objects.add(templates.get("default"));
					dataBase.updtaSaveProjectXml(projectName.trim(), objects, status, photoCount, "" + pref.getThemeName(),
							photosRepository, utility.getJsonOfBgImages(), productListDetailBean.getPreview(), 1,
							evenArrayList.size());
				}
				// If the thumbnail failed to draw, it is null here and the project is still saved,
				// only without a cover image.
				if (thumbnail != null) {
					utility.saveImage(mContext, thumbnail, Constant.COVER_THUMBNAIL, projectName);
				}
				saved = true;
			} catch (Exception e) {
				// Any failure leaves saved false, so onPostExecute only closes the dialog and the
				// user stays in the editor.
				e.printStackTrace();
				Utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialogDismiss();
			if (!saved) {
				return;
			}
			// changesDone is cleared only after a successful save, and FROM is reset before the
			// branch below picks where to go.
			changesDone = false;
			globalState.setFROM(Constant.CREATE_PROJECT);
			if (!toCart) {
				// A saved project is found in My projects.
				globalState.setFROM(Constant.MY_PROJECT);
				startActivity(new Intent(mContext, MyProject.class));
				finish();
			} else if (pref.getUserLoginId().trim().length() != 0 && pref.getUserPassword().trim().length() != 0) {
				Intent intent = new Intent(mContext, MyCart_Actitivity.class);
				intent.putExtra(Constant.KEY_MYCART_PREVIEW_TYPE, Constant.TYPE_PREVIEW);
				startActivity(intent);
				// startActivity returns before the cart activity is created, so AUTH_KEY is
				// already in Constant when that screen runs.
				Constant.AUTH_KEY = pref.getAuthKey();
				finish();
			} else {
				Constant.pageOpened = 1;
				Constant.checkPageOpened = 1;
				Constant.fromStart = false;
				startActivity(new Intent(mContext, LoginActivityNew.class));
				finish();
			}
		}
	}

	private void mProgressDialogShow() {
		// The dialog is built once and reused; the user cannot cancel it, so it stays up until
		// mProgressDialogDismiss runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
		progressDialog.show();
	}

	private void mProgressDialogDismiss() {
		// Checking isShowing skips dismissing a dialog that was never shown or is already gone.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Called by BaseActivity once a background was applied; the pages are drawn again.
	 */
	@Override
	public void onBackgroundUpdate() {
		// Marks unsaved changes and redraws every page; the null check covers calls that arrive
		// when onCreate failed before the adapter was set.
		changesDone = true;
		if (calendarPagerAdapter != null) {
			calendarPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onImageChange(int pageInexl, int layoutIndexl, int position, ImagePojo imagePojo) {
		// An image change is handled like a background change: every page is redrawn, whatever
		// page, layout or position is passed.
		onBackgroundUpdate();
	}

	@Override
	public void onLayoutChange(PagePojo pagePojo, int containerCount, List<LayoutBean> layoutList) {
	}

	@Override
	public void onBackgroundChange(String path, String bookPreference) {
	}

	@Override
	public void onBackgroundChange(String path) {
	}

	@Override
	public void onSShotVisiblityStatus(Boolean status) {
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean status) {
	}

	@Override
	public void onFrontFlipStatus(Boolean status) {
	}

	@Override
	public void onBackFlipStatus(Boolean status) {
	}

	@Override
	public void onHardCoverFlipIndex(Boolean status) {
	}

	@Override
	public boolean onFontFamilyChange(String fontName) {
		return false;
	}

	@Override
	public void onFontStyleChange(int fontStyle) {
	}

	@Override
	public void onBackgroundImageDeleted(String imagePath, int pageIndex) {
	}

	@Override
	public void onTextChange(String colorCode, int bookTextPosition) {
	}

	@Override
	public void onBorderColorChange(String colorCode) {
	}

	@Override
	public void onFontColorChange(String colorCode) {
	}

	@Override
	public void onBorderSize(String color) {
	}

	@Override
	public void onBackgroundImagesAdded(boolean callClearlistener) {
	}

	@Override
	public void onThemeChangeListener(ThemePojo themePojo) {
	}

	@Override
	public void onTextPrePrefrence(String textData, int bookTextIndex) {
	}

	@Override
	public void onTextCoordinateMatch(float textCordinatesX, float textcordinateY, int value) {
	}

	@Override
	public void onTouchTextIndex(int pageIndex, int textIndex) {
	}

	@Override
	public void onSingleTap(float areaX, float areaY, int depth) {
	}
}
