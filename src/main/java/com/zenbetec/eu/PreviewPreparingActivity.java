/*
 * Builds the template data a product preview screen needs, then opens that screen, taking one of
 * three paths chosen from GlobalState's FROM value when the object is constructed. New books and
 * calendars go through CreateAsyncTask, which builds settings, interior pages (setLayout) and
 * covers (setElementPojo). Saved or ordered projects go through SaveOrderProjectTask, which points
 * stored image, edited-image and background paths at the current project folder. Canvas, mug and
 * masked products go through CanvasAsyncTask. Each handler imitates an AsyncTask: message 0 shows
 * the progress dialog, message 1 runs the work on a new thread that writes the shared pojo fields,
 * and message 2, back on the handler's thread, stores the result in GlobalState, starts the
 * preview activity and finishes the host. The Context passed in is cast to Activity throughout, so
 * it must be one.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.android.Database.DataBaseHandler;
import com.android.Util.ActivityStack;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.ElementPojo;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.ProductListDetailBean;
import com.android.beans.SettingPojo;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.calendar.CalendarPreview;
import com.android.hardcoverbook.HardCoverBook;
import com.android.parser.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.android.Database.DatabaseManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.android.Util.GetTheme;
import com.android.beans.GalleryBean;
import com.android.beans.ThemePojo;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.beans.LayoutBean;
import com.android.beans.Setting_Barcode_Bean;
import com.android.beans.Setting_BindingType_Bean;
import com.android.beans.Setting_ProductDetails_Bean;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParserException;
import java.util.Collections;
import android.widget.ImageView;
import android.util.DisplayMetrics;
import android.util.Log;
import com.android.beans.CalendarMonthWiseGridPojo;
import com.android.beans.CalendarPojo;
import com.android.beans.CellPojo;
import com.android.beans.GridPojo;
import com.android.beans.HolidayPojo;
import com.android.calendar.CreateMonthView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;


// Prepares the project data for preview and hands off to the matching preview screen.
public class PreviewPreparingActivity {

	/**
	 * Images per page. setFromCreate reads it from the bundle and CanvasAsyncTask derives it for
	 * masked products. setLayout doubles it to get the images for a two-page spread, and may lower
	 * it by one while fitting a small gallery into the spreads.
	 */
	private float parPageImage = 1.0f;
	/**
	 * Page count taken from the bundle or, for masked products, from the product's maximum page
	 * count; it is copied into GlobalState at the same time.
	 */
	private int pageCount = 1;
	/**
	 * Pages to fill in setLayout. It starts as the page count, but for books setLayout overwrites
	 * it with totalPages / 2, so after that call it holds spreads, not pages.
	 */
	private int totalPages = 20;
	/**
	 * Set by the reopening path when a book project had exactly one stored cover page and its
	 * covers were rebuilt. Book previews receive it as the boolean extra "ISOLD".
	 */
	private boolean oldProject = false;
	/**
	 * Host screen. It is cast to Activity for dialogs, finishing and starting the preview, so
	 * passing any other kind of Context fails at those casts.
	 */
	private Context mContext = null;
	/**
	 * Extras from the caller; only setFromCreate reads them, for the per-page and page-count keys.
	 */
	private Bundle mBundle = null;
	/**
	 * Database access for page layouts and calendar grids; initView gets it as a singleton on the
	 * application context.
	 */
	private DataBaseHandler baseHandler;
	private PreferencesUtil pref;
	/**
	 * Product being previewed, copied from GlobalState by each setFrom method; setLayout, the
	 * cover builders and setSettingPojo read its preview value, sizes and photo limits.
	 */
	private ProductListDetailBean productListDetailBean;
	/**
	 * Template under construction, shared between the worker thread that fills it and
	 * onPostExecute, which stores it in GlobalState. The reopening path replaces it with the
	 * template GlobalState already holds.
	 */
	private TemplatePojo templatePojo;
	private SettingPojo settingPojo;
	/**
	 * Interior pages. setLayout and setLayoutPojoForCanvas fill this same object and return it, so
	 * a caller gets the field back, not a new object.
	 */
	private LayoutPojo layoutPojo;
	/**
	 * Cover pages. The two setElementPojo overloads return new objects that the handlers assign
	 * here.
	 */
	private ElementPojo elementPojo;
	/**
	 * Scratch list that getPageLyout fills with the pages parsed from a layout row.
	 */
	private List<PagePojo> list;
	private List<List<PagePojo>> arrayList;
	/**
	 * Shared progress dialog. The create and canvas handlers treat isShowing as a flag: once
	 * onReturnNull has dismissed it, their later onPostExecute skips navigation entirely.
	 */
	private ProgressDialog progressDailog;
	private PagePojo pagePojo;
	private XmlParser parser;
	private List<String> layoutList;
	private Locale mLocale;
	private GlobalState globalState;
	private Constant constant;
	private Utility utility;
	/**
	 * Message codes for all three handlers, named after the AsyncTask stages they imitate. Each
	 * setFrom method starts its handler with obtainMessage(0), the onPreExecute code.
	 */
	final int onPreExecute = 0;
	final int doInBackground = 1;
	final int onPostExecute = 2;
	/**
	 * Posted by a worker thread when a required settings, layout or element object is missing; the
	 * handler then shows the missing-layout dialog.
	 */
	final int onReturnNull = 3;
	/**
	 * Reopens a saved or ordered project: shows the dialog, points the stored template's file
	 * paths at the current project on a worker thread, then opens the preview. A Handler built
	 * without a Looper binds to the thread that constructs this object, so handleMessage runs
	 * there. The worker thread only touches the shared fields and posts messages back.
	 */
	private final Handler SaveOrderProjectTask = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case onPreExecute:

				try {
					// The text is looked up by the language name stored in preferences for the
					// checked radio button, the same lookup every user-visible string in this
					// class uses.
					progressDailog.setMessage(utility
							.getString(Constant.Loading_openproject,pref.getCheckedRadioButtonName(mContext)));
					// Showing is skipped while the host activity is finishing, and skipped when
					// the dialog is already up; the cast requires mContext to be an Activity.
					if (progressDailog != null && !progressDailog.isShowing()
							&& !((Activity) mContext).isFinishing()) {
						progressDailog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				// Posted after the try, so the background step still runs when setting up or
				// showing the dialog fails.
				SaveOrderProjectTask.sendEmptyMessage(doInBackground);
				break;

			case doInBackground:

				// The work runs on a plain thread. The fields it writes are read only after it
				// posts onPostExecute at its end, so onPostExecute sees the finished values.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The template was placed in GlobalState before this screen opened.
							// The loop edits its page objects in place and collects every page, in
							// layout order, into a ParpageBean list for the preview.
							templatePojo = globalState.getTemplatePojo();
							layoutPojo = templatePojo.getLayoutPojo();
							List<PagePojo> pagePojoList = layoutPojo.getPagePojo();
							List<ParpageBean> list = new ArrayList<ParpageBean>();
							for (int i = 0; i < pagePojoList.size(); i++) {
								PagePojo pagePojo = pagePojoList.get(i);
								try {
									List<BackgroundPojo> backgroundPojoList = pagePojo
											.getBackGroundPojo();
									// Each background's scaled source is moved into the current
									// project folder when its containing folder has another name.
									for (int j = 0; j < backgroundPojoList
											.size(); j++) {
										BackgroundPojo bBackGroundPojo = backgroundPojoList
												.get(j);
										String temp_value = bBackGroundPojo
												.getScaledSource();
										if (temp_value != null
												&& !temp_value
														.equalsIgnoreCase("")) {
											temp_value = temp_value.replaceAll(
													"file://", "");
											String[] arrayString = temp_value
													.split("/");
											if (!arrayString[arrayString.length - 2]
													.equalsIgnoreCase(pref
															.getProjectName())) {
												temp_value = temp_value.replace(
														arrayString[arrayString.length - 2],
														pref.getProjectName());
												File temp = new File(temp_value);
												temp_value = "file:///"
														+ temp_value;
												temp_value = temp_value
														.replaceAll("file:////",
																"file:///");
												bBackGroundPojo
														.setScaledSource(temp_value);
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								ParpageBean parpageBean = new ParpageBean();
								// Only reopened projects, from My Projects or from an order, get
								// their image and text data repointed and defaulted; pages from
								// other origins go into the list untouched.
								if ((globalState.getFROM() == constant.MY_PROJECT)
										|| (globalState.getFROM() == constant.ORDER_PROJECT)) {
									List<BackgroundPojo> backgroundPojoList = pagePojo
											.getBackGroundPojo();
									// Background sources are swapped for the current theme's
									// images that share their file name, via
									// setThemeForOldPeoject.
									backgroundPojoList = setThemeForOldPeoject(backgroundPojoList);
									List<ImagePojo> imagePojoList = pagePojo
											.getImagePojo();
									try {
										for (int j = 0; j < imagePojoList
												.size(); j++) {
											ImagePojo imagePojo = imagePojoList
													.get(j);
											// This branch covers single products: the ordered
											// project's preview is none of the four book names,
											// compared case-insensitively, and the product's
											// preview is not a calendar. Both beans must be
											// non-null, or the catch below skips the rest of this
											// page's images.
											if (!globalState
													.getOrderedProjectBean()
													.getProductPreview()
													.equalsIgnoreCase(
															"PhotoBook")
													&& !globalState
															.getOrderedProjectBean()
															.getProductPreview()
															.equalsIgnoreCase(
																	"Softbook")
													&& !globalState
															.getOrderedProjectBean()
															.getProductPreview()
															.equalsIgnoreCase(
																	"AlbumBook")
													&& !globalState
															.getOrderedProjectBean()
															.getProductPreview()
															.equalsIgnoreCase(
																	"Softbook-")
													&& !Constant.ALLCALENDAR
															.contains(globalState
																	.getProductListDetailBean()
																	.getPreview())) {

												// Only images that are edited or carry a crop bean
												// are repointed here; other single-product images
												// keep their URLs.
												if ((imagePojo.getImage_url() != null && imagePojo
														.getImage_url()
														.contains("Edited"))
														|| (imagePojo
																.getImage_url() != null && imagePojo
																.getCropBean() != null)) {
													String[] temp = imagePojo
															.getImage_url()
															.replaceAll(
																	"file://",
																	"").split(
																	"/");

													// Repointing happens only when the file's containing
													// folder is not named after the current project.
													if (!temp[temp.length - 2]
															.equalsIgnoreCase(pref
																	.getProjectName())) {
														// A cropped image outside any .Edited folder keeps
														// its URL; the crop bean gets that URL as its crop
														// path and is marked saved.
														if (!imagePojo
																.getImage_url()
																.contains(
																		".Edited")) {
															if (imagePojo
																	.getCropBean() != null) {
																imagePojo
																		.getCropBean()
																		.setCropPath(
																				imagePojo
																						.getImage_url());
																imagePojo
																		.getCropBean()
																		.setIsSaved(
																				"true");
															}
														} else {

															// Fallback location: the current project's .Edited
															// folder under the image's source name, used below
															// when the file named by the URL is not there.
															String crop_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/.Edited/"
																	+ imagePojo
																			.getSource();
															String edit_image = Environment
																	.getExternalStorageDirectory()
																	.getAbsolutePath()
																	+ crop_path;
															String temp_crop_path = imagePojo
																	.getImage_url();
															String crop_image = temp_crop_path
																	.substring(
																			temp_crop_path
																					.lastIndexOf("/") + 1,
																			temp_crop_path
																					.length());
															// The URL's file name is kept and moved under
															// "/ZenbeTec-SK/<project>/.Edited/" on external
															// storage. With project "Trip" and a URL ending in
															// "x.jpg", this gives "<external
															// storage>/ZenbeTec-SK/Trip/.Edited/x.jpg".
															String temp_crop_image_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/.Edited/"
																	+ crop_image;
															File file = new File(
																	Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																			+ temp_crop_image_path);
															temp_crop_image_path = "file:///"
																	+ Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																	+ temp_crop_image_path;
															// The display URL and the edited URL both get the
															// moved path, and so does the crop bean.
															imagePojo
																	.setImage_url(temp_crop_image_path);
															imagePojo
																	.setEditedImageUrl(temp_crop_image_path);
															if (imagePojo
																	.getCropBean() != null) {
																imagePojo
																		.getCropBean()
																		.setCropPath(
																				temp_crop_image_path);
																imagePojo
																		.getCropBean()
																		.setIsSaved(
																				"true");
															}

															// The existence test uses the name taken from the
															// URL. When that file is absent only image_url falls
															// back to the source name; the edited URL and crop
															// path keep the URL-derived name.
															if (!file.exists()) {
																imagePojo
																		.setImage_url("file:///"
																				+ edit_image);
															}
														}
													}
													imagePojoList.set(j,
															imagePojo);
												}
											} else if (imagePojo.getImage_url() != null) {
												// Books and calendars: the edited copy is repointed
												// first, then the main image.
												if (imagePojo
														.getEditedImageUrl() != null) {
													if (imagePojo
															.getEditedImageUrl()
															.length() > 0
															&& !imagePojo
																	.getEditedImageUrl()
																	.equalsIgnoreCase(
																			"")) {
														String[] temp = imagePojo
																.getEditedImageUrl()
																.replaceAll(
																		"file://",
																		"")
																.split("/");
														if (!temp[temp.length - 3]
																.equalsIgnoreCase(pref
																		.getProjectName())) {

															// The crop is first marked unsaved with no path,
															// then marked saved again below once the new edited
															// path is known.
															if (imagePojo
																	.getCropBean() != null) {
																imagePojo
																		.getCropBean()
																		.setCropPath(
																				null);
																imagePojo
																		.getCropBean()
																		.setIsSaved(
																				"false");
															}

															// Fallback used when the edited file is not found
															// under its own name in the new project's .Edited
															// folder.
															String crop_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/.Edited/"
																	+ imagePojo
																			.getSource();
															String edit_image = Environment
																	.getExternalStorageDirectory()
																	.getAbsolutePath()
																	+ crop_path;

															String temp_crop_path = imagePojo
																	.getEditedImageUrl();
															String crop_image = temp_crop_path
																	.substring(
																			temp_crop_path
																					.lastIndexOf("/") + 1,
																			temp_crop_path
																					.length());
															String temp_crop_image_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/.Edited/"
																	+ crop_image;
															File file = new File(
																	Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																			+ temp_crop_image_path);
															temp_crop_image_path = "file:///"
																	+ Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																	+ temp_crop_image_path;

															imagePojo
																	.setEditedImageUrl(temp_crop_image_path);
															if (imagePojo
																	.getCropBean() != null) {
																imagePojo
																		.getCropBean()
																		.setCropPath(
																				temp_crop_image_path);
																imagePojo
																		.getCropBean()
																		.setIsSaved(
																				"true");
															}

															// Only the edited URL falls back to the source name;
															// the crop path set above keeps the URL-derived
															// name.
															if (!file.exists()) {
																imagePojo
																		.setEditedImageUrl("file:///"
																				+ edit_image);
															}
														}
													}
												}
												// Main image: its containing folder is compared with
												// the project name, as for backgrounds.
												String[] temp = imagePojo
														.getImage_url()
														.replaceAll("file://",
																"").split("/");
												if (!temp[temp.length - 2]
														.equalsIgnoreCase(pref
																.getProjectName())) {

													// Fallback: the plain project folder under the
													// source name, used only when no copy with the URL's
													// file name exists in .Edited.
													String image_path = "/ZenbeTec-SK/"
															+ pref.getProjectName()
															+ "/"
															+ imagePojo
																	.getSource();
													String image = Environment
															.getExternalStorageDirectory()
															.getAbsolutePath()
															+ image_path;

													String temp_crop_path = imagePojo
															.getImage_url();
													String crop_image = temp_crop_path
															.substring(
																	temp_crop_path
																			.lastIndexOf("/") + 1,
																	temp_crop_path
																			.length());
													// The main image is first pointed at a .Edited copy
													// with the same file name: project "Trip" and
													// ".../Old/x.jpg" give ".../Trip/.Edited/x.jpg". The
													// check below switches to ".../Trip/<source>" when
													// that copy is not on disk.
													String temp_crop_image_path = "/ZenbeTec-SK/"
															+ pref.getProjectName()
															+ "/.Edited/"
															+ crop_image;
													File file = new File(
															Environment
																	.getExternalStorageDirectory()
																	.getAbsolutePath()
																	+ temp_crop_image_path);
													temp_crop_image_path = "file:///"
															+ Environment
																	.getExternalStorageDirectory()
																	.getAbsolutePath()
															+ temp_crop_image_path;
													imagePojo
															.setImage_url(temp_crop_image_path);
													// Any crop is marked saved; its crop path is left as
													// it was.
													if (imagePojo
															.getCropBean() != null) {
														imagePojo
																.getCropBean()
																.setIsSaved(
																		"true");
													}

													if (!file.exists()) {
														imagePojo
																.setImage_url("file:///"
																		+ image);
													}

												}

												imagePojoList.set(j, imagePojo);
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
										Utility.logException(e);
									}
									// Text defaults: placeholder-like strings become the localized
									// empty-field text, and unset colours and fonts become white
									// and Arial. This loop has no try of its own, so a null
									// default text ends the whole run in the outer catch, which
									// still posts onPostExecute but skips storing the template.
									List<TextPojo> textPojoList = pagePojo
											.getTextPojo();
									for (int j = 0; j < textPojoList.size(); j++) {
										TextPojo textPojo = textPojoList.get(j);
										try {
											String font = textPojo
													.getFontfamilly();
										} catch (Exception e) {
											e.printStackTrace();
										}
										String defalutText = textPojo
												.getDefaultText().trim();
										// The test is by substring, so any text containing "Text",
										// "text" or the Chinese text-box word counts as a
										// placeholder, even a caption with other words around it.
										if (defalutText.length() == 0
												|| defalutText == "\n"
												|| defalutText.contains("Text")
												|| defalutText.contains("text")
												|| defalutText
														.contains("文本框")) {
											textPojo.setDefaultText(utility.getString(Constant.Preview_emptytextfield,
													pref.getCheckedRadioButtonName(mContext)));
											
										}
										String tmp_value = textPojo
												.getFontcolor();

										// A colour of null, empty or "0" counts as unset and
										// becomes white, "#FFFFFF"; any other value is kept.
										if (tmp_value == null
												|| tmp_value.equals("")
												|| tmp_value.equals("0")
												|| tmp_value.length() <= 0) {
											textPojo.setFontcolor(String
													.valueOf("#FFFFFF"));
										} else {
											textPojo.setFontcolor(String
													.valueOf(tmp_value));
										}

										tmp_value = textPojo.getFontfamilly();
										// The same unset test applies to the font family, which
										// then defaults to Arial.
										if (tmp_value == null
												|| tmp_value.equals("")
												|| tmp_value.equals("0")
												|| tmp_value.length() <= 0) {
											textPojo.setFontfamilly("Arial");
										} else {
											textPojo.setFontfamilly(String
													.valueOf(tmp_value));
										}

										textPojoList.set(j, textPojo);
									}
									// The edited lists go back on the page; the background list is
									// the theme-remapped one.
									pagePojo.setBackGroundPojo(backgroundPojoList);
									pagePojo.setImagePojo(imagePojoList);
									pagePojo.setTextPojo(textPojoList);
								}

								// Every page, edited or not, is wrapped in a ParpageBean in layout
								// order. The last one later seeds the back cover when covers are
								// rebuilt.
								parpageBean.setPagePojo(pagePojo);
								list.add(parpageBean);
							}

							// Covers live in the template's element pages; this block runs only
							// when there is at least one.
							if (templatePojo.getElementPojo() != null
									&& templatePojo.getElementPojo()
											.getPagePojo() != null
									&& templatePojo.getElementPojo()
											.getPagePojo().size() > 0) {
								elementPojo = templatePojo.getElementPojo();
								List<PagePojo> pagePojoList1 = elementPojo
										.getPagePojo();
								for (int i = 0; i < pagePojoList1.size(); i++) {
									PagePojo pagePojo1 = pagePojoList1.get(i);

									try {
										// Same folder repointing as for interior backgrounds, but
										// the result is not folded from four slashes to three
										// after the prefix.
										List<BackgroundPojo> backgroundPojoList = pagePojo1
												.getBackGroundPojo();
										for (int j = 0; j < backgroundPojoList
												.size(); j++) {
											BackgroundPojo bBackGroundPojo = backgroundPojoList
													.get(j);
											String temp_value = bBackGroundPojo
													.getScaledSource();
											if (temp_value != null
													&& !temp_value
															.equalsIgnoreCase("")) {

												temp_value = temp_value
														.replaceAll(
																"file://", "");
												String[] arrayString = temp_value
														.split("/");
												if (!arrayString[arrayString.length - 2]
														.equalsIgnoreCase(pref
																.getProjectName())) {
													temp_value = temp_value.replace(
															arrayString[arrayString.length - 2],
															pref.getProjectName());
													File temp = new File(
															temp_value);
													temp_value = "file:///"
															+ temp_value;
													bBackGroundPojo
															.setScaledSource(temp_value);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									List<BackgroundPojo> backgroundPojoList = pagePojo1
											.getBackGroundPojo();
									// Cover backgrounds are theme-remapped for every origin, but
									// the list is only stored back on the page inside the
									// reopened-project branch below.
									backgroundPojoList = setThemeForOldPeoject(backgroundPojoList);

									if ((globalState.getFROM() == constant.MY_PROJECT)
											|| (globalState.getFROM() == constant.ORDER_PROJECT)) {
										List<ImagePojo> imagePojoList = pagePojo1
												.getImagePojo();
										try {
											for (int j = 0; j < imagePojoList
													.size(); j++) {
												ImagePojo imagePojo = imagePojoList
														.get(j);
												// Single products: only images whose URL contains
												// "Edited" are repointed; unlike interior pages, a
												// crop bean alone does not trigger it.
												if (!globalState
														.getOrderedProjectBean()
														.getProductPreview()
														.equalsIgnoreCase(
																"PhotoBook")
														&& !globalState
																.getOrderedProjectBean()
																.getProductPreview()
																.equalsIgnoreCase(
																		"Softbook")
														&& !globalState
																.getOrderedProjectBean()
																.getProductPreview()
																.equalsIgnoreCase(
																		"AlbumBook")
														&& !globalState
																.getOrderedProjectBean()
																.getProductPreview()
																.equalsIgnoreCase(
																		"Softbook-")
														&& !Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {

													if ((imagePojo
															.getImage_url() != null && imagePojo
															.getImage_url()
															.contains("Edited"))) {
														String[] temp = imagePojo
																.getImage_url()
																.replaceAll(
																		"file://",
																		"")
																.split("/");

														// The containing folder of the image is compared
														// with the current project name before anything is
														// moved.
														if (!temp[temp.length - 2]
																.equalsIgnoreCase(pref
																		.getProjectName())) {

															// Fallback: the project folder under the source
															// name, used when no .Edited copy with the URL's
															// file name exists.
															String image_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/"
																	+ imagePojo
																			.getSource();
															String image = Environment
																	.getExternalStorageDirectory()
																	.getAbsolutePath()
																	+ image_path;

															String temp_crop_path = imagePojo
																	.getImage_url();
															String crop_image = temp_crop_path
																	.substring(
																			temp_crop_path
																					.lastIndexOf("/") + 1,
																			temp_crop_path
																					.length());
															String temp_crop_image_path = "/ZenbeTec-SK/"
																	+ pref.getProjectName()
																	+ "/.Edited/"
																	+ crop_image;
															File file = new File(
																	Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																			+ temp_crop_image_path);
															temp_crop_image_path = "file:///"
																	+ Environment
																			.getExternalStorageDirectory()
																			.getAbsolutePath()
																	+ temp_crop_image_path;
															imagePojo
																	.setImage_url(temp_crop_image_path);
															if (imagePojo
																	.getCropBean() != null) {
																imagePojo
																		.getCropBean()
																		.setCropPath(
																				temp_crop_image_path);
																imagePojo
																		.getCropBean()
																		.setIsSaved(
																				"true");
															}

															if (!file.exists()) {
																imagePojo
																		.setImage_url("file:///"
																				+ image);
															}

														}
														imagePojoList.set(j,
																imagePojo);
													}

												} else if (imagePojo
														.getImage_url() != null) {
													// Books and calendars get the same edited-URL and
													// main-URL repointing as interior pages, except that
													// the crop bean is not cleared before the edited
													// path is rebuilt.
													if (imagePojo
															.getEditedImageUrl() != null) {
														if (imagePojo
																.getEditedImageUrl()
																.length() > 0
																&& !imagePojo
																		.getEditedImageUrl()
																		.equalsIgnoreCase(
																				"")) {
															String[] temp = imagePojo
																	.getEditedImageUrl()
																	.replaceAll(
																			"file://",
																			"")
																	.split("/");
															// As on interior pages, the third segment from the
															// end of an edited URL is its project folder.
															if (!temp[temp.length - 3]
																	.equalsIgnoreCase(pref
																			.getProjectName())) {

																String crop_path = "/ZenbeTec-SK/"
																		+ pref.getProjectName()
																		+ "/.Edited/"
																		+ imagePojo
																				.getSource();
																String edit_image = Environment
																		.getExternalStorageDirectory()
																		.getAbsolutePath()
																		+ crop_path;

																String temp_crop_path = imagePojo
																		.getEditedImageUrl();
																String crop_image = temp_crop_path
																		.substring(
																				temp_crop_path
																						.lastIndexOf("/") + 1,
																				temp_crop_path
																						.length());
																String temp_crop_image_path = "/ZenbeTec-SK/"
																		+ pref.getProjectName()
																		+ "/.Edited/"
																		+ crop_image;
																File file = new File(
																		Environment
																				.getExternalStorageDirectory()
																				.getAbsolutePath()
																				+ temp_crop_image_path);
																temp_crop_image_path = "file:///"
																		+ Environment
																				.getExternalStorageDirectory()
																				.getAbsolutePath()
																		+ temp_crop_image_path;

																imagePojo
																		.setEditedImageUrl(temp_crop_image_path);
																if (imagePojo
																		.getCropBean() != null) {
																	imagePojo
																			.getCropBean()
																			.setCropPath(
																					temp_crop_image_path);
																	imagePojo
																			.getCropBean()
																			.setIsSaved(
																					"true");
																}

																if (!file
																		.exists()) {
																	imagePojo
																			.setEditedImageUrl("file:///"
																					+ edit_image);
																}

															}
														}
													}

													String[] temp = imagePojo
															.getImage_url()
															.replaceAll(
																	"file://",
																	"").split(
																	"/");

													// Main cover image: pointed at the .Edited copy of
													// the same file name in the current project, or at
													// the plain project folder under its source name
													// when that copy is missing.
													if (!temp[temp.length - 2]
															.equalsIgnoreCase(pref
																	.getProjectName())) {

														String image_path = "/ZenbeTec-SK/"
																+ pref.getProjectName()
																+ "/"
																+ imagePojo
																		.getSource();
														String image = Environment
																.getExternalStorageDirectory()
																.getAbsolutePath()
																+ image_path;

														String temp_crop_path = imagePojo
																.getImage_url();
														String crop_image = temp_crop_path
																.substring(
																		temp_crop_path
																				.lastIndexOf("/") + 1,
																		temp_crop_path
																				.length());
														String temp_crop_image_path = "/ZenbeTec-SK/"
																+ pref.getProjectName()
																+ "/.Edited/"
																+ crop_image;
														File file = new File(
																Environment
																		.getExternalStorageDirectory()
																		.getAbsolutePath()
																		+ temp_crop_image_path);
														temp_crop_image_path = "file:///"
																+ Environment
																		.getExternalStorageDirectory()
																		.getAbsolutePath()
																+ temp_crop_image_path;
														imagePojo
																.setImage_url(temp_crop_image_path);
														if (imagePojo
																.getCropBean() != null) {
															imagePojo
																	.getCropBean()
																	.setIsSaved(
																			"true");
														}

														if (!file.exists()) {
															imagePojo
																	.setImage_url("file:///"
																			+ image);
														}

													}
													imagePojoList.set(j,
															imagePojo);
												}

											}

											pagePojo1
													.setBackGroundPojo(backgroundPojoList);
											pagePojo1
													.setImagePojo(imagePojoList);
											pagePojo1
													.setBackGroundPojo(backgroundPojoList);
										} catch (Exception e) {
											e.printStackTrace();
											Utility.logException(e);

										}
										// The page is written back at its index into the element's
										// own list, which is stored again just below.
										pagePojoList1.set(i, pagePojo1);
									}

								}
								elementPojo.setPagePojo(pagePojoList1);
								// A book whose saved element holds a single cover page has its
								// front and back covers rebuilt; two or more stored cover pages
								// are kept as they are. Other products always leave oldProject
								// false.
								if (globalState.getOrderedProjectBean()
										.getProductPreview().equalsIgnoreCase(
												"PhotoBook")
										|| globalState
												.getOrderedProjectBean()
												.getProductPreview()
												.equalsIgnoreCase("Softbook")
										|| globalState
												.getOrderedProjectBean()
												.getProductPreview()
												.equalsIgnoreCase("AlbumBook")
										|| globalState
												.getOrderedProjectBean()
												.getProductPreview()
												.equalsIgnoreCase("Softbook-")) {
									// Example: one stored cover page with ordered preview
									// "Softbook" rebuilds both covers and sets oldProject to true,
									// which the preview receives as ISOLD.
									if (pagePojoList1.size() == 1) {

										// list.get(list.size() - 1) is the last interior page,
										// whose images seed the back cover; an empty page list
										// throws here and ends the run in the outer catch.
										elementPojo = setElementPojo(
												elementPojo,
												list.get(list.size() - 1));
										oldProject = true;
									} else {
										oldProject = false;
									}
								} else {
									oldProject = false;
								}

								templatePojo.setElementPojo(elementPojo);

							}

							// Only a run that reaches this point stores the edited template and
							// page list; after an exception GlobalState keeps what it had, yet
							// onPostExecute is still posted.
							globalState.setTemplatePojo(templatePojo);
							globalState.setParpageArrayList(list);

						} catch (Exception e) {
							e.printStackTrace();
							// On failure onPostExecute is posted too, so the dialog is closed and
							// a preview is still opened; the return prevents the second post at
							// the end of run.
							SaveOrderProjectTask.sendEmptyMessage(onPostExecute);
							e.printStackTrace();
							Utility.logException(e);
							return;
						}
						SaveOrderProjectTask.sendEmptyMessage(onPostExecute);
					};

				}).start();
				break;

			case onPostExecute:
				// Runs on the handler's thread after the worker has finished writing the shared
				// fields.
				Activity mActivity = (Activity) mContext;
				try {
					if (progressDailog != null && progressDailog.isShowing()
							&& !mActivity.isFinishing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
					}
					Intent intent = null;
					// Book previews are compared case-sensitively here ("PHOTOBOOK", "ALBUMBOOK",
					// "SOFTBOOK", "SOFTBOOK-"), while the other products are matched ignoring
					// case.
					if (globalState.getProductListDetailBean().getPreview()
							.equals("PHOTOBOOK")) {
						intent = new Intent(mActivity, PreviewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("ISOLD", oldProject);
						intent.putExtras(bundle);
					} else if (globalState.getProductListDetailBean()
							.getPreview().equals("ALBUMBOOK")) {
						// The album-book screen is started and the host finished inside this
						// branch; break then leaves the switch, so the shared start below does not
						// run a second time.
						intent = new Intent(mActivity, HardCoverBook.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("ISOLD", oldProject);
						intent.putExtras(bundle);
						((Activity) mContext).startActivity(intent);
						((Activity) mContext).finish();
						break;

					} else if (globalState.getProductListDetailBean()
							.getPreview().equals("SOFTBOOK-")
							|| globalState.getProductListDetailBean()
									.getPreview().equals("SOFTBOOK")) {
						intent = new Intent(mActivity,
								PreviewSoftCoverActivity_New.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("ISOLD", oldProject);
						intent.putExtras(bundle);
					} else if (globalState.getProductListDetailBean()
							.getPreview().equalsIgnoreCase("MUG")) {
						intent = new Intent(mActivity,
								PreviewMugActivity.class);
					} else if (globalState.getProductListDetailBean()
							.getPreview().equalsIgnoreCase("MASKEDPAGE")) {
						intent = new Intent(mActivity,
								PreviewMaskedProducts.class);
					} else if (globalState.getProductListDetailBean()
							.getPreview().equalsIgnoreCase("PUZZLE")
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase("PILLOW")
							|| globalState.getProductListDetailBean()
									.getPreview()
									.equalsIgnoreCase("MOUSEPAD")
							|| Constant.ALLCANVAS.contains(globalState.getProductListDetailBean()
									.getPreview())
							|| globalState.getProductListDetailBean()
									.getPreview().equalsIgnoreCase(
											"CARD-SINGLE")) {
						intent = new Intent(mActivity,
								PreviewCanvasActivity_Pillow.class);
					} else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
						// Calendars carry their language code, when the template has one, and
						// their multi flag from the template into GlobalState before the calendar
						// preview opens.
						if (templatePojo.getCalendarLangCode() != null) {
							globalState.setCalendarLangCode(templatePojo
									.getCalendarLangCode());

						}
						globalState.setCalendarMulti(templatePojo
								.isCalendarMulti());
						intent = new Intent(((Activity) mContext),
								CalendarPreview.class);
					}
					// If no branch matched the preview value, intent is still null at this point.
					mActivity.startActivity(intent);
					mActivity.finish();
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Starts a brand-new book or calendar project: settings, interior pages and covers are built
	 * on a worker thread, then the matching preview opens. Messages are handled in posting order,
	 * so an onReturnNull posted during the work is handled before the final onPostExecute; its
	 * dismissal makes onPostExecute's isShowing test fail, and the user sees the message dialog
	 * instead of a preview.
	 */
	private final Handler CreateAsyncTask = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case onPreExecute:
				try {
					if (progressDailog != null && !progressDailog.isShowing()) {
						progressDailog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				// Unlike the reopening path, no finishing check guards showing the dialog here.
				CreateAsyncTask.sendEmptyMessage(doInBackground);
				break;

			case doInBackground:

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// setSettingPojo returns its object even when filling it fails, so
							// this null test rarely fires; the layout and element tests below do
							// the real checking.
							settingPojo = setSettingPojo();
							if (settingPojo == null) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}

							// setLayout fills the interior pages and replaces GlobalState's page
							// list; it returns the shared layoutPojo field.
							layoutPojo = setLayout();
							// An empty page list counts as missing data, the same as a null
							// layout.
							if (layoutPojo == null
									|| layoutPojo.getPagePojo().size() <= 0) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}
							// setElementPojo builds the front and back covers from GlobalState's
							// cover item lists and returns null when no front-cover layout exists.
							elementPojo = setElementPojo();
							if (elementPojo == null
									|| elementPojo.getPagePojo().size() <= 0) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}

							// The template's width and height come from the product, not from the
							// parsed layouts.
							templatePojo.setTemplateHeihgt(productListDetailBean
									.getHeight());
							templatePojo.setTemplateWidth(productListDetailBean
									.getWidth());
							templatePojo.setElementPojo(elementPojo);
							templatePojo.setSettingPojo(settingPojo);
							templatePojo.setLayoutPojo(layoutPojo);

						} catch (Exception e) {
							CreateAsyncTask.sendEmptyMessage(onPostExecute);
							e.printStackTrace();
							Utility.logException(e);
						}
						CreateAsyncTask.sendEmptyMessage(onPostExecute);
					};

				}).start();
				break;

			case onPostExecute:
				Activity mActivity = (Activity) mContext;
				try {
					// Navigation happens only while the dialog is still showing, which is no
					// longer the case after onReturnNull.
					if (progressDailog != null && progressDailog.isShowing()) {

						globalState.setTemplatePojo(templatePojo);
						Intent intent = null;
						if (globalState.getProductListDetailBean().getPreview()
								.equals("PHOTOBOOK")) {
							// Books set the global photos-per-page limit from the product's
							// maximum photo count before their preview opens; a non-numeric count
							// throws, and the catch skips navigation.
							Constant.maxPhotoPerPage = Integer
									.parseInt(globalState
											.getProductListDetailBean()
											.getMaxPhotoCount());
							globalState.setProductTypeSinlge(false);
							intent = new Intent(mActivity, PreviewActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} else if (globalState.getProductListDetailBean()
								.getPreview().equals("ALBUMBOOK")) {
							Constant.maxPhotoPerPage = Integer
									.parseInt(globalState
											.getProductListDetailBean()
											.getMaxPhotoCount());
							globalState.setProductTypeSinlge(false);
							intent = new Intent(mActivity, HardCoverBook.class);
						} else if (globalState.getProductListDetailBean()
								.getPreview().equals("SOFTBOOK-")
								|| globalState.getProductListDetailBean()
										.getPreview().equals("SOFTBOOK")) {
							Constant.maxPhotoPerPage = Integer
									.parseInt(globalState
											.getProductListDetailBean()
											.getMaxPhotoCount());
							globalState.setProductTypeSinlge(false);
							intent = new Intent(mActivity,
									PreviewSoftCoverActivity_New.class);
						} else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
							globalState.setProductTypeSinlge(false);
							intent = new Intent(mActivity, CalendarPreview.class);
						}

						mActivity.startActivity(intent);
						// ActivityStack's recorded activities are cleared after the preview has
						// been started and before the host finishes.
						ActivityStack.getInstance().clearAll();
						mActivity.finish();
						progressDailog.dismiss();
					}
					if (progressDailog != null && progressDailog.isShowing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				break;
			case onReturnNull:
				// Closes the progress dialog first; this is what stops the onPostExecute queued
				// after it from navigating.
				if (progressDailog != null && progressDailog.isShowing()) {
					progressDailog.dismiss();
					progressDailog.cancel();
				}
				try {
					// Button and message texts are localized with the language stored for the
					// checked radio button; pressing the button finishes the host.
					String Preview_popup_ok = utility
							.getString(Constant.missing_layout_info_ok,pref.getCheckedRadioButtonName(mContext));
					String Preview_popup_message = utility
							.getString(Constant.missing_layout_info_message,pref.getCheckedRadioButtonName(mContext));
					showAlertDialogToShowMessage(Preview_popup_message,
							Preview_popup_ok);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Handles canvas, mug and masked products, which have no covers. Masked products are paged
	 * through setLayout like calendars; all others get a single page from setLayoutPojoForCanvas.
	 */
	private final Handler CanvasAsyncTask = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case onPreExecute:
				try {
					if (progressDailog != null && !progressDailog.isShowing()) {
						progressDailog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				CanvasAsyncTask.sendEmptyMessage(doInBackground);
				break;

			case doInBackground:

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							settingPojo = setSettingPojo();
							// Masked products spread the gallery over the product's maximum page
							// count. The division is done on ints before being stored as float: 10
							// pages and 4 photos give 2, not 2.5. An empty gallery divides by
							// zero, and the catch posts onPostExecute with no layout set.
							if (Constant.MASKED_PRODUCTS.contains(productListDetailBean.getPreview())) {

								totalPages = Integer.parseInt(globalState
										.getProductListDetailBean().getMaxPage());
								parPageImage = totalPages
										/ globalState.get_galleryList().size();

								// pageCount and totalPages both become the maximum page count,
								// which setLayout's even split reads through totalPages.
								pageCount = totalPages;
								globalState.setPageCount(totalPages);
								globalState.setPerPageCount(Math
										.round(parPageImage));
								Constant.maxPhotoPerPage = Integer
										.parseInt(globalState
												.getProductListDetailBean()
												.getMaxPhotoCount());
								// setLayout takes the calendar-and-masked branch for these
								// products, splitting the gallery evenly over totalPages.
								layoutPojo = setLayout();
							} else {
								// Returns null only when no page layout matches the gallery's
								// orientation string; otherwise the shared layoutPojo field.
								layoutPojo = setLayoutPojoForCanvas();
							}
							// A null layout posts onReturnNull; that handler dismisses the dialog,
							// so the onPostExecute posted afterwards does not navigate.
							if (layoutPojo == null) {
								CanvasAsyncTask.sendEmptyMessage(onReturnNull);
							}
							templatePojo.setTemplateHeihgt(productListDetailBean
									.getHeight());
							templatePojo.setTemplateWidth(productListDetailBean
									.getWidth());
							templatePojo.setSettingPojo(settingPojo);
							templatePojo.setLayoutPojo(layoutPojo);

						} catch (Exception e) {

							// After an exception onPostExecute is posted here and again below; the
							// first one dismisses the dialog, so the second finds it closed and
							// does nothing.
							CanvasAsyncTask.sendEmptyMessage(onPostExecute);
							e.printStackTrace();
							Utility.logException(e);
						}
						CanvasAsyncTask.sendEmptyMessage(onPostExecute);
					};

				}).start();
				break;

			case onPostExecute:
				try {
					Activity mActivity = (Activity) mContext;
					if (progressDailog != null && progressDailog.isShowing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
						globalState.setTemplatePojo(templatePojo);

						Intent intent = null;
						// Mugs are chosen by origin, masked pages by preview value and canvas-type
						// products by origin again; each sets the single-product flag. A masked
						// product opened with the CANVAS origin still reaches the masked screen,
						// because its test comes first.
						if (globalState.getFROM() == constant.MUG) {
							// Mugs copy their maximum photo count into the global photo limit
							// before their preview opens.
							Constant.maxPhoto = Integer
									.parseInt(globalState
											.getProductListDetailBean()
											.getMaxPhotoCount());
							globalState.setProductTypeSinlge(true);
							intent = new Intent(mActivity,
									PreviewMugActivity.class);
						} else if (globalState.getProductListDetailBean()
								.getPreview().equalsIgnoreCase("MASKEDPAGE")) {
							globalState.setProductTypeSinlge(true);
							intent = new Intent(mActivity,
									PreviewMaskedProducts.class);
						} else if (globalState.getFROM() == constant.CANVAS) {
							globalState.setProductTypeSinlge(true);
							intent = new Intent(mActivity,
									PreviewCanvasActivity_Pillow.class);
						}
						mActivity.startActivity(intent);
						ActivityStack.getInstance().clearAll();
						mActivity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				if (progressDailog != null && progressDailog.isShowing()) {
					progressDailog.dismiss();
					progressDailog.cancel();
				}
				break;
			case onReturnNull:
				// Same missing-layout handling as in CreateAsyncTask, but without a try around the
				// string lookups and the dialog.
				if (progressDailog != null && progressDailog.isShowing()) {
					progressDailog.dismiss();
					progressDailog.cancel();
				}
				String Preview_popup_ok = utility
						.getString(Constant.missing_layout_info_ok,pref.getCheckedRadioButtonName(mContext));
				String Preview_popup_message = utility
						.getString(Constant.missing_layout_info_message,pref.getCheckedRadioButtonName(mContext));
				showAlertDialogToShowMessage(Preview_popup_message,
						Preview_popup_ok);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * All work starts from the constructor: helpers are fetched, then initView queues the chosen
	 * handler's first message, which is handled once the constructing thread's Looper gets to it.
	 */
	public PreviewPreparingActivity(Context context, Bundle bundle) {
		this.mContext = context;
		this.mBundle = bundle;
		try {
			constant = new Constant();
			globalState = GlobalState.getInstance();
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// Any exception during setup is logged and leaves the object without a started
			// handler.
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	/**
	 * Sets up the helpers and the progress dialog, then prepares the preview
	 * according to where the screen was opened from.
	 */
	private void initView() {
		try {
			// Locale used for calendar month parsing and layout in setLayout, taken from the
			// language stored for the checked radio button.
			mLocale = utility.getLocale(pref.getCheckedRadioButtonName(mContext));

			// Fresh pojos for the create and canvas paths; the reopening path replaces
			// templatePojo with the one GlobalState holds.
			templatePojo = new TemplatePojo();
			layoutPojo = new LayoutPojo();
			elementPojo = new ElementPojo();
			settingPojo = new SettingPojo();
			// The database handler is a singleton built on the application context;
			// DatabaseManager is initialised with it before any layout query.
			baseHandler = DataBaseHandler.getInstance(mContext.getApplicationContext());
			DatabaseManager.initializeInstance(baseHandler);
			pref.saveProductCode(globalState.getProductListDetailBean().getProductCode());
			
			// The book name saved here is the product's preview value; setSettingPojo reads it
			// back as the settings' preview.
			pref.saveBookName(globalState.getProductListDetailBean().getPreview());
			// The dialog cannot be cancelled by the user or by touching outside, so only the
			// handlers close it.
			progressDailog = new ProgressDialog(mContext);
			progressDailog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			progressDailog.setCancelable(false);
			progressDailog.setCanceledOnTouchOutside(false);

			// The origin decides the path; an origin matching none of these starts no handler and
			// leaves the dialog unshown.
			if (globalState.getFROM() == Constant.CREATE_PROJECT) {
				setFromCreate();
			} else if (globalState.getFROM() == Constant.ORDER_PROJECT) {
				setFromOrder();
			} else if (globalState.getFROM() == Constant.MY_PROJECT) {
				setFromOrder();
			} else if (globalState.getFROM() == Constant.CANVAS || globalState.getFROM() == Constant.MUG) {
				setFromCanvas();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

	private void setFromCreate() {
		try {
			// Missing bundle keys read as 0 per page and 0 pages.
			parPageImage = mBundle.getFloat(Constant.KEY_PER_PAGE);
			pageCount = mBundle.getInt(Constant.KEY_PAGE_COUNT);
			globalState.setPageCount(pageCount);
			globalState.setPerPageCount(Math.round(parPageImage));
			// totalPages starts as the page count; for books setLayout later halves it into
			// spreads.
			totalPages = pageCount;

			productListDetailBean = globalState.getProductListDetailBean();

			// Code 0 is onPreExecute; the handler processes it once the Looper reaches the
			// message.
			Message message = CreateAsyncTask.obtainMessage(0);
			// Sending message to the handler
			CreateAsyncTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void setFromCanvas() {
		try {
			productListDetailBean = globalState.getProductListDetailBean();
			// A second dialog replaces the one built in initView, with the same text and settings.
			progressDailog = new ProgressDialog(mContext);
			progressDailog.setMessage(utility.getString(Constant.Misc_loading, pref.getCheckedRadioButtonName(mContext)));
			progressDailog.setCancelable(false);
			progressDailog.setCanceledOnTouchOutside(false);
			// Canvas-type products count one page per gallery photo; for masked products
			// CanvasAsyncTask overwrites this with the maximum page count.
			globalState.setPageCount(globalState.get_galleryList().size());
			Message message = CanvasAsyncTask.obtainMessage(0);
			// Sending message to the handler
			CanvasAsyncTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	private void setFromOrder() {
		try {
			productListDetailBean = globalState.getProductListDetailBean();
			// Sets the global photo limits in Constant from the product's counts before the saved
			// template is reopened; the branch is chosen by preview value, ignoring case.
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE") == true) {
				// Puzzles store their limits one below the product's counts; for example a maximum
				// of 4 becomes 3.
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) - 1;
				globalState.setProductTypeSinlge(true);
			} else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PHOTOBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("ALBUMBOOK") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("SOFTBOOK-")) {
				// photos per page
				Constant.maxPhotoPerPage = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				globalState.setProductTypeSinlge(false);

				// maximum and minimum photo count
				Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) * 3 - 1;
				
				// Books allow three photos per page minus one, capped at 299: a maximum of 40
				// pages gives 119, while 120 pages give 359 and are cut to 299.
				if (Constant.maxPhoto >= 300) {
					Constant.maxPhoto = 299;
				}
				// The minimum photo count is one below the product's minimum page count.
				Constant.minPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;

				// cover photo max
				try {
					// The cover limit comes from a localized string that must hold a number; a
					// parse failure keeps whatever value was there before.
					Constant.maxPhotosCover = Integer.parseInt(utility.getString(Constant.msc_maxcoverphotocount, pref.getCheckedRadioButtonName(mContext)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (Constant.ALLCALENDAR.contains(globalState.getProductListDetailBean().getPreview())) {
				try {
					globalState.setProductTypeSinlge(false);
					Constant.maxPhotosCover = Integer.parseInt(utility.getString(Constant.msc_maxcalendarcoverphotocount, pref.getCheckedRadioButtonName(mContext)));
					// Calendars allow pages times photos per page, e.g. 13 pages of 2 photos give
					// 26; any parse failure is caught and leaves the earlier limits.
					Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) * Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MASKEDPAGE") == true) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhotoPerPage = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
				// Masked pages allow max photos times max pages minus one, e.g. 2 per page over 10
				// pages gives 19; the minimum is built the same way from the minimum counts.
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) * Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) * Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;
			} else if (Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview()) || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PILLOW") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE") || globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MOUSEPAD")) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount()) - 1;
				Constant.minPhotoCanvas = Integer.parseInt(globalState.getProductListDetailBean().getMinPhotoCount()) - 1;
			}
			// Mug is tested on its own after the chain and takes its photo limit straight from the
			// maximum photo count, without subtracting one.
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("MUG") == true) {
				globalState.setProductTypeSinlge(true);
				Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPhotoCount());
			}
			// Starts the reopening handler at onPreExecute.
			Message message = SaveOrderProjectTask.obtainMessage(0);
			// Sending message to the handler
			SaveOrderProjectTask.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

    /**
     * Rebuilds the front and back covers of a book reopened with a single cover page. The images
     * on that page are appended to GlobalState's cover items and those of backCoverBean, the last
     * interior page, to the back-cover items. New cover layouts are then fetched by orientation
     * string and filled from those items, with photos re-saved under COVER_ names in the project
     * folder. The element passed in is only read; a new ElementPojo with one or two pages is
     * returned.
     */
    public ElementPojo setElementPojo(ElementPojo elementPojo, ParpageBean backCoverBean)
    {
    	pagePojo = new PagePojo();
    	ElementPojo elementPojo2 = new ElementPojo();
        List<GalleryBean> galleryBeanList = globalState.getCoverItemList();
        List<GalleryBean> backCoverGalleryList = globalState.getBackCoverItemList();
        // Only the first stored cover page is read; the caller takes this path only when there is
        // exactly one.
        List<ImagePojo> front_imagep_pojo = elementPojo.getPagePojo().get(0).getImagePojo();
        // Items already in GlobalState stay in front of those added from the stored page, and a
        // missing list starts empty.
        if(galleryBeanList == null) galleryBeanList = new ArrayList<GalleryBean>();
        for (int i = 0; i < front_imagep_pojo.size(); i++) 
        {
        	ImagePojo img_pojo = front_imagep_pojo.get(i);
        	GalleryBean coverGalleryBean = new GalleryBean();
        	coverGalleryBean.setAlbumName(img_pojo.getAlbumName());
        	coverGalleryBean.setAlbumCode(img_pojo.getAlbumSource());
        	coverGalleryBean.setImageUrl(img_pojo.getImage_url());
        	coverGalleryBean.setOriginalImageUrl(img_pojo.getOriginalImageUrl());
        	coverGalleryBean.setEditedImageUrl(img_pojo.getEditedImageUrl());
        	coverGalleryBean.setImageName(img_pojo.getSource());
        	coverGalleryBean.setAngle(img_pojo.getRotation());
        	
        	galleryBeanList.add(coverGalleryBean);
		}
        // The extended cover list is stored now; it is stored again after placement, when its
        // items carry their COVER_ names.
        globalState.setCoverItemList(galleryBeanList);
        
        // Back-cover items are taken from the images of the given interior page and appended the
        // same way.
        List<ImagePojo> back_imagep_pojo = backCoverBean.getPagePojo().getImagePojo();
        if(backCoverGalleryList == null) backCoverGalleryList = new ArrayList<GalleryBean>();
        for (int i = 0; i < back_imagep_pojo.size(); i++) 
        {
        	ImagePojo img_pojo = back_imagep_pojo.get(i);
        	GalleryBean coverGalleryBean = new GalleryBean();
        	coverGalleryBean.setAlbumName(img_pojo.getAlbumName());
        	coverGalleryBean.setAlbumCode(img_pojo.getAlbumSource());
        	coverGalleryBean.setImageUrl(img_pojo.getImage_url());
        	coverGalleryBean.setOriginalImageUrl(img_pojo.getOriginalImageUrl());
        	coverGalleryBean.setEditedImageUrl(img_pojo.getEditedImageUrl());
        	coverGalleryBean.setImageName(img_pojo.getSource());
        	coverGalleryBean.setAngle(img_pojo.getRotation());
        	
        	backCoverGalleryList.add(coverGalleryBean);
		}
        globalState.setBackCoverItemList(backCoverGalleryList);
        
        List<PagePojo> pagePojos = new ArrayList<PagePojo>();
        
        GetTheme getTheme = new GetTheme(mContext, utility,pref);
        ThemePojo themePojo = getTheme.getThemePojo();
		String[] themeImages = themePojo.getThemeImages();
		// Theme backgrounds: Theme0 and the default theme skip only the first theme image, all
		// others skip the first two. Five theme images give images 1 to 4 in the first case and 2
		// to 4 in the second. A theme with fewer than two images makes the array size negative and
		// throws out of this method.
		String[] artistic_images= new String[themeImages.length-1];
		if(themePojo.getLabelKey_title().equals(Constant.Theme0_title)||themePojo.getLabelKey_title().equals(Constant.Theme_Default))
		{
			artistic_images= new String[themeImages.length-1];
			for(int i=1;i<themeImages.length;i++)
				
				artistic_images[i-1]=themeImages[i];

		}else
		{
			artistic_images= new String[themeImages.length-2];

			for(int i=2;i<themeImages.length;i++)
				
				artistic_images[i-2]=themeImages[i];	
		}
		
        // The orientation codes of all cover items are concatenated into the group code that
        // selects a cover layout whose holders suit those photos.
        String vertical_horizontal = "";
        for(int i=0;i<galleryBeanList.size();i++)
        {
        	GalleryBean galleryBean=new GalleryBean();
        	galleryBean = galleryBeanList.get(i);
        	
        	// An item whose URL is null, empty or not under the current project is pointed at the
        	// project folder under its image name.
        	if(galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length()==0 || !galleryBean.getImageUrl().contains(pref.getProjectName()))
        	{
        		String temp_url = "/ZenbeTec-SK/"+pref.getProjectName()+"/"+galleryBean.getImageName();
        		String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url;
        		galleryBean.setImageUrl("file:///"+sdCard);
        	}
        	try
        	{
        		vertical_horizontal=vertical_horizontal+galleryBean.getOrientations();
        	}catch(Exception e){e.printStackTrace();Utility.logException(e);}
        }
        // Softbooks and calendars use the softcover-front layout, all other books the hardcover
        // one. getPageLyout returns null when no row matches; setPageId then throws out of this
        // method to the caller's catch.
        if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK"))
        {
        	pagePojo=getPageLyout( vertical_horizontal, "softcover-front");
        	pagePojo.setPageId( utility.getUniCode());
        	pagePojo.setId("softcover");
        	pagePojo.setType("softcover-front");
        	pagePojo.setIsPrint("yes");
        }else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
    	{    		    		
			pagePojo=getPageLyout( vertical_horizontal, "softcover-front");
			pagePojo.setPageId( utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
	
    		
    	}else
    	{
    		pagePojo=getPageLyout( vertical_horizontal, "hardcover-front");
			pagePojo.setPageId( utility.getUniCode());
			pagePojo.setId("hardcover");
			pagePojo.setType("hardcover-front");
			pagePojo.setIsPrint("yes");
    		
    	}
    	
	   List<BackgroundPojo>  background_pojo =  pagePojo.getBackGroundPojo();
	   try
	   {
		   // Backgrounds take theme images in order; a page with more backgrounds than images
		   // throws at the first extra one, and the catch leaves the rest as parsed.
		   for(int i=0,k=0;i<background_pojo.size();i++,k++)
		   {
				  background_pojo.get(i).setSource(String.valueOf(artistic_images[k]));
		   }
	   }catch(Exception e){e.printStackTrace();Utility.logException(e);}
	    List<TextPojo> textPojos = pagePojo.getTextPojo();
        try
        {                  	
	       for (int i = 0; i < textPojos.size(); i++) 
	       {
	    	                                   
	    	   if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
	    	   {
	    		   // Calendar covers show the year span: the start year alone when it equals the
	    		   // end year, otherwise start and end joined by a hyphen. Other covers show the
	    		   // project name passed through addCDATA.
	    		   String calendarYear="";
	    		   if(globalState.getCalendarStartYear()==globalState.getCalendatEndyear())
	 				  calendarYear= calendarYear+globalState.getCalendarStartYear();
	 			  else
	 				  calendarYear= calendarYear+ globalState.getCalendarStartYear()+"-"+globalState.getCalendatEndyear();
	    		   textPojos.get(i).setDefaultText(calendarYear);
	    	   }else
	    	   {
	    		   textPojos.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
	    	   }
	    	   
	    	   // Empty or "0" colours become white and empty or "0" families become Arial; a null
	    	   // value throws, and the catch skips the remaining texts.
	    	   String fontcolor=textPojos.get(i).getFontcolor();
	    	   if(fontcolor.equals("")||fontcolor.equals("0")||fontcolor.length()<=0)
	    	   {
	    		   textPojos.get(i).setFontcolor(String.valueOf("#FFFFFF"));
	    	   }else
	    	   {
	    		   textPojos.get(i).setFontcolor(String.valueOf(fontcolor));
	    	   }
	    	   
	    	   String fontfamilly=textPojos.get(i).getFontfamilly();
	    	   if(fontfamilly.equals("")||fontfamilly.equals("0")||fontfamilly.length()<=0)
	    	   {
	    		   textPojos.get(i).setFontfamilly("Arial");
	    	   }else
	    	   {
	    		   textPojos.get(i).setFontfamilly(String.valueOf(fontfamilly));
	    	   }
		   }

		}catch(Exception e){e.printStackTrace();Utility.logException(e);}

        
 
	   List<ImagePojo> imagep_pojo = pagePojo.getImagePojo();
	   // remainingImaages holds indexes into remainingGalleryBeans of items not yet placed; each
	   // placement removes one, so no item fills two holders.
	   List<Integer> remainingImaages = new ArrayList<Integer>();
	   List<GalleryBean> remainingGalleryBeans = new ArrayList<GalleryBean>();
	   remainingGalleryBeans.clear();
	   remainingGalleryBeans.addAll(galleryBeanList);
	   
	   for (int i = 0; i < remainingGalleryBeans.size(); i++) 
	   {
		   
		   remainingImaages.add(new Integer(i));
	   }
	   
	   /*    Set image from Remaining images      */
	   try
	   {
		   for(int i=0;i<imagep_pojo.size();i++)
		   {
			   String orientation = "";
			   ImagePojo imagePojo = imagep_pojo.get(i);
			   // A holder taller than wide wants a portrait photo, otherwise landscape, so square
			   // holders count as landscape. Holder sizes must parse as floats, or the catch ends
			   // placement for this and all later holders.
			   orientation = Float.valueOf(imagePojo.getHolderHeight()) > Float.valueOf(imagePojo.getHolderWidth()) ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
			   
			   for(int j=0;j<remainingImaages.size();j++) // main gallery images are remaining only
			   {
				   
				   GalleryBean galleryBean=new GalleryBean();
				   galleryBean = remainingGalleryBeans.get(remainingImaages.get(j));
				   if(orientation.equalsIgnoreCase(galleryBean.getOrientations())) // holder vs remaining photo orientation matching
				   {
					   BitmapFactory.Options options = new BitmapFactory.Options();
					   options.inJustDecodeBounds = true;
					   
					   String cover_image_url = remainingGalleryBeans.get(remainingImaages.get(j)).getImageUrl();
					   
					   String cover_orignalImageUrl = remainingGalleryBeans.get(remainingImaages.get(j)).getOriginalImageUrl();
					   try
					   {
						   // Cutting the first six characters removes "file:/" so decodeFile gets
						   // a file-system path.
						   if(cover_image_url.startsWith("file:"))
							   cover_image_url = cover_image_url.substring(6);
					   }catch(Exception e){e.printStackTrace();}
					   
					   try{
							   
						   // A name containing COVER_ was already copied on an earlier run and is
						   // reused as is; any other photo is decoded and re-saved under a fresh
						   // COVER_ name.
						   if(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName().contains("COVER_"))
						   {
							   imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
						   }
						   else
						   {
							   Bitmap  bmp = null;
							   options.inJustDecodeBounds = false;
							   try
								{
									// A full decode is tried first; on OutOfMemoryError it retries
									// with inSampleSize 2, which halves width and height. A decode
									// that fails without an error returns null, which is handled
									// below.
									bmp = BitmapFactory.decodeFile(cover_image_url);
								}
								catch (OutOfMemoryError e) 
								{
									options.inSampleSize = 2;
									bmp = BitmapFactory.decodeFile(cover_image_url, options);
									System.gc();
									Utility.logException(e);
								}
							    
							   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
							   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
							   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
							   String newimagename = "COVER_"+utility.getUniCode()+ext;
							   String temp_url = "/ZenbeTec-SK/"+pref.getProjectName();
				   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
				   				if(!sdCard.startsWith("file:"))
				   					sdCard = "file:///"+sdCard;
				   				
								// The bitmap is already decoded into memory, so the old file can
								// be removed before the copy is saved under the new name. A photo
								// that cannot be decoded keeps its file and name.
								if (bmp == null) {
									imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
								} else {
								utility.deleteImageBitmap(mContext,remainingGalleryBeans.get(remainingImaages.get(j)).getImageName(), pref.getProjectName()); 
								utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
								
								imagep_pojo.get(i).setSource(newimagename);
								imagep_pojo.get(i).setImage_url(sdCard);
								
								galleryBean.setImageName(newimagename);
								galleryBean.setImageUrl(sdCard);
								}
						   }
						   
						   // The holder takes rotation, orientation, URLs and origin from the
						   // item; image_url comes from the item, which holds the new COVER_ path
						   // when a copy was saved.
						   try
						   {
							   	imagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
							   	imagep_pojo.get(i).setRotation(galleryBean.getAngle());
							   	imagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
							   	imagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
								imagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
								imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
								imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
								imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
								imagep_pojo.get(i).setOptimize("yes");
								imagep_pojo.get(i).setOriginalOptimize("yes");
								
								imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
								imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
								imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
								imagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
							}catch(Throwable e){e.printStackTrace();}
				   		}catch(Throwable e){e.printStackTrace();}
					   // The index is removed and the search stops, so the next holder starts
					   // again from the first unplaced item.
					   remainingImaages.remove(j);
					   break;
				   }
				   else if(j==remainingImaages.size()-1  && (imagePojo.getOrientaion()==null || imagePojo.getOrientaion().length()==0 || imagePojo.getOrientaion().equalsIgnoreCase("")))
				   {
					   	BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						
						String cover_image_url = remainingGalleryBeans.get(remainingImaages.get(j)).getImageUrl();
						
						String cover_orignalImageUrl = remainingGalleryBeans.get(remainingImaages.get(j)).getOriginalImageUrl();
						try
						{
							if(cover_image_url.startsWith("file:"))
							   cover_image_url = cover_image_url.substring(6);
						}catch(Exception e){e.printStackTrace();}
						
						try{
							   
		    					if(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName().contains("COVER_"))
	    						{
		    						imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
	    						}
		    					else
								{
									Bitmap  bmp ;
									options.inJustDecodeBounds = false;
			    					try
									{
										bmp = BitmapFactory.decodeFile(cover_image_url);
									}
									catch (OutOfMemoryError e) 
									{
										options.inSampleSize = 2;
										bmp = BitmapFactory.decodeFile(cover_image_url, options);
										System.gc();
										Utility.logException(e);
									}
								   
								    
								   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
								   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
								   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
								   String newimagename = "COVER_"+utility.getUniCode()+ext;
								   String temp_url = "/ZenbeTec-SK/"+pref.getProjectName();
					   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
					   				if(!sdCard.startsWith("file:"))
					   					sdCard = "file:///"+sdCard;
					   				
									if (bmp == null) {
										imagep_pojo.get(i).setSource(remainingGalleryBeans.get(remainingImaages.get(j)).getImageName());
									} else {
									utility.deleteImageBitmap(mContext,remainingGalleryBeans.get(remainingImaages.get(j)).getImageName(), pref.getProjectName()); 
									utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
									
									imagep_pojo.get(i).setSource(newimagename);
									imagep_pojo.get(i).setImage_url(sdCard);
									
									galleryBean.setImageName(newimagename);
									galleryBean.setImageUrl(sdCard);
									}
								}
							   
							   try
							   {
								   	imagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
								   	imagep_pojo.get(i).setRotation(galleryBean.getAngle());
								   	imagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
								   	imagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
									imagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
									imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
									imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
									imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
									imagep_pojo.get(i).setOptimize("yes");
									imagep_pojo.get(i).setOriginalOptimize("yes");
									
									imagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
									imagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
									imagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
									imagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
								}catch(Throwable e){e.printStackTrace();}
				   		}catch(Throwable e){e.printStackTrace();}
						   
					   remainingImaages.remove(j);
					   break;
				   }
			   }
			}
		}catch(Exception e){Utility.logException(e);}
	   
	   pagePojo.setImagePojo(imagep_pojo);
       pagePojo.setBackGroundPojo(background_pojo);
       pagePojo.setTextPojo(textPojos);
       
       // The front page is always added, even when placement failed part way.
       pagePojos.add(pagePojo);
	   // Back cover photo set which are remaining
	   
	   globalState.setCoverItemList(galleryBeanList);
	    try
	    {
	    	// Only the four book types get a back cover; calendars return with the front page
	    	// alone.
	    	if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")||productListDetailBean.getPreview().equalsIgnoreCase("PHOTOBOOK")||productListDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK"))
	    	{
	    	
	    		PagePojo back_pagePojo=new PagePojo();
	    		
	    		ThemePojo themePojo_back;
	    		// Uses the theme held in GlobalState when there is one, otherwise loads the
	    		// current theme.
	    		if(globalState.getGettheme() == null)
	    		{
	    			GetTheme getTheme_back = new GetTheme(mContext, utility,pref);
	    			themePojo_back = getTheme_back.getThemePojo();
	    		}
	    		else
	    		{
	    			themePojo_back = globalState.getGettheme().getThemePojo();
	    		}
				
				String backCover_images[] = themePojo_back.getThemeImages();
				String backcoverImages[] = new String[backCover_images.length-1];
				if(themePojo_back.getLabelKey_title().equals(Constant.Theme0_title)||themePojo_back.getLabelKey_title().equals(Constant.Theme_Default))
				{
					backcoverImages = new String[backCover_images.length-1];
					for(int i=1;i<backCover_images.length;i++)
						backcoverImages[i-1]=backCover_images[i];
				}
				else
				{
					backcoverImages = new String[backCover_images.length-2];
					for(int i=2;i<backCover_images.length;i++)		
						backcoverImages[i-2]=backCover_images[i];	
				}
		        vertical_horizontal = ""; 
		        for(int i=0;i<backCoverGalleryList.size();i++)
		        {
		        	GalleryBean backCovergalleryBean=new GalleryBean();
		        	backCovergalleryBean = backCoverGalleryList.get(i);
		        	if(backCovergalleryBean.getImageUrl() == null || backCovergalleryBean.getImageUrl().equalsIgnoreCase("") || backCovergalleryBean.getImageUrl().length()==0 || !backCovergalleryBean.getImageUrl().contains(pref.getProjectName()))
		        	{
		        		String temp_url = "/ZenbeTec-SK/"+pref.getProjectName()+"/"+backCovergalleryBean.getImageName();
		        		String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url;
		        		backCovergalleryBean.setImageUrl("file:///"+sdCard);
		        	}
		        	
		        	// read the photo's bounds to find its orientation
		        	try
		        	{
		        		// Back-cover orientation is read from each file's pixel size rather than
		        		// taken from the item: taller gives portrait, wider or square gives
		        		// landscape. inJustDecodeBounds reads only the header, so no pixels are
		        		// loaded.
		        		BitmapFactory.Options options = new BitmapFactory.Options();
		        		options.inJustDecodeBounds = true;
		        		String back_image_url = backCovergalleryBean.getImageUrl();
		        		try
		        		{
		        			if(back_image_url.startsWith("file:"))
		        				back_image_url = back_image_url.substring(6);
		        		}catch(Exception e){e.printStackTrace();}
		        		
		        		BitmapFactory.decodeFile(back_image_url, options);
		        		float height = options.outHeight;
		        		float width = options.outWidth;
		        		String orientation;
		        		if(height > width)
		        			orientation = constant.PORTRAIT_ORIENTATIONS;
		        		else if(height < width)
		        			orientation = constant.LANDSCAPE_ORIENTATIONS;
		        		else
		        			orientation = constant.LANDSCAPE_ORIENTATIONS;
		        		backCovergalleryBean.setOrientations(orientation);
		        		vertical_horizontal = vertical_horizontal + orientation;
		        	}catch(Exception e){e.printStackTrace();Utility.logException(e);}
		        }
		        
		        if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")||productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK"))
		        {
		        	back_pagePojo=getPageLyout(vertical_horizontal, "softcover-back");
		        	back_pagePojo.setPageId(utility.getUniCode());
		        	back_pagePojo.setId("softcover");
		        	back_pagePojo.setType("softcover-back");
		        	back_pagePojo.setIsPrint("yes");
		        }else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
		    	{    		    		
	    			back_pagePojo=getPageLyout(vertical_horizontal, "softcover-front");
	    			back_pagePojo.setPageId(utility.getUniCode());
	    			back_pagePojo.setId("softcover");
	    			back_pagePojo.setType("softcover-front");
	    			back_pagePojo.setIsPrint("yes");
	    		}else
	    		{
	    			back_pagePojo=getPageLyout(vertical_horizontal, "hardcover-back");
	    			back_pagePojo.setPageId(utility.getUniCode());
	    			back_pagePojo.setId("hardcover");
	    			back_pagePojo.setType("hardcover-back");
	    			back_pagePojo.setIsPrint("yes");
		        }
		    	
		        // The copy is a new list holding the same background objects, so setSource below
		        // also changes the objects of the parsed layout.
		        List<BackgroundPojo> backgroundPojo = new ArrayList<BackgroundPojo>(back_pagePojo.getBackGroundPojo());
			    try
			    {
					for(int i=0,k=0;i<backgroundPojo.size();i++,k++)
					{
						backgroundPojo.get(i).setSource(String.valueOf(backcoverImages[k]));
					}
				}catch(Exception e){e.printStackTrace();Utility.logException(e);}
			    
			    
			    List<TextPojo> textPojo = new ArrayList<TextPojo>(back_pagePojo.getTextPojo());
			    
		        try
		        {                  	
			        for(int i=0;i<textPojo.size();i++)
			        {
			             if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()))
			             {
			            	 String calendarYear="";
			   		   		 if(globalState.getCalendarStartYear()==globalState.getCalendatEndyear())
			   		   			calendarYear= calendarYear+globalState.getCalendarStartYear();
			   		   		 else
			   		   			calendarYear= calendarYear+ globalState.getCalendarStartYear()+"-"+globalState.getCalendatEndyear();
			   		    	textPojo.get(i).setDefaultText(calendarYear);
			   		     }else
			   		     {
			    			textPojo.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
			   		     }
			    	   
			    	   String fontcolor=textPojo.get(i).getFontcolor();
			    	   if(fontcolor.equals("")||fontcolor.equals("0")||fontcolor.length()<=0)
			    	   {
			    		   textPojo.get(i).setFontcolor(String.valueOf("#FFFFFF"));
			    	   }else
			    	   {
			    		   textPojo.get(i).setFontcolor(String.valueOf(fontcolor));
			    	   }
			    	   
			    	   String fontfamilly=textPojo.get(i).getFontfamilly();
			    	   if(fontfamilly.equals("")||fontfamilly.equals("0")||fontfamilly.length()<=0)
			    	   {
			    		   textPojo.get(i).setFontfamilly("Arial");
			    	   }else
			    	   {
			    		   textPojo.get(i).setFontfamilly(String.valueOf(fontfamilly));
			    	   }
				   }
			    }catch(Exception e){
			    	e.printStackTrace();Utility.logException(e);
			    }     
	        
			    // Back-cover placement works like the front but has no fallback, so a holder whose
			    // orientation matches no remaining item stays as the layout left it.
			    List<ImagePojo> backImagep_pojo = new ArrayList<ImagePojo>(back_pagePojo.getImagePojo());
			    List<Integer> remainingImaages1 = new ArrayList<Integer>();
			    remainingGalleryBeans.clear();
			    List<GalleryBean> backGalleryBeans1 = new ArrayList<GalleryBean>();
			    backGalleryBeans1.addAll(backCoverGalleryList);
			    
			    for (int i = 0; i < backGalleryBeans1.size(); i++) 
			    {
			    	remainingImaages1.add(new Integer(i));
			    }
			    
			    try
			    {
				    // Each back holder takes the first unplaced back-cover item of its
				    // orientation, re-saving non-COVER_ photos under a new COVER_ name.
				    for(int i=0;i<backImagep_pojo.size();i++)
				    {
				    	   String orientation = "";
						   ImagePojo imagePojo = backImagep_pojo.get(i);
						   orientation = Float.valueOf(imagePojo.getHolderHeight()) > Float.valueOf(imagePojo.getHolderWidth()) ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
						   
						   for(int j=0;j<remainingImaages1.size();j++)
						   {
							   
							   GalleryBean galleryBean=new GalleryBean();
							   galleryBean = backGalleryBeans1.get(remainingImaages1.get(j));
							   if(orientation.equalsIgnoreCase(galleryBean.getOrientations()))
							   {
								   BitmapFactory.Options options = new BitmapFactory.Options();
								   options.inJustDecodeBounds = true;
								   String cover_image_url = backGalleryBeans1.get(remainingImaages1.get(j)).getImageUrl();	

								   String cover_orignalImageUrl = backGalleryBeans1.get(remainingImaages1.get(j)).getOriginalImageUrl();
								   try
								   {
									   if(cover_image_url.startsWith("file:"))
										   cover_image_url = cover_image_url.substring(6);
								   }catch(Exception e){e.printStackTrace();}
								   
								   try{
									   
									   if(backGalleryBeans1.get(remainingImaages1.get(j)).getImageName().contains("COVER_"))
									   {
										   backImagep_pojo.get(i).setSource(backGalleryBeans1.get(remainingImaages1.get(j)).getImageName());
									   }
									   else
									   {
										   Bitmap bmp = null;
										   options.inJustDecodeBounds = false;
										   try
											{
												bmp = BitmapFactory.decodeFile(cover_image_url);
											}
											catch (OutOfMemoryError e) 
											{
												options.inSampleSize = 2;
												bmp = BitmapFactory.decodeFile(cover_image_url, options);
												System.gc();
												Utility.logException(e);
											}
										   
										    
										   String temp_imagename = cover_orignalImageUrl.replace("/", "-");
										   String ext = temp_imagename.substring(temp_imagename.lastIndexOf("."));
										   cover_orignalImageUrl = cover_orignalImageUrl.replace("file://", "");
										   String newimagename = "COVER_"+utility.getUniCode()+ext;
										   String temp_url = "/ZenbeTec-SK/"+pref.getProjectName();
							   				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath()  + temp_url+"/"+newimagename;
							   				if(!sdCard.startsWith("file:"))
							   					sdCard = "file:///"+sdCard;
							   				
											if (bmp == null) {
												backImagep_pojo.get(i).setSource(backGalleryBeans1.get(remainingImaages1.get(j)).getImageName());
											} else {
											utility.deleteImageBitmap(mContext,backGalleryBeans1.get(remainingImaages1.get(j)).getImageName(), pref.getProjectName()); 
											utility.saveImage(mContext, bmp, newimagename, pref.getProjectName()); 
											
											backImagep_pojo.get(i).setSource(newimagename);
											backImagep_pojo.get(i).setImage_url(sdCard);
											
											galleryBean.setImageName(newimagename);
											galleryBean.setImageUrl(sdCard);
											}
									   }
									   
									   try
									   {
										   	backImagep_pojo.get(i).setAngleOfRotation(galleryBean.getAngleOfRotation());
										   	backImagep_pojo.get(i).setRotation(galleryBean.getAngle());
										   	backImagep_pojo.get(i).setOrientaion(galleryBean.getOrientations());
										   	backImagep_pojo.get(i).setImage_url(galleryBean.getImageUrl());
											backImagep_pojo.get(i).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
											backImagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
											backImagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
											backImagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
											backImagep_pojo.get(i).setOptimize("yes");
											backImagep_pojo.get(i).setOriginalOptimize("yes");
											
											backImagep_pojo.get(i).setFromWhere(galleryBean.getFromWhere());
											backImagep_pojo.get(i).setAlbumName(galleryBean.getAlbumName());
											backImagep_pojo.get(i).setOriginalImageName(galleryBean.getOriginalImageName());
											backImagep_pojo.get(i).setResolution(galleryBean.isLowResoultionImage()?"yes":"");
										}catch(Throwable e){e.printStackTrace();}
								   }catch(Throwable e){e.printStackTrace();}
								   remainingImaages1.remove(j);
								   break;
							   }
						   }
						}
				    }catch(Exception e){Utility.logException(e);}
	    		
				back_pagePojo.setImagePojo(backImagep_pojo);
				back_pagePojo.setBackGroundPojo(backgroundPojo);
				back_pagePojo.setTextPojo(textPojo);
	       		pagePojos.add(back_pagePojo);
			   
				globalState.setBackCoverItemList(backCoverGalleryList);
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}
	    try
	    {
	        // With front and back both present, the back cover's first text is blanked, so the
	        // project name or year appears on the front only.
	        if(pagePojos.size()==2 && (pagePojos.get(1).getTextPojo()!=null && pagePojos.get(1).getTextPojo().size()>0))
	    		pagePojos.get(1).getTextPojo().get(0).setDefaultText("");
		}catch(Exception e){
			e.printStackTrace();
		}
        elementPojo2.setPagePojo(pagePojos);
    	return elementPojo2;
    }

	
	/**
	 * The class does not extend Activity, so this runs only when a caller invokes it; it closes a
	 * showing dialog unless the host is already finishing.
	 */
	protected void onDestroy() {
		try {
			if (progressDailog != null) {
				if (progressDailog.isShowing()) {
					if (!((Activity) mContext).isFinishing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
	}

	/**
	 * Shows a message dialog with a single button that closes the activity.
	 * 
	 * @param message
	 * @param buttonText
	 */

	public void showAlertDialogToShowMessage(String message,
			final String buttonText) {
		// Used for missing layout data. The dialog is cancelable, so the back key closes it
		// without finishing the host; only the OK button finishes the host activity.
		try {
			final Dialog dialog = new Dialog(mContext,
					R.style.newDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);

			dialog.setContentView(R.layout.custom_dailog);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			final TextView cancelButton = (TextView) dialog
					.findViewById(R.id.cancel);
			final TextView okButton = (TextView) dialog
					.findViewById(R.id.ok);
			final TextView msgtext = (TextView) dialog
					.findViewById(R.id.msg);
			msgtext.setText(message);
			cancelButton.setVisibility(View.GONE);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					((Activity) mContext).finish();
				}

			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fetches stored layouts for a group code and parses the first usable one into a page.
	 * groupCode is the concatenated orientation string of the photos to place, and languageTemp is
	 * the page kind, such as "page" or "softcover-front"; the layout name and group come from
	 * preferences. Returns null when nothing matches, when the parsed list is empty, or when
	 * parsing fails.
	 */
	public PagePojo getPageLyout(String groupCode, String languageTemp) {
		PagePojo page = null;
		PagePojo pagePojo = null;
		try {

			parser = new XmlParser();
			list = new ArrayList<PagePojo>();
			list.clear();

			// Layout size name and layout group are read from preferences and narrow the query
			// together with the orientation string and page kind.
			String size = pref.getLayoutName();
			String group = pref.getLAYOUT_GROUP_CODE();

			List<LayoutBean> layout = new ArrayList<LayoutBean>();
			layout.clear();
			layout=baseHandler.getLayout(groupCode, size, group, languageTemp, true);
			if (layout == null || layout.size() == 0) {
				return null;
			} else {

				// It returns as soon as a row parses to a page, so only the first row counts; an
				// empty parse result throws at get(0), and the generic catch returns null.
				for (int i = 0; i < layout.size(); i++) {
					if (layout.get(i) != null && layout.size() > 0) {
						list = parser.parse(layout.get(i).getLayoutXml(),
								languageTemp, mContext,layout.get(i).getLayoutId());
						pagePojo = list.get(0);
						pagePojo.setLayoutID(list.get(0).getLayoutID());
						if (pagePojo != null) {
							return pagePojo;
						}
					}

				}

			}

		}

		catch (XmlPullParserException exception) {
			exception.printStackTrace();
			return page;
		} catch (IOException ex) {
			ex.printStackTrace();
			return page;
		}

		catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return page;
	}

	/**
	 * Builds settings for a new project: barcode and binding positions are all "0" with empty
	 * sources, product details come from productListDetailBean, the preview is the book name saved
	 * in initView, and the total is fixed at "20". An exception leaves later fields unset but the
	 * object is still returned.
	 */
	public SettingPojo setSettingPojo() {
		SettingPojo settingPojo = null;
		try {
			settingPojo = new SettingPojo();

			Setting_Barcode_Bean barcode = new Setting_Barcode_Bean();
			barcode.setBarcode_HEIGHT("0");
			barcode.setBarcode_source("");
			barcode.setBarcode_WIDTH("0");
			barcode.setBarcode_XPOS("0");
			barcode.setBarcode_YPOS("0");

			Setting_BindingType_Bean bindingType = new Setting_BindingType_Bean();
			bindingType.setBindingType_HEIGHT("0");
			bindingType.setBindingType_WIDTH("0");
			bindingType.setBindingType_XPOS("0");
			bindingType.setBindingType_YPOS("0");
			bindingType.setSpiralClose("");
			bindingType.setSpiralOpen("");

			Setting_ProductDetails_Bean productDetails = new Setting_ProductDetails_Bean();
			productDetails.setAddMultiplePage("");
			productDetails.setAlbumName("");
			// Bleed, DPI, ids, page limits and template size are copied from the product;
			// productListDetailBean must be set by a setFrom method first.
			productDetails.setBleed(productListDetailBean.getBleed());
			productDetails.setDpi(productListDetailBean.getDPI());
			productDetails.setEditPage("");
			productDetails.setId(productListDetailBean.getId());
			productDetails.setProductId(productListDetailBean.getProductID());
			productDetails.setMaxCard("");
			productDetails.setMaxPage(productListDetailBean.getMaxPage());
			productDetails.setMinCard("");
			productDetails.setMinPage(productListDetailBean.getMinPage());
			productDetails.setName("");
			productDetails.setPreview(pref.getBookName());
			productDetails.setPrice("");
			productDetails.setStyle("");
			productDetails.setTemplateHeight(productListDetailBean.getHeight());
			productDetails.setTemplateWidth(productListDetailBean.getWidth());
			productDetails.setTotal("20");

			settingPojo.setSetting_Barcode_Bean(barcode);
			settingPojo.setSetting_BindingType_Bean(bindingType);
			settingPojo.setSetting_ProductDetails_Bean(productDetails);
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

		return settingPojo;
	}
	
	
	/**
	 * Builds front and back covers for a new project from GlobalState's cover and back-cover item
	 * lists. It picks a cover layout by the items' orientation string, fills its backgrounds from
	 * the theme, its texts with the project name or calendar year, and its holders with the items,
	 * copying photos into the project folder under COVER_ names. Returns null when no front layout
	 * exists; a missing back layout only drops the back page.
	 */
	public ElementPojo setElementPojo() {
		ElementPojo elementPojo = null;
		pagePojo = new PagePojo();
		elementPojo = new ElementPojo();
		List<PagePojo> pages = new ArrayList<PagePojo>();
		List<GalleryBean> coverItemList=globalState.getCoverItemList();
		List<GalleryBean> backcoverItemList=globalState.getBackCoverItemList();
		ThemePojo themePojo = null;
		// Uses GlobalState's theme when set, otherwise loads the current one.
		if(globalState.getGettheme() == null){
			themePojo= new GetTheme(mContext, utility,pref).getThemePojo();
		} else{
			themePojo=globalState.getGettheme().getThemePojo();
		}
		String[] images = themePojo.getThemeImages();
		String[] imageNames=new String[images.length-1];
		String[] imageurls = null;	
			if (themePojo.getLabelKey_title().equals(Constant.Theme0_title)
					|| themePojo.getLabelKey_title().equals(
							Constant.Theme_Default)) {
				imageurls = new String[images.length - 1];
				for (int s = 1; s < images.length; s++) {
					imageurls[s - 1] = images[s];
				}// for
			} else {
				imageurls = new String[images.length - 2];
				for (int s = 2; s < images.length; s++) {
					imageurls[s - 2] = images[s];
				}// for
			}
		
		
		String orientations="";
		// coverItemList must not be null; otherwise this loop throws out to the caller's catch.
		for (int i = 0; i < coverItemList.size(); i++) {
			GalleryBean galleryBean = new GalleryBean();
			galleryBean = coverItemList.get(i);
			if (galleryBean.getImageUrl() == null
					|| galleryBean.getImageUrl().equalsIgnoreCase("")
					|| galleryBean.getImageUrl().length() == 0
					|| !galleryBean.getImageUrl().contains(pref.getProjectName())) {
				String theImagePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/"
						+ galleryBean.getImageName();
				String theImagePathName = (Environment
						.getExternalStorageDirectory()).getAbsolutePath()
						+ theImagePath;
				galleryBean.setImageUrl("file:///" + theImagePathName);
			}// if
			try {
				orientations = orientations + galleryBean.getOrientations();
			} catch (Exception e) {
				e.printStackTrace();
				Utility.logException(e);
			}
		}
			
			if(productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-") || productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")){
			pagePojo = getPageLyout(orientations,"softcover-front");
			// No front layout means no covers; CreateAsyncTask treats the null as missing layout
			// data.
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
		}
			else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
			pagePojo = getPageLyout(orientations,"softcover-front");
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("softcover");
			pagePojo.setType("softcover-front");
			pagePojo.setIsPrint("yes");
		} else {
			pagePojo = getPageLyout(orientations,"hardcover-front");
			if(pagePojo==null) return null;
			pagePojo.setPageId(utility.getUniCode());
			pagePojo.setId("hardcover");
			pagePojo.setType("hardcover-front");
			pagePojo.setIsPrint("yes");
		}
			
		
		// Backgrounds take theme images in order; more backgrounds than images throw at the first
		// extra one, and the catch keeps the rest as parsed.
		List<BackgroundPojo> backGroundPojo = pagePojo.getBackGroundPojo();
		
		try {
			int j = 0;
			for(int i = 0; i<backGroundPojo.size();i++){
				backGroundPojo.get(i).setSource(String.valueOf(imageurls[j]));
				j++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		// setting the text pojo
		List<TextPojo> textPojo = pagePojo.getTextPojo();
		
		try {
			for (int i = 0; i < textPojo.size(); i++) {
				
				if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
					String year = "";
					if(globalState.getCalendarStartYear() == globalState.getCalendatEndyear()){
						year = year +  globalState.getCalendarStartYear();
					} else{
						year = year +  globalState.getCalendarStartYear() + "-"
								+ globalState.getCalendatEndyear();
					}
					textPojo.get(i).setDefaultText(year);
				} else{
					textPojo.get(i).setDefaultText(
							utility.addCDATA(pref.getProjectName()));
				}
				
				String fontcolor = textPojo.get(i).getFontcolor();
				if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length()<=0) {
					textPojo.get(i).setFontcolor(
							String.valueOf("#FFFFFF"));
				} else{
					textPojo.get(i).setFontcolor(
							String.valueOf(fontcolor));
				}
				String fontfamilly = textPojo.get(i).getFontfamilly();
				if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length()<=0) {
					textPojo.get(i).setFontfamilly(
							"Arial");
				} else{
					textPojo.get(i).setFontfamilly(
							String.valueOf(fontfamilly));
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}
		
		List<ImagePojo> imagePojo = pagePojo.getImagePojo();
		// indexes of the cover items that are not placed yet
		List<Integer> ar =new ArrayList<Integer>();
		List<GalleryBean> list =new ArrayList<GalleryBean>(coverItemList);
		// Indexes are added from last to first and then reversed, which leaves them ascending, 0
		// to n-1, so the first unplaced item is tried first.
		for(int u=list.size()-1; u>=0; u--){
			ar.add(new Integer(u));
		}
		Collections.reverse(ar);
		
		try {
			for (int i = 0; i < imagePojo.size(); i++) {
				ImagePojo image = imagePojo.get(i);
				float  h =Float.valueOf(image.getHolderHeight()); 
				float w = Float.valueOf(image.getHolderWidth()); 
				String s=constant.PORTRAIT_ORIENTATIONS;
				if(h> w){s=constant.PORTRAIT_ORIENTATIONS;}else{s=constant.LANDSCAPE_ORIENTATIONS;}
				
				for(int j=0; j<ar.size(); j++){
					// size is taken before any removal in this pass, so the fallback test below
					// means "this is the last unplaced item".
					int size=ar.size();
					GalleryBean pojo = new GalleryBean();
					pojo = coverItemList.get((int) (ar.get(j)));
						
						if (s.equalsIgnoreCase(pojo.getOrientations())) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							String originalPath = null;
							String originalPath_1 = null;
							originalPath = coverItemList.get((int) (ar.get(j))).getImageUrl();
							originalPath_1 = coverItemList.get((int) (ar.get(j))).getOriginalImageUrl();
							// strip the scheme prefix of the file URL
							try {
								if(originalPath.startsWith("file:")){
									originalPath = originalPath.substring(6);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Bitmap bitmapImg = null;
							try{
							// Items already named COVER_ are reused; others are decoded, re-saved
							// under a new COVER_ name in the project folder, and the item takes
							// that name and URL.
							if (coverItemList.get((int) (ar.get(j))).getImageName()
									.contains("COVER_")) {
								imagePojo.get(i).setSource(
										coverItemList.get((int) (ar.get(j)))
												.getImageName());
							} else {
								String imageName = originalPath_1.replace(
										"/", "-");
								String afterDot = imageName.substring(imageName
										.lastIndexOf("."));
								String after_filePath = originalPath_1
										.replace("file://", "");

								// The new name is COVER_ plus a unique code plus the original's
								// extension, so ".../IMG_1.jpg" gives COVER_<code>.jpg.
								String newImage_name = "COVER_" + utility.getUniCode()
										+ afterDot;

								String theImagePath = "/ZenbeTec-SK/"
										+ pref.getProjectName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath + "/" + newImage_name;
								if (!theImagePathName.startsWith("file:")) {
									theImagePathName = "file:///"
											+ theImagePathName;
								}
								try{
									options.inJustDecodeBounds = false;
									try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
										bitmapImg = null; 
										options.inSampleSize = 2;
										bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
									}
									// The old file is deleted before the new one is saved. The new
									// name always differs, so the save never overwrites the file
									// just removed. A photo that cannot be decoded keeps its file
									// and name.
									if (bitmapImg == null) {
										newImage_name = coverItemList.get((int) (ar.get(j))).getImageName();
										theImagePathName = coverItemList.get((int) (ar.get(j))).getImageUrl();
									} else {
										utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
										utility.saveImage(mContext, bitmapImg,
												newImage_name, pref.getProjectName());
									}
								}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
								utility.saveImage(mContext, bitmapImg,
										newImage_name, pref.getProjectName());
								}
								
								imagePojo.get(i).setSource(newImage_name);
								imagePojo.get(i).setImage_url(theImagePathName);
								pojo.setImageName(newImage_name);
								pojo.setImageUrl(theImagePathName);
							}//else
							// The holder then takes every detail from the item, whose name and URL
							// were just updated when a new copy was saved.
							imagePojo.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
							imagePojo.get(i).setRotation(pojo.getAngle());
							imagePojo.get(i).setOrientaion(pojo.getOrientations());
							imagePojo.get(i).setImage_url(pojo.getImageUrl());
							imagePojo.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							
							imagePojo.get(i).setOptimize("yes");
							imagePojo.get(i).setOriginalOptimize("yes");
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							imagePojo
							.get(i)
							.setResolution(pojo.isLowResoultionImage() ? "yes"
									: "");}
							catch(Throwable tr){tr.printStackTrace();}
							

							// Each item is placed at most once; the search restarts for the next
							// holder.
							ar.remove(j);
							break;

						} else if (j == size - 1
								&& !(imagePojo.get(i).getOrientaion() != null
										&& imagePojo.get(i).getOrientaion()
												.length() != 0 && !imagePojo
										.get(i).getOrientaion()
										.equalsIgnoreCase(""))
										) {
							// no item with a matching orientation: use the last one
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							String originalPath = null;
							String originalPath_1 = null;
							originalPath = coverItemList.get((int) (ar.get(j))).getImageUrl();
							originalPath_1 = coverItemList.get((int) (ar.get(j))).getOriginalImageUrl();
							try {
								if(originalPath.startsWith("file:")){
									originalPath = originalPath.substring(6);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Bitmap bitmapImg = null;
							try{
							if (coverItemList.get((int) (ar.get(j)))
									.getImageName().contains("COVER_")) {
								imagePojo.get(i).setSource(
										coverItemList.get((int) (ar.get(j)))
												.getImageName());
							} else {
								String imageName = originalPath_1.replace(
										"/", "-");
								String afterDot = imageName.substring(imageName
										.lastIndexOf("."));
								String after_filePath = originalPath_1
										.replace("file://", "");

								String newImage_name = "COVER_" + utility.getUniCode()
										+ afterDot;

								String theImagePath = "/ZenbeTec-SK/"
										+ pref.getProjectName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath + "/" + newImage_name;
								if (!theImagePathName.startsWith("file:")) {
									theImagePathName = "file:///"
											+ theImagePathName;
								}
								
								try{
									options.inJustDecodeBounds = false;
									try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
										bitmapImg = null; 
										options.inSampleSize = 2;
										bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
									}
									if (bitmapImg == null) {
										newImage_name = coverItemList.get((int) (ar.get(j))).getImageName();
										theImagePathName = coverItemList.get((int) (ar.get(j))).getImageUrl();
									} else {
										utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
										utility.saveImage(mContext, bitmapImg,
												newImage_name, pref.getProjectName());
									}
								}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, coverItemList.get((int) (ar.get(j))).getImageName(), pref.getProjectName());
								utility.saveImage(mContext, bitmapImg,
										newImage_name, pref.getProjectName());
								}
								
								imagePojo.get(i).setSource(newImage_name);
								imagePojo.get(i).setImage_url(theImagePathName);
								pojo.setImageName(newImage_name);
								pojo.setImageUrl(theImagePathName);
							}//else
							
							imagePojo.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
							imagePojo.get(i).setRotation(pojo.getAngle());
							imagePojo.get(i).setOrientaion(pojo.getOrientations());
							imagePojo.get(i).setImage_url(pojo.getImageUrl());
							imagePojo.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							
							imagePojo.get(i).setOptimize("yes");
							imagePojo.get(i).setOriginalOptimize("yes");
							imagePojo.get(i).setFromWhere(pojo.getFromWhere());
							imagePojo.get(i).setAlbumName(pojo.getAlbumName());
							imagePojo.get(i).setOriginalImageName(pojo.getOriginalImageName());
							imagePojo
							.get(i)
							.setResolution(pojo.isLowResoultionImage() ? "yes"
									: "");}catch(Throwable tr){tr.printStackTrace();}

							// The fallback has no break, but after this removal j equals the list
							// size, so the inner loop ends anyway.
							ar.remove(j);
						}// else
				}
			}// for

		} catch (Exception e) {
			Utility.logException(e);
		}
		pagePojo.setImagePojo(imagePojo);
		pagePojo.setBackGroundPojo(backGroundPojo);
		pagePojo.setTextPojo(textPojo);
		pages.add(pagePojo);
		
		// Stores the items back, now carrying their COVER_ names and URLs.
		globalState.setCoverItemList(coverItemList);
		
		
try {
				
				// Only the four book types get a back cover; calendars return with the front page
				// alone.
				if (productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-")
						|| productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")
						|| productListDetailBean.getPreview()
								.equalsIgnoreCase("PHOTOBOOK")
						|| productListDetailBean.getPreview()
						.equalsIgnoreCase("ALBUMBOOK")
						) {
					
					
					 PagePojo backPagePojo = new PagePojo();
					 ThemePojo themePojo2= null;
						if(globalState.getGettheme() == null){
							themePojo2= new GetTheme(mContext, utility,pref).getThemePojo();
						} else{
							themePojo2=globalState.getGettheme().getThemePojo();
						}
						String[] images2 = themePojo2.getThemeImages();
						String[] imageNames2=new String[images2.length-1];
						String[] imageurls2 = null;
						if (themePojo2.getLabelKey_title().equals(Constant.Theme0_title)
								|| themePojo2.getLabelKey_title().equals(
										Constant.Theme_Default)) {
							imageurls2 = new String[images2.length - 1];
							for (int s = 1; s < images2.length; s++) {
								imageurls2[s - 1] = images2[s];
							}// for
						} else {
							imageurls2 = new String[images2.length - 2];
							for (int s = 2; s < images2.length; s++) {
								imageurls2[s - 2] = images2[s];
							}// for
						}
						String orientations2="";
						for (int i = 0; i < backcoverItemList.size(); i++) {
							GalleryBean galleryBean = new GalleryBean();
							galleryBean = backcoverItemList.get(i);
							if (galleryBean.getImageUrl() == null
									|| galleryBean.getImageUrl().equalsIgnoreCase("")
									|| galleryBean.getImageUrl().length() == 0
									|| !galleryBean.getImageUrl().contains(pref.getProjectName())) {
								String theImagePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/"
										+ galleryBean.getImageName();
								String theImagePathName = (Environment
										.getExternalStorageDirectory()).getAbsolutePath()
										+ theImagePath;
								galleryBean.setImageUrl("file:///" + theImagePathName);
							}// if
							try {
								orientations2 = orientations2 + galleryBean.getOrientations();
							} catch (Exception e) {
								e.printStackTrace();
								Utility.logException(e);
							}
						}
						boolean isSoftbook = productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK-");
						if(isSoftbook || productListDetailBean.getPreview().equalsIgnoreCase("SOFTBOOK")){
							// getPageLyout returns null when no back layout matches; setPageId
							// then throws and the outer catch drops the back page, leaving only
							// the front.
							backPagePojo = getPageLyout(orientations2,"softcover-back");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("softcover");
							backPagePojo.setType("softcover-back");
							backPagePojo.setIsPrint("yes");
						}else if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
							
							backPagePojo = getPageLyout(orientations2,"softcover-front");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("softcover");
							backPagePojo.setType("softcover-front");
							backPagePojo.setIsPrint("yes");
						} else {
							backPagePojo = getPageLyout(orientations2,"hardcover-back");
							
							backPagePojo.setPageId(utility.getUniCode());
							backPagePojo.setId("hardcover");
							backPagePojo.setType("hardcover-back");
							backPagePojo.setIsPrint("yes");
						}
					// A new list holding the same objects, so setSource reaches the parsed
					// layout's backgrounds.
					List<BackgroundPojo> backGroundPojo2 =new ArrayList<BackgroundPojo>(backPagePojo.getBackGroundPojo());

					
					try {
						int j = 0;
						for(int i = 0; i<backGroundPojo2.size();i++){
							backGroundPojo2.get(i).setSource(String.valueOf(imageurls2[j]));
							j++;
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					// setting the text pojo
					List<TextPojo> textPojo2 = new ArrayList<TextPojo>(backPagePojo.getTextPojo());
					
					try {
						for (int i = 0; i < textPojo2.size(); i++) {
							
							if(Constant.ALLCALENDAR.contains(productListDetailBean.getPreview())){
								String year = "";
								if(globalState.getCalendarStartYear() == globalState.getCalendatEndyear()){
									year = year +  globalState.getCalendarStartYear();
								} else{
									year = year +  globalState.getCalendarStartYear() + "-"
											+ globalState.getCalendatEndyear();
								}
								textPojo2.get(i).setDefaultText(year);
							} else{
								textPojo2.get(i).setDefaultText(
										utility.addCDATA(pref.getProjectName()));
							}
							
							String fontcolor = textPojo2.get(i).getFontcolor();
							if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length()<=0) {
								textPojo2.get(i).setFontcolor(
										String.valueOf("#FFFFFF"));
							} else{
								textPojo2.get(i).setFontcolor(
										String.valueOf(fontcolor));
							}
							String fontfamilly = textPojo2.get(i).getFontfamilly();
							if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length()<=0) {
								textPojo2.get(i).setFontfamilly(
										"Arial");
							} else{
								textPojo2.get(i).setFontfamilly(
										String.valueOf(fontfamilly));
							}
							
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utility.logException(e);
					}
					List<ImagePojo> imagePojo2 = new ArrayList<ImagePojo>(backPagePojo.getImagePojo());
					
					// indexes of the back-cover items that are not placed yet
					List<Integer> ar2 =new ArrayList<Integer>();
					list.clear();
					List<GalleryBean> backList =new ArrayList<GalleryBean>(backcoverItemList);
					// Indexes are added ascending and then reversed, so back-cover items are tried
					// from the last one first, unlike the front cover.
					for(int u=0; u<backList.size(); u++){
						ar2.add(new Integer(u));
					}
					Collections.reverse(ar2);
					
					try {
						for (int i = 0; i < imagePojo2.size(); i++) {
							ImagePojo image = imagePojo2.get(i);
							float  h =Float.valueOf(image.getHolderHeight()); 
							float w = Float.valueOf(image.getHolderWidth()); 
							String s=constant.PORTRAIT_ORIENTATIONS;
							if(h> w){s=constant.PORTRAIT_ORIENTATIONS;}else{s=constant.LANDSCAPE_ORIENTATIONS;}
							
							// No fallback here: a holder whose orientation matches no remaining
							// item is left as parsed.
							for(int j=0; j<ar2.size(); j++){
								GalleryBean pojo = new GalleryBean();
								pojo = backcoverItemList.get((int) (ar2.get(j)));
								
									if (s.equalsIgnoreCase(pojo.getOrientations())) {
										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inJustDecodeBounds = true;
										String originalPath = null;
										String originalPath_1 = null;
										originalPath = backcoverItemList.get((int) (ar2.get(j))).getImageUrl();
										originalPath_1 = backcoverItemList.get((int) (ar2.get(j))).getOriginalImageUrl();
										// strip the scheme prefix of the file URL
										try {
											if(originalPath.startsWith("file:")){
												originalPath = originalPath.substring(6);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										Bitmap bitmapImg = null;
										try{
										if (backcoverItemList.get((int) (ar2.get(j))).getImageName()
												.contains("COVER_")) {
											imagePojo2.get(i).setSource(
													backcoverItemList.get((int) (ar2.get(j)))
															.getImageName());
										} else {
											String imageName = originalPath_1.replace(
													"/", "-");
											String afterDot = imageName.substring(imageName
													.lastIndexOf("."));
											String after_filePath = originalPath_1
													.replace("file://", "");

											String newImage_name = "COVER_" + utility.getUniCode()
													+ afterDot;

											String theImagePath = "/ZenbeTec-SK/"
													+ pref.getProjectName();
											String theImagePathName = (Environment
													.getExternalStorageDirectory()).getAbsolutePath()
													+ theImagePath + "/" + newImage_name;
											if (!theImagePathName.startsWith("file:")) {
												theImagePathName = "file:///"
														+ theImagePathName;
											}
											try{
												options.inJustDecodeBounds = false;
												try{ bitmapImg = BitmapFactory.decodeFile(originalPath);}catch(OutOfMemoryError e){
													bitmapImg = null; 
													options.inSampleSize = 2;
													bitmapImg = BitmapFactory.decodeFile(originalPath, options); System.gc(); Utility.logException(e);
												}
												if (bitmapImg == null) {
													newImage_name = backcoverItemList.get((int) (ar2.get(j))).getImageName();
													theImagePathName = backcoverItemList.get((int) (ar2.get(j))).getImageUrl();
												} else {
													utility.deleteImageBitmap(mContext, backcoverItemList.get((int) (ar2.get(j))).getImageName(), pref.getProjectName());
													utility.saveImage(mContext, bitmapImg,
															newImage_name, pref.getProjectName());
												}
											}catch(OutOfMemoryError er){utility.deleteImageBitmap(mContext, backcoverItemList.get((int) (ar2.get(j))).getImageName(), pref.getProjectName());
											utility.saveImage(mContext, bitmapImg,
													newImage_name, pref.getProjectName());
											}
											
											imagePojo2.get(i).setSource(newImage_name);
											imagePojo2.get(i).setImage_url(theImagePathName);
											pojo.setImageName(newImage_name);
											pojo.setImageUrl(theImagePathName);
										}//else
										imagePojo2.get(i).setAngleOfRotation(pojo.getAngleOfRotation());
										imagePojo2.get(i).setRotation(pojo.getAngle());
										imagePojo2.get(i).setOrientaion(pojo.getOrientations());
										imagePojo2.get(i).setImage_url(pojo.getImageUrl());
										imagePojo2.get(i).setOriginalImageUrl(pojo.getOriginalImageUrl());
										imagePojo2.get(i).setFromWhere(pojo.getFromWhere());
										imagePojo2.get(i).setAlbumName(pojo.getAlbumName());
										imagePojo2.get(i).setOriginalImageName(pojo.getOriginalImageName());
										
										imagePojo2.get(i).setOptimize("yes");
										imagePojo2.get(i).setOriginalOptimize("yes");
										
										imagePojo2.get(i).setFromWhere(pojo.getFromWhere());
										imagePojo2.get(i).setAlbumName(pojo.getAlbumName());
										imagePojo2.get(i).setOriginalImageName(pojo.getOriginalImageName());
										imagePojo2
										.get(i)
										.setResolution(pojo.isLowResoultionImage() ? "yes"
												: "");
										}catch(Throwable th){
											th.printStackTrace();
										}
										ar2.remove(j);
										break;

									}
							}
						}// for

					} catch (Exception e) {
						Utility.logException(e);
					}
					try {
						
						backPagePojo.setImagePojo(imagePojo2);
						backPagePojo.setBackGroundPojo(backGroundPojo2);
						backPagePojo.setTextPojo(textPojo2);
						pages.add(backPagePojo);
						globalState.setBackCoverItemList(backcoverItemList);
					
					}  catch (Exception e) {
						
						e.printStackTrace();
					}
				}
		}catch(Exception e){e.printStackTrace();}
try{
		// Blanks the back cover's first text, so the name or year appears on the front only.
		if(pages.size()==2){
			if(pages.get(1).getTextPojo()!=null&&pages.get(1).getTextPojo().size()>0){
				pages.get(1).getTextPojo().get(0).setDefaultText("");
			}
		}
}catch (Exception e) {
	e.printStackTrace();
}
		elementPojo.setPagePojo(pages);
		return elementPojo;
	}

    /**
     * Sets the user selected images ,background on layout.
     *
     * @return LayoutPojo
     */
    public LayoutPojo setLayoutPojoForCanvas() {
        try {

            // Builds the single page of a canvas-type product from the whole gallery, stores it as
            // the only ParpageBean in GlobalState and returns the shared layoutPojo. It returns
            // null when no layout matches; after other exceptions it returns layoutPojo as it
            // stood.
            List<GalleryBean> _galleryList = globalState.get_galleryList();
            List<ParpageBean> _mPerPageArrayList = new ArrayList<ParpageBean>();
            List<PagePojo> _mPageList = new ArrayList<PagePojo>();
            PagePojo _pojo;
            GalleryBean _galleryBean;
            String[] mThemeImages;
            ThemePojo _getTheme;
            if (globalState.getGettheme() == null) {
                _getTheme = new GetTheme(mContext, utility, pref).getThemePojo();
            } else {
                _getTheme = globalState.getGettheme().getThemePojo();
            }
            mThemeImages = _getTheme.getThemeImages();
            // Theme backgrounds are picked as in the cover builders: Theme0 and the default theme
            // skip one leading image, all others skip two.
            String[] mBackgrounds = new String[mThemeImages.length - 2];
            if (_getTheme.getLabelKey_title().equals(Constant.Theme0_title)
                    || _getTheme.getLabelKey_title().equals(Constant.Theme_Default)) {
                mBackgrounds = new String[mThemeImages.length - 1];
                for (int i = 1; i < mThemeImages.length; i++) {
                    mBackgrounds[i - 1] = mThemeImages[i];
                }
            } else {
                mBackgrounds = new String[mThemeImages.length - 2];
                for (int i = 2; i < mThemeImages.length; i++) {
                    mBackgrounds[i - 2] = mThemeImages[i];
                }
            }
            ParpageBean _perPage = new ParpageBean();
            StringBuffer _mOrintation = new StringBuffer();

            for (int i = 0; i < _galleryList.size(); i++) {
                _mOrintation.append(_galleryList.get(i).getOrientations());

            }
            /**
             * Here i have stored all orientation in string buffer and I'm
             * passing this it.
             */
            _pojo = getPageLyout(_mOrintation.toString(), "page");

            /**
             * Made a check that all image of list should be added on page.
             */
            if (_pojo == null) {
                return null;
            }
            // Page id is a fresh unique code with "0" appended.
            _pojo.setPageId(utility.getUniCode() + "0");
            ArrayList<Integer> arrayIndex = new ArrayList<Integer>();
            // Indexes run from last to first, e.g. three photos give [2, 1, 0], so the last
            // gallery photo is tried first for each holder.
            for (int i = 0; i < _galleryList.size(); i++) {
                arrayIndex.add(_galleryList.size() - 1 - i);
            }
            List<ImagePojo> _mImageList = _pojo.getImagePojo();
            try {
                // With several holders each takes the first unplaced photo of its orientation;
                // with a single holder the first gallery photo goes in whatever its orientation.
                if (_mImageList.size() > 1) {
                    for (int i = 0; i < _mImageList.size(); i++) {
                        ImagePojo _iTAG = _mImageList.get(i);
                        float _minHeight;
                        float _minWidth;
                        _minHeight = Float.valueOf(_iTAG.getHolderHeight());
                        _minWidth = Float.valueOf(_iTAG.getHolderWidth());

                        String orientations = "";
                        if (_minHeight > _minWidth) {
                            orientations = constant.PORTRAIT_ORIENTATIONS;
                        } else {
                            orientations = constant.LANDSCAPE_ORIENTATIONS;
                        }
                        for (int j = 0; j < arrayIndex.size(); j++) {
                            _galleryBean = _galleryList.get(arrayIndex.get(j));
                            String orientation = _galleryBean.getOrientations();
                            if (orientations.equalsIgnoreCase(orientation)) {
                                _mImageList.get(i).setSource(
                                        _galleryBean.getImageName());
                                _mImageList.get(i).setOrientaion(orientation);
                                _mImageList.get(i).setRotation(_galleryBean.getAngle());
                                _mImageList.get(i).setImage_url(_galleryBean.getImageUrl());
                                _mImageList.get(i).setOriginalImageUrl(
                                        _galleryBean.getOriginalImageUrl());
                                _mImageList.get(i).setOptimize("yes");
                                _mImageList.get(i).setOriginalOptimize("yes");
                                _mImageList.get(i).setIsValueNotSet(0);
                                _mImageList.get(i).setFromWhere(_galleryBean.getFromWhere());
                                _mImageList.get(i).setAlbumName(_galleryBean.getAlbumName());
                                _mImageList.get(i).setOriginalImageName(_galleryBean.getOriginalImageName());
                                // Original sizes must parse as integers; a failure ends placement
                                // for all later holders through the outer catch.
                                int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                                int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());

                                // Panoramas, less than half as tall as wide or less than half as
                                // wide as tall, are shown whole with CENTER_INSIDE except on
                                // single cards. Example: 4000 by 1500 has 1500 below 2000, so it
                                // is a panorama; 4000 by 3000 is not. Integer division applies, so
                                // a width of 2001 gives a limit of 1000.
                                if (originalHeights < originalwidth / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {

                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                } else if (originalwidth < originalHeights / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                }
                                _mImageList.get(i).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");
                                arrayIndex.remove(j);
                                break;
                            }
                            // when image is not added in any image place holder
                            else if (j == arrayIndex.size() - 1 && ((_mImageList.get(i).getOrientaion() == null) || (_mImageList.get(i).getOrientaion().length() == 0) || (_mImageList.get(i).getOrientaion().equalsIgnoreCase("")))) {

                                // Fallback at the last unplaced photo when the holder has no
                                // orientation; the holder is marked with the photo's orientation.
                                _mImageList.get(i).setSource(
                                        _galleryBean.getImageName());
                                _mImageList.get(i).setOrientaion(orientation);
                                _mImageList.get(i).setRotation(_galleryBean.getAngle());
                                _mImageList.get(i).setOptimize("yes");
                                _mImageList.get(i).setOriginalOptimize("yes");
                                _mImageList.get(i).setImage_url(_galleryBean.getImageUrl());
                                _mImageList.get(i).setIsValueNotSet(0);
                                _mImageList.get(i).setFromWhere(_galleryBean.getFromWhere());
                                _mImageList.get(i).setAlbumName(_galleryBean.getAlbumName());
                                _mImageList.get(i).setOriginalImageUrl(_galleryBean.getOriginalImageUrl());
                                _mImageList.get(i).setOriginalImageName(_galleryBean.getOriginalImageName());
                                int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                                int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());

                                if (originalHeights < originalwidth / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                } else if (originalwidth < originalHeights / 2) {
                                    if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                                        _mImageList.get(i).setScaleType(
                                                ImageView.ScaleType.CENTER_INSIDE);
                                    }

                                }

                                _mImageList.get(i).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");
                                arrayIndex.remove(j);
                                break;
                            }
                        }
                    }
                } else {
                    // A single holder takes gallery item 0; an empty gallery throws here and the
                    // catch leaves the holder as parsed.
                    _galleryBean = _galleryList.get(0);
                    _mImageList.get(0)
                            .setSource(_galleryBean.getImageName());
                    _mImageList.get(0)
                            .setOrientaion(
                                    _galleryBean.getOrientations());
                    _mImageList.get(0).setRotation(_galleryBean.getAngle());
                    _mImageList.get(0).setImage_url(_galleryBean.getImageUrl());
                    _mImageList.get(0).setOriginalImageUrl(
                            _galleryBean.getOriginalImageUrl());
                    _mImageList.get(0).setOptimize("yes");
                    _mImageList.get(0).setOriginalOptimize("yes");
                    _mImageList.get(0).setIsValueNotSet(0);
                    _mImageList.get(0).setResolution(_galleryBean.isLowResoultionImage() ? "yes" : "");

                    _mImageList.get(0).setFromWhere(_galleryBean.getFromWhere());
                    _mImageList.get(0).setAlbumName(_galleryBean.getAlbumName());
                    _mImageList.get(0).setOriginalImageName(_galleryBean.getOriginalImageName());

                    int originalHeights = Integer.parseInt(_galleryBean.getOriginalImageHeigth());
                    int originalwidth = Integer.parseInt(_galleryBean.getOriginalImageWidth());
                    if (originalHeights < originalwidth / 2) {
                        if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {

                            _mImageList.get(0).setScaleType(
                                    ImageView.ScaleType.CENTER_INSIDE);
                        }

                    } else if (originalwidth < originalHeights / 2) {
                        if (!globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                            _mImageList.get(0).setScaleType(
                                    ImageView.ScaleType.CENTER_INSIDE);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int k1 = 0;
            List<BackgroundPojo> _mBackgrounData = _pojo.getBackGroundPojo();

            try {
                // Backgrounds take theme images in order; more backgrounds than images throw and
                // the catch keeps the rest as parsed.
                for (int i = 0; i < _mBackgrounData.size(); i++) {
                    String temp;
                    temp = String.valueOf(mBackgrounds[k1]);
                    _mBackgrounData.get(i).setSource(temp);
                    k1++;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<TextPojo> _textData = _pojo.getTextPojo();
            try {
                for (int i = 0; i < _textData.size(); i++) {
                    // Every text shows the project name; the reduction and pixels-per-unit values
                    // match those set on the layout below.
                    _textData.get(i).setDefaultText(utility.addCDATA(pref.getProjectName()));
                    _textData.get(i).setTextPerReduced("1");
                    _textData.get(i).setPixelPerUint("72");
                    String fontcolor = _textData.get(i).getFontcolor();
                    if (fontcolor.equals("") || fontcolor.equals("0") || fontcolor.length() <= 0) {
                        _textData.get(i).setFontcolor(String.valueOf("#FFFFFF"));
                    } else {
                        _textData.get(i).setFontcolor(String.valueOf(fontcolor));
                    }
                    String fontfamilly = _textData.get(i).getFontfamilly();
                    if (fontfamilly.equals("") || fontfamilly.equals("0") || fontfamilly.length() <= 0) {
                        _textData.get(i).setFontfamilly("Arial");
                    } else {
                        _textData.get(i).setFontfamilly(String.valueOf(fontfamilly));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _pojo.setBackGroundPojo(_mBackgrounData);
            _pojo.setImagePojo(_mImageList);
            _perPage.setPagePojo(_pojo);
            _mPerPageArrayList.add(_perPage);

            _mPageList.add(_pojo);
            // The single page replaces GlobalState's page list.
            globalState.setParpageArrayList(_mPerPageArrayList);
            layoutPojo.setPagePojo(_mPageList);
            // Pixels per unit 72, screen DPI 200, text reduction 1 and text version 2 are set the
            // same way by setLayout.
            layoutPojo.setPixelPerUint("72");
            layoutPojo.setScreenDPI("200");
            layoutPojo.setTextPerReduced("1");
            layoutPojo.setTextVersion("2");

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return layoutPojo;
    }

    /**
     * Replaces each background source with the current theme's image whose
     * path contains the same file name.
     */
    private List<BackgroundPojo> setThemeForOldPeoject(List<BackgroundPojo> mBackgrounData) {
        String[] bgImages = null;
        ThemePojo getTheme;
        // Uses GlobalState's theme when set, otherwise loads the current one.
        if (globalState.getGettheme() == null) {
            GetTheme gettheme = new GetTheme(mContext, utility, pref);
            getTheme = gettheme.getThemePojo();
        } else {
            getTheme = globalState.getGettheme().getThemePojo();
        }
        bgImages = getTheme.getThemeImages();
        try {
            for (int i = 0; i < mBackgrounData.size(); i++) {
                String bgName = mBackgrounData.get(i).getSource();
                if (bgName != null && !bgName.isEmpty() && !bgName.trim().equals("")) {
                    // The name keeps its leading slash, so "/old/themes/bg3.png" gives "/bg3.png",
                    // and the first theme image path containing it wins. A source without any
                    // slash throws, and the catch leaves that and later backgrounds unchanged.
                    bgName = bgName.substring(bgName.lastIndexOf("/"), bgName.length());
                    for (int j = 0; j < bgImages.length; j++) {
                        if (bgImages[j].contains(bgName)) {
                            mBackgrounData.get(i).setSource(bgImages[j]);
                            break;
                        }

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBackgrounData;

    }

    /**
     * Splits the gallery into page groups, fetches a layout for each group's orientation string,
     * and fills images, backgrounds, texts and, for calendars, a month grid. Pages go into
     * layoutPojo and, as ParpageBeans, into GlobalState's page list. Books are grouped into random
     * spreads; calendars and masked products are split evenly. An exception stops the build and
     * returns layoutPojo as far as it got.
     */
    public LayoutPojo setLayout() {
        try {
            List<List<GalleryBean>> parPageGalleryListByPage = new ArrayList<List<GalleryBean>>();
            int tempParPageImage;
            if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) || Constant.MASKED_PRODUCTS.contains(productListDetailBean.getPreview())) {
                // spread the gallery evenly over all pages, the first pages take the remainder
                int tempGalleryImages = globalState.get_galleryList().size() / totalPages;
                // Example: 14 photos over 12 pages give 1 per page with 2 left, so pages 1 and 2
                // take 2 and the rest 1. With fewer photos than pages, e.g. 5 over 12, only 5
                // pages of one photo are made. A totalPages of 0 divides by zero and ends the
                // build.
                int remainingImages = globalState.get_galleryList().size() % totalPages;
                int galleryIndex = 0;
                while (galleryIndex < globalState.get_galleryList().size()) {
                    if (remainingImages != 0) {
                        parPageGalleryListByPage.add(getItemFormIndex(tempGalleryImages + 1, galleryIndex));
                        galleryIndex = galleryIndex + tempGalleryImages + 1;
                        remainingImages--;
                    } else {
                        parPageGalleryListByPage.add(getItemFormIndex(tempGalleryImages, galleryIndex));
                        galleryIndex = galleryIndex + tempGalleryImages;
                    }
                }
            } else {
                // Books work in spreads of two pages: photos per spread are twice the per-page
                // value, cut to 5 from 5.5 upward, then rounded. Example: 1.5 per page gives 3,
                // and 3 per page gives 6, which is cut to 5.
                float totalImages = parPageImage + parPageImage;
                if (totalImages >= 5.5) {
                    totalImages = 5;
                }
                tempParPageImage = Math.round(totalImages);
                int tmpNoOfImage = tempParPageImage;
                // Worked example: 20 pages at 2 per page aim at 10 spreads of 4, i.e. 40 photos.
                // With 25 photos the loop steps to 3 (30) and then 2 (20); since 4 minus 2 is 2,
                // the per-page value drops to 1.
                int allNoOfImage = totalPages / 2 * tmpNoOfImage;
                int galleryImages = globalState.get_galleryList().size();
                // lower the images per spread until the gallery can fill all spreads
                while (allNoOfImage > galleryImages) {
                    tmpNoOfImage = tmpNoOfImage - 1;
                    allNoOfImage = totalPages / 2 * tmpNoOfImage;
                    if (totalImages - tmpNoOfImage == 2) {
                        parPageImage = parPageImage - 1;
                        totalImages = parPageImage + parPageImage;
                    }
                }
                tempParPageImage = tmpNoOfImage;
                // Photos beyond the filled spreads, 5 in that example, are handed out one at a
                // time to right-hand pages below.
                int remainingImages = Math.abs(galleryImages - allNoOfImage);
                int galleryIndex = 0;
                // From here totalPages counts spreads; an odd page count is cut down, e.g. 21
                // gives 10.
                totalPages = Math.round(totalPages / 2);
                List<Integer> tmpAIP = new ArrayList<Integer>();
                // these are the candidate image counts for the left page of a spread, from
                // parPageImage down to 1, e.g. 3 gives [3, 2, 1]. One is picked at random per
                // spread, so the layout differs between runs. A count that leaves the right page,
                // with one of the remaining images, more than the product's photos per page is
                // left out, as no page layout holds them: 5 images a spread drop 1 from [3, 2, 1].
                for (int i = 0; i < Math.round(parPageImage); i++) {
                    if (tempParPageImage - (Math.round(parPageImage) - i) < Integer.parseInt(productListDetailBean.getMaxPhotoCount()))
                        tmpAIP.add(Math.round(parPageImage) - i);
                }
                // Each spread takes a random left count from the candidates and gives the rest of
                // the spread to the right page, plus one leftover photo while any remain and the
                // right count is under 5. Continuing the example with candidates [1]: the first 5
                // spreads take 1 and 2, the next 5 take 1 and 1, using all 25. An empty candidate
                // list makes nextInt throw and ends the build.
                for (int i = 0; i < totalPages; i++) {
                    // Spreads after the gallery is used up add no pages.
                    if (galleryImages - 1 >= galleryIndex) {
                        Random r = new Random();
                        int imageForPage = tmpAIP.get(r.nextInt(tmpAIP.size()));
                        parPageGalleryListByPage.add(getItemFormIndex(imageForPage, galleryIndex));
                        galleryIndex = galleryIndex + imageForPage;
                        int tmp = tempParPageImage - imageForPage;
                        if (tmp != 0) {
                            if (tmp < 5 && remainingImages > 0) {
                                remainingImages--;
                                tmp++;
                            }
                            List<GalleryBean> galleryList = getItemFormIndex(tmp, galleryIndex);
                            // An empty right group, as when the gallery is used up, adds no page.
                            if (galleryList.size() > 0)
                                parPageGalleryListByPage.add(galleryList);
                        }
                        if (tmp != 0) {
                            galleryIndex = galleryIndex + tmp;
                        }
                    }
                }
            }

            List<ParpageBean> parpageArrayList = new ArrayList<ParpageBean>();
            List<PagePojo> pagePojo = new ArrayList<PagePojo>();
            CalendarMonthWiseGridPojo monthWiseGridPojo = new CalendarMonthWiseGridPojo();
            List<CalendarPojo> calendarPojos = new ArrayList<CalendarPojo>();

            ThemePojo themePojo = globalState.getGettheme() == null ? (new GetTheme(mContext, utility, pref).getThemePojo()) : globalState.getGettheme().getThemePojo();
            int bkgd = 0;
            String[] bkgdDrawbleArray = themePojo.getThemeImages();
            // Theme backgrounds are picked as elsewhere; for themes other than Theme0 and the
            // default, the array sized here is the one that gets filled.
            String[] bkgdDrawble = new String[bkgdDrawbleArray.length - 2];
            if (themePojo.getLabelKey_title().equals(Constant.Theme0_title) || themePojo.getLabelKey_title().equals(Constant.Theme_Default)) {
                bkgdDrawble = new String[bkgdDrawbleArray.length - 1];
                for (int i = 1; i < bkgdDrawbleArray.length; i++) {
                    bkgdDrawble[i - 1] = bkgdDrawbleArray[i];
                }
            } else {
                for (int i = 2; i < bkgdDrawbleArray.length; i++) {
                    bkgdDrawble[i - 2] = bkgdDrawbleArray[i];
                }
            }

            for (int i = 0; i < parPageGalleryListByPage.size(); i++) {
                // The background index wraps only at the start of each page.
                if (bkgd >= bkgdDrawble.length) {
                    bkgd = 0;
                }
                ParpageBean parpageBean = new ParpageBean();
                StringBuilder imageOrientations = new StringBuilder();
                StringBuilder originalImageOrientations = new StringBuilder();
                for (int k = 0; k < parPageGalleryListByPage.get(i).size(); k++) {
                    // Orientation string built from the stored values of the group's photos; a
                    // missing value is appended as the text "null".
                    imageOrientations.append(parPageGalleryListByPage.get(i).get(k).getOrientations());
                    if (imageOrientations.equals("null") || imageOrientations.equals(null) || imageOrientations.equals("")) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String imagePath = parPageGalleryListByPage.get(i).get(k).getOriginalImageUrl();
                            if (imagePath.startsWith("file:")) {
                                imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
                            }
                            BitmapFactory.decodeFile(imagePath, options);
                            int imageHeight = options.outHeight;
                            int imageWidth = options.outWidth;
                            File imageFile = new File(imagePath);
                            int orientation = utility.getExifOrientation(imageFile);
                            int originalImageHeight, originalImageWidth;
                            if (orientation == 90 || orientation == 270) {
                                originalImageHeight = options.outWidth;
                                originalImageWidth = options.outHeight;

                            } else {
                                originalImageHeight = options.outHeight;
                                originalImageWidth = options.outWidth;
                            }
                            if (originalImageHeight > originalImageWidth) {
                                originalImageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                                imageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                            } else if (originalImageHeight < originalImageWidth) {
                                originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                                imageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                            } else {
                                originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                                imageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // orientation read from the image file, used when the stored orientations are missing
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Decodes only the bounds of each photo's file and swaps width and height
                        // when EXIF reports 90 or 270 degrees. Example: a 4000 by 3000 file with
                        // EXIF 90 counts as 3000 wide and 4000 tall, so portrait; equal sides
                        // count as landscape.
                        String imagePath = parPageGalleryListByPage.get(i).get(k).getImageUrl();
                        if (imagePath.startsWith("file:")) {
                            // Drops everything up to and including the first slash, the scheme
                            // part of a file URL.
                            imagePath = imagePath.substring(imagePath.indexOf("/") + 1);
                        }
                        BitmapFactory.decodeFile(imagePath, options);
                        int imageHeight = options.outHeight;
                        int imageWidth = options.outWidth;
                        File imageFile = new File(imagePath);
                        int orientation = utility.getExifOrientation(imageFile);
                        int originalImageHeight, originalImageWidth;
                        if (orientation == 90 || orientation == 270) {
                            originalImageHeight = options.outWidth;
                            originalImageWidth = options.outHeight;
                        } else {
                            originalImageHeight = options.outHeight;
                            originalImageWidth = options.outWidth;
                        }
                        if (originalImageHeight > originalImageWidth) {
                            originalImageOrientations.append(constant.PORTRAIT_ORIENTATIONS);
                        } else if (originalImageHeight < originalImageWidth) {
                            originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                        } else {
                            originalImageOrientations.append(constant.LANDSCAPE_ORIENTATIONS);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (imageOrientations.length() < 2) {
                    Log.e("TAG", imageOrientations.toString() + " Les image in par page bean of images");
                }
                PagePojo pagePojoPage;
                // The stored string is used unless some photo lacked an orientation; then the
                // string read from the files is used.
                if (imageOrientations.toString() != null && !imageOrientations.toString().contains("null")) {
                    pagePojoPage = getPageLyout(imageOrientations.toString(), "page");
                } else {
                    pagePojoPage = getPageLyout(originalImageOrientations.toString(), "page");
                }
                // When no layout matches, pagePojoPage is null and this call throws, ending the
                // build with the pages made so far; the page id is a unique code with the page
                // index appended.
                pagePojoPage.setPageId(utility.getUniCode() + i);

                if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) && pagePojoPage.getGridPojo() != null) {
                    // When GlobalState has no holidays yet but preferences hold some,
                    // saveCalendarHolidays is called with them before GlobalState is read below.
                    if (globalState.getYearWiseHolidays() == null && pref.getCalendarHolidays() != null) {
                        utility.saveCalendarHolidays(pref.getCalendarHolidays());
                    }
                    HashMap<Integer, HashMap<Integer, HashMap<Integer, List<HolidayPojo>>>> yearWiseHolidays = globalState.getYearWiseHolidays();

                    if (pagePojoPage.getGridPojo() != null && pagePojoPage.getGridPojo().size() > 0) {
                        String calendarType = pagePojoPage.getGridPojo().get(0).getCalendarType();
                        Log.e("calendarType ", "" + calendarType);
                        // Multi calendars use the grid type with "_multi" appended, unless the
                        // type already contains an underscore.
                        if (globalState.isCalendarMulti() && !calendarType.contains("_")) {
                            calendarType = calendarType + "_multi";
                        }
                        String calendarXML = baseHandler.getCalendarGridXML(calendarType);
                        Log.e("calendarXML ", "" + calendarXML);
                        parser = new XmlParser();
                        CalendarPojo masterCalendarPojo = new CalendarPojo();
                        masterCalendarPojo = parser.parseCalendarGrid(calendarXML, mContext);
                        CellPojo dayCellPojo = new CellPojo();
                        CellPojo dateCellPojo = new CellPojo();
                        CellPojo dateTwoSevenPojoNormal = new CellPojo();
                        CellPojo holidayPojo = new CellPojo();
                        CellPojo sundayCellPojo = new CellPojo();
                        CellPojo sundayDayPojo = new CellPojo();
                        ArrayList<CellPojo> cellPojos = new ArrayList<CellPojo>();
                        // The master grid's cells are sorted into templates by type: day names,
                        // dates, holidays, Sundays and Sunday day names. Each is a deep clone, so
                        // cells made from them share nothing with the master. A type the grid
                        // lacks keeps an empty CellPojo.
                        for (int a = 0; a < masterCalendarPojo.getCellPojos().size(); a++) {
                            if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Day")) {
                                dayCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("date")) {
                                dateCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                                // The date template is cloned twice; the second copy serves cells
                                // whose date array starts with 100, and their texts are emptied
                                // below.
                                dateTwoSevenPojoNormal = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Holiday")) {
                                holidayPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("sunday")) {
                                sundayCellPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            } else if (masterCalendarPojo.getCellPojos().get(a).getType().equalsIgnoreCase("Day_sunday")) {
                                sundayDayPojo = (CellPojo) utility.deepClone(masterCalendarPojo.getCellPojos().get(a));
                            }
                        }
                        Calendar calendar = Calendar.getInstance(mLocale);
                        SimpleDateFormat format = new SimpleDateFormat("MMMM,yyyy", mLocale);
                        try {
                            // Page i shows the start month plus i; Calendar rolls past December
                            // into the next year, so a November start with i = 3 gives February of
                            // the following year. An unparsable start date keeps the current date.
                            calendar.setTime(format.parse(Constant.CalendarStartDate));
                        } catch (Exception e) {
                            // keeps the current date when the start date can't be parsed
                        }
                        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + i);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        CreateMonthView createMonthView;
                        // The month view is asked below, per cell index, for that cell's date
                        // array.
                        createMonthView = new CreateMonthView(mContext, month, year, displayMetrics.widthPixels, displayMetrics.heightPixels, null, 0, 0, 0,
                                masterCalendarPojo.getCalendarType(), baseHandler);
                        // Each page gets a deep copy of the master so months do not share cells.
                        CalendarPojo calendarPojo = (CalendarPojo) utility.deepClone(masterCalendarPojo);
                        calendarPojo.setYear(year);
                        calendarPojo.setMonth(month);
                        // Holidays of this year and month, keyed by day, go onto the page's
                        // calendar.
                        if (yearWiseHolidays != null && yearWiseHolidays.containsKey(year) && yearWiseHolidays.get(year).containsKey(month)) {
                            HashMap<Integer, HashMap<Integer, List<HolidayPojo>>> monthWiseHolidays = yearWiseHolidays.get(year);
                            HashMap<Integer, List<HolidayPojo>> dayWiseHolidays = monthWiseHolidays.get(month);
                            calendarPojo.setDayWiseSet(dayWiseHolidays);
                        }
                        if (calendarPojo.getCellPojos() != null)
                            calendarPojo.getCellPojos().clear();
                        // 2x2 grids have one column per day of the month and 2 rows; other grids
                        // are 7 by 7. Cell sizes are percentages: 7 columns give about 14.29 wide
                        // and tall, and a 31-day month in a 2x2 grid gives about 3.23 wide and 50
                        // tall.
                        int numDays = pagePojoPage.getGridPojo().get(0).getCalendarType().contains("2x2") ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 7;
                        int numDaysInWeek = pagePojoPage.getGridPojo().get(0).getCalendarType().contains("2x2") ? 2 : 7;

                        double CELL_WIDTH = (100.00 / numDays);
                        double CELL_HEIGHT = (100.00 / numDaysInWeek);
                        // index counts cells row by row and is both the key passed to the month
                        // view and the cell's node id and depth.
                        int index = 0;
                        for (int j = 0; j < numDaysInWeek; j++) {
                            for (int k = 0; k < numDays; k++) {
                                List<GridPojo> gridPojo = pagePojoPage.getGridPojo();
                                if (gridPojo.get(0).getCalendarType().contains("2x2")) {
                                    int[] dateArrays = createMonthView.getDateTwoCrossSeven(index);
                                    // In 2x2 grids a first element of 1111 picks a Sunday
                                    // template, the day-name version in row 0; null picks the
                                    // day-name template; 100 picks the second date template with
                                    // no texts; any other array is a date, shown as a holiday when
                                    // element 1 equals the page's month and element 0 is a holiday
                                    // day.
                                    if (dateArrays != null && dateArrays[0] == 1111) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        if (j == 0)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayDayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        // The per-page cell list is attached on the first cell, as
                                        // the cloned calendar's list was cleared or absent.
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays == null) {
                                        // date is not defined Particular cell
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null && dateArrays[0] == 100) {
                                        // date is not defined Particular cell
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dateTwoSevenPojoNormal);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        cellPojoNew.setTextPojos(new ArrayList<TextPojo>());
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        if (month == dateArrays[1] && calendarPojo.getDayWiseSet() != null && calendarPojo.getDayWiseSet().containsKey(dateArrays[0]))
                                            cellPojoNew = (CellPojo) utility.deepClone(holidayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dateCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        cellPojoNew.setTextPojos(cellPojoNew.getTextPojos());
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    }
                                } else {
                                    // In 7 by 7 grids column 6 of each row, index % 7 == 6, uses
                                    // the Sunday templates, both for day names and for dates.
                                    int[] dateArrays = createMonthView.getDate(index);
                                    //----------for days of week--------//
                                    if (dateArrays == null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        if (index % 7 == 6)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayDayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dayCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null && dateArrays[0] == 100) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        cellPojoNew = (CellPojo) utility.deepClone(dateTwoSevenPojoNormal);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        cellPojoNew.setTextPojos(new ArrayList<TextPojo>());
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    } else if (dateArrays != null) {
                                        CellPojo cellPojoNew = new CellPojo();
                                        if (index % 7 == 6)
                                            cellPojoNew = (CellPojo) utility.deepClone(sundayCellPojo);
                                        else if (month == dateArrays[1] && calendarPojo.getDayWiseSet() != null && calendarPojo.getDayWiseSet().containsKey(dateArrays[0]))
                                            cellPojoNew = (CellPojo) utility.deepClone(holidayPojo);
                                        else
                                            cellPojoNew = (CellPojo) utility.deepClone(dateCellPojo);
                                        cellPojoNew.setXpos(k * CELL_WIDTH + "");
                                        cellPojoNew.setYpos(j * CELL_HEIGHT + "");
                                        cellPojoNew.setWidth(CELL_WIDTH + "");
                                        cellPojoNew.setHeight(CELL_HEIGHT + "");
                                        cellPojoNew.setNodeId(index + "");
                                        cellPojoNew.setDepth(index + "");
                                        cellPojoNew.setTextPojos(cellPojoNew.getTextPojos());
                                        if (calendarPojo.getCellPojos() == null) {
                                            calendarPojo.setCellPojos(cellPojos);
                                        }
                                        calendarPojo.getCellPojos().add(cellPojoNew);
                                    }
                                }

                                index++;
                            }
                        }
                        calendarPojos.add(calendarPojo);
                        pagePojoPage.setCalendarPojo(calendarPojo);
                        // The template keeps the calendar of the last page built.
                        templatePojo.setCalendarPojo(calendarPojo);
                    }
                } else if (Constant.ALLCALENDAR.contains(productListDetailBean.getPreview()) && pagePojoPage.getGridPojo() == null) {
                    // Calendar pages without a grid still record their year and month, using the
                    // default locale; an unparsable start date keeps the current month.
                    CalendarPojo calendarPojoG = new CalendarPojo();
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat format = new SimpleDateFormat("MMMM,yyyy");
                    try {
                        calendar.setTime(format.parse(Constant.CalendarStartDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + i);
                    int month = calendar.get(Calendar.MONTH);
                    calendarPojoG.setYear(calendar.get(Calendar.YEAR));
                    calendarPojoG.setMonth(month);
                    pagePojoPage.setCalendarPojo(calendarPojoG);
                }

                List<Integer> imageZindex = new ArrayList<Integer>();
                List<GalleryBean> gryImgList = parPageGalleryListByPage.get(i);
                // Indexes from last to first, e.g. 3 photos give [2, 1, 0], so each holder tries
                // the group's last photo first.
                int temp = gryImgList.size() - 1;
                for (int j = 0; j < gryImgList.size(); j++) {
                    imageZindex.add(temp--);
                }
                List<ImagePojo> updatedImageList = pagePojoPage.getImagePojo();
                try {
                    for (int j = 0; j < updatedImageList.size(); j++) {
                        float holderHeight = Float.valueOf(updatedImageList.get(j).getHolderHeight());
                        float holderWidth = Float.valueOf(updatedImageList.get(j).getHolderWidth());
                        String portraitLandScape = holderHeight > holderWidth ? constant.PORTRAIT_ORIENTATIONS : constant.LANDSCAPE_ORIENTATIONS;
                        // take the first image matching the holder's orientation, else the last one left
                        for (int k = 0; k < imageZindex.size(); k++) {
                            GalleryBean galleryBean = parPageGalleryListByPage.get(i).get(imageZindex.get(k));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            String imagePath = null;
                            imagePath = galleryBean.getImageUrl();
                            String tempOrientation = galleryBean.getOrientations();
                            if (portraitLandScape.equalsIgnoreCase(tempOrientation)) {

                                // A photo with no URL is pointed at the project folder under its
                                // image name before being placed.
                                if (galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length() == 0) {
                                    String url = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    galleryBean.setImageUrl("file:///" + sdCardRoot);
                                }
                                updatedImageList.get(j).setSource(galleryBean.getImageName());
                                updatedImageList.get(j).setOrientaion(tempOrientation);
                                updatedImageList.get(j).setRotation(galleryBean.getAngle());
                                updatedImageList.get(j).setImage_url(galleryBean.getImageUrl());
                                updatedImageList.get(j).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
                                updatedImageList.get(j).setIsValueNotSet(0);
                                updatedImageList.get(j).setOptimize("yes");
                                updatedImageList.get(j).setOriginalOptimize("yes");
                                updatedImageList.get(j).setAngleOfRotation(galleryBean.getAngleOfRotation());
                                updatedImageList.get(j).setFromWhere(galleryBean.getFromWhere());
                                updatedImageList.get(j).setAlbumName(galleryBean.getAlbumName());
                                updatedImageList.get(j).setOriginalImageName(galleryBean.getOriginalImageName());
                                updatedImageList.get(j).setResolution(galleryBean.isLowResoultionImage() ? "yes" : "");
                                // Edited photos also get an edited URL in the project's .Edited
                                // folder.
                                if (galleryBean.getEdited() == 1) {
                                    String url = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + ".Edited/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    updatedImageList.get(j).setEditedImageUrl("file://" + sdCardRoot);
                                }
                                try {
                                    int originalHeight = Integer.parseInt(galleryBean.getOriginalImageHeigth());
                                    int originalWidth = Integer.parseInt(galleryBean.getOriginalImageWidth());

                                    // Only wide panoramas, less than half as tall as wide, are
                                    // fitted whole with CENTER_INSIDE, and not on single cards;
                                    // all other photos fill the holder with CENTER_CROP. Example:
                                    // 3000 by 1400 has 1400 below 1500, a panorama.
                                    if (originalHeight < originalWidth / 2) {
                                        if (!(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE"))) {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        } else {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    } else {
                                        updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);

                                    }
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                    Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");

                                }
                                imageZindex.remove(k);
                                break;
                            } else if (k == imageZindex.size() - 1 && (updatedImageList.get(j).getOrientaion() == null || updatedImageList.get(j).getOrientaion().length() == 0 || updatedImageList.get(j).getOrientaion().equalsIgnoreCase(""))) {
                                if (galleryBean.getImageUrl() == null || galleryBean.getImageUrl().equalsIgnoreCase("") || galleryBean.getImageUrl().length() == 0) {
                                    String url = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    galleryBean.setImageUrl("file:///" + sdCardRoot);
                                }
                                updatedImageList.get(j).setSource(galleryBean.getImageName());
                                updatedImageList.get(j).setOrientaion(portraitLandScape);
                                updatedImageList.get(j).setRotation(galleryBean.getAngle());
                                updatedImageList.get(j).setOptimize("yes");
                                updatedImageList.get(j).setOriginalOptimize("yes");
                                updatedImageList.get(j).setImage_url(galleryBean.getImageUrl());
                                updatedImageList.get(j).setOriginalImageUrl(galleryBean.getOriginalImageUrl());
                                updatedImageList.get(j).setIsValueNotSet(0);
                                updatedImageList.get(j).setAngleOfRotation(galleryBean.getAngleOfRotation());
                                updatedImageList.get(j).setFromWhere(galleryBean.getFromWhere());
                                updatedImageList.get(j).setAlbumName(galleryBean.getAlbumName());
                                updatedImageList.get(j).setOriginalImageName(galleryBean.getOriginalImageName());
                                updatedImageList.get(j).setResolution(galleryBean.isLowResoultionImage() ? "yes" : "");
                                if (galleryBean.getEdited() == 1) {
                                    String url = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + ".Edited/" + galleryBean.getImageName();
                                    String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + url;
                                    updatedImageList.get(j).setEditedImageUrl("file://" + sdCardRoot);
                                }
                                try {
                                    // The fallback reads the size from the original image file
                                    // instead of the stored values, using bounds-only decoding.
                                    BitmapFactory.decodeFile(galleryBean.getOriginalImageName().replace("file:/", ""), options);
                                    int originalHeight = options.outHeight;
                                    int originalWidth = options.outWidth;

                                    if (originalHeight < originalWidth / 2) {
                                        if (!(globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("CARD-SINGLE"))) {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        } else {
                                            updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        }
                                    } else {
                                        updatedImageList.get(j).setScaleType(ImageView.ScaleType.CENTER_CROP);

                                    }
                                } catch (Exception ne) {
                                    ne.printStackTrace();
                                    Log.e("PANORAMA ERROR", "PANORAMA ERROR 3");

                                }

                                imageZindex.remove(k);
                                break;
                            }
                            if (updatedImageList.get(j).getOrientaion() == null) {
                                Log.d("Orientariont", "null");
                            }
                        }
                        if (updatedImageList.get(j).getOrientaion() == null) {
                            Log.d("Orientariont", "null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<BackgroundPojo> backgroundImageList = pagePojoPage.getBackGroundPojo();
                try {
                    for (int j = 0; j < backgroundImageList.size(); j++) {
                        // Album books: an even page and the following odd page share an image, so
                        // pages 0 and 1 get image 0 and pages 2 and 3 image 1. Other books: page 0
                        // has its own image, then each odd page shares with the next even page:
                        // page 0 image 0, pages 1 and 2 image 1, pages 3 and 4 image 2. The index
                        // advances per background entry, so a page with two backgrounds uses two
                        // images.
                        if (productListDetailBean.getPreview().equalsIgnoreCase("ALBUMBOOK")) {
                            if (i % 2 == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                            } else {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            }
                        } else {
                            if (i == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            } else if (i % 2 == 0) {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                                bkgd++;
                            } else {
                                backgroundImageList.get(j).setSource(String.valueOf(bkgdDrawble[bkgd]));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<TextPojo> textPojoList = pagePojoPage.getTextPojo();
                try {
                    for (int j = 0; j < textPojoList.size(); j++) {
                        // Every text gets the localized empty-field placeholder; the colour is
                        // left as parsed and a missing font family becomes Arial.
                        textPojoList.get(j).setDefaultText(utility.addCDATA(utility.getString(Constant.Preview_emptytextfield, pref.getCheckedRadioButtonName(mContext))));

                        String fontColor = pagePojoPage.getTextPojo().get(j).getFontcolor();
                        String fontFamilly = pagePojoPage.getTextPojo().get(j).getFontfamilly();
                        if (!(fontColor.equals("") || fontColor.equals(0) || fontColor.length() <= 0)) {
                            pagePojoPage.getTextPojo().get(j).setFontcolor(fontColor);
                        }
                        if (!(fontFamilly.equals("") || fontFamilly.equals(0) || fontFamilly.length() <= 0)) {
                            pagePojoPage.getTextPojo().get(j).setFontfamilly(fontFamilly);
                        } else {
                            pagePojoPage.getTextPojo().get(j).setFontfamilly("Arial");
                        }
                        textPojoList.get(j).setTextPerReduced("1");
                        textPojoList.get(j).setPixelPerUint("72");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monthWiseGridPojo.setCalendarPojos(calendarPojos);
                pagePojoPage.setBackGroundPojo(backgroundImageList);
                pagePojoPage.setImagePojo(updatedImageList);
                parpageBean.setPagePojo(pagePojoPage);
                parpageArrayList.add(parpageBean);
                pagePojo.add(pagePojoPage);
            }
            // Replaces GlobalState's page list with the pages built here.
            globalState.setParpageArrayList(parpageArrayList);
            layoutPojo.setPagePojo(pagePojo);
            layoutPojo.setPixelPerUint("72");
            layoutPojo.setScreenDPI("200");
            layoutPojo.setTextPerReduced("1");
            layoutPojo.setTextVersion("2");
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }
        return layoutPojo;
    }

    /**
     * Returns up to imageForPage gallery items from galleryIndex onward, stopping quietly at the
     * end: 10 items, index 8 and a count of 3 give items 8 and 9. A count of zero or less gives an
     * empty list. It reads a copy of the gallery list, but the items are the same objects.
     */
    public List<GalleryBean> getItemFormIndex(int imageForPage, int galleryIndex) {
        List<GalleryBean> galleryList = new ArrayList<GalleryBean>(globalState.get_galleryList());
        List<GalleryBean> groupImage = null;
        try {
            groupImage = new ArrayList<GalleryBean>();
            for (int i = 0; i < imageForPage; i++) {
                if (galleryList.size() > galleryIndex) {
                    Log.i("Img", "album name" + galleryList.get(galleryIndex).getAlbumName());
                    groupImage.add(galleryList.get(galleryIndex));
                    galleryIndex++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.logException(ex);
        }
        return groupImage;
    }

}
