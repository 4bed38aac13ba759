/*
 * Displays SMS templates grouped under category header rows in a RecyclerView and reports which
 * template the user taps. Each row is bound either as a header, showing only its category, or as a
 * template, showing its name and its content rendered as HTML with the mixing-field placeholders
 * swapped for their colored forms. bind stores the row's position as a tag on the template layout.
 * The click listener created with each holder reads that tag back, looks up the item and passes it
 * to the listener given at construction.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AddEditRemoveSmsTemplateActivity;

public class SmsTemplateAdapter extends AbstractListAdapter<MessageEntity, SmsTemplateAdapter.ViewHolder> {
    /**
     * Receives the tapped template; when it is null, taps are ignored.
     */
    private ISmsTemplateAdapterListener mIListener;

    public interface ISmsTemplateAdapterListener {
        void onSelect(MessageEntity messageEntity);
    }

    public SmsTemplateAdapter(Context context, ISmsTemplateAdapterListener iListener) {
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
        return new ViewHolder(mInflater.inflate(R.layout.item_choose_sms_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed down so bind can store it as a tag for the click listener to read
        // later.
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTemplateType;
        private LinearLayout lnMessTemp;
        private TextView tvName;
        private TextView tvContent;
        private View contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                tvTemplateType = itemView.findViewById(R.id.tvTemplateType);
                lnMessTemp = itemView.findViewById(R.id.lnMessTemp);
                tvName = itemView.findViewById(R.id.tvName);
                tvContent = itemView.findViewById(R.id.tvContent);

                // One listener serves every item this holder is later bound to, because it reads
                // the current position from the tag bind sets rather than capturing an item here.
                lnMessTemp.setOnClickListener(chooseItemListener);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        public void bind(MessageEntity messageEntity, int position) {
            try {
                // A row is a header only when its ID is non-empty and matches TEMP_HEADER ignoring
                // case, so "temp_header" also counts; every other row, including one with no ID,
                // is drawn as a template.
                if (!MISACommon.isNullOrEmpty(messageEntity.SMSTemplateID) && messageEntity.SMSTemplateID.equalsIgnoreCase("TEMP_HEADER")) {
                    // Both views are set on every bind because holders are recycled: a holder that
                    // last showed a template must hide that layout when reused for a header, and
                    // the reverse in the else branch.
                    tvTemplateType.setVisibility(View.VISIBLE);
                    // The template layout is the only view here with a click listener, so with it
                    // gone a header row cannot be selected.
                    lnMessTemp.setVisibility(View.GONE);

                    tvTemplateType.setText(messageEntity.SMSTemplateCategory);
                } else {
                    lnMessTemp.setVisibility(View.VISIBLE);
                    tvTemplateType.setVisibility(View.GONE);

                    tvName.setText(messageEntity.SMSTemplateName);
                    String content = ContextCommon.convertSmsContentWithOldMixingField(context, messageEntity.SMSContent);
                    // The converted text, not the raw SMSContent, is what gets escaped, colored
                    // and finally parsed back into styled text.
                    String contentHtml = convertContentToHtml(content);
                    tvContent.setText(AddEditRemoveSmsTemplateActivity.fromEscapedHtml(contentHtml));
                }
                // The tag is set in both branches, but only the template layout's click handler
                // reads it.
                lnMessTemp.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        /**
         * Escapes the text and turns line breaks into <br>, then replaces each of five mixing
         * placeholders with its colored resource string. replaceAll reads each placeholder as a
         * regular expression and each colored string as a replacement pattern, in which $ and
         * backslash have special meaning.
         */
        private String convertContentToHtml(String content) {
            try {
                // Html.fromHtml treats raw line breaks as whitespace, so they are turned into <br>
                // before parsing. The text is escaped first and its spaces held by a marker, so
                // the parsing keeps it as typed.
                content = AddEditRemoveSmsTemplateActivity.escapeForHtml(content).replaceAll("\n", "<br>");
                content = content.replaceAll(context.getString(R.string.send_sms_mixing_full_name),
                        context.getString(R.string.send_sms_mixing_full_name_color));
                content = content.replaceAll(context.getString(R.string.send_sms_mixing_first_name),
                        context.getString(R.string.send_sms_mixing_first_name_color));
                content = content.replaceAll(context.getString(R.string.send_sms_mixing_name),
                        context.getString(R.string.send_sms_mixing_name_color));
                content = content.replaceAll(context.getString(R.string.send_sms_mixing_prefix),
                        context.getString(R.string.send_sms_mixing_prefix_color));
                content = content.replaceAll(context.getString(R.string.send_sms_mixing_position),
                        context.getString(R.string.send_sms_mixing_position_color));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // If any step throws, the text is returned as far as it got, so earlier replacements
            // stay applied and later ones are skipped.
            return content;
        }

        /**
         * Field initializers run after super(itemView) and before the rest of the constructor, so
         * this is already set when the constructor attaches it.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    // The position is the one bind last stored for this row; getItem comes from
                    // the base class.
                    MessageEntity item = getItem(position);
                    if (mIListener != null) {
                        mIListener.onSelect(item);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}
