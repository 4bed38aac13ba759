/*
 * Comment thread on one salary-sheet detail, where the employee reads earlier questions, posts a
 * new one and can accept the sheet. onCreateData builds lsDetail and the SalaryAdapter on rvDetail
 * and reads the IDs, period and acceptance flag from the intent; onViewCreated then loads the
 * comments. lsDetail holds the comments in order and, while the sheet is not accepted, one
 * AcceptionItem row at the end, which loading and sending rebuild. The isAcception field follows
 * the server's replies and goes back to the caller as the IS_ACCPETION extra on leaving.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SalaryAdapter;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.SalarySheetDetailComment;
import vn.com.cyretro.amisworld.interfaces.IAcceptionClick;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.AcceptionItem;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class QuestionActivity extends BaseFormDetailActivity implements IAcceptionClick {
  @BindView(R.id.edComment)
  EditText edComment;
  @BindView(R.id.tvSend)
  TextView tvSend;

  private String salarySheetID;
  private String salarySheetDetailID;
  private int salarySheetYear;
  private int salarySheetMonth;
  private int payInPeriod;
  /**
   * Backing list of the adapter, created in onCreateData and mixing comments with the acception
   * row; each change to it is followed by notifyDataSetChanged.
   */
  List<IBaseNewFeedItem> lsDetail;
  SalaryAdapter adapter;
  /**
   * Holds only the comments, in the same order as the comment part of lsDetail, so its last index
   * is also the newest comment's index in lsDetail.
   */
  List<SalarySheetDetailComment> salarySheetDetailComments = new ArrayList<>();
  /**
   * True once the sheet is accepted; while it is false, addAcceptionItem appends the acception
   * row.
   */
  private boolean isAcception;

  @Override
  public int getLayout() {
    return R.layout.activity_question;
  }

  @Override
  public void initView() {
    ButterKnife.bind(this);
  }

  @Override
  public void initListener() {
    super.initListener();
    KeyboardUtils.addKeyboardToggleListener(this, new SampleSoftKeyBoardToggle());
    edComment.addTextChangedListener(textWatcher());
    tvSend.setOnClickListener(sendFeedBack());
  }

  @Override
  public void onBackPressed() {
    try {
      // Leaving with typed but unsent text asks for confirmation first, while an empty field
      // finishes at once. Either way the current isAcception goes back with RESULT_OK as the
      // IS_ACCPETION extra, so the caller sees any acceptance made here.
      if (edComment.getText() != null) {
        if (edComment.getText() != null && !edComment.getText().toString().isEmpty()) {
          new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK),
              getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {

            @Override
            public void onClickPostive() {
              Intent intent = getIntent();
              intent.putExtra("IS_ACCPETION", isAcception);
              setResult(Activity.RESULT_OK, intent);
              finish();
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
          }).show(getSupportFragmentManager(), null);
        } else {
          Intent intent = getIntent();
          intent.putExtra("IS_ACCPETION", isAcception);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @NonNull
  private View.OnClickListener sendFeedBack() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // Posting a question first sends acceptance as "false", so asking a question withdraws
          // an earlier acceptance.
          sendConfirm("false");
          // The comment is built before the field is cleared below, because createNewCommentToList
          // reads its text from edComment.
          SalarySheetDetailComment salarySheetDetailComment = createNewCommentToList();
          tvSend.setEnabled(false);
          edComment.setText("");
          String jsonComment = ContextCommon.convertJsonToString(salarySheetDetailComment);
          new LoadRequest(Config.POST_METHOD, Config.URL_SALARY_SHEET_COMMENT, null, jsonComment) {
            @Override
            public void onResponseMessageRespons(String result) {
              try {
                // The reply to the post also resets acceptance locally, matching the "false" sent
                // by sendConfirm above.
                isAcception = false;
                if (lsDetail != null && !lsDetail.isEmpty()) {
                  // The trailing acception row is dropped so that the new comment lands after the
                  // last comment rather than after that row; addAcceptionItem below puts the row
                  // back at the end.
                  if (lsDetail.get(lsDetail.size() - 1) instanceof AcceptionItem) {
                    lsDetail.remove(lsDetail.size() - 1);
                  }
                  Result responseResult = ContextCommon.getGson(result, Result.class);
                  if (responseResult.isSuccess()) {
                    // Only the newest comment carries position 1: the previous newest is reset to
                    // 0 before the new one is set to 1.
                    if (salarySheetDetailComments != null && !salarySheetDetailComments.isEmpty()) {
                      salarySheetDetailComments.get(salarySheetDetailComments.size() - 1).setPosition(0);
                    }
                    salarySheetDetailComment.setPosition(1);
                    salarySheetDetailComments.add(salarySheetDetailComment);
                    lsDetail.add(salarySheetDetailComment);
                    adapter.notifyDataSetChanged();
                    // Scrolling by the comment count works because the comments lead lsDetail. For
                    // example, with 4 comments the new one sits at index 3 in both lists.
                    rvDetail.scrollToPosition(salarySheetDetailComments.size() - 1);
                  } else {
                    ContextCommon.showToastError(QuestionActivity.this, getString(R.string.string_error));
                  }
                } else {
                  // With lsDetail empty there is no previous newest comment and no acception row
                  // to clear.
                  Result responseResult = ContextCommon.getGson(result, Result.class);
                  if (responseResult.isSuccess()) {
                    salarySheetDetailComment.setPosition(1);
                    salarySheetDetailComments.add(salarySheetDetailComment);
                    lsDetail.add(salarySheetDetailComment);
                    adapter.notifyDataSetChanged();
                    rvDetail.scrollToPosition(salarySheetDetailComments.size() - 1);
                  } else {
                    ContextCommon.showToastError(QuestionActivity.this, getString(R.string.string_error));
                  }
                }
                // This runs after both success and failure, and isAcception was set false above,
                // so the acception row always returns.
                addAcceptionItem();
              } catch (Exception e) {
                MISACommon.handleException(e);
              }
            }

            @Override
            public void onError(String error) {
              // After a failed post the typed text is already gone, and the send control stays
              // disabled until the user types again.
              ContextCommon.showToastError(QuestionActivity.this, getString(R.string.string_error));
            }
          };
        } catch (Exception e) {
          MISACommon.handleException(e);
        }
      }
    };
  }

  @NonNull
  private TextWatcherBase textWatcher() {
    return new TextWatcherBase(edComment) {
      @Override
      public void onTextChanged() {
        // Send is enabled and blue only while the field holds text; an empty field disables it and
        // turns it gray.
        if (edComment.getText() != null) {
          if (!edComment.getText().toString().isEmpty()) {
            tvSend.setEnabled(true);
            tvSend.setTextColor(getResources().getColor(R.color.color_text_blue));
          } else {
            tvSend.setEnabled(false);
            tvSend.setTextColor(getResources().getColor(R.color.color_text_gray));
          }
        }
      }
    };
  }

  private SalarySheetDetailComment createNewCommentToList() {
    SalarySheetDetailComment salarySheetDetailComment = new SalarySheetDetailComment();
    // The author name and IDs come from the cached login values; the same UserID fills both the
    // employee ID and the user ID.
    salarySheetDetailComment.setEmployeeFullName(misaCache.getString("FULL_NAME"));
    salarySheetDetailComment.setEmployeeID(misaCache.getString("UserID"));
    salarySheetDetailComment.setUserID(misaCache.getString("UserID"));
    salarySheetDetailComment.setComment(edComment.getText().toString());
    salarySheetDetailComment.setSalarySheetDetailID(salarySheetDetailID);
    Date currentDate = Calendar.getInstance().getTime();
    // The comment date is the device's current time at the moment of sending, formatted with this
    // pattern.
    salarySheetDetailComment.setCommentDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
    return salarySheetDetailComment;
  }

  @Override
  public void onCreateData() {
    lsDetail = new ArrayList<>();
    adapter = new SalaryAdapter(lsDetail, this);
    // rvDetail comes from the base form. The adapter wraps lsDetail itself, so later edits to that
    // list appear after notifyDataSetChanged.
    rvDetail.setAdapter(adapter);
    Intent intent = getIntent();
    if (intent != null) {
      salarySheetID = intent.getStringExtra("SalarySheetID");
      salarySheetDetailID = intent.getStringExtra("SALARYSHEET_DETAIL_ID");
      // The sheet's period picks the thread that loadSalarySheetDetailComment asks for.
      salarySheetYear = intent.getIntExtra("SalarySheetYear", 0);
      salarySheetMonth = intent.getIntExtra("SalarySheetMonth", 0);
      // Without extras, year and month fall back to 0, the period to 1, and acceptance to false.
      payInPeriod = intent.getIntExtra("PayInPeriod", 1);
      isAcception = intent.getBooleanExtra("IS_ACCPETION", false);
    }
    // Registers this activity so that a click on the acception row reaches acceptionClick.
    adapter.setiAcceptionListener(this);
  }

  @Override
  public void onViewCreated() {
    super.onViewCreated();
    loadSalarySheetDetailComment("false", String.valueOf(salarySheetYear), String.valueOf(salarySheetMonth), String.valueOf(payInPeriod));
  }

  private void loadSalarySheetDetailComment(String valueStatus, String valueYear, String valueMonth, String valuePeriod) {
    // The list is cleared before the request, so the screen stays empty until the reply arrives,
    // and stays empty on error.
    lsDetail.clear();
    new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_SHEET,
        SystaxBusiness.mapSalarySheetParam(String.valueOf(2), valueStatus, valueYear, valueMonth, valuePeriod)) {

      @Override
      public void onError(String error) {
        try {
          setUIWhenLoadData(true);
        } catch (Exception e) {
          MISACommon.handleException(e);
        }
      }

      @Override
      public void onResponseMessageRespons(String result) {
        try {
          SalarySheetDetailComment.SalarySheetDetailCommentJson salarySheetDetailCommentJson = ContextCommon.getGson(result,
              SalarySheetDetailComment.SalarySheetDetailCommentJson.class);
          // The server list replaces salarySheetDetailComments and its last item is marked
          // position 1 as the newest. An empty or missing list leaves a new empty list, so a later
          // send still has something to append to.
          if (salarySheetDetailCommentJson.getData() != null && !salarySheetDetailCommentJson.getData().isEmpty()) {
            salarySheetDetailComments = salarySheetDetailCommentJson.getData();
            salarySheetDetailComments.get(salarySheetDetailComments.size() - 1).setPosition(1);
            lsDetail.addAll(salarySheetDetailComments);
            adapter.notifyDataSetChanged();
          } else {
            salarySheetDetailComments = new ArrayList<>();
          }
          // The acception row is appended after the comments, so it sits last.
          addAcceptionItem();
          setUIWhenLoadData(true);
          LogUtil.e(result);
        } catch (Exception e) {
          MISACommon.handleException(e);
        }
      }
    };
  }

  private void addAcceptionItem() {
    if (!isAcception) {
      lsDetail.add(new AcceptionItem());
      adapter.notifyDataSetChanged();
    }
  }

  // đồng ý, chưa đồng ý, không vào dòng acception nếu đã đồng ý
  private void sendConfirm(String isAcception) {
    try {
      // The progress dialog is created before the ID check; without a salarySheetDetailID no
      // request is sent.
      ProgressHUD progressHud = MISACommon.createProgressDialog(this);
      if (salarySheetDetailID != null && !salarySheetDetailID.isEmpty()) {
        new LoadRequest(Config.POST_METHOD, Config.URL_SALARY_SHEET,
            SystaxBusiness.mapAccptionParam(salarySheetDetailID, isAcception)) {

          @Override
          public void onError(String error) {
            ContextCommon.showToastError(QuestionActivity.this, getString(R.string.string_error));
            progressHud.dismiss();
          }

          @Override
          public void onResponseMessageRespons(String result) {
            ContextCommon.hideKeyBoard(QuestionActivity.this);
            progressHud.showDoneStatus();
            // For "true", every AcceptionItem is removed and the flag is set only when one was
            // found; any other value just clears the flag. The parameter shadows the field, hence
            // QuestionActivity.this.
            if (isAcception.equalsIgnoreCase("true")) {
              Iterator<IBaseNewFeedItem> iterator = lsDetail.iterator();
              while (iterator.hasNext()) {
                if (iterator.next() instanceof AcceptionItem) {
                  iterator.remove();
                  adapter.notifyDataSetChanged();
                  QuestionActivity.this.isAcception = true;
                }
              }
            } else {
              QuestionActivity.this.isAcception = false;
            }
          }
        };
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override public void acceptionClick() {
    // Reached through IAcceptionClick. Confirming the dialog posts acceptance, and the reply
    // removes the acception row.
    new AlertDialogFragment(getString(R.string.string_acception_title), getString(R.string.string_acception),
        getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {

      @Override
      public void onClickPostive() {
        sendConfirm("true");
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
    }).show(getSupportFragmentManager(), "");
  }

  // Listener khi show soft keyboard
  class SampleSoftKeyBoardToggle implements KeyboardUtils.SoftKeyboardToggleListener {

    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {
      try {
        if (isVisible) {
          edComment.setCursorVisible(true);
        } else {
          edComment.setCursorVisible(false);
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  }
}
