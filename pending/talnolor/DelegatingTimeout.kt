package talnolor

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Every call is forwarded. Because delegate is a var, calls made after it is replaced go to the
 * new target.
 */
class DelegatingTimeout(var delegate: fsc) : fsc() {

    override fun a(): fsc = delegate.a()

    override fun b(): fsc = delegate.b()

    override fun c(): Long = delegate.c()

    override fun d(day: Long): fsc = delegate.d(day)

    override fun e(): Boolean = delegate.e()

    @Throws(InterruptedIOException::class)
    override fun f() = delegate.f()

    override fun g(timeout: Long, unit: TimeUnit): fsc = delegate.g(timeout, unit)

    override fun h(): Long = delegate.h()
}
