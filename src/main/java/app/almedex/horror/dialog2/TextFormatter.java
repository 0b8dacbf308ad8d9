package app.almedex.horror.dialog2;

import android.text.Html;

/**
 * Turns a message with simple HTML markup into the styled text a dialog shows.
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        return Html.fromHtml(text);
    }
}
