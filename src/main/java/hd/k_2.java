/*
 * Scheduler that runs work on calling threads instead of on its own pool. scheduleDirect runs the
 * task at once after RxJavaPlugins.onSchedule and returns an already-disposed Disposable. A worker
 * c_2 puts each task into a priority queue ordered by b_2, and the call that raises counter Q from
 * zero drains that queue on its own thread. Calls made in the meantime, including calls from
 * inside a running task, only enqueue and get a Disposable that cancels their entry. a_2 wraps a
 * task so that it sleeps until its target time and skips the run if the worker has been disposed.
 */
package hd;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class k_2 extends Scheduler {
	public static final int a;
	
	static {
		a = 0;
		new k_2();
	}
	
	@Override
	public final Scheduler.Worker createWorker() {
		return new c_2();
	}
	
	@Override
	public final Disposable scheduleDirect(Runnable run) {
		RxJavaPlugins.onSchedule(run);
		run.run();
		return Disposables.disposed();
	}
	
	@Override
	public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		try {
			unit.sleep(0L);
			RxJavaPlugins.onSchedule(run);
			run.run();
		} catch (InterruptedException używkały) {
			Thread.currentThread().interrupt();
			RxJavaPlugins.onError(używkały);
		}
		return Disposables.disposed();
	}
	
	public static final class a_2 implements Runnable {
		
		public final Runnable P;
		
		public final c_2 Q;
		
		public final long R;
		
		@Override
		public final void run() {
			if (!Q.S) {
				TimeUnit unit = TimeUnit.MILLISECONDS;
				// Converting milliseconds to milliseconds leaves the value unchanged, so this is
				// the current wall-clock time.
				long timediff = unit.convert(System.currentTimeMillis(), unit);
				// wait until the scheduled time is reached
				if (R > timediff) {
					try {
						Thread.sleep(R - timediff);
					} catch (InterruptedException używkały) {
						Thread.currentThread().interrupt();
						RxJavaPlugins.onError(używkały);
						return;
					}
				}
				// Checked again because the worker may have been disposed during the sleep.
				if (!Q.S) {
					P.run();
				}
			}
		}
		
		public a_2(Runnable runnable, c_2 parent, long timediff) {
			this.P = runnable;
			this.Q = parent;
			this.R = timediff;
		}
	}
	
	public static final class b_2 implements Comparable {
		
		public volatile boolean S;
		
		public final Runnable P;
		
		public final long Q;
		
		public final int R;
		
		// orders by time first, then by submission count
		@Override
		public final int compareTo(Object o) {
			b_2 another = (b_2) o;
			// Example: times 90 and 100 give -1 whatever the counts are; equal times of 100 with
			// counts 3 and 5 also give -1, so the earlier submission runs first.
			int thisTime = this.Q < another.Q ? -1 : (this.Q > another.Q ? 1 : 0);
			return thisTime == 0 ? 
				   (this.R < another.R ? -1 : (this.R > another.R ? 1 : 0)) 
							   : thisTime;
		}
		
		public b_2(Runnable runnable, Long time, int count) {
			this.P = runnable;
			this.Q = time;
			this.R = count;
		}
	}
	
	public static final class c_2 extends Scheduler.Worker {
		
		public volatile boolean S;
		
		public final PriorityBlockingQueue<k_2.b_2> P;
		
		public final AtomicInteger Q;
		
		public final AtomicInteger R;
		
		@Override
		public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			TimeUnit millis = TimeUnit.MILLISECONDS;
			long now = millis.convert(System.currentTimeMillis(), millis);
			long execTime = unit.toMillis(0L) + now;
			return c(new k_2.a_2(run, this, execTime), execTime);
		}
		
		@Override
		public final Disposable schedule(Runnable run) {
			TimeUnit millis = TimeUnit.MILLISECONDS;
			return c(run, millis.convert(System.currentTimeMillis(), millis));
		}
		
		@Override
		public final void dispose() {
			S = true;
		}

		@Override
		public final boolean isDisposed() {
			return S;
		}
		
		public c_2() {
			P = new PriorityBlockingQueue<k_2.b_2>();
			Q = new AtomicInteger();
			R = new AtomicInteger();
		}
		
		public final Disposable c(Runnable run, long execTime) {
			if (S) {
				return Disposables.disposed();
			}
			
			k_2.b_2 action = new k_2.b_2(run, execTime, R.incrementAndGet());
			P.add(action);
			
			// only the first caller drains the queue
			if (Q.getAndIncrement() == 0) {
				int missed = 1;
				
				while (!S) {
					k_2.b_2 act = P.poll();
					if (act == null) {
						missed = Q.addAndGet(-missed);
						if (missed == 0) {
							return Disposables.disposed();
						}
					} else if (!act.S) {
						act.P.run();
					}
				}
				P.clear();
				return Disposables.disposed();
			}
			
			// Only calls that did not drain get a cancel handle, because a drainer's task has
			// already run.
			a_2 task = new a_2(action);
			return Disposables.fromRunnable(task);
		}
		
		public final class a_2 implements Runnable {
			
			public final k_2.b_2 P;
			
			@Override
			public final void run() {
				// Marking first means a drain that has already polled this entry still skips it.
				P.S = true;
				c_2.this.P.remove(P);
			}
			
			public a_2(k_2.b_2 timed) {
				this.P = timed;
			}
		}
	}
}
