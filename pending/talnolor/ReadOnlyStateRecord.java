/*
 * A record tied to a parent wmb that refuses writes. n throws IllegalStateException, f() returns
 * true, and u derives a sibling on the same parent whose observer merges the given one with
 * writeObserver. The constructor calls k() on the parent, and c() later calls l() on it.
 */
package talnolor;

public final class ReadOnlyStateRecord extends wmb {
    public final c54<Object, c5d> writeObserver;
    public final wmb parentRecord;

    public ReadOnlyStateRecord(long id, anb invalid, c54<Object, c5d> writeObserver, wmb parentRecord) {
        super(id, invalid);
        this.writeObserver = writeObserver;
        this.parentRecord = parentRecord;
        // Every record built, including those made by u, makes this call on the parent; the
        // parent's l() call in c() pairs with it.
        parentRecord.k();
    }

    @Override
    public final void c() {
        // Guarded by the c field, so a record whose c is already set skips the whole body.
        if (!this.c) {
            // a() runs only when this record's b_3 differs from the parent's g() value.
            if (this.b_3 != this.parentRecord.g()) {
                a();
            }
            this.parentRecord.l();
            super.c();
        }
    }

    @Override
    public final c54 e() {
        return this.writeObserver;
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final c54<Object, c5d> i() {
        return null;
    }

    @Override
    public final void k() {
        snb.b();
        throw null;
    }

    @Override
    public final void l() {
        snb.b();
        throw null;
    }

    @Override
    public final void m() {
        return;
    }

    @Override
    public final void n(wrb state) {
        cnb$a current = cnb.a_4;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final wmb u(c54 observer) {
        // The new record shares b_3, a and the parent with this one, and its constructor calls
        // parentRecord.k() again; each such record therefore needs its own c().
        return new ReadOnlyStateRecord(this.b_3, this.a, cnb.l(observer, this.writeObserver, true), this.parentRecord);
    }
}
