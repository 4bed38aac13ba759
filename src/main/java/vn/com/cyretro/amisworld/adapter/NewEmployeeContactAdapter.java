/*
 * Turns a list of employees into RecyclerView rows and gives the fast-scroll bubble a single
 * letter for each row. Every row uses the same layout. A new holder receives the current
 * multi-select flag and contact listener only when it is created. Because of that, setMult and
 * setIContactListener must be called before the rows are built if those rows are to pick up the
 * values.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.viethoa.RecyclerViewFastScroller;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.INewContactListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeViewHolderNew;

public class NewEmployeeContactAdapter extends RecyclerView.Adapter<EmployeeViewHolderNew>
        implements RecyclerViewFastScroller.BubbleTextGetter {
    private List<EmployeeEntity> lsEmployee;
    private LayoutInflater inflater;
    private Activity activity;
    private boolean isMult;
    private String employeeID;

    private INewContactListener iContactListener;

    public NewEmployeeContactAdapter(List<EmployeeEntity> contacts, Activity activity) {
        this.lsEmployee = contacts;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // An out-of-range position, or a missing or empty last name, returns null, so no bubble
        // letter is shown for that row.
        if (pos < 0 || pos >= lsEmployee.size())
            return null;
        String name = lsEmployee.get(pos).LastName;
        if (name == null || name.length() < 1)
            return null;
        // Takes the first letter of the upper-cased last name, maps Đ to D and strips accents. For
        // example, "Đặng" gives "Đ" and then "D", and "Ánh" gives "Á" and then "A".
        return StringUtils.stripAccents(lsEmployee.get(pos).LastName.toUpperCase().substring(0, 1).replaceAll("Đ", "D"));
    }

    @Override
    public void onBindViewHolder(EmployeeViewHolderNew holder, int position) {
        holder.bindData(lsEmployee.get(position));
    }

    @Override
    public EmployeeViewHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        EmployeeViewHolderNew holder = null;
        try {
            // If inflation or holder setup throws, the exception goes to
            // MISACommon.handleException and the method returns whatever holder it has at that
            // point.
            holder = new EmployeeViewHolderNew(inflater.inflate(R.layout.item_employee_viewholder_new, parent,
                    false), activity);
            // The flag and listener are copied into the holder here and not again in
            // onBindViewHolder. Later calls to setMult or setIContactListener reach only holders
            // created after them.
            holder.setMult(isMult);
            holder.setINewContactListener(iContactListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return holder;

    }

    @Override
    public int getItemCount() {
        return lsEmployee.size();
    }

    /**
     * truyền các quá trình thao tác với contact ra ngoài
     */

    public void setIContactListener(INewContactListener iContactListener) {
        this.iContactListener = iContactListener;
    }

    public void setLsEmployee(List<EmployeeEntity> lsEmployee) {
        this.lsEmployee = lsEmployee;
    }

    public void setMult(boolean mult) {
        this.isMult = mult;
    }
}
