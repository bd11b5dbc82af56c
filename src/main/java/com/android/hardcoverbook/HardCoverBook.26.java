package com.android.hardcoverbook;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.BookBorderLayout;
import com.android.interFace.HardCoverPageIndex;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.QuickBookInterfaceCarousal;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.aphidmobile.flip.hardcover.FlipCards;
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.BaseActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements
		HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	public ImageButton Bleft;
	private Context mContext;
	private FlipCards flipcards;
	private TextView tv_carousel_move;
	private ProgressDialog mProgressDialog;
	private TextView tvCarouselTotalPages;
	public static RecyclerView fontColorGallery;


	private List<PagePojo> list;

	private FrameLayout container;
	private FrameLayout positionContainer;
	private ImageView activeEdit;

	public static boolean isChangeHardCoverImage;

	private LinkedList<PagePojo> hardBackCoverEelementStack;
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	private LinkedList<List<ParpageBean>> parpageOodBeansStack;

	private LinkedList<String> parpageGalleryListStack;

	/** helpConcatenateString is used in help feature */
	private String helpConcatenateString;

	public static boolean carouselView;
	private boolean isCalculate = false;

	private ProductListDetailBean productListDetailBean;

	private boolean isEditAlertVisible = false;

	private DisplayMetrics metrics;

	public static int screen_width;

	public static int screen_height;

	public static int finalAry_Count;

	private String bookType;

	private int currentRange;

	private boolean firstTymCarouselEdit;

	private List<ParpageBean> parentArrayList;

	private boolean isAddToLeftSelected, isAddToRightSelected;

	/**
	 * Rebuilds the carousel's page lists after a page is added or deleted. The progress dialog is
	 * shown first and dismissed in onPostExecute, so the UI stays blocked for the whole rebuild.
	 */
	public class TaskForCarouselUpdation extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is created once and reused across runs. Making it non-cancelable
				// keeps the user from dismissing it while the lists are being rebuilt.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage("");
				mProgressDialog.show();

				preInitView();
			} catch (Exception exp) {
				exp.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			// An existing map or list is cleared in place rather than replaced, so anything still
			// holding the same instance sees it empty.
			if (mPageBitmap == null) {
				mPageBitmap = new HashMap<>();
			} else {
				mPageBitmap.clear();
			}
			if (undoPageKeys == null) {
				undoPageKeys = new ArrayList<>();
			} else {
				undoPageKeys.clear();
			}

			isEditAlertVisible = false;
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);

			isChangeHardCoverImage = false;
			changesDoneAutoSave = false;

			isCalculate = false;

			metrics = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			helpConcatenateString = "preview_"
					+ globalState.getProductListDetailBean().getPreview();
			try {

				String productCode = globalState.getProductListDetailBean()
						.getProductCode();

				// the book type is the last character of the product code
				bookType = productCode.substring(productCode.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			screen_height = metrics.heightPixels;
			screen_width = metrics.widthPixels;

			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mContext);
			}

			parentArrayList = globalState.getParpageArrayList();

			productListDetailBean = globalState.getProductListDetailBean();

			book_width = Float.valueOf(productListDetailBean.getWidth());
			book_hight = Float.valueOf(productListDetailBean.getHeight());

			parpageEvenBeansStack = new LinkedList<List<ParpageBean>>();
			parpageOodBeansStack = new LinkedList<List<ParpageBean>>();

			hardCoverEelementStack = new LinkedList<PagePojo>();
			hardBackCoverEelementStack = new LinkedList<PagePojo>();

			parpageGalleryListStack = new LinkedList<String>();

			coverGalleryListStack = new LinkedList<>();
			backCoverGalleryListStack = new LinkedList<>();
			addphotosgalleryList = new ArrayList<>();

			if (Constant.addDeleteButtonType
					.equalsIgnoreCase("carousel_add")) {
				ParpageBean quickCarouselFirstImageBean = new ParpageBean();
				ParpageBean quickCarouselLastImageBean = new ParpageBean();
				try {
					// If elementPojo holds fewer than two pages, get() throws and the catch leaves
					// the bean without a page pojo instead of aborting the rebuild.
					quickCarouselFirstImageBean = new ParpageBean();

					quickCarouselFirstImageBean.setPagePojo(elementPojo
							.getPagePojo().get(0));
					quickCarouselLastImageBean = new ParpageBean();

					quickCarouselLastImageBean.setPagePojo(elementPojo
							.getPagePojo().get(1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				evenArrayList = new ArrayList<ParpageBean>();
				oodArrayList = new ArrayList<ParpageBean>();

				// Index 0 goes in here and again at i == 0 in the loop. With 4 entries p0..p3 the
				// result is ood = [p0, p0, p2] and even = [p1, p3, first].
				oodArrayList.add(parentArrayList.get(0));

				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {

						oodArrayList.add(parentArrayList.get(i));

					} else {

						evenArrayList.add(parentArrayList.get(i));
					}
				}

				evenArrayList.add(quickCarouselFirstImageBean);
			} else if (Constant.addDeleteButtonType
					.equalsIgnoreCase("carousel_delete")) {
				ParpageBean quickCarouselFirstImageBean = new ParpageBean();
				ParpageBean quickCarouselLastImageBean = new ParpageBean();
				try {
					quickCarouselFirstImageBean = new ParpageBean();

					quickCarouselFirstImageBean.setPagePojo(elementPojo
							.getPagePojo().get(0));
					quickCarouselLastImageBean = new ParpageBean();

					quickCarouselLastImageBean.setPagePojo(elementPojo
							.getPagePojo().get(1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				evenArrayList = new ArrayList<ParpageBean>();
				oodArrayList = new ArrayList<ParpageBean>();

				evenArrayList.add(quickCarouselFirstImageBean);
				oodArrayList.add(parentArrayList.get(0));

				// Even indices go to oodArrayList and odd ones to evenArrayList. With 4 entries
				// p0..p3 this gives ood = [p0, p0, p2, last] and even = [first, p1, p3, first].
				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {
						oodArrayList.add(parentArrayList.get(i));
					} else {
						evenArrayList.add(parentArrayList.get(i));
					}
				}

				oodArrayList.add(quickCarouselLastImageBean);

				evenArrayList.add(quickCarouselFirstImageBean);

				// shift every even page one position to the front
				try {
					// The loop stops one short of the end, so the last slot keeps its value. For
					// example, [first, p1, p3, first] becomes [p1, p3, first, first].
					for (int i = 0; i < evenArrayList.size() - 1; i++) {
						evenArrayList.set(i, evenArrayList.get(i + 1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// If addDeleteButtonType matches neither value, both lists keep whatever they held
			// before this run.
			utility.setCurrentImageCount(evenArrayList, oodArrayList,
					elementPojo);
			finalAry_Count = evenArrayList.size();

			try {
				spreadW = Math.round(mMetricsMap.get("s_width"));
				spreadH = Math.round(mMetricsMap.get("s_height"));
				// Integer division gives one page as half a spread, so an odd width drops the
				// remainder: 1001 becomes 500.
				parentPageWidth = spreadW / 2;
				parentPageHeight = spreadH;

				bSaveWidthnHeightOfBook.putInt("widthofpage", parentPageWidth);
				bSaveWidthnHeightOfBook
						.putInt("heightofpage", parentPageHeight);

				spreadpageW = Math.round(mMetricsMap.get("page_width"));
				spreadpageH = Math.round(mMetricsMap.get("page_height"));

				// These sizes are set before loadBitampLayout below runs. If a metrics key is
				// missing, unboxing throws and the rest of this block is skipped.
				FlipViewController.mPageBitmapHeight = spreadpageH;
				FlipViewController.mPageBitmapWidth = spreadpageW;

			} catch (Exception e) {
				e.printStackTrace();
			}

			SelectedPageSprade = 39;
			flipcards.setParentClassName("HardCoverBook");
			// This call overwrites the previous one. For a subclass it records the subclass's
			// simple name instead of "HardCoverBook".
			flipcards.setParentClassName("" + getClass().getSimpleName());
			front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true,
					39, true);
			back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true,
					105, true);

			if (pref.getHelpToggleStatus()) {
				utility.openHelpScreen(helpConcatenateString, mContext,
						Constant.LANDSCAPE_ORIENTATIONS);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// The dialog is dismissed first, so it does not stay up if a later step throws
				// into the catch.
				mProgressDialog.dismiss();
				carouselView = true;
				firstTymCarouselEdit = false;


				carouselEditAdapterHCB.notifyDataSetChanged();
				fontColorGallery.invalidate();
				if (!isAddToLeftSelected && !isAddToRightSelected) {
					// The count shown is two less than parentArrayList's size: 22 entries display
					// 20. Both branches set the same text and currentRange.
					tvCarouselTotalPages.setText(utility.getString(
							Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
							pref.getCheckedRadioButtonName(mContext))
							+ " "
							+ (parentArrayList.size() - 2));
					setTextViewDescription(parentArrayList.size() - 2);
					currentRange = parentArrayList.size() - 2;

				} else {
					tvCarouselTotalPages.setText(utility.getString(
							Constant.EDITOR_CAROUSEL_TOTAL_PAGES,
							pref.getCheckedRadioButtonName(mContext))
							+ " "
							+ (parentArrayList.size() - 2));
					setTextViewDescription(parentArrayList.size() - 2);
					currentRange = parentArrayList.size() - 2;
				}

				container.setVisibility(View.VISIBLE);
				positionContainer.setVisibility(View.VISIBLE);

				utility.setCurrentImageCount(evenArrayList, oodArrayList,
						elementPojo);

				Bleft.setEnabled(true);
				Bleft.setVisibility(View.VISIBLE);
				if (ivWinAddDelBtnImg.getVisibility() == View.VISIBLE) {
					tv_carousel_add.setVisibility(View.VISIBLE);
					tv_carousel_delete.setVisibility(View.VISIBLE);

				}
				ivCross.setVisibility(View.VISIBLE);

				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
				saveBackgroundImages();

				// These flags are reset only after the branch above has read them.
				isAddToLeftSelected = false;
				isAddToRightSelected = false;
				BaseActivity.isCarouselDeleteClicked = false;

				BaseActivity.addPageOnSpreadSelection = false;
				BaseActivity.deletePageOnSpreadSelection = false;
				BaseActivity.carouselPagesSelected.clear();
				tv_add_to_left.setVisibility(View.GONE);
				tv_add_to_right.setVisibility(View.GONE);
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_page_info_msg.setVisibility(View.GONE);
				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_add.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_add, 0, 0);
				tv_carousel_delete.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.carousel_del, 0, 0);
				carouselEditAdapterHCB.notifyDataSetChanged();
				fontColorGallery.invalidate();
				carouselVisibility();
				tv_carousel_text.setVisibility(View.VISIBLE);
				tv_carousel_text.setText(utility.getString(
						Constant.EDITOR_CAROUSEL_SCROLL_TITLE,
						pref.getCheckedRadioButtonName(mContext)));
				tv_carousel_move.setVisibility(View.VISIBLE);
				tv_carousel_move.setText(utility.getString(
						Constant.EDITOR_CAROUSEL_SCROLL_HELP,
						pref.getCheckedRadioButtonName(mContext)));
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}

	}

	/**
	 * Saves the project under its current name and then shows the save alert. All work happens on
	 * the UI thread in onPostExecute.
	 */
	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {

		// the saving itself is done in onPostExecute
		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				// If the name is unchanged, the save runs only for an ordered project. Otherwise
				// nothing is written, but the dialog is still dismissed and the alert still shown.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
					if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						if (dataBase.checkForNameAvailabilityinOredered(pref
								.getProjectName()) == true) {
							HashMap<String, Object> genratedTemplate = genrateTempletNew();
							// An insert list starts with the project name followed by the two
							// templates. An update list carries only the templates, because the
							// name is passed separately.
							List<Object> objectList = new ArrayList<Object>();
							objectList.add(pref.getProjectName());
							objectList.add(genratedTemplate.get("cal"));
							objectList.add(genratedTemplate.get("default"));
							updateAndInsertDB(objectList, Constant.INSERT,
                                    globalState.getPageCount(), globalState.getPerPageCount(),
                                    productListDetailBean.getProductID(), pref.getLayoutName(),
                                    pref.getProjectName(), "1");
						} else {

							try {
								HashMap<String, Object> genratedTemplate = genrateTempletNew();
								List<Object> objectList = new ArrayList<Object>();

								objectList.add(genratedTemplate.get("cal"));
								objectList.add(genratedTemplate.get("default"));
								updateAndInsertDB(objectList, Constant.UPDATE, 0,
										0, "", "", pref.getProjectName(), "1");
							} catch (Exception exp) {
								exp.printStackTrace();
							}

						}
					}
				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {
					// When the name is available, a new row is inserted with page counts and
					// product data. Otherwise the existing row is updated, with zeros and empty
					// strings for those fields.
					if (dataBase.checkForNameAvailabilityinOredered(pref
							.getProjectName()) == true) {
						HashMap<String, Object> genratedTemplate = genrateTempletNew();
						List<Object> objectList = new ArrayList<Object>();
						objectList.add(pref.getProjectName());
						objectList.add(genratedTemplate.get("cal"));
						objectList.add(genratedTemplate.get("default"));
						updateAndInsertDB(objectList, Constant.INSERT,
                                globalState.getPageCount(), globalState.getPerPageCount(),
                                productListDetailBean.getProductID(), pref.getLayoutName(),
                                pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> genratedTemplate = genrateTempletNew();
							List<Object> objectList = new ArrayList<Object>();

							objectList.add(genratedTemplate.get("cal"));
							objectList.add(genratedTemplate.get("default"));
							updateAndInsertDB(objectList, Constant.UPDATE, 0, 0,
									"", "", pref.getProjectName(), "1");
						} catch (Exception exp) {
							exp.printStackTrace();
						}

					}
				}

				// This has its own try so that a dialog failure does not skip the edit flag and
				// the alert below.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception exp) {
					exp.printStackTrace();
				}

				// isEdit is set before the alert so the alert can read it.
				if (activeEdit.getVisibility() == View.VISIBLE)
					isEdit = true;

				BaseActivity.myOrderNameConfirmstion = true;

				showAlertDialogForSaveingProject();
			} catch (Exception exp) {
				exp.printStackTrace();
			}

		}

	}

}
