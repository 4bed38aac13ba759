/*
 * Butter Knife binding for QuestionActivity. It lets the base form binding attach its views first,
 * then finds the comment field and the send control under the same root.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity_ViewBinding;

public class QuestionActivity_ViewBinding extends BaseFormDetailActivity_ViewBinding {
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // The window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // Unbinding twice throws; otherwise this binding's two fields are cleared before the base
    // binding clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edComment = null;
    target.tvSend = null;

    super.unbind();
  }
}
