/*
 * Scheduler whose instances each own one single-thread ScheduledExecutorService built from thread
 * factory b. When i_2.a is true, the constructor puts that pool into i_2.d so that i_2's purge
 * task purges it. c submits a task straight to the pool. Each worker from a() shares that pool,
 * registers its tasks with Q, and stops accepting work once e() sets R. Rejected submissions are
 * passed to kd.a_2.b and answered with yc.c_2.INSTANCE.
 */
package hd;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class j_2 extends tc.i_2 {
	public static final f_2 b;
	
	public final AtomicReference<ScheduledExecutorService> a = new AtomicReference<ScheduledExecutorService>();
	
	static {
		Executors.newScheduledThreadPool(0).shutdown();
		
		// Clamps the property to the range 1..10; unset it gives 5, and 15 becomes 10.
		int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
		b = new f_2(priority, "RxSingleScheduler", true);
	}
	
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
	public final tc.i_2.b_2 a() {
		return new j_2.a_2(a.get());
	}
	
	@Override
	public final vc.b_2 c(Runnable run, TimeUnit unit) {
		kd.a_2.c(run);
		g_2 sd = new g_2(run);
		try {
			sd.a(a.get().submit(sd));
			return sd;
		} catch (RejectedExecutionException ex) {
			kd.a_2.b(ex);
			return yc.c_2.INSTANCE;
		}
	}
	
	public static final class a_2 extends tc.i_2.b_2 {
		
		public volatile boolean R;
		
		public final ScheduledExecutorService P;
		
		public final vc.a_2 Q;
		
		public a_2(ScheduledExecutorService service) {
			this.P = service;
			this.Q = new vc.a_2();
		}
		
		@Override
		public final vc.b_2 a(Runnable run, TimeUnit unit) {
			if (R) {
				return yc.c_2.INSTANCE;
			}
			kd.a_2.c(run);
			h_2 sri = new h_2(run, Q);
			Q.c(sri);
			try {
				sri.a(P.submit((Callable) sri));
				return sri;
			} catch (RejectedExecutionException używkały) {
				// A rejection disposes the whole worker, not only this task.
				e();
				kd.a_2.b(używkały);
				return yc.c_2.INSTANCE;
			}
		}
		
		@Override
		public final void e() {
			if (!R) {
				R = true;
				Q.e();
			}
		}
	}
}
