package talnolor

import androidx.room.Dao
import androidx.room.Query
import de.talnolor.data.ConnectionPushAbo

@Dao
abstract class PushAboDao {

    /**
     * IS matches like = here, so one row or null comes back.
     */
    @Query("SELECT * FROM connection_abo WHERE id IS :id LIMIT 1")
    abstract fun getPushAbo(id: String): ConnectionPushAbo?
}
