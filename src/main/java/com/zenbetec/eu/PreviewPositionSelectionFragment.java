/*
 * Shows four choices (left page, right page, both pages of a spread, all spreads) and reports the
 * chosen one to the host activity through IpostionListnuer as a code: 9 left, 10 right, 8 both, 7
 * all. Taps, book index changes and refreshLayoutView all end the same way: they send the code,
 * then call setSelectedLayoutPostion to colour the chosen label blue and swap in its selected
 * icon. onAttach must store the context before onCreateView runs initView, which builds the
 * helpers, wires the views and selects right (10) by default.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.interFace.IBookIndexListnuer;
import com.android.interFace.IpostionListnuer;

public class PreviewPositionSelectionFragment extends Fragment implements OnClickListener, IBookIndexListnuer {


	/**
	 * The four option labels. setSelectedLayoutPostion restyles all four at once, so initView must
	 * find them before any selection is made.
	 */
	TextView left,right,both,all;
	private View view;
	public  Utility utility;
	private Context mContext;
	private PreferencesUtil pref;
	private Constant constant;
	private IpostionListnuer ipostionListnuer;
	/**
	 * In this class the flag is only reset to false by initView and is never read.
	 */
	public boolean isLast=false;
	boolean isLast()
	{
		return isLast;
	}
	void setLast(boolean flag)
	{
		isLast=flag;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try{
			view = inflater.inflate(R.layout.position_selection_fragment, container,false);
			// Keeps this fragment instance when the activity is recreated after a configuration
			// change; it is set again on every view creation.
			this.setRetainInstance(true);
			initView();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The stored activity is the context used by PreferencesUtil, Utility and the label
			// lookups in initView.
			mContext = activity;
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	private void initView()
	{
		try {
			constant=new Constant();
			pref = new PreferencesUtil(mContext);
			utility = Utility.getInstance(mContext);
			// The host activity must implement IpostionListnuer; if it does not, the cast throws
			// and the exception is printed by the catch below.
			ipostionListnuer=(IpostionListnuer) getActivity();
			left=(TextView)view.findViewById(R.id.left_page);
			right=(TextView)view.findViewById(R.id.right_page);
			both=(TextView)view.findViewById(R.id.both_page);
			all=(TextView)view.findViewById(R.id.all_page);
			setLast(false);
			left.setOnClickListener(this);
			right.setOnClickListener(this);
			both.setOnClickListener(this);
			all.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Right page (10) is the starting selection, and the call on the next style line
		// highlights the same choice so the two agree.
		ipostionListnuer.onPostitionSelect(10);
		// Each label is fetched through Utility with a key from Constant and the name returned by
		// getCheckedRadioButtonName, so the text follows that stored choice.
		left.setText(utility.getString(constant.Preview_applytype_leftpage, pref.getCheckedRadioButtonName(mContext)));
		right.setText(utility.getString(constant.Preview_applytype_rightpage, pref.getCheckedRadioButtonName(mContext)));
		both.setText(utility.getString(constant.Preview_applytype_spread, pref.getCheckedRadioButtonName(mContext)));
		all.setText(utility.getString(constant.Preview_applytype_allspreads, pref.getCheckedRadioButtonName(mContext)));
		setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white,R.color.white,R.drawable.left_page,R.drawable.right_page_select,R.drawable.both_page,R.drawable.all_page);
		
	}
	@Override
	public void onClick(View view) {
		// The click animation plays for every view passed in, before the id is checked.
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click));
		try {
			switch (view.getId()) {
			case R.id.left_page:
				ipostionListnuer.onPostitionSelect(9);
				setSelectedLayoutPostion(R.color.blue, R.color.white, R.color.white,R.color.white,R.drawable.left_page_select,R.drawable.right_page,R.drawable.both_page,R.drawable.all_page);
				break;
			case R.id.right_page:
				ipostionListnuer.onPostitionSelect(10);
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white,R.color.white,R.drawable.left_page,R.drawable.right_page_select,R.drawable.both_page,R.drawable.all_page);
				break;
			case R.id.both_page:
				ipostionListnuer.onPostitionSelect(8);
				setSelectedLayoutPostion(R.color.white, R.color.white, R.color.blue,R.color.white,R.drawable.left_page,R.drawable.right_page,R.drawable.both_page_select,R.drawable.all_page);
				break;
			case R.id.all_page:
				// applying to all pages needs confirmation first
				showAlertDialog(utility.getString(constant.Preview_error_changeallpages, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Preview_allert_yes, pref.getCheckedRadioButtonName(mContext)), utility.getString(constant.Preview_allert_no, pref.getCheckedRadioButtonName(mContext)));
				// Nothing is sent or highlighted at this point; code 7 is sent only from the
				// dialog's confirm button.
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens a dialog without a title with the given message and button texts. Confirming sends
	 * code 7 and highlights all spreads, while cancelling, or dismissing with back since the
	 * dialog is cancelable, leaves the current selection unchanged.
	 */
	public void showAlertDialog(String mess, String yes,String no)
	{
		try {
		final Dialog dialog = new Dialog(getActivity(),R.style.newDialog);
      	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_dailog);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView cancel=(TextView) dialog.findViewById(R.id.cancel);
		TextView ok=(TextView) dialog.findViewById(R.id.ok);
		TextView msg=(TextView) dialog.findViewById(R.id.msg);
		msg.setText(mess);
		ok.setText(yes);
		cancel.setText(no);
		cancel.setOnClickListener(new OnClickListener() {
  			public void onClick(View v) {
  				dialog.dismiss();
  			}
  		});
  		ok.setOnClickListener(new OnClickListener() {
  			public void onClick(View v) {
  				// The dialog is dismissed before the listener runs, so it closes even if the
  				// notification or the restyling throws.
  				dialog.dismiss();
  				try {
					ipostionListnuer.onPostitionSelect(7);
					setSelectedLayoutPostion(R.color.white, R.color.white, R.color.white,R.color.blue,R.drawable.left_page,R.drawable.right_page,R.drawable.both_page,R.drawable.all_page_select);
				} catch (Exception e) {
					e.printStackTrace();
				}
  			}
  		});
  		 ;dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBookIndexChange(int index) {
		try {
			if (index == 0) {
				ipostionListnuer.onPostitionSelect(9);
				setSelectedLayoutPostion(R.color.blue, R.color.white, R.color.white,R.color.white,R.drawable.left_page_select,R.drawable.right_page,R.drawable.both_page,R.drawable.all_page);
			} else if (index == 1) {
				ipostionListnuer.onPostitionSelect(10);
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white,R.color.white,R.drawable.left_page,R.drawable.right_page_select,R.drawable.both_page,R.drawable.all_page);
			}
			else {
				ipostionListnuer.onPostitionSelect(10);
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white, R.color.white, R.drawable.left_page, R.drawable.right_page_select, R.drawable.both_page, R.drawable.all_page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onBookIndexChange(int index, String arg1) {
		try {
			if (index == 0) {
				ipostionListnuer.onPostitionSelect(9, "");
				setSelectedLayoutPostion(R.color.blue, R.color.white, R.color.white,R.color.white,R.drawable.left_page_select,R.drawable.right_page,R.drawable.both_page,R.drawable.all_page);
			} else if (index == 1) {
				ipostionListnuer.onPostitionSelect(10, "");
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white,R.color.white,R.drawable.left_page,R.drawable.right_page_select,R.drawable.both_page,R.drawable.all_page);
			}
			else {
				ipostionListnuer.onPostitionSelect(10, "");
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white, R.color.white, R.drawable.left_page, R.drawable.right_page_select, R.drawable.both_page, R.drawable.all_page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * The first four arguments are colour resource IDs for the label text, and the last four are
	 * drawable IDs. They are given in the order left, right, both, all. The caller passes blue and
	 * a selected icon for exactly one option.
	 */
	private void setSelectedLayoutPostion(int left_txt,int right_txt,int both_txt,int all_txt,int left_pic,int right_pic, int both_pic, int all_pic)
	{
		// The drawable goes in the top slot, above the label text; the zeros leave the other three
		// sides without a drawable.
		left.setCompoundDrawablesWithIntrinsicBounds(0, left_pic, 0, 0);
		right.setCompoundDrawablesWithIntrinsicBounds(0, right_pic, 0, 0);
		both.setCompoundDrawablesWithIntrinsicBounds(0, both_pic, 0, 0);
		all.setCompoundDrawablesWithIntrinsicBounds(0, all_pic, 0, 0);

		// Arguments are resource IDs, so each is resolved to a colour value through the fragment's
		// resources, which needs the fragment to be attached.
		left.setTextColor(getResources().getColor(left_txt));
		right.setTextColor(getResources().getColor(right_txt));
		both.setTextColor(getResources().getColor(both_txt));
		all.setTextColor(getResources().getColor(all_txt));

	}
	/**
	 * Converts a stored mode code back into a label id and then reapplies that selection, which
	 * also sends its code to the listener again.
	 */
	public void refreshLayoutView(int currentSelectedPreviewMode)  {
		// A mode outside 7 to 10 leaves id at 0, which matches no case below, so nothing is sent
		// or restyled.
		int id = 0;
		switch (currentSelectedPreviewMode) {
		case 7:
			id=R.id.all_page;
			break;
		case 8:
			id=R.id.both_page;
			break;
		case 9:
		 	id=R.id.left_page;
			break;
		case 10:
			id=R.id.right_page;
			break;
		default:
			break;
		}
		switch (id) {
		case R.id.left_page:
			try{
				ipostionListnuer.onPostitionSelect(9);
				setSelectedLayoutPostion(R.color.blue, R.color.white, R.color.white,R.color.white,R.drawable.left_page_select,R.drawable.right_page,R.drawable.both_page,R.drawable.all_page);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.right_page:
			try {
				ipostionListnuer.onPostitionSelect(10);
				setSelectedLayoutPostion(R.color.white, R.color.blue, R.color.white,R.color.white,R.drawable.left_page,R.drawable.right_page_select,R.drawable.both_page,R.drawable.all_page);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.both_page:
			try {
				ipostionListnuer.onPostitionSelect(8);
				setSelectedLayoutPostion(R.color.white, R.color.white, R.color.blue,R.color.white,R.drawable.left_page,R.drawable.right_page,R.drawable.both_page_select,R.drawable.all_page);
			} catch (Exception e) {
				e.printStackTrace();
			}
		// The both_page case has no break and continues here, where the all_page case only breaks;
		// mode 7 arrives here directly, so it neither notifies the listener nor changes the
		// highlight.
		case R.id.all_page:
			break;
		}
		
	}
}
