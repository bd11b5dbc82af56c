package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.Database.DataBaseHandler;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonProductInfoResponce;
import com.android.beans.JsonProductInfo_CoverPojo;
import com.android.beans.MyCartListItemBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import payunity.task.CheckoutIdRequestListener;
import payunity.task.PaymentStatusRequestListener;

/**
 * Activity that builds the save and log requests for the cart items and sends them over the
 * network.
 */
public class PaymentNew extends AbstractActivity implements INetworkListener,
		View.OnClickListener, CheckoutIdRequestListener, PaymentStatusRequestListener {

	private List<MyCartListItemBean> myCartListItemBeanArray = new ArrayList<MyCartListItemBean>();
	private Context mContext;
	private Utility utility;
	private Constant constant;
	private PreferencesUtil pref;
	private String url;
	private NetworkRequest networkRequest;
	private ProgressDialog progressDialog;
	private DataBaseHandler dataBase;

	private String albumCode;

	/**
	 * Builds and sends the save request for the cart item at position. Offline, only a toast is
	 * shown and nothing is sent. position must be a valid index into the cart list.
	 */
	private void callSave(int position) throws IOException {

		if (utility.isOnline(mContext)) {
			progressDialog.setMessage(utility.getString(
					Constant.Loading_savingproject,
					pref.getCheckedRadioButtonName(mContext)));

			JsonProductInfoResponce productInfoResponce = myCartListItemBeanArray
					.get(position).getJsonProductInfoResponce();
			List<JsonProductInfo_CoverPojo> coverPojo = productInfoResponce
					.getCoverPojo();

			url = utility.SAVE_URL;

			try {
				// An album code that is null, empty or "0" counts as unset. A fresh one is
				// generated and stored on the cart item, so later calls reuse it.
				if (myCartListItemBeanArray.get(position).getAlbumCode() == null
						|| myCartListItemBeanArray.get(position).getAlbumCode()
								.length() == 0
						|| myCartListItemBeanArray.get(position)
								.getAlbumCode().equalsIgnoreCase("0")) {
					albumCode = getAlbumCode(myCartListItemBeanArray
							.get(position).getProductName());
					myCartListItemBeanArray.get(position).setAlbumCode(albumCode);
				} else {
					albumCode = myCartListItemBeanArray.get(position)
							.getAlbumCode();
				}

				String jsonStringValue = "";
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("application", "IPHONE_APP");

					// Image fields are optional. An error in this block is only printed, and the
					// data block below is still built, possibly without byteArrayImage or
					// fileindex.
					try {
						if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("PRINT")) {
							String thumbNail = null;
							JSONArray thumbnailArray = null;
							String[] imageCountAndType = myCartListItemBeanArray
									.get(position).getImageCountAndType()
									.split(",");

							String IDEAL = null;
							IDEAL = imageCountAndType[2];
							if (!IDEAL.equals("0")) {

								String[] screenShotFile = utility
										.getJSonArrayofScreenShotFilePrint(
												myCartListItemBeanArray.get(
														position)
														.getProductName(),
												PaymentNew.this);

								if (screenShotFile != null
										&& screenShotFile.length > 0) {

									JSONArray screenShotPathArray = new JSONArray();
									thumbNail = utility
											.getPrintThumbnail(
													myCartListItemBeanArray
															.get(position)
															.getProductName(),
													myCartListItemBeanArray
															.get(position)
															.getImg_url());

									thumbnailArray = utility
											.JsonArrayvalue(thumbNail);
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);

									if (screenShotFile != null
											&& screenShotFile.length >= 1)
										jsonObject.put("byteArrayImage",
												thumbnailArray);

									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);

								}

							} else {
								// The classic count is only read when there are no ideal prints
								String CLASSIC = imageCountAndType[3];
								if (!CLASSIC.equals("0")) {
									String[] screenShotFile = utility
											.getJSonArrayofScreenShotFilePrint(
													myCartListItemBeanArray
															.get(position)
															.getProductName(),
													PaymentNew.this);

									if (screenShotFile != null
											&& screenShotFile.length > 0) {

										JSONArray screenShotPathArray = new JSONArray();
										thumbNail = utility
												.getClassicThumbnail(
														myCartListItemBeanArray
																.get(position)
																.getProductName(),
														myCartListItemBeanArray
																.get(position)
																.getProductCode());

										thumbnailArray = utility
												.JsonArrayvalue(thumbNail);
										screenShotPathArray = utility
												.JsonArrayvalueForFile(screenShotFile[1]);

										if (screenShotFile != null
												&& screenShotFile.length >= 1)
											jsonObject.put("byteArrayImage",
													thumbnailArray);

										if (screenShotPathArray != null
												&& screenShotFile != null
												&& screenShotFile.length > 1)
											jsonObject.put("fileindex",
													screenShotPathArray);

									}
								}
							}

						} else if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("POLAROID")) {
							String thumbNail = null;
							JSONArray thumbnailArray = null;
							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFilePrint(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								thumbNail = utility
										.getPolaroidThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								thumbnailArray = utility
										.JsonArrayvalue(thumbNail);
								screenShotPathArray = utility
										.JsonArrayvalueForFile(screenShotFile[1]);

								if (screenShotFile != null
										&& screenShotFile.length >= 1)
									jsonObject.put("byteArrayImage",
											thumbnailArray);

								if (screenShotPathArray != null
										&& screenShotFile != null
										&& screenShotFile.length > 1)
									jsonObject.put("fileindex",
											screenShotPathArray);

							}
						} else if (!myCartListItemBeanArray.get(position)
								.getProductPreview()
								.equalsIgnoreCase("PHOTOBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK-")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("ALBUMBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("WALLCALENDAR")
								&& !myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("DESKCALENDAR")) {

							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFile(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								JSONArray thumbnailArray = utility
										.JsonArrayvalue(thumbNail);

								if (screenShotFile != null
										&& screenShotFile.length >= 1)
									jsonObject.put("byteArrayImage",
											thumbnailArray);

								if (screenShotFile.length > 1) {
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);
									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);
								} else {
									// With only one screenshot entry there is no file list, so
									// fileindex is sent as an empty string instead of an array.
									jsonObject.put("fileindex", "");
								}

							}

							else {

								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								// With no screenshots, the thumbnail alone is sent, indexed as
								// "1".
								JSONArray screenShotPathArray = new JSONArray();
								screenShotPathArray.put(thumbNail.trim());

								JSONArray frontEndIndexs = new JSONArray();
								frontEndIndexs.put("1");

								jsonObject.put("byteArrayImage",
										screenShotPathArray);
								jsonObject.put("fileindex", frontEndIndexs);

							}

						} else {
							String[] screenShotFile = utility
									.getJSonArrayofScreenShotFile(
											myCartListItemBeanArray.get(
													position).getProductName(),
											PaymentNew.this);

							if (screenShotFile != null
									&& screenShotFile.length > 0) {

								JSONArray screenShotPathArray = new JSONArray();
								JSONArray thumbnailArray = null;
								// A blank first screenshot entry falls back to the product
								// thumbnail.
								if (screenShotFile[0].isEmpty()
										|| screenShotFile[0].trim().equals("")) {
									String thumbNail = utility
											.getThumbnail(myCartListItemBeanArray
													.get(position)
													.getProductName());
									thumbnailArray = utility
											.JsonArrayvalue(thumbNail);
								} else {
									thumbnailArray = utility
											.JsonArrayvalue(screenShotFile[0]);
								}

								jsonObject.put("byteArrayImage",
										thumbnailArray);

								if (screenShotFile.length > 1) {
									screenShotPathArray = utility
											.JsonArrayvalueForFile(screenShotFile[1]);
									if (screenShotPathArray != null
											&& screenShotFile != null
											&& screenShotFile.length > 1)
										jsonObject.put("fileindex",
												screenShotPathArray);
								} else {
									jsonObject.put("fileindex", "");
								}

							}

							else {

								String thumbNail = utility
										.getThumbnail(myCartListItemBeanArray
												.get(position).getProductName());

								// With no screenshots for a book or calendar, the thumbnail fills
								// both entries, paired with "frontcover" and "1" in fileindex, so
								// both arrays keep equal length.
								JSONArray imagePathArray = new JSONArray();
								imagePathArray.put(thumbNail.trim());
								imagePathArray.put(thumbNail.trim());

								JSONArray filerParamter = new JSONArray();
								filerParamter.put("frontcover");
								filerParamter.put("1");

								jsonObject.put("byteArrayImage", imagePathArray);
								jsonObject.put("fileindex", filerParamter);

							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					JSONObject dataObject = new JSONObject();

					dataObject.put("pid", productInfoResponce.getProjectCode());
					dataObject.put("OEM", Constant.OEM);
					dataObject.put("fromMobile", "Yes");

					if (myCartListItemBeanArray.get(position)
							.getProductPreview().equalsIgnoreCase("PRINT")) {
						// imageCountAndType is comma-separated. Field 1 is the total and fields 2
						// and 3 are the IDEAL and CLASSIC counts, so it needs at least four
						// fields. The counts are compared as text, so only exactly "0" means none.
						String[] imageCountAndType = myCartListItemBeanArray
								.get(position).getImageCountAndType()
								.split(",");

						String totalImage = imageCountAndType[1];

						String IDEAL = null;
						String CLASSIC = null;

						IDEAL = imageCountAndType[2];
						CLASSIC = imageCountAndType[3];

						dataObject.put("numberOfPages", "1");
						int noOfImage = Integer.parseInt(totalImage.trim());

						// When both IDEAL and CLASSIC are nonzero, IDEAL wins. When both are "0",
						// no printType key is written.
						if (!IDEAL.equals("0") && !CLASSIC.equals("0")) {
							dataObject.put("printType", "IDEAL");
						} else {
							if (!IDEAL.equals("0")) {
								dataObject.put("printType", "IDEAL");
							} else {
								if (!CLASSIC.equals("0")) {
									dataObject.put("printType", "CLASSIC");
								}
							}
						}
						// Prints take the photo count from the cart item and always report one
						// page.
						dataObject.put("totalImages",
								myCartListItemBeanArray.get(position)
										.getNoOfPhotos() + "");
					} else {
						if (myCartListItemBeanArray.get(position)
								.getProductPreview().equalsIgnoreCase("POLAROID")) {

							myCartListItemBeanArray.get(position)
									.getImageCountAndType().split(",");
							dataObject.put("printType", "VINTAGE");
							dataObject.put("numberOfPages", "1");
							dataObject.put("totalImages",
									myCartListItemBeanArray.get(position)
											.getNoOfPhotos() + "");
						} else {
							// Calendar page counts are parsed and rewritten, so "012" goes out as
							// "12". Other books send the stored text unchanged.
							if (Constant.ALLCALENDAR
									.contains(myCartListItemBeanArray.get(
											position).getProductPreview())) {
								dataObject
										.put("numberOfPages",
												Integer.parseInt(myCartListItemBeanArray
														.get(position)
														.getNoOfPages())
														+ "");
							} else {

								if (myCartListItemBeanArray.get(position)
										.getProductPreview()
										.equalsIgnoreCase("SOFTBOOK-")) {
									// SOFTBOOK- sends two more pages than stored, so a stored "20"
									// goes out as "22". A non-numeric count throws and lands in
									// the catch below.
									dataObject
											.put("numberOfPages",
													(Integer.parseInt(
															myCartListItemBeanArray
																	.get(position)
																	.getNoOfPages())
															+ 2) + "");
								} else {

									dataObject
											.put("numberOfPages",
													myCartListItemBeanArray
															.get(position)
															.getNoOfPages());
								}

							}

							// For products other than prints and polaroids, the image total comes
							// from the database by product name, not from the cart item.
							dataObject
									.put("totalImages",
											dataBase.getTotalImages(myCartListItemBeanArray
													.get(position)
													.getProductName())
													+ "");
						}
					}

					dataObject.put("albumName", myCartListItemBeanArray.get(
							position).getProductName());
					// Only the first cover is sent. An empty or null cover list sends an empty
					// code.
					if (coverPojo != null && coverPojo.size() > 0) {
						dataObject.put("coverCode", coverPojo.get(0)
								.getCoverCode());
					} else {
						dataObject.put("coverCode", "");
					}
					dataObject.put("langCode", getLanguageCode());

					dataObject.put("tag", "");
					dataObject.put("authorComment", "");
					dataObject.put("albumCode", albumCode);
					dataObject.put("appVersion", "Android v 3.7.4");
					String rawXml = myCartListItemBeanArray.get(position)
							.getProductXML();

					// The product XML is sent Base64-encoded.
					dataObject.put("albumXml", utility.makeBase64String(rawXml));

					jsonObject.put("data", dataObject);

					jsonStringValue = jsonObject.toString();
					Log.i("TAG", "json save request: " + jsonStringValue);
				} catch (Exception e) {
					e.printStackTrace();
					Utility.logException(e);
					Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				networkRequest = new NetworkRequest(url, jsonStringValue, this,
						"SAVE");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Utility.logException(e);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				Utility.logException(e);
			}

			// executeOnExecutor exists from API 11. The thread pool lets this request run
			// alongside other AsyncTasks instead of waiting in the default serial queue.
			if (Build.VERSION.SDK_INT >= 11) {
				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				networkRequest.execute();
			}
		} else {
			Toast.makeText(
					mContext,
					utility.getString(Constant.Misc_nointernet_title,
							pref.getCheckedRadioButtonName(mContext)),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Each call makes a new uppercase random UUID, overwrites the albumCode field and the saved
	 * preference, and returns it. If anything throws first, the previous field value is returned.
	 */
	private String getAlbumCode(String value) {
		try {
			albumCode = UUID.randomUUID().toString().toUpperCase();
			pref.saveAlbumCode(albumCode);
			System.out.println("album Code:=" + albumCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return albumCode;
	}

	/**
	 * Sends one entry per cart item with its album id and log content; an empty cart sends an
	 * empty data array. Items without an album code get one here, stored on the item, so a later
	 * save uses the same code.
	 */
	private void callLogAction() throws IOException {

		if (utility.isOnline(this.mContext)) {

			url = utility.LOG_ACTION_URL;
			try {
				int size = this.myCartListItemBeanArray.size();
				String jsonStringValue = "";
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONArray dataArray = new JSONArray();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObjectData = new JSONObject();
					String jsonlog = utility.getLogFileForSend(
							this.myCartListItemBeanArray.get(i)
									.getProductName(), this.mContext);
					if (myCartListItemBeanArray.get(i).getAlbumCode() == null
							|| myCartListItemBeanArray.get(i).getAlbumCode()
									.length() == 0
							|| myCartListItemBeanArray.get(i)
									.getAlbumCode().equalsIgnoreCase("0")) {
						albumCode = getAlbumCode(myCartListItemBeanArray.get(i)
								.getProductName());
						myCartListItemBeanArray.get(i).setAlbumCode(albumCode);
					} else {
						albumCode = myCartListItemBeanArray.get(i)
								.getAlbumCode();
					}

					jsonObjectData.put("albumId", albumCode);
					jsonObjectData.put("log", jsonlog);
					dataArray.put(jsonObjectData);
				}
				jsonObject.put("data", dataArray);
				jsonStringValue = jsonObject.toString();
				Log.i("TAG", "json: " + jsonStringValue);
				networkRequest = new NetworkRequest(url, jsonStringValue, this,
						"LOGACTION");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Same executor choice as in callSave.
			if (Build.VERSION.SDK_INT >= 11) {
				networkRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				networkRequest.execute();
			}
		} else {
			Toast.makeText(
					this.mContext,
					utility.getString(Constant.Misc_nointernet_title,
							pref.getCheckedRadioButtonName(mContext)),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns an empty string when the lookup throws.
	 */
	private String getLanguageCode() {

		String languageCode = null;
		try {
			languageCode = "";
			languageCode = utility.getLanguageCode(mContext);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return languageCode;
	}

}
