/*
 * Read-only string-to-string map of user types; because it is a LinkedHashMap, it iterates in
 * insertion order.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.LinkedHashMap;

public class UserTypeMap {
    private LinkedHashMap<String, String> userAllTypes;

    public LinkedHashMap<String, String> getUserAllTypes() {
        return userAllTypes;
    }

}
