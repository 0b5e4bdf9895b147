// Stands in for io.rong.imlib.model.PublicServiceProfile of the RongCloud IM SDK: a public
// service account. The in-memory server keeps none, so lookups answer an error.
package io.rong.imlib.model;

public class PublicServiceProfile {
    private final String name;

    public PublicServiceProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
