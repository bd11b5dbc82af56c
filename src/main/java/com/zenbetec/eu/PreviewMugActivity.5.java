package com.zenbetec.eu;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.android.Database.DataBaseHandler;
import com.android.Util.Constant;
import com.android.beans.BackgroundPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.LayoutBean;
import com.android.beans.LayoutPojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.beans.TemplatePojo;
import com.android.beans.TextPojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.parser.XmlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

public class PreviewMugActivity extends LoadCanvas implements View.OnClickListener,IpostionListnuer,IChangeListener, LongPressInterface,
View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, AddPhotosInterface, IDialogListener, View.OnDragListener, View.OnLongClickListener, 
PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

    private Context mContext;
    private LinkedList<String> parpageEvenBeansStack;
    private LinkedList<String> parpageGalleryListStack;
    private List<LayoutBean> layoutList;
    private List<List<PagePojo>> arrayList;
    private List<PagePojo> list;

    private String lpOrientation;
    private String imageName;
    private boolean isTransparentBG = false;
    private boolean isCalculate = false;
    private GestureDetectorCompat mDetector;

    private ImageView backbt;
    private ImageView applyTextView;
    private ImageView editImage;

    private Bitmap imageBitmap;

    private Boolean IsTextBtn_Status = true;

    Gson gson = new Gson();
    Type list1 = new TypeToken<ArrayList<ParpageBean>>() {
        private static final long serialVersionUID = 1L;
    }.getType();

    Type listGallery = new TypeToken<List<GalleryBean>>() {
        private static final long serialVersionUID = 6395535310003342677L;
    }.getType();
    
    
    /**
     * Height comes before width in the parameters. Scaling a 200x100 bitmap to newWidth 100 and
     * newHeight 100 gives scales 0.5 and 1.0. Returns null if bm is null or creation fails.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Bitmap resizedBitmap = null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            int outWidth = newWidth;
            int outHeight = newHeight;

            float scaleWidth = ((float) outWidth) / width;
            float scaleHeight = ((float) outHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                    false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resizedBitmap;
    }

    /**
     * Each map holds exactly one entry, the lp name mapped to its permutations, in input order. A
     * null input list is caught and gives an empty list.
     */
    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> lpArrayList) {
        List<Map<String, List<String>>> lpWithPermutations = null;
        try {
            /**
             * Builds, for every lp layout name, a map from that name to the list of its generated permutations.
            */
            lpWithPermutations = new ArrayList<Map<String,List<String>>>();
            Map<String,List<String>> lpWithPermutationMap = null;
            for (String lpName : lpArrayList) {
                //doing permutations witch current lp layout names and putting in one map
                ArrayList<String> permutationsListOfOneLp = new ArrayList<String>(utility.generatePerm(lpName));
                lpWithPermutationMap = new HashMap<String, List<String>>();
                lpWithPermutationMap.put(lpName, permutationsListOfOneLp);
                
                //for all lps we are going to add them into list
                lpWithPermutations.add(lpWithPermutationMap);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return lpWithPermutations;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                // The snapshots are pushed before the page is edited, so an undo brings back the
                // text as it was before the editor returned.
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
                changesDone = true;
                changesDoneAutoSave = true;
                // Only the text at textListPosition on page 0 is updated; the position defaults to
                // 0 when the extra is absent.
                TextPojo textpojo = data.getParcelableExtra("RESULT");
                ParpageBean parpageBean = evenArrayList.get(0);
                PagePojo pojo = parpageBean.getPagePojo();
                List<TextPojo> textpojolist = pojo.getTextPojo();

                int textListPosition = data.getIntExtra("textListPosition", 0);
                textpojolist.get(textListPosition)
                        .setFontcolor(textpojo.getFontcolor());

                textpojolist.get(textListPosition).setDefaultText(textpojo.getDefaultText());

                textpojolist.get(textListPosition).setFontsize(textpojo.getFontsize());
                textpojolist.get(textListPosition).setFontfamilly(textpojo.getFontfamilly());
                textpojolist.get(textListPosition).setAlign(textpojo.getAlign());
                textpojolist.get(textListPosition).setTextsize(textpojo.getTextsize());
                textpojolist.get(textListPosition).setOldTextSize(textpojo.getOldTextSize());
                pojo.setTextPojo(textpojolist);
                parpageBean.setPagePojo(pojo);
                evenArrayList.set(0, parpageBean);

                // The right spread is redrawn before the editor's recorded actions are applied.
                rightSprad("0", -1, "", null, "", "");

                HashMap hashMap = (HashMap) data.getSerializableExtra("EDITACTION");
                Log.i("log", "" + hashMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR"));
                TextEditorOperation(hashMap, false);
            }
            // super also gets RESULT_OK and any custom result; only RESULT_CANCELED stops here.
            if (resultCode != Activity.RESULT_CANCELED) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    public PagePojo getPageLyout(String LayoutName) {
        try {
            parser = new XmlParser();
            list = new ArrayList<PagePojo>();
            layoutList = dataBase.getLayout(LayoutName,
                    pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<List<PagePojo>>();
            try {
                // layoutList.get(0) throws on an empty result; the outer catch then skips parsing
                // and returns the current pagePojo field.
                System.out.println(layoutList.get(0));
                for (int h = 0; h < layoutList.size(); h++) {

                    list = parser.parse(layoutList.get(h).getLayoutXml(),
                            "page", mContext, layoutList.get(h).getLayoutId());

                    arrayList.add(list);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < arrayList.size(); i++) {
                // If no layout parsed, this loop never runs and the pagePojo field keeps whatever
                // it held before.
                if (arrayList.size() > 0) {
                    Random random = new Random();
                    // Each pass picks a random layout and a random page in it, and the last pass
                    // wins, so the result is one random page out of all matching layouts.
                    list = arrayList.get(random.nextInt(arrayList.size()));
                    if (list.size() > 0) {
                        Random random2 = new Random();
                        pagePojo = list.get(random2.nextInt(list.size()));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pagePojo;
    }

    @Override
    public void onTextChange(String text, int tag) {
        try {
         // Both change flags are set for every tag, even though only tag 10 redraws.
         changesDone = true;
         changesDoneAutoSave =true;
            switch (tag) {
            case 10:
                rightSprad("0", 18, text, null, "", "");
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public HashMap<String, Object> genrateTempletNew() {
        // Both locals refer to the same object, so setting the layout on either one changes
        // this.templatePojo.
        TemplatePojo templatePojo = this.templatePojo;
        TemplatePojo templatePojo2 = this.templatePojo;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        try {
            LayoutPojo layoutPojo = setLayoutTag(evenArrayList, templatePojo2);
            templatePojo2.setLayoutPojo(layoutPojo);
            String xml = "";
            // The deep clone is taken before calculateAndSetValue, so the "default" entry keeps
            // the template without the calculated values.
            TemplatePojo defaultTemplet = (TemplatePojo)  utility.deepClone(templatePojo2);
            // When isCalculate is false, xml stays empty, and an empty file and an empty "cal"
            // value are written.
            if (isCalculate) {
                evenArrayList = new ArrayList<ParpageBean>(calculateAndSetValue(evenArrayList, parentPageWidth, parentPageHeight));
                templatePojo.setLayoutPojo(setLayoutTag(evenArrayList, templatePojo));
                xml = utility.creatXML(templatePojo, true);
            }
            try {
                File file = new File("/sdcard/calculated_mug.xml");
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.append(xml);
                osw.close();
                fos.close();
            } catch (Exception e2) {
            }
            hashMap.put("cal", xml);
            hashMap.put("default", defaultTemplet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;
        
    }
    
    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> parpageBeans,
            TemplatePojo generatedTemplate) {
        LayoutPojo layoutPojo = generatedTemplate.getLayoutPojo();
        List<PagePojo> pojosList = new ArrayList<PagePojo>();
        for (int j = 0; j < parpageBeans.size(); j++) {
            ParpageBean prPpageBean = parpageBeans.get(j);

            PagePojo cpPagePojo = prPpageBean.getPagePojo();
            List<TextPojo> cpTextArray = cpPagePojo.getTextPojo();
            /**** re-wrap text in a single cdata tag *****/
            for (int v = 0; v < cpTextArray.size(); v++) {
                TextPojo cTextPojo = cpTextArray.get(v);
                String txt = cTextPojo.getDefaultText();
                // The CDATA wrapper is removed before it is added back, so calling this again on
                // the same text never nests wrappers.
                String str = utility.removeCDATA(txt);
                cTextPojo.setDefaultText(utility.addCDATA(str).trim().trim());
                // The match is exact and case-sensitive after "#" is dropped: "#ffffff" and
                // "ffffff" turn black on a transparent background, "FFFFFF" does not, and the new
                // value has no "#".
                if (cTextPojo.getFontcolor().replace("#", "")
                        .equals("ffffff")
                        && isTransparentBG) {
                    cTextPojo.setFontcolor("000000");
                    cpTextArray.set(v, cTextPojo);
                    cpPagePojo.setTextPojo(cpTextArray);

                }
            }
            pojosList.add(cpPagePojo);
        }
        layoutPojo.setPagePojo(pojosList);

        return layoutPojo;
    }

    @Override
    public void onTextPrePrefrence(String text, int tag) {
        try {
            // The toast is shown for every tag, but RightTxt is stored only for tag 10.
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            if (tag == 10) {
                RightTxt = text;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHardCoverFlipIndex(Boolean mIsOpen) {
        System.out.println(" Default come in this..." + mIsOpen);
    }

    public void manageRightBt() {
        try {
            if (evenArrayList.size() > 0) {
                
                // Acts as a toggle: a visible right layout is hidden and the left image shown;
                // otherwise the left image is hidden and the right layout opened.
                if (right_layout.getVisibility()==
                        View.VISIBLE) {
                    leftLayoutImageView.setVisibility(View.VISIBLE);
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                } else {
                    leftLayoutImageView.setVisibility(View.GONE);

                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;

                    ParpageBean pp = evenArrayList.get(0);
                    // The orientations of the page-0 images are joined in image order with no
                    // separator.
                    StringBuffer even = new StringBuffer();
                    for (int i = 0; i < pp.getPagePojo().getImagePojo()
                            .size(); i++) {
                        even.append(pp.getPagePojo().getImagePojo().get(i)
                                .getOrientaion());

                    }
                    // While the text button status is true, the right layout is hidden again right
                    // away and only the orientation string is kept.
                    if (IsTextBtn_Status == true) {
                        right_layout.setVisibility(View.GONE);
                        lpOrientation = even.toString();
                        fOpenEditableFramelayout = null;
                    } else {

                            String orien = even.toString();
                            rightLayout(orien, pp.getPagePojo());
                        
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public PagePojo getPageLyout(String LayoutName, String pageType) {

        PagePojo pagePojo = null;

        XmlParser parser = new XmlParser();
        dataBase = DataBaseHandler.getInstance(mContext);
        List<PagePojo> list = new ArrayList<PagePojo>();
        List<LayoutBean> layout = dataBase.getLayout(LayoutName,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), pageType, false);
        List<List<PagePojo>> arrayList = new ArrayList<List<PagePojo>>();

        try {
            for (int i = 0; i < layout.size(); i++) {

                list = parser.parse(layout.get(i).getLayoutXml(), pageType,
                        mContext, layout.get(i).getLayoutId());
                arrayList.add(list);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.size() > 0) {
                Random random = new Random();
                list = arrayList.get(random.nextInt(arrayList.size()));
                if (list.size() > 0) {
                    Random random2 = new Random();
                    // pagePojo here is local, so this overload returns null when no layout or page
                    // is found.
                    pagePojo = list.get(random2.nextInt(list.size()));
                }

            }
        }

        return pagePojo;
    }

    public void enableClick() {
        try {
            add_photosview.setOnClickListener(this);
            bg_colorView.setOnClickListener(this);
            border_colorView.setOnClickListener(this);
            text_changeView.setOnClickListener(this);
            backbt.setOnClickListener(this);
            applyTextView.setOnClickListener(this);
            undoTextView.setOnClickListener(PreviewMugActivity.this);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    
    public void updateAndInsertDB(List<Object> allTemplate, String operation,
            int status, int colunmId, String projectName, String layoutgunique,
            String bKProjectId, String allProjectHashMap, String createrType) {
        try {
            String json = gson.toJson(globalState.getAddPhotoIteList());
            // operation is compared by reference, so it must be the Constant.INSERT or
            // Constant.UPDATE instance itself; an equal string built elsewhere matches neither
            // branch.
            if (operation == Constant.INSERT) {
                dataBase.insertProject(allTemplate, status, colunmId,
                        projectName, layoutgunique, productListDetailBean.getEN_Product_LabelText(),
                        productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(),
                        productListDetailBean.getProductCode(),
                        allProjectHashMap, evenArrayList.get(0).getPagePojo()
                                .getImagePojo().size(), 1, "" + pref.getThemeName(),
                                productListDetailBean.getDE_Product_LabelText(),
                                productListDetailBean.getJA_Product_LabelText(),
                                productListDetailBean.getZH_TW_Product_LabelText(), productListDetailBean.getLayoutGroupCode(),
                                json, utility.getJsonOfBgImages(),null,
                                       
                       1);

            } else if (operation == Constant.UPDATE) {
                dataBase.updtaSaveProjectXml(bKProjectId, allTemplate,
                        allProjectHashMap, evenArrayList.get(0).getPagePojo()
                                .getImagePojo().size(), "" + pref.getThemeName(),
                                json    , utility.getJsonOfBgImages(),productListDetailBean.getPreview(),       
                       1,1);
           
                // On update the old cover thumbnail is deleted here, and a new one is rendered and
                // saved below.
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL, pref.getProjectName()); 
            }
            
            
            // The thumbnail is rebuilt after either branch and also when operation matches
            // neither: the page is rendered, masked to the mug centre, and pasted over the
            // "_baseright" mug image.
            Drawable mugDrawable = utility.getProductCodeImageDrawable(mContext, imageName+"_baseright");
            imageBitmap = loadBitampLayout(hcover_width, hcover_height,0,false,1,true);
            imageBitmap = pasteOverMugForRightMug(mugDrawable, createMaskedImageInImageCenterRightMug(mugDrawable,imageBitmap));
            utility.saveImage(mContext, imageBitmap,Constant.COVER_THUMBNAIL,pref.getProjectName());
        
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    @Override
    public void insertInStackParpageBeans(List<ParpageBean> allTemplate) {

        try {
            // The stack holds at most six snapshots: adds are plain while the size is 0 to 5, so
            // it grows to 6; from then on the oldest entry is dropped before each add, keeping it
            // at 6.
            if (parpageEvenBeansStack.size() <= 5) {
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                parpageEvenBeansStack.add(gson.toJson(allTemplate, list1));
            } else {
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add(gson.toJson(allTemplate, list1));
            }

        } catch (Exception e) {
            System.out.println("Error = " + e);
        }

    }

    private void setStackParpageBeans() {
        String data = null;
        ArrayList<ParpageBean> pList;
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                evenArrayList.clear();

                // Undo restores the newest snapshot and then removes it, so repeated undos walk
                // back through older states until the stack is empty.
                data = parpageEvenBeansStack.getLast();
                System.out.println("Data =" + data);
                pList = (ArrayList<ParpageBean>) gson.fromJson(data, list1);
                evenArrayList.addAll(pList);
                parpageEvenBeansStack.removeLast();
            } else if (parpageEvenBeansStack.size() == 0) {
            } else {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
            }


        } catch (Exception e) {
            System.out.println("Error in method=" + e);
        }
    }
    
    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> galleryList) {

        try {
            // Same six-entry cap as the page stack, so the gallery and page stacks stay the same
            // length when both are pushed together.
            if (parpageGalleryListStack.size() <= 5) {
                parpageGalleryListStack.add(gson.toJson(galleryList, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(galleryList, listGallery));
            }

        } catch (Exception e) {
            System.out.println("Error = " + e);
        }

    }

    private void setStackParpageGalleryBeans() {
        String data = null;
        List<GalleryBean> pList = new ArrayList<GalleryBean>();
        try {
            if (parpageGalleryListStack != null
                    && (!parpageGalleryListStack.isEmpty())) {
                globalState.get_galleryList().clear();
                data = parpageGalleryListStack.getLast();
                pList = gson.fromJson(data, listGallery);
                globalState.get_galleryList().addAll(pList);
                parpageGalleryListStack.removeLast();
            } else if (parpageGalleryListStack != null
                    && parpageGalleryListStack.size() == 0) {
            } else {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the gesture detector sees the whole down, move
        // and up sequence.
        this.mDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLongPress( MotionEvent e) {
        // Long press opens the photo switcher only when the edit image is hidden and the top menu
        // is not shown; touch coordinates are cut to whole pixels.
        if (editImage.getVisibility() == View.GONE && !isTopmenu) {

            try {
                    PhotoSwitchContainerSlider(0, (int) e.getX(), (int) e.getY());
                    
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }
    
    /**
     * Syncs the background, border and text fragments with page 0 and returns the background
     * source id, or "0" when the page has no background.
     */
    private String getThemeBackgroundId() {
        List<ImagePojo> imagePojosArray = null;
        List<TextPojo> textPojosArrayList = null;
        List<BackgroundPojo> backgroundElementsArray = null;
        String backGroundSourceId = "0";
        try {
            
            pagePojo = evenArrayList.get(0).getPagePojo();
            imagePojosArray = pagePojo.getImagePojo();
            textPojosArrayList = pagePojo.getTextPojo();
            backgroundElementsArray = pagePojo.getBackGroundPojo();
            try {
                if (backgroundElementsArray != null && backgroundElementsArray.size()>0) {
                    // With several backgrounds, the last one decides both the returned id and the
                    // transparency flag.
                    for (BackgroundPojo backgroundPojo : backgroundElementsArray) {
                        backGroundSourceId = backgroundPojo.getSource();
                        previewBackgroundFragment.setSelectedView(backGroundSourceId);
                        
                        if(backGroundSourceId.contains("abckg_iApp_00-i5.png")){
                            isTransparentBG = true;
                        }else{
                            isTransparentBG = false;
                        }
                    }
                }else {
                    previewBackgroundFragment.setSelectedView("0");
                    isTransparentBG = false;
                }
                // The text and border fragments get the same transparency flag that setLayoutTag
                // uses to turn white text black.
                previewTextFragment.setTransparentBg(isTransparentBG);
                previewBorderFragment.setTransparentBg(isTransparentBG);
            } catch (Exception e) {
                try {
                    previewBackgroundFragment.setSelectedView("0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }
            
            try {
                if (imagePojosArray != null && imagePojosArray.size()>0) {
                    for (ImagePojo imagePojo : imagePojosArray) {
                        String borderColor = imagePojo.getBorderColor();
                        Log.i(getClass().getSimpleName(), "borderColor=" + borderColor);
                        // With several images, the border colour of the last one stays selected.
                        previewBorderFragment.setSelectedView(borderColor);

                    }
                }else {
                    previewBorderFragment.setSelectedView("0");
                }
            } catch (Exception e) {
                try {
                    previewBorderFragment.setSelectedView("0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }
            
            try {
                Log.i(getClass().getSimpleName(), "textPojosArrayList=" + textPojosArrayList);
                // size() runs before the null check, so a null text list throws here and the catch
                // resets the text fragment to "0","0".
                Log.i(getClass().getSimpleName(), "textPojosArrayList size =" + textPojosArrayList.size() );
                if (textPojosArrayList != null && textPojosArrayList.size()>0) {
                    for (TextPojo textPojo : textPojosArrayList) {
                        String fontColor = textPojo.getFontcolor();
                        String fontFamily = textPojo.getFontfamilly();
                        Log.i(getClass().getSimpleName(), "fontColor=" + fontColor);
                        Log.i(getClass().getSimpleName(), "fontFamily=" + fontFamily);
                        previewTextFragment.setSelectedView(fontColor,fontFamily);
                    }
                }else {
                    previewTextFragment.setSelectedView("0","0");
                }
            } catch (Exception e) {
                try {
                    previewTextFragment.setSelectedView("0","0");
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return backGroundSourceId;
                }
            }


        } catch (Exception e3) {
            try {
                e3.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        
        return backGroundSourceId;
        
    }
}
