/*
 * Fills a list with five inflated rows, numbered 1 to 5 and filled with fixed literal text, and
 * sets a fixed total label. It implements the network listener, but every callback is empty, and a
 * click only plays the bounce animation.
 */
package com.zenbetec.eu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.Network.INetworkListener;

public class ProductInfo_Activity extends AbstractActivity implements
		INetworkListener, View.OnClickListener
{
	TextView tv_totalNoOfPhoto;
	LinearLayout ll_result;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycart_projectinfo_layout);
		// globalState is inherited from AbstractActivity.
		globalState = GlobalState.getInstance();
		initView();

		addRows();
	}

	private void initView()
	{
		ll_result = (LinearLayout) findViewById(R.id.ll_result);
		tv_totalNoOfPhoto = (TextView) findViewById(R.id.tv_totalNoOfPhoto);

	}

	/**
	 * Rows are inflated with a null parent, so the layout_ params in the row's root are not
	 * applied and the LinearLayout's defaults are used instead.
	 */
	private void addRows()
	{
		for (int rowCount = 0; rowCount < 5; rowCount++)
		{
			RelativeLayout rowLayout = (RelativeLayout) LayoutInflater.from(
					this).inflate(R.layout.mycart_projectsinfo_listrow_layout,
					null);

			((TextView) rowLayout.findViewById(R.id.tv_no)).setText((rowCount + 1)
					+ "");
			((TextView) rowLayout.findViewById(R.id.tv_projectType))
					.setText("ggfg");
			((TextView) rowLayout.findViewById(R.id.tv_projectName))
					.setText("fgffgfg");

			ll_result.addView(rowLayout);

		}
		tv_totalNoOfPhoto.setText("Total No Og Photos: 5");

	}

	/**
	 * All network callbacks are empty, so any response or failure sent to this screen is ignored.
	 */
	@Override
	public void onProcessStart()
	{

	}

	@Override
	public void onSucess(String response, String domainName)
	{

	}

	@Override
	public void onSucess(String response, String domainName, int requestID)
	{

	}

	@Override
	public void onFailure(String response, int requestID)
	{

	}

	@Override
	public void onFailure(String requestID)
	{

	}

	@Override
	public void onFailure(String requestID, String errorMessage)
	{

	}

	@Override
	public void onFailure(String errorMessage, String domainName, int requestID)
	{

	}

	@Override
	public void onClick(View v)
	{
		Animation bounce = AnimationUtils.loadAnimation(v.getContext(),
				R.anim.image_click);
		v.startAnimation(bounce);

	}

}
