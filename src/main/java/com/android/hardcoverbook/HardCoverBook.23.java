package com.android.hardcoverbook;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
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
import com.android.pagecurl.CurlView;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.MenuActivity;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.List;

public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface, View.OnDragListener, View.OnLongClickListener,
		IDialogListener, QuickBookInterface, OnTaskCompleted,
		QuickBookInterfaceCarousal, AddBackgroundsInterface,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private List<ParpageBean> parentArrayList;
	private TravelAdapter tadapter;

	private RelativeLayout block_layer;
	LinearLayout bookheightwidthcontainerforcover;
	LinearLayout mainlayoutofcontainerforcover;
	private LinearLayout llviewclickable;
	private TextView autoMoveleftBtn, autoMoverightBtn;


	private FrameLayout container, positionContainer;
	private Context mContext;
	Dialog dialog;
	private ProgressDialog mProgressDialog;
		private TextView mTextViewPreviousSelction;

	private int pageWidth;
	private int pageHeight;




	private void preInitView() {

		positionContainer = (FrameLayout) findViewById(R.id.postion_container);
		container = (FrameLayout) findViewById(R.id.style_container);

		container.setVisibility(View.GONE);



		positionContainer.setVisibility(View.GONE);
		headerLayout = (LinearLayout) findViewById(R.id.headerLayoutPreview);
		// Measuring with spec 0 (UNSPECIFIED) fills in the header's measured size before the first
		// layout pass.
		headerLayout.measure(0, 0);
	}




	private void HideCoverLayer() {
		try {

            loadphotocontainerview();
			// A GONE container also becomes INVISIBLE here, so it takes up layout space again.
			// loadphotocontainerview runs first, and if it throws, the cover layers stay as they
			// are.
			if (mainlayoutofcontainerforcover.getVisibility() != View.INVISIBLE) {
				mainlayoutofcontainerforcover.setVisibility(View.INVISIBLE);
				bookheightwidthcontainerforcover
						.setVisibility(View.INVISIBLE);

			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Static fields outlive this activity instance and are shared by every instance.
	 */
	public static int flipIndex;
	public static Boolean backWard_flag = false;

    private int oldIndex = 0;
	private boolean inCreaseDecrease = false;


	public void showDialog_SaveProject() {
		try {
			final Dialog dialog = new Dialog(HardCoverBook.this, R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			TextView tvcancel = (TextView) dialog
					.findViewById(R.id.cancel);
			TextView tvOK = (TextView) dialog.findViewById(R.id.ok);
			TextView ms = (TextView) dialog.findViewById(R.id.msg);
			ms.setText(utility.getString(
					Constant.Preview_popup_save_title,
					pref.getCheckedRadioButtonName(mContext)));
			tvOK.setText(utility.getString(
					Constant.Preview_popup_save_save,
					pref.getCheckedRadioButtonName(mContext)));
			tvcancel.setText(utility.getString(
					Constant.Preview_allert_no,
					pref.getCheckedRadioButtonName(mContext)));

			tvcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Where the project was opened from decides how the user leaves without
					// saving. If FROM matches none of these values, the dialog only closes.
					if (globalState.getFROM()==Constant.CREATE_PROJECT){
						Intent in = new Intent(mContext, MenuActivity.class);
						startActivity(in);
						HardCoverBook.this.overridePendingTransition(
								R.anim.enter_from_left, R.anim.exit_to_right);
					} else if (globalState.getFROM()==Constant.MY_PROJECT) {
						// The progress dialog is created once and reused on later taps.
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						try {
							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility
												.getString(
														Constant.Misc_loading,
														pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This listener runs on the UI thread, so runOnUiThread runs the Runnable
						// at once. The progress dialog is dismissed right after show(), before
						// MenuActivity starts.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								try {

									mProgressDialog.dismiss();
									Intent in = new Intent(mContext,
											MenuActivity.class);
									startActivity(in);
									HardCoverBook.this
											.overridePendingTransition(
													R.anim.enter_from_left,
													R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}else if (globalState.getFROM()==Constant.ORDER_PROJECT) {
						if (mProgressDialog == null)
							mProgressDialog = new ProgressDialog(mContext);
						try {
							if (mProgressDialog != null
									&& !mProgressDialog.isShowing()) {
								mProgressDialog
										.setMessage(utility
												.getString(
														Constant.Misc_loading,
														pref.getCheckedRadioButtonName(mContext)));
								mProgressDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								try {

									mProgressDialog.dismiss();
									mProgressDialog.cancel();
									Intent in = new Intent(mContext,
											MenuActivity.class);
									startActivity(in);
									HardCoverBook.this
											.overridePendingTransition(
													R.anim.enter_from_left,
													R.anim.exit_to_right);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}


				}
			});
			tvOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {

						// executeOnExecutor exists only from API 11. From that level a plain
						// execute() runs tasks one at a time on a single shared thread, so the
						// thread pool lets this save run alongside other tasks.
						if (Build.VERSION.SDK_INT >= 11) {
							new SaveImageInFileBack()
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											pref.getProjectName());
						} else
							new SaveImageInFileBack().execute(pref
									.getProjectName());

					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}

				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Parameters bind by position and must match the placeholders of insertStmt. oColorCode goes
	 * to slot 12, after addr2 at 11, even though the argument list has them the other way round. A
	 * null string makes bindString throw; the catch prints it and no row is inserted.
	 */
	private void prepareStatment(SQLiteStatement insertStmt, String projectId,
			String imageurl, String designId, int left_layout, String addr1,
			String zip, String city, String oColorCode, String addr2,
			String country, String fulladdr) {
		try {
			// The statement is reused across calls, so old values are cleared before the new ones
			// are bound.
			insertStmt.clearBindings();
			insertStmt.bindString(1, projectId);
			insertStmt.bindString(2, imageurl);
			insertStmt.bindString(3, "0");
			insertStmt.bindLong(4, left_layout);
			insertStmt.bindString(5, designId);
			insertStmt.bindString(6, "0");
			insertStmt.bindLong(7, 0);
			insertStmt.bindString(8, addr1);
			insertStmt.bindString(9, zip);
			insertStmt.bindString(10, city);
			insertStmt.bindString(11, addr2);
			insertStmt.bindString(12, oColorCode);
			insertStmt.bindString(13, country);
			insertStmt.bindString(14, fulladdr);
			insertStmt.bindString(15, "false");

			insertStmt.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * notifyDataSetChanged must run on the UI thread, so this helper is safe to call from a
	 * background task.
	 */
	private void callThreadToRefershList() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tadapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onBackgroundImageDeleted(String src, int tag) {
		//check whether src is used by any page
		//if not used, delete the custom background

		boolean isFound = false;

		// Only the first BackgroundPojo of each page is compared. The source counts as in use as
		// soon as any page matches, and each later list is scanned only while no match has been
		// found. A null src throws NullPointerException once any list is non-empty.
		for (int i = 0; i < elementPojo.getPagePojo().size(); i++) {
			String comingSrc = ((BackgroundPojo) ((PagePojo) elementPojo.getPagePojo().get(i))
					.getBackGroundPojo().get(0)).getSource();
			if (src.equals(comingSrc)) {
				isFound = true;
				break;
			}
		}

		if (isFound == false) {
			previewBackgroundFragment.deleteCustomBg(tag);
		}
		if (isFound == false) {
			for (int i = 0; i < evenArrayList.size(); i++) {
				String comingSrc = ((BackgroundPojo) evenArrayList.get(i).getPagePojo().getBackGroundPojo().get(0))
						.getSource();
				if (src.equals(comingSrc)) {
					isFound = true;
					break;
				}
			}

			if (isFound == false) {
				previewBackgroundFragment.deleteCustomBg(tag);
			}
		}

		if (isFound == false) {
			for (int i = 0; i < oodArrayList.size(); i++) {
				String comingSrc = ((BackgroundPojo) oodArrayList.get(i).getPagePojo().getBackGroundPojo().get(0))
						.getSource();
				if (src.equals(comingSrc)) {
					isFound = true;
					break;
				}
			}

			if (isFound == false) {
				previewBackgroundFragment.deleteCustomBg(tag);
			}
		}

	}

	public void saveUIAfterCarouselEdit() {
		// Both flags are set before the update task starts, whichever way it is launched.
		changesDoneAutoSave = true;

		changesDone = true;
		if (Build.VERSION.SDK_INT >= 11) {
			new TaskForCarouselUpdation().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else
			new TaskForCarouselUpdation().execute();

	}


	public void updatepageindex(int pageindexvalue) {
		this.pageindexvalue = pageindexvalue;
		currentPageIndex = pageindexvalue;
		// Index 0 is the front cover, which shows only a right page numbered "1". An index equal
		// to evenArrayList.size() is the last spread, which shows only a left page. Other indexes
		// take both labels from the CurlView arrays at that index.
		if (pageindexvalue == 0) {
			rightIndexText.setText("1");
			leftIndexText.setText("");
			rightLayoutImageView.setVisibility(View.VISIBLE);
			leftLayoutImageView.setVisibility(View.INVISIBLE);
			llviewclickable.setEnabled(true);
			llviewclickable.setVisibility(View.INVISIBLE);
			block_layer.setEnabled(false);
			block_layer.setClickable(false);
			block_layer.setVisibility(View.GONE);
		} else {
			if (pageindexvalue == evenArrayList.size()) {
				rightIndexText.setText("");
				leftIndexText.setText("" + CurlView.leftarray[pageindexvalue]);
				leftLayoutImageView.setVisibility(View.VISIBLE);
				rightLayoutImageView.setVisibility(View.INVISIBLE);
				llviewclickable.setEnabled(true);
				llviewclickable.setVisibility(View.INVISIBLE);
				block_layer.setEnabled(false);
				block_layer.setClickable(false);
				block_layer.setVisibility(View.GONE);
			} else {
				leftLayoutImageView.setVisibility(View.VISIBLE);
				rightLayoutImageView.setVisibility(View.VISIBLE);

				autoMoverightBtn
						.setVisibility(View.GONE);
				autoMoveleftBtn
						.setVisibility(View.GONE);
				rightIndexText.setText(""
						+ CurlView.rightarray[pageindexvalue]);
				leftIndexText.setText("" + CurlView.leftarray[pageindexvalue]);
			}
		}
		try {
			pref.saveCurrentIndex(pageindexvalue);

			// The current index is saved before any UI change below can throw, so it is stored
			// even if that work is cut short.
			if (isTopmenu) {
				hideTopLayer();
			}
			if (pageindexvalue <= (evenArrayList.size())) {

				if (isEdit&&mTextViewPreviousSelction!=null) {
					mTextViewPreviousSelction = utility.MenuButtonTextColor(
							View.GONE, mTextViewPreviousSelction,
							R.drawable.repository, 0x0);

				}
				if (pageindexvalue == (evenArrayList.size())) {
					oldIndex = pageindexvalue;
					leftLayoutImageView.setVisibility(View.VISIBLE);
					rightLayoutImageView.setVisibility(View.INVISIBLE);
					if (!leftIndexText.getText().toString().trim()
							.equalsIgnoreCase("")
							&& leftIndexText.getText().toString().trim()
							.length() > 0) {

						if (isEdit)
							setHardCoverTheam(null, "", 112,
									null, "", "");

						if (inCreaseDecrease) {

							// throws if the left page number is not numeric
							Integer.parseInt(leftIndexText.getText().toString());
							flipIndex = pageindexvalue;
							backWard_flag = true;
						} else if (!inCreaseDecrease) {

							// The parsed value is discarded. Non-numeric text jumps to the outer
							// catch, which skips flipIndex, backWard_flag and the panel hiding
							// below.
							Integer.parseInt(leftIndexText.getText().toString());
							flipIndex = pageindexvalue;
							backWard_flag = true;
						}
						// isCloseFragment is called only when stoprecursivecalling is non-zero.
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}
						positionSlider(View.GONE);

						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						sshot_flag = false;
						tadapter.notifyDataSetChanged();
					}

				} else if (pageindexvalue == 0) {
					oldIndex = 0;
					rightLayoutImageView.setVisibility(View.VISIBLE);
					leftLayoutImageView.setVisibility(View.INVISIBLE);
					flipIndex = 0;

					if (isEdit)
						setHardCoverTheam(null, "", 44, null,
								"", "");
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, View.GONE);
					}

					positionSlider(View.GONE);

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);

				} else if (pageindexvalue == 1) {
					if (oldIndex > pageindexvalue) {
						oldIndex = pageindexvalue;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = pageindexvalue;
					} else {
						oldIndex = pageindexvalue;
						inCreaseDecrease = true;
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						flipIndex = pageindexvalue;
					}
					if (stoprecursivecalling != 0) {
						isCloseFragment(0, View.GONE);
					}
					positionSlider(View.GONE);

					right_layout.setVisibility(View.GONE);
					left_layout.setVisibility(View.GONE);
					sshot_flag = true;
					tadapter.notifyDataSetChanged();
				} else {
					// Runs only when the index changed and is not the last spread. Re-entering the
					// same middle index does nothing more here.
					if (pageindexvalue != oldIndex
							&& pageindexvalue != (evenArrayList.size())) {
						leftLayoutImageView.setVisibility(View.VISIBLE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						backWard_flag = false;
						if (!(leftIndexText.getText().toString().trim()
								.equalsIgnoreCase(""))
								&& leftIndexText.getText().toString().trim()
								.length() > 0) {
							String currentText = leftIndexText.getText()
									.toString();
							int currentP = Integer.parseInt(currentText);
							currentP = currentP == 0 ? pageindexvalue
									: currentP;
							if (currentP >= parentArrayList.size()) {
								inCreaseDecrease = false;
							}

							// Direction follows the previous index: oldIndex 3 to 5 sets true
							// (forward), 3 to 2 sets false (backward). The guard above means
							// exactly one branch applies.
							if (pageindexvalue > oldIndex) {
								inCreaseDecrease = true;
							} else if (pageindexvalue < oldIndex) {
								inCreaseDecrease = false;
							}
							oldIndex = pageindexvalue;
							if (inCreaseDecrease) {
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							} else if (!inCreaseDecrease) {
								inCreaseDecrease = false;
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							}

						} else {

							int currentP = pageindexvalue;
							currentP = currentP == 0 ? pageindexvalue
									: currentP;
							if (currentP >= parentArrayList.size()) {
								inCreaseDecrease = false;
							}
							if (pageindexvalue > oldIndex) {
								inCreaseDecrease = true;
							} else if (pageindexvalue < oldIndex) {
								inCreaseDecrease = false;
							}
							oldIndex = pageindexvalue;
							if (inCreaseDecrease) {
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							} else if (!inCreaseDecrease) {
								inCreaseDecrease = false;
								leftLayoutImageView.setVisibility(View.VISIBLE);
								rightLayoutImageView
										.setVisibility(View.VISIBLE);

							}
						}

						flipIndex = pageindexvalue;
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, View.GONE);
						}
						positionSlider(View.GONE);

						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						rightLayoutImageView.setVisibility(View.VISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private void getCoverThumbnailBitmap() {
        try {

            int h = 0, w = 0;
            // A zero width or height counts as unknown and falls back to the spread size. The size
            // is written to bSaveWidthnHeightOfBook only when both page values are known.
            if (pageHeight != 0 && pageWidth != 0) {

                h = pageHeight;
                w = pageWidth;
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                h = spreadH;
                w = spreadW;

            }
            theam_Bitmap = loadBitampLayout(w, h, 0, true, 1, true);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

	private void getBackThumbnailBitmap() {
        try {

            int h = 0, w = 0;
            if (pageHeight != 0 && pageWidth != 0) {

                h = pageHeight;
                w = pageWidth;
                bSaveWidthnHeightOfBook.putInt("widthofpage", pageWidth);
                bSaveWidthnHeightOfBook.putInt("heightofpage", pageHeight);

            } else {
                h = spreadH;
                w = spreadW;

            }
            // The back thumbnail uses the index one below bCover_lastIndex, while the front uses
            // 0.
            theam_Bitmap2 = loadBitampLayout(w, h,
                    (bCover_lastIndex - 1), true, 2, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
