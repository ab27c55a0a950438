/*
 * Handles the menu-version result. When the status ordinal is 2 and data holds a JSON string with
 * a "version" key, it compares that version with the one stored in the USER_INFO preferences. It
 * asks the view model to fetch the menu when nothing is stored or the new version is not lower. A
 * LoginRequiredException on that result sets the parent-owned logout event.
 */
package app.myaccount;

import android.content.SharedPreferences;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.ResultTypes;
import app.errors.LoginRequiredException;
import app.livedata.Resource;

public final class VersionObserver implements androidx.lifecycle.Observer {

    public final MemberFragment fragment;

    public VersionObserver(final MemberFragment hostFragment) {
        super();
        this.fragment = hostFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final Resource t = (Resource) o;
        switch (ResultTypes.ordinal(t.status)) {
            case 2: {
                if (t.data != null) {
                    try {
                        // A missing "version" key throws JSONException, which is printed and skips
                        // the fetch; the login check below still runs.
                        final String version = new JSONObject((String) t.data).getString("version");
                        SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("USER_INFO", 0);
                        String oldVersion = preferences.getString("MYACCOUNT_MENU_VERSION", "");
                        // Fetch the menu when no version is stored or the new one is equal or
                        // higher. Dot-separated parts are compared as numbers, so "1.10" sorts above
                        // "1.9".
                        if ("".equals(oldVersion) || compareVersions(version, oldVersion) >= 0) {
                            this.fragment.memberViewModel.fetchMenuByVersion(version);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (t.error instanceof LoginRequiredException) {
                    this.fragment.memberInfoViewModel.logoutEvent.setValue(true);
                }
                break;
            }
            case 0:
            default:
        }
    }

    /**
     * Returns a negative, zero or positive result. A part missing from one side counts as "0", so
     * "1.2" equals "1.2.0", and BigInteger keeps long numeric parts from overflowing.
     */
    private static int compareVersions(final String a, final String b) {
        final String[] x = a.split("\\.");
        final String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            final String p = i < x.length ? x[i] : "0";
            final String q = i < y.length ? y[i] : "0";
            final int c;
            if (p.matches("\\d+") && q.matches("\\d+")) {
                c = new BigInteger(p).compareTo(new BigInteger(q));
            } else {
                // When either part is not all digits, the parts compare as strings, so "1.b" sorts
                // above "1.a" and "10a" sorts below "9".
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
