/*
 * ListView with a pull-to-refresh header and a click-to-load footer. Touch events track a raw-Y
 * start point, and a pull past 60 dp at the top calls startRefresh, which shows the spinner and
 * fires onRefresh once. Footer clicks go through startLoadMore the same way. Callers end each
 * phase with stopRefresh, stopLoadMore or resetFooterView, which clear the busy flags that block
 * repeats.
 */
package com.lorvetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvavo.lorvetia.R;

/**
 * 下拉刷新、点击加载更多的列表。
 * 头部（xlistview_header）一直在第 0 行，所以数据项的位置要减 1；点击头部内容（xlistview_header_content）
 * 或在列表顶部下拉后松开即刷新。
 * 底部（xlistview_footer）由 resetFooterView 加上、removeFooterView() 去掉，点击其内容
 * （xlistview_footer_content）即加载更多。
 */
public class XListView extends ListView {

	private IXListViewListener mListViewListener;

	private View mHeaderView;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mFooterAdded = false;

	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mEnablePullLoad = false;

	/**
	 * -1 marks no gesture in progress; ACTION_UP and any other action reset it.
	 */
	private float mPullStartY = -1; // 下拉开始时的位置
	private int mPullDistance; // 下拉超过这个距离松开才刷新

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 120 at density 2.
		mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderView.findViewById(R.id.xlistview_header_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		// Added as not selectable, with no data object.
		addHeaderView(mHeaderView, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	/**
	 * 加上底部（已加上时只恢复初始状态）。
	 */
	public void resetFooterView(Context context) {
		// Inflated once; later calls reuse the same view and listener.
		if (mFooterView == null) {
			mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
			mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
			mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
			mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
		// The flag keeps the footer from being added twice.
		if (!mFooterAdded) {
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		}
		// Clears a pending load so the next footer click works again.
		mPullLoading = false;
		mFooterHintView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Takes no argument, unlike ListView's removeFooterView(View), which it calls.
	 */
	public void removeFooterView() {
		if (mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Before the footer is inflated, only the flag is stored.
		if (mFooterContent != null) {
			mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
			mHeaderProgressBar.setVisibility(View.GONE);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw Y is screen-based, so list scrolling during the drag does not shift it.
			mPullStartY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If DOWN was missed, the first MOVE becomes the start point.
			if (mPullStartY < 0) {
				mPullStartY = ev.getRawY();
			}
			// While refreshing, the loading hint stays.
			if (!mPullRefreshing) {
				mHeaderHintView.setText(isPulledDown(ev) ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
			// e.g. at density 2, DOWN at 300 and UP at 430 pull 130 > 120 px, so a list at the top
			// refreshes.
			if (mPullStartY >= 0 && isPulledDown(ev)) {
				startRefresh();
			} else if (!mPullRefreshing) {
				mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
			}
			mPullStartY = -1;
			break;
		default:
			mPullStartY = -1;
			break;
		}
		// super still handles every event, so the list scrolls as usual.
		return super.onTouchEvent(ev);
	}

	// 列表在顶部且已下拉够远；未设 adapter 时头部不显示，不下拉刷新
	private boolean isPulledDown(MotionEvent ev) {
		return getAdapter() != null && getFirstVisiblePosition() == 0 && ev.getRawY() - mPullStartY > mPullDistance;
	}

	private void startRefresh() {
		// Repeat calls are ignored, so onRefresh fires once until stopRefresh clears the flag.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// onLoadMore fires once until stopLoadMore or resetFooterView clears mPullLoading.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}
}
