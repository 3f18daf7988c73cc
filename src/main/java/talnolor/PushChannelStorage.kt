/*
 * Keeps push channels in a "channels" table of push.db and maps each row to a ChannelEntry. List
 * fields are flattened to text: subscription types become comma-joined enum names, and options
 * become JSON, URL-encoded and joined by '&'; readChannel reverses this. The load and save methods
 * lock on this object, and each opens the shared helper's database and closes it when done.
 * loadChannel and storeChannel use a separate preference map that holds the whole entry as JSON,
 * under its id.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import de.talnolor.utils.DatabaseUtils
import de.talnolor.utils.StringUtils
import kotlinx.serialization.json.Json
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

object PushChannelStorage {
    @JvmStatic
    @Synchronized
    fun loadAllChannels(context: Context): ArrayList<ChannelEntry> {
        return queryChannels(context, "SELECT * FROM channels;")
    }

    @JvmStatic
    @Synchronized
    fun loadChannels(context: Context, channelIDs: MutableList<String>): ArrayList<ChannelEntry> {
        // Builds a comma-separated list of quoted ids; for example, ["a", "b'c"] gives 'a','b''c'.
        var channels: String = ""
        for (id in channelIDs) {
            if (channels.length > 0) {
                channels += ","
            }
            // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so
            // quotes stay part of the literal.
            channels = channels + android.database.DatabaseUtils.sqlEscapeString(id)
        }
        return queryChannels(context, "SELECT * FROM channels WHERE id IN (" + channels + ");")
    }

    @JvmStatic
    fun queryChannels(context: Context, query: String): ArrayList<ChannelEntry> {
        val channels: ArrayList<ChannelEntry> = ArrayList<ChannelEntry>()
        val db: SQLiteDatabase = openDatabase(context)
        // use closes the cursor and then the database, even when reading throws; the next
        // openDatabase gets a handle from the helper again.
        db.use(block = {
            val c: Cursor = db.rawQuery(query, null)
            c.use(block = {
                if (c.moveToFirst()) {
                    do {
                        channels.add(readChannel(c))
                    } while (c.moveToNext())
                }
            })
        })
        return channels
    }

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun saveChannel(context: Context, channel: ChannelEntry) {
        // Inserts one row; a row that clashes on a unique constraint is replaced, not duplicated.
        val db: SQLiteDatabase = openDatabase(context)
        db.use(block = {
            val cv: ContentValues = ContentValues()
            fillContentValues(cv, channel)
            db.insertWithOnConflict("channels", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
        })
    }

    @JvmStatic
    @Synchronized
    fun saveChannels(context: Context, channels: MutableList<ChannelEntry>) {
        // Removes rows whose id is not in the list, then upserts each channel, so the table ends
        // up holding just these channels.
        val db: SQLiteDatabase = openDatabase(context)
        db.use(block = {
            deleteChannelsExcept(db, channels)
            val cv: ContentValues = ContentValues()
            for (channel in channels) {
                // One ContentValues is reused, and fillContentValues clears it first, so no column
                // from the last channel carries over.
                fillContentValues(cv, channel)
                db.insertWithOnConflict("channels", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
            }
        })
    }

    @JvmStatic
    fun deleteChannelsExcept(db: SQLiteDatabase, channels: MutableList<ChannelEntry>) {
        var keep: String = ""
        for (channel in channels) {
            if (keep.length > 0) {
                keep += ","
            }
            keep = keep + android.database.DatabaseUtils.sqlEscapeString(channel.id)
        }
        val deleteQueryBuilder: String = "DELETE FROM %1\$s WHERE %2\$s NOT IN (%3\$s)"
        // With ids a and b, this runs DELETE FROM channels WHERE id NOT IN ('a','b'). Locale.US
        // keeps the formatting from depending on the device locale.
        db.execSQL(java.lang.String.format(Locale.US, deleteQueryBuilder, *arrayOf<Any?>("channels", "id", keep)))
    }

    @JvmStatic
    fun openDatabase(context: Context): SQLiteDatabase {
        // The shared helper is created lazily, for database push.db at version 1, with the
        // application context rather than the caller's.
        if (PushDatabaseHelper.instance == null) {
            PushDatabaseHelper.instance = PushDatabaseHelper(context.applicationContext, "push.db", null, 1)
        }
        return PushDatabaseHelper.instance.getWritableDatabase()
    }

    /** Writes the channel's columns into the content values */
    @JvmStatic
    fun fillContentValues(cv: ContentValues, channel: ChannelEntry) {
        cv.clear()
        cv.put("id", channel.id)
        cv.put("name", channel.name)
        cv.put("address", channel.address)
        cv.put("active", channel.active)
        // Type is stored by enum name, so readChannel can restore it with valueOf.
        cv.put("type", channel.type.name)
        var subscriptionTypes: String = ""
        for (subscriptionType in channel.subscrTypes) {
            // Adds a comma only after the first name, so [A, B] gives "A,B".
            subscriptionTypes = StringUtils.concat(subscriptionTypes, if (subscriptionTypes.length == 0) "" else ",", subscriptionType.name)
        }
        cv.put("subscription_types", subscriptionTypes)
        // The description goes in the "language" column, and readChannel passes it back in the
        // language position.
        cv.put("language", channel.description)
        var options: String = ""
        for (option in channel.options) {
            // Each option is URL-encoded after JSON encoding, so an '&' inside the JSON becomes
            // %26 and cannot split options when read back.
            var optionEntry: String = Json.Default.encodeToString(ChannelEntry.Option.serializer(), option)
            try {
                optionEntry = URLEncoder.encode(optionEntry, "UTF-8")
            } catch (ex: UnsupportedEncodingException) {
                // this cant happen
            }
            options = StringUtils.concat(options, if (options.length == 0) "" else "&", optionEntry)
        }
        cv.put("options", options)
    }

    /** Reads a channel from the cursor  */
    @JvmStatic
    @SuppressLint("Range")
    fun readChannel(c: Cursor): ChannelEntry {
        val id: String = c.getString(c.getColumnIndex("id"))
        val name: String = c.getString(c.getColumnIndex("name"))
        val address: String = c.getString(c.getColumnIndex("address"))
        // A missing active value falls back to true through the helper.
        val active: Boolean = DatabaseUtils.getBooleanOrFallback(c, "active", true)
        val typeStr: String = c.getString(c.getColumnIndex("type"))
        // valueOf throws IllegalArgumentException for a stored name that is not a Type constant.
        val type: ChannelEntry.Type = ChannelEntry.Type.valueOf(typeStr)
        val subscriptionTypeStr: String = DatabaseUtils.getStringOrFallback(c, "subscription_types", "")
        val subscriptionTypes: ArrayList<ChannelEntry.SubscrType> = ArrayList<ChannelEntry.SubscrType>()
        // The empty check matters, because splitting "" gives one empty piece, and valueOf would
        // reject it.
        if (subscriptionTypeStr.length > 0) {
            for (st in subscriptionTypeStr.split(",")) {
                subscriptionTypes.add(ChannelEntry.SubscrType.valueOf(st))
            }
        }
        val language: String? = DatabaseUtils.getStringOrFallback(c, "language", null)
        val optionsStr: String = DatabaseUtils.getStringOrFallback(c, "options", "")
        val options: ArrayList<ChannelEntry.Option> = ArrayList<ChannelEntry.Option>()
        if (optionsStr.length > 0) {
            // Each piece is URL-decoded and then parsed as JSON. Only the encoding error is
            // wrapped; JSON parse errors pass through.
            for (o in optionsStr.split("&")) {
                try {
                    val optionStr: String = URLDecoder.decode(o, "UTF-8")
                    val option: ChannelEntry.Option = Json.Default.decodeFromString(ChannelEntry.Option.serializer(), optionStr)
                    options.add(option)
                } catch (ex: UnsupportedEncodingException) {
                    throw RuntimeException("Decoding ChannelOption failed!", ex)
                }
            }
        }
        return ChannelEntry(id, name, address, active, type, subscriptionTypes, language, options)
    }

    @JvmStatic
    fun loadChannel(id: String): ChannelEntry? {
        // Reads the JSON stored for the id in the "PushChannelStorage" map, and returns null when
        // nothing is stored.
        val storage: PreferenceStore = PreferenceStore.getMap("PushChannelStorage")
        val serialized: String? = storage.get(id)
        if (serialized != null) {
            return Json.Default.decodeFromString(ChannelEntry.serializer(), serialized)
        }
        return null
    }

    @JvmStatic
    fun storeChannel(id: String, channel: ChannelEntry) {
        val storage: PreferenceStore = PreferenceStore.getMap("PushChannelStorage")
        val serialized: String = Json.Default.encodeToString(ChannelEntry.serializer(), channel)
        storage.put(id, serialized)
    }
}
