/*
 * Holds the intent action and the extra keys that a caller and the QR code scanner screen share
 * for opening the scanner and passing back a scanned code, an error message, a pattern and a hint
 * text, plus a two-value Mode enum.
 */
package de.talnolor.android;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class QrCodeScanner {
    public static final QrCodeScanner INSTANCE = new QrCodeScanner();
    public static final String ACTION_OPEN_SCANNER = "de.talnolor.actions.QRCODE";
    public static final String EXTRA_MODE = "de.talnolor.extras.QR_SCANNER_MODE";
    public static final String EXTRA_RESULT = "de.talnolor.extras.QR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = "de.talnolor.extras.ERROR_MESSAGE";
    public static final String EXTRA_PATTERN = "de.talnolor.extras.PATTERN";
    public static final String EXTRA_HINT_TEXT = "de.talnolor.extras.HINT_TEXT";
    public static final int $stable = 0;

    public enum Mode {
        SIMPLE,

        X_MODE
        ;

        /**
         * Returns the constants as an EnumEntries list, built once from values() when the enum
         * initializes, in declaration order: SIMPLE, then X_MODE.
         */
        public static EnumEntries<Mode> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries<Mode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
