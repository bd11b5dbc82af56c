/*
 * Plain holder for one gallery album.
 */
package com.android.beans;

/**
 * A photo album of the device gallery: its name, the path of its cover image and its photo count.
 */
public class GalleryAlbumBean {

	private String albumName;
	/**
	 * Stored as given; nothing here checks that the file exists.
	 */
	private String albumImagePath;
	/**
	 * Stays 0 until setCount is called.
	 */
	private int count;

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumImagePath() {
		return albumImagePath;
	}

	public void setAlbumImagePath(String albumImagePath) {
		this.albumImagePath = albumImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
