/*
 * Position selection callback, overloaded with and without an accompanying path string.
 */
package com.android.interFace;

public interface IpostionListnuer {

    void onPostitionSelect(int i);//pageIndexPosition
    void onPostitionSelect(int postion, String path);
}
