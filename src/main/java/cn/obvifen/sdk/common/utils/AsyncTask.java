package cn.obvifen.sdk.common.utils;

import android.app.Activity;

/**
 * execute() runs onPreExecute on the caller's thread, doInBackground on a new thread, then
 * onPostExecute with its result on the UI thread of getActivity().
 */
public abstract class AsyncTask {

	public abstract Activity getActivity();

	protected abstract void onPreExecute();

	protected abstract Object doInBackground();

	protected abstract void onPostExecute(Object obj);

	/**
	 * Each call starts a fresh thread; nothing stops a task from running twice.
	 */
	public void execute() {
		onPreExecute();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If this throws, the thread ends and onPostExecute never runs.
				final Object result = doInBackground();
				// getActivity is called on the worker thread, after the work is done.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		}).start();
	}
}
