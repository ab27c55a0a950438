package app.camera;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import app.orderhome.OrderPostHomeRepository;
import cameradata.ZoomState;
import app.database.DatabaseHelper;
import errors.FetchException;
import events.Event;
import future.FutureAdapter;
import guard.SyncGuard;
import requests.RequestTracker;
import rxcreate.CreateSource;
import rxsource.Emitter;
import tasks.Task;
import tasks.TaskListener;
import upload.EventUploader;
import tw.com.dordalor.app.books_shop_android.DataBean.OrderPostHomeMessageItem;

/**
 * Shared adapter whose `owner` and `extra` types depend on the interface method called. For
 * `onComplete`, kind 2 means request tracking and every other kind means a remote-config fetch
 * result.
 */
public final class TaskAdapter implements FutureAdapter.AttachCallback, SyncGuard.TaskCallback, TaskListener, Emitter {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public TaskAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    /**
     * Success records status -1 and the fetch time. A FetchException and any other failure update
     * the metadata differently. A failure with no exception changes nothing.
     */
    private final void handleFetchResult(Task task) {
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2) this.owner;
        Date date = (Date) this.extra;
        int[] iArr = com.google.firebase.remoteconfig.internal.a_2.j;
        fetchHandler.getClass();
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            if (exception instanceof FetchException) {
                com.google.firebase.remoteconfig.internal.b_2 throttledMetadata = fetchHandler.g;
                throttledMetadata.d();
                return;
            }
            com.google.firebase.remoteconfig.internal.b_2 failedMetadata = fetchHandler.g;
            failedMetadata.c();
        }
    }

    /**
     * The zoom is applied on the control's executor, and the runnable receives the completer it
     * must finish.
     */
    @Override
    public final String attach(FutureAdapter.CompleterHandle completerHandle) {
        ZoomControl zoomControl = ((ZoomControl) this.owner);
        ZoomState zoomState = (ZoomState) this.extra;
        zoomControl.getClass();
        ControlRunnable runnable = new ControlRunnable(1, zoomControl, completerHandle, zoomState);
        zoomControl.executor.execute(runnable);
        return "setZoomRatio";
    }

    /**
     * Marks the row with action "del" instead of deleting it. A failed update rolls back, but the
     * item is still emitted with action "del" set in memory.
     */
    @Override
    public final void markMessageDeleted(CreateSource.SourceEmitter emitter) {
        final OrderPostHomeRepository orderPostHomeRepository = ((OrderPostHomeRepository) this.owner);
        final OrderPostHomeMessageItem orderPostHomeMessageItem = (OrderPostHomeMessageItem) this.extra;
        SQLiteDatabase sQLiteDatabaseB = DatabaseHelper.getDatabase(orderPostHomeRepository.application);
        orderPostHomeMessageItem.setMessageAction("del");
        sQLiteDatabaseB.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action_flag", orderPostHomeMessageItem.getMessageAction());
            String[] strArr = new String[1];
            strArr[0] = orderPostHomeMessageItem.getMessageId() + "";
            sQLiteDatabaseB.update("OrderPostHome", contentValues, "SourceId = ? ", strArr);
            sQLiteDatabaseB.setTransactionSuccessful();
        } catch (Exception unused) {
        }
        sQLiteDatabaseB.endTransaction();
        emitter.onNext(orderPostHomeMessageItem);
        emitter.onComplete();
    }

    @Override
    public final Object onComplete(Task task) {
        int taskKind = this.kind;
        if (taskKind == 2) {
            RequestTracker tracker = (RequestTracker) this.owner;
            String key = (String) this.extra;
            // The key is removed under the tracker's lock, and the same task is returned so
            // callers see its original outcome.
            synchronized (tracker) {
                tracker.pending.remove(key);
                return task;
            }
        }
        handleFetchResult(task);
        return task;
    }

    @Override
    public final Object runTask() {
        EventUploader uploader = (EventUploader) this.owner;
        Event event = (Event) this.extra;
        return uploader.store.persist(event);
    }
}
