/*
 * Single callback passing two boolean flags, LeftBound and RightBound, to implementers.
 */
package com.android.interFace;

public interface BookBorderLayout {
    public void BookBorderLayout(boolean LeftBound,boolean RightBound);
}
