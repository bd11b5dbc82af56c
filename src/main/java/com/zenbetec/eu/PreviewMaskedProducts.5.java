package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.GetTheme;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IRightPageLayoutListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.parser.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PreviewMaskedProducts extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener, LongPressInterface,
		View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, AddPhotosInterface,
		IDialogListener, View.OnDragListener, View.OnLongClickListener,
		PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {
	private Bitmap imageBitmap;
	private Bitmap imageBitmapToSaveInDb;
	private List<PagePojo> list;
	private IRightPageLayoutListener iRightPageLayoutListener;
	private boolean isTransparentBG = false;
	private int flipIndex = 0;
	private RelativeLayout block_layer;
	private String lpOrientation;
	private TextView mTextViewPreviousSelction;
	private Context mContext;

	
	@Override
	public void onBackgroundChange(String bg, String uniCode) {
		try {
			// Resetting this flag makes rightSprad push an undo snapshot for this change.
			Utility.isBordercheckundo=0;
			changesDone = true;
			String scaledBg = "";
			// The "file:/" prefix is stripped to get a filesystem path. A photo with EXIF rotation
			// 90, 180 or 270 is swapped for an upright duplicate before use.
			int rotation = utility.getExifOrientation(new File(bg.replace("file:/", "")));
			if (rotation == 90 || rotation == 180 || rotation == 270) {
				bg = utility.getDuplicateOrignalBackground(bg.replace("file:/", ""),
						this, rotation);

			}

			// Theme images get no scaled copy, so scaledBg stays "" and that empty value is stored
			// as the scaled source.
			if (!bg.contains("theme_imges/")) {
				scaledBg = utility.getScaledBackground(bg, this);
			}

			// Only this one file marks a transparent background. The flag makes white borders and
			// text turn black in rightSprad.
			if (bg.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG = true;
			} else {
				isTransparentBG = false;
			}

			// Edit state left from an earlier background (crop, edited or scaled copy, spread) is
			// cleared, so the new image shows uncropped and unrotated.
			BackgroundPojo apackgroundposso = evenArrayList.get(0)
					.getPagePojo().getBackGroundPojo().get(0);

			apackgroundposso.setOwner("user");
			apackgroundposso.setSpread("false");
			apackgroundposso.setEditedUrl(null);
			apackgroundposso.setScaledSource(null);
			apackgroundposso.setCroped("false");
			apackgroundposso.setCropBean(null);

			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setSource(bg);

			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setInitalImageUrl(bg);
			
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
					.setRotationInt(0);

			rightSprad(bg, 11, "", null, uniCode, scaledBg);

			// rightSprad swallows its own exceptions. If the source did not take, the same reset
			// is applied again here.
			if (!bg.equals(evenArrayList.get(0).getPagePojo()
					.getBackGroundPojo().get(0).getSource())) {

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setOwner("user");

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setSource(bg);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setInitalImageUrl(bg);

				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setEditedUrl(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCropBean(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCroped("false");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setScaledSource(null);
			}
			try {
				if (evenArrayList.get(0).getPagePojo()
						.getBackGroundPojo().get(0).getCropBean() != null) {
					 evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0)
						.setCropBean(null);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			

			// Saving comes last, so the stored images match the fully updated background.
			saveBackgroundImages();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBorderColorChange(String borderColor) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			rightSprad(borderColor, 12, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBorderSize(String borderSize) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			System.out.println("Broder Size change=" + borderSize);
			rightSprad(borderSize, 16, "", null, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFontColorChange(String allFontColor) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			this.allFontColor = allFontColor;
			rightSprad(allFontColor, 14, "", null, "", "");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onFontStyleChange(int style) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFontFamilyChange(String family) {
		boolean ischkingLimit = false;
		try {
			changesDone = true;
			changesDoneAutoSave = true;

			ischkingLimit = isCheckTextLimtiChangeFont(family);
			
			if (ischkingLimit) {

				Oldfontfamily = family;
				rightSprad("", 15, family, null, "", "");
			} else {
				mTextViewPreviousSelction = utility.MenuButtonTextColor(8,
						add_photosview, R.drawable.repository,0);
				// The fragment is closed only when stoprecursivecalling is non-zero.
				if(stoprecursivecalling!=0)
				isCloseFragment(0, 8);
				positionSlider(8);
				showAlertDialogToShowMessage(title, message, ok,Oldfontfamily);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ischkingLimit;
	}

	@Override
	public void onLayoutChange(final PagePojo pagePojoLayout,
			int listSelectedPosition, List<LayoutBean> lpList) {
		try {
			// block_layer covers the canvas while the layout is rebuilt on a worker thread. It is
			// hidden again only after rightSprad returns.
			right_layout.setVisibility(View.GONE);

			// The left arrow is shown only when there is more than one spread.
			if (evenArrayList != null && evenArrayList.size()> 1)
				leftLayoutImageView.setVisibility(View.VISIBLE);
			else
				leftLayoutImageView.setVisibility(View.GONE);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					block_layer.setEnabled(false);
					block_layer.setClickable(true);
					block_layer.setVisibility(View.VISIBLE);
				}
			});
			changesDone = true;
			changesDoneAutoSave = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					rightSprad("", 17, "", pagePojoLayout, "", "");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							block_layer.setEnabled(false);
							block_layer.setClickable(false);
							block_layer.setVisibility(View.GONE);

						}
					});

				}
			}).start();
			getThemeBackgroundId();
			// Rearranges the bottom controls 500 ms later, giving the new layout time to settle.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					manageRightBottomLayout();

				}
			}, 500);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void AddphotosSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			// The fragment is looked up once and then reused.
			if (previewAddPhotosFragment == null)
				previewAddPhotosFragment = ((PreviewAddPhotosFragment)(fm
						.findFragmentById(R.ViewIds.addphotos_fragment)));
			previewAddPhotosFragment.getView().setVisibility(visibility);

			if (visibility == View.VISIBLE) {
				// The tag records which panel is open: "10" for photos, "20" for backgrounds.
				imageviewaddphotofrgment.setTag("10");
				previewAddPhotosFragment.setBook_width(imageBitmap,
						hcover_width, hcover_height, 10.0F, 10.0F,
						headerLayout.getMeasuredHeight());
				// The listener removes itself, so it runs once after the first layout pass. It
				// records the panel's window position in FragmentXYPosiotion.
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							public void onGlobalLayout() {
								previewAddPhotosFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								float width = previewAddPhotosFragment.getView()
										.getX();
								previewAddPhotosFragment
										.getView().getY();
								previewAddPhotosFragment
										.getView()
										.getLocationInWindow(FragmentXYPosiotion);
								Log.e("width", width + "    x=    "
										+ FragmentXYPosiotion[0] + "  y=   "
										+ FragmentXYPosiotion[1]);
							}
						});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void BgSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			// Theme images and titles are given to the fragment only on the first lookup. Later
			// calls only change visibility and height.
			if (previewBackgroundFragment == null) {

				previewBackgroundFragment = ((PreviewBackgroundFragment)fm
						.findFragmentById(R.ViewIds.bg_fragment));

				GetTheme gTheme;

				ThemePojo themePojo;
				// Without a global theme, a new GetTheme built from preferences supplies the
				// default theme.
				if (globalState.getGettheme() == null) {
					gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					gTheme = globalState.getGettheme();
					themePojo = gTheme.getThemePojoDefault();
				}
				ArrayList<String> mThemeArrayList = new ArrayList<String>(
						Arrays.asList(themePojo.getThemeImages()));
				previewBackgroundFragment.setThemeBG(mThemeArrayList,
						themePojo.getLabelKey_title(), gTheme.getThemeList());
			}
			previewBackgroundFragment.getView().setVisibility(visibility);
			previewBackgroundFragment.setHeightAtFromPreview();

			if (visibility == View.VISIBLE) {
				imageviewaddphotofrgment.setTag("20");
				previewBackgroundFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							public void onGlobalLayout() {
								previewBackgroundFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								previewBackgroundFragment
										.getView().getX();
								previewBackgroundFragment
										.getView().getY();
								previewBackgroundFragment
										.getView()
										.getLocationInWindow(FragmentXYPosiotion);
							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void FontSlider(int visibility) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewTextFragment == null) {

				previewTextFragment = ((PreviewTextFragment)fm
						.findFragmentById(R.ViewIds.text_fragment));
				ThemePojo themePojo;
				if (globalState.getGettheme() == null) {
					GetTheme gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					themePojo = globalState.getGettheme().getThemePojoDefault();
				}
				previewTextFragment.setThemeColorArray(themePojo
						.getThemeColors());
			}

			previewTextFragment.getView().setVisibility(visibility);
			previewTextFragment.setHeightAt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void BorderSlider(int visiblity) {
		try {

			FragmentManager fm = getSupportFragmentManager();
			if (previewBorderFragment == null) {

				previewBorderFragment = ((PreviewBorderFragment)fm
						.findFragmentById(R.ViewIds.border_fragment));
				ThemePojo themePojo;
				if (globalState.getGettheme() == null) {
					GetTheme gTheme = new GetTheme(mContext, utility, pref);
					themePojo = gTheme.getThemePojoDefault();
				} else {
					themePojo = globalState.getGettheme().getThemePojoDefault();
				}
				previewBorderFragment.setThemeColorArray(themePojo
						.getThemeColors());
				previewBorderFragment.setCanvas_width(Float.valueOf(this.canvas_width));
				previewBorderFragment.setTransparentBg(isTransparentBG);

			}
			// This is set on every call, not only on the first, so the panel follows the current
			// background's transparency.
			previewBorderFragment.setTransparentBg(isTransparentBG);
			previewBorderFragment.getView().setVisibility(visiblity);
			previewBorderFragment.setHeightAt();

			if (visiblity == View.VISIBLE) {

				// A failure to preset the slider is ignored, and the panel still opens.
				try {
					setBorderSlierValue(10);
				} catch (Exception e) {

				}
			}
			previewBorderFragment.setCanvas_width(Float.valueOf(this.canvas_width));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the first stored page layout whose parsed page has at least one text item. If none
	 * qualifies, nothing changes. An exception, such as an empty parse result, ends the search.
	 */
	public void applyTextLayout(String name, String pagePojo) {
			DataBaseHandler mHandler = DataBaseHandler
					.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(mHandler);
			List<LayoutBean> idListTextLP = mHandler.getLayout(
					lpOrientation, pref.getLayoutName(), pref
							.getLAYOUT_GROUP_CODE(), "page", false);
			XmlParser parser = new XmlParser();
			try {
				List<PagePojo> list = new ArrayList<PagePojo>();
				for (int i = 0; i < idListTextLP.size(); i++) {
					list = parser.parse(idListTextLP.get(i).getLayoutXml(),
							pagePojo, mContext,idListTextLP.get(i).getLayoutId());
					
					if (list.get(0).getTextPojo() != null
							&& list.get(0).getTextPojo().size() > 0) {
						onLayoutChange(list.get(0), 10, idListTextLP);
						break;
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void rightLayout(String xslt, PagePojo pagePojo) {
		try {
			String id = pagePojo.getLayoutID();
			FragmentManager fm = getSupportFragmentManager();
			if (previewRightLayoutFragment == null)
				previewRightLayoutFragment = ((PreviewRightLayoutFragment)(fm
						.findFragmentById(R.ViewIds.right_layout_fragment)));

			// The right layout fragment gets the XSLT string, the layout name, the group code and
			// the current layout id.
			iRightPageLayoutListener = previewRightLayoutFragment;
			iRightPageLayoutListener.onRightLpStringChange(xslt, pref
					.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", id,
					pagePojo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one edit to the spread at flipIndex, chosen by Type: 11 background, 12 border color,
	 * 14 font color, 15 font family, 16 border thickness, 17 layout, 18 default text. It may run
	 * on a worker thread (onLayoutChange), so redrawing is posted to the UI thread.
	 */
	public void rightSprad(String itemname, int Type, String fontfamilly,
			PagePojo pagePojo, String uniCode, String scaledu) {
		// Snapshots of the spreads and the gallery are pushed before the edit so undo can restore
		// the earlier state. Type -1, or Utility.isBordercheckundo == 1, skips the snapshot.
		if (Type != -1) {
			if (Utility.isBordercheckundo != 1) {
		 insertInStackParpageBeans(evenArrayList);
		
				insertInStackParpageGalleryBeans(globalState.get_galleryList());
			}
			
		}
		try {

			ParpageBean parpageBeans = evenArrayList.get(flipIndex);

			List<ImagePojo> mImagePojo;
			List<TextPojo> textPojoList;
			switch (Type) {
			case 11:

				for (BackgroundPojo bp : parpageBeans.getPagePojo()
						.getBackGroundPojo()) {
					bp.setSource(itemname);
					bp.setScaledSource(scaledu);
					if (!itemname.contains("theme_imges/")) {

						bp.setOwner("user");

					} else if (itemname.contains("theme_imges/")) {
						bp.setOwner("admin");
					}

					try {
						// An empty uniCode keeps the code already stored on the background.
						if (!uniCode.equals("")) {
							bp.setUniCode(uniCode);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				
				try {
					// On a transparent background, white borders and white text turn black
					for (ImagePojo mImage : parpageBeans.getPagePojo()
							.getImagePojo()) { 
						if(mImage.getBorderColor().equals("ffffff") && isTransparentBG == true)
							mImage.setBorderColor("000000");
					}
					
					for (TextPojo mText : parpageBeans.getPagePojo().getTextPojo()) { 
						if(mText.getFontcolor().equals("ffffff") && isTransparentBG == true)
							 mText.setFontcolor("000000");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				Bitmap mbitmap = utility.getBitmapFromAsset(this, itemname);
				String inverseColor = utility.getImageAvgInverseColor(mbitmap);
					
				// This runs after the white-to-black pass above and overwrites every font color on
				// the spread with the inverse of the background's average color.
				for (TextPojo mText : evenArrayList.get(flipIndex).getPagePojo().getTextPojo()) { 
					Log.d("TEXTINVERSE","Mug current color = "+mText.getFontcolor());
					Log.d("TEXTINVERSE"," Mug rightSprad() background = "+itemname+"   inverseColor = "+inverseColor);
					mText.setFontcolor(inverseColor);
				}

				break;

			case 12: {
				if(itemname.equals("ffffff") &&  isTransparentBG == true ){
					itemname = "000000";

					}
					
				mImagePojo = parpageBeans.getPagePojo().getImagePojo();
				for (ImagePojo onart : mImagePojo) {
					onart.setBorderColor(itemname);
					
					
					// While a theme color change is active, changing the border color also sets
					// the border thickness to "0"; case 16 clears that flag.
					if(isThemeApplyChangeTextColor) {
						
						onart.setBorderThinkness("0");
					}
					
				}
				break;
				
			}

			case 14: {
				
				if(itemname.equals("ffffff") &&  isTransparentBG==true ){
					itemname = "000000";

					}
				textPojoList = parpageBeans.getPagePojo().getTextPojo();
				
				if(itemname.equals("ffffff") &&  isTransparentBG==true ){
					itemname = "000000";

					}
				for (TextPojo onart : textPojoList) {
					onart.setFontcolor(itemname);
				}
				break;
				
			}


			case 15:

				for (TextPojo onart : parpageBeans.getPagePojo().getTextPojo()) {
					onart.setFontfamilly(fontfamilly);
				}

				break;

			case 16:
				List<ImagePojo> mImagePojo1;
				mImagePojo1 = parpageBeans.getPagePojo().getImagePojo();
				for (ImagePojo onart : mImagePojo1) {
					if(onart.getBorderColor().equals("ffffff") &&  isTransparentBG==true ){
						onart.setBorderColor("000000");

						}
					onart.setBorderThinkness(itemname);
				}
				// After an explicit thickness change, later border color changes keep the
				// thickness.
				isThemeApplyChangeTextColor=false;
				break;

			case 17:
				parpageBeans.setPagePojo(reArrangePagePojoModified(
						parpageBeans.getPagePojo(), pagePojo, false));
				break;
			case 18:
				String textRet;
				for (TextPojo onart : parpageBeans.getPagePojo().getTextPojo()) {
					// Stripping CDATA before adding it again wraps the text exactly once, even if
					// the input was already wrapped. Here the text arrives in the fontfamilly
					// parameter.
					textRet = utility.removeCDATA(fontfamilly);
					textRet = utility.addCDATA(textRet);
					onart.setDefaultText(textRet);
				}
				break;

			default:
				break;
			}
			// Any exception in the switch is swallowed here; the redraw below still runs, showing
			// whatever part of the edit was applied.
			evenArrayList.set(flipIndex, parpageBeans);

		} catch (Exception e) {
		}

		if (Type == 17) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							setImage();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			
			}
		} else {

			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							setImage();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		try {
			// Recycling frees the bitmap's pixel memory. Clearing the field stops a recycled
			// bitmap from being used again.
			if (imageBitmapToSaveInDb != null) {
				imageBitmapToSaveInDb.recycle();
				imageBitmapToSaveInDb = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Height comes before width in the parameters. For example, a 400x300 bitmap with newWidth 200
	 * and newHeight 150 scales by 0.5 on both axes. Filtering is off. Returns null if creation
	 * fails.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Bitmap resizedBitmap = null;
		try {

			int width = bm.getWidth();
			int height = bm.getHeight();
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resizedBitmap;

	}



}
