package com.zenbetec.eu;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.interFace.SwitchPhotoContainerInterface;
import com.android.pagecurl.CurlView;
import com.android.textTool.TextToolActivity;

import org.json.JSONObject;

public class PreviewSoftCoverActivity_New extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
		IChangeListener, ICurrentPageIndexListener, LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener, View.OnDragListener, IDialogListener,
		 QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	public static ImageView editImage;
	private LinearLayout BookLinearlayout;

	private MotionEvent eventstack;
	private boolean changesDoneAutoSave = false;
	private int pageposition;
	private int imageposition;
	private int imagelongpress;
	private Context mContext;
	private boolean isEditAlertVisible = false;
	int pagestatusbook;
	private int pagestatus;
	private CurlView mCurlView;
	View viewid;
	private String helpConcatenateString;
	private TextView mTextViewPreviousSelction;


	@Override
	public void SwitchContainer(ParpageBean parpagebeanleftpage, ParpageBean parpagebeanrightpage, int spreadType) {
		changesDone = true;
		changesDoneAutoSave = true;

		spradType = spreadType;
		mCurlView.onPause();
		PhotoSwitchContainerSlider(View.GONE, 0, 0);
		// The left page of the open spread is oodArrayList[pageindexvalue - 1] and the right page
		// is evenArrayList[pageindexvalue], so pageindexvalue must be at least 1 here.
		oodArrayList.set(pageindexvalue - 1, parpagebeanleftpage);
		evenArrayList.set(pageindexvalue, parpagebeanrightpage);

		if (spradType == 8) {
			// Spread type 8 drops the cached bitmaps of both pages so the task below redraws them.
			mPageBitmap.remove("back" + (pageindexvalue - 1));
			mPageBitmap.remove("front" + pageindexvalue);

			// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
			// is named to let this task run beside others.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ExchangeImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { pageindexvalue, pageindexvalue - 1 });

			} else {
				new ExchangeImageTask().execute(new Integer[] { pageindexvalue, pageindexvalue - 1 });
			}

		}

	}

	@Override
	public void SwitchContainerStack(boolean isChanged) {
		// 100 stacks the front cover from the first even page, 108 the back cover from the last
		// odd page, and any other value the whole spread lists.
		if (isChanged) {
			if (pagestatusbook == 100) {
				// front cover
				insertHardCoverStack(evenArrayList.get(0));
				insertInStackParpageGalleryBeans(mLocalCoverList);
			} else if (pagestatusbook == 108) {
				// back cover
				insertHardCoverStack(oodArrayList.get(oodArrayList.size() - 1));
				insertInStackParpageGalleryBeans(mLocalBackCoverList);
			} else {
				insertInStackParpageBeans(evenArrayList, oodArrayList);
				insertInStackParpageGalleryBeans(mLocalGalleryList);
			}
		}
	}

	// add photosfragment methods*************************************************
	@Override
	public boolean AddPhotosSelectedPosition() {
		add_photosview.setBackgroundColor(0x00);
		add_photosview.setTextColor(Color.parseColor(getString(R.string.Menutext)));

		AddphotosSlider(View.GONE);
		// Always returns false after closing the add-photos slider and resetting its menu button
		// colours.
		return false;
	}
	// end************************************************************************

	public void isChecktextclickarea(int pageviewwidth, int pagestatusvalue, MotionEvent event) {
		try {
			eventstack = event;
			if (mCurlView.isCheckPageTrunPoint) {
				boolean iseditorselected = false;
				// parses the product size; an invalid value ends the touch handling
				Float.valueOf(productListDetailBean.getWidth());
				Float.valueOf(productListDetailBean.getHeight());
				PagePojo pp = null;
				int pageindex = pageindexvalue;
				int pagetype;
				// 1 is the right page (pagetype 10) and 2 is the left page (pagetype 9). For any
				// other value pp stays null and the touch ends in the catch below with no effect.
				if (pagestatusvalue == 1) {
					pp = evenArrayList.get(pageindexvalue).getPagePojo();
					pagetype = 10;

				} else if (pagestatusvalue == 2) {
					pageindex = pageindexvalue - 1;
					pp = oodArrayList.get(pageindexvalue - 1).getPagePojo();
					pagetype = 9;

				} else {
					pagetype = 0;
				}

				if (editImage.getVisibility() == View.GONE) {

					float freeDivisor = (float) 2;
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();

					isDodoAvailable();

					Float marginWidth = 0.0f;
					xyHW = utility.getXYCordinatedOfView(mCurlView);
					// the right page starts in the middle of the curl view
					if (pagestatusvalue == 1) {
				
						marginWidth = xyHW[2] / freeDivisor;
					}

					// Text areas are checked before images, so a text hit opens the text tool and
					// no image is selected.
					for (int j = 0; j < pp.getTextPojo().size(); j++) {
						TextPojo textPojo = (TextPojo) pp.getTextPojo().get(j);

						if (textPojo.getIsContainerExist() == 1 || textPojo.getTextClickArea() == null) {
							continue;
						}

						// X is truncated to whole pixels before the half-width offset is added,
						// and Y is truncated as well.
						float textRectangleX = (int) textPojo.getTextClickArea().getX() + marginWidth;
						int textRectangleY = (int) textPojo.getTextClickArea().getY();
						float textRectangleWidth = textRectangleX + textPojo.getTextClickArea().getWidth();
						float textRectangleHeight = textRectangleY + textPojo.getTextClickArea().getHeight();
						// The bounds are strict, so a touch exactly on an edge misses. Example: on
						// the right page of a 600 px wide curl view, marginWidth is 300, so an
						// area with x 40 and width 100 is hit between 340 and 440.
						if (textRectangleX < eventstack.getX() && textRectangleY < eventstack.getY() && textRectangleWidth > eventstack.getX()
								&& textRectangleHeight > eventstack.getY()) {

							mCurlView.onPause();
						
							Intent intent = new Intent(PreviewSoftCoverActivity_New.this, TextToolActivity.class);
							String textDefaultString = textPojo.getDefaultText();
							textDefaultString = utility.removeCDATA(textDefaultString);

							// The last saved text format is copied only onto text that still holds
							// the default "text", and only when a format was saved for this
							// project.
							if (textDefaultString.equals("text") && getLastTextFormat(pref.getProjectName()) != null
									&& !getLastTextFormat(pref.getProjectName()).equals("")) {
								JSONObject jsonRec = new JSONObject(getLastTextFormat(pref.getProjectName()));
								textPojo.setAlign(jsonRec.getString("text_aliment"));
								textPojo.setFontcolor(jsonRec.getString("text_color"));
								textPojo.setFontfamilly(jsonRec.getString("text_style"));

							}

							Bundle bundle = new Bundle();
							bundle.putParcelable("textdata", textPojo);
							intent.putExtras(bundle);
						
							intent.putExtra("pagetype", pagestatusvalue);
							intent.putExtra("textListPosition", j);
							startActivityForResult(intent, 100);
							iseditorselected = true;
							break;
						}
					}

					if (iseditorselected == false) {
						// The list is walked from the end, so where click areas overlap, the later
						// entry wins.
						for (int j = pp.getImagePojo().size() - 1; j >= 0; j--) {

							ImagePojo imagePojo = (ImagePojo) pp.getImagePojo().get(j);

							boolean isInsideClickArea = false;
							if (imagePojo.getClickArea() != null) {
								float imageRectangleX = (int) imagePojo.getClickArea().getX() + marginWidth;
								int imageRectangleY = (int) imagePojo.getClickArea().getY();
								float imageRectangleWidth = imageRectangleX + imagePojo.getClickArea().getWidth();
								float imageRectangleHeight = imageRectangleY + imagePojo.getClickArea().getHeight();
								isInsideClickArea = imageRectangleX < eventstack.getX() && imageRectangleY < eventstack.getY()
										&& imageRectangleWidth > eventstack.getX() && imageRectangleHeight > eventstack.getY();
							}
							if (isInsideClickArea) {
								// xyHW holds x, y, width and height of the curl view. Each page is
								// half that width, and the right page starts half a width further
								// right.
								imagePojo.setPixelX(xyHW[0]);
								if (pagestatusvalue == 1) {
									imagePojo.setPixelX(xyHW[0] + (xyHW[2] / freeDivisor));

								}

								imagePojo.setPixelY(xyHW[1]);

								imagePojo.setPixelWidth(xyHW[2] / freeDivisor);

								imagePojo.setPixelHeight(xyHW[3]);
								globalState.setCropImagePojo(imagePojo);
						
							
								imageBaseUrl = imagePojo.getOriginalImageUrl();



								layerEditable.setVisibility(View.VISIBLE);
								layerEditable.getLayoutParams().width = (int) (xyHW[2]);
								layerEditable.getLayoutParams().height = (int) (xyHW[3]);

								rlLeftPage.getLayoutParams().width = (int) (xyHW[2] / 2);
								rlLeftPage.getLayoutParams().height = (int) (xyHW[3]);
								rlRightPage.getLayoutParams().width = (int) (xyHW[2] / 2);
								rlRightPage.getLayoutParams().height = (int) (xyHW[3]);
								layerEditable.bringToFront();
								if (pagestatusvalue == 1) {
									ivRightPage.setVisibility(View.VISIBLE);
								
									ivRightPage.getLayoutParams().width = (int) (imagePojo.getClickArea().getWidth());
									ivRightPage.getLayoutParams().height = (int) (imagePojo.getClickArea().getHeight());

									FrameLayout.MarginLayoutParams marginParamsright = (FrameLayout.MarginLayoutParams) ivRightPage.getLayoutParams();
									// Each margin is inset by 5 px, and the right margin is the
									// half-page width minus the area's right edge. Example: half
									// width 300, x 40, width 100 gives 300 - 140 + 5 = 165.
									marginParamsright.setMargins(Math.round(imagePojo.getClickArea().getX()) + 5,
											Math.round(imagePojo.getClickArea().getY()) + 5,
											Math.round(Math.round((xyHW[2]) / freeDivisor)
													- Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
													+ 5,
											Math.round(xyHW[3]
													- Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()))
													+ 5);

									ivRightPage.requestLayout();
									rlRightPage.invalidate();
								} else if (pagestatusvalue == 2) {
									ivLeftPage.setVisibility(View.VISIBLE);
									ivLeftPage.getLayoutParams().width = (int) (imagePojo.getClickArea().getWidth());
									ivLeftPage.getLayoutParams().height = (int) (imagePojo.getClickArea().getHeight());

									FrameLayout.MarginLayoutParams marginParamsLeft = (FrameLayout.MarginLayoutParams) ivLeftPage.getLayoutParams();
									marginParamsLeft.setMargins(Math.round(imagePojo.getClickArea().getX()) + 5,
											Math.round(imagePojo.getClickArea().getY()) + 5,
											Math.round(Math.round((xyHW[2]) / freeDivisor)
													- Math.round(imagePojo.getClickArea().getX() + imagePojo.getClickArea().getWidth()))
													+ 5,
											Math.round(xyHW[3]
													- Math.round(imagePojo.getClickArea().getY() + imagePojo.getClickArea().getHeight()))
													+ 5);

									ivLeftPage.requestLayout();
									rlLeftPage.invalidate();
								}

								
								if (stoprecursivecalling != 0) {
									isCloseFragment(0, View.GONE);
								}

								previewPositionSelectionFragment.getView().setVisibility(View.GONE);
								mTextViewPreviousSelction = utility.MenuButtonTextColor(previewAddPhotosFragment.getView().getVisibility(), add_photosview, R.drawable.repository,
										View.VISIBLE);

								// For the left page this stores pageindexvalue - 1, while
								// onSingleTouch still gets pageindexvalue.
								pageposition = pageindex;
								imageposition = j;
								onSingleTouch(121, j, pageindexvalue, pagetype);

								break;
							} else {

								// While the top menu is open, the first image missed closes it and
								// ends the search, so the images before it are never checked.
								if (isTopmenu) {
									hideTopLayer();
									break;
								}

								continue;
							}

						}

					}
			
				} else {
				
					// The flag means the enable-edit dialog is shown at most once; nothing here
					// clears it.
					if (isEditAlertVisible == false) {
						isEditAlertVisible = true;
						showAlertDialogToShowMessage(utility.getString(Constant.Preview_enableedit_title, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_message, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_ok, pref.getCheckedRadioButtonName(mContext)),
								utility.getString(Constant.Preview_enableedit_cancel, pref.getCheckedRadioButtonName(mContext)), (byte) 102);
					}
					
				}

			}

		} catch (Exception e) {
			
		}

	}
	
	/**
	 * The container views bound here are used by ImageViewOnTouchEvent, so this must run first.
	 */
	private void loadphotocontainerview() {

		BookLinearlayout = (LinearLayout) findViewById(R.id.bookheightwidthcontainer);
		rightframe = (FrameLayout) findViewById(R.id.rightcontainer);
		leftframe = (FrameLayout) findViewById(R.id.leftcontainer);
		imageviewaddphotofrgment = (ImageView) findViewById(R.id.addphotofrgment);
		imageviewR1 = (ImageView) findViewById(R.id.containerR1);
		imageviewR2 = (ImageView) findViewById(R.id.containerR2);
		imageviewL1 = (ImageView) findViewById(R.id.containerL1);
		imageviewL2 = (ImageView) findViewById(R.id.containerL2);
		
	}
	
	

	private void ImageViewOnTouchEvent(int value) {

		imageviewR1.invalidate();
		imageviewR2.invalidate();
		imageviewL1.invalidate();
		imageviewL2.invalidate();
		imageviewR1.setOnDragListener(this);
		imageviewR2.setOnDragListener(this);
		imageviewL1.setOnDragListener(this);
		imageviewL2.setOnDragListener(this);
		imageviewR1.setOnLongClickListener(this);
		imageviewR2.setOnLongClickListener(this);
		imageviewL1.setOnLongClickListener(this);
		imageviewL2.setOnLongClickListener(this);
		
		imageviewaddphotofrgment.setOnDragListener(this);
		add_photos_imageview.setOnDragListener(this);
		bg_photos_imageview.setOnDragListener(this);

		// The container of the current page is long-pressed to start the switch. Its drag listener
		// is then removed so it does not react to drags itself.
		if (pagestatus == 1 || pagestatus == 100) {
			viewid = imageviewR1;
			imageviewR1.performLongClick();
			imageviewR2.performLongClick();
			imageviewR2.setOnDragListener(null);

		} else if (pagestatus == 2 || pagestatus == 108) {
			viewid = imageviewL1;
			imageviewL1.performLongClick();
			imageviewL2.performLongClick();
			imageviewL2.setOnDragListener(null);

		}

		// -1 closes the slider and is reset to 0 before the check below, so on pagestatus 0 it
		// then selects L1.
		if (imagelongpress == -1) {
			PhotoSwitchContainerSlider(View.GONE, 0, 0);
			imagelongpress = 0;

		}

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

	}


}
