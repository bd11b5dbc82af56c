package com.android.Network;

/**
 * Callbacks of a NetworkRequest. All of them run on the main thread. Requests built with a
 * counter (or an upload carrying a "position" field) answer through the methods that take an int.
 */
public interface INetworkListener {

	/** Called before the request is sent. Empty by default (MyProjectAdapter does not need it). */
	default void onProcessStart() {
	}

	/** HTTP 200: the tag of the request and the answer body. */
	void onSucess(String tag, String response);

	/** HTTP 200 of a request with a counter. */
	void onSucess(String tag, String response, int counter);

	/** No answer at all (no connection, timeout); message is "" for a timeout. */
	void onFailure(String message);

	/** Any failure: the tag and the answer body, the error text or Constant.FILE_NOT_FOUND_ERROR. */
	void onFailure(String tag, String message);

	/**
	 * Any failure of a request with a counter. Empty by default (SplashScreen_Activity sends no
	 * counted requests).
	 */
	default void onFailure(String tag, String message, int counter) {
	}

	/** The server answered with an HTTP status other than 200. */
	void onFailure(String tag, int responseCode);
}
