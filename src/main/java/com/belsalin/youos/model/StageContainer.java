/*
 * Wraps a stage id, its resolved Stage and a list of follower roles, and orders containers by the
 * stage's sortOrder and then by its title.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.util.Utilities;

import java.util.List;

public class StageContainer
    implements
        StageDetailContainer,
        Comparable {

    protected String stageId;

    protected Stage stage;

    protected List<Role> followers;

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }


    public List<Role> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Role> followers) {
        this.followers = followers;
    }

    @Override
    public int compareTo(Object another) {
        // -1 stays the result for a null or non-StageContainer argument and when only the argument
        // lacks a stage, so such a container sorts before the argument; if only this one lacks a
        // stage the result is 1.
        int compareSortOrder = -1;

        if (another != null && another instanceof StageContainer) {
            StageContainer rhs = (StageContainer) another;

            if (stage == null && rhs.getStage() == null) {
                compareSortOrder = 0;
            }
            else if (rhs.getStage() != null) {
                if (stage == null) {
                    compareSortOrder = 1;
                }
                else {
                    // Unboxes both sortOrder values, so each stage needs one set; equal orders,
                    // e.g. 2 and 2, fall back to comparing titles.
                    compareSortOrder = Utilities.compare(stage.getSortOrder().intValue(), rhs.getStage().getSortOrder().intValue());

                    if (compareSortOrder == 0) {
                        compareSortOrder = Utilities.compare(stage.getTitle(), rhs.getStage().getTitle());
                    }
                }
            }
        }

        return compareSortOrder;
    }
}
