/*
 * Runnable that passes a "Scheduling work" message with DelayedWorkTracker.TAG to h_2.c().a, then
 * gives its workSpec to the tracker's scheduler.
 */
package work.delayed;

import k2.h_2;

import t2.o_2;

public final class ScheduleWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final o_2 workSpec;

    public ScheduleWorkRunnable(DelayedWorkTracker workTracker, o_2 workSpec) {
        tracker = workTracker;
        this.workSpec = workSpec;
    }

    @Override
    public void run() {
        h_2.c().a(DelayedWorkTracker.TAG,
                String.format("Scheduling work %s", workSpec.a));
        tracker.scheduler.schedule(workSpec);
    }
}
