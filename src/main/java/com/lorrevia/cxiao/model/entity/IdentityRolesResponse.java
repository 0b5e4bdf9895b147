/*
 * Wraps the list of identity roles under the field name identityRoles.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class IdentityRolesResponse {

    private List<IdentityRole> identityRoles;


    public List<IdentityRole> getIdentityRoles() {
        return identityRoles;
    }
}
