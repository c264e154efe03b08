/*
 * Binds the chat input widgets of AbstractTalkStageActivity after the base stage bindings are in
 * place. The constructor looks up the message field, the send bar and two buttons, and wires each
 * button's click to a method on the target. unbind() reverses every assignment and listener.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_ViewBinding;

public class AbstractTalkStageActivity_ViewBinding<T extends AbstractTalkStageActivity>
    extends AbstractStageActivity_ViewBinding<T> {
  /**
   * The two view fields keep the clicked buttons so that unbind() can detach their listeners.
   */
  private View view2131755444;

  private View view2131755443;

  public AbstractTalkStageActivity_ViewBinding(
      final T target, Finder finder, Object source) {
    // The base binding runs first, so the inherited stage views are bound before the talk views.
    super(target, finder, source);

    target.messageText = finder.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", EditText.class);
    View view;
    // One lookup serves two purposes: the same view becomes the sendMessageButton field and is
    // also the click source for sendTextMessage.
    view = finder.findRequiredView(source, R.id.sendMessageButton, "field 'sendMessageButton' and method 'sendTextMessage'");
    target.sendMessageButton = finder.castView(view, R.id.sendMessageButton, "field 'sendMessageButton'", ImageView.class);
    view2131755444 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the same
    // message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendTextMessage();
      }
    });
    target.sendMessageBar = finder.findRequiredView(source, R.id.sendMessageBar, "field 'sendMessageBar'");
    // The image button is only given a listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.sendImageButton, "method 'sendImage'");
    view2131755443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendImage();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, so the fields below are cleared
    // on it whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.messageText = null;
    target.sendMessageButton = null;
    target.sendMessageBar = null;

    view2131755444.setOnClickListener(null);
    view2131755444 = null;
    view2131755443.setOnClickListener(null);
    view2131755443 = null;

  }
}
