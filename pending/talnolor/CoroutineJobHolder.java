/*
 * Holds at most one coroutine job, which runs the stored block in a scope built from the given
 * context. f() launches a new job and passes any job still set to yu6.c with a message first. b()
 * and d() both cancel the current job with a we7 instance and clear the field, so the next f()
 * starts from an empty holder.
 */
package talnolor;

public final class CoroutineJobHolder implements dla {
    public mqb job;
    public final q54<f42, j02<? super c5d>, Object> block;
    public final a02 scope;

    public CoroutineJobHolder(q32 coroutineContext, q54<? super f42, ? super j02<? super c5d>, ? extends Object> block) {
        this.block = (q54<f42, j02<? super c5d>, Object>) (q54) block;
        this.scope = g42.a(coroutineContext);
    }

    @Override
    public final void b() {
        dv6 runningJob = this.job;
        if (runningJob != null) {
            runningJob.y(new we7());
        }
        // Cleared even when no job was set, so repeated calls leave the same state.
        this.job = null;
    }

    @Override
    public final void d() {
        dv6 runningJob = this.job;
        if (runningJob != null) {
            runningJob.y(new we7());
        }
        this.job = null;
    }

    @Override
    public final void f() {
        mqb oldJob = this.job;
        if (oldJob != null) {
            yu6.c(oldJob, "Old job was still running!", null);
        }
        // The new job replaces the field without waiting for the old one to finish.
        this.job = r7d.d(this.scope, null, null, this.block, 3);
    }
}
