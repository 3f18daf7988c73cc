/*
 * Callback interface that receives a result event through onResult.
 */
package talnolor;

public interface ResultListener
{
    void onResult(ResultEvent result);
}
