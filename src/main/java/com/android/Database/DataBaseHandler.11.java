package com.android.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.android.Util.PreferencesUtil;
import com.android.beans.LayoutBean;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes the shared connection from DatabaseManager and gives it back before returning.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	private Context context;

    // Table Names
    private String PROJECT_TABLE;

    // column names
    private String PROJECT_NAME_DB;
    private String IMAGE_NAME_DB;
    private String IMAGE_URL_DB;
    private String FROM_WHERE;
    private String ORDER_CODE;
    private String ALBUM_CODE;
    private String ALBUM_NAME;
    private String ORIGINAL_IMAGE_NAME;
    private String PREVIEW;
    private String HOLDER_WIDTH;
    private String HOLDER_HEIGHT;
    private String DPI;
    private String PRODUCT_CODE;
    private String IS_BG_IMAGE;

	/**
	 * Returns active layouts for one theme, layout type and group, highest sequence first.
	 */
	public List<LayoutBean> getLayoutDescOrder(String placeHolder, String themeCode, String groupCode, String layoutType,boolean isDefault){
		 List<LayoutBean> layoutList = null;
	        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
	        Cursor c=null;
	        try{
	            String selectQuery = "";
	            String[] selectionArgs;
	            // An empty placeholder takes the exact-match path, just as null does.
	            boolean hasPlaceHolder = placeHolder !=null && placeHolder.length()>0;
	            if(hasPlaceHolder){
	                // Number of 'L' and 'P' characters in the placeholder code
	                int lCount = placeHolder.length() - placeHolder.replace("L", "").length();
	                int pCount = placeHolder.length() - placeHolder.replace("P", "").length();
	                if(isDefault) {
						// A placeholder matches any layoutCode with the same number of 'L' and 'P'
						// characters, whatever their order. For example, "LPL" gives lCount 2 and
						// pCount 1, so "PLL" and "LLP" also match. The counts are ints put
						// straight into the SQL, so only the three text values are bound.
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where ((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))="+lCount+") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))="+pCount+")) AND themeCode=?  AND layoutType=? AND groupCode=? AND layoutCode!='BLANK' AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}else {
						selectQuery = "SELECT  *  FROM " + "LayoutDB" + "  where ((LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'L', ''))=" + lCount + ") AND (LENGTH(layoutCode) - LENGTH(REPLACE(layoutCode, 'P', ''))=" + pCount + " ))AND themeCode=?  AND layoutType=? AND groupCode=? AND layoutCode!='BLANK' AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC ";
					}
					selectionArgs = new String[]{String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)};
	            }else{
					if(isDefault) {
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' AND isDefault ='Yes' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}else {
						selectQuery     =   "SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC " ;
					}
					selectionArgs = new String[]{String.valueOf(placeHolder), String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)};
	            }
	            c = db.rawQuery(selectQuery, selectionArgs);
	            Log.i("TAG", "query:"+selectQuery);

				// Nothing found among the default layouts: retry without the default filter
				if (c.getCount() == 0 && isDefault){
					// The retry drops both the isDefault filter and the L/P count match. It
					// compares layoutCode to the placeholder exactly, even when the count query
					// ran first.
					c = db.rawQuery("SELECT  *  FROM " + "LayoutDB" + "  where layoutCode=? AND themeCode=? AND layoutType=? AND groupCode=? AND status='Active' ORDER BY CAST(sequence AS INTEGER) DESC ",
							new String[]{String.valueOf(placeHolder), String.valueOf(themeCode), String.valueOf(layoutType), String.valueOf(groupCode)});
					Log.i("TAG", "query2 for count 0 DB:"+selectQuery);
				}

	            if (c != null)
	            {
	                if (c.getCount()>0)
	                {
	                    // The list is only created when rows come back. The method returns null,
	                    // not an empty list, when nothing matches or a query throws.
	                    layoutList= new ArrayList<>();
	                }
	                if (null != c && c.moveToFirst()) {
						String layID = "";
						do {
	                        LayoutBean layoutBean=new LayoutBean();
	                        String data = c.getString(c.getColumnIndex("xmlData"));
	                        try {
	                            layID = c.getString(c.getColumnIndex("ID"));
	                            // All bean fields are filled only on the placeholder path.
	                            // Otherwise the bean holds just the layout ID and the XML.
	                            if (hasPlaceHolder) {
									Log.e("Layout ID:", layID);
	                                layoutBean.setThemeCode(c.getString(c.getColumnIndex("themeCode")));
	                                layoutBean.setGroupCode(c.getString(c.getColumnIndex("groupCode")));
	                                layoutBean.setInternalCode(c.getString(c.getColumnIndex("internalCode")));
	                                layoutBean.setLayoutCode(c.getString(c.getColumnIndex("layoutCode")));
	                                layoutBean.setPortraitPhotoCount(c.getString(c.getColumnIndex("portraitPhotoCount")));
	                                layoutBean.setLandscapePhotoCount(c.getString(c.getColumnIndex("landscapePhotoCount")));
	                                layoutBean.setLayoutType(c.getString(c.getColumnIndex("layoutType")));
	                                layoutBean.setPagePosition(c.getString(c.getColumnIndex("pagePosition")));
	                                layoutBean.setSequence(c.getString(c.getColumnIndex("sequence")));
	                                layoutBean.setRecAddDate(c.getString(c.getColumnIndex("RecAddDate")));
	                                layoutBean.setStatus(c.getString(c.getColumnIndex("status")));
	                            } else {
									Log.d("Layout ID:", layID);
	                            }
	                        }catch (Exception e){
	                            e.printStackTrace();
	                        }
	                        // Rows with null xmlData are left out of the result.
	                        if (data != null) {
	                            layoutBean.setLayoutId(layID);
	                            layoutBean.setLayoutXml(data);
	                            layoutList.add(layoutBean);
	                        }
	                    }while (c.moveToNext());
	                    c.close();
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }finally {
	            // The cursor may already have been closed after the loop, so it is closed here
	            // only if still open.
	            if (c != null && !c.isClosed()) {
	                c.close();
	            }
	            // Every openDatabase is paired with this closeDatabase in finally, so an exception
	            // still releases the connection.
	            DatabaseManager.getInstance().closeDatabase(); // Closing database connection
	        }
	        return layoutList;
	    }

	/**
	 * Returns the xmlData of the first CalGridDetails row for the theme, or null if there is none.
	 */
	public String getCalendarGridXML(String themeCode) {
		String xml = null;
		SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("CalGridDetails", new String[] { "xmlData" }, "themeCode=?", new String[] { themeCode }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				xml = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return xml;
	}

	// Adds a row to the project table
    public void insertDataInProjectTableTemp(String projectName, String imageName,String imageUrl,int fromWhere,String albumName,String oriImageName,String preview) {
            // Open database
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
            ContentValues values = new ContentValues();
            values.put(PROJECT_NAME_DB, projectName);
            values.put(IMAGE_NAME_DB, imageName);
            // Order code and album code are both stored as "0" here.
            values.put(FROM_WHERE,fromWhere);
            values.put(IMAGE_URL_DB,imageUrl);
            values.put(ORDER_CODE,"0");
            values.put(ALBUM_CODE,"0");
            values.put(ALBUM_NAME,albumName);
            values.put(ORIGINAL_IMAGE_NAME,oriImageName);
            values.put(PREVIEW,preview);
            // Inserting Row
            db.insert(PROJECT_TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().closeDatabase(); // Closing database connection
        }
    }

	// Adds a row to the project table
	public void insertDataInProjectTable(String projectName, String imageName, String imageUrl, int fromWhere, String albumName, String oriImageName,
										 String preview, String holderWidth, String holderHeight, String dpi, String albumCode, String productCode,
										 String isBgImage, String is_covered_image) {
			// Open database
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
		ContentValues values = new ContentValues();
		values.put(PROJECT_NAME_DB, projectName);
		values.put(IMAGE_NAME_DB, imageName);
		values.put(FROM_WHERE, fromWhere);
		values.put(IMAGE_URL_DB, imageUrl);
		// New rows always start with order code "0"; only the album code comes from the caller.
		values.put(ORDER_CODE, "0");
		values.put(ALBUM_CODE, albumCode);
		values.put(ALBUM_NAME, albumName);
		values.put(ORIGINAL_IMAGE_NAME, oriImageName);
		values.put(PREVIEW, preview);
		values.put(HOLDER_WIDTH, holderWidth);
		values.put(HOLDER_HEIGHT, holderHeight);
		values.put(DPI, dpi);
        values.put(PRODUCT_CODE, productCode);
        values.put(IS_BG_IMAGE, isBgImage);
		// Inserting Row
		db.insert(PROJECT_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	public int getTotalImages(String project_Name) {
        int count = 0;
        // DISTINCT counts an image once, even if it was added to the project several times.
        String selectQuery = "SELECT DISTINCT image_name_db FROM Project_Table "
                + " WHERE project_name_db = ?";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(project_Name)});
            count = c.getCount();
        }catch (Exception e){
        	// On any failure the count is still 0.
        	return count;
		}
        return count;
	}

	// statement to delete Project Table
	public void deleteFromProjectTable(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			// Every row with this project name is removed; productCode does not narrow the delete.
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	public void deleteFromProjectTableMyProject(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			// Only rows matching both the project name and the product code are removed.
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =? AND " + PRODUCT_CODE + " =?",
					new String[]{String.valueOf(projectTitle), String.valueOf(productCode)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	// statement to delete Project Table
	public void deleteFromProjectTablePrint(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues cValues = new ContentValues();
			cValues.put(PROJECT_NAME_DB, projectTitle);
			// As with deleteFromProjectTable, every row of the project goes, whatever the product.
			db.delete(PROJECT_TABLE, PROJECT_NAME_DB + " =?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}

	public void deleteFromOrderedTable(String projectTitle, String productCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			PreferencesUtil prefs = new PreferencesUtil(context);
			// For Orders
			db.delete("OrderedProjects", context.getResources().getString(R.string.projectName) + "=?", new String[]{String.valueOf(projectTitle)});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase(); // Closing database connection
		}
	}
}
