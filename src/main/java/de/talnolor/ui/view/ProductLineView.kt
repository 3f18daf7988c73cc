/*
 * Renders one section of a connection as an expandable row: product icon, product name or line
 * signet with direction, operator, travel infos, frequency, altitudes, three message lists and an
 * optional walk-preview map. setSection must run first, because it stores the section, connection,
 * host fragment and view-model scope, fills the child views and builds the SectionProfile that
 * setExpanded requires. setExpanded swaps the upper (collapsed) and lower (expanded) message lists
 * and toggles travel infos, the partial search button and the height-profile WebView.
 * updatePreviewMap runs from setSection, setExpanded, attach and visibility changes, and fills the
 * one-page pager only once the view is expanded, attached and visible. setSection and setExpanded
 * both finish by rebuilding the accessibility content description from the current child
 * visibilities.
 */
package de.talnolor.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.AltitudeData
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.model.Section
import de.talnolor.model.SectionData
import de.talnolor.ui.view.perl.PerlView
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.WebContentUtils
import de.talnolor.utils.livedata.observeNextEvent
import de.talnolor.app.MainConfig
import talnolor.AppConfig2
import talnolor.ConnectionDetailsAdapter
import talnolor.ConnectionListAdapter
import talnolor.DirectionIconSpan
import talnolor.FragmentPagerBase
import talnolor.HeightProfileChromeClient
import talnolor.HeightProfileWebViewClient
import talnolor.MapClickHandler
import talnolor.MapDataStyling
import talnolor.MapScreenFragment
import talnolor.MessageContainerMap
import talnolor.PartialSearchClickListener
import talnolor.PreviewEventObserver
import de.talnolor.model.ProductItem
import talnolor.SectionProfile
import talnolor.SignetBuilder
import talnolor.SignetRenderer
import talnolor.SignetSpan
import talnolor.TextBuilders
import talnolor.findViewTreeLifecycleOwner

/**
 * View combining the product icon (including PERL), product name, line name and an optional
 * right command button as well as message lists / journey infos / a button for a partial search.
 */
open class ProductLineView(private val context: Context, attrs: AttributeSet?) : de.talnolor.ui.view.ExpandableView(context, attrs) {

    /**
     * Both fields are assigned by setSection. buildContentDescription reads section with !!, so it
     * needs a section set beforehand.
     */
    @JvmField var section: ProductItem? = null
    @JvmField var connection: Connection? = null
    /**
     * This flag is read only inside setSection, so setShowBottomDivider must be called before
     * setSection for it to affect divider visibility.
     */
    private var showBottomDivider = false
    /**
     * hasSectionData casts this listener to ConnectionDetailsAdapter.SectionItem, so any other
     * implementation makes that cast throw.
     */
    var partialSearchListener: PartialSearchListener? = null
        private set
    /**
     * The host fragment owns the map view model and the preview pager adapter. It stays null until
     * setSection stores it.
     */
    private var fragmentManager: Fragment? = null
    /**
     * Holds the last value passed to setExpanded. It starts collapsed, so setSection first shows
     * the upper list and hides the lower one.
     */
    private var expanded = false
    /**
     * Created in setSection and dereferenced with !! in setExpanded, so expanding before
     * setSection throws.
     */
    private var sectionProfile: SectionProfile? = null

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this inflate runs before
     * the findViewById property initializers below. Inflating later would leave every child
     * reference null.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.haf_view_product_line, this, true)
    }

    private val partialSearchButton: TextView? = findViewById(R.id.button_partial_search)
    /**
     * These adapters serve the collapsed, expanded and journey-info message lists. They are kept
     * as fields so buildContentDescription can ask them for their spoken text.
     */
    private var closedSectionAdapter: ConnectionListAdapter? = null
    private var openSectionAdapter: ConnectionListAdapter? = null
    private var journeyInfoAdapter: ConnectionListAdapter? = null
    /**
     * The second init block gives this pager a generated id, and shouldShowWalkPreview uses that
     * id to look it up again.
     */
    private val mapWalkPreview: ViewPager2? = findViewById(R.id.map_walk_preview)

    private val perlView: PerlView? = findViewById(R.id.perl)
    private val productIcon: ImageView? = findViewById(R.id.image_product_icon)
    private val productName: TextView? = findViewById(R.id.text_product)
    private val lineNameSignet: ProductSignetView? = findViewById(R.id.text_line_name)
    private val directionText: TextView? = findViewById(R.id.text_direction)
    private val operatorText: TextView? = findViewById(R.id.text_operator)
    private val productInfosText: TextView? = findViewById(R.id.text_product_infos)
    private val rightActionButton: ImageButton?
    private val upperMessageList: CustomListView? = findViewById(R.id.rt_upper_message_list)
    private val lowerMessageList: CustomListView? = findViewById(R.id.rt_lower_message_list)
    private val iconizedMessageList: CustomListView? = findViewById(R.id.rt_iconized_message_list)
    private val transferIcon: ImageView? = findViewById(R.id.image_product_icon_transfer)
    private val transferName: TextView? = findViewById(R.id.text_product_name_transfer)
    private val cycleText: TextView? = findViewById(R.id.text_product_cycle)
    private val travelInfosLayout: View? = findViewById(R.id.layout_connection_travel_infos)
    private val positiveAltitudeText: TextView? = findViewById(R.id.text_connection_positive_altitude)
    private val negativeAltitudeText: TextView? = findViewById(R.id.text_connection_negative_altitude)
    private val maximumAltitudeText: TextView? = findViewById(R.id.text_connection_maximum_altitude)
    private val minimumAltitudeText: TextView? = findViewById(R.id.text_connection_minimum_altitude)

    lateinit var signetRenderer: SignetRenderer

    /**
     * A single observer instance is reused for every center event registration made by
     * updatePreviewMap.
     */
    private val previewObserver = PreviewEventObserver(this, 1)
    private var previewContentDesc: Int = 0
    private var previewViewId: Int = 0
    /**
     * Holds the arguments of the most recent preview build. PreviewPagerAdapter.createFragment
     * hands exactly this bundle to each new MapScreenFragment.
     */
    private var previewArguments: Bundle? = null
    private var previewMapClickListener: View.OnClickListener? = null

    private var viewModelScope: String? = null
    /**
     * Remembers the section object the map view model was last fed, so redundant map updates can
     * be skipped.
     */
    private var previewSection: ProductItem? = null
    /**
     * Created on the first full pass of updatePreviewMap and then reused.
     */
    private var previewAdapter: PreviewPagerAdapter? = null

    init {
        if (partialSearchButton != null) {
            // The listener wraps this view. The button itself is shown only while expanded and
            // only when arrival or departure data exists (see setExpanded).
            partialSearchButton.setOnClickListener(PartialSearchClickListener(this))
        }
        if (mapWalkPreview != null) {
            // The pager's layout id is replaced by this generated id. shouldShowWalkPreview
            // reports true only while a child with this id can be found.
            previewViewId = ViewUtils.generateViewId();
            mapWalkPreview.id = previewViewId;
        }
        signetRenderer = SignetRenderer(context)

        rightActionButton = findViewById(R.id.button_right_action)

        // make this view clickable per default
        val extraAttributes = intArrayOf(android.R.attr.clickable)
        // Reads android:clickable from the XML attributes, and the default true makes the row
        // clickable when the attribute is absent. The recycle in finally releases the TypedArray
        // even if reading fails.
        val attributes = context.theme.obtainStyledAttributes(attrs, extraAttributes, 0, 0)
        try {
            isClickable = attributes.getBoolean(0, true)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Builds the spoken summary in a fixed order: block prefix, header text split at camel case,
     * direction, operator, travel infos, journey infos, frequency, the message list for the
     * current state, and altitudes. Each optional part is added only when its child view is
     * VISIBLE, so the result follows what setSection and setExpanded last showed. The !! throws if
     * no section is set.
     */
    fun buildContentDescription(): SpannableStringBuilder {
        val section = this.section!!
        val resources = context.resources

        val descs = StringBuilder()
        if (section.isBlock()) {
            descs.append(resources.getString(de.talnolor.common.R.string.haf_descr_section_prefix_block))
        }
        // The space is appended even when there is no block prefix, in which case the description
        // starts with a space.
        descs.append(" ")
        descs.append(TextBuilders.splitCamelCase(StringUtils.getConSectionHeaderText(context, section)))
        if (section is Connection2) {
            val direction = StringUtils.getJourneyDirection(context, section as Connection2?)
            val spoken_arrow = resources.getString(de.talnolor.common.R.string.haf_arrow_right)
            // The arrow glyph in the direction is replaced by its spoken word padded with spaces,
            // so a direction like "A<arrow>B" is read as "A <word> B".
            val spoken_arrow_descr = " " + resources.getString(de.talnolor.common.R.string.haf_descr_arrow_right) + " "
            if (direction.isNotEmpty()) {
                descs.append("; ")
                descs.append(direction.replace(spoken_arrow, spoken_arrow_descr))
            }
        }
        val accBuilder = SpannableStringBuilder(descs.toString())
        if (operatorText != null && operatorText.visibility == VISIBLE) {
            accBuilder.append("; ").append(operatorText.text)
        }
        if (productInfosText != null && productInfosText.visibility == VISIBLE) {
            // Travel infos are recomputed here with a different last flag than in setSection,
            // instead of being copied from the view's text.
            accBuilder.append("; ").append(StringUtils.getTravelInfos(context, section, true, true, false, false))
        }

        // The journey-info text is appended directly, without the "; " separator the other parts
        // get.
        journeyInfoAdapter?.run { accBuilder.append(buildDescription()) }

        if (cycleText != null && cycleText.visibility == VISIBLE) {
            accBuilder.append("; ").append(cycleText.text)
        }

        val isExpanded = expanded
        val closedAdapter = closedSectionAdapter
        val openAdapter = openSectionAdapter
        // Only the list matching the current state is spoken: the closed adapter while collapsed,
        // the open one while expanded. If the adapter for that state is missing, this part is
        // skipped.
        if (!isExpanded && closedAdapter != null) {
            accBuilder.append("; ").append(closedAdapter.buildDescription())
        } else if (isExpanded && openAdapter != null) {
            accBuilder.append("; ").append(openAdapter.buildDescription())
        }
        // Altitudes are joined with ", " and get no leading "; ", and the maximum ends with a
        // space. For example, visible positive and maximum texts produce "<positive>, <maximum> ".
        if (positiveAltitudeText != null && positiveAltitudeText.visibility == VISIBLE) {
            accBuilder.append(positiveAltitudeText.text).append(", ")
        }
        if (negativeAltitudeText != null && negativeAltitudeText.visibility == VISIBLE) {
            accBuilder.append(negativeAltitudeText.text).append(", ")
        }
        if (minimumAltitudeText != null && minimumAltitudeText.visibility == VISIBLE) {
            accBuilder.append(minimumAltitudeText.text).append(", ")
        }
        if (maximumAltitudeText != null && maximumAltitudeText.visibility == VISIBLE) {
            accBuilder.append(maximumAltitudeText.text).append(" ")
        }
        return accBuilder
    }

    /**
     * Decides whether expanding would reveal anything. A walk preview always counts. Otherwise the
     * result is true when the two message lists differ in item count (e.g. 2 upper and 3 lower),
     * or when arrival or departure data exists. Equal counts and no section data give false.
     */
    fun hasExpandableContent(): Boolean {
        // quick check whether the upper and lower message lists differ
        if (!shouldShowWalkPreview()) {
            val lowerAdapter = lowerMessageList?.adapter;
            if (lowerAdapter != null) {
                val upperAdapter = upperMessageList?.adapter;
                if (upperAdapter != null && lowerAdapter.getCount() != upperAdapter.getCount()) {
                    return true;
                }
            }

            if (hasSectionData(true) || hasSectionData(false)) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * With arrival true, reports whether the section data has arrival info; with false, departure
     * info. The section is taken from item.connection at item.sectionIndex, not from this view's
     * section field. Returns false when no listener is set or the adapter has no holder.
     */
    fun hasSectionData(arrival: Boolean): Boolean {
        if (partialSearchListener == null) {
            return false
        }

        val item = partialSearchListener as ConnectionDetailsAdapter.SectionItem
        val holder = item.adapter.holder ?: return false
        holder.fragment.getPushViewModel()

        val sectionPair = item.connection.sections[item.sectionIndex].getSectionData()
        val sectionData: SectionData = sectionPair
        return (if (arrival) sectionData.arrivalInfo else sectionData.departureInfo) != null
    }

    /**
     * Returns true only when all of these hold: the item is a Section,
     * DETAILS_SHOW_WALK_PREVIEW_MAP (default true) allows it, the pager is still found by its
     * generated id, the route info is valid, and the route info either is not a route or has at
     * least one map item. Any item that is not a Section gives false.
     */
    fun shouldShowWalkPreview(): Boolean {
        val section = section

        if (section !is Section) {
            return false;
        }

        val transportMode = section.routeInfo

        return AppConfig2.instance.getBoolean("DETAILS_SHOW_WALK_PREVIEW_MAP", true) && findViewById<View?>(previewViewId) != null
                && transportMode.isValid && (!transportMode.isRoute || !transportMode.mapItems.isEmpty());
    }

    /**
     * Shows or hides the one-page walk-preview pager. It hides the pager whenever no preview is
     * wanted or the view is collapsed. Otherwise it returns without changes until the view is
     * attached and visible, so the attach and visibility callbacks call it again. The host
     * fragment must already be stored by setSection, or the !! below throws.
     */
    fun updatePreviewMap() {
        if (!shouldShowWalkPreview() || !expanded) {
            if (mapWalkPreview != null) {
                mapWalkPreview!!.visibility = GONE;
            }

            return
        }

        if (!isAttachedToWindow || visibility != VISIBLE) {
            return;
        }

        if (mapWalkPreview == null) {
            return;
        }

        // Each call builds a fresh argument bundle and keeps it in previewArguments, so a page
        // created later sees the newest flags and scope.
        val mapFragmentArguments = MapScreenFragment.createArguments("preview")
        previewArguments = mapFragmentArguments

        val fragmentManager = fragmentManager!!;

        mapFragmentArguments.putBoolean("de.talnolor.arguments.PARENT_VM", true);
        mapFragmentArguments.putBoolean("de.talnolor.arguments.PREVIEW_MODE", true);
        mapFragmentArguments.putInt("de.talnolor.arguments.PREVIEW_CONTENT_DESC", previewContentDesc);
        mapFragmentArguments.putBoolean("de.talnolor.arguments.MYLOCATION", false);
        // The map view model scope is derived from the scope given to setSection, e.g. "abc"
        // becomes "de.talnolor.vmscopes.map:abc".
        mapFragmentArguments.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "de.talnolor.vmscopes.map:$viewModelScope");

        // The view model is obtained for the host fragment from these arguments, which include the
        // scope key set above.
        val sharedViewModel = MapViewModel.createForOwner(fragmentManager, mapFragmentArguments);

        // This is a reference comparison. The map is filled and the center observer registered
        // only the first time a given section object reaches this point, not on every attach,
        // visibility change or expand.
        if (previewSection !== section) {
            previewSection = section;

            val data = MapDataStyling();

            sharedViewModel.updateMap(connection, connection, data, MapClickHandler(1, this, sharedViewModel));

            // If the view tree has no lifecycle owner, the next center event is not observed.
            val lifecycleOwner = findViewTreeLifecycleOwner()
            if (lifecycleOwner != null) {
                sharedViewModel.centerSourceData.observeNextEvent(lifecycleOwner, previewObserver)
            }
        }

        mapWalkPreview!!.visibility = VISIBLE;

        // The adapter is created and attached to the pager on the first pass, and later calls
        // reuse it.
        val adapter = previewAdapter.let { adapterRef ->
            if (adapterRef == null) {
                val newAdapter = PreviewPagerAdapter(fragmentManager)
                previewAdapter = newAdapter
                mapWalkPreview!!.adapter = newAdapter

                newAdapter
            } else {
                adapterRef
            }
        }

        // The single page is reported as inserted only when hasPreviewItem first turns true, so
        // repeated calls do not signal further insertions.
        if (!adapter.hasPreviewItem) {
            adapter.notifyItemInserted(0)
        }

        adapter.hasPreviewItem = true
    }

    /**
     * The preview cannot be built while detached, so it is retried once the view enters a window.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePreviewMap();
    }

    /**
     * Covers the case where this view or an ancestor becomes visible after the preview was skipped
     * because it was hidden.
     */
    final override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        updatePreviewMap()
    }

    /**
     * Switches between the collapsed and expanded layouts. The new state is stored before
     * updatePreviewMap because that method reads it. setSection must come first, since
     * sectionProfile is dereferenced with !!. The content description is rebuilt last because it
     * reads the visibilities set here.
     */
    override fun setExpanded(expanded: Boolean) {

        val showPartialSearchButton = partialSearchButton
        val travelInfosLayout = travelInfosLayout
        val lowerListView = lowerMessageList
        val upperListView = upperMessageList

        this.expanded = expanded
        updatePreviewMap()
        if (expanded) {
            // When expanded, the upper list is hidden and the lower list is shown only if its
            // adapter has at least one item. Travel infos are shown, and the partial search button
            // appears only when arrival or departure data exists.
            upperListView?.visibility = GONE
            if (lowerListView != null) {
                val adapter = lowerListView.adapter
                if (adapter != null) {
                    if (adapter.getCount() > 0) {
                        lowerListView.visibility = VISIBLE
                    } else {
                        lowerListView.visibility = GONE
                    }
                } else {
                    lowerListView.visibility = GONE
                }
            }
            travelInfosLayout?.visibility = VISIBLE
            ViewUtils.setVisible(showPartialSearchButton, hasSectionData(true) || hasSectionData(false))
        } else {
            // When collapsed, the upper list is shown only if it has items. The lower list, travel
            // infos and partial search button are hidden.
            if (upperListView != null) {
                val upperAdapter = upperListView.adapter
                if (upperAdapter != null) {
                    // show only if adapter has some data
                    if (upperAdapter.getCount() > 0) {
                        upperListView.visibility = VISIBLE
                    } else {
                        upperListView.visibility = GONE
                    }
                } else {
                    upperListView.visibility = GONE
                }
            }
            lowerListView?.visibility = GONE
            travelInfosLayout?.visibility = GONE
            ViewUtils.setVisible(showPartialSearchButton, false)
        }

        // height profile web view, depending on the section type and the configured height profile mode
        val profile = sectionProfile!!
        // Only profile type ordinals 2 and 4 can show the height profile. For ordinal 2 it is
        // suppressed when PROFILE_HEIGHT_MODE is BIKE, and for ordinal 4 when it is WALK. An empty
        // or unknown setting maps to ALWAYS, which shows it for both. For example, "WALK" gives
        // true for ordinal 2 and false for ordinal 4.
        val showHeightProfile = when (profile.profile.type.ordinal) {
            2 -> {
                val setting: String = AppConfig2.instance.getString("PROFILE_HEIGHT_MODE", "")
                val profileMode = when (setting) {
                    "BIKE" -> MainConfig.HeightProfileMode.BIKE
                    "WALK" -> MainConfig.HeightProfileMode.WALK
                    else -> MainConfig.HeightProfileMode.ALWAYS
                }
                profileMode != MainConfig.HeightProfileMode.BIKE
            }
            4 -> {
                val setting: String = AppConfig2.instance.getString("PROFILE_HEIGHT_MODE", "")
                val profileMode = when (setting) {
                    "BIKE" -> MainConfig.HeightProfileMode.BIKE
                    "WALK" -> MainConfig.HeightProfileMode.WALK
                    else -> MainConfig.HeightProfileMode.ALWAYS
                }
                profileMode != MainConfig.HeightProfileMode.WALK
            }
            else -> false
        }
        if (showHeightProfile) {
            // An empty height profile URL leaves the profile views untouched in both states.
            if (!TextUtils.isEmpty(profile.heightProfileUrl())) {
                if (expanded) {
                    ViewUtils.setVisible(findViewById(R.id.viewstub_height_profile), true)
                    ViewUtils.setVisible(findViewById(R.id.container_height_profile), true)
                    val container = findViewById<WebView?>(R.id.webview_height_profile)
                    container?.let {
                        // On every expand the WebView is configured again (JavaScript, DOM
                        // storage, multiple windows), its clients are replaced, the progress view
                        // is shown and the URL is loaded again.
                        container.settings.javaScriptEnabled = true
                        container.settings.domStorageEnabled = true
                        container.settings.setSupportMultipleWindows(true)
                        container.webViewClient = HeightProfileWebViewClient(this, context)
                        container.webChromeClient = HeightProfileChromeClient()
                        val heightProfileProgress = findViewById<View>(R.id.progress_height_profile)
                        ViewUtils.setVisible(heightProfileProgress, true)
                        container.loadUrl(profile.heightProfileUrl())
                    }
                } else {
                    // Collapsing hides only the container; the WebView itself is not reset.
                    ViewUtils.setVisible(findViewById(R.id.container_height_profile), false)
                }
            }
        }
        // Divider colours follow the expanded state, while divider visibility is decided in
        // setSection.
        val bottomDivider = findViewById<View?>(R.id.divider_bottom)
        bottomDivider?.let {
            val color = if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            it.setBackgroundResource(color)
        }
        val bottomDividerStart = findViewById<View?>(R.id.divider_bottom_start)
        bottomDividerStart?.let {
            val color = if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            it.setBackgroundResource(color)
        }

        // update content description for accessibility
        contentDescription = buildContentDescription()
    }

    /** Whether the section offers the earlier ([earlier]) or later connections from its start. */
    fun isPartialSearchAvailable(earlier: Boolean) = hasSectionData(earlier)

    /**
     * hasSectionData returns false while no listener is set, so this setter also enables the
     * partial search check.
     */
    fun setPartialSearchListener(listener: PartialSearchListener?) {
        partialSearchListener = listener
    }

    fun setPreviewMapClickListener(listener: View.OnClickListener?) {
        previewMapClickListener = listener
    }

    /**
     * The value takes effect only at the next updatePreviewMap call, which copies it into the map
     * arguments.
     */
    fun setPreviewMapContentDescription(contentDesc: Int) {
        previewContentDesc = contentDesc
    }

    fun setRightCommandButtonBackground(drawable: Drawable?) {
        rightActionButton?.background = drawable
    }

    fun setRightCommandButtonClickable(clickable: Boolean) {
        rightActionButton?.setClickable(clickable)
    }

    fun setRightCommandButtonDescription(description: String?) {
        rightActionButton?.contentDescription = description
    }

    /**
     * A value of -1 makes the button INVISIBLE, so it keeps its space in the layout. Any other
     * value is set as the image resource and shows the button.
     */
    fun setRightCommandButtonIcon(iconResId: Int) {
        rightActionButton?.let { buttonView ->
            if (iconResId == -1) buttonView.visibility = INVISIBLE
            else {
                buttonView.setImageResource(iconResId)
                buttonView.visibility = VISIBLE
            }
        }
    }

    fun setRightCommandButtonListener(listener: OnClickListener?) {
        rightActionButton?.setOnClickListener(listener);
    }

    /**
     * Sets a connection section to this view.
     *
     * @param fragmentManager The fragment used for the preview map
     * @param section         The connection section
     * @param connection      The connection it belongs to
     * @param scope           The scope of the map view model
     */
    fun setSection(fragmentManager: Fragment, section: ProductItem, connection: Connection, scope: String) {
        // The rest of this method and the later updatePreviewMap and setExpanded calls rely on the
        // fragment, scope and profile stored here.
        this.fragmentManager = fragmentManager;
        this.section = section
        this.connection = connection
        this.viewModelScope = scope;
        sectionProfile = SectionProfile(section)
        val context = context
        // The message container map is one shared instance. The first view that finds it missing
        // creates it and publishes it for later views.
        var messageMap = MessageContainerMap.instance
        if (messageMap == null) {
            messageMap = MessageContainerMap(context)
            MessageContainerMap.instance = messageMap
        }
        if (upperMessageList != null) {
            // Each list gets a new adapter over a named container for this section, replacing any
            // adapter from an earlier call.
            val adapter = ConnectionListAdapter(
                context,
                messageMap.getContainer("ConnectionDetailsSectionClosed"), section)
            closedSectionAdapter = adapter
            upperMessageList.setAdapter(adapter)
        }
        if (lowerMessageList != null) {
            val adapter = ConnectionListAdapter(context,
                    messageMap.getContainer("ConnectionDetailsSectionOpened"), section)
            openSectionAdapter = adapter
            lowerMessageList.setAdapter(adapter)
        }
        if (iconizedMessageList != null) {
            val adapter = ConnectionListAdapter(context, messageMap.getContainer("ConnectionDetailsJourneyInfo"), section, false)
            journeyInfoAdapter = adapter
            iconizedMessageList.setAdapter(adapter)
        }

        // product icon
        val builder = ProductResourceProvider(context, section)
        // The icon bitmap is limited to the configured maximum height in pixels.
        productIcon?.let {
            val maxheight = context.resources.getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight)
            it.setImageBitmap(builder.getBitmap(maxheight))
        }

        // divider
        val bottomDivider = findViewById<View?>(R.id.divider_bottom)
        // The bottom divider is shown only if setShowBottomDivider(true) was called before this
        // method.
        bottomDivider?.let { v: View ->
            v.setVisibility(if (showBottomDivider) VISIBLE else GONE)
            val color = if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            v.setBackgroundResource(color)
        }

        // bottom start divider
        val bottomDividerStart = findViewById<View?>(R.id.divider_bottom_start)
        bottomDividerStart?.let {
            // The theme attribute perlDividerStartVisibility (default 2) is used as an index into
            // ViewUtils.VIEW_VISIBILITY. The start divider shows only when that entry is VISIBLE
            // and the bottom divider is enabled.
            val ta = context.obtainStyledAttributes(intArrayOf(R.attr.perlDividerStartVisibility))
            val visibility = ViewUtils.VIEW_VISIBILITY[ta.getInteger(0, 2)]
            ViewUtils.setVisible(bottomDividerStart, showBottomDivider && visibility == VISIBLE)
            ta.recycle()
            val color = if (expanded) R.color.haf_divider_expanded else R.color.haf_divider_collapsed
            it.setBackgroundResource(color)
        }

        // product name and direction
        if (productName != null) {
            // Builds either the plain header text or, for a Connection2, the line name drawn as a
            // signet span. The span uses the provider's background, foreground and border colours,
            // and is bold when PRODUCT_SIGNETS_BOLD_TEXT is set.
            val resourceProvider = ProductResourceProvider(context, section)
            val nameBuilder = SpannableStringBuilder()
            if (section !is Connection2) {
                nameBuilder.append(StringUtils.getConSectionHeaderText(context, section))
            } else {
                val route = section.journey.product.line
                val productText = route.name
                val backgroundColor = resourceProvider.backgroundColor
                val foregroundColor = resourceProvider.foregroundColor
                val borderColor = resourceProvider.borderColor
                val backgroundKey = resourceProvider.backgroundResourceKey
                val bold = AppConfig2.instance.getBoolean("PRODUCT_SIGNETS_BOLD_TEXT", false)
                val builderSignet = SignetBuilder.Builder(context)
                builderSignet.setColors(backgroundColor, foregroundColor, borderColor)
                builderSignet.backgroundKey = backgroundKey
                builderSignet.bold = bold
                val span = SignetSpan(context, builderSignet, null)
                nameBuilder.append(productText, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val length = nameBuilder.length
            if (nameBuilder.length != length) {
                // non-breaking space
                nameBuilder.insert(length, "\u00A0")
            }
            // A non-empty direction follows as the spoken arrow text covered by an icon span, then
            // a non-breaking space, then the direction text, giving "<name> <arrow icon>
            // <direction>".
            nameBuilder.append(" ")
            val direction = if (section is Connection2) StringUtils.getJourneyDirection(section as Connection2?) else ""
            if (!TextUtils.isEmpty(direction)) {
                val arrow = context.getString(R.string.haf_descr_arrow_right)
                val drawable = R.drawable.haf_ic_direction_to
                nameBuilder.append(arrow, DirectionIconSpan(drawable, context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                nameBuilder.append("\u00A0")
                val text = if (section is Connection2) StringUtils.getJourneyDirection(section as Connection2?) else ""
                nameBuilder.append(text)
            }
            productName.text = nameBuilder
        } else {
            // Layouts without a product name text use the signet view instead. Sections that are
            // not a Connection2 hide the signet and show the header text in the walk style.
            if (lineNameSignet != null) {
                if (section is Connection2) {
                    lineNameSignet.setProductAndVisibility(section.journey.product)
                    findViewById<View>(R.id.image_arrow).visibility = GONE
                    val text = StringUtils.getJourneyDirection(context, section as Connection2?, true)
                    ViewUtils.setText(directionText, text)
                } else {
                    lineNameSignet.visibility = GONE
                    findViewById<View>(R.id.image_arrow).visibility = GONE
                    if (directionText != null) {
                        directionText.text = StringUtils.getConSectionHeaderText(context, section)
                        ViewUtils.setTextAppearance(directionText, R.style.HaCon_Widget_Stop_Walk)
                    }
                }
            }
        }
        // The operator line changes only for a Connection2 while CONNECTION_DETAILS_SHOW_OPERATOR
        // is on. It becomes an HTML link to the operator URL and is hidden when no operator name
        // exists.
        if (operatorText != null && section is Connection2 && AppConfig2.instance.getBoolean("CONNECTION_DETAILS_SHOW_OPERATOR", false)) {
            val conSection2 = section as Connection2
            val operator_ = conSection2.journey.product.operator
            val opName = operator_?.name
            if (operator_ != null && opName != null) {
                val operatorString = context.getString(R.string.haf_operator, WebContentUtils.asHref(opName, operator_.url))
                WebContentUtils.setHtmlText(operatorText, operatorString)
            } else {
                operatorText.text = null
            }
            ViewUtils.setVisible(operatorText, !TextUtils.isEmpty(operatorText.text))
        }

        // travel infos
        if (productInfosText != null && section!!.isBlock()) {
            val text = StringUtils.getTravelInfos(context, section, true, true, false, true)
            productInfosText.text = text
            productInfosText.visibility = VISIBLE
        }
        // The transfer icon and name are hidden whenever both views exist.
        if (transferIcon != null && transferName != null) {
            transferIcon.visibility = GONE
            transferName.visibility = GONE
        }
        // Initial list visibility follows the current expanded state, using the same rules as
        // setExpanded.
        if (upperMessageList != null) {
            val upperAdapter = upperMessageList.adapter
            if (upperAdapter != null) {
                // show only if adapter has some data
                if (upperAdapter.getCount() > 0 && !expanded) {
                    upperMessageList.visibility = VISIBLE
                } else {
                    upperMessageList.visibility = GONE
                }
            } else {
                upperMessageList.visibility = GONE
            }
        }
        if (lowerMessageList != null) {
            val adapter = lowerMessageList.adapter
            if (adapter != null) {
                if (adapter.getCount() > 0 && expanded) {
                    lowerMessageList.visibility = VISIBLE
                } else {
                    lowerMessageList.visibility = GONE
                }
            } else {
                lowerMessageList.visibility = GONE
            }
        }
        // The journey-info list depends only on its item count, not on the expanded state.
        if (iconizedMessageList != null) {
            val iconizedAdapter = iconizedMessageList.adapter
            // show only if adapter has some data
            if (iconizedAdapter != null && iconizedAdapter.getCount() > 0) {
                iconizedMessageList.visibility = VISIBLE
            } else {
                iconizedMessageList.visibility = GONE
            }
        }
        // The frequency text is hidden when it is empty.
        if (cycleText != null) {
            val text = StringUtils.getProductFrequencyText(context, section)
            cycleText.text = text
            cycleText.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        }

        // altitudes
        val altitudes = if (section is Section) section.routeInfo.altitudes else AltitudeData()

        // positive altitude
        if (positiveAltitudeText != null) {
            // Each altitude text is shown only when its value is non-null. Items that are not a
            // Section use a default AltitudeData() instead.
            val positiveAlt = altitudes!!.positive
            if (positiveAlt != null) {
                positiveAltitudeText.text = context.getString(R.string.haf_positive_altitude,
                        StringUtils.getFormattedAltitude(context, positiveAlt!!))
                positiveAltitudeText.visibility = VISIBLE
            } else {
                positiveAltitudeText.visibility = GONE
            }
        }
        // negative altitude
        if (negativeAltitudeText != null) {
            val altituteCandidate = altitudes!!.negative
            if (altituteCandidate != null) {
                val alt = altituteCandidate
                negativeAltitudeText.text = context.getString(R.string.haf_negative_altitude,
                        StringUtils.getFormattedAltitude(context, alt))
                negativeAltitudeText.visibility = VISIBLE
            } else {
                negativeAltitudeText.visibility = GONE
            }
        }
        // maximum altitude
        if (maximumAltitudeText != null) {
            val altituteCandidate = altitudes!!.maximum
            if (altituteCandidate != null) {
                val alt = altituteCandidate
                maximumAltitudeText.text = context.getString(R.string.haf_maximum_altitude,
                        StringUtils.getFormattedAltitude(context, alt))
                maximumAltitudeText.visibility = VISIBLE
            } else {
                maximumAltitudeText.visibility = GONE
            }
        }
        // minimum altitude
        if (minimumAltitudeText != null) {
            val altituteCandidate = altitudes!!.minimum
            if (altituteCandidate != null) {
                val alt = altituteCandidate
                minimumAltitudeText.text = context.getString(R.string.haf_minimum_altitude,
                        StringUtils.getFormattedAltitude(context, alt))
                minimumAltitudeText!!.visibility = VISIBLE
            } else {
                minimumAltitudeText.visibility = GONE
            }
        }

        // update preview map
        updatePreviewMap();

        // update content description for accessibility
        contentDescription = buildContentDescription()
    }

    /**
     * Sets the visibility state of the bottom divider
     *
     * @param showBottomDivider whether the bottom divider is shown
     */
    fun setShowBottomDivider(showBottomDivider: Boolean) {
        this.showBottomDivider = showBottomDivider
    }

    /**
     * Listener for the partial search button, set via [setPartialSearchListener].
     */
    interface PartialSearchListener

    /**
     * Pager adapter with zero or one page. The single page is a MapScreenFragment built from the
     * arguments of the latest updatePreviewMap call.
     */
    inner class PreviewPagerAdapter(fragment: Fragment) : FragmentPagerBase(fragment) {

        var hasPreviewItem = false

        override fun getItemCount(): Int {
            return if (hasPreviewItem) 1 else 0
        }

        /**
         * The position is ignored because the pager never has more than one page.
         */
        override fun createFragment(position: Int): Fragment {
            val fragment = MapScreenFragment()
            fragment.arguments = previewArguments
            return fragment
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
