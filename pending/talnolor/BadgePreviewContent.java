/*
 * Builds the preview of the connection-times card from live preview parameters. Each parameter is
 * read from a BadgePreviewParams state holder through collectAsState with the current composer.
 * Counts become lists of badges and action entries. Text values become title, subtitle, body and
 * optional time styles. Everything is then passed in one call to ConnectionTimesCard.content. All
 * reads happen during composition, so a change in any holder recomposes the whole card.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.talnolor.android.nxtcomponents.R;

/**
 * Holds no state, so the shared INSTANCE can serve every invocation.
 */
public final class BadgePreviewContent implements Function2 {
    public static final BadgePreviewContent INSTANCE = new BadgePreviewContent();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        Number changedFlags = (Number) changed;
        // The group is skipped only when the changed flags' low two bits equal 2 and the composer
        // allows skipping.
        if ((changedFlags.intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // Inclusive range 1..badgeCount, giving one INFO badge per number with the alarm icon.
            // A count of 3 yields three badges built from 1, 2 and 3 with the "Badge " text. A
            // count of 0 or less gives an empty range and no badges.
            IntProgression range1 = new IntRange(1, ((Number) BadgePreviewParams.badgeCount.collectAsState(composer2)).intValue(), 1);
            ArrayList<BadgeItem> arrayList = new ArrayList<>(CollectionHelper.sizeOrDefault(range1, 10));
            Iterator iterator = range1.iterator();
            while (((RangeIterator) iterator).hasNext) {
                int item = ((IntIterator) iterator).nextInt();
                arrayList.add(
                        new BadgeItem(BadgeLevel.INFO, StringFormat.format(item, "Badge "), R.drawable.nxt_alarm));
            }
            ListItemSmallConfig smallConfig = null;
            // The conditional read below sits in its own replaceable group, so its presence or
            // absence does not shift the groups that follow.
            composer2.startReplaceableGroup(-1855176654);
            // smallConfig stays null when hasAttrInfo is false, and the card receives null.
            if (((Boolean) BadgePreviewParams.hasAttrInfo.collectAsState(composer2)).booleanValue()) {
                smallConfig = new ListItemSmallConfig("27.10", null, IconResolver.resolve(composer2, R.drawable.nxt_attr_info), 42);
            }
            composer2.endReplaceableGroup();
            CyclingStateHolder stateHolder = BadgePreviewParams.title;
            String title = (String) stateHolder.collectAsState(composer2);
            // The title is read a second time with " +35" appended, so a title "Berlin" gives
            // "Berlin +35" as the second text.
            String titleWithDelay = stateHolder.collectAsState(composer2) + " +35";
            CyclingStateHolder stateHolder2 = BadgePreviewParams.iconStyle;
            IconStyle iconStyle = (IconStyle) stateHolder2.collectAsState(composer2);
            CyclingStateHolder stateHolder3 = BadgePreviewParams.delayMode;
            DelayMode delayMode = (DelayMode) stateHolder3.collectAsState(composer2);
            TextStyle titleStyle = new TextStyle(title, titleWithDelay, "+35", delayMode, null, iconStyle, 80);
            CyclingStateHolder stateHolder4 = BadgePreviewParams.subtitle;
            String subtitle = (String) stateHolder4.collectAsState(composer2);
            String subtitleWithDelay = stateHolder4.collectAsState(composer2) + " +35";
            // The subtitle reuses the title's iconStyle and delayMode holders, so both lines
            // always show the same icon style and delay mode.
            IconStyle subtitleIconStyle = (IconStyle) stateHolder2.collectAsState(composer2);
            DelayMode subtitleDelayMode = (DelayMode) stateHolder3.collectAsState(composer2);
            TextStyle subtitleStyle = new TextStyle(subtitle, subtitleWithDelay, "+35", subtitleDelayMode, null, subtitleIconStyle, 80);
            CyclingStateHolder stateHolder5 = BadgePreviewParams.text;
            String text = (String) stateHolder5.collectAsState(composer2);
            // The same text holder is read twice, so both text slots get the same value.
            String text2 = (String) stateHolder5.collectAsState(composer2);
            TextStyle textStyle = new TextStyle(text, text2, null, null, null, null, 124);
            // Inclusive range 1..listCount with one ActionState per number, each built from the
            // number and the "Signet " text. A count of 0 or less gives no entries.
            IntProgression range2 = new IntRange(1, ((Number) BadgePreviewParams.listCount.collectAsState(composer2)).intValue(), 1);
            ArrayList<ActionState> arrayList2 = new ArrayList<>(CollectionHelper.sizeOrDefault(range2, 10));
            Iterator iterator2 = range2.iterator();
            while (((RangeIterator) iterator2).hasNext) {
                int item2 = ((IntIterator) iterator2).nextInt();
                int drawable = R.drawable.nxt_alarm;
                String str2 = StringFormat.format(item2, "Signet ");
                // Every entry gets a fresh list of "1", "2", "3" and the default colour.
                List listOf = ListFactory2.listOf(new String[]{"1", "2", "3"});
                long defaultColor = Color.defaultValue;
                arrayList2.add(
                        new ActionState(drawable, null, str2, listOf, null, null, 0, new Color(defaultColor), null, null, 7920));
            }
            Boolean isEmphasis = (Boolean) BadgePreviewParams.isEmphasis.collectAsState(composer2);
            String contentText = (String) BadgePreviewParams.contentText.collectAsState(composer2);
            TextStyle timeStyle = null;
            // timeStyle stays null unless hasTime is true; when set, it shows a fixed "18:00".
            if (((Boolean) BadgePreviewParams.hasTime.collectAsState(composer2)).booleanValue()) {
                timeStyle = new TextStyle("18:00", "18:00", null, null, null, null, 124);
            }
            ConnectionTimesCard.content(null, arrayList, titleStyle, subtitleStyle, textStyle, smallConfig, arrayList2, isEmphasis, contentText, timeStyle, composer2, 0, 1);
        }
        // Unit is returned in both branches, whether skipped or composed.
        return Unit.INSTANCE;
    }
}
