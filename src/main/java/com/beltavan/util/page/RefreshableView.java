/*
 * The head's top margin controls it: hideHeaderHeight hides it, 0 shows it in full, and a pull
 * sets it to half the finger's travel plus that offset. onTouch on the list moves a status through
 * pull, release, refreshing and finished. startRefreshing pins the head open and runs the listener
 * off the main thread; finishRefreshing, posted back, saves the time and hides the head.
 * updateHeaderView redraws the arrow, the label and the elapsed-time text from that status and the
 * time saved for each listener id.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavan.gaokao.R;

/**
 * Pull-to-refresh container: a hidden head above the ListView it holds. Pulling the list down at
 * its top shows the head; releasing far enough calls onRefresh on a background thread.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	/**
	 * PULL means the head is partly shown and letting go would hide it. RELEASE means it has been
	 * dragged past its full height and letting go would refresh.
	 */
	private static final int STATUS_PULL_TO_REFRESH = 0;
	private static final int STATUS_RELEASE_TO_REFRESH = 1;
	/**
	 * The head is pinned fully open and touches no longer move it until finishRefreshing.
	 */
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_REFRESH_FINISHED = 3;
	/**
	 * Prefix of the saved-time key; mId is appended, so each listener id keeps its own time.
	 */
	private static final String UPDATED_AT = "updated_at";

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private View header;
	private ListView listView;
	private ProgressBar progressBar;
	private ImageView arrow;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	/**
	 * Stays -1 until setOnRefreshListener is called. Views given the same id share one saved time.
	 */
	private int mId = -1;
	/**
	 * The head's height, negated. As a top margin it pushes the head just above the view.
	 */
	private int hideHeaderHeight;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private float yDown;
	/**
	 * Guards the one-time setup in onLayout, which has to wait until the head has been measured.
	 */
	private boolean loadOnce;
	/**
	 * False while the list is scrolled away from its top. The first touch at the top resets yDown
	 * and sets it to true.
	 */
	private boolean ableToPull;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		preferences = context.getSharedPreferences("refreshable_view", Context.MODE_PRIVATE);
		// Inflated with this as parent but not attached, so it gets LinearLayout margin params,
		// which onLayout casts to MarginLayoutParams.
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, this, false);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The head's height is unknown in the constructor, so it is hidden on the first layout
		// that changes size.
		if (changed && !loadOnce) {
			loadOnce = true;
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			// The head sits at index 0, so the ListView must be the first child declared in the
			// layout; any other view there fails the cast.
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the list is not at its top, events go to normal scrolling. Clearing ableToPull
		// makes the next touch at the top start a fresh pull.
		if (!isListAtTop()) {
			ableToPull = false;
			return false;
		}
		if (!ableToPull) {
			// A scroll that reaches the top in the middle of a gesture measures its pull from this
			// point, not from the original finger-down.
			yDown = event.getRawY();
			ableToPull = true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			// An upward drag with the head already hidden is an ordinary list scroll, so the event
			// is passed on.
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			if (currentStatus != STATUS_REFRESHING) {
				// With a head 120 high, a 300 px drag gives 150 − 120 = 30 > 0, which is RELEASE.
				// A 200 px drag gives 100 − 120 = −20, which is PULL. A refresh therefore needs
				// more than twice the head's height.
				headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
				header.setLayoutParams(headerLayoutParams);
				currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH
						: STATUS_PULL_TO_REFRESH;
				updateHeaderView();
			}
			break;
		default:
			// Reached on any action other than down or move, such as up or cancel.
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				startRefreshing();
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				hideHeader();
			}
			break;
		}
		// While pulling, the event is consumed so the list does not scroll, and the pressed
		// highlight is cleared from the touched row.
		if (currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH) {
			listView.setPressed(false);
			return true;
		}
		return false;
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/**
	 * Hides the head again; may be called from any thread.
	 */
	public void finishRefreshing() {
		// onRefresh runs on a worker thread, so the view work is posted to the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				// The finish time is saved before the head is hidden, so the next pull shows "just
				// now".
				preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
				hideHeader();
			}
		});
	}

	private void startRefreshing() {
		currentStatus = STATUS_REFRESHING;
		headerLayoutParams.topMargin = 0;
		header.setLayoutParams(headerLayoutParams);
		updateHeaderView();
		// The head stays pinned at margin 0 until the listener, or someone else, calls
		// finishRefreshing; nothing else hides it.
		new Thread() {
			public void run() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}.start();
	}

	private void hideHeader() {
		currentStatus = STATUS_REFRESH_FINISHED;
		headerLayoutParams.topMargin = hideHeaderHeight;
		header.setLayoutParams(headerLayoutParams);
	}

	private boolean isListAtTop() {
		View firstChild = listView.getChildAt(0);
		// An empty list counts as being at the top. Otherwise the first row must be item 0 and sit
		// exactly at the top edge.
		return firstChild == null
				|| (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0);
	}

	private void updateHeaderView() {
		if (currentStatus == STATUS_REFRESHING) {
			description.setText(R.string.refreshing);
			progressBar.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
		} else {
			description.setText(currentStatus == STATUS_RELEASE_TO_REFRESH ? R.string.release_to_refresh
					: R.string.pull_to_refresh);
			progressBar.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			// The arrow flips 180 degrees once releasing would refresh.
			arrow.setRotation(currentStatus == STATUS_RELEASE_TO_REFRESH ? 180 : 0);
		}
		refreshUpdatedAtValue();
	}

	private void refreshUpdatedAtValue() {
		// -1 is the default for an id that has never finished a refresh.
		long lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		long minutes = timePassed / 60000;
		String text;
		if (lastUpdateTime == -1) {
			text = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			text = getResources().getString(R.string.time_error);
		} else if (minutes < 1) {
			text = getResources().getString(R.string.updated_just_now);
		} else if (minutes < 60) {
			text = getResources().getString(R.string.updated_at, minutes + "分钟");
		} else if (minutes < 60 * 24) {
			text = getResources().getString(R.string.updated_at, minutes / 60 + "小时");
		} else {
			text = getResources().getString(R.string.updated_at, minutes / (60 * 24) + "天");
		}
		updateAt.setText(text);
	}

	public interface PullToRefreshListener {
		void onRefresh();
	}
}
