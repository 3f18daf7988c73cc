/*
 * Base type for merging a list of inputs into one WorkManager Data object.
 */
package talnolor;

import java.util.ArrayList;

public abstract class WorkInputMerger {
    public abstract androidx.work.Data merge(ArrayList inputs);
}
