package talnolor

import kotlin.jvm.internal.Lambda

class RouteConfigLambda(arity: Int) : Lambda<Unit>(arity), Function1<o47.b, Unit> {
    companion object {
        @JvmField
        val DEFAULT = RouteConfigLambda(1)
    }

    override fun invoke(it: o47.b) {
        // The numbers are set as given; their meaning is not shown here.
        it.a = 1332

        it.a(0, 0f).b = y1a.b

        // Runs after the zero entry's b is set.
        it.a(666, 290f)
    }
}
