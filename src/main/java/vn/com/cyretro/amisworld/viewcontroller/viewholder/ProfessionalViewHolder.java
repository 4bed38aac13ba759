/*
 * Renders a feed notice for a personnel event from a ProfesstionalItem: its journal content
 * becomes styled text and its journal type picks an icon. The journal's HTML is rewritten so that
 * spans and links render bold and div wrappers and line breaks vanish, then Html.fromHtml turns
 * the result into text. Tapping the row passes the journal to the INewFeedListenner set through
 * setiNoticeContentListenner, if one is set. Every step runs inside a try block, so bad data is
 * handed to MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.model.ProfesstionalItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * viewholder chuyen nganh thuyen chuyen
 */
public class ProfessionalViewHolder extends BaseViewHolder {

    @BindView(R.id.tvNotice)
    TextView tvNotice;

    @BindView(R.id.ivNotice)
    ImageView ivNotice;

    private View rootView;

    private INewFeedListenner iNewFeedListenner;

    Context mContext;

    private ImageView.ScaleType defaultScaleType;

    public ProfessionalViewHolder(View rootView, Context context) {
        super(rootView);

        try {

            ButterKnife.bind(this, rootView);


            this.rootView = rootView;

            mContext = context;

            // Remembers the layout's scale type so that each bind can restore it after a birthday
            // row has switched the image to CENTER.
            defaultScaleType = ivNotice.getScaleType();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void bindData(IBaseNewFeedItem item) {
        try {

            ProfesstionalItem professtionalItem = (ProfesstionalItem) item;
            JournalEntity journal =  professtionalItem.getJournal();

            // Each replace swaps one string resource for another or for nothing. Carriage returns
            // and newlines are then removed, so the HTML reaches fromHtml on a single line.
            String noticeJournal = professtionalItem.getJournal().JournalContent
                    .replace(mContext.getString(R.string.key_span_open), mContext.getString(R.string.key_bold_open))
                    .replace(mContext.getString(R.string.key_span_close), mContext.getString(R.string.key_bold_close))
                    .replace(mContext.getString(R.string.key_div_open), "")
                    .replace(mContext.getString(R.string.key_div_close), "")
                    .replace("\r", "")
                    .replace("\n", "");

            // Anchors become bold tags, so link text shows emphasized but cannot be tapped; for
            // example, <a href="x">Team</a> joined becomes <b href="x">Team</b> joined.
            noticeJournal = noticeJournal.replaceAll("<a ", "<b ").replaceAll("</a>", "</b>");
            tvNotice.setText(Html.fromHtml(noticeJournal));

            // xét ảnh
            ivNotice.setScaleType(defaultScaleType);
            // Types without a case leave the image untouched, so a recycled row keeps the icon of
            // its previous item; only type 3 also changes the scale type.
            switch (journal.JournalType) {

                case 3:
                    ivNotice.setImageResource(R.drawable.ic_detail_birthday);
                    ivNotice.setScaleType(ImageView.ScaleType.CENTER);
                    break;

                case 4:
                    ivNotice.setImageResource(R.drawable.ic_rip);
                    break;

                case 6:
                    ivNotice.setImageResource(R.drawable.ic_marries);
                    break;

                case 10:
                    ivNotice.setImageResource(R.drawable.ic_new_employee);
                    break;

                case 7:
                    ivNotice.setImageResource(R.drawable.ic_promotion);
                    break;

                case 8:
                    ivNotice.setImageResource(R.drawable.ic_transfer);
                    break;

                case 14:
                    ivNotice.setImageResource(R.drawable.ic_accomplishment);
                    break;

                case 9:
                    ivNotice.setImageResource(R.drawable.ic_boed);
                    break;

            }


            // The listener captures this bind's journal, and a new listener replaces it on every
            // bind.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gọi sự kiện
                    if (iNewFeedListenner != null) {
                        iNewFeedListenner.onContentNewClickListener(journal);
                    }
                }
            });


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setiNoticeContentListenner(INewFeedListenner iNoticeContentListenner) {
        iNewFeedListenner = iNoticeContentListenner;
    }

}
