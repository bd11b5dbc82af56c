package com.zenbetec.eu;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.android.pagecurl.CurlView;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private boolean isEditAlertVisible = false;
	int selectBackgroundType;
	public static ImageView editImage;

	@Override
	public void RefereshList() {
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// Types 9 and 117 use the left page, kept under "back" at pageindexvalue - 1. Types 10 and
		// 116 use the right page, kept under "front" at pageindexvalue.
		if (spradType == 9 || spradType == 117) {
			mPageBitmap.remove("back" + (pageindexvalue - 1));
		} else if (spradType == 10 || spradType == 116) {
			mPageBitmap.remove("front" + (pageindexvalue));
		}

		// After a background edit both pages of the spread are dropped, because one background can
		// be shared by the left and right page.
		if ((selectBackgroundType == 126
				|| selectBackgroundType == 125
				|| selectBackgroundType == 128
				|| selectBackgroundType == 127
				)) {
			int index;
			// Clamped so that a pageindexvalue of 0 or 1 drops "back0" and never "back-1".
			if (pageindexvalue - 1 > 0) {
				index = pageindexvalue - 1;
			} else {
				index = 0;
			}

			mPageBitmap.remove("back" + index);

			// Clamped to the last right-page index. If evenArrayList is empty, this gives
			// "front-1".
			if (pageindexvalue < evenArrayList.size()) {
				index = pageindexvalue;
			} else {
				index = evenArrayList.size() - 1;
			}
			mPageBitmap.remove("front" + index);

		}

		// Resumes what beforeRefereshList() paused. The two calls must stay paired.
		mCurlView.onResume();

		// Posted to this thread's looper and run 300 ms later, after onResume() above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {

					ImagePojo previewImagePojo = null;
					try {
						// Left-page image types read oodArrayList and right-page types read
						// evenArrayList, at pageposition / imageposition. For any other spradType,
						// previewImagePojo stays null.
						if ((spradType == 9 && !isCroped)
								|| spradType == 126) {

							previewImagePojo = oodArrayList.get(pageposition).getPagePojo()
									.getImagePojo().get(imageposition);

						} else if ((spradType == 10 && !isCroped)
								|| spradType == 125) {
							previewImagePojo = evenArrayList.get(pageposition).getPagePojo()
									.getImagePojo().get(imageposition);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// The view shows two pages side by side, so a page is half the view width,
						// and the right page starts at the midpoint. Example: xyHW {0, 100, 800,
						// 600} with spradType 10 gives X = 400, width 400, height 600.
						if (!isCroped) {

							previewImagePojo.setPixelX(xyHW[0]);
							if (spradType == 10) {
								previewImagePojo.setPixelX(xyHW[0]
										+ (xyHW[2] / 2.0F));
							}

							previewImagePojo.setPixelY(xyHW[1]);
							previewImagePojo.setPixelWidth(xyHW[2] / 2.0F);
							previewImagePojo.setPixelHeight(xyHW[3]);
							globalState.setCropImagePojo(previewImagePojo);
							RefreshCropView(previewImagePojo, xyHW);
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 300);
	}

	@Override
	public void beforeRefereshList() {
		mCurlView.onPause();

	}

	private List<PagePojo> coverArrayList;
	Dialog dialog;
	private int imageposition;
	private Context mContext;
	private CurlView mCurlView;
	private ProgressDialog mProgressDialog;
	private int pageposition;

	@Override
	public void onSingleTap(float y, float x, int action) {
		// No alert while editImage is GONE. The flag is set before the dialog is shown, so
		// repeated taps do not stack alerts.
		if (editImage.getVisibility() != View.GONE) {
			if (!isEditAlertVisible) {
				isEditAlertVisible = true;
				String title = utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)) ;
				String message = utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)) ;
				String okTitle = utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)) ;
				String cancelTitle = utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)) ;
				byte type = (byte) 102;
				showAlertDialogToShowMessage(title, message, okTitle, cancelTitle, type);
			}
		}
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean pbean) {
		insertHardCoverStack(pbean);
	}

	/**
	 * Asks whether to save before leaving. "No" returns to MenuActivity without saving. "Save"
	 * starts SaveImageInFileBack with the project name.
	 */
	public void showDialog_SaveProject() {
		try {

			final Dialog dialog = new Dialog(this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.ViewIds.cancel);
			final TextView btnok = (TextView) dialog.findViewById(R.ViewIds.ok);

			final TextView error = (TextView)dialog.findViewById(R.ViewIds.msg);
			error.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext))) ;
			btnok.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))) ;
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext))) ;
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dialog.dismiss();

					// Only CREATE_PROJECT, MY_PROJECT and ORDER_PROJECT leave the screen. For any
					// other FROM value the dialog just closes.
					if (globalState.getFROM() == Constant.CREATE_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {

						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mContext);
						}
						try {

							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}
						// This click handler already runs on the UI thread, so runOnUiThread
						// executes the Runnable at once. The progress dialog is dismissed right
						// after it is shown.
						runOnUiThread(new Runnable() {
							

							@Override
							public void run() {
								try {
									
									mProgressDialog.dismiss();
									mProgressDialog.cancel();

									Intent intent = new Intent(mContext, MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						if (mProgressDialog == null) {
							mProgressDialog = new ProgressDialog(mContext);
						}
						try {

							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									
									mProgressDialog.dismiss();
									mProgressDialog.cancel();
									
									Intent intent = new Intent(mContext, MenuActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

				}
			});

			btnok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dialog.dismiss();

					try {

						// From HONEYCOMB on, execute() runs tasks one at a time. The thread pool
						// lets the save start without waiting behind other AsyncTasks.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							new SaveImageInFileBack()
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());

						} else {
							new SaveImageInFileBack().execute(
									pref.getProjectName());
						}

					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			});

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	@Override
	public void onBackgroundImageDeleted(String imageToDelete, int position) {
		boolean isFound = false;

		for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
			// Only the first background of each page is compared. Every page must have at least
			// one background entry, or this loop throws.
			if (imageToDelete.equals(elementPojo.getPagePojo().get(i)
					.getBackGroundPojo().get(0).getSource())) {
				isFound = true;
				break;
			}
		}

		if (!isFound) {
			for (int i = 0; i < evenArrayList.size(); i++) {
				if (imageToDelete.equals(evenArrayList.get(i).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
					isFound = true;
					break;
				}
			}
		}

		if (!isFound) {
			for (int i = 0; i < oodArrayList.size(); i++) {
				if (imageToDelete.equals(oodArrayList.get(i).getPagePojo()
						.getBackGroundPojo().get(0).getSource())) {
					isFound = true;
					break;
				}
			}
		}

		if (!isFound) {
			previewBackgroundFragment.deleteCustomBg(position);
		}

	}

	@Override
	public void onButtonClickListnertoActivity() {
		try {

			isCloseFragment(0, View.GONE);
			int index = pageindexvalue;
			BackgroundPojo backgroundPojo;
			// 74 and 106 are the two cover pages (element pages 0 and 1). index is then the cover
			// index and not pageindexvalue.
			if (PAGE_POSITION == 74) {
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				index = 0;
				SelectedPageSprade = 39;
				selectBackgroundType = 127;

				backgroundPojo = elementPojo.getPagePojo().get(0)
						.getBackGroundPojo().get(0);
			} else if (PAGE_POSITION == 106) {

				xyHW = utility.getXYCordinatedOfView(mCurlView);
				index = 1;
				SelectedPageSprade = 105;
				selectBackgroundType = 128;
				backgroundPojo = elementPojo.getPagePojo().get(1)
						.getBackGroundPojo().get(0);

			} else if (PAGE_POSITION == 9 // Left Page
					|| PAGE_POSITION == 10)// Right Page
			{

				if (PAGE_POSITION == 9) {

					// Needs pageindexvalue >= 1. When the left and right page share one
					// background, the right page's background is edited instead (type 125).
					if(evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource()))
					{
						xyHW = utility.getXYCordinatedOfView(mCurlView);
						evenBean = evenArrayList.get(pageindexvalue);
						pagePojo = evenBean.getPagePojo();
						backgroundPojo = pagePojo.getBackGroundPojo().get(0);
						
						selectBackgroundType = 125;
						
						SelectedPageSprade = 10;// Right Side
						
						backgroundPojo.setPixelX(xyHW[0]);
						backgroundPojo.setPixelY(xyHW[1]);
						backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						backgroundPojo.setPixelHeight(xyHW[3]);
					}
					else{
					xyHW = utility.getXYCordinatedOfView(mCurlView);
					oodBean = oodArrayList.get(pageindexvalue - 1);
					pagePojo = oodBean.getPagePojo();
					backgroundPojo = pagePojo.getBackGroundPojo().get(0);
					
					selectBackgroundType = 126;// Type to find out clicked side
					// for background
					SelectedPageSprade = 9;// Left Side

					backgroundPojo.setPixelX(xyHW[0]);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
					backgroundPojo.setPixelHeight(xyHW[3]);
					// Falls back to the full source when no scaled copy exists yet. Only this
					// left-page branch does this.
					if (backgroundPojo.getScaledSource() == null) {
						backgroundPojo.setScaledSource(backgroundPojo
								.getSource());
					}
					}
				} else {// IfSideClicked is Right

					xyHW = utility.getXYCordinatedOfView(mCurlView);
					evenBean = evenArrayList.get(pageindexvalue);
					pagePojo = evenBean.getPagePojo();
					backgroundPojo = pagePojo.getBackGroundPojo().get(0);
					SelectedPageSprade = 10;

					selectBackgroundType = 125;
					backgroundPojo.setPixelX(xyHW[0]);
					backgroundPojo.setPixelY(xyHW[1]);
					backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
					backgroundPojo.setPixelHeight(xyHW[3]);

				}

			} else {
				
				if(evenArrayList.get(pageindexvalue).getPagePojo().getBackGroundPojo().get(0).getSource().equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource()))
				{
				
				xyHW = utility.getXYCordinatedOfView(mCurlView);
				evenBean = evenArrayList.get(pageindexvalue);
				pagePojo = evenBean.getPagePojo();
				backgroundPojo = pagePojo.getBackGroundPojo().get(0);
				
				selectBackgroundType = 125;
				SelectedPageSprade = 10;// Right Side
				
				backgroundPojo.setPixelX(xyHW[0]);
				backgroundPojo.setPixelY(xyHW[1]);
				backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
				backgroundPojo.setPixelHeight(xyHW[3]);
				
				}
				else if (Utility.CLICKED_BG_IMAGE.equals(oodArrayList.get(pageindexvalue - 1).getPagePojo().getBackGroundPojo().get(0).getSource())) { 
						   xyHW
						   = utility.getXYCordinatedOfView(mCurlView); 
						   oodBean =
						    oodArrayList.get(pageindexvalue - 1); 
						   pagePojo =
						    oodBean.getPagePojo(); 
						   backgroundPojo =
						    pagePojo.getBackGroundPojo().get(0); 
						   selectBackgroundType =
						    126;// Type to find out clicked side for background
				SelectedPageSprade = 9;// Left Side

						   backgroundPojo.setPixelX(xyHW[0]);
						   backgroundPojo.setPixelY(xyHW[1]);
						   backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						   backgroundPojo.setPixelHeight(xyHW[3]); } 
				else { 
						   xyHW =
						   utility.getXYCordinatedOfView(mCurlView); 
						   evenBean = evenArrayList.get(pageindexvalue);
						   pagePojo = evenBean.getPagePojo();
						   backgroundPojo =
						     pagePojo.getBackGroundPojo().get(0); 
						   SelectedPageSprade = 10;
						   selectBackgroundType = 125;
						   backgroundPojo.setPixelX(xyHW[0]);
						   backgroundPojo.setPixelY(xyHW[1]);
						   backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
						   backgroundPojo.setPixelHeight(xyHW[3]);

						  } 
			}

			// Overwrites the position set in the branches above, so this block decides the final
			// values. For cover 39 the page is the right half. Example: xyHW {0, 100, 800, 600}
			// gives X = 400, width 400.
			backgroundPojo.setPixelX(xyHW[0]);
			if (SelectedPageSprade == 39) {
				backgroundPojo.setPixelX(xyHW[0] + xyHW[2] / 2.0F);// Move to right
			}
			backgroundPojo.setPixelY(xyHW[1]);
			backgroundPojo.setPixelWidth(xyHW[2] / 2.0F);
			backgroundPojo.setPixelHeight(xyHW[3]);

			if (backgroundPojo.getInitalImageUrl().contains("file://")
					|| backgroundPojo.getInitalImageUrl().contains("/storage")) {

				onSingleTouch(SelectedPageSprade, 0, index,
						selectBackgroundType);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the background sources of the visible pages for the background fragment. The page
	 * labels decide which pages are visible.
	 */
	private void saveBackgroundImages() {
		try {
			backgroundImagesArr.clear();
			if (leftIndexText.getText().equals(
					utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
				// Only this branch checks coverArrayList for null. The front-cover branch below
				// reads it directly.
				if (coverArrayList != null)
					backgroundImagesArr.add(coverArrayList.get(1)
							.getBackGroundPojo().get(0).getSource());
			} else if (rightIndexText.getText().equals(
					utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
				backgroundImagesArr.add(coverArrayList.get(1)
						.getBackGroundPojo().get(0).getSource());
			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase("")
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("1")) {
				backgroundImagesArr.add(evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0).getSource());
			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase(String.valueOf(oodArrayList.size() * 2))
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("")) {
				backgroundImagesArr.add(oodArrayList.get(oodArrayList.size() - 1).getPagePojo()
						.getBackGroundPojo().get(0).getSource());
				
				
			} else if (PAGE_POSITION == 8 || PAGE_POSITION==7) {
				// Right page (even, current index) is added before left page (odd, current index -
				// 1). Needs getCurrentIndex() >= 1.
				int currentPage = mCurlView.getCurrentIndex() - 1;
				int nextPage = mCurlView.getCurrentIndex();
				backgroundImagesArr.add(evenArrayList.get(nextPage)
						.getPagePojo()
						.getBackGroundPojo().get(0).getSource());
				backgroundImagesArr.add(oodArrayList.get(currentPage)
						.getPagePojo().getBackGroundPojo().get(0).getSource());
			} else if (PAGE_POSITION == 9) {
				int currentPage = mCurlView.getCurrentIndex() - 1;
				backgroundImagesArr.add(oodArrayList.get(currentPage)
						.getPagePojo().getBackGroundPojo().get(0).getSource());
			} else {
				int nextPage = mCurlView.getCurrentIndex();
				backgroundImagesArr.add(evenArrayList.get(nextPage)
						.getPagePojo()
						.getBackGroundPojo().get(0).getSource());
			}

			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
