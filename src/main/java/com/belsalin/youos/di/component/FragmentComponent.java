/*
 * Per-fragment child of YouOSAppComponent, built by plus(FragmentModule), that fills the
 * injectable fields of the listed fragment and dialog types. It sees the app component's bindings
 * plus FragmentModule's, but not ActivityComponent's, because both are siblings created from the
 * same parent. A caller obtains one instance and calls the inject overload matching its type.
 * @PerFragment bindings are shared only by objects injected through that same instance.
 */
package com.belsalin.youos.di.component;

import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.ui.activity.ActivityTabFragment;
import com.belsalin.youos.ui.activity.feed.AbstractFeedFragment;
import com.belsalin.youos.ui.activity.stages.AbstractActivityStagesFragment;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.ui.activity.stages.ActivityYouFragment;
import com.belsalin.youos.ui.common.attachment.TextAttachmentFragment;
import com.belsalin.youos.ui.common.imageviewer.ImageFragment;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.discover.DiscoverFilterFragment;
import com.belsalin.youos.ui.login.ConfirmNumberLegacyLoginFragment;
import com.belsalin.youos.ui.login.LoginFragment;
import com.belsalin.youos.ui.login.LoginWithCodeFragment;
import com.belsalin.youos.ui.login.LoginWithExistingNumberFragment;
import com.belsalin.youos.ui.mine.EditProfileFragment;
import com.belsalin.youos.ui.mine.NavigationDrawerMineFragment;
import com.belsalin.youos.ui.mine.debug.DebugInfoFragment;
import com.belsalin.youos.ui.mine.interests.AddTagListenerFragment;
import com.belsalin.youos.ui.mine.interests.InterestsFragment;
import com.belsalin.youos.ui.mine.interests.TagListenerFragment;
import com.belsalin.youos.ui.mine.places.PlaceListFragment;
import com.belsalin.youos.ui.mine.places.PlacesDialog;
import com.belsalin.youos.ui.mine.places.SelectLocationFragment;
import com.belsalin.youos.ui.mine.profile.CommonInterestsFragment;
import com.belsalin.youos.ui.mine.profile.FollowersFragment;
import com.belsalin.youos.ui.mine.profile.PublicProfileDetailsFragment;
import com.belsalin.youos.ui.mine.profile.PublicProfilePeopleFragment;
import com.belsalin.youos.ui.onboarding.GetStartedFragment;
import com.belsalin.youos.ui.register.EnterProfileDetailsFragment;
import com.belsalin.youos.ui.stages.chat.StageChatFragment;
import com.belsalin.youos.ui.stages.gallery.CreateGalleryItemFragment;
import com.belsalin.youos.ui.stages.gallery.GalleryStageFragment;
import com.belsalin.youos.ui.stages.gallery.ViewGalleryItemFragment;
import com.belsalin.youos.ui.stages.generic.StageFragment;
import com.belsalin.youos.ui.stages.moment.CreateMomentFragment;
import com.belsalin.youos.ui.stages.permission.StageUsersFragment;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateChatFragment;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateGalleryFragment;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageDetailsFragment;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersFragment;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageFragment;
import com.belsalin.youos.ui.stages.talk.createoredit.StagePrivacySettingsFragment;
import com.belsalin.youos.ui.stages.talk.view.EnterPasswordDialog;
import com.belsalin.youos.ui.stages.talk.view.LimitedStageDialog;

import dagger.Subcomponent;

@PerFragment
@Subcomponent(modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Each overload injects the fields declared on its parameter type and that type's supertypes.
     * Java picks the most specific overload matching the static type passed in, so inject(this)
     * from a subclass uses the subclass entry when one is listed.
     */
    void inject(ActivityTabFragment fragment);

    void inject(AbstractFeedFragment fragment);

    /**
     * Same rule as the feed entry: subclasses of AbstractActivityStagesFragment without an
     * overload here receive only the fields this abstract class and its supertypes declare.
     */
    void inject(AbstractActivityStagesFragment fragment);

    void inject(ActivityChatsFragment fragment);

    void inject(ActivityYouFragment fragment);

    void inject(TextAttachmentFragment fragment);

    void inject(ImageFragment fragment);

    void inject(AroundMeTabFragment fragment);

    void inject(DiscoverFilterFragment fragment);

    void inject(ConfirmNumberLegacyLoginFragment fragment);

    void inject(LoginFragment fragment);

    void inject(LoginWithCodeFragment fragment);

    void inject(LoginWithExistingNumberFragment fragment);

    void inject(EditProfileFragment fragment);

    void inject(NavigationDrawerMineFragment fragment);

    void inject(DebugInfoFragment fragment);

    void inject(AddTagListenerFragment fragment);

    void inject(InterestsFragment fragment);

    void inject(TagListenerFragment fragment);

    void inject(PlaceListFragment fragment);

    void inject(PlacesDialog fragment);

    void inject(SelectLocationFragment fragment);

    void inject(CommonInterestsFragment fragment);

    void inject(FollowersFragment fragment);

    void inject(PublicProfileDetailsFragment fragment);

    void inject(PublicProfilePeopleFragment fragment);

    void inject(GetStartedFragment getStartedFragment);

    void inject(EnterProfileDetailsFragment enterProfileDetailsFragment);

    void inject(StageChatFragment stageChatFragment);

    void inject(CreateGalleryItemFragment fragment);

    void inject(GalleryStageFragment fragment);

    void inject(ViewGalleryItemFragment fragment);

    void inject(StageFragment fragment);

    void inject(CreateMomentFragment fragment);

    void inject(StageUsersFragment fragment);

    void inject(CreateChatFragment fragment);

    void inject(CreateGalleryFragment fragment);

    void inject(StageDetailsFragment fragment);

    void inject(StageFollowersFragment fragment);

    void inject(CreateTalkStageFragment fragment);

    void inject(StagePrivacySettingsFragment fragment);

    void inject(EnterPasswordDialog fragment);

    /**
     * A new fragment type needs its own overload here. Without one, passing it fails to compile,
     * or it silently binds to the overload of a listed supertype and leaves the new type's own
     * fields null.
     */
    void inject(LimitedStageDialog fragment);
}
