/*
 * Packs an owner object and two captured arguments into one class that serves four callback
 * interfaces; each override casts owner, arg1 and arg2 to the types its callback expects, so an
 * instance only works for the callback whose types it was built with, and a mismatch fails with
 * ClassCastException. The focus callback hands a metering task to the controller's executor. apply
 * writes a stored event, its transport context, its chunked payload and its metadata into SQLite.
 * scheduleUpload persists an event and then schedules work for it. fetchApprovers builds an HTTP
 * request and runs it.
 */
package app.camera;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Rational;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cameracore.FocusRequest;
import chat.ChatResult;
import chat.SortOrder;
import futures.FutureAdapter;
import logging.DroppedEvent;
import priority.PriorityCodes;
import repository.ChatRepository;
import request.ChatParams;
import scheduler.UploadScheduler;
import social.TermsRequest;
import store.CursorStore;
import store.StoreConfig;
import sync.SyncGuard;
import transport.EventDestination;
import transport.StoredEvent;
import uri.UriBuilder;

/**
 * Holds three captured values and serves several callback interfaces with them.
 */
final public class CallbackAdapter implements FutureAdapter.AttachCallback, SyncGuard.TaskCallback, CursorStore.CallbackStore, TermsRequest.TermsCallback {

    /**
     * A FocusController, CursorStore, UploadScheduler or TermsRequest, depending on which callback
     * method is invoked.
     */
    public final Object owner;
    public final Object arg1;
    public final Object arg2;

    public CallbackAdapter(Object owner, Object arg1, Object arg2) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final String onFocusRequest(FutureAdapter.CompleterHandle completer) {
        FocusController instance = (FocusController) owner;
        FocusRequest point = (FocusRequest) arg1;
        Rational aspectRatio = (Rational) arg2;
        // Throws NullPointerException here if owner is null, before the task is built.
        instance.getClass();
        FocusMeteringTask focusMeteringTask =
                new FocusMeteringTask(instance, completer, point, aspectRatio, 0);
        instance.executor.execute(focusMeteringTask);
        return "startFocusAndMetering";
    }

    @Override
    public final Object apply(Object o) {
        CursorStore instance = (CursorStore) owner;
        StoredEvent event = (StoredEvent) arg1;
        EventDestination transportContext = (EventDestination) arg2;
        SQLiteDatabase db = (SQLiteDatabase) o;

        // Database size is page_count times page_size; for example, 1000 pages of 4096 bytes gives
        // 4,096,000 bytes, which is then compared with the configured limit.
        long pageCount = instance.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long pageSize = instance.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        long dbSizeInBytes = pageCount * pageSize;

        StoreConfig configuration = instance.config;
        // Once the limit is reached the event is dropped rather than stored: a drop count of 1 is
        // recorded under CACHE_FULL and -1 is returned instead of a row id, so callers must treat
        // a negative result as not stored.
        if (dbSizeInBytes >= configuration.maxStorageSizeInBytes()) {
            long reportedSize = 1;
            instance.recordDroppedEvent(reportedSize, DroppedEvent.MessageType.CACHE_FULL, event.transportName());
            return -1L;
        }

        // An existing matching transport_contexts row is reused; otherwise a new one is inserted
        // with next_request_ms 0 and Base64-encoded extras, and its row id is used.
        Long contextId = CursorStore.findContextId(db, transportContext);
        long contextIdValue;
        if (contextId != null) {
            contextIdValue = contextId;
        } else {
            ContentValues values = new ContentValues();
            values.put("backend_name", transportContext.backendName());
            values.put("priority", PriorityCodes.toValue(transportContext.priority()));
            values.put("next_request_ms", (Integer) 0);
            if (transportContext.extras() != null) {
                values.put("extras", Base64.encodeToString(transportContext.extras(), Base64.DEFAULT));
            }
            contextIdValue = db.insert("transport_contexts", null, values);
        }
        int maxBlobByteSizePerRow = configuration.maxBlobByteSizePerRow();
        byte[] payloadBytes = event.payload().bytes;
        // A payload of up to maxBlobByteSizePerRow bytes is stored inline in the events row; a
        // larger one leaves payload empty with inline false, and its bytes go to event_payloads
        // instead.
        boolean isSingleBlob = payloadBytes.length <= maxBlobByteSizePerRow;

        ContentValues values = new ContentValues();
        values.put("context_id", contextIdValue);
        values.put("transport_name", event.transportName());
        values.put("timestamp_ms", event.eventMillis());
        values.put("uptime_ms", event.uptimeMillis());
        values.put("payload_encoding", event.payload().encoding.name);
        values.put("code", event.code());
        values.put("num_attempts", 0);
        values.put("inline", isSingleBlob);
        values.put("payload", isSingleBlob ? payloadBytes : new byte[0]);
        long eventId = db.insert("events", null, values);

        // Payloads larger than one row are split into numbered chunks.
        if (!isSingleBlob) {
            // Example: 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3 chunks covering
            // [0,1000), [1000,2000) and [2000,2500); sequence_num starts at 1 so the chunks can be
            // reassembled in order.
            int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / maxBlobByteSizePerRow);
            for (int chunkId = 1; chunkId <= chunkCount; chunkId++) {
                byte[] chunk =
                        Arrays.copyOfRange(
                                payloadBytes,
                                (chunkId - 1) * maxBlobByteSizePerRow,
                                Math.min(chunkId * maxBlobByteSizePerRow, payloadBytes.length));

                ContentValues values2 = new ContentValues();
                values2.put("event_id", eventId);
                values2.put("sequence_num", chunkId);
                values2.put("bytes", chunk);
                db.insert("event_payloads", null, values2);
            }
        }

        // One event_metadata row is written for each metadata entry, linked to the new event id.
        for (Map.Entry<String, String> entry : Collections.unmodifiableMap(event.metadata()).entrySet()) {
            ContentValues values3 = new ContentValues();
            values3.put("event_id", eventId);
            values3.put("name", entry.getKey());
            values3.put("value", entry.getValue());
            db.insert("event_metadata", null, values3);
        }
        return eventId;
    }

    @Override
    public final Object scheduleUpload() {
        UploadScheduler scheduler = (UploadScheduler) owner;
        EventDestination transportContext = (EventDestination) arg1;
        StoredEvent event = (StoredEvent) arg2;
        // The event is persisted before upload work is scheduled for the same transport context.
        scheduler.eventStore.persist(transportContext, event);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }

    @Override
    public final ChatResult fetchApprovers(ChatParams params) {
        TermsRequest instance = (TermsRequest) owner;
        SortOrder sort = (SortOrder) arg1;
        String pageToken = (String) arg2;
        // Path segments appended to the repository's base URI.
        String[] URI_PATH = new String[] { "graph/v2", "friends", "approvers" };
        ChatRepository repository = instance.repository;
        Uri url = UriBuilder.buildUri(repository.baseUri, URI_PATH);
        Map<String, String> param = UriBuilder.mapOf("sort", sort.value);
        // The sort value is always sent; pageToken is added only when it is non-empty, so a null
        // or empty token leaves the parameter out.
        if (!TextUtils.isEmpty(pageToken)) param.put("pageToken", pageToken);
        LinkedHashMap<String, String> headers = ChatRepository.buildHeaders(params);
        ChatRepository.ResponseParser parser = ChatRepository.RESPONSE_PARSER;
        // The result of the repository client's call with the shared response parser is returned
        // unchanged.
        return repository.client.execute(url, headers, param, parser);
    }
}
