/*
 * Draws a link like URLSpan, with the same color and click handling, but with no underline.
 */
package fr.gallalix.horairestrammontpellier;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class UrlSpanNoUnderline extends URLSpan {

    public UrlSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent turns the underline on, so clearing it has to come after this call.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
