package app.camera;

import android.content.ClipData;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import account.MyAccountRepository;
import cameracore.CaptureRequestEntry;
import cameracore.DeferrableSurface;
import cameracore.SurfaceSession;
import camerax.CameraPipeline;
import camerax.SessionShutdown;
import camerax.ShutdownTask;
import client.ChatRepository;
import concurrency.ExecutorHelper;
import concurrent.FutureAdapter;
import connection.ConnectionManager;
import connection.ConnectionState;
import crashreport.CrashReporter;
import crashreport.ReportFile;
import events.DropRecord;
import eventstore.CursorStore;
import eventstore.ValueProvider;
import functions.CompletionHandler;
import functions.Consumer;
import futures.FutureResult;
import futureutils.FutureCallbacks;
import gallery.AlbumInfo;
import gallery.GalleryRepository;
import gallery.GalleryViewModel;
import inputcontent.ContentInfoHolder;
import inputcontent.InputConnectionListener;
import app.camera2.Camera2ControlState;
import logger.CrashLog;
import logging.CursorLogger;
import app.navigation.NavigationRepository;
import openchat.TermsRequest;
import request.ChatParams;
import response.ApiResponse;
import daily.ShopRepository;
import synchronization.LockGuard;
import tasks.PendingTask;
import tasks.ReportListener;
import tasks.ResultListener;
import tasks.TaskListener;
import app.api.ErrorLogger;
import uriutil.UriBuilder;
import viewcompat.ClipboardWriter;
import viewcompat.ContentPayload;

import tw.com.dordalor.app.books_shop_android.DataBean.AppTokenData;
import tw.com.dordalor.app.books_shop_android.MainActivity;
import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

/**
 * One object serves many callback interfaces. The methods that switch on kind pick their behaviour
 * from it. Each behaviour casts owner to the type it needs, so a kind paired with the wrong owner
 * throws ClassCastException.
 */
public final class DelegatingTask implements CameraCallbacks.ResultCallback, FutureAdapter.AttachCallback, CameraPipeline.Callbacks.ListenerEntry, InputConnectionListener, LockGuard.TaskCallback, CursorStore.CursorCallback, TaskListener, ReportListener, TermsRequest.TermsCallback, ResultListener, Consumer, CompletionHandler {
    // Selects which of the shared behaviours this instance performs.
    public final int kind;
    public final Object owner;

    public DelegatingTask(int n, Object obj) {
        this.kind = n;
        this.owner = obj;
    }

    private final String attachTerminationCallback(FutureAdapter.CompleterHandle terminationCompleter) {
        StringBuilder object;
        DeferrableSurface deferrableSurface = (DeferrableSurface)this.owner;
        Object object2 = deferrableSurface.lock;
        // The completer is stored under the surface's own lock, so code that reads it under that
        // lock never sees a half-set value.
        synchronized (object2) {
            deferrableSurface.terminationCompleter = terminationCompleter;
        }
        object = new StringBuilder();
        object.append("DeferrableSurface-termination(");
        object.append(deferrableSurface);
        object.append(")");
        return object.toString();
    }

    @Override
    public final String runTask(FutureAdapter.CompleterHandle completerHandle) {
        // The returned string is only a label for the adapted future. Kind 1 completes the handle
        // later on the control state's executor.
        switch (this.kind) {
            case 1: {
                Camera2ControlState camera2ControlState = (Camera2ControlState)this.owner;
                camera2ControlState.getClass();
                camera2ControlState.executor.execute(new ArgRunnable(4, camera2ControlState, completerHandle));
                return "clearCaptureRequestOptions";
            }
            case 2: {
                SessionShutdown sessionShutdown = (SessionShutdown)this.owner;
                SurfaceSession surfaceSession = sessionShutdown.session;
                FutureResult futureResult;
                Object object = surfaceSession.lock;
                synchronized (object) {
                    // With no pending requests, an existing close future is reused, or else an
                    // already completed one is returned.
                    if (surfaceSession.requests.isEmpty()) {
                        futureResult = surfaceSession.closeFuture;
                        futureResult = futureResult == null ? FutureCallbacks.immediateFuture(null) : futureResult;
                    } else {
                        futureResult = surfaceSession.closeFuture;
                        // The close future is created once and cached, so repeated shutdowns share
                        // one future.
                        if (futureResult == null) {
                            futureResult = FutureAdapter.getFuture(new ShutdownTask(1, surfaceSession));
                            surfaceSession.closeFuture = futureResult;
                        }
                        // Requests move to completedRequests and get cancellation listeners before
                        // the map is cleared. A later shutdown then takes the empty branch.
                        surfaceSession.completedRequests.addAll(surfaceSession.requests.values());
                        for (CaptureRequestEntry captureRequestEntry : (Collection<CaptureRequestEntry>) surfaceSession.requests.values()) {
                            // The direct executor runs the listener on whichever thread completes
                            // the cancellation.
                            captureRequestEntry.onCancelled().addListener(new ArgRunnable(6, surfaceSession, captureRequestEntry), ExecutorHelper.directExecutor());
                        }
                        surfaceSession.requests.clear();
                    }
                }
                // This is registered outside the lock, so the completer is finished on
                // callbackExecutor rather than while the session lock is held.
                futureResult.addListener(new ForwardRunnable(4, sessionShutdown, completerHandle), sessionShutdown.callbackExecutor);
                return "CameraX shutdownInternal";
            }
            case 4:
                return this.attachTerminationCallback(completerHandle);
            // Every kind other than 1, 2 and 4 lands here and stores the completer to be completed
            // later.
            default:
                ((androidx.camera.view.t_2)this.owner).j.set(completerHandle);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        Object target = this.owner;
        switch (n) {
            case 14: {
                ShopRepository shopRepository = (ShopRepository)target;
                String html = (String)object;
                shopRepository.cache.put("DailyPageHtml", html);
                return;
            }
            case 16: {
                BaseRepository baseRepository = (MyAccountRepository)target;
                String version = (String)object;
                androidx.appcompat.widget.x0_2.h(baseRepository.application, "USER_INFO", 0, "MYACCOUNT_MENU_VERSION_DATA", version);
                return;
            }
            case 17: {
                NavigationRepository navigationRepository = (NavigationRepository)target;
                Throwable throwable = (Throwable)object;
                navigationRepository.getClass();
                BaseRepository.handleError(throwable);
                return;
            }
            // Every kind other than 14, 16 and 17 lands here, so the owner must be an ErrorLogger
            // and the value an AppTokenData.
            default: {
                ErrorLogger errorLogger = (ErrorLogger)target;
                AppTokenData appTokenData = (AppTokenData)object;
                androidx.appcompat.widget.x0_2.h(errorLogger.application, "USER_INFO", 0, "APP_ACCESS_TOKEN", appTokenData.getAccessToken());
                return;
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        CursorStore cursorStore = (CursorStore)this.owner;
        Cursor cursor = (Cursor)object;
        // Reading the static field makes sure the store class is initialised.
        CursorLogger cursorLogger = CursorStore.LOGGER;
        cursorStore.getClass();
        // Column 0 is read as an int and column 1 as a string. Every remaining row is recorded as
        // dropped for being too old.
        while (cursor.moveToNext()) {
            int n2 = cursor.getInt(0);
            String string2 = cursor.getString(1);
            cursorStore.recordDropped(n2, DropRecord.MessageType.MESSAGE_TOO_OLD, string2);
        }
        return null;
    }

    @Override
    public final void onAppUpdateResult(Object object) {
        MainActivity mainActivity = (MainActivity)this.owner;
        com.google.android.play.core.appupdate.a_2 updateInfo = (com.google.android.play.core.appupdate.a_2)object;
        String tag = MainActivity.TAG;
        mainActivity.getClass();
        // The flow starts only when field a is 2 and the options built from 0 give a non-null
        // result. Otherwise, or after a send failure, nothing is started.
        if (updateInfo.a == 2) {
            int n = 0;
            if (updateInfo.a(com.google.android.play.core.appupdate.c_2.c(0)) != null) {
                try {
                    // The update type is 1 only when cachedResultState is 1, otherwise 0.
                    mainActivity.appUpdateManager.a(updateInfo, mainActivity.cachedResultState.intValue() == 1 ? 1 : n, mainActivity);
                    return;
                }
                catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Reached only when no flow was started above.
        if (updateInfo.b == 11) {
            mainActivity.showUpdateSnackbar();
        }
    }

    @Override
    public final void onReportSent(PendingTask pendingTask) {
        ConnectionManager.ConnectionHolder connectionHolder = (ConnectionManager.ConnectionHolder)this.owner;
        int state = ConnectionState.current;
        // The result is always set to null, so waiters are released without any value.
        connectionHolder.resultSource.setResult(null);
    }

    @Override
    public final Object handleReportResult(PendingTask pendingTask) {
        CrashReporter crashReporter = (CrashReporter)this.owner;
        crashReporter.getClass();
        if (pendingTask.isSuccessful()) {
            ReportFile reportFile = (ReportFile)pendingTask.getResult();
            CrashLog crashLog = CrashLog.INSTANCE;
            crashLog.debug("Crashlytics report successfully enqueued to DataTransport: " + reportFile.getSessionId());
            File file = reportFile.getFile();
            // A failed delete only logs a warning, and the report still counts as enqueued.
            if (file.delete()) {
                crashLog.debug("Deleted report file: " + file.getPath());
            } else {
                crashLog.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            return true;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", pendingTask.getException());
        return false;
    }

    public final boolean commitContent(ContentInfoHolder contentInfoHolder, int n, Bundle bundle) {
        View view = (View)this.owner;
        int n3 = Build.VERSION.SDK_INT;
        // Bit 1 of the flags asks for permission. If the request fails, the content is rejected
        // before any clip is built.
        if (n3 >= 25 && (n & 1) != 0) {
            try {
                contentInfoHolder.source.requestPermission();
            }
            catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo)contentInfoHolder.source.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ContentInfoHolder.Source source;
        ClipData clipData = new ClipData(contentInfoHolder.source.getDescription(), new ClipData.Item((source = contentInfoHolder.source).getContentUri()));
        ContentPayload.ClipBuilder clipBuilder;
        if (n3 >= 31) {
            clipBuilder = new ContentPayload.ClipBuilderApi31(clipData, 2);
        } else {
            clipBuilder = new ContentPayload.ClipBuilderLegacy(clipData, 2);
        }
        clipBuilder.setLinkUri(source.getLinkUri());
        clipBuilder.setExtras(bundle);
        // True only when receiveContent hands nothing back, meaning everything was taken.
        if (ClipboardWriter.receiveContent(view, clipBuilder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final ApiResponse requestOpenChat(ChatParams chatParams) {
        int n = this.kind;
        switch (n) {
            case 11:
                return ((ChatRepository)this.owner).fetch(chatParams);
            // Every kind other than 11 posts the terms agreement: two path segments under the base
            // URI, headers from the params, and an empty extra map.
            default: {
                TermsRequest termsRequest = (TermsRequest)this.owner;
                String[] paths = {"openchat/v1", "terms/agreement"};
                ChatRepository chatRepository = termsRequest.repository;
                Uri uri = UriBuilder.build(chatRepository.baseUri, paths);
                LinkedHashMap parameters = ChatRepository.buildHeaders(chatParams);
                Map emptyMap = Collections.emptyMap();
                ChatRepository.ParseState parseState = ChatRepository.DEFAULT_STATE;
                return chatRepository.client.request(uri, parameters, emptyMap, parseState);
            }
        }
    }

    @Override
    public final void run() {
        GalleryViewModel galleryViewModel = (GalleryViewModel)this.owner;
        androidx.lifecycle.s_2<AlbumInfo> selectedAlbum = galleryViewModel.selectedAlbum;
        GalleryRepository galleryRepository = galleryViewModel.repository;
        // Albums load only when the map is empty. If no "ALL_ALBUM_NAME" entry exists afterwards,
        // null is posted.
        if (galleryRepository.albumMap.keySet().isEmpty()) {
            galleryRepository.loadAlbums();
        }
        selectedAlbum.k(galleryRepository.albumMap.get("ALL_ALBUM_NAME"));
    }

    @Override
    public final Object execute() {
        return ((ValueProvider)this.owner).getValue();
    }
}
