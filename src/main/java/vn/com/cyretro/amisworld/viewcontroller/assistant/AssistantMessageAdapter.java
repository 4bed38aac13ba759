/*
 * Shows a chat between the user and the assistant in a RecyclerView, one AssistantMessageEntity
 * per row. Each ViewHolder inflates one layout that holds both an assistant side and a user side.
 * bind chooses which side to show and, for assistant rows, whether to show a nested employee list
 * or a template list. Click listeners are fields of the holder and find their item through the
 * position stored as a view tag during bind, so a tap relies on bind having run for that row.
 * Requests to add a new SMS are passed out through IAssistantMessageListener.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AssistantEmployeeAdapter;
import vn.com.cyretro.amisworld.adapter.AssistantTemplateAdapter;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssistantMessageAdapter extends AbstractListAdapter<AssistantMessageEntity, AssistantMessageAdapter.ViewHolder> {
    /**
     * Receives add-new-SMS taps. It may be null, in which case those taps are ignored.
     */
    private IAssistantMessageListener mIListener;
    private int currentType;
    public AssistantMessageAdapter(Context context, IAssistantMessageListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. The difference between assistant
        // and user rows is handled only in bind.
        return new ViewHolder(mInflater.inflate(R.layout.item_assistant_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mData is the list kept by the base adapter, and position indexes it directly.
        holder.bind(mData.get(position), position);
    }

    /**
     * Set loại hộp thoại
     *
     * @param currentType the current type
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Inner rather than static so its listeners can reach the outer adapter's context, mData and
     * mIListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAssistantMessage;
        private TextView tvUserMessage;
        private ImageView ivAvatar;
        private RelativeLayout rlAssistant;
        private RelativeLayout rlUser;
        private RecyclerView rvTemplate;
        private RecyclerView rvEmployee;
        private AssistantEmployeeAdapter employeeAdapter;
        private AssistantTemplateAdapter templateAdapter;
        private LinearLayout lnTemplate, lnSendNewSms;
        private AVLoadingIndicatorView progressAssistant, progressUser;
        private View contentView;

        /**
         * Field initializers of this class, including the three listeners, run after
         * super(itemView) and before this body. That is why employeeAdapterListener and
         * sendNewSmsListener are already set when they are passed below.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contentView = itemView;
            this.rlAssistant = itemView.findViewById(R.id.rlAssistant);
            this.ivAvatar = itemView.findViewById(R.id.ivAvatar);
            this.progressAssistant = itemView.findViewById(R.id.progressAssistant);
            this.tvAssistantMessage = itemView.findViewById(R.id.tvAssistantMessage);
            this.rlUser = itemView.findViewById(R.id.rlUser);
            this.progressUser = itemView.findViewById(R.id.progressUser);
            this.tvUserMessage = itemView.findViewById(R.id.tvUserMessage);
            this.rvEmployee = itemView.findViewById(R.id.rvEmployee);
            // Each row owns its own nested adapters, created once per holder and refilled on every
            // bind. Item animations are turned off for both nested lists.
            this.rvEmployee.setLayoutManager(new LinearLayoutManager(context));
            this.rvEmployee.setItemAnimator(null);
            this.employeeAdapter = new AssistantEmployeeAdapter(context, employeeAdapterListener);
            this.rvEmployee.setAdapter(employeeAdapter);
            this.lnTemplate = itemView.findViewById(R.id.lnTemplate);
            this.rvTemplate = itemView.findViewById(R.id.rvTemplate);
            this.templateAdapter = new AssistantTemplateAdapter(context);
            this.rvTemplate.setLayoutManager(new LinearLayoutManager(context));
            this.rvTemplate.setItemAnimator(null);
            this.rvTemplate.setAdapter(templateAdapter);
            this.lnSendNewSms = itemView.findViewById(R.id.lnSendNewSms);
            this.lnSendNewSms.setOnClickListener(sendNewSmsListener);
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Submit dữ liệu
         *
         * @param entity   the entity
         * @param position -Vị trí của item
         */
        public void bind(AssistantMessageEntity entity, int position) {
            // Every branch sets the visibility of the views it uses, because holders are reused
            // and would otherwise keep the state of an earlier row. Any exception goes to
            // MISACommon.handleException, so one bad row does not stop the list.
            try {
                if (entity.isAssistant()) {
                    rlAssistant.setVisibility(View.VISIBLE);
                    rlUser.setVisibility(View.GONE);
                    // The avatar follows the cached voice setting. Only a value equal to "vbee",
                    // ignoring case, picks the male avatar. Any other value picks the other
                    // avatar, including the default used when nothing is cached.
                    String voice = MISACache.getInstance().getString("ASSISTANT_VOICE", "google");
                    if (voice.equalsIgnoreCase("vbee")) {
                        ivAvatar.setImageResource(R.drawable.ic_assistant_avatar_male);
                    } else {
                        ivAvatar.setImageResource(R.drawable.ic_avatar_assistant);
                    }
                    // A null or empty message is shown as a loading indicator in place of the
                    // text, and the text view is hidden.
                    if (MISACommon.isNullOrEmpty(entity.getMessage())) {
                        progressAssistant.smoothToShow();
                        tvAssistantMessage.setVisibility(View.GONE);
                    } else {
                        progressAssistant.hide();
                        tvAssistantMessage.setVisibility(View.VISIBLE);
                        tvAssistantMessage.setText(entity.getMessage());
                    }
                    // Templates take precedence. Employees appear only when the employee list has
                    // items and the template list is null or empty, so if both lists have items
                    // only the templates are shown.
                    if (entity.getListEmployee() != null && !entity.getListEmployee().isEmpty() && (entity.getListTemplate() == null || entity.getListTemplate().isEmpty())) {
                        employeeAdapter.setData(entity.getListEmployee());
                        employeeAdapter.notifyDataSetChanged();
                        rvEmployee.setVisibility(View.VISIBLE);
                    } else {
                        rvEmployee.setVisibility(View.GONE);
                    }
                    if (entity.getListTemplate() != null && !entity.getListTemplate().isEmpty()) {
                        // The same isShowNewSms flag drives both the template adapter and the
                        // send-new-SMS row below.
                        templateAdapter.setShowPosition(entity.isShowNewSms());
                        templateAdapter.setData(entity.getListTemplate());
                        templateAdapter.notifyDataSetChanged();
                        lnTemplate.setVisibility(View.VISIBLE);
                        if (entity.isShowNewSms()) {
                            lnSendNewSms.setVisibility(View.VISIBLE);
                        } else {
                            lnSendNewSms.setVisibility(View.GONE);
                        }
                    } else {
                        lnTemplate.setVisibility(View.GONE);
                    }
                } else {
                    // User rows hide every assistant-only part, including the template and
                    // employee lists, so a holder reused from an assistant row shows nothing
                    // stale.
                    rlAssistant.setVisibility(View.GONE);
                    lnTemplate.setVisibility(View.GONE);
                    rlUser.setVisibility(View.VISIBLE);
                    if (MISACommon.isNullOrEmpty(entity.getMessage())) {
                        progressUser.smoothToShow();
                        tvUserMessage.setVisibility(View.GONE);
                    } else {
                        progressUser.hide();
                        tvUserMessage.setVisibility(View.VISIBLE);
                        // Capitalizes only the first character, so "hello there" becomes "Hello
                        // there". charAt(0) is reached only after the empty check above has
                        // passed.
                        StringBuilder stringBuilder = new StringBuilder(entity.getMessage());
                        stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
                        tvUserMessage.setText(stringBuilder.toString());
                    }
                    rvEmployee.setVisibility(View.GONE);
                }
                // The click listeners read this stored position back to find the item in mData.
                contentView.setTag(position);
                lnSendNewSms.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Click item nhân viên
         **/
        private AssistantEmployeeAdapter.IAssistantEmployeeAdapterListener employeeAdapterListener = new AssistantEmployeeAdapter.IAssistantEmployeeAdapterListener() {
            @Override
            public void onClickItem(AssistantAnswerActionEntities.ActionEmployeeEntity entity) {
            }
        };

        /**
         * Lựa chọn item hội thoại
         **/
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Gửi sms mới
         **/
        private View.OnClickListener sendNewSmsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // Reads the position saved by bind and passes the matching entity to the
                    // listener. A missing tag or an out-of-range position throws, and the
                    // exception is handled below.
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onAddNewSms(mData.get(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public interface IAssistantMessageListener {
        /**
         * On selected.
         *
         * @param item the item
         */
        void onSelected(AssistantMessageEntity item);

        /**
         * On add new sms.
         * @param item the item
         */
        void onAddNewSms(AssistantMessageEntity item);
    }
}
