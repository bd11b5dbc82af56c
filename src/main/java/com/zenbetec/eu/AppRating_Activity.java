/*
 * Shows a star rating screen whose submit button forwards the chosen whole-star count to
 * RatingReview_Activity and closes itself, while cancel just closes it. The rating listener stores
 * the latest value in RatingCount, and the submit handler reads it back. A count under one shows a
 * localized alert instead of moving on. The button and prompt texts are looked up by the language
 * choice stored in PreferencesUtil, and the remaining BaseActivity callbacks have empty bodies
 * here.
 */
package com.zenbetec.eu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ParpageBean;

import java.util.List;

public class AppRating_Activity extends BaseActivity
{
	/**
	 * Starts at 0, so pressing submit before any star is touched takes the alert branch.
	 */
	private int RatingCount;
	private RatingBar ratingBar;
	private TextView ratCancleBtn,ratSubmitBtn, ratAppText;
	private String langCode;
	PreferencesUtil pref;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprating);
		
		Constant.clickMenuType = "ratingText";
		Constant.isProductSelectScreen = "false";

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratCancleBtn = (TextView) findViewById(R.id.ratCancleBtn);
		ratSubmitBtn = (TextView) findViewById(R.id.ratSubmitBtn);
		ratAppText = (TextView) findViewById(R.id.ratAppText);
		pref = new PreferencesUtil(this);
		langCode = pref.getCheckedRadioButtonName(this);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar arg0, float arg1,boolean arg2)
			{
				// The cast truncates: a rating of 3.5 is stored as 3, and 0.5 becomes 0, which
				// submit then rejects with the alert.
				RatingCount = (int)arg1;
			}
		});
		ratCancleBtn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				// Analytics events are sent only when the OEM constant equals "HF-AT", ignoring
				// case; otherwise cancel just finishes.
				if(Constant.OEM.equalsIgnoreCase("HF-AT"))
					MyApplication.getInstance().trackEvent("Rating & Review StartRating Android", "Cancel Click", "Track Rating");
				
				finish();
			}
		});
		ratSubmitBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				if(Constant.OEM.equalsIgnoreCase("HF-AT"))
					MyApplication.getInstance().trackEvent("Rating & Review StartRating Android", "Submit Click", "Track Rating");
				
				// Any rating of at least one whole star is passed under the extra key RatingCount,
				// and this screen finishes so back from the review screen does not return here.
				if(RatingCount >= 1)
				{
					Intent intent = new Intent(mContext,RatingReview_Activity.class);
					intent.putExtra("RatingCount", RatingCount);
					mContext.startActivity(intent);
					finish();
				}
				else
				{
					utility.showAlertDialog(utility.getString(Constant.RATING_ALERTVIEW_TITLE,pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.RATING_ALERTVIEW_MESSAGE,pref.getCheckedRadioButtonName(mContext)), utility.getString(Constant.RATING_ALERTVIEW_OK,pref.getCheckedRadioButtonName(mContext)), mContext);
				}	
			}
		});
		
		// A failed lookup is only printed, and any view not yet given text keeps the text from the
		// layout.
		try
		{
			ratAppText.setText(utility.getString(Constant.RATE_THIS_APP_TEXT,pref.getCheckedRadioButtonName(mContext)));
			ratSubmitBtn.setText(utility.getString(Constant.RATING_SUBMIT_TEXT,pref.getCheckedRadioButtonName(mContext)));
			ratCancleBtn.setText(utility.getString(Constant.RATING_VIEW_CANCEL_TEXT,pref.getCheckedRadioButtonName(mContext)));
		
		}
				
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void OnActivityResultFromFragment(Bundle data) {
		
	}

	@Override
	public void beforeRefereshList() {
		
	}

	@Override
	public void RefereshList() {
		
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> parpageBeans) {
		
	}

	@Override
	public void insertInStackParpageGalleryBeans(List<GalleryBean> galleryBeans) {
		
	}

	@Override
	public void insertInStackCoverGalleryBeans(List<GalleryBean> galleryBeans) {
		
	}

	@Override
	public void insertInStackParpageBeans(List<ParpageBean> parpageBeans,
			List<ParpageBean> right) {
		
	}

	@Override
	public void insertHardCoverStackSCSP(ParpageBean parpageBean) {
		
	}

	@Override
	public void insertHardCoverStack(ElementPojo elementPojo) {
		
	}

	@Override
	public void LoadCanvasForCover() {
		
	}
}
