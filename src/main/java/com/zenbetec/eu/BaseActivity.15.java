package com.zenbetec.eu;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.Util.GetTheme;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.ImagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TextPojo;
import com.android.beans.ThemePojo;
import com.android.interFace.Communicator;
import com.android.interFace.IBookIndexListnuer;
import com.android.interFace.LogFileInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator {
	public static int flipIndex;

	protected Context mContext;

	int screenwidth;

	public GlobalState globalState;

	// preferences helper
	protected PreferencesUtil pref;

	protected float canvas_width;

	/** This Array List Declare for hold all odd pages */
	protected List<ParpageBean> oodArrayList;

	/** This Array List Declare for hold all even pages */
	protected List<ParpageBean> evenArrayList;

	/** This variable holds the slider position selected last */
	protected int stoprecursivecalling;

	// declare widget which are addphotofragment

	protected ImageView imageviewL1, imageviewL2, imageviewR1, imageviewR2,
			imageviewaddphotofrgment, imageviewaddphotofrgmentforcover;

	private float density;

	// declare widget which are tittlebarfragment

	protected TextView AddImagebtn, ExchangeImagebtn, EditImagebtn,
			FitNFillImagebtn, RemoveImagebtn, Brightnessoptionbtn,
			CropImagebtn, Rotateoptionbtn, backToOriginal;

	// Hide text box for update plain text

	private TextView editbox_ed_hideview;

	protected IBookIndexListnuer iBookIndexListnuer;

	// global object of background fragment
	protected PreviewBackgroundFragment previewBackgroundFragment;

	// global object of border fragment
	protected PreviewBorderFragment previewBorderFragment;

	// global object of position selection fragment
	protected PreviewPositionSelectionFragment previewPositionSelectionFragment;

	// global object of text fragment
	protected PreviewTextFragment previewTextFragment;

	protected int currentPageIndex;

	protected int previousPageIndex;
	
	// hold current position when click on Border icon ,Background icon,Font
	// icon,Add photo Icon in tittle bar and again call activity which is
	// currently select by user
	protected int oldposition;

	protected ElementPojo elementPojo;

	/** This variable holds title bar selected icon value */
	public int PAGE_POSITION;

	protected int pageindexvalue;

	// helper class

	protected Utility utility;

	// This variable is used when check position for FragmentBackground
	protected int FragmentXYPosiotion[];

	protected boolean isTextlimitEnd;

	float textContainerHeight;

	/**
	 * this method used for background slider
	 * 
	 * @param i
	 */

	public void BgSlider(int i) {
		try {

			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewBackgroundFragment == null) {

				previewBackgroundFragment = (PreviewBackgroundFragment) mfragmentmanager
						.findFragmentById(R.id.bg_fragment);
		
				// Theme data is read only on the first lookup of the fragment; later calls reuse
				// what the fragment already holds.
				GetTheme gettheme;
				ThemePojo getobject;
				if (globalState.getGettheme() == null) {
					gettheme = new GetTheme(mContext, utility, pref);
					getobject = gettheme.getThemePojoDefault();
				} else {
					gettheme = globalState.getGettheme();
					getobject = gettheme.getThemePojoDefault();
				}
				// send array to background fragment for display in slider
				previewBackgroundFragment
						.setThemeBG(new ArrayList<String>(Arrays
								.asList(getobject.getThemeImages())), getobject
								.getLabelKey_title(), gettheme.getThemeList());

			}

			// set background slider visbility i.e visible
			if (previewBackgroundFragment != null)
				previewBackgroundFragment.getView().setVisibility(i);
			
			
			// HardCoverBook and single, non-calendar products keep the same index. Every other
			// product stores the index one before the current page.
			if(!mContext.getClass().getSimpleName().equals("HardCoverBook")){
				//check if not a single product or a calendar
				if(!globalState.getProductTypeSinlge() || Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())){
					previousPageIndex=currentPageIndex-1;
				}else{
					previousPageIndex=currentPageIndex;
				}
			}else{
				previousPageIndex=currentPageIndex;
			}

			if (i == View.VISIBLE) {
				// if slider visible get the values of XY co-ordinates and
				// height of background slider for set layout

				previewBackgroundFragment.setHeightAtFromPreview();

				//set image icon tag value for selected image id(icon reference)
				imageviewaddphotofrgment.setTag("20");
				
				previewBackgroundFragment
						.getView()
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new ViewTreeObserver.OnGlobalLayoutListener() {

									@SuppressWarnings("deprecation")
									@Override
									public void onGlobalLayout() {
										// The listener removes itself, so the window position is
										// captured once per show, after the first layout pass.
										// FragmentXYPosiotion must hold at least two ints.
										previewBackgroundFragment.getView()
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
										previewBackgroundFragment.getView()
												.getLocationInWindow(
														FragmentXYPosiotion);

									}
								});

				// Draws the slider above its sibling views.
				previewBackgroundFragment.getView().bringToFront();
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * this method used for text slider
	 * 
	 * @param i
	 */

	public void fontSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewTextFragment == null) {

				previewTextFragment = (PreviewTextFragment) mfragmentmanager
						.findFragmentById(R.id.text_fragment);

				
				// get theme details from preferences
				ThemePojo getobject;
				if (globalState.getGettheme() == null) {
					GetTheme gettheme = new GetTheme(mContext, utility, pref);
					getobject = gettheme.getThemePojoDefault();
				} else {
					getobject = globalState.getGettheme().getThemePojoDefault();
				}
				// send color array to text slider;
				previewTextFragment.setThemeColorArray(getobject
						.getThemeColors());

			}

			// set font slider visbility
			if (previewTextFragment != null)
				previewTextFragment.getView().setVisibility(i);

			if (previewTextFragment != null) {

				// Slider height and position are only measured when it is being shown.
				if (i == View.VISIBLE)
					previewTextFragment.setHeightAt(); // if slider visible get

				// the values of XY
				// co-ordinates
				// and height of font
				// slider for set
				// layout

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * this method used for border slider
	 * 
	 * @param i
	 */

	public void borderSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewBorderFragment == null) {

				previewBorderFragment = (PreviewBorderFragment) mfragmentmanager
						.findFragmentById(R.id.border_fragment);

				// get theme details from preferences

				ThemePojo getthemeObject;
				if (globalState.getGettheme() == null) {
					GetTheme gettheme = new GetTheme(mContext, utility, pref);
					getthemeObject = gettheme.getThemePojoDefault();
				} else {
					getthemeObject = globalState.getGettheme()
							.getThemePojoDefault();
				}

				// send color array to border slider;
				previewBorderFragment.setThemeColorArray(getthemeObject
						.getThemeColors());
				previewBorderFragment.setCanvas_width(canvas_width);
			}
			if (previewBorderFragment != null) {

				// set border slider visibility i.e visible
				previewBorderFragment.getView().setVisibility(i);
				// Sent on every call, so a canvas_width that changed since the first lookup still
				// reaches the fragment.
				previewBorderFragment.setCanvas_width(canvas_width);
				
			}
				

			if (i == View.VISIBLE) {
				try {
					// if slider visible get the values of XY co-ordinates and height of border slider for set layout
					previewBorderFragment.setHeightAt();
					setBorderSlierValue(PAGE_POSITION);
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * this method used for position slider
	 * 
	 * @param i
	 */

	public void positionSlider(int i) {
		try {
			FragmentManager mfragmentmanager = getSupportFragmentManager();

			if (previewPositionSelectionFragment == null) {
				previewPositionSelectionFragment = new PreviewPositionSelectionFragment();
				previewPositionSelectionFragment = (PreviewPositionSelectionFragment) mfragmentmanager
						.findFragmentById(R.id.postion_fragment);

			}
			// set position slider visbility
			if (previewPositionSelectionFragment != null) {
				previewPositionSelectionFragment.getView().setVisibility(i);
				// The fragment in R.id.postion_fragment must implement IBookIndexListnuer;
				// otherwise the cast throws and the catch below logs it.
				iBookIndexListnuer = (IBookIndexListnuer) previewPositionSelectionFragment;
			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * setBorderSlide based on page index
	 * 
	 * @param position
	 */

	public void setBorderSlierValue(int position) {
		float thinknessize;
		try {
			int actuallyvalue = pageindexvalue;

			// The position code picks the page whose first image supplies the thickness. Odd pages
			// are read at pageindexvalue - 1 and even pages at pageindexvalue. Math.ceil rounds
			// up, so "2.3" sets the seekbar to 3.
			switch (position) {
			/** Set border Slider value from the first element page */
			case 39:
				ImagePojo imagePojofrontpage = elementPojo.getPagePojo()
						.get(0).getImagePojo().get(0);
				thinknessize = Float.valueOf(imagePojofrontpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page */
			case 74:
				ImagePojo imagePojoevenpage = evenArrayList.get(actuallyvalue)
						.getPagePojo().getImagePojo().get(0);

				imagePojoevenpage.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoevenpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page from the overall thickness */
			case 7:
				// Cases 7 and 8 catch their own errors, so a failure there never reaches the
				// first-page fallback in the outer catch.
				try {
					ImagePojo imagePojoevenall = evenArrayList.get(actuallyvalue)
							.getPagePojo().getImagePojo().get(0);

					imagePojoevenall.getBorderThinkness();
					// A missing overall thickness reads as 0 rather than failing.
					thinknessize = imagePojoevenall.getBorderThinknessall() != null
							? Float.valueOf(imagePojoevenall.getBorderThinknessall())
							: 0.0F;
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				break;

			/** Set border Slider value for even page */
			case 8:
				try {
					ImagePojo imagePojoevenflag = evenArrayList.get(actuallyvalue)
							.getPagePojo().getImagePojo().get(0);

					imagePojoevenflag.getBorderThinkness();
					thinknessize = Float.valueOf(imagePojoevenflag
							.getBorderThinkness());
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize), true);
				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}

				break;

			/** Set border Slider value for odd page */
			case 9:
				ImagePojo imagePojooddpage = oodArrayList.get(actuallyvalue - 1)
						.getPagePojo().getImagePojo().get(0);

				imagePojooddpage.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojooddpage
						.getBorderThinkness()) ;

				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for even page */
			case 10:
				ImagePojo imagePojoneteven = evenArrayList.get(actuallyvalue)
						.getPagePojo().getImagePojo().get(0);

				imagePojoneteven.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoneteven
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
								break;

			/** Set border Slider value from the second element page */
			case 105:
				ImagePojo imagePojosecondpage = elementPojo.getPagePojo()
						.get(1).getImagePojo().get(0);
				thinknessize = Float.valueOf(imagePojosecondpage
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			/** Set border Slider value for odd page */
			case 106:
				ImagePojo imagePojoodd = oodArrayList.get(actuallyvalue - 1)
						.getPagePojo().getImagePojo().get(0);

				imagePojoodd.getBorderThinkness();
				thinknessize = Float.valueOf(imagePojoodd
						.getBorderThinkness());
				previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));

				break;

			default:
				// Outside the listed codes, the seekbar is only set on the first flip (flipIndex
				// 0) and only if at least one page exists; otherwise it is left unchanged.
				if (flipIndex == 0 && elementPojo != null
						&& elementPojo.getPagePojo() != null
						&& elementPojo.getPagePojo().size() > 0) {
					ImagePojo imagePojofirstpage = elementPojo.getPagePojo()
							.get(0).getImagePojo().get(0);
					thinknessize = Float.valueOf(imagePojofirstpage
							.getBorderThinkness());
					previewBorderFragment.setSeekbarValue((int) Math.ceil(thinknessize));
				}
				break;

			}

		} catch (Exception e) {

			// Any failure above, such as a null or non-numeric thickness or an index out of range,
			// falls back to the first page's first image when flipIndex is 0. That read can itself
			// throw, and it would not be caught here.
			if (flipIndex == 0) {
				if (elementPojo != null) {
					// flip to front page value
					ImagePojo imagefelementPojo = elementPojo.getPagePojo()
							.get(0).getImagePojo().get(0);

					// tempw here is unnecessary.
					Float tempw_value = 1f;
					String imgpos = imagefelementPojo.getBorderThinkness();

					float result = ((new Float(imgpos) / tempw_value));
					previewBorderFragment.setSeekbarValue((int) Math
							.ceil(result));
				}

			}

			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * set image view visbility
	 * 
	 * @param i
	 * @param ig
	 *            imageview object
	 */
	public void SetVisibilityOfImage(int i, ImageView ig) {
		try {
			// GONE hides every photo icon and ignores ig. Any other visibility applies only to ig.
			// L2 and R2 are assumed to be set whenever L1 and R1 are.
			if (i == View.GONE) {

				if (imageviewL1 != null) {
					imageviewL1.setVisibility(i);
					imageviewL2.setVisibility(i);

				}
				if (imageviewR1 != null) {
					imageviewR1.setVisibility(i);
					imageviewR2.setVisibility(i);

				}

				if (imageviewaddphotofrgment != null)
					imageviewaddphotofrgment.setVisibility(i);
				if (imageviewaddphotofrgmentforcover != null)
					imageviewaddphotofrgmentforcover.setVisibility(i);

			} else
				ig.setVisibility(i);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * this method close slider if slider open
	 * 
	 * @param position
	 *            pressed text slider
	 * @param Visibility
	 *            of slider
	 */
	public void isCloseFragment(int position, int Visibility) {
		// Recorded before any slider method runs, so it holds the requested position even if one
		// of them fails.
		stoprecursivecalling = position;
		// Switching to another position hides all four sliders. A GONE request for the same
		// position hides only the slider for that position. For example, old 2 and new 3 VISIBLE
		// hides all, then shows the border slider; old 3 and new 3 VISIBLE hides nothing and shows
		// it again. Positions outside 1 to 4 hide everything and show nothing.
		if (oldposition != position || Visibility == View.GONE) {

			if (oldposition != position || oldposition == 1)
				AddphotosSlider(View.GONE);
			if (oldposition != position || oldposition == 2)
				BgSlider(View.GONE);
			if (oldposition != position || oldposition == 3)
				borderSlider(View.GONE);
			if (oldposition != position || oldposition == 4)
				fontSlider(View.GONE);
			oldposition = position;
		}

		if (Visibility == View.VISIBLE) {
			if (position == 1)
				AddphotosSlider(View.VISIBLE);
			if (position == 2)
				BgSlider(View.VISIBLE);
			if (position == 3)
				borderSlider(View.VISIBLE);
			if (position == 4)
				fontSlider(View.VISIBLE);
			oldposition = position;
		}
	}

	/**
	 * this method provide the border color according background image name as
	 * replace the background name for create respective border colour
	 * according it.
	 * 
	 * @param setcoverbgimage
	 *            -Background name for selecting by respective color code.
	 * @param ThemeId
	 *            - unique number of theme .
	 * @return map of background image name to colour index
	 */

	public Map<String, String> borderColourAccordingToBgImageWithImageName(
			String setcoverbgimage, int ThemeId) {
		String[] bgNumberList = null;
		String themename = "";
		Map<String, String> map = null;
		if (ThemeId == 0) {
			themename = "iApp";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1", "1", "1", "1" };
		} else if (ThemeId == 4) {
			themename = "Paper01";
			bgNumberList = new String[] { "1", "4", "7", "7", "3", "16", "4",
					"7", "7", "0" };

		} else if (ThemeId == 5) {
			themename = "space01";
			bgNumberList = new String[] { "1", "0", "0", "0", "0", "0", "0",
					"0", "0", "0" };

		} else if (ThemeId == 6) {
			themename = "Magic01";
			bgNumberList = new String[] { "1", "3", "2", "6", "3", "3", "3",
					"2", "9", "0", "2", "0" };
		} else if (ThemeId == 7) {
			themename = "cloud01";
			bgNumberList = new String[] { "1", "5", "5", "3", "7", "7", "3",
					"8", "3", "6", "6", "0" };

		} else if (ThemeId == 8) {
			themename = "plant01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1" };
		} else if (ThemeId == 9)
		{
			themename="IC01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "1" };
		}else if (ThemeId == 10)
		{
			themename="star01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1", "0" };
		}else if (ThemeId == 11)
		{
			themename="leaves01";
			bgNumberList = new String[] { "1", "1", "1", "1", "1", "1", "1",
					"1", "1", "1", "1" };
		}else if (ThemeId == 12)
		{
			themename="beach01";
			bgNumberList = new String[] { "1", "1", "1", "3", "3", "2", "2",
					"2", "2", "2", "1", "1" };
		}else if (ThemeId == 1) {
			themename = "Drops01";
			bgNumberList = new String[] { "1", "1", "13", "17", "0", "20", "1",
					"13", "0", "1", "13", "0" };
		} else if (ThemeId == 2) {
			themename = "line01";
			bgNumberList = new String[] { "1", "2", "3", "4", "5", "6", "7",
					"8", "9", "2", "3", "4", "5" };
		} else if (ThemeId == 3) {
			themename = "Winter01";
			bgNumberList = new String[] { "1", "6", "7", "17", "0", "0", "10",
					"10", "7", "10", "0", "0", "0", "0", "0", "0", "0" };

		} else if (ThemeId == 13) {
			themename = "Christmas01";
			bgNumberList = new String[] { "1", "5", "7", "17", "18", "1", "5",
					"7", "17", "18", "1", "5", "0", "0" };

		}

		
		// ThemeId must be 0 to 13; any other value leaves bgNumberList null and this line throws
		// NullPointerException.
		int length = bgNumberList.length;
		map = new HashMap<String, String>();
		// Keys start at 01 and the loop stops one short of the array length, so a list of n values
		// yields n - 1 entries and its last value is never read. Key i maps to bgNumberList[i -
		// 1]: for ThemeId 4, i = 1 gives "bckg_Paper01_01-i5.jpg" -> "1" and i = 9 gives
		// "bckg_Paper01_09-i5.jpg" -> "7".
		for (int i = 1; i < length; i++) {

			String value = "";
			if (i < 10) {
				value = "0" + i;
			} else {
				value = i + "";
			}

			// Only the first pass tests the caller's name; setcoverbgimage is then overwritten
			// with the generated name, which keeps the same extension, so every key in one map
			// shares it.
			if (setcoverbgimage.contains(".jpg")) {
				setcoverbgimage = "bckg_" + themename + "_" + value
						+ "-i5.jpg";
			} else {
				setcoverbgimage = "bckg_" + themename + "_" + value
						+ "-i5.png";

			}
			map.put(setcoverbgimage, bgNumberList[i - 1]);

		}

		return map;
	}

	/**
	 * get color code according border ,background name and theme object
	 * pojo(which contain color code array according theme id)
	 * 
	 * @return colour code according position and background name which is
	 *         return from matching map
	 */
	public String getColorCodeForBackground(String bg_name,
			Map<String, String> matchingweightbordercolourname,
			ThemePojo getobject) {
		bg_name = bg_name.substring(bg_name.lastIndexOf("/") + 1);
		String colorCode = "";
		// bg_name must be a key built by borderColourAccordingToBgImageWithImageName; an unknown
		// name gives a null lookup, and parseInt then throws NumberFormatException. The parsed
		// index must also be within getThemeColors().
		int positionIndex = Integer.parseInt(matchingweightbordercolourname
				.get(bg_name));
		int color = getobject.getThemeColors()[positionIndex];
		colorCode = Integer.toHexString(color);
		int length = colorCode.length();
		// An int colour with a non-zero alpha byte prints as 8 hex digits, e.g. 0xFF336699 ->
		// "ff336699" -> "336699". With alpha 0, leading zeros are dropped and the string is
		// returned as is, possibly shorter than 6 digits.
		if (length == 8) {
			colorCode = colorCode.substring(2);
		}
		return colorCode;

	}

	/**
	 * when application started set the width and height of button (Add image ,
	 * Remove image , etc )
	 */
	public void topmenuiconratio() {
		// Integer division: on a 1080 px screen each of the nine buttons gets 154 px.
		int screenwidthperseven = screenwidth / 7;

		AddImagebtn.setWidth(screenwidthperseven);

		RemoveImagebtn.setWidth(screenwidthperseven);

		ExchangeImagebtn.setWidth(screenwidthperseven);

		backToOriginal.setWidth(screenwidthperseven);

		FitNFillImagebtn.setWidth(screenwidthperseven);

		CropImagebtn.setWidth(screenwidthperseven);

		Rotateoptionbtn.setWidth(screenwidthperseven);

		EditImagebtn.setWidth(screenwidthperseven);

		Brightnessoptionbtn.setWidth(screenwidthperseven);

	}

	/**
	 * when user click on text icon , set click on all pages associate pojo
	 * class
	 */

	public void setTextWhenClickOnTextIcon(final int pagePosition, int position) {
		List<TextPojo> textpojo = null;
		try {

			// A null evenArrayList skips every case, including the cover pages (39 and 105), which
			// do not read that list.
			if (evenArrayList != null) {

				switch (position) {
				case 7:
				case 8:
				case 10:

					textpojo = evenArrayList.get(pagePosition).getPagePojo()
							.getTextPojo();
					break;
				// Case 9 reads the odd page before pagePosition, while 116 reads the odd page at
				// pagePosition itself.
				case 9:
					textpojo = oodArrayList.get(pagePosition - 1)
							.getPagePojo().getTextPojo();
					break;
				case 116:
					textpojo = oodArrayList.get(pagePosition)
							.getPagePojo().getTextPojo();
					break;
				case 105:
					textpojo =elementPojo.getPagePojo().get(1).getTextPojo();
					break;
				case 39:
					textpojo = elementPojo.getPagePojo().get(0).getTextPojo();
					break;
				case 117:
					textpojo = oodArrayList.get(oodArrayList.size() - 1)
							.getPagePojo().getTextPojo();
				default:
					break;
				}
			}

			// Only the first text element of the page is used.
			if (textpojo != null && textpojo.size() != 0) {
				final String default_fontname = textpojo.get(0).getFontfamilly();
				final String DEFAULT_TEXT = utility.removeCDATA(textpojo.get(0)
						.getDefaultText());// convert to plain text

				final String fontsizefrompojo = textpojo.get(0).getFontsize();

				if (textpojo.get(0).getTextClickArea() != null) {

					final float canvaslocation_with = (textpojo.get(0)
							.getTextClickArea().getWidth());
					// A zero scale factor is replaced by 1 on the shared pojo itself, so the
					// computed size is never forced to 0.
					if (textpojo.get(0).getTextClickArea().getScalefactorX() == 0.0) {
						textpojo.get(0).getTextClickArea().setScalefactorX(1);
					}

					// Loads assets/fonts/<name>.ttf; a missing file throws, and the outer catch
					// reports it.
					final Typeface tf = Typeface.createFromAsset(getAssets(),
							"fonts/" + default_fontname + ".ttf");

					// convert font size into Density independent Pixel
					float fontsize_ratio = (Float.parseFloat(fontsizefrompojo)
							* textpojo.get(0).getTempw() * (textpojo.get(0)
							.getTextscalfactor() * textpojo.get(0)
							.getTextClickArea().getScalefactorX()));

					textContainerHeight = textpojo.get(0).getTextClickArea()
							.getHeight();

					final float fontformat_textsize = fontsize_ratio;

					// The hidden text view is changed on the UI thread, and only with values
					// captured above as finals.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							editbox_ed_hideview.setTextSize(
									TypedValue.COMPLEX_UNIT_DIP,
									(1 + fontformat_textsize
											/ density));
							editbox_ed_hideview.setTypeface(tf);
							editbox_ed_hideview.setText(DEFAULT_TEXT);
							editbox_ed_hideview
									.setWidth((int) (canvaslocation_with));

						}
					});

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			utility.logException(e);
		}

	}

	/**
	 * check the font size is out of size or not.
	 * 
	 * @param getFontfamilly
	 *            -Font name
	 * @return the current text limit state.
	 */

	public Boolean isCheckTextLimtiChangeFont(String getFontfamilly) {
		final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/"
				+ getFontfamilly + ".ttf");
		editbox_ed_hideview.setTypeface(tf);
		// Sets the same text again so the view re-measures it with the new typeface. The returned
		// flag is whatever isTextlimitEnd holds; this method does not change it.
		editbox_ed_hideview.setText(editbox_ed_hideview.getText().toString());
		return isTextlimitEnd;

	}

}
