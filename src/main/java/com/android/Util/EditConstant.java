/*
 * Holds the text of user-activity log messages as constants of an interface, so every field is
 * implicitly public, static and final and any class can use them by name or by implementing the
 * interface. Every message starts with "- ", and those containing %s are patterns for
 * String.format, which fills the placeholders from left to right with its arguments. The messages
 * are grouped by editor: general actions, postcard stamp and description text, one-page templates,
 * calendar pages, page images and book pages. A pattern given fewer arguments than it has %s
 * placeholders makes String.format throw MissingFormatArgumentException, while extra arguments are
 * ignored.
 */
package com.android.Util;

public interface EditConstant {
	
	/**
	 * The messages from here through the flipping one have no placeholders and can be logged as
	 * they are.
	 */
	public final static String USER_OPERATION_ADDED_IMAGES_BACKGROUND="- User added images to background from image selection screen.";
	public final static String USER_OPERATION_ADDED_IMAGES_REPOSITORY="- User added images to repository from image selection screen.";
	public final static String USER_OPERATION_REMOVE_IMAGE_FROM_REPOSITORY="- User remove images from repository";
	public final static String USER_OPERATION_GO_BACK="- User click on home for going back from  preview screen.";
	public final static String USER_OPERATION_GO_WIZSCREEN="- User click on arrow for going to wiz screen from preview screen.";
	public final static String USER_OPERATION_GO_CARTSCREEN="- User click on cart for going to cart screen from  preview screen.";
	public final static String USER_OPERATION_GO_PREVIEWMODE="- User click on eye for going to  preview mode.";
	public final static String USER_OPERATION_GO_EDITMODE="- User click on editor for going to editor mode.";
	public final static String USER_OPERATION_FLIPPING="- User perform flipping operation.";
	
	public final static String USER_OPERATION_HELP="- User click on help icon.";
	public final static String USER_OPERATION_ADD_SIGNATURE="- User added signature in post card.";
	public final static String USER_OPERATION_ADD_ADDRESS="- User added address in post card.";
	public final static String USER_OPERATION_UNDO="- User perform undo operation on pages.";
	public final static String USER_OPERATION_IMAGE_THEME_CHANGE="- User change theme in all pages.";
	
	//postcard
	public final static String USER_OPERATION_ROTATE_STAMP_IMAGE="- User rotate stamp image in post card.";
	public final static String USER_OPERATION_ADD_REPLACE_STAMP_IMAGES="- User add or replace stamp image in post card.";
	/**
	 * The single %s takes the verb, e.g. String.format(USER_OPERATION_FIT_FILL_STAMP_IMAGES,
	 * "fit") gives "- User fit stamp image in post card."
	 */
	public final static String USER_OPERATION_FIT_FILL_STAMP_IMAGES="- User %s stamp image in post card.";
	public final static String USER_OPERATION_BACK_TO_ORIGINAL_STAMP_IMAGES="- User perform back to original in stamp image in post card.";
	public final static String USER_OPERATION_REMOVE_STAMP_IMAGES="- User remove stamp image in post card.";
	public final static String USER_OPERATION_APPLY_FILTER_STAMP_IMAGES="- User apply filter on stamp image in post card.";
	public final static String USER_OPERATION_DESCRIPTION_TEXT_EDITED="- User edit description text field text in post card from text editor.";
	public final static String USER_OPERATION_DESCRIPTION_TEXT_COLOR_CHANGE="- User change description text colour in post card from text editor.";
	public final static String USER_OPERATION_DESCRIPTION_TEXT_FONTNAME_CHANGE="- User change description text font name in post card from text editor.";
	/**
	 * The %s sits just before "alignment", so the argument "left" gives "- User change description
	 * text left alignment in post card from text editor."
	 */
	public final static String USER_OPERATION_DESCRIPTION_TEXT_ALIGNMENT_CHANGE="- User change description text %s alignment in post card from text editor.";
	/**
	 * The %s takes the new size, so the argument "18" gives "- User change description text size
	 * to 18 in post card from text editor."
	 */
	public final static String USER_OPERATION_DESCRIPTION_TEXT_SIZE_CHANGE="- User change description text size to %s in post card from text editor.";
	
	
	
	//One page Template
			public final static String ONEPAGE_OPERATION_BACKGROUND_IMAGE_APPLIED="- User applied images in background";
			/**
			 * This pattern has two placeholders, the page number first and then a place word, so 2
			 * and "left" give "- For page number 2 user replace images in left from repository.";
			 * the background message above it has none.
			 */
			public final static String ONEPAGE_OPERATION_REPLACE_IMAGE_FROM_REPOSITORY="- For page number %s user replace images in %s from repository.";
			public final static String ONEPAGE_OPERATION_ADD_IMAGE_FROM_REPOSITORY="- For page number %s user added images in %s page from repository.";
			/**
			 * This pattern has only one placeholder, the page number.
			 */
			public final static String ONEPAGE_USER_OPERATION_REMOVE_IMAGE_FROM_REPOSITORY="- For page number %s user remove images in page from repository.";
			/**
			 * The text describes an image text colour change from the carousel list and takes the
			 * page number, then a page word, so 3 and "right" give "- For page number 3 user
			 * change image text colour in right page from carousel list."
			 */
			public final static String ONEPAGE_OPERATION_TEXT_RESIZING="- For page number %s user change image text colour in %s page from carousel list.";
			/**
			 * From here to the end of the one-page group, the messages take no arguments, so they
			 * record no page number.
			 */
			public final static String ONEPAGE_OPERATION_IMAGE_BORDER_WIDTH_CHANGE="- User change image border width in page.";
			public final static String ONEPAGE_OPERATION_IMAGE_BORDER_COLOR_CHANGE="- User change image border colour in page.";
			public final static String ONEPAGE_OPERATION_TEXT_FONT_NAME_CHANGE_FROM_PREVIEW="- User change image text font name in page from carousel list.";
			public final static String ONEPAGE_OPERATION_TEXT_COLOR_CHANGE_FROM_PREVIEW="- User change image text colour in page from carousel list.";
			public final static String ONEPAGE_OPERATION_TEXT_SHADOW_CHANGE_FROM_PREVIEW="- User change image text shadow in page from carousel list.";
			public final static String ONEPAGE_OPERATION_IMAGE_THEME_CHANGE="- User change image theme in page.";
			public final static String ONEPAGE_OPERATION_LAYOUTCHANGE="- User change image layout in page.";
			
			//CALENDAR
						public final static String CALENDAR_OPERATION_BACKGROUND_IMAGE_APPLIED="- For page number %s user applied images in background of calendar page.";
						/**
						 * Each calendar message in this group takes one argument, the page number,
						 * so 5 gives "- For page number 5 user replace images in calendar page
						 * from repository."
						 */
						public final static String CALENDAR_OPERATION_REPLACE_IMAGE_FROM_REPOSITORY="- For page number %s user replace images in calendar page from repository.";
						public final static String CALENDAR_OPERATION_ADD_IMAGE_FROM_REPOSITORY="- For page number %s user added images in calendar page from repository.";
						public final static String CALENDAR_USER_OPERATION_REMOVE_IMAGE_FROM_REPOSITORY="- For page number %s user remove images in calendar page from repository.";
						/**
						 * Like the one-page message of this kind, it describes a text colour
						 * change from the carousel list, but it takes only the page number.
						 */
						public final static String CALENDAR_OPERATION_TEXT_RESIZING="- For page number %s user change image text color in calendar page from carousel list.";
						public final static String CALENDAR_OPERATION_IMAGE_BORDER_WIDTH_CHANGE="- For page number %s user change image border width in calendar page.";
						public final static String CALENDAR_OPERATION_IMAGE_BORDER_COLOR_CHANGE="- For page number %s user change image border color in calendar page.";
						public final static String CALENDAR_OPERATION_TEXT_FONT_NAME_CHANGE_FROM_PREVIEW="- For page number %s user change image text font name in calendar page from carousel list.";
						public final static String CALENDAR_OPERATION_TEXT_COLOR_CHANGE_FROM_PREVIEW="- For page number %s user change image text color in calendar page from carousel list.";
						public final static String CALENDAR_OPERATION_TEXT_SHADOW_CHANGE_FROM_PREVIEW="- For page number %s user change image text shadow in calendar page from carousel list.";
						public final static String CALENDAR_OPERATION_IMAGE_THEME_CHANGE="- For page number %s user change image theme in calendar page.";
						public final static String CALENDAR_OPERATION_LAYOUTCHANGE="- For page number %s user change image layout in calendar page.";
						
						
						//MOBILE IMAGE 
						public final static String USER_OPERATION_REPLACE_ADD_IMAGE_FROM_REPOSITORY="- For page number %s user add or replace images in page from repository.";
						/**
						 * Each page-image message puts the page number in the first placeholder.
						 */
						public final static String USER_OPERATION_IMAGE_ADD="- For page number %s user add images in page.";
						public final static String USER_OPERATION_IMAGE_REMOVE="- For page number %s user remove image in page.";
						/**
						 * This pattern has two placeholders, the page number and then a verb, so 1
						 * and "fill" give "- For page number 1 user fill image in page."
						 */
						public final static String USER_OPERATION_IMAGE_FIT_FILL="- For page number %s user %s image in page.";
						public final static String USER_OPERATION_IMAGE_BACK_TO_ORIGINAL="- For page number %s user perform back to original for image in page.";
						public final static String USER_OPERATION_IMAGE_EFFECT="- For page number %s user filter image in page.";
						public final static String USER_OPERATION_IMAGE_ROTATE="- For page number %s user rotate image in page.";
						/**
						 * The page number comes first and the size second, so 4 and "24" give "-
						 * For page number 4 user change image text size to 24 in page from text
						 * editor."
						 */
						public final static String USER_OPERATION_TEXT_SIZE_CHANGE_FROM_TEXTEDITOR="- For page number %s user change image text size to %s in page from text editor.";
						public final static String USER_OPERATION_TEXT_EDITED_FROM_TEXTEDITOR="- For page number %s user edit image text in page from text editor.";
						public final static String USER_OPERATION_TEXT_COLOR_CHANGE_FROM_TEXTEDITOR="- For page number %s user change image text colour in page from text editor.";
						public final static String USER_OPERATION_TEXT_FONT_NAME_CHANGE_FROM_TEXTEDITOR="- For page number %s user change image text font name in page from text editor.";
						public final static String USER_OPERATION_TEXT_ALIGNMENT_CHANGE_FROM_TEXTEDITOR="- For page number %s user change image text %s alignment  in page from text editor.";
						public final static String USER_OPERATION_IMAGE_CROP="- For page number %s user crop image in page.";
						public final static String USER_OPERATION_LAYOUTCHANGE="- For page number %s user change image layout in page.";
						public final static String USER_OPERATION_TEXT_RESIZING_ROTATING="- For page number %s user resize or rotate image text field in page.";
						
						
						/**
						 * Each book-page message takes one argument, the page number.
						 */
						public final static String BOOK_USER_OPERATION_IMAGE_BORDER_WIDTH_CHANGE="- For page number %s user change image border width in book page.";
						public final static String BOOK_USER_OPERATION_IMAGE_BORDER_COLOR_CHANGE="- For page number %s user change image border colour in book page.";
						public final static String BOOK_USER_OPERATION_TEXT_FONT_NAME_CHANGE_FROM_PREVIEW="- For page number %s user change image text font name in book page from carousel list.";
						public final static String BOOK_USER_OPERATION_TEXT_COLOR_CHANGE_FROM_PREVIEW="- For page number %s user change image text colour in book page from carousel list.";
						public final static String BOOK_USER_OPERATION_TEXT_SHADOW_CHANGE_FROM_PREVIEW="- For page number %s user change image text shadow in book page from carousel list.";
						public final static String BOOK_USER_OPERATION_BACKGROUND_IMAGE_APPLIED="- For page number %s user applied images in background of book page.";
						
						
						/**
						 * These further calendar messages each take the page number as their one
						 * argument.
						 */
						public final static String CALENDAR_OPERATION_IMAGE_ROTATE="- For page number %s user rotate image in calendar page.";
						public final static String CALENDAR_OPERATION_IMAGE_EFFECT="- For page number %s user filter image in calendar page.";
						public final static String CALENDAR_OPERATION_IMAGE_BACK_TO_ORIGINAL="- For page number %s user perform back to original for image in calendar page.";
						public final static String CALENDAR_OPERATION_IMAGE_REMOVE="- For page number %s user remove image in calendar page.";
						public final static String CALENDAR_USER_OPERATION_IMAGE_CROP="- For page number %s user crop image in calendar page.";
						/**
						 * The page number comes first and the verb second, so 6 and "fit" give "-
						 * For page number 6 user fit image in calendar page."
						 */
						public final static String CALENDAR_OPERATION_IMAGE_FIT_FILL="- For page number %s user %s image in calendar page.";
	
}
