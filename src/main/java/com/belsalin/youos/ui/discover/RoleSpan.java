/*
 * A clickable text span that carries a Role and draws its text without an underline; subclasses
 * supply onClick and read the Role through getRole.
 */
package com.belsalin.youos.ui.discover;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.belsalin.youos.model.Role;

public abstract class RoleSpan extends ClickableSpan {
    private Role role;

    public RoleSpan(Role role) {
        super();
        this.role = role;
    }

    public Role getRole() {
        return role;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is not applied either.
        ds.setUnderlineText(false);
    }
}
