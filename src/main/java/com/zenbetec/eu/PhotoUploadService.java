/*
 * Uploads the images saved for the current order one at a time over HTTP, checks with the server
 * for each album that every image arrived, resends the ones it lacks, and finally reports the
 * whole order as uploaded. onStartCommand prepares the shared state, and getPackagefileNameArray
 * loads the image queue and resumes from the success count kept in preferences. Each request is an
 * asynchronous NetworkRequest whose reply comes back through the INetworkListener callbacks,
 * tagged "PHTOUPLOADSERVICE", "UPLOAD_IMAGE_COUNT" or "UPLOAD_IMAGE", and replies start the next
 * request, so the calls form a chain rather than a loop. The queue in imageArrayList, the
 * per-album counts in mProductImageCount and the preference counters are shared by every step, and
 * failed requests are retried on a main-thread handler.
 */
package com.zenbetec.eu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.Database.DataBaseHandler;
import com.android.Database.DatabaseManager;
import com.android.Network.INetworkListener;
import com.android.Network.NetworkRequest;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoUploadService extends Service implements
        INetworkListener {

    private static final int CHATHEAD_OVERLAY_PERMISSION_REQUEST_CODE = 100;
    // A failed request is sent again after this delay; onDestroy drops retries still waiting.
    private static final long RETRY_DELAY_MS = 5000;
    /**
     * Because it is bound to the main looper, each delayed retry runs on the main thread,
     * whichever thread reported the failure.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Utility utility;
    /**
     * Upload queue, in the order images are sent. Counters passed between methods are 1-based
     * positions in it, so position n is read at index n-1. onSucess may reorder it, and onDestroy
     * sets it to null.
     */
    private List<GalleryBean> imageArrayList= new ArrayList<GalleryBean>();
    private DataBaseHandler dataBase;
    private PreferencesUtil pref;
    /**
     * Maps album code to number of images and is filled by getPackagefileNameArray. As a
     * LinkedHashMap it keeps the order in which albums were first met in the queue. onSucess sums
     * counts in that order to find where an album's images lie, so the sums match the queue only
     * while each album's images sit next to each other.
     */
    Map<String, Integer> mProductImageCount;
    private Set<String> listImageName;

    /**
     * Zero-based queue indexes of images in the current album that the server's image list did not
     * contain; rebuilt on every "UPLOAD_IMAGE_COUNT" reply.
     */
    List<Integer> listofPositionOfUnUploadedImages;

    /**
     * Returning null means clients cannot bind; the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    /**
     * Each start command redoes the whole setup and reloads the queue from the database, so a
     * second start begins a new chain from the saved success count. The intent is never read, so a
     * sticky restart that passes a null intent takes the same path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            mContext = this;
            Log.d("PhotoUploadService", "**************OnStart?????????????");
            utility = Utility.getInstance(mContext);
            utility.initApiVariable();
            pref = new PreferencesUtil(PhotoUploadService.this);
            // Copies the saved auth key into the shared static field before this service builds
            // any request.
            Constant.AUTH_KEY = pref.getAuthKey();
            dataBase = DataBaseHandler.getInstance(mContext.getApplicationContext());
            DatabaseManager.initializeInstance(dataBase);
            // Set here and cleared again by the positive completion reply and by the missing-file
            // path in onFailure.
            pref.saveIsUploadBarShow(true);
            listImageName = new HashSet<String>();
            // Fresh collections on every start, since getPackagefileNameArray only adds to the
            // album counts and entries left from an earlier run would shift the album ranges.
            mProductImageCount = new LinkedHashMap<>();
            // Asks receivers to refresh the count on the app icon at the start of a run.
            updateAppIconBroadCast();
            getPackagefileNameArray();

        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        System.out.println("**************OnCreate?????????????");
    }

    // Getting Image File Name and Path

    private List<GalleryBean> getPackagefileNameArray() {
        // Loads the queue for the saved order code, or for the cart id when the order code gives
        // no rows, and counts images per album. It then either resumes uploading or, if the
        // database row says all images are done, goes straight to the album count check. When
        // there is nothing to do, when the row is cancelled, or on any exception, it clears the
        // running flag and stops the service.
        int interProductImageCOunt = 1;
        try {
            imageArrayList = dataBase.getAllDataOfSpecificOrderCode(pref
                    .getOrderCode());
            if (imageArrayList.size() == 0) {
                imageArrayList = dataBase.getAllDataOfSpecificOrderCode(pref
                        .getCartId());
            }
            for (int i = 0; i < imageArrayList.size(); i++) {
                // Set inside the loop, so the running flag turns on only when at least one image
                // exists.
                pref.saveUploadRunningStatus(true);
                // interProductImageCOunt is one more than the images counted so far in the current
                // run of equal album codes, compared without case. For albums A, A, B the loop
                // stores A=1, then A=2, then B=1.
                if (i > 0
                        && imageArrayList
                        .get(i)
                        .getAlbumCode()
                        .equalsIgnoreCase(
                                imageArrayList.get(i - 1).getAlbumCode())) {
                    mProductImageCount.put(imageArrayList.get(i).getAlbumCode(),
                            interProductImageCOunt);
                } else {
                    mProductImageCount.put(imageArrayList.get(i).getAlbumCode(),
                            1);
                    interProductImageCOunt = 1;
                }
                ++interProductImageCOunt;
            }

            if (imageArrayList != null && imageArrayList.size() > 0) {


                // The total stored here is what onSucess compares the success count against.
                pref.savePhotoCount(imageArrayList.size());
                // Upload master row for the order; fields 1, 2 and 3 are read below, and a row
                // with fewer than four fields throws and ends in the catch.
                ArrayList<String> uploadMasterData = dataBase.getUploadMasterData(pref.getOrderCode());
                String status = uploadMasterData.get(3);
                if (!status.equals("Cancel")) {
                    // The difference between fields 1 and 2 of that row becomes the success count,
                    // the number of queue positions treated as already uploaded.
                    pref.saveSuccessfulUploadImageCount(Integer
                            .parseInt(uploadMasterData.get(1))
                            - Integer.parseInt(uploadMasterData.get(2)));
                    // When every image is already counted, nothing is uploaded and the server is
                    // asked about the album of the last image. Otherwise uploading resumes at the
                    // next position: with 10 images and a count of 4, uploadPhoto(5) sends the
                    // bean at index 4, and a count of zero resumes at position 1.
                    if (pref.getSuccesfulUploadImageCount() != 0
                            && pref.getSuccesfulUploadImageCount() == imageArrayList
                            .size()) {
                        callUplpadImageCount(pref.getSuccesfulUploadImageCount());
                    } else {
                        uploadPhoto(pref.getSuccesfulUploadImageCount() + 1);
                    }
                } else {
                    // A row whose status is "Cancel" ends the service without uploading.
                    pref.saveUploadRunningStatus(false);
                    stopSelf();
                }
            } else {
                pref.saveUploadRunningStatus(false);
                stopSelf();
            }
        } catch (Exception e) {
            // Any failure while loading the queue or reading the row ends the run here.
            stopSelf();
            pref.saveUploadRunningStatus(false);
            Utility.logException(e);
        }
        return imageArrayList;
    }

    /**
     * Builds the form fields for the image at 1-based position counter and sends them to the
     * upload URL; the reply comes back to onSucess or onFailure under the tag "PHTOUPLOADSERVICE".
     * The position itself travels as the "position" field.
     */
    private void uploadPhoto(int counter) {
        try {
            HashMap<String, String> upLoadImageDetail = new HashMap<>();

            upLoadImageDetail.put("position", String.valueOf(counter));
            upLoadImageDetail.put("Album",
                    imageArrayList.get(counter-1).getAlbumCode());
            upLoadImageDetail.put("image_name", imageArrayList.get(counter-1)
                    .getImageName());
            upLoadImageDetail
                    .put("imageUrl", imageArrayList.get(counter-1).getImageUrl());
            upLoadImageDetail.put("projectName", imageArrayList
                    .get(counter-1).getProjectname());
            // "boolean" is "true" only for beans whose source equals FROM_DEVICE_MIDIA.
            if (imageArrayList.get(counter-1).getFromWhere() == Constant.FROM_DEVICE_MIDIA) {
                upLoadImageDetail.put("boolean", "true");
            } else {
                upLoadImageDetail.put("boolean", "false");
            }
            // Only enhance values 1 and 0 are mapped; any other value leaves "optimize" out of the
            // request.
            if (imageArrayList
                    .get(counter-1).getPhotoEnhance() == 1) {
                upLoadImageDetail.put("optimize", "Yes");
            } else if (imageArrayList
                    .get(counter-1).getPhotoEnhance() == 0) {
                upLoadImageDetail.put("optimize", "No");
            }
            upLoadImageDetail.put("originalName", imageArrayList.get(counter-1)
                    .getOriginalImageName());
            upLoadImageDetail.put("preview",
                    imageArrayList.get(counter-1).getPreview());
            upLoadImageDetail.put("holder_width", imageArrayList
                    .get(counter-1).getHolderWidth());
            upLoadImageDetail.put("holder_hieght", imageArrayList
                    .get(counter-1).getHolderhieght());
            upLoadImageDetail.put("dpi",
                    imageArrayList.get(counter-1).getOutDPI());
            upLoadImageDetail
                    .put("IS_BG_IMAGE",
                            imageArrayList.get(counter-1)
                                    .getIsBGImage());

            NetworkRequest nr = new NetworkRequest(utility.IMAGEUPLOAD_URL,
                    upLoadImageDetail, this, "PHTOUPLOADSERVICE");
            // From API 11 on, execute() runs tasks one after another on a single background
            // thread, so the thread pool executor is chosen to let this request run beside other
            // tasks; older versions have no executeOnExecutor.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                nr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                nr.execute();
            }

        } catch (Exception e) {
            // An index outside the queue lands here; only logging follows, so no request is sent
            // for this position.
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Reports progress inside the app through a local broadcast carrying the 1-based position just
     * handled, then refreshes the icon count.
     */
    private void sendMessage(int counter) {
        try {
            Intent intent = new Intent(Constant.UPLOADIMAGE_COUNT);
            intent.putExtra(Constant.UPLOADIMAGE_COUNT, counter);

            LocalBroadcastManager.getInstance(PhotoUploadService.this)
                    .sendBroadcast(intent);
            updateAppIconBroadCast();
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Unlike sendMessage this is a system-wide broadcast, so receivers registered outside the
     * local broadcast manager can update the icon count. If sending fails, the service-running
     * broadcast is sent instead.
     */
    private void updateAppIconBroadCast() {
        try {
            Intent updateAppCount = new Intent();
            updateAppCount.setAction(Constant.UPDATE_COUNT_ON_ICON_RECEIVER);
            this.sendBroadcast(updateAppCount);
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
            sendServiceStatusBroadCast();
        }
    }

    /**
     * Asks the server about the album of the image at position counter. counter is handed to the
     * request with the tag "UPLOAD_IMAGE_COUNT", and onSucess compares the reply with the local
     * album size.
     */
    private void callUplpadImageCount(int counter) {
        try {
            // The body is JSON with fixed "application" and "container" values and the album code
            // nested under "data".
            JSONObject jsonImageUploadComplite = new JSONObject();
            jsonImageUploadComplite.put("application", "IPHONE_APP");
            JSONObject InnerData = new JSONObject();
            InnerData.put("album", imageArrayList.get(counter-1).getAlbumCode());
            InnerData.put("container", "Original");
            InnerData.put("OEM", Constant.OEM);
            InnerData.put("appVersion", "Android v 3.7.4");
            jsonImageUploadComplite.put("data", InnerData);
            String postReq = jsonImageUploadComplite.toString();
            Log.i("upload count request", "json:" + postReq.toString());

            // Unlike uploadPhoto, this request carries a JSON string rather than form fields.
            NetworkRequest nr = new NetworkRequest(utility.UPLOAD_ALBUM_LIST,
                    postReq, this, "UPLOAD_IMAGE_COUNT", counter);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                nr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                nr.execute();
            }
        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Reports the whole order as uploaded by sending the order code and language code. Its reply
     * arrives in the two-argument onSucess or onFailure under the tag "UPLOAD_IMAGE".
     */
    private void callUplpadComplite() {
        try {
            Map<String, String> imageUPloadStatusJSON = new HashMap<>();
            imageUPloadStatusJSON.put("orderCode", pref.getOrderCode());
            imageUPloadStatusJSON.put("langCode", getLanguageCode());
            NetworkRequest nr = new NetworkRequest(utility.UPLOADIMAGESTATUS,
                    imageUPloadStatusJSON, this, "UPLOAD_IMAGE");
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                nr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                nr.execute();
            }

        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Last step of a run, reached once every album is confirmed. pref is recreated if missing
     * because callUplpadComplite reads the order code from it.
     */
    private void sendUploadImageComplitBrodcast() {

        try {
            Log.i("robin", "in on send upload complete");
            if (pref == null) {
                pref = new PreferencesUtil(PhotoUploadService.this);
            }
            updateAppIconBroadCast();
            callUplpadComplite();
        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * System-wide broadcast with the SERVICE_RUNNING_BROADCAST action, sent from several error
     * paths.
     */
    private void sendServiceStatusBroadCast() {
        try {
            Intent serviceIsRunning = new Intent(
                    Constant.SERVICE_RUNNING_BROADCAST);
            sendBroadcast(serviceIsRunning);

        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Uses a local Utility instance rather than the field. Any failure leaves the initial empty
     * value as the result.
     */
    private String getLanguageCode() {
        String langCode = "";
        try {
            Utility utility = Utility.getInstance(mContext);
            langCode = utility.getLanguageCode(PhotoUploadService.this);
        } catch (Exception e) {
            Utility.logException(e);
            e.printStackTrace();
        }
        return langCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Log.e("Photo upload stop", "Photo upload stop");
            retryHandler.removeCallbacksAndMessages(null);
            // The queue and database references are cleared here; the next start command sets them
            // again.
            imageArrayList = null;

            dataBase = null;
        } catch (Exception e) {
            e.printStackTrace();
            Utility.logException(e);
        }
    }

    /**
     * Handles replies that carry a queue position. It first finds the range of the current album
     * in the queue. An upload reply then saves progress and sends either the next image or the
     * album check. An album check reply either moves on, finishes the order, or reorders and
     * resends the missing images.
     */
    @Override
    public void onSucess(String posttion, String result, int counter) {
        String productcode;
        try {
            ArrayList<String> listOfName = new ArrayList<String>(mProductImageCount.keySet());
            // Index of the current album among the album codes in insertion order. An album absent
            // from the map gives -1, which leaves endpoiint at 0 and starttingPoint at 1.
            int currentRead = listOfName.indexOf(imageArrayList.get(counter-1).getAlbumCode());
            // starttingPoint ends up as the 1-based position of the current album's first image,
            // found by adding up the counts of the albums before it in mProductImageCount order.
            // With counts A=3, B=2, C=4 and a current album B, the loop gives endpoiint 5 and
            // starttingPoint 4; for C it gives endpoiint 9 and starttingPoint 6.
            int starttingPoint = 1;
            int endpoiint = 0;
            // endpoiint: number of images up to and including the current album
            for (Iterator<String> iterator = mProductImageCount.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (currentRead >= 0) {
                    endpoiint = endpoiint + mProductImageCount.get(key);
                }
                // The second test holds whenever the first does, because currentRead only falls
                // from the album's own index, so starting points add up only for albums before the
                // current one.
                if (currentRead > 0 && currentRead <= listOfName.indexOf(imageArrayList.get(counter-1).getAlbumCode())) {
                    starttingPoint = starttingPoint + mProductImageCount.get(key);
                }
                // Counting down makes currentRead reach zero at the current album and turn
                // negative after it, which stops both sums from growing.
                --currentRead;
            }


            if (posttion.equalsIgnoreCase("PHTOUPLOADSERVICE")) {

                try {
                    // The success count becomes this position, whether or not earlier positions
                    // were confirmed in order.
                    pref.saveSuccessfulUploadImageCount(counter);

                    // With a saved photo count of zero, this reply sends nothing further.
                    if (pref.getPhotoCount() > 0) {
                        if (pref.getSuccesfulUploadImageCount() != pref
                                .getPhotoCount()
                                && pref.getSuccesfulUploadImageCount() < pref
                                .getPhotoCount()) {
                            // If the queue was lost, it is reloaded by order code, and the
                            // database handler is created again when it is null.
                            if (imageArrayList == null
                                    || imageArrayList.size() == 0) {
                                try {
                                    imageArrayList = new ArrayList<GalleryBean>();

                                    if (dataBase != null) {
                                        imageArrayList = dataBase
                                                .getAllDataOfSpecificOrderCode(pref
                                                        .getOrderCode());

                                    } else {
                                        dataBase = DataBaseHandler
                                                .getInstance(mContext
                                                        .getApplicationContext());
                                        DatabaseManager
                                                .initializeInstance(dataBase);

                                        imageArrayList = dataBase
                                                .getAllDataOfSpecificOrderCode(pref
                                                        .getOrderCode());

                                    }

                                } catch (Exception e) {
                                    sendServiceStatusBroadCast();
                                    Utility.logException(e);
                                }

                            }
                            int temp = 0;
                            if (counter < imageArrayList.size()) {
                                temp = counter;
                            }

                            productcode = imageArrayList.get(temp)
                                    .getAlbumCode();
                            productcode = imageArrayList
                                    .get(counter-1).getAlbumCode();
                            int sizeOfCurrentProductImages = mProductImageCount
                                    .get(imageArrayList
                                            .get(counter-1).getAlbumCode());

                            // Inside the current album, progress is written to the upload master
                            // row and broadcast. The album's last image then triggers the album
                            // check, and any other image sends the next position. With albums A=3
                            // and B=2, a reply for position 3 asks about A, and a reply for
                            // position 2 uploads position 3.
                            if (imageArrayList.size() > 0
                                    && counter <=endpoiint
                                      ){
                                dataBase.updateUploadMaster(
                                        pref.getOrderCode(),
                                        1);
                                sendMessage(counter);
                                if (counter==endpoiint){
                                    callUplpadImageCount(counter);
                                }else {
                                    uploadPhoto(counter + 1);
                                }
                            } else {
                                callUplpadImageCount(counter);

                            }
                        } else {
                            // Once the success count reaches the photo count, the album of the
                            // last image is checked instead of uploading more.
                            callUplpadImageCount(counter);
                        }
                    }

                } catch (Exception e) {
                    // Any exception in this branch sends the same position again at once, without
                    // the delay onFailure uses.
                    uploadPhoto(counter);
                }

            } else if (posttion.equalsIgnoreCase("UPLOAD_IMAGE_COUNT")) {
                try {
                    // A reply counts as positive when either "status" or "success" is true.
                    // Otherwise, and on a parse error or a reply without "images", the album check
                    // is repeated at once.
                    JSONObject jsonImagecount = new JSONObject(result);
                    listofPositionOfUnUploadedImages = new ArrayList<Integer>();
                    if (jsonImagecount.optBoolean("status")
                            || jsonImagecount.optBoolean("success")) {
                        int countOfImages = jsonImagecount.optInt("count");
                        JSONArray ImagesArray = jsonImagecount
                                .getJSONArray("images");
                        if (ImagesArray != null) {
                            int sizeOfCurrentProductImages = mProductImageCount
                                    .get(imageArrayList
                                            .get(counter-1).getAlbumCode());

                            Log.e(" #count " + countOfImages,
                                    " *sizeOfCurrentProductImages "
                                            + sizeOfCurrentProductImages
                                            + " #last uploaded image# "
                                            + counter);
                            // The server holds as many images for this album as the local count.
                            // The next position is uploaded if images remain beyond this album;
                            // otherwise the run is marked finished and the order completion call
                            // is made.
                            if (countOfImages == sizeOfCurrentProductImages) {
                                if (imageArrayList
                                        .size() > endpoiint
                                        && pref.getSuccesfulUploadImageCount() < imageArrayList
                                        .size()) {
                                    uploadPhoto(pref.getSuccesfulUploadImageCount() + 1);
                                } else {
                                    pref.saveUploadRunningStatus(false);
                                    sendMessage(counter);
                                    sendUploadImageComplitBrodcast();
                                }
                            } else {
                                // The server's count differs, so the names it returned are
                                // collected and each image in the album's range, indexes
                                // starttingPoint-1 to endpoiint-1, is looked up. A name containing
                                // "COVER_" is compared with that text replaced by "PHOTO_".
                                List<String> listUploadedImage = new ArrayList<String>();
                                for (int i = 0; i < ImagesArray.length(); i++) {
                                    String imageName = ImagesArray.getString(i);
                                    listUploadedImage.add(imageName);

                                }
                                int k = starttingPoint - 1;
                                while (k < endpoiint) {
                                    String imageName = imageArrayList
                                            .get(k).getImageName();
                                    if (imageName.contains("COVER_")) {
                                        imageName = imageName.replace(
                                                "COVER_", "PHOTO_");
                                    }
                                    if (listUploadedImage
                                            .contains(imageName) != true) {
                                        listofPositionOfUnUploadedImages
                                                .add(k );
                                    }
                                    ++k;
                                }
                                // Move images the server is missing to the end of the current album
                                for (int i = listofPositionOfUnUploadedImages
                                        .size() - 1; i >= 0; i--) {
                                    // Going from the last missing index down keeps the smaller
                                    // indexes valid after each removal. Inserting at endpoiint-1
                                    // in the list shortened by one puts the deep copy last in the
                                    // album. Album indexes 0 to 4 with 2 and 3 missing end as 0,
                                    // 1, 4, 3, 2.
                                    GalleryBean gb = (GalleryBean) Utility
                                            .getInstance(mContext)
                                            .deepClone(
                                                    imageArrayList
                                                            .get(listofPositionOfUnUploadedImages
                                                                    .get(i)));
                                    imageArrayList
                                            .remove(listofPositionOfUnUploadedImages
                                                    .get(i).intValue());
                                    imageArrayList.add(endpoiint - 1, gb);

                                }
                                // Lowers the success count by the number of missing images so
                                // uploading resumes at the first moved copy. In the example above
                                // a count of 5 becomes 3, and uploadPhoto(4) sends index 3, the
                                // copy of image 3.
                                pref.saveSuccessfulUploadImageCount(pref
                                        .getSuccesfulUploadImageCount()
                                        - listofPositionOfUnUploadedImages
                                        .size());
                                if (pref.getSuccesfulUploadImageCount() < imageArrayList
                                        .size()) {
                                    uploadPhoto(pref
                                            .getSuccesfulUploadImageCount() + 1);
                                }
                            }
                        }
                    } else {
                        callUplpadImageCount(counter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.logException(e);
                    callUplpadImageCount(counter);

                }
            }
        } catch (Exception e) {
            sendServiceStatusBroadCast();
            Utility.logException(e);
        }
    }

    /**
     * A missing-file reply to an upload ends the whole run. The user sees a localized alert, the
     * order's upload row is set to "Pause", the service is stopped, and the saved counters, order
     * code and flags are reset.
     */
    @Override
    public void onFailure(String posttion, String result, int counter) {

        try {

            if (posttion.equals("PHTOUPLOADSERVICE")) {

                if (result != null
                        && result.equalsIgnoreCase(Constant.FILE_NOT_FOUND_ERROR)) {
                    try {
                        String msg = utility
                                .getString(Constant.FILES_DELETED_TITLE,
                                        pref.getCheckedRadioButtonName(mContext));
                        String body = utility.getString(
                                Constant.FILES_DELETED_MESSAGE,
                                pref.getCheckedRadioButtonName(mContext));
                        String ok = utility.getString(Constant.FILES_DELETED_OK,
                                pref.getCheckedRadioButtonName(mContext));
                        utility.showAlertDialog(msg, body, ok, mContext);

                        dataBase.updateUploadMaster_status(pref.getOrderCode(),
                                "Pause");
                        Intent photoUpload = new Intent(mContext,
                                PhotoUploadService.class);
                        // Stopping from the service's own context ends this same service, but the
                        // preference resets below still run because the method continues.
                        mContext.stopService(photoUpload);

                        pref.saveSuccessfulUploadImageCount(0);

                        pref.savePhotoCount(0);
                        pref.saveOrderCode("");
                        pref.saveIsUploadBarShow(false);
                        pref.saveUploadRunningStatus(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any other upload failure sends the same position again after a delay.
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // counter is effectively final, which lets the anonymous Runnable
                            // capture it.
                            uploadPhoto(counter);
                        }
                    }, RETRY_DELAY_MS);
                }
            } else if (posttion.equals("UPLOAD_IMAGE_COUNT")) {

                // A failed count request is repeated after a delay.
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callUplpadImageCount(counter);
                    }
                }, RETRY_DELAY_MS);

            }

        } catch (Exception e) {
            try {
                // If logging fails too, the broadcast is sent again and the second exception is
                // logged.
                sendServiceStatusBroadCast();
                Utility.logException(e);
            } catch (Exception e1) {

                sendServiceStatusBroadCast();
                Utility.logException(e1);
            }
        }
    }

    /**
     * Start-of-request notifications are ignored.
     */
    @Override
    public void onProcessStart() {
    }

    /**
     * Handles the reply to the order completion call. A positive reply saves its status, success
     * and auth strings, hides the upload bar, opens ActivityToShowDialog, deletes the order's
     * upload row, clears the order code and cart id, and stops the service. Any other reply
     * repeats the call at once.
     */
    @Override
    public void onSucess(String position, String result) {
        if (position.equalsIgnoreCase("UPLOAD_IMAGE")) {
            try {
                try {
                    JSONObject jsonImageUploadComplite = new JSONObject(result);

                    if (jsonImageUploadComplite.optBoolean("status")
                            || jsonImageUploadComplite.optBoolean("success")) {
                        pref.saveUploadImageStatus(jsonImageUploadComplite
                                        .optString("status"),
                                jsonImageUploadComplite.optString("success"),
                                jsonImageUploadComplite.optString("auth"));
                        pref.saveIsUploadBarShow(false);
                        int orientation = mContext.getResources().getConfiguration().orientation;
                        Intent intent = new Intent(PhotoUploadService.this,
                                ActivityToShowDialog.class);
                        // A Service has no task of its own, so an activity started from it needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The current orientation is passed as a string extra.
                        intent.putExtra("Orientation", "" + orientation);
                        startActivity(intent);
                        dataBase.deleteFromUploadMaster(pref.getOrderCode());
                        pref.saveOrderCode("");
                        pref.saveCartId("");
                        stopSelf();
                    } else {
                        callUplpadComplite();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed also repeats the completion call at once.
                    callUplpadComplite();
                    e.printStackTrace();
                    Utility.logException(e);
                }
            } finally {
            }
        }
    }

    @Override
    public void onFailure(String position, String result) {

        // Only the completion tag is retried; failures with other tags are ignored.
        if (position.equalsIgnoreCase("UPLOAD_IMAGE")) {

            // A failed completion call is sent again after a delay.
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callUplpadComplite();
                }
            }, RETRY_DELAY_MS);

        }

    }

    /**
     * Failures reported through this overload and the next one are ignored by this service.
     */
    @Override
    public void onFailure(String position) {

    }

    @Override
    public void onFailure(String position, int counter) {
    }

}
