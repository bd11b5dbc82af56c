/*
 * Shows a one-button alert whose title, message and button label come from the intent extras
 * "title", "message" and "ok"; tapping the button closes it.
 */
package com.zenbetec.eu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CustomAlertDialog extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		
		Bundle bundle=getIntent().getExtras();
		String title=bundle.getString("title");
		String yesButton=bundle.getString("ok");
		String alertMessage=bundle.getString("message");
		TextView tvCancel=(TextView)findViewById(R.id.cancel);
		TextView tvOkButton=(TextView)findViewById(R.id.ok);
		TextView tvTitle=(TextView)findViewById(R.id.title);
		TextView tvMessage=(TextView)findViewById(R.id.msg);
		// A null or empty title hides the title view with GONE, so it takes no space.
		if(title!=null && title.length()!=0 && !title.equalsIgnoreCase(""))
		{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		else
		{
			tvTitle.setVisibility(View.GONE);
		}
		tvMessage.setText(alertMessage);
		// Cancel stays hidden, leaving OK and the system back key as the only ways to close it.
		tvCancel.setVisibility(View.GONE);
		tvOkButton.setText(yesButton);
		
		tvOkButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		
	}

}
