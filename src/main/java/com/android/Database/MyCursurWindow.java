/*
 * Subclasses CursorWindow solely to expose its name-taking constructor, adding no behavior.
 */
package com.android.Database;

import android.annotation.SuppressLint;
import android.database.CursorWindow;

public class MyCursurWindow extends CursorWindow {
	@SuppressLint("NewApi")
	public MyCursurWindow(String name) {
		super(name);
	}
}
