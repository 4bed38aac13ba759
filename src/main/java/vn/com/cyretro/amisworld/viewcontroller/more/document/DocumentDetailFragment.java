/*
 * Shows one document's detail screen: creator, title, age and read count, the HTML body in a
 * WebView, and a comment list the user can add to and delete from. newInstance hands in a summary
 * DocumentEntity, and initView binds the header from it and builds the adapter and WebView client.
 * It then requests the full detail; on success the entity is replaced, the header rebound, the
 * body rendered and the comment list fetched. Sending or deleting a comment changes the adapter's
 * list at once, then calls the server, and later refetches or rolls back depending on the result.
 * documentEntity and the adapter's list are the shared state that every callback reads or changes.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DocumentCommentAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.VideoEnabledWebView;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DocumentCommentEntity;
import vn.com.cyretro.amisworld.entity.DocumentCommentResult;
import vn.com.cyretro.amisworld.entity.DocumentDetailResult;
import vn.com.cyretro.amisworld.entity.DocumentEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.event.UpdateListContent;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * man hinh chi tiet tai lieu
 */
public class DocumentDetailFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCreator)
    TextView tvCreator;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvViewer)
    TextView tvViewer;
    @BindView(R.id.webView)
    VideoEnabledWebView webView;
    @BindView(R.id.rcvComment)
    RecyclerView rcvComment;
    @BindView(R.id.commentMenu)
    LinearLayout commentMenu;
    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;

    /**
     * Created in initView. It moves progressBarLoading with the page-load progress and, on first
     * completion, hides the bar and posts the list-refresh event.
     */
    private WebChromeClient webChromeClient;

    /**
     * Set by newInstance before any view exists, then replaced by the server copy in
     * callServiceGetData. Its DocumentPageID feeds the detail and comment requests, the share link
     * and each new comment, so it must be non-null before initView runs.
     */
    private DocumentEntity documentEntity;

    /**
     * Created in initView with an empty list. Its getData list is changed in place by send, delete
     * and insert failure, and replaced whole by callServiceGetCommentList.
     */
    private DocumentCommentAdapter commentAdapter;

    /**
     * xoa comment
     */
    private DocumentCommentAdapter.IDocumentListListener commentListListener = new DocumentCommentAdapter.IDocumentListListener() {
        // Called by the adapter with the PageCommentID of the row. Nothing changes until the user
        // confirms in the dialog.
        @Override
        public void onDelete(int commentID) {
            try {
                new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment), getString(R.string.string_OK),
                        getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void onClickPostive() {
                        // Only the positive button deletes. Dismiss, cancel and negative leave the
                        // list untouched.
                        processDeleteComment(commentID);
                    }
                }).show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * cak back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // ẩn bàn phím
                ContextCommon.hideKeyBoard(getActivity());
                // Leaves the screen by popping this fragment off the back stack. The keyboard is
                // hidden first so it does not stay open over the previous screen.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                // Fills share_link_document with three values in this order: the cached company
                // code, the document ID and the page ID. For example code "ABC", ID 12 and page 34
                // become the format's first, second and third arguments.
                String strContent = String.format(getString(R.string.share_link_document), companyCode, String.valueOf(documentEntity.getDocumentID()), String.valueOf(documentEntity.getDocumentPageID()));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.string_app_choose));
                sendIntent.putExtra(Intent.EXTRA_TEXT, strContent);
                // The chooser lets the user pick any app that accepts plain text. The link travels
                // as EXTRA_TEXT and the subject as EXTRA_SUBJECT.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.string_app_share)));

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xu ly send
     */
    private View.OnClickListener sendCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // ẩn bàn phím
                ContextCommon.hideKeyBoard(getActivity());
                // The text is read before the field is cleared. Clearing it fires the TextWatcher,
                // which disables ivSend again until new text is typed.
                String comment = edComment.getText().toString();
                edComment.setText("");
                // tao mot ban ghi foc comment
                DocumentCommentEntity entity = new DocumentCommentEntity();
                // noi dung comment
                entity.setBody(comment);
                // set page id
                entity.setPageID(documentEntity.getDocumentPageID());
                // Stamped with the device clock and its local zone. This value is shown only until
                // the next list fetch replaces the entry with the server's record.
                entity.setPostedDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                List<String> listEmployeeIDs = new ArrayList<String>();
                listEmployeeIDs.add(MISACache.getInstance().getString("UserID"));
                // Looks up the current user's full name from the cached UserID. If the lookup
                // returns null or an empty list, Author stays unset.
                List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(listEmployeeIDs, "dbo.Proc_GetEmployeeByID");

                // set tên nguoi binh luan
                if (employeeEntities != null && !employeeEntities.isEmpty()) {
                    entity.setAuthor(employeeEntities.get(0).FullName);
                }
                entity.setUserComment(MISACache.getInstance().getString("username"));
                // set ID người dùng
                entity.setEmployeeID(MISACache.getInstance().getString("UserID"));

                // add vao list de hien thi
                commentAdapter.getData().add(entity);
                // Added before the server answers so it appears at once. This same object is
                // removed again in the insert request's onError.
                commentAdapter.notifyDataSetChanged();
                // The new comment sits last in the list, so scrolling to the bottom brings it into
                // view.
                scrollMain.fullScroll(NestedScrollView.FOCUS_DOWN);
                // call service add comment
                callServiceInsertComment(entity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * comment change listener
     */
    private TextWatcher commentTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Any non-empty text enables sending, so even a single space counts. An empty
                // field shows the disabled icon and blocks clicks.
                if (edComment.getText().length() > 0) {
                    ivSend.setEnabled(true);
                    ivSend.setImageResource(R.drawable.ic_send_comment_active);
                } else {
                    ivSend.setEnabled(false);
                    ivSend.setImageResource(R.drawable.ic_send_comment_disable);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stores the entity directly on the instance. Callers must pass a non-null entity, because
     * initData and callServiceGetData read it without checks.
     */
    public static DocumentDetailFragment newInstance(DocumentEntity documentEntity) {
        DocumentDetailFragment fragment = new DocumentDetailFragment();
        fragment.documentEntity = documentEntity;
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Order matters here: the adapter must exist before callServiceGetData, whose response
        // path fills it. Listeners are attached last.
        try {
            ButterKnife.bind(view);

            // Starts disabled because the comment field begins empty and the TextWatcher only
            // fires on a change.
            ivSend.setEnabled(false);
            initData();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvComment.setLayoutManager(linearLayoutManager);
            //  gan adapter
            commentAdapter = new DocumentCommentAdapter(getActivity(), commentListListener);
            // An empty list is set up front so a comment sent before the fetch returns still has a
            // list to be added to.
            commentAdapter.setData(new ArrayList<DocumentCommentEntity>());
            rcvComment.setAdapter(commentAdapter);
            // tao webview child
            webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    progressBarLoading.setProgress(newProgress);
                    // Reacts only the first time progress reaches 100, while the bar is still
                    // visible. A later load that reaches 100 finds the bar GONE, so it neither
                    // hides it again nor re-posts the event.
                    if (newProgress == 100 && progressBarLoading.getVisibility() == View.VISIBLE) {
                        progressBarLoading.setVisibility(View.GONE);
                        // gan xong data cho webview thi refesh lai list tai lieu de hien thi so luot doc
                        EventBus.getDefault().post(new UpdateListContent());
                    }
                }
            };
            // The client must be attached before callServiceGetData triggers the load, or the
            // first load's progress would be missed.
            webView.setWebChromeClient(webChromeClient);
            // call api get data
            callServiceGetData();

            // gan su kien cho cac view
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao su kien cho cac view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivShare.setOnClickListener(shareListener);
            ivSend.setOnClickListener(sendCommentListener);
            // The TextWatcher is the only thing that re-enables ivSend after initView disables it.
            edComment.addTextChangedListener(commentTextChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo dữ liệu cho webview
     */
    private void initWebViewData() {
        try {
            // Rewrites the body HTML with four regex passes, in order, and then wraps it in a page
            // that lazy-loads images.
            String newLink = documentEntity.getBody();
            // Drops whole img tags whose src starts with "/". Those paths have no host to resolve
            // against under the null base URL used below.
            newLink = newLink.replaceAll("<img[^>]*src=\"/[^>]*>", "");
            // xoa chieu cao
            newLink = newLink.replaceAll("height=\"\\d{1,}\"", "");
            // chieu rong 100%
            newLink = newLink.replaceAll("width=\"\\d{1,}\"", "width=\"100%\"");
            // doi src thanh data-original de lazyload anh
            newLink = newLink.replaceAll("(<img[^>]*)src=", "$1 data-original=");
            WebSettings webSettings = webView.getSettings();
            // JavaScript is needed because the jQuery, lazyload and scrollstop scripts below drive
            // the image loading.
            webSettings.setJavaScriptEnabled(true);
            String mimeType = "text/html";
            String encoding = "UTF-8";
            // The scripts load from the app's assets. Each image shows an inline placeholder until
            // it comes within 200 pixels of the viewport, and the load callback fires a scroll
            // event so nearby images check their position again.
            String content = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta charset=\"utf-8\" />\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                    "<title>Amis View Image</title>\n" +
                    "<script src=\"file:///android_asset/javascript/jquery.min.js\"></script>\n" +
                    "<script src=\"file:///android_asset/javascript/jquery.lazyload.min.js\"></script>\n" +
                    "<script src=\"file:///android_asset/javascript/jquery.scrollstop.min.js\"></script>\n" +
                    "<script type=\"text/javascript\">\n" +
                    "    $(document).ready(function (){\n" +
                    "    //-- lazyload image\n" +
                    "    $(\"img\").lazyload({\n" +
                    "        threshold: 200,\n" +
                    "         skip_invisible: true,\n" +
                    "         placeholder : \"data:image/gif;base64,R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw\",\n" +
                    "        load: function(){\n" +
                    "         $(window).trigger(\"scroll\")\n" +
                    "         }\n" +
                    "        });\n" +
                    "\t});\n" +
                    "</script></head><body><div id=\"divContent\">" + newLink + "</div></body></html>";
            // The base URL and history URL are both null, so the content loads as a standalone
            // page.
            webView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return DocumentDetailFragment.class.getSimpleName();
    }

    /**
     * khoi tao du lieu fragment chi tiet tai lieu
     */
    private void initData() {
        try {
            // begin chuc vu nguoi tao
            if (!MISACommon.isNullOrEmpty(documentEntity.getCreatedBy())) {
                List<String> strings = new ArrayList<>();
                strings.add(documentEntity.getCreatedBy());
                List<EmployeeEntity> employeeEntityList = ContextCommon.getEmployee(strings, "dbo.Proc_GetEmployeeByID");
                if (employeeEntityList != null && !employeeEntityList.isEmpty()) {
                    EmployeeEntity employeeEntity = employeeEntityList.get(0);
                    tvCreator.setText(String.format(getString(R.string.document_createdBy),
                            MISACommon.getStringData(employeeEntity.FullName),
                            MISACommon.getStringData(employeeEntity.EmployeeCode)));
                }
            }
            // end chuc vu nguoi tao
            // tieu de
            if (!MISACommon.isNullOrEmpty(documentEntity.getTitle())) {
                // Like the other fields, the title is only set when non-empty, so a rebind after
                // the detail loads never blanks a value that was already shown.
                tvTitle.setText(MISACommon.getStringData(documentEntity.getTitle()));
            }
            // thoi gian tao
            if (!MISACommon.isNullOrEmpty(documentEntity.getCreatedDate())) {
                // Shows a relative age label computed from CreatedDate rather than the raw date.
                String time = DateTimeUtils.getTimeAgoLabel(getActivity(), documentEntity.getCreatedDate());
                tvTime.setText(time);
            }
            // so luot doc
            tvViewer.setText(String.valueOf(documentEntity.getReadCount()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_document_detail;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen resumes, so it is not left open on return.
        try {
            // ẩn bàn phím
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * goi thong tin chi tiet tai lieu
     */
    private void callServiceGetData() {
        try {
            // Sends a GET for the detail, keyed by the page ID from the summary entity.
            new LoadRequest(Config.GET_METHOD, Config.URL_DOCUMENT_DETAIL, SystaxBusiness.getDocumentDetailParam(String.valueOf(documentEntity.getDocumentPageID()))) {
                @Override
                public void onResponseMessageRespons(String string) {

                    try {
                        DocumentDetailResult documentDetailResult = ContextCommon.getGson(string, DocumentDetailResult.class);
                        // Success is compared with "true" ignoring case, and Data must be
                        // non-null. Otherwise the summary values stay on screen and the share
                        // button stays hidden.
                        if (documentDetailResult.Success.equalsIgnoreCase("true") && documentDetailResult.getData() != null) {
                            // The server copy replaces the summary. The header is rebound, the
                            // body rendered and only then the comment list fetched, all in that
                            // order on this one success path.
                            documentEntity = documentDetailResult.getData();
                            // The share button appears only after a successful detail load, so the
                            // link is built from server values.
                            ivShare.setVisibility(View.VISIBLE);
                            // gọi method bind dữ liệu
                            initData();
                            // khởi tao dữ liệu webvieww
                            initWebViewData();

                            // gọi get danh sách comment
                            callServiceGetCommentList();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        // On failure the progress bar is hidden and an error toast is shown. The
                        // body and comments are never requested.
                        progressBarLoading.setVisibility(View.GONE);
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * goi service lay danh sach binh luan
     */
    private void callServiceGetCommentList() {
        try {
            // Uses the same parameter builder as the detail request, keyed by the document's page
            // ID.
            new LoadRequest(Config.GET_METHOD, Config.URL_DOCUMENT_COMMENT_LIST, SystaxBusiness.getDocumentDetailParam(String.valueOf(documentEntity.getDocumentPageID()))) {
                @Override
                public void onResponseMessageRespons(String string) {

                    try {
                        DocumentCommentResult commentResult = ContextCommon.getGson(string, DocumentCommentResult.class);
                        if (commentResult.Success.equalsIgnoreCase("true") && commentResult.getData() != null) {
                            ArrayList<DocumentCommentEntity> listTemp = commentResult.getData();
                            // Replaces the whole list with the server's, dropping any entries
                            // added locally that the server did not return.
                            commentAdapter.setData(listTemp);
                            commentAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                // A failed fetch leaves whatever list is currently shown.
                @Override
                public void onError(String error) {

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * add thong tin comment
     *
     * @param entity
     */
    private void callServiceInsertComment(DocumentCommentEntity entity) {
        try {
            // Sends a POST with no query parameters, carrying the comment entity serialised as the
            // JSON body.
            new LoadRequest(Config.POST_METHOD, Config.URL_ADD_DOCUMENT_COMMENT, null, ContextCommon.convertJsonToString(entity)) {
                @Override
                public void onResponseMessageRespons(String string) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(string, BaseEntity.class);
                        // The locally built entity never had a PageCommentID set. The refetch
                        // swaps it for server records that carry one, which deletion matches on.
                        if (baseEntity.Success.equalsIgnoreCase("true")) {
                            // gọi api lấy danh sach comment để cập nhật lại số lượng
                            callServiceGetCommentList();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        // Undoes the earlier add by removing this exact entity, so the list
                        // returns to what it was before sending.
                        commentAdapter.getData().remove(entity);
                        commentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * delete comment
     *
     * @param commentID
     */
    private void callServiceDeleteComment(int commentID) {
        try {
            // Sends a DELETE keyed by the comment ID. The success callback does nothing because
            // processDeleteComment has already removed the row.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_DELETE_DOCUMENT_COMMENT, SystaxBusiness.getDeleteDocumentCommentParam(String.valueOf(commentID))) {
                @Override
                public void onResponseMessageRespons(String string) {

                }

                @Override
                public void onError(String error) {
                    // The refetch restores the server's view of the list, including the comment
                    // that failed to delete, and a toast reports the error.
                    try {
                        // tai lai danh sach comment tu server
                        callServiceGetCommentList();
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * thuc hien delete comment
     *
     * @param commentIDToDelete
     */
    private void processDeleteComment(int commentIDToDelete) {
        try {
            // A linear search takes the first entry whose PageCommentID equals the given ID. If
            // none matches, the list is left as is, but the delete request is still sent.
            DocumentCommentEntity entityToDelete = null;
            for (DocumentCommentEntity item : commentAdapter.getData()) {
                if (item.getPageCommentID() == commentIDToDelete) {
                    entityToDelete = item;
                    break;
                }
            }
            if(entityToDelete != null){
                commentAdapter.getData().remove(entityToDelete);
                commentAdapter.notifyDataSetChanged();
            }
            // call service delete
            callServiceDeleteComment(commentIDToDelete);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
