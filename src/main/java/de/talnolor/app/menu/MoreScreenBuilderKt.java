/*
 * Turns the more-screen definition into display models: moreScreen fills a MoreScreenBuilder, then
 * each group builder becomes a MoreScreenGroup holding one MoreScreenItem per entry, both kept in
 * definition order.
 */
package de.talnolor.app.menu;

import androidx.annotation.NonNull;

import de.talnolor.app.menu.navigationactions.MoreScreenAction;
import de.talnolor.data.more.MoreScreenGroup;
import de.talnolor.data.more.MoreScreenItem;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class MoreScreenBuilderKt {

    /**
     * Builds the groups of the more screen from the definitions in {@code moreScreen}.
     */
    @NonNull
    public static List<MoreScreenGroup> buildMoreScreenItems() {
        final MoreScreenBuilder builder = new MoreScreenBuilder();
        MoreScreenConfigKt.moreScreen(builder);
        Iterable groups = builder.getGroups();
        // collectionSizeOrDefault gives the real size for a Collection and 10 for any other
        // Iterable, used only to presize the list.
        ArrayList<MoreScreenGroup> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
        for (MoreScreenGroupBuilder group : (Iterable<MoreScreenGroupBuilder>) groups) {
            int groupTitle = group.getTitle();
            Iterable entries = group.getEntries();
            ArrayList<MoreScreenItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
            for (MoreScreenItemBuilder entry : (Iterable<MoreScreenItemBuilder>) entries) {
                MoreScreenAction action = entry.getAction();
                // title and icon of the entry take precedence over the ones of its action
                Integer actionTitle = action != null ? action.getTitle() : null;
                // 0 means unset: the entry's value is used if set, otherwise the action's,
                // otherwise 0. Example: title 0 with an action titled T gives T; title 5 keeps 5
                // whatever the action says; no action and title 0 stays 0. Icons follow the same
                // rule, and the description never comes from the action.
                int title = entry.getTitle() != 0 ? entry.getTitle() : actionTitle != null ? actionTitle : 0;
                int description = entry.getDescription();
                Integer actionIcon = action != null ? action.getIcon() : null;
                int icon = entry.getIcon() != 0 ? entry.getIcon() : actionIcon != null ? actionIcon : 0;
                items.add(new MoreScreenItem(action, title, description, icon, entry.getAppId()));
            }
            result.add(new MoreScreenGroup(groupTitle, items));
        }
        return result;
    }
}
