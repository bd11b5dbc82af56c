package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class PreviewMaskedProducts extends LoadCanvas implements View.OnClickListener, IpostionListnuer,
        IChangeListener, LongPressInterface,View.OnTouchListener,GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,AddPhotosInterface,
        IDialogListener,View.OnDragListener,View.OnLongClickListener,PreviewBackgroundFragment.CustomEditButtonListenerToActivity,AddBackgroundsInterface
{
    /**
     * 初 始化mContext對象
     */
    private Context mContext;

    private List<LayoutBean> layoutList;
    private List<List<PagePojo>> arrayList;
    private List<PagePojo> list;
    RelativeLayout lyt_rlt_container;
    /**
     * 初始化 ImageView Back Button
     */
    private ImageView backbt;
    private ImageView editImage;
    private boolean isTransparentBG = false;
    private boolean isCalculate = false;
    private ImageView applyTextView;
    private Boolean IsTextBtn_Status = true;
    private LinkedList<String> parpageEvenBeansStack;
    private LinkedList<String> parpageGalleryListStack;
    Gson gson;
    /**
     * Gson list types used to read and write the page and gallery undo snapshots.
     */
    Type list1,listGallery;
    private int flipIndex = 0;
    private String lpOrientation;
    /**
     *  手势检测
     */
    private GestureDetectorCompat mDetector;


    public List<Map<String, List<String>>> getLpLayoutPermutationsListByLp(List<String> lpNames) {
        List<Map<String, List<String>>> lpLayoutPermutations = null;

        try {
            // The list is created first, so on an exception the maps built so far are returned.
            // One single-entry map is added per name, in input order, duplicates included.
            lpLayoutPermutations = new ArrayList<>();

            for (String lpName : lpNames) {

                ArrayList<String> perms = new ArrayList<>(utility.generatePerm(lpName));
                Map<String, List<String>> mapLpLayoutPermutation = new HashMap<>();
                mapLpLayoutPermutation.put(lpName, perms);
                lpLayoutPermutations.add(mapLpLayoutPermutation);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return lpLayoutPermutations;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        if (requestCode == 100){

            if (resultCode == RESULT_OK) {
                // Both undo snapshots are pushed before the edited text is applied, so an undo
                // restores the state from before the editor opened.
                insertInStackParpageBeans(evenArrayList);
                insertInStackParpageGalleryBeans(globalState.get_galleryList());
                changesDone = true;
                changesDoneAutoSave = true;
                TextPojo mResultTextPojo = data.getParcelableExtra("RESULT");

                ParpageBean parpageBean1 = evenArrayList.get(flipIndex);
                PagePojo pagePojo1 = parpageBean1.getPagePojo();
                List<TextPojo> mRsulttextPojo = pagePojo1.getTextPojo();
                // The edited text replaces the entry at this index, which defaults to 0 when the
                // editor returns no position.
                int position = data.getIntExtra("textListPosition",0);
                mRsulttextPojo.get(position).setFontcolor(mResultTextPojo.getFontcolor());
                mRsulttextPojo.get(position).setDefaultText(mResultTextPojo.getDefaultText());
                mRsulttextPojo.get(position).setFontsize(mResultTextPojo.getFontsize());
                mRsulttextPojo.get(position).setFontfamilly(mResultTextPojo.getFontfamilly());
                mRsulttextPojo.get(position).setAlign(mResultTextPojo.getAlign());
                mRsulttextPojo.get(position).setTextsize(mResultTextPojo.getTextsize());
                mRsulttextPojo.get(position).setOldTextSize(mResultTextPojo.getOldTextSize());
                pagePojo1.setTextPojo(mRsulttextPojo);
                parpageBean1.setPagePojo(pagePojo1);
                evenArrayList.set(flipIndex,parpageBean1);

                rightSprad("0", -1, "", null,"","");

                HashMap<String, Object> actionsMap = (HashMap<String, Object>) data.getSerializableExtra("EDITACTION");
                Log.i("log", actionsMap.get("EditConstantVariable.TEXT_FONT_FAMILY_FROM_EDITOR")+"");
                TextEditorOperation(actionsMap,false);
            }
            // The superclass also receives successful and other non-cancelled results for this
            // request; cancelled ones stop here.
            if(resultCode != RESULT_CANCELED){
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public PagePojo getPageLyout(String layoutType) {
        try {
            parser = new XmlParser();
            list = new ArrayList<>();
            layoutList = dataBase.getLayout(layoutType, pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), "page", false);
            arrayList = new ArrayList<>();

            try {
                System.out.println(layoutList.get(0));
                for (int i = 0; i < layoutList.size(); i++) {

                    list = parser.parse(layoutList.get(i).getLayoutXml(), "page", mContext, layoutList.get(i).getLayoutId());
                    arrayList.add(list);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Returns the pagePojo field, which keeps its previous value when no page is drawn.
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.size() > 0) {
                    Random rand = new Random();
                    int n = rand.nextInt(arrayList.size());
                    list = arrayList.get(n);
                    if (list.size() > 0) {
                        Random rand1 = new Random();
                        int m = rand1.nextInt(list.size());
                        pagePojo = list.get(m);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return pagePojo;
    }


    @Override
    public void onTextChange(String text, int id) {
        try {
            // Both change flags are set before the redraw, so manual save and auto-save both see
            // the edit.
            changesDone = true;
            changesDoneAutoSave = true;
            switch (id) {
                case 10: {
                    rightSprad("0", 18, text, null,"","");
                    break;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /*==================================Genrate Tempalet===================*/
    public HashMap<String, Object> genrateTempletNew() {

        TemplatePojo Pojo = new TemplatePojo();
        TemplatePojo Pojo1 = new TemplatePojo();
        TemplatePojo mPojo11 = templatePojo;
        TemplatePojo mPojo22 = templatePojo;
        HashMap<String, Object> genrateTempletMap = new HashMap<>();
        try {

            mPojo22.setLayoutPojo(setLayoutTag(evenArrayList, mPojo22));

            // The deep clone is taken before any calculation, so the "default" entry keeps the
            // uncalculated layout even though mPojo11, mPojo22 and templatePojo are the same
            // object and are changed again below.
            TemplatePojo clone2 = (TemplatePojo) utility.deepClone(mPojo22);

            String calCulateXml = "";
            // "cal" stays an empty string unless auto-calculation is on. With it on, evenArrayList
            // is replaced by the recalculated pages.
            if (isCalculate) {
				        /*IF AUTO CALCULATE VALUE IS TRUE THEN CALL THIS METHOD TO CALCULATE
				         its value in every parpageBeans*/
                evenArrayList = new ArrayList<>(calculateAndSetValue(evenArrayList, parentPageWidth, parentPageHeight));
                mPojo11.setLayoutPojo(setLayoutTag(evenArrayList, mPojo11));
                calCulateXml = utility.creatXML(mPojo11, true);
            }

			      /*SAVE THE GENERATED XML FOR CALCULATED VALUES*/
            try {
                File file = new File("/sdcard/" + productListDetailBean.getPreview() + ".xml");
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(stream);
                out.append(calCulateXml);
                out.close();
                stream.close();
            } catch (Exception e) {
            }


            genrateTempletMap.put("cal", calCulateXml);
            genrateTempletMap.put("default", clone2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return genrateTempletMap;

    }


    /*==================================Genrate Tempalet End===================*/
    /**
     * Collects the pages of the given list into the template's layout, normalizing their text.
     */
    @Override
    public LayoutPojo setLayoutTag(List<ParpageBean> evenList,
                                   TemplatePojo templatePojo) {

        // The template's own layout object is updated and returned, not a new one.
        LayoutPojo layoutPojo1 = templatePojo.getLayoutPojo();
        List<PagePojo> pageArray = new ArrayList<>();

        /*COLLECTING PAGE POJOS FOR XML GENERATION*/

        for (int i = 0; i < evenList.size(); i++) {

            PagePojo pagePojo = evenList.get(i).getPagePojo();
            List<TextPojo> textPojo = pagePojo.getTextPojo();

            for (int j = 0; j < textPojo.size(); j++) {
                TextPojo pojo = textPojo.get(j);
                String textCDATA = pojo.getDefaultText();
                // Existing CDATA is stripped before it is added again, so text that was already
                // wrapped ends up wrapped only once.
                String textHTML = utility.removeCDATA(textCDATA);
                textCDATA = utility.addCDATA(textHTML).trim().trim();
                pojo.setDefaultText(textCDATA);

                // White text, with or without a leading "#", is turned black only on a transparent
                // background. This changes the page objects in evenList in place, not copies.
                if (pojo.getFontcolor().replace("#", "").equals("ffffff") && isTransparentBG) {
                    pojo.setFontcolor("000000");
                    textPojo.set(j, pojo);
                    pagePojo.setTextPojo(textPojo);
                }
            }
            pageArray.add(pagePojo);

        }

        layoutPojo1.setPagePojo(pageArray);

        return layoutPojo1;

    }

    /**
     * On text Prepreference.
     */
    @Override
    public void onTextPrePrefrence(String textView, int textId) {
        try {
            Toast.makeText(PreviewMaskedProducts.this, textView, Toast.LENGTH_SHORT).show();
            switch (textId) {
                case 10: {
                    RightTxt = textView;
                    break;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Hard Cover flipIndex return On.
     */
    @Override
    public void onHardCoverFlipIndex(Boolean isRight) {

        System.out.println(" Default come in this..." + isRight);

    }

    /**
     * FOR ROLL BTN CHECK LEFT AND RIGHT BT ON OR OFF .STATUS ON ANY FRG;
     */
    public void manageRightBt() {
        try {
            if (evenArrayList.size() > 0) {

                if (right_layout.getVisibility() == View.VISIBLE) {
                    // The left arrow only returns when there is more than one page to flip to.
                    if (evenArrayList != null && evenArrayList.size() > 1) {
                        leftLayoutImageView.setVisibility(View.VISIBLE);
                    }
                    right_layout.setVisibility(View.GONE);
                    fOpenEditableFramelayout = null;

                } else {
                    leftLayoutImageView.setVisibility(View.GONE);
                    right_layout.setVisibility(View.VISIBLE);
                    fOpenEditableFramelayout = right_layout;

                    ParpageBean bean = evenArrayList.get(0);
                    // The orientations of the first page's images are joined in order into one key
                    // string.
                    StringBuffer orientation = new StringBuffer();
                    for (int i = 0; i < bean.getPagePojo().getImagePojo()
                            .size(); i++) {
                        orientation.append(bean.getPagePojo().getImagePojo()
                                .get(i).getOrientaion());
                    }
                    // While the text button status is set, the panel is closed again straight away
                    // and only the orientation key is stored.
                    if (IsTextBtn_Status) {
                        right_layout.setVisibility(View.GONE);
                        lpOrientation = orientation.toString();
                        fOpenEditableFramelayout = null;
                    } else {
                        rightLayout(orientation.toString(), bean.getPagePojo());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets a random page layout of the given type from the database layout XML.
     */
    public PagePojo getPageLyout(String themeName, String layoutXmlType) {

        XmlParser parser = new XmlParser();
        dataBase = DataBaseHandler.getInstance(mContext);
        new ArrayList<>();
        List<LayoutBean> layoutList = dataBase.getLayout(themeName,
                pref.getLayoutName(), pref.getLAYOUT_GROUP_CODE(), layoutXmlType,false);

        List<List<PagePojo>> arrayList = new ArrayList<>();
        try {

            for (int i = 0; i < layoutList.size(); i++) {
                List<PagePojo> pageList = parser.parse(layoutList.get(i)
                        .getLayoutXml(), layoutXmlType, mContext, layoutList.get(i)
                        .getLayoutId());
                arrayList.add(pageList);
            }
        } catch (XmlPullParserException e1) {

            e1.printStackTrace();
        } catch (IOException e1) {

            e1.printStackTrace();
        }
        // Stays null when no layout XML parses to a non-empty page list.
        PagePojo pojo = null;
        // Every pass draws a new random layout and page; the page returned is the one from the
        // last draw.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.size() > 0) {
                Random rand = new Random();
                int n = rand.nextInt(arrayList.size());
                List<PagePojo> pageList = arrayList.get(n);
                if (pageList.size() > 0) {
                    Random rand1 = new Random();
                    int m = rand1.nextInt(pageList.size());
                    pojo = pageList.get(m);
                }
            }
        }
        return pojo;
    }


    public void enableClick() {
        try {
            add_photosview.setOnClickListener(this);
            bg_colorView.setOnClickListener(this);
            border_colorView.setOnClickListener(this);
            text_changeView.setOnClickListener(this);
            backbt.setOnClickListener(this);
            applyTextView.setOnClickListener(this);
            undoTextView.setOnClickListener(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateAndInsertDB(List<Object> arrayListData, String constant, int editBta,
                                  int projectTypeFlag, String galleryJson, String backgroundJson,
                                  String theme, String layoutXml, String previewName) {


        Bitmap bit = null;

        try {
            String jsonpojo = gson.toJson(globalState.getAddPhotoIteList());
            // The strings are compared by reference, so constant must be the same Constant object
            // for either branch to run.
            if (constant == Constant.INSERT) {
                dataBase.insertProject(arrayListData, editBta, projectTypeFlag, galleryJson, backgroundJson,
                        productListDetailBean.getEN_Product_LabelText(), productListDetailBean.getWidth(), productListDetailBean.getHeight(),
                        productListDetailBean.getBleed(), productListDetailBean.getPreview(), productListDetailBean.getProductCode(),
                        layoutXml, utility.getCurrentImageCount(), evenArrayList.size(), pref.getThemeName() + "",
                        productListDetailBean.getDE_Product_LabelText(), productListDetailBean.getJA_Product_LabelText(), productListDetailBean.getZH_TW_Product_LabelText(),
                        productListDetailBean.getLayoutGroupCode(), jsonpojo, utility.getJsonOfBgImages(),
                        null, 1);
            } else if (constant == Constant.UPDATE) {

                dataBase.updtaSaveProjectXml(theme, arrayListData, layoutXml,
                        utility.getCurrentImageCount(), pref.getThemeName()
                                + "", jsonpojo, utility.getJsonOfBgImages(), productListDetailBean.getPreview(), 1, 1);
                // On update the old cover thumbnail is removed first, so the one saved below
                // replaces it.
                utility.deleteImageBitmap(mContext, Constant.COVER_THUMBNAIL,
                        pref.getProjectName());
            }

            /*SCALE THE SPREAD BITMAP FOR COVER THUMBNAIL FOR SAVE PROJECTS*/
            try {
                lyt_rlt_container.setDrawingCacheEnabled(true);
                lyt_rlt_container.buildDrawingCache();
                bit = lyt_rlt_container.getDrawingCache();
                // The thumbnail is at most 250 pixels wide and keeps the aspect ratio, e.g. a
                // 1000x800 cache gives aspect 1.25 and a 250x200 thumbnail.
                float aspect_ratio = (float) bit.getWidth() / bit.getHeight();
                int new_width = 0, new_height = 0;
                if (bit.getWidth() > 250) {
                    new_width = 250;
                    new_height = (int) (250.0F / aspect_ratio);
                }
                bit = utility.scaleBitmap(bit, new_width, new_height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even if scaling threw, in which case the unscaled drawing cache, or null,
            // is what gets saved.
            utility.saveImage(mContext, bit, Constant.COVER_THUMBNAIL,
                    pref.getProjectName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertInStackParpageBeans(List<ParpageBean> parpageList) {
        try {

            // Sizes 0 to 5 append, so the stack grows to 6 snapshots; at 6 the oldest is dropped
            // before the new one is added, keeping at most 6 undo steps.
            if (parpageEvenBeansStack.size() <= 5) {
                undoTextView.setTextColor(getResources().getColor(R.color.blue));
                // Snapshots are stored as JSON text, so later edits to the live page list do not
                // change a saved undo step.
                parpageEvenBeansStack.add(gson.toJson(parpageList, list1));
            } else {
                parpageEvenBeansStack.removeFirst();
                parpageEvenBeansStack.add(gson.toJson(parpageList, list1));
            }
        }catch (Exception e){
            System.out.println("Error = "+e);
        }


    }
    private void setStackParpageBeans(){
        try {
            if (!parpageEvenBeansStack.isEmpty()) {
                evenArrayList.clear();
                // The newest snapshot replaces the live pages and is then removed from the stack,
                // so each undo steps back exactly one saved state.
                String data = parpageEvenBeansStack.getLast();
                System.out.println("Data ="+data);
                List<ParpageBean> parpageBeanStackList = gson.fromJson(data, list1);
                evenArrayList.addAll(parpageBeanStackList);
                parpageEvenBeansStack.removeLast();
            } else if(parpageEvenBeansStack.size()==0) {
                undoTextView.setTextColor(getResources().getColor(R.color.black));
            }
        }catch (Exception e){
            System.out.println("Error in method="+e);
        }

    }

    @Override
    public void insertInStackParpageGalleryBeans(List<GalleryBean> parpageGalleryBeansList) {
        try {
            // Same 6-entry limit as the page stack, so page and gallery undo steps stay paired
            // when both are pushed together.
            if (parpageGalleryListStack.size() <= 5) {

                parpageGalleryListStack.add(gson.toJson(parpageGalleryBeansList, listGallery));
            } else {
                parpageGalleryListStack.removeFirst();
                parpageGalleryListStack.add(gson.toJson(parpageGalleryBeansList, listGallery));
            }
        }catch (Exception e){
            System.out.println("Error = "+e);
        }


    }
    private void setStackParpageGalleryBeans(){
        try {
            if (parpageGalleryListStack != null && !parpageGalleryListStack.isEmpty()) {
                globalState.get_galleryList().clear();
                List<GalleryBean> galleryBeanList = new ArrayList<>();

                String data1 = parpageGalleryListStack.getLast();
                galleryBeanList = gson.fromJson(data1, listGallery);
                globalState.get_galleryList().addAll(galleryBeanList);
                parpageGalleryListStack.removeLast();
            } else if(parpageGalleryListStack != null){
                parpageGalleryListStack.size();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /******************************************************************************
     *******************************GESTURE Of CANVAS *****************************
     ******************************************************************************
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the detector receives the whole gesture,
        // including the down event a long press needs.
        this.mDetector.onTouchEvent(event);

        return true;

    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long press opens the photo switcher only while the edit image is hidden and the top menu
        // is closed.
        if(editImage.getVisibility()==View.GONE){
            if(!isTopmenu){
                try {
                    PhotoSwitchContainerSlider(0, (int) e.getX(),(int) e.getY());
                }catch(Exception e1){
                    e1.printStackTrace();
                }
            }
        }

    }

    private String getThemeBackgroundId() {
        String type = "0";

        List<BackgroundPojo> bgList;
        List<ImagePojo> imgList;
        List<TextPojo> textPojosArrayList;

        // Returns "0" when the current page cannot be read, for example when flipIndex is outside
        // the page list.
        try{
            pagePojo = evenArrayList.get(flipIndex).getPagePojo();
            imgList = pagePojo.getImagePojo();
            textPojosArrayList = pagePojo.getTextPojo();
            bgList = pagePojo.getBackGroundPojo();
        }catch(Exception e){
            e.printStackTrace();
            return type;
        }

        // Each panel update has its own catch, so a failure in one still lets the next panels
        // update, falling back to "0".
        try {
            if (bgList != null && bgList.size() > 0) {
                for (BackgroundPojo bg : bgList) {
                    // When a page has several backgrounds the last one decides both the returned
                    // id and the transparency flag.
                    type = bg.getSource();
                    previewBackgroundFragment.setSelectedView(type);
                    if(type.contains("abckg_iApp_00-i5.png")){
                        isTransparentBG = true;
                    }else{
                        isTransparentBG = false;
                    }
                }
            } else {
                previewBackgroundFragment.setSelectedView("0");
                isTransparentBG = false;
            }
            // The transparency flag is passed to the text and border panels, which is also what
            // setLayoutTag later uses to recolour white text.
            previewTextFragment.setTransparentBg(isTransparentBG);
            previewBorderFragment.setTransparentBg(isTransparentBG);
        }catch (Exception e){
            try{
                previewBackgroundFragment.setSelectedView("0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
                return type;
            }
        }
        try{
            if (imgList != null && imgList.size() > 0) {
                for (ImagePojo img : imgList) {
                    String colorStr = img.getBorderColor();
                    Log.i(getClass().getSimpleName(), "borderColor=" + colorStr);
                    previewBorderFragment.setSelectedView(colorStr);
                }
            } else {
                previewBorderFragment.setSelectedView("0");
            }
        }catch(Exception e){
            try {
                previewBorderFragment.setSelectedView("0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
                return type;
            }
        }

        try{
            Log.i(getClass().getSimpleName(), "textPojosArrayList=" + textPojosArrayList);
            // A null text list throws here and is caught below, which resets the text panel to
            // "0", "0".
            Log.i(getClass().getSimpleName(), "textPojosArrayList size =" + textPojosArrayList.size());
            if (textPojosArrayList != null && textPojosArrayList.size() > 0) {
                for (TextPojo textPojo : textPojosArrayList) {
                    String fontColor = textPojo.getFontcolor();
                    String fontFamily = textPojo.getFontfamilly();
                    Log.i(getClass().getSimpleName(), "fontColor=" + fontColor);
                    Log.i(getClass().getSimpleName(), "fontFamily=" + fontFamily);
                    previewTextFragment.setSelectedView(fontColor, fontFamily);
                }
            } else {
                previewTextFragment.setSelectedView("0", "0");
            }
        }catch(Exception e){
            try {
                previewTextFragment.setSelectedView("0", "0");
                e.printStackTrace();
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }
        return type;
    }

}
