package com.zenbetec.eu;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.adapter.QuickViewBookCustomAdapter;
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
import java.util.LinkedList;
import java.util.List;

public class PreviewActivity extends LoadCanvas implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener, IDialogListener, LongPressInterface, Pageindex, AddPhotosInterface,
		View.OnDragListener, View.OnLongClickListener, QuickBookInterface, OnTaskCompleted, PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface, PreviewAddPhotosFragment.DeletePhotoButtonListenerToActivity {

	public static ImageButton Bleft, Bright;
	private ProgressDialog mProgressDialog;
	private String helpConcatenateString;
	public static int flipIndex;
	private Context mContext;
	private int orderMsg_count = 0;
	private Boolean IsTextBtn_Status = true;
	private TextView autoMoverightBtn, autoMoveleftBtn;
	private LinkedList<PagePojo> hardCoverEelementStack;
	private LinkedList<PagePojo> hardBackCoverEelementStack;
	private RelativeLayout curlParent_Layout;
	private  boolean ispageturn = true;
	private LinkedList<List<ParpageBean>> parpageEvenBeansStack;
	private boolean isBookFullFlip = false;
	private TextView mTextViewPreviousSelction;
	private String lpOrientation = "";

	/*******************************
	 * Mehtod for creating Text Canvas At Time of editing ..............
	 ******************************/

	@Override
	public void onTextChange(String getText, int pageNo) {
		String changedIndexText;
		changedIndexText = getText;
		// An empty edit is rendered with the placeholder "text" so the page never gets a blank
		// text canvas.
		if (changedIndexText.length() == 0)
			changedIndexText = "text";

		try {
			Utility.isBordercheckundo = 0;
			changesDone = true;
			changesDoneAutoSave = true;
			isCarouselEdited = true;
			mCurlView.onPause();

			pref.saveLAYOUT_CHNAGE_VALUE(pageNo);
			// Page codes: 9 is the left page, 10 the right page, 39 the front hard cover, 105 the
			// back hard cover, and 106 means the cover text should be opened in the text tool.
			switch (pageNo) {
			case 9:
				// Carousel entries hold two pages per spread: index 2n is the left page and 2n + 1
				// is the right page. Clearing the created flag marks that thumbnail for rebuilding
				// with the new text.
				carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
				leftSprad("0", 18, changedIndexText, null, "", "");
				iBookIndexListnuer.onBookIndexChange(0, "");

				break;
			case 10:
				carouselArr.get(mCurlView.getCurrentIndex() * 2 + 1).setCreated(false);
				rightSprad("0", 18, changedIndexText, null, "", "");
				iBookIndexListnuer.onBookIndexChange(1, "");

				break;
			case 39:
				carouselArr.get((0)).setCreated(false);
				PAGE_POSITION = 39;
				setHardCoverTheam(null, changedIndexText, 18, null, "", "");
				break;
			case 105:
				carouselArr.get((carouselArr.size() - 1)).setCreated(false);
				PAGE_POSITION = 105;
				setHardCoverTheam(null, changedIndexText, 18, null, "", "");
				break;

			case 106:
				List<TextPojo> textPojoList = null;
				carouselArr.get(0).setCreated(false);
				carouselArr.get((carouselArr.size() - 1)).setCreated(false);
				PagePojo pagePojo = null;
				// The cover being shown is identified by the label in the index text views. The
				// front cover uses page entry 0 and the back cover uses entry 1.
				if (rightIndexText.getText().toString().equalsIgnoreCase(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)))) {
					pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
				} else if (leftIndexText.getText().equals(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)))) {
					pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
				}
				textPojoList = pagePojo.getTextPojo();
				Intent intent = new Intent(this, TextToolActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("textdata", textPojoList.get(0));
				intent.putExtras(bundle);
				intent.putExtra("pagetype", 1);
				intent.putExtra("textListPosition", 0);
				// Request code 100 identifies the text tool result; openTextEditor uses the same
				// code.
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNoPress() {
		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
	}

	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.textbutton, 0, 0);
		text_changeView.setBackgroundColor(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));
		Log.i("on HardCoverText ", "On Yess Press Method");
		helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
		// PAGE_POSITION chooses the layout family: 39 for the front cover, 105 for the back cover,
		// any other value for inner pages.
		if (PAGE_POSITION == 39) {
			applyTextLayout(lpOrientation, "hardcover-front");
		} else if (PAGE_POSITION == 105) {
			applyTextLayout(lpOrientation, "hardcover-back");
		} else {
			applyTextLayout(lpOrientation, "page");
		}
		openTextEditor();
	}

	private void openTextEditor() {
		// The non-cancelable dialog blocks input for the 1000 ms before the text tool is launched.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		isCarouselEdited = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					PagePojo pagePojo = null;
					// Page type sent to the text tool: 1 for the front cover and right pages, 2
					// for the back cover and left pages.
					int pageIndex = 1;
					if (PAGE_POSITION == 39) {
						carouselArr.get((0)).setCreated(false);
						pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
					} else if (PAGE_POSITION == 105) {
						carouselArr.get((carouselArr.size() - 1)).setCreated(false);
						pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
						pageIndex = 2;
					} else if (PAGE_POSITION == 9) {
						// The left page of spread n sits at carousel index 2n and comes from
						// oodArrayList[n - 1]; the right page sits at 2n + 1 and comes from
						// evenArrayList[n]. For spread 3 that is carousel 6 with oodArrayList[2],
						// and carousel 7 with evenArrayList[3].
						carouselArr.get(mCurlView.getCurrentIndex() * 2).setCreated(false);
						pagePojo = oodArrayList.get(mCurlView.getCurrentIndex() - 1).getPagePojo();
						pageIndex = 2;
					} else if (PAGE_POSITION == 10) {
						carouselArr.get((mCurlView.getCurrentIndex() * 2 + 1)).setCreated(false);
						pagePojo = evenArrayList.get(mCurlView.getCurrentIndex()).getPagePojo();
					}
					List<TextPojo> textPojo = pagePojo.getTextPojo();
					// Without text entries no editor is opened, but the dialog is still dismissed.
					if (textPojo != null) {
						Intent intent = new Intent(PreviewActivity.this, TextToolActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("textdata", textPojo.get(0));
						intent.putExtras(bundle);
						intent.putExtra("pagetype", pageIndex);
						intent.putExtra("textListPosition", 0);
						startActivityForResult(intent, 100);
					}
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 1000);

	}

	/** Method for Get Text for Left And RIght Cell */
	@Override
	public void onTextPrePrefrence(String getTextValue, int pageNo) {
		try {
			mCurlView.onPause();
			Toast.makeText(this, getTextValue, Toast.LENGTH_SHORT).show();

			switch (pageNo) {

			case 9:

					// Only pages 9 and 10 keep the preview text; other codes are ignored after the
					// toast.
					LeftText = getTextValue;

				break;
			case 10:
					RightTxt = getTextValue;
				break;
			default:

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onHardCoverFlipIndex(Boolean flipIndex) {

		System.out.println(" Default come in this..." + flipIndex);

		
	}
	

	@Override
	public void onFrontFlipStatus(final Boolean onFrontFlipIndex) {

		System.out.println(" front " + onFrontFlipIndex);
		try {

		
			// Flip callbacks touch views, so the work is posted to the UI thread.
			runOnUiThread(new Runnable() {

				

				@Override
				public void run() {

					if (isEdit) {

						if (mTextViewPreviousSelction != null) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(8, mTextViewPreviousSelction, R.drawable.repository, 0);

						}
					}
					mCurlView.isCheckPageTrunPoint = true;
					// True means the front cover has been turned and the first spread is showing;
					// the right page is then selected (position 10).
					if (onFrontFlipIndex) {
						curlParent_Layout.setVisibility(View.VISIBLE);
						mCurlView.setVisibility(View.VISIBLE);
						
						// The undo label is blue while the page undo stack has entries and black
						// when it is empty.
						if (parpageEvenBeansStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}
						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							rightIndexText.setText("1");

						}
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						coverPageIndex = 1;
						SelectedPageSprade = 1;
						PAGE_POSITION = 10;
						pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
						Bleft.setVisibility(View.VISIBLE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						autoMoverightBtn.setVisibility(View.GONE);
						autoMoveleftBtn.setVisibility(View.GONE);
						rightLayoutImageView.setClickable(true);
						ispageturn = false;
						if (isTopmenu) {
							hideTopLayer();
						}
						
						/** Delayed so the curl view is sent to the back after the flip */
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurlView != null && mCurlView.getVisibility() == mCurlView.VISIBLE) {
									mPageBitmap.remove("front" + 0);
									mCurlView.onPause();
									sendViewToBack(mCurlView);
									mCurlView.onResume();

								}
							}
						}, 1200);

						coverPageIndex = 1;
					} else {
						coverPageIndex = 0;
						flipIndex = 0;
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
						if (hardCoverEelementStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}

						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							rightIndexText.setText(utility.getString(Constant.Preview_label_frontcover, pref.getCheckedRadioButtonName(mContext)));
						}
						PAGE_POSITION = 39;
						SelectedPageSprade = 39;
						pref.saveLAYOUT_CHNAGE_VALUE(PAGE_POSITION);
						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						
						Bleft.setVisibility(View.GONE);
						Bright.setVisibility(View.VISIBLE);
						// The auto-move-left button appears only after the book has been flipped
						// to the back cover once.
						if(isBookFullFlip){
							autoMoverightBtn.setVisibility(View.GONE);
							autoMoveleftBtn.setVisibility(View.VISIBLE);
						}
						if (isTopmenu) {
							hideTopLayer();
						}
						ispageturn = true;
					}
				}
			});

		} catch (Exception e) {

			System.out.println("Error:=" + e);
		}

	}

	@Override
	public void onBackFlipStatus(final Boolean onBackFlipInddex) {
		try {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (isEdit) {
						if (mTextViewPreviousSelction != null) {
							mTextViewPreviousSelction = utility.MenuButtonTextColor(8, mTextViewPreviousSelction, R.drawable.repository, 0);
						}
					}
					mCurlView.isCheckPageTrunPoint = true;
					// True means the back cover has been turned back to the last spread. Its left
					// page number is the total page count, for example 12 + 11 = 23.
					if (onBackFlipInddex) {
						curlParent_Layout.setVisibility(View.VISIBLE);
						mCurlView.setVisibility(View.VISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
						
						if (!QuickViewBookCustomAdapter.comeFromNotify) {
							leftIndexText.setText(String.valueOf(evenArrayList.size() + oodArrayList.size()));
						}
						Bright.setVisibility(View.VISIBLE);
						PAGE_POSITION = 10;
						leftLayoutImageView.setClickable(true);
						ispageturn = false;
						if (parpageEvenBeansStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}
						
						
						autoMoverightBtn.setVisibility(View.GONE);
						autoMoveleftBtn.setVisibility(View.GONE);
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
					
						
					
						if (isTopmenu) {
							hideTopLayer();
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurlView != null && mCurlView.getVisibility() == mCurlView.VISIBLE) {
									sendViewToBack(mCurlView);
								}
							}
						}, 1200);

					} else {
						orderMsg_count = 1;
						curlParent_Layout.setVisibility(View.GONE);
						mCurlView.setVisibility(View.GONE);
						if (hardBackCoverEelementStack.size() != 0) {
							undoTextView.setTextColor(getResources().getColor(R.color.blue));
						} else {
							undoTextView.setTextColor(getResources().getColor(R.color.black));
						}

						if (stoprecursivecalling != 0) {
							isCloseFragment(0, 8);
						}
						positionSlider(8);

						SelectedPageSprade = 105;
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						PAGE_POSITION = 105;
						rightLayoutImageView.setVisibility(View.INVISIBLE);
						leftLayoutImageView.setVisibility(View.VISIBLE);
						leftIndexText.setText(utility.getString(Constant.Preview_label_backcover, pref.getCheckedRadioButtonName(mContext)));
						 Bright.setVisibility(View.INVISIBLE);
						Bleft.setVisibility(View.VISIBLE);
						 isBookFullFlip = true;
						 if(isBookFullFlip){
								autoMoverightBtn.setVisibility(View.VISIBLE);
								autoMoveleftBtn.setVisibility(View.GONE);
						}
						leftLayoutImageView.setClickable(true);
						ispageturn = true;
						if (isTopmenu) {
							hideTopLayer();
						}
					}
				}

			});

		} catch (Exception e) {

			System.out.println("Error:=" + e);
		}

	}

	/** Logic for for Manage Left Button */
	@SuppressWarnings("unchecked")
	public void manageLeftBt() {

		try {
			int imgcount = 0;
			StringBuffer orientationBuffer = null;
			// Spread 0 is the front-cover spread and has no left inner page, so left pages start
			// at spread 1.
			int index = mCurlView.getCurrentIndex() - 1;
			if (index >= 0) {
				right_layout.setVisibility(View.GONE);
				if (left_layout.getVisibility() == View.VISIBLE) {
					left_layout.setVisibility(View.GONE);
					// The right thumbnail is hidden from spread index size/2 - 1 onward. With 10
					// entries in parentArrayList, that means index 4 and above.
					if (index >= (parentArrayList.size() / 2) - 1) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					} else
						rightLayoutImageView.setVisibility(View.VISIBLE);
					ParpageBean myObj = oodArrayList.get(index);
					orientationBuffer = new StringBuffer();
					// The orientation key is the image orientations joined in page order; it
					// selects the matching layout.
					for (imgcount = 0; imgcount < myObj.getPagePojo().getImagePojo().size(); imgcount++) {
						ImagePojo mImagePojo = ((ImagePojo) myObj.getPagePojo().getImagePojo().get(imgcount));
						orientationBuffer.append(mImagePojo.getOrientaion());
					}
					// In text mode no editing layout stays open. Only the orientation key is kept,
					// so onYesPress can pass it to applyTextLayout.
					if (IsTextBtn_Status) {
						right_layout.setVisibility(View.GONE);
						left_layout.setVisibility(View.GONE);
						lpOrientation = orientationBuffer.toString();
					} else {
						rightLayout(orientationBuffer.toString(), myObj.getPagePojo());
						leftLayout(orientationBuffer.toString(), myObj.getPagePojo());
					}
				} else {
					orientationBuffer = new StringBuffer();
					if (!IsTextBtn_Status) {
						rightLayoutImageView.setVisibility(View.INVISIBLE);
					}
					left_layout.setVisibility(View.VISIBLE);
					fOpenEditableFramelayout = left_layout;
					// On the back cover, the left panel edits the cover instead of an inner page.
					if (PAGE_POSITION == 105) {
						manageCoverLayout();
					} else {
						ParpageBean myObj = oodArrayList.get(index);
						for (imgcount = 0; imgcount < myObj.getPagePojo().getImagePojo().size(); imgcount++) {
							ImagePojo mImagePojo = ((ImagePojo) myObj.getPagePojo().getImagePojo().get(imgcount));
							orientationBuffer.append(mImagePojo.getOrientaion());
						}
						if (IsTextBtn_Status) {
							right_layout.setVisibility(View.GONE);
							left_layout.setVisibility(View.GONE);
							fOpenEditableFramelayout = null;
							lpOrientation = orientationBuffer.toString();
						} else
							leftLayout(orientationBuffer.toString(), myObj.getPagePojo());

					}

				}

			}
		} catch (Exception e) {

		}
	}


}
