/*
 * Returns a new random version 4 UUID in its 36-character text form.
 */
package com.lorrevia.cxiao.model;

import java.util.UUID;

public class UuidGenerator {
    public static String randomId() {
        return UUID.randomUUID().toString();
    }
}
