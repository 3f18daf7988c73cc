/*
 * Maps primitive Long keys to values in an open-addressing table. metadata keeps one byte per
 * slot: 0x80 for empty, 0xFE for deleted, 0xFF for the end sentinel, and below 0x80 the seven hash
 * bits of a full slot. keys and values share the slot index. Lookups read eight metadata bytes at
 * a time, test them together and compare keys only for matching bytes. getValue removes the entry
 * it finds by marking it deleted. put reuses free slots and, once growthLeft is used up, compacts
 * in place or rebuilds larger. Bytes after the sentinel copy the first group, so slot writes are
 * mirrored there.
 */
package talnolor

import kotlin.math.max

class LongHashMap<V: Any>(
    capacity: Int
): ScatterMapBase<V>() {

    /**
     * Number of empty slots that may still be filled before put must compact or grow; reusing a
     * deleted slot does not lower it.
     */
    var growthLeft = 0

    init {
        // Zero is accepted; only a negative capacity throws IllegalArgumentException.
        require(capacity >= 0) { "Capacity must be a positive value." }
        initSlots(ScatterMapUtils.normalizeCapacity(capacity))
    }

    public fun clear() {
        size = 0
        if (metadata !== ScatterMapUtils.EmptyGroup) {
            // Every slot byte becomes empty (0x80); keys are left as they are because the metadata
            // alone decides which slots hold entries.
            metadata.fill(-0x7f7f7f7f7f7f7f80)
            // mark the end of the table with the sentinel
            metadata[capacityMask shr 3] = metadata[capacityMask shr 3] and (0xFFL shl ((capacityMask and 0x7) shl 3)).inv() or (0xFFL shl ((capacityMask and 0x7) shl 3))
        }
        // Drops every value reference so cleared values are no longer held by the table.
        values.fill(null, 0, capacityMask)
        // With size now 0 the whole load limit from maxSizeFor is available again.
        growthLeft = ScatterMapUtils.maxSizeFor(capacityMask) - size
    }

    /**
     * Returns the first empty or deleted slot in the probe sequence of the given
     * hash. Requires that such a slot exists
     */
    private fun findFirstEmpty(hash: Int): Int {
        // capacityMask serves both as the slot count and as the wrap-around mask; the hash passed
        // in is the probe part (hash1 ushr 7), not the seven-bit byte.
        var index = hash and capacityMask
        var probeOffset = 0
        while (true) {
            // Reads eight slot bytes starting at index: the word holding index is shifted down so
            // that slot's byte becomes the lowest.
            val unshiftedMetadata: Long = metadata[index shr 3] ushr ((index and 0x7) shl 3)
            // The missing upper bytes come from the next word. When index is a multiple of 8 the
            // shift count is 64, which the JVM treats as 0, so the sign mask (0 for an offset of
            // 0, all ones otherwise) drops that term. Example: index 11 takes bytes 11..15 from
            // word 1 and 16..18 from word 2.
            val groupMetadata =
                unshiftedMetadata or ((metadata[(index shr 3) + 1] shl (64 - ((index and 0x7) shl 3))) and (-(((index and 0x7) shl 3).toLong()) shr 63))
            // Flags bytes whose high bit is set and lowest bit clear, which are 0x80 (empty) and
            // 0xFE (deleted) but not 0xFF (sentinel) or full bytes, whose high bit is clear.
            val slotMask = groupMetadata and (groupMetadata.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (slotMask != 0L) {
                // The lowest flagged bit marks the first free byte, and its bit position divided
                // by 8 is the offset in the group; the mask maps bytes read from the copy past the
                // sentinel back to slot 0 onward.
                return (index + (java.lang.Long.numberOfTrailingZeros(slotMask) shr 3)) and capacityMask
            }
            // The step grows by 8 each round, so groups are visited at offsets 8, 24, 48 and so on
            // from the start.
            probeOffset += 0x8
            index = (index + probeOffset) and capacityMask
        }
    }

    private fun initSlots(capacity: Int) {
        // Positive requests get at least 7 slots; tableSizeFor decides larger sizes.
        val newCapacity = if (capacity > 0) max(7, ScatterMapUtils.tableSizeFor(capacity)) else 0
        capacityMask = newCapacity

        metadata = if (newCapacity == 0) {
            ScatterMapUtils.EmptyGroup
        } else {
            // One byte per slot, one sentinel byte and eight bytes for the copy of the first
            // group, rounded to whole words. Example: 7 slots give (7 + 15) and -8 = 16 bytes,
            // which is two words; 15 slots give 24 bytes, which is three words.
            LongArray(((newCapacity + 15) and 0x7.inv()) shr 3) {
                -0x7f7f7f7f7f7f7f80
            }
        }
        // mark the end of the table with the sentinel
        metadata[capacityMask shr 3] = metadata[capacityMask shr 3] and (0xFFL shl ((capacityMask and 0x7) shl 3)).inv() or (0xFFL shl ((capacityMask and 0x7) shl 3))
        // size is not reset here, so when growing, the budget already accounts for the entries
        // about to be reinserted.
        growthLeft = ScatterMapUtils.maxSizeFor(capacityMask) - size

        // These arrays are fresh and existing entries are not carried over, so callers must copy
        // entries in after this call.
        keys = LongArray(newCapacity)
        values = arrayOfNulls<Any>(newCapacity)
    }

    /**
     * Removes the entry of [key] and returns its value, or null if there was none.
     */
    public fun getValue(
        key: Long
    ): V? {
        // Scrambles the Long's hashCode, which xors its upper and lower 32 bits, by multiplying
        // and then folding in the low half.
        val hash0 = key.hashCode() * -862048943
        val hash1: Int = hash0 xor (hash0 shl 16)
        val hash2: Int = hash1 ushr 7
        // The low seven bits go into the slot byte, which keeps it below 0x80, and the remaining
        // bits pick the start slot. Example: hash1 = 0x1234 gives byte 0x34 and start 0x24 and
        // capacityMask.
        val hash = hash1 and 0x7F
        var index = hash2 and capacityMask
        var probeOffset = 0
        while (true) {
            val unshiftedMetadata: Long = metadata[index shr 3] ushr ((index and 0x7) shl 3)
            val groupMetadata =
                unshiftedMetadata or ((metadata[(index shr 3) + 1] shl (64 - ((index and 0x7) shl 3))) and (-(((index and 0x7) shl 3).toLong()) shr 63))
            // Step 1: check the slots of the group whose hash byte matches
            val matchMetadata = groupMetadata xor (hash.toLong() * 0x0101010101010101L)
            // Zero-byte test: bytes equal to hash became 0 after the xor and now get their high
            // bit set. A borrow can also flag the byte just above a real match, so each candidate
            // is confirmed by comparing keys.
            var slotMask = matchMetadata.inv() and (matchMetadata - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (slotMask != 0L) {
                val slotOffset: Int = (java.lang.Long.numberOfTrailingZeros(slotMask) shr 3)
                val slotIndex = (index + slotOffset) and capacityMask
                if (keys[slotIndex] == key) {
                    // Removal marks the slot deleted (0xFE) rather than empty so that probes for
                    // keys placed further along do not stop here; growthLeft is left unchanged.
                    size -= 1
                    metadata[slotIndex shr 3] = metadata[slotIndex shr 3] and (0xFFL shl ((slotIndex and 0x7) shl 3)).inv() or (0xFEL shl ((slotIndex and 0x7) shl 3))
                    // Mirrors the changed word into the copy after the sentinel; for slots beyond
                    // the first group the computed word is the slot's own word. Example with 15
                    // slots: slot 3 maps to word 2, which is the copy, and slot 10 maps to word 1,
                    // its own.
                    metadata.set(
                            (((slotIndex - 7) and capacityMask) + (capacityMask and 0x7)
                                    shr 3),
                            metadata[slotIndex shr 3]
                    )
                    val out = values[slotIndex]
                    // The key stays in keys but is ignored, because its byte is no longer full.
                    values[slotIndex] = null
                    @Suppress("UNCHECKED_CAST")
                    return out as V?
                }
                // Clears the lowest flagged bit so the next candidate is tried.
                slotMask = slotMask and (slotMask - 1)
            }
            // Step 2: an empty slot in the group ends the probe sequence
            var sentinel = groupMetadata and (groupMetadata.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
            if (sentinel != 0L) {
                break
            }
            probeOffset += 0x8
            index = (index + probeOffset) and capacityMask
        }
        // Reached only once an empty slot was seen without finding the key.
        return null
    }

    /**
     * Adds key or replaces its value; size grows only for a new key.
     */
    public fun put(key: Long, value: V) {
        val hash0 = key.hashCode() * -862048943
        val hash1 = hash0 xor (hash0 shl 16)
        val hash2 = hash1 ushr 7
        val hash = hash1 and 0x7F
        var index = hash2 and capacityMask
        var probeOffset = 0
        while (true) {
            val unshiftedMetadata: Long = metadata[index shr 3] ushr ((index and 0x7) shl 3)
            val groupMetadata =
                unshiftedMetadata or ((metadata[(index shr 3) + 1] shl (64 - ((index and 0x7) shl 3))) and (-(((index and 0x7) shl 3).toLong()) shr 63))
            // Step 1: check the slots of the group whose hash byte matches
            val matchMetadata = groupMetadata xor (hash.toLong() * 0x0101010101010101L)
            var slotMask = matchMetadata.inv() and (matchMetadata - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (slotMask != 0L) {
                val slotOffset: Int = java.lang.Long.numberOfTrailingZeros(slotMask) shr 3
                val slotIndex = (index + slotOffset) and capacityMask
                if (keys[slotIndex] == key) {
                    // For an existing key only the value changes; metadata, size and growthLeft
                    // stay as they are.
                    values[slotIndex] = value
                    return
                }
                slotMask = slotMask and (slotMask - 1)
            }
            // Step 2: an empty slot in the group ends the probe sequence
            var sentinel = groupMetadata and (groupMetadata.inv() shl 6) and -0x7f7f7f7f7f7f7f80L
            if (sentinel != 0L) {
                // This may be a deleted slot that comes earlier in the sequence than the empty one
                // that ended the search.
                val firstEmptyIndex: Int = findFirstEmpty(hash2)
                // A rehash is needed only when no growth is left and the chosen slot is empty;
                // reusing a deleted slot consumes no growth.
                index = if (growthLeft == 0 && ((metadata[firstEmptyIndex shr 3] shr ((firstEmptyIndex and 0x7) shl 3)) and 0xFFL) != 0xFEL) {
                    // Compact in place while at most 25/32 of the slots are in use, grow otherwise
                    if (capacityMask > 8 && java.lang.Long.compareUnsigned(size.toLong() * 32, capacityMask.toLong() * 25) <= 0) {
                        val thisMetadata = metadata
                        val oldCapacity = capacityMask
                        val oldKeys = keys
                        @Suppress("UNCHECKED_CAST")
                        val oldValues = values as Array<V?>
                        val limit = (oldCapacity + 7) shr 3
                        // deleted slots become empty, full slots become deleted
                        for (i in 0 until limit) {
                            // Keeps only the high bits: 0x00 for full bytes and 0x80 for empty,
                            // deleted and sentinel bytes.
                            val group = thisMetadata[i] and -0x7f7f7f7f7f7f7f80L
                            // Per byte, ~group + (group ushr 7) is 0xFF for full bytes and 0x7F +
                            // 1 = 0x80 otherwise, with no carry between bytes; masking with 0xFE
                            // then turns full bytes into deleted ones (0xFE) and leaves the rest
                            // empty.
                            thisMetadata[i] = -0x101010101010102L and (group.inv() + (group ushr 7))
                        }
                        // Restore the sentinel and the copy of the first group at the end
                        val deletedMarker = thisMetadata.lastIndex
                        // Puts 0xFF back into the top byte of the next-to-last word, which the
                        // conversion above had turned into 0x80.
                        thisMetadata[(deletedMarker - 1)] = (thisMetadata[(deletedMarker - 1)] and 72057594037927935) or (-0x100000000000000)
                        // The last word holds the copy of the first group and must match word 0
                        // before any probing resumes.
                        thisMetadata[deletedMarker] = thisMetadata[0]
                        // Slots now marked as deleted held entries before; move each one
                        // to the first free slot of its probe sequence
                        var d = 0
                        while (d != oldCapacity) {
                            // Only 0xFE bytes still wait to be placed; empty slots and slots
                            // already placed are skipped.
                            if (((thisMetadata[d shr 3] shr ((d and 0x7) shl 3)) and 0xFFL) != 0xFEL) {
                                d++
                                continue
                            }
                            val oldKey = oldKeys[d]
                            var oldKeyHash = oldKey.hashCode()
                            oldKeyHash = oldKeyHash * -862048943
                            oldKeyHash = oldKeyHash xor (oldKeyHash shl 16)
                            // This can return d itself, since d is still marked deleted.
                            val targetIndex: Int = findFirstEmpty(oldKeyHash ushr 7)
                            val probeIndex = oldKeyHash ushr 7 and oldCapacity
                            // These are probe distances in whole groups from the start slot; if
                            // the entry would land in the group it already occupies, moving it
                            // would not shorten lookups.
                            val newProbeOffset =
                                ((targetIndex - probeIndex) and oldCapacity) / 8
                            val oldProbeOffset = ((d - probeIndex) and oldCapacity) / 8
                            if (newProbeOffset == oldProbeOffset) {
                                // If we're within the same probe window, just update the
                                // metadata and move on
                                thisMetadata[d shr 3] = thisMetadata[d shr 3] and (0xFFL shl ((d and 0x7) shl 3)).inv() or ((oldKeyHash and 0x7F).toLong() shl ((d and 0x7) shl 3))
                                // Refreshes the copy word: the low seven bytes repeat slots 0..6
                                // and the top byte is set to 0x80.
                                thisMetadata[thisMetadata.size - 1] = (thisMetadata[0] and 72057594037927935) or Long.MIN_VALUE
                                d++
                                continue
                            }
                            val targetMetadata: Long = thisMetadata[targetIndex shr 3]
                            val targetMetadataOffset: Long = ((targetIndex and 0x7) shl 3).toLong()
                            val targetMetadataContent: Long = targetMetadata ushr targetMetadataOffset.toInt() and 0xFFL
                            if (targetMetadataContent == 0x80L) {
                                // If the target slot is empty, simply move the current slot
                                // to its new location. Its previous position is now empty
                                thisMetadata[targetIndex shr 3] = (0xFFL shl targetMetadataOffset.toInt()).inv() and targetMetadata or (oldKeyHash and 0x7F).toLong().shl(targetMetadataOffset.toInt())
                                val oldMetadata: Long = thisMetadata[d shr 3]
                                val oldMetadataOffset: Long = ((d and 0x7) shl 3).toLong()
                                thisMetadata[d shr 3] = oldMetadata and (0xFFL shl oldMetadataOffset.toInt()).inv() or 0x80L.shl(oldMetadataOffset.toInt())
                                // And put the old content at the new location
                                keys[targetIndex] = oldKeys[d]
                                values[targetIndex] = oldValues[d]
                                keys[d] = 0
                                values[d] = null
                            } else {
                                // If the target slot is deleted, swap the two slots; the
                                // current slot stays marked and is placed again
                                thisMetadata[targetIndex shr 3] = (0xFFL shl targetMetadataOffset.toInt()).inv() and targetMetadata or (oldKeyHash and 0x7F).toLong().shl(targetMetadataOffset.toInt())
                                // The displaced entry now sits at d, whose byte is still 0xFE, so
                                // it is placed on the next pass.
                                val prevKey = keys[targetIndex]
                                keys[targetIndex] = keys[d]
                                keys[d] = prevKey
                                val prevValue = values[targetIndex]
                                values[targetIndex] = values[d]
                                values[d] = prevValue
                                // Since we swapped the content of two positions, we must
                                // recheck the current slot
                                d--
                            }
                            // Make sure we have the sentinel value restored before we
                            // redo the loop
                            thisMetadata[thisMetadata.size - 1] = (thisMetadata[0] and 72057594037927935) or Long.MIN_VALUE
                            // After a swap, the earlier decrement makes this step revisit the same
                            // d.
                            d++
                        }
                        // Compaction frees every deleted slot, so the budget is recomputed from
                        // size.
                        growthLeft = ScatterMapUtils.maxSizeFor(capacityMask) - size
                        // The slot for the new key is searched again in the compacted table.
                        findFirstEmpty(hash2)
                    } else {
                        val newCapacity: Int = ScatterMapUtils.nextCapacity(capacityMask)
                        val oldMetadata = metadata
                        val oldKeys = keys
                        @Suppress("UNCHECKED_CAST")
                        val oldValues = values as Array<V?>
                        val oldCapacity = capacityMask
                        // Replaces metadata, keys and values with empty arrays, with the old
                        // arrays kept in locals; findFirstEmpty below therefore searches the new
                        // table.
                        initSlots(newCapacity)
                        val thisMetadata = metadata
                        val thisKeys = keys
                        @Suppress("UNCHECKED_CAST")
                        val thisValues = values as Array<V?>
                        val mask = capacityMask
                        for (i in 0 until oldCapacity) {
                            // Move every full slot into the first free slot of its
                            // probe sequence in the new table
                            if (((oldMetadata[i shr 3] shr ((i and 0x7) shl 3)) and 0xFFL) < 0x80L) {
                                val oldKey = oldKeys[i]
                                var oldKeyHash = oldKey.hashCode()
                                oldKeyHash = oldKeyHash * -862048943
                                oldKeyHash = oldKeyHash xor (oldKeyHash shl 16)
                                // Keys are already distinct, so no comparison is needed and the
                                // first free slot is taken.
                                val targetIndex: Int = findFirstEmpty(oldKeyHash ushr 7)
                                thisMetadata[targetIndex shr 3] = thisMetadata[targetIndex shr 3] and (0xFFL shl ((targetIndex and 0x7) shl 3)).inv() or ((oldKeyHash and 0x7F).toLong() shl ((targetIndex and 0x7) shl 3))
                                thisMetadata.set(
                                        (((targetIndex - 7) and mask) + (mask and 0x7)
                                                shr 3),
                                        thisMetadata[targetIndex shr 3]
                                )
                                thisKeys[targetIndex] = oldKey
                                thisValues[targetIndex] = oldValues[i]
                            }
                        }
                        // growthLeft already excludes the reinserted entries, because initSlots
                        // subtracted size.
                        findFirstEmpty(hash2)
                    }
                } else {
                    firstEmptyIndex
                }
                break
            }
            probeOffset += 0x8
            index = (index + probeOffset) and capacityMask
        }
        size += 1
        // Only filling an empty slot consumes growth; a reused deleted slot was counted when it
        // was first filled.
        growthLeft -= if (((metadata[index shr 3] shr ((index and 0x7) shl 3)) and 0xFFL) == 0x80L) 1 else 0
        // The slot byte becomes the seven-bit hash, which marks the slot full.
        metadata[index shr 3] = metadata[index shr 3] and (0xFFL shl ((index and 0x7) shl 3)).inv() or ((hash.toLong()) shl ((index and 0x7) shl 3))
        // Keeps the copy after the sentinel in step when the slot lies in the first group.
        metadata.set(
                (((index - 7) and capacityMask) + (capacityMask and 0x7) shr 3),
                metadata[index shr 3]
        )
        keys[index] = key
        values[index] = value
    }

}
