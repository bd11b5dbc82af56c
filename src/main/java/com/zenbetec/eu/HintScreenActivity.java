package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;

public class HintScreenActivity extends AbstractActivity 
{

	private TextView 						textViewHeader;
	private TextView 						textViewInfo;
	private TextView 						textViewSteps;
	private RelativeLayout 					hintLayout;
	private ImageView						cross_cancleBtn;
	private ImageView						imageViewHintLeft;
	private Context 						mContext;
	private AlphaAnimation  				fadeOut;
	private AlphaAnimation  				fadeIn;
	private byte 							modeType;

	private Utility 						utility;
	private PreferencesUtil 				pref;
	private Constant 						constant;
	private String 							message;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint_screen_layout);
		mContext = this;

		utility 						= Utility.getInstance(mContext);
		pref 							= new PreferencesUtil(mContext);
		constant 						= new Constant();

		cross_cancleBtn 				=(ImageView)findViewById(R.id.cross_cancleBtn);

		try {
			Intent intent 				= getIntent();
			modeType					= intent.getByteExtra(constant.KEY_MODE_TYPE, (byte)0);	
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		hintLayout						=(RelativeLayout)findViewById(R.id.hintLayout);
		imageViewHintLeft				=(ImageView)findViewById(R.id.imageViewHintLeft);
		textViewHeader					=(TextView)findViewById(R.id.headerText);
		textViewInfo					=(TextView)findViewById(R.id.infoText);
		textViewSteps					=(TextView)findViewById(R.id.stepsText);

		try {
			fadeIn = new AlphaAnimation(1.0f , 0.0f ) ;
			fadeIn.setDuration(4000);
			fadeOut = new AlphaAnimation(0.0f , 1.0f ) ;
			fadeOut.setDuration(500);
			hintLayout.setAnimation(fadeOut);
			hintLayout.startAnimation(fadeOut);

			imageViewHintLeft.setVisibility(View.VISIBLE);
			imageViewHintLeft.setImageResource(R.drawable.book_dodo);

			hintLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) 
				{
					Animation animation	= AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
					view.startAnimation(animation);
					finish();


				}
			});

			cross_cancleBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Animation animation	= AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click);
					v.startAnimation(animation);
					finish();
				}
			});


			//Preview

			if(modeType==constant.PREVIEW_MODE)
			{
				textViewHeader.setText(new SpannableString(utility.getString(constant.Help_preview_title +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext))));

				textViewInfo.setText(utility.getString(constant.Help_preview_subtitle +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext)));
				
				message				= utility.getString(constant.Help_preview_message +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext));

				message				= message.replaceAll("\u000B","\n");
				message				= message.replaceAll("\r","\n");

				textViewSteps.setText(new SpannableString(message));
			}
			else if(modeType==constant.EDIT_MODE)
			{
				textViewHeader.setText(new SpannableString(utility.getString(constant.Help_editor_title +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext))));

				textViewInfo.setText(new SpannableString(utility.getString(constant.Help_editor_subtitle +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext))));

				message				= utility.getString(constant.Help_editor_message +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext));

				message				= message.replaceAll("\u000B","\n");
				message				= message.replaceAll("\r","\n");

				textViewSteps.setText(new SpannableString(message));

				
			}
			else if(modeType==constant.PC_EDIT_MODE)
			{
				textViewHeader.setText(new SpannableString(utility.getString(constant.PC_ADDRESS_EDITOR_HELP_TITLE +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext))));

				textViewInfo.setText(new SpannableString(utility.getString(constant.PC_ADDRESS_EDITOR_HELP_SUBTITLE +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext))));

				message				= utility.getString(constant.PC_ADDRESS_EDITOR_HELP_MESSAGE +"_"+ globalState.getProductListDetailBean().getPreview(),pref.getCheckedRadioButtonName(mContext));

				message				= message.replaceAll("\u000B","\n");
				message				= message.replaceAll("\r","\n");

				textViewSteps.setText(new SpannableString(message));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
