/*
 * Callback interface that reports whether a load failed or finished, each with a LoadResult.
 */
package talnolor;

public interface LoadListener {
    void onLoadFailed(LoadResult errorCode);

    void onLoaded(LoadResult newMetaConfig);
}
