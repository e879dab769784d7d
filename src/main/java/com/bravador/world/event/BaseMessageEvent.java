/*
 * Event payload holding a success flag, result text and the typed server response.
 */
package com.bravador.world.event;

import com.bravador.world.net.DataResponse;

public class BaseMessageEvent<T> {
    public boolean success;
    public String result;
    public DataResponse<T> response;
}
