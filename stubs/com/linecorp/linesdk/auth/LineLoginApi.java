/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. The login intent opens LineAuthenticationActivity, which signs nobody in: it answers
 * CANCEL unless a test has set the next result with setNextResult.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    private static LineLoginResult nextResult;

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent(context, LineAuthenticationActivity.class);
        intent.putExtra("channel_id", channelId);
        return intent;
    }

    /** Test hook: the result the next login screen hands back (used once). */
    public static synchronized void setNextResult(LineLoginResult result) {
        nextResult = result;
    }

    /** The result set by a test, or null; it is cleared. */
    public static synchronized LineLoginResult takeNextResult() {
        LineLoginResult result = nextResult;
        nextResult = null;
        return result;
    }
}
