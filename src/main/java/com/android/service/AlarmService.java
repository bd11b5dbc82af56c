/*
 * An IntentService that, for each intent it handles, loads the shared database handler and OEM
 * configuration into fields. The private helpers read those two fields, so they only work after
 * onHandleIntent has run. Four checks walk the saved projects and compare stored timestamps with
 * day thresholds from localized strings. A check that matches stores a dd/MM/yyyy deletion date,
 * computed as the stored time plus the retaining limit. The two delete helpers pass the retaining
 * limits to the database, and sendNotification posts a titled notification that opens the splash
 * screen.
 */
package com.android.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.OrderedProjectsBean;
import com.android.beans.oem.OemDataBean;
import com.zenbetec.eu.R;
import com.zenbetec.eu.SplashScreen_Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmService extends IntentService {

	private NotificationManager alarmNotificationManager;

	private Utility utility = new Utility();
	private Constant constant = new Constant();

	/**
	 * A dd/MM/yyyy date string, written when a project check, or the final order check, matches
	 * and returns true.
	 */
	private String projectDeletionDate;
	/**
	 * A dd/MM/yyyy date string, written when setAlarmForOrdersDeletion1 matches.
	 */
	private String orderDeletionDate;

	private OemDataBean oemDataBean;

	private DataBaseHandler dataBase;

	public AlarmService() {
		super("AlarmService");
	}

	@Override
	public void onHandleIntent(Intent intent) {

		dataBase = DataBaseHandler.getInstance(getApplicationContext());
		// Supplies the default language and both retaining limits that the helpers below read
		// through this field.
		oemDataBean = dataBase.getOemData();

	}

	/**
	 * The flag picks the title: 1 or 2 gives the project title, 3 or 4 gives the order title, and
	 * any other value leaves the title empty. The flag is also the notification id, so posting the
	 * same flag again replaces the earlier notification.
	 */
	private void sendNotification(String msg, int flag) {
		Log.d("AlarmService", "Preparing to send notification...: " + msg);
		alarmNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// This reads the OEM data itself instead of using the field, so it does not depend on
		// onHandleIntent having run.
		OemDataBean oemDataBean = DataBaseHandler.getInstance(
				getApplicationContext()).getOemData();

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SplashScreen_Activity.class), 0);
		String title = "";
		if (flag == 1 || flag == 2)
			title = utility.getString(Constant.Project_push_notification_title,
					oemDataBean.getDefaultLanguage());
		else if (flag == 3 || flag == 4)
			title = utility.getString(Constant.Order_push_notification_title,
					oemDataBean.getDefaultLanguage());

		NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(
				this).setContentTitle(title)
				.setSmallIcon(R.drawable.app_icon)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		alamNotificationBuilder.setContentIntent(contentIntent);
		// Posting with id = flag keeps at most one notification per flag value.
		alarmNotificationManager.notify(flag, alamNotificationBuilder.build());
		Log.d("AlarmService", "Notification sent.");
	}

	/**
	 * Returns true at the first saved project whose stored day is the configured number of days
	 * from today, and records that project's deletion date. Any exception for one project, such as
	 * an unparsable timestamp, is printed and the loop moves on to the next project.
	 */
	private boolean setAlarmForProjectsDeletion1() {

		String projectName = utility.getString(
				Constant.SIDEMENU_BUTTON_MYPROJECTS,
				oemDataBean.getDefaultLanguage());

		List<OrderedProjectsBean> projectArray = dataBase
				.getSaveProjectData(projectName);

		for (int i = 0; i < projectArray.size(); i++) {

			try {
				// The stored value is parsed as epoch milliseconds, so it must be a numeric
				// string.
				String currentTime = dataBase.getProjectDataTime(projectArray
						.get(i).getP_titel());

				long millisec = System.currentTimeMillis();

				// Formatting and then parsing with dd/MM/yyyy strips the time of day, so the two
				// dates compare whole days at local midnight.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
						Locale.getDefault());
				Calendar cText = Calendar.getInstance();
				cText.setTimeInMillis(millisec);
				String dateTure = sdf.format(cText.getTime());

				Date strDate = sdf.parse(dateTure);

				Calendar calenderText = Calendar.getInstance();
				calenderText.setTimeInMillis(Long.parseLong(currentTime));
				String mDate = sdf.format(calenderText.getTime());

				Date endDate = sdf.parse(mDate);

				// The result is a comma-separated string. The first two fields must be 0, and the
				// third field is read as the day count.
				String dateDifferce = utility.DateDifference(endDate, strDate);
				String[] firstDate = dateDifferce.split(",");
				int days = Integer.parseInt(firstDate[2]);

				String deltetionDays = utility.getString(
						Constant.project_notification_1_days,
						oemDataBean.getDefaultLanguage());

				if ((Integer.parseInt(firstDate[0]) == 0)
						&& (Integer.parseInt(firstDate[1]) == 0)
						&& (days == Integer.parseInt(deltetionDays))) {

					// The limit is parsed to long before multiplying, so the 86,400,000 ms per day
					// cannot overflow int. For example, a limit of 30 adds 2,592,000,000 ms.
					long finalMill = Long.parseLong(currentTime)
							+ Long.parseLong(oemDataBean
									.getProjectRetainingLimit()) * 24 * 60 * 60
							* 1000;

					Calendar enddate = Calendar.getInstance();
					enddate.setTimeInMillis(Long.parseLong(currentTime));

					// Formatting, parsing and formatting again gives the dd/MM/yyyy text of
					// finalMill.
					projectDeletionDate = String.valueOf(sdf.format(sdf
							.parse((sdf.format(finalMill)))));

					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	/**
	 * This compares the stored day with the stored day plus the retaining limit, rather than with
	 * today. It matches when that span is at most the configured final day count.
	 */
	private boolean setAlarmForProjectsDeletionFinal() {
		String projectName = utility.getString(
				Constant.SIDEMENU_BUTTON_MYPROJECTS,
				oemDataBean.getDefaultLanguage());

		List<OrderedProjectsBean> projectArray = dataBase
				.getSaveProjectData(projectName);

		for (int i = 0; i < projectArray.size(); i++) {

			try {

				String currentTime = dataBase.getProjectDataTime(projectArray
						.get(i).getP_titel());

				long finalMill = Long.parseLong(currentTime)
						+ Long.parseLong(oemDataBean.getProjectRetainingLimit())
						* 24 * 60 * 60 * 1000;

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
						Locale.getDefault());
				Calendar cText = Calendar.getInstance();
				cText.setTimeInMillis(finalMill);
				String dateTure = sdf.format(cText.getTime());

				Date strDate = sdf.parse(dateTure);

				Calendar calenderText = Calendar.getInstance();
				calenderText.setTimeInMillis(Long.parseLong(currentTime));
				String mDate = sdf.format(calenderText.getTime());

				Date endDate = sdf.parse(mDate);

				String dateDifferce = utility.DateDifference(endDate, strDate);
				String[] firstDate = dateDifferce.split(",");
				int days = Integer.parseInt(firstDate[2]);
				String deltetionDays = utility.getString(
						Constant.project_notification_final_days,
						oemDataBean.getDefaultLanguage());

				// This uses <= instead of the == used by the first check, so any span up to the
				// threshold matches.
				if ((Integer.parseInt(firstDate[0]) == 0)
						&& (Integer.parseInt(firstDate[1]) == 0)
						&& (days <= Integer.parseInt(deltetionDays))) {

					long finalMill1 = Long.parseLong(currentTime)
							+ Long.parseLong(oemDataBean
									.getProjectRetainingLimit()) * 24 * 60 * 60
							* 1000;

					Calendar enddate = Calendar.getInstance();
					enddate.setTimeInMillis(Long.parseLong(currentTime));

					projectDeletionDate = String.valueOf(sdf.format(sdf
							.parse((sdf.format(finalMill1)))));

					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Same flow as the first project check, but it looks up each saved project title's order time
	 * and uses the order day threshold and order retaining limit.
	 */
	private boolean setAlarmForOrdersDeletion1() {

		String projectName = utility.getString(
				Constant.SIDEMENU_BUTTON_MYPROJECTS,
				oemDataBean.getDefaultLanguage());

		List<OrderedProjectsBean> projectArray = dataBase
				.getSaveProjectData(projectName);

		for (int i = 0; i < projectArray.size(); i++) {

			try {
				String currentTime = dataBase.getOrderDataTime(projectArray
						.get(i).getP_titel());

				long millisec = System.currentTimeMillis();

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
						Locale.getDefault());
				Calendar cText = Calendar.getInstance();
				cText.setTimeInMillis(millisec);
				String dateTure = sdf.format(cText.getTime());

				Date strDate = sdf.parse(dateTure);

				Calendar calenderText = Calendar.getInstance();
				calenderText.setTimeInMillis(Long.parseLong(currentTime));
				String mDate = sdf.format(calenderText.getTime());

				Date endDate = sdf.parse(mDate);

				String dateDifferce = utility.DateDifference(endDate, strDate);
				String[] firstDate = dateDifferce.split(",");
				int days = Integer.parseInt(firstDate[2]);

				String deltetionDays = utility.getString(
						Constant.order_notification_1_days,
						oemDataBean.getDefaultLanguage());

				if ((Integer.parseInt(firstDate[0]) == 0)
						&& (Integer.parseInt(firstDate[1]) == 0)
						&& (days == Integer.parseInt(deltetionDays))) {

					long finalMill = Long.parseLong(currentTime)
							+ Long.parseLong(oemDataBean.getOrderRetainingLimit())
							* 24 * 60 * 60 * 1000;

					Calendar enddate = Calendar.getInstance();
					enddate.setTimeInMillis(Long.parseLong(currentTime));

					orderDeletionDate = String.valueOf(sdf.format(sdf
							.parse((sdf.format(finalMill)))));

					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}

	/**
	 * The argument order is reversed from the project final check: strDate is the stored day and
	 * endDate is the stored day plus the order limit. The result is written to
	 * projectDeletionDate.
	 */
	private boolean setAlarmForOrdersDeletionFinal() {

		String projectName = utility.getString(
				Constant.SIDEMENU_BUTTON_MYPROJECTS,
				oemDataBean.getDefaultLanguage());

		List<OrderedProjectsBean> projectArray = dataBase
				.getSaveProjectData(projectName);

		for (int i = 0; i < projectArray.size(); i++) {

			try {

				String currentTime = dataBase.getOrderDataTime(projectArray
						.get(i).getP_titel());

				long finalMill = Long.parseLong(currentTime)
						+ Long.parseLong(oemDataBean.getOrderRetainingLimit())
						* 24 * 60 * 60 * 1000;

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
						Locale.getDefault());
				Calendar cText = Calendar.getInstance();
				cText.setTimeInMillis(Long.parseLong(currentTime));
				String dateTure = sdf.format(cText.getTime());

				Date strDate = sdf.parse(dateTure);

				Calendar calenderText = Calendar.getInstance();
				calenderText.setTimeInMillis(finalMill);
				String mDate = sdf.format(calenderText.getTime());

				Date endDate = sdf.parse(mDate);

				String dateDifferce = utility.DateDifference(endDate, strDate);
				String[] firstDate = dateDifferce.split(",");
				int days = Integer.parseInt(firstDate[2]);
				String deltetionDays = utility.getString(
						Constant.order_notification_final_days,
						oemDataBean.getDefaultLanguage());

				if ((Integer.parseInt(firstDate[0]) == 0)
						&& (Integer.parseInt(firstDate[1]) == 0)
						&& (days <= Integer.parseInt(deltetionDays))) {

					long finalMill1 = Long.parseLong(currentTime)
							+ Long.parseLong(oemDataBean
									.getOrderRetainingLimit()) * 24 * 60 * 60
							* 1000;

					Calendar enddate = Calendar.getInstance();
					enddate.setTimeInMillis(Long.parseLong(currentTime));

					projectDeletionDate = String.valueOf(sdf.format(sdf
							.parse((sdf.format(finalMill1)))));

					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Deletion runs only when the limit is non-null, non-empty and not the literal two-quote text
	 * "\"\"". The limit is passed to the database as a string.
	 */
	private void deleteOldProjects() {

		String retainingLimit = oemDataBean.getProjectRetainingLimit();

		if (retainingLimit != null && !retainingLimit.isEmpty()
				&& !retainingLimit.equals("\"\"")) {
			System.out.print(retainingLimit);

			dataBase.deleteOldProjects(retainingLimit);
		}
	}

	/**
	 * Uses the same guard as deleteOldProjects, applied to the order retaining limit.
	 */
	private void deleteOldOrders() {

		String retainingLimit = oemDataBean.getOrderRetainingLimit();

		if (retainingLimit != null && !retainingLimit.isEmpty()
				&& !retainingLimit.equals("\"\"")) {
			System.out.print(retainingLimit);

			dataBase.deleteOldOrders(retainingLimit);
		}
	}
}
