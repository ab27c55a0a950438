package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors for the signed-in user and the notification badge counters.
 * User data lives in "USER_INFO" (cleared on logout); the FCM token and the badge counters
 * belong to the device and live in "DEFAULT".
 */
public final class UserStore {

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
    }

    private static SharedPreferences device(Context context) {
        return context.getSharedPreferences("DEFAULT", Context.MODE_PRIVATE);
    }

    /**
     * The customer id stored at login. A missing id is "" or, with orNull, null.
     */
    public static String getUserId(Context context, boolean orNull) {
        return user(context).getString("USER_ID", orNull ? null : "");
    }

    /** Same value as getUserId. */
    public static String getCid(Context context, boolean orNull) {
        return getUserId(context, orNull);
    }

    public static String getUserName(Context context) {
        return user(context).getString("USER_NAME", "");
    }

    /** A user counts as logged in while a user access token is stored. */
    public static boolean isLoggedIn(Context context) {
        return !user(context).getString("USER_ACCESS_TOKEN", "").isEmpty();
    }

    /** The application token of the APP_ACCESS_TOKEN requests. */
    public static String getAccessToken(Context context) {
        return user(context).getString("APP_ACCESS_TOKEN", "");
    }

    public static void setUserAccessToken(Context context, String token) {
        user(context).edit().putString("USER_ACCESS_TOKEN", token).commit();
    }

    public static void setUserRefreshToken(Context context, String token) {
        user(context).edit().putString("USER_REFRESH_TOKEN", token).commit();
    }

    public static String getFcmToken(Context context) {
        return device(context).getString("FCM_TOKEN", "");
    }

    public static boolean hasAppleSignIn(Context context) {
        return user(context).getBoolean("HAS_APPLE_SIGNIN", false);
    }

    /** The Apple account link is offered to users who signed in with Apple. */
    public static boolean canShowAppleAccountLink(Context context) {
        return hasAppleSignIn(context);
    }

    public static boolean isStaff(Context context) {
        return user(context).getBoolean("IS_STAFF", false);
    }

    /** Only staff may search staff orders. */
    public static boolean canSearchOrderStaff(Context context) {
        return isStaff(context);
    }

    public static int getBadgeDiscount(Context context) {
        return device(context).getInt("BADGE_DISCOUNT", 0);
    }

    public static void setBadgeDiscount(Context context, int count) {
        device(context).edit().putInt("BADGE_DISCOUNT", count).commit();
    }

    public static int getBadgePriceCut(Context context) {
        return device(context).getInt("BADGE_PRICE_CUT", 0);
    }

    public static void setBadgePriceCut(Context context, int count) {
        device(context).edit().putInt("BADGE_PRICE_CUT", count).commit();
    }

    public static int getBadgeOrderHome(Context context) {
        return device(context).getInt("BADGE_ORDER_HOME", 0);
    }

    public static void setBadgeOrderHome(Context context, int count) {
        device(context).edit().putInt("BADGE_ORDER_HOME", count).commit();
    }

    /** The unread count of the home-delivery list is its badge counter. */
    public static void setOrderHomeUnreadCount(Context context, int count) {
        setBadgeOrderHome(context, count);
    }

    public static int getBadgeOrderStore(Context context) {
        return device(context).getInt("BADGE_ORDER_STORE", 0);
    }

    public static void setBadgeOrderStore(Context context, int count) {
        device(context).edit().putInt("BADGE_ORDER_STORE", count).commit();
    }
}
