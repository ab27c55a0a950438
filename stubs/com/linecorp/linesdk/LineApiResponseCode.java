/*
 * Stand-in for the LINE SDK (com.linecorp.linesdk), which is not served here: only the members the
 * app calls. Result code of a LINE API call, in the SDK's order (the app switches on ordinal()).
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
