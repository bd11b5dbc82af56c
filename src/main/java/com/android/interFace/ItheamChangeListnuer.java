/*
 * Selection callback passing two int positions named themaPosition and frontCeovrPostion.
 */
package com.android.interFace;

public interface ItheamChangeListnuer {
    void onTheamSelect(int themaPosition, int frontCeovrPostion);
}
