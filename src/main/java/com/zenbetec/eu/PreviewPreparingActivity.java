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

// Prepares the project data for preview and hands off to the matching preview screen.
public class PreviewPreparingActivity {

	private float parPageImage = 1.0f;
	private int pageCount = 1;
	/**
	 * Default page count, used until the masked flow reads the product's maximum page count.
	 */
	private int totalPages = 20;
	private boolean oldProject = false;
	private Context mContext = null;
	private Bundle mBundle = null;
	private DataBaseHandler baseHandler;
	private PreferencesUtil pref;
	private ProductListDetailBean productListDetailBean;
	private TemplatePojo templatePojo;
	private SettingPojo settingPojo;
	private LayoutPojo layoutPojo;
	private ElementPojo elementPojo;
	private List<PagePojo> list;
	private List<List<PagePojo>> arrayList;
	private ProgressDialog progressDailog;
	private PagePojo pagePojo;
	private XmlParser parser;
	private List<String> layoutList;
	private Locale mLocale;
	private GlobalState globalState;
	private Constant constant;
	private Utility utility;
	/**
	 * Message codes shared by the three handlers, named after the AsyncTask phases they imitate.
	 * onReturnNull asks for the missing-layout alert.
	 */
	final int onPreExecute = 0;
	final int doInBackground = 1;
	final int onPostExecute = 2;
	final int onReturnNull = 3;
	/**
	 * These Handler fields bind to the Looper of the thread that builds this object. The object
	 * must therefore be constructed on a thread with a Looper, normally the UI thread, and every
	 * handleMessage call, with all its dialog and activity work, runs there.
	 */
	private final Handler SaveOrderProjectTask = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case onPreExecute:

				try {
					progressDailog.setMessage(utility
							.getString(Constant.Loading_openproject,pref.getCheckedRadioButtonName(mContext)));
					// A dialog cannot be shown for an activity that is finishing, so showing is
					// skipped then. The background work still starts.
					if (progressDailog != null && !progressDailog.isShowing()
							&& !((Activity) mContext).isFinishing()) {
						progressDailog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
				}
				// onPreExecute shows the dialog and then posts doInBackground. That runs the work
				// on a new thread and posts onPostExecute back to this handler's thread, where the
				// UI can be touched.
				SaveOrderProjectTask.sendEmptyMessage(doInBackground);
				break;

			case doInBackground:

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							templatePojo = globalState.getTemplatePojo();
							layoutPojo = templatePojo.getLayoutPojo();
							List<PagePojo> pagePojoList = layoutPojo.getPagePojo();
							List<ParpageBean> list = new ArrayList<ParpageBean>();
							for (int i = 0; i < pagePojoList.size(); i++) {
								PagePojo pagePojo = pagePojoList.get(i);
								try {
									List<BackgroundPojo> backgroundPojoList = pagePojo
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
								// Image path repair and text defaults apply only to projects
								// reopened from My Projects or from an order. Pages from other
								// flows are added unchanged.
								if ((globalState.getFROM() == constant.MY_PROJECT)
										|| (globalState.getFROM() == constant.ORDER_PROJECT)) {
									List<BackgroundPojo> backgroundPojoList = pagePojo
											.getBackGroundPojo();
									backgroundPojoList = setThemeForOldPeoject(backgroundPojoList);
									List<ImagePojo> imagePojoList = pagePojo
											.getImagePojo();
									try {
										for (int j = 0; j < imagePojoList
												.size(); j++) {
											ImagePojo imagePojo = imagePojoList
													.get(j);
											// Books (PhotoBook, Softbook, AlbumBook, Softbook-)
											// and calendars go to the else branch, which rewrites
											// both the edited and the original URL. All other
											// products only touch images whose URL contains
											// "Edited" or that carry a crop bean. The book names
											// come from the ordered project, while the calendar
											// test uses the product list detail bean.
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

													if (!temp[temp.length - 2]
															.equalsIgnoreCase(pref
																	.getProjectName())) {
														// A URL from another project without ".Edited" keeps
														// its location. Its crop bean is pointed at that URL
														// and marked saved.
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

															// Fallback path: the copy named after the image
															// source in the current project's .Edited folder.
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

															// The moved file may not exist in the current
															// project. In that case the image points at the copy
															// named after its source instead. Only the first
															// path is checked for existence.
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

															if (!file.exists()) {
																imagePojo
																		.setEditedImageUrl("file:///"
																				+ edit_image);
															}
														}
													}
												}
												String[] temp = imagePojo
														.getImage_url()
														.replaceAll("file://",
																"").split("/");
												if (!temp[temp.length - 2]
														.equalsIgnoreCase(pref
																.getProjectName())) {

													// Originals sit directly in the project folder. This
													// fallback is built from the image source and is
													// used when the .Edited copy below is missing.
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
													// The original URL is redirected to the .Edited copy
													// with the same file name in the current project.
													// The existence check below decides whether it
													// stays.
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

												imagePojoList.set(j, imagePojo);
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
										Utility.logException(e);
									}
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
										// Blank text, or any text containing "Text", "text" or the
										// Chinese placeholder, counts as an unfilled field and
										// gets the localized empty-field prompt for the selected
										// language. Text that held only a newline is already empty
										// after trim.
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

										// A null, empty or "0" colour means unset, and white
										// "#FFFFFF" is used. Font family follows the same rule
										// with "Arial".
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
									pagePojo.setBackGroundPojo(backgroundPojoList);
									pagePojo.setImagePojo(imagePojoList);
									pagePojo.setTextPojo(textPojoList);
								}

								// Each layout page becomes one ParpageBean, in the same order as
								// the layout's page list.
								parpageBean.setPagePojo(pagePojo);
								list.add(parpageBean);
							}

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
									// Here the theme step runs for every element page, whatever
									// the source. The image repair below is still limited to saved
									// or ordered projects.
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

													// On element pages only URLs containing "Edited" are
													// moved. Unlike layout pages, a crop bean alone does
													// not trigger a rewrite.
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
										pagePojoList1.set(i, pagePojo1);
									}

								}
								elementPojo.setPagePojo(pagePojoList1);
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
									// A book with exactly one element page is treated as an old
									// project. Its element data is rebuilt with the last layout
									// page, and the flag travels to the preview as the "ISOLD"
									// extra. With no layout pages, list.get(-1) throws. The outer
									// catch then skips the globalState updates, but onPostExecute
									// still runs.
									if (pagePojoList1.size() == 1) {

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

							// These are written before onPostExecute is posted, so the handler
							// sees the rewritten template and per-page list when it opens the
							// preview.
							globalState.setTemplatePojo(templatePojo);
							globalState.setParpageArrayList(list);

						} catch (Exception e) {
							e.printStackTrace();
							SaveOrderProjectTask.sendEmptyMessage(onPostExecute);
							e.printStackTrace();
							Utility.logException(e);
						}
						SaveOrderProjectTask.sendEmptyMessage(onPostExecute);
					};

				}).start();
				break;

			case onPostExecute:
				Activity mActivity = (Activity) mContext;
				try {
					if (progressDailog != null && progressDailog.isShowing()
							&& !mActivity.isFinishing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
					}
					Intent intent = null;
					// Book previews are matched case-sensitively in upper case; the other products
					// ignore case.
					if (globalState.getProductListDetailBean().getPreview()
							.equals("PHOTOBOOK")) {
						intent = new Intent(mActivity, PreviewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("ISOLD", oldProject);
						intent.putExtras(bundle);
					} else if (globalState.getProductListDetailBean()
							.getPreview().equals("ALBUMBOOK")) {
						intent = new Intent(mActivity, HardCoverBook.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("ISOLD", oldProject);
						intent.putExtras(bundle);
						((Activity) mContext).startActivity(intent);
						((Activity) mContext).finish();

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
						// The calendar language code is copied only when set, so any value already
						// in globalState stays otherwise.
						if (templatePojo.getCalendarLangCode() != null) {
							globalState.setCalendarLangCode(templatePojo
									.getCalendarLangCode());

						}
						globalState.setCalendarMulti(templatePojo
								.isCalendarMulti());
						intent = new Intent(((Activity) mContext),
								CalendarPreview.class);
					}
					// If no preview type matched, intent stays null. The exception from
					// startActivity is logged and no screen opens.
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
				CreateAsyncTask.sendEmptyMessage(doInBackground);
				break;

			case doInBackground:

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							settingPojo = setSettingPojo();
							if (settingPojo == null) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}

							layoutPojo = setLayout();
							if (layoutPojo == null
									|| layoutPojo.getPagePojo().size() <= 0) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}
							elementPojo = setElementPojo();
							if (elementPojo == null
									|| elementPojo.getPagePojo().size() <= 0) {
								CreateAsyncTask.sendEmptyMessage(onReturnNull);
							}

							// templatePojo must already exist. A null here is caught, and the flow
							// still reaches onPostExecute.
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
					// Navigation happens only while the dialog is still showing. An onReturnNull
					// sent earlier by the worker is handled first and dismisses the dialog, so
					// that run ends at the alert instead of a preview screen.
					if (progressDailog != null && progressDailog.isShowing()) {

						globalState.setTemplatePojo(templatePojo);
						Intent intent = null;
						if (globalState.getProductListDetailBean().getPreview()
								.equals("PHOTOBOOK")) {
							// getMaxPhotoCount must be a decimal integer. Otherwise parseInt
							// throws, nothing opens, and the check below still closes the dialog.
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
			// Reached when the settings, layout or element step yields nothing. The dialog is
			// closed first so it does not cover the alert.
			case onReturnNull:
				if (progressDailog != null && progressDailog.isShowing()) {
					progressDailog.dismiss();
					progressDailog.cancel();
				}
				try {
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
							// Masked products use the page-based layout and take their page counts
							// from the product. The rest build their layout with
							// setLayoutPojoForCanvas.
							if (Constant.MASKED_PRODUCTS.contains(productListDetailBean.getPreview())) {

								totalPages = Integer.parseInt(globalState
										.getProductListDetailBean().getMaxPage());
								// The division is done on integers before the float is stored: 20
								// pages and 6 photos give 3, not 3.33. An empty gallery divides by
								// zero; the exception is caught and onPostExecute still follows.
								parPageImage = totalPages
										/ globalState.get_galleryList().size();

								pageCount = totalPages;
								globalState.setPageCount(totalPages);
								globalState.setPerPageCount(Math
										.round(parPageImage));
								Constant.maxPhotoPerPage = Integer
										.parseInt(globalState
												.getProductListDetailBean()
												.getMaxPhotoCount());
								layoutPojo = setLayout();
							} else {
								layoutPojo = setLayoutPojoForCanvas();
							}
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
					// As in the create flow, only a dialog that is still showing leads on to the
					// preview.
					if (progressDailog != null && progressDailog.isShowing()) {
						progressDailog.dismiss();
						progressDailog.cancel();
						globalState.setTemplatePojo(templatePojo);

						Intent intent = null;
						// The target is chosen by the flow source (mug or canvas) or by the
						// MASKEDPAGE preview. These flows call setProductTypeSinlge(true), while
						// the book flows pass false.
						if (globalState.getFROM() == constant.MUG) {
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
				// Closes the dialog even when opening the preview threw inside the try above.
				if (progressDailog != null && progressDailog.isShowing()) {
					progressDailog.dismiss();
					progressDailog.cancel();
				}
				break;
			case onReturnNull:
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
	 * The context must be an Activity, since the handlers cast it to open screens and to check
	 * isFinishing. Setup failures are only logged, so later fields may stay null.
	 */
	public PreviewPreparingActivity(Context context, Bundle bundle) {
		this.mContext = context;
		this.mBundle = bundle;
		try {
			constant = new Constant();
			globalState = GlobalState.getInstance();
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			Utility.logException(e);
		}

	}

}
