/*
 * Index-change callback, overloaded with and without a page type name string.
 */
package com.android.interFace;

public interface IBookIndexListnuer {

    public void onBookIndexChange(int value);
    public void onBookIndexChange(int value,String pageTypeName);
}
