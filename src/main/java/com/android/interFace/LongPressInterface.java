/*
 * Long-press overloads with int coordinates, a drag value and an optional container position, plus
 * double-press and no-argument forms.
 */
package com.android.interFace;

public interface LongPressInterface {
void onLongPressedPopUp(int x,int y,int imageDragEvent);
void onLongPressedPopUp(int x,int y,int imageDragEvent, int containerPostion);
void onDoublePressed(int x, int y, int imageDragEvent, int containerPostion);

void onLongPressedPopUp();
}
