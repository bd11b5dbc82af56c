/*
 * Background service that keeps logging in again with the stored user id and password until the
 * server accepts them. onStartCommand sets up the helpers and runs StartTask, which replaces any
 * earlier Timer with one that fires at once and then every minute. Each tick posts callLogin to
 * mHandler, and callLogin sends a NetworkRequest tagged "LOGING" while the device is online.
 * onSucess parses the reply: code "0" marks the user as no longer a guest and stops the service,
 * which cancels the timer in onDestroy. Codes "2" and "3" show a dialog and leave the timer
 * running.
 */
package com.zenbetec.eu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.android.CustomViews.CustomDialog;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.JsonLoginResponce;
import com.android.interFace.IDialogListener;
import com.android.parser.JsonLoginParser;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class ServiceCallGeustUserLogin extends Service implements
		INetworkListener, IDialogListener {

	private NetworkRequest networkRequest;
	private Context mContext;
	private Utility utility;
	private PreferencesUtil pref;
	private Constant constant;

	/**
	 * Created when the service object is built, so it posts to the thread that constructed the
	 * service.
	 */
	private Handler mHandler = new Handler();

	private Timer mTimer = null;
	/**
	 * 60 * 1000 = 60000 ms between login attempts.
	 */
	public static final long NOTIFY_INTERVAL = 60 * 1000; // 60 second

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		try {
			mContext = ServiceCallGeustUserLogin.this;
			constant = new Constant();
			utility = Utility.getInstance(mContext);
			pref = new PreferencesUtil(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Each start command goes through StartTask, which cancels the earlier timer, so
			// repeated starts do not stack up schedules.
			new StartTask().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_STICKY asks the system to recreate the service if it is killed, so the retries go
		// on.
		return START_STICKY;
	}

	/**
	 * The TimerTask runs on the Timer's own thread; posting to mHandler moves the login call onto
	 * the handler's thread.
	 */
	class TimeDisplayTimerTask extends TimerTask {

		@Override
		public void run() {

			// hand the login call over to the handler's thread
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					callLogin();
				}
			});
		}
	}

	public class StartTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// cancel if already existed
				if (mTimer != null) {
					mTimer.cancel();
				}
				// recreate new
				mTimer = new Timer();
				// schedule task
				mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(),
						0,
						NOTIFY_INTERVAL);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Schedules callLogin on a single-thread executor, with the first call after one minute and
	 * then one every minute, and raises the calling thread's priority first.
	 */
	private void startScheduleTask() {
		try {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			ScheduledExecutorService scheduleTaskExecutor = Executors
					.newSingleThreadScheduledExecutor();

			scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
				public void run() {

					callLogin();
				}
			}, 1, 1, TimeUnit.MINUTES);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void callLogin() {

		// When offline nothing is sent; the next tick tries again.
		if (utility.isOnline(mContext)) {

			HashMap<String, String> hashMap = new HashMap<String, String>();
			try {
				String url = utility.lOGIN_URL;
				{

					hashMap.put("application", "IPHONE_APP");
					hashMap.put("name", pref.getUserLoginId().trim());
					hashMap.put("password", pref.getUserPassword().trim());
					// The language code is sent only when the pink theme is active.
					if (Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
						hashMap.put("langCode", pref
								.getCheckedRadioButtonName(mContext));
					}
					hashMap.put("OEM", Constant.OEM);

				}

				// The "LOGING" tag comes back as the first argument of onSucess and is how the
				// reply is recognised there.
				networkRequest = new NetworkRequest(url, hashMap, this,
						"LOGING");

				// From API 11 on, executeOnExecutor runs the request in parallel on the thread
				// pool instead of the default serial queue.
				if (Build.VERSION.SDK_INT >= 11) {
					/** start Asyntask for make parallel call */
					networkRequest
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				} else {
					/**
					 * Executing Asyntask normaly if there is previous version
					 */
					networkRequest.execute();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onSucess(String what, String result) {
		if (what.equals("LOGING")) {
			System.out.println("Result:**** " + result);

			JsonLoginParser jsonLoginParser = new JsonLoginParser();

			JsonLoginResponce jsonLoginResponce = new JsonLoginResponce();
			try {
				jsonLoginResponce = jsonLoginParser.parseJsonResponce(result);

				if (jsonLoginResponce.isSuccess()) {
					// Status "0" is the only reply that ends the retries: stopSelf leads to
					// onDestroy, which cancels the timer.
					if (jsonLoginResponce.getCos_status_code().equals("0")) {// 0 - success, no errors occurred
						pref.saveIsGuestUser(false);
						stopSelf();

					} else if (jsonLoginResponce.getCos_status_code().equals(
							"2")) { // error with password

						// For status "2", shows the wrong-password dialog in the selected
						// language. The timer keeps running, so the next minute's attempt can show
						// it again.
						CustomDialog customDialog = new CustomDialog(
								"1",
								mContext,
						this,utility.getString(
												Constant.Api_login_error_wrongpassword_title,
												pref.getCheckedRadioButtonName(mContext)),

													    utility.getString(
										Constant.Api_login_error_wrongpassword,
												pref.getCheckedRadioButtonName(mContext)),
														utility.getString(
																Constant.Api_login_error_wrongpassword_ok,
															pref.getCheckedRadioButtonName(mContext)), null,
								false);
						customDialog.show();

					} else if (jsonLoginResponce.getCos_status_code().equals(
							"3")) {

						// Status "3" shows the non-validated-customer dialog in the same way and
						// also leaves the retries running.
						CustomDialog customDialog = new CustomDialog(
								"1",
								mContext,this, utility.getString(
																Constant.Login_existingcustomer_nonvalidated_title,
											pref.getCheckedRadioButtonName(mContext)),
								utility.getString(
										Constant.Login_existingcustomer_nonvalidated_message,
											pref.getCheckedRadioButtonName(mContext)),
									utility.getString(Constant.Login_existingcustomer_nonvalidated_ok,
											pref.getCheckedRadioButtonName(mContext)), null,
								false);
						customDialog.show();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onSucess(String which, String result, int Operationid) {

	}

	/**
	 * Failure callbacks do nothing; a failed attempt is simply repeated on the next tick while the
	 * device is online.
	 */
	@Override
	public void onFailure(String errorstring) {

	}

	@Override
	public void onFailure(String which, String errorstring) {

	}

	@Override
	public void onFailure(String errorstring, int stringcode) {

	}

	@Override
	public void onFailure(String which, String errormessage, int Operationid) {

	}

	@Override
	public void onProcessStart() {

	}

	@Override
	public void onYesPress() {

	}

	@Override
	public void onNoPress() {

	}

	@Override
	public void onYesPress(String which, boolean bHidePading) {

	}

}
