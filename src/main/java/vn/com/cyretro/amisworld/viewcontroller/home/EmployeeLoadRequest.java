/*
 * Downloads employee data for a SyncFirstContact instance and passes the result to it. A
 * successful response is handed to a new thread, which parses the employees and stores them. A
 * failed request reports false to the listener and stores 0 under LAST_SYNC, so the next load asks
 * for everything again.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import java.util.Map;

import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

class EmployeeLoadRequest extends LoadRequest {
    final SyncFirstContact syncFirstContact;
    final SyncFirstContact.loadContact contact;

    public EmployeeLoadRequest(SyncFirstContact syncFirstContact, int method, String url, Map<String, String> parram,
            SyncFirstContact.loadContact contact) {
        super(method, url, parram);
        this.syncFirstContact = syncFirstContact;
        this.contact = contact;
    }

    @Override
    public void onResponseMessageRespons(String value) {
        try {
            // Parsing and the database transaction run on a new thread, not the callback's thread,
            // so the listener is called from that thread.
            new Thread(new EmployeeProcessRunnable(this, value)).start();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onError(String requestError) {
        if (contact != null) {
            contact.onLoadContactListener(false);
        }
        MISACache.getInstance().putLong("LAST_SYNC", 0);
    }
}
