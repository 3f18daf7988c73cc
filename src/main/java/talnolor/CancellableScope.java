/*
 * Job that can describe its own cancellation as a CancellationException, marked as internal
 * coroutines API.
 */
package talnolor;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.Job;

@InternalCoroutinesApi
public interface CancellableScope extends Job {
    CancellationException toCancellationException();
}
