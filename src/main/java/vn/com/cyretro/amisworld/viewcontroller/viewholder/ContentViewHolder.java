/*
 * Binds one news-feed entry to a recycled item view. It picks a layout section by the entry's
 * journal type and fills it with text, links and images. The constructor looks up every section's
 * views once. bindData then hides all sections, shows the one that matches the type and wires the
 * shared click listener. Text entries are stripped of HTML and scanned for URL-like runs.
 * getSpanTextHaveLink turns them into tappable links, or Html.fromHtml renders them, cut at 299
 * characters in the feed. Clicks start other activities and read the item stored by the latest
 * bindData call.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.base.CustomImageView;
import vn.com.cyretro.amisworld.customview.ImageNewFeed;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.SpanTextEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ListImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;

public class ContentViewHolder extends BaseViewHolder {
    /**
     * Used both to start activities and as an Activity for startActivityForResult in the type 0
     * and 5 click paths, so it must be an Activity for those clicks to work.
     */
    private Context mContext;
    /**
     * When true, bindData never shortens innovation text, whatever its length. When false, text
     * over 300 characters is cut to its first 299.
     */
    public boolean isNews = false;
    /**
     * Set by each bindData call. The click listeners read it when tapped, so they act on the entry
     * currently bound to this holder.
     */
    private ContentFeedItem contentFeedItem;
    private INewFeedListenner newFeedListenner;
    /**
     * When true, tapping a type 0 or 5 entry does nothing instead of opening DetailNewActivity. It
     * stays false unless setFromDetail is called.
     */
    private boolean isFromDetail;
    /**
     * Its length, 13 characters, is hard-coded in getSpanTextHaveLink as the span covering this
     * suffix. Changing the text means changing that offset too.
     */
    private String NEXT = " ... Đọc tiếp";
    /**
     * Holds the text of the most recent getSpanTextHaveLink call. The link spans take their
     * substrings from this field when clicked, not from the text they were built on.
     */
    private String textSpan;
    private String strMore;
    /**
     * Start and end offsets of the link matches. It is replaced with a new list on each
     * getSpanTextHaveLink call.
     */
    private ArrayList<SpanTextEntity> listPositionSpan;
    /**
     * Screen height and width, read once in the constructor and sent as float strings such as
     * "1080.0" in object image URLs.
     */
    int width, height;

    /**
     * Listener image click
     */
    private ImageNewFeed.ImageClickListener imageClickListener = new ImageNewFeed.ImageClickListener() {
        // Gathers the absolute server path of every journal image, in list order, and opens
        // ListImageActivity at the tapped index. Unlike displayImage, the paths are passed on
        // without the https rewrite.
        @Override
        public void onClick(int position) {
            try {
                Intent intent = new Intent(mContext, ListImageActivity.class);
                ArrayList<String> listString = new ArrayList<>();
                // A null image list throws here. The exception goes to handleException, and no
                // activity starts.
                for (FileAttach file : contentFeedItem.getJournalBean().getJournalImage()) {
                    listString.add(file.getAbsoluteFileServerPath());
                }
                intent.putStringArrayListExtra("DATA", listString);
                intent.putExtra("POSITION", position);
                mContext.startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Looks up every section's views once, so bindData only toggles visibility and sets content.
     * Any lookup failure goes to handleException, and the fields after the failing line stay
     * unset.
     */
    public ContentViewHolder(View itemView, Context mContext, INewFeedListenner newFeedListenner, boolean isNews) {
        super(itemView);
        this.mContext = mContext;
        this.isNews = isNews;

        height = ContextCommon.getHeight(mContext);
        width = ContextCommon.getScreenWidth(mContext);
        try {
            strMore = mContext.getString(R.string.string_more);
            // Share image
            lnShareImage = itemView.findViewById(R.id.lnShareImage);
            // Share video
            lnShareVideo = itemView.findViewById(R.id.lnShareVideo);
            // Innovation
            lnInnovation = itemView.findViewById(R.id.lnInnovation);
            // New
            lnNew = itemView.findViewById(R.id.lnNew);
            lnShareDoc = itemView.findViewById(R.id.lnShareDoc);
            tvTitleShareDoc = itemView.findViewById(R.id.tvTitleShareDoc);
            tvContentShareDoc = itemView.findViewById(R.id.tvContentShareDoc);

            tvContentNew = itemView.findViewById(R.id.tvContentNew);
            ivContentNew = itemView.findViewById(R.id.ivContentNew);
            ivContentNew.setHeight(ContextCommon.getHeight(mContext));
            tvContentInnovation = itemView.findViewById(R.id.tvContentInnovation);
            imgNewFeed = itemView.findViewById(R.id.imgNewFeed);
            tvContentShareImage = itemView.findViewById(R.id.tvContentShareImage);
            ivContentShareImage = itemView.findViewById(R.id.ivContentShareImage);
            tvTitleShareImage = itemView.findViewById(R.id.tvTitleShareImage);
            // The share image and share video views get a layout height equal to the value from
            // ContextCommon.getHeight before any image loads.
            ivContentShareImage.getLayoutParams().height = ContextCommon.getHeight(mContext);
            tvContentShareVideo = itemView.findViewById(R.id.tvContentShareVideo);
            ivContentShareVideo = itemView.findViewById(R.id.ivContentShareVideo);
            tvTitleShareVideo = itemView.findViewById(R.id.tvTitleShareVideo);
            ivContentShareVideo.getLayoutParams().height = ContextCommon.getHeight(mContext);
            // Stored last, so it is set only if every view lookup above succeeded.
            this.newFeedListenner = newFeedListenner;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    public void setHeight() {

    }

    private LinearLayout lnShareImage, lnShareVideo, lnInnovation, lnNew, lnShareDoc;
    private TextView tvTitleShareDoc, tvContentShareDoc, tvContentNew;
    private CustomImageView ivContentNew;
    private TextView tvContentInnovation;
    private ImageNewFeed imgNewFeed;
    private TextView tvContentShareImage;
    private ImageView ivContentShareImage;
    private TextView tvTitleShareImage;
    private TextView tvContentShareVideo;
    private ImageView ivContentShareVideo;
    private TextView tvTitleShareVideo;

    /**
     * on click detail new feed
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Routes a tap by JournalType. Types 0 and 5 open DetailNewActivity for a result with
        // request code 2 unless isFromDetail is set. Types 1, 17 and 18 each start their own
        // activity with the entity under "KEY_JOURNAL". Any other type, 16 and 19 included, starts
        // nothing.
        @Override
        public void onClick(View v) {
            JournalEntity entity = contentFeedItem.getJournalBean();
            switch (entity.JournalType) {
                case 0:
                case 5:
                    if (!isFromDetail) {
                        Intent intent = new Intent(mContext, DetailNewActivity.class);
                        intent.putExtra("KEY_JOURNAL", entity);
                        ((Activity) mContext).startActivityForResult(intent, 2);
                    }
                    break;
                case 1:
                    Intent intentContent = new Intent(mContext, ContentNewActivity.class);
                    intentContent.putExtra("KEY_JOURNAL", entity);
                    mContext.startActivity(intentContent);
                    break;
                case 17:
                    Intent intentShareVideo = new Intent(mContext, ShareVideoActivity.class);
                    intentShareVideo.putExtra("KEY_JOURNAL", entity);
                    mContext.startActivity(intentShareVideo);
                    break;
                case 18:
                    Intent intentShareImage = new Intent(mContext, ShareImageActivity.class);
                    intentShareImage.putExtra("KEY_JOURNAL", entity);
                    mContext.startActivity(intentShareImage);
                    break;
            }

        }
    };

    @Override
    public void bindData(IBaseNewFeedItem baseFeedItem) {
        try {

            contentFeedItem = (ContentFeedItem) baseFeedItem;
            // Matches an optional http, https or ftp scheme followed by runs of word characters,
            // slashes, hyphens, ?, =, % and dots that contain at least one dot. For example, "see
            // example.com/a" matches "example.com/a", while "hello" does not match.
            final Pattern strPatern = Pattern.compile("(?:(?:https?|ftp):\\/\\/)?[\\w/\\-?=%.]+\\.[\\w/\\-?=%.]+");
            // Holders are reused, so every section is hidden first. Otherwise a section left over
            // from an earlier entry of another type would stay visible.
            setVisibilityLayout();
            switch (contentFeedItem.getJournalType()) {
                case 5:
                    lnInnovation.setVisibility(View.VISIBLE);
                    String span = mContext.getString(R.string.mention_start_tag_regex);
                    String JournalContent = MISACommon.convertSpaceForHtml(contentFeedItem.JournalContent);
                    // With no mention tag, the content is decoded to plain text via Html.fromHtml
                    // after newlines become <br>. With mention tags, the raw HTML is kept, and
                    // tags are stripped only after the break conversion below.
                    boolean hasMention = JournalContent.contains(span);
                    if (!hasMention) {
                        JournalContent = Html.fromHtml(JournalContent.replaceAll("\n", "<br>")).toString();
                    }
                    String strCheckLink = JournalContent;
                    // The order matters. </div> is dropped and <div> becomes <br> before every
                    // <br> turns into a newline. Only then are the remaining tags of undecoded
                    // content removed, so block breaks stay as line breaks.
                    strCheckLink = strCheckLink.replaceAll("</div>", "").replaceAll("<div>", "<br>").replaceAll("<br>", "\n");
                    if (hasMention) {
                        strCheckLink = strCheckLink.replaceAll("<[^>]+>", "");
                    }

                    // check link
                    if (strPatern.matcher(strCheckLink.toLowerCase().trim().replaceAll("\n", "<br>").replaceAll("</div>", "").replaceAll("<div>", "<br>")).find()) {
                        strCheckLink = strCheckLink.trim().replaceAll("</div>", "").replaceAll("<div>", "\n");
                        // The threshold is 300 but the cut is at 299. A 450-character text shows
                        // its first 299 characters plus the " ... Đọc tiếp" suffix, 312 characters
                        // in all.
                        if (strCheckLink.length() > 300 && !isNews) {
                            tvContentInnovation.setText(getSpanTextHaveLink(strCheckLink, true));
                        } else {
                            tvContentInnovation.setText(getSpanTextHaveLink(strCheckLink, false));
                        }
                        // LinkMovementMethod is needed for the ClickableSpans to get taps. A
                        // transparent highlight hides the selection color on press.
                        tvContentInnovation.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContentInnovation.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        //kh cos link
                        strCheckLink = strCheckLink.trim().replaceAll("\n", "<br>").replaceAll("</div>", "")
                                .replaceAll("<div>", "<br>");
                        if (strCheckLink.length() > 300 && !isNews) {
                            tvContentInnovation.setText(Html.fromHtml(strCheckLink.substring(0, 299) + strMore));
                        } else {
                            tvContentInnovation.setText(Html.fromHtml(strCheckLink));
                        }

                    }
                    lnInnovation.setOnClickListener(onClickListener);
                    tvContentInnovation.setOnClickListener(onClickListener);
                    break;

                case 1:
                    lnNew.setVisibility(View.VISIBLE);
                    // ivContentNew is declared as CustomImageView, so this calls the
                    // CustomImageView overload of initUI, which loads the image through loadImage
                    // rather than Glide.
                    initUI(ivContentNew, tvContentNew);
                    lnNew.setOnClickListener(onClickListener);
                    break;
                case 17:
                    // Resolves to the ImageView overload of initUI. That call sets
                    // tvContentShareVideo's text, and the line setting it to the HTML-rendered
                    // title below replaces it.
                    initUI(ivContentShareVideo, tvContentShareVideo);
                    lnShareVideo.setVisibility(View.VISIBLE);
                    // Here the title view gets JournalContent as plain text, and the content view
                    // gets JournalTitle rendered from HTML.
                    tvTitleShareVideo.setText(Html.fromHtml(contentFeedItem.JournalContent.trim()).toString());
                    tvContentShareVideo.setText(Html.fromHtml(contentFeedItem.JournalTitle.trim()));
                    lnShareVideo.setOnClickListener(onClickListener);
                    break;
                case 18:
                    lnShareImage.setVisibility(View.VISIBLE);
                    initImageUI(ivContentShareImage, tvContentShareImage);
                    tvTitleShareImage.setText(Html.fromHtml(contentFeedItem.JournalContent.trim()).toString());
                    // This replaces the plain JournalTitle that initImageUI set with its
                    // HTML-rendered form, while keeping the bold typeface.
                    tvContentShareImage.setText(Html.fromHtml(contentFeedItem.JournalTitle.trim()));
                    lnShareImage.setOnClickListener(onClickListener);
                    break;
                // Types 16 and 19 fill the same document section in the same way. The shared
                // listener has no case for them, so tapping does nothing.
                case 16:
                    tvTitleShareDoc.setText(Html.fromHtml(contentFeedItem.JournalContent.trim()).toString());
                    tvContentShareDoc.setText(Html.fromHtml(contentFeedItem.JournalTitle.trim()));
                    lnShareDoc.setVisibility(View.VISIBLE);
                    lnShareDoc.setOnClickListener(onClickListener);
                    break;
                case 19:
                    tvTitleShareDoc.setText(Html.fromHtml(contentFeedItem.JournalContent.trim()).toString());
                    tvContentShareDoc.setText(Html.fromHtml(contentFeedItem.JournalTitle.trim()));
                    lnShareDoc.setVisibility(View.VISIBLE);
                    lnShareDoc.setOnClickListener(onClickListener);
                    break;
                // This follows the same cleanup and link path as type 5, but it also attaches
                // images. In the no-link branch, the <br> conversion happens inside each length
                // branch.
                case 0:
                    //innovation view
                    lnInnovation.setVisibility(View.VISIBLE);
                    String spanDefault = mContext.getString(R.string.mention_start_tag_regex);
                    String JournalContentDefault = MISACommon.convertSpaceForHtml(contentFeedItem.JournalContent);
                    boolean hasMentionDefault = JournalContentDefault.contains(spanDefault);
                    if (!hasMentionDefault) {
                        JournalContentDefault = Html.fromHtml(JournalContentDefault.replaceAll("\n", "<br>")).toString();
                    }
                    String strCheckLinkDefault = JournalContentDefault;
                    strCheckLinkDefault = strCheckLinkDefault.replaceAll("</div>", "").replaceAll("<div>", "<br>").replaceAll("<br>", "\n");
                    if (hasMentionDefault) {
                        strCheckLinkDefault = strCheckLinkDefault.replaceAll("<[^>]+>", "");
                    }

                    // check link
                    if (strPatern.matcher(strCheckLinkDefault.toLowerCase().trim().replaceAll("\n", "<br>").replaceAll("</div>", "").replaceAll("<div>", "<br>")).find()) {
                        strCheckLinkDefault = strCheckLinkDefault.trim().replaceAll("</div>", "").replaceAll("<div>", "\n");
                        if (strCheckLinkDefault.length() > 300 && !isNews) {
                            tvContentInnovation.setText(getSpanTextHaveLink(strCheckLinkDefault, true));
                        } else {
                            tvContentInnovation.setText(getSpanTextHaveLink(strCheckLinkDefault, false));
                        }
                        tvContentInnovation.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContentInnovation.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        //kh cos link
                        if (strCheckLinkDefault.length() > 300 && !isNews) {
                            strCheckLinkDefault = strCheckLinkDefault.replaceAll("\n", "<br>").replaceAll("</div>", "")
                                    .replaceAll("<div>", "<br>");
                            tvContentInnovation.setText(Html.fromHtml(strCheckLinkDefault.substring(0, 299) + strMore));
                        } else {
                            tvContentInnovation.setText(Html.fromHtml(strCheckLinkDefault.replaceAll("\n", "<br>")));
                        }
                    }

                    tvContentInnovation.setOnClickListener(onClickListener);
                    lnInnovation.setOnClickListener(onClickListener);
                    // The image listener is set before the visibility check, so a holder reused
                    // for an image-less entry still has it. The view is hidden in that case.
                    imgNewFeed.setmListener(imageClickListener);
                    if (contentFeedItem.getJournalBean().getJournalImage() == null || contentFeedItem.getJournalBean().getJournalImage().isEmpty()) {
                        imgNewFeed.setVisibility(View.GONE);
                    } else {
                        displayImage();
                        imgNewFeed.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayImage() {
        try {

            ArrayList<Object> listImageView = new ArrayList<>();
            for (FileAttach file : contentFeedItem.getJournalBean().getJournalImage()) {
                String source = file.getAbsoluteFileServerPath();
                try {
                    if (!source.toLowerCase().trim().startsWith("https")) {
                        source = "https" + source.trim().substring(4);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                listImageView.add(source);
            }
            imgNewFeed.setData(listImageView);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Builds the share image URL from the string_photo_handler resource. It uses the base URL,
     * object id, cached company code, screen height and width, and the journal's ModifiedDate in
     * milliseconds, or "0" when that date is empty. The URL therefore changes whenever the journal
     * is modified.
     */
    private void initImageUI(ImageView iv, TextView tv) {
        tv.setText(contentFeedItem.JournalTitle);
        tv.setTypeface(Typeface.DEFAULT_BOLD);

        iv.setVisibility(View.VISIBLE);
        String linkImage = mContext.getString(R.string.string_photo_handler, Config.BASE_URL,
                String.valueOf(contentFeedItem.ObjectID), MISACache.getInstance().getString("CompanyCode"),
                String.valueOf(ContextCommon.getHeight(mContext)),
                String.valueOf(ContextCommon.getScreenWidth(mContext)),
                MISACommon.isNullOrEmpty(contentFeedItem.getJournalBean().ModifiedDate) ? "0" :
                        String.valueOf(DateTimeUtils.getDateFromString(contentFeedItem.getJournalBean().ModifiedDate).getMillis()));

        Glide.with(mContext)
                .load(linkImage)
                .into(iv);
    }

    /**
     * Used for ImageView targets. With no ObjectImage, the image is hidden and the title uses the
     * regular typeface. With one, the title is bold and the image is loaded through Glide.
     */
    private void initUI(ImageView iv, TextView tv) {
        tv.setText(contentFeedItem.JournalTitle);
        if (Util_String.isNullOrEmpty(contentFeedItem.ObjectImage)) {
            iv.setVisibility(View.GONE);
            tv.setTypeface(Typeface.DEFAULT);
        } else {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            iv.setVisibility(View.VISIBLE);
            // The last argument is today's date as ddMMyyyy, so the same object image gets a new
            // URL each day.
            String urlAddress = mContext.getString(R.string.string_obj_image_handler,
                    contentFeedItem.ObjectImage,
                    String.valueOf((float)width),
                    String.valueOf((float)height),
                    DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));

            Glide.with(mContext)
                    .load(urlAddress)
                    .into(iv);
            Log.d("image source", urlAddress.toString());
        }
    }

    /**
     * Chosen over the ImageView overload whenever the static type is CustomImageView. It renders
     * the title through Html.fromHtml to plain text and keeps it bold whether or not an image
     * exists.
     */
    private void initUI(CustomImageView iv, TextView tv) {
        tv.setText(Html.fromHtml(contentFeedItem.JournalTitle).toString());
        if (Util_String.isNullOrEmpty(contentFeedItem.ObjectImage)) {
            iv.setVisibility(View.GONE);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            iv.setVisibility(View.VISIBLE);
            String urlAddress = mContext.getString(R.string.string_obj_image_handler,
                    contentFeedItem.ObjectImage,
                    String.valueOf((float)width),
                    String.valueOf((float)height),
                    DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));

            iv.loadImage(urlAddress);
            Log.d("image source", urlAddress.toString());
        }
    }

    /**
     * set visibility layout
     */
    private void setVisibilityLayout() {
        // These are the five sections bindData can show. A new section must be hidden here too, or
        // it stays visible when the holder is recycled.
        lnShareImage.setVisibility(View.GONE);
        lnShareVideo.setVisibility(View.GONE);
        lnShareDoc.setVisibility(View.GONE);
        lnInnovation.setVisibility(View.GONE);
        lnNew.setVisibility(View.GONE);

    }

    /**
     * Builds display text with each URL-like run made tappable. When isShortText is true, the text
     * is cut to 299 characters and the NEXT suffix is added as one more tappable span. Failures
     * while adding spans are handled, and the plain SpannableString is still returned.
     */
    private SpannableString getSpanTextHaveLink(String textContent, boolean isShortText) {
        listPositionSpan = new ArrayList<>();

        if (isShortText) {
            // The caller passes true only for text longer than 300 characters, so substring(0,
            // 299) cannot go out of range here.
            textSpan = textContent.substring(0, 299) + NEXT;
        } else {
            textSpan = textContent;
        }
        SpannableString spannable = new SpannableString(textSpan);

        try {
            final Pattern strPatern = Pattern.compile("(?:(?:https?|ftp):\\/\\/)?[\\w/\\-?=%.]+\\.[\\w/\\-?=%.]+");
            // The offsets from the lowercased copy are applied to textSpan, which assumes
            // lowercasing keeps the length of the text.
            Matcher match = strPatern.matcher(textSpan.toLowerCase());
            while (match.find()) {
                int start = match.start(0);
                if (start == 0 || textSpan.charAt(start - 1) != '@') {
                    listPositionSpan.add(new SpanTextEntity(start, match.end(0)));
                }
            }
            if (!listPositionSpan.isEmpty()) {
                for (final SpanTextEntity textSpanEntity : listPositionSpan) {
                    spannable.setSpan(new ClickableSpan() {
                                          @Override
                                          public void onClick(View widget) {
                                              try {
                                                  MISACommon.disableView(widget);
                                                  // The offsets were taken from textSpan at build
                                                  // time, and the substring is read from the field
                                                  // again at click time.
                                                  String strHyperlink = textSpan.substring(textSpanEntity.getStart(), textSpanEntity.getEnd());
                                                  boolean httpOrHttps = !strHyperlink.toLowerCase().startsWith("http://") && !strHyperlink.toLowerCase().startsWith("https://") && !strHyperlink.toLowerCase().startsWith("ftp://");
                                                  if (httpOrHttps) {
                                                      strHyperlink = "https://" + strHyperlink;
                                                  }
                                                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strHyperlink));
                                                  mContext.startActivity(intent);
                                              } catch (Exception e) {
                                                  MISACommon.handleException(e);
                                              }
                                          }

                                          @Override
                                          public void updateDrawState(TextPaint ds) {
                                              super.updateDrawState(ds);
                                              ds.setUnderlineText(false); // set to false to remove underline
                                          }
                                      }, textSpanEntity.getStart(), textSpanEntity.getEnd(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Types 0 and 5 open the detail screen from the suffix span. Other types get the span,
            // but tapping it does nothing.
            if (isShortText) {
                spannable.setSpan(new ClickableSpan() {
                                      @Override
                                      public void onClick(View widget) {
                                          try {
                                              MISACommon.disableView(widget);
                                              JournalEntity entity = contentFeedItem.getJournalBean();
                                              switch (entity.JournalType) {
                                                  case 0:
                                                  case 5:
                                                      if (!isFromDetail) {
                                                          Intent intent = new Intent(mContext, DetailNewActivity.class);
                                                          intent.putExtra("KEY_JOURNAL", entity);
                                                          ((Activity) mContext).startActivityForResult(intent, 2);
                                                      }
                                                      break;
                                              }
                                          } catch (Exception e) {
                                              MISACommon.handleException(e);
                                          }
                                      }

                                      @Override
                                      public void updateDrawState(TextPaint ds) {
                                          super.updateDrawState(ds);
                                          ds.setUnderlineText(false); // set to false to remove underline
                                      }
                                  }

                        , textSpan.length() - 13, textSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return spannable;
    }

    /**
     * Shows whether the holder is on a detail screen, where taps on type 0 and 5 entries do not
     * open DetailNewActivity again.
     */
    public boolean isFromDetail() {
        return isFromDetail;
    }

    /**
     * Call this before the user can tap. The click listeners read the flag at tap time, not at
     * bind time.
     */
    public void setFromDetail(boolean fromDetail) {
        isFromDetail = fromDetail;
    }
}
