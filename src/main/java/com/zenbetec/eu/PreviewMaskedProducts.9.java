package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import java.lang.reflect.Type;
import java.util.List;

public class PreviewMaskedProducts extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener,
		View.OnDragListener, View.OnLongClickListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	Dialog dialog;
	private ImageView imageMaskTop;
	private Context mContext;
	Type list1;
	private boolean IsProjectSaving = false;
	private boolean isCalculate = false;

	private boolean FROM_ON_STOP;
	private boolean FROM_CART_HOME;
	private List<PagePojo> list;

	public void showDialog_SaveProject() {
		try {
			// This local dialog shadows the field, so it does not affect the guard used by the
			// auto-save dialog.
			final Dialog dialog = new Dialog(PreviewMaskedProducts.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			ok.setText(utility.getString(Constant.Preview_popup_save_save, pref
					.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref
					.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Only these three FROM values lead back to MenuActivity. For any other value,
					// Cancel only closes the dialog.
					if (globalState.getFROM() == Constant.CANVAS) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent intent = new Intent(mContext, MenuActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							// Both branches save under the current project name, with no name
							// prompt.
							new SaveImageInFileBack().executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									pref.getProjectName());
						} else {
							new SaveImageInFileBack().execute(pref
									.getProjectName());
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			});
			dialog.show();

		} catch (Exception e1) {
			e1.printStackTrace();
			Utility.logException(e1);

		}
	}

	private void saveBackgroundImages() {
		try {
			// The list is cleared first, so if the lookup below throws, it stays empty and the
			// adapter is not refreshed.
			backgroundImagesArr.clear();
			
			// Only the first background of the first page is offered, and the page list must not
			// be empty.
			backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo()
					.getBackGroundPojo().get(0)).getSource());
			previewBackgroundFragment.refreshCustomAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onButtonClickListnertoActivity() {
		BackgroundPojo backgroundPojo;
		previewBackgroundFragment
				.setCustomButtonListnerToActivity(PreviewMaskedProducts.this);
		isCloseFragment(0, 8);
		
		backgroundPojo = (BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo()
				.get(0);
		xyHW = utility.getXYCordinatedOfView(imageMaskTop);
		// This centres the layer horizontally inside the mask view. xyHW holds x, y, width and
		// height in that order. For example, width 600 and mLayerWidth 400 give f = 100, so pixelX
		// = x + 100.
		float f = (xyHW[2] - mLayerWidth) / 2.0F;
		backgroundPojo.setPixelX(xyHW[0] + f);
		backgroundPojo.setPixelY(xyHW[1]);
		backgroundPojo.setPixelWidth(xyHW[2]);
		backgroundPojo.setPixelHeight(xyHW[3]);
		// The spread size is switched to the hard cover size before the touch call below, which
		// runs with these dimensions.
		spreadpageH = hcover_height;
		spreadpageW = hcover_width;
		onSingleTouch(119, 0, 0, 125);
	}

	@Override
	public void AddBackgroundsCount(int count, boolean setChangeFlag) {
		// The badge view is looked up lazily on first use.
		if (add_backgrounds_count == null)
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);

		callOnResume = true;
		// A count of zero hides the badge instead of showing "0".
		if (count != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(count + "");
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}
		// A false flag leaves earlier changes marked and never clears them.
		if (setChangeFlag) {
			changesDone = setChangeFlag;
			changesDoneAutoSave = setChangeFlag;
		}

	}

	@Override
	public void onBackgroundUpdate() {
		
	}

	@Override
	public void onBackgroundImageDeleted(String source, int positionToDelete) {
		boolean found = false;
		// Only delete the custom background when no page still uses it
		for (int i = 0; i < evenArrayList.size(); i++) {
			if (source.equals(((BackgroundPojo) evenArrayList.get(i).getPagePojo()
					.getBackGroundPojo().get(0)).getSource())) {
				found = true;
				break;
			}
		}
		if (!found) {
			previewBackgroundFragment.deleteCustomBg(positionToDelete);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// FROM_CART_HOME suppresses the automatic save on stop. onStart resets both flags, so each
		// stop is judged on its own.
		if (!FROM_CART_HOME) {
			FROM_ON_STOP = true;

			// These two flags are reset before the background save is started.
			isCalculate = false;
			IsProjectSaving = false;
			try {
				// On Honeycomb and later, the thread pool lets this save run alongside other tasks
				// instead of waiting on the serial default executor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new SaveImageInFileBack().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							pref.getProjectName());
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
			// The field acts as a guard, so while it is non-null this method shows nothing. Only
			// the No button sets it back to null; the Yes paths only dismiss it.
			if (dialog == null) {
				dialog = new Dialog(PreviewMaskedProducts.this,
						R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				final Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView tv = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				utility.isRemoveEmoji(editTextProjectName, 0);
				
				tv.setText(utility.getString(Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName
						.setHint(utility.getString(
								Constant.Preview_popup_save_textfield,
								pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();
				// The keyboard is forced open for the name field. Both buttons hide it before
				// leaving the dialog.
				final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager
						.showSoftInput(editTextProjectName,
								InputMethodManager.SHOW_FORCED);
				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));

				noButton.setText(utility.getString(
						Constant.Preview_allert_no, pref
								.getCheckedRadioButtonName(mContext)));
				// CANVAS and MY_PROJECT prefill the current name. ORDER_PROJECT leaves the field
				// empty, so the user has to type a name.
				if (globalState.getFROM() == Constant.CANVAS) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.MY_PROJECT) {
					editTextProjectName.setText(pref.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}
				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The name is trimmed, so input made only of spaces counts as empty and
						// shows the message dialog instead of saving.
						String inputName = editTextProjectName.getText()
								.toString().trim();
						try {
							if (inputName.length() == 0 || inputName == null) {

								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else {
								// A name equal to the current project name, ignoring case, is
								// saved without a uniqueness check for CANVAS and MY_PROJECT.
								// ORDER_PROJECT still checks the database. With any other FROM
								// value nothing happens and the dialog stays open.
								if (inputName.equalsIgnoreCase(pref
										.getProjectName())) {

									if (globalState.getFROM() == Constant.CANVAS) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															inputName);
										else
											new SaveImageInFileAutoSave()
													.execute(inputName);

										dialog.dismiss();
									} else if (globalState.getFROM() == Constant.MY_PROJECT) {
										try {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												new SaveImageInFileAutoSave()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																inputName);
											else
												new SaveImageInFileAutoSave()
														.execute(inputName);
										} catch (IllegalArgumentException e) {
											e
													.printStackTrace();
										} catch (IllegalStateException e) {
											e
													.printStackTrace();
										} catch (Exception e) {
											e
													.printStackTrace();
										}
										dialog.dismiss();

									} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (dataBase.checkForNameAvailabilityinOredered(inputName)) {
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												new SaveImageInFileAutoSave()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																inputName);
											else
												new SaveImageInFileAutoSave()
														.execute(inputName);
											dialog.dismiss();
										} else
											Toast.makeText(
													mContext,
													utility.getString(
															Constant.Project_with_same_name_already_exist,
															pref.getCheckedRadioButtonName(mContext)),
													Toast.LENGTH_SHORT).show();
									}

								} else if (!inputName.equalsIgnoreCase(pref
										.getProjectName())) {

									if (dataBase
											.checkForNameAvailabilityinOredered(inputName)) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															inputName);
										else
											new SaveImageInFileAutoSave()
													.execute(inputName);
										dialog.dismiss();
									} else
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_SHORT).show();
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

				noButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							try {
								inputManager.hideSoftInputFromWindow(
										editTextProjectName.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The trimmed text is handed to showAlertDialog before this dialog is
							// dismissed and the field cleared.
							showAlertDialog(editTextProjectName.getText()
									.toString().trim());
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
	public void onPostitionSelect(int position, String pagePosition) {

	}

	@Override
	public void LoadCanvasForCover() {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	public void onLongPressedPopUp(int left, int top, int id) {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> prepageBeans,
			List<ParpageBean> paragePagesBeans) {

	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans) {

	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean hard_cover_scsp) {

	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onLongPressedPopUp(final int top, final int left, int width,
			int height) {

	}

	@Override
	public void onDoublePressed(int left, int top, int width, int height) {

	}

	@Override
	public boolean AddPhotosSelectedPosition() {

		return false;
	}

	@Override
	public void onSShotVisiblityStatus(Boolean isvisible) {

	}

	@Override
	public void onUpdateCurlVisiblity(Boolean isVisible) {

	}

	@Override
	public void onFrontFlipStatus(Boolean obj) {

	}

	@Override
	public void onBackFlipStatus(Boolean obj) {

	}

	@Override
	public void insertHardCoverStack(ElementPojo pojo) {

	}

	@Override
	public void beforeRefereshList() {

	}

	public void manageLayoutBtVisiblity(int counter) {

	}

	public float getAngle(float angle, float finalDegree) {
		float returnAngle = angle;
		if (finalDegree != 0) {
			if (finalDegree < 0) {
				finalDegree = finalDegree + finalDegree;
				returnAngle = angle + finalDegree;
			} else if (finalDegree > 0) {
				finalDegree = finalDegree - finalDegree;

				returnAngle = angle + finalDegree;
			} else {
				returnAngle = 0;
			}
		} else {
			returnAngle = angle;
		}
		return returnAngle;
	}

	@Override
	public void onImageChange(int position, int old_width, int old_height,
			ImagePojo imgbean) {

	}

	@Override
	public void onTextCoordinateMatch(float x, float y, int old_text_postion) {

	}

	@Override
	public void onSingleTap(float x, float y, int old_text_postion) {

	}

	@Override
	public void onTouchTextIndex(int text_position, int orientation) {

	}

	@Override
	public void onYesPress(String msg, boolean flag) {

	}

	private void createMask() {
	}


}
