// Stands in for io.rong.imlib.model.Discussion of the RongCloud IM SDK: a discussion group. The
// in-memory server keeps none, so lookups answer an error.
package io.rong.imlib.model;

public class Discussion {
    private final String id;
    private final String name;

    public Discussion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
