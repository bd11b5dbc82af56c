package com.android.hardcoverbook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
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
import com.aphidmobile.flip.hardcover.FlipViewController;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;
import com.zenbetec.eu.R;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
			OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface, BookBorderLayout,
			AddPhotosInterface, SwitchPhotoContainerInterface, OnDragListener, OnLongClickListener, IDialogListener, 
			QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal, AddBackgroundsInterface,
			CustomEditButtonListenerToActivity
{

	private FlipViewController flipView;

	public static int flipIndex = 0;
	private List<PagePojo> list;
	private Context mContext;
	private List<PagePojo> coverArrayList;
	private boolean isCalculate = false;
	private ProgressDialog mProgressDialog;

	Dialog dialog;
	private boolean IsProjectSaving = false;
	private boolean FROM_ON_STOP;
	public static Boolean backWard_flag = false;
	public static Boolean forward_flag = false;
	private boolean FROM_CART_HOME;

	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The progress dialog is created once and reused. It cannot be dismissed by back
				// press or an outside touch.
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(HardCoverBook.this)));
				mProgressDialog.show();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}
	}
	

	/* Collects the background image sources of the pages currently shown */
	private void saveBackgroundImages() {
		try {
			// Cleared first so the list holds only the sources for the spread now shown.
			backgroundImagesArr.clear();
			// The branches are tested in order: back cover label, front cover label, page 1 alone,
			// last page alone, then PAGE_POSITION. The first match decides which lists are read.
			// Both cover labels read index 1 of coverArrayList.
			if (leftIndexText
					.getText()
					.equals(utility
							.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				if (coverArrayList != null) {
					backgroundImagesArr
							.add(((BackgroundPojo) coverArrayList.get(1).getBackGroundPojo()
									.get(0)).getSource());
				}

			} else if (rightIndexText
					.getText()
					.equals(utility
							.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))) {

				backgroundImagesArr.add(((BackgroundPojo) coverArrayList.get(1)
						.getBackGroundPojo().get(0)).getSource());

			} else if (leftIndexText.getText().toString().trim()
					.equalsIgnoreCase("")
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("1")) {

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0)).getSource());

			} else if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							String.valueOf(oodArrayList.size() * 2))
					&& rightIndexText.getText().toString().trim()
							.equalsIgnoreCase("")) {

				backgroundImagesArr.add(((BackgroundPojo) oodArrayList
						.get(oodArrayList.size() - 1).getPagePojo()
						.getBackGroundPojo().get(0)).getSource());

			} else if (PAGE_POSITION == 8 || PAGE_POSITION == 7) {

				// For PAGE_POSITION 8 or 7, both lists are indexed by the same selected flip
				// position. The evenArrayList source is added first, then the oodArrayList source.
				int leftPage = flipView.getSelectedItemPosition();
				int rightPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(rightPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
				backgroundImagesArr.add(((BackgroundPojo) oodArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
			} else if (PAGE_POSITION == 9) {

				// PAGE_POSITION 9 reads only oodArrayList. Every other position falls through to
				// evenArrayList alone.
				int leftPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) oodArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());

			} else {

				int leftPage = flipView.getSelectedItemPosition();

				backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(leftPage)
						.getPagePojo().getBackGroundPojo().get(0)).getSource());
			}
			// The adapter is refreshed only after the list is rebuilt. Any exception above, such
			// as an index out of range, skips this refresh and leaves the list empty or partly
			// filled.
			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	protected void onStart() {
		super.onStart();
		// Both flags are reset on every start, so onStop saves unless FROM_CART_HOME is set again
		// after this point.
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}

	/*
	 * Called when the activity goes to the background: unless the user is
	 * leaving for the cart, the project is saved by SaveImageInFileBack.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		// When FROM_CART_HOME is true, both the reset and the save are skipped.
		if (!FROM_CART_HOME) {
			
			FROM_ON_STOP = true;
			isCalculate = false;
			
			// The page index, flipIndex and flip flags return to zero so the book reopens on its
			// first spread.
			pref.saveCurrentIndex(0);
			flipIndex = 0;
			backWard_flag = false;
			forward_flag =false;
			IsProjectSaving = false;
			
			try {
				// From API 11 the task runs on the thread pool executor, so it does not queue
				// behind other AsyncTasks on the serial executor. Older versions use execute().
				if (Build.VERSION.SDK_INT >= 11) {
					new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pref.getProjectName());
				} else {
					new SaveImageInFileBack().execute(pref.getProjectName());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			// The dialog is built only while dialog is null. No resets it to null, so the next
			// call builds it again. Yes only dismisses it, so the field keeps the old instance and
			// a later call shows nothing.
			if (dialog == null) {
				dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				final Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView message = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				message.setText(utility.getString(
						Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(
						Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();
				((InputMethodManager) getSystemService(HardCoverBook.this.INPUT_METHOD_SERVICE))
						.showSoftInput(editTextProjectName,
								InputMethodManager.SHOW_FORCED);

				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));
				noButton.setText(utility.getString(Constant.Preview_allert_no,
						pref.getCheckedRadioButtonName(mContext)));
				// The name is prefilled only for new or own projects. Ordered projects start with
				// an empty field.
				if (globalState.getFROM() == Constant.CREATE_PROJECT
						|| globalState.getFROM() == Constant.MY_PROJECT) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

				yesButton.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String ppPhotoNameString = editTextProjectName
								.getText().toString().trim();
						try {
							// A name that is empty after trimming shows a message and keeps the
							// dialog open.
							if (ppPhotoNameString.length() == 0
									|| ppPhotoNameString == null) {

								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));

							} else if (ppPhotoNameString
									.equalsIgnoreCase(pref.getProjectName())) {
								// With the name unchanged, a save starts only for ordered projects
								// whose name the database reports as available. For other sources
								// the tap does nothing.
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									boolean status = dataBase
											.checkForNameAvailabilityinOredered(ppPhotoNameString);
									if (status) {
										dialog.dismiss();
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ppPhotoNameString);
										} else {
											new SaveImageInFileBack().execute(ppPhotoNameString);
										}
									} else {
										// Duration 1 is Toast.LENGTH_LONG.
										Toast.makeText(
												mContext,
												utility.getString(Constant.Project_with_same_name_already_exist,
																pref.getCheckedRadioButtonName(mContext)),1).show();
									}
								}
							} else if (!ppPhotoNameString
									.equalsIgnoreCase(pref.getProjectName())) {
								// A changed name goes through the same availability check. The
								// dialog is dismissed before the save starts.
								boolean status = dataBase
										.checkForNameAvailabilityinOredered(ppPhotoNameString);
								if (status) {
									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ppPhotoNameString);
									} else {
										new SaveImageInFileBack().execute(ppPhotoNameString);
									}
								} else {
									Toast.makeText(
											mContext,
											utility.getString(Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),1).show();
								}
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				noButton.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
							dialog = null;
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSShotVisiblityStatus(Boolean visibility) {

	}

	@Override
	public void onBackFlipStatus(Boolean backFlipStatus) {
		
	}

	@Override
	public void onFrontFlipStatus(Boolean frontFlipstatus) {
		
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean status) {
		
	}

	@Override
	public void onTextCoordinateMatch(float touchXFromAmend,
			float touchYFromAmend, int action) {
		
	}

	@Override
	public void onSingleTap(float x, float y, int action) {
		
	}

	@Override
	public void onTouchTextIndex(int seek, int curl) {
		
	}

	@Override
	public void onYesPress(String yesOrNo, boolean status) {
		
	}

	@Override
	public void onLongPressedPopUp() {
		
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean bean) {
		
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> stackBeans) {
		
	}

	@Override
	public void beforeRefereshList() {
		
	}

	@Override
	public void onBackgroundUpdate() {
		
	}

	@Override
	public void onImageChange(int flipIndex, int imageIndex, int value,
			ImagePojo imagePojo) {
		
	}
	
	
}
