/*
 * Fills the five view fields of a CertificateAdapter.DataViewHolder from a row view by resource
 * id, and nulls them again on unbind; unbind is allowed once per binding.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import vn.com.cyretro.amisworld.R;

public class CertificateAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private CertificateAdapter.DataViewHolder target;

  @UiThread
  public CertificateAdapter$DataViewHolder_ViewBinding(CertificateAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field if the id is absent
    // from the row or the view has another type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.lnEssCertification = Utils.findRequiredViewAsType(source, R.id.lnEssCertification, "field 'lnEssCertification'", LinearLayout.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tvCertificate, "field 'tvCertificate'", TextView.class);
    // The bottomWrapper field is bound to the view with id lnDelete.
    target.bottomWrapper = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'bottomWrapper'", LinearLayout.class);
    target.lnCertificate = Utils.findRequiredViewAsType(source, R.id.lnCertificate, "field 'lnCertificate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateAdapter.DataViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the row's views.
    target.swipeLayout = null;
    target.lnEssCertification = null;
    target.tvCertificate = null;
    target.bottomWrapper = null;
    target.lnCertificate = null;
  }
}
