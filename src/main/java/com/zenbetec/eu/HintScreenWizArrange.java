package com.zenbetec.eu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Display;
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

public class HintScreenWizArrange extends AbstractActivity {
	private ImageView			cross_cancleBtn;
	private TextView			textViewHeader, textViewInfo, textViewSteps, startBtn_HintScreen;
	private ImageView			imageViewHint, imageViewHintLeft;
	private RelativeLayout		hintLayout;
	private AlphaAnimation		fadeIn, fadeOut;
	private Context				mContext;
	private Utility				utility;
	private PreferencesUtil		pref;
	private Constant			constant;
	private int					SCREEN_TYPE	= 0;
	private String				message;

	/**
	 * OnCreate of the Wiz Dialog
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = HintScreenWizArrange.this;
		setContentView(R.layout.hint_screen_wiz_arrange);
		utility = Utility.getInstance(mContext);
		pref = new PreferencesUtil(mContext);
		constant = new Constant();

		cross_cancleBtn = (ImageView) findViewById(R.id.cross_cancleBtn);
		hintLayout = (RelativeLayout) findViewById(R.id.hintLayout);
		imageViewHint = (ImageView) findViewById(R.id.imageViewHint);
		imageViewHintLeft = (ImageView) findViewById(R.id.imageViewHintLeft);
		textViewHeader = (TextView) findViewById(R.id.headerText);
		textViewInfo = (TextView) findViewById(R.id.infoText);
		textViewSteps = (TextView) findViewById(R.id.stepsText);
		startBtn_HintScreen = (TextView) findViewById(R.id.startBtn_HintScreen);
		startBtn_HintScreen.setText(utility.getString(Constant.Splash_label_taptostart, pref.getCheckedRadioButtonName(mContext)));

		Intent intent = getIntent();
		SCREEN_TYPE = intent.getByteExtra(Constant.KEY_SCREEN_TYPE, (byte) 0);

		cross_cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
				view.startAnimation(anim);
				finish();
			}
		});
		
		startBtn_HintScreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HintScreenWizArrange.this, SelectProductTypeScreen_Activity.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    intent.putExtra("from", true);
			    startActivity(intent);
				finish();
			}
		});

		if (SCREEN_TYPE == constant.WIZ_SCREEN) {// Wizard dialog handling
													// start
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_wiz_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_wiz_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_wiz_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		} else if(SCREEN_TYPE == constant.ARRANGE_SCREEN){
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_sequence_photo_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_sequence_photo_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_sequence_photo_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.sequence_dodo);
		} else if (SCREEN_TYPE == constant.SELECT_SCREEN) {// fill the text
															// views for select
															// photo screen
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_select_photo_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_select_photo_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_select_photo_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_photo_camera);
			imageViewHintLeft.setVisibility(View.VISIBLE);
			imageViewHintLeft.setImageResource(R.drawable.select_photos_dodo);
		} else if (SCREEN_TYPE == constant.SELECT_PRODUCT) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_select_product_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_select_product_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_select_product_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_product_dodo);
		} else if (SCREEN_TYPE == constant.SPLASH_SCREEN || SCREEN_TYPE == constant.MENU_SCREEN) {
			// the start button is only shown on the splash screen
			if (SCREEN_TYPE == constant.SPLASH_SCREEN) {
				startBtn_HintScreen.setVisibility(View.VISIBLE);
			}else{
				startBtn_HintScreen.setVisibility(View.GONE);
			}
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_splash_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_splash_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_splash_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_product_dodo);
		} else if (SCREEN_TYPE == constant.EDIT_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_editphoto_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_editphoto_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_editphoto_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.edit_photo_dodo);
		} else if (SCREEN_TYPE == constant.FILTER_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_editphoto_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_editphoto_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_editphoto_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.edit_photo_dodo);
		} else if (SCREEN_TYPE == constant.EFFECT_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_editphoto_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_editphoto_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_editphoto_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.edit_photo_dodo);
		}else if (SCREEN_TYPE == constant.SHIPPING_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_shipping_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_shipping_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_shipping_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		}else if (SCREEN_TYPE == constant.ORDER_PROJECT_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_myorders_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_myorders_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_myorders_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		}else if (SCREEN_TYPE == constant.MENU_SCREEN_UPLOAD) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_upload_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_upload_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_upload_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		
		}else if (SCREEN_TYPE == constant.PRINT_PREVIEW_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_photoprint_select_photos_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_photoprint_select_photos_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_photoprint_select_photos_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_photo_camera);
			imageViewHintLeft.setVisibility(View.VISIBLE);
			imageViewHintLeft.setImageResource(R.drawable.select_photos_dodo);
		}else if (SCREEN_TYPE == constant.PRINT_EDIT_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_photoprint_select_photos_singleview_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_photoprint_select_photos_singleview_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_photoprint_select_photos_singleview_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_photo_camera);
			imageViewHintLeft.setVisibility(View.VISIBLE);
			imageViewHintLeft.setImageResource(R.drawable.select_photos_dodo);
		}else if (SCREEN_TYPE == constant.PRINT_OVERVIEW_SCREEN) {
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_photoprint_overview_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_photoprint_overview_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_photoprint_overview_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.select_photo_camera);
			imageViewHintLeft.setVisibility(View.VISIBLE);
			imageViewHintLeft.setImageResource(R.drawable.select_photos_dodo);
		}else if (SCREEN_TYPE == 113) {// my cart
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_mycart_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_mycart_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_mycart_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		}else if (SCREEN_TYPE == 114) {// thank you
			textViewHeader.setText(new SpannableString(utility.getString(Constant.Help_thankyou_title, pref.getCheckedRadioButtonName(mContext))));
			textViewInfo.setText(new SpannableString(utility.getString(Constant.Help_thankyou_subtitle, pref.getCheckedRadioButtonName(mContext))));
			message = utility.getString(Constant.Help_thankyou_message, pref.getCheckedRadioButtonName(mContext));
			message = message.replaceAll("\u000B", "\n");
			if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_DETUCH)) {
				message = message.replaceAll("\r", "\n");
			} else if (pref.getCheckedRadioButtonName(mContext).equalsIgnoreCase(Constant.LANGUAGE_CODE_ENG)) {
			}
			textViewSteps.setText(new SpannableString(message));
			imageViewHint.setImageResource(R.drawable.wiz_dodo);
		}

		try {// Animation 1
			fadeIn = new AlphaAnimation(1, 0);
			fadeIn.setDuration(4000);
			fadeOut = new AlphaAnimation(0, 1);
			fadeOut.setDuration(500);
			hintLayout.setAnimation(fadeOut);
			hintLayout.startAnimation(fadeOut);

			fadeIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {

				}
			});
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationStart(Animation animation) {

				}
			});

			hintLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
					view.startAnimation(anim);
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method is invoked for the layout change checking.
	 * 
	 * @return orientation 1 for portrait, 2 for landscape and 3 for a square display.
	 */
	public int getScreenOrientation() {
		Display d = getWindowManager().getDefaultDisplay();

		int orientation = 1;

		if (d.getWidth() == d.getHeight()) {
			orientation = 3; // square
		} else if (d.getWidth() < d.getHeight()) {
			orientation = 1; // Portrait
		} else {
			orientation = 2; // landscape
		}

		return orientation;
	}

	/**
	 * This method is invoked to handle the screen orientation, it basically set the screen orientation.
	 * 
	 * @param orientationScreen
	 *            refers the screen orientation value.
	 */
	private void _getSetScreenOrientation(int orientationScreen) {
		switch (orientationScreen) {
			case 0:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 1:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case 3:
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
	}

}
