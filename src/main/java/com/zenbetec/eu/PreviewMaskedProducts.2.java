package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;

public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, LongPressInterface,
		View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		AddPhotosInterface, IDialogListener, View.OnDragListener,View.OnLongClickListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface
{
	private Context mContext;
  Dialog dialog;
	private ImageView mCanvasImage;
	private Bitmap  imageBitmap;
	boolean flipped = false;
	DisplayMetrics metrics;

	private void showAlertForProjectNameonApply() {
		try {
			final Dialog dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button dialogButton = (Button) dialog
					.findViewById(R.ViewIds.yesButton);
			Button dialogButton1 = (Button) dialog.findViewById(R.ViewIds.noButton);
			dialogButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
			
			// Only the save button is shown, and its weight of 2 lets it take the whole row.
			dialogButton1.setVisibility(View.GONE);
			
			TextView message = (TextView) dialog.findViewById(R.ViewIds.dialogMessage);
			
			final EditText editTextProjectName = (EditText) dialog .findViewById(R.ViewIds.editTextProjectName);
			
			utility.isRemoveEmoji(editTextProjectName, 0);
			
			message.setText(utility.getString(Constant.Preview_popup_save_title, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield,pref.getCheckedRadioButtonName(mContext)));
					editTextProjectName.requestFocus();
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                	imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);
			dialogButton.setText(utility.getString(Constant.Preview_popup_save_save, 
					pref.getCheckedRadioButtonName(mContext)));

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
												
						String pname = editTextProjectName.getText().toString().trim();
                        
						if (pname.length() == 0 || pname == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, 
									pref.getCheckedRadioButtonName(mContext)), 
									utility.getString(Constant.Preview_popup_reviewallpages_ok, 
											pref.getCheckedRadioButtonName(mContext)));
						} else 
						{

							// The typed name is checked against ordered projects before anything
							// is saved. If it is taken, the dialog stays open and only a toast is
							// shown.
							if (dataBase.checkForNameAvailabilityinOredered(pname)) {
								
								dialog.dismiss();
								
								// An ordered project passes the typed name straight to its save
								// task. Every other source stores the name in preferences first
								// and starts the task with false.
								if(globalState.getFROM()==Constant.ORDER_PROJECT){

									// From API 11, plain execute() runs tasks one at a time on a
									// shared serial executor, so the save goes to the thread pool
									// there. Older platforms only offer execute().
									if (Build.VERSION.SDK_INT >= 11)
                    					new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
				 					else
                    					new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
								}
								else{
									pref.saveProjectName(editTextProjectName.getText().toString().trim());
									
									if (Build.VERSION.SDK_INT >= 11)
                        				new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,false);
            						else
                        				new SaveImageInFile().execute(false);
								}
								
							} else 
							{
								Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showAlertForProjectNameOnBack() {
		try {
			// Unlike the other dialogs, this one is kept in a field; the "No" button clears it to
			// null after dismissing.
			dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button dialogButton = (Button) dialog
					.findViewById(R.ViewIds.yesButton);
			Button dialogButton1 = (Button) dialog.findViewById(R.ViewIds.noButton);
			TextView message = (TextView) dialog.findViewById(R.ViewIds.dialogMessage);
			
			final EditText editTextProjectName = (EditText) dialog .findViewById(R.ViewIds.editTextProjectName);
			
			utility.isRemoveEmoji(editTextProjectName, 0);
			
			message.setText(utility.getString(Constant.Preview_popup_save_title, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, 
					pref.getCheckedRadioButtonName(mContext)));
			
			editTextProjectName.requestFocus();
			final  InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why
				// both buttons hide it first.
				inputMethod.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
			dialogButton.setText(utility.getString(Constant.Preview_popup_save_save, 
					pref.getCheckedRadioButtonName(mContext)));
			dialogButton1.setText(utility.getString(Constant.Preview_allert_no, 
					pref.getCheckedRadioButtonName(mContext)));

			// CANVAS and MY_PROJECT prefill the stored project name. ORDER_PROJECT leaves the
			// field empty, so saving without typing hits the empty-name message.
			if (globalState.getFROM() == Constant.CANVAS) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.CANVAS) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}

				dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The keyboard is hidden before validation, so it is gone even when the
						// name is rejected.
						inputMethod.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String pname1 = editTextProjectName.getText().toString().trim();
					try {
						if (pname1.length() == 0 || pname1 == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok, 
											pref.getCheckedRadioButtonName(mContext)));
						} else {
							// The comparison ignores case, so "Poster" and "poster" count as the
							// unchanged name. For CANVAS and MY_PROJECT that skips the
							// availability check; ORDER_PROJECT still checks.
							if (pname1
									.equalsIgnoreCase(pref.getProjectName())) {
								
								// A source other than CANVAS, MY_PROJECT or ORDER_PROJECT saves
								// nothing here, and the dialog stays open.
								if (globalState.getFROM() == Constant.CANVAS) {
									if (Build.VERSION.SDK_INT >= 11)
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
									else
										new SaveImageInFileBack().execute(pname1);
									
									dialog.dismiss();
								}  else if (globalState.getFROM() == Constant.MY_PROJECT) {
									
									try {
										
										if (Build.VERSION.SDK_INT >= 11)
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
										else
											new SaveImageInFileBack().execute(pname1);
										
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									}catch (Exception e) {
										e.printStackTrace();
									}
									
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									
									if (dataBase.checkForNameAvailabilityinOredered(pname1)) {
										
										if (Build.VERSION.SDK_INT >= 11)
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
										else
											new SaveImageInFileBack().execute(pname1);
										
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
												pref.getCheckedRadioButtonName(mContext)),Toast.LENGTH_SHORT).show();
									}

								}
							} else if (!pname1
									.equalsIgnoreCase(pref.getProjectName())) {
								
								// A new name is always checked for availability, whatever the
								// source, and only this path sets the BaseActivity confirmation
								// flag before saving.
								if (dataBase.checkForNameAvailabilityinOredered(pname1))
								{
									 BaseActivity.myOrderNameConfirmstion = true;
									
									 if (Build.VERSION.SDK_INT >= 11)
										 new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pname1);
									 else
										 new SaveImageInFileBack().execute(pname1);
									
									dialog.dismiss();
									
								} else {
									Toast.makeText(mContext, utility.getString( Constant.Project_with_same_name_already_exist, 
											pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
								}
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

			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					try {
						
						inputMethod.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
	                         
						showAlertDialog(editTextProjectName.getText().toString().trim());

						dialog.dismiss();
						dialog=null;

					} catch (IllegalArgumentException e){
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAlertDialog(String title) {
		try {
			final Dialog dialog = new Dialog(this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			// This keeps the keyboard hidden when the confirmation opens over the name dialog.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView dialogButton = (TextView) dialog.findViewById(R.ViewIds.cancel);

			TextView dialogButton1 = (TextView) dialog.findViewById(R.ViewIds.ok);

			TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
			msg.setText(utility.getString(Constant.Preview_error_discardchanges, 	pref.getCheckedRadioButtonName(mContext)));

			dialogButton1.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
			
			dialogButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));


			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// "Yes" dismisses the dialog and returns to MenuActivity with a slide-back
					// animation for CANVAS, MUG, MY_PROJECT and ORDER_PROJECT. Any other source
					// only dismisses.
					dialog.dismiss();
					if (globalState.getFROM() == Constant.CANVAS
							|| globalState.getFROM() == Constant.MUG) {
						Intent mainIntent = new Intent(mContext,
								MenuActivity.class);
						startActivity(mainIntent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.MY_PROJECT) {
						Intent mainIntent = new Intent(mContext,
									MenuActivity.class);
						startActivity(mainIntent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);

					} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

						Intent mainIntent = new Intent(mContext,
								MenuActivity.class);
						startActivity(mainIntent);
						overridePendingTransition(R.anim.enter_from_left,
								R.anim.exit_to_right);
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	 /**
	  * A one-button message dialog: the cancel view is hidden, and title becomes the message text.
	  */
	 public void showAlertDialogToShowMessage(String title, String buttonName) {
			try {
				final Dialog dialog = new Dialog(this,R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dailog);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

				TextView dialogButton = (TextView) dialog.findViewById(R.ViewIds.cancel);
				
				TextView dialogButton1 = (TextView) dialog.findViewById(R.ViewIds.ok);
				TextView msg = (TextView) dialog.findViewById(R.ViewIds.msg);
				msg.setText(title);
				dialogButton.setVisibility(View.GONE);
					dialogButton1.setText(buttonName);

				dialogButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	private void setImage(){
		
		// The product sizes are parsed from strings. A non-numeric value throws
		// NumberFormatException and a null one throws NullPointerException, so this method would
		// fail before any drawing.
		float canvasW = Float.valueOf(productListDetailBean.getMaxWidth());
		float canvasH = Float.valueOf(productListDetailBean.getMaxHeight());
		
		float min_height = Float.valueOf(productListDetailBean.getMinHeight());
		float min_width = Float.valueOf(productListDetailBean.getMinWidth());

		float displayHeight = metrics.heightPixels;
		float displayWidth = metrics.widthPixels;
		// Measuring with 0,0 (UNSPECIFIED) gives the header's natural height even before layout.
		// Subtracting it leaves the height actually available for the canvas.
		headerLayout.measure(0,0);
		displayHeight -= headerLayout.getMeasuredHeight();
		
		// Width over height, e.g. 30 by 20 gives 1.5. A zero max height yields Infinity rather
		// than an exception.
		float actualProductRatio = canvasW/canvasH;	
		
		if(((float)displayWidth/(float)displayHeight)> actualProductRatio)
		{
			Math.round(displayHeight * actualProductRatio);
		} 
		else
		{
			Math.round(displayWidth / actualProductRatio);
		}
		Float.valueOf(productListDetailBean.getMaxWidth()).floatValue();
		Float.valueOf(productListDetailBean.getMaxHeight()).floatValue();
			
		float width = Float.valueOf(productListDetailBean.getWidth()) ;
		float height = Float.valueOf(productListDetailBean.getHeight()) ;
		
		try 
		{
			// The flipped image is loaded with side 1 and mirrored. Only the unflipped load is
			// also kept in front_hcover_img.
			if (flipped) {
				imageBitmap = loadBitampLayout(hcover_width, hcover_height,
						1, false, 1, true);
				imageBitmap = inverseBitmap(imageBitmap);
			} else {
				imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0,
						false, 1, true);
				front_hcover_img = imageBitmap;
			}

		} catch (OutOfMemoryError e) {
			
			Log.i("TAG","message"+e.getMessage());

			imageBitmap = null;
			System.gc();
			imageBitmap = loadBitampLayout(hcover_width, hcover_height, 0,
					false, 1, true);
		}
		
		Bitmap canvasmaskimage = createViewWithMask(canvasW,canvasH,min_width,min_height,width,height,hcover_width, hcover_height, imageBitmap);
		// When masking returns null, the plain loaded bitmap is shown instead.
		if (canvasmaskimage != null) 
		{
			mCanvasImage.setImageBitmap(canvasmaskimage);
			
			
		}else{
			
			mCanvasImage.setImageBitmap(imageBitmap);
		}
		
	}

	// Mirrors the bitmap horizontally; returns the source bitmap if that fails.
	private Bitmap inverseBitmap(Bitmap bmpSrc) {
		try 
		{
			Matrix matrix = new Matrix();
			// Scaling x by -1 mirrors across the left edge. createBitmap shifts the transformed
			// result back to the origin, so the output keeps the source size.
			matrix.preScale(-1.0f, 1.0f);
			Bitmap dest = Bitmap.createBitmap(bmpSrc, 0, 0, bmpSrc.getWidth(),bmpSrc.getHeight(), matrix, false);
			return dest;

		} catch (Error e) 
		{
			e.printStackTrace();
		}
		return bmpSrc;
	}

}
