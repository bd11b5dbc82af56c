package com.zenbetec.eu;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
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
import com.android.textTool.TextToolActivity;

import org.json.JSONObject;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener,
		ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex,
		AddPhotosInterface, View.OnDragListener, View.OnLongClickListener, QuickBookInterface,
		OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface,
		PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	public static ImageView editImage;
	private int imageposition;
	private int pageposition;
	private RelativeLayout rlLeftPage;
	private RelativeLayout rlRightPage;

	/** use for the height and width of the page **/
	private int pageWidth = 0, pageHeight = 0;

	private boolean isEditAlertVisible = false;

	private MotionEvent eventstack;
	private String helpConcatenateString;
	private String selectedImageURL;
	private Context mContext;

	private LinearLayout BookLinearlayout;
	LinearLayout mainlayoutofcontainerforcover;
	LinearLayout bookheightwidthcontainerforcover;
	FrameLayout rightcontainerforcover;
	FrameLayout rightcontainerforcoverback;
	ImageView imageviewcover1;
	ImageView imageviewcover2;
	ImageView imageviewcover3;
	ImageView imageviewcoverback1;
	ImageView imageviewcoverback2;
	ImageView imageviewcoverback3;

	@Override
	public void AddPhotosCount(int count, boolean isUpdateRequired) {
		if (add_photos_count == null)
			add_photos_count = (TextView) findViewById(R.id.add_photos_count);
		callOnResume = true;
		if (count != 0) {
			Log.d("LineNo", "11673");
			add_photos_count.setVisibility(View.VISIBLE);
			// The badge shows the size of the global add-photo list, not count; count only decides
			// whether it is visible.
			add_photos_count.setText(globalState.getAddPhotoIteList().size() + "");
		} else {
			Log.d("LineNo", "11678");
			add_photos_count.setVisibility(View.GONE);

		}
		// The change flags are only raised here, never cleared.
		if (isUpdateRequired) {
			changesDone = isUpdateRequired;
			changesDoneAutoSave = true;
		}

	}

	private TextView mTextViewPreviousSelction;

	@Override
	public boolean AddPhotosSelectedPosition() {
		add_photosview.setBackgroundColor(Color.TRANSPARENT);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));
		AddphotosSlider(8);
		return false;
	}

	@Override
	public void onBackgroundImagesAdded(boolean isChangesDone) {
		// A call with false leaves an earlier change flag as it was.
		if (isChangesDone) {
			changesDone = true;
		}
	}

	@Override
	public Bitmap loadBitampLayout(int spreadpageW_cords, int spreadpageH_cords, int position, boolean coverT,
			int pageNumber, boolean onLoadCheck) {
		return super.loadBitampLayout(spreadpageW_cords, spreadpageH_cords, position, coverT, pageNumber, onLoadCheck);
	}

	public void isChecktextclickarea(int currentpage, int page, MotionEvent e) {
		try {
			this.eventstack = e;
			int tab = 0;

			if (mCurlView.isCheckPageTrunPoint) {
				// A page value other than 1 or 2 leaves pojo null. The loops below then throw, and
				// the catch ends the tap with nothing opened.
				PagePojo pojo = null;
				int found = 0;
				/** Default value for cover, left and right page **/
				parentPageWidth = spreadpageW;
				parentPageHeight = spreadpageH;
				pageWidth = parentPageWidth;
				pageHeight = parentPageHeight;
				Float.valueOf(productListDetailBean.getWidth()).floatValue();
				Float.valueOf(productListDetailBean.getHeight()).floatValue();

				// This stays pageindexvalue for the right page and is lowered for the left one. It
				// is stored in pageposition when an image is hit.
				int pageIndex = pageindexvalue;

				/** Even/Right page **/
				if (page == 1) {
					pojo = evenArrayList.get(pageindexvalue).getPagePojo();
					tab = 10;
				}/** Odd/Left page **/
				else if (page == 2) {
					// The left page reads the odd list at pageindexvalue - 1. With pageindexvalue
					// 0 this get throws, and the catch below ends the tap.
					pageIndex = pageindexvalue - 1;
					pojo = oodArrayList.get(pageindexvalue - 1).getPagePojo();
					tab = 9;
				}
				/**
				 * Edit Mode already enabled handle image/text tap event for
				 * further opearation
				 **/
				if (editImage.getVisibility() == View.GONE) {
					helpConcatenateString = "editor" + "_" + globalState.getProductListDetailBean().getPreview();
					isDodoAvailable();
					xyHW = utility.getXYCordinatedOfView(mCurlView);

					float offsetX = 0.0f;
					if (page == 1) {
						// Click areas are relative to their own page, and the right page starts
						// halfway across the curl view. With a view width of 1000, right-page
						// areas are tested shifted by 500.
						offsetX = xyHW[2] / 2.0f;
					}
					for (int index = 0; index < pojo.getTextPojo().size(); index++) {
						TextPojo textPojo = pojo.getTextPojo().get(index);
						if (textPojo.getTextClickArea() != null) {
							// The bounds are strict, so a tap exactly on an edge misses. Text is
							// tested before images, and a text hit sets found, so images are
							// skipped when both overlap.
							if ((int) (textPojo.getTextClickArea().getX()) + (offsetX) < e.getX() &&
									(int) (textPojo.getTextClickArea().getY()) < e.getY() &&
									(int) (textPojo.getTextClickArea().getX()) + (textPojo.getTextClickArea().getWidth())
											+ (offsetX) > e.getX()
									&&
									(int) (textPojo.getTextClickArea().getY()) + (textPojo.getTextClickArea().getHeight()) > e.getY()) {
								found = 1;
								{
									TextPojo globalTextpojo = null;

									// The curl view is paused before leaving for the text tool.
									mCurlView.onPause();
									Intent openTextTool = new Intent(PreviewActivity.this, TextToolActivity.class);
									{
										globalTextpojo = textPojo;

										String defaultText = textPojo.getDefaultText();
										// Only placeholder text that reads "text" after CDATA
										// removal takes the project's last text format.
										// globalTextpojo is the same object as textPojo, so the
										// format changes the page data and the item sent to the
										// text tool.
										if (utility.removeCDATA(defaultText).equals("text")) {
											if (getLastTextFormat(pref.getProjectName()) != null
													&& !getLastTextFormat(pref.getProjectName()).equals("")) {
												// A missing key throws before the text tool is
												// started, and the outer catch drops the tap.
												JSONObject json = new JSONObject(
														getLastTextFormat(pref.getProjectName()));
												globalTextpojo.setAlign(json.getString("text_aliment"));
												globalTextpojo.setFontcolor(json.getString("text_color"));
												globalTextpojo.setFontfamilly(json.getString("text_style"));
											}
										}
									}

									Bundle bundle = new Bundle();
									bundle.putParcelable("textdata", textPojo);
									openTextTool.putExtras(bundle);
									openTextTool.putExtra("pagetype", page);
									openTextTool.putExtra("textListPosition", index);
									// The result for this request comes back with code 100 and the
									// page type and list index put in above.
									startActivityForResult(openTextTool, 100);
								}
								// Only the first text area hit opens the tool.
								break;
							}
						}
					}

					if (found == 0) {
						selectedImageURL = "";
						// Images are scanned from the end of the list, so where click areas
						// overlap, the image later in the list gets the tap.
						for (int index = pojo.getImagePojo().size() - 1; index >= 0; index--) {
							ImagePojo imagePojo = pojo.getImagePojo().get(index);
							if (imagePojo.getClickArea() != null) {
								if ((int) (imagePojo.getClickArea().getX()) + offsetX < e.getX()
										&& (int) (imagePojo.getClickArea().getY()) < e.getY()
										&& (int) (imagePojo.getClickArea().getX()) + imagePojo.getClickArea().getWidth()
												+ offsetX > e.getX()
										&& (int) (imagePojo.getClickArea().getY()) + imagePojo.getClickArea().getHeight() > e
												.getY()) {
									/**
									 * This is the place to handle Photo Editor
									 * window
									 **/

									imageposition = index;
									selectedImageURL = imagePojo.getImage_url();
									Log.i("selectedImageURL_iC", "" + selectedImageURL);
									Log.i("imagePosition_isCheck", "" + imageposition);

									// The editable layer spans two pages side by side, and each
									// page layout gets one page's size.
									layerEditable.getLayoutParams().width = parentPageWidth * 2;
									layerEditable.getLayoutParams().height = parentPageHeight;
									rlLeftPage.getLayoutParams().width = parentPageWidth;
									rlLeftPage.getLayoutParams().height = parentPageHeight;
									rlRightPage.getLayoutParams().width = parentPageWidth;
									rlRightPage.getLayoutParams().height = parentPageHeight;
									layerEditable.bringToFront();

									imagePojo.setPixelX(xyHW[0]);
									if (page == 1) {
										// Pixel values describe one page, which is half the view.
										// With xyHW of 20, 100, 1000, 700, a right-page image gets
										// pixelX 520, width 500 and height 700.
										imagePojo.setPixelX(xyHW[0] + (xyHW[2] / 2.0f));
									}
									imagePojo.setPixelY(xyHW[1]);
									imagePojo.setPixelWidth(xyHW[2] / 2.0f);
									imagePojo.setPixelHeight(xyHW[3]);
									globalState.setCropImagePojo(imagePojo);

									if (page == 1) {
										ivRightPage.setVisibility(View.VISIBLE);
										// The right and bottom margins are the page size minus the
										// area's far edge, so the overlay fills exactly the click
										// area. With a page width of 500, x of 100 and width of
										// 200, the right margin is 200.
										ivRightPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
										ivRightPage.getLayoutParams().height = (int) imagePojo.getClickArea()
												.getHeight();
										((ViewGroup.MarginLayoutParams) ivRightPage.getLayoutParams()).setMargins(
												Math.round(imagePojo.getClickArea().getX()),
												Math.round(imagePojo.getClickArea().getY()),
												Math.round(Math.round(parentPageWidth)
														- Math.round((imagePojo.getClickArea().getX()) + (imagePojo
																.getClickArea().getWidth()))),
												Math.round(parentPageHeight
														- Math.round((imagePojo.getClickArea().getY()) + (imagePojo
																.getClickArea().getHeight()))));
										ivRightPage.requestLayout();
										rlRightPage.invalidate();
									} else if (page == 2) {
										ivLeftPage.setVisibility(View.VISIBLE);
										ivLeftPage.getLayoutParams().width = (int) imagePojo.getClickArea().getWidth();
										ivLeftPage.getLayoutParams().height = (int) imagePojo.getClickArea()
												.getHeight();
										((ViewGroup.MarginLayoutParams) ivLeftPage.getLayoutParams()).setMargins(
												Math.round(imagePojo.getClickArea().getX()),
												Math.round(imagePojo.getClickArea().getY()),
												Math.round(Math.round(parentPageWidth)
														- Math.round((imagePojo.getClickArea().getX()) + (imagePojo
																.getClickArea().getWidth()))),
												Math.round(parentPageHeight
														- Math.round((imagePojo.getClickArea().getY()) + (imagePojo
																.getClickArea().getHeight()))));
										ivLeftPage.requestLayout();
										rlLeftPage.invalidate();
									}

									if (stoprecursivecalling != 0) {
										isCloseFragment(0, 8);
									}

									previewPositionSelectionFragment.getView().setVisibility(View.GONE);

									mTextViewPreviousSelction = utility.MenuButtonTextColor(
											previewAddPhotosFragment.getView().getVisibility(), add_photosview,
											R.drawable.repository, 0);

									pageposition = pageIndex;
									imageposition = index;
									Log.i("imagePosition_isCheck", "" + imageposition);
									onSingleTouch(page, index, pageindexvalue, tab);
									// One tap selects at most one image.
									return;
								}
							}
							// This check runs for every image that was not hit. While isTopmenu is
							// set, the first miss hides the top layer and ends the scan.
							if (isTopmenu) {
								hideTopLayer();
								return;
							}
						}
					}

				} else {
					// The flag keeps repeated taps from stacking more dialogs; it is set before
					// the dialog is shown.
					if (!isEditAlertVisible) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(
								utility.getString(Constant.Preview_enableedit_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_message,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_ok,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_cancel,
										pref.getCheckedRadioButtonName(mContext)),
								(byte) 102);
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Bind indices 1 to 15 must match the placeholder order of the statement's SQL. Positions 3,
	 * 6, 7 and 15 always get fixed values. Bindings are cleared first so nothing from the previous
	 * row remains. A failure is only printed, and that row is not written.
	 */
	private void prepareStatment(SQLiteStatement statement, String dimension, String tempId, String width,
			int nextSeq, String imgId, String imgWidth, String asset_src, String caption, String mQuality,
			String mOutput, String sharpness) {
		try {
			statement.clearBindings();
			statement.bindString(1, dimension);
			statement.bindString(2, tempId);
			statement.bindString(3, "0");
			statement.bindLong(4, nextSeq);
			statement.bindString(5, width);
			statement.bindString(6, "0");
			statement.bindLong(7, 0);
			statement.bindString(8, imgId);
			statement.bindString(9, imgWidth);
			statement.bindString(10, asset_src);
			statement.bindString(11, mQuality);
			statement.bindString(12, caption);
			statement.bindString(13, mOutput);
			statement.bindString(14, sharpness);
			statement.bindString(15, "false");
			statement.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The pair is stored at the same indices the tap handler reads: odd at pageindexvalue - 1 and
	 * even at pageindexvalue.
	 */
	public void SwitchContainer(ParpageBean odd, ParpageBean even, int type) {
		changesDone = true;
		changesDoneAutoSave = true;
		spradType = type;
		PhotoSwitchContainerSlider(8, 0, 0, 0);
		oodArrayList.set(pageindexvalue - 1, odd);
		evenArrayList.set(pageindexvalue, even);

		mCurlView.onPause();
		if (spradType == 8) {
			// The cached bitmaps for both pages are removed so the task below renders them again.
			mPageBitmap.remove("back" + (pageindexvalue - 1));
			mPageBitmap.remove("front" + pageindexvalue);
			// From API 11 plain execute runs tasks one at a time. The thread pool lets this task
			// run alongside others.
			if (Build.VERSION.SDK_INT >= 11)
				new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						pageindexvalue, pageindexvalue - 1);
			else
				new ExchangeImageTask().execute(pageindexvalue, pageindexvalue - 1);
		}

	}

	/**
	 * Saves the current state of the cover, back cover or spread pages, matching pagestatusbook,
	 * before a switch.
	 */
	public void SwitchContainerStack(boolean isSwithc) {
		if (isSwithc) {
			spradType = 8;

			if (pagestatusbook == 45) {
				insertHardCoverStack(elementPojo);
				insertInStackCoverGalleryBeans(mLocalCoverList);

			} else if (pagestatusbook == 107) {
				insertHardCoverStack(elementPojo);
				insertInStackCoverGalleryBeans(mLocalBackCoverList);

			} else {
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
			}
		}
	}

	private void loadphotocontainerview() {
		mainlayoutofcontainerforcover = (LinearLayout) findViewById(R.id.mainlayoutofcontainerforcover);
		bookheightwidthcontainerforcover = (LinearLayout) findViewById(R.id.bookheightwidthcontainerforcover);
		rightcontainerforcoverback = (FrameLayout) findViewById(R.id.rightcontainerforcoverback);
		rightcontainerforcover = (FrameLayout) findViewById(R.id.rightcontainerforcover);
		BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
		rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
		imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
		imageviewaddphotofrgmentforcover = (ImageView) findViewById(R.id.addphotofrgmentforcover);
		imageviewR1 = (ImageView) findViewById(R.id.containerR1);
		imageviewR2 = (ImageView) findViewById(R.id.containerR2);
		imageviewR3 = (ImageView) findViewById(R.id.containerR3);
		imageviewR4 = (ImageView) findViewById(R.id.containerR4);
		imageviewR5 = (ImageView) findViewById(R.id.containerR5);
		imageviewL1 = (ImageView) findViewById(R.id.containerL1);
		imageviewL2 = (ImageView) findViewById(R.id.containerL2);
		imageviewL3 = (ImageView) findViewById(R.id.containerL3);
		imageviewL4 = (ImageView) findViewById(R.id.containerL4);
		imageviewL5 = (ImageView) findViewById(R.id.containerL5);
		imageviewcover1 = (ImageView) findViewById(R.id.covercontainerR1);
		imageviewcover2 = (ImageView) findViewById(R.id.covercontainerR2);
		imageviewcover3 = (ImageView) findViewById(R.id.covercontainerR3);
		imageviewcoverback1 = (ImageView) findViewById(R.id.covercontainerL1);
		imageviewcoverback2 = (ImageView) findViewById(R.id.covercontainerL2);
		imageviewcoverback3 = (ImageView) findViewById(R.id.covercontainerL3);

	}

	private View viewid;
	private int imagelongpress;
	private int pagestatus, coverindex;
	private int pagestatusbook;

	/**
	 * Refreshes the container views, then attaches this activity as drag and long-click listener
	 * before any long click is performed.
	 */
	private void ImageViewOnTouchEvent(final int currentpage) {
		imageviewR1.invalidate();
		imageviewR2.invalidate();
		imageviewL1.invalidate();
		imageviewL2.invalidate();
		imageviewcover1.invalidate();
		imageviewcover2.invalidate();
		imageviewcoverback1.invalidate();
		imageviewcoverback2.invalidate();
		mainlayoutofcontainerforcover.invalidate();
		bookheightwidthcontainerforcover.invalidate();
		rightcontainerforcoverback.invalidate();
		rightcontainerforcover.invalidate();

		mainlayoutofcontainerforcover.requestLayout();
		bookheightwidthcontainerforcover.requestLayout();
		rightcontainerforcoverback.requestLayout();
		rightcontainerforcover.requestLayout();

		imageviewR1.setOnDragListener(this);
		imageviewR2.setOnDragListener(this);
		imageviewL1.setOnDragListener(this);
		imageviewL2.setOnDragListener(this);
		imageviewR1.setOnLongClickListener(this);
		imageviewR2.setOnLongClickListener(this);
		imageviewL1.setOnLongClickListener(this);
		imageviewL2.setOnLongClickListener(this);
		imageviewcover1.setOnDragListener(this);
		imageviewcover2.setOnDragListener(this);
		imageviewcover1.setOnLongClickListener(this);
		imageviewcover2.setOnLongClickListener(this);
		imageviewcoverback1.setOnDragListener(this);
		imageviewcoverback2.setOnDragListener(this);
		imageviewcoverback1.setOnLongClickListener(this);
		imageviewcoverback2.setOnLongClickListener(this);
		imageviewaddphotofrgment.setOnDragListener(this);
		imageviewaddphotofrgmentforcover.setOnDragListener(this);
		add_photos_imageview.setOnDragListener(this);
		bg_photos_imageview.setOnDragListener(this);

		Log.e(" imagelongpress   ", "                " + imagelongpress);
		if (pagestatus == 45) {
			if (coverindex == 0) {
				viewid = imageviewcover1;
				// performLongClick calls this activity's onLongClick for the container. Afterwards
				// the second container's drag listener is cleared.
				imageviewcover1.performLongClick();
				imageviewcover2.performLongClick();
				imageviewcover2.setOnDragListener(null);
			} else if (coverindex == 1) {
				viewid = imageviewcoverback1;
				imageviewcoverback1.performLongClick();
				imageviewcoverback2.performLongClick();
				imageviewcoverback2.setOnDragListener(null);
			}
		} else if (pagestatus == 1) {
			viewid = imageviewR1;
			imageviewR1.performLongClick();
			imageviewR2.performLongClick();
			imageviewR2.setOnDragListener(null);
		} else if (pagestatus == 2) {
			viewid = imageviewL1;
			imageviewL1.performLongClick();
			imageviewL2.performLongClick();

			imageviewL2.setOnDragListener(null);
		}

		if (imagelongpress == -1)
			PhotoSwitchContainerSlider(8, 0, 0, 0);
		// This branch uses imagelongpress to choose which left container to long-click.
		if (pagestatus == 0) {
			if (imagelongpress == 0) {
				viewid = imageviewL1;
				imageviewL1.performLongClick();

				imageviewL1.setOnDragListener(null);
			}
			if (imagelongpress == 1) {
				viewid = imageviewL2;
				imageviewL2.performLongClick();

				imageviewL2.setOnDragListener(null);
			}

		}
		imageviewaddphotofrgment.setOnDragListener(this);
		imageviewaddphotofrgmentforcover.setOnDragListener(this);
	}

}
