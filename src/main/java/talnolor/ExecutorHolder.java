/*
 * Pairs a given executor with a TaskRegistry that each holder creates for itself; neither field is
 * reassigned.
 */
package talnolor;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final ExecutorService executor;
    public final TaskRegistry requests = new TaskRegistry<>();

    public ExecutorHolder(ExecutorService executor) {
        this.executor = executor;
    }
}
