/*
 * Six no-argument notifications for front and back cover opening and closing, page turns and
 * last-page turns.
 */
package com.android.pagecurl;

public interface AlbumActivityListener {

    public void onFrontCoverOpened();

    public void onBackCoverOpened();

    public void onFrontCoverClosed();

    public void onBackCoverClosed();

    public void onPageTurned();

    public void onLastPageTurned();
}
