/*
 * Builds styled text in which a bold StyleSpan covers either the name that follows an origin or
 * the whole string.
 */
package in.selbebex.tools;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import android.graphics.Typeface;

public class TextHelper {

    public static final String SPACE = " ";

    public static SpannableStringBuilder makeBoldDestination(String origin, String name) {
        SpannableStringBuilder spannableTitle = null;
        // Returns null unless both strings are non-null. For example, origin "A" and name "B" give
        // "A - B" with only "B" in bold.
        if (origin != null && name != null) {
            SpannableString boldContent = new SpannableString(name);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of the name take on the bold
            // style too.
            boldContent.setSpan(boldSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableTitle = new SpannableStringBuilder();
            spannableTitle.append(origin).append(" - ").append(boldContent);
        }
        return spannableTitle;
    }

    public static SpannableStringBuilder makeBold(String content) {
        SpannableStringBuilder spannedContent = new SpannableStringBuilder(content);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // content must be non-null. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either
        // edge from becoming bold.
        spannedContent.setSpan(boldSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedContent;
    }

}
