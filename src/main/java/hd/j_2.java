package hd;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class j_2 extends Scheduler {
	public static final RxThreadFactory b;
	
	public final AtomicReference<ScheduledExecutorService> a = new AtomicReference<ScheduledExecutorService>();
	
	static {
		Executors.newScheduledThreadPool(0).shutdown();
		
		// Priority comes from rx2.single-priority, default NORM_PRIORITY, clamped to MIN..MAX. 15
		// becomes 10 and 0 becomes 1.
		int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
		b = new RxThreadFactory("RxSingleScheduler", priority, true);
	}
	
	/**
	 * Each instance owns one single-thread executor. It joins the purge registry only when purging
	 * is enabled and the executor is a ScheduledThreadPoolExecutor.
	 */
	public j_2() {
		boolean status = i_2.a;
		ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, b);
		// register the executor so the purge task can clean it up
		if (i_2.a) {
			if (exec instanceof ScheduledThreadPoolExecutor) {
				i_2.d.put((ScheduledThreadPoolExecutor)exec, exec);
			}
		}
		a.lazySet(exec);
	}
	
	@Override
	public final Scheduler.Worker createWorker() {
		return new j_2.a_2(a.get());
	}
	
	/**
	 * The unit is not read, so the task is submitted at once. A rejected submit goes to kd.a_2.b
	 * instead of being thrown.
	 */
	@Override
	public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		RxJavaPlugins.onSchedule(run);
		ScheduledDirectTask sd = new ScheduledDirectTask(run);
		try {
			sd.setFuture(a.get().submit(sd));
			return sd;
		} catch (RejectedExecutionException ex) {
			RxJavaPlugins.onError(ex);
			return Disposables.disposed();
		}
	}
	
	public static final class a_2 extends Scheduler.Worker {
		
		public volatile boolean R;
		
		public final ScheduledExecutorService P;
		
		public final CompositeDisposable Q;
		
		public a_2(ScheduledExecutorService service) {
			this.P = service;
			this.Q = new CompositeDisposable();
		}
		
		@Override
		public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			// Once disposed, the worker refuses new tasks without submitting them.
			if (R) {
				return Disposables.disposed();
			}
			RxJavaPlugins.onSchedule(run);
			ScheduledRunnable sri = new ScheduledRunnable(run, Q);
			// The task is added to Q before submit, so it is registered before it can start.
			Q.add(sri);
			try {
				sri.setFuture(P.submit((Callable) sri));
				return sri;
			} catch (RejectedExecutionException używkały) {
				// A rejected submit disposes the whole worker, so later calls return at once.
				dispose();
				RxJavaPlugins.onError(używkały);
				return Disposables.disposed();
			}
		}
		
		@Override
		public final void dispose() {
			if (!R) {
				R = true;
				Q.dispose();
			}
		}

		@Override
		public final boolean isDisposed() {
			return R;
		}
	}
}
