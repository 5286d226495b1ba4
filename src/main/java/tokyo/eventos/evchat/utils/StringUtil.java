/*
 * Treats a missing EditText, missing text, or text that is only whitespace as empty.
 */
package tokyo.eventos.evchat.utils;

import android.widget.EditText;

public class StringUtil {

    public static boolean isEmpty(EditText editText) {
        return editText == null || editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }
}
