/*
 * Dispatches on an integer kind to one of ten unrelated actions, casting target and payload to the
 * types that action expects. Kinds include releasing a camera controller, closing a session,
 * shutting down a worker, submitting a capture task, clearing an output request, reporting a
 * fragment policy violation, finishing a scheduled job and processing an intent. A mismatched kind
 * and argument pair fails with a ClassCastException when run.
 */
package app.camera;

import android.app.job.JobParameters;
import android.content.Intent;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import async.AsyncResult;
import concurrent.Checkpoint;
import app.camera2.Camera2ControlState;
import core.CaptureController;
import core.CaptureTask;
import core.CapturedImage;
import core.OutputRequest;
import core.SessionShutdown;
import core.ShutdownableExecutor;
import debug.StateNames;
import futures.FutureUtils;
import impl.Scheduler;
import messaging.IntentProcessor;
import strictmode.PolicyViolation;
import util.Checks;
import util.ExecutorProvider;

import java.util.concurrent.Executor;

// Runs one of several small tasks; kind picks the task, target and payload are its arguments.
public final class TaskRunner implements Runnable {
    /**
     * Values 0 to 8 select a case in run; any other value takes the intent-processing branch.
     */
    public final int kind;

    /**
     * The object the selected action operates on, cast inside run according to kind.
     */
    public final Object target;

    /**
     * Second argument for the action, such as a completer, session handle, image or intent; for
     * kind 0 it is not read.
     */
    public final Object payload;

    /**
     * Completes the completer only when the session still has a thread; with a null thread nothing
     * is shut down and the completer is left pending.
     */
    private final void shutdownWorker() {
        SessionShutdown shutdownSession = (SessionShutdown) this.target;
        Checkpoint.CompleterHandle completer = (Checkpoint.CompleterHandle) this.payload;
        if (shutdownSession.thread != null) {
            Executor executor = shutdownSession.executor;
            if (executor instanceof ShutdownableExecutor) {
                ShutdownableExecutor shutdownable = (ShutdownableExecutor) executor;
                // Checking and shutting down under the executor's lock keeps a concurrent caller
                // from shutting the delegate down twice.
                synchronized (shutdownable.lock) {
                    if (!shutdownable.delegate.isShutdown()) {
                        shutdownable.delegate.shutdown();
                    }
                }
            }
            shutdownSession.thread.quit();
            completer.complete(null);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((Scheduler.PendingTask) this.target).execute();
            }
            break;
            case 1: {
                ReleaseController this_release = (ReleaseController) this.target;
                Checkpoint.CompleterHandle completer = (Checkpoint.CompleterHandle) this.payload;
                // The release future is created once and reused, so repeated release calls all
                // observe the same result; state 8 gets an already-finished future instead of a
                // new queued one.
                if (this_release.releaseFuture == null) {
                    this_release.releaseFuture = this_release.state != 8 ? Checkpoint.CaptureTaskQueue(new FutureResolver(0, this_release)) : FutureUtils.DefaultLifecycleEvent(null);
                }
                AsyncResult<Void> pendingRelease = this_release.releaseFuture;
                // States are mapped to an ordinal first; the cases below switch on that ordinal,
                // not on the raw state value.
                switch (ResultTypes.ordinalOf(this_release.state)) {
                    case 0:
                    case 1: {
                        Checks.checkState(null, this_release.activeSession == null);
                        this_release.setState(7);
                        Checks.checkState(null, this_release.canRelease());
                        this_release.finishClose();
                    }
                    break;
                    case 3: {
                        this_release.setState(7);
                        this_release.closeCamera();
                    }
                    break;
                    case 2:
                    case 4:
                    case 5:
                    case 6: {
                        // State moves to 7 whether or not cancellation succeeded, but the close is
                        // finished here only when cancel returned true.
                        boolean resultStatus = this_release.scheduler.cancel();
                        this_release.setState(7);
                        if (resultStatus) {
                            Checks.checkState(null, this_release.canRelease());
                            this_release.finishClose();
                        }
                    }
                    break;
                    default: {
                        this_release.debugLog("release() ignored due to being in state: ".concat(StateNames.describe(this_release.state)), null);
                    }
                    break;
                }
                // Links the shared release future to this call's completer on a direct executor,
                // so the completer finishes when the future does.
                FutureUtils.propagate(true, pendingRelease, completer, ExecutorProvider.direct());
            }
            break;
            case 2: {
                NoQuirksSession nOQuirksSession = (NoQuirksSession) this.target;
                SessionHandle handle = (SessionHandle) this.payload;
                SessionRegistry registry = nOQuirksSession.registry;
                // Removing from both registry sets under one lock keeps the session from being
                // seen in either set after this point.
                synchronized (registry.lock) {
                    registry.pendingSessions.remove(nOQuirksSession);
                    registry.activeSessions.remove(nOQuirksSession);
                }
                // The listener is notified only after the registry no longer holds the session.
                nOQuirksSession.listener.onSessionFinished(handle);
            }
            break;
            case 3: {
                ((Camera2ControlState) this.target).setCompleter((Checkpoint.CompleterHandle) this.payload);
            }
            break;
            case 4: {
                shutdownWorker();
            }
            break;
            case 5: {
                CaptureController.Request request = (CaptureController.Request) this.target;
                CapturedImage image = (CapturedImage) this.payload;
                CaptureController.Callback callback = (CaptureController.Callback) request.listener;
                CaptureController controller = callback.this$0;
                // The capture work is handed to the controller's executor rather than run on the
                // calling thread; the image's own rotation is passed along.
                controller.executor.execute(new CaptureTask(image, callback.val$a, image.info().rotation(), callback.val$b, controller.options, callback.val$c));
            }
            break;
            case 6: {
                androidx.camera.view.t_2 this_c = (androidx.camera.view.t_2) this.target;
                OutputRequest request = (OutputRequest) this.payload;
                OutputRequest current = this_c.g;
                // Fields are cleared only when the stored request is the very same instance as the
                // payload, so a newer request is left in place.
                if (current != null && current == request) {
                    this_c.g = null;
                    this_c.f = null;
                }
                androidx.camera.view.l_2.a_2 listener = this_c.k;
                if (listener != null) {
                    ((androidx.camera.view.k_2) listener).b();
                    // Nulling the reference after the call stops this path from invoking the same
                    // listener again.
                    this_c.k = null;
                }
            }
            break;
            case 7: {
                String tag = (String) this.target;
                PolicyViolation violation = (PolicyViolation) this.payload;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Policy violation with PENALTY_DEATH in ");
                sb2.append(tag);
                String msg = sb2.toString();
                Log.e("FragmentStrictMode", msg, violation);
                // run declares no checked exceptions, so this rethrow is unchecked and ends the
                // task after the error is logged.
                throw violation;
            }
            // Passing false tells JobScheduler the job is done and should not be rescheduled.
            case 8: {
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
            }
            break;
            default: {
                IntentProcessor this_a = (IntentProcessor) this.target;
                Intent intent = (Intent) this.payload;
                // Calling getClass here throws a NullPointerException if the target is null,
                // before the static process call runs.
                this_a.getClass();
                IntentProcessor.process(intent);
            }
            break;
        }
    }

    /**
     * Stores the three arguments as they are; nothing is checked until run casts them.
     */
    public TaskRunner(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
