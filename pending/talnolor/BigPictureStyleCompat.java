/*
 * Copies the compat big-picture settings onto a platform Notification.BigPictureStyle that is
 * built on the builder held in a NotificationBuilderState. The platform level decides how the
 * picture is set. From API 31 it goes in as an Icon through Api31Helper. Below that, a Bitmap is
 * pulled from the IconCompat only when f() returns 1. The large icon is touched only when
 * showLargeIcon is set. From API 31 the style is also told not to show the picture when collapsed,
 * and it gets a null content description. Each nested helper wraps a single platform call.
 */
package talnolor;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleCompat extends NotificationStyle
{
    public IconCompat bigPicture;
    public IconCompat largeIcon;
    public boolean showLargeIcon;
    
    @Override
    public void apply(final NotificationBuilderState obj) {
        // The style attaches itself to obj.builder when it is constructed, and it starts with a
        // null expanded title.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(obj.builder).setBigContentTitle(null);
        final IconCompat bigPicture = this.bigPicture;
        final Context context = obj.context;
        if (bigPicture != null) {
            // Below API 31 the picture is applied only when f() returns 1. Any other value leaves
            // the style without a picture.
            if (Build.VERSION.SDK_INT >= 31) {
                Api31Helper.setBigPicture(style, bigPicture.toIcon(context));
            }
            else if (bigPicture.f() == 1) {
                final IconCompat picture = this.bigPicture;
                // The type code decides how b_3 is read. For -1 it is kept only if it is already a
                // Bitmap, otherwise null. For 1 it is cast directly, and for 5 it passes through
                // IconCompat.a.
                final int type = picture.a_4;
                Bitmap bitmap;
                if (type == -1) {
                    final Object data = picture.b_3;
                    bitmap = data instanceof Bitmap ? (Bitmap) data : null;
                }
                else if (type == 1) {
                    bitmap = (Bitmap) picture.b_3;
                }
                else {
                    if (type != 5) {
                        // Any type other than -1, 1 or 5 throws here, so apply fails instead of
                        // silently dropping the picture.
                        throw new IllegalStateException("called getBitmap() on " + picture);
                    }
                    bitmap = IconCompat.a((Bitmap) picture.b_3);
                }
                // A null bitmap from the -1 case is passed on as it is.
                style = style.bigPicture(bitmap);
            }
        }
        if (this.showLargeIcon) {
            final IconCompat largeIcon = this.largeIcon;
            if (largeIcon == null) {
                // The Bitmap cast selects that overload of bigLargeIcon, since a bare null would
                // match both the Bitmap and the Icon versions.
                style.bigLargeIcon((Bitmap)null);
            }
            else {
                // The large icon is converted with the same context as the picture.
                Api23Helper.setBigLargeIcon(style, largeIcon.toIcon(context));
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            Api31Helper.setShowBigPictureWhenCollapsed(style, false);
            Api31Helper.setContentDescription(style, null);
        }
    }
    
    @Override
    public String getClassName() {
        // Returns a fixed library class name, not this class's own name.
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    public static final class Api31Helper
    {
        public static void setBigPicture(final Notification.BigPictureStyle clazz, final Icon icon) {
            clazz.bigPicture(icon);
        }

        public static void setContentDescription(final Notification.BigPictureStyle clazz, final CharSequence contentDescription) {
            clazz.setContentDescription(contentDescription);
        }

        public static void setShowBigPictureWhenCollapsed(final Notification.BigPictureStyle clazz, final boolean showBigPictureWhenCollapsed) {
            clazz.showBigPictureWhenCollapsed(showBigPictureWhenCollapsed);
        }
    }

    public static final class Api23Helper
    {
        public static void setBigLargeIcon(final Notification.BigPictureStyle clazz, final Icon bigLargeIcon) {
            clazz.bigLargeIcon(bigLargeIcon);
        }
    }
}
