package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.android.CustomViews.VerticalViewPager;
import com.android.Util.Constant;
import com.android.beans.AddressPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.PostCardPojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.AnimationFactory;
import com.android.flipviewtransition.FlipListener;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.crashlytics.android.Crashlytics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Preview and editor screen with a front canvas and a back side reached by a flip animation. The
 * back side holds the greeting text, signature, stamp and an address pager. Many fields and
 * helpers it uses are inherited from LoadCanvas.
 */
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements View.OnClickListener,
		IpostionListnuer, IChangeListener, LongPressInterface,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener, GestureDetector.OnGestureListener,
		FlipListener, AddPhotosInterface, View.OnLongClickListener,
		IDialogListener, View.OnDragListener, ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface

{
	private Context mContext;
	public static ImageView editImage;
	private boolean isPortrait;
	private String helpConcatenateString;


	private RelativeLayout rlBack, right_address , rightLayoutImageView;
	private static Bitmap imageBitmap;

	private int hCoverWidth, hCoverHeight;

	private boolean mAnimateOn;
	private ViewAnimator viewAnimator;

	/**
	 * Static, so the flip state is shared by all instances and outlives this one. flipPostCard
	 * toggles it before acting, so true means the back side is now showing.
	 */
	private static boolean isFlip;


	private static boolean isFlipEdit;

	private TextView mTextViewPreviousSelection;

	private ImageView wizback;


	 private Bitmap imageBitmapToSaveInDb;
	public TextView greetingTv;
	private TextView tvProductDescription;
	private int STYLE_TYPE;
	private ImageView ivImageView, ivSignature;
	private TextView tv_sign;
	private List<AddressPojo> listAddress;
	private Boolean IsTextBtn_Status;


	private ImageView activeEdit;

	private ImageView ivProductInfoPreview;
	private RelativeLayout left_flip,rlAddress,rlUpDownAddress;
	private VerticalViewPager verticalViewPager;
	public PostCardPojo gCardPojo;
	Bitmap bitmapForSignature;

	private ImageView ivStamp;
	private ImageView applyTextView;

	private ImageView mCanvasImage;


	/**
	 * Acts only while editImage is GONE, which editModeEnableDisableFront sets on entering edit
	 * mode. In preview mode the call does nothing.
	 */
	private void manageRightBottomLayout()
	{
		if(editImage.getVisibility()==View.GONE)
		{

			// The key must be assigned before isDodoAvailable, which is called right after
			// building it here and in every other place.
			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();
			IsTextBtn_Status = false;

			if (isTopmenu) {
				hideTopLayer();

			}
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}
			manageRightBt();
			// For CARD-SINGLE, left_flip is always the opposite of right_layout: one is visible
			// and the other GONE.
			if(productTypes.equals("CARD-SINGLE"))
			{
				if (right_layout.getVisibility() == View.VISIBLE)
				{
					left_flip.setVisibility(View.GONE);
				} else
				{
					left_flip.setVisibility(View.VISIBLE);
				}
			}
			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
		}
	}

	/**
	 * Toggles the background fragment. If it is visible it is closed, otherwise it is opened. It
	 * is not opened when the right side is not in "layout" state and rightLayoutImageView is
	 * INVISIBLE.
	 */
	private void backgroundClick()
	{
		saveBackgroundImages();

		getThemeBackgroundId();

		previewBackgroundFragment.setCustomButtonListnerToActivity(this);
		// This first check reads right_layout before it is hidden below. The second check after
		// setVisibility(GONE) therefore always ends with left_flip VISIBLE for CARD-SINGLE.
		if(productTypes.equals("CARD-SINGLE"))
		{
			if (right_layout.getVisibility() == View.VISIBLE)
			{
				left_flip.setVisibility(View.GONE);
			} else
			{
				left_flip.setVisibility(View.VISIBLE);
			}
			spradType = 10;
		}

		right_layout.setVisibility(View.GONE);
		if(productTypes.equals("CARD-SINGLE"))
		{
			if (right_layout.getVisibility() == View.VISIBLE)
			{
				left_flip.setVisibility(View.GONE);
			} else
			{
				left_flip.setVisibility(View.VISIBLE);
			}
		}
		if (previewBackgroundFragment.getView().getVisibility() == View.VISIBLE)
		{
			isCloseFragment(2, View.GONE);
			fOpenEditableFragment = null;

			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

		} else
		{
			helpConcatenateString = "customizetype_bgcolor_screen";
			isDodoAvailable();
			STYLE_TYPE = 11;
			if (rightIndexText.getText().toString().trim().equalsIgnoreCase("layout"))
			{
				isCloseFragment(2, View.VISIBLE);
				fOpenEditableFragment = previewBackgroundFragment;
			}
			else
			{
				if (rightLayoutImageView.getVisibility() == View.INVISIBLE)
				{
					isCloseFragment(2, View.GONE);
					fOpenEditableFragment = null;
				}
				else
				{
					rightLayoutImageView.setVisibility(View.VISIBLE);
					isCloseFragment(2, View.VISIBLE);
					fOpenEditableFragment = previewBackgroundFragment;
				}
			}
		}

		// The background button's highlight follows the fragment's visibility after the toggle
		// above.
		if (previewBackgroundFragment != null)
			mTextViewPreviousSelection = utility.MenuButtonTextColor(previewBackgroundFragment.getView()
					.getVisibility(), bg_colorView, R.drawable.bgbutton_active, 1);
	}
	/**
	 * Flips the card and swaps which views and touch handlers are live for the side now shown. The
	 * animation is started before the visibility changes.
	 */
	public void flipPostCard() {
		if (!isFlip) {
			isFlip = true;
		} else {
			isFlip = false;
		}
		AddUserActionInLogFile(31, "", 0, "");
		if (isTopmenu) {
			hideTopLayer();
		}

		AnimationFactory.flipTransition(viewAnimator,
				AnimationFactory.FlipDirection.RIGHT_LEFT);
		// Manage visibility of image view as flip the card from from to back.
		if (isFlip) {

			/*******open flipped screen******/
			if (activeEdit.getVisibility() == View.VISIBLE)
			{
				helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			}
			else
			{
				helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
			}

			isDodoAvailable();

			// Remember the current visibility of each view so it can be restored on the way back.
			ivProductInfoPreview.setTag(ivProductInfoPreview.getVisibility());
			editImage.setTag(editImage.getVisibility());
			tvProductDescription.setTag(tvProductDescription.getVisibility());
			headerLayout.setTag(headerLayout.getVisibility());
			right_layout.setTag(right_layout.getVisibility());


			activeEdit.setTag(activeEdit.getVisibility());
			applyTextView.setTag(applyTextView.getVisibility());

			rightLayoutImageView.setTag(rightLayoutImageView.getVisibility());
			right_layout.setTag(right_layout.getVisibility());

			previewAddPhotosFragment.getView().setTag(previewAddPhotosFragment.getView().getVisibility());
			previewBackgroundFragment.getView().setTag(previewBackgroundFragment.getView().getVisibility());
			previewBorderFragment.getView().setTag(previewBorderFragment.getView().getVisibility());
			previewTextFragment.getView().setTag(previewTextFragment.getView().getVisibility());

			editModeEnableDisable();

			// Visibility of some necessary layout and image view.
			rlBack.setEnabled(true);
			// The back side takes touches on rlBack. The front canvas is disabled and loses its
			// touch listener so canvas gestures cannot act underneath.
			mCanvasImage.setEnabled(false);
			right_layout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
			rightLayoutImageView.setVisibility(View.GONE);
			right_address.setVisibility(View.VISIBLE);

			// Remove touch listener from canvas view as on back size no need of
			// canvas operation.
			mCanvasImage.setOnTouchListener(null);
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}

		} else {

		   /*******open flipped screen******/
		   if (activeEdit.getVisibility() == View.VISIBLE)
				{
					helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
				}
				else
				{
					helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
				}

				isDodoAvailable();

			// restore previous state.
			try {
				ivProductInfoPreview.setVisibility(Integer.valueOf(ivProductInfoPreview.getTag().toString()));
				int visibility = Integer.valueOf(headerLayout.getTag().toString());
				headerLayout.setVisibility(visibility);
				editImage.setVisibility(Integer.valueOf(editImage.getTag().toString()));
				tvProductDescription.setVisibility(Integer.valueOf(tvProductDescription.getTag().toString()));
				right_layout.setVisibility(Integer.valueOf(
						right_layout.getTag().toString()));

				activeEdit.setVisibility(Integer.valueOf(activeEdit.getTag().toString()));
				applyTextView.setVisibility(Integer.valueOf(applyTextView.getTag().toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			rightLayoutImageView.setVisibility(Integer
					.valueOf(rightLayoutImageView.getTag().toString()));

			rightLayoutImageView.setVisibility(Integer.valueOf(rightLayoutImageView.getTag().toString()));
			right_layout.setVisibility(Integer.valueOf(
					right_layout.getTag().toString()));
			/**Manage visibility of fragment add+background+border**/
			right_layout.setVisibility(View.GONE);

			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE, bg_colorView, R.drawable.repository, 0);
			isCloseFragment(0, View.GONE);

			editModeEnableDisable();
			ivStamp.setOnTouchListener(null);
			rlBack.setOnTouchListener(this);
			mCanvasImage.setOnTouchListener(this);

			right_address.setVisibility(View.GONE);
			rlUpDownAddress.setVisibility(View.GONE);
			mCanvasImage.setEnabled(true);


			// isEdit has the last word on header versus product info, overriding the restored
			// tags.
			if(isEdit){
				headerLayout.setVisibility(View.VISIBLE);
				ivProductInfoPreview.setVisibility(View.GONE);
			}else{
				headerLayout.setVisibility(View.GONE);
				ivProductInfoPreview.setVisibility(View.VISIBLE);
			}

			rlBack.setEnabled(false);
			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}


		}

	}


	/**
	 * Shows the back side in edit mode when isFlipEdit is true, otherwise in read-only preview.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void editModeEnableDisable() {

		if (isFlipEdit) {

			greetingTv.setVisibility(View.VISIBLE);
			ivSignature.setVisibility(View.VISIBLE);
			tv_sign.setVisibility(View.VISIBLE);

			verticalViewPager.setVisibility(View.VISIBLE);

			greetingTv.setOnTouchListener(new FlipTouchListener());

			ivSignature.setOnTouchListener(new SignatureTouchListener());
			verticalViewPager.setOnTouchListener(new FlipTouchListener());


			// A stamp that already has an image URL gets touch handling. An empty stamp gets a
			// click listener instead.
			if (imagePojoForStemp != null && imagePojoForStemp.getImage_url() != null &&
					!imagePojoForStemp.getImage_url().equals(""))
				ivStamp.setOnTouchListener(this);
			else
				ivStamp.setOnClickListener(this);

			addAddressToPostCard(listAddress);

			/** Show dotted border on the greeting text **/
			greetingTv.setBackgroundResource(R.drawable.gc_dotted_border);
			tv_sign.setBackgroundResource(android.R.color.transparent);
			verticalViewPager.setEnableScrolling(true);

			if (gCardPojo.getSignatureImage() != null) {
				tv_sign.setText("");
				tv_sign.setBackgroundColor(Color.TRANSPARENT);

			} else {
				isCheckSignatureText();
				ivSignature.setImageResource(R.drawable.icon_sign);
				tv_sign.setText(utility.getString(Constant.pc_signature_label, pref.getCheckedRadioButtonName(mContext)));
			}
			activeEdit.setVisibility(View.VISIBLE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
			tvProductDescription.setVisibility(View.GONE);
			applyTextView.setVisibility(View.GONE);

			// rlAddress is shown only while there are no addresses. Null and empty lists are
			// treated the same.
			if ( listAddress!=null && listAddress.size() > 0 )
				rlAddress.setVisibility(View.GONE);
			else
				rlAddress.setVisibility(View.VISIBLE);

			rlBack.setEnabled(true);
			rlBack.setOnTouchListener(this);
			/***** Edit mode enable *********/
			greetingTv.setOnTouchListener(new FlipTouchListener());
			greetingTv.invalidate();

			// rightLayoutImageView is shown only when the front side is showing.
			if (!isFlip)
				rightLayoutImageView.setVisibility(View.VISIBLE);

		} else {
			addAddressToPostCard(listAddress);
			greetingTv.setOnTouchListener(null);
			verticalViewPager.setOnTouchListener(new FlipTouchListener());
			verticalViewPager.setEnableScrolling(true);
			greetingTv.setOnLongClickListener(null);
			rlBack.setEnabled(false);
			ivSignature.setOnTouchListener(null);
			ivStamp.setOnClickListener(null);

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			rightLayoutImageView.setVisibility(View.GONE);
			rlAddress.setVisibility(View.GONE);
			// An empty greeting is made INVISIBLE rather than GONE, so it keeps its space in the
			// layout.
			if(greetingTv.getText().toString().equals(""))
				greetingTv.setVisibility(View.INVISIBLE);
			else {
				greetingTv.setVisibility(View.VISIBLE);
				greetingTv.setBackgroundColor(Color.TRANSPARENT);
			}
			if (gCardPojo.getSignatureImage() != null)
			{
				ivSignature.setVisibility(View.VISIBLE);
				tv_sign.setVisibility(View.INVISIBLE);
			}
			else
			{
				ivSignature.setVisibility(View.INVISIBLE);
				ivSignature.setBackgroundColor(Color.TRANSPARENT);
				tv_sign.setBackgroundColor(Color.TRANSPARENT);
				tv_sign.setText("");
			}

			if ( listAddress!=null && listAddress.size() > 0 )
		   	{
				verticalViewPager.setVisibility(View.VISIBLE);
				rlUpDownAddress.setVisibility(View.VISIBLE);
			}
			else
		   	{
				verticalViewPager.setVisibility(View.INVISIBLE);
				rlUpDownAddress.setVisibility(View.INVISIBLE);
			}

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			rightLayoutImageView.setVisibility(View.INVISIBLE);

		}
		// Runs after both branches, so the greeting always ends with a FlipTouchListener. This
		// overrides the null set in the preview branch.
		greetingTv.setOnTouchListener(new FlipTouchListener());

	}

	/**
	 * Edit mode applies when isEdit is true and either the product is CARD-SINGLE or isFlipEdit is
	 * false. Every other case falls to preview.
	 */
	private void editModeEnableDisableFront() {

		if ((isEdit && productTypes.equals("CARD-SINGLE"))
				|| (isEdit && !isFlipEdit))
		{
			activeEdit.setVisibility(View.VISIBLE);
			wizback.setVisibility(View.GONE);
			ivProductInfoPreview.setVisibility(View.GONE);
			editImage.setVisibility(View.GONE);
			tvProductDescription.setVisibility(View.GONE);
			applyTextView.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);

			helpConcatenateString = "editor_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

			rightLayoutImageView.setVisibility(View.VISIBLE);

			// The layout bitmap is rendered at the cover size, hCoverWidth by hCoverHeight.
			imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);


			if(isPortrait){
				setImageView();
			}
			if (mAnimateOn) {
				animateView(getBitmapT0Show(0, imageBitmap));
			} else {
				// This local shadows the field of the same name, so the field is not updated in
				// edit mode.
				Bitmap imageBitmapToSaveInDb = getBitmapT0Show(0, imageBitmap);
				mCanvasImage.setImageBitmap(imageBitmapToSaveInDb);

			}

		} else {

			if (stoprecursivecalling != 0) {
				isCloseFragment(0, View.GONE);
			}

			rightframe.setVisibility(View.GONE);
			leftframe.setVisibility(View.GONE);

			SetVisibilityOfImage(View.GONE, imageviewR1);
			right_layout.setVisibility(View.GONE);

			activeEdit.setVisibility(View.GONE);
			wizback.setVisibility(View.GONE);

			ivProductInfoPreview.setVisibility(View.VISIBLE);
			editImage.setVisibility(View.VISIBLE);
			tvProductDescription.setVisibility(View.VISIBLE);
			applyTextView.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);

			helpConcatenateString = "preview_" + globalState.getProductListDetailBean().getPreview();
			isDodoAvailable();

			rightLayoutImageView.setVisibility(View.INVISIBLE);

			if (productTypes.equals("MOUSEPAD"))
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);
			else
				imageBitmap = loadBitmapLayoutNew(hCoverWidth, hCoverHeight);

			// Preview renders with mode 1, while edit mode above uses mode 0.
			imageBitmapToSaveInDb =	getBitmapT0Show(1, imageBitmap);

			// Only products in Constant.ALLCANVAS also get the rendered bitmap in ivImageView.
			if(Constant.ALLCANVAS.contains(productTypes))
			{
				ivImageView.setImageBitmap(imageBitmapToSaveInDb);
			}

			if (isPortrait)
			{
				setImageView();
			}

			mTextViewPreviousSelection = utility.MenuButtonTextColor(View.GONE,add_photosview,R.drawable.repository,0);
			// mAnimateOn is cleared here before animating. A later edit-mode entry then sets the
			// bitmap directly unless something sets the flag again.
			mAnimateOn = false;

			animateView(imageBitmapToSaveInDb);
		}
	}

	/**
	 * Result code 2 carries back-side edits and needs a non-null data Intent. Only status "done"
	 * is applied.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** on comming data comming from back screen **/
		if (resultCode == 2) {
			Bundle extra = data.getExtras();
			if ((extra != null) && (extra.containsKey("status"))) {
				String st = extra.getString("status");
				if (st.equalsIgnoreCase("done")) {

					changesDone=true;

					switch (requestCode) {
					case 24:
						String textMessageChange = extra.getString("message");
						String fontfamilyChange = extra
								.getString("fontfamilly");
						((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0))
								.setFontfamilly(fontfamilyChange);
						greetingTv.setText(textMessageChange);
						gCardPojo.setTextDescription(textMessageChange);
						checkTextLimitExceed(greetingTv);
						setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo()
								.getTextPojo().get(0), true);
						break;

					case 22:

						AddUserActionInLogFile( 33, "Card", 0,"");

						// getParcelableArrayList may return null. addAddressToPostCard is then
						// called with null, and the check below also guards against it.
						listAddress = extra.getParcelableArrayList("address_list");
						addAddressToPostCard(listAddress);
						gCardPojo.setTextAddress(listAddress);
						showViewPagerAddressPosition(0);

					break;

					case 23:

						AddUserActionInLogFile( 33, "Card", 0,"");

						listAddress = new ArrayList<>();
						listAddress  = extra.getParcelableArrayList("address_list");
						addAddressToPostCard(listAddress);
						gCardPojo.setTextAddress(listAddress);
						showViewPagerAddressPosition(0);
						if ( listAddress!=null && listAddress.size() > 0 ) {
							verticalViewPager.setVisibility(View.VISIBLE);
							rlUpDownAddress.setVisibility(View.VISIBLE);
						}
						break;

					// The signature bitmap comes from utility, not from the Intent. Nothing is
					// applied when it is null.
					case 25:
						try {

							bitmapForSignature = utility.getSIGNATURE_BITMAP();

							if (bitmapForSignature != null)
							{

								AddUserActionInLogFile( 32, "Card", 0,"");

								ivSignature.setImageBitmap(bitmapForSignature);
								gCardPojo.setSignatureImage(bitmapForSignature);

								// isClear keeps the bitmap on the card but shows the placeholder
								// icon and the signature label again.
								if (extra.getBoolean("isClear")) {
									ivSignature
											.setImageResource(R.drawable.icon_sign);
									tv_sign.setText(utility.getString(
											Constant.pc_signature_label,
											pref.getCheckedRadioButtonName(mContext)));

									isCheckSignatureText();

								} else {

									ivSignature.setBackgroundColor(Color.TRANSPARENT);
									tv_sign.setBackgroundColor(Color.TRANSPARENT);
									tv_sign.setText("");
								}

								// save in the exiting place.
									if (bitmapForSignature != null) {
										// Saved as a PNG under the current project name so the
										// signature persists with the project.
										utility.saveImage(mContext, bitmapForSignature,
												Constant.COVER_THUMBNAIL_SIGNATURE + ".png",pref.getProjectName());
									}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						}
						break;

					default:
						break;
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

		else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// Both stacks are pushed before the returned text edit is written into evenArrayList
			// entry 0.
			insertInStackParpageBeans(evenArrayList);
			insertInStackParpageGalleryBeans(globalState.get_galleryList());
			TextPojo textSelectedT = data.getParcelableExtra("RESULT");
			data.getIntExtra("TYPE", 0);
			Log.i("reslut", "   " + textSelectedT);
			ParpageBean bean = evenArrayList.get(0);
			PagePojo pagePojo = bean.getPagePojo();
			List<TextPojo> listPojos = pagePojo.getTextPojo();
			// Defaults to 0 when the editor returns no position. The position must be within the
			// page's text list.
			int positionCrnt = data.getIntExtra("textListPosition", 0);
			listPojos.get(positionCrnt).setFontcolor(
					textSelectedT.getFontcolor());
			listPojos.get(positionCrnt).setDefaultText(
					textSelectedT.getDefaultText());
			listPojos.get(positionCrnt)
					.setFontsize(textSelectedT.getFontsize());
			listPojos.get(positionCrnt).setFontfamilly(
					textSelectedT.getFontfamilly());
			listPojos.get(positionCrnt)
					.setTextsize(textSelectedT.getTextsize());
			listPojos.get(positionCrnt).setAlign(
					textSelectedT.getAlign());
		    listPojos.get(positionCrnt).setOldTextSize(textSelectedT.getOldTextSize());
			pagePojo.setTextPojo(listPojos);
			bean.setPagePojo(pagePojo);
			// The page is written back into evenArrayList entry 0 before rightSprad runs with the
			// change flags set.
			evenArrayList.set(0, bean);

			changesDone=true;
			changesDoneAutoSave = true;
			rightSprad("0", -1, "", null, "", "");
			@SuppressWarnings("unchecked")
			HashMap<String, String> talList = (HashMap<String, String>) data
					.getSerializableExtra("EDITACTION");
			Log.i("log",
					""
							+ talList
							.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
			TextEditorOperation(talList, false);




		} else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
			// Applies the editor's full text style to the greeting, which is text entry 0 of the
			// card's page, unlike result code 2, which only copies text and font family.
			TextPojo textSelectedT = data.getParcelableExtra("RESULT");
			spradType = -1;
			TextPojo textBackPojo = (TextPojo) gCardPojo.getPagePojo().getTextPojo()
					.get(0);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0))
					.setFontfamilly(textSelectedT.getFontfamilly());
			greetingTv.setText(textSelectedT.getDefaultText());
			gCardPojo.setTextDescription(textSelectedT.getDefaultText());
			textBackPojo.setDefaultText(textSelectedT.getDefaultText());
			textBackPojo.setFontsize(textSelectedT.getFontsize());
			textBackPojo.setTextsize(textSelectedT.getTextsize());
			textBackPojo.setOldTextSize(textSelectedT.getOldTextSize());
			textBackPojo.setFontcolor(textSelectedT.getFontcolor());
			checkTextLimitExceed(greetingTv);
			setFontStyleToPostCard(greetingTv, gCardPojo.getPagePojo()
					.getTextPojo().get(0), true);

			@SuppressWarnings("unchecked")
			HashMap<String, String> talList = (HashMap<String, String>) data
					.getSerializableExtra("EDITACTION");
			Log.i("log",
					""
							+ talList
							.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
			TextEditorOperation(talList, true);

		} else if(requestCode == 501 && productTypes.equals("CARD-SINGLE"))
		{
			iv_stemp_crop_window.setVisibility(View.GONE);
			ivStamp.setOnClickListener(null);
			ivStamp.setOnTouchListener(this);
		}

		// RESULT_CANCELED is 0, so every other result is also passed to super after the handling
		// above.
		if (resultCode != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
}
