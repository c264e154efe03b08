/*
 * Per-activity child of YouOSAppComponent, obtained through its plus(ActivityModule), that fills
 * the injectable fields of the listed activity types. It uses ActivityModule together with every
 * binding the app component can supply. Each plus call yields a fresh instance, so @PerActivity
 * bindings are shared only among injections done through that same instance.
 */
package com.belsalin.youos.di.component;

import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.onboarding.GetStartedActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(MainActivity activity);

    void inject(PublicProfileActivity activity);

    void inject(GetStartedActivity activity);

    void inject(RegisterGuestActivity activity);

    void inject(StageChatActivity activity);

    void inject(GalleryStageActivity activity);

    void inject(MomentActivity activity);

    void inject(CreateMicroAppActivity activity);

    void inject(StageActivity activity);

    void inject(CreateTalkStageActivity activity);

    /**
     * Injection fills only members declared on AbstractTalkStageActivity and its supertypes;
     * fields added in a subclass stay unset unless that subclass has its own method here.
     */
    void inject(AbstractTalkStageActivity activity);
}
