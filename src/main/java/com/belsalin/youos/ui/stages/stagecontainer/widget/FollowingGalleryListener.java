/*
 * Callbacks for taps on one follower picture or the more button.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import com.belsalin.youos.model.Role;

import java.util.List;

public interface FollowingGalleryListener {
    void onFollowerClicked(Role role);
    void onMoreClicked(List<Role> roles);
}
