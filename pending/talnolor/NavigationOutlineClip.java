/*
 * Clips a navigation view to a shape path. The constructor installs an outline provider that reads
 * the shared shapePath. updateClip switches between outline clipping and the compat mode held in
 * compatClipping, and invalidates the part that must be redrawn.
 */
package talnolor;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineClip extends OutlineClipDelegate
{
    public NavigationOutlineClip(NavigationView child)
    {
        this.setupOutline(child);
    }

    private void setupOutline(View child)
    {
        child.setOutlineProvider(new ViewOutlineProvider()
        {
            @Override
            public final void getOutline(View view, Outline outline)
            {
                final Path path = NavigationOutlineClip.this.shapePath;
                // An empty path leaves the outline unset.
                if (!path.isEmpty())
                {
                    outline.setPath(path);
                    return;
                }
            }
        });
    }

    @Override
    public final void updateClip(NavigationView child)
    {
        // Outline clipping is turned on only when compat clipping is off.
        child.setClipToOutline(!this.compatClipping);
        if (this.compatClipping)
        {
            // In compat mode the whole view is redrawn; otherwise its outline is recomputed from
            // shapePath.
            child.invalidate();
        }
        else
        {
            child.invalidateOutline();
        }
    }

    @Override
    public final boolean usesCompatClipping()
    {
        return this.compatClipping;
    }
}
