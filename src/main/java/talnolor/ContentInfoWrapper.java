/*
 * Two-level holder: the outer object keeps a ContentInfoHolder, which keeps the platform
 * InputContentInfo passed to it. Neither level checks for null.
 */
package talnolor;

import android.view.inputmethod.InputContentInfo;

public final class ContentInfoWrapper {
    public final ContentInfoHolder content;

    public ContentInfoWrapper(final ContentInfoHolder content) {
        this.content = content;
    }

    public static final class ContentInfoHolder {
        public final InputContentInfo contentInfo;

        public ContentInfoHolder(final InputContentInfo contentInfo) {
            this.contentInfo = contentInfo;
        }
    }

}
