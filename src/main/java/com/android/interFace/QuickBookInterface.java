/*
 * Two count callbacks sharing allowed count, message, positions, project type and container text;
 * only QuickBookCount adds an int flag.
 */
package com.android.interFace;

public interface QuickBookInterface {
    public void QuickBookCount(int allowedImageToAdd, String message, int positionTest, int leftCount, String projectType, String containerText,int flag);

    public void QuickBookCountView(int allowedImageToAdd, String message, int positionTest, int leftCount, String projectType, String containerText);

}
