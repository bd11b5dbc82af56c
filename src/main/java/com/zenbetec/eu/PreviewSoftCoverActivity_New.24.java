package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlPage;
import com.android.pagecurl.CurlView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {

	private CurlView mCurlView;
	private List<PagePojo> list;
	private int pageWidth = 0;
	private int pageHeight = 0;
	private Bitmap front_one = null, back_one = null;
	private ProgressDialog mProgressDialog;
	private Context mContext;
	private boolean ivWinBtnImgSelected;
	
	private boolean isCarouselListBuilt;
	int mCarouselIndex;

	private class ShowCarouselViewTask extends AsyncTask<String, Void, Void> {
		int startLoop;
		int endLoop;
		ProgressDialog progressDialog;

		public ShowCarouselViewTask(int startLoop, int endLoop) {
			this.startLoop = startLoop;
			this.endLoop = endLoop;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the adapter matching the current mode is refreshed before the list is marked
			// built.
			if (ivWinBtnImgSelected) {
				carouselAdapterSCSP.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			else {						
				carouselEditAdapterSCSP.notifyDataSetChanged();
				fontColorGallery.invalidate();
			}
			isCarouselListBuilt = true;
		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {

				Float width = 150f;
				Float height = 100f;
				// Use the cover image size when it exists, else half the spread
				if (front_hcover_img == null) {
					// The spread holds two facing pages, so one page is half its width.
					width = spreadW / 2.0f;
					height = spreadH + 0f;
				} else {
					width = new Float(front_hcover_img.getWidth());
					height = new Float(front_hcover_img.getHeight());
				}

				Float squareStickerRatio = width / height;
				Bitmap BitmapBspackground = null;
				String fileName = "page";
				// Fit the thumbnail into a 150px box
				if (squareStickerRatio > 1) {
					height = 150 / squareStickerRatio;
					width = 150f;
				} else {
					width = 150 * squareStickerRatio;
					height = 150f;
				}

				// Each pass fills two carousel slots: the back side (2) of page index goes to slot
				// index*2+1 and the front side (1) of page index+1 goes to slot index*2+2. For
				// example, startLoop 1 and endLoop 6 give index 0..2 and fill slots 1 to 6. Slot 0
				// and the last slot are left for the covers.
				for (int index = startLoop - 1; index < endLoop / 2; index++) {
					try {
						BitmapBspackground = loadBitampLayout(width.intValue(),height.intValue(), index,true, 2, false);
						if (!carouselArr.get(index * 2 + 1).isCreated()) {
							fileName = "page";
							createCarouselImage(BitmapBspackground, index * 2 + 1, fileName, false);
						}

						Log.i(fileName, fileName + mCarouselIndex);
						BitmapBspackground = loadBitampLayout(width.intValue(), height.intValue(), index + 1, true,1, false);
						
						if (!carouselArr.get(index * 2 + 2).isCreated()) {
							fileName = "page";
							createCarouselImage(BitmapBspackground,
									index * 2 + 2, fileName, false);
						}

						Log.i(fileName, fileName + mCarouselIndex);
						// doInBackground runs off the UI thread, so the adapter refresh is posted
						// to it after each pair. This lets thumbnails appear while the loop
						// continues.
						runOnUiThread(new Runnable() {
							public void run() {
								if (ivWinBtnImgSelected) {

									carouselAdapterSCSP.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}
								else {						
									carouselEditAdapterSCSP.notifyDataSetChanged();
									fontColorGallery.invalidate();
								}								
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {

					// The covers are rendered on every run, without the isCreated check used for
					// inner pages.
					Bitmap createfrontCover = loadBitampLayout(width.intValue(), height.intValue(),0, true, 1, false);
					createCarouselImage(createfrontCover, 0, "front_cover", false);
					// The back cover is side 2 of the last entry in evenArrayList and goes into
					// the last carousel slot.
					Bitmap backCoverBitmap = loadBitampLayout(width.intValue(),height.intValue(),evenArrayList.size() - 1, true, 2, false);
					createCarouselImage(backCoverBitmap, carouselArr.size() - 1, "back_cover", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	private class SizeChangedObserver implements CurlView.SizeChangedObserver {
		@Override
		public void onSizeChanged(int w, int h) {
			// Landscape shows two facing pages and recalculates the book size. Portrait shows one
			// page.
			if (w > h) {
				mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);

				// These defaults stay in effect if the product dimensions are missing or do not
				// parse as floats.
				float width = 20, height = 15;
				try {
					width = Float.valueOf(productListDetailBean.getWidth());
					height = Float.valueOf(productListDetailBean.getHeight());

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				System.out.println(" On SizeChangedObserver Class --- " + width
						+ " H " + height);
				BookHeightWidth();

			} else {
				mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
			}

		}
	}

	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// For an unrenamed project, the database is written only for ordered projects. A
				// renamed project is always written.
				if (old_projectName.equalsIgnoreCase(pref.getProjectName())) {
					if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						boolean isAvailable = dataBase
								.checkForNameAvailabilityinOredered(pref
										.getProjectName());
						// When the name is available, a full row is inserted with the name, page
						// counts and product. Otherwise only the two template entries are updated,
						// keyed by project name.
						if (isAvailable) {
							int selectedCount = globalState.getPageCount();
							HashMap<String, Object> mapHashMap = genrateTempletNew();
							final List<Object> listliObjects = new ArrayList<Object>();
							listliObjects.add(pref.getProjectName());
							listliObjects.add(mapHashMap.get("cal"));
							listliObjects.add(mapHashMap.get("default"));
							updateAndInsertDB(listliObjects, Constant.INSERT,
									selectedCount, globalState
											.getPerPageCount(),
									productListDetailBean
											.getProductID(), pref.getLayoutName(), pref.getProjectName(), "1");
						} else {
							try {
								HashMap<String, Object> mapHashMap = genrateTempletNew();
								final List<Object> listliObjects = new ArrayList<Object>();
								listliObjects.add(mapHashMap.get("cal"));
								listliObjects.add(mapHashMap.get("default"));
								updateAndInsertDB(listliObjects,
										Constant.UPDATE, 0, 0, "", "", pref.getProjectName(), "1");
								
							} catch (Exception e) {

								e.printStackTrace();
							}

						}
					}

				} else if (!old_projectName.equalsIgnoreCase(pref
						.getProjectName())) {

					boolean isAvailable = dataBase
							.checkForNameAvailabilityinOredered(pref
									.getProjectName());
					if (isAvailable) {
						int selectedCount;
						// SOFTBOOK- previews count two extra pages in this branch.
						if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-"))
							selectedCount = globalState.getPageCount() + 2;
						else
							selectedCount = globalState.getPageCount();
						HashMap<String, Object> mapHashMap = genrateTempletNew();
						final List<Object> listliObjects = new ArrayList<Object>();
						listliObjects.add(pref.getProjectName());
						listliObjects.add(mapHashMap.get("cal"));					
						listliObjects.add(mapHashMap.get("default"));
						updateAndInsertDB(listliObjects, Constant.INSERT,
								selectedCount, globalState
										.getPerPageCount(),
								productListDetailBean.getProductID(), pref
										.getLayoutName(), pref.getProjectName(), "1");
					} else {
						try {
							HashMap<String, Object> mapHashMap = genrateTempletNew();
							final List<Object> listliObjects = new ArrayList<Object>();
							listliObjects.add(mapHashMap.get("cal"));							
							listliObjects.add(mapHashMap.get("default"));
							updateAndInsertDB(listliObjects, Constant.UPDATE,
									0, 0, "", "", pref.getProjectName(), "1");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				// Dismissal is wrapped so that a missing or already closed dialog does not block
				// the save confirmation below.
				try {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The flag is set before the confirmation dialog is shown.
				BaseActivity.myOrderNameConfirmstion = true;
				showAlertDialogForSaveingProject();


			} catch (Exception e2) {

				e2.printStackTrace();
			}

		}
	}

	public class SaveImageInFileOrderedProjectOnStart extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {
				// An existing dialog is reused. It cannot be cancelled by back or an outside tap,
				// so the user stays until the save ends.
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog
						.setMessage(utility
								.getString(
										Constant.Loading_savingproject,
										pref.getCheckedRadioButtonName(mContext)));
				mProgressDialog.show();
			} catch (Exception e2) {
				e2.printStackTrace();
				Utility.logException(e2);
			}
			super.onPreExecute();
		}
	}

	public class PageProvider implements CurlView.PageProvider {

		@Override
		public int getPageCount() {
			// The curl view's page count is taken directly from evenArrayList.
			return evenArrayList.size();

		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {

			// Index label visibility is changed only through runOnUiThread, so the view access
			// happens on the UI thread whatever thread calls updatePage.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						if (pageindexvalue == 0) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.GONE);
						}
						if (pageindexvalue == 0) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
						if (pageindexvalue == evenArrayList.size()) {
							rightIndexText.setVisibility(View.VISIBLE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
						if (pageindexvalue == evenArrayList.size() + 1) {
							rightIndexText.setVisibility(View.GONE);
							leftIndexText.setVisibility(View.VISIBLE);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			float scaleWidth = width;
			float scaleHeight = height;
			try 
			{
				Log.e("Indexpagecurl", "Index = " + index);
				if (index == 1) {
					BaseActivity.flipIndex = 0;
				} else if (BaseActivity.flipIndex == evenArrayList.size()) {
					BaseActivity.flipIndex = BaseActivity.flipIndex;
				}

				// Worked example: 800x600 is landscape, so 800*0.60=480, capped to 400. Ratio 0.75
				// gives 300, and both scale factors become 2.0. For 500x700, 500*0.70=350, ratio
				// 1.4 gives 490, and scaleFactorX is about 1.43. Widths under 350 are used as
				// given and leave the scale factors untouched.
				float pageRatio = scaleHeight / scaleWidth;
				// Large pages are rendered at a reduced size, capped at 400px wide
				if ( width >= 350) {
					if (width > height) {
						scaleWidth = (int) (width * 0.60);
					} else {
						scaleWidth = (int) (width * 0.70);
					}
					if (scaleWidth > 400)
						scaleWidth = 400;
					scaleHeight = (int) (scaleWidth * pageRatio);
					scaleFactorX = width / scaleWidth;
					scaleFactorY = height / scaleHeight;
				}
				pageWidth = (int) scaleWidth;
				pageHeight = (int) scaleHeight;

				// The spread size keeps the full, unscaled view dimensions.
				spreadpageW = Math.round(width);
				spreadpageH = Math.round(height);

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);
					} else if (mCurlView.isUpdateRightPageOnly()) {
					}
				}
				// Textures are cached under "front"+index and "back"+index. A cached entry is
				// reused instead of being re-rendered.
				if (BaseActivity.mPageBitmap.get("front" + index) != null) {
					try {
						front_one = BaseActivity.mPageBitmap.get("front" + index);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						front_one = loadBitampLayout(pageWidth, pageHeight, index, true, 1, true);
						// front_hcover_img is set only when a front is freshly rendered.
						// ShowCarouselViewTask takes its thumbnail aspect ratio from it.
						front_hcover_img = front_one;
						BaseActivity.mPageBitmap.put("front" + index, front_one);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (BaseActivity.mPageBitmap.get("back" + index) != null) {
					back_one = BaseActivity.mPageBitmap.get("back" + index);
				} else {
					back_one = loadBitampLayout(pageWidth, pageHeight, index, true, 2, true);
					BaseActivity.mPageBitmap.put("back" + index, back_one);
				}

				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
			} catch (OutOfMemoryError e) {
				Log.d("Index", "Index = " + index);
				if (index == 1) {
					BaseActivity.flipIndex = 0;
				} else if (BaseActivity.flipIndex == evenArrayList.size()) {
					BaseActivity.flipIndex = BaseActivity.flipIndex;
				}
				pageWidth = (int) scaleWidth;
				pageHeight = (int) scaleHeight;

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);
					} else if (mCurlView.isUpdateRightPageOnly()) {
					}
				}
				front_one = loadBitampLayout(pageWidth, pageHeight, index, true,1, true);
				back_one = loadBitampLayout(pageWidth, pageHeight, index, true,2, true);
				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
			} catch (Throwable e) {
				// Any other failure swaps in a theme-dependent placeholder drawable.
				int drawable = Constant.THEME_BLUE == Constant.KEY_THEME_TYPE ? R.drawable.plane_zenbetec
						: (Constant.THEME_PINK == Constant.KEY_THEME_TYPE ? R.drawable.plane_memoprint
								: R.drawable.plane_zenbetec);
				
				if (front_one != null) {					
					front_one = BitmapFactory.decodeResource(getResources(), drawable);
				}
				
				if (back_one != null) {
					back_one = BitmapFactory.decodeResource(getResources(), drawable);
				}
				page.setTexture(front_one, CurlPage.SIDE_FRONT);
				page.setTexture(back_one, CurlPage.SIDE_BACK);
				e.printStackTrace();
			}
		}

	}

}
