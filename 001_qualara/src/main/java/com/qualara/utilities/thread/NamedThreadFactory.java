package com.qualara.utilities.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory naming its threads prefix-1, prefix-2, ... so they can be told apart in dumps and
 * logs.
 */
public class NamedThreadFactory implements ThreadFactory {

	private final String prefix;
	private final AtomicInteger count = new AtomicInteger();
	private final ThreadFactory delegate = Executors.defaultThreadFactory();

	public NamedThreadFactory(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = delegate.newThread(r);
		t.setName(prefix + "-" + count.incrementAndGet());
		return t;
	}
}
