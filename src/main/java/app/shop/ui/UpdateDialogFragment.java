/*
 * Non-cancelable alert that shows a title and message taken from its arguments. When its positive
 * button is pressed, it asks the activity's app update manager for update info and then dismisses.
 * The host activity is captured in onAttach and used as the builder's context. A successful lookup
 * goes to a DelegatingTask built with 13 and the activity, and a failed one goes to a
 * DeepLinkFailureListener.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import app.camera.DelegatingTask;

import app.shop.ActivityHolder;
import app.shop.DeepLinkActivity;
import app.shop.DeepLinkFailureListener;

import tw.com.dordalor.app.books_shop_android.MainActivity;

public class UpdateDialogFragment extends DialogFragment {
    // host activity
    public DeepLinkActivity host;

    // interface
    public UpdateDialogListener listener;

    public interface UpdateDialogListener {

    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set; each missing key falls back to the default given in its call.
        Bundle bundle = getArguments();
        String title = bundle.getString("title", "");
        String content = bundle.getString("content", "");
        int updateType = bundle.getInt("updateType", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton("了解", (dialog, which) -> {

            // The listener must be an ActivityHolder whose activity is set and has an
            // appUpdateManager by the time the button is pressed.
            MainActivity activity = ((ActivityHolder) listener).activity;
            Task<AppUpdateInfo> appUpdateInfoTask = activity.appUpdateManager.getAppUpdateInfo();
            // Both listeners are registered before dismiss; the task completes later, after the
            // dialog is gone, and its callbacks hold the activity, not the fragment.
            appUpdateInfoTask.addOnSuccessListener(new DelegatingTask(13, activity));
            appUpdateInfoTask.addOnFailureListener(new DeepLinkFailureListener());

            dismiss();

                });


        return builder.create();
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host must be a DeepLinkActivity; any other context ends attach with a
            // ClassCastException that has no message.
            host = (DeepLinkActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
