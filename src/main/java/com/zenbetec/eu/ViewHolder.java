package com.zenbetec.eu;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds row views and can be written to a Parcel.
 */
public class ViewHolder implements Parcelable
{
	public LinearLayout animateLayout;
	public ProgressBar progressBar;
	public RelativeLayout img;
	public TextView countTextView;
	public ImageView linearLayout;
	public ImageView lowResoultionImages;
	public TextView imageDateTime;
	

	  public ViewHolder() {
	  }

	  /**
	   * 0 because no file descriptors are written.
	   */
	  public int describeContents() {
	    return 0;
	  }
	  /**
	   * The order here must match the Parcel constructor, because moving one field shifts every
	   * later one. Null fields are written as null and read back as null.
	   */
	  public void writeToParcel(Parcel out, int flags) {
	    out.writeParcelable((Parcelable) img, flags);
	    out.writeParcelable((Parcelable) countTextView, flags);
	    out.writeParcelable((Parcelable) linearLayout, flags);
	    out.writeParcelable((Parcelable) lowResoultionImages, flags);
	    out.writeParcelable((Parcelable) animateLayout, flags);
	    out.writeParcelable((Parcelable) progressBar, flags);
	    out.writeParcelable((Parcelable) imageDateTime, flags);
	  }

	  public static final Parcelable.Creator<ViewHolder> CREATOR
	      = new Parcelable.Creator<ViewHolder>() {
	    public ViewHolder createFromParcel(Parcel in) {
	      return new ViewHolder(in);
	    }

	    public ViewHolder[] newArray(int size) {
	      return new ViewHolder[size];
	    }
	  };

	  /**
	   * Reads in the order writeToParcel writes: img, countTextView, linearLayout,
	   * lowResoultionImages, animateLayout, progressBar, imageDateTime.
	   */
	  private ViewHolder(Parcel in)
	  {
	    img = in.readParcelable(RelativeLayout.class.getClassLoader());
	    countTextView = in.readParcelable(TextView.class.getClassLoader());
	    linearLayout = in.readParcelable(ImageView.class.getClassLoader());
	    lowResoultionImages = in.readParcelable(ImageView.class.getClassLoader());
	    animateLayout = in.readParcelable(LinearLayout.class.getClassLoader());
	    progressBar = in.readParcelable(ProgressBar.class.getClassLoader());
	    imageDateTime = in.readParcelable(TextView.class.getClassLoader());
	  }


}
