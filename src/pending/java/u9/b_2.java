/*
 * Adds to O_2 and Ka.g_2 an accessor a() for the T_2 this type is built from.
 */
package u9;

import Ha.O_2;
import Ha.T_2;

import Ka.g_2;

public interface b_2 extends O_2, g_2 {
    T_2 a();
}
