/*
 * Helpers that apply Compose text styling to an Android Spannable. They resolve sp and em text
 * units against a font size and density, and attach color, size, locale and generic spans. Each
 * span is set with flag 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package talnolor;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import androidx.compose.ui.text.intl.LocaleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final  class SpannableUtils {
    public static final float resolveTextUnit(long textUnit, float fontSize, DensityScope density) {
        // An unspecified unit resolves to the given fontSize unchanged.
        if (TextUnit.areEqual(textUnit, TextUnit.NaN_VALUE)) {
            return fontSize;
        }
        long type = TextUnit.getUnitType(textUnit);
        // 4294967296L is the sp unit type and 8589934592L the em unit type. Em is relative to
        // fontSize, so 1.5em with fontSize 16 gives 24. Any other type yields NaN.
        if (TextUnitKind.isSame(type, 4294967296L)) {
            return density.toPxFromSp(textUnit);
        }
        if (TextUnitKind.isSame(type, 8589934592L)) {
            return TextUnit.getValue(textUnit) * fontSize;
        }
        return Float.NaN;
    }

    public static final float resolveScaledTextUnit(long textUnit, float fontSize, DensityScope density) {
        long type = TextUnit.getUnitType(textUnit);
        if (TextUnitKind.isSame(type, 4294967296L)) {
            // At font scale up to 1.05, sp converts directly to pixels. Above that, the value is
            // scaled against fontSize read as sp. Example: a 20sp unit against a fontSize equal to
            // 16sp gives 1.25 times fontSize.
            if (!(density.getFontScale() > 1.05d)) {
                return density.toPxFromSp(textUnit);
            }
            return (TextUnit.getValue(textUnit) / TextUnit.getValue(density.toSpFromDp(fontSize))) * fontSize;
        } else if (TextUnitKind.isSame(type, 8589934592L)) {
            return TextUnit.getValue(textUnit) * fontSize;
        } else {
            return Float.NaN;
        }
    }

    public static final void setColor(Spannable spannable, long color, int start, int end) {
        // 16 is the unspecified color value.
        if (color != 16) {
            spannable.setSpan(new ForegroundColorSpan(ColorValues.toArgb(color)), start, end, 33);
        }
    }

    public static final void setFontSize(Spannable spannable, long fontSize, DensityScope density, int start, int end) {
        long type = TextUnit.getUnitType(fontSize);
        if (TextUnitKind.isSame(type, 4294967296L)) {
            // Sp sizes become an AbsoluteSizeSpan in rounded pixels, since dip is false. Em sizes
            // become a RelativeSizeSpan, and other unit types add no span.
            spannable.setSpan(new AbsoluteSizeSpan(Math.round(density.toPxFromSp(fontSize)), false), start, end, 33);
        } else if (TextUnitKind.isSame(type, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(TextUnit.getValue(fontSize)), start, end, 33);
        }
    }

    public static final void setLocaleList(Spannable spannable, LocaleList localeList, int start, int end) {
        // A null list adds no span. Otherwise each Compose locale is mapped through its language
        // tag into a platform LocaleList.
        if (localeList != null) {
            ArrayList arrayList = new ArrayList(localeList.size());
            for (androidx.compose.ui.text.intl.Locale locale : localeList.getLocaleList()) {
                arrayList.add(Locale.forLanguageTag(locale.toLanguageTag()));
            }
            Locale[] locales = (Locale[]) arrayList.toArray(new Locale[0]);
            Locale[] localesCopy = (Locale[]) Arrays.copyOf(locales, locales.length);
            android.os.LocaleList platformLocaleList = new android.os.LocaleList(localesCopy);
            spannable.setSpan(new LocaleSpan(platformLocaleList), start, end, 33);
        }
    }

    public static final void setSpan(Spannable spannable, Object span, int start, int end) {
        spannable.setSpan(span, start, end, 33);
    }
}
