/*
 * Declares no members of its own and only extends o_2.
 */
package app.reactive;

import Q8.o_2;

public interface CallableSupplierAlias extends o_2 {
}
