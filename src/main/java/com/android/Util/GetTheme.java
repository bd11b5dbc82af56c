/*
 * Builds theme descriptions from image folders bundled in the assets directory theme_imges, and
 * decodes single images from there. Each subfolder is one theme, and its position in the asset
 * listing picks a color array resource, a title and description label key, and which of its files
 * serves as cover. getThemeList builds one ThemePojo per folder. getThemePojoNew finds one theme
 * by matching its title key against themeArray, so that array must keep the same order as the
 * folders and the switch cases. Display texts are resolved through Utility using the name
 * PreferencesUtil returns for the checked radio button, so they follow that preference at call
 * time.
 */
package com.android.Util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.beans.ThemePojo;
import com.zenbetec.eu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context, Utility and PreferencesUtil given at construction; the methods read them on
 * every call, so they must not be null by then.
 */
public class GetTheme {

	/**
	 * Fetched again from the context at the start of each asset-reading method, so callers never
	 * need to set it first.
	 */
	AssetManager assetManager;

	private Context mContext;
	private Utility utility;

	/**
	 * Theme title keys indexed like the asset folders: entry i names the theme in folder i and
	 * matches case i in both switches. Adding a theme means adding a folder, an entry here at the
	 * same position, and a case in each switch.
	 */
	private String[] themeArray = null;

	private PreferencesUtil pref;

	/**
	 * Only stores the arguments and fills themeArray; no assets are read until a method runs.
	 */
	public GetTheme(final Context context, final Utility utils, PreferencesUtil preferencesUtil) {
		try {
			this.mContext = context;
			this.utility = utils;
			this.pref = preferencesUtil;

			// Order matches the order of the folders under "theme_imges"
			themeArray = new String[] {
					Constant.Theme0_title,
					Constant.Theme1_title31,
					Constant.Theme2_title31,
					Constant.Theme4_title31,
					Constant.Theme1_title,
					Constant.Theme2_title,
					Constant.Theme3_title,
					Constant.Theme4_title,
					Constant.Theme5_title,
					Constant.Theme6_title,
					Constant.Theme7_title,
					Constant.Theme8_title,
					Constant.Theme9_title,
					Constant.Theme3_title31,
			};

		} catch (Exception e) {
			// A failure here is only logged and leaves themeArray null, which the non-default path
			// of getThemePojoNew then reaches and turns into an empty ThemePojo.
			e.printStackTrace();

		}

	}

	/*
	 * ###################################### ########### getThemeList
	 * ###########
	 * ##################################-----------
	 */

	public List<ThemePojo> getThemeList() {
		// Returns one ThemePojo per theme folder in listing order. An IOException from the asset
		// listing is logged, and the themes built before it are returned, possibly an empty list.
		List<ThemePojo> mylist = new ArrayList<ThemePojo>();
		assetManager = mContext.getAssets();
		try {

			// Each name returned here is one theme folder, and its index i drives the switch
			// below.
			String[] themesDir = assetManager.list("theme_imges");
			for (int i = 0; i < themesDir.length; i++) {

				String[] themesList = assetManager.list("theme_imges/"
						+ themesDir[i]);

				// Full asset paths are stored so callers can pass them straight to
				// getImageFormAsset; a folder a holding b.png yields theme_imges/a/b.png.
				String[] array = new String[themesList.length];

				for (int j = 0; j < themesList.length; j++) {
					array[j] = "theme_imges/" + themesDir[i] + "/"
							+ themesList[j];
				}

				ThemePojo themeobj = new ThemePojo();
				themeobj.setThemeImages(array);

				// Cover indexes need a minimum file count: folder 0 at least ten files, folder 4
				// at least six, every other case at least three. Fewer throws
				// ArrayIndexOutOfBoundsException, which the IOException handler does not catch. A
				// folder past index 13 matches no case and keeps only its image paths.
				switch (i) {

				case 0:
					// Folder 0 uses its tenth file as cover.
					themeobj.setThemeCoverImage(array[9]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme0));

					// Texts are resolved through Utility with the checked radio button name;
					// setThemeDescription receives the title key's text and setThemeName the
					// description key's text.
					themeobj.setThemeDescription(utility.getString(
							Constant.Theme0_title, pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme0_description,  pref.getCheckedRadioButtonName(mContext)));

					// The raw keys are stored next to the resolved texts so callers can resolve
					// them again without this class.
					themeobj.setLabelKey_title(Constant.Theme0_title);
					themeobj.setLabelKey_description(Constant.Theme0_description);

					break;
				// Cases 1 to 3 and 13 use the themeArray entries ending in 31, each with its own
				// color array.
				case 1:
					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme10));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme1_title31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme1_description31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme1_title31);

					themeobj.setLabelKey_description(Constant.Theme1_description);

					break;
				case 2:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme11));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme2_title31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme2_description31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme2_title31);

					themeobj.setLabelKey_description(Constant.Theme2_description31);

					break;

				case 3:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme13));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme4_title31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme4_description31,  pref.getCheckedRadioButtonName(mContext)));
					themeobj.setLabelKey_title(Constant.Theme4_title31);
					themeobj.setLabelKey_description(Constant.Theme4_description31);

					break;

				case 4:
					// Folder 4 uses its sixth file as cover, so it needs at least six files.
					themeobj.setThemeCoverImage(array[5]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme1));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme1_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme1_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme1_title);

					themeobj.setLabelKey_description(Constant.Theme1_description);

					break;
				case 5:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme2));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme2_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme2_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme2_title);

					themeobj.setLabelKey_description(Constant.Theme2_description);

					break;
				case 6:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme3));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme3_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme3_description,  pref.getCheckedRadioButtonName(mContext)));
					themeobj.setLabelKey_title(Constant.Theme3_title);
					themeobj.setLabelKey_description(Constant.Theme3_description);

					break;
				case 7:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme4));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme4_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme4_description,  pref.getCheckedRadioButtonName(mContext)));
					themeobj.setLabelKey_title(Constant.Theme4_title);
					themeobj.setLabelKey_description(Constant.Theme4_description);

					break;

				case 8:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme5));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme5_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme5_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme5_title);

					themeobj.setLabelKey_description(Constant.Theme5_description);

					break;
					
				case 9:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme6));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme6_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme6_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme6_title);

					themeobj.setLabelKey_description(Constant.Theme6_description);

					break;
				
				case 10:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme7));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme7_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme7_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme7_title);

					themeobj.setLabelKey_description(Constant.Theme7_description);

					break;
				case 11:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme8));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme8_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme8_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme8_title);

					themeobj.setLabelKey_description(Constant.Theme8_description);

					break;
				case 12:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme9));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme9_title,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme9_description,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setLabelKey_title(Constant.Theme9_title);

					themeobj.setLabelKey_description(Constant.Theme9_description);

					break;
				case 13:

					themeobj.setThemeCoverImage(array[2]);
					themeobj.setThemeColors(mContext.getResources()
							.getIntArray(R.array.theme12));

					themeobj.setThemeDescription(utility.getString(
							Constant.Theme3_title31,  pref.getCheckedRadioButtonName(mContext)));

					themeobj.setThemeName(utility.getString(
							Constant.Theme3_description31,  pref.getCheckedRadioButtonName(mContext)));
					themeobj.setLabelKey_title(Constant.Theme3_title31);
					themeobj.setLabelKey_description(Constant.Theme3_description31);

					break;

				}

				// Added even when no case matched, so without an exception the list has one entry
				// per folder.
				mylist.add(themeobj);
			}// for

		} catch (IOException e) {
			e.printStackTrace();
		}
		return mylist;
	}

	/**
	 * Returns the theme whose title key equals MthemeName. If no themeArray entry matches, the
	 * ThemePojo comes back with no fields set. Any exception, including a null name or a folder
	 * with too few files, is logged, and the partly filled ThemePojo is returned.
	 */
	public ThemePojo getThemePojoNew(String MthemeName) {
		ThemePojo themeobj = new ThemePojo();

		try {
			assetManager = mContext.getAssets();

			String[] themesDir = assetManager.list("theme_imges");

			// This branch is checked before the themeArray search and always builds from the first
			// folder.
			if (MthemeName.equals(Constant.Theme_Default)) {

				// Default theme: the first folder, with its second image used twice
				String[] temp = assetManager.list("theme_imges/" + themesDir[0]);

				// Exactly two image paths, both pointing at the folder's second file; temp[9]
				// below needs the first folder to hold at least ten files.
				String[] array = new String[2];

				for (int j = 0; j < 2; j++) {
					array[j] = "theme_imges/" + themesDir[0] + "/" + temp[1];
				}

				themeobj.setThemeImages(array);
				themeobj.setThemeCoverImage("theme_imges/" + themesDir[0] + "/"
						+ temp[9]);
				themeobj.setThemeColors(mContext.getResources().getIntArray(
						R.array.theme0));

				themeobj.setThemeDescription(utility.getString(
						Constant.Theme0_title,  pref.getCheckedRadioButtonName(mContext)));

				themeobj.setThemeName(utility.getString(
						Constant.Theme0_description,   pref.getCheckedRadioButtonName(mContext)));

				themeobj.setLabelKey_title(Constant.Theme0_title);

				themeobj.setLabelKey_description(Constant.Theme0_description);

			} else {
				
				// Linear search. The position i of the match selects both the folder themesDir[i]
				// and switch case i, so themeArray and the folder listing must share one order. If
				// two entries were equal, the later match would overwrite the fields set by the
				// earlier one.
				for (int i = 0; i < themeArray.length; i++) {

					// The comparison is exact and case-sensitive.
					if(themeArray[i].equals(""+MthemeName)){
	
					// Only the matching folder is listed, so a lookup costs one folder listing
					// beyond the top-level one.
					String[] temp = assetManager.list("theme_imges/"+ themesDir[i]);
	
					String[] array = new String[temp.length];
	
					for (int j = 0; j < temp.length; j++) {
						array[j] = "theme_imges/" + themesDir[i] + "/"+ temp[j];
					}
	
					themeobj.setThemeImages(array);
	
					// Each case uses the same color array and label keys as the matching case in
					// getThemeList, so an added theme needs a case in both switches.
					switch (i) {
	
					case 0:
						// Folder 0 takes its tenth file as cover.
						themeobj.setThemeCoverImage(array[9]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme0));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme0_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme0_description,  pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme0_title);
						themeobj.setLabelKey_description(Constant.Theme0_description);
	
						break;
					case 1:
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme10));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme1_title31,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme1_description31,  pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme1_title31);
	
						themeobj.setLabelKey_description(Constant.Theme1_description);
	
						break;
					case 2:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme11));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme2_title31,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme2_description31,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme2_title31);
	
						themeobj.setLabelKey_description(Constant.Theme2_description31);
	
						break;
	
					case 3:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme13));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme4_title31,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme4_description31,  pref.getCheckedRadioButtonName(mContext)));
						themeobj.setLabelKey_title(Constant.Theme4_title31);
						themeobj.setLabelKey_description(Constant.Theme4_description31);
	
						break;
	
					case 4:
						// Folder 4 takes its sixth file as cover.
						themeobj.setThemeCoverImage(array[5]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme1));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme1_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme1_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme1_title);
	
						themeobj.setLabelKey_description(Constant.Theme1_description);
	
						break;
					case 5:
	
						// Folder 5 takes its fourth file as cover here, so it needs at least four
						// files.
						themeobj.setThemeCoverImage(array[3]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme2));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme2_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme2_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme2_title);
	
						themeobj.setLabelKey_description(Constant.Theme2_description);
	
						break;
					case 6:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme3));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme3_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme3_description,   pref.getCheckedRadioButtonName(mContext)));
						themeobj.setLabelKey_title(Constant.Theme3_title);
						themeobj.setLabelKey_description(Constant.Theme3_description);
	
						break;
					case 7:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme4));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme4_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme4_description,   pref.getCheckedRadioButtonName(mContext)));
						themeobj.setLabelKey_title(Constant.Theme4_title);
						themeobj.setLabelKey_description(Constant.Theme4_description);
	
						break;
					case 8:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme5));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme5_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme5_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme5_title);
	
						themeobj.setLabelKey_description(Constant.Theme5_description);
	
						break;
						
	
					case 9:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme6));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme6_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme6_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme6_title);
	
						themeobj.setLabelKey_description(Constant.Theme6_description);
	
						break;
					
					case 10:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme7));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme7_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme7_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme7_title);
	
						themeobj.setLabelKey_description(Constant.Theme7_description);
	
						break;
					case 11:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme8));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme8_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme8_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme8_title);
	
						themeobj.setLabelKey_description(Constant.Theme8_description);
	
						break;
					case 12:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme9));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme9_title,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme9_description,   pref.getCheckedRadioButtonName(mContext)));
	
						themeobj.setLabelKey_title(Constant.Theme9_title);
	
						themeobj.setLabelKey_description(Constant.Theme9_description);
	
						break;
					case 13:
	
						themeobj.setThemeCoverImage(array[2]);
						themeobj.setThemeColors(mContext.getResources()
								.getIntArray(R.array.theme12));
	
						themeobj.setThemeDescription(utility.getString(
								Constant.Theme3_title31,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setThemeName(utility.getString(
								Constant.Theme3_description31,   pref.getCheckedRadioButtonName(mContext)));

						themeobj.setLabelKey_title(Constant.Theme3_title31);
						themeobj.setLabelKey_description(Constant.Theme3_description31);
	
						break;
	
					}
				}
				}
	
			} //else

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		// Never null, so callers must inspect the fields to tell a miss from a hit.
		return themeobj;
	}

	/**
	 * Looks up the theme saved in preferences; concatenating with the empty string hands
	 * getThemePojoNew a non-null string even when the preference is null.
	 */
	public ThemePojo getThemePojo() {

		String mThemeName = "" + pref.getThemeName();

		return getThemePojoNew(mThemeName);
	}

	/**
	 * Maps an empty saved name or Theme_Default to Theme0_title, so the first folder is built
	 * through the themeArray path with all its images, not through the two-image default branch of
	 * getThemePojoNew.
	 */
	public ThemePojo getThemePojoDefault() {

		// toString is called on the preference value before concatenating, so a null value throws
		// NullPointerException here instead of becoming a string.
		String mThemeName = "" + pref.getThemeName().toString();
		
		
		// Logged at info level under the class's simple name.
		Log.i(getClass().getSimpleName(), "mThemeName="+mThemeName);
		
		if (mThemeName.equals(Constant.Theme_Default) || mThemeName.equals("")) {
			return getThemePojoNew(Constant.Theme0_title);
		} else {
			
			// getThemePojo reads the preference again instead of reusing mThemeName.
			return getThemePojo();
		}

	}

	/**
	 * Decodes an asset at half width and half height. It returns null when the asset cannot be
	 * opened; BitmapFactory also returns null for data it cannot decode.
	 */
	public Bitmap getImageFormAsset(String mImagePath) {
		Bitmap bitmap = null;

			try {

				assetManager = mContext.getAssets();

				// The path is relative to the assets root, such as the image paths built by
				// getThemeList.
				InputStream inputStream = assetManager.open(""+mImagePath);

				try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 keeps every second pixel in each direction, so an 800x600
				// image decodes to 400x300, a quarter of the memory.
				options.inSampleSize = 2;

				// FlushedInputStream is an inner class of Utility, so utility.new is needed to
				// create it bound to this Utility instance.
				bitmap = BitmapFactory.decodeStream(utility.new FlushedInputStream(inputStream), null, options);
				} finally {
					// Closing in finally releases the asset stream even when decoding throws; a
					// close failure is only logged and keeps any bitmap already decoded.
					try {
						inputStream.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}

			} catch (IOException e1) {
				e1.printStackTrace();
				// Any open failure yields null, so callers must check the result before drawing
				// it.
				bitmap = null;

			}	

		return bitmap;
	}

}
