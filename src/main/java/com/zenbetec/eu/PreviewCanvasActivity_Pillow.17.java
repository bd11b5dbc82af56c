package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Cropimage.CropBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.PostCardPojo;
import com.android.beans.TextPojo;
import com.android.flipviewtransition.FlipListener;
import com.android.hardcoverbook.ImageDragShadowBuilder;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.aphidmobile.flip.hardcover.FlipViewController;

import java.io.File;
import java.util.List;

// This file covers the drag, long-press, book page drawing, text styling and cache
// handling of the preview canvas. The members used here that are declared elsewhere
// in the class are:
//   private void ImageViewOnTouchEvent(int i)
//   public void RefereshList()
//   public void SwitchContainerStack(boolean z)
@SuppressLint("ResourceAsColor")
public class PreviewCanvasActivity_Pillow extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, GestureDetector.OnDoubleTapListener, View.OnTouchListener,
		GestureDetector.OnGestureListener, FlipListener, AddPhotosInterface,
		View.OnLongClickListener, IDialogListener,
		View.OnDragListener, ViewPager.OnPageChangeListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

	private int hCoverWidth, hCoverHeight;
	boolean isCheckTextLimit;
	private RelativeLayout rlWarning, relative_container_message;
	private ImageView ivFrameSign;
	private TextView tv_sign;
	private ImageView ivStamp;
	private Context mContext;
	private int imagePosition;
	private int imageLongPress;
	String imageUri;
	public static ImageView editImage;

	/**
	 * The returned flag comes from an earlier call. This call's own result is written to
	 * isCheckTextLimit only 2000 ms later, and the message container is shown until then.
	 */
	public boolean checkTextLimitExceed(final TextView tv) {
		relative_container_message.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					float height = tv.getLayoutParams().height;
					if ((tv.getLineCount() * tv.getLineHeight()) > height) {
						rlWarning.setVisibility(View.VISIBLE);
						isCheckTextLimit = true;
						relative_container_message.setVisibility(View.GONE);
					} else {
						rlWarning.setVisibility(View.GONE);
						isCheckTextLimit = false;
						relative_container_message.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
		return isCheckTextLimit;
	}

	private Bitmap bDragBitmap;
	View viewId;
	List<ImagePojo> imagesArrayList;
	public PostCardPojo gCardPojo;

	@Override
	public boolean onDrag(View view, DragEvent event) {
		final int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		// Returning true from DRAG_STARTED keeps this view receiving the rest of the drag's
		// events. The light tint marks every possible target.
		case DragEvent.ACTION_DRAG_STARTED:
			((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_LOCATION:
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			((ImageView) view).setColorFilter(Color.parseColor("#80000000"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_EXITED:
			((ImageView) view).setColorFilter(Color.parseColor("#80ffffff"));
			view.invalidate();
			return true;
		case DragEvent.ACTION_DROP:
			ImagePojo dimage = new ImagePojo();
			event.getClipData().getItemAt(0).getText().toString();

			isCroped = true;
			// Tag "10" or "20" marks a drop panel. A drop there counts only when it comes from a
			// different view, and for "10" only when the page holds more than one image.
			if (view.getTag().equals("10") && !view.getContentDescription().equals(viewId.getContentDescription()) && evenArrayList.get(0).getPagePojo().getImagePojo().size() > 1) {
				try {
					right_layout.setVisibility(View.GONE);
					dimage = imagesArrayList.get(imageLongPress);
					productType = 119;
					onImageChangeBaseActivity(0, imageLongPress, 10, 41, dimage);
					AddphotosSlider(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getTag().equals("20") && !view.getContentDescription().equals(viewId.getContentDescription())) {
				try {
					right_layout.setVisibility(View.GONE);
					dimage = imagesArrayList.get(imageLongPress);
					productType = 119;
					onImageChangeBaseActivity(0, imageLongPress, 10, 124, dimage);
					BgSlider(View.GONE);
					PhotoSwitchContainerSlider(View.GONE, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view.getContentDescription().equals(viewId.getContentDescription()) && !view.getTag().equals("10") && !view.getTag().equals("20")) {
				String tags;
				try {
					pagePojo = evenArrayList.get(0).getPagePojo();
					spradType = 116;
					tags = imageviewR1.getTag().toString();
					// This finds the slot whose click area strictly contains the drop point. Edges
					// don't count, and if areas overlap the last matching slot wins. If no slot
					// matches, the view keeps its earlier tag.
					for (int i = 0; i <= pagePojo.getImagePojo().size() - 1; i++) {
						ImagePojo imagepojo = (ImagePojo) pagePojo.getImagePojo().get(i);
						if ((int) imagepojo.getClickArea().getX() < x && (int) imagepojo.getClickArea().getY() < y && ((int) imagepojo.getClickArea().getX() + imagepojo.getClickArea().getWidth()) > x && ((int) imagepojo.getClickArea().getY() + imagepojo.getClickArea().getHeight()) > y) {
							view.setTag(i);
							viewId.setContentDescription("R");
						}
					}
					SwitchContainerStack(true);

					// Both slots are deep clones, so the list entries stay untouched until the two
					// set() calls below write the swapped copies back.
					ImagePojo droppedImagePojo = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(view.getTag().toString())));

					ImagePojo imageholderImage = (ImagePojo) utility.deepClone(evenArrayList.get(0).getPagePojo().getImagePojo().get(Integer.parseInt(tags.toString())));

					ImageView.ScaleType dscaletype = droppedImagePojo.getScaleType();
					ImageView.ScaleType hscaletype = imageholderImage.getScaleType();

					new CropBean();
					// With a crop bean, the crop path is the image and an empty edited URL becomes
					// "". Without one, the edited URL is copied as is, null included.
					if (droppedImagePojo.getCropBean() != null) {
						Eimagenameurl = droppedImagePojo.getCropBean().getCropPath();
						if (droppedImagePojo.getEditedImageUrl() != null && !droppedImagePojo.getEditedImageUrl().equalsIgnoreCase("")) {
							Eeditableimageurl = droppedImagePojo.getEditedImageUrl();
						} else {
							Eeditableimageurl = "";
						}
					} else {
						Eimagenameurl = droppedImagePojo.getImage_url();
						Eeditableimageurl = droppedImagePojo.getEditedImageUrl();
					}
					Eoriginalimageurl = droppedImagePojo.getOriginalImageUrl();
					Esoruce = droppedImagePojo.getSource();
					Ealbumname = droppedImagePojo.getAlbumName();
					Einitaily = droppedImagePojo.getInitalImageUrl();
					Erotation = droppedImagePojo.getRotation();
					Eoriginalimagename = droppedImagePojo.getOriginalImageName();
					Eoriginalcroppedstring = droppedImagePojo.isCroped();

					if (imageholderImage.getCropBean() != null) {
						Oimagenameurl = imageholderImage.getCropBean().getCropPath();
						if (imageholderImage.getEditedImageUrl() != null && !imageholderImage.getEditedImageUrl().equalsIgnoreCase("")) {
							Oeditableimageurl = imageholderImage.getEditedImageUrl();
						} else {
							Oeditableimageurl = "";
						}
					} else {
						Oimagenameurl = imageholderImage.getImage_url();
						Oeditableimageurl = imageholderImage.getEditedImageUrl();
					}

					Ooriginalimageurl = imageholderImage.getOriginalImageUrl();
					Osoruce = imageholderImage.getSource();
					Oalbumname = imageholderImage.getAlbumName();
					Oinitaily = imageholderImage.getInitalImageUrl();
					Orotation = imageholderImage.getRotation();
					Ooriginalimagename = imageholderImage.getOriginalImageName();
					Ooriginalcroppedstring = imageholderImage.isCroped();
					CropBean ocropbean = imageholderImage.getCropBean();

					// Only the content fields, crop bean and scale type trade places. Each slot
					// keeps its own click area and any field not listed here, so a photo takes on
					// the geometry of the slot it lands in.
					imageholderImage.setImage_url(Eimagenameurl);
					imageholderImage.setOriginalImageUrl(Eoriginalimageurl);
					imageholderImage.setSource(Esoruce);
					imageholderImage.setAlbumName(Ealbumname);
					imageholderImage.setEditedImageUrl(Eeditableimageurl);
					imageholderImage.setInitalImageUrl(Einitaily);
					imageholderImage.setRotation(Erotation);
					imageholderImage.setCropBean(droppedImagePojo.getCropBean());
					imageholderImage.setCroped(Eoriginalcroppedstring);
					imageholderImage.setOriginalImageName(Eoriginalimagename);

					droppedImagePojo.setImage_url(Oimagenameurl);
					droppedImagePojo.setOriginalImageUrl(Ooriginalimageurl);
					droppedImagePojo.setSource(Osoruce);
					droppedImagePojo.setAlbumName(Oalbumname);
					droppedImagePojo.setEditedImageUrl(Oeditableimageurl);
					droppedImagePojo.setInitalImageUrl(Oinitaily);
					droppedImagePojo.setRotation(Orotation);
					droppedImagePojo.setCropBean(ocropbean);
					droppedImagePojo.setCroped(Ooriginalcroppedstring);
					droppedImagePojo.setOriginalImageName(Ooriginalimagename);

					droppedImagePojo.setScaleType(hscaletype);
					imageholderImage.setScaleType(dscaletype);
					evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(tags), imageholderImage);
					evenArrayList.get(0).getPagePojo().getImagePojo().set(Integer.parseInt(view.getTag().toString()), droppedImagePojo);

					new PagePojo();
					PagePojo pojo = evenArrayList.get(0).getPagePojo();
					pojo.setImagePojo(evenArrayList.get(0).getPagePojo().getImagePojo());

					evenArrayList.get(0).setPagePojo(pojo);
					RefereshList();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				hideVisibleLayerOnImageview();
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}
			((ImageView) view).clearColorFilter();
			view.invalidate();
			return true;
		case DragEvent.ACTION_DRAG_ENDED:
			((ImageView) view).clearColorFilter();
			view.invalidate();
			// A false result means no listener accepted the drop. The overlay frames are hidden
			// and the long-press flag is reset.
			if (!event.getResult()) {
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
				FlipViewController.isonlongpress = false;
				imageviewaddphotofrgment.setVisibility(View.GONE);
			}
			return true;
		default:
			break;
		}
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onLongClick(View view) {
		try {
			if (bDragBitmap != null) {
				ClipData data = ClipData.newPlainText("TAG", view.getTag().toString());
				imagePosition = Integer.parseInt(view.getTag().toString());
				view.startDrag(data, ImageDragShadowBuilder.fromBitmap(PreviewCanvasActivity_Pillow.this, bDragBitmap), null, 0);
			} else {
				PhotoSwitchContainerSlider(View.GONE, 0, 0);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return false;
	}

	public void setFontStyleToPostCard(final View v, TextPojo textPojo, boolean fontType) {
		PagePojo pagePojo = evenArrayList.get(0).getPagePojo();
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textPojo.getFontfamilly() + ".ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}

		float textSize = Float.valueOf(textPojo.getFontsize());
		float scale = mContext.getResources().getDisplayMetrics().density;
		try {
			// The font is loaded again only for a non-empty default text. A failed load leaves tf
			// null, which setTypeface treats as the default typeface.
			if (!textPojo.getDefaultText().equals("")) {
				try {
					tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + textPojo.getFontfamilly() + ".ttf");
				} catch (Exception e) {
					e.printStackTrace();
					tf = null;
				}
			}

			float XAS = Float.parseFloat(productListDetailBean.getWidth());
			float fontsiz = Float.valueOf(textPojo.getFontsize());
			float sx = XAS / Float.valueOf(pagePojo.getWidth());
			// For example, product width 20, page width 10 and hCoverWidth 1000 give sx = 2 and s
			// = 900 / 20 / 72 * 2.54 = 1.5875. A font size of 12 then becomes 12 * 2 * 1.5875 =
			// 38.1 px.
			float s = (float) (hCoverWidth * 90.0f / 100.0f / XAS / 72.0f * 2.54);
			textSize = ((float) (fontsiz * sx * s));
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).setTempw(sx);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).setTextscalfactor(s);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).getTextClickArea().setScalefactorY(1);
			((TextPojo) gCardPojo.getPagePojo().getTextPojo().get(0)).getTextClickArea().setScalefactorX(1);

		} catch (Exception e) {
			// If any step above throws, textSize keeps the unscaled font size read before this
			// block.
			e.printStackTrace();
		}

		if (fontType) {
			TextView textView = (TextView) v;
			Paint textPaint = new Paint();
			Rect textRect = new Rect();
			textPaint.setTextSize(textSize);
			String text = textView.getText().toString();
			textPaint.getTextBounds(text, 0, text.length(), textRect);
			textPojo.setDefaultText(textView.getText().toString());
			// Dividing by density makes the dip size render as exactly textSize pixels. For
			// example, 38.1 / 2 = 19.05 dp shows as 38.1 px at density 2.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / scale);
			String tcolor = textPojo.getFontcolor();

			if (tcolor != null) {
				// The colour is accepted with or without a leading '#'; "ff0000" and "#ff0000"
				// both become "#ff0000". A colour parseColor cannot read throws out of this
				// method.
				textView.setTextColor(Color.parseColor("#" + tcolor.replace("#", "")));
			}
			textView.setTypeface(tf);
			textView.invalidate();
		} else {
			EditText textView = (EditText) v;
			Paint textPaint = new Paint();
			Rect textRect = new Rect();
			textPaint.setTextSize(textSize);
			String text = textView.getText().toString();
			textPaint.getTextBounds(text, 0, text.length(), textRect);
			Log.i(getClass().getSimpleName(), "textView=" + textView);
			textPojo.setDefaultText(textView.getText().toString());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / scale);
			textView.setTypeface(tf);
			Log.i(getClass().getSimpleName(), "textSizeNew=" + textSize);
			textView.invalidate();
		}
	}

	@Override
	public void deleteCache() {
		try {
			File dir = getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDirCache(dir);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean deleteDirCache(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirCache(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	private void isCheckSignatureText() {
		int width = ivFrameSign.getMeasuredWidth();
		// The signature text takes 60% of the frame, so 500 px gives 300. Before layout the
		// measured width is 0, and so is the result.
		width = width * 60 / 100;
		tv_sign.getLayoutParams().width = width;

	}

	private void defaultImagetoPostCard(boolean isModelImage) {

		if (isModelImage) {

			if (pref.getCardImage() != null) {
				try {
					imageUri = pref.getCardImage();
				} catch (Exception e) {
				}
			} else {
				try {

					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;

				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;
				} catch (Exception e) {
					e.printStackTrace();
					imageUri = "drawable://" + R.drawable.ic_placeholder_image_stamp_v;
				}
			}
			File imgFile = new File(imageUri);
			if (imgFile.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				ivStamp.setImageBitmap(myBitmap);
			} else {
				Drawable drawable = null;
				try {
					drawable = ContextCompat.getDrawable(mContext, mContext.getResources().getIdentifier("pc_placeholder_stamp", "raw", mContext.getPackageName()));
					ivStamp.setImageDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Drawable drawable = ContextCompat.getDrawable(mContext, mContext.getResources().getIdentifier("pc_placeholder_stamp", "raw", mContext.getPackageName()));
			ivStamp.setImageDrawable(drawable);
		}
	}

	public void setBook_width(int bookwidth, float hcover, float width, int cal, String from, int x, int y) {
		try {
			SetVisibilityOfImage(View.GONE, imageviewR1);
			// hcover and width are passed in swapped order. With the call from
			// PhotoSwitchContainerSlider, this makes DrawBookPage's hcover the cover width and its
			// width the cover height.
			DrawBookPage(bookwidth, width, hcover, 1, x, y);
			SetVisibilityOfImage(View.VISIBLE, imageviewaddphotofrgment);

			// While a side fragment is visible, the overlay takes its height and left offset from
			// FragmentXYPosiotion. Otherwise a height of 0 collapses it.
			if (previewAddPhotosFragment.getView().getVisibility() == View.VISIBLE || previewBackgroundFragment.getView().getVisibility() == View.VISIBLE) {
				imageviewaddphotofrgment.getLayoutParams().height = FragmentXYPosiotion[1];
				((ViewGroup.MarginLayoutParams) imageviewaddphotofrgment.getLayoutParams()).setMargins(FragmentXYPosiotion[0], 0, 0, 0);
			} else {
				imageviewaddphotofrgment.getLayoutParams().height = 0;
			}

			ImageViewOnTouchEvent(cal);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void DrawBookPage(int flag, float hcover, float width, int iscallfromadd, int x, int y) {
		if (editImage.getVisibility() == View.GONE) {
			int j = 0;

			String img_path = null;
			for (int i = 0; i < evenArrayList.get(0).getPagePojo().getImagePojo().size(); i++) {

				ImagePojo imgobj = (ImagePojo) evenArrayList.get(0).getPagePojo().getImagePojo().get(i);

				if (imgobj.getCropBean() != null) {
					if (imgobj.getEditedImageUrl() != null && !imgobj.getEditedImageUrl().equalsIgnoreCase("")) {

						if (imgobj.getEditedImageUrl() == null && imgobj.getEditedImageUrl().equals("")) {
							img_path = imgobj.getImage_url();

						} else {
							String imgname = imgobj.getEditedImageUrl().substring(imgobj.getEditedImageUrl().lastIndexOf("/") + 1);
							Log.e("PreviewActivity imgname", "" + imgname);
							// In this branch the crop bean is non-null, so an edited name
							// containing PHOTO_ or COVER_ takes the crop path. Other edited names
							// fall back to the image URL.
							if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imgobj.getCropBean() != null) {
								img_path = imgobj.getCropBean().getCropPath();
							} else if ((imgname.indexOf("PHOTO_") != -1 || imgname.indexOf("COVER_") != -1) && imgobj.getCropBean() == null) {
								img_path = imgobj.getEditedImageUrl();
							} else {
								img_path = imgobj.getImage_url();
							}
						}
					} else {
						img_path = imgobj.getCropBean().getCropPath();

					}

				} else {
					img_path = imgobj.getImage_url();
				}

				if (img_path != null && img_path.contains("file")) {
					img_path = img_path.substring(img_path.indexOf("/") + 1);
				}
				SetVisibilityOfImage(View.VISIBLE, imageviewR1);

				imageviewR1.getLayoutParams().width = (int) hcover;
				imageviewR1.getLayoutParams().height = (int) width;

				// The first slot that strictly contains (x, y) wins, and the loop stops. Slots
				// tested before it recycle the drag bitmap, so with no hit bDragBitmap ends null
				// and onLongClick starts no drag.
				if (imgobj.getClickArea() != null && (int) imgobj.getClickArea().getX() < x && (int) imgobj.getClickArea().getY() < y
						&& ((int) imgobj.getClickArea().getX() + imgobj.getClickArea().getWidth()) > x && ((int) imgobj.getClickArea().getY() + imgobj.getClickArea().getHeight()) > y) {
					j = i;
					imageLongPress = j;
					imageviewR1.setTag(j);

					try {
						bDragBitmap = utility.decodeFile((int) imgobj.getClickArea().getWidth(), (int) imgobj.getClickArea().getHeight(), img_path, imgobj.getRotation());
					} catch (Exception e) {
						e.printStackTrace();
					}
					SetVisibilityOfImage(View.VISIBLE, imageviewR2);
					imageviewR2.getLayoutParams().width = (int) imgobj.getClickArea().getWidth();
					imageviewR2.getLayoutParams().height = (int) imgobj.getClickArea().getHeight();

					((ViewGroup.MarginLayoutParams) imageviewR2.getLayoutParams()).setMargins((int) imgobj.getClickArea().getX(), (int) (imgobj.getClickArea().getY()),
							Math.round(Math.round(hcover) - Math.round((imgobj.getClickArea().getX()) + imgobj.getClickArea().getWidth())),
							Math.round(width - (imgobj.getClickArea().getY() + imgobj.getClickArea().getHeight())));
					break;

				} else {
					if (bDragBitmap != null) {
						bDragBitmap.recycle();
						bDragBitmap = null;
					}
				}
			}
		}
	}

	/**
	 * VISIBLE lays out the overlay for the point (x, y) and then shows the frames. Any other value
	 * hides them. The method always returns false.
	 */
	public boolean PhotoSwitchContainerSlider(int i, int x, int y) {
		String pageType;
		try {
			if (i == View.VISIBLE) {
				pageType = "ALBUMBOOK";
				setBook_width(0, (float) hCoverHeight, (float) hCoverWidth, 0, pageType, x, y);

				rightframe.setVisibility(View.VISIBLE);
				leftframe.setVisibility(View.VISIBLE);
			} else if (rightframe != null) {
				rightframe.setVisibility(View.GONE);
				leftframe.setVisibility(View.GONE);
				SetVisibilityOfImage(View.GONE, imageviewR1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
