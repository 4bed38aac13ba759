/*
 * Lists employees in a RecyclerView and supplies the letter shown in the fast-scroll bubble. Each
 * holder gets the multi-select flag and the new-contact listener copied in when it is created. For
 * that reason, setMult and setINewContactListener only affect holders created after the call.
 * setLsEmployee only swaps the list reference; it does not notify the adapter itself.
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
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SearchEmployeeViewHolder;

public class SearchEmployeeAdapter extends RecyclerView.Adapter<SearchEmployeeViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    private List<EmployeeEntity> lsEmployee;
    private Activity activity;
    /**
     * Read only in onCreateViewHolder, so changing it later does not reach holders that already
     * exist.
     */
    private boolean isMult = false;
    private String employeeID;
    private LayoutInflater inflater;
    private INewContactListener iNewContactListener;

    public SearchEmployeeAdapter(List<EmployeeEntity> lsEmployee, Activity activity) {
        this.lsEmployee = lsEmployee;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Out-of-range positions, and null or empty last names, return null, meaning no bubble
        // text.
        if (pos < 0 || pos >= lsEmployee.size()||lsEmployee.get(pos).LastName==null||lsEmployee.get(pos).LastName.length() < 1)
            return null;
        // Takes the first letter after upper-casing and maps Đ to D. For example, "ánh" becomes
        // "ÁNH", then "Á", and stripAccents on the next line turns it into "A".
        String c = lsEmployee.get(pos).LastName.toUpperCase().substring(0, 1).replaceAll("Đ", "D");
            c = StringUtils.stripAccents(c);
        return c;
    }

    @Override
    public void onBindViewHolder(SearchEmployeeViewHolder holder, int position) {
        // Only the entity changes per position; the holder's mode and listener were fixed when it
        // was created.
        holder.bindData(lsEmployee.get(position));
    }

    @Override
    public SearchEmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            SearchEmployeeViewHolder searchEmployeeViewHolder = new SearchEmployeeViewHolder(inflater.inflate(R.layout.item_search_employee_viewholder, parent, false), activity);
            searchEmployeeViewHolder.setMult(isMult);
            searchEmployeeViewHolder.setINewContactListener(iNewContactListener);
            return searchEmployeeViewHolder;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return lsEmployee.size();
    }

    public List<EmployeeEntity> getLsEmployee() {
        return lsEmployee;
    }

    public void setINewContactListener(INewContactListener iNewContactListener) {
        this.iNewContactListener = iNewContactListener;
    }

    public void setLsEmployee(List<EmployeeEntity> lsEmployee) {
        this.lsEmployee = lsEmployee;
    }

    public void setMult(boolean mult) {
        isMult = mult;
    }
}
