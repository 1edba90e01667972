package com.lanmetix.data;

import java.util.List;

/** The values held at a custom data index. */
public class CustomData implements Data {

    public final int index;
    /**
     * The given list itself, not a copy.
     */
    public final List<Object> values;

    public CustomData(int index, List<Object> values) {
        this.index = index;
        this.values = values;
    }
}
