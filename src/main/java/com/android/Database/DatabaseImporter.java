/*
 * Loads reference data bundled in the app's assets into SQLite. readSqlCommandsFromFile splits a
 * SQL script asset into statements, and executeSqlCommands runs them in order.
 * copyTableFromTempDBTOExistingDB refreshes a fixed set of tables in the live database: it copies
 * the bundled SQLite file to a temporary path, attaches it, rebuilds each table inside one
 * transaction from the attached copy, then detaches and deletes the temporary file. The two paths
 * share no state, and the class holds only the script asset name.
 */
package com.android.Database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

public class DatabaseImporter {

	String table_name = "LayoutDB.sql";
	private DatabaseImporter instance;

	/**
	 * Reads the sql script asset line by line, skipping blank lines and joining
	 * lines until a statement ends with a semicolon.
	 *
	 * @return The import script as a string array where each statement is an
	 *         array element.
	 */
	public String[] readSqlCommandsFromFile(Context context) {
		AssetManager assetManager = context.getAssets();
		List<String> cmdList = new LinkedList<String>();
		try {
			InputStream inputStream = assetManager.open(table_name);
			BufferedReader myInput = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			String previousLine;
			while ((line = myInput.readLine()) != null) {
				// Only lines that are exactly empty or a single space are skipped; lines made of
				// other whitespace are kept and joined.
				if (!line.equals("") && !line.equals(" ") && line != null) {
					previousLine = (cmdList.size() > 0) ? cmdList.get(cmdList.size() - 1) : "";
					// A statement is closed once its accumulated text contains a semicolon
					// anywhere. For example, the lines "CREATE TABLE t(" and "a INT);" merge into
					// "CREATE TABLE t(a INT);", and the next line starts a new entry. Lines are
					// joined with no separator, so a line break between two words makes them run
					// together.
					if (previousLine.equalsIgnoreCase("") || previousLine.contains(";")) {
						cmdList.add(line);
					} else {
						cmdList.set(cmdList.size() - 1, previousLine + line);
					}
				}
			}
			// Close the stream
			inputStream.close();
		} catch (Exception e) {
			// On a read failure the statements gathered so far are still returned, or an empty
			// array if the asset could not be opened.
			System.err.println("Error: " + e.getMessage());
		}
		String[] res = new String[cmdList.size()];
		cmdList.toArray(res);

		return res;
	}

	/**
	 * Takes an array of sql statements and executes them on the database.
	 *
	 * @param statements
	 *            The sql statements to execute.
	 */
	public void executeSqlCommands(SQLiteDatabase db, String[] statements) {
		// Statements run one by one with no transaction of their own, so an exception from execSQL
		// stops the loop and leaves the earlier statements applied.
		for (int i = 0; i < statements.length; i++) {
			db.execSQL(statements[i]);
		}
	}

	public void copyTableFromTempDBTOExistingDB(Context context, SQLiteDatabase Database) {
		String TemporaryDBpath = "/data/data/" + context.getPackageName() + "/TempDbPath/MemoPrint.sqlite";
		try {
			AssetManager asset = context.getAssets();
			InputStream inputStream = asset.open("MemoPrint.sqlite");
			File fileString = new File(TemporaryDBpath);
			if (!fileString.exists()) {
				fileString.getParentFile().mkdirs();
			}
			// FileOutputStream truncates any temporary file left from an earlier run, so each call
			// starts from a fresh copy of the asset.
			OutputStream output = new FileOutputStream(fileString);
			int read = 0;
			byte[] bytes = new byte[1024];

			while ((read = inputStream.read(bytes)) > 0) {
				output.write(bytes, 0, read);
			}

			output.close();
			inputStream.close();

			// This handle is used only in the null check below; openDatabase throws rather than
			// returning null when the file cannot be opened, and that lands in the outer catch.
			SQLiteDatabase tempDatabase = SQLiteDatabase.openDatabase(fileString.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

			// With no connection passed in, one is obtained by initializing DatabaseManager with
			// the DataBaseHandler instance and opening it.
			if(Database==null){
				DatabaseManager.initializeInstance(DataBaseHandler.getInstance(context));
				Database = DatabaseManager.getInstance().openDatabase();
			}
			if (tempDatabase != null && Database != null) {
				// SQLite refuses to ATTACH inside a transaction, so this step precedes
				// beginTransaction; the temporary file becomes the schema tempDb that the copy
				// statements read from.
				Database.execSQL("ATTACH DATABASE '" + TemporaryDBpath + "' AS tempDb");
				// All drops, creates and inserts commit together. If any statement throws,
				// endTransaction runs without setTransactionSuccessful and rolls everything back,
				// which leaves the old tables in place.
				Database.beginTransaction();
				try {
				Database.execSQL("DROP TABLE IF EXISTS main.LayoutDB");

				Database.execSQL("CREATE TABLE main.LayoutDB (ID VARCHAR PRIMARY KEY  NOT NULL , themeCode VARCHAR, groupCode VARCHAR, internalCode VARCHAR, layoutCode VARCHAR, portraitPhotoCount VARCHAR, landscapePhotoCount VARCHAR, xmlData VARCHAR, layoutType VARCHAR, pagePosition VARCHAR, sequence VARCHAR, RecAddDate VARCHAR, status VARCHAR, isDefault TEXT)");

				// SELECT * inserts by position, so the column count and order of the table created
				// above must match the same table in the bundled file; otherwise the insert fails
				// and the whole transaction rolls back.
				Database.execSQL("INSERT INTO  main.LayoutDB  SELECT * FROM tempDb.LayoutDB");

				Database.execSQL("DROP TABLE IF EXISTS main.ProductList");

				Database.execSQL(
						"CREATE TABLE main.ProductList (ProductCat VARCHAR, Width VARCHAR, Height VARCHAR, MinPage VARCHAR, maxPage VARCHAR, DPI VARCHAR, Bleed VARCHAR, productCode VARCHAR, layoutGroupCode VARCHAR, addpage VARCHAR, RecUpdateDate VARCHAR, id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ProductID VARCHAR,"
								+ " status VARCHAR DEFAULT Yes, maxPhotoCount TEXT NOT NULL DEFAULT 1, minPhotoCount TEXT NOT NULL DEFAULT 1, ProductSubCat TEXT,"
								+ " preview TEXT, Output_DPI TEXT, coverheight TEXT, coverwidth TEXT, coverbleed TEXT, priority TEXT, Product_priority TEXT, EN_LabelText TEXT, EN_CategoryDescription TEXT, DE_LabelText TEXT,"
								+ " DE_CategoryDescription TEXT, JA_LabelText TEXT, JA_CategoryDescription TEXT, ZH_TW_LabelText TEXT, ZH_TW_CategoryDescription TEXT, EN_Product_LabelText TEXT," + " EN_Product_Description TEXT,"
								+ " DE_Product_LabelText TEXT, DE_Product_Description TEXT, JA_Product_LabelText TEXT, JA_Product_Description TEXT, ZH_TW_Product_LabelText TEXT, ZH_TW_Product_Description TEXT,"
								+ " image BLOB, banner_image BLOB, category_image BLOB,"
								+ " EN_FieldText VARCHAR, DE_FieldText VARCHAR, JA_FieldText VARCHAR, ZH_TW_FieldText VARCHAR,"
								+ " image_i TEXT, banner_image_bi TEXT, category_image_ci TEXT, OEM VARCHAR,"
								+ " spineThickness VARCHAR, coverprice VARCHAR, pageRange VARCHAR,"
								+ " MinWidth TEXT, MaxWidth TEXT, MinHeight TEXT, MaxHeight TEXT, IsDeliverable VARCHAR"
								+ ")");

				Database.execSQL("INSERT INTO  main.ProductList  SELECT * FROM tempDb.ProductList");

				Database.execSQL("DROP TABLE IF EXISTS main.UpdateManager");

				// CREATE TABLE AS copies the column names and rows of the attached table but no
				// constraints such as primary keys or defaults.
				Database.execSQL("CREATE TABLE main.UpdateManager " + "AS SELECT * FROM tempDb.UpdateManager");

				Database.execSQL("DROP TABLE IF EXISTS main.languageDATA");

				Database.execSQL("CREATE TABLE main.languageDATA " + "(langCode TEXT DEFAULT (null) ,labelKey TEXT DEFAULT (null) ,labelValue TEXT DEFAULT (null) ,updateDate TEXT DEFAULT (null),"
						+ "PRIMARY KEY (langCode, labelKey) " + ")");
				Database.execSQL("INSERT INTO  main.languageDATA  SELECT * FROM tempDb.languageDATA");

				Database.execSQL("DROP TABLE IF EXISTS main.POSTALSHIPPING");

				Database.execSQL("CREATE TABLE main.POSTALSHIPPING " + "(Zone VARCHAR," + "countryName VARCHAR," + "PostalLength VARCHAR," + "isAlphaNumeric VARCHAR,"
						+ "showPriorityStamp VARCHAR," + "showCountry VARCHAR," + "shippingPrice VARCHAR," + "CountryCode VARCHAR PRIMARY KEY  NOT NULL ," + "countryNameEN VARCHAR," + "MinPostalLength VARCHAR,"
						+ "countryNameZW VARCHAR" + ")");
				Database.execSQL("INSERT INTO  main.POSTALSHIPPING  SELECT * FROM tempDb.POSTALSHIPPING");

				Database.execSQL("DROP TABLE IF EXISTS main.gridDates");
				Database.execSQL("CREATE TABLE main.gridDates("
						+ "OEM VARCHAR(50) NOT NULL," + "langCode VARCHAR(50) NOT NULL," + "date VARCHAR(50) NOT NULL," + "title DOUBLE NOT NULL,"
						+ "PRIMARY KEY (OEM,langCode,date "
						+ ")" + ")");
				Database.execSQL("INSERT INTO  main.gridDates  SELECT * FROM tempDb.gridDates");

				Database.execSQL("DROP TABLE IF EXISTS main.gridDays");
				Database.execSQL("CREATE TABLE main.gridDays("
						+ "OEM VARCHAR(50) NOT NULL," + "langCode VARCHAR(50) NOT NULL," + "code VARCHAR(50) NOT NULL," + "title VARCHAR(50) NOT NULL," + "description VARCHAR(50) NOT NULL,"
						+ "sequence DOUBLE NOT NULL," + "PRIMARY KEY (OEM,langCode ,code "
						+ ")" + ")");
				Database.execSQL("INSERT INTO  main.gridDays  SELECT * FROM tempDb.gridDays");

				Database.execSQL("DROP TABLE IF EXISTS main.gridHolidays");
				Database.execSQL("CREATE TABLE main.gridHolidays("
						+ "OEM VARCHAR(50) NOT NULL," + "langCode VARCHAR(50) NOT NULL," + "countryCode VARCHAR(50) NOT NULL," + "HolidayDate VARCHAR(50) NOT NULL,"
						+ "Title VARCHAR(50) NOT NULL," + "Description VARCHAR(50) NOT NULL,"
						+ "PRIMARY KEY (OEM,langCode,countryCode,HolidayDate" + ")" + ")");
				Database.execSQL("INSERT INTO  main.gridHolidays  SELECT * FROM tempDb.gridHolidays");

				Database.execSQL("DROP TABLE IF EXISTS main.gridLanguages");
				Database.execSQL("CREATE TABLE main.gridLanguages("
						+ "OEM VARCHAR(50) NOT NULL," + "langCode VARCHAR(50) NOT NULL," + "code VARCHAR(50) NOT NULL," + "displayText VARCHAR(50) NOT NULL,"
						+ "defaultFont VARCHAR(50) NOT NULL," + "sequence DOUBLE NOT NULL," + "status VARCHAR(50) NOT NULL,"
						+ "PRIMARY KEY (OEM,langCode ,code " + ")" + ")");
				Database.execSQL("INSERT INTO  main.gridLanguages  SELECT * FROM tempDb.gridLanguages");

				Database.execSQL("DROP TABLE IF EXISTS main.gridMonths");
				Database.execSQL("CREATE TABLE main.gridMonths("
						+ "OEM VARCHAR(50) NOT NULL," + "langCode VARCHAR(50) NOT NULL," + "code VARCHAR(50) NOT NULL," + "title VARCHAR(50) NOT NULL," + "description VARCHAR(50) NOT NULL,"
						+ "sequence DOUBLE NOT NULL," + "PRIMARY KEY (OEM,langCode ,code " + ")" + ")");
				Database.execSQL("INSERT INTO  main.gridMonths  SELECT * FROM tempDb.gridMonths");

				Database.setTransactionSuccessful();
				} finally {
				Database.endTransaction();
				// Detaching likewise has to wait until the transaction has ended, and because it
				// sits in finally it also runs after a rollback.
				Database.execSQL("DETACH tempDb");
				}
			}
			try {
				if (fileString.exists()) {
					// The temporary file is removed by running a shell command; a failure to start
					// that command is printed and logged to Crashlytics rather than thrown.
					String delete = "rm -r " + TemporaryDBpath;
					Runtime run = Runtime.getRuntime();
					try {
						run.exec(delete);
					} catch (IOException e) {
						e.printStackTrace();
						Crashlytics.logException(e);
					} catch (Error e) {
						e.printStackTrace();
						Crashlytics.logException(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
