/*
 * Keeps map objects in step with features. applyStyles gives a feature the layer's default point,
 * line-string and polygon styles where it has none and subscribes the feature to each style it
 * gets. Then, while flag c is set, it hands any map object already recorded in b for the feature
 * to h and records a new one from a(feature, feature.c) when feature.a() holds. update reacts to
 * changes of a registered feature by rebuilding, removing or first adding its map object.
 */
package talnolor;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public final class StyledFeatureObserver extends ona implements Observer {

    /**
     * Whatever the flag, the feature ends up as a key in b; its value stays null unless a map
     * object was built.
     */
    public final void applyStyles(i74 feature) {
        if (feature != null) {
            // Fall back to the default styles for any style the feature lacks
            Observable pointStyle = feature.e;
            // Only a missing style is replaced; a style the feature already has is left as it is.
            if (pointStyle == null) {
                t74 defaultPointStyle = this.d;
                if (defaultPointStyle == null) {
                    throw new IllegalArgumentException("Point style cannot be null");
                }

                if (pointStyle != null) {
                    pointStyle.deleteObserver(feature);
                }

                feature.e = defaultPointStyle;
                defaultPointStyle.addObserver(feature);
                feature.b(feature.e);
            }

            Observable lineStringStyle = feature.f;
            if (lineStringStyle == null) {
                m74 defaultLineStringStyle = this.e;
                if (defaultLineStringStyle == null) {
                    throw new IllegalArgumentException("Line string style cannot be null");
                }

                if (lineStringStyle != null) {
                    lineStringStyle.deleteObserver(feature);
                }

                feature.f = defaultLineStringStyle;
                defaultLineStringStyle.addObserver(feature);
                feature.b(feature.f);
            }

            Observable polygonStyle = feature.g;
            if (polygonStyle == null) {
                v74 defaultPolygonStyle = this.f;
                if (defaultPolygonStyle == null) {
                    throw new IllegalArgumentException("Polygon style cannot be null");
                }

                if (polygonStyle != null) {
                    polygonStyle.deleteObserver(feature);
                }

                feature.g = defaultPolygonStyle;
                defaultPolygonStyle.addObserver(feature);
                feature.b(feature.g);
            }
        }
        boolean layerOnMap = this.c;
        d00<uo3> features = this.b;
        Object mapObject = null;
        if (layerOnMap) {
            if (features.containsKey(feature)) {
                // The old map object is handed to h before a new one is made, so a repeated call
                // never leaves two objects recorded for one feature.
                this.h(features.get(feature));
            }

            if (feature.a()) {
                mapObject = this.a(feature, feature.c);
            }
        }

        // Stored even while c is false, so b knows the feature; the value is null in that case.
        features.put(feature, mapObject);
        if (this.c) {
            // Only features added while c is set are observed, so update fires only for those.
            feature.addObserver(this);
        }
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (observable instanceof i74) {
            i74 feature = (i74) observable;
            // hasMapObject is false both for unknown features and for ones stored with a null
            // value.
            boolean hasMapObject = this.b.get(feature) != null;
            // With an object recorded and feature.a() true, the old object goes to h, the entry is
            // cleared, and a new object may be recorded.
            if (hasMapObject && feature.a()) {
                this.h(this.b.get(feature));
                this.b.put(feature, null);
                if (a != null && feature.a()) {
                    this.b.put(feature, this.a(feature, feature.c));
                }
            } else if (hasMapObject && !feature.a()) {
                this.h(this.b.get(feature));
                this.b.put(feature, null);
                return;
            } else if (!hasMapObject && feature.a()) {
                this.applyStyles(feature);
            }
        }
    }

    /**
     * Hands every argument unchanged to the ona constructor.
     */
    public StyledFeatureObserver(wa4 overlay, HashMap hashMap, od8 defaultPointStyle, yv9 defaultLineStringStyle, bw9 defaultPolygonStyle) {
        super(overlay, hashMap, defaultPointStyle, defaultLineStringStyle, defaultPolygonStyle);
    }
}
