/*
 * Message event whose response data is left untyped as Object.
 */
package com.bravador.world.event;

public class PanoramaEvent extends BaseMessageEvent<Object> {
}
