/*
 * Base for option-menu actions: a subclass supplies execute, and the fields hold the title, icon,
 * priority and flags used to build a MenuItem. addToMenu creates the item once per id and binds it
 * with a MenuItemUpdater, after which setEnabled and setVisible refresh it at once.
 * runSelectedAction routes a selected item back to the matching action. Item ids come from
 * hashCode, which returns the constructor's itemId.
 */
package talnolor;

import android.view.Menu;
import android.view.MenuItem;

import de.talnolor.app.menu.actions.SimpleMenuAction;

import java.util.List;

public abstract class MenuAction {
   /**
    * Priority becomes the menu order argument, and menus place lower orders first, so
    * PRIORITY_HIGHEST (0) sorts before PRIORITY_LOWEST (20).
    */
   public static final int PRIORITY_HIGH = 5;
   public static final int PRIORITY_HIGHEST = 0;
   public static final int PRIORITY_LOW = 15;
   public static final int PRIORITY_LOWEST = 20;
   public static final int PRIORITY_MEDIUM = 10;
   public int iconResId;
   public final int itemId;
   public MenuItemUpdater menuItemBinding;
   public String title;
   public int priority;
   public int titleResId;
   public boolean enabled = true;
   public boolean showAsActionIfRoom = true;
   public boolean visible = true;

   public MenuAction(int itemId) {
      this.itemId = itemId;
   }

   /**
    * Runs only the first action whose id matches and returns true; an empty list or no match
    * returns false.
    */
   public static boolean runSelectedAction(List<MenuAction> actions, MenuItem item) {
      for (MenuAction action : actions) {
         if (action.getItemId() == item.getItemId()) {
            action.execute();
            return true;
         }
      }

      return false;
   }

   public MenuAction addToMenu(Menu menu) {
      // An item that already exists with this id is left untouched and no new binding is made.
      if (menu.findItem(this.getItemId()) != null) {
         return this;
      } else {
         MenuItem item;
         // A non-zero title resource takes precedence over the title string.
         if (this.getTitleResId() != 0) {
            item = menu.add(0, this.getItemId(), this.getPriority(), this.getTitleResId());
         } else {
            item = menu.add(0, this.getItemId(), this.getPriority(), this.getTitle());
         }

         item.setIcon(this.getIconResId());
         item.setVisible(this.isVisible());
         int showAsAction;
         // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM and 0 is SHOW_AS_ACTION_NEVER.
         if (this.getShowAsActionIfRoom()) {
            showAsAction = 1;
         } else {
            showAsAction = 0;
         }

         item.setShowAsAction(showAsAction);
         item.setEnabled(this.isEnabled());
         this.menuItemBinding = new MenuItemUpdater(this, item);
         return this;
      }
   }

   @Override
   public final boolean equals(Object other) {
      // Equality holds for the same instance, or for a SimpleMenuAction with the same itemId.
      return other == this || other instanceof SimpleMenuAction && this.hashCode() == other.hashCode();
   }

   public abstract void execute();

   public int getIconResId() {
      return this.iconResId;
   }

   public int getItemId() {
      return this.hashCode();
   }

   public int getPriority() {
      return this.priority;
   }

   public boolean getShowAsActionIfRoom() {
      return this.showAsActionIfRoom;
   }

   public String getTitle() {
      String title = this.title;
      if (title == null) {
         title = "";
      }

      return title;
   }

   public int getTitleResId() {
      return this.titleResId;
   }

   public String getTooltipKey() {
      return null;
   }

   @Override
   public final int hashCode() {
      return this.itemId;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Only setEnabled and setVisible push their change to an already bound item; the other setters
    * affect items created by later addToMenu calls.
    */
   public MenuAction setEnabled(boolean enabled) {
      this.enabled = enabled;
      MenuItemUpdater binding = this.menuItemBinding;
      if (binding != null) {
         binding.run();
      }

      return this;
   }

   public MenuAction setIconResId(int iconResId) {
      this.iconResId = iconResId;
      return this;
   }

   public MenuAction setPriority(int priority) {
      this.priority = priority;
      return this;
   }

   public MenuAction setShowAsActionIfRoom(boolean showAsActionIfRoom) {
      this.showAsActionIfRoom = showAsActionIfRoom;
      return this;
   }

   public MenuAction setTitle(String title) {
      this.title = title;
      return this;
   }

   public MenuAction setTitleResId(int titleResId) {
      this.titleResId = titleResId;
      return this;
   }

   public MenuAction setVisible(boolean visible) {
      this.visible = visible;
      MenuItemUpdater binding = this.menuItemBinding;
      if (binding != null) {
         binding.run();
      }

      return this;
   }
}
