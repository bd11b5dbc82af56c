package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 *  Database handler class handling all database related stuffs 
 */

public class DataBaseHandler extends SQLiteOpenHelper {

	
	private PreferencesUtil pref;
	private Constant constant;

	/* Method to update date and time in the database */
	public void udpateLastProductUpdateDate(String dateTime) {
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ProductUpdateDate", dateTime);
			// UpdateManager is treated as a single-row table. Every update here targets rowid 1,
			// and if that row is absent nothing changes and no error is raised.
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/* 
	 * Method to fetch date and time from the database
	 */
	public String getLastSubCategoryDate() {
		String sDate = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			// This is a distinct query over the whole table, and only the first row is read. It
			// returns "" when the table is empty.
			cursor = sqlOpenDb.query(true, "UpdateManager", new String[] {"SubCategory"}, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				sDate = cursor.getString(cursor.getColumnIndex("SubCategory"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}


		return sDate;
	}



	/* Method to update the subcategory date */
	public void udpateLastSubCategoryDate(String categoryDate) {
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("SubCategory", categoryDate);
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/* Method to fetch language date from the database */
	public String getLanguageDate() {
		String sDate = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			// The column spelling here must stay identical to the one in udpateLanguageDate.
			cursor = sqlOpenDb.query(true, "UpdateManager", new String[] {"LanguageUpdaetDate"}, null, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				sDate = cursor.getString(cursor.getColumnIndex("LanguageUpdaetDate"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}


		return sDate;
	}



	/* Method to update the language date */
	public void udpateLanguageDate(String languageDate) {
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("LanguageUpdaetDate", languageDate);
			sqlOpenDb.update("UpdateManager", values, "rowid = '1'", null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}




	/* Method to fetch the postal code length for a country */

	public String getPostalCodeLength(String countryCode) {
		String sPostalLength = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;


		String sqlSubcategory = "select PostalLength from POSTALSHIPPING where CountryCode=?";
		try {

			// Only the first row for the country is used. An unknown country code yields "".
			cursor = sqlOpenDb.rawQuery(sqlSubcategory,new String[]{countryCode});
			if(cursor.moveToFirst()){
				sPostalLength = cursor.getString(cursor.getColumnIndex("PostalLength"));
			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
		}

		return sPostalLength;

	}

	public String getMinPostalCodeLength(String countryCode) {
		String sPostalLength = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;


		String sqlSubcategory = "select MinPostalLength from POSTALSHIPPING where CountryCode=?";
		try {

			cursor = sqlOpenDb.rawQuery(sqlSubcategory,new String[]{countryCode});
			if(cursor.moveToFirst()){
				sPostalLength = cursor.getString(cursor.getColumnIndex("MinPostalLength"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!cursor.isClosed()){
				cursor.close();
			}
		}

		return sPostalLength;

	}

	public String getNumberOfDaysForProjectDeletion(String langCode) {

		String daysFroDltOrdr = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;

		try {
			// The day count is stored as a translated label keyed by
			// Constant.DELETE_PROJECT_AFTER_DAYS and the language code. It returns "" when no
			// label exists for that language.
			cursor = sqlOpenDb.query("languageDATA", new String[] { "labelValue" }, "labelKey = ? AND langCode = ?", new String[] { Constant.DELETE_PROJECT_AFTER_DAYS ,langCode}, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {

				daysFroDltOrdr = cursor.getString(cursor.getColumnIndex("labelValue"));
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if(!cursor.isClosed()){
				cursor.close();
			}

		}

		return daysFroDltOrdr;

	}


	public String getNumberOfDaysForOrderDeletion(String langCode) {

		String daysFroDltOrdr = "";
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;

		try {
			cursor = sqlOpenDb.query("languageDATA", new String[] { "labelValue" }, "labelKey = ? AND langCode = ?", new String[] { Constant.DELETE_ORDER_AFTER_DAYS,langCode }, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {

				daysFroDltOrdr = cursor.getString(cursor.getColumnIndex("labelValue"));
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if(!cursor.isClosed()){
				cursor.close();
			}

		}

		return daysFroDltOrdr;

	}
	
	public void deleteOldProjects(String deleteAfterDays){

		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;

		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();

		// This converts days to milliseconds, e.g. "7" gives 7*24*60*60*1000 = 604,800,000. The
		// parse runs outside the try, so an empty or non-numeric value throws
		// NumberFormatException to the caller.
		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus","orderDate"}, null, null, null, null,
					null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				for(int i=0;i<orderCursor.getCount();i++) {

					proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
					proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
					ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));



					long today = System.currentTimeMillis();
					// projectDateTime holds epoch milliseconds as text. A row expires once the
					// current time passes the stored time plus the window.
					long time = Long.parseLong(proDate)+days7;

					// Only statuses "0" and "1" are purged here, while status "2" is left for
					// deleteOldOrders.
					if(today>(time) && (proStatus.equals("0") || proStatus.equals("1")) ){

						sqlOpenDb.execSQL("UPDATE OrderedProjects SET productStatus =  \"3 \" "+" WHERE " + "projectDateTime =  \"" + proDate +" \" AND "+ordDate+" IS NULL "  );
						try
						{
							// The delete matches on projectDateTime alone, so every row sharing
							// that timestamp is removed together.
							sqlOpenDb.delete("OrderedProjects", "projectDateTime" + "='" +proDate+"'", null);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						finally
						{
							DatabaseManager.getInstance().closeDatabase();
						}


					}

					orderCursor.moveToNext();
				}//for
				orderCursor.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
		}


	}
	
	
	public void deleteOldOrders(String deleteAfterDays){

		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;

		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();

		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus","orderDate"}, null, null, null, null,
					null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				for(int i=0;i<orderCursor.getCount();i++) {

					proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
					proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
					ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));



					long today = System.currentTimeMillis();
					long time = Long.parseLong(proDate)+days7;

					// Only status "2" rows are purged here, while "0" and "1" are handled by
					// deleteOldProjects.
					if(today>(time) && (proStatus.equals("2")) ){

						sqlOpenDb.execSQL("UPDATE OrderedProjects SET productStatus =  \"3 \" "+" WHERE " + "projectDateTime =  \"" + proDate +" \" AND "+ordDate+" IS NOT NULL "  );
						try
						{
							sqlOpenDb.delete("OrderedProjects", "projectDateTime" + "='" +proDate+"'", null);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						finally
						{
							DatabaseManager.getInstance().closeDatabase();
						}


					}

					orderCursor.moveToNext();
				}//for
				orderCursor.close();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
		}

	}
	
	public String getRemainingDaysToDelete(String projectName,Context mContext,String dayForType){

		// returned when no row is found or the theme matches neither format
		String remainingDays = "Exit";

		String deleteAfterDays;


		// A "MyProject" type, matched case-insensitively, uses the project window. Any other value
		// uses the order window.
		if(dayForType.equalsIgnoreCase("MyProject")){
			deleteAfterDays = 	getNumberOfDaysForProjectDeletion(pref.getCheckedRadioButtonName(mContext));

		}
		else{

			deleteAfterDays = 	getNumberOfDaysForOrderDeletion(pref.getCheckedRadioButtonName(mContext));
		}

		SQLiteDatabase sqlOpenDb = null;
		Cursor orderCursor = null;
		String proDate,ordDate,proStatus;
		sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		// This parse sits outside the try, so a missing day label throws to the caller instead of
		// returning "Error".
		long days7 = Long.parseLong(deleteAfterDays)*24*60*60*1000;
		int daysCount =0;

		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,
					"productStatus", "orderDate", }, "projectName = ? ", new String[] { projectName }, null,
					null, null);

			if (orderCursor != null && orderCursor.moveToFirst()) {

				proDate = orderCursor.getString(orderCursor.getColumnIndex("projectDateTime"));
				proStatus = orderCursor.getString(orderCursor.getColumnIndex("productStatus"));
				ordDate = orderCursor.getString(orderCursor.getColumnIndex("orderDate"));

				long today = System.currentTimeMillis();

				long time;

				if(dayForType.equalsIgnoreCase("MyProject")){
					// Projects count from projectDateTime and orders from orderDate. Both must be
					// epoch milliseconds stored as text.
					time = Long.parseLong(proDate)+days7;
					daysCount = (int) (time/(24*60*60*1000));
				}
				else{

					time = Long.parseLong(ordDate)+days7;
					daysCount = (int) (time/(24*60*60*1000));

				}



				// Only the first row is read when several rows share the project name.
				orderCursor.close();


				// The log always uses MM/dd/yyyy, whatever the theme.
				Log.i("DAYS REMAINING : ", new SimpleDateFormat("MM/dd/yyyy").format(new Date(time)));



				// The result is the expiry date, not a count of days. The blue theme formats it as
				// dd.MM.yyyy and the pink theme as yyyy-MM-dd.
				if(constant.KEY_THEME_TYPE == constant.THEME_BLUE)
				{
					remainingDays = new SimpleDateFormat("dd.MM.yyyy").format(new Date(time));
				}
				else if(constant.KEY_THEME_TYPE == constant.THEME_PINK)
				{
					remainingDays = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
				}

			}


		}
		catch (Exception e) {
			e.printStackTrace();
			Log.i("DAYS REMAINING : ", "Error");
			// A failure inside the query block returns "Error", which callers can tell apart from
			// the "Exit" result.
			return "Error";

		} 




		return remainingDays;




	}
	public void udpateProjectDateTime(String projectName,long renewDate){
		Cursor orderCursor = null;


		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		try {

			orderCursor = sqlOpenDb.query("OrderedProjects", new String[] {"projectDateTime" ,"projectName"}, "projectName = ? ", new String[] { projectName }, null,
					null, null);
			if (orderCursor != null && orderCursor.moveToFirst()) {

				// The update runs only when at least one row has this name, and then it renews
				// every such row. renewDate is stored as decimal text so the Long.parseLong calls
				// in the deletion methods can read it back.
				sqlOpenDb.execSQL("UPDATE OrderedProjects SET projectDateTime = ? WHERE projectName = ?", new Object[] { String.valueOf(renewDate), projectName });
				orderCursor.close();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!orderCursor.isClosed()) {
				orderCursor.close();
			}
		}
	}
	public void updateProjectHeightWidth(String width,String height,String imgName)
	{
		SQLiteDatabase sqlOpenDb = DatabaseManager.getInstance().openDatabase();


		try {
			// Width and height are stored as the strings given. Every row with this image name is
			// updated.
			sqlOpenDb.execSQL("Update Project_Table set holder_width  = ?, holder_height = ? where  image_name_db = ?", new Object[] { width, height, imgName });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
