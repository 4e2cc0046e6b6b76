/*
 * Runs a task on the caller's thread while a background thread polls a Progressable and forwards
 * rising values to a ProgressMonitor. watch() submits the poller, calls the task, and reports 1.0
 * on success. Whether the task succeeds or fails, it then sets the shared done flag and signals
 * the condition, so the poller wakes early and exits. Each watch() call reuses the single
 * executor; shutdown() releases it.
 */
package com.qualara.utilities.control;

import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.thread.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProgressWatcher {

	private ProgressMonitor monitor;

	private ExecutorService executor = Executors
			.newSingleThreadExecutor(new NamedThreadFactory("ProgressWatcher"));

	public ProgressWatcher(ProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public <T> T watch(final Progressable p, final long frequenceInMillis,
			Callable<T> f) throws RuntimeException {
		// A one-element array lets watch() and the anonymous poller share the stop flag.
		final boolean[] done = { false };
		final Lock lock = new ReentrantLock();
		final Condition cond = lock.newCondition();
		executor.submit(new Runnable() {

			float prevProg = 0;

			@Override
			public void run() {

				while (!done[0]) {
					try {
						lock.lock();
						try {
							cond.await(frequenceInMillis, TimeUnit.MILLISECONDS);
						} finally {
							lock.unlock();
						}
						if (!done[0]) { // otherwise interrupted due to done
										// call
							float newProg = p.getProgress();
							// Only rises below 1.0 are reported. For example, readings of 0.2, 0.1
							// and 0.5 send 0.2 and 0.5. The value 1.0 itself is sent by watch()
							// once the task returns.
							if (newProg > prevProg && newProg < 1.0f) {
								monitor.onProgress(newProg);
								prevProg = newProg;
							}
						}
					} catch (InterruptedException e) {
						done[0] = true;
					}
				}
			}

		});
		try {
			T res = f.call();
			monitor.onProgress(1.0f);
			return res;
		} catch (LocException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			done[0] = true;
			lock.lock();
			try {
				cond.signal();
			} finally {
				lock.unlock();
			}
		}
	}

	public void shutdown() {
		executor.shutdown();
	}

}
