package talnolor;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final  class SpannableUtils {
    /**
     * Converts a text unit to pixels: unspecified uses fontSize, sp via density, em times
     * fontSize; other types give NaN.
     */
    public static final float resolveTextUnit(long textUnit, float fontSize, ml2 density) {
        if (mmc.a(textUnit, mmc.c)) {
            return fontSize;
        }
        long type = mmc.b(textUnit);
        if (omc.a(type, 4294967296L)) {
            return density.v1(textUnit);
        }
        if (omc.a(type, 8589934592L)) {
            // E.g. 1.5em with fontSize 16 gives 24.
            return mmc.c(textUnit) * fontSize;
        }
        return Float.NaN;
    }

    /**
     * Like resolveTextUnit, but above 1.05 font scale sp sizes scale relative to fontSize's own sp
     * value.
     */
    public static final float resolveScaledTextUnit(long textUnit, float fontSize, ml2 density) {
        long type = mmc.b(textUnit);
        if (omc.a(type, 4294967296L)) {
            if (!(density.O0() > 1.05d)) {
                return density.v1(textUnit);
            }
            return (mmc.c(textUnit) / mmc.c(density.w(fontSize))) * fontSize;
        } else if (omc.a(type, 8589934592L)) {
            return mmc.c(textUnit) * fontSize;
        } else {
            return Float.NaN;
        }
    }

    public static final void setColor(Spannable spannable, long color, int start, int end) {
        // 16 is the unspecified color value.
        if (color != 16) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
            spannable.setSpan(new ForegroundColorSpan(ColorValues.toArgb(color)), start, end, 33);
        }
    }

    public static final void setFontSize(Spannable spannable, long fontSize, ml2 density, int start, int end) {
        long type = mmc.b(fontSize);
        // sp sizes become absolute pixel spans; em sizes become relative spans; other types add
        // nothing.
        if (omc.a(type, 4294967296L)) {
            spannable.setSpan(new AbsoluteSizeSpan(of8.b(density.v1(fontSize)), false), start, end, 33);
        } else if (omc.a(type, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(mmc.c(fontSize)), start, end, 33);
        }
    }

    public static final void setLocaleList(Spannable spannable, tq7 localeList, int start, int end) {
        // A null list adds no span.
        if (localeList != null) {
            ArrayList arrayList = new ArrayList(CollectionHelper.sizeOrDefault(localeList, 10));
            for (sq7 locale : localeList.d) {
                arrayList.add(locale.a);
            }
            Locale[] locales = (Locale[]) arrayList.toArray(new Locale[0]);
            Locale[] localesCopy = (Locale[]) Arrays.copyOf(locales, locales.length);
            LocaleList platformLocaleList = new LocaleList(localesCopy);
            spannable.setSpan(new LocaleSpan(platformLocaleList), start, end, 33);
        }
    }

    public static final void setSpan(Spannable spannable, Object span, int start, int end) {
        spannable.setSpan(span, start, end, 33);
    }
}
