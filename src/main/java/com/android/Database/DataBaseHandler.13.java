package com.android.Database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.android.beans.LanguageBean;
import com.android.beans.calendardetails.GridLanguage;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes per-project image zoom scales and the localized label and calendar tables.
 * Connections come from DatabaseManager, not from this helper's own getters.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private String ZOOM_FACTOR_TABLE;
    private String LANG_CODE;
    private String LABEL_KEY;
    private String LABEL_VALUE;
    private String ZOOM_IMAGE_URI;
    private String ZOOM_IMAGE_NAME;
    private String ZOOM_PROJECT_NAME;
    private String ZOOM_SCALE;

    @SuppressLint("NewApi")
    public void insertProjectDetailOrderProjectInZoomFactor(String oldProjectName, String newProjectName) {
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            String Selection = "SELECT * FROM " + ZOOM_FACTOR_TABLE + " where " + ZOOM_PROJECT_NAME + " =   ?";
            cursor = db.rawQuery(Selection, new String[] { oldProjectName }, null);
            // The VALUES list is positional, so it relies on the table's columns being ordered
            // project name, image URI, image name, scale, as bound below.
            SQLiteStatement sqLiteStatement = db.compileStatement("INSERT INTO " + ZOOM_FACTOR_TABLE + " VALUES (?,?,?,?);");
            // All copies share one transaction, so a large project is committed in one write
            // rather than one per row.
            db.beginTransaction();
            // When the old project has no rows, the transaction still commits with nothing
            // inserted.
            if (!(cursor == null || !cursor.moveToFirst() || cursor.getCount() <= 0)) {
                do {
                    sqLiteStatement.clearBindings();
                    sqLiteStatement.bindString(1, newProjectName);
                    sqLiteStatement.bindString(2, cursor.getString(cursor.getColumnIndex(ZOOM_IMAGE_URI)));
                    sqLiteStatement.bindString(3, cursor.getString(cursor.getColumnIndex(ZOOM_IMAGE_NAME)));
                    sqLiteStatement.bindString(4, cursor.getString(cursor.getColumnIndex(ZOOM_SCALE)));
                    sqLiteStatement.execute();
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            if (!cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            DatabaseManager.getInstance().closeDatabase();
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            throw th;
        }
    }

    @SuppressLint("NewApi")
    public float getZoomFactorOfImage(String IMAGE_URI, String ImageName, String ProjectName) {
        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        float scale = 0.0f;
        try {
            cursor = db.rawQuery("SELECT  " + ZOOM_SCALE + " FROM " + ZOOM_FACTOR_TABLE + " where " + ZOOM_IMAGE_URI + "  =  ? AND " + ZOOM_PROJECT_NAME + " =   ? AND " + ZOOM_IMAGE_NAME + " =   ?", new String[] { IMAGE_URI, ProjectName, ImageName }, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getCount() > 0) {
                        do {
                            // The scale is stored as text and parsed here. A non-numeric value
                            // throws and is reported as 0.0f.
                            scale = Float.parseFloat(cursor.getString(cursor.getColumnIndex(ZOOM_SCALE)));
                        } while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    DatabaseManager.getInstance().closeDatabase();
                    return scale;
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            return scale;
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            return scale;
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
            throw th;
        }
    }

	/**
	 * Returns the first matching label value, or "" when there is no match or the query throws.
	 */
	public String getLanguageKeyValue(String language, String labelKey) {
		String title = "";
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String Search_Labels = LABEL_KEY + " = ? AND +" + LANG_CODE + " = ?";
			String[] selectionArgs = new String[] { labelKey, language };
			cursor = mDatabase.query("languageDATA", new String[] { LABEL_VALUE }, Search_Labels, selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				title = cursor.getString(cursor.getColumnIndex(LABEL_VALUE));
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return title;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return title;
	}
	
	/**
	 * Inserts all labels in one transaction, so either the whole batch is stored or, if any row
	 * fails, the batch is rolled back. "Or Replace" lets a repeated download overwrite rows that
	 * collide on the table's unique keys instead of failing.
	 */
	public void insertLanguageData(LanguageBean language) {
		SQLiteDatabase mDatabase = DatabaseManager.getInstance().openDatabase();
		try {
			mDatabase.beginTransaction();
			SQLiteStatement stmt = mDatabase.compileStatement("Insert or Replace into " + "languageDATA (langCode, labelKey,labelValue, updateDate) values(?,?,?,?)");
			for (int i = 0; i < language.getData().size(); i++) {
				stmt.clearBindings();
				stmt.bindString(1, language.getData().get(i).getLangCode());
				stmt.bindString(2,language.getData().get(i).getLabelKey());
				stmt.bindString(3,  language.getData().get(i).getLabelValue());
				stmt.bindString(4,language.getData().get(i).getUpdateDate());
				stmt.execute();
				
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The caller's list is emptied whether or not the insert succeeded.
			if (language != null)
				language.getData().clear();
			// Without setTransactionSuccessful having run, this rolls back every row inserted
			// above.
			mDatabase.endTransaction();
			DatabaseManager.getInstance().closeDatabase();
		}
	}
	
	/**
	 * Returns "" when no title exists for this language and date.
	 */
	public String getDateTitleCalendar(String langCode, String date) {
		String title = "";
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode, date };
			cursor = mDatabase.query("gridDates", new String[] { "title" }, "langCode = ? AND + date = ?", selectionArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				title = cursor.getString(cursor.getColumnIndex("title"));
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return title;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return title;
	}
	
	public String[] getDayTitleCalendar(String langCode) {
		// Seven slots, filled in "sequence" order. Any slots without a matching row stay null.
		String[] titles = new String[7];
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridDays", new String[] { "title" }, "langCode = ? ", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				String title = "";
				for (int i = 0; i < cursor.getCount(); i++) {
					title = cursor.getString(cursor.getColumnIndex("title"));
			    	titles[i] = title;
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return titles;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return titles;
	}
	
	public String[] getMonthTitleCalendar(String langCode) {
		// Twelve slots, filled in "sequence" order. Any slots without a matching row stay null.
		String[] titles = new String[12];
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridMonths", new String[] { "title" }, "langCode = ? ", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				String title = "";
				for (int i = 0; i < cursor.getCount(); i++) {
					title = cursor.getString(cursor.getColumnIndex("title"));
			    	titles[i] = title;
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return titles;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return titles;
	}
	
	/**
	 * Returns the language entries in "sequence" order, or an empty list when none match or the
	 * query throws.
	 */
	public List<GridLanguage> getLanguageTitleCalendar(String langCode) {
		List<GridLanguage> gridLanguages = new ArrayList<GridLanguage>();
		Cursor cursor = null;
		SQLiteDatabase mDatabase =  DatabaseManager.getInstance().openDatabase();
		try {
			String[] selectionArgs = new String[] { langCode };
			cursor = mDatabase.query("gridLanguages", new String[] { "displayText", "code" }, "langCode = ?", selectionArgs, null, null, "sequence");
			if (cursor != null && cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					GridLanguage gridLanguage = new GridLanguage();
					gridLanguage.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
					gridLanguage.setCode(cursor.getString(cursor.getColumnIndex("code")));
					gridLanguages.add(gridLanguage);
			    	cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return gridLanguages;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return gridLanguages;
	}
}
