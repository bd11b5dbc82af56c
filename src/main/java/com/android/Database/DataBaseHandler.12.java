package com.android.Database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.zenbetec.eu.R;
import java.util.ArrayList;

/**
 * Project, ordered and zoom factor table access. Methods open the shared database through
 * DatabaseManager and close it in finally, so an open is matched by a close even when the body
 * throws. Errors are printed and swallowed, and callers get the default result.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	/**
	 * Table and column names held in fields. Some queries still write column names as literals
	 * (project_name_db, Order_Code, productCode, albumCode), so renaming a column means changing
	 * both.
	 */
	private String PROJECT_TABLE;
	private String ZOOM_FACTOR_TABLE;
	private String ZOOM_PROJECT_NAME;
	private String PROJECT_NAME_DB;
	private String IMAGE_NAME_DB;
	private String IMAGE_URL_DB;
	private String FROM_WHERE;
	private String ALBUM_CODE;
	private String PHOTO_ENHANCE;
	private String ALBUM_NAME;
	private String ORIGINAL_IMAGE_NAME;
	private String HOLDER_WIDTH;
	private String HOLDER_HEIGHT;
	private String DPI;
	private String PREVIEW;
	private String IS_BG_IMAGE;
	private Context context;
	private Constant constant;
	private Utility utility;

	
	public void deleteFromOrderedTableMyProject(String projectName,String radioBtnName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {

			PreferencesUtil preferencesUtil=new PreferencesUtil(context);
			 // Status '1' rows are deleted when the given button name matches the stored My
			 // Projects label. Any other name deletes status '2' rows. A null radioBtnName throws,
			 // and nothing is deleted.
			 if (radioBtnName.equalsIgnoreCase(utility.getString(constant.SIDEMENU_BUTTON_MYPROJECTS, preferencesUtil.getCheckedRadioButtonName(context)))){
				 db.delete("OrderedProjects",
							context.getResources().getString(R.string.projectName) + "=? AND "+
									context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '1'",
							new String[] { String.valueOf(projectName) });

				 
			} else {
				
				 db.delete("OrderedProjects",
						context.getResources().getString(R.string.projectName) + "=? AND "+
								context.getResources().getString(R.string.OrderedProjects_productStatus)+" = '2'",
						new String[] { String.valueOf(projectName) });
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}
	
	
	public void deleteFromOrderedTablePrint(String projectName,String radioBtnName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			new PreferencesUtil(context);
			// Removes every ordered row of the project whatever its status, unlike
			// deleteFromOrderedTableMyProject.
			db.delete("OrderedProjects",
						context.getResources().getString(R.string.projectName) + "=?",
						new String[] { String.valueOf(projectName) });
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}

	}

	public long deleteFromUploadMaster(String orderCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		long result = 0;
		try {
			// Returns the number of rows deleted, or 0 if the delete throws.
			result = db.delete(context.getResources().getString(R.string.Table_UplaodMaster),
					context.getResources().getString(R.string.Column_UplaodMaster_OrderCode) + "=?",
					new String[] { String.valueOf(orderCode) });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			DatabaseManager.getInstance().closeDatabase();

		}
		return result;
	}



	/* Returns true if no ordered project with the given name exists,
	 * false if one does. */
	public boolean checkForNameAvailabilityinOredered(String name) {
		// Starts true, so a query error reports the name as available.
		boolean result = true;
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {

			String checkquery = "SELECT * FROM "
					+ context.getResources().getString(R.string.OrderedProjects)
					+ " where " + context.getResources().getString(R.string.projectName) + " = ?";


			cursor = database.rawQuery(checkquery, new String[] { String.valueOf(name) });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					result = false;
				} else {
					result = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return result;
	}


	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getAllDataOfSpecificProject(String ProjectName) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ?";
			
			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(ProjectName) }, null);
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					// Only rows whose IS_BG_IMAGE is exactly the string "false" are added. A null
					// value there throws, and the list read so far is returned.
					do {
						GalleryBean obj = new GalleryBean();
						
						// background images are left out
						if(cursor.getString(cursor.getColumnIndex(IS_BG_IMAGE)).equals("false")){
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setOriginalImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						obj.setPreview(cursor.getString(cursor.getColumnIndex(PREVIEW)));
						obj.setHolderWidth(cursor.getString(cursor.getColumnIndex(HOLDER_WIDTH)));
						obj.setHolderhieght(cursor.getString(cursor.getColumnIndex(HOLDER_HEIGHT)));
						obj.setOutDPI(cursor.getString(cursor.getColumnIndex(DPI)));
						resultList.add(obj);
						}

					} while (cursor.moveToNext());
				}
				// Closed here on success. The isClosed check in finally keeps it from being closed
				// twice.
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}
	
	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getAllDataOfSpecificOrderCode(String OrderCode) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
				// Background images are kept here with their flag set. Rows come sorted ascending
				// by albumCode as stored.
				selectQuery = "SELECT * FROM " + PROJECT_TABLE +" where Order_Code = ? ORDER BY albumCode ASC";

			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(OrderCode) }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						GalleryBean obj = new GalleryBean();
					
						obj.setIsBGImage(cursor.getString(cursor.getColumnIndex(IS_BG_IMAGE)));
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setProjectname(cursor.getString(cursor.getColumnIndex(PROJECT_NAME_DB)));
						obj.setAlbumCode(cursor.getString(cursor.getColumnIndex(ALBUM_CODE)));
						obj.setPhotoEnhance(cursor.getInt(cursor.getColumnIndex(PHOTO_ENHANCE)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						obj.setPreview(cursor.getString(cursor.getColumnIndex(PREVIEW)));
						obj.setHolderWidth(cursor.getString(cursor.getColumnIndex(HOLDER_WIDTH)));
						obj.setHolderhieght(cursor.getString(cursor.getColumnIndex(HOLDER_HEIGHT)));
						obj.setOutDPI(cursor.getString(cursor.getColumnIndex(DPI)));
						resultList.add(obj);
					} while (cursor.moveToNext());
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}
	
	@SuppressLint("NewApi")
	public ArrayList<GalleryBean> getImageDetailOfSpecificProjectName(String projectName, String imageName) {
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ArrayList<GalleryBean> resultList = new ArrayList<GalleryBean>();

		try {
			String selectQuery;
			// Every row matching both names is returned. The list is empty when none matches or
			// the query fails.
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ? and image_name_db=?";
			cursor = db.rawQuery(selectQuery,
					new String[] { String.valueOf(projectName), String.valueOf(imageName) }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						GalleryBean obj = new GalleryBean();
						obj.setImageName(cursor.getString(cursor.getColumnIndex(IMAGE_NAME_DB)));
						obj.setOriginalImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_URL_DB)));
						obj.setFromWhere(cursor.getInt(cursor.getColumnIndex(FROM_WHERE)));
						obj.setProjectname(cursor.getString(cursor.getColumnIndex(PROJECT_NAME_DB)));
						obj.setAlbumName(cursor.getString(cursor.getColumnIndex(ALBUM_NAME)));
						obj.setOriginalImageName(cursor.getString(cursor.getColumnIndex(ORIGINAL_IMAGE_NAME)));
						resultList.add(obj);
					} while (cursor.moveToNext());
				}
				cursor.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return resultList;
	}

	public void updateProjectName(String oldName, String newName) {
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			// Renames only the project table. The ordered and zoom factor tables are renamed by
			// their own methods.
			String checkquery = "UPDATE " + PROJECT_TABLE
					+ " SET project_name_db  =  ? where project_name_db = ?";
			cursor = database.rawQuery(checkquery,
					new String[] { String.valueOf(newName), String.valueOf(oldName) });
			// the statement only runs once the cursor is read
			if(cursor != null)
				cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	
	
	public void updateProjectNameInOrderedTable(String oldName, String newName) {
		
		Cursor cursor = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			String checkquery = "UPDATE " + context.getResources().getString(R.string.OrderedProjects) + " SET "
					+ context.getResources().getString(R.string.projectName) + " = ? where "
					+ context.getResources().getString(R.string.projectName) + " = ?";
			cursor = database.rawQuery(checkquery,
					new String[] { String.valueOf(newName), String.valueOf(oldName) });
			// the statement only runs once the cursor is read
			if(cursor != null)
				cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	
	}
	
	
	public void updateOrderCode(String projectName,String orderCode, String albumCode, boolean isPhotoEnhance,String productcode, String productType, String imageurl) {
		Log.e("imgurl ", imageurl+"");
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			ContentValues values2 = new ContentValues();
			values2  = new ContentValues();
			values.put("Order_Code",orderCode);
			// The album code is written for every product type except Print and Polaroid, compared
			// ignoring case. A null productType throws, and nothing is updated.
			if(!productType.equalsIgnoreCase("Print") && !productType.equalsIgnoreCase("Polaroid")){
				values.put(ALBUM_CODE, albumCode);
			}
			// The enhance flag is stored as 1 or 0.
			if (isPhotoEnhance)
				values.put(PHOTO_ENHANCE, 1);
			else if (!isPhotoEnhance)
				values.put(PHOTO_ENHANCE, 0);
			
			
			Log.e("productCode ", productcode+"");
			 values2.put("productCode", productcode);
			// Updates only rows already tagged with this product code. A result of 0 means no row
			// has it yet, and the fallback below runs.
			int	retulst = database.update(PROJECT_TABLE, values, "project_name_db = ? AND productCode = ?",
					new String[] { String.valueOf(projectName), String.valueOf(productcode) });
				if(retulst <= 0)
				{
				// no row has this product code yet: set it on the row of this image first
				try{	
					// Takes the file name after the last slash, so "x/y/img.jpg" gives "img.jpg".
					// With no slash, lastIndexOf is -1 and the whole URL is used. A null URL
					// throws here, and the inner catch skips the fallback.
					String shortImagename = imageurl.substring(imageurl.lastIndexOf("/") + 1);
					 int success = database.update(PROJECT_TABLE, values2, "project_name_db  = ? AND  originalImageName  = ?",   new String[] { String.valueOf(projectName), shortImagename});
					 Log.e("success 1 ", success+"");
					 				 
					 // Retries the first update now that the matching image row carries the
					 // product code. If no originalImageName matched, this again changes nothing.
					 success = database.update(PROJECT_TABLE, values, "project_name_db = ? AND productCode = ?",
							 new String[] { String.valueOf(projectName), String.valueOf(productcode) });
					 Log.e("success rowId ", success+"");
				} catch(Exception e){
					e.printStackTrace();
				}
					finally{
						DatabaseManager.getInstance().closeDatabase();
					}
				
				}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			DatabaseManager.getInstance().closeDatabase();

		}
	}
	
	
	@SuppressLint("NewApi")
	public int getNumberOfImages(String projectName) {
		int numberOfRows = 0;
		Cursor cursor = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			String selectQuery;
			// Counts every row of the project, background images included, unlike the list from
			// getAllDataOfSpecificProject. Returns 0 on error.
			selectQuery = "SELECT * FROM " + PROJECT_TABLE + " where project_name_db = ?";
			
			cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(projectName) }, null);
			if(cursor != null)
				numberOfRows = cursor.getCount();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		
		return numberOfRows ;
	}
	

	public void deleteCropedImageZoomRecordsOfProjectName(String projectName){
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
		
			long result=0;
			// Removes the crop zoom records of the project. The deleted count is only logged.
			result = db.delete(ZOOM_FACTOR_TABLE,ZOOM_PROJECT_NAME + " = ?", new String[] { String.valueOf(projectName) });
			Log.d(DataBaseHandler.class.getSimpleName(), " Croped Table Delete  " + result);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			DatabaseManager.getInstance().closeDatabase();
			
		}
		
	}
	
	public void updateProjectNameInZoomFactor(String oldName, String newName) {
		
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(ZOOM_PROJECT_NAME, newName);
			// Moves zoom records to the new name so they follow a renamed project.
			int number_of_rows_affected =  database.update(ZOOM_FACTOR_TABLE, values,ZOOM_PROJECT_NAME + " =   ?", new String[] { String.valueOf(oldName) });
			Log.i(getClass().getSimpleName(), "number_of_rows_affected="+number_of_rows_affected);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
				DatabaseManager.getInstance().closeDatabase();
		}
	
	
	}
}
