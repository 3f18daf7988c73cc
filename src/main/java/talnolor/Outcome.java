/*
 * UI outcomes built on a timestamp. TimestampOutcome holds a long, and the error and pending
 * outcomes each wrap a TimestampOutcome, so they carry the time of the state they came from.
 */
package talnolor;

public interface Outcome extends UiState {

    public static final class ErrorOutcome implements Outcome {
        public final TimestampOutcome timestamp;

        public ErrorOutcome(TimestampOutcome timestampOutcome) {
            this.timestamp = timestampOutcome;
        }
    }

    public static final class PendingOutcome implements Outcome {
        public final TimestampOutcome timestamp;

        public PendingOutcome(TimestampOutcome timestampOutcome) {
            this.timestamp = timestampOutcome;
        }
    }

    public static final class TimestampOutcome implements Outcome {
        public final long timestamp;

        public TimestampOutcome(long j) {
            this.timestamp = j;
        }
    }
}
