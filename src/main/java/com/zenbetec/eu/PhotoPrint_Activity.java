/*
 * Prepares the shared state of the print flow before any fragment shows. It makes sure GlobalState
 * holds a print selection, picks the starting print type from the product's preview kind, and
 * copies the product's page limits into Constant's photo limits. On first creation only, it adds
 * the album list. Fragments read and change the current type id, the size position and the text
 * flag through the accessors, so these values outlive the fragments that set them.
 */
package com.zenbetec.eu;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.android.Util.Constant;
import com.android.beans.PhotoPrintPojo;

/**
 * Host of the photo print flow (PRINT and POLAROID products): the album list first, then the
 * photos of the chosen album with the print type and size pickers (PhotoPrint_MainFragment with
 * PhotoPrintProductFragment). It keeps the chosen print type and size while its fragments come
 * and go.
 */
public class PhotoPrint_Activity extends AbstractActivity {

	/**
	 * One of two Constant labels, set in onCreate; it stays null if reading the product bean
	 * throws before the choice is made.
	 */
	private String currentProductTypeId;
	/**
	 * Index into the size list of the current print type; 0 is the first size.
	 */
	private int currentSizePosition = 0;
	/** Set when a text is to be written on every selected polaroid, cleared once done. */
	private boolean isTextSaveAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoprint_activity);
		try {
			globalState = GlobalState.getInstance();
			// A new print project starts with an empty selection.
			if (globalState.get_photoPrintProductPojo() == null) {
				globalState.set_photoPrintProductPojo(new PhotoPrintPojo());
			}
			// Polaroid products open on the polaroid type, prints on the first type.
			if (globalState.getProductListDetailBean().getPreview().equalsIgnoreCase("Polaroid")) {
				currentProductTypeId = Constant.Select_photos_label_polaroid;
			} else {
				currentProductTypeId = Constant.Select_photos_label_ideal;
			}
			// The product's page limits are the print limits, one lower as PhotoPrintsList sets
			// them.
			Constant.maxPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMaxPage()) - 1;
			// Example: a max page of "100" gives maxPhoto 99. A value that is not a number throws
			// NumberFormatException before minPhoto is set, so both limits keep whatever they held
			// before.
			Constant.minPhoto = Integer.parseInt(globalState.getProductListDetailBean().getMinPage()) - 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set outside the try, so the limits count as available even when reading them failed.
		Constant.isLimitAvailable = true;

		// On recreation the fragment manager restores the album list itself; adding it again would
		// put a second one in the container.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.print_container, new AlbumListFragment(), "albumList");
			ft.commit();
		}
	}

	public String getCurrentProductTypeid() {
		return currentProductTypeId;
	}

	public void setCurrentProductTypeId(String currentProductTypeId) {
		this.currentProductTypeId = currentProductTypeId;
	}

	public int getCurrentSizePosition() {
		return currentSizePosition;
	}

	public void setCurrentSizePosition(int currentSizePosition) {
		this.currentSizePosition = currentSizePosition;
	}

	public boolean isTextSaveAll() {
		return isTextSaveAll;
	}

	public void setTextSaveAll(boolean isTextSaveAll) {
		this.isTextSaveAll = isTextSaveAll;
	}

	/**
	 * Back returns from the photos to the album list, and from the album list out of the flow.
	 */
	@Override
	public void onBackPressed() {
		// The album list added in onCreate is not on the back stack, so with no entries left back
		// leaves the activity.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
