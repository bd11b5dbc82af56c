package com.android.beans.expandablelistdetails;

/**
 * Immutable holder. The constructor accepts any title, including null.
 */
public class SubcategoryChildListItem {

    /**
     * Inner subCategory title.
     */
    public final String mTitle;

    /**
     * SubcategoryChildListItem Constructor
     *
     * @param title input title.
     */
    public SubcategoryChildListItem(String title) {
        this.mTitle = title;
    }
}
