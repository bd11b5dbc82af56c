package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
		IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {


	@Override
	public void onButtonClickListnertoActivity() {
		// Captured before the branches, which may rewrite the page state. The cover branches
		// replace it with their fixed page index, 0 or 1.
		int temPageIndexValue=pageindexvalue;
		isCloseFragment(0, View.GONE);
		positionSlider(View.GONE);
		// Adding custom background
		BackgroundPojo backgroundDetails = null;
		if (SelectedPageSprade == 39) {
			spreadpageW = parentPageWidth;
			spreadpageH = parentPageHeight;
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 127;
			PagePojo pageDetails = elementPojo.getPagePojo().get(0);
			backgroundDetails = pageDetails.getBackGroundPojo().get(0);
			temPageIndexValue=0;
		} else if (SelectedPageSprade == 105) {
			xyHW = utility.getXYCordinatedOfView(hardCover1);
			selectBackgroundType = 128;
			PagePojo pageDetails = elementPojo.getPagePojo().get(1);
			backgroundDetails = pageDetails.getBackGroundPojo().get(0);	
			temPageIndexValue=1;
		} else if(PAGE_POSITION==9 &&pageindexvalue==0){
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}else if(PAGE_POSITION==10 && evenArrayList.size()==pageindexvalue){
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		
		}else if (PAGE_POSITION == 9) {
			
			BackgroundPojo bp = evenArrayList.get(pageindexvalue).getPagePojo()
					.getBackGroundPojo().get(0);
			BackgroundPojo bp2 = oodArrayList.get(pageindexvalue - 1)
					.getPagePojo().getBackGroundPojo().get(0);
			// Halves that share one background source are edited as the even side; otherwise the
			// odd side is edited.
			if (bp.getSource().equals(bp2.getSource())) {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();
				backgroundDetails = pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 125;
				SelectedPageSprade = 10;
				backgroundDetails.setPixelX(xyHW[0]);
				backgroundDetails.setPixelY(xyHW[1]);
				backgroundDetails.setPixelWidth(xyHW[2] / 2);
				backgroundDetails.setPixelHeight(xyHW[3]);
			} else {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				oodBean = oodArrayList.get(pageindexvalue - 1);
				pagePojo = oodBean.getPagePojo();
				backgroundDetails = pagePojo.getBackGroundPojo().get(0);
				selectBackgroundType = 126;
				SelectedPageSprade = 9;
				backgroundDetails.setPixelX(xyHW[0]);
				backgroundDetails.setPixelY(xyHW[1]);
				backgroundDetails.setPixelWidth(xyHW[2] / 2);
				backgroundDetails.setPixelHeight(xyHW[3]);
				// A missing scaled source is filled from the full source.
				if(backgroundDetails.getScaledSource() == null)
					backgroundDetails.setScaledSource(backgroundDetails.getSource());
			}
		} else if (PAGE_POSITION == 10) {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (pageindexvalue == 0) {
			// With no position set, the first page has only an even side, and the position is set
			// to 10 to match.
			PAGE_POSITION = 10;
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (evenArrayList.size() == pageindexvalue) {
			// At the end only the odd side exists, and the position is set to 9 to match.
			PAGE_POSITION = 9;
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (evenArrayList
				.get(pageindexvalue)
				.getPagePojo()
				.getBackGroundPojo()
				.get(0)
				.getSource()
				.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
			// Both halves share a background source, so the even side is edited.
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 125;
			SelectedPageSprade = 10;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		} else if (Utility.CLICKED_BG_IMAGE.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			oodBean = oodArrayList.get(pageindexvalue - 1);
			pagePojo = oodBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			selectBackgroundType = 126;
			SelectedPageSprade = 9;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}else {
			xyHW = utility.getXYCordinatedOfView(mCurlView);
			evenBean = evenArrayList.get(pageindexvalue);
			pagePojo = evenBean.getPagePojo();
			backgroundDetails = pagePojo.getBackGroundPojo().get(0);
			SelectedPageSprade = 10;
			selectBackgroundType = 125;
			backgroundDetails.setPixelX(xyHW[0]);
			backgroundDetails.setPixelY(xyHW[1]);
			backgroundDetails.setPixelWidth(xyHW[2] / 2);
			backgroundDetails.setPixelHeight(xyHW[3]);
		}

		
		// Every branch ends here, so the covers, which set no geometry above, get it too. A page
		// is half the spread view: a view at x 40 and 1000 wide gives a page width of 500.
		backgroundDetails.setPixelX(xyHW[0]);
		// For spread 39 the page sits in the right half. With the numbers above, x becomes 40 +
		// 500 = 540.
		if (SelectedPageSprade == 39) {
			backgroundDetails.setPixelX(xyHW[0] + (xyHW[2] / 2));
		}
		backgroundDetails.setPixelY(xyHW[1]);
		backgroundDetails.setPixelWidth(xyHW[2] / 2);
		backgroundDetails.setPixelHeight(xyHW[3]);

		// The editor opens only for a background whose initial URL is a local file; any other URL
		// leaves the click without effect.
		if (backgroundDetails.getInitalImageUrl().contains("file://")
				|| backgroundDetails.getInitalImageUrl().contains("/storage")) {
			onSingleTouch(SelectedPageSprade, 0, temPageIndexValue, selectBackgroundType);
		}
	}

	//onDeletePhotoBtnToActivity
	@Override
	public void onDeletePhotoBtnToActivity() {	
		try{			
			if(previewAddPhotosFragment!=null) {
				previewAddPhotosFragment.refreshHorizontalList();
			}

			// The badge shows the count only while photos remain; at zero it is hidden.
			if(globalState.getAddPhotoIteList().size() != 0){
				add_photos_count.setVisibility(View.VISIBLE);
				add_photos_count.setText(""+globalState.getAddPhotoIteList().size());
			}else{
				add_photos_count.setVisibility(View.GONE);
			}

			}
			catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Context mContext;
	private ImageView dodoImage;
	private String helpConcatenateString;
	private List<PagePojo> list;
	int selectBackgroundType, AdjustResolution;
	private int widthPixels = 0;
	private int heightPixels = 0;
	private DisplayMetrics metrics;
	private boolean FROM_ON_STOP;
	private boolean FROM_CART_HOME;
	public static ImageButton Bleft, Bright;
	public static int flipIndex;

	public void isDodoAvailable() {

		try {
			utility.readHelpScreenData(helpConcatenateString, dodoImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	Type list1;
	float HeightOfLayout, WidhtOfLayout, presentofheight;
	private float marginR, marginL;
	float newWidth, newHeight;
	private RelativeLayout curlParent_Layout;
	private FrameLayout container;
	public static Boolean backWard_flag = false, forward_flag = false;

	@SuppressLint("NewApi")
	public void BookHeightWidth() {



		// Float.valueOf throws on a null or non-numeric product size.
		book_width =Float.valueOf( productListDetailBean.getWidth());
		book_hight = Float.valueOf( productListDetailBean.getHeight());


		float screenHeight = metrics.heightPixels;
		float screenWidth = metrics.widthPixels;

		// The header height reads 0 until the header has been measured.
		float totalHeightAvailable = screenHeight - headerLayout.getMeasuredHeight();
		// Measuring with 0, an unspecified spec, gives the arrows their natural widths before
		// layout. Bleft and Bright are static and must be set before this runs.
		Bleft.measure(0, 0);
		Bright.measure(0, 0);
		float totalWidthAvailable = screenWidth - (Bleft.getMeasuredWidth() + Bright
				.getMeasuredWidth());

		// A spread is two pages wide, so the ratio uses twice the book width. Wide books fill 85%
		// of the free width: a 20 x 20 book with 1000 px free gives 850 x 425.
		if (book_width >= book_hight) {
			float aspectRatio = book_hight / (2 * book_width);

			newWidth = 0.85f * totalWidthAvailable;
			newHeight = aspectRatio * newWidth;

			paddingP = (totalHeightAvailable - newHeight) / 2;
			paddingL = (totalWidthAvailable - newWidth) / 2;
		} else if (book_width < book_hight) {

			paddingP = 0;
			// Tall books fill 85% of the free height: a 15 x 20 book gives ratio 1.5, so 600 px
			// free height yields 510 high and 765 wide.
			float aspectRatio = 2 * book_width / book_hight;

			newHeight = 0.85f * totalHeightAvailable;
			newWidth = aspectRatio * newHeight;

			paddingL = (totalWidthAvailable - newWidth) / 2;
		} else {
			// Reached only when a dimension is NaN; sizes from any earlier call are then kept.
			book_width = book_width;
			book_hight = book_hight;
		}

		presentofheight= 25f;
		
		curlParent_Layout.getLayoutParams().width = (int) Math
				.ceil(newWidth);
		curlParent_Layout.getLayoutParams().height = (int) Math
				.ceil(newHeight);
		
		// The cover is kept 25 px larger than the spread on each axis.
		hardCover1.getLayoutParams().width = (int) Math
				.ceil((float)newWidth+25);
		hardCover1.getLayoutParams().height = (int) Math
			.ceil((float)newHeight+25);
		
		
		
		// Each margin is half the side padding, and the arrow padding is half of that again:
		// paddingL 100 gives left 23 and right 25.
		marginL = paddingL / 2;
		marginR = paddingL / 2;
		
		Bright.setPadding(0, 0, (int) (marginR /2), 20);
		Bleft.setPadding((int) (marginL /2 - 2), 0, 0, 20);
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}

	private void checkForResolutionShowAlert() {
		try {
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			widthPixels = metrics.widthPixels;
			heightPixels = metrics.heightPixels;

			// On API 14 to 16 the raw size is read through getRawWidth and getRawHeight by
			// reflection. If that fails, the getMetrics size stays.
			if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
				try {
					widthPixels = (Integer) Display.class.getMethod(
							"getRawWidth").invoke(display);
					heightPixels = (Integer) Display.class.getMethod(
							"getRawHeight").invoke(display);
				} catch (Exception ignored) {
				}
			}

			// From API 17, getRealSize reports the full display, system bars included.
			if (Build.VERSION.SDK_INT >= 17) {
				try {
					Point realSize = new Point();
					Display.class.getMethod("getRealSize", Point.class).invoke(
							display, realSize);
					widthPixels = realSize.x;
					heightPixels = realSize.y;
				} catch (Exception ignored) {
				}
			}

			// Only a display measuring at least 1200 wide and 800 high gets the alert.
			if (heightPixels >= 800 && widthPixels >= 1200) {

				utility.showAlertDialog(
						"",
						utility.getString(
								Constant.Preview_deviceresolution_alert_message,
								pref.getCheckedRadioButtonName(mContext)),
						utility.getString(
								Constant.Preview_deviceresolution_alert_ok,
								pref.getCheckedRadioButtonName(mContext)),
						mContext);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onPause() {
		super.onPause();
		try {
			mCurlView.onPause();
			isEditModeAutoSaveOff = false;
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Page bitmaps are released before super.onDestroy.
			mPageBitmap.clear();
			mPageBitmap=null;
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both flags start false on every start.
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {			
		
			// this is for help screen.
			PreferencesUtil preferencesUtil = new PreferencesUtil(mContext,
					"help");

			// The help status is cleared before the screen opens, so the help screen shows once
			// per help key.
			if (pref.getHelpToggleStatus()
					&& preferencesUtil
							.getDefaultHelpScrenShwonStatus(helpConcatenateString)) {
				preferencesUtil.saveDefaultHelpScrenShwonStatus(
						helpConcatenateString, false); 
				utility.openHelpScreen(helpConcatenateString, mContext,
						Constant.LANDSCAPE_ORIENTATIONS);
			}
			
			
			// callOnResume is one-shot. It skips the resize work below and is cleared, so the next
			// resume does that work.
			if (callOnResume) {
				callOnResume = false;
				
				backWard_flag = false;
				forward_flag = false;
				try {
					mCurlView.onResume();
					mCurlView.setStartedCurl(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.bringToFront();				
			} else {
				if (utility.isTablet(this)) {
					AdjustResolution=12;
				}else{
					AdjustResolution=12;
				}
				// The curl view is paused while the layouts are resized and resumed afterwards.
				if (mCurlView!=null) {
					mCurlView.onPause();
				}				
				
			// Sizes are applied only once a layout width has been recorded.
			if (WidhtOfLayout>0) {
					if (mCurlView.getVisibility()==View.VISIBLE) {
				
						if (rightIndexText
								.getText()
								.toString()
								.equalsIgnoreCase(
										utility.getString(
												Constant.Preview_label_frontcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							setHardCoverTheam(null, "", 44, null, "", "");
							hardCover1.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);

						} else if (leftIndexText
								.getText()
								.equals(utility
										.getString(
												Constant.Preview_label_backcover,
												pref.getCheckedRadioButtonName(mContext)))) {
							hardCover1.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
							setHardCoverTheam(null, "", 112, null, "", "");
							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout);
						} else {
							// Inner pages get a cover 25 px larger and a curl area 12.5 px smaller
							// than the recorded layout.
							hardCover1.getLayoutParams().width = (int) Math
									.ceil((float)WidhtOfLayout+25);
							hardCover1.getLayoutParams().height = (int) Math
									.ceil((float)HeightOfLayout+25);

							curlParent_Layout.getLayoutParams().width = (int) Math
									.ceil(WidhtOfLayout-12.5f);
							curlParent_Layout.getLayoutParams().height = (int) Math
									.ceil(HeightOfLayout-12.5f);
						}
					}else {
						// With the curl view hidden, the cover is narrowed by AdjustResolution,
						// which is 12 on tablets and phones alike.
						hardCover1.getLayoutParams().width = (int) Math
								.ceil(WidhtOfLayout-AdjustResolution);
						hardCover1.getLayoutParams().height = (int) Math
								.ceil(HeightOfLayout);
					}
				}
			

				
				backWard_flag = false;
				forward_flag = false;
				try {
					if (mCurlView!=null) {
						mCurlView.onResume();
					}					
					if (mCurlView!=null) {
						mCurlView.setStartedCurl(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.bringToFront();				
			}		
			if (rightIndexText != null) {
				if (rightIndexText
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								utility.getString(
										Constant.Preview_label_frontcover,
										pref.getCheckedRadioButtonName(mContext)))
						&& mCurlView.getVisibility() == View.GONE) {
					// Showing the front cover without the curl view resets the flip index to the
					// start.
					flipIndex = 0;
				}
			}
			// After 1200 ms, a visible curl view is moved behind its siblings.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mCurlView != null) {
						if (mCurlView.getVisibility() == View.VISIBLE) {
							sendViewToBack(mCurlView);
						}
					}
				}
			}, 1200);
		} catch (Throwable e) {
			e.printStackTrace();
			Utility.logException(e);
			
		}
	}

	private void deleteExtraImagesFromSdCard(String message,
			List<String> checkForDeleteImagesEdiPages, List<String> prevEditData) {
		// Edited images live under the project's ".Edited" folder on external storage.
		File folZenbeTec = new File(Environment.getExternalStorageDirectory()
				+ "/ZenbeTec-SK/" + pref.getProjectName() + "/.Edited/");
		File folZenbeTec2 = new File(Environment.getExternalStorageDirectory()
				+ "/ZenbeTec-SK/" + pref.getProjectName() + "/");

		File[] f;
		File[] f2 = null;
		try {
			if (folZenbeTec.exists()) {

				// listFiles returns null when the path cannot be listed. The resulting exception
				// is caught, and nothing is deleted.
				f = folZenbeTec.listFiles();
				if (f.length > 0) {

					// oldest files first
					Arrays.sort(f, new Comparator<File>() {
						@Override
						@SuppressLint("NewApi")
						public int compare(File o1, File o2) {

							if (o1.lastModified() < o2.lastModified()) {
								return -1;
							} else if (o1.lastModified() == o2.lastModified()) {
								return 0;
							} else {
								return 1;
							}
						}
					});

					for (int k = 0; k < f.length; k++) {
						String last1 = "file:///" + f[k].getCanonicalPath();
						if (!checkForDeleteImagesEdiPages.contains(last1)) {

							if (!checkForDeleteImagesEdiPages.contains(last1)) {
								if (!last1.contains(".nomedia")) {
									f[k].delete();
								}
							}
						}
					}
					f2 = folZenbeTec.listFiles();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
