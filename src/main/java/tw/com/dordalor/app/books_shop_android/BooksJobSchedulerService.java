/*
 * Runs scheduled jobs by posting each one, with its id, to a Handler and handling it in
 * handleMessage. Job 1 builds and runs a notification on a new thread and broadcasts the channel
 * id at once. Job 2 sends a barcode query on the io scheduler and saves the result on the main
 * thread. Both paths call jobFinished when their async work ends, which is why onStartJob returns
 * true.
 */
package tw.com.dordalor.app.books_shop_android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;

import app.api.StagingApiProvider;
import app.shop.AppContext;
import app.shop.NotificationTask;
import app.shop.ScanHistorySaver;
import app.util2.UserStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import tw.com.dordalor.app.books_shop_android.repository.BaseRepository;

public class BooksJobSchedulerService extends JobService {
    // queues jobs for handling on the main thread
    public final JobMessageHandler messageHandler = new JobMessageHandler();

    @Override
    public final boolean onStartJob(JobParameters params) {
        // The job id becomes Message.what, which is the value handleMessage switches on. A job id
        // of 1 runs the notification branch and 2 runs the barcode branch.
        int job_id = params.getJobId();
        JobMessageHandler handler = this.messageHandler;
        handler.sendMessage(Message.obtain(handler, job_id, params));
        return true; // Job is handled by the message handler
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // remove message from queue
        this.messageHandler.removeMessages(params.getJobId());
        return false; // Job not rescheduled
    }

    /* --------------- Stuff that handle in queue --------------- */

    public static final int JOB_SHOW_NOTIFICATION = 1;
    public static final int JOB_SEND_BARCODE = 2;

    final class JobMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case JOB_SHOW_NOTIFICATION:
                    PersistableBundle extras = ((JobParameters)message.obj).getExtras();
                    // If the job has no message_id, the fallback is the hash of the current time
                    // in milliseconds as text. Such notifications get an id that changes from call
                    // to call.
                    int messageId = extras.getInt(
                            "message_id",
                            ("" + System.currentTimeMillis()).hashCode()
                    );
                    String channelId = extras.getString("message_channel_id", "");
                    String title = extras.getString("message_title", "");
                    String content = extras.getString("message_content", "");
                    String imageUrl = extras.getString("message_image_url", "");
                    String action = extras.getString("message_action", "");

                    AppContext appContext = new AppContext(getApplicationContext());
                    NotificationTask task = new NotificationTask(
                            appContext, imageUrl, messageId, channelId, title, content, action
                    );
                    final JobParameters notifyParams = (JobParameters) message.obj;
                    (new Thread(() -> {
                        try {
                            task.run();
                        } finally {
                            // Reported finished once the notification is done. False asks for no
                            // reschedule.
                            jobFinished(notifyParams, false);
                        }
                    })).start();

                    // dispatch a broadcast
                    Intent intent = new Intent("com.books.notification.badges");
                    // The broadcast is sent right after the thread starts, without waiting for the
                    // notification to be shown.
                    intent.putExtra("NotificationChannelId", channelId);
                    sendBroadcast(intent);
                    break;
                case JOB_SEND_BARCODE:
                    String barcode = ((JobParameters)message.obj).getExtras().getString("barcode", "");
                    final JobParameters barcodeParams = (JobParameters) message.obj;

                    Context applicationContext = getApplicationContext();
                    AppContext appCtx = new AppContext(applicationContext);
                    String bookmark = UserStore.getUserId(applicationContext, true);
                    String fcmToken = UserStore.getFcmToken(applicationContext);

                    // The request runs on the io scheduler, and its result is delivered on the
                    // main thread. A result goes to ScanHistorySaver and an error to
                    // BaseRepository.logError. doFinally reports the job finished in either case.
                    StagingApiProvider.getInstance()
                            .service
                            .queryBarcode(bookmark, fcmToken, barcode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            // The job is reported finished once the barcode request completes.
                            .doFinally(() -> jobFinished(barcodeParams, false))
                            .subscribe(
                                    new ScanHistorySaver(appCtx),
                                    BaseRepository::logError
                            );
                    break;
            }
        }
    }
}
