// Stands in for io.rong.imlib.model.Discussion of the RongCloud IM SDK: a discussion group. The
// in-memory server keeps none, so lookups answer an error.
package io.rong.imlib.model;

public class Discussion {
    private final String name;

    public Discussion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
