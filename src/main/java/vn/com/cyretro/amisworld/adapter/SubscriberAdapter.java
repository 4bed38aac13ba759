/*
 * Shows subscribers with their full name and relationship, each with a remove icon. disableClick
 * switches the list to read-only: bind hides the remove icon and both click handlers skip their
 * work. Removing a row first asks for confirmation in a dialog shown through the hosting
 * BaseActivity, then deletes the entry from the adapter's own list and redraws. The listener is
 * told only about selections, not removals. Row positions travel from bind to the click handlers
 * through view tags.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.Subscriber;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SubscriberAdapter extends AbstractListAdapter<Subscriber, SubscriberAdapter.ViewHolder> {
    private ISubscriberAdapterListener mIListener;
    /**
     * Defaults to false. bind reads it for icon visibility and the click handlers read it on each
     * tap, so a change affects clicks at once but shows in the icons only after rows are rebound.
     */
    private boolean disableClick;

    public interface ISubscriberAdapterListener {
        void onSelected(Subscriber item);
    }

    public SubscriberAdapter(Context context, ISubscriberAdapterListener iListener) {
        super(context);
        mIListener = iListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_subscriber, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriberAdapter.ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private TextView tvRelation;
        private ImageView ivRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvRelation = itemView.findViewById(R.id.tvRelation);
            ivRemove = itemView.findViewById(R.id.ivRemove);

            contentView.setOnClickListener(chooseItemListener);
            ivRemove.setOnClickListener(removeItemListener);
        }

        public void bind(Subscriber subscriber, int position) {
            try {
                tvName.setText(MISACommon.getStringData(subscriber.getFullname()));
                tvRelation.setText(MISACommon.getStringData(subscriber.getRelationshipName()));
                if (disableClick) {
                    ivRemove.setVisibility(View.GONE);
                } else {
                    ivRemove.setVisibility(View.VISIBLE);
                }
                // Both views carry the position because each has its own click handler.
                contentView.setTag(position);
                ivRemove.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (!disableClick) {
                        int position = (int) v.getTag();
                        if (mIListener != null) {
                            mIListener.onSelected(mData.get(position));
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        private View.OnClickListener removeItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (!disableClick) {
                        AlertDialogFragment dialogDelete = new AlertDialogFragment(null, context.getString(R.string.welfare_add_subscriber_confirm_delete),
                                context.getString(R.string.string_OK), context.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                // The position is read from the tapped icon when OK is pressed,
                                // not when the dialog opened; v is that icon, captured by this
                                // anonymous class.
                                int position = (int) v.getTag();
                                // The entry is removed straight from the adapter's list, and the
                                // selection listener is not called.
                                getData().remove(position);
                                // A full refresh rebinds every row, which resets the tags after
                                // indices shift: deleting index 1 of three items moves the former
                                // index 2 to index 1, and its tags are updated on rebind.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onClickNegative() {

                            }

                            @Override
                            public void dismiss() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });

                        // The cast requires the adapter's context to be a BaseActivity. Any other
                        // context throws ClassCastException, which the catch hands to
                        // MISACommon.handleException, and no dialog appears.
                        dialogDelete.show(((BaseActivity) context).getSupportFragmentManager(), null);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }

    public boolean isDisableClick() {
        return disableClick;
    }

    /**
     * Takes effect on clicks at once; rows already on screen keep their remove icon state until
     * they are rebound.
     */
    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }
}
