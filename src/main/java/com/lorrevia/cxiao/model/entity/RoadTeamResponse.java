/*
 * Wraps the list of road teams, each read as a ClassGroupInfo.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class RoadTeamResponse {
    private List<ClassGroupInfo> roadTeamList;

    public List<ClassGroupInfo> getRoadTeamList() {
        return roadTeamList;
    }
}
