package vn.com.cyretro.amisworld.viewcontroller.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AboutActivity extends FormActivity {
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvWebAdress)
    TextView tvWebAdress;
    @BindView(R.id.lnWeb)
    LinearLayout lnAddress;
    @BindView(R.id.lnHelp)
    LinearLayout lnHelp;
    @BindView(R.id.tvCopyright)
    TextView tvCopyright;

    @Override
    public void onViewCreated() {
        try {
            initTitleBar();

            // The version text is built from a format resource with two arguments: the versionName
            // of this installed package and the fixed label R67.1. getPackageInfo declares
            // NameNotFoundException, which the catch below absorbs.
            tvVersion.setText(getString(R.string.string_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName, "R67.1"));
            tvCopyright.setText(Html.fromHtml(getString(R.string.string_copyright)));
            // Listeners are attached last, so if any earlier step throws, the rows and the back
            // button are left without handlers.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {

    }

    /**
     * Makes the view clickable and sets the autolink mask given by linkType plus
     * LinkMovementMethod, so links in the text respond to taps; it then shows the content parsed
     * as HTML.
     */
    public void setContentHypeLink(TextView textView, String content, int linkType) {
        textView.setClickable(true);
        textView.setAutoLinkMask(linkType);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String value = content;
        textView.setText(Html.fromHtml(value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * init listenner
     */
    private void initListener() {
        // Each row builds an implicit ACTION_VIEW intent, so the system picks whichever installed
        // app handles the web address.
        lnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.company.example"));
                startActivity(i);
            }
        });
        lnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://help.company.example"));
                startActivity(i);
            }
        });
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });
    }

    /**
     * Đổ dữ liệu ra toast
     *
     * @param message
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
