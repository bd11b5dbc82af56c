/*
 * Callbacks through which the text tool fragments report color, alignment, font and size choices
 * to their host activity.
 */
package com.android.textTool;

public interface TextToolOptInterface {

	public boolean onTextColorChange(String color);

	public boolean onTextAlignmentChange(int alignment);


	public boolean onTextFontChange(int fontIndex, int pos);

	public boolean onTextFontChangeSize(String fontSize, int position);
}
