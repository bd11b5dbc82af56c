package com.zenbetec.eu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.Utility;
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
import java.util.List;

/**
 * Preview screen; most of the listener callbacks it implements do nothing here.
 */
public class PreviewActivity extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface,
		Pageindex, AddPhotosInterface, View.OnDragListener, View.OnLongClickListener,
		QuickBookInterface, OnTaskCompleted,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,
		AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	private Context mContext;

	private ProgressDialog mProgressDialog;
	private List<PagePojo> list;
	Dialog dialog;

	@Override
	public void insertHardCoverStackSCSP(ParpageBean pagePojo) {

	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> list) {

	}

	@Override
	public void onBackgroundUpdate() {

	}

	@Override
	public void onImageChange(int i, int i1, int i2, ImagePojo pojo) {

	}

	@Override
	public void onPageInexChange(int i) {

	}

	@Override
	public void onSShotVisiblityStatus(Boolean b) {

	}

	@Override
	public void onTextCoordinateMatch(float f, float f1, int i) {

	}

	/**
	 * Builds the save dialog only while the field is null, so repeated calls never stack a second
	 * dialog; only the No button resets it to null.
	 */
	@Override
	public void showAlertDialogForAutoSaveMyOrder() {
		try {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.newDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.custom_dialog_layout);

				Button yesButton = (Button) dialog
						.findViewById(R.id.yesButton);
				Button no = (Button) dialog.findViewById(R.id.noButton);
				TextView dialogMessage = (TextView) dialog
						.findViewById(R.id.dialogMessage);
				final EditText editTextProjectName = (EditText) dialog
						.findViewById(R.id.editTextProjectName);

				utility.isRemoveEmoji(editTextProjectName, 0);

				dialogMessage.setText(utility.getString(Constant.Preview_popup_save_title,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.setHint(utility.getString(Constant.Preview_popup_save_textfield,
						pref.getCheckedRadioButtonName(mContext)));
				editTextProjectName.requestFocus();

				// SHOW_FORCED opens the keyboard at once for the field that just took focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editTextProjectName,
						InputMethodManager.SHOW_FORCED);

				yesButton.setText(utility.getString(Constant.Preview_popup_save_save, pref.getCheckedRadioButtonName(mContext)));
				no.setText(utility.getString(Constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));

				// Only new and saved projects start with their current name filled in
				if (globalState.getFROM() == Constant.CREATE_PROJECT
						|| globalState.getFROM() == Constant.MY_PROJECT)
					editTextProjectName.setText(pref.getProjectName());

				yesButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The name is trimmed, so a name of only spaces counts as empty and shows
						// the message dialog.
						String projectName = editTextProjectName.getText().toString().trim();
						try {
							if (projectName.length() != 0
									&& projectName != null) {
								// A name equal to the current one, ignoring case, is saved only
								// for ORDER_PROJECT; otherwise the click does nothing and the
								// dialog stays open.
								if (projectName.equalsIgnoreCase(pref.getProjectName())) {
									if (globalState.getFROM() == Constant.ORDER_PROJECT) {
										if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
											dialog.dismiss();
											if (Build.VERSION.SDK_INT >= 11)
												new SaveImageInFileBack().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, projectName);
											else
												new SaveImageInFileBack().execute(projectName);
										} else {
											Toast.makeText(mContext, utility.getString(Constant.Project_with_same_name_already_exist, pref.getCheckedRadioButtonName(mContext)), Toast.LENGTH_LONG).show();
										}
									}
								} else {
									if (!projectName.equalsIgnoreCase(pref.getProjectName())) {
										if (dataBase.checkForNameAvailabilityinOredered(projectName)) {
											dialog.dismiss();
											// From API 11, executeOnExecutor with the thread pool
											// lets the save run alongside other tasks instead of
											// queuing behind them.
											if (Build.VERSION.SDK_INT >= 11)
												new SaveImageInFileBack()
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																projectName);
											else
												new SaveImageInFileBack().execute(projectName);
											// Runs on the UI thread right after the save task
											// starts, not after it finishes.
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
								}
							} else {
								String title = utility.getString(Constant.Preview_popup_save_message, pref.getCheckedRadioButtonName(mContext));
								String yes = utility.getString(Constant.Preview_popup_reviewallpages_ok, pref.getCheckedRadioButtonName(mContext));
								showAlertDialogToShowMessage(title, yes);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utility.logException(e);
						}
					}
				});

				no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							String projectName = editTextProjectName.getText().toString().trim();
							// The typed name is handed on before this dialog is dismissed and
							// cleared.
							showAlertDialog(projectName);
							dialog.dismiss();
							dialog = null;
						} catch (Exception e) {
							Utility.logException(e);
							e.printStackTrace();
						}
					}
				});

				dialog.show();
			}
		} catch (Exception e) {
			Utility.logException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Adds 0.5 and truncates, but exact halves are truncated instead, for positive input: 2.7
	 * gives 3, 2.3 gives 2, 2.5 gives 2, 3.5 gives 3.
	 */
	public static int math(float f) {
		float rounded = f + 0.5f;
		int i = (int) rounded;
		// The remainder is zero only when f + 0.5 is a whole number.
		if ((rounded - i) % 2.0f == 0.0f)
			i = (int) f;
		return i;
	}

	@Override
	public void onTouchTextIndex(int index, int parpageindex) {

	}

	@Override
	public void onYesPress(String edittextValue, boolean whichPageSelected) {

	}

	public class SaveImageInFileAutoSave extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (mProgressDialog == null)
					mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(PreviewActivity.this)));
				mProgressDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}

		}

		@Override
		protected Void doInBackground(String... params) {
			return null;
		}

	}

}
