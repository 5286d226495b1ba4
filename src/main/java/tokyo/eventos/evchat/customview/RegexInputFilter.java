package tokyo.eventos.evchat.customview;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import tokyo.eventos.evchat.utils.Constants;

/**
 * Lets through only input that matches Constants.REGEX_ALPHA_NUMBER (letters, digits, underscore).
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern pattern = Pattern.compile(Constants.REGEX_ALPHA_NUMBER);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        return "";
    }
}
