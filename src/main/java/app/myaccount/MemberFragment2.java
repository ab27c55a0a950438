/*
 * Child fragment of the member tab in its default state. It inflates a layout with a settings
 * button, a login button and two call-center buttons, and sends taps on all four to one
 * FragmentClickListener. Its SettingViewModel is fetched in onCreate with the parent fragment as
 * owner, so this fragment and its parent work through the same instance.
 */
package app.myaccount;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.shop.AppViewModel;
import app.shop.FragmentClickListener;
import tw.com.dordalor.android.plus.R;

public class MemberFragment2 extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Shared with the parent tab fragment.
     */
    public SettingViewModel viewModel;

    public ImageButton settingButton;
    public Button loginButton;
    public Button callCenterChatButton;
    public Button callCenterMailButton;
    public final FragmentClickListener clickListener = new FragmentClickListener(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the parent to be a MemberTabFragment; any other parent throws
        // ClassCastException before the view model exists.
        MemberTabFragment parent = (MemberTabFragment) this.getParentFragment();
        viewModel = (SettingViewModel) AppViewModel
                .createViewModel(parent.getApp(), parent, SettingViewModel.class, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_memeber_default_child, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        settingButton = (ImageButton) view.findViewById(R.id.imgbtn_setting);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        callCenterChatButton = (Button) view.findViewById(R.id.btn_callcenter_chat);
        callCenterMailButton = (Button) view.findViewById(R.id.btn_callcenter_mail);
        // One listener object, built once per fragment with the code 3 and this fragment, serves
        // all four buttons.
        settingButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        callCenterChatButton.setOnClickListener(clickListener);
        callCenterMailButton.setOnClickListener(clickListener);
    }

    @Override
    public final void finalize() throws Throwable {
        Log.d("s0", "finalize()");
        super.finalize();
    }
}
