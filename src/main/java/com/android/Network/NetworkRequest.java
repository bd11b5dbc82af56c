/*
 * Each instance is one AsyncTask run. onPreExecute calls onProcessStart. doInBackground sends the
 * request, reads the answer and stores sync answers. onPostExecute chooses the callback from
 * errorMessage, responseCode and hasCounter. The two static ID queues are shared by all instances,
 * so one layout answer fills a queue and later layout answers take IDs from it.
 */
package com.android.Network;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.LanguageBean;
import com.android.beans.LayoutUpdateBean;
import com.android.beans.JsonProductUpdate_Pojo;
import com.android.beans.PostalShippingPojo;
import com.android.beans.calendardetails.CalendarLanguageDetails;
import com.android.parser.JsonOemParser;
import com.android.parser.JsonUpdate_Parser;
import com.google.gson.Gson;
import com.zenbetec.eu.MyApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP client of every screen. A String body is POSTed as JSON (an empty body makes a GET), a
 * map of fields as a form, and a map with an "imageUrl" field as a multipart upload of that local
 * file. HTTP 200 calls onSucess with the body, anything else onFailure.
 *
 * The answers of the data sync chain (SplashScreenService) are stored here, by tag, before
 * onSucess. For the layout tags onSucess gets the next layout ID to fetch instead of the body,
 * or "" when every listed ID has been fetched.
 */
public class NetworkRequest extends AsyncTask<Void, Void, String> {

	private static final String TAG = "NetworkRequest";
	/**
	 * Timeouts in milliseconds: 30 s to connect and 60 s to read.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 60000;
	/**
	 * Multipart lines end in CR LF, as the form-data format requires.
	 */
	private static final String LINE_END = "\r\n";

	/** IDs still to fetch, filled by CALLAYOUTUPDATE / LAYOUTUPDATE. */
	private static final List<String> calendarLayoutIds = new ArrayList<String>();
	/**
	 * Every read or change of either queue is synchronized on the list itself.
	 */
	private static final List<String> layoutIds = new ArrayList<String>();

	private Context context;
	private String url;
	private String body;
	private Map<String, String> fields;
	private INetworkListener listener;
	private String tag;
	private int counter;
	/**
	 * Picks the callback overloads that take an int; counter is passed on only when this is true.
	 */
	private boolean hasCounter;

	/** Set when the request got no answer (or the upload file is missing). */
	private String errorMessage;
	/**
	 * Stays 0 when no answer arrived; it is read only when errorMessage is null.
	 */
	private int responseCode;

	/**
	 * Without a context, getContext falls back to the listener or the application.
	 */
	public NetworkRequest(String url, String body, INetworkListener listener, String tag) {
		this.url = url;
		this.body = body;
		this.listener = listener;
		this.tag = tag;
	}

	public NetworkRequest(Activity activity, String url, String body, INetworkListener listener, String tag) {
		this(url, body, listener, tag);
		// Only its application context is used, when sync answers are stored.
		this.context = activity;
	}

	public NetworkRequest(String url, String body, INetworkListener listener, String tag, int counter) {
		this(url, body, listener, tag);
		this.counter = counter;
		this.hasCounter = true;
	}

	/**
	 * Form fields. With an "imageUrl" field the named local file is uploaded as multipart, and the
	 * "position" field becomes the counter of the callbacks.
	 */
	public NetworkRequest(String url, HashMap<String, String> fields, INetworkListener listener, String tag) {
		// The cast selects the Map constructor below instead of calling this constructor again.
		this(url, (Map<String, String>) fields, listener, tag);
	}

	public NetworkRequest(String url, Map<String, String> fields, INetworkListener listener, String tag) {
		this.url = url;
		this.fields = fields;
		this.listener = listener;
		this.tag = tag;
		// A position that is not a number is logged, and the request goes on without a counter.
		if (fields != null && fields.containsKey("imageUrl") && fields.get("position") != null) {
			try {
				this.counter = Integer.parseInt(fields.get("position"));
				this.hasCounter = true;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onProcessStart();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			File uploadFile = null;
			if (fields != null && fields.containsKey("imageUrl")) {
				String path = "" + fields.get("imageUrl");
				// Some project images are stored as "file:" URIs rather than plain paths.
				if (path.startsWith("file:")) {
					path = Uri.parse(path).getPath();
				}
				uploadFile = new File(path);
				// Checked before any connection is opened, so a missing file costs no network
				// call. onPostExecute then reports it only through the tagged onFailure.
				if (!uploadFile.exists()) {
					Log.e(TAG, tag + ": file not found " + uploadFile.getPath());
					errorMessage = Constant.FILE_NOT_FOUND_ERROR;
					return null;
				}
			}
			Log.i(TAG, tag + " -> " + url);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			connection.setRequestProperty("Accept", "application/json");
			if (Constant.AUTH_KEY != null) {
				connection.setRequestProperty("Authorization", Constant.AUTH_KEY);
			}

			byte[] payload = null;
			// Body choice: an upload wins over plain fields, and fields win over the String body.
			// A null or empty body sends a GET.
			if (uploadFile != null) {
				String boundary = "----NetworkRequest" + System.currentTimeMillis();
				connection.setRequestProperty("Content-type", "multipart/form-data; boundary=" + boundary);
				payload = multipartBody(boundary, uploadFile);
			} else if (fields != null) {
				connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
				payload = formBody().getBytes("UTF-8");
			} else if (body != null && body.length() > 0) {
				connection.setRequestProperty("Content-type", "application/json");
				payload = body.getBytes("UTF-8");
			}

			if (payload != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				// Fixed-length mode sends the known byte count as Content-Length instead of a
				// chunked body.
				connection.setFixedLengthStreamingMode(payload.length);
				OutputStream out = connection.getOutputStream();
				out.write(payload);
				out.close();
			} else {
				connection.setRequestMethod("GET");
			}

			responseCode = connection.getResponseCode();
			// Statuses of 400 and above are read from the error stream, because getInputStream
			// throws for them. A null stream reads as "".
			InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String response = in == null ? "" : Utility.readStream(in);
			Log.i(TAG, tag + " <- " + responseCode);

			// Only HTTP 200 reaches storeResponse. Any other status, even another 2xx, goes to
			// onFailure in onPostExecute.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				response = storeResponse(response);
			}
			return response;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			// An empty text lets the screens show their own timeout message.
			errorMessage = "";
		} catch (Exception e) {
			e.printStackTrace();
			// A null exception message is replaced by the exception's text, so errorMessage is
			// always set after a failure and onPostExecute takes the failure path.
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		if (listener == null) {
			return;
		}
		// errorMessage is checked first: when it is set no answer was read, and response is null.
		if (errorMessage != null) {
			if (hasCounter) {
				listener.onFailure(tag, errorMessage, counter);
			} else {
				listener.onFailure(tag, errorMessage);
			}
			// A missing upload file is not a connection failure.
			if (!errorMessage.equals(Constant.FILE_NOT_FOUND_ERROR)) {
				listener.onFailure(errorMessage);
			}
		} else if (responseCode == HttpURLConnection.HTTP_OK) {
			if (hasCounter) {
				listener.onSucess(tag, response, counter);
			} else {
				listener.onSucess(tag, response);
			}
		} else {
			if (hasCounter) {
				listener.onFailure(tag, response, counter);
			} else {
				listener.onFailure(tag, response);
			}
			// A status other than 200 calls two callbacks: first the one with the body, then the
			// one with the status code.
			listener.onFailure(tag, responseCode);
		}
	}

	private String formBody() throws Exception {
		StringBuilder builder = new StringBuilder();
		// Keys and values are URL-encoded as UTF-8 and joined with &, and a null value is sent
		// empty. For example, {a=1, b=null} becomes "a=1&b=" in map order.
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			builder.append('=');
			builder.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return builder.toString();
	}

	/** Every field but imageUrl as a text part, then the file as part "image". */
	private byte[] multipartBody(String boundary, File file) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : fields.entrySet()) {
			if (entry.getKey().equals("imageUrl")) {
				continue;
			}
			out.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
			// Each text part is a boundary line, Content-Disposition, Content-Type, a blank line,
			// the value and CR LF.
			out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END).getBytes("UTF-8"));
			out.write(("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
			out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
			out.write(LINE_END.getBytes("UTF-8"));
		}
		// A non-empty "image_name" field sets the filename of the file part; it is also sent as a
		// text part above.
		String fileName = fields.get("image_name");
		if (fileName == null || fileName.length() == 0) {
			fileName = file.getName();
		}
		out.write(("--" + boundary + LINE_END).getBytes("UTF-8"));
		out.write(("Content-Disposition: form-data; name=\"image\"; filename=\"" + fileName + "\"" + LINE_END).getBytes("UTF-8"));
		out.write(("Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		// The closing boundary ends with "--", which marks the last part.
		out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
		return out.toByteArray();
	}

	/**
	 * Writes the answers of the sync chain into the database (runs on the worker thread) and
	 * returns what onSucess gets: the body, or for the layout tags the next ID. A storage error
	 * is logged and the chain goes on.
	 */
	private String storeResponse(String response) {
		// For layout tags onSucess gets an ID, so an exception still hands out the next queued ID
		// (see the catch) and the chain keeps going.
		boolean layoutTag = tag.equals("CALLAYOUTUPDATE") || tag.equals("CALLAYOUTBYID")
				|| tag.equals("LAYOUTUPDATE") || tag.equals("LAYOUTBYID");
		if (!layoutTag && !tag.equals("LANGUAGEUPDATE") && !tag.equals("OEM_SETTINGS_URL")
				&& !tag.equals("CALLANGUAGEUPDATE") && !tag.startsWith("POSTAL_SHIPPING_")
				&& !tag.equals("PRODUCTUPDATE") && !tag.equals("HELPSCREENUPDATE")) {
			return response;
		}
		try {
			Context appContext = getContext();
			DataBaseHandler dataBase = DataBaseHandler.getInstance(appContext);
			// initializeInstance keeps the first handler, so this creates the shared manager only
			// when none exists yet.
			DatabaseManager.initializeInstance(dataBase);
			PreferencesUtil pref = new PreferencesUtil(appContext);
			JSONObject root = null;
			try {
				root = new JSONObject(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A body that is not JSON counts as unsuccessful. PRODUCTUPDATE uses its own parser,
			// so it checks root for null itself before reading lastUpdate.
			boolean success = root != null && root.optBoolean("success");

			if (tag.equals("LANGUAGEUPDATE")) {
				if (success) {
					LanguageBean languageBean = new Gson().fromJson(response, LanguageBean.class);
					if (languageBean.getData() != null && languageBean.getData().size() > 0) {
						dataBase.insertLanguageData(languageBean);
					}
					// optString gives "" for a missing key, so the date is stored only when the
					// answer has one.
					if (root.optString("lastUpdateDate").length() > 0) {
						dataBase.udpateLanguageDate(root.optString("lastUpdateDate"));
					}
				}
			} else if (tag.equals("OEM_SETTINGS_URL")) {
				if (success && root.optJSONObject("data") != null) {
					dataBase.updateOemDataDetails(new JsonOemParser(root.optJSONObject("data")).parseOemData());
					if (root.optString("lastUpdateDate").length() > 0) {
						dataBase.updateOemDate(root.optString("lastUpdateDate"));
					}
				}
			} else if (tag.equals("HELPSCREENUPDATE")) {
				if (success && root.optJSONArray("data") != null) {
					Utility.getInstance(appContext).saveHelpScreenData(appContext, root.optJSONArray("data"));
					if (root.optString("lastUpdateDate").length() > 0) {
						pref.setHELP_SCREEN_LAST_UPDATE_DATE(root.optString("lastUpdateDate"));
					}
				}
			} else if (tag.equals("CALLANGUAGEUPDATE")) {
				if (success) {
					CalendarLanguageDetails details = new Gson().fromJson(response, CalendarLanguageDetails.class);
					if (details.getData() != null) {
						dataBase.insertCalendarLanguageData(details);
					}
					if (root.optString("lastUpdateDate").length() > 0) {
						pref.saveCalLangLastUpdateDate(root.optString("lastUpdateDate"));
					}
				}
			} else if (tag.startsWith("POSTAL_SHIPPING_")) {
				storePostalShipping(dataBase, pref, appContext, response);
			} else if (tag.equals("PRODUCTUPDATE")) {
				JsonProductUpdate_Pojo productUpdate = new JsonUpdate_Parser().parseJsonResponce(response);
				if (productUpdate != null && productUpdate.isSuccess()) {
					if (productUpdate.getJsonProductUpdate_DataPojo() != null) {
						dataBase.updateProductListTable(productUpdate.getJsonProductUpdate_DataPojo());
					}
					if (root != null && root.optString("lastUpdate").length() > 0) {
						dataBase.udpateLastProductUpdateDate(root.optString("lastUpdate"));
					}
				}
			} else if (tag.equals("CALLAYOUTUPDATE")) {
				return storeLayoutList(dataBase, pref, response, DataBaseHandler.CALGRID_TABLE, calendarLayoutIds);
			} else if (tag.equals("LAYOUTUPDATE")) {
				return storeLayoutList(dataBase, pref, response, DataBaseHandler.LAYOUTDB_TABLE, layoutIds);
			} else if (tag.equals("CALLAYOUTBYID")) {
				return storeLayoutXml(dataBase, root, success, DataBaseHandler.CALGRID_TABLE, calendarLayoutIds);
			} else if (tag.equals("LAYOUTBYID")) {
				return storeLayoutXml(dataBase, root, success, DataBaseHandler.LAYOUTDB_TABLE, layoutIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (layoutTag) {
				// Layout tags take the next ID from the matching queue; other tags fall through
				// and return the body unchanged.
				return nextId(tag.startsWith("CAL") ? calendarLayoutIds : layoutIds);
			}
		}
		return response;
	}

	/**
	 * English names go to both name columns. Another language updates the names through
	 * savePostalShippingData_DE, which knows only DE and ZH-TW; for any other language only the
	 * shipping prices of the stored countries are updated.
	 */
	private void storePostalShipping(DataBaseHandler dataBase, PreferencesUtil pref, Context appContext,
			String response) throws Exception {
		// The language is compared ignoring case, so "en" and "EN" both take the English parser.
		String language = pref.getCheckedRadioButtonName(appContext);
		JsonUpdate_Parser parser = new JsonUpdate_Parser();
		if (language.equalsIgnoreCase("EN")) {
			List<PostalShippingPojo> list = parser.parsePostalShippingPojoDE_EN(response, null);
			if (list != null && list.size() > 0) {
				dataBase.savePostalShippingData_EN(list);
			}
		} else {
			List<PostalShippingPojo> list = parser.parsePostalShippingPojo(response, null);
			if (list != null && list.size() > 0) {
				if (language.equalsIgnoreCase("DE") || language.equalsIgnoreCase("ZH-TW")) {
					dataBase.savePostalShippingData_DE(list);
				} else {
					dataBase.updatePostalShippingData(list);
				}
			}
		}
	}

	/** Stores the layout rows, queues their IDs and returns the first one ("" for none). */
	private String storeLayoutList(DataBaseHandler dataBase, PreferencesUtil pref, String response,
			String table, List<String> ids) throws Exception {
		// The old queue is emptied before parsing, so an unsuccessful list answer leaves it empty
		// and returns "".
		synchronized (ids) {
			ids.clear();
		}
		LayoutUpdateBean layoutUpdateBean = new JsonUpdate_Parser().parseLayoutJsonResponce(response);
		if (layoutUpdateBean.isSuccess() && layoutUpdateBean.getLayoutUpdate_DataPojo() != null) {
			List<LayoutUpdateBean.LayoutUpdatePojo> list = layoutUpdateBean.getLayoutUpdate_DataPojo();
			dataBase.updateLayoutListTable(list, table);
			synchronized (ids) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getLayoutId() != null && list.get(i).getLayoutId().length() > 0) {
						// IDs without text are skipped. For example, IDs "12", "", "15" queue "12"
						// and "15"; "12" is returned at once and "15" stays queued.
						ids.add(list.get(i).getLayoutId());
					}
				}
			}
			// The service writes this date into UpdateManager once every layout XML is fetched.
			if (table.equals(DataBaseHandler.LAYOUTDB_TABLE) && layoutUpdateBean.getLastUpdate() != null
					&& layoutUpdateBean.getLastUpdate().length() > 0) {
				pref.saveLayoutLastUpdateDate(layoutUpdateBean.getLastUpdate());
			}
		}
		return nextId(ids);
	}

	/** Stores the XML of the requested ID and returns the next ID ("" when done). */
	private String storeLayoutXml(DataBaseHandler dataBase, JSONObject root, boolean success, String table,
			List<String> ids) throws Exception {
		// The ID comes from this request's own JSON body at data.ID, not from the answer.
		String id = new JSONObject(body).optJSONObject("data").optString("ID");
		JSONObject data = root != null ? root.optJSONObject("data") : null;
		// Nothing is stored when the answer failed or has no xmlData, but the next ID is still
		// returned.
		if (success && data != null && id.length() > 0 && data.optString("xmlData").length() > 0) {
			dataBase.updateLayoutListTable_xmlData(id, data.optString("xmlData"), table);
		}
		return nextId(ids);
	}

	private static String nextId(List<String> ids) {
		synchronized (ids) {
			// remove(0) hands out IDs in list order, and each ID is taken only once.
			return ids.isEmpty() ? "" : ids.remove(0);
		}
	}

	/**
	 * The activity passed in comes first, then the listener if it is a Context, then the
	 * MyApplication instance.
	 */
	private Context getContext() {
		if (context != null) {
			return context.getApplicationContext();
		}
		if (listener instanceof Context) {
			return ((Context) listener).getApplicationContext();
		}
		return MyApplication.getInstance();
	}
}
