/*
 * Builds JSON request bodies for the app's API and supplies helpers shared by repositories.
 * buildRequest stamps each body with a client id, an access token picked by a type string, a
 * request id and a request time, then copies in the caller's fields and appends a mask from
 * buildMask. buildMask joins every field value into one string and hands it to CipherUtil.encode.
 * logError writes failures to the log. createHandler returns a retry function bound to this
 * repository.
 */
package tw.com.dordalor.app.books_shop_android.repository;

import app.api.NotificationRequest;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import retrofit2.HttpException;

import crypto.CipherUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.RetryWithRefresh;

import app.auth.RetryWithRefreshToken;

import app.util2.UserStore;

import io.reactivex.functions.Function;

public class BaseRepository {

    public final Application application;

    public BaseRepository(Application application) {
        this.application = application;
    }

    /**
     * Only a Retrofit HttpException takes the detailed branch, which logs status, message and the
     * request URL read from the raw response. Any other Throwable is logged through toString. Both
     * branches use the same log tag.
     */
    public static void logError(Throwable error) {
        String log = "";
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            String message = ((HttpException) error).message();
            String url = ((HttpException) error).response().raw().request().url().toString();
            log = "code = " + code + ",\n" + "message = " + message + ",\nurl = " + url;
        } else {
            log = error.toString();
        }
        Log.e("devtag", log);
    }

    /**
     * The type string picks the token. "APP_ACCESS_TOKEN" reads it from UserStore,
     * "USER_ACCESS_TOKEN" reads it from the USER_INFO preferences, and any other value leaves it
     * empty. A JSONException is printed, and the request is still built from whatever was put
     * before the failure.
     */
    public final NotificationRequest buildRequest(String type, JSONObject jsonObject) {
        NotificationRequest request;

        long time = System.currentTimeMillis();
        // One timestamp string serves as both request_time and the middle of request_id, so the
        // two always agree. For example, a call at 14:05:09 gives a string ending in 140509, and
        // with random value 42 the id reads android-<that string>-42.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        //讀取系統日期時間放入app_time中
        String appTime = sdf.format(new Date(time));
        Random random = new Random();
        int randomInt = random.nextInt(9999); /*0~9998*/
        String appId = String.format("android-%s-%s", appTime, "" + randomInt);

        String access_token = "";
        if (type.equals("APP_ACCESS_TOKEN")) {
            access_token = UserStore.getAccessToken(application);
        } else if (type.equals("USER_ACCESS_TOKEN")) {
            SharedPreferences userPreferences = application.getSharedPreferences(
                    "USER_INFO", Context.MODE_PRIVATE);
            access_token =
                    userPreferences.getString("USER_ACCESS_TOKEN", "");
        }

        // The base fields go in first, so a caller field with the same key, such as access_token,
        // replaces the base value, since JSONObject.put overwrites.
        JSONObject params = new JSONObject();
        try {
            //基本參數
            params.put("client_id", "shop_android");
            params.put("access_token", access_token);
            params.put("request_id", appId);
            params.put("request_time", appTime);

            //其他不同parms
            Iterator<String> it = jsonObject.keys();
            // Copies every caller field. The mask added right after this loop covers the base and
            // caller fields alike, but not itself, because it is computed before it is put.
            while (it.hasNext()) {
                String key = it.next();
                params.put(key, jsonObject.opt(key));
            }

            //mask需加密所有參數(除了mask以外)
            params.put("mask", buildMask(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request holds the whole body as a single JSON string.
        request = new NotificationRequest(params.toString());
        return request;
    }

    /**
     * Any exception from CipherUtil.convert is printed and swallowed, so callers get an empty
     * result instead of an exception.
     */
    public static String convertOrEmpty(String value) {
        String returnValue = "";
        try {
            returnValue = CipherUtil.convert(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Values are appended in the order JSONObject.keys gives, with no separators. An array field
     * adds each element: a JSON object element adds its values in its own key order, and any other
     * element adds its string form. Other fields add optString. For example,
     * {"a":"1","b":[{"x":2},3]} yields "123" when keys come in that order. An encode failure
     * yields an empty mask.
     */
    @SuppressLint("SuspiciousIndentation")
    public static String buildMask(JSONObject body) {
        StringBuffer buffer = new StringBuffer();
        for (Iterator<String> i = body.keys(); i.hasNext(); ) {
            String field = i.next();
            final JSONArray array = body.optJSONArray(field);
            if (array != null) {
                final StringBuffer arrayBuffer = new StringBuffer();
                final JSONArray items = body.optJSONArray(field);
                for (int j = 0; j < items.length(); ++j) {
                    final Object opt = items.opt(j);
                    if (opt instanceof JSONObject) {
                        JSONObject item = (JSONObject) opt;
                        for (Iterator<String> k = item.keys(); k.hasNext(); ) {
                            String key = k.next();
                            arrayBuffer.append(item.opt(key));
                        }
                    }else{
                        arrayBuffer.append(opt);
                    }
                }
                buffer.append(arrayBuffer);
            } else
                buffer.append(body.optString(field));
        }

        String returnValue = "";
        try {
            CipherUtil mask = new CipherUtil();
            returnValue = mask.encode(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Type 1 gives RetryWithRefresh and type 2 gives RetryWithRefreshToken, each built around this
     * repository. Any other nonzero type gives null.
     */
    public final Function createHandler(int type) {
        if (type == 0) {
            throw null;
        }
        switch (type - 1) {
            case 0:
                return new RetryWithRefresh(this);
            case 1:
                return new RetryWithRefreshToken(this);
        }
        return null;
    }

    /**
     * Logs the concrete class name at debug level when the object is finalized, then defers to the
     * superclass.
     */
    @Override
    public final void finalize() throws Throwable {
        Log.d(this.getClass().getSimpleName(), "finalize()");
        super.finalize();
    }
}
