/*
 * Replaces an EditText's content only when the new text differs, so setText, with its cursor reset
 * and text-watcher callbacks, is skipped when nothing would change. It returns early when both
 * refer to the same object or when null is given for an empty field. Otherwise it compares the two
 * character by character.
 */
package text.util;

import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import androidx.annotation.Nullable;

public final class EditTextUtils {

    public static void setTextIfChanged(EditText editText, @Nullable String text) {
        Editable editableText = editText.getText();
        // A null argument against an empty field counts as unchanged, so passing null never clears
        // an already empty field.
        if ((Object) text == editableText || (text == null && editableText.length() == 0)) {
            // ignore
            return;
        }

        if ((Object) text instanceof Spanned) {
            if (text.equals(editableText)) {
                // ignore
                return;
            }
        } else {
            // the text counts as unchanged only when both are null or hold the same characters
            boolean same = false;
            if ((null == text) == (null == editableText)) {
                if (null != text) {
                    int length = text.length();
                    // Different lengths fail at once; for example, "ab" against "abc" skips the
                    // loop and reaches setText.
                    if (length == editableText.length()) {
                        same = true;
                        for (int i = 0; i < length; i++) {
                            if (text.charAt(i) != editableText.charAt(i)) {
                                same = false;
                                break;
                            }
                        }
                    }
                } else {
                    same = true;
                }
            }

            if (same) {
                return;
            }
        }
        // Reached only when the contents differ.
        editText.setText(text);
    }
}
