/*
 * Callback delivering a TextPojo list, an index and a fromDirectBooking flag.
 */
package com.android.interFace;

import com.android.beans.TextPojo;

import java.util.List;

public interface ITextPojoListener {
    void oTextPojo(List<TextPojo> textPojo, int index, boolean fromDirectBooking);
}
