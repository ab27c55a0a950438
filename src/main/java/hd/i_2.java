/*
 * Keeps one shared background executor that periodically purges registered scheduled thread pools.
 * The static block reads the rx2.purge-enabled and rx2.purge-period-seconds system properties into
 * a and b, with defaults true and 1. When purging is enabled, it installs a single-thread executor
 * in c and runs a_2 on it every b seconds. Other classes add their pools to d, and a_2 drops the
 * pools that are shut down and calls purge on the rest.
 */
package hd;

import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class i_2 {
	public static final AtomicReference<ScheduledExecutorService> c = new AtomicReference<ScheduledExecutorService>();
	
	/**
	 * Used as a set: each pool maps to itself.
	 */
	public static final ConcurrentHashMap<ScheduledThreadPoolExecutor, ScheduledExecutorService> d = new ConcurrentHashMap<ScheduledThreadPoolExecutor, ScheduledExecutorService>();
	
	public static final boolean a;
	
	public static final int b;
	
	static {
		boolean enabled = true;
		int period = 1;
		
		Properties pr = System.getProperties();
		if (pr.containsKey("rx2.purge-enabled")) {
			enabled = Boolean.parseBoolean(pr.getProperty("rx2.purge-enabled"));
		}
		if (enabled && pr.containsKey("rx2.purge-period-seconds")) {
			try {
				// A non-numeric value such as "abc" is ignored, and the period stays at 1 second.
				period = Integer.parseInt(pr.getProperty("rx2.purge-period-seconds"));
			} catch (NumberFormatException ex) {
				// fall-back to default value
			}
		}
		a = enabled;
		b = period;
		
		if (enabled) {
			ScheduledExecutorService current;
			ScheduledExecutorService next;
			// start the shared purge executor only once
			do {
				current = c.get();
				if (current != null) {
					break;
				}
				next = Executors.newScheduledThreadPool(1, new f_2("RxSchedulerPurge"));
				boolean update = false;
				do {
					// Only a swap from null wins; if another executor was installed first, the new
					// one is shut down at the bottom of the loop and the next pass breaks out.
					if (c.compareAndSet(current, next)) {
						update = true;
						break;
					}
					current = c.get();
					if (current != null) {
						break;
					}
				} while (true);
				
				if (update) {
					a_2 purger = new a_2();
					next.scheduleAtFixedRate(purger, b, b, TimeUnit.SECONDS);
					break;
				}
				next.shutdownNow();
			} while (true);
		}
	}
	
	public static final class a_2 implements Runnable {
		
		@Override
		public final void run() {
			for (ScheduledThreadPoolExecutor exec : new ArrayList<ScheduledThreadPoolExecutor>(d.keySet())) {
				if (exec.isShutdown()) {
					d.remove(exec);
				} else {
					exec.purge();
				}
			}
		}
	}
}
