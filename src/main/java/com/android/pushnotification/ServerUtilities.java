package com.android.pushnotification;

import android.content.Context;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class ServerUtilities {

	private static final int MAX_ATTEMPTS = 5;
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();
	private static Constant constant;

	public static void register(final Context context, final String regId,
			String langCode) {
		constant = new Constant();
		// Once GCM returns a registration id, we need to register it in the
		// server. As the server might be down, we will retry it a couple
		// times.
		String serverUrl = Utility.getInstance(context).REGISTER_TOKEN;
		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("langCode", langCode);

		// The first wait is 2000 ms plus 0 to 999 ms of jitter, and it doubles after each failure.
		// With 2500 ms that gives waits of 2500, 5000, 10000 and 20000 ms across five attempts.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			// send a token to the server
			try {
				post(serverUrl, params);
				// The device is marked registered only after post returns without throwing.
				GCMRegistrar.setRegisteredOnServer(context, true);
				return;
			} catch (Exception e) {
				// There is no wait after the last attempt. The method then returns without marking
				// registration and without throwing.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					// Restores the interrupt flag for the caller and stops retrying.
					Thread.currentThread().interrupt();
					break;
				}
				backoff *= 2;
			}
		}

	}

	public static void unregister(final Context context, final String regId,
			String langCode) {
		constant = new Constant();
		String serverUrl = Utility.getInstance(context).REGISTER_TOKEN
				+ "/unregister";
		Map params = new HashMap();
		params.put("regId", regId);
		params.put("langCode", langCode);
		try {
			// Only the local registered-on-server flag is cleared here. Any exception from it is
			// swallowed.
			GCMRegistrar.setRegisteredOnServer(context, false);
		} catch (Exception e) {
		}
	}

	/**
	 * Issue a POST request to the server.
	 *
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		// ConnectTimeoutException and other IOExceptions, including a non-200 status, reach the
		// caller. Any other exception, such as from JSON building, is printed and rethrown as an
		// IOException.
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(endpoint);

			JSONObject jsonData = new JSONObject();
			// The body has the form
			// {"application":"IPHONE_APP","data":{"langCode":..,"userCode":"","deviceToken":regId}}.
			// Key order may vary.
			jsonData.put("application", "IPHONE_APP");
			JSONObject data = new JSONObject();
			data.put("langCode", params.get("langCode"));
			data.put("userCode", "");
			data.put("deviceToken", params.get("regId"));
			jsonData.put("data", data);
			String finalDatatoSend = jsonData.toString();
			StringEntity entity = new StringEntity(finalDatatoSend);
			httppost.setEntity(entity);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			httppost.setHeader("Authorization", Constant.AUTH_KEY);

			// Execute HTTP Post Request
			HttpResponse response = httpClient.execute(httppost);
			response.getEntity().getContent();
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, even another 2xx, becomes an IOException so register
			// retries.
			if (statusCode != 200) {
				throw new IOException("Post failed with error code "
						+ statusCode);
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.toString());
		}
	}
}
