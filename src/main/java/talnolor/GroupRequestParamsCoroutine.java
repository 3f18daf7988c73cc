/*
 * A suspend lambda that folds one request group into the map provider's cached request state. It
 * checks four cases in order: a filter with a region, a filter that includes stations, a group
 * with a product, and a non-empty id collection. Each case fetches or lazily builds a request
 * wrapper keyed by filter id, group id or "DEFAULT" and replaces it with a copy holding merged ids
 * and names, or merged group ids and product. Some branches then remove the same key from the
 * other map. The body never suspends, and create copies the captured group, filter and provider
 * into a fresh instance that invoke runs.
 */
package talnolor;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.model.BoundingBox;
import de.talnolor.model.LocationRef;
import de.talnolor.model.MapDefinition;
import de.talnolor.model.Product;

import java.util.Collection;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

@DebugMetadata(c = "de.talnolor.maps.data.MobilityMapJsonJob$considerGroupInRequestParams$2", f = "MobilityMapJsonJob.kt", l = {}, m = "invokeSuspend")
public final class GroupRequestParamsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The group being merged: its product and its ids decide which branch runs, and its group id
    // picks the key in the product branch.
    public final RequestGroup $params;
    // Optional filter; when it is null the region and station branches are both passed over.
    public final MapFilter filter;
    // Provider whose region, station and location maps this coroutine reads and replaces entries
    // in.
    public final MobilityMapProvider this$0;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The new instance shares the same captured group, filter and provider; the scope argument
        // is not stored.
        return (Continuation<Unit>) (Continuation) new GroupRequestParamsCoroutine(this.$params, this.filter, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call starts a new instance from create, with Unit as the initial result.
        return ((GroupRequestParamsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume result carries a failure; otherwise the body runs straight
        // through, since it never returns the suspended marker.
        ResultKt.throwOnFailure(obj);
        RequestGroup group = this.$params;
        Product product = group.product;
        MobilityMapProvider mobilityMapProvider = this.this$0;
        Collection collection = group.ids;
        MapFilter mapFilter = this.filter;
        Context context = mobilityMapProvider.getAppContext();
        // A null filter gives a null region, so control falls past the region branch.
        String region = mapFilter != null ? mapFilter.region : null;
        // a filter with a region collects its ids in the region items
        if (region != null && region.length() != 0) {
            LinkedHashMap regionItems = (LinkedHashMap) mobilityMapProvider.getRegionItems();
            String filterId = mapFilter.id;
            // Get-or-create: a missing entry is seeded with a fresh viewport wrapper and stored
            // before the copy below replaces it.
            Object cached = regionItems.get(filterId);
            if (cached == null) {
                cached = mobilityMapProvider.buildViewport();
                regionItems.put(filterId, cached);
            }
            RequestWrapper requestWrapper = (RequestWrapper) cached;
            // Union keeps the wrapper's existing filter names first, then appends new ids without
            // duplicates; for example, existing {a, b} with ids [b, c] gives {a, b, c}.
            LinkedHashSet ids = (LinkedHashSet) CollectionsKt.union(requestWrapper.getFilterNames(), collection);
            // Sizing for a 0.75 load factor so the names map need not rehash: 2 ids give capacity
            // 3, and 9 ids give 9 + 3 = 12, which is then raised to the minimum of 16.
            int capacity = ids.size() < 3 ? ids.size() + 1 : ids.size() + ids.size() / 3;
            LinkedHashMap names = new LinkedHashMap(capacity >= 16 ? capacity : 16);
            for (Object id : ids) {
                String idString = (String) id;
                // Each id maps to the display name that the main config resolves for it in the app
                // context.
                names.put(id, MainConfig.instance.resolveName(context, idString));
            }
            // Without an overlay, name, layer and style stay null in the copy.
            MapDefinition mapDefinition = mobilityMapProvider.getOverlay();
            String name = mapDefinition != null ? mapDefinition.name : null;
            String layer = mapDefinition != null ? mapDefinition.layer : null;
            String style = mapDefinition != null ? mapDefinition.style : null;
            regionItems.put(filterId, RequestWrapper.copy(requestWrapper, ids, names, null, null, layer, style, name, 116351));
            // The region branch returns here and leaves the station and location maps untouched.
            return Unit.INSTANCE;
        }
        // Reached only when the filter has no region; the bounding box corners become the two ends
        // of a geo feature search.
        if (mapFilter != null && mapFilter.includeStations) {
            LinkedHashMap stationItems = (LinkedHashMap) mobilityMapProvider.getStationItems();
            String filterId = mapFilter.id;
            // A station request already cached for this filter id is kept; only a missing one is
            // built from the provider's current bounds.
            if (stationItems.get(filterId) == null) {
                BoundingBox boundingBox = mobilityMapProvider.getBounds();
                stationItems.put(filterId, new GeoFeatureSearchRequest(new Pair(new LocationRef(boundingBox.getLowerLeft().getLatitude(), boundingBox.getLowerLeft().getLongitude()), new LocationRef(boundingBox.getUpperRight().getLatitude(), boundingBox.getUpperRight().getLongitude()))));
            }
            // Removes and returns any location request cached under the same filter id, or null,
            // so the location map no longer holds that key.
            return mobilityMapProvider.getLocationItems().remove(filterId);
        }
        // Product branch: the key is the group id, or "DEFAULT" when the group id is null or
        // empty.
        if (product != null) {
            String key = "DEFAULT";
            String groupId = group.groupId;
            if (groupId != null && groupId.length() != 0) {
                key = groupId;
            }
            LinkedHashMap locationItems = (LinkedHashMap) mobilityMapProvider.getLocationItems();
            Object cached = locationItems.get(key);
            if (cached == null) {
                cached = mobilityMapProvider.buildViewport();
                locationItems.put(key, cached);
            }
            RequestWrapper requestWrapper = (RequestWrapper) cached;
            Product baseProduct = requestWrapper.getProduct();
            // With no product cached yet, the default filter product is the base the group's
            // product is merged into.
            if (baseProduct == null) {
                Product.Companion.getClass();
                baseProduct = Product.defaultFilter();
            }
            Product merged = baseProduct.union(product);
            MapDefinition mapDefinition = mobilityMapProvider.getOverlay();
            String name = mapDefinition != null ? mapDefinition.name : null;
            String layer = mapDefinition != null ? mapDefinition.layer : null;
            String style = mapDefinition != null ? mapDefinition.style : null;
            Set<String> groupIds = requestWrapper.getGroupIds();
            // A non-empty group id is added to the wrapper's group id set; otherwise the existing
            // set is passed on as it is.
            locationItems.put(key, RequestWrapper.copy(requestWrapper, null, null, (groupId != null && groupId.length() != 0) ? SetsKt.plus(groupIds, groupId) : groupIds, merged, layer, style, name, 115197));
            // Removes and returns any station request under the same key, or null.
            return mobilityMapProvider.getStationItems().remove(key);
        }
        // Last case: ids with no region, no station flag and no product go to the shared "DEFAULT"
        // entry; an empty collection falls through to return Unit with nothing changed.
        if (!collection.isEmpty()) {
            LinkedHashMap locationItems = (LinkedHashMap) mobilityMapProvider.getLocationItems();
            Object cached = locationItems.get("DEFAULT");
            if (cached == null) {
                cached = mobilityMapProvider.buildViewport();
                locationItems.put("DEFAULT", cached);
            }
            RequestWrapper requestWrapper = (RequestWrapper) cached;
            LinkedHashSet ids = (LinkedHashSet) CollectionsKt.union(requestWrapper.getFilterNames(), collection);
            // Same sizing rule as in the region branch, so the names map is never smaller than 16.
            int capacity = ids.size() < 3 ? ids.size() + 1 : ids.size() + ids.size() / 3;
            LinkedHashMap names = new LinkedHashMap(capacity >= 16 ? capacity : 16);
            for (Object id : ids) {
                String idString = (String) id;
                names.put(id, MainConfig.instance.resolveName(context, idString));
            }
            // Unlike the region branch, the overlay's name, layer and style are passed as null
            // here.
            mobilityMapProvider.getLocationItems().put("DEFAULT", RequestWrapper.copy(requestWrapper, ids, names, null, null, null, null, null, 130683));
            return mobilityMapProvider.getStationItems().remove("DEFAULT");
        }
        return Unit.INSTANCE;
    }

    public GroupRequestParamsCoroutine(RequestGroup params, MapFilter mapFilter, MobilityMapProvider provider, Continuation<? super GroupRequestParamsCoroutine> continuation) {
        // The 2 given to super is the lambda's arity, matching invoke's scope and continuation
        // arguments.
        super(2, (Continuation) continuation);
        this.$params = params;
        this.filter = mapFilter;
        this.this$0 = provider;
    }
}
