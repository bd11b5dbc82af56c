/*
 * Defines byte codes that name editor actions: top-menu tools, submenu choices, text-editing
 * sources, screen clicks, and postcard stamp and description edits. The values run from 1 to 44
 * with no gaps or repeats, so each code identifies exactly one action and 0 is left unused. Any
 * new code must stay within byte range, which is at most 127.
 */
package com.android.Util;

public interface EditConstantVariable {

	/**
	 * The top-menu tools take codes 1 to 8.
	 */
	public static final byte TOPMENU_ADD =1;
	public static final byte TOPMENU_ROTATE =2;
	public static final byte TOPMENU_ZOOM =3;
	public static final byte TOPMENU_EFFECT =4;
	public static final byte TOPMENU_FIT=5;
	public static final byte TOPMENU_FILL =6;
	public static final byte TOPMENU_BACKTOORIGINAL=7;
	public static final byte TOPMENU_REMOVE =8;
	
	public static final byte SUBMENU_ADD_REPO =9;
	public static final byte SUBMENU_BACKGROUND =10;
	public static final byte SUBMENU_BORDER_WIDTH =11;
	public static final byte SUBMENU_BORDER_COLOR=12;
	public static final byte SUBMENU_TEXT=13;
	public static final byte SUBMENU_UNDO=14;
	public static final byte SUBMENU_BACKGROUND_THEME=15;
	public static final byte SUBMENU_BACKGROUND_IMAGE_ADD=16;
	public static final byte RIGHTLAYOUT=17;
	public static final byte LEFTLAYOUT=18;
	/**
	 * Font family and font colour each have a pair of codes, one for a change from the carousel
	 * list and one for a change from the text editor, so the two sources can be told apart.
	 */
	public static final byte TEXT_FONT_FAMILY_CAROUSEL_LIST=19;
	public static final byte TEXT_FONT_COLOR_CAROUSEL_LIST=20;
	public static final byte TEXT_FONT_FAMILY_FROM_EDITOR=21;
	public static final byte TEXT_FONT_COLOR_FROM_EDITOR=22;
	public static final byte TEXT_FONT_SIZE_FROM_EDITOR=23;
	
	public static final byte TEXT_FONT_ALIGNMENT_FROM_EDITOR=24;
	/**
	 * Codes 25 to 31 stand for taps that move between screens or modes.
	 */
	public static final byte CLICK_HELP=25;
	public static final byte CLICK_BACK=26;
	public static final byte CLICK_WIZSCREEN=27;
	public static final byte CLICK_CARD=28;
	public static final byte CLICK_PREVIEW_MODE=29;
	public static final byte CLICK_EDIT_MODE=30;
	public static final byte CLICK_FLIPP_MODE =31;
	public static final byte ADD_SIGNATURE=32;
	public static final byte ADD_ADDRESS =33;
	public static final byte ROTATE_STAMP_IMAGE=34;
	public static final byte ADD_REPLACE_STAMP_IMAGES=35;
	public static final byte FIT_FILL_STAMP_IMAGES =36;
	public static final byte BACK_TO_ORIGINAL_STAMP_IMAGES=37;
	public static final byte REMOVE_STAMP_IMAGES =38;
	public static final byte FILTER_STAMP_IMAGES=39;
	
	
	
	/**
	 * Codes 40 to 44 cover edits made to the postcard description text.
	 */
	public static final byte DESCRIPTION_TEXT_EDITED=40;
	public static final byte DESCRIPTION_TEXT_COLOR_CHANGE=41;
	public static final byte DESCRIPTION_TEXT_ALIGNMENT_CHANGE=42;
	public static final byte DESCRIPTION_TEXT_FONTNAME_CHANGE=43;
	public static final byte DESCRIPTION_TEXT_SIZE_CHANGE=44;
	
}
