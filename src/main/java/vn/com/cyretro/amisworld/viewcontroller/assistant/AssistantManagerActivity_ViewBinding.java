/*
 * Looks up fifteen views of AssistantManagerActivity and stores them into the activity's fields,
 * then clears those fields again on unbind. The views are a voice panel, a voice chooser with its
 * close icon, and four voice rows that each have a play icon and a progress bar. The views must
 * already be in the window when a binding is built, because each lookup fails otherwise. Unbind
 * may run only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AssistantManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets this to null, which marks the binding as
   * used up.
   */
  private AssistantManagerActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  @UiThread
  public AssistantManagerActivity_ViewBinding(AssistantManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the given class, and the quoted
   * field name goes into that error message.
   */
  @UiThread
  public AssistantManagerActivity_ViewBinding(AssistantManagerActivity target, View source) {
    this.target = target;

    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rlVoice, "field 'rlVoice'", RelativeLayout.class);
    target.lnChooseVoice = Utils.findRequiredViewAsType(source, R.id.lnChooseVoice, "field 'lnChooseVoice'", LinearLayout.class);
    target.ivCloseChooseVoice = Utils.findRequiredViewAsType(source, R.id.ivCloseChooseVoice, "field 'ivCloseChooseVoice'", ImageView.class);
    target.lnVbee = Utils.findRequiredViewAsType(source, R.id.lnVbee, "field 'lnVbee'", LinearLayout.class);
    // The play icons come from ids ending in Demo while the fields end in Play, so renaming either
    // side means changing this mapping.
    target.ivVbeePlay = Utils.findRequiredViewAsType(source, R.id.ivVbeeDemo, "field 'ivVbeePlay'", ImageView.class);
    target.progressVbee = Utils.findRequiredViewAsType(source, R.id.progressVbee, "field 'progressVbee'", ProgressBar.class);
    target.lnViettel = Utils.findRequiredViewAsType(source, R.id.lnViettel, "field 'lnViettel'", LinearLayout.class);
    target.ivViettelPlay = Utils.findRequiredViewAsType(source, R.id.ivViettelDemo, "field 'ivViettelPlay'", ImageView.class);
    target.progressViettel = Utils.findRequiredViewAsType(source, R.id.progressViettel, "field 'progressViettel'", ProgressBar.class);
    target.lnFPT = Utils.findRequiredViewAsType(source, R.id.lnFPT, "field 'lnFPT'", LinearLayout.class);
    target.ivFPTPlay = Utils.findRequiredViewAsType(source, R.id.ivFPTDemo, "field 'ivFPTPlay'", ImageView.class);
    target.progressFPT = Utils.findRequiredViewAsType(source, R.id.progressFPT, "field 'progressFPT'", ProgressBar.class);
    target.lnGoogle = Utils.findRequiredViewAsType(source, R.id.lnGoogle, "field 'lnGoogle'", LinearLayout.class);
    target.ivGooglePlay = Utils.findRequiredViewAsType(source, R.id.ivGoogleDemo, "field 'ivGooglePlay'", ImageView.class);
    target.progressGoogle = Utils.findRequiredViewAsType(source, R.id.progressGoogle, "field 'progressGoogle'", ProgressBar.class);
  }

  /**
   * Nulls the target first so that a second call throws instead of silently repeating. It then
   * drops every view reference so the activity no longer holds them. Subclasses that override this
   * must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssistantManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlVoice = null;
    target.lnChooseVoice = null;
    target.ivCloseChooseVoice = null;
    target.lnVbee = null;
    target.ivVbeePlay = null;
    target.progressVbee = null;
    target.lnViettel = null;
    target.ivViettelPlay = null;
    target.progressViettel = null;
    target.lnFPT = null;
    target.ivFPTPlay = null;
    target.progressFPT = null;
    target.lnGoogle = null;
    target.ivGooglePlay = null;
    target.progressGoogle = null;
  }
}
