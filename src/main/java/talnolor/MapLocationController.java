/*
 * Chooses which floors to show for the station nearest the map camera and keeps at most one floor
 * layer on the map in step with that choice. The constructor ties observers of locations, camera
 * events and zoom to the owner's lifecycle, and each observer is given this controller.
 * updateLocations reads the camera held in cameraEvent and the remembered lastLocation, picks an
 * order group of floor entries, swaps the layer through showLocationLayer, sets the component's
 * indoor mode and posts the sorted floors to the view model's collector. collectVisibleLocations
 * merges given locations with snapshot locations inside the camera bounds.
 */
package talnolor;

import android.content.Context;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.LocationParams;
import de.talnolor.maps.component.MapComponent;
import de.talnolor.maps.events.CameraEvent;
import de.talnolor.model.BoundingBox;
import de.talnolor.model.FloorEntry;
import de.talnolor.model.FloorInfo;
import de.talnolor.model.Location2;
import de.talnolor.model.LocationRef;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.livedata.EventKt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MapLocationController {
    public final Context context;
    public final MapViewModel viewModel;
    public final HashMap cache = new HashMap<>();
    /**
     * Layer last added by showLocationLayer, or null when none is shown.
     */
    public FloorLayer locationLayer;
    /**
     * Latest camera state; while it is null there is no bounds filter, every distance is
     * Long.MAX_VALUE and no floors are found.
     */
    public CameraEvent cameraEvent;
    public final MapComponent mapComponent;
    /**
     * Location whose floors were last chosen, reused as a fallback; it is volatile so writes made
     * on one thread are seen on others.
     */
    public volatile Location2 lastLocation;

    public MapLocationController(Context context, MapViewModel viewModel, LiveData<List<LocationParams>> locationSource, MapComponent mapComponent, LifecycleOwner owner) {
        this.context = context;
        this.viewModel = viewModel;
        this.mapComponent = mapComponent;
        locationSource.observe(owner, new LocationsObserver(this));
        EventKt.observeEvent(viewModel.getCameraEventSource(), owner, MapLocationController.class.getName(), new ControllerCameraObserver(this));
        viewModel.getZoomSource().observe(owner, new MapControllerObserver(0, this));
    }

    /**
     * Returns a new list: the given locations, if any, then every snapshot location inside the
     * camera bounds. Nothing is de-duplicated, so a location found in both appears twice.
     */
    public final LinkedList<LocationParams> collectVisibleLocations(List<LocationParams> floorLocations) {
        LinkedList<LocationParams> visibleLocations = new LinkedList<>();
        if (floorLocations != null) {
            visibleLocations.addAll(floorLocations);
        }

        MapSnapshot mapSnapshot = (MapSnapshot) FlowLiveDataConversions.asLiveData(this.viewModel.mapDataObjectsFlow).getValue();
        if (mapSnapshot != null) {
            List<LocationParams> allLocations = mapSnapshot.locationSource.getLocations();
            LocationRef[] mapBounds = null;
            CameraEvent camera = this.cameraEvent;
            if (camera != null) {
                mapBounds = camera.getBounds();
            }

            // Only exactly two non-null corners form the box, passed second corner first;
            // otherwise no snapshot location is added.
            if (mapBounds != null && mapBounds.length == 2 && mapBounds[0] != null && mapBounds[1] != null) {
                BoundingBox cameraBounds = new BoundingBox(mapBounds[1], mapBounds[0]);
                Iterator<LocationParams> iterator = allLocations.iterator();

                while(iterator.hasNext()) {
                    LocationParams location = iterator.next();
                    if (GeoUtils.isPointInRect(location.getLocation().getGeoPoint(), cameraBounds)) {
                        visibleLocations.add(location);
                    }
                }
            }
        }

        return visibleLocations;
    }

    /**
     * Long.MAX_VALUE marks an unknown distance (no geo point, camera or center), so such a
     * location never wins a closer-than test and never passes the 2000 check.
     */
    public final long distanceToCamera(Location2 location) {
        LocationRef locationRef = location.getGeoPoint();
        CameraEvent camera = this.cameraEvent;
        LocationRef cameraPos = camera != null ? camera.getCenter() : null;
        return locationRef != null && cameraPos != null ? GeoUtils.distance(locationRef, cameraPos) : Long.MAX_VALUE;
    }

    /**
     * Picks the nearest visible station with a single indoor floor group and shows
     * the matching floor entries on the map.
     */
    public final void updateLocations(LinkedList<LocationParams> visibleStations) {
        // With no context or no network the method returns without touching the layer, the indoor
        // mode or the posted floors.
        Context context = this.context;
        if (context != null && AppUtils.isDeviceOnline(context)) {
            CameraEvent camera = this.cameraEvent;
            AbstractList floorsByFloorType = null;
            boolean indoor = true;
            // Without a camera, or below zoom 12, floorsByFloorType stays null: the layer is
            // cleared, indoor mode is enabled and an empty list is posted.
            if (camera != null && !(camera.getZoom() < 12.0F)) {
                Location2 closestLoc = null;
                int candidateGroup = 0;
                int minGroup = Integer.MAX_VALUE;
                Iterator<LocationParams> stationIterator = visibleStations.iterator();

                while(stationIterator.hasNext()) {
                    LocationParams params = stationIterator.next();
                    if (params != null) {
                        Location2 stationLocation = params.getLocation();
                        if (stationLocation != null) {
                            Location2 mainMast = stationLocation.getMainMast();
                            // A main mast, when present, stands in for the station for floor data,
                            // for distance and for remembering.
                            Location2 location = mainMast != null ? mainMast : stationLocation;
                            FloorInfo floorInfo = location.getFloorInfo();
                            if (floorInfo != null) {
                                ArrayList allEntries = floorInfo.getAllEntries();
                                if (allEntries != null) {
                                    // uniqueIndexes counts index changes between consecutive
                                    // non-null entries, not distinct values: indexes 2,2,2 give 1,
                                    // while 0,1,0 give 3.
                                    int uniqueIndexes = 0;
                                    int lastIdx = Integer.MIN_VALUE;
                                    boolean isOrderedFloors = false;
                                    int minGroupForLoc = Integer.MAX_VALUE;
                                    Iterator entryIterator = allEntries.iterator();

                                    while(entryIterator.hasNext()) {
                                        FloorEntry entry = (FloorEntry)entryIterator.next();
                                        if (entry != null) {
                                            if (entry.getIndex() != lastIdx) {
                                                ++uniqueIndexes;
                                                lastIdx = entry.getIndex();
                                            }

                                            minGroupForLoc = Math.min(minGroupForLoc, entry.getOrder());

                                            if (entry.getIndex() != 0 || entry.getOrder() != 0) {
                                                isOrderedFloors = true;
                                            }
                                        }
                                    }

                                    // A station qualifies when its entries keep one index and are
                                    // not all (0, 0). Entries (3, order 2) and (3, order 1)
                                    // qualify with lowest order 1, while an empty list never does.
                                    if (isOrderedFloors && uniqueIndexes <= 1) {
                                        entryIterator = allEntries.iterator();

                                        while(entryIterator.hasNext()) {
                                            FloorEntry floor = (FloorEntry)entryIterator.next();
                                            // The first active entry in the lowest order group
                                            // decides, and the loop then breaks whether or not
                                            // this station became the closest; only a strictly
                                            // smaller distance replaces the current pick.
                                            if (floor != null && floor.getOrder() == minGroupForLoc && floor.getActive() != 0) {
                                                if (closestLoc == null || this.distanceToCamera(location) < this.distanceToCamera(closestLoc)) {
                                                    closestLoc = location;
                                                    candidateGroup = minGroupForLoc;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // When no visible station qualified, the remembered location is reused while it is
                // closer than 2000 to the camera, with no active or single-index check.
                if (closestLoc == null && this.lastLocation != null) {
                    if (this.distanceToCamera(this.lastLocation) < 2000L) {
                        FloorInfo floorInfo = this.lastLocation.getFloorInfo();
                        // Without floor info it is kept but not chosen, so no floors are shown.
                        if (floorInfo != null) {
                            ArrayList allEntries = floorInfo.getAllEntries();
                            if (allEntries != null) {
                                Iterator entryIterator = allEntries.iterator();

                                while(entryIterator.hasNext()) {
                                    FloorEntry entry = (FloorEntry)entryIterator.next();
                                    // Like the loop above, this one skips null entries.
                                    if (entry != null) {
                                        // If every entry is null, minGroup stays Integer.MAX_VALUE
                                        // and no floor is collected below.
                                        minGroup = Math.min(minGroup, entry.getOrder());
                                    }
                                }
                            }

                            candidateGroup = minGroup;
                            closestLoc = this.lastLocation;
                        }
                    } else {
                        // Too far, or of unknown distance: it is forgotten, so later calls do not
                        // fall back to it.
                        this.lastLocation = null;
                    }
                }

                if (closestLoc != null) {
                    // Remembering the pick lets later calls fall back to it once the camera leaves
                    // every qualifying station.
                    this.lastLocation = closestLoc;
                    floorsByFloorType = new LinkedList<>();
                    FloorInfo floorInfo = closestLoc.getFloorInfo();
                    if (floorInfo != null) {
                        ArrayList allEntries = floorInfo.getAllEntries();
                        if (allEntries != null) {
                            Iterator entryIterator = allEntries.iterator();

                            while(entryIterator.hasNext()) {
                                FloorEntry entry = (FloorEntry)entryIterator.next();
                                // Only active entries of the chosen order group are kept. Having
                                // none leaves an empty list, while missing floor data below leaves
                                // null.
                                if (entry != null && entry.getOrder() == candidateGroup && entry.getActive() != 0) {
                                    floorsByFloorType.add(entry);
                                }
                            }
                        } else {
                            floorsByFloorType = null;
                        }
                    } else {
                        floorsByFloorType = null;
                    }
                }
            }

            MapDataCollector mapDataCollector = this.viewModel.mapDataCollector;
            // Null or empty clears the layer, and a single floor is shown directly. With several,
            // the collector's selection survives only if its key equals the key of a listed floor.
            if (floorsByFloorType == null) {
                this.showLocationLayer((FloorEntry)null);
            } else if (floorsByFloorType.size() == 1) {
                this.showLocationLayer((FloorEntry)floorsByFloorType.get(0));
            } else if (floorsByFloorType.size() > 1) {
                FloorEntry currentLoc = (FloorEntry)mapDataCollector.selectedLocation.getValue();
                boolean selectionVisible = false;
                if (currentLoc != null) {
                    Iterator floorIterator = floorsByFloorType.iterator();

                    while(floorIterator.hasNext()) {
                        FloorEntry floor = (FloorEntry)floorIterator.next();
                        if (floor.getKey().equals(currentLoc.getKey())) {
                            selectionVisible = true;
                            break;
                        }
                    }
                }

                if (selectionVisible) {
                    this.showLocationLayer((FloorEntry)mapDataCollector.selectedLocation.getValue());
                } else {
                    // postValue delivers the cleared selection later on the main thread.
                    mapDataCollector.selectedLocation.postValue(null);
                    this.showLocationLayer((FloorEntry)null);
                }
            } else {
                this.showLocationLayer((FloorEntry)null);
            }

            MapComponent mapComponent = this.mapComponent;
            if (mapComponent != null) {
                // Indoor mode is switched off only while at least one floor is listed.
                if (floorsByFloorType != null && floorsByFloorType.size() != 0) {
                    indoor = false;
                }

                mapComponent.setIndoorEnabled(indoor);
            }

            MapDataCollector floorCollector = this.viewModel.mapDataCollector;
            // Null becomes an empty list so observers of locations never get null; the sort uses
            // FloorEntry's natural ordering.
            if (floorsByFloorType == null) {
                floorsByFloorType = new ArrayList<>();
            }

            Collections.sort(floorsByFloorType);
            floorCollector.locations.postValue(floorsByFloorType);
        }

    }

    /**
     * Removes any layer this controller added before adding another, so it keeps at most one
     * FloorLayer on the map. Passing null, or having a null context, leaves no layer.
     */
    public final void showLocationLayer(FloorEntry floorToShow) {
        FloorLayer layer = this.locationLayer;
        MapComponent mapComponent = this.mapComponent;
        if (layer != null) {
            mapComponent.removeLayer(layer);
            this.locationLayer = null;
        }

        if (floorToShow != null) {
            Context context = this.context;
            if (context != null) {
                this.locationLayer = new FloorLayer(floorToShow, context);
                mapComponent.addLayer(this.locationLayer);
            }
        }

    }
}
