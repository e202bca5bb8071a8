/*
 * A HashMap that also keeps a map from each value back to its key, exposed as reverse, so lookups
 * work in both directions. put rejects any key or value that is already present, which keeps the
 * two maps one-to-one; remove and clear update both maps.
 */
package nearby.search

class BidirectionalMap<K, V : Any>(initialCapacity: Int) : HashMap<K, V>(initialCapacity) {

    private val reverseMap: HashMap<V, K> = HashMap()

    val reverse: HashMap<V, K>
        get() = reverseMap

    private fun ensureKeyAbsent(key: K) {
        require(!this.containsKey(key)) { "Key '$key' already exists, therefore no reliable bidirectional mapping is possible" }
    }

    private fun ensureValueAbsent(value: V) {
        // containsValue scans every entry, so each put takes time linear in the map's size.
        if (this.containsValue(value))
            throw IllegalArgumentException("Value '$value' already exists, therefore no reliable bidirectional mapping is possible")

    }

    override fun put(key: K, value: V): V? {
        ensureKeyAbsent(key)
        ensureValueAbsent(value)
        reverseMap[value] = key
        return super.put(key, value)
    }

    override fun remove(key: K): V? {
        val value = super.remove(key)
        if (value != null) reverseMap.remove(value)
        return value
    }

    override fun clear() {
        super.clear()
        reverseMap.clear()
    }

    /**
     * Inserts through put one entry at a time, so duplicates are rejected. An exception partway
     * through leaves the earlier entries in place.
     */
    override fun putAll(from: Map<out K, V>) {
        for (entry in from.entries) {
            put(entry.key, entry.value)
        }
    }
}
