/*
 * Replacement of the maker's game framework: runs tasks one after another off the main thread,
 * then tells each task's listener on the main thread.
 */
package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTaskFactory {
	public interface Task {
		void doInBackground();
	}

	public interface TaskListener {
		void onTaskComplete();
	}

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(final Task task, final TaskListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.doInBackground();
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onTaskComplete();
					}
				});
			}
		});
	}
}
