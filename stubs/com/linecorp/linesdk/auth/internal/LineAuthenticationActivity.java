/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: the login screen.
 * It shows nothing and signs nobody in: it finishes at once with a CANCEL result, or with the
 * result a test set through LineLoginApi.setNextResult.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

public final class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineLoginResult result = LineLoginApi.takeNextResult();
        if (result == null) {
            result = LineLoginResult.error(LineApiResponseCode.CANCEL, new LineApiError("LINE sign-in is not available"));
        }
        Intent data = new Intent();
        data.putExtra("authentication_result", result);
        setResult(result.getResponseCode() == LineApiResponseCode.SUCCESS ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
