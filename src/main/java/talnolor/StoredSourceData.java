package talnolor;

/**
 * Source data that was stored, as a fixed duration source keeps it.
 */
public class StoredSourceData implements SourceData {
}
