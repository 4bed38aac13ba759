/*
 * Reuses ComposeTextDialog's layout, empty-text check and dismissal, and adds only the title with
 * the employee's name and the routing of the sent text.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.text.Html;
import android.view.View;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;

/**
 * Lets the user write a birthday congratulation for one employee. Send hands the typed text to
 * the listener's onClickSendCongrationBirthday; an empty text is refused with a message.
 */
public class CongrationComposeDialog extends ComposeTextDialog {
    private EmployeeEntity employeeEntity;
    private IBirthdayEmployeeListenner iBirthdayEmployeeListenner;

    public CongrationComposeDialog() {
    }

    public CongrationComposeDialog(EmployeeEntity employeeEntity) {
        this.employeeEntity = employeeEntity;
    }

    public void setiBirthdayEmployeeListenner(IBirthdayEmployeeListenner iBirthdayEmployeeListenner) {
        this.iBirthdayEmployeeListenner = iBirthdayEmployeeListenner;
    }

    @Override
    public String getTAG() {
        return CongrationComposeDialog.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        // Must run first: the base initView looks up tvTitleCompose, which is null before it.
        super.initView(view);
        if (employeeEntity != null) {
            // FullName is formatted into the string resource and the result is parsed as HTML, so
            // markup in the resource renders; with no employee the layout's own title stays.
            tvTitleCompose.setText(Html.fromHtml(getString(R.string.string_congration_compose_title, employeeEntity.FullName)));
        }
    }

    @Override
    protected int emptyMessage() {
        return R.string.string_hint_text_congration;
    }

    @Override
    protected void onSend(String text) {
        // With no listener the text is dropped, yet the base class still dismisses the dialog
        // after onSend returns.
        if (iBirthdayEmployeeListenner != null) {
            iBirthdayEmployeeListenner.onClickSendCongrationBirthday(text, employeeEntity);
        }
    }
}
