package talnolor

import android.content.Context
import de.talnolor.model.Connection
import kotlinx.coroutines.coroutineScope

class ConnectionReconstructLambda(private val context: Context, private val connection: Connection) {

    // Runs the reconstruction block in its own child scope and waits for it
    suspend fun reconstruct() {
        // ReconstructHelper is passed as the block; the call returns only after it and all its
        // children finish.
        coroutineScope(ReconstructHelper(context, connection, null))
    }

}
