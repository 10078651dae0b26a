/*
 * Shows a bottom popup with a text field. Confirming with non-empty text broadcasts the entered
 * value with the caller's class, and an empty field only shows the hint as a toast. Touching above
 * the picker area or pressing cancel closes it.
 */
package com.beltavan.gaokao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.beltavan.gaokao.R;

/**
 * 弹出输入框，比如：自定义成绩
 */
public class InputPopupWindow extends PopupWindow {
	private View mMenuView;
	private ImageView cancelBut;
	private Button sureBut;
	private EditText valueInput;

	public InputPopupWindow(final Activity context,
			View.OnClickListener itemsOnClick, final String hintValue,
			final Class classzz, int maxLenght) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.input_popmenu, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A fully transparent (alpha 0) background is set so the popup draws nothing behind the
		// inflated layout.
		ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of pick_layout, in the transparent space, closes
				// the popup. Every touch is consumed because onTouch returns true.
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
		valueInput = (EditText) mMenuView.findViewById(R.id.valueInput);
		valueInput.setHint(hintValue);
		// Any positive maxLenght turns on a fixed 10-character limit and a phone keypad; zero or
		// less leaves the field unrestricted.
		if(maxLenght>0){
			InputFilter[] filters = { new InputFilter.LengthFilter(10) };
			valueInput.setFilters(filters);
			valueInput.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		cancelBut = (ImageView) mMenuView.findViewById(R.id.cancelBut);
		sureBut = (Button) mMenuView.findViewById(R.id.sureBut);
		sureBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String value = valueInput.getText().toString();
				// Input that is empty after trimming is not sent. Instead the hint text is shown
				// as a toast.
				if (value.trim().equals("")) {
					Toast.makeText(context, hintValue, Toast.LENGTH_SHORT)
							.show();
				} else {
					// The same typed text is sent as both id and name, and classzz tells receivers
					// which class requested it.
					Intent intent = new Intent(
							"com.beltavan.gaokao.SelecterActivity");
					intent.putExtra("classzz", classzz);
					intent.putExtra("id", value);
					intent.putExtra("name", value);
					context.sendBroadcast(intent);// 发送广播
					dismiss();
				}
			}
		});
		// 取消按钮
		cancelBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
