package talnolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.home.view.HomeModuleCaptionView;
import de.talnolor.home.view.HomeModuleRssView;
import de.talnolor.utils.TalnolorTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter providing the views of the home modules
 */
public final class HomeModuleAdapter extends BaseListAdapter {

    public final androidx.fragment.app.Fragment fragment;
    public final ArrayList views = new ArrayList<>();
    public final HomeModuleCallbacks callbacks;

    public final MapContextHolder mapContext;
    public final MapContextHolder searchContext;
    public final androidx.fragment.app.FragmentActivity context;
    public List<?> descriptors;

    public final HomeModuleLoader loader;
    public List<HomeModuleEntry> items;

    public HomeModuleAdapter(androidx.fragment.app.Fragment fragment, MapContextHolder mapContext, HomeModuleCallbacks callbacks) {
        this.fragment = fragment;
        this.mapContext = mapContext;
        this.searchContext = mapContext;
        this.context = fragment.requireActivity();
        this.callbacks = callbacks;
        this.loader = new HomeModuleLoader(fragment, mapContext, callbacks);
    }

    /**
     * The count follows views, not items, so modules are counted only after their views are built.
     */
    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final View getEmptyView(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final View getView(ViewGroup viewGroup, int position) {
        return (View) views.get(position);
    }

    /**
     * Shows the modules' views again
     */
    public final void updateMessage() {
        notifyDataSetChanged();
    }

    /**
     * Resume all modules
     */
    public final void resumeAll() {
        for (View v : (ArrayList<View>) views) {
            if (v instanceof RefreshableView) {
                ((RefreshableView) v).refresh();
            }
        }
    }

    /**
     * Updates all home modules with a new position
     *
     * @param location the current location
     * @param view     the mode passed on to the modules
     * @param fetch    flag passed on to the modules
     */
    public final void updateAll(de.talnolor.positioning.GeoPositioning location, de.talnolor.home.view.LocationUpdatingView.Mode view, boolean fetch) {
        for (View v : (ArrayList<View>) views) {
            if (v instanceof de.talnolor.home.view.LocationUpdatingView) {
                ((de.talnolor.home.view.LocationUpdatingView) v).updateLocation(location, view, fetch);
            }
        }
    }

    public static final class RssFeedConfig implements Serializable {
        public String feedUrl;
        public int captionId;
    }

    /**
     * @param index   the index of the feed in the configuration
     * @param context the context
     * @return the created rss feed config
     */
    public static RssFeedConfig loadRssConfig(int index, Context context) {
        MainConfig config = MainConfig.instance;
        RssFeedConfig result = new RssFeedConfig();
        String[] value = config.getStringList("HOME_MODULE_RSS_FEED_" + index, "");
        if (value.length > 1) {
            result.feedUrl = value[0];
            result.captionId = TalnolorTextUtils.getResourceStringId(context, value[1]);
        }

        return result;
    }

    /**
     * Creates an rss module view
     *
     * @param context     the context
     * @param mapContext  the map context
     * @param cfg         the config
     * @param autoRefresh when false, the caption view is hidden
     * @return the created view
     */
    public static HomeModuleRssView createRssView(Context context, MapContextHolder mapContext, RssFeedConfig cfg, boolean autoRefresh) {
        HomeModuleRssView view = new HomeModuleRssView(context);
        String uri = cfg.feedUrl;
        int captionId = cfg.captionId;

        view.itemAdapter.setItemListener(new RssItemListener(view, mapContext));
        view.channelId = uri;
        view.captionResId = captionId;
        view.autoRefresh = autoRefresh;
        // A caption id of 0 or less means no caption text.
        view.setCaption(captionId > 0 ? view.getContext().getText(captionId) : null);

        HomeModuleCaptionView captionView = view.findViewById(R.id.home_module_caption_view);
        // The caption is hidden only when autoRefresh is false and the layout has the caption
        // view.
        if (!autoRefresh && captionView != null) {
            captionView.setVisibility(ViewGroup.GONE);
        }

        return view;
    }
}
