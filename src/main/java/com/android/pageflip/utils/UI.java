/*
 * Holds one static helper that finds a view by id below a given parent view.
 */
package com.android.pageflip.utils;

import android.view.View;

public class UI
{
    /**
     * Looks up a view under parent; callers cast the result to the type they expect.
     */
    public static View findViewById(View parent, int id)
    {
        return parent.findViewById(id);
    }
}
