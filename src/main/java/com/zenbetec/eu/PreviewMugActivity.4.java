package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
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

public class PreviewMugActivity extends LoadCanvas implements
		View.OnClickListener, IpostionListnuer, IChangeListener,
		LongPressInterface, View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener,
		View.OnLongClickListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface {

	private Context mContext;
	private RelativeLayout block_layer;

	private  String lpOrientation;
	private List<PagePojo> list;
	private ImageView mCanvasImage;
	private IRightPageLayoutListener iRightPageLayoutListener;
	private TextView mTextViewPreviousSelction;
	private Bitmap imageBitmap;

	private Bitmap imageBitmapToSaveInDb;
	private boolean isTransparentBG=false;

	@Override
	public void onBackgroundChange(String url,String backgroundUnicode) {
		try {
			Utility.isBordercheckundo = 0;
			changesDone = true;

			String checkFor6000Pixel="";

			// The "file:/" prefix is stripped to get a filesystem path for reading EXIF. For
			// orientations 90, 180 and 270 the url is replaced by the result of
			// getDuplicateOrignalBackground.
			File file = new File(url.replace("file:/", ""));
			int imageOrientation = utility.getExifOrientation(file);
			if (imageOrientation == 90  || imageOrientation == 180 || imageOrientation == 270) {		
				url = utility.getDuplicateOrignalBackground(url.replace("file:/", ""),PreviewMugActivity.this, imageOrientation);	
			}
	// we getScaledBackground if SelectedImage is not of theme type it is from
	// builtin or from user
			if (!url.contains("theme_imges/")) {
				// checkFor6000Pixel stays "" for theme images. It is passed to rightSprad as the
				// scaled source.
				checkFor6000Pixel = utility.getScaledBackground(url,
						PreviewMugActivity.this);
			}

			// transparency case
			if (url.contains("abckg_iApp_00-i5.png")) {
				isTransparentBG=true;
			}
			else {
				isTransparentBG=false;
			}

			// Resets the first spread's background to a plain user image before rightSprad. Owner,
			// crop, rotation and edited url from the previous background must not carry over.
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSpread("false");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(url);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(url);
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setRotationInt(0);
			rightSprad(url, 11, "", null,backgroundUnicode,checkFor6000Pixel);

			// Reapplied only if rightSprad left a different source than the url chosen here.
			if (!url.equals(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getSource())) {
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setOwner("user");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setSource(url);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setInitalImageUrl(url);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setEditedUrl(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCroped("false");
				evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setScaledSource(null);
			}
			if(evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).getCropBean()!=null){
			evenArrayList.get(0).getPagePojo().getBackGroundPojo().get(0).setCropBean(null);
			}
			saveBackgroundImages();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onBorderColorChange(String colorcode) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			rightSprad(colorcode, 12, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onBorderSize(String value) {

		try {
			changesDone = true;
			changesDoneAutoSave = true;
			System.out.println("Broder Size change=" + value);
			rightSprad(value, 16, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onFontColorChange(String colorcode) {

		try {
			changesDone = true;
			changesDoneAutoSave = true;
			allFontColor = colorcode;
			rightSprad(colorcode, 14, "", null, "","");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onFontStyleChange(int value) {
		try {
			changesDone = true;
			changesDoneAutoSave = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFontFamilyChange(String value) {
		boolean result = false;
		try {
			changesDone = true;
			changesDoneAutoSave = true;
			// Returns whether the font was accepted. When rejected, the text menu is shown again
			// and an alert is raised with the previous font family. Oldfontfamily is updated only
			// on success.
			result = isCheckTextLimtiChangeFont(value);

			if (result) {
				Oldfontfamily = value;
				rightSprad("", 15, value, null, "","");
			} else {
				
				mTextViewPreviousSelction=utility.MenuButtonTextColor(8, add_photosview, R.drawable.repository, 0);
				
				if(stoprecursivecalling!=0)
					isCloseFragment(0, 8);
				
				positionSlider(8);
				showAlertDialogToShowMessageForTextCarousel(title, message, ok,
						Oldfontfamily);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onLayoutChange(final PagePojo pagePojo, int scaledWidth,
							   final List<LayoutBean> list) {

		try {
			// sélectionner l'action lors du clic sur la disposition sur le panneau de droite
			right_layout.setVisibility(View.GONE);
			// Shows block_layer as a clickable overlay so touches are absorbed while the layout is
			// rebuilt on the worker thread. The worker's final UI post hides it again.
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
			// Flag 17 replaces the page via reArrangePagePojoModified. It runs off the UI thread,
			// and its redraw is posted back by rightSprad.
			Thread approate=new Thread(new Runnable() {
				@Override
				public void run() {
					rightSprad(
							"",
							17,
							"", pagePojo, "","");

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							block_layer.setEnabled(false);
							block_layer.setClickable(false);
							block_layer.setVisibility(View.GONE);
							leftLayoutImageView.setVisibility(View.VISIBLE);
						}
					});
				}
			});
			approate.start();


			getThemeBackgroundId();

			// Rearranges the bottom panel 500 ms later, independent of when the worker thread
			// finishes.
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
	public void AddphotosSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			// The fragment is looked up once and cached. Later calls only toggle visibility.
			if (previewAddPhotosFragment == null) {
				previewAddPhotosFragment = (PreviewAddPhotosFragment) fm
						.findFragmentById(R.id.addphotos_fragment);
			}

			previewAddPhotosFragment.getView().setVisibility(value);
			previewAddPhotosFragment.setHeightAt();
			if (value == View.VISIBLE) {
				imageviewaddphotofrgment.setTag("10");
				previewAddPhotosFragment
						.setBook_width(imageBitmap, hcover_width, hcover_height,
								10.0F,
								10.0F, headerLayout.getMeasuredHeight());
				// The listener removes itself on the first layout pass and records the fragment's
				// window position into FragmentXYPosiotion.
				previewAddPhotosFragment.getView().getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								previewAddPhotosFragment.getView()
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
								float x = previewAddPhotosFragment.getView()
										.getX();
								previewAddPhotosFragment.getView()
										.getY();
								previewAddPhotosFragment.getView()
										.getLocationInWindow(FragmentXYPosiotion);
								Log.e("width", x + "    x=    "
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
	public void BgSlider(int value)
	{


		try {
			FragmentManager fm = getSupportFragmentManager();
				if (previewBackgroundFragment == null) {
					previewBackgroundFragment = (PreviewBackgroundFragment) fm
							.findFragmentById(R.id.bg_fragment);

					GetTheme themePojoa = null;
					// Reuses the theme held in globalState when present. Theme images are handed
					// to the fragment only on its first lookup.
					if (globalState.getGettheme() == null) {
						themePojoa = new GetTheme(mContext, utility, pref);
					} else {
						themePojoa = globalState.getGettheme();
					}
					ThemePojo pojo = themePojoa.getThemePojoDefault();


					previewBackgroundFragment.setThemeBG(new ArrayList<String>(Arrays.asList(pojo.getThemeImages())),pojo.getLabelKey_title(),themePojoa.getThemeList());
				}
				previewBackgroundFragment.getView().setVisibility(value);
				previewBackgroundFragment.setHeightAtFromPreview();
			if (value == View.VISIBLE) {
				// Tag "20" marks the background panel as open, as "10" does for the photos panel.
				imageviewaddphotofrgment.setTag("20");
				previewAddPhotosFragment
						.getView()
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@Override
									public void onGlobalLayout() {
										previewBackgroundFragment.getView()
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(this);
										previewBackgroundFragment
												.getView().getX();
										previewBackgroundFragment
												.getView().getY();
										previewBackgroundFragment.getView()
												.getLocationInWindow(
														FragmentXYPosiotion);

									}
								});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fontSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			if (null == previewTextFragment) {
				previewTextFragment = (PreviewTextFragment) fm
						.findFragmentById(R.id.text_fragment);
				GetTheme themePojoa = null;
				if (globalState.getGettheme() == null) {
					themePojoa = new GetTheme(mContext, utility, pref);
				} else {
					themePojoa = globalState.getGettheme();
				}
				ThemePojo pojo = themePojoa.getThemePojoDefault();
				previewTextFragment.setThemeColorArray(pojo.getThemeColors());
			}

			previewTextFragment.getView().setVisibility(value);
			previewTextFragment.setHeightAt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void borderSlider(int value) {
		try {
			FragmentManager fm = getSupportFragmentManager();

			if (previewBorderFragment == null) {
				previewBorderFragment = (PreviewBorderFragment) fm
						.findFragmentById(R.id.border_fragment);
				GetTheme themePojoa = null;
				if (globalState.getGettheme() == null) {
					themePojoa = new GetTheme(mContext, utility, pref);
				} else {
					themePojoa = globalState.getGettheme();
				}
				ThemePojo pojo = themePojoa.getThemePojoDefault();
				previewBorderFragment.setThemeColorArray(pojo.getThemeColors());
				// canvas_width is parsed with Float.valueOf. A non-numeric value raises
				// NumberFormatException, which the outer catch handles.
				previewBorderFragment.setCanvas_width(Float.valueOf(canvas_width));
				previewBorderFragment.setTransparentBg(isTransparentBG);
			}
			// Set again on every call, not just on first lookup, because the background, and so
			// the transparency, can change after the fragment was created.
			previewBorderFragment.setTransparentBg(isTransparentBG);
			previewBorderFragment.getView().setVisibility(value);
			previewBorderFragment.setHeightAt();

			if (value == View.VISIBLE) {
				// Failures from setBorderSlierValue are ignored so the panel still opens.
				try {
					setBorderSlierValue(10);
				} catch (Exception e) {
				}

			}
			previewBorderFragment.setCanvas_width(Float.valueOf(canvas_width));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Loads the page layouts for lpOrientation and the stored layout name and group. It applies
	 * the first one whose first parsed page has text. If none has text, nothing changes.
	 */
	public void applyTextLayout(final String layoutGroupCode, final String layoutType)
	{
		DataBaseHandler dataBaseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
		DatabaseManager.initializeInstance(dataBaseHandler);

		final List<LayoutBean> layou = dataBaseHandler.getLayout(lpOrientation,
				pref.getLayoutName(),
				pref.getLAYOUT_GROUP_CODE(),
				"page", false);

		XmlParser parser = new XmlParser();
		List<PagePojo> pagePojos2 = null;

		try {
			// apply the first page layout that contains text
			for (int i = 0; i < layou.size(); i++) {
				pagePojos2 = new ArrayList<PagePojo>();
				pagePojos2 = parser
						.parse(layou.get(i).getLayoutXml(), layoutType,
								mContext, layou.get(i).getLayoutId());

				if (pagePojos2.get(0).getTextPojo() != null && pagePojos2.get(0).getTextPojo().size() > 0) {
					final PagePojo page = pagePojos2.get(0);
					onLayoutChange(page, 10, layou);
					return;
				}

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();

		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

	public void rightLayout(String xpath, final PagePojo pagePojo) {

		try {
			// sélection du modèle
			final String layoutId=pagePojo.getLayoutID();
			FragmentManager fm = getSupportFragmentManager();
			if (previewRightLayoutFragment == null) {
				previewRightLayoutFragment = (PreviewRightLayoutFragment) fm
						.findFragmentById(R.id.right_layout_fragment);
			}


			// Forwards the chosen layout xpath and the page's layout id to the right layout
			// fragment through its listener interface.
			iRightPageLayoutListener=previewRightLayoutFragment;
			iRightPageLayoutListener.onRightLpStringChange(xpath, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(),
					"page", layoutId, pagePojo);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// flag: 11 background, 12 border color, 14 font color, 15 font family,
	// 16 border size, 17 layout, 18 default text
	@SuppressWarnings("static-access")
	public void rightSprad(String fontcolor, int flag, String fontfamily,
						   PagePojo pagePojo, final String bankGroundVectoreUrl,final String initalUrlForBackground)
	{
		// Skips the undo snapshot when flag is -1 or Utility.isBordercheckundo is 1. Otherwise
		// both stacks are pushed before any mutation below, so an undo restores the state from
		// before this change.
		if (flag != -1 && Utility.isBordercheckundo!=1)
		{
			insertInStackParpageBeans(evenArrayList);
			insertInStackParpageGalleryBeans(globalState.get_galleryList());
		}

		try {
			// Only the first spread is edited. It is stored back into evenArrayList after the
			// switch. The first argument carries the value for each flag: a background url for 11,
			// a colour for 12 and 14, a thickness for 16.
			ParpageBean parpageBean = evenArrayList.get(0);
			switch (flag) {
				case 11:
					List<BackgroundPojo> list = parpageBean.getPagePojo()
							.getBackGroundPojo();
					for (BackgroundPojo backgroundPojo : list) {
						backgroundPojo.setSource(fontcolor);
						backgroundPojo.setScaledSource(initalUrlForBackground);

						backgroundPojo.setEditedUrl(fontcolor);
					if(!fontcolor.contains("theme_imges/")) {
						backgroundPojo.setOwner("user");
					}else if(fontcolor.contains("theme_imges/")){
						backgroundPojo.setOwner("admin");
					}
			try {
			    if(fontcolor.contains("file://") || fontcolor.contains("/storage")) {
					backgroundPojo.setInitalImageUrl(fontcolor);
					backgroundPojo.setCropBean(null);
						}
						if(!bankGroundVectoreUrl.equals("")) {
					backgroundPojo.setUniCode(bankGroundVectoreUrl) ;
						}
			} catch (Exception e) {
				e.printStackTrace();
			}
				}

					try {
						// white borders and text turn black on a transparent background
						List<ImagePojo> imgs=parpageBean.getPagePojo().getImagePojo();
						for(ImagePojo img:imgs){
							if(img.getBorderColor().equals("ffffff") && isTransparentBG){
								img.setBorderColor("000000");
							}
						}
						List<TextPojo> txt=parpageBean.getPagePojo()
								.getTextPojo();
						for(TextPojo tex:txt){
							if(tex.getFontcolor().equals("ffffff") && isTransparentBG){
								tex.setFontcolor("000000");
							}
						}
				} catch (Exception e) {
								e.printStackTrace();
							}
					break;
				case 12:
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					List<ImagePojo> blist = parpageBean.getPagePojo()
							.getImagePojo();
					for (ImagePojo backgroundPojo : blist) {
						backgroundPojo.setBorderColor(fontcolor);
						if(isThemeApplyChangeTextColor)
							backgroundPojo.setBorderThinkness("0");
					}

					break;
				case 14:
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					List<TextPojo> flist = parpageBean.getPagePojo()
							.getTextPojo();
					if(fontcolor.equals("ffffff") && isTransparentBG){
						fontcolor="000000";
					}
					for (TextPojo textPojo : flist) {
						textPojo.setFontcolor(fontcolor);
					}

					break;
				case 15:
					List<TextPojo> fontList = parpageBean.getPagePojo()
							.getTextPojo();
					for (TextPojo textPojo : fontList) {
						textPojo.setFontfamilly(fontfamily);
					}
					break;
				case 16:
					List<ImagePojo> bgImagePojo = parpageBean.getPagePojo()
							.getImagePojo();
					for (ImagePojo imagePojo : bgImagePojo) {
						if(imagePojo.getBorderColor().equals("ffffff") && isTransparentBG){
							imagePojo.setBorderColor("000000");
						}
						imagePojo.setBorderThinkness(fontcolor);
					}
					// Clears the flag that makes a border colour change (flag 12) also zero the
					// border thickness. Once a size is set explicitly, later colour changes keep
					// it.
					isThemeApplyChangeTextColor=false;
					break;
				case 17:
					parpageBean.setPagePojo(reArrangePagePojoModified(
							parpageBean.getPagePojo(), pagePojo, false));

					break;
				case 18:
					List<TextPojo> textPojos = parpageBean.getPagePojo()
							.getTextPojo();
					for (TextPojo textPojo : textPojos)
					{
						// fontfamily is reassigned inside the loop and fed to the next text.
						// Removing CDATA first means every TextPojo gets the same single wrapping.
						String cdStrn = utility.removeCDATA(fontfamily);
						fontfamily = utility.addCDATA(cdStrn);
						textPojo.setDefaultText(fontfamily);
					}
					break;

				default:
					break;
			}
			// Any exception while applying the change is dropped silently. The canvas below is
			// still redrawn from whatever state evenArrayList holds.
			evenArrayList.set(0, parpageBean);
		} catch (Exception e2) {
		}

		// The redraw is posted with runOnUiThread because rightSprad may run on a worker thread,
		// as flag 17 does from onLayoutChange.
		if (flag != 17) {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							imageBitmap = loadBitampLayout(hcover_width,
									hcover_height,  0, false, 1, true);
							mCanvasImage.setImageBitmap(imageBitmap);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		} else {
			try {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {

							imageBitmap = loadBitampLayout(hcover_width,
									hcover_height,  0, false, 1, true);
							mCanvasImage.setImageBitmap(imageBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
			}

		}
		// Drops the cached save bitmap after every change so it has to be rebuilt from the new
		// state.
		try {
		if (imageBitmapToSaveInDb != null) {
			imageBitmapToSaveInDb.recycle();
			imageBitmapToSaveInDb = null;
		}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
