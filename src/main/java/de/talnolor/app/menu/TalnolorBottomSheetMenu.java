package de.talnolor.app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

import de.talnolor.android.R;
import de.talnolor.utils.MemoryLeakFragmentCounter;

/**
 * Bottom sheet showing a menu resource; picking an item closes the sheet before the listener runs.
 */
public class TalnolorBottomSheetMenu extends BottomSheetDialogFragment {

    public final int menuResId;

    public final NavigationView.OnNavigationItemSelectedListener itemSelectedListener;

    /**
     * @param menuResId            resource id of the menu xml that should be inflated
     * @param itemSelectedListener listener that is invoked on item selected
     */
    public TalnolorBottomSheetMenu(@MenuRes int menuResId, NavigationView.OnNavigationItemSelectedListener itemSelectedListener) {
        super();

        this.menuResId = menuResId;
        this.itemSelectedListener = itemSelectedListener;
        // Registered with the leak counter so fragments left over after closing can be tracked.
        MemoryLeakFragmentCounter.getInstance().add(this);
    }

    /**
     * For the fragment manager, which recreates a shown sheet after a rotation or a restart; that
     * sheet has lost its menu and listener, so it closes.
     */
    public TalnolorBottomSheetMenu() {
        this(0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (menuResId == 0) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container as parent, so the sheet's content is attached there.
        View sheetContent = inflater.inflate(R.layout.haf_bottom_sheet_menu, container);

        NavigationView navigationView = sheetContent.findViewById(R.id.navigation_view);
        if (navigationView != null && menuResId != 0) {
            // A null tint list keeps the menu icons in their own colours.
            navigationView.setItemIconTintList(null);
            navigationView.inflateMenu(menuResId);
            navigationView.setNavigationItemSelectedListener(
                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                            dismiss();
                            // With no listener the selection is reported as not handled.
                            return itemSelectedListener != null && itemSelectedListener.onNavigationItemSelected(menuItem);
                        }
                    });
        }

        return sheetContent;
    }
}
