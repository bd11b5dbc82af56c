/*
 * Refreshes cached app data in the background each time the service is started. First it saves
 * promo banner and card placeholder images for the current theme and installed versionName. Then
 * it walks a fixed chain of JSON requests: language, OEM settings, help screen, calendar language,
 * postal shipping, products, calendar layouts and layouts. Every request carries a tag, and
 * onSucess or onFailure(String, String) uses the tag of the finished request to issue the next
 * one, so the steps run strictly one after another. The fields url and networkRequestProduct are
 * overwritten at every step. OEM settings are copied into static Constant fields, and the service
 * stops itself once the layout loop ends or the layout update fails.
 */
package com.zenbetec.eu;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.oem.OemDataBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

/**
 * Acts as its own INetworkListener, so every NetworkRequest it creates reports back to the
 * callbacks below.
 */
public class SplashScreenService extends Service implements INetworkListener {

	private Utility utility;
	private Context mContext;
	/**
	 * Holds only the most recently started request; each call method and step replaces it.
	 */
	private NetworkRequest networkRequestProduct;
	/**
	 * Endpoint of the request being built; shared by every call method and by downloadBadgeImage,
	 * and overwritten by each of them.
	 */
	private String url;
	private PreferencesUtil pref;
	/**
	 * Created only in callCalendarUpdateLangApi; callProductUpdate writes into it and relies on
	 * that call having happened earlier in the chain.
	 */
	private HashMap<String, String> nameValuePairs;
	private DataBaseHandler dataBase;
	private Constant constant;
	/**
	 * Defaults to EN and is replaced in onStartCommand by the saved language selection;
	 * callPostalShipping reads its own local copy instead of this field.
	 */
	String langCode = "EN";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		super.onStartCommand(intent, flags, startId);
		// Setup failures are only logged; the task below still runs with whichever fields were set
		// before the exception.
		try {
			mContext = this;
			utility = Utility.getInstance(SplashScreenService.this);
			utility.initApiVariable();
			constant = new Constant();
			pref = new PreferencesUtil(SplashScreenService.this);
			// Copies the stored auth key into the static Constant.AUTH_KEY before any request is
			// built.
			Constant.AUTH_KEY = pref.getAuthKey();
			langCode = pref.getCheckedRadioButtonName(SplashScreenService.this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Each start launches a new StartTask, so a second start while a chain is running
			// begins a second chain that shares the same fields.
			new StartTask().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which calls
		// onStartCommand again and restarts the whole refresh.
		return START_STICKY;
	}

	/**
	 * Moves database setup, the first request and the image downloads off the main thread.
	 */
	public class StartTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The database must be ready before callLanguageUpdate reads its stored language
				// date and before the OEM step in onSucess reads getOemData.
				dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
				DatabaseManager.initializeInstance(dataBase);
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				// Only enqueues the first request on the thread pool and returns; the rest of the
				// chain continues from the callbacks while the image downloads below run at the
				// same time.
				callLanguageUpdate();
				try {
					updateBannerImage();
					updateCardImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Downloads the portrait and landscape promo banners, stores them under ImagesDir and records
	 * their paths in preferences. For versionName V, each URL is the theme's base URL followed by
	 * ANDROIDV/PROMO_banner.jpg, or by ANDROIDV/PROMO_banner_L.jpg for landscape.
	 */
	private void updateBannerImage() {
		String versionName = null;
		try {
			// Must match the directory saveToInternalSorage writes to, because the path saved in
			// preferences is built from it.
			String PATH = "/data/data/" + mContext.getPackageName() + "/ImagesDir/";
			String ImageUrl = null;
			String ImageLandScapeUrl = null;
			PackageInfo pinfo = null;
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName = pinfo.versionName;

			// Only the pink and blue themes produce URLs; any other theme leaves both null,
			// downloadUrl then returns null, and nothing is saved.
			if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
				ImageUrl = utility.HI_MEMO_IMAGE_URL + "ANDROID" + versionName + "/PROMO_banner.jpg";
				ImageLandScapeUrl = utility.HI_MEMO_IMAGE_URL + "ANDROID" + versionName + "/PROMO_banner_L.jpg";
			} else if (Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
				ImageUrl = utility.HAPPY_FOTO_IMAGE_URL + "ANDROID" + versionName + "/PROMO_banner.jpg";
				ImageLandScapeUrl = utility.HAPPY_FOTO_IMAGE_URL + "ANDROID" + versionName + "/PROMO_banner_L.jpg";
			}
			Log.i("ImageUrl", "" + ImageUrl);

			String destFileName = "promo_banner.jpg";
			String destLandFileName = "promo_banner_l.jpg";
			byte[] imageBytes = null;

			// ------------ loading online banner image
			if (utility.isOnline(mContext)) {
				try {

					// downloadUrl returns null on any error; the ByteArrayInputStream constructor
					// then throws, and the inner catch skips both the file write and the
					// preference update.
					imageBytes = downloadUrl(ImageUrl);

					try {
						InputStream fis;
						fis = new ByteArrayInputStream(imageBytes);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						saveToInternalSorage(bitmap, destFileName);
						// The path is saved only after saveToInternalSorage returns, so a failed
						// download keeps the previously saved path.
						pref.savePromoImage(PATH + destFileName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Checked again before the landscape download; each orientation is downloaded and
			// saved independently of the other.
			if (utility.isOnline(mContext)) {
				try {

					imageBytes = downloadUrl(ImageLandScapeUrl);

					try {
						InputStream fis;
						fis = new ByteArrayInputStream(imageBytes);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						saveToInternalSorage(bitmap, destLandFileName);
						pref.savePromoImageLandscape(PATH + destLandFileName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Same pattern as updateBannerImage for one placeholder image, whose path is recorded through
	 * saveCardImage.
	 */
	public void updateCardImage() {
		try {
			String versionName = null;
			String PATH = "/data/data/" + mContext.getPackageName() + "/ImagesDir/";
			String ImageUrl = null;
			PackageInfo pinfo = null;
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName = pinfo.versionName;

			// As with the banners, only the pink and blue themes yield a URL; otherwise ImageUrl
			// stays null and no image is saved.
			if (constant.KEY_THEME_TYPE == constant.THEME_PINK) {
				ImageUrl = utility.HI_MEMO_IMAGE_URL + "ANDROID" + versionName + "/pc_placeholder_stamp.jpg";
			} else if (constant.KEY_THEME_TYPE == constant.THEME_BLUE) {
				ImageUrl = utility.HAPPY_FOTO_IMAGE_URL + "ANDROID" + versionName + "/pc_placeholder_stamp.jpg";
			}
			Log.i("ImageUrl", "" + ImageUrl);

			String destFileName = "pc_placeholder_stamp.jpg";

			if (utility.isOnline(mContext)) {
				try {

					byte[] imageBytes = downloadUrl(ImageUrl);

					try {
						InputStream fis;
						fis = new ByteArrayInputStream(imageBytes);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						saveToInternalSorage(bitmap, destFileName);
						String imagePath = PATH + destFileName;
						pref.saveCardImage(imagePath);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap at quality 100 in the format utility.getCompressFormat picks for the file,
	 * creating ImagesDir if needed. It returns the absolute path, which the callers here do not
	 * use.
	 */
	private String saveToInternalSorage(Bitmap bitmapImage, String name) {
		ContextWrapper cw = new ContextWrapper(mContext.getApplicationContext());
		String PATH = "/data/data/" + mContext.getPackageName() + "/ImagesDir";

		// Create imageDir
		if (!new File(PATH).exists())
			new File(PATH).mkdirs();

		File file = new File(PATH + name);
		if (file.exists())
			file.delete();

		// File(parent, child) inserts the separator, giving ImagesDir/name, the same path the
		// callers build for preferences.
		File myPath = new File(PATH, name);

		FileOutputStream fos = null;
		try {

			fos = new FileOutputStream(myPath);
			// Use the compress method on the BitMap object to write image to
			// the OutputStream
			bitmapImage.compress(utility.getCompressFormat(myPath), 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// Returned even when writing failed, so it does not prove that the file exists.
		return myPath.getAbsolutePath();
	}

	/**
	 * Reads the whole response body one byte at a time through a buffered stream into a growable
	 * buffer that starts at 500 bytes. It returns null if opening or reading fails, including for
	 * a null or malformed URL.
	 */
	private byte[] downloadUrl(String strUrl) {
		ByteArrayBuffer baf;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			URL url = new URL(strUrl);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			baf = new ByteArrayBuffer(500);
			int current = 0;
			// read() returns -1 only at end of stream; every other value is a byte from 0 to 255,
			// cast back to byte for appending.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return baf.toByteArray();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onProcessStart() {

	}

	/**
	 * Drives the request chain: the tag of the request that just succeeded selects the next call.
	 * Adding a step means issuing it with a new tag and adding a branch for that tag here.
	 */
	@Override
	public void onSucess(String requestTag, String response) {

		try {

			// The language response itself is not read here; success only advances the chain to
			// the OEM settings.
			if (requestTag.equalsIgnoreCase("LANGUAGEUPDATE")) {
				try {
					callOEMSettings();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (requestTag.equalsIgnoreCase("OEM_SETTINGS_URL")) {
				try {

					try {
						// Reads the OEM data from the database, not from the response string.
						OemDataBean oemDataBean = dataBase.getOemData();
						Constant.CURRENCY = oemDataBean.getCurrencySymbol();
						// Any value other than No, compared ignoring case, turns express
						// registration on.
						if (oemDataBean.getExpressRegistration().equalsIgnoreCase("No")) {
							Constant.EXPRESS_REGISTRATION = false;
						} else {
							Constant.EXPRESS_REGISTRATION = true;
						}
						Constant.LANGUAGE_CODE_DETUCH = oemDataBean.getDefaultLanguage();
						// Also overwrites the saved language selection with the OEM default each
						// time this step succeeds.
						pref.saveCheckedRadioButton(oemDataBean.getDefaultLanguage(), mContext);
						Constant.CURRENCY_SEPERATOR = oemDataBean.getCurrencySeperator();
						Constant.CURRENCY_POSITION = oemDataBean.getCurrencyPosition();
						Constant.MULTIPLE_ADDRESS = oemDataBean.getMultipleAddress();
						Constant.EXIF_FILTER = oemDataBean.getExifFilter();

					} catch (NullPointerException e) {
						e.printStackTrace();
					}

					callHelpScreenApi();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (requestTag.equalsIgnoreCase("HELPSCREENUPDATE")) {
				try {
					callCalendarUpdateLangApi();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (requestTag.equals("CALLANGUAGEUPDATE")) {
				Log.d("TAG", "*****************CALLANGUAGEUPDATE***************** SplashService");
				try {
					callPostalShipping();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (requestTag.startsWith("POSTAL_SHIPPING_")) {
				try {
					callProductUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (requestTag.equalsIgnoreCase("PRODUCTUPDATE")) {
				try {
					// The badge download runs as its own task, and its outcome does not affect
					// which request comes next.
					downloadBadgeImage();
					callCalendarLayoutUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (requestTag.equals("CALLAYOUTUPDATE")) {
				Log.d("TAG", "*****************CALLAYOUTUPDATE***************** SplashService");

				try {
					// The whole CALLAYOUTUPDATE response is passed on as the ID for the first
					// calendar layout request.
					callCalLayoutById(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestTag.equals("CALLAYOUTBYID")) {
				Log.d("TAG", "*****************CALLAYOUTBYID***************** SplashService");
				// Loops: each non-empty by-id response is sent back as the next ID. A null or
				// empty response ends the calendar loop and starts the layout update.
				if (response != null && !response.equals("")) {
					callCalLayoutById(response);
				} else {
					callLayoutUpdate();
				}
			}

			else if (requestTag.equals("LAYOUTUPDATE")) {
				Log.d("TAG", "*****************LAYOUTUPDATE***************** SplashService");
				try {
					callLayoutById(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestTag.equals("LAYOUTBYID")) {
				Log.d("TAG", "*****************LAYOUTBYID SUccess***************** SplashService");
				// Same loop for layouts. The empty response is the only success path that stores
				// the layout date and stops the service.
				if (response != null && !response.equals("")) {
					callLayoutById(response);
				} else {
					// The value copied into the database comes from preferences; nothing in this
					// class writes that preference.
					String time_Current = pref.getLayoutLastUpdateDate();
					Log.d("time Current", "time Current" + time_Current);
					dataBase.udpateLastUpdateDate(time_Current);
					SplashScreenService.this.stopSelf();
					Log.i("SERVICE STOP : ", "***************** SERVICE.stopSelf **********************"
							+ "SplashService");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSucess(String parameterName, String result, int position) {

	}

	@Override
	public void onFailure(String result) {
		Log.i("FAilure : ", "********* error " + result + "**************");
	}

	/**
	 * Keeps the chain going past most failed steps by issuing the step that would normally come
	 * next, and stops the service when the layout update fails.
	 */
	@Override
	public void onFailure(String parameterName, String result) {
		try {
			Log.i("FAilure : ", "********* parameter " + parameterName + "***********************" + " error " + result
					+ "**************");

			// A language failure skips the OEM settings step, so the Constant fields keep their
			// previous values.
			if (parameterName.equals("LANGUAGEUPDATE")) {
				callHelpScreenApi();
			}
			else if (parameterName.equalsIgnoreCase("HELPSCREENUPDATE")) {
				try {
					callCalendarUpdateLangApi();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (parameterName.equals("CALLANGUAGEUPDATE")) {
				Log.d("TAG", "*****************CALLANGUAGEUPDATE***************** SplashService");
				try {
					callPostalShipping();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (parameterName.startsWith("POSTAL_SHIPPING_")) {
				callProductUpdate();
			}

			else if (parameterName.equals("PRODUCTUPDATE")) {
				// A product failure skips the badge image and the calendar layouts and goes
				// straight to the layout update.
				callLayoutUpdate();
			} else if (parameterName.equals("LAYOUTUPDATE")) {
				// A failed layout update ends the service without recording a layout update date.
				SplashScreenService.this.stopSelf();
				Log.i("SERVICE STOP : ", "***************** SERVICE.stopSelf **********************");
			}

			else if (parameterName.equals("CALLAYOUTUPDATE")) {
				Log.d("TAG", "*****************CALLAYOUTUPDATE***************** SplashService");
				// called when layout get an failure

				try {
					callLayoutUpdate();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String parameterName, String result, int position) {
		Log.i("FAilure : ", "********* parameter " + parameterName + "***********************" + " position " + position
				+ "***********************" + " response " + result + "**************");

	}

	@Override
	public void onFailure(String result, int position) {
		Log.i("FAilure : ", "********* position " + position + "***********************" + " error " + result
				+ "**************");
	}

	/**
	 * Starts the chain. It sends the stored language date, or 0 when the database has none. When
	 * offline nothing is sent, and no later step runs.
	 */
	private void callLanguageUpdate() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				url = utility.LANGUAGEUPDATE;
				String langLastUpdateDate = dataBase.getLanguageDate();

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				if (langLastUpdateDate != null && !langLastUpdateDate.equalsIgnoreCase("")) {
					jsonData.put("lastUpdateDate", langLastUpdateDate);
				} else {
					jsonData.put("lastUpdateDate", "0");
				}
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.i("mini", "json:" + jsonString.toString());

				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"LANGUAGEUPDATE");
				// executeOnExecutor with the thread pool lets this request run in parallel with
				// other AsyncTasks such as StartTask; below Honeycomb, execute() is used instead.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * The date lookup has its own catch, so a database error still sends the request with 0 as the
	 * date, as does a null or empty date.
	 */
	private void callOEMSettings() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				url = utility.OEM_SETTINGS_URL;
				String lastOemUpdateDate = "0";
				try {
					lastOemUpdateDate = dataBase.getOemDate();
				} catch (Exception e) {
					e.printStackTrace();
				}

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				if (lastOemUpdateDate != null && !lastOemUpdateDate.equalsIgnoreCase("")) {
					jsonData.put("lastUpdateDate", lastOemUpdateDate);
				} else {
					jsonData.put("lastUpdateDate", "0");
				}
				// The OEM code is sent under the key oemCode here, but under OEM in the other
				// requests.
				jsonData.put("oemCode", Constant.OEM);
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.i("mini", "json:" + jsonString.toString());
				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"OEM_SETTINGS_URL");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Also reached from onFailure when the language step fails. It always sends lastUpdateDate 0
	 * and the fixed language list EN,SK, whatever date is stored.
	 */
	public void callHelpScreenApi() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				String lastUpdateHelpScreen = pref.getHELP_SCREEN_LAST_UPDATE_DATE();

				url = utility.HELP_SCREEN_API;

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				if (lastUpdateHelpScreen != null && !lastUpdateHelpScreen.equalsIgnoreCase("")) {
					jsonData.put("lastUpdateDate", "0");
				} else {
					jsonData.put("lastUpdateDate", "0");
				}
				jsonData.put("langCode", "EN,SK");
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("isCos", "Yes");
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.i("mini", "json:" + jsonString.toString());
				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"HELPSCREENUPDATE");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			} else {
				// When offline, marks the product update as not done; no request is made, so no
				// later step runs.
				pref.saveProductUpdateStatus(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the product update as in progress before sending, or as not done when offline. A null
	 * or empty stored date is sent as 0.
	 */
	private void callProductUpdate() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				pref.saveProductUpdateStatus(true);
				url = utility.PRODUCTUPDATE;
				String lastProductDate = dataBase.getLastProductUpdateDate();

				if (lastProductDate != null && !lastProductDate.equalsIgnoreCase("")) {
					nameValuePairs.put("lastUpdateDate", lastProductDate);
				} else {
					nameValuePairs.put("lastUpdateDate", "0");
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				if (lastProductDate != null && !lastProductDate.equalsIgnoreCase("")) {
					jsonData.put("lastUpdateDate", lastProductDate);
				} else {
					jsonData.put("lastUpdateDate", "0");
				}
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("isMobile", "Yes");
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.i("mini", "json:" + jsonString.toString());
				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this, "PRODUCTUPDATE");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			} else {
				pref.saveProductUpdateStatus(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reached after the calendar layout loop ends, or after the product or calendar layout step
	 * fails; it sends the stored layout date or 0.
	 */
	public void callLayoutUpdate() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				url = utility.LAYOUTUPDATE;
				String lastLayoutUpdateDate = dataBase.getLastLayoutUpdateDate();

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject jsonData = new JSONObject();
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("appVersion", "Android v 3.7.4");
				if (lastLayoutUpdateDate != null && !lastLayoutUpdateDate.equalsIgnoreCase("")) {
					jsonData.put("lastUpdateDate", lastLayoutUpdateDate);
				} else {
					jsonData.put("lastUpdateDate", "0");
				}
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();

				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this, "LAYOUTUPDATE");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always asks with lastUpdateDate 0, unlike the layout update, which sends the stored date.
	 */
	private void callCalendarLayoutUpdate() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				url = utility.CALENDAR_GRID_LAYOUT_GET_UPDATE_API;

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject jsonData = new JSONObject();
				jsonData.put("lastUpdateDate", "0");
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();

				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"CALLAYOUTUPDATE");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the badge download without waiting for it; onSucess moves on to the calendar layout
	 * request right away.
	 */
	private void downloadBadgeImage() {
		try {
			if (utility.isOnline(SplashScreenService.this)) {
				url = "https://resources.example/deliverable/deliverable.png";
				DownloadImage downloadImage = new DownloadImage();
				downloadImage.execute(url);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches a bitmap off the main thread, then stores it as a PNG in the app's private files
	 * under Utility.PRODUCT_DELIVERABLE_BADGE_IMAGE_NAME.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		private String TAG = "DownloadImage";

		private Bitmap downloadImageBitmap(String sUrl) {
			Bitmap bitmap = null;
			try {
				InputStream inputStream = new URL(sUrl).openStream(); // Open
																		// input
																		// stream
				bitmap = BitmapFactory.decodeStream(inputStream); // Decode
																	// bitmap
				inputStream.close(); // Close stream
			} catch (Exception e) {
				Log.d(TAG, "Exception 1, Something went wrong!");
				e.printStackTrace();
			}
			return bitmap;
		}

		// Decode image in background.
		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadImageBitmap(params[0]);
		}

		// Once complete, store it in directory
		@Override
		protected void onPostExecute(Bitmap result) {
			// Store image into the app's private files as PNG
			saveImage(getApplicationContext(), result, Utility.PRODUCT_DELIVERABLE_BADGE_IMAGE_NAME);
			// getFileStreamPath resolves the same private file that openFileOutput wrote, so this
			// only logs whether the file exists.
			if (getApplicationContext().getFileStreamPath(Utility.PRODUCT_DELIVERABLE_BADGE_IMAGE_NAME).exists()) {
				Log.d("file", "my_image.jpeg exists!");
			}
		}

		/**
		 * MODE_PRIVATE replaces any earlier file with this name. A null bitmap makes compress
		 * throw, which is only logged.
		 */
		public void saveImage(Context context, Bitmap b, String imageName) {
			FileOutputStream foStream;
			try {
				foStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
				b.compress(Bitmap.CompressFormat.PNG, 100, foStream);
				foStream.close();
			} catch (Exception e) {
				Log.d("saveImage", "Exception 2, Something went wrong!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * The endpoint is MAINURL plus a path that utility.getString builds from the saved language
	 * selection.
	 */
	private void callLayoutById(String id) {
		try {
			if (utility.isOnline(SplashScreenService.this)) {

				url = utility.MAINURL
						+ utility.getString(Utility.api_url_api_wizlayoutget, pref.getCheckedRadioButtonName(this));
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");
				JSONObject jsonData = new JSONObject();
				// id is the previous LAYOUTUPDATE or LAYOUTBYID response, sent back unchanged.
				jsonData.put("ID", id);
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.d("TAG", "*****************LAYOUTBYID reuest *****************" + " ID " + id);
				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this, "LAYOUTBYID");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The parameter is sent as ID; it holds the previous CALLAYOUTUPDATE or CALLAYOUTBYID
	 * response.
	 */
	private void callCalLayoutById(String lastUpdateDateCal) {

		try {
			if (utility.isOnline(mContext)) {
				url = utility.CALENDAR_GRID_LAYOUT_GET_LAYOUT;

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				jsonData.put("ID", lastUpdateDateCal);
				jsonData.put("appVersion", "Android v 3.7.4");

				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();

				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this, "CALLAYOUTBYID");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only when online and utility.doUpdateData accepts the current time against the last
	 * date, which is always the empty string here. Otherwise it skips straight to the product
	 * update.
	 */
	private void callPostalShipping() {
		try {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDate = df.format(c.getTime());
			String lastUpdatePostalShipping = "";
			Log.i(getClass().getSimpleName(), "Current Date=" + formattedDate + "  Current time =&gt; " + c.getTime());
			Log.i(getClass().getSimpleName(), "Last Date=" + lastUpdatePostalShipping + "");

			if (utility.isOnline(SplashScreenService.this)
					&& utility.doUpdateData(formattedDate, lastUpdatePostalShipping)) {
				// The timestamp is saved before the request is sent, so it is recorded even if the
				// request then fails.
				pref.resetLAST_UPDATE_OF_POSTAL_SHIPPING();
				pref.saveLAST_UPDATE_OF_POSTAL_SHIPPING(formattedDate);

				url = utility.POSTAL_SHIPPING;

				String langCode = pref.getCheckedRadioButtonName(SplashScreenService.this);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("langCode", langCode.trim());
				jsonData.put("countryCode", "");
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();
				Log.i("mini", "json:" + jsonString.toString());
				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"POSTAL_SHIPPING_" + langCode);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			} else {
				callProductUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates nameValuePairs afresh, which callProductUpdate later fills. It sends the calendar
	 * language date from preferences under updatedDate, or 0 when none is stored.
	 */
	private void callCalendarUpdateLangApi() {

		try {
			if (utility.isOnline(SplashScreenService.this)) {
				nameValuePairs = new HashMap<String, String>();
				url = utility.CAL_UPDATE_API;

				String lastUpdateDate = pref.getCalLangLastUpdateDate();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("application", "IPHONE_APP");

				JSONObject jsonData = new JSONObject();
				if (lastUpdateDate != null && !lastUpdateDate.equalsIgnoreCase("")) {
					jsonData.put("updatedDate", lastUpdateDate);
				} else {
					jsonData.put("updatedDate", "0");
				}
				jsonData.put("OEM", Constant.OEM);
				jsonData.put("appVersion", "Android v 3.7.4");
				jsonObject.put("data", jsonData);
				String jsonString = jsonObject.toString();

				networkRequestProduct = new NetworkRequest(url, jsonString, SplashScreenService.this,
						"CALLANGUAGEUPDATE");
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					networkRequestProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					networkRequestProduct.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
