/*
 * Modal coupon dialog built from the arguments title, content, amount and picUrl, shown in a
 * custom layout inside an AlertDialog. onAttach stores the host activity, and onCreateDialog uses
 * it as the context for the builder, the inflater and Glide. The fragment lifecycle always runs
 * attach before dialog creation, which this depends on. The confirm button passes a
 * PendingCallback's text to its activity's openLink, and the cancel button only dismisses. Neither
 * a back press nor a tap outside closes the dialog.
 */
package app.shop.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import app.shop.DeepLinkActivity;
import app.shop.PendingCallback;
import tw.com.dordalor.android.plus.R;

public class CouponDialogFragment extends DialogFragment {
    // host activity
    public DeepLinkActivity host;

    // interface
    public CouponListener listener;

    public interface CouponListener {

    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null, so the caller has to set arguments; each missing key
        // falls back to an empty string.
        String title = bundle.getString("title", "");
        String content = bundle.getString("content", "");
        String couponAmount = bundle.getString("amount", "");
        String couponPic = bundle.getString("picUrl", "");

        //不使用super.onCreateDialog(savedInstanceState); 改用自訂義view

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        LayoutInflater inflater = LayoutInflater.from(host);
        // Inflated with no root because the dialog supplies the parent once setView attaches the
        // view.
        View view = inflater.inflate(R.layout.widget_books_coupon_dialog, null ,false) ;

        ImageView couponPicture = view.findViewById(R.id.img_coupon);
        TextView amounts = view.findViewById(R.id.txt_coupon_dialog_amounts);
        TextView main = view.findViewById(R.id.txt_coupon_dialog_title);
        TextView sub = view.findViewById(R.id.txt_coupon_dialog_message);
        Button yesButton = view.findViewById(R.id.btn_coupon_dialog_y);
        Button noButton  = view.findViewById(R.id.btn_coupon_dialog_n);
        // The picture is loaded only for a non-empty URL; with none, the image view shows whatever
        // the layout gives it.
        if(!TextUtils.equals(couponPic,""))
        {   DeepLinkActivity activity =  host;
            Glide.with(activity)
                    .load(couponPic)
                    .into(couponPicture);
        }
//        子標題
        amounts.setText("NT$" + couponAmount);
//        標題
        main.setText(title);
//        內文
        sub.setText(content);
//        取消
        noButton.setOnClickListener(v ->
        {
            dismiss();
        });
//        確定
        yesButton.setOnClickListener(v ->
        {
            // With no listener, confirm acts like cancel; otherwise the listener must be a
            // PendingCallback, since it is cast to one.
            if (listener != null) {
                PendingCallback callback = (PendingCallback) listener;
                String code = callback.text;
                callback.activity.openLink(code);
            }

            dismiss();
        });

        builder.setView(view);
        // Both flags are needed: DialogFragment applies its own cancelable setting to the dialog,
        // so the fragment's setCancelable(false) is what keeps a back press from closing it.
        builder.setCancelable(false);
        setCancelable(false);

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
