/*
 * Groups a set of view references in public fields and implements Parcelable so a holder can be
 * written to a Parcel and rebuilt from it. writeToParcel and the private Parcel constructor handle
 * the same seven fields, and CREATOR connects that constructor to the framework.
 */
package com.zenbetec.eu;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder implements Parcelable
{
	public LinearLayout animateLayout;
	public ProgressBar progressBar;
	public RelativeLayout img;
	public TextView countTextView;
	public ImageView linearLayout;
	public ImageView lowResoultionImages;
	public TextView imageDateTime;
	

	  /**
	   * All fields start as null, and the caller assigns them after construction.
	   */
	  public ViewHolder() {
	  }

	  public int describeContents() {
	    // No file descriptors are written, so no content flags are reported.
	    return 0;
	  }
	  /**
	   * The order here must match the Parcel constructor, because moving one field shifts every
	   * later one. Null fields, and views that are not Parcelable, are written as null and read back as null.
	   */
	  public void writeToParcel(Parcel out, int flags) {
	    out.writeParcelable(img instanceof Parcelable ? (Parcelable) img : null, flags);
	    out.writeParcelable(countTextView instanceof Parcelable ? (Parcelable) countTextView : null, flags);
	    out.writeParcelable(linearLayout instanceof Parcelable ? (Parcelable) linearLayout : null, flags);
	    out.writeParcelable(lowResoultionImages instanceof Parcelable ? (Parcelable) lowResoultionImages : null, flags);
	    out.writeParcelable(animateLayout instanceof Parcelable ? (Parcelable) animateLayout : null, flags);
	    out.writeParcelable(progressBar instanceof Parcelable ? (Parcelable) progressBar : null, flags);
	    out.writeParcelable(imageDateTime instanceof Parcelable ? (Parcelable) imageDateTime : null, flags);
	  }

	  /**
	   * The Parcelable contract requires a static field with exactly this name. It rebuilds
	   * holders through the private constructor and allocates arrays for them.
	   */
	  public static final Parcelable.Creator<ViewHolder> CREATOR
	      = new Parcelable.Creator<ViewHolder>() {
	    public ViewHolder createFromParcel(Parcel in) {
	      return new ViewHolder(in);
	    }

	    public ViewHolder[] newArray(int size) {
	      return new ViewHolder[size];
	    }
	  };

	  private ViewHolder(Parcel in)
	  {
	    // Each read passes the class loader of the field's declared type so the stored object's
	    // class can be resolved. A stored object of another type would fail the implicit cast on
	    // assignment.
	    img = in.readParcelable(RelativeLayout.class.getClassLoader());
	    countTextView = in.readParcelable(TextView.class.getClassLoader());
	    linearLayout = in.readParcelable(ImageView.class.getClassLoader());
	    lowResoultionImages = in.readParcelable(ImageView.class.getClassLoader());
	    animateLayout = in.readParcelable(LinearLayout.class.getClassLoader());
	    progressBar = in.readParcelable(ProgressBar.class.getClassLoader());
	    imageDateTime = in.readParcelable(TextView.class.getClassLoader());
	  }


}
