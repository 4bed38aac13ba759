/*
 * Template fragment whose subclasses supply a layout id, a view-setup method and a tag;
 * onCreateView inflates the layout and then calls initView on it, sending any exception to the
 * common handler so the view is still returned. Activity results are forwarded to every live child
 * fragment, and helpers remove all child fragments or launch a barcode scan for a request code.
 */
package vn.com.cyretro.amisworld.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import misa.com.vn.common.MISACommon;

public abstract class FragmentBase extends Fragment {
    protected String TAG;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the subclass once, before onCreateView runs, so TAG is set for later use.
        TAG = getTAG();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater view, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // parent itself.
        View currentView = view.inflate(getLayout(), parent, false);
        try {
            initView(currentView);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return currentView;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract String getTAG();

    /**
     * Xử lý kết quả trả về từ màn hình khác, gọi tới fragment trong các fragment con
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList != null && fragmentList.size() != 0) {
                for (Fragment fragment : fragmentList) {
                    // Skips null slots and fragments that are detached or being removed, so only
                    // children still in place receive the result.
                    if (fragment != null && !fragment.isDetached() && !fragment.isRemoving()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }
    /**
     * Commits one transaction per list slot, and a null slot still commits an empty transaction. A
     * failure on one fragment is printed and the loop moves on to the next.
     */
    public void removeAllFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) return;
        for (int k=0; k < fragments.size(); k++) {

            try{
                FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                if (fragments.get(k) != null) {
                    trans.remove(fragments.get(k));
                    trans.commit();
                }
                else {
                    trans.commit();
                }

            }
            catch(Exception e){
                e.printStackTrace();
            }

        }
    }
    public void scanBarcode(int requestCode) {
        try {
            Intent intent = new Intent("barcode.misa.com.qlch.SCAN");
            // Requests the scan through an implicit intent action with a comma-separated SCAN_MODE
            // extra.
            intent.putExtra("SCAN_MODE", "SCAN_MODE,QR_CODE_MODE,PRODUCT_MODE,ONE_D_MODE");
            // The result arrives in the parent fragment's onActivityResult, or in this fragment's
            // when it has no parent fragment.
            Fragment parent = getParentFragment();
            (parent != null ? parent : this).startActivityForResult( intent, requestCode );
        } catch (Exception e) {
        }
    }

}
