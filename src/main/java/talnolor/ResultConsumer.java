/*
 * Listener that receives each QueryResult through onResult.
 */
package talnolor;

public interface ResultConsumer extends BaseListener {
    void onResult(QueryResult result);
}
