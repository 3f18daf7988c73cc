package talnolor

class XmlEntities {

    val entityMap = HashMap<String, String>(8)

    companion object {
        init {
            // entity names; the set is not kept
            hashSetOf("gt", "lt", "amp", "apos", "quot")
        }

        // Values line up with the names in init: gt, lt, amp, apos, quot.
        @JvmField
        val entityValues = listOf(">", "<", "&", "'", "\"")
    }
}
