/*
 * Shows a popup as wide as the screen with three rows (remind, edit, delete) for one
 * last-in/early-out entity, and hands that entity to a PopupListener when a row is tapped. The
 * constructor inflates the layout and onCreate sets the transparent background and width. initView
 * then binds the row fields through ButterKnife. Only after that does onViewCreated set the height
 * and click handlers, because it needs the bound fields to be non-null.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class GoHomeEarlyPopup extends PopupWindow {
    //View
    @BindView(R.id.lnRemind)
    LinearLayout lnRemind;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;

    //Data
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private LastInEarlyOutEntity earlyOutEntity;
    private PopupListener popupListener;

    public GoHomeEarlyPopup(Context context, LastInEarlyOutEntity entity, PopupListener listener) {
        this.context = context;
        this.earlyOutEntity = entity;
        this.popupListener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout size is not applied; the window size comes
        // from setWidth and setHeight instead.
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        // Must run before onViewCreated, which attaches listeners to the fields this call fills.
        initView(rootView);
        setContentView(rootView);
        onViewCreated();
        // With the background set in onCreate, a tap outside the window closes it, and being
        // focusable lets it receive key events such as Back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
    }

    private void onViewCreated() {
        // Three row heights, one per option.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
        lnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                popupListener.onRemind(earlyOutEntity);
                dismiss();
            }
        });

        lnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity given to the constructor goes to the listener first, and the window
                // closes afterwards.
                popupListener.onEdit(earlyOutEntity);
                dismiss();
            }
        });

        lnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.onDelete(earlyOutEntity);
                dismiss();
            }
        });
    }

    private int getLayout() {
        return R.layout.popup_my_overtime;
    }

    private void initView(View view) {
        // Uses the generated binding class to fill the @BindView fields, and throws if a required
        // view is missing from the layout.
        ButterKnife.bind(this, view);
    }

    /**
     * Each method receives the entity passed to the popup's constructor.
     */
    public interface PopupListener
    {
        void onRemind(LastInEarlyOutEntity earlyOutEntity);
        void onEdit(LastInEarlyOutEntity earlyOutEntity);
        void onDelete(LastInEarlyOutEntity earlyOutEntity);

    }
}
