/*
 * Copies a bundled SQLite asset into the app's database path on first run only, and reports
 * success as a boolean. copy resolves the target path, opens the asset and streams it through
 * copyFile when no file exists yet; an existing file is left untouched and counts as success.
 */
package com.android.Database;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.android.Util.PreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopy {
	
	String DB_file_path = "/data/data/com.example.photoapp/databases/MemoPrint";
	String DB_name = "MemoPrint.sqlite";
	String DB_file_pathNew = "/data/data/com.example.photoapp/databases/MemoPrint_temp";
	String DB_nameNEw = "MemoPrint_temp";
	Context context;
	public boolean copy(AssetManager asset, PreferencesUtil preferencesUtil, Context context){
		this.context=context;
		// The initial field value is replaced here, so the target path always comes from the
		// context's database path.
		DB_file_path = this.context.getDatabasePath("MemoPrint").getPath();
		Log.d("DatabaseCopy","call");
		boolean success = false;
		try {
			File file = new File(DB_file_path);
			// The asset is opened before the existence check, so a missing asset makes copy return
			// false even when the database already exists.
			InputStream input = asset.open(DB_name);
			boolean copied = true;
			OutputStream output = null;
			if (!file.exists()) {
				try {
					file.getParentFile().mkdirs();
					output = new FileOutputStream(file);
					copyFile(input, output);
					Log.d("DatabaseCopy", "DB created");
					preferencesUtil.saveUploadFromCellular(true);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("DatabaseCopy", "error 1:" + e);
					// Deleting the partial file lets a later call retry the copy instead of
					// finding an existing, truncated database.
					file.delete();
					copied = false;
				}
			}
			input.close();
			// No output stream is opened when the database already exists
			if (output != null) {
				output.flush();
				output.close();
			}
			success = copied;
		} catch (Exception e) {
			Log.d("DatabaseCopy", "Databse not found in asset folder or other problem " + e.toString());
			System.out.println("error: " + e);
		}
		return success;
	}
	private void copyFile(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
		}
		Log.d("Sq1", "Success SQL");
	}
}
