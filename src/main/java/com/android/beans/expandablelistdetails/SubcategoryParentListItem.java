/*
 * Implements the expandable recycler view library's ParentListItem, so its adapter can ask each
 * parent for its children and for its starting state. The list given to the constructor is stored
 * as is, not copied, so later changes to that list show up in the rows.
 */
package com.android.beans.expandablelistdetails;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * Parent row of the expandable album list: a title and its SubcategoryChildListItem rows.
 * It starts collapsed.
 */
public class SubcategoryParentListItem implements ParentListItem {

    /**
     * Parent title.
     */
    public final String mTitle;

    private final List<SubcategoryChildListItem> mChildItemList;

    /**
     * SubcategoryParentListItem Constructor
     *
     * @param title         input title.
     * @param childItemList the child rows shown when the parent is expanded.
     */
    public SubcategoryParentListItem(String title, List<SubcategoryChildListItem> childItemList) {
        this.mTitle = title;
        this.mChildItemList = childItemList;
    }

    @Override
    public List<SubcategoryChildListItem> getChildItemList() {
        // Returns the very list object given to the constructor, or null if null was passed.
        return mChildItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
