/*
 * Pages through a postcard's address list in a ViewPager, inflating one view per address from the
 * given layout and styling its text with the host activity's postcard font settings. The context
 * must be a PreviewCanvasActivity_Pillow, because item creation and touch handling cast it to
 * reach its card data, its flip action and startActivityForResult. Active mode, set through
 * setActiveMode, draws a dotted border on new pages and turns a short tap on the address text into
 * opening the address editor with request code 22. Longer touches, and any tap while inactive,
 * flip the postcard.
 */
package com.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.AddressPojo;
import com.android.beans.TextPojo;
import com.zenbetec.eu.AddAddressToPostcardActivity;
import com.zenbetec.eu.PreviewCanvasActivity_Pillow;
import com.zenbetec.eu.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pager adapter for the addresses shown on a postcard
 *
 */
public class AddressPagerAdapter extends PagerAdapter {

	private Context mContext;
	private int layoutID;
	private List<AddressPojo> list;
	/**
	 * Read when pages are created and on each touch, so changing it does not restyle pages that
	 * already exist.
	 */
	private boolean isActiveMode = false;
	private Constant constant;
	private PreferencesUtil pref;
	private Utility utility;

	public AddressPagerAdapter(Context mContext, int layoutID,
			List<AddressPojo> list) {
		super();
		this.mContext = mContext;
		this.layoutID = layoutID;
		this.list = list;
		utility = Utility.getInstance(mContext);
		constant = new Constant();
		pref = new PreferencesUtil(mContext);

	}

	public void setActiveMode(boolean flag) {
		this.isActiveMode = flag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by their own root view, because instantiateItem returns the view it
		// adds.
		return view.equals(object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved or restored, so pages come back only from the list.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(layoutID, null, false);
		LinearLayout linear = (LinearLayout) mView
				.findViewById(R.id.linearLayout);
		TextView city = (TextView) mView
				.findViewById(R.id.text_cal_selected_country);
		if (isActiveMode)
			linear.setBackgroundResource(R.drawable.gc_dotted_border);
		else
			linear.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// An empty address leaves the layout's default text and color. The style comes from the
		// TextPojo at index 1 of the card's page.
		setCity(city, list.get(position).getFormatedAddress());
		city.setOnTouchListener(new FlipTouchListener(position));
		((PreviewCanvasActivity_Pillow) mContext)
				.setFontStyleToPostCard(
						city,
						(TextPojo) ((PreviewCanvasActivity_Pillow) mContext).gCardPojo
								.getPagePojo().getTextPojo().get(1), true);

		((ViewPager) container).addView(mView, 0);

		return mView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	private void setCity(TextView text, String cityName) {
		if (!cityName.equals("")) {
			text.setText(cityName);
			text.setTextColor(android.graphics.Color.BLACK);
		}
	}

	private class FlipTouchListener implements View.OnTouchListener {
		int position = 0;
		/**
		 * A touch shorter than 125 ms counts as a click. For example, down at 1000 and up at 1100
		 * gives 100, which is a click.
		 */
		final int MAX_CLICK_DURATION = 125;
		long startClickTime = 0, endClickTime = 0, clickDuration = 0;

		public FlipTouchListener(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(final View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Resetting the duration on each press keeps a stale value from a previous gesture
				// out of the check.
				clickDuration = 0;
				startClickTime = Calendar.getInstance().getTimeInMillis();
				break;
			}
			case MotionEvent.ACTION_UP: {
				// endClickTime is updated while the finger moves and when it lifts
				endClickTime = Calendar.getInstance().getTimeInMillis();
				clickDuration = endClickTime - startClickTime;
				Log.i(getClass().getSimpleName(), "endClickTime=" + endClickTime);
				Log.i(getClass().getSimpleName(), "startClickTime="
						+ startClickTime);
				Log.i(getClass().getSimpleName(), "clickDuration="
						+ clickDuration);

				if (clickDuration < MAX_CLICK_DURATION && isActiveMode) {
					if (view.getId() == R.id.text_cal_selected_country) {
						Intent intent = new Intent(mContext,
								AddAddressToPostcardActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", position);
						bundle.putByte("resultCode", (byte) 22);
						// The list is cast to ArrayList, so the caller must pass an ArrayList or
						// this throws ClassCastException.
						bundle.putParcelableArrayList("address_list",
								(ArrayList<AddressPojo>) list);
						// The same "resultCode" key was written as a byte just above. The Bundle
						// keeps only this later int value.
						bundle.putInt("resultCode", 22);
						intent.putExtras(bundle);
						((PreviewCanvasActivity_Pillow) mContext)
								.startActivityForResult(intent, 22);
					}
				} else {
					((PreviewCanvasActivity_Pillow) mContext).flipPostCard();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				endClickTime = Calendar.getInstance().getTimeInMillis();
				break;
			}
			}
			// Always consumes the event, so the text view gets no other touch handling.
			return true;
		}
	}
}
