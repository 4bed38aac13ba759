package vn.com.cyretro.amisworld.event;

import android.content.Intent;

/**
 * EventBus event carrying the intent that opened the app, so the More tab can open the birthday
 * list it asks for.
 */
public class UpdateListBirthDay {
    private Intent intent;

    public UpdateListBirthDay(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
