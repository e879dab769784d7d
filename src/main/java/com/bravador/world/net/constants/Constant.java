/*
 * Holds one process-wide mutable flag, which stays false until some code sets it.
 */
package com.bravador.world.net.constants;

public class Constant {
    public static boolean IS_INIT_MAP;
}
