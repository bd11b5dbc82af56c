package com.zenbetec.eu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.BackgroundPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.interFace.AddBackgroundsInterface;
import com.android.interFace.AddPhotosInterface;
import com.android.interFace.IChangeListener;
import com.android.interFace.ICurrentPageIndexListener;
import com.android.interFace.IDialogListener;
import com.android.interFace.IpostionListnuer;
import com.android.interFace.LongPressInterface;
import com.android.interFace.OnTaskCompleted;
import com.android.interFace.Pageindex;
import com.android.interFace.QuickBookInterface;
import com.android.interFace.SwitchPhotoContainerInterface;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreviewSoftCoverActivity_New extends LoadCanvas
      implements View.OnClickListener, IpostionListnuer, IChangeListener, ICurrentPageIndexListener,
                  LongPressInterface, Pageindex, AddPhotosInterface, SwitchPhotoContainerInterface, View.OnLongClickListener,
                  View.OnDragListener, IDialogListener, QuickBookInterface, OnTaskCompleted,
                  PreviewBackgroundFragment.CustomEditButtonListenerToActivity, AddBackgroundsInterface {

   private String                      oldFolderNameOrder     = "";
   private ProgressDialog              mProgressDialog;
   private Context                     mContext;

   private Bitmap                      front_sCover_img;

   private DisplayMetrics              metrics;
   private List<GalleryBean>           parentList;

   public static Boolean     backWard_flag  = false;
   public static Boolean     forward_flag   = false;

   Gson gson;


   public class SaveImageInFileOrderedProject extends AsyncTask<String, Void, Void>{

      @Override
      protected void onPreExecute() {
         try{
            if(mProgressDialog == null){
               mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject, pref.getCheckedRadioButtonName(mContext)));
            mProgressDialog.show();

         }catch (Exception e) {
            e.printStackTrace();
         }
         super.onPreExecute();
      }


   }


   /**
    * Saves the project into the folder given as params[0], rewrites its rows in the project table
    * and then opens the wizard screen for that folder. Exceptions are printed, not rethrown, so
    * onPostExecute runs even after a failed save.
    */
   public class SaveImageInFileAtWizBack extends AsyncTask<String, Void, Void> {

      String newFolderName;
      String oldFolderName;

      @Override
      protected void onPreExecute() {

         try{
            // Both save tasks share the one dialog field, so a dialog created by either is reused
            // here.
            if(mProgressDialog == null){
               mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage(utility.getString(Constant.Loading_savingproject,pref.getCheckedRadioButtonName(mContext)));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();

         } catch (Exception e) {
            e.printStackTrace();
         }
         super.onPreExecute();

      }

      @Override
      protected Void doInBackground(String... params) {

         isEdit = false;

         // Renders one page of the spread, e.g. spreadW 2000 gives a 1000-wide front cover image.
         front_sCover_img = loadBitampLayout(spreadW/2, spreadH, 0, true,1,true);

         try{

            oldFolderName = pref.getProjectName();
            newFolderName = params[0];

            List<GalleryBean>  parentListTemp;

            // The photo list is serialised once and stored unchanged in every row inserted below.
            String add_photo_al = gson.toJson(globalState.getAddPhotoIteList());

            // Ordered projects read their gallery from oldFolderNameOrder, others from the current
            // project name.
            if(globalState.getFROM() == Constant.ORDER_PROJECT){
               parentListTemp = dataBase.getParentListFromOrderedProject(oldFolderNameOrder);
            } else {
               parentListTemp = dataBase.getParentListFromOrderedProject(pref.getProjectName());
            }

            // parentList gets its own copy before the loop below removes cover entries from
            // parentListTemp, so parentList keeps the covers.
            parentList = null;
            parentList = new ArrayList<>();
            parentList.addAll(parentListTemp);

            List<BackgroundPojo> selectedBgImagesList = new ArrayList<>();

            // Ordered projects keep their table rows; other projects lose all rows for the old
            // name and product so the loops below can insert them again.
            if(!(globalState.getFROM() == Constant.ORDER_PROJECT)) {
               dataBase.deleteFromProjectTable(oldFolderName,globalState.getProductListDetailBean().getProductCode());
            }

            boolean is_cover = false;

            for (int i = 0; i < parentListTemp.size(); i++) {

               GalleryBean pojo = parentListTemp.get(i);

               String fileNamne = pojo.getImageName();

               String image_url = pojo.getOriginalImageUrl();
               // Drops the first six characters whenever "file" occurs anywhere in the URL.
               if(image_url.contains("file")){
                  image_url = image_url.substring(6);
               }
               Bitmap tempImageBitmap = Utility.getCompreesedScaledImage(image_url, mContext,metrics);
               utility.saveImage(mContext, tempImageBitmap, fileNamne, newFolderName);


               // cover images are saved but kept out of the gallery list
               if(fileNamne.contains("COVER")){
                  // Removing shifts the next item into slot i, so i-- makes the loop visit that
                  // slot again. With [A, COVER_1, B], after removing at 1 the loop re-reads index
                  // 1 and sees B.
                  parentListTemp.remove(i);
                  i--;
                  is_cover=true;
               }
            }
            // The gallery list set here holds no COVER entries.
            globalState.set_galleryList(parentListTemp);

            for(int eveIndex=0;eveIndex<evenArrayList.size();eveIndex++){
               selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,evenArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
               // Index 0 of the even pages adds its background but inserts no image rows.
               if(eveIndex==0){

               } else {
                  for (int i = 0; i < evenArrayList.get(eveIndex).getPagePojo().getImagePojo().size(); i++) {

                     ImagePojo pojo = (ImagePojo) evenArrayList.get(eveIndex).getPagePojo().getImagePojo().get(i);
                     String fileNamne = pojo.getSource();
                     if(globalState.getFROM() == Constant.ORDER_PROJECT){
                     }else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, "", pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }

                  }
               }
            }

            for(int eveIndex=0;eveIndex<oodArrayList.size();eveIndex++){
               selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,oodArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
               // The last odd page likewise adds only its background.
               if(eveIndex==oodArrayList.size()-1){
               } else {
                  for (int i = 0; i < oodArrayList.get(eveIndex).getPagePojo().getImagePojo().size(); i++) {
                     selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,oodArrayList.get(eveIndex).getPagePojo().getBackGroundPojo());
                     ImagePojo pojo = (ImagePojo) oodArrayList.get(eveIndex).getPagePojo().getImagePojo().get(i);
                     String fileNamne = pojo.getSource();
                     if(globalState.getFROM() == Constant.ORDER_PROJECT){
                     }else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, "", pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }
                  }
               }
            }

            try {
               for (int index = 0; index < elementPojo.getPagePojo().size(); index++) {
                  selectedBgImagesList = utility.getSelectedBGImagesList(selectedBgImagesList,((PagePojo) elementPojo.getPagePojo().get(index)).getBackGroundPojo());
                  for (int i = 0; i < ((PagePojo) elementPojo.getPagePojo().get(index)).getImagePojo().size(); i++) {
                     ImagePojo pojo = (ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(index)).getImagePojo().get(i);

                     String fileNamne = pojo.getSource();
                     // When a COVER file was found in the gallery, page images are not written to
                     // the new folder again, only inserted as rows.
                     if (!is_cover) {
                        String oldImagePath = pojo.getImage_url();
                        if (oldImagePath.contains("file")) {
                           oldImagePath = oldImagePath.substring(6);
                        }
                        Bitmap tempImageBitmap = Utility.getCompreesedScaledImage(oldImagePath, mContext, metrics);
                        utility.saveImage(mContext, tempImageBitmap, pojo.getSource(), newFolderName);

                     }

                     if (globalState.getFROM() == Constant.ORDER_PROJECT) {
                     } else {
                        dataBase.insertDataInProjectTable(pref.getProjectName(), fileNamne, pojo.getImage_url(), pojo.getFromWhere(), pojo.getAlbumName(), pojo.getOriginalImageName(), globalState.getProductListDetailBean().getPreview(), pojo.getOrginalWidth(), pojo.getOrginalHeight(), globalState.getProductListDetailBean().getOutputDPI(), "0",
                                 globalState.getProductListDetailBean().getProductCode(), "false", add_photo_al);
                     }
                  }
               }
            }catch (Exception e) {
               e.printStackTrace();
            }

            try{
               // Only a rename resets paging and regenerates the template, and the update is keyed
               // by the old folder name.
               if(!oldFolderName.equalsIgnoreCase(newFolderName)){
                  BaseActivity.flipIndex = 0;
                  backWard_flag = false;
                  forward_flag = false;

                  if(globalState.getFROM() == Constant.CREATE_PROJECT) {
                     try {
                        HashMap<String, Object> list = genrateTempletNew();
                        List<Object> listOfHash = new ArrayList<>();
                        listOfHash.add(list.get("cal"));
                        listOfHash.add(list.get("default"));

                        updateAndInsertDB(listOfHash, Constant.UPDATE, 0, 0, "", "", oldFolderName,"1");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                  }
                  else if(globalState.getFROM() == Constant.MY_PROJECT) {
                     try {
                        HashMap<String, Object> list = genrateTempletNew();
                        List<Object> listOfHash = new ArrayList<>();
                        listOfHash.add(list.get("cal"));
                        listOfHash.add(list.get("default"));

                        updateAndInsertDB(listOfHash, Constant.UPDATE, 0, 0, "", "", oldFolderName,"1");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     // Only MY_PROJECT resets the saved index here; onPostExecute resets it for
                     // every case.
                     pref.saveCurrentIndex(0);
                  }
                  else if(globalState.getFROM() == Constant.ORDER_PROJECT){
                  }
               }
            }catch (Exception e) {
               e.printStackTrace();
            }

            // Runs after every page has been visited, so the list holds the backgrounds of all
            // even, odd and element pages.
            utility.saveSelectedBGImagesToDB(book_width,book_hight,selectedBgImagesList,pref.getProjectName(),dataBase);

         }catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }


      @Override
      protected void onPostExecute(Void result) {
         super.onPostExecute(result);
         try{
            // Dismissing only when showing avoids acting on a dialog that never appeared because
            // onPreExecute failed.
            if(mProgressDialog!=null && mProgressDialog.isShowing()){
               mProgressDialog.dismiss();
               mProgressDialog.cancel();
            }
            // A theme that is neither blue nor pink starts no screen but still finishes this
            // activity.
            if(Constant.KEY_THEME_TYPE == Constant.THEME_BLUE) {
               Intent act = new Intent(mContext,HFNewWizScreenActivity.class);
               act.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
               startActivity(act);
            } else if(Constant.KEY_THEME_TYPE == Constant.THEME_PINK) {
                  Intent act = new Intent(mContext,NewWizScreenActivity.class);
                  act.putExtra(Constant.KEY_PROJECT_NAME, newFolderName);
                  startActivity(act);
            }
                  pref.saveCurrentIndex(0);
                  finish();
         }catch (Exception e) {
            e.printStackTrace();
         }
      }

   }



}
