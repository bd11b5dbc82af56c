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
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Mug preview screen built on LoadCanvas. Most of the listener callbacks it implements have empty
 * bodies here and do nothing.
 */
public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, LongPressInterface,
		View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		AddPhotosInterface, IDialogListener, View.OnDragListener,
		View.OnLongClickListener, PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface {
	private boolean IsProjectSaving = false;
	private boolean isCalculate = false;
	private boolean FROM_ON_STOP=false;
	private boolean FROM_CART_HOME=false;
	private Context mContext;
	Dialog dialog;

	public void showDialog_SaveProject() {
		try {
			// This local dialog shadows the field, so showing it never affects the null check in
			// showAlertDialogForAutoSaveMyOrder.
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView tv_cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView tv_ok = (TextView) dialog.findViewById(R.id.ok);

			TextView tvcustommessage = (TextView) dialog.findViewById(R.id.msg);
			tvcustommessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));

			tv_ok.setText(utility.getString(
					Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			tv_cancel.setText(utility.getString(
					Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));

			// Cancel discards the save. For MUG, MY_PROJECT and ORDER_PROJECT it returns to
			// MenuActivity; for any other FROM value it only closes the dialog.
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if (globalState.getFROM() == Constant.MUG) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent in = new Intent(mContext,
								MenuActivity.class);
						startActivity(in);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
			});
			tv_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try{
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
													new SaveImageInFileBack()
															.executeOnExecutor(
																	AsyncTask.THREAD_POOL_EXECUTOR,
																	pref.getProjectName());
												} else {
													new SaveImageInFileBack()
															.execute(pref.getProjectName());
												}
											}catch (IllegalArgumentException e) {
			                                    e.printStackTrace();
			                                } catch (IllegalStateException e) {
			                                    e.printStackTrace();
			                                }
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}
	


	private void saveBackgroundImages(){
		try{
			// The list is cleared before the first page's first background is read. If that read
			// throws (no page, no background, wrong type), the exception is swallowed, the list
			// stays empty and the adapter is not refreshed.
			backgroundImagesArr.clear();
			backgroundImagesArr.add(((BackgroundPojo) evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)).getSource());
			previewBackgroundFragment.refreshCustomAdapter();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onButtonClickListnertoActivity() {
		previewBackgroundFragment.setCustomButtonListnerToActivity(this);
		isCloseFragment(0, 8);
		PagePojo page=evenArrayList.get(0).getPagePojo();
		BackgroundPojo backgroundPojo=(BackgroundPojo) page.getBackGroundPojo().get(0);
		xyHW = utility
				.getXYCordinatedOfView(mCanvasImage);
		// Centers the layer horizontally inside the canvas view, with xyHW as x, y, width, height.
		// For example, a width of 1080 and mLayerWidth of 800 gives an offset of 140, so pixelX =
		// x + 140.
		float page_x_position = (xyHW[2] -mLayerWidth)/2.0F;
		float pixelX=xyHW[0]+page_x_position;
		backgroundPojo.setPixelX(pixelX);
		backgroundPojo.setPixelY(xyHW[1]);
		backgroundPojo.setPixelWidth(xyHW[2]);
		backgroundPojo.setPixelHeight(xyHW[3]);	
		spreadpageH = hcover_height;
		spreadpageW = hcover_width;
		
		onSingleTouch(119, 0, 0, 125);
	}
	@Override
	public void AddBackgroundsCount(int Count, boolean isChangedDone) {
		if (add_backgrounds_count == null) {
			add_backgrounds_count = (TextView) findViewById(R.id.add_bg_count);
		}
		callOnResume = true;
		// A count of 0 hides the badge instead of showing "0".
		if (Count != 0) {
			add_backgrounds_count.setVisibility(View.VISIBLE);
			add_backgrounds_count.setText(Count + "");
		} else {
			add_backgrounds_count.setVisibility(View.GONE);
		}
		// Only a true value is recorded. A false call never clears an earlier pending change.
		if (isChangedDone) {
			changesDone = isChangedDone;
			changesDoneAutoSave = true;
			
		} 
		
	}

	@Override
	public void onBackgroundImageDeleted(String source,int ListNumber) {
		boolean ISPresent = false;
		// A custom background is removed from the fragment only when no page still uses it as its
		// first background. source must be non-null, since equals is called on it.
		for(int i =0;i<evenArrayList.size();i++){
			String source_back = ((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0)).getSource();
			if(source.equals(source_back)){
				ISPresent = true;
				break;
			}
		}
		
		if(!ISPresent)
		previewBackgroundFragment.deleteCustomBg(ListNumber);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Both flags are cleared on every start, so each stop is judged afresh. FROM_CART_HOME
		// must be set after onStart to suppress the save.
		FROM_ON_STOP = false;
		FROM_CART_HOME = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		// Leaving with FROM_CART_HOME set skips the save. Any other stop resets the save flags and
		// writes the project under its stored name in the background.
		if(!FROM_CART_HOME){
			FROM_ON_STOP = true;
			isCalculate=false;
			IsProjectSaving=false;
			try{
				// From HONEYCOMB on, the thread pool lets this save run alongside other AsyncTasks
				// instead of waiting in the serial queue. A new task is created per call, so
				// execute is never called twice on one instance.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new SaveImageInFileBack()
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									pref.getProjectName());
				} else {
					new SaveImageInFileBack()
							.execute(pref.getProjectName());
				}
			}catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
		}
		
	}
	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			// The dialog is built only while the field is null. The No button resets the field, so
			// a later call after No builds a fresh dialog.
			if (dialog == null) {
				dialog = new Dialog(this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);
				Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
				Button noButton = (Button) dialog.findViewById(R.id.noButton);
				TextView tvcustommessage = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);
				utility.isRemoveEmoji(editTextProjectName, 0);
				tvcustommessage.setText(utility.getString(
						Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(
						Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));

				editTextProjectName.requestFocus();

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editTextProjectName,
						InputMethodManager.SHOW_FORCED);
				yesButton.setText(utility.getString(
						Constant.Preview_popup_save_save,
						pref.getCheckedRadioButtonName(mContext)));
				noButton.setText(utility.getString(
						Constant.Preview_allert_no,
						pref.getCheckedRadioButtonName(mContext)));
				// The current project name is prefilled only for CANVAS, MY_PROJECT and MUG.
				// ORDER_PROJECT leaves the field empty so the hint shows.
				if (globalState.getFROM() == Constant.CANVAS
						|| globalState.getFROM() == Constant.MY_PROJECT
						|| globalState.getFROM() == Constant.MUG) {
					editTextProjectName
							.setText(pref

							.getProjectName());
				} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

				yesButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The keyboard is hidden before the name is read. A failure here is
						// ignored so the save can still proceed.
						try {
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						final String projectName = editTextProjectName
								.getText().toString().trim();
						try {
							// A name that is empty after trimming shows a message and leaves the
							// dialog open.
							if (projectName.length() == 0 || projectName == null) {
								showAlertDialogToShowMessage(
										utility.getString(
												Constant.Preview_popup_save_message,
												pref.getCheckedRadioButtonName(mContext)),
										utility.getString(
												Constant.Preview_popup_reviewallpages_ok,
												pref.getCheckedRadioButtonName(mContext)));
							} else if (projectName
									.equalsIgnoreCase(pref.getProjectName())) {

								// Keeping the same name (case-insensitive) from CANVAS or MUG
								// saves without a database check. From ORDER_PROJECT the name is
								// still checked against ordered projects.
								if (globalState.getFROM() == Constant.CANVAS
										|| globalState.getFROM() == Constant.MUG) {

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										new SaveImageInFileAutoSave()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAutoSave()
												.execute(projectName);
									}
									dialog.dismiss();

								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									boolean availablity = dataBase
											.checkForNameAvailabilityinOredered(projectName);
									if (availablity) {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											new SaveImageInFileAutoSave()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															projectName);
										} else {
											new SaveImageInFileAutoSave()
													.execute(projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_SHORT).show();
									}

								}

							} else if (!projectName
									.equalsIgnoreCase(pref.getProjectName())) {
								// A new name is always checked against the database. If it is
								// taken, a toast is shown and the dialog stays open for another
								// try.
								boolean availablity = dataBase
										.checkForNameAvailabilityinOredered(projectName);
								if (availablity) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										new SaveImageInFileAutoSave()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAutoSave()
												.execute(projectName);
									}
									dialog.dismiss();
								} else {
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
							inputManager.hideSoftInputFromWindow(
									editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							
							// The typed name is handed to showAlertDialog before this dialog is
							// dismissed and released.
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
	public void beforeRefereshList() {

	}

	@Override
	public void LoadCanvasForCover() {

	}

	@Override
	public boolean AddPhotosSelectedPosition() {
		return false;
	}

	@Override
	public void onLongPressedPopUp(int positionX, int positionY, int position) {

	}

	@Override
	public void onLongPressedPopUp(int positionX, int positionY,
			int position, int ImageIndex) {

	}

	@Override
	public void onSingleTap(float positionX, float positionY, int position) {

	}

	@Override
	public void onDoublePressed(int page_x, int page_y, int page_width,
			int page_height) {

	}

	@Override
	public void onPostitionSelect(int clickType, String position) {

	}

	@Override
	public void onTouchTextIndex(int editTextLines, int position) {

	}

	@Override
	public void onTextCoordinateMatch(float xCord, float yCord, int position) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onYesPress(String projectName, boolean onBackPressed) {

	}
	
	@Override
	public void onImageChange(int subPos, int posX, int posY, ImagePojo imagePojo) {

	}

	@Override
	public void onBackgroundUpdate() {

	}

	@Override
	public void onFrontFlipStatus(Boolean flag) {


	}

	@Override
	public void onBackFlipStatus(Boolean flag) {

	}

	public void manageLayoutBtVisiblity(int visibility) {
		
	}
	@Override
	public void insertInStackParpageBeans(List<ParpageBean> Parpagebeans, List<ParpageBean> parpagebeanstemp) {
		
	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo) {
		
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean parpageBean) {
		
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans) {
		
	}

	@Override
	public void onSShotVisiblityStatus(Boolean flag) {
		
	}

	@Override
	public void onUpdateCurlVisiblity(Boolean flag) {
		
	}
	
	
	public float getAngle(float y,float x) {
		double degrees = 0;
		if (x != 0) {
			if (x < 0) {
				
				degrees = x + x + y;
			} else if (x > 0) {
				degrees = x - x + y;
			}
		} else {
			degrees = y;
		}
		return (float) degrees;

	}

	private List<PagePojo> list;
	private ImageView mCanvasImage;
	/**
	 * A TypeToken keeps the element type ParpageBean for Gson, which a plain ArrayList class
	 * literal would lose to erasure.
	 */
	Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
		private static final long serialVersionUID = 1L;

	}.getType();
	
	
}
