/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. The outcome of a LINE login, handed back in the result intent under
 * "authentication_result".
 */
package com.linecorp.linesdk.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginResult implements Parcelable {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineIdToken lineIdToken;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineIdToken lineIdToken,
                           LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.lineIdToken = lineIdToken;
        this.errorData = errorData;
    }

    public static LineLoginResult error(LineApiResponseCode responseCode, LineApiError errorData) {
        return new LineLoginResult(responseCode, null, null, errorData);
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    /**
     * Null here when the result was built without error data, such as a success made with the
     * constructor; the LINE SDK marks getErrorData as non-null and gives a default error object on
     * success.
     */
    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(responseCode.ordinal());
        out.writeInt(lineProfile != null ? 1 : 0);
        if (lineProfile != null) {
            out.writeString(lineProfile.getUserId());
            out.writeString(lineProfile.getDisplayName());
            out.writeString(lineProfile.getPictureUrl() != null ? lineProfile.getPictureUrl().toString() : null);
        }
        out.writeInt(lineIdToken != null ? 1 : 0);
        if (lineIdToken != null) {
            out.writeString(lineIdToken.getEmail());
        }
        out.writeString(errorData != null ? errorData.getMessage() : null);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.values()[in.readInt()];
            LineProfile profile = null;
            if (in.readInt() == 1) {
                String userId = in.readString();
                String displayName = in.readString();
                String picture = in.readString();
                profile = new LineProfile(userId, displayName, picture != null ? Uri.parse(picture) : null);
            }
            LineIdToken idToken = in.readInt() == 1 ? new LineIdToken(in.readString()) : null;
            String error = in.readString();
            return new LineLoginResult(code, profile, idToken, error != null ? new LineApiError(error) : null);
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
