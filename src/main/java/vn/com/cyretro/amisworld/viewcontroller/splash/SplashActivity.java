/*
 * Launch screen that, on creation, runs a database version check, cancels an app-open alarm, reads
 * optional deep-link query parameters, and then starts the next screen after a one-second delay.
 * The delayed task picks the home screen when the inherited misaCache holds a true "logged" flag
 * and the intro screen otherwise. Before navigating, it saves a share-link record in the
 * non-clearing cache if the deep link supplied a type, an ID and a company code. The three
 * deep-link fields are written in onCreate and read later by that delayed task.
 */
package vn.com.cyretro.amisworld.viewcontroller.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.database.UpdateDatabase;
import vn.com.cyretro.amisworld.entity.ShareLinkEntity;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;

/**
 * Description : splash screen
 */
public class SplashActivity extends FormActivity {

    /**
     * Deep-link values; all stay null when the activity was started without URI data.
     */
    private String type;
    private String companyCode;
    /**
     * Set only for the "news" and "documents" types; any other type leaves it null, so no share
     * link is saved.
     */
    private String ID;

    /**
     * Waits 1000 ms on a handler for the calling thread, then replaces this activity with the
     * chosen screen; finish() removes the splash from the back stack.
     */
    private void startActivity() {
        AmiswordApplication.needCheckUpdate = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (misaCache.getBoolean("logged", false)) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, IntroActivity.class);
                }
                // All three values must be non-empty. For example, type=news, companyCode=abc and
                // detailId=42 store a ShareLinkEntity as JSON under "OBJECT_SHARE_LINK" before
                // navigating.
                if (!MISACommon.isNullOrEmpty(type) && !MISACommon.isNullOrEmpty(ID) && !MISACommon.isNullOrEmpty(companyCode)) {
                    ShareLinkEntity shareLinkEntity = new ShareLinkEntity(companyCode, type, ID);
                    String shareStr = ContextCommon.convertJsonToString(shareLinkEntity);
                    CacheNoClear.getInstance().putString("OBJECT_SHARE_LINK", shareStr);
                }
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed version check is only reported, so startup still goes on to navigation.
        try {
            //Update Database nếu có sự thay đổi về version
            UpdateDatabase updateDatabase = new UpdateDatabase();
            updateDatabase.checkDataBaseVersion();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        MISACommon.cancelAlarmOpenApp(this);

        //Lấy object truyền vào trong deeplink
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            type = uri.getQueryParameter("type");
            companyCode = uri.getQueryParameter("companyCode");
            if (!MISACommon.isNullOrEmpty(type)) {
                // The comparison ignores case, so "News" also takes its ID from detailId.
                if (type.equalsIgnoreCase("news")) {
                    ID = uri.getQueryParameter("detailId");
                } else if (type.equalsIgnoreCase("documents")) {
                    ID = uri.getQueryParameter("pageid");
                }
            }
        }

        startActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Constants.REQUEST_ASK_MULTIPLE_PERMISSION) {
            // Each of the three permissions starts as granted and is overwritten only if it
            // appears in this result, so one not requested here counts as granted.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity();
            } else {
                // checkPermission itself calls startActivity, so both branches lead to navigation.
                checkPermission();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPermission() {
        startActivity();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }
}
