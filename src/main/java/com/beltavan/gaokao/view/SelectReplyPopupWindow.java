/*
 * Shows the same bottom popup layout as the comment window, but posts a reply to a thread,
 * optionally quoting an earlier reply. The constructor stores the target fields, the Handler and
 * the quoted BbsReply, and shows tip as the input's hint. submitComment checks for a login and for
 * blank input, then sends the reply through InitLoadData. On a success code it sends message 102
 * to the Handler and dismisses.
 */
package com.beltavan.gaokao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gaokao.Constants;
import com.beltavan.gaokao.LoginActivity;
import com.beltavan.gaokao.R;
import com.beltavan.gaokao.help.InitLoadData;
import com.beltavan.inter.InterApp;
import com.beltavan.model.BbsReply;
import com.beltavan.model.ResultBean;
import com.beltavan.util.Utils;

/**
 * 回复
 */
public class SelectReplyPopupWindow extends PopupWindow {

	private TextView submitBtn;
	private TextView cancelBtn;
	private EditText commentInput;

	private Activity context;
	private View mMenuView;

	/**
	 * Static per class, so it is separate from the comment popup's flag; it blocks a second reply
	 * while one is pending.
	 */
	private static boolean flag = false;

	private String tip;
	private String objtype;
	private String objid;
	private String title;
	private String reid;

	private Handler handler;
	private BbsReply bbsReply;

	/**
	 * 构造方法
	 */
	public SelectReplyPopupWindow(final Activity context, OnClickListener itemsOnClick, String tip, String objtype,
			String objid, String title, String reid, Handler handler, BbsReply bbsReply) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.tip = tip;
		this.objtype = objtype;
		this.objid = objid;
		this.title = title;
		this.reid = reid;
		this.handler = handler;
		this.bbsReply = bbsReply;
		mMenuView = inflater.inflate(R.layout.comment_popmenu, null);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果(底部出现上推效果)
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
		this.setBackgroundDrawable(dw);
		// A release above the top of pick_layout, in content-view coordinates, dismisses the
		// popup; every touch on the root view is consumed.
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果触摸点不在窗口内则销毁
				int height = mMenuView.findViewById(R.id.pick_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 设置按钮监听
		cancelBtn = (TextView) mMenuView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		submitBtn = (TextView) mMenuView.findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				submitComment();
			}
		});
		commentInput = (EditText) mMenuView.findViewById(R.id.commentInput);
		// The caller's tip is only hint text, so it disappears once the user types and is never
		// part of the submitted string.
		commentInput.setHint(tip);
	}

	private void submitComment() {
		// Without a logged-in account nothing is sent and the user is sent to LoginActivity.
		if (null == Constants.userAccount) {
			Toast.makeText(context, "您所做操作,请登录后进行.", 2000).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			final String commentStr = commentInput.getText().toString();
			// Whitespace-only input is rejected with a dialog and no request is made.
			if (commentStr.trim().equals("")) {
				flag = false;
				Utils.showMsgDialog(context, "请说点什么吧");
			} else {
				if (!flag) {
					flag = true;
					InitLoadData initLoadData = new InitLoadData(context) {

						@Override
						public void afterInitData(ResultBean rs) {
							flag = false;
							// On success the Handler is notified before dismiss, the reverse of
							// the comment popup's order; any other code leaves the popup open.
							if (rs.getResultCode().equals(Constants.succCode)) {
								Toast.makeText(context, "回复成功", 2000).show();
								handler.sendEmptyMessage(102);
								dismiss();
							}
						}

						@Override
						public ResultBean befaceInitData() {
							StringBuffer bf = new StringBuffer();
							// With a quoted reply, the body starts with a quote header: author A
							// at time T with content C gives "引用:A 发表于T", a newline, C, a blank
							// line, and then the user's text.
							if (bbsReply != null) {
								bf.append("引用:" + bbsReply.getCreaterName() + " 发表于" + bbsReply.getCreaterTime() + "\n"
										+ bbsReply.getContent() + "\n\n");
							}
							bf.append(commentStr);
							// The quote and the user's text travel as one body string, together
							// with title, objid and reid.
							return InterApp.submitReply(title, bf.toString(), objid, reid);
						}
					};
					initLoadData.initData();
				}
			}
		}
	}

}
