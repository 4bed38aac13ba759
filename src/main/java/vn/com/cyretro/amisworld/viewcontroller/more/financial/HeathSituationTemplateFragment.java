/*
 * Shows a fixed set of sixteen financial ratios in four collapsible sections. initView binds every
 * view, then calls initListener and then initData, which needs the bound views. initData builds a
 * current-month filter, shows its date range and an organization label, then calls addDataDemo.
 * addDataDemo parses an embedded JSON result into listData and calls displayReportData, which
 * looks up each ratio by code through getDataByCode. Tapping a section header flips that section's
 * toggle, and the toggle's change listener shows or hides the value panel and may schedule a
 * scroll.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class HeathSituationTemplateFragment extends BaseFragment {

	private static final String MISA_COMPANY = "examplecorp";

	private ImageView ivFilter;
	private ImageView ivBack;

	private TextView tvCurrentType;
	private TextView tvOrganization;

	private ScrollView scrData;

	private LinearLayout lnPaymentCoefficient;
	private ToggleButton togPaymentCoefficient;
	private LinearLayout lnPaymentCoefficientValue;

	private TextView tvCurrentPaymentAbility;
	private TextView tvShortPaymentAbility;
	private TextView tvFastPaymentAbility;
	private TextView tvImmediatelyPaymentAbility;
	private TextView tvInterestPaymentAbility;

	private LinearLayout lnActivateAbility;
	private ToggleButton togActivateAbility;
	private LinearLayout lnActivateAbilityValue;

	private TextView tvInventoryRotation;
	private TextView tvReceivableRotation;
	private TextView tvFloatingCapitalRotation;

	private LinearLayout lnProfitAbility;
	private ToggleButton togProfitAbility;
	private LinearLayout lnProfitAbilityValue;

	private TextView tvProfitAfterTax;
	private TextView tvProfitCapital;
	private TextView tvProfitAsset;
	private TextView tvProfitInvestment;

	private LinearLayout lnFinancialAndAssetStructure;
	private ToggleButton togFinancialAndAssetStructure;
	private LinearLayout lnFinancialAndAssetStructureValue;

	/**
	 * Parsed ratio rows shared by addDataDemo, which fills it, and getDataByCode, which reads it;
	 * stays null until addDataDemo has run.
	 */
	private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;
	private TextView tvDebtCoefficient;
	private TextView tvOwnerMoney;
	private TextView tvDebtOnOwnerMoney;
	private TextView tvAssetStructure;
	/**
	 * Filter built in initData; within this class only its from and to dates are read, to build
	 * the period label.
	 */
	private FinancialReportFilterEntity currentFilter;
	private boolean isMisa;

	@Override
	public void initView(View view) {
		// All view lookups share one try, so one failed lookup skips the rest and both init calls;
		// the error goes to the shared handler instead of crashing.
		try {
			ivBack = view.findViewById(R.id.ivBack);
			ivFilter = view.findViewById(R.id.ivFilter);

			tvCurrentType = view.findViewById(R.id.tvCurrentType);
			tvOrganization = view.findViewById(R.id.tvOrganization);

			scrData = view.findViewById(R.id.scrData);
			scrData.setSmoothScrollingEnabled(true);

			lnPaymentCoefficient = view.findViewById(R.id.lnPaymentCoefficient);
			togPaymentCoefficient = view.findViewById(R.id.togPaymentCoefficient);
			lnPaymentCoefficientValue = view.findViewById(R.id.lnPaymentCoefficientValue);
			tvCurrentPaymentAbility = view.findViewById(R.id.tvCurrentPaymentAbility);
			tvShortPaymentAbility = view.findViewById(R.id.tvShortPaymentAbility);
			tvFastPaymentAbility = view.findViewById(R.id.tvFastPaymentAbility);
			tvImmediatelyPaymentAbility = view.findViewById(R.id.tvImmediatelyPaymentAbility);
			tvInterestPaymentAbility = view.findViewById(R.id.tvInterestPaymentAbility);

			lnActivateAbility = view.findViewById(R.id.lnActivateAbility);
			togActivateAbility = view.findViewById(R.id.togActivateAbility);
			lnActivateAbilityValue = view.findViewById(R.id.lnActivateAbilityValue);
			tvInventoryRotation = view.findViewById(R.id.tvInventoryRotation);
			tvReceivableRotation = view.findViewById(R.id.tvReceivableRotation);
			tvFloatingCapitalRotation = view.findViewById(R.id.tvFloatingCapitalRotation);

			lnProfitAbility = view.findViewById(R.id.lnProfitAbility);
			togProfitAbility = view.findViewById(R.id.togProfitAbility);
			lnProfitAbilityValue = view.findViewById(R.id.lnProfitAbilityValue);
			tvProfitAfterTax = view.findViewById(R.id.tvProfitAfterTax);
			tvProfitCapital = view.findViewById(R.id.tvProfitCapital);
			tvProfitAsset = view.findViewById(R.id.tvProfitAsset);
			tvProfitInvestment = view.findViewById(R.id.tvProfitInvestment);

			lnFinancialAndAssetStructure = view.findViewById(R.id.lnFinancialAndAssetStructure);
			togFinancialAndAssetStructure = view.findViewById(R.id.togFinancialAndAssetStructure);
			lnFinancialAndAssetStructureValue = view.findViewById(R.id.lnFinancialAndAssetStructureValue);
			tvDebtCoefficient = view.findViewById(R.id.tvDebtCoefficient);
			tvOwnerMoney = view.findViewById(R.id.tvOwnerMoney);
			tvDebtOnOwnerMoney = view.findViewById(R.id.tvDebtOnOwnerMoney);
			tvAssetStructure = view.findViewById(R.id.tvAssetStructure);

			// Listeners are attached before data is loaded; both steps need the fields bound
			// above, so these calls must stay after the lookups.
			initListener();
			initData();

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * thêm dữ liệu demo
	 */
	private void addDataDemo() {
		try {
			// Sample response holding sixteen rows with codes Item.I.1 to Item.I.5, Item.II.1 to
			// Item.II.3, Item.III.1 to Item.III.4 and Item.IV.1 to Item.IV.4; each row's Amount is
			// what reaches the screen.
			String jsonData = "{\"Success\":true,\"Data\":[{\"Code\":\"Item.I.1\",\"Name\":\"Hệ số khả năng thanh toán hiện hành (tổng quát)\",\"Amount\":1.2,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.I.2\",\"Name\":\"Hệ số khả năng thanh toán  ngắn hạn\",\"Amount\":1.54,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.I.3\",\"Name\":\"Hệ số khả năng thanh toán nhanh\",\"Amount\":1.14,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.I.4\",\"Name\":\"Hệ số khả năng thanh toán tức thời\",\"Amount\":0.77,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.I.5\",\"Name\":\"Hệ số khả năng thanh toán lãi vay (Ability to pay interest)\",\"Amount\":0.0,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.II.1\",\"Name\":\"Vòng quay hàng tồn kho\",\"Amount\":0.02,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.II.2\",\"Name\":\"Vòng quay khoản phải thu\",\"Amount\":0.84,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.II.3\",\"Name\":\"Vòng quay vốn lưu động\",\"Amount\":0.21,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.III.1\",\"Name\":\"Tỷ suất lợi nhuận sau thuế trên doanh thu (ROS)\",\"Amount\":0.97,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.III.2\",\"Name\":\"Tỷ suất lợi nhuận trên vốn chủ sở hữu (ROE)\",\"Amount\":0.97,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.III.3\",\"Name\":\"Tỷ suất sinh lời của tài sản (ROA)\",\"Amount\":0.24,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.III.4\",\"Name\":\"Tỷ suất sinh lời trên tổng vốn đầu tư (ROI)\",\"Amount\":0.24,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.IV.1\",\"Name\":\"Hệ số nợ\",\"Amount\":0.84,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.IV.2\",\"Name\":\"Hệ số vốn chủ sở hữu\",\"Amount\":0.84,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.IV.3\",\"Name\":\"Hệ số nợ trên vốn chủ sở hữu\",\"Amount\":0.84,\"PlanningAmount\":0.0,\"AmountUnit\":0},{\"Code\":\"Item.IV.4\",\"Name\":\"Cơ cấu tài sản\",\"Amount\":2.58,\"PlanningAmount\":0.0,\"AmountUnit\":0}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636725375226807881\",\"ServerTimeDateTime\":\"2018-09-14T15:58:42.6807881+07:00\"}";
			// Deserializes into the result entity; its Data array becomes listData on the
			// following lines.
			FinancialAnalysisEntityResult resultFinancialEntity = ContextCommon.getGson(jsonData, FinancialAnalysisEntityResult.class);
			listData = new ArrayList<>();
			listData = resultFinancialEntity.getData();
			// Runs only after listData is assigned; otherwise every lookup would fall back to 0.
			displayReportData();
		} catch (Exception e) {
			MISACommon.handleException(e);;
		}
	}

	/**
	 * Hiển thị dữ liệu
	 */
	private void displayReportData() {
		// Each text view maps to one code: I.x feeds the payment section, II.x the activity
		// section, III.x the profit section and IV.x the structure section. String.valueOf on a
		// double gives text such as "1.2" for 1.2 and "0.0" for zero.
		try {
			tvCurrentPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.1")));
			tvShortPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.2")));
			tvFastPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.3")));
			tvImmediatelyPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.4")));
			tvInterestPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.5")));

			tvInventoryRotation.setText(String.valueOf(getDataByCode("Item.II.1")));
			tvReceivableRotation.setText(String.valueOf(getDataByCode("Item.II.2")));
			tvFloatingCapitalRotation.setText(String.valueOf(getDataByCode("Item.II.3")));

			tvProfitAfterTax.setText(String.valueOf(getDataByCode("Item.III.1")));
			tvProfitCapital.setText(String.valueOf(getDataByCode("Item.III.2")));
			tvProfitAsset.setText(String.valueOf(getDataByCode("Item.III.3")));
			tvProfitInvestment.setText(String.valueOf(getDataByCode("Item.III.4")));

			tvDebtCoefficient.setText(String.valueOf(getDataByCode("Item.IV.1")));
			tvOwnerMoney.setText(String.valueOf(getDataByCode("Item.IV.2")));
			tvDebtOnOwnerMoney.setText(String.valueOf(getDataByCode("Item.IV.3")));
			tvAssetStructure.setText(String.valueOf(getDataByCode("Item.IV.4")));
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * lấy giá trị theo code
	 */
	private double getDataByCode(String code) {
		// Default returned when no row matches, when listData is null or when the loop throws, so
		// a missing code shows "0.0", the same as a real zero such as Item.I.5.
		double values = 0;
		try {
			// Linear scan over all rows; the first match wins, so a duplicate code later in the
			// list is ignored.
			for (FinancialAnalysisEntityResult.FinancialData item : listData) {
				// The match ignores case, so "item.iii.2" finds Item.III.2 and returns 0.97 from
				// the sample data.
				if (item.getCode().equalsIgnoreCase(code)) {
					values = item.getAmount();
					break;
				}
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return values;
	}

	/**
	 * khởi tạo dữ liệu
	 */
	private void initData() {
		try {
			// Fixed defaults: analysis by time, monthly period, dependent branches included,
			// management-posted figures.
			currentFilter = new FinancialReportFilterEntity();
			currentFilter.setAnalyzeBy(FinancialAnalysisByType.TIME);
			currentFilter.setPeriodType(FinancialStatisticByType.MONTH);
			currentFilter.setIncludeDependentBranch(true);
			currentFilter.setManagementPosted(true);

			// getThisMonth returns a pair in which index 0 is the start and index 1 is the end of
			// the month containing the given time; each line calls it with its own current time.
			currentFilter.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);
			currentFilter.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
			// The period label is built from the two dates just stored, so these dates must be set
			// before this line runs.
			tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
			String nameOrg = "Example Corp";
			tvOrganization.setText(MISACommon.getStringData(nameOrg));
			// Loads and shows the sample figures last, after the header labels are filled.
			addDataDemo();

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * gán sự kiện cho các views
	 */
	private void initListener() {
		try {
			// One click listener serves all four headers and one change listener serves all four
			// toggles; each handler branches on the view id.
			ivBack.setOnClickListener(backListener);
			lnPaymentCoefficient.setOnClickListener(collapseOrExpand);
			lnActivateAbility.setOnClickListener(collapseOrExpand);
			lnProfitAbility.setOnClickListener(collapseOrExpand);
			lnFinancialAndAssetStructure.setOnClickListener(collapseOrExpand);
			togPaymentCoefficient.setOnCheckedChangeListener(toggleListener);
			togActivateAbility.setOnCheckedChangeListener(toggleListener);
			togProfitAbility.setOnCheckedChangeListener(toggleListener);
			togFinancialAndAssetStructure.setOnCheckedChangeListener(toggleListener);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * thao tác trên toggle button
	 */
	private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
		// Tapping a toggle directly and tapping its header both arrive here, because the header
		// handler only flips the checked state.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				int i = buttonView.getId();
				switch (i) {
				case R.id.togProfitAbility:
					// GONE removes the panel from layout, so the sections below move up when it
					// collapses.
					lnProfitAbilityValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					if (isChecked) {
						// A no-argument Handler posts to the calling thread's looper, the UI
						// thread here. The 250 ms delay lets the new visibility be laid out before
						// the ScrollView is asked to bring a view into view.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// Expanding the profit section scrolls to the next section's
									// header, not to the profit panel itself.
									scrData.requestChildFocus(lnFinancialAndAssetStructure, lnFinancialAndAssetStructure);
								} catch (Exception e) {
									MISACommon.handleException(e);
								}
							}
						}, 250);
					}
					break;
				case R.id.togActivateAbility:
					lnActivateAbilityValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					if (isChecked) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// Expanding the activity section likewise targets the
									// following section, the profit header.
									scrData.requestChildFocus(lnProfitAbility, lnProfitAbility);
								} catch (Exception e) {
									MISACommon.handleException(e);
								}

							}
						}, 250);
					}
					break;
				case R.id.togPaymentCoefficient:
					// This section expands without a delayed scroll.
					lnPaymentCoefficientValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					break;
				case R.id.togFinancialAndAssetStructure:
					lnFinancialAndAssetStructureValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
					if (isChecked) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// The last section has no following header, so the scroll
									// targets its own final value row.
									scrData.requestChildFocus(tvAssetStructure, tvAssetStructure);
								} catch (Exception e) {
									MISACommon.handleException(e);
								}
							}
						}, 250);
					}
					break;
				// Ids not listed here are ignored; only the four toggles are registered with this
				// listener.
				default:
					break;
				}
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	/**
	 * mở rộng hoặc thu gọn các phần tử
	 */
	private View.OnClickListener collapseOrExpand = new View.OnClickListener() {
		// Flipping the state always changes it, so the toggle's change listener always fires and
		// does the show or hide.
		@Override
		public void onClick(View v) {
			try {
				int i = v.getId();
				switch (i) {
				case R.id.lnPaymentCoefficient:
					togPaymentCoefficient.setChecked(!togPaymentCoefficient.isChecked());
					break;
				case R.id.lnActivateAbility:
					togActivateAbility.setChecked(!togActivateAbility.isChecked());
					break;
				case R.id.lnProfitAbility:
					togProfitAbility.setChecked(!togProfitAbility.isChecked());
					break;
				case R.id.lnFinancialAndAssetStructure:
					togFinancialAndAssetStructure.setChecked(!togFinancialAndAssetStructure.isChecked());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}

	};

	/**
	 * chức năng quay lại (trở về)
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tapped view goes to the shared helper before navigation; if the fragment is
				// detached, getActivity() returns null and the error is caught below.
				MISACommon.disableView(v);
				getActivity().onBackPressed();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	/**
	 * Empty override: back handling for this screen goes through the activity's own back behavior,
	 * reached from backListener.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public int getLayout() {
		// The layout must contain every id looked up in initView; a missing id leaves a field null
		// and makes the next call on it throw.
		return R.layout.fragment_health_situation_template;
	}

	@Override
	public String getTAG() {
		// Returns null, so callers asking this fragment for a tag get none.
		return null;
	}
}
