package com.elbevia.t_base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a screen's work off the UI thread: listener.getData(action, whatRefresh) in the
 * background, then listener.Update(action, whatRefresh) on the UI thread, with an optional
 * progress dialog meanwhile.
 */
public class AsyncLoad extends AsyncTask<Integer, Void, Void> {

	/** A screen's two halves of one load, told apart by the action code and the refresh kind. */
	public interface TaskListener {
		/**
		 * Runs on the background thread, so it must not touch views.
		 */
		void getData(int action, int whatRefresh);

		/**
		 * Runs on the UI thread after getData has returned, so it may update views with what
		 * getData loaded.
		 */
		void Update(int action, int whatRefresh);
	}

	private final Context context;
	private final TaskListener listener;
	private final int action;
	private final int whatRefresh;
	private final boolean showProgress;
	private ProgressDialog progress;

	/**
	 * No refresh kind (0) and no progress dialog.
	 */
	public AsyncLoad(Context context, TaskListener listener, int action) {
		this(context, listener, action, 0, false);
	}

	public AsyncLoad(Context context, TaskListener listener, int action, int whatRefresh, boolean showProgress) {
		this.context = context;
		this.listener = listener;
		this.action = action;
		this.whatRefresh = whatRefresh;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			// The dialog can be cancelled by the user. That only closes it: getData keeps running
			// and Update is still called.
			progress = ProgressDialog.show(context, null, "加载中...", true, true);
		}
	}

	@Override
	protected Void doInBackground(Integer... params) {
		listener.getData(action, whatRefresh);
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		if (progress != null && progress.isShowing()) {
			// The dialog's window can already be gone if its screen closed while loading. The
			// exception is swallowed so Update still runs.
			try {
				progress.dismiss();
			} catch (Exception e) {
				// the window is gone with its screen
			}
		}
		listener.Update(action, whatRefresh);
	}
}
