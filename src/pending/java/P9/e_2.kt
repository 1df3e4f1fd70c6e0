package P9

import Ga.o_2

/**
 * Declared functions of a function class; only two of the class kinds declare one.
 */
class e_2(storage: o_2, descriptor: R9.e_2) : Aa.i_2(storage, descriptor) {
    /**
     * Returns one declared function only for class kinds g_2.c and j_2.c, with the boolean flag
     * differing between them; other kinds declare none.
     */
    override fun h(): List<Any> {
        val functionClass = b as c_2
        val kind = functionClass.Q
        return if (kind == g_2.c) listOf<Any>(
            O6.l.h(functionClass, false)
        ) else if (kind == j_2.c) listOf<Any>(O6.l.h(functionClass, true)) else emptyList()
    }
}
