/*
 * Stores the photos picked in the album list fragment into the shared GlobalState list that
 * matches the selection option from the intent, then answers the calling screen. initView reads
 * the option, position and flags from the intent and adds PreviewAlbumListFragment, which calls
 * back through onPhotoCheck and onPhotoUnCheck. onPhotoCheck names the photo, reads its size and
 * EXIF rotation, copies device photos into the project folder, and then replaces, appends or
 * resets an entry in the gallery, cover or back cover list. Most options finish the activity at
 * once; option 88 keeps it open and counts additions, and setResult() builds the reply for options
 * 89, 98 and the add-photos mode.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.hardcoverbook.HardCoverBook;
import com.android.interFace.IPhotoSelectionListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the album list fragment and adds or exchanges the photos the user
 * checks for the current product.
 *
 */
public class PreviewPhotoAddExchangeActivity extends AbstractActivity implements IPhotoSelectionListener {

	/**
	 * initView swaps this for the GlobalState list itself, so adds and removes here change the
	 * shared list directly.
	 */
	public List<GalleryBean> _galleryList = null;

    /**
     * Photos gathered in add-photos mode (option 88); written back to GlobalState after each
     * change.
     */
    public List<GalleryBean> AddphotosgalleryList = null;

	private GlobalState globalState;

	/**
	 * Option code from the intent that decides which list a checked photo goes into; 0 when the
	 * extra is absent.
	 */
	public int selectedOption;

	/**
	 * Index in the cover or back cover list that options 45, 100, 107, 108 and 111 overwrite;
	 * defaults to 0.
	 */
	private int  selectionPosition;

	public boolean boolIsFromEditor;

	private PreferencesUtil pref;

    private Utility utility;
    private DisplayMetrics metrics;
    /**
     * Filled only for option 98 and sent back by setResult().
     */
    private ImagePojo imagePojoForPostCard;

	protected Context mContext;

    private Constant constant;

    /**
     * Loaded only for options 42, 100, MUG and CANVAS; option 42 uses it to find the gallery entry
     * being exchanged.
     */
    private ImagePojo imagePojo;
    ImageLoader imageLoader;

    public int addType;

    int gallery_w,gallery_h,height=0;

    /**
     * Url to saved image name map for option 89; it is the GlobalState map itself, and its
     * starting size is kept in initalCount.
     */
    private Map<String, String> backGroungURl = null;
    /**
     * Static, so it holds the map size from the latest initView; setResult() compares against it
     * to decide the "isUpdate" flag.
     */
    private static int initalCount;
    /**
     * Net count for add-photos mode: raised once per check of option 88, lowered once per uncheck
     * in that mode.
     */
    private int isPhotosrepository = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.preview_photo_selection_container);
			mContext = this;
			globalState = GlobalState.getInstance();
            constant = new Constant();
			// Both ImageLoader caches are emptied before the fragment is added, so every image
			// shown afterwards is loaded again from its source.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
            metrics = new DisplayMetrics();
            // These metrics are passed to getCompreesedScaledImage when a device photo is saved,
            // so they must be filled before any photo is checked.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the selection options from the intent and adds the album list
	 * fragment.
	 */

	public void initView() {
		try {
			pref = new PreferencesUtil(this);
            utility = Utility.getInstance(mContext);
			_galleryList = new ArrayList<GalleryBean>();
            AddphotosgalleryList = new ArrayList<>();
			// The new lists made just above are replaced by the GlobalState instances, so this
			// activity edits the shared lists.
			_galleryList = globalState.get_galleryList();
            AddphotosgalleryList = globalState.getAddPhotoIteList();
			// The option travels as a byte and is widened to int; the codes compared in this
			// class, up to 111, fit the signed byte range.
			selectedOption = getIntent().getByteExtra(Constant.KEY_PREVIEW_SELECTED_OPTION, (byte)0);
			boolIsFromEditor = getIntent().getBooleanExtra("isFromEditor", false);
            backGroungURl=globalState.getBgImages();
            // If GlobalState has no background map, size() throws and the outer catch skips the
            // rest of initView, including adding the fragment.
            initalCount=backGroungURl.size();
            selectionPosition =  getIntent().getIntExtra(Constant.KEY_SELECETD_POSITION, 0);

            addType = getIntent().getByteExtra(Constant.KEY_ADD_TYPE, (byte)0);

            try{
                if (selectedOption == 42||
                        selectedOption == 100) {
                    // For exchange options the photo being replaced comes from the intent; when it
                    // is missing the cropped pojo held in GlobalState is used.
                    imagePojo = getIntent().getParcelableExtra(Constant.KEY_PREVIEW_IMAGEPOJO);
                    imagePojo = getIntent().getParcelableExtra(Constant.KEY_PREVIEW_IMAGEPOJO);
                    if (imagePojo == null) {
                        imagePojo = globalState.getCropImagePojo();
                    }
                }else if(selectedOption == Constant.MUG) {
                    imagePojo = getIntent().getParcelableExtra(Constant.KEY_PREVIEW_IMAGEPOJO);
                    if (imagePojo == null) {
                        imagePojo = globalState.getCropImagePojo();
                    }
                }else if(selectedOption == Constant.CANVAS) {
                    imagePojo = getIntent().getParcelableExtra(Constant.KEY_PREVIEW_IMAGEPOJO);
                    if (imagePojo == null) {
                        imagePojo = globalState.getCropImagePojo();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
			// Only the editor flag goes to the fragment; the option and position stay here and are
			// used when the fragment calls back.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFromEditor", boolIsFromEditor);

            PreviewAlbumListFragment previewAlbumFragment = new PreviewAlbumListFragment();
            previewAlbumFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.album_container_preview, previewAlbumFragment);
            // With a back stack entry, Back first pops the fragment and leaves the empty container
            // before leaving the activity.
            transaction.addToBackStack(null);
            transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Handles one checked photo. Returns the cover list size for options 45 and 111, the back
	 * cover size for 107, 0 for 89, 98, 88 and ARRANGE_ADD_IMAGE, and the gallery size otherwise.
	 */
	@Override
	public int onPhotoCheck(GalleryBean item) {
        try {
            // Set first, so autosave stays off even when a later step throws.
            BaseActivity.isEditModeAutoSaveOff = true;
            String imageName = "";
            String link = item.getImageUrl();
            link = link.replace("/", "-");
            String type = link.substring(link.lastIndexOf("."));
            if (selectedOption != 45 && selectedOption != 111 && selectedOption != 107
                    && selectedOption != 100 && selectedOption != 99
                    && selectedOption != 109 && selectedOption != 110
                    && selectedOption != 105) {
                // Both branches build the same name: "PHOTO_", a unique code, gallery size plus
                // one and the extension, e.g. size 3 and ".jpg" give "PHOTO_<code>4.jpg".
                imageName = "PHOTO_" + utility.getUniCode() + (_galleryList.size() + 1) + type;
            }else{
                imageName = "PHOTO_" + utility.getUniCode() + (_galleryList.size() + 1) + type;
            }

            // Plain file path without the scheme, used when compressing and saving device photos.
            String extractedImageUrl = item.getImageUrl().replace("file://", "");
            item.setImageName(imageName);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            String mCurrentPhotoPath = item.getImageUrl();
            if(item.getImageUrl().startsWith("file:")){
                mCurrentPhotoPath = mCurrentPhotoPath.substring(mCurrentPhotoPath.indexOf("/") + 1);
            }

            BitmapFactory.decodeFile(mCurrentPhotoPath, options);

            int orientation = utility.getExifOrientation(new File(mCurrentPhotoPath));
            item.setAngle(orientation);

            // A rotation by 90 or 270 degrees swaps the stored width and height
            float imageWidth, imageHeight;
            if (orientation == 90 || orientation == 270) {
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
            } else {
                imageWidth = options.outHeight;
                imageHeight = options.outWidth;
            }

            // The larger of the two values picks the orientation constant, and a square image gets
            // LANDSCAPE_ORIENTATIONS; e.g. 4000x3000 with no rotation gives width 3000, height
            // 4000 and LANDSCAPE_ORIENTATIONS.
            if(imageWidth > imageHeight){
                item.setOrientations(constant.PORTRAIT_ORIENTATIONS);
            }else if(imageWidth < imageHeight){
                item.setOrientations(constant.LANDSCAPE_ORIENTATIONS);
            }else{
                item.setOrientations(constant.LANDSCAPE_ORIENTATIONS);
            }

            // Option 89 only records the photo in the background map and returns 0 before any file
            // is copied and before the final finish, so the activity stays open.
            if (selectedOption== 89) {
                if (!backGroungURl.containsKey(item.getOriginalImageUrl())) {
                    backGroungURl.put(item.getImageUrl(),imageName);
                    globalState.setBgImages(backGroungURl);
                }
                return 0;
            }else if (selectedOption== 98) {
                // Option 98 saves a scaled copy into the project folder and points the item at
                // that copy before filling the pojo.
                Bitmap resizedBitmap  =  Utility.getCompreesedScaledImage(extractedImageUrl,mContext,metrics);
                utility.saveImage(mContext, resizedBitmap, imageName, pref.getProjectName());
                String imagePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + imageName;
                // This gives external storage + "/ZenbeTec-SK/<project>/<imageName>".
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + imagePath;
                item.setImageUrl("file:///" + filepath);
                // The caller's pojo is reused so its other fields survive; if the intent carries
                // no extras this throws and the outer catch ends in finish.
                imagePojoForPostCard = (ImagePojo) getIntent().getExtras().getSerializable("imagePojoForStemp");
                if (imagePojoForPostCard == null) {
                    imagePojoForPostCard = new ImagePojo();
                }
                imagePojoForPostCard.setAlbumName(item.getAlbumName());
                imagePojoForPostCard.setAlbumSource(item.getAlbumCode());
                imagePojoForPostCard.setImage_url(item.getImageUrl());
                String temp = item.getImageUrl();
                // Takes the text after the last "/", e.g. ".../project/PHOTO_x4.jpg" gives
                // "PHOTO_x4.jpg".
                String OriginalImageName = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
                imagePojoForPostCard.setOriginalImageName(OriginalImageName);
                imagePojoForPostCard.setOriginalImageUrl(item.getOriginalImageUrl());
                imagePojoForPostCard.setSource(item.getImageName());
                imagePojoForPostCard.setEditedImageUrl("");
                imagePojoForPostCard.setZoomFactor(0f);
                imagePojoForPostCard.setRotation(item.getAngle());
                imagePojoForPostCard.setCropBean(null);
                // Sends the pojo back with status "done" and finishes.
                setResult();
                return 0;
            }else {
                Bitmap.Config mConfig = Bitmap.Config.ARGB_8888;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = mConfig;
                try {
                extractedImageUrl =  extractedImageUrl.replace("file://", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Device photos are compressed and copied into the project folder and the url
                    // is rewritten; other sources go through decodeFileFromSocial, whose failures
                    // are logged and ignored, leaving the url as it was.
                    if(item.getFromWhere() == constant.FROM_DEVICE_MIDIA) {
                        Bitmap resizedBitmap = Utility.getCompreesedScaledImage(extractedImageUrl, mContext, metrics);
                        utility.saveImage(mContext, resizedBitmap, imageName, pref.getProjectName());
                        String imagePath = "/ZenbeTec-SK/" + pref.getProjectName() + "/" + imageName;
                        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + imagePath;
                        item.setImageUrl("file:///" + filepath);
                    }else{
                        try {
                            utility.decodeFileFromSocial(item.getImageUrl(),mContext);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Utility.logException(ex);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            try {
            // Option 88 adds to the add-photos list, bumps the counter and returns 0 before the
            // final finish, so further photos can be picked.
            if (selectedOption== 88) {
                AddphotosgalleryList.add(item);
                globalState.setAddPhotoIteList(AddphotosgalleryList);
                isPhotosrepository++;
                return 0;
            }

            try{
                // Option 42 removes the first gallery entry whose original url and image name
                // match imagePojo; a later branch appends the new item. A null imagePojo throws,
                // is caught here, and nothing is removed.
                if(selectedOption==42){
                    int from=globalState.getFROM();
                    int status=Constant.ORDER_PROJECT;

                    if(_galleryList.size()>0) {
                        for (int c = 0; c < _galleryList.size(); c++) {
                            if (_galleryList.get(c).getOriginalImageUrl().equals(imagePojo.getOriginalImageUrl()) && _galleryList.get(c).getImageName().equals(imagePojo.getSource())) {
                                _galleryList.remove(c);
                                break;
                            }
                        }
                    }
                }
            }catch(Throwable e){
                e.printStackTrace();
            }

            // Option 111 overwrites the cover entry in place and leaves finishing to the call
            // after the try blocks.
            if (selectedOption==111){
                Constant.CHANGES_DONE=true;
                // A position outside the list throws; the outer catch skips the remaining branches
                // and the activity still finishes below.
                globalState.getCoverItemList().set(selectionPosition,item);
            }
            else if (selectedOption == 45) {
                PreviewActivity.isChangeHardCoverImage = true;
                HardCoverBook.isChangeHardCoverImage = true;
                Constant.CHANGES_DONE = false;
                globalState.getCoverItemList().set(selectionPosition,item);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption == 100) {
                PreviewSoftCoverActivity_New.isChangeHardCoverImage = true;
                Constant.CHANGES_DONE = true;
                globalState.getCoverItemList().set(selectionPosition,item);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption == 108) {
                PreviewSoftCoverActivity_New.isChangeHardCoverImage = true;
                Constant.CHANGES_DONE = true;
                globalState.getBackCoverItemList().set(selectionPosition, item);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
            else if(selectedOption == 107) {
                HardCoverBook.isChangeHardCoverImage = true;
                PreviewActivity.isChangeHardCoverImage = true;
                Constant.CHANGES_DONE = true;
                globalState.getBackCoverItemList().set(selectionPosition, item);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption == 99) {
                // Options 99 and 105 replace the whole cover or back cover list with a one-item
                // list, dropping earlier entries.
                HardCoverBook.isAddHardCoverImage = true;
                PreviewActivity.isAddHardCoverImage = true;
                Constant.CHANGES_DONE = false;
                List<GalleryBean> itemList=new ArrayList<>();
                itemList.add(item);
                globalState.setCoverItemList(itemList);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption == 105) {
                HardCoverBook.isAddHardCoverImage = true;
                PreviewActivity.isAddHardCoverImage = true;
                Constant.CHANGES_DONE = false;
                List<GalleryBean> itemList=new ArrayList<>();
                itemList.add(item);
                globalState.setBackCoverItemList(itemList);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption==109){
                Constant.CHANGES_DONE=true;
                // Options 109 and 110 copy the current list into a new one and append, so
                // GlobalState receives a fresh list instance.
                List<GalleryBean> itemList = new ArrayList<>();
                itemList.addAll(globalState.getCoverItemList());
                itemList.add(item);
                globalState.setCoverItemList(itemList);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (selectedOption==110){
                Constant.CHANGES_DONE=true;
                List<GalleryBean> itemList = new ArrayList<>();
                itemList.addAll(globalState.getBackCoverItemList());
                itemList.add(item);
                globalState.setBackCoverItemList(itemList);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
            else if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("PUZZLE")
                    || selectedOption==Constant.CANVAS||
                    Constant.ALLCANVAS.contains(globalState.getProductListDetailBean().getPreview())
                    || selectedOption==Constant.PILLOW ||
                    globalState.getProductListDetailBean().getPreview()
                            .equalsIgnoreCase("pillow")
                    || selectedOption==Constant.MOUSEPAD
                    || globalState.getProductListDetailBean()
                    .getPreview().equalsIgnoreCase("mousepad")
                    || globalState.getProductListDetailBean()
                    .getPreview().equalsIgnoreCase("CARD-SINGLE")) {
                PreviewCanvasActivity_Pillow.isChangeImage=true;
                PreviewCanvasActivity_Pillow.isEditImage=false;
                Constant.CHANGES_DONE = true;
                _galleryList.add(item);
                globalState.set_galleryList(_galleryList);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
            else if(selectedOption == Constant.MUG||
                    globalState.getProductListDetailBean()
                            .getPreview().equalsIgnoreCase("mug")){
                PreviewMugActivity.isChangeImage=true;
                PreviewMugActivity.isEditImage=false;
                Constant.CHANGES_DONE = true;

                _galleryList.add(item);
                globalState.set_galleryList(_galleryList);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
            else if (selectedOption== Constant.ARRANGE_ADD_IMAGE){
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                bundle.putSerializable("IMAGE",item);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                return 0;
            }
            else {
                // Every other option appends to the gallery and clears both hard cover change
                // flags.
                PreviewActivity.isChangeHardCoverImage=false;
                HardCoverBook.isChangeHardCoverImage = false;
                Constant.CHANGES_DONE = true;
                _galleryList.add(item);
                globalState.set_galleryList(_galleryList);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Reached by every path that did not return early, including after a caught exception;
        // option 88 is left open here too.
        if (selectedOption != 88) {
            finish();
        }
        // The returned count depends on which list the option changed.
        if (selectedOption == 45) {
            return globalState.getCoverItemList().size();
        }
        if (selectedOption == 107) {
            return globalState.getBackCoverItemList().size();
        }
        if (selectedOption == 111) {
            return globalState.getCoverItemList().size();
        }
        return _galleryList.size();
	}

	@Override
    public int onPhotoUnCheck(GalleryBean item, int size) {
		try {
                Constant.CHANGES_DONE = false;
                // Option 89 drops the background entry keyed by the url and then still runs the
                // list removal below.
                if(selectedOption== 89 ) {
                    backGroungURl.remove(item.getImageUrl());
                    globalState.setBgImages(backGroungURl);
                }
			// In ALL mode the saved file is deleted and the item removed by indexOf, which relies
			// on GalleryBean.equals; a miss gives -1, remove throws, and the list is not written
			// back.
			if (size == constant.ALL) {

                                utility.deleteImageBitmap(mContext, item.getImageName(), pref.getProjectName());
				int pos = _galleryList.indexOf(item);
				_galleryList.remove(pos);
			} else if (size == constant.NONE) {
                // In NONE mode, matching is by original url: gallery mode stops at the first
                // match, while add-photos mode keeps scanning past matches.
                if (globalState.getIsaddphotos() != 88) {
                    for (int i = 0; i < _galleryList.size(); i++) {
                        if (_galleryList.get(i).getOriginalImageUrl().equals(item.getOriginalImageUrl())) {
                            utility.deleteImageBitmap(mContext, _galleryList.get(i).getImageName(), pref.getProjectName());
                            _galleryList.remove(i);
                            break;
                        }
                    }
                }else { for (int i = 0; i < AddphotosgalleryList.size(); i++) {
                    if (AddphotosgalleryList.get(i).getOriginalImageUrl().equals(item.getOriginalImageUrl())) {
                        utility.deleteImageBitmap(mContext, AddphotosgalleryList.get(i).getImageName(), pref.getProjectName());
                        AddphotosgalleryList.remove(i);
                    }
                }
                    // Lowered once per call in add-photos mode, whether or not an entry matched.
                    isPhotosrepository--;
                    globalState.setAddPhotoIteList(AddphotosgalleryList);
                }
			}
			// The gallery list is written back even when only the add-photos list changed.
			globalState.set_galleryList(_galleryList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _galleryList.size();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the reply for option 89, option 98 or add-photos mode; for any other option it sets
	 * nothing and the activity stays open.
	 */
	public void setResult(){
        if (selectedOption== 89 ) {
            Intent intent = new Intent();
            // The cast needs GlobalState to hold a LinkedHashMap, otherwise it throws.
            intent.putExtra(Constant.KEY_RESULT_ADDED_BACKGROUND, (LinkedHashMap<String, String>) backGroungURl);
            // A size change sets "isUpdate", e.g. 2 entries at start and 3 now; adding one and
            // removing another leaves the size equal and sends no flag.
            if(initalCount!=backGroungURl.size()){
                intent.putExtra("isUpdate",true);
            }
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        else if (selectedOption== 98 ) {
            Intent intent = new Intent();
            Bundle bundle= new Bundle();
            bundle.putString("status","done");
            bundle.putSerializable("imagePojoForStemp",imagePojoForPostCard);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        else if(globalState.getIsaddphotos()==88) {
            Intent intent= new Intent();
            // Here "isUpdate" is the net add count as an int, unlike the boolean sent for option
            // 89.
            intent.putExtra("isUpdate",isPhotosrepository);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

}
