/*
 * Callback passing a book page index, a position and a page count.
 */
package com.android.interFace;

public interface HardCoverPageIndex {
    void onBookIndexChangeInferface(int bookPageIndex,int position,int bookPagescount);
}
