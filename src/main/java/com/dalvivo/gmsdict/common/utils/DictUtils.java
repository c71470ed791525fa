/*
 * Static helper that makes text render safely in mixed-direction layouts.
 */
package com.dalvivo.gmsdict.common.utils;

import android.text.TextUtils;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class DictUtils {
    /** hide constructor */
    private DictUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String handelAra(String str) {
        // A null or empty input yields "". Otherwise the text is wrapped in Unicode bidi marks,
        // with its direction taken from its first strong character and defaulting to
        // left-to-right.
        return TextUtils.isEmpty(str) ? "" : BidiFormatter.getInstance().unicodeWrap(str, TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR, false);
    }


}
