package com.zenbetec.eu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.Util.Constant;
import com.android.beans.GridBean;
import com.android.interFace.IGridItemCheckListener;
import com.android.interFace.ProjectSavedInListCallBack;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

public class AlbumGridFragment extends Fragment implements View.OnClickListener, IGridItemCheckListener, ProjectSavedInListCallBack {

	private View view;
	private Context mContext;

	public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

		/**
		 * Hands the cell update to messageHandler via a worker thread, so the handler's thread
		 * does the view work. The handler must read the same bundle keys: "position", "GridBean",
		 * "ViewHolder".
		 */
		private void prepareUpdate(final int position, final GridBean gridBean, final ViewHolder viewHolder) {
			Thread thread = new Thread() {

				@Override
				public void run() {
					try {
						Message message = messageHandler.obtainMessage();
						Bundle data = message.getData();
						data.putInt("position", position);
						data.putParcelable("GridBean", gridBean);
						data.putParcelable("ViewHolder", viewHolder);
						messageHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Makes the grid ask isEnabled for each position instead of treating every cell as
			// clickable.
			return false;
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so an item's id changes when items before it are added or
			// removed.
			return position;
		}

		/**
		 * Caches one grid cell's child views so getView need not look them up again.
		 */
		public class ViewHolder implements Parcelable {

			public final Creator<ViewHolder> CREATOR = new Creator<ViewHolder>() {

				@Override
				public ViewHolder createFromParcel(Parcel in) {
					return new ViewHolder(in);
				}

				@Override
				public ViewHolder[] newArray(int size) {
					return new ViewHolder[size];
				}
			};
			public android.widget.RelativeLayout img;
			public ImageView linearLayout;
			public ImageView lowResoultionImages;
			public LinearLayout animateLayout;
			public TextView countTextView;
			public ProgressBar progressBar;
			public ImageView needToCrop;
			public ImageView grid_transparent_img_view;
			public TextView imageDateTime;

			public ViewHolder(View view2) {
				try {
					img = (RelativeLayout) view2.findViewById(R.id.grid_transparent_img);
					grid_transparent_img_view = (ImageView) view2.findViewById(R.id.grid_transparent_img_view);
					linearLayout = (ImageView) view2.findViewById(R.id.img_grid);
					animateLayout = (LinearLayout) view2.findViewById(R.id.animate_layout);
					countTextView = (TextView) view2.findViewById(R.id.count_txt);
					progressBar = (ProgressBar) view2.findViewById(R.id.progress);
					imageDateTime = (TextView) view2.findViewById(R.id.imageDateTime);
					lowResoultionImages = (ImageView) view2.findViewById(R.id.grid_low_red_img_view);
					needToCrop = (ImageView) view2.findViewById(R.id.grid_crop_img_icon);
					DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
					float scrwidth = dm.widthPixels;
					float scrheight = dm.heightPixels;
					int orientation = mContext.getResources().getConfiguration().orientation;
					// Thumbnail height: a third of the width in portrait, a 3.5th of the height in landscape
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						// Portrait example: 1080 px wide gives (1080 - 30) / 3 = 350 px.
						float width = scrwidth - 30;
						width = Math.round(width / 3.0f);
						linearLayout.getLayoutParams().height = (int) width;
					} else {
						// Landscape example: 1080 px high gives (1080 - 50) / 3.5 = 294.3, rounded
						// to 294 px.
						float height = scrheight - 50;
						height = Math.round(height / 3.5f);
						linearLayout.getLayoutParams().height = (int) height;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			void build(GridBean gridlist, ImageView imageView2, DisplayImageOptions options) {
				try {
					// Decodes at 200x200 whatever the cell size, and shows the app thumbnail until
					// loading finishes.
					Glide.with(mContext).load(gridlist.getImageUrl()).fitCenter().dontAnimate().override(200, 200).placeholder(Constant.APP_THUMB_RESOURCE).into(imageView2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel parcel, int flags) {
				try {
					// Write order must match the read order in ViewHolder(Parcel). needToCrop and
					// grid_transparent_img_view are not written, so they are null after
					// unparcelling.
					parcel.writeParcelable((Parcelable) img, flags);
					parcel.writeParcelable((Parcelable) countTextView, flags);
					parcel.writeParcelable((Parcelable) linearLayout, flags);
					parcel.writeParcelable((Parcelable) lowResoultionImages, flags);
					parcel.writeParcelable((Parcelable) animateLayout, flags);
					parcel.writeParcelable((Parcelable) progressBar, flags);
					parcel.writeParcelable((Parcelable) imageDateTime, flags);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			private ViewHolder(Parcel in) {
				try {
					img = (RelativeLayout) in.readParcelable(RelativeLayout.class.getClassLoader());
					countTextView = (TextView) in.readParcelable(TextView.class.getClassLoader());
					linearLayout = (ImageView) in.readParcelable(ImageView.class.getClassLoader());
					lowResoultionImages = (ImageView) in.readParcelable(ImageView.class.getClassLoader());
					animateLayout = (LinearLayout) in.readParcelable(LinearLayout.class.getClassLoader());
					progressBar = (ProgressBar) in.readParcelable(ProgressBar.class.getClassLoader());
					imageDateTime = (TextView) in.readParcelable(TextView.class.getClassLoader());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		protected class HeaderViewHolder {
			public CheckBox headerCheckBox;
			public TextView textView;
		}
	}

}
