package com.android.hardcoverbook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.android.CustomViews.CustomDialog;
import com.android.Util.Constant;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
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
import com.android.textTool.TextToolActivity;
import com.zenbetec.eu.LoadCanvas;
import com.zenbetec.eu.PreviewBackgroundFragment;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.List;

/**
 * A hard-cover book editor built on LoadCanvas. It tracks the shown spread's even and odd page
 * images for hit tests, drags and text editing.
 */
public class HardCoverBook extends LoadCanvas implements HardCoverPageIndex,
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, BookBorderLayout, AddPhotosInterface,
		SwitchPhotoContainerInterface,
		View.OnDragListener, View.OnLongClickListener, IDialogListener,
		QuickBookInterface, OnTaskCompleted, QuickBookInterfaceCarousal,
		AddBackgroundsInterface, PreviewBackgroundFragment.CustomEditButtonListenerToActivity {

	private Context mContext;
	private int pagestatus;
	int coverindex;
	Dialog dialog;
	private String helpConcatenateString;
	private List<PagePojo> list;
	private List<ImagePojo> imagePojooddlist = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlist = new ArrayList<>();
	private List<ImagePojo> imagePojooddlistD = new ArrayList<>();
	private List<ImagePojo> imagePojoevenlistD = new ArrayList<>();
	private ParpageBean evenBeanC = new ParpageBean();
	private ParpageBean oodBeanC = new ParpageBean();
	private int imagelongpress;
	private int imageposition;
	int pagestatusbook;

	private LinearLayout BookLinearlayout;
	private Bitmap bDragbitmap;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onLongClick(View v) {

		try {
			if (bDragbitmap != null) {
				ClipData clipData = ClipData.newPlainText("TAG", v.getTag()
						.toString());
				// The tag was set through setTag(i) in DrawBookPage. A non-numeric tag is caught
				// below and starts no drag.
				imageposition = Integer.parseInt(v.getTag().toString());
				v.startDrag(clipData,
						ImageDragShadowBuilder.fromBitmap(this, bDragbitmap),
						null, 0);
			} else {
				PhotoSwitchContainerSlider(View.GONE, 0, 0, 0);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Picks the span for DrawBookPage from the page labels and the cover index, then sizes the
	 * overlay over the open fragment.
	 */
	public void setBook_width(int index, float book_heigth, float book_width,
			int span_index, String bookname, int x, int y, int pagecoverIndex) {

		try {
			// This stays hidden when the chosen page has no images, because only the hit-test loop
			// shows it again.
			SetVisibilityOfImage(View.GONE, imageviewL1);

			// A left label reading back cover forces span 2, unless index is the last spread.
			if (leftIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_backcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& index != (evenArrayList.size() - 1)) {
				DrawBookPage(index, book_width, book_heigth, 2, x, y,
						pagecoverIndex);
			} else if (rightIndexText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(
							utility.getString(
									Constant.Preview_label_frontcover,
									pref.getCheckedRadioButtonName(mContext)))
					&& pagecoverIndex == 0) {
				DrawBookPage(index, book_width, book_heigth, 1, x, y,
						pagecoverIndex);
			} else if (span_index == 2) {
				DrawBookPage(index, book_width, book_heigth, 1, x, y,
						pagecoverIndex);
			} else {
				DrawBookPage(index, book_width, book_heigth, 2, x, y,
						pagecoverIndex);
			}

			// The overlay takes the fragment's height and left offset from FragmentXYPosiotion
			// while either fragment is visible. Otherwise it collapses to zero height.
			if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE
					|| previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {

				SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);
				imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];

				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewaddphotofrgment
						.getLayoutParams();
				layoutParams.setMargins(FragmentXYPosiotion[0], 0, 0, 0);

			} else {
				imageviewaddphotofrgment.getLayoutParams().height = 0;
			}

			ImageViewOnTouchEvent(span_index);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads the page images for the spread, or for a cover, then sizes the book and hit-tests (x,
	 * y) against each image's click area.
	 */
	public void DrawBookPage(int index, float width, float height,
			int span_index, int x, int y, int pagecoverindex2) {
		List<ImagePojo> list = new ArrayList<>();

		// Covers read their page from elementPojo by pagecoverindex2, not from the spread lists.
		// If both conditions hold, the front-cover span 1 wins.
		if (pagecoverindex2 == 0 || index == evenArrayList.size() - 1) {

			evenBeanC = null;
			imagePojoevenlist = null;
			imagePojoevenlist = new ArrayList<>();
			imagePojoevenlistD = null;
			imagePojoevenlistD = new ArrayList<>();
			PagePojo pagePojo = (PagePojo) elementPojo.getPagePojo().get(
					pagecoverindex2);

			list = pagePojo.getImagePojo();
			imagePojoevenlist = pagePojo.getImagePojo();
			imagePojoevenlistD = pagePojo.getImagePojo();
			// 45 marks a cover page
			pagestatusbook = 45;
			coverindex = pagecoverindex2;
			width = spreadW / 2.0F;
			height = spreadH;
			if (pagecoverindex2 == 0) {
				span_index = 1;
			} else if (index == evenArrayList.size() - 1) {
				span_index = 2;
			}
		} else {
			if (span_index == 1) {

				try {
					PagePojo pagePojo;
					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<>();
					// If this get throws, the catch leaves list empty. No hit test runs then, and
					// the odd-side fields keep the reset values.
					evenBeanC = evenArrayList.get(index);
					pagePojo = evenBeanC.getPagePojo();
					list = pagePojo.getImagePojo();
					imagePojoevenlist = pagePojo.getImagePojo();
					imagePojoevenlistD = pagePojo.getImagePojo();
					pagestatusbook = 1;
					width = spreadW / 2;
					height = spreadH;

					oodBeanC = null;
					imagePojooddlist = null;
					imagePojooddlist = new ArrayList<>();
					imagePojooddlistD = null;
					imagePojooddlistD = new ArrayList<>();
					oodBeanC = oodArrayList.get(index);
					pagePojo = oodBeanC.getPagePojo();
					imagePojooddlist = pagePojo.getImagePojo();
					imagePojooddlistD = pagePojo.getImagePojo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (span_index == 2) {
				try {

					PagePojo pagePojo;

					oodBeanC = null;
					imagePojooddlist = null;
					imagePojooddlist = new ArrayList<>();
					imagePojooddlistD = null;
					imagePojooddlistD = new ArrayList<>();
					oodBeanC = oodArrayList.get(index);
					pagePojo = oodBeanC.getPagePojo();
					list = pagePojo.getImagePojo();
					imagePojooddlist = pagePojo.getImagePojo();
					imagePojooddlistD = pagePojo.getImagePojo();
					pagestatusbook = 1;
					width = spreadW / 2;
					height = spreadH;

					evenBeanC = null;
					imagePojoevenlist = null;
					imagePojoevenlist = new ArrayList<>();
					imagePojoevenlistD = null;
					imagePojoevenlistD = new ArrayList<>();
					evenBeanC = evenArrayList.get(index);
					pagePojo = evenBeanC.getPagePojo();
					imagePojoevenlist = pagePojo.getImagePojo();
					imagePojoevenlistD = pagePojo.getImagePojo();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// Both branches size the container to two page widths and each frame to one.
		if (pagestatusbook == 45) {
			ViewGroup.LayoutParams layoutParams = BookLinearlayout
					.getLayoutParams();
			// The cast applies before doubling: 400.7 becomes 400, then 800.
			layoutParams.width = (int) width * 2;
			ViewGroup.LayoutParams layoutParams1 = BookLinearlayout
					.getLayoutParams();
			layoutParams1.height = (int) height;
			rightframe.getLayoutParams().width = (int) width;
			rightframe.getLayoutParams().height = (int) height;
			leftframe.getLayoutParams().width = (int) width;
			leftframe.getLayoutParams().height = (int) height;

		} else {
			ViewGroup.LayoutParams layoutParams = BookLinearlayout
					.getLayoutParams();
			layoutParams.width = (int) width * 2;
			ViewGroup.LayoutParams layoutParams1 = BookLinearlayout
					.getLayoutParams();
			layoutParams1.height = (int) height;
			rightframe.getLayoutParams().width = (int) width;
			rightframe.getLayoutParams().height = (int) height;
			leftframe.getLayoutParams().width = (int) width;
			leftframe.getLayoutParams().height = (int) height;
		}

		try {
			// The first image whose click area strictly contains (x, y) wins, and the loop breaks.
			// The drag bitmap, tag and overlay margins then describe that image.
			for (int i = 0; i < list.size(); i++) {
				ImagePojo imagePojo = list.get(i);
				String url = null;
				// Without a crop the original url is used. A crop with no edited url uses the crop
				// path.
				if (imagePojo.getCropBean() == null) {
					url = imagePojo.getImage_url();
				} else if ((imagePojo.getEditedImageUrl() == null)
						|| (imagePojo.getEditedImageUrl().equalsIgnoreCase(""))) {
					url = imagePojo.getCropBean().getCropPath();
				} else if ((imagePojo.getEditedImageUrl() == null)
						|| (imagePojo.getEditedImageUrl().equals(""))) {
					url = imagePojo.getImage_url();
				} else {
					// The file name is the part after the last slash. Names holding "PHOTO_" or
					// "COVER_" use the crop path, and other edited names fall back to the original
					// url.
					String imgname = imagePojo.getEditedImageUrl().substring(
							imagePojo.getEditedImageUrl().lastIndexOf("/") + 1);

					Log.e("HardCoverBook imgname ", "" + imgname);
					if (((imgname.indexOf("PHOTO_") != -1) || (imgname
							.indexOf("COVER_") != -1))
							&& (imagePojo.getCropBean() != null)) {
						url = imagePojo.getCropBean().getCropPath();
					} else if (((imgname.indexOf("PHOTO_") != -1) || (imgname
							.indexOf("COVER_") != -1))
							&& (imagePojo.getCropBean() == null)) {
						url = imagePojo.getEditedImageUrl();

					} else {
						url = imagePojo.getImage_url();

					}
				}
				if (url != null && url.contains("file")) {
					url = url.substring(url.indexOf("/") + 1);
				}

				if (span_index == 1) {
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);
					SetVisibilityOfImage(View.VISIBLE, imageviewR1);

					imageviewL1.setBackgroundColor(Color.TRANSPARENT);

					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;

					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					if ((pagestatusbook == 45)) {

						// Click areas are page-relative but x is spread-relative, so the right
						// page shifts each area by one page width: with width 400, an area at x 50
						// and 100 wide matches touches strictly between 450 and 550.
						if ((((int) imagePojo.getClickArea().getX() + width) < x)
								&& ((int) imagePojo.getClickArea().getY() < y)
								&& (((int) imagePojo.getClickArea().getX()
										+ imagePojo.getClickArea().getWidth() + width) > x)
								&& (((int) imagePojo.getClickArea().getY()
										+ imagePojo.getClickArea().getHeight()) > y)) {

							try {
								bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());
							} catch (Exception e) {
								e.printStackTrace();
							}

							imagelongpress = i;

							imageviewL1.setTag(i);
							SetVisibilityOfImage(View.VISIBLE, imageviewL2);

							imageviewL2.getLayoutParams().width = (int) imagePojo
									.getClickArea().getWidth();
							imageviewL2.getLayoutParams().height = (int) imagePojo
									.getClickArea().getHeight();

							ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewL2
									.getLayoutParams();
							// The right margin is the page width minus the area's right edge, e.g.
							// width 400, area x 50, width 100 gives 250. The bottom margin is the
							// page height minus the area's bottom edge in the same way.
							layoutParams
									.setMargins(
											(int) imagePojo.getClickArea()
													.getX(),
											(int) imagePojo.getClickArea()
													.getY(),
											Math.round(Math.round(width)
													- Math.round(imagePojo
															.getClickArea()
															.getX()
															+ imagePojo
																	.getClickArea()
																	.getWidth())),
											Math.round(height
													- (imagePojo
															.getClickArea()
															.getY() + imagePojo
															.getClickArea()
															.getHeight())));
							break;

						}
					}
					// Outside covers, a hit on the right page also needs pagestatus 2.
					if ((((int) imagePojo.getClickArea().getX() + width) < x)
							&& ((int) imagePojo.getClickArea().getY() < y)
							&& (((int) imagePojo.getClickArea().getX()
									+ imagePojo.getClickArea().getWidth() + width) > x)
							&& (((int) imagePojo.getClickArea().getY()
									+ imagePojo.getClickArea().getHeight()) > y)
							&& (pagestatus == 2)) {

						bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

						imageviewL1.setTag(i);
						imagelongpress = i;

						imageviewL2.getLayoutParams().width = (int) imagePojo
								.getClickArea().getWidth();
						imageviewL2.getLayoutParams().height = (int) imagePojo
								.getClickArea().getHeight();

						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewL2
								.getLayoutParams();
						layoutParams
								.setMargins(
										(int) imagePojo.getClickArea().getX(),
										(int) imagePojo.getClickArea().getY(),
										Math.round(Math.round(width)
												- Math.round(imagePojo
														.getClickArea().getX()
														+ imagePojo
																.getClickArea()
																.getWidth())),
										Math.round(height
												- (imagePojo.getClickArea()
														.getY() + imagePojo
														.getClickArea()
														.getHeight())));
						break;

					}
					// This is reached only when this image missed. It frees a bitmap left from an
					// earlier call, so onLongClick then hides the slider instead of starting a
					// drag.
					if (pagestatusbook == 45) {
						imagelongpress = -1;
					}
					if (bDragbitmap != null) {
						bDragbitmap.recycle();
						bDragbitmap = null;
					}

				} else if (span_index == 2) {

					SetVisibilityOfImage(View.VISIBLE, imageviewR1);
					SetVisibilityOfImage(View.VISIBLE, imageviewL1);

					imageviewR1.getLayoutParams().width = (int) width;
					imageviewR1.getLayoutParams().height = (int) height;

					imageviewL1.getLayoutParams().width = (int) width;
					imageviewL1.getLayoutParams().height = (int) height;

					if ((pagestatusbook == 45)) {

						// The left page needs no offset, because spread and page coordinates
						// coincide there.
						if (((int) imagePojo.getClickArea().getX() < x)
								&& ((int) imagePojo.getClickArea().getY() < y)
								&& (((int) imagePojo.getClickArea().getX() + imagePojo
										.getClickArea().getWidth()) > x)
								&& (((int) imagePojo.getClickArea().getY() + imagePojo
										.getClickArea().getHeight()) > y)) {

							bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

							imagelongpress = i;

							imageviewR1.setTag(i);

							imageviewR2.getLayoutParams().width = (int) imagePojo
									.getClickArea().getWidth();
							imageviewR2.getLayoutParams().height = (int) imagePojo
									.getClickArea().getHeight();
							ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewR2
									.getLayoutParams();
							layoutParams
									.setMargins(
											(int) imagePojo.getClickArea()
													.getX(),
											(int) imagePojo.getClickArea()
													.getY(),
											Math.round(Math.round(width)
													- Math.round(imagePojo
															.getClickArea()
															.getX()
															+ imagePojo
																	.getClickArea()
																	.getWidth())),
											Math.round(height
													- (imagePojo
															.getClickArea()
															.getY() + imagePojo
															.getClickArea()
															.getHeight())));
							break;

						} else {
							imagelongpress = -1;
							if (bDragbitmap != null) {
								bDragbitmap.recycle();
								bDragbitmap = null;
							}
						}
					} else if (((int) imagePojo.getClickArea().getX() < x)
							&& ((int) imagePojo.getClickArea().getY() < y)
							&& (((int) imagePojo.getClickArea().getX() + imagePojo
									.getClickArea().getWidth()) > x)
							&& (((int) imagePojo.getClickArea().getY() + imagePojo
									.getClickArea().getHeight()) > y)
							&& (pagestatus == 1)) {

						bDragbitmap = utility.decodeFile((int) imagePojo.getClickArea().getWidth(), (int) imagePojo.getClickArea().getHeight(), url, imagePojo.getRotation());

						imagelongpress = i;

						imageviewR1.setTag(i);
						SetVisibilityOfImage(View.VISIBLE, imageviewR2);

						imageviewR2.getLayoutParams().width = (int) imagePojo
								.getClickArea().getWidth();
						imageviewR2.getLayoutParams().height = (int) imagePojo
								.getClickArea().getHeight();
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageviewR2
								.getLayoutParams();
						layoutParams
								.setMargins(
										(int) imagePojo.getClickArea().getX(),
										(int) imagePojo.getClickArea().getY(),
										Math.round(Math.round(width)
												- Math.round(imagePojo
														.getClickArea().getX()
														+ imagePojo
																.getClickArea()
																.getWidth())),
										Math.round(height
												- (imagePojo.getClickArea()
														.getY() + imagePojo
														.getClickArea()
														.getHeight())));
						break;

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onNoPress() {
		// This sets the help key just as onYesPress does, but leaves the text layout and editor
		// untouched.
		this.helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();
	}

	@Override
	public void onYesPress() {
		text_changeView.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.textbutton, 0, 0);
		text_changeView.setDrawingCacheBackgroundColor(0);
		text_changeView.setTextColor(Color.parseColor("#000000"));
		helpConcatenateString = "editor_"
				+ globalState.getProductListDetailBean().getPreview();
		isDodoAvailable();

		// The text layout is applied before openTextEditor, which reads the page's text entries.
		if (PAGE_POSITION == 39) {
			applyTextLayout(lpOrientation, "hardcover-front");
		} else if (PAGE_POSITION == 105) {
			applyTextLayout(lpOrientation, "hardcover-back");
		} else {
			applyTextLayout(lpOrientation, "page");
		}
		openTextEditor();
	}

	/**
	 * Only the page's first text entry is sent, at list position 0. An unmatched PAGE_POSITION
	 * leaves pagePojo null, and a page without text fails at get(0). Both are caught, and no
	 * editor opens.
	 */
	private void openTextEditor() {
		try {
			int book_coverType = 1;
			final List<TextPojo> textPojos = new ArrayList<>();
			PagePojo pagePojo = null;

			if (PAGE_POSITION == 39) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
			} else if (PAGE_POSITION == 105) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);
				book_coverType = 2;
			} else if ((PAGE_POSITION == 9)) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(0);
				book_coverType = 2;

			} else if ((PAGE_POSITION == 10)) {
				pagePojo = (PagePojo) elementPojo.getPagePojo().get(1);

			}
			textPojos.addAll(pagePojo.getTextPojo());
			Intent iTextTool = new Intent(HardCoverBook.this, TextToolActivity.class);
			Bundle textbundle = new Bundle();
			textbundle.putParcelable("textdata", textPojos.get(0));
			iTextTool.putExtras(textbundle);
			iTextTool.putExtra("pagetype", book_coverType);
			iTextTool.putExtra("textListPosition", 0);
			// Request code 100 identifies this editor's result.
			startActivityForResult(iTextTool, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title, message and button labels come in the language stored in preferences. This
	 * activity is passed as the listener for onYesPress and onNoPress.
	 */
	private void showDialogOnTextColorFontChange() {

		try {
			CustomDialog customDialog = new CustomDialog(HardCoverBook.this,
					this, utility
							.getString(
									Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_TITLE,
									pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_MSG,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_yes,
							pref.getCheckedRadioButtonName(mContext)),
					utility.getString(
							Constant.PREVIEW_UPDATE_LAYOUT_WITHTEXT_ALERT_no,
							pref.getCheckedRadioButtonName(mContext)), true);
			// The soft keyboard stays hidden while the dialog shows.
			customDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			customDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
