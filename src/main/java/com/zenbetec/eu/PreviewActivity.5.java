package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.zenbetec.eu.R.ViewIds;

@SuppressWarnings("deprecation")
public class PreviewActivity extends LoadCanvas implements
		OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface,
		Pageindex, AddPhotosInterface, OnDragListener, OnLongClickListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	public static Boolean backWard_flag = false;
	public static int flipIndex = 0;
	public static Boolean forward_flag = false;
	Dialog dialog;
	private Context mContext;

	private void showAlertForProjectNameonApply() {

		try {

			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(ViewIds.yesButton);
			Button noButton = (Button) dialog.findViewById(ViewIds.noButton);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
			yesButton.setLayoutParams(layoutParams);
			noButton.setVisibility(View.GONE);
			TextView dialogMessage = (TextView) dialog
					.findViewById(ViewIds.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(ViewIds.editTextProjectName);
			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_popup_save_textfield,
					pref.getCheckedRadioButtonName(mContext)));
			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_IMPLICIT);
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String strIdeaTitle =
								editTextProjectName.getText().toString()
										.trim();
						if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available or not if not then add otherwise show
							// message that name is
							// already exist
							if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
								dialog.dismiss();

								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from other task
										new SaveImageInFileOrderedProject()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														editTextProjectName
																.getText()
																.toString()
																.trim());
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFileOrderedProject()
												.execute(editTextProjectName
														.getText().toString()
														.trim());
									}

								} else {
									pref.saveProjectName(editTextProjectName
											.getText().toString().trim());

									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from other task
										new SaveImageInFile()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														false);
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFile().execute(false);
									}

								}
								dataBase.deleteFromOrderedTable(
										Constant.DUMMY_FOLDER, "");

							} else {
								Toast.makeText(
										mContext,
										utility.getString(
												Constant.Project_with_same_name_already_exist,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_LONG).show();
							}

						} else {
							showAlertDialogToShowMessage(utility.getString(
									Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));

						}

					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
				}
			});
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void showAlertForWizBack() {
		try {
			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);

			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(ViewIds.cancel);

			TextView ok = (TextView) dialog.findViewById(ViewIds.ok);

			TextView title = (TextView) dialog.findViewById(ViewIds.title);
			TextView msg = (TextView) dialog.findViewById(ViewIds.msg);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_title,
					pref.getCheckedRadioButtonName(mContext)));
			String txt_summary = (utility.getString(
					Constant.Preview_backtowiz_message,
					pref.getCheckedRadioButtonName(mContext))).replaceAll("\u000b",
					"\n");
			msg.setText(new SpannableString(txt_summary));

			ok.setText(utility.getString(Constant.Preview_backtowiz_ok,
					pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel,
					pref.getCheckedRadioButtonName(mContext)));
				cancel.setOnClickListener(new OnClickListener() {
				@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlertForSaveProjectOnWizBack();
					dialog.dismiss();
					}
				});
			dialog.show();
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
		}
	}

	private void showAlertForSaveProjectOnWizBack() {
		final InputMethodManager imm;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			final Dialog dialog = new Dialog(PreviewActivity.this,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			final Button yesButton = (Button) dialog
					.findViewById(ViewIds.yesButton);
			Button noButton = (Button) dialog.findViewById(ViewIds.noButton);
			final TextView tv_title = (TextView) dialog
					.findViewById(ViewIds.title);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(ViewIds.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(ViewIds.editTextProjectName);

			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_title,
					pref.getCheckedRadioButtonName(mContext)));
			dialogMessage.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_message,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_backtowiz_savenew_projectname,
					pref.getCheckedRadioButtonName(mContext)));

			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_FORCED);
			yesButton.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_ok,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(
					Constant.Preview_backtowiz_savenew_cancel,
					pref.getCheckedRadioButtonName(mContext)));
			if (globalState.getFROM() == Constant.CREATE_PROJECT
					|| globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}

			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				imm.hideSoftInputFromWindow(editTextProjectName.getWindowToken(), 0);

				String strIdeaTitle = editTextProjectName.getText().toString()
						.trim();
				try {
					if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available or not if not then add otherwise show
							// message that
							// name is already exist
							if (strIdeaTitle
									.equalsIgnoreCase(pref.getProjectName())) {
								Toast.makeText(
										mContext,
										utility.getString(
												Constant.Project_with_same_name_already_exist,
												pref.getCheckedRadioButtonName(mContext)),
										Toast.LENGTH_LONG).show();

							} else if (!strIdeaTitle.equalsIgnoreCase(pref
									.getProjectName())) {
								flipIndex = 0;
								backWard_flag = false;
								forward_flag = false;
								if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
									if (globalState.getFROM() == Constant.CREATE_PROJECT) {
										// Asynck task for saving images in
										// folder
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in parallel
											// from other task
											new SaveImageInFileAtWizBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in the
											// background
											new SaveImageInFileAtWizBack()
													.execute(strIdeaTitle);
										}

									} else if (globalState.getFROM() == Constant.MY_PROJECT) {
										try {
											if (Build.VERSION.SDK_INT >= 11) {
												// will execute the task in
												// parallel from other task
												new SaveImageInFileAtWizBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																strIdeaTitle);
											} else {
												// execute tasks sequentially in
												// the background
												new SaveImageInFileAtWizBack()
														.execute(strIdeaTitle);
											}
										} catch (IllegalArgumentException ex) {
											ex.printStackTrace();
										} catch (IllegalStateException ise) {
											ise.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();

									} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

										if (dataBase
												.checkForNameAvailabilityinOredered(strIdeaTitle)) {

											if (Build.VERSION.SDK_INT >= 11) {
												// will execute the task in
												// parallel from other task
												new SaveImageInFileAtWizBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																strIdeaTitle);
											} else {
												// execute tasks sequentially in
												// the background
												new SaveImageInFileAtWizBack()
														.execute(strIdeaTitle);
											}
											dialog.dismiss();
										} else {
											Toast.makeText(
													mContext,
													utility.getString(
															Constant.Project_with_same_name_already_exist,
															pref.getCheckedRadioButtonName(mContext)),
													Toast.LENGTH_LONG).show();

										}
									}
								} else {
									Toast.makeText(
											mContext,
											utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)),
											Toast.LENGTH_LONG).show();
								}

							}

					} else {
						showAlertDialogToShowMessage(utility.getString(
								Constant.Preview_popup_save_message,
								pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_popup_reviewallpages_ok,
										pref.getCheckedRadioButtonName(mContext)));
					}
					}
				catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
				catch (IllegalStateException ise) {
					ise.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						dialog.dismiss();
					}
					catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					}

					catch (IllegalStateException ise) {
						ise.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();

		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();

		}
	}
	/**
	 * Shows a dialog asking for the project name before saving on back.
	 * 
	 * */
	private void showAlertForProjectNameOnBack() {
		try {

			dialog = new Dialog(
					PreviewActivity.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(ViewIds.yesButton);
			Button noButton = (Button) dialog.findViewById(ViewIds.noButton);
			final TextView dialogMessage = (TextView) dialog
					.findViewById(ViewIds.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(ViewIds.editTextProjectName);
			// Filter for Emoji
			utility.isRemoveEmoji(editTextProjectName, 0);
			dialogMessage.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.setHint(utility.getString(
					Constant.Preview_popup_save_textfield,
					pref.getCheckedRadioButtonName(mContext)));
			// Function for change Focus and change keyboard view on EditText
			// click
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_FORCED);
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));
			if (globalState.getFROM() == Constant.CREATE_PROJECT
					|| globalState.getFROM() == Constant.MY_PROJECT) {
				editTextProjectName.setText(pref.getProjectName());
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {

			}
			yesButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String strIdeaTitle = editTextProjectName.getText()
							.toString().trim();
										try {
						if (strIdeaTitle.length() != 0 && strIdeaTitle != null) {
							// Code for check in database table is idea name
							// available
							// or
							// not
							// if not then add otherwise show message that
							// name
							// is already exist
							if (strIdeaTitle.equalsIgnoreCase(pref
									.getProjectName())) {
								if (globalState.getFROM() == Constant.CREATE_PROJECT) {
									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the
										// task
										// in
										// parallel from
										// other
										// task
										new SaveImageInFileBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														strIdeaTitle);
									} else {
										// execute tasks
										// sequentially
										// in
										// the
										// background
										new SaveImageInFileBack()
												.execute(strIdeaTitle);
									}
								} else if (globalState.getFROM() == Constant.MY_PROJECT) {
									try {
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in parallel
											// from other task
											new SaveImageInFileBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in the
											// background
											new SaveImageInFileBack()
													.execute(strIdeaTitle);
										}
									}
									catch (Exception ex) {
										ex.printStackTrace();
										Utility.logException(ex);
									} 

									pref.saveCurrentIndex(0);

								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (dataBase.checkForNameAvailabilityinOredered(strIdeaTitle)) {
										dialog.dismiss();
										if (Build.VERSION.SDK_INT >= 11) {
											// will execute the task in
											// parallel
											// from other task
											new SaveImageInFileBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															strIdeaTitle);
										} else {
											// execute tasks sequentially in
											// the
											// background
											new SaveImageInFileBack()
													.execute(strIdeaTitle);
										}
									} else {
										Toast.makeText(
												mContext,
												utility.getString(
														Constant.Project_with_same_name_already_exist,
														pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_LONG).show();

									}

								}
							} else if (!strIdeaTitle
									.equalsIgnoreCase(pref.getProjectName())) {

								// Code for check in database table is idea name
								// available or not if not then add otherwise
								// show message that name is already exist
								if (dataBase
										.checkForNameAvailabilityinOredered(strIdeaTitle)) {

									BaseActivity.myOrderNameConfirmstion = true;

									dialog.dismiss();
									if (Build.VERSION.SDK_INT >= 11) {
										// will execute the task in parallel
										// from
										// other task
										new SaveImageInFileBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														strIdeaTitle);
									} else {
										// execute tasks sequentially in the
										// background
										new SaveImageInFileBack()
												.execute(strIdeaTitle);
									}
									dataBase.deleteFromOrderedTable(
											Constant.DUMMY_FOLDER, "");

								} else {
									Toast.makeText(
											mContext,
											utility.getString(
													Constant.Project_with_same_name_already_exist,
													pref.getCheckedRadioButtonName(mContext)),
											Toast.LENGTH_LONG).show();

								}

							}
						} else {
							// If Title is not add then show message and ask to
							// enter
							// idea title
							showAlertDialogToShowMessage(utility.getString(
									Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(
											Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));

						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
						Utility.logException(ex);
					}

				}
			});
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						showAlertDialog(editTextProjectName
								.getText().toString().trim());
						dialog.dismiss();
						dialog = null;

					}
					catch (Exception ex) {
						Utility.logException(ex);
						ex.printStackTrace();

			}
				}
			});
			dialog.show();
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
	}
	}
}
