/*
 * Shows a message and a title taken from the launching intent, with a confirm button that opens
 * HomeActivity.
 */
package com.beltavan.gaokao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SimpleOptMsgActivity extends BaseActivity{
	
	
	private Button confimBut;
	private TextView msgTxt;
	
	

	@Override
	public int getContentLayoutRes() {
		return R.layout.simple_opt_msg;
	}
	@Override
	public void initChildActivity(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		String code = intent.getStringExtra("code");
		String msg = intent.getStringExtra("msg");
		String title = intent.getStringExtra("title");
		// The "title" extra is passed to setPageTitle, while getPageTitle below returns a fixed
		// title.
		setPageTitle(title);
		
		msgTxt = (TextView)this.findViewById(R.id.msgTxt);
		msgTxt.setText(msg);
		
		confimBut = (Button)this.findViewById(R.id.confimBut);
		confimBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent(SimpleOptMsgActivity.this, HomeActivity.class);
					// Starts HomeActivity without calling finish, so this screen stays on the back
					// stack.
					SimpleOptMsgActivity.this.startActivity(intent);
			}
		});

	}
	
	@Override
	public String getPageTitle() {
		return "注册";
	}
}
