package app.descriptors

import registry.IdRegistry
import storage.ArrayIndexedMap
import storage.EmptyIndexedMap
import storage.IndexedOwner
import storage.SingleIndexedMap

class AttributeSet2(attributes: List<DescriptorAttribute>) : IndexedOwner() {

    companion object {
        @JvmField
        val INDEXER: IdRegistry = IdRegistry(12)

        @JvmField
        val EMPTY = AttributeSet2(emptyList())
    }

    init {
        indexedMap = EmptyIndexedMap.INSTANCE
        for (attr in attributes) {
            // The registry key is the attribute class name, not the instance, so attributes of the
            // same class map to the same index.
            val name = attr::class.qualifiedName ?: attr.javaClass.name
            val idx = INDEXER.idOf(name)
            // The map grows from empty to single to array-backed as entries arrive; an entry with
            // an equal index replaces the earlier one.
            when (indexedMap.size()) {
                0 -> {
                    indexedMap = SingleIndexedMap(attr, idx)
                }
                1 -> {
                    val single = indexedMap as SingleIndexedMap
                    if (single.index == idx) {
                        indexedMap = SingleIndexedMap(attr, idx)
                    } else {
                        // A second entry turns the single-entry map into an array-backed one
                        val arrayMap = ArrayIndexedMap()
                        arrayMap.items = arrayOfNulls<Any>(20)
                        arrayMap.count = 0
                        indexedMap = arrayMap

                        // The existing single entry is copied into the array map before the new
                        // one is added, so neither is lost.
                        arrayMap.set(single.index, single.value)
                        indexedMap.set(idx, attr)
                    }
                }
                else -> indexedMap.set(idx, attr)
            }
        }
    }
}
