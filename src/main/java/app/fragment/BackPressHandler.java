/*
 * Declares one back-press callback that answers with a boolean result.
 */
package app.fragment;

public interface BackPressHandler {

    boolean onBackPressed();

}
