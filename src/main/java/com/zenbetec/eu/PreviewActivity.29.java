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
import com.android.pagecurl.CurlPage;
import com.android.pagecurl.CurlView;
import java.util.ArrayList;

public class PreviewActivity  extends LoadCanvas
implements View.OnClickListener, 
IpostionListnuer, 
IChangeListener, 
ICurrentPageIndexListener, 
IDialogListener, 
LongPressInterface,Pageindex,AddPhotosInterface,View.OnDragListener,
View.OnLongClickListener,QuickBookInterface, OnTaskCompleted,
PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface,
PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity{
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private int pageWidth = 0;
	private int pageHeight = 0;

	private boolean isCurlviewVisible;
	
	public static int	flipIndex = 0;
	public static int finalAry_Count = 0;
	public class PageProvider implements CurlView.PageProvider {

		public PageProvider() {
			try {
				evenArrayList = new ArrayList<>();
				oodArrayList = new ArrayList<>();
				// Even positions of parentArrayList become curl pages and odd ones go to
				// oodArrayList, so 5 items give 3 pages (0, 2, 4) and 2 odd entries (1, 3).
				for (int i = 0; i < parentArrayList.size(); i++) {
					if (i % 2 == 0) {
						evenArrayList.add(parentArrayList.get(i));
					} else {
						oodArrayList.add(parentArrayList.get(i));
					}
				}
				oodArrayList.size();
				evenArrayList.size();
				// finalAry_Count mirrors getPageCount() for code outside the provider.
				finalAry_Count = evenArrayList.size();
			}catch(Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getPageCount() {
			return evenArrayList.size();
		}

		@Override
		public void updatePage(CurlPage page, int width, int height, int index) {
			Bitmap front = null;
			Bitmap back = null;

			try {
				isCurlviewVisible = true;
				Log.d("Index", "Index = " + index);
				// Rendering index 1 resets the shared flip counter to the start.
				if (index == 1) {
					flipIndex = 0;
				} else if (flipIndex == evenArrayList.size()) {
					flipIndex = flipIndex;
				}

				float unscaledWidth = width;
				float unscaledHeight = height;

				float	whRatio  = unscaledHeight / unscaledWidth;

				// Widths of 350 or more shrink to 60% (landscape) or 70% (portrait), capped at
				// 400, keeping the aspect ratio; e.g. 1000x800 gives 400x320 and scale factors of
				// 2.5. Narrower pages keep full size and leave the scale factors unchanged.
				if(width >= 350) {
					int scaledWidth = 0, scaledHeight = 0;

					if(width > height) {
						scaledWidth = (int)(0.6 * width);
					}else {
						scaledWidth = (int)(0.7 * width);

					}
					if(scaledWidth > 400) {
						scaledWidth = 400;
					}

					scaledHeight = (int)(whRatio * scaledWidth);
					width = scaledWidth;
					height = scaledHeight;

					scaleFactorX =  unscaledWidth / width;
					scaleFactorY = unscaledHeight / height;
				}

				pageWidth = width;
				pageHeight = height;

				// The stored page size is the scaled one, while spreadpageW/H keep the size the
				// view asked for.
				bSaveWidthnHeightOfBook.putInt("widthofpage",pageWidth);
				bSaveWidthnHeightOfBook.putInt("heightofpage",pageHeight);

				spreadpageW = Math.round(unscaledWidth);
				spreadpageH = Math.round(unscaledHeight);



				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()) {
						// The right-page-only flag is cleared once the page just before the
						// current index is rendered.
						if (index == mCurlView.getCurrentIndex() - 1) {
							mCurlView.setUpdateRightPageOnly(false);

						} else {
							mCurlView.isUpdateRightPageOnly();
						}
					} else {
						mCurlView.isUpdateRightPageOnly();
					}
				}

				// Each side is built once per index and reused from mPageBitmap under
				// "front"/"back" plus the index.
				if (mPageBitmap.get("front" + index) == null) {
					front = loadBitampLayout(width, height, index, true,
							1, true);
					mPageBitmap.put("front" + index, front);
				} else {
					front = mPageBitmap.get("front" + index);
				}

				if (mPageBitmap.get("back" + index) == null) {
					back = loadBitampLayout(width, height, index, true,
							2, true);
					mPageBitmap.put("back" + index, back);
				} else {
					back = mPageBitmap.get("back" + index);
				}

				page.setTexture(front, 1);
				page.setTexture(back, 2);
			} catch (OutOfMemoryError e) {
				Utility.logException(e);
				Log.d("Index", "Index = " + index);
				if (index == 1) {
					flipIndex = 0;
				} else if (flipIndex == evenArrayList.size()) {
					flipIndex = flipIndex;
				}

				pageWidth = width;
				pageHeight = height;

				if (mCurlView.isUpdateRightPageOnly()) {
					if (mCurlView.isUpdateRightPageOnly()
							&& index == mCurlView.getCurrentIndex() - 1) {
						mCurlView.setUpdateRightPageOnly(false);

					} else {
						mCurlView.isUpdateRightPageOnly();
					}
				}

				// After an out-of-memory error both sides are rebuilt without the cache and are
				// not stored.
				front = loadBitampLayout(width, height, index, true,
						1, true);
				back = loadBitampLayout(width, height, index, true,
						2, true);
				page.setTexture(front, 1);
				page.setTexture(back, 2);

			} catch (Throwable e) {
				// Any other error: each side that was already loaded gets the theme's plain page image
				int planeResId = R.drawable.plane_zenbetec;
				// Only the pink theme uses the memoprint plain page.
				if (Constant.KEY_THEME_TYPE != Constant.THEME_BLUE
						&& Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
					planeResId = R.drawable.plane_memoprint;
				}
				Bitmap frontTexture = front != null
						? BitmapFactory.decodeResource(getResources(), planeResId) : front;
				Bitmap backTexture = back != null
						? BitmapFactory.decodeResource(getResources(), planeResId) : back;
				page.setTexture(frontTexture, 1);
				page.setTexture(backTexture, 2);
				e.printStackTrace();
				Utility.logException(e);
			}
		}
	}
	public class SaveImageInFileOrderedProjectOnStart extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			try{
				if(mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(mContext);
				}

				// The dialog cannot be dismissed while the project is being saved.
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(PreviewActivity.this)));

				mProgressDialog.show(); 

			} catch(Exception e){e.printStackTrace(); 
			Utility.logException(e);}
			// super runs even if showing the dialog failed.
			super.onPreExecute();
		}
}
}
