/*
 * Background job for one employee response: it parses the response into the sync object's lists,
 * then writes those lists to the database.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

class EmployeeProcessRunnable implements Runnable {
    private final EmployeeLoadRequest request;
    private final String response;

    public EmployeeProcessRunnable(EmployeeLoadRequest request, String response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // The order matters, because insertAllEmPloyeeToDB reads lsEmployee and lsEmployeeFull,
        // which only this parse step sets.
        request.syncFirstContact.processListEmployee(response);
        request.syncFirstContact.insertAllEmPloyeeToDB(request.contact);
    }
}
