/*
 * Builds a plain ListView in code whose rows are the stored notification titles. onResume reloads
 * and re-sorts the list from XMLHelper each time, so read marks set while NotificationDetail was
 * open show on return. A tap stores the item's content through ISMAC.SetContentDetail and then
 * starts NotificationDetail with the item's id, title, URI and force-read flag.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;

/**
 * Lists the stored iSMAC notifications, newest first; a tap opens NotificationDetail for it.
 */
public class NotificationActivity extends AppCompatActivity {

    /**
     * Kept in the same order as the adapter's rows, so a clicked position indexes straight into
     * it.
     */
    private final List<NotificationEntity> notifications = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            NotificationEntity notification = notifications.get(position);
            // Storing an empty string when the item has no content makes NotificationDetail fall
            // back to DETAILURI instead of showing content kept for an earlier notification.
            ISMAC.SetContentDetail(this, notification.getContentDetail() == null ? "" : notification.getContentDetail());
            Intent intent = new Intent(this, NotificationDetail.class);
            intent.putExtra("ID", notification.getNotificationID());
            intent.putExtra("TITLE", notification.getTitle());
            intent.putExtra("DETAILURI", notification.getDetailUri());
            intent.putExtra("ISFORCEREAD", notification.isForceRead());
            startActivity(intent);
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifications.clear();
        notifications.addAll(new XMLHelper().getAllNotifications(this));
        Collections.sort(notifications, new Comparator<NotificationEntity>() {
            @Override
            public int compare(NotificationEntity first, NotificationEntity second) {
                // Comparing second against first sorts newest first. A date that does not parse
                // becomes the epoch and so sorts last.
                return MISAISMACCommon.convertISOStringToDate(second.getCreateDate())
                        .compareTo(MISAISMACCommon.convertISOStringToDate(first.getCreateDate()));
            }
        });
        adapter.clear();
        for (NotificationEntity notification : notifications) {
            // Unread titles get a leading bullet.
            adapter.add(notification.isRead() ? notification.getTitle() : "\u2022 " + notification.getTitle());
        }
    }
}
