/*
 * Immutable event holding a list position and a button type, both set once in the constructor and
 * read through getters.
 */
package com.zenvivo.bzcommunity.util;

/**
 * EventBus event for a goods row's add (type 1) or remove (type 0) button at a list position.
 */
public class MessageEventTvJJ {
    private int position;
    private int type;

    public MessageEventTvJJ(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
