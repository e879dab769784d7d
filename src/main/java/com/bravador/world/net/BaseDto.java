/*
 * Empty request body; each API method takes it or a subclass.
 */
package com.bravador.world.net;

public class BaseDto {
}
