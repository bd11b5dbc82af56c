package com.zenbetec.eu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.CalendarPojo;
import com.android.beans.CarouselBean;
import com.android.calendar.CreateMonthView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class LoadCanvas extends BaseActivity {
    public String BackCover;
    public String FrontCover;
    String className;
    private JSONArray jsonArray = new JSONArray();
    private List<String> jsonObject = new ArrayList<>();
    int mIndex = 1;
    int mIndexfile = 0;

    @Override
    public void LoadCanvasForCover() {
        // 39 is the front cover page, 105 the back cover page
        if (PAGE_POSITION == 39) {
            // A cover is one page of a two-page spread, so it is drawn at half the spread width
            // and the full spread height.
            front_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 0, true, 39, true);
        } else if (PAGE_POSITION == 105) {
            back_hcover_img = loadBitampLayout(spreadW / 2, spreadH, 1, true, 105, true);
        }
    }

    public Bitmap getCalendar(int position, CalendarPojo calendarPojo, float textSize, double bleed,
                              float width, float height) {
        Log.d("LoadCanvas", "getCalendar calendarPojo = " + calendarPojo + "     calendarPojo.getCalendarType() "
                + calendarPojo.getCalendarType());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, calendarPojo.getMonth());
        calendar.set(Calendar.YEAR, calendarPojo.getYear());
        // Setting the day to 1 keeps the date valid for the new month before the calendar
        // recomputes. Without it, a current day of 31 could roll into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, so getMonth() must be too for the month set above to be
        // the intended one.
        int[] dateParts = {calendar.get(Calendar.DAY_OF_MONTH), calendarPojo.getMonth(), calendar.get(Calendar.YEAR)};
        float density = getResources().getDisplayMetrics().density;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CreateMonthView createMonthView = new CreateMonthView(this, dateParts[1], dateParts[2], width, height,
                calendarPojo, textSize, bleed, density, calendarPojo.getCalendarType(), dataBase);
        Log.d("LoadCanvas", " createMonthView " + createMonthView.toString());
        return createMonthView.getCalendarBitmap(calendarPojo.getCalendarType(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void SaveScreenShotOfPerPage(Context context) {
        className = context.getClass().getSimpleName();
        // From API 11 on, plain execute() runs tasks one at a time on a single thread.
        // executeOnExecutor with the thread pool lets this task run alongside others, and it only
        // exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            new AsynTaskForSaveScreenShotOfPerPage()
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{className});
        } else {
            new AsynTaskForSaveScreenShotOfPerPage().execute(new String[]{className});
        }
    }

    @Override
    public void OnActivityResultFromFragment(Bundle bundle) {
        super.OnActivityResultFromFragment(bundle);
        Log.i("load canvas ", "OnActivityResultFromFragment");
    }

    protected void createBlackImage(int width, int height) {
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.black),
                width, height, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. The bytes are PNG data even
        // though the file is named black.jpg.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        String folderPath = Environment.getExternalStorageDirectory() + "/PrintStudio-SK/" + pref.getProjectName()
                + "/SaveScreenshot/";
        File file = null;
        try {
            file = new File(folderPath, "black.jpg");
            file.createNewFile();
            FileOutputStream fileStream = new FileOutputStream(file);
            fileStream.write(stream.toByteArray());
            fileStream.close();
            if (carouselAdapter != null) {
                carouselAdapter.notifyDataSetChanged();
                fontColorGallery.invalidate();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.BLACK_IMAGE_PATH = file.getAbsolutePath();
    }

    public void SingleProductScreenBitmap(Bitmap bitmap, int position) {
        try {
            Float width = new Float(bitmap.getWidth());
            Float height = new Float(bitmap.getHeight());
            Float.valueOf(width.floatValue() / height.floatValue());
            // Both sides are scaled to a quarter of their size. Example: 2000x1500 becomes
            // 500x375.
            int scaledHeight = (int) (height.floatValue() * 0.25);
            int scaledWidth = (int) (width.floatValue() * 0.25);
            evenArrayList.size();
            // The image is stored under mIndex, the running page counter, and createImage advances
            // it.
            createImage(this.utility.getResizedBitmap(bitmap, scaledWidth, scaledHeight), mIndex, "page", true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void mPrintProductScreenBitmap(Bitmap bitmap, int position) {
        try {
            Float width = new Float(bitmap.getWidth());
            Float height = new Float(bitmap.getHeight());
            Float.valueOf(width.floatValue() / height.floatValue());
            int scaledHeight = (int) (height.floatValue() * 0.25);
            int scaledWidth = (int) (width.floatValue() * 0.25);
            createImage(this.utility.getResizedBitmap(bitmap, scaledWidth, scaledHeight), mIndex, "page", true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    public void createImage(Bitmap bitmap, int position, String type, boolean saveJson) {
        try {
            boolean isCover;
            if (type.equals("page")) {
                // jsonObject and jsonArray grow together, one label and one encoded image per
                // page, so index i of each refers to the same page. Callers pass mIndex as
                // position, and position keeps the value from before this increment. Example: with
                // mIndex 1, this call writes page1.jpg to carousel slot 1 and leaves mIndex at 2.
                jsonObject.add(String.valueOf(mIndex));
                mIndex++;
                isCover = false;
            } else {
                isCover = true;
            }
            String folder = "/PrintStudio-SK/" + pref.getProjectName() + "/SaveScreenshot/";
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + folder;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // One JPEG encode at quality 90 feeds both the Base64 string and the file written
            // below, so the JSON and the image on disk hold the same bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            // Pages go into the JSON array, covers are kept apart
            if (!isCover) {
                jsonArray.put(encoded);
            } else {
                // Any type other than "page", "front_cover" or "back_cover" is still written to
                // disk but is not kept in memory.
                if (type.equals("front_cover")) {
                    FrontCover = encoded;
                }
                if (type.equals("back_cover")) {
                    BackCover = encoded;
                }
            }
            Environment.getExternalStorageDirectory().toString();
            File folderFile = new File(folderPath);
            // The folder must exist before both the JSON save and the image write below.
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            if (saveJson) {
                // The whole array is passed on every call, so the saved JSON always covers every
                // page added so far.
                this.utility.saveJSonArrayofScreenShotFile(jsonArray, mContext, folderPath, jsonObject);
            }
            mIndexfile++;
            // The file name is type followed by position, e.g. "page3.jpg" or "front_cover0.jpg".
            File imageFile = new File(folderFile, type + position + ".jpg");
            try {
                if (type.equals("front_cover")) {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    // The front cover always takes carousel slot 0 and the back cover the last
                    // slot. set() throws if a page position is outside the list, and that is
                    // caught here so the image file is still written.
                    bean.setPosition(0);
                    bean.setCreated(true);
                    carouselArr.set(0, bean);
                } else if (type.equals("back_cover")) {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    bean.setPosition(carouselArr.size() - 1);
                    bean.setCreated(true);
                    carouselArr.set(carouselArr.size() - 1, bean);
                } else {
                    CarouselBean bean = new CarouselBean();
                    bean.setThumnail(imageFile.getPath());
                    bean.setPosition(position);
                    bean.setCreated(true);
                    carouselArr.set(position, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                imageFile.createNewFile();
                FileOutputStream fileStream = new FileOutputStream(imageFile);
                fileStream.write(stream.toByteArray());
                fileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    private void ManagePageIndex(JSONArray pages, List<String> pageIndexes, String screenName) {
        try {
            // The covers are appended after the pages, with label and data pushed in pairs so both
            // lists stay aligned.
            jsonObject.add("frontcover");
            jsonArray.put(FrontCover);
            // The calendar preview has no back cover
            if (!screenName.equals("CalendarPreview")) {
                jsonObject.add("backcover");
                jsonArray.put(BackCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCarAddLeftRightBtn(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            // Spread 0 and the last spread are the covers. Spreads 1 and spreadCount - 2 are also
            // held back. Example: with 10 spreads the add buttons appear only for spreads 2 to 7.
            if (carouselEditAdapter.getCurrentSpread() != 0 && carouselEditAdapter.getCurrentSpread() != spreadCount - 1) {
                if (carouselEditAdapter.getCurrentSpread() == 1) {
                    tv_add_to_left.setVisibility(View.GONE);
                    tv_add_to_right.setVisibility(View.GONE);
                } else if (carouselEditAdapter.getCurrentSpread() == spreadCount - 2) {
                    tv_add_to_left.setVisibility(View.GONE);
                    tv_add_to_right.setVisibility(View.GONE);
                } else {
                    tv_add_to_left.setVisibility(View.VISIBLE);
                    tv_add_to_right.setVisibility(View.VISIBLE);
                }
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapter.getCurrentSpread() != 0
                        && carouselEditAdapter.getCurrentSpread() != spreadCount - 1
                        && carouselEditAdapter.getCurrentSpread() != 1
                        && carouselEditAdapter.getCurrentSpread() != spreadCount - 2) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        // remove(index) takes the int overload, so it removes by position. The
                        // break right after it keeps the loop from walking a list that just
                        // shrank.
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapter.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapter.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    // Adds the spread only when it was not already selected. While
                    // carouselDelClickFirst is set, a spread can be removed from the selection but
                    // not added.
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapter.getCurrentSpread()));
                        carouselEditAdapter.notifyDataSetChanged();
                    }
                }
                // Each spread holds two pages, so the check fires once add_del_page_range / 2
                // spreads are picked. Example: a range of 4 needs 2 selected spreads. With 24
                // pages and a minimum of 22, 24 - 4 = 20 < 22, so the limit dialog shows. A
                // minimum page value that is not a number throws, and the catch below swallows it.
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (parentArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("Preview");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCarAddLeftRightBtnSCSP(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            if (carouselEditAdapterSCSP.getCurrentSpread() != 0
                    && carouselEditAdapterSCSP.getCurrentSpread() != spreadCount - 1) {
                tv_add_to_left.setVisibility(View.VISIBLE);
                tv_add_to_right.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                // This variant only holds back the two cover spreads, and it counts pages from
                // evenArrayList plus oodArrayList.
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapterSCSP.getCurrentSpread() != 0
                        && carouselEditAdapterSCSP.getCurrentSpread() != spreadCount - 1) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapterSCSP.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapterSCSP.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapterSCSP.getCurrentSpread()));
                        carouselEditAdapterSCSP.notifyDataSetChanged();
                    }
                }
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (evenArrayList.size() + oodArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("PreviewSCSP");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCarAddLeftRightBtnHCB(int spreadCount) {
        boolean addPageOnSpreadSelection = LoadCanvas.addPageOnSpreadSelection;
        boolean found = false;
        if (addPageOnSpreadSelection) {
            if (carouselEditAdapterHCB.getCurrentSpread() != 0
                    && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 1) {
                tv_add_to_left.setVisibility(View.VISIBLE);
                tv_add_to_right.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_left.setVisibility(View.GONE);
                tv_add_to_right.setVisibility(View.GONE);
            }
        } else {
            tv_add_to_left.setVisibility(View.GONE);
            tv_add_to_right.setVisibility(View.GONE);
        }
        if (deletePageOnSpreadSelection) {
            try {
                // Here only spreadCount - 2 is held back next to the covers. Spread 1 stays
                // selectable for deletion, unlike in setCarAddLeftRightBtn.
                if (BaseActivity.isCarouselDeleteClicked && carouselEditAdapterHCB.getCurrentSpread() != 0
                        && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 1
                        && carouselEditAdapterHCB.getCurrentSpread() != spreadCount - 2) {
                    // Toggle the current spread in the selection
                    for (int index = 0; index < BaseActivity.carouselPagesSelected.size(); index++) {
                        if (BaseActivity.carouselPagesSelected.get(index).intValue()
                                == carouselEditAdapterHCB.getCurrentSpread()) {
                            BaseActivity.carouselPagesSelected.remove(index);
                            carouselEditAdapterHCB.notifyDataSetChanged();
                            found = true;
                            break;
                        }
                    }
                    if (!found && !carouselDelClickFirst) {
                        BaseActivity.carouselPagesSelected.add(Integer.valueOf(carouselEditAdapterHCB.getCurrentSpread()));
                        carouselEditAdapterHCB.notifyDataSetChanged();
                    }
                }
                if (BaseActivity.add_del_page_range / 2 == BaseActivity.carouselPagesSelected.size()) {
                    if (evenArrayList.size() + oodArrayList.size() - BaseActivity.add_del_page_range
                            < Integer.parseInt(globalState.getProductListDetailBean().getMinPage())) {
                        showCarouselPageLimitDialog(Constant.EDITOR_CAROUSEL_DEL_VAL);
                    } else {
                        showDeletePagesCarousel("PreviewHCB");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
