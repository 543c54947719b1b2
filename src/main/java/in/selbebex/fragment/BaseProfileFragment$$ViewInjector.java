/*
 * Connects BaseProfileFragment's fields and click handlers to one inflated profile layout: inject
 * looks up each view in source, stores it in the target's fields and sets click listeners, and
 * reset clears the fields. A required view missing from the layout makes the lookup fail with the
 * given description, while an optional one is simply null.
 */
package in.selbebex.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

/**
 * Binds the shared profile form. The password fields, the password button and the bottom confirm
 * button are optional: only some layouts hold them.
 */
public class BaseProfileFragment$$ViewInjector<T extends BaseProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mUiToolbarTitle'");
    target.mUiToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mUiToolbarTitle'");
    // One view both fills mUiToolbarIcon and gets a listener, so the toolbar icon and the bottom
    // confirm button lead to the same onConfirmClick.
    view = finder.findRequiredView(source, R.id.toolbar_primary_icon, "field 'mUiToolbarIcon' and method 'onConfirmClick'");
    target.mUiToolbarIcon = finder.castView(view, R.id.toolbar_primary_icon, "field 'mUiToolbarIcon'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not send the form twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirmClick();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'mUiAvatar' and method 'onAvatarClick'");
    target.mUiAvatar = finder.castView(view, R.id.profile_avatar, "field 'mUiAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mUiName'");
    target.mUiName = finder.castView(view, R.id.profile_name, "field 'mUiName'");
    view = finder.findRequiredView(source, R.id.profile_surname, "field 'mUiSurname'");
    target.mUiSurname = finder.castView(view, R.id.profile_surname, "field 'mUiSurname'");
    view = finder.findRequiredView(source, R.id.profile_phone, "field 'mUiPhone'");
    target.mUiPhone = finder.castView(view, R.id.profile_phone, "field 'mUiPhone'");
    // When the layout lacks the field, the lookup and the cast yield null; onChangePasswordClick
    // reads both password fields, so a layout with profile_change_password needs them too.
    view = finder.findOptionalView(source, R.id.profile_old_password, null);
    target.mUiOldPassword = finder.castView(view, R.id.profile_old_password, "field 'mUiOldPassword'");
    view = finder.findOptionalView(source, R.id.profile_new_password, null);
    target.mUiNewPassword = finder.castView(view, R.id.profile_new_password, "field 'mUiNewPassword'");
    // toolbar_home gets no field, only a click that leads to onBackClicked.
    view = finder.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarHomeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToolbarHomeClick();
        }
      });
    view = finder.findOptionalView(source, R.id.bottom_action_confirm, null);
    // The listener is set only when this optional view exists, and no field keeps it.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onConfirmClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.profile_change_password, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onChangePasswordClick();
          }
        });
    }
  }

  /**
   * Listeners are left on the views, which go away with the destroyed view; only the references
   * are cleared.
   */
  @Override public void reset(T target) {
    target.mUiToolbarTitle = null;
    target.mUiToolbarIcon = null;
    target.mUiAvatar = null;
    target.mUiName = null;
    target.mUiSurname = null;
    target.mUiPhone = null;
    target.mUiOldPassword = null;
    target.mUiNewPassword = null;
  }
}
