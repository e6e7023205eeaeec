// Stand-in for the help-desk module's highlighter: colours every case-insensitive occurrence of the keyword.
package com.syvitia.crm.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {
    public static CharSequence highlight(String keyword, String text, int color) {
        SpannableString result = new SpannableString(text);
        int length = keyword.length();
        for (int i = 0; length > 0 && i + length <= text.length(); i++) {
            if (text.regionMatches(true, i, keyword, 0, length)) {
                result.setSpan(new ForegroundColorSpan(color), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += length - 1;
            }
        }
        return result;
    }
}
