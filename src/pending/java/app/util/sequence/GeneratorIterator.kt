/*
 * Lazily walks a chain of values: generator.b, cast to a function, gives the first value, and
 * generator.c gives each later one from the previous value. The first null ends iteration, and
 * hasNext and next compute only when no value is pending.
 */
package app.util.sequence

import B9.h_2
import java.util.NoSuchElementException

class GeneratorIterator<T : Any>(private val generator: h_2) : Iterator<T> {
    /*
        * 0 -> no more elements
        * 1 -> nextValue is calculated already
        * -1 -> nextValue has to be calculated
        * -2 -> initial state
    */
    private var state: Int = -2
    private var nextValue: T? = null

    @Suppress("UNCHECKED_CAST")
    private fun computeNext() {
        val nextValue = if (state == -2) (generator.b as () -> T?)() else (generator.c as (T) -> T?)(this.nextValue!!)
        this.nextValue = nextValue
        state = if (nextValue == null) 0 else 1
    }

    operator override fun next(): T {
        if (state < 0) {
            computeNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        } else {
            val result = nextValue
            // Setting -1 makes the next call derive a new value from the one just returned, which
            // nextValue still holds.
            state = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }

    operator override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }
}
