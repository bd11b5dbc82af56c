/*
 * Shows three horizontal strips: the current theme's background images, the user's own background
 * images, and the list of themes. A row of tab frames switches between them, and each selection is
 * passed to the host activity through IChangeListener and LogFileInterface. setThemeBG is the
 * entry point. It trims the theme's image list by product type and merges the GlobalState
 * background map into the custom list, and every rebuild recreates the adapters. onAttach must run
 * first because it supplies mContext, then onCreateView, which sets productType, before setThemeBG
 * is called. The shared field listview names the strip that refreshList and setHeightAt work on,
 * so callers reassign it before refreshing.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.ThemesAdapter;
import com.android.adapter.WizBackgroundAdapter;
import com.android.adapter.WizBackgroundAdapterCustom;
import com.android.beans.ThemePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.LogFileInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PreviewBackgroundFragment extends Fragment implements
		android.view.View.OnClickListener, WizBackgroundAdapterCustom.CustomEditButtonListener {

	/**
	 * Implemented by the host activity; the fragment calls it when a custom background's edit
	 * button or option entry is tapped.
	 */
	public interface CustomEditButtonListenerToActivity {
		public void onButtonClickListnertoActivity();
	}

	private Context mContext;
	/**
	 * Theme images shown in lvBackground after the product-specific entry is removed and entries
	 * without "theme_imges" are filtered out.
	 */
	private List<String> listBG = new ArrayList<String>();
	/**
	 * Keys taken from GlobalState.getBgImages(), with empty keys, duplicates and http/https
	 * entries skipped; this list backs lvBackgroundCustom.
	 */
	private List<String> listBGCustom = new ArrayList<String>();
	private List<ThemePojo> listThemes = new ArrayList<ThemePojo>();
	private HorizontalScrollView bgHorizontalScrollView;
	private WizBackgroundAdapter backgroundAdapter;
	private WizBackgroundAdapterCustom backgroundAdapterCustom;
	private ThemesAdapter themeAdapter;
	/**
	 * listview is not a fourth view; it points at one of the other three strips, whichever
	 * refreshList and setHeightAt should act on.
	 */
	private HorizontalListView listview, lvBackground, lvBackgroundCustom,
			lvThemes;
	private FrameLayout flThickNess, flColorText, flColorTextNewBG;
	private TextView tvThickNessText, tvColorText, tvThickNessTextNewBG,
			tv_thikness_Text_new_bg_right, tv_thikness_Text_right;
	private IChangeListener iStyleChnageListener;
	private LogFileInterface iLogFileInterface;
	private RelativeLayout rlBackground, rlBackgroundCustom;

	private View view;

	private ImageView mAddBackGround, mAddBackGroundCustom, mDelBackgroundImg;
	/**
	 * Label key of the active theme; used to find that theme again in listThemes when the lists
	 * are rebuilt after images are added.
	 */
	private String mThemekey = "";
	private LinkedHashMap<String, String> hashMap;
	/**
	 * Request code for PreviewPhotoAddExchangeActivity; onActivityResult acts only on results that
	 * carry this code.
	 */
	private static int requestCodeApp = 10001;
	/**
	 * Last background name passed to setSelectedView; it is re-applied after the lists are
	 * rebuilt.
	 */
	private String background = "";
	/**
	 * True while the themes strip is the active one; setHeightAt and setHeightAtFromPreview branch
	 * on it.
	 */
	boolean isTheme = false;
	boolean isBGCustom = false;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;
	private String mProductName;
	private List<String> mImagesList;
	/**
	 * Toggled by the delete icon; while true, a tap on a custom image reports a deletion instead
	 * of selecting the image.
	 */
	private boolean isDelBgModeOpen = false;
	/**
	 * Theme key re-applied to a freshly created ThemesAdapter in refreshCustomAdapter.
	 */
	private String selectedTheme = "";
	GlobalState globalState;
	private FrameLayout font_family_fream_new_bg_right;
	private FrameLayout font_family_fream_right;
	CustomEditButtonListenerToActivity customListnerToActivity;
	/**
	 * Preview product name such as "PILLOW" or "MUG"; it decides which entry setBGList drops and
	 * is passed to both background adapters.
	 */
	String productType;
	/**
	 * Stores the activity callback and, when custom images already exist, switches to the
	 * custom-images tab with the same view changes as the font_family_fream_new_bg_right click.
	 * The views must already be bound by initView.
	 */
	public void setCustomButtonListnerToActivity(
			CustomEditButtonListenerToActivity customListnerToActivity) {
		this.customListnerToActivity = customListnerToActivity;
		if (listBGCustom.size() > 0) {
			isBGCustom = true;
			isTheme = false;
			flColorText.setVisibility(View.GONE);
			font_family_fream_right.setVisibility(View.VISIBLE);
			flThickNess.setBackgroundResource(R.drawable.font_style_normal);
			flColorText.setBackgroundResource(R.drawable.font_style_normal);
			flColorTextNewBG.setBackgroundResource(R.drawable.font_style_selected);
			rlBackground.setVisibility(View.GONE);
			lvBackground.setVisibility(View.GONE);
			lvThemes.setVisibility(View.GONE);
			rlBackgroundCustom.setVisibility(View.VISIBLE);
			lvBackgroundCustom.setVisibility(View.VISIBLE);
			font_family_fream_new_bg_right.setVisibility(View.GONE);
			flColorTextNewBG.setVisibility(View.VISIBLE);
			font_family_fream_right.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any exception is only printed, so a failed inflate returns a null view.
		try {
			view = inflater.inflate(R.layout.preview_background, container,
					false);
			// Keeps this instance, and therefore its lists and flags, across activity recreation.
			setRetainInstance(true);

			initView();
			
			// Read after initView returns, so adapters created inside initView still receive a
			// null productType.
			productType = globalState.getProductListDetailBean().getPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		try {
			// onAttach runs before onCreateView, so this context is ready when initView builds
			// Utility and PreferencesUtil.
			mContext = mActivity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setThemeBG(List<String> listBG, String key,
			List<ThemePojo> listThemes) {
		// The background list is built first; the theme adapter and selection are set up
		// afterwards. isTheme is false again on return.
		setBGList(listBG, key);
		this.listThemes = listThemes;
		themeAdapter = new ThemesAdapter(this.listThemes, getActivity());
		lvThemes.setAdapter(themeAdapter);
		selectedTheme = key;
		themeAdapter.setSelected(key);
		isTheme = true;
		// Points listview at the themes strip just long enough for refreshList to re-apply its
		// layout params.
		listview = lvThemes;
		refreshList();
		isTheme = false;

	}

	/**
	 * Removes one entry from the caller's list in place. PILLOW and MUG drop index 1, every other
	 * product drops index 0. For example, [a,b,c] becomes [a,c] for MUG and [b,c] otherwise. A
	 * list that is too short throws IndexOutOfBoundsException, and productType must already be
	 * set.
	 */
	private void setBGList(List<String> listBG, String keyTheme) {
		mThemekey = keyTheme;
		new Constant();

		if (productType.equalsIgnoreCase("PILLOW") || productType.equalsIgnoreCase("MUG")) {
			if (productType.equalsIgnoreCase("PILLOW")) {
				listBG.remove(1);
			} else if (productType.equalsIgnoreCase("MUG")) {
				listBG.remove(1);
			}
		} else {
			listBG.remove(0);
		}

		this.listBG = listBG;

		// Filters listBG down to theme images and merges GlobalState images into listBGCustom
		// before the adapters are recreated below.
		addSelectedImagesTobackground();
		isTheme = false;
		backgroundAdapter = new WizBackgroundAdapter(this.listBG,
				getActivity(), mThemekey,productType);
		lvBackground.setAdapter(backgroundAdapter);
		refreshList();
		// refreshList runs once for the previously targeted strip and once after switching to
		// lvBackground, so both get relaid out.
		listview = lvBackground;
		refreshList();

		// The custom adapter is rebuilt here only while the custom section is visible;
		// addSelectedImagesTobackground has already attached one.
		if (rlBackgroundCustom.getVisibility() == View.VISIBLE) {
			backgroundAdapterCustom = new WizBackgroundAdapterCustom(
					listBGCustom, getActivity(), mThemekey,productType);
			backgroundAdapterCustom.setCustomEditButtonListner(this);
			lvBackgroundCustom.setAdapter(backgroundAdapterCustom);
			backgroundAdapterCustom.showDelButton(isDelBgModeOpen);

			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}
			refreshList();
			listview = lvBackgroundCustom;
			refreshList();
		}
	}

	public PreviewBackgroundFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Binds every view, caches helpers and wires the listeners. The host activity is cast to
	 * IChangeListener and LogFileInterface. If a cast fails, the exception is caught and
	 * everything after it stays unbound.
	 */
	public void initView() {
		try {
			constant = new Constant();
			utility = Utility.getInstance(mContext);
			pref = new PreferencesUtil(mContext);

			globalState = GlobalState.getInstance();

			rlBackground = (RelativeLayout) view
					.findViewById(R.id.rl_backgrounds);
			rlBackgroundCustom = (RelativeLayout) view
					.findViewById(R.id.rl_backgrounds_custom);

			tvThickNessText = (TextView) view
					.findViewById(R.id.tv_thikness_Text);
			tvThickNessTextNewBG = (TextView) view
					.findViewById(R.id.tv_thikness_Text_new_bg);
			tvColorText = (TextView) view.findViewById(R.id.tv_color_Text);
			tv_thikness_Text_new_bg_right = (TextView) view
					.findViewById(R.id.tv_thikness_Text_new_bg_right);
			tv_thikness_Text_right = (TextView) view
					.findViewById(R.id.tv_thikness_Text_right);

			flThickNess = (FrameLayout) view.findViewById(R.id.font_color_fream);
			flColorText = (FrameLayout) view.findViewById(R.id.font_family_fream);
			flColorTextNewBG = (FrameLayout) view
					.findViewById(R.id.font_family_fream_new_bg);
			font_family_fream_new_bg_right = (FrameLayout) view.findViewById(R.id.font_family_fream_new_bg_right);
			font_family_fream_right = (FrameLayout) view.findViewById(R.id.font_family_fream_right);

			mAddBackGround = (ImageView) view.findViewById(R.id.iv_addThemeBG);
			mAddBackGround.setOnClickListener(this);
			mAddBackGround.setVisibility(View.GONE);

			mAddBackGroundCustom = (ImageView) view
					.findViewById(R.id.iv_addThemeBG_custom);
			mAddBackGroundCustom.setOnClickListener(this);
			mDelBackgroundImg = (ImageView) view.findViewById(R.id.iv_delThemeBG);

			// Both branches produce the same visibility, so the delete icon starts hidden whatever
			// the list size.
			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}
			mDelBackgroundImg.setOnClickListener(this);

			font_family_fream_new_bg_right.setOnClickListener(this);
			font_family_fream_right.setOnClickListener(this);
			// From here on, each selection is reported to the activity through these two casts.
			iStyleChnageListener = (IChangeListener) getActivity();
			iLogFileInterface = (LogFileInterface) getActivity();

			lvBackground = (HorizontalListView) view
					.findViewById(R.id.background_gallery);
			lvBackgroundCustom = (HorizontalListView) view
					.findViewById(R.id.background_gallery_custom);
			lvThemes = (HorizontalListView) view.findViewById(R.id.themes_gallery);

			Log.i(this.getClass().getSimpleName(), "" + listBG.size());

			lvBackground.setVisibility(View.VISIBLE);
			listview = lvBackground;
			// At this point listBG is empty, mThemekey is "" and productType is still null, so the
			// strip starts empty.
			backgroundAdapter = new WizBackgroundAdapter(this.listBG,
					getActivity(), mThemekey,productType);
			isTheme = false;
			lvBackground.setAdapter(backgroundAdapter);
			listview = lvBackground;
			// With an empty adapter setHeightAt changes nothing, and totalwidth stays 0.
			setHeightAt();

			mProductName = globalState.getProductListDetailBean().getPreview();

			lvBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int pos, long id) {
					String imgName = (String) parent.getItemAtPosition(pos);
					backgroundAdapter.setSelected(imgName);
					backgroundAdapter.notifyDataSetChanged();
					lvBackground.invalidate();
					refreshList();

					// Code 10 is the log entry for a background selection; theme selections use
					// 15.
					iLogFileInterface.onLOgFileEdit("backgrond_image",
							(byte) 10, "");
					// Names containing "theme_imges" are passed alone. Any other name is passed
					// together with its value from the GlobalState map, which is null if the key
					// is absent.
					if (imgName.contains("theme_imges")) {
						iStyleChnageListener.onBackgroundChange(imgName);
						backgroundAdapter.notifyDataSetChanged();
					} else {
						Map<String, String> backGroundImgges = globalState
								.getBgImages();
						iStyleChnageListener.onBackgroundChange(imgName,
								backGroundImgges.get(imgName));
					}
				}
			});

			lvBackgroundCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int pos, long id) {
					String imgName = (String) parent.getItemAtPosition(pos);

					// An image is an option entry when, outside delete mode, its name matches an
					// entry of PreviewActivity.backgroundImagesArr, ignoring case.
					boolean isOptionClicked = false;
					try {
						if (!isDelBgModeOpen) {
							for (int i = 0; i < PreviewActivity.backgroundImagesArr
									.size(); i++) {
								if (imgName
										.equalsIgnoreCase(PreviewActivity.backgroundImagesArr
												.get(i))) {
									isOptionClicked = true;
									break;
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (isOptionClicked) {

						if (backgroundAdapterCustom.getCustomEditListner() != null) {
							// The tapped name is stored in a static field before the edit callback
							// fires, so the receiver can find out which image was meant.
							Utility.CLICKED_BG_IMAGE = imgName;
							backgroundAdapterCustom.getCustomEditListner()
									.onButtonClickListner();
						}
					} else {
						if (isDelBgModeOpen) {
							// Only the activity is told here; the local list shrinks when
							// deleteCustomBg is called with this position.
							iStyleChnageListener.onBackgroundImageDeleted(imgName, pos);

						} else {
							backgroundAdapterCustom.setSelected(imgName);
							backgroundAdapterCustom.notifyDataSetChanged();
							backgroundAdapterCustom.notifyDataSetInvalidated();
							lvBackgroundCustom.invalidate();

							if (listBGCustom.size() > 0) {
								mDelBackgroundImg.setVisibility(View.GONE);
							} else {
								mDelBackgroundImg.setVisibility(View.GONE);
							}
							refreshList();

							iLogFileInterface.onLOgFileEdit("backgrond_image",
									(byte) 10, "");
							if (imgName.contains("theme_imges")) {
								iStyleChnageListener.onBackgroundChange(imgName);
							} else {
								Map<String, String> backGroundImgges = globalState
										.getBgImages();
								iStyleChnageListener.onBackgroundChange(imgName,
										backGroundImgges.get(imgName));
							}
						}

					}
				}
			});

			lvThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent,
										View view, final int pos, long id) {
					// && binds tighter than ||, so the ALLCALENDAR membership test runs even when
					// mProductName is null. These products need a confirmation dialog before the
					// theme changes.
					if (mProductName != null
							&& (mProductName.equalsIgnoreCase("PHOTOBOOK")
							|| mProductName.equalsIgnoreCase("SOFTBOOK")
							|| mProductName.equalsIgnoreCase("SOFTBOOK-")
							|| mProductName.equalsIgnoreCase("ALBUMBOOK"))
							|| Constant.ALLCALENDAR.contains(mProductName)) {
						showAlertDialogAccordingToLangSelection(
								mContext,
								utility.getString(
										Constant.Preview_theme_alert_title,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_theme_alert_ok,
										pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Preview_theme_alert_cancel,
										pref.getCheckedRadioButtonName(mContext)),
								pos, parent);
					} else {
						ThemePojo obj = (ThemePojo) parent
								.getItemAtPosition(pos);
						obj.setThemePositionSelected(pos);

						// A new ArrayList is required because setBGList removes an element, and
						// the fixed-size list from Arrays.asList would throw
						// UnsupportedOperationException.
						setBGList(new ArrayList<String>(Arrays.asList(obj
										.getThemeImages())), obj
								.getLabelKey_title());
						backgroundAdapter.notifyDataSetChanged();

						selectedTheme = obj.getLabelKey_title();
						themeAdapter.setSelected(obj.getLabelKey_title());
						iLogFileInterface.onLOgFileEdit("backgrond_Theme",
								(byte) 15, "");

						iStyleChnageListener.onThemeChangeListener(obj);
					}
					// Runs in both branches; in the dialog branch it runs before the user answers.
					themeAdapter.notifyDataSetChanged();
				}
			});
			flThickNess.setOnClickListener(this);
			flColorText.setOnClickListener(this);
			flColorTextNewBG.setOnClickListener(this);
			setText();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Setting text according to language selection
	 */
	private void setText() {
		// The language comes from the radio button name stored in preferences. The theme label is
		// set on two views and the background-images label on two others.
		try {
			tvThickNessText.setText(utility.getString(Constant.Preview_themetool,
					pref.getCheckedRadioButtonName(getActivity())));
			tvColorText.setText(utility.getString(Constant.Preview_backgroundtool,
					pref.getCheckedRadioButtonName(getActivity())));
			tvThickNessTextNewBG.setText(utility.getString(Constant.Preview_images_background,
					pref.getCheckedRadioButtonName(getActivity())));
			tv_thikness_Text_new_bg_right.setText(utility.getString(Constant.Preview_images_background,
					pref.getCheckedRadioButtonName(getActivity())));
			tv_thikness_Text_right.setText(utility.getString(Constant.Preview_themetool,
					pref.getCheckedRadioButtonName(getActivity())));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSelectedView(String imgName) {

		// Requires themeAdapter from setThemeBG; a NullPointerException before then is caught and
		// the call does nothing.
		try {
			this.background = imgName;
			selectedTheme = mThemekey;
			themeAdapter.setSelected(mThemekey);
			// Ends at the list size when the background is not in the list
			int pos = listBG.size();
			// Despite its name, isBGPresent stays true only when imgName is not found in listBG.
			boolean isBGPresent = true;
			for (int i = 0; i < listBG.size(); i++) {
				if (listBG.get(i).equals(imgName)) {
					backgroundAdapter.setSelected(imgName);
					isBGPresent = false;
					pos = i;
					this.background = imgName;
					break;
				}
			}

			// When the name is missing, "0" selects the first entry only if the list has at least
			// two. Any other name always selects the first entry, and on an empty list get(0)
			// throws and the scroll is skipped.
			if (isBGPresent) {
				if (imgName.equals("0")) {
					if (listBG.size() > 1) {
						backgroundAdapter.setSelected(listBG.get(0));
						this.background = listBG.get(0);
					}
				} else {
					backgroundAdapter.setSelected(listBG.get(0));
					this.background = listBG.get(0);

				}
			}
			// Scrolls by the average item width times (pos - 2). With totalwidth 1000, 10 items
			// and pos 5, it scrolls to (5-2)*100 = 300, which leaves two items visible before the
			// match.
			lvBackground.scrollTo((int) ((float) (pos - 2) * ((float) totalwidth / (float) listBG
					.size())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only calls refreshList. In theme mode it refreshes the themes strip; otherwise it refreshes
	 * the current strip and then lvBackground.
	 */
	public void setHeightAtFromPreview() {
		try {
			if (isTheme) {
				listview = lvThemes;
				refreshList();
			} else {
				refreshList();
				listview = lvBackground;
				refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes listview from its adapter. The height comes from the first item measured
	 * unconstrained, and totalwidth adds that item's measured width plus one divider for each
	 * adapter item. For example, 5 items of 120px with a 10px divider give 5*120 + 5*10 = 650.
	 * Nothing happens for an empty adapter.
	 */
	public void setHeightAt() {
		totalwidth = 0;
		if (listview.getAdapter().getCount() > 0) {
			View listItem = listview.getAdapter().getView(0, null, listview);
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int totalHeight = listItem.getMeasuredHeight();

			ViewGroup.LayoutParams params = listview.getLayoutParams();
			params.height = totalHeight;

			for (int i = 0; i < listview.getAdapter().getCount(); i++) {
				listview.getAdapter().getView(i, null, listview);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalwidth = totalwidth + listItem.getMeasuredWidth();

			}

			totalwidth = totalwidth
					+ (listview.getDividerWidth() * listview.getAdapter()
					.getCount());

			DisplayMetrics displaymetrics = getActivity().getResources()
					.getDisplayMetrics();

			// The themes strip is narrowed only when its content fits within the screen width; the
			// background strip always takes the full content width.
			if (isTheme) {
				if (totalwidth < displaymetrics.widthPixels) {
					params.width = totalwidth;
				}
			} else {
				params.width = totalwidth;
			}

			listview.setLayoutParams(params);
		}
	}

	/**
	 * Written only by setHeightAt and read by setSelectedView to convert a position into a scroll
	 * offset.
	 */
	int totalwidth = 0;

	/**
	 * Always notifies backgroundAdapter, whichever strip listview points at. Re-setting the same
	 * layout params asks listview for a new layout pass.
	 */
	public void refreshList() {
		backgroundAdapter.notifyDataSetChanged();
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		listview.setLayoutParams(params);
		backgroundAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Every tracked view plays the click animation before its action runs.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click));
		switch (v.getId()) {
			case R.id.font_family_fream:
				themeClick();
				break;
			// Shows the background strip; both right-hand frames become visible so the user can
			// switch back to the other tabs.
			case R.id.font_color_fream:
				bgClick();
				font_family_fream_new_bg_right.setVisibility(View.VISIBLE);
				font_family_fream_right.setVisibility(View.VISIBLE);

				break;
			// Custom-images tab: it hides the left theme tab and shows the right one.
			case R.id.font_family_fream_new_bg:
				isBGCustom = true;
				isTheme = false;
				flColorText.setVisibility(View.GONE);
				font_family_fream_right.setVisibility(View.VISIBLE);
				flThickNess.setBackgroundResource(R.drawable.font_style_normal);
				flColorText.setBackgroundResource(R.drawable.font_style_normal);
				flColorTextNewBG
						.setBackgroundResource(R.drawable.font_style_selected);
				rlBackground.setVisibility(View.GONE);
				lvBackground.setVisibility(View.GONE);
				lvThemes.setVisibility(View.GONE);
				rlBackgroundCustom.setVisibility(View.VISIBLE);
				lvBackgroundCustom.setVisibility(View.VISIBLE);

				if (listBGCustom.size() > 0) {
					mDelBackgroundImg.setVisibility(View.GONE);
				} else {
					mDelBackgroundImg.setVisibility(View.GONE);
				}
				break;
			// Same result as the custom-images tab, and it also swaps the right-hand background
			// frame for the left one.
			case R.id.font_family_fream_new_bg_right:
			Log.d("font_new_bg_right", "...");
				flColorTextNewBG.setVisibility(View.VISIBLE);
				font_family_fream_new_bg_right.setVisibility(View.GONE);
				font_family_fream_right.setVisibility(View.VISIBLE);
				flColorText.setVisibility(View.GONE);

				isBGCustom = true;
				isTheme = false;
				flThickNess.setBackgroundResource(R.drawable.font_style_normal);
				flColorText.setBackgroundResource(R.drawable.font_style_normal);
				flColorTextNewBG
						.setBackgroundResource(R.drawable.font_style_selected);
				rlBackground.setVisibility(View.GONE);
				lvBackground.setVisibility(View.GONE);
				lvThemes.setVisibility(View.GONE);
				rlBackgroundCustom.setVisibility(View.VISIBLE);
				lvBackgroundCustom.setVisibility(View.VISIBLE);

				if (listBGCustom.size() > 0) {
					mDelBackgroundImg.setVisibility(View.GONE);
				} else {
					mDelBackgroundImg.setVisibility(View.GONE);
				}

				break;
			// Hides both right-hand frames and restores both left tabs before switching to themes.
			case R.id.font_family_fream_right:
                Log.d("font_family_fream_right", "...");
				font_family_fream_new_bg_right.setVisibility(View.GONE);
				font_family_fream_right.setVisibility(View.GONE);
				flColorTextNewBG.setVisibility(View.VISIBLE);
				flColorText.setVisibility(View.VISIBLE);

				themeClick();
				break;
			// Add mode stays set in GlobalState until onActivityResult clears it. Option byte 89
			// and the hashMap field go to the picker.
			case R.id.iv_addThemeBG:
				GlobalState.getInstance().setAdd_background_mode(true);
				Intent intentAddTheme = new Intent(mContext,PreviewPhotoAddExchangeActivity.class);
				intentAddTheme.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION,(byte) 89);
				intentAddTheme.putExtra(Constant.KEY_PREVIEW_SELECTED_BACKGROUND,hashMap);
				startActivityForResult(intentAddTheme, requestCodeApp);
				break;
			case R.id.iv_addThemeBG_custom:
				// Unlike the theme add button, this one also raises the static FROM_ADD_BACKGROUND
				// flag and marks the picker as opened from the editor.
				Constant.FROM_ADD_BACKGROUND = true;
				GlobalState.getInstance().setAdd_background_mode(true);
				Intent intent = new Intent(mContext,PreviewPhotoAddExchangeActivity.class);
				intent.putExtra(Constant.KEY_PREVIEW_SELECTED_OPTION,(byte) 89);
				intent.putExtra(Constant.KEY_PREVIEW_SELECTED_BACKGROUND,hashMap);
				intent.putExtra("isFromEditor", true);
				startActivityForResult(intent, requestCodeApp);
				break;

			case R.id.iv_delThemeBG:

				if (!isDelBgModeOpen) {
					isDelBgModeOpen = true;

				} else {
					isDelBgModeOpen = false;
				}

				// The custom adapter shows or hides its delete buttons to match the new mode.
				backgroundAdapterCustom.showDelButton(isDelBgModeOpen);
				backgroundAdapterCustom.notifyDataSetChanged();
				lvBackgroundCustom.invalidate();

				if (listBGCustom.size() > 0) {
					mDelBackgroundImg.setVisibility(View.GONE);
				} else {
					mDelBackgroundImg.setVisibility(View.GONE);
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Add mode is cleared for every result, including ones with other request codes.
		GlobalState.getInstance().setAdd_background_mode(false);
		if (requestCodeApp == requestCode) {
			// -1 is Activity.RESULT_OK. An OK result must carry an Intent with extras, because
			// getExtras is dereferenced without a check.
			if (resultCode == -1) {
				Bundle bundle = data.getExtras();
				if (bundle.containsKey("isUpdate")) {
					boolean isUpdate = bundle.getBoolean("isUpdate");
					// The activity is told about new images only when the result explicitly sets
					// isUpdate to true, but the lists are rebuilt for every OK result.
					if (isUpdate) {
						iStyleChnageListener.onBackgroundImagesAdded(true);
					}
				}

				addSelectedImagesTobackgroundFromPlus();
			} else {
				iStyleChnageListener.onBackgroundImagesAdded(false);
			}
		}

	}

	/**
	 * Rebuilds both lists after images were added. listBG is copied fresh from the theme matching
	 * mThemekey and trimmed by product as in setBGList. New GlobalState keys are appended to
	 * listBGCustom, http/https entries are dropped, both adapters are recreated, and the saved
	 * background is re-selected.
	 */
	private void addSelectedImagesTobackgroundFromPlus() {
		try {
			for (int i = 0; i < listThemes.size(); i++) {
				if (listThemes.get(i).getLabelKey_title().equals(mThemekey)) {
					listBG = new ArrayList<String>(Arrays.asList(listThemes.get(i).getThemeImages()));
					break;
				}
			}

			if(globalState == null)
				globalState = GlobalState.getInstance();

			String productName = globalState.getProductListDetailBean().getPreview();
			if (productName.equalsIgnoreCase("PILLOW") || productName.equalsIgnoreCase("MUG")) {
				if (productName.equalsIgnoreCase("PILLOW"))
					listBG.remove(1);
				else if (productName.equalsIgnoreCase("MUG"))
					listBG.remove(1);
			} else {
				listBG.remove(0);
			}
			Map<String, String> bgImages = globalState.getBgImages();
			Log.i(this.getClass().getSimpleName(),
					" backGroungURl SIZE:" + bgImages.size());
			if (bgImages != null) {
				int size = bgImages.size();

			}
			if (bgImages != null) {
				if (bgImages.size() > 0) {

					int ImgPosition = 0;
					// Starting at the current size means new keys are appended after existing
					// ones, in map iteration order.
					if (listBGCustom.size() > 0) {
						ImgPosition = listBGCustom.size();
					}

					for (String imageUri : bgImages.keySet()) {
						Log.i(this.getClass().getSimpleName(), "imageUri ="
								+ imageUri);
						if (!listBGCustom.contains(imageUri)) {
							if (!imageUri.equals("")) {
								listBGCustom.add(ImgPosition, imageUri);
								ImgPosition++;
							}

						}

					}

				}

			}

			backgroundAdapter = new WizBackgroundAdapter(this.listBG,
					getActivity(), mThemekey,productName);
			lvBackground.setAdapter(backgroundAdapter);

			// Drop remote images from the custom list
			if (listBGCustom.size() > 0) {
				int i = 0;
				// The index advances only when nothing was removed, so the entry that shifts into
				// slot i is checked next.
				while (i < listBGCustom.size()) {
					if (listBGCustom.get(i).contains("http://")
							|| listBGCustom.get(i).contains("https://")) {
						listBGCustom.remove(i);
					} else {
						i++;
					}
				}
			}

			backgroundAdapterCustom = new WizBackgroundAdapterCustom(
					listBGCustom, getActivity(), mThemekey,productName);
			backgroundAdapterCustom.setCustomEditButtonListner(this);
			lvBackgroundCustom.setAdapter(backgroundAdapterCustom);
			lvBackgroundCustom.scrollTo(listBGCustom.size());
			isTheme = false;
			lvBackground.invalidate();
			lvBackgroundCustom.invalidate();
			backgroundAdapterCustom.showDelButton(isDelBgModeOpen);

			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}

			refreshList();
			// Re-applies the earlier background selection to the rebuilt adapter.
			setSelectedView(background);
			// AddBackgroundsInterface is cast only here, so an empty custom list reports no count.
			if (listBGCustom.size() > 0) {
				AddBackgroundsInterface listner = (AddBackgroundsInterface) getActivity();
				listner.AddBackgroundsCount(listBGCustom.size(), true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Add selected images to list
	 */
	private void addSelectedImagesTobackground() {
		// Keeps only entries containing "theme_imges". Then it inserts GlobalState image keys at
		// the front of listBGCustom, ahead of existing entries, and rebuilds both adapters.
		Log.i(this.getClass().getSimpleName(), "listBG SIZE:" + listBG.size());
		for (int i = 0; i < listBG.size(); i++) {

			Log.i(this.getClass().getSimpleName(), "ImageName ="
					+ listBG.get(i));
			if (!listBG.get(i).contains("theme_imges")) {

				Log.i(this.getClass().getSimpleName(), "ImageName ="
						+ listBG.get(i));
				// i-- makes the loop recheck the index that the next entry shifts into. For
				// [theme_imges/a, x, theme_imges/b], x is removed at i=1, and i=1 then holds
				// theme_imges/b.
				listBG.remove(i--);

			}

		}
		Map<String, String> bgImages = globalState.getBgImages();
		Log.i(this.getClass().getSimpleName(),
				" backGroungURl SIZE:" + bgImages.size());
		if (bgImages != null) {
			if (bgImages.size() > 0) {

				// Starting at 0, unlike the plus-button path, puts merged keys before the images
				// already in the custom list.
				int ImgPosition = 0;

				for (String imageUri : bgImages.keySet()) {
					Log.i(this.getClass().getSimpleName(), "imageUri ="
							+ imageUri);
					if (!listBGCustom.contains(imageUri)) {
						if (!imageUri.equals("")) {
							listBGCustom.add(ImgPosition, imageUri);
							ImgPosition++;
						}

					}

				}

			}

		}
		backgroundAdapter = new WizBackgroundAdapter(this.listBG,
				getActivity(), mThemekey,productType);
		lvBackground.setAdapter(backgroundAdapter);
		isTheme = false;
		lvBackground.invalidate();
		refreshList();

		backgroundAdapterCustom = new WizBackgroundAdapterCustom(
				listBGCustom, getActivity(), mThemekey,productType);
		backgroundAdapterCustom.setCustomEditButtonListner(this);
		backgroundAdapterCustom.setCustomEditButtonListner(this);
		lvBackgroundCustom.setAdapter(backgroundAdapterCustom);
		isTheme = false;
		lvBackgroundCustom.invalidate();

		backgroundAdapterCustom.showDelButton(isDelBgModeOpen);

		if (listBGCustom.size() > 0) {
			mDelBackgroundImg.setVisibility(View.GONE);
		} else {
			mDelBackgroundImg.setVisibility(View.GONE);
		}

		refreshList();
	}

	/**
	 * Selects the themes tab style, leaves lvThemes as the only visible strip and points listview
	 * at it. setHeightAt is not rerun.
	 */
	private void themeClick() {
		try {

			isTheme = true;
			flThickNess.setBackgroundResource(R.drawable.font_style_normal);
			flColorText.setBackgroundResource(R.drawable.font_style_selected);
			flColorTextNewBG.setBackgroundResource(R.drawable.font_style_normal);
			lvBackground.setVisibility(View.GONE);
			rlBackground.setVisibility(View.GONE);
			lvThemes.setVisibility(View.VISIBLE);
			rlBackgroundCustom.setVisibility(View.GONE);
			lvBackgroundCustom.setVisibility(View.GONE);
			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}

			listview = lvThemes;
			refreshList();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Shows only the theme-backgrounds strip and hides both left tabs; onClick then shows the
	 * right-hand frames.
	 */
	private void bgClick() {
		try {

			isTheme = false;
			flThickNess.setBackgroundResource(R.drawable.font_style_selected);
			flColorText.setBackgroundResource(R.drawable.font_style_normal);
			flColorTextNewBG.setBackgroundResource(R.drawable.font_style_normal);
			rlBackground.setVisibility(View.VISIBLE);
			lvBackground.setVisibility(View.VISIBLE);
			lvThemes.setVisibility(View.GONE);
			rlBackgroundCustom.setVisibility(View.GONE);
			lvBackgroundCustom.setVisibility(View.GONE);

			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}
			flColorTextNewBG.setVisibility(View.GONE);
			flColorText.setVisibility(View.GONE);
			refreshList();

			listview = lvBackground;
			refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Theme change confirmation dialog
	 */
	public void showAlertDialogAccordingToLangSelection(Context mContext,
														String title, String btnRightText, String btnLeftText, final int pos,
														final AdapterView<?> parent) {
		// The message field shows the title text because the title view is hidden. The right
		// button confirms the change and the left button only dismisses the dialog.
		try {

			final Dialog alertDailog = new Dialog(mContext,
					R.style.newDialog);

			alertDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			alertDailog.setCancelable(true);
			alertDailog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			alertDailog.setContentView(R.layout.custom_dailog);

			TextView btnLeft = (TextView) alertDailog
					.findViewById(R.id.cancel);
			TextView btnRight = (TextView) alertDailog.findViewById(R.id.ok);

			TextView titleTv = (TextView) alertDailog
					.findViewById(R.id.title);
			final TextView msgTv = (TextView) alertDailog
					.findViewById(R.id.msg);

			titleTv.setVisibility(View.GONE);
			if (title != null && title.length() != 0
					&& !title.equalsIgnoreCase("")) {
				msgTv.setText(title);
			}

			if (btnRightText == null || btnRightText.length() == 0
					|| btnRightText.equalsIgnoreCase("")) {
				btnRight.setText("");
			} else {
				btnRight.setText(btnRightText);
			}

			if (btnLeftText == null || btnLeftText.length() == 0
					|| btnLeftText.equalsIgnoreCase("")) {
				btnLeft.setText("");
			} else {
				btnLeft.setText(btnLeftText);
			}

			btnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming applies the theme the same way as a direct tap: a copied image
					// list goes to setBGList, the selection is updated and logged with code 15,
					// and the activity is notified.
					alertDailog.dismiss();
					ThemePojo obj = (ThemePojo) parent.getItemAtPosition(pos);
					obj.setThemePositionSelected(pos);

					setBGList(
							new ArrayList<String>(Arrays.asList(obj
									.getThemeImages())),
							obj.getLabelKey_title());
					backgroundAdapter.notifyDataSetChanged();

					selectedTheme = obj.getLabelKey_title();
					themeAdapter.setSelected(obj.getLabelKey_title());
					iLogFileInterface.onLOgFileEdit("backgrond_Theme",
							(byte) 15, "");

					iStyleChnageListener.onThemeChangeListener(obj);
					themeAdapter.notifyDataSetChanged();
				}
			});
			btnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDailog.dismiss();
				}
			});

			alertDailog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifies the activity first, then merges the GlobalState images into the custom list and
	 * rebuilds the adapters.
	 */
	public void AddPhotosAsBackGround() {
		iStyleChnageListener.onBackgroundImagesAdded(true);
		addSelectedImagesTobackgroundFromPlus();
	}

	@Override
	public void onButtonClickListner() {
		// Reached from the custom adapter's edit button and from a tap on an option entry; it does
		// nothing if no activity callback is registered.
		if (customListnerToActivity != null) {
			customListnerToActivity.onButtonClickListnertoActivity();
		}

	}

	// Refresh custom Adpter
	public void refreshCustomAdapter() {
		// The selection is set on the old theme adapter and again on the new one that replaces it,
		// so the themes strip redraws with selectedTheme marked.
		addSelectedImagesTobackgroundFromPlus();
		backgroundAdapterCustom.notifyDataSetChanged();
		backgroundAdapter.notifyDataSetChanged();
		themeAdapter.setSelected(selectedTheme);
		themeAdapter.notifyDataSetChanged();
		themeAdapter = new ThemesAdapter(listThemes, getActivity());
		lvThemes.setAdapter(themeAdapter);
		themeAdapter.setSelected(selectedTheme);

	}

	/**
	 * pos must be a valid index in listBGCustom. The key is removed from the shared GlobalState
	 * map before the list entry, so later merges do not add it back.
	 */
	public void deleteCustomBg(int pos) {
		Map<String, String> bgImages1 = globalState.getBgImages();

		bgImages1.remove(listBGCustom.get(pos));
		listBGCustom.remove(pos);

		// The custom adapter is rebuilt only while its section is visible; otherwise the existing
		// adapter keeps the shortened list.
		if (rlBackgroundCustom.getVisibility() == View.VISIBLE) {

			backgroundAdapterCustom = new WizBackgroundAdapterCustom(
					listBGCustom, getActivity(), mThemekey,productType);
			backgroundAdapterCustom.setCustomEditButtonListner(this);
			lvBackgroundCustom.setAdapter(backgroundAdapterCustom);
			backgroundAdapterCustom.showDelButton(isDelBgModeOpen);

			if (listBGCustom.size() > 0) {
				mDelBackgroundImg.setVisibility(View.GONE);
			} else {
				mDelBackgroundImg.setVisibility(View.GONE);
			}
			refreshList();
			listview = lvBackgroundCustom;
			refreshList();
		}
		if (listBGCustom.size() > 0) {
			mDelBackgroundImg.setVisibility(View.GONE);
		} else {
			mDelBackgroundImg.setVisibility(View.GONE);
		}

		// The count goes to the activity only when images remain, so deleting the last one sends
		// no update.
		if (listBGCustom.size() > 0) {
			AddBackgroundsInterface listner = (AddBackgroundsInterface) getActivity();
			listner.AddBackgroundsCount(listBGCustom.size(), true);
		}

	}

}
