package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.zenbetec.eu.PreviewBackgroundFragment.CustomEditButtonListenerToActivity;

/**
 * Preview screen for a mug product. It switches between preview and edit mode, and asks for a
 * project name when the user applies or goes back.
 */
public class PreviewMugActivity extends LoadCanvas implements OnClickListener, IpostionListnuer,IChangeListener,LongPressInterface,OnTouchListener,
		OnGestureListener ,OnDoubleTapListener,AddPhotosInterface,IDialogListener,OnDragListener, OnLongClickListener,CustomEditButtonListenerToActivity,AddBackgroundsInterface  {
	private ImageView applyTextView;
	private ImageView editImage;
	private Bitmap imageBitmap;
	private ImageView iv_productInfo_preview;
	private ImageView mCanvasImage;
	private Context mContext;
	private ImageView mMugImageLeft;
	private ImageView mMugImageRight;
	private TextView tvProductDescription;
	private boolean rightMugVisible=true;
	RelativeLayout lytMugContainer;
	private float mMugHeight;
	private float mMugWidth;
	private float aspectW;
	/**
	 * @OnWindowFocusChanged  Called when the current {@link android.view.Window} of the activity gains or loses focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		Log.d("TAG", "ACTIVITY ON WINDOW FOCUS CHANGED " + (hasFocus ? "true" : "false"));
	}
	@Override
	public void onResume() {
		super.onResume();
		// This is reset on every resume, so it is true whenever the activity returns to the
		// foreground.
		isEditModeAutoSaveOff=true;
	}

	/**
	 * @OnAlertDialogProjectName create Dialog and ask for input from the user.
	 */
	private void showAlertForProjectNameonApply()
	{
		try 
		{
			// The dialog is local and final so the click listener can dismiss this instance.
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton =  (Button)dialog.findViewById(R.id.yesButton);
			Button noButton   = (Button)dialog.findViewById(R.id.noButton);
			// With the No button gone, a weight of 2 and full width let the Yes button fill the
			// row.
			yesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
			noButton.setVisibility(View.GONE);
			TextView dialogMessage  =(TextView)dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName   =(EditText)dialog.findViewById(R.id.editTextProjectName);
			// The same filter call guards both name dialogs.
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.requestFocus();
			InputMethodManager iin = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			iin.showSoftInput(editTextProjectName,InputMethodManager.SHOW_IMPLICIT); 
			yesButton.setText((utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))));

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try
					{
						// The name is trimmed, so a whitespace-only name counts as empty and shows
						// the message dialog instead of saving.
						String projectName	= editTextProjectName.getText().toString().trim();
						if(projectName.length()==0||projectName==null)
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						else {
							// The dialog is dismissed only when the name is available. On a
							// conflict it stays open, so the user can edit the name.
							if(dataBase.checkForNameAvailabilityinOredered(projectName))
							{
								
									dialog.dismiss();
								// An ordered project hands the trimmed name directly to its task.
								// Every other source stores the name in preferences first, and its
								// task receives only the flag false.
								if(globalState.getFROM()==Constant.ORDER_PROJECT){
									// executeOnExecutor exists from API 11, so older versions fall
									// back to execute.
									if (android.os.Build.VERSION.SDK_INT >= 11) {
										// will run concurrently with other asynctasks if >= api 11
										new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, editTextProjectName.getText().toString().trim());
									} else {
										// will run sequentially with other asynctasks
										new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
									}
								}else{
									pref.saveProjectName(editTextProjectName.getText().toString().trim());
									if (android.os.Build.VERSION.SDK_INT >= 11) {
										// will run concurrently with other asynctasks if >= api 11
										new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false );
									}
									else {
										// will run sequentially with other asynctasks
										new SaveImageInFile().execute(false);
									}
								}
							}else{
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
							}
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();	
					}}
			});
			dialog.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * @OnAlertDialog create Dialog and ask for the project name when the user goes back.
	 */
	Dialog dialog;
	private void showAlertForProjectNameOnBack()
	{
		try 
		{
			// This dialog is stored in a field, unlike the other dialogs, which are local. Only
			// the No button clears the field.
			dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton =  (Button)dialog.findViewById(R.id.yesButton);
			Button noButton   = (Button)dialog.findViewById(R.id.noButton);

			TextView dialogMessage  =(TextView)dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName   =(EditText)dialog.findViewById(R.id.editTextProjectName); 
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield, pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.requestFocus();
			final InputMethodManager iin = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, so both buttons
			// hide it before acting. The apply dialog uses SHOW_IMPLICIT instead.
			iin.showSoftInput(editTextProjectName,InputMethodManager.SHOW_FORCED);
			yesButton.setText((utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext))));
			noButton.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));


			// The name field is prefilled from preferences only for CANVAS, MY_PROJECT and MUG.
			// ORDER_PROJECT starts empty.
			if(globalState.getFROM()==Constant.CANVAS||globalState.getFROM()==Constant.MY_PROJECT||globalState.getFROM()==Constant.MUG){
				editTextProjectName.setText(pref.getProjectName());
			}else if(globalState.getFROM()==Constant.ORDER_PROJECT){
				// ordered projects keep the name field empty
			}

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
					// Hiding the keyboard is wrapped on its own, so a failure there does not stop
					// the save.
					iin.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

					}catch(Exception e){
						e.printStackTrace();
					}

					String projectName	= editTextProjectName.getText().toString().trim();
					try 
					{
						if(projectName.length()==0||projectName==null)
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext)));
						else 
						{

							// The name comparison ignores case. For CANVAS, MUG and MY_PROJECT, an
							// unchanged name saves without any availability check. Only
							// ORDER_PROJECT checks the ordered names, even when the name is
							// unchanged.
							if(projectName.equalsIgnoreCase(pref.getProjectName()))
							{
								if(globalState.getFROM()==Constant.CANVAS || globalState.getFROM()==Constant.MUG)
								{	

									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
										dialog.dismiss();
									}

								}else if(globalState.getFROM()==Constant.MY_PROJECT)
								{
									try 
									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
									} catch (IllegalArgumentException e) 
									{
										e.printStackTrace();
									} catch (IllegalStateException e) 
									{
										e.printStackTrace();
									} catch (Exception e) 
									{
										e.printStackTrace();
									}

									dialog.dismiss();

								}else if(globalState.getFROM()==Constant.ORDER_PROJECT)
								{
									if(dataBase.checkForNameAvailabilityinOredered(projectName))
									{
										if (android.os.Build.VERSION.SDK_INT >= 11) {	
											new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										}
										else {
											new SaveImageInFileBack().execute(projectName);
										}
										dialog.dismiss();
									}else{
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
									
										}
									
								}

							}else if(!projectName.equalsIgnoreCase(pref.getProjectName()))
							{
								if(dataBase.checkForNameAvailabilityinOredered(projectName))
								{
									myOrderNameConfirmstion = true;

									if (android.os.Build.VERSION.SDK_INT >= 11) {	
										new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
									}
									else {
										new SaveImageInFileBack().execute(projectName);
									}
									dialog.dismiss();
								}else{
									Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_SHORT).show();
								}

							}

						}
					} catch (IllegalArgumentException e) 
					{
						e.printStackTrace();
					} catch (IllegalStateException e) 
					{
						e.printStackTrace();
					} 
					catch(Exception e){
						e.printStackTrace();
					}
				}
			});

			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					try
					{
					iin.hideSoftInputFromWindow(editTextProjectName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}catch(IllegalArgumentException e)
					{
						e.printStackTrace();
					}catch (IllegalStateException e) 
					{
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
					try
					{
						// The discard dialog is a separate instance, so this dialog can be
						// dismissed and the field cleared after it is shown.
						showAlertDialog(editTextProjectName.getText().toString().trim());
						dialog.dismiss();
						dialog = null;
					}catch(IllegalArgumentException e){
						e.printStackTrace();
					}catch (IllegalStateException e) 
					{
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
			dialog.show();
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * @showAlertDialog Asks whether the changes are to be discarded, then returns to the menu.
	 */
	public void showAlertDialog(final String projectName)
	{
		try
		{
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(utility.getString(Constant.Preview_error_discardchanges, pref.getCheckedRadioButtonName(mContext)));

			ok.setText(utility.getString(Constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// CANVAS, MUG, MY_PROJECT and ORDER_PROJECT all open MenuActivity with the
					// same transition. Any other source value only dismisses the dialog.
					if(globalState.getFROM()==Constant.CANVAS || globalState.getFROM()==Constant.MUG)
					{
						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);

					}else if(globalState.getFROM()==Constant.MY_PROJECT){

						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);


					}
					else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
						Intent i = new Intent(mContext, MenuActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);

					}


				}
			});
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * @showAlertDialogToShowMessage Show the message in a dialog with a single button.
	 */
	public void showAlertDialogToShowMessage(String message,String alertOk)
	{
		try
		{
			final Dialog dialog = new Dialog(PreviewMugActivity.this,R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			msg.setText(message);
			// Hiding cancel leaves a single acknowledging button.
			cancel.setVisibility(View.GONE);
			ok.setText(alertOk);

			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
			dialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Each call swaps which mug image is visible. rightMugVisible records the side now shown, so
	 * exactly one of the two is visible after a call.
	 */
	public void onCardClick(View v){
		if(rightMugVisible!=true){
			rightMugVisible=true;
			mMugImageLeft.setVisibility(View.GONE);
			mMugImageRight.setVisibility(View.VISIBLE);
		}else{
			mMugImageLeft.setVisibility(View.VISIBLE);
			mMugImageRight.setVisibility(View.GONE);
			rightMugVisible=false;
		}
	}

	/**
	 * @openEditMode switches the preview into edit mode.
	 */

	private void openEditMode() 
	{
		// Both known themes hide the product info image. Any other theme value leaves it as it is.
		if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) 
		{
			iv_productInfo_preview.setVisibility(View.GONE);
		}
		else if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) 
		{

			iv_productInfo_preview.setVisibility(View.GONE);
		}
		// isEdit is set before the layout changes and the bitmap load that follow.
		isEdit =  true;
		// Each operand is cast to int separately, so both fractions are dropped. For example,
		// aspectW 200.7 and mMugWidth 300 give 200 + (int)139.99 = 339. The width is changed in
		// place on the existing layout params object.
		lytMugContainer.getLayoutParams().width= (int) aspectW+(int)(mMugWidth*0.4666666666666666);
		mCanvasImage.setVisibility(View.VISIBLE);
		mMugImageRight.setVisibility(View.VISIBLE);
		editImage.setVisibility(View.GONE);
		tvProductDescription.setVisibility(View.GONE);
		applyTextView.setVisibility(View.VISIBLE);
		headerLayout.setVisibility(View.VISIBLE);
		rightLayoutImageView.setVisibility(View.VISIBLE);

		try {
			// On OutOfMemoryError the bitmap reference is dropped, a collection is requested, and
			// the load is tried once more. A second OutOfMemoryError is not caught here and
			// propagates.
			imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
			front_hcover_img=imageBitmap;
		} catch (OutOfMemoryError e) {
			Log.i("TAG", "message"+e.getMessage());
			imageBitmap=null;
			System.gc();
			imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
		}
		mCanvasImage.setImageBitmap(imageBitmap);
		// The height is 80 percent of mMugHeight, truncated. For example, 500 gives 400.
		mCanvasImage.getLayoutParams().height = (int)(mMugHeight*80.0/100.0);

	}

}
