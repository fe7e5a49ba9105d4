/*
 * Draws a picker wheel as a vertical stack of TextViews. buildRows makes an odd number of rows,
 * and refresh fills row i with the adapter item at current + i - center. Touches call
 * setCurrentItem, which wraps or rejects the index, redraws and notifies the listener. Rows beyond
 * the ends show empty text unless cyclic.
 */
package com.lorvetia.timewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 时间选择滚轮：竖排显示当前项（居中）及上下相邻的项。
 * 点击上方/下方的某一行即移到该项；上下滑动按滑过的行数移动。
 */
public class TimePickerWidgetView extends LinearLayout {

	/** 当前项的字号（像素），相邻项为其 2/3 */
	public int TEXT_SIZE = 24;

	private TimePickerAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 3;
	private boolean mCyclic = false;
	private OnItemChangedListener mOnItemChangedListener;
	/**
	 * Y of the last ACTION_DOWN, used on ACTION_UP to tell a swipe from a tap.
	 */
	private float mDownY;

	public interface OnItemChangedListener {
		void onItemChanged(int index);
	}

	public TimePickerWidgetView(Context context) {
		this(context, null);
	}

	public TimePickerWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		buildRows();
	}

	/**
	 * Rebuilding the rows also redraws them, so this may follow setAdapter.
	 */
	public void setVisibleItems(int count) {
		mVisibleItems = count;
		buildRows();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		refresh();
	}

	/**
	 * Resets to item 0 without calling the listener.
	 */
	public void setAdapter(TimePickerAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		refresh();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 设置当前项；循环时越界的序号绕回，不循环时越界则不变。项有变化时通知监听器。
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		int count = mAdapter.getItemsCount();
		if (mCyclic) {
			// Wraps both ways, e.g. count 24 and index -1 give 23, and index 25 gives 1.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != mCurrentItem) {
			mCurrentItem = index;
			refresh();
			if (mOnItemChangedListener != null) {
				mOnItemChangedListener.onItemChanged(index);
			}
		}
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		mOnItemChangedListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh(); // TEXT_SIZE 可能在 setAdapter 之后才设置
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Returning true keeps the following events, including ACTION_UP, coming to this view.
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			// There is always at least one row, so there is no divide by zero; max keeps rowHeight
			// above 0 before layout.
			int rowHeight = Math.max(1, getHeight() / getChildCount());
			float dy = event.getY() - mDownY;
			// e.g. rowHeight 40 and dy 90 move round(2.25) = 2 items back.
			if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// 向下滑显示前面的项
				setCurrentItem(mCurrentItem - Math.round(dy / rowHeight));
			} else {
				// 点击某一行：移到该行的项
				int row = Math.min(getChildCount() - 1, (int) (event.getY() / rowHeight));
				// With 3 rows the center is 1, so tapping row 0 moves back one item and tapping
				// row 2 moves forward one.
				setCurrentItem(mCurrentItem + row - getChildCount() / 2);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	// 行数 = 当前项一行 + 上下各 (visibleItems - 1) / 2 行
	private void buildRows() {
		removeAllViews();
		// Always odd and at least 1: 3 gives 3, 4 gives 3, and 0 gives 1.
		int rows = Math.max(0, (mVisibleItems - 1) / 2) * 2 + 1;
		for (int i = 0; i < rows; i++) {
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER);
			row.setSingleLine(true);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	private void refresh() {
		int rows = getChildCount();
		int center = rows / 2;
		for (int i = 0; i < rows; i++) {
			TextView row = (TextView) getChildAt(i);
			row.setText(getItemText(mCurrentItem + i - center));
			if (i == center) {
				row.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
				row.setTextColor(Color.BLACK);
				row.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				// Integer math, so a size of 25 gives 16.
				row.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE * 2 / 3);
				row.setTextColor(Color.GRAY);
				row.setTypeface(Typeface.DEFAULT);
			}
		}
	}

	private String getItemText(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return "";
		}
		int count = mAdapter.getItemsCount();
		if (mCyclic) {
			// Same wrapping as setCurrentItem, so the edge rows of a cyclic wheel show items from
			// the other end.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return "";
		}
		return mAdapter.getItem(index);
	}
}
