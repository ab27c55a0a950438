/*
 * Each interface method casts the shared owner and input to its own types, so an instance only
 * fits the one method its constructor arguments match. The capture path chains futures on the
 * controller's executor and links cancellation back to the completer. The database path queries
 * events and then their metadata and merges the two. The remaining paths log an entry for each map
 * error and build one open chat's status request.
 */
package app.camera2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.activity.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import app.camera.CallbackDispatcher;
import app.camera.IndexedRunnable;
import app.camera.IndexedTransform;

import w.g0_2;
import w.h0;
import w.i0_2;
import w.m0_2;
import w.n0_2;
import w.o0_2;

import xd.g_2;

import y5.i_2;

import z5.j_2;
import z5.s_2;

public final class DatabaseEventLoader implements k0.b_2.c_2, a6.b_2.a_2,
        s_2.a_2, ac.c_2.a_2 {
    public final Object owner;
    public final Object input;

    public DatabaseEventLoader(Object owner, Object input) {
        this.owner = owner;
        this.input = input;
    }

    public final String a(k0.b_2.a_2 completer) {
        m0_2 controller = (m0_2)this.owner;
        m0_2.i_2 request = (m0_2.i_2) this.input;
        controller.A.e(new g0_2(completer), g_2.n());
        m0_2.o_2 guard = new m0_2.o_2();
        // q is set once from x(), under its own monitor, the first time any capture runs.
        synchronized (controller.q) {
            if(controller.q.get() == null)
                controller.q.set(controller.x());
        }
        p8.a_2 future;
        // When p is false and x() is nonzero, an immediate a0.g_2.d(null) future replaces the l.d
        // call with a fresh o0_2.
        if(!controller.p && controller.x()!=0)
            future = a0.g_2.d(null);
        else{
            o0_2 source = new o0_2();
            future = controller.l.d(source, 0L, null);
        }

        // Steps run in order on controller.t: IndexedTransform, then i0_2, then h0 with the
        // request. The guard is shared with the n0_2 callback that reports to the completer.
        p8.a_2 processed = a0.g_2.g(a0.d.a(future).c(new IndexedTransform(1, controller, guard), controller.t).c(new i0_2(controller, guard), controller.t), new k_2(), controller.t);

        a0.d captured = a0.d.a(processed).c(new h0(controller, request),
                controller.t);

        a0.g_2.a(captured, new n0_2(controller, guard, completer), controller.t);

        // If the completer has a cancellation hook, an IndexedRunnable wrapping the captured
        // future is registered on it with a direct executor.
        IndexedRunnable cancelTask = new IndexedRunnable(4, captured);
        z.a_2 directExecutor = g_2.g();
        k0.a_2 cancellation = completer.c;
        if (cancellation != null) {
            cancellation.e(cancelTask, directExecutor);
        }
        return "takePictureInternal";
    }

    public final Object g() {
        i_2 uploader = (i_2)this.owner;
        Map errors = (Map)this.input;

        // Each value is unboxed as an Integer and widened to long, and its key is passed as a
        // string.
        for (Map.Entry entry : (Set<Map.Entry>) errors.entrySet()) {
            uploader.i.e((long)(Integer)entry.getValue(), v5.c_2.a_2.INVALID_PAYLOD,
                    (String)entry.getKey());
        }

        return null;
    }

    @Override
    public final Object apply(Object o) {
        s_2 store = (s_2)this.owner;
        r5.s_2 transportContext = (r5.s_2)this.input;
        SQLiteDatabase database = (SQLiteDatabase)o;
        o5.b_2 encoding = s_2.U;
        store.getClass();

        ArrayList events = new ArrayList();
        // With no context id, the event list stays empty and the metadata query still runs with an
        // empty IN list.
        Long contextId = s_2.l(database, transportContext);
        if (contextId != null) {
            // store.S.c() supplies the query's row limit.
            Cursor eventCursor = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, (String)null, (String)null, (String)null, String.valueOf(store.S.c()));
            androidx.camera.view.k_2 eventCallback = new androidx.camera.view.k_2(store, events, transportContext);
            s_2.u(eventCursor, eventCallback);
        }

        HashMap metadata = new HashMap();
        StringBuilder selection = new StringBuilder();
        selection.append("event_id IN (");

        // The ids are joined with commas, for example events 4, 7 and 9 give event_id IN (4,7,9).
        for(int i = 0; i < events.size(); ++i) {
            selection.append(((j_2)events.get(i)).b());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }

        selection.append(')');
        Cursor metadataCursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), (String[])null, (String)null, (String)null, (String)null);
        CallbackDispatcher metadataCallback = new CallbackDispatcher(4, metadata);
        s_2.u(metadataCursor, metadataCallback);
        ListIterator iterator = events.listIterator();

        // Attach the loaded metadata to each event that has any.
        while(iterator.hasNext()) {
            j_2 event = (j_2)iterator.next();
            // An event with metadata is rebuilt with each name and value pair added. A new z5.b_2
            // with the same id and context then replaces it in place through the iterator.
            if (metadata.containsKey(event.b())) {
                r5.h_2.a_2 builder = event.a().i();

                for (s_2.b_2 entry : (Set<s_2.b_2>) metadata.get(event.b())) {
                    builder.a(entry.a, entry.b);
                }

                long eventId = event.b();
                r5.s_2 eventContext = event.c();
                r5.h_2 eventData = builder.b();
                iterator.set(new z5.b_2(eventId, eventContext, eventData));
            }
        }

        return events;
    }

    @Override
    public final yb.b_2 h(cc.d chatParams) {
        ac.c_2 request = (ac.c_2)this.owner;
        String openChatId = (String)this.input;
        dc.h_2 chatRepository = request.c;
        chatRepository.getClass();

        String[] segments;
        Uri uri;
        java.util.HashMap<String, String> data;
        java.util.LinkedHashMap<String, String> headers;
        dc.h_2.i_2 parser;

        // These segments give openchat/v1/openchats/<id>/status under the repository's base. The
        // id is also sent as openChatId in the data map.
        segments = new String[]{"openchat/v1", "openchats", openChatId, "status"};
        uri = ic.b_2.c(chatRepository.a, segments);
        data = new java.util.HashMap<>();
        data.put("openChatId", openChatId);

        headers = dc.h_2.a(chatParams);


        parser = dc.h_2.h;
        return chatRepository.b.a(uri, headers, data, parser);
    }
}
