/*
 * Lists help-screen video entries in a RecyclerView, sorted by their sequence number. onCreate
 * writes two static fields of Constant and then calls initview. initview sets the header: the back
 * image opens MenuActivity and the help image is hidden. It then reads help data and fills the
 * list from the entries held by globalState, which are sorted in place before they reach the
 * adapter.
 */
package com.zenbetec.eu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.adapter.VideoTutorialAdapter;
import com.android.beans.HelpScreenListDetailBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoTutorialActivity extends AbstractActivity implements View.OnClickListener
{
	private ImageView backBtn;
	private TextView titel;
	private RecyclerView videoTListview;
	private ImageView dodoImage;
	protected Utility utility;
	/**
	 * Entries taken from globalState. If the list is null or empty, the RecyclerView gets no
	 * adapter and stays blank.
	 */
	public List<HelpScreenListDetailBean> videotutorialarraylist;
	private VideoTutorialAdapter videoAdapter;
	private PreferencesUtil pref;
	private Constant constant;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videotutorial);
		// These are static fields, so the values stay set across activities until something else
		// changes them.
		Constant.isProductSelectScreen="false";
		Constant.clickMenuType="videoLinkText";
		initview();
		
	}

	
	private void initview() 
	{
		
		pref =new PreferencesUtil(this);
		constant=new Constant();
		utility=Utility.getInstance(this);
		backBtn = (ImageView)findViewById(R.id.back_bt);
		backBtn.setImageResource(R.drawable.selector_menu);
		backBtn.setOnClickListener(this);
		
		dodoImage = (ImageView)findViewById(R.id.dodoImage);
		dodoImage.setVisibility(View.INVISIBLE); 
		
		this.titel=(TextView)findViewById(R.id.header_titel);
		try 
		{
			titel.setText(utility.getString(Constant.Sidemenu_label_video, pref.getCheckedRadioButtonName(this)));

			videoTListview = (RecyclerView)findViewById(R.id.videotutoriallistview);
			
			setVideoTutorialdataInAdapter();
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	  void setVideoTutorialdataInAdapter()
	   {
		   try 
		   {
			   // Reads help data for the "video_tutorial" key. A failure here is only logged, and
			   // the list is still built.
			   utility.readHelpScreenData("video_tutorial", dodoImage);
		   } catch (Exception e) 
		   {
			   try 
			   {
				   e.printStackTrace();
			   } catch (Exception e2) 
			   {
				   e2.printStackTrace();
				   return;
			   }
		   }
		   try 
		   {
			   // Hidden again after readHelpScreenData, which receives the image, so it stays
			   // hidden whatever that call did with it.
			   dodoImage.setVisibility(View.INVISIBLE); 
			   Bundle extras=getIntent().getBundleExtra("BUNDLE");
			   videotutorialarraylist=globalState.getListHelpScreenListDetailBeans();
	   		   if(videotutorialarraylist!=null && videotutorialarraylist.size()>0)
			   {
		      		// Sorted in place before the adapter receives the list, so rows appear in
		      		// ascending sequence order.
		      		Collections.sort(videotutorialarraylist, new MyComparator());
		   		videoTListview.setHasFixedSize(true);
		           LinearLayoutManager manager = new LinearLayoutManager(this);
		        videoTListview.setLayoutManager(manager);
				videoAdapter=new VideoTutorialAdapter(videotutorialarraylist, this);
				videoTListview.setAdapter(videoAdapter);
				videoTListview.setLayoutManager(new LinearLayoutManager(this));
			   }
	   		   
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	   }

	@Override
	public void onClick(View v) {
		Animation animFadein = AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click);
		v.startAnimation(animFadein);

		if(v.getId()==R.id.back_bt)
		{
			startActivity(new Intent(this, MenuActivity.class));
		}
	}
	

	// sorts the help screen entries by their sequence
	class MyComparator implements Comparator<HelpScreenListDetailBean> 
	{

		/**
		 * Uses < and > instead of subtraction. For example, sequences 2 and 5 give -1 and equal
		 * sequences give 0; Collections.sort is stable, so ties keep their list order. An
		 * exception such as a null entry is logged and the pair is treated as equal.
		 */
		@Override
		public int compare(
				HelpScreenListDetailBean videoTDetailDerail1,
				HelpScreenListDetailBean videoTDetailDerail2) {

			try 
			{
				if (videoTDetailDerail1.getSequence() < videoTDetailDerail2.getSequence())
				{
					return -1;
				} 
				else if (videoTDetailDerail1.getSequence() > videoTDetailDerail2.getSequence())
				{
					return 1;
				} 
				else 
				{
					return 0;
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

			return 0;
		}

	}

	
}
