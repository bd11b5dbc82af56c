package com.zenbetec.eu;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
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

public class PreviewSoftCoverActivity_New extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, LongPressInterface, Pageindex,
		AddPhotosInterface, SwitchPhotoContainerInterface,
		View.OnLongClickListener, View.OnDragListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {
	private boolean changesDoneAutoSave = false;

	public static ImageButton Bright;
	public static ImageButton Bleft;
	public static Boolean forward_flag = false;
	public static Boolean backWard_flag = false;
	Dialog dialog;
	private Context mContext;
	private CurlView mCurlView;
	private TextView tvCarouselTotalPages;
	private LinearLayout llviewclickable;

	@Override
	public void QuickBookCountView(int currentPosition, String fromClass,
			int ChangeInByOne, int previouspostion, String pagenumberSetbyUser,
			String pagenumberSetbyOthers) {
		setCarAddLeftRightBtnSCSP((carouselArr.size() - 4) / 2 + 4);
		if (previouspostion != currentPosition) {
			pageindexvalue = currentPosition;
			if (previouspostion < currentPosition || currentPosition == 0) {

				if (fromClass.equalsIgnoreCase("page")) {
					if (pageindexvalue == 0) {
						if (mCurlView.isCheckPageTrunPoint) {
							llviewclickable.setEnabled(false);
							llviewclickable.setVisibility(View.GONE);
							mCurlView.setCurrentIndex(pageindexvalue);
							updatepageindex(pageindexvalue);
						}
					} else {
						if (mCurlView.isCheckPageTrunPoint) {
							if (CurlView.isUpdatepagecount) {
								Bleft.setEnabled(true);
								Bleft.setVisibility(View.VISIBLE);
								if (CurlView.isUpdatepagecount) {
									if (pageindexvalue < evenArrayList.size()) {
										mCurlView.setCurrentIndex(pageindexvalue);
										updatepageindex(pageindexvalue);
									}
								}
							}
						}
					}

				} else if (fromClass.equalsIgnoreCase("backCover")) {

					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						mCurlView.setCurrentIndex(pageindexvalue);
						updatepageindex(evenArrayList.size());
					}

				} else if (fromClass.equalsIgnoreCase("frontCover")) {

					if (mCurlView.isCheckPageTrunPoint) {
						llviewclickable.setEnabled(false);
						llviewclickable.setVisibility(View.GONE);
						mCurlView.setCurrentIndex(pageindexvalue);
						updatepageindex(pageindexvalue);
					}
				}

			} else if (previouspostion >= currentPosition && currentPosition != 0) {

				if (mCurlView.isCheckPageTrunPoint) {
					if (CurlView.isUpdatepagecount) {
						Bright.setEnabled(true);
						Bright.setVisibility(View.VISIBLE);
						if (CurlView.isUpdatepagecount) {
							if (pageindexvalue >= 1) {
								Bright.setVisibility(View.VISIBLE);
								mCurlView.setCurrentIndex(pageindexvalue);
								updatepageindex(pageindexvalue);
							}
						}
					}
				}

			}

			String pageNoLeft = "";

			String pageNoRight = "";

			if (pagenumberSetbyUser.equalsIgnoreCase("backcover")
					|| pagenumberSetbyUser.isEmpty()) {

				pageNoLeft = String.valueOf(pagenumberSetbyUser);
			} else {
				int pgno = Integer.valueOf(pagenumberSetbyUser);

				pgno = pgno + 1;
				pageNoLeft = String.valueOf(pgno);
			}

			if (pagenumberSetbyOthers.equalsIgnoreCase("frontcover")
					|| pagenumberSetbyOthers.isEmpty()) {

				pageNoRight = String.valueOf(pagenumberSetbyOthers);
			} else {
				int pgno = Integer.valueOf(pagenumberSetbyOthers);
				pgno = pgno + 1;
				pageNoRight = String.valueOf(pgno);

			}

			if (pageNoLeft.equalsIgnoreCase("backcover")) {
				rightIndexText.setText("");
				rightIndexText.setVisibility(View.INVISIBLE);
				leftIndexText.setText(utility.getString(
						Constant.Preview_label_backcover,pref.getCheckedRadioButtonName(mContext)));
				leftIndexText.setVisibility(View.VISIBLE);
			} else if (pageNoRight.equalsIgnoreCase("frontcover")) {
				rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover,pref.getCheckedRadioButtonName(mContext)));
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText("");
				leftIndexText.setVisibility(View.INVISIBLE);
			} else {
				rightIndexText.setText(pageNoRight);
				rightIndexText.setVisibility(View.VISIBLE);
				leftIndexText.setText(pageNoLeft);
				leftIndexText.setVisibility(View.VISIBLE);
			}

			if (!pageNoLeft.equalsIgnoreCase("backcover") || !pageNoRight.equalsIgnoreCase("frontcover")) {
				CurlView.leftarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2;
				CurlView.rightarray[mCurlView.mCurrentIndex] = mCurlView.mCurrentIndex * 2 + 1;
			}

		}

		String noOfPageTemp=utility.getString(Constant.EDITOR_CAROUSEL_TOTAL_PAGES,pref.getCheckedRadioButtonName(mContext));

		// both covers count as pages besides the even and odd inner pages
		tvCarouselTotalPages.setText(noOfPageTemp+" "+(evenArrayList.size() + oodArrayList.size() + 2));

		tvCarouselTotalPages.setVisibility(View.GONE);
	}

	public void saveUIAfterCarouselEdit() {
		changesDoneAutoSave = true;
		changesDone = true;
		if (Build.VERSION.SDK_INT >= 11) {
			new TaskForCarouselUpdation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new TaskForCarouselUpdation().execute();
		}
	}

	private void showAlertForProjectNameonApply() {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);

			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			LinearLayout.LayoutParams paramsYesButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
			yesButton.setLayoutParams(paramsYesButton);
			noButton.setVisibility(View.GONE);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			txtMessage.setText(utility.getString(Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield
					,pref.getCheckedRadioButtonName(mContext)));
			editTextProjectName.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editTextProjectName, InputMethodManager.SHOW_IMPLICIT);

			/* add save button tag */
			yesButton.setText(utility.getString(Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));

			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String projectName = editTextProjectName.getText()
								.toString().trim();
						if (projectName.length() == 0 || projectName == null) {

							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
									pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok,
											pref.getCheckedRadioButtonName(mContext)));
						} else {
							boolean isNameAvailable = dataBase.checkForNameAvailabilityinOredered(projectName);
							if (isNameAvailable) {
								dialog.dismiss();
								if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileOrderedProject().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
												editTextProjectName.getText().toString().trim());
									} else {
										new SaveImageInFileOrderedProject().execute(editTextProjectName.getText().toString().trim());
									}
								} else {
									pref.saveProjectName(editTextProjectName.getText()
											.toString().trim());
									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);
									} else {
										new SaveImageInFile().execute(false);
									}
								}
								dataBase.deleteFromOrderedTable(Constant.DUMMY_FOLDER, "");
							} else {
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
							}
						}
					} catch (IllegalArgumentException e) {

						e.printStackTrace();
					} catch (IllegalStateException e) {

						e.printStackTrace();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAlertForWizBack() {
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
			TextView ok = (TextView) dialog.findViewById(R.id.ok);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.msg);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_title,
					pref.getCheckedRadioButtonName(mContext)));

			String editorMessage = utility.getString(Constant.Preview_backtowiz_message,
					pref.getCheckedRadioButtonName(mContext));
			// vertical tabs in the message stand for line breaks
			editorMessage = editorMessage.replaceAll("\u000b", "\n");
			msg.setText(new SpannableString(editorMessage));
			ok.setText(utility.getString(Constant.Preview_backtowiz_ok,pref.getCheckedRadioButtonName(mContext)));
			cancel.setText(utility.getString(Constant.Preview_backtowiz_cancel,pref.getCheckedRadioButtonName(mContext)));

			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAlertForSaveProjectOnWizBack();

					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void showAlertForSaveProjectOnWizBack() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			final Dialog dialog = new Dialog(this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dialog_layout);
			Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
			Button noButton = (Button) dialog.findViewById(R.id.noButton);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.dialogMessage);
			final EditText editTextProjectName = (EditText) dialog
					.findViewById(R.id.editTextProjectName);
			utility.isRemoveEmoji(editTextProjectName, 0);
			title.setVisibility(View.VISIBLE);
			title.setText(utility.getString(Constant.Preview_backtowiz_savenew_title,
					pref.getCheckedRadioButtonName(mContext)));
			txtMessage
					.setText(utility.getString(Constant.Preview_backtowiz_savenew_message,
							pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName
					.setHint(utility.getString(Constant.Preview_backtowiz_savenew_projectname,
							pref.getCheckedRadioButtonName(mContext)));

			editTextProjectName.requestFocus();
			imm.showSoftInput(editTextProjectName,
					InputMethodManager.SHOW_FORCED);

			yesButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_ok,
					pref.getCheckedRadioButtonName(mContext)));
			noButton.setText(utility.getString(Constant.Preview_backtowiz_savenew_cancel,
					pref.getCheckedRadioButtonName(mContext)));

			if (globalState.getFROM() != Constant.CREATE_PROJECT
					&& globalState.getFROM() != Constant.MY_PROJECT) {
				if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				}

			} else {

				editTextProjectName.setText(pref.getProjectName());

			}

			yesButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					imm.hideSoftInputFromWindow(
							editTextProjectName.getWindowToken(), 0);
					final String projectName = editTextProjectName.getText()
							.toString().trim();
					try {
						if (projectName.length() == 0 || projectName == null) {
							showAlertDialogToShowMessage(utility.getString(Constant.Preview_popup_save_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Preview_popup_reviewallpages_ok,
									pref.getCheckedRadioButtonName(mContext)));

						} else if (projectName.equalsIgnoreCase(pref
								.getProjectName())) {

							Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
									pref.getCheckedRadioButtonName(mContext)),
									Toast.LENGTH_LONG).show();

						} else if (!projectName.equalsIgnoreCase(pref
								.getProjectName())) {
							BaseActivity.flipIndex = 0;
							backWard_flag = false;
							forward_flag = false;

							boolean isNameAvailable = dataBase.checkForNameAvailabilityinOredered(projectName);

							if (isNameAvailable) {
								if (globalState.getFROM() == Constant.CREATE_PROJECT) {

									if (Build.VERSION.SDK_INT >= 11) {
										new SaveImageInFileAtWizBack()
												.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														projectName);
									} else {
										new SaveImageInFileAtWizBack()
												.execute(projectName);
									}

								} else if (globalState.getFROM() == Constant.MY_PROJECT) {

									try {
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileAtWizBack()
													.executeOnExecutor(
															AsyncTask.THREAD_POOL_EXECUTOR,
															projectName);
										} else {
											new SaveImageInFileAtWizBack().execute(projectName);
										}

									} catch (IllegalArgumentException e) {

										e.printStackTrace();
									} catch (IllegalStateException e) {

										e.printStackTrace();
									} catch (Exception e) {

										e.printStackTrace();
									}
									dialog.dismiss();
								} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
									if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
										if (Build.VERSION.SDK_INT >= 11) {
											new SaveImageInFileAtWizBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
										} else {
											new SaveImageInFileAtWizBack().execute(projectName);
										}
										dialog.dismiss();
									} else {
										Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,pref.getCheckedRadioButtonName(mContext)),
												Toast.LENGTH_LONG).show();
									}
								}
							} else {
								Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist,
										pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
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

						dialog.dismiss();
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
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
