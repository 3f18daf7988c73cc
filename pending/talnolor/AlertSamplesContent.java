/*
 * Builds a sample message box. Title, expansion, closable flag, icon, level, headline, body,
 * styles and layout are each read from MessageboxPreviewParams through c(composer). Headline and
 * body strings go through HtmlText.parse with the ml2 density read from the composer. Two fixed
 * small messages and an optional button action are assembled, and everything is passed to
 * MessageboxKt.Messagebox. Each click action is built around the Context read from the composer
 * and stored with composer.E, so later runs reuse it until composer.k(context) reports true. When
 * the flag bits allow it and composer.s() is true, composer.w() runs instead and nothing is built.
 */
package talnolor;

import android.content.Context;

import java.util.List;

public final class AlertSamplesContent implements q54 {
    /**
     * Shared instance with no fields of its own; DefaultStyles wraps it in an ex0.
     */
    public static final AlertSamplesContent INSTANCE = new AlertSamplesContent();

    public AlertSamplesContent() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        // Only the two low bits of the int matter: 6 gives 6 & 3 = 2, which allows the skip, while
        // 3 gives 3 and always builds.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.s()) {
            composer.w();
        } else {
            Context context = (Context) composer.y(androidx.compose.ui.platform.d.b_3);
            ml2 density = (ml2) composer.y(r41.h_2);
            String title = (String) MessageboxPreviewParams.title.c(composer);
            boolean expanded = (Boolean) MessageboxPreviewParams.expanded.c(composer);
            boolean closable = (Boolean) MessageboxPreviewParams.closable.c(composer);
            Number iconRes = (Integer) MessageboxPreviewParams.iconRes.c(composer);
            composer.L(-814735658);
            // A null iconRes leaves icon null and skips ul6.a entirely.
            hm9 icon = iconRes == null ? null : ul6.a(composer, iconRes.intValue());
            composer.D();
            AlertLevel level = (AlertLevel) MessageboxPreviewParams.level.c(composer);
            String headlineText = (String) MessageboxPreviewParams.headline.c(composer);
            // Null text yields a null headline rather than an empty parsed one; body below follows
            // the same rule.
            im headline = headlineText != null ? HtmlText.parse(headlineText, density) : null;
            String bodyText = (String) MessageboxPreviewParams.body.c(composer);
            im body = bodyText != null ? HtmlText.parse(bodyText, density) : null;
            grc headlineStyle = (grc) MessageboxPreviewParams.headlineStyle.c(composer);
            grc bodyStyle = (grc) MessageboxPreviewParams.bodyStyle.c(composer);
            MessageLayout layout = (MessageLayout) MessageboxPreviewParams.layout.c(composer);
            composer.L(-814701608);
            hm9 firstIcon = ul6.a(composer, de.talnolor.android.nxtcomponents.R.drawable.nxt_info);
            MessageIconStyle iconStyle = MessageIconStyle.ERROR;
            composer.L(5004770);
            boolean changed = composer.k(context);
            Object remembered = composer.f();
            p31$a$a empty = p31.a.a;
            // A new MessageToastAction is made when the context changed or when f returned the
            // p31.a.a sentinel because nothing was stored yet; otherwise the stored object is
            // reused.
            if (changed || remembered == empty) {
                remembered = new MessageToastAction(context);
                composer.E(remembered);
            }
            a54 firstAction = (a54) remembered;
            composer.D();
            MessageboxSmallConfig firstMessage = new MessageboxSmallConfig(iconStyle, "Message", firstIcon, false, firstAction, 8);
            hm9 secondIcon = ul6.a(composer, de.talnolor.android.nxtcomponents.R.drawable.nxt_info);
            composer.L(5004770);
            boolean changed2 = composer.k(context);
            Object remembered2 = composer.f();
            if (changed2 || remembered2 == empty) {
                remembered2 = new ContextToastAction(0, context);
                composer.E(remembered2);
            }
            MessageboxSmallConfig[] messages = new MessageboxSmallConfig[2];
            messages[0] = firstMessage;
            a54 secondAction = (a54) remembered2;
            composer.D();
            messages[1] = new MessageboxSmallConfig(iconStyle, "Message 2", secondIcon, false, secondAction, 8);
            List list = es0.j(messages);
            // With showMessages false, the two built messages are dropped and list falls back to
            // s53.d, so Messagebox never receives null for this argument.
            if (!(Boolean) MessageboxPreviewParams.showMessages.c(composer)) {
                list = null;
            }
            composer.D();
            if (list == null) {
                list = s53.d;
            }
            composer.L(-814699283);
            a54 buttonAction;
            // The button action exists only when showAction is true; otherwise Messagebox gets
            // null and no ButtonToastAction is created.
            if ((Boolean) MessageboxPreviewParams.showAction.c(composer)) {
                composer.L(5004770);
                boolean changed3 = composer.k(context);
                Object remembered3 = composer.f();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new ButtonToastAction(context);
                    composer.E(remembered3);
                }
                buttonAction = (a54) remembered3;
                composer.D();
            } else {
                buttonAction = null;
            }
            composer.D();
            MessageboxKt.Messagebox(null, title, expanded, closable, icon, level, headline, null, body, null, headlineStyle, bodyStyle, layout, list, null, buttonAction, composer, 0, 17025);
        }
        return c5d.a;
    }
}
