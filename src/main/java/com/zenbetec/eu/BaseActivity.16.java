package com.zenbetec.eu;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base for the editor screens. It shows a one-button message dialog and turns numeric action codes
 * into readable lines in LogFileArrayList. Subclasses must set mContext, pref and globalState
 * before calling these methods.
 */
public abstract class BaseActivity extends FragmentActivity implements LogFileInterface, Communicator {
    protected Context mContext;
    protected TextView rightIndexText, leftIndexText;
    private TextView editbox_ed_hideview;
    protected int pageindexvalue, spradType;
    protected Utility utility;
    protected PreferencesUtil pref;
    /**
     * Static, so it is shared by every activity. It fills the second "%s" in two-slot messages,
     * such as "user %s image".
     */
    public static int imagePosition = 0;
    protected List<String> LogFileArrayList = new ArrayList<String>();
    public GlobalState globalState;

    /**
     * Shows a title, body and single OK button. The dialog cannot be dismissed by back or an
     * outside touch, so the OK button is the only way out.
     */
    public void showAlertDialogToShowMessage(String message, String bodyMessage, String btntxt, String fontstyle) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.newDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.custom_dailog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            TextView cancelbutton = (TextView) dialog.findViewById(R.id.cancel);
            // The cancel button is hidden, so its listener below only matters if the layout makes
            // it visible again.
            cancelbutton.setVisibility(View.GONE);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            TextView okbutton = (TextView) dialog.findViewById(R.id.ok);
            TextView titlems = (TextView) dialog.findViewById(R.id.msg);
            title.setText(message);
            titlems.setText(bodyMessage);
            okbutton.setText(btntxt);

            okbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            // Loads "fonts/<fontstyle>.ttf" from assets, so "Roboto" reads fonts/Roboto.ttf. This
            // runs after show(), so a missing asset is caught while the dialog stays on screen.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/" + fontstyle + ".ttf");
            // The typeface is set on editbox_ed_hideview, not on any view inside the dialog.
            editbox_ed_hideview.setTypeface(myTypeFace);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Appends zero or more log lines for resultCode1, chosen by the simple class name of mContext.
     * A code with no matching case adds nothing. Any exception is swallowed, so a failure only
     * loses the entry.
     */
    protected void AddUserActionInLogFile(int resultCode1, String printValue, int PageIncreaL, String TextResult) {
        try {
            // This uses mContext rather than this, so mContext must be the calling activity. If it
            // is unset, the resulting exception is caught and nothing is logged.
            final String className = this.mContext.getClass().getSimpleName();
            // spread types 9 and 10 take the page number from the left or right index label
            if (spradType == 9 && leftIndexText != null) {
                try {
                    // Only plain digits are accepted, so an empty, signed or labelled value logs
                    // page 0. Digits too large for an int throw NumberFormatException and keep the
                    // page the caller passed.
                    if (leftIndexText.getText().toString().matches("[0-9]+")) {
                        PageIncreaL = Integer.parseInt(leftIndexText.getText().toString());
                    } else {
                        PageIncreaL = 0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (spradType == 10 && rightIndexText != null) {
                try {
                    if (rightIndexText.getText().toString().matches("[0-9]+")) {
                        PageIncreaL = Integer.parseInt(rightIndexText.getText().toString());
                    } else {
                        PageIncreaL = 0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // This block is not exclusive with the calendar/else switch below. For these classes
            // the else switch also runs, so code 1 appends two lines.
            if (className.equals("PreviewActivity") || className.equals("HardCoverBook") || className.equals("PreviewSoftCoverActivity_New")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user add or replace images in page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- User change theme in all pages.", PageIncreaL, imagePosition));
                        break;
                    case 9:
                        LogFileArrayList.add(FormatToStringVariable("- User added images to repository from image selection screen.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user applied images in background of book page.", PageIncreaL, imagePosition));
                        break;
                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border width in book page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border colour in book page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in book page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text colour in book page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }

            // Every class other than CalendarPreview falls into the else switch. That includes the
            // classes tested above and below.
            if (className.equals("CalendarPreview")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in calendar page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 9:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in calendar page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user applied images in background of calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image theme in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 2:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user rotate image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 3:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user crop image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 4:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user filter image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 5:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user %s image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 7:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user perform back to original for image in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 8:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user remove image in calendar page.", PageIncreaL, imagePosition));
                        break;

                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border width in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image border color in calendar page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in calendar page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text color in calendar page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image layout in calendar page.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            } else {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in %s page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 2:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user rotate image in page.", PageIncreaL, imagePosition));
                        break;
                    case 3:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user crop image in page.", PageIncreaL, imagePosition));
                        break;
                    case 4:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user filter image in page.", PageIncreaL, imagePosition));
                        break;
                    case 5:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user %s image in page.", PageIncreaL, imagePosition));
                        break;
                    case 7:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user perform back to original for image in page.", PageIncreaL, imagePosition));
                        break;
                    case 8:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user remove image in page.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image layout in page.", PageIncreaL, imagePosition));
                        break;
                    /****************for Text Edit options*************************************/
                    case 21:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text font name in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 22:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text colour in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 23:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text size to %s in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 24:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user change image text %s alignment  in page from text editor.", PageIncreaL, imagePosition));
                        break;
                    /********for undo*******************************/
                    case 14:
                        LogFileArrayList.add(FormatToStringVariable("- User perform undo operation on pages.", PageIncreaL, imagePosition));
                        break;
                    /****************For user click on action bar icons******************/
                    case 25:
                        LogFileArrayList.add(FormatToStringVariable("- User click on help icon.", PageIncreaL, imagePosition));
                        break;

                    case 26:
                        LogFileArrayList.add(FormatToStringVariable("- User click on home for going back from  preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 27:
                        LogFileArrayList.add(FormatToStringVariable("- User click on arrow for going to wiz screen from preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 28:
                        LogFileArrayList.add(FormatToStringVariable("- User click on cart for going to cart screen from  preview screen.", PageIncreaL, imagePosition));
                        break;

                    case 29:
                        LogFileArrayList.add(FormatToStringVariable("- User click on eye for going to  preview mode.", PageIncreaL, imagePosition));
                        break;

                    case 30:
                        LogFileArrayList.add(FormatToStringVariable("- User click on editor for going to editor mode.", PageIncreaL, imagePosition));
                        break;

                    case 31:
                        LogFileArrayList.add(FormatToStringVariable("- User perform flipping operation.", PageIncreaL, imagePosition));
                        break;
                    case 16:
                        LogFileArrayList.add(FormatToStringVariable("- User added images to background from image selection screen.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }
            // This also runs after the else switch above. Codes 1 and 17 therefore append two
            // lines for these classes.
            if (className.equals("PreviewMugActivity") || className.equals("PreviewCanvasActivity_Pillow")) {
                switch (resultCode1) {
                    case 1:
                        LogFileArrayList.add(FormatToStringVariable("- For page number %s user added images in %s page from repository.", PageIncreaL, imagePosition));
                        break;
                    case 10:
                        LogFileArrayList.add(FormatToStringVariable("- User applied images in background", PageIncreaL, imagePosition));
                        break;
                    case 15:
                        LogFileArrayList.add(FormatToStringVariable("- User change image theme in page.", PageIncreaL, imagePosition));
                        break;
                    case 11:
                        LogFileArrayList.add(FormatToStringVariable("- User change image border width in page.", PageIncreaL, imagePosition));
                        break;
                    case 12:
                        LogFileArrayList.add(FormatToStringVariable("- User change image border colour in page.", PageIncreaL, imagePosition));
                        break;
                    case 17:
                        LogFileArrayList.add(FormatToStringVariable("- User change image layout in page.", PageIncreaL, imagePosition));
                        break;
                    case 19:
                        LogFileArrayList.add(FormatToStringVariable("- User change image text font name in page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 20:
                        LogFileArrayList.add(FormatToStringVariable("- User change image text colour in page from carousel list.", PageIncreaL, imagePosition));
                        break;
                    case 32:
                        LogFileArrayList.add(FormatToStringVariable("- User added signature in post card.", PageIncreaL, imagePosition));
                        break;
                    case 33:
                        LogFileArrayList.add(FormatToStringVariable("- User added address in post card.", PageIncreaL, imagePosition));
                        break;
                    case 34:
                        LogFileArrayList.add(FormatToStringVariable("- User rotate stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 35:
                        LogFileArrayList.add(FormatToStringVariable("- User add or replace stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 36:
                        LogFileArrayList.add(FormatToStringVariable("- User %s stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 37:
                        LogFileArrayList.add(FormatToStringVariable("- User perform back to original in stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 38:
                        LogFileArrayList.add(FormatToStringVariable("- User remove stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    case 39:
                        LogFileArrayList.add(FormatToStringVariable("- User apply filter on stamp image in post card.", PageIncreaL, imagePosition));
                        break;
                    /****************Add image Text Details through TextEditor *****************/
                    case 43:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text font name in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 41:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text colour in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 44:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text size to %s in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    case 42:
                        LogFileArrayList.add(FormatToStringVariable("- User change description text %s alignment in post card from text editor.", PageIncreaL, imagePosition));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads spradType from preferences before logging, so the page label lookup follows the
     * current layout. Codes not listed here log nothing.
     */
    @Override
    public void onLOgFileEdit(String printValue, byte code, String TextResult) {
        spradType = pref.getLAYOUT_CHANGE_VALUE();
        switch (code) {
            case 20:
                AddUserActionInLogFile(20, "", pageindexvalue, "");
                break;
            case 19:
                AddUserActionInLogFile(19, "", pageindexvalue, "");
                break;
            case 10:
                AddUserActionInLogFile(10, "", pageindexvalue, "");
                break;
            case 11:
                AddUserActionInLogFile(11, "", pageindexvalue, "");
                break;
            case 12:
                AddUserActionInLogFile(12, "", pageindexvalue, "");
                break;
            case 17:
                AddUserActionInLogFile(17, "", pageindexvalue, "");
                break;
            // Code 18 is logged as layout change 17, but against the previous page index.
            case 18:
                AddUserActionInLogFile(17, "", (pageindexvalue - 1), "");
                break;
            case 15:
                AddUserActionInLogFile(15, "", pageindexvalue, "");
                break;
            /******************for add Text details******************/
            case 21:
                AddUserActionInLogFile(21, "", pageindexvalue, "");
                break;
            case 22:
                AddUserActionInLogFile(22, "", pageindexvalue, "");
                break;
            case 23:
                AddUserActionInLogFile(23, "", pageindexvalue, "");
                break;
            case 24:
                AddUserActionInLogFile(24, "", pageindexvalue, "");
                break;
            default:
                break;
        }
    }

    /**
     * Logs each text-editor change flagged true in opernStsInfo. The keys must be Byte values 21
     * to 24.
     */
    public void TextEditorOperation(HashMap<Byte, Boolean> opernStsInfo, boolean ispostCardEit) {
        try {
            // The normal editor goes through onLOgFileEdit, which refreshes spradType, and keeps
            // codes 21 to 24.
            if (ispostCardEit == false) {
                // A missing key unboxes null and throws. The catch then ends the method, so the
                // checks after it are skipped.
                if ((boolean) ((opernStsInfo.get((byte) 22)))) {
                    onLOgFileEdit("Editor_Text_Color", (byte) 22, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 21)))) {
                    onLOgFileEdit("Editor_Text_Family", (byte) 21, "");
                }

                if ((boolean) ((opernStsInfo.get((byte) 23)))) {
                    onLOgFileEdit("Editor_Text_Size", (byte) 23, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 24)))) {
                    onLOgFileEdit("Editor_Text_Aligment", (byte) 24, "");
                }
            } else if (ispostCardEit == true) {
                if ((boolean) ((opernStsInfo.get((byte) 22)))) {
                    AddUserActionInLogFile(41, "", pageindexvalue, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 24)))) {
                    AddUserActionInLogFile(42, "", pageindexvalue, "");
                }
                if ((boolean) ((opernStsInfo.get((byte) 21)))) {
                    AddUserActionInLogFile(43, "", pageindexvalue, "");
                }

                if ((boolean) ((opernStsInfo.get((byte) 23)))) {
                    AddUserActionInLogFile(44, "", pageindexvalue, "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the "%s" slots from how many the message has: two or more take the page and then
     * imagePosition, one takes only the page, and none returns the text unchanged.
     */
    private String FormatToStringVariable(String actionmessage, int PageIncreaL, int imagePosition) {
        String message = "";
        try {
            // The -1 limit keeps trailing empty pieces, so a "%s" at the very end still counts.
            // For example, "- For page number %s user %s image in page." splits into 3 pieces,
            // which gives a count of 2.
            int count = actionmessage.split("%s", -1).length - 1;
            if (count > 1) {
                message = String.format(actionmessage, PageIncreaL, imagePosition);
            } else if (count > 0) {
                message = String.format(actionmessage, PageIncreaL);
            } else {
                message = actionmessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting fails, the raw template is logged rather than dropping the entry.
            message = actionmessage;
        }
        return message;
    }

    /*
    * Use for save the textdeatils of last used
    * */
    public void saveTextDetails(String key, String fontitem, String fontcolor, String aligment) {
        try {
            Map<String, String> fontDetails = new HashMap<>();
            JSONObject object = new JSONObject();
            // These JSON key names, including "text_aliment", must match whatever reads the value
            // back from getLastTextFormat.
            object.put("text_style", fontitem);
            object.put("text_color", fontcolor);
            object.put("text_aliment", aligment);
            fontDetails.put(key, object.toString());
            globalState.setTexttoolformat(fontDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever globalState holds for key. globalState must be set first.
     */
    public String getLastTextFormat(String key) {
        return globalState.getTexttoolformat(key);
    }
}
