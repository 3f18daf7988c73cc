/*
 * In-memory queue of topic operation strings, restored from shared preferences where they are
 * stored as one comma-separated string under topic_operation_queue. create builds the queue and
 * loads it while holding the queue's lock. The executor is only stored here.
 */
package talnolor;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TopicOperationQueue {
    public final SharedPreferences sharedPreferences;
    public final String queueName;
    public final String itemSeparator;
    public final ScheduledThreadPoolExecutor syncExecutor;
    public final ArrayDeque<String> queue = new ArrayDeque<>();

    public TopicOperationQueue(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor syncExecutor) {
        this.sharedPreferences = sharedPreferences;
        this.queueName = "topic_operation_queue";
        this.itemSeparator = ",";
        this.syncExecutor = syncExecutor;
    }

    public static TopicOperationQueue create(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
        TopicOperationQueue operationQueue = new TopicOperationQueue(preferences, executor);
        synchronized (operationQueue.queue) {
            // The queue is cleared first, so it holds only what is stored.
            operationQueue.queue.clear();
            String stored = operationQueue.sharedPreferences.getString(operationQueue.queueName, "");
            // A stored value with no comma is treated as empty, so a single entry with no
            // separator is not loaded.
            if (TextUtils.isEmpty(stored) || !stored.contains(operationQueue.itemSeparator)) {
                return operationQueue;
            }
            // Limit -1 keeps trailing empty strings, and empty entries are skipped below; for
            // example, "a,,b," loads a and b.
            String[] entries = stored.split(operationQueue.itemSeparator, -1);
            if (entries.length == 0) {
                Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (String entry : entries) {
                if (!TextUtils.isEmpty(entry)) {
                    operationQueue.queue.add(entry);
                }
            }
        }
        return operationQueue;
    }
}
