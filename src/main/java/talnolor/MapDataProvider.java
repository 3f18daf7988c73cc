package talnolor;

/**
 * A data source that also exposes the style state of its layer.
 */
public interface MapDataProvider<MapDataType> extends DataSource<MapDataType> {
    LayerStyleState getLayerStyle();
}
