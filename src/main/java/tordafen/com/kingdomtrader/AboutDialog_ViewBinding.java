/*
 * Wires AboutDialog's @BindView fields to a view tree and clears them again. The constructor looks
 * up each id in the source view and casts the match to the field's declared type. unbind nulls the
 * same fields and may run only once.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutDialog_ViewBinding implements Unbinder {
  private AboutDialog target;

  @UiThread
  public AboutDialog_ViewBinding(AboutDialog target, View source) {
    // The target is kept so that unbind can reach the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so the layout must contain all eight views.
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tvAboutTitle, "field 'tvAboutTitle'", TextView.class);
    target.tvAboutVer = Utils.findRequiredViewAsType(source, R.id.tvAboutVer, "field 'tvAboutVer'", TextView.class);
    target.tvAboutDescription = Utils.findRequiredViewAsType(source, R.id.tvAboutDescription, "field 'tvAboutDescription'", TextView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.ivAbout, "field 'ivAbout'", ImageView.class);
    target.subredditButton = Utils.findRequiredViewAsType(source, R.id.subredditButton, "field 'subredditButton'", RelativeLayout.class);
    target.storeButton = Utils.findRequiredViewAsType(source, R.id.storeButton, "field 'storeButton'", RelativeLayout.class);
    target.tvConsent = Utils.findRequiredViewAsType(source, R.id.tvConsent, "field 'tvConsent'", TextView.class);
    target.tvSignOut = Utils.findRequiredViewAsType(source, R.id.tvSignOut, "field 'tvSignOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDialog target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutTitle = null;
    target.tvAboutVer = null;
    target.tvAboutDescription = null;
    target.ivAbout = null;
    target.subredditButton = null;
    target.storeButton = null;
    target.tvConsent = null;
    target.tvSignOut = null;
  }
}
