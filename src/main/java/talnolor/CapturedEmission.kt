package talnolor

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

/** Thrown by [owner] to end a collection once it has the value it needs. */
class CapturedEmission(val owner: FlowCollector<*>) : CancellationException("Flow was aborted, no more elements needed")
