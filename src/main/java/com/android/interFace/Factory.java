/*
 * Factory contract whose single method returns a PagePojo on each call.
 */
package com.android.interFace;

import com.android.beans.PagePojo;

public interface Factory {
    PagePojo create();
}
