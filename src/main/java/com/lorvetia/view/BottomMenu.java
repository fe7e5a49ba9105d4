/*
 * Bottom sheet as a full FrameLayout that starts hidden: one content view sits at its bottom, and
 * toggle flips visibility. onTouchEvent swallows touches and, when enabled, hides the panel on a
 * tap outside the content.
 */
package com.lorvetia.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 底部弹出面板：setContentView 放入内容（贴在底部），toggle() 显示/隐藏，开始时隐藏。
 * setCanceledOnTouchOutside(true) 时点击内容以外的地方隐藏面板。
 */
public class BottomMenu extends FrameLayout {

	private View mContentView;
	private boolean mCanceledOnTouchOutside = false;

	public BottomMenu(Context context) {
		this(context, null);
	}

	public BottomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public void setContentView(View view) {
		// Replaces any earlier content, so at most one child is held.
		removeAllViews();
		mContentView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mCanceledOnTouchOutside = cancel;
	}

	public void toggle() {
		setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	// 面板显示时挡住下面的界面；点在内容以外则隐藏
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mCanceledOnTouchOutside) {
			// With no content the rect stays empty, contains is false, and any tap hides the
			// panel.
			Rect rect = new Rect();
			if (mContentView != null) {
				// The hit rect is in this layout's coordinates, matching event.getX and getY.
				mContentView.getHitRect(rect);
			}
			if (!rect.contains((int) event.getX(), (int) event.getY())) {
				toggle();
			}
		}
		return true;
	}
}
