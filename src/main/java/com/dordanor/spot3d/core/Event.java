package com.dordanor.spot3d.core;

/**
 * Posted on EventBus: a code and optional arguments (106 carries a location in args[0]).
 */
public class Event {

    private final int code;
    private final Object[] args;

    public Event(int code, Object... args) {
        this.code = code;
        // With no arguments, args is an empty array, not null.
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
