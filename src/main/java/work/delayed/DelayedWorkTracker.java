/*
 * Holds a WorkScheduler, a value kept in clock, and a map of runnables that starts empty; TAG is
 * also used by ScheduleWorkRunnable.
 */
package work.delayed;

import java.util.HashMap;

import k2.h_2;

import x.x0_2;

public final class DelayedWorkTracker {
    public static final String TAG = h_2.e("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final x0_2 clock;
    public final HashMap runnables;

    public DelayedWorkTracker(WorkScheduler scheduler, x0_2 clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        runnables = new HashMap();
    }
}
