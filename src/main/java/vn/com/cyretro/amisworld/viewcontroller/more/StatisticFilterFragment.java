/*
 * Builds the filter screen for three kinds of staff reports, picked by filterType: 0 for
 * structure, 1 or 2 for employee counts, 3 or 4 for time-range statistics. A newInstance overload
 * seeds the fields for one panel. initView binds the views, shows the matching panel and wires the
 * click handlers. Each picker writes its choice into a field and calls the panel's initDataFor*
 * method to refresh the labels. The organization row returns through onActivityResult. Done hands
 * the current fields to StatisticFilterListener and pops the fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogStatisticFilterType;
import vn.com.cyretro.amisworld.customview.dialog.DialogStatisticFilterType.FilterTypeListener;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.StatisticFilterType;
import vn.com.cyretro.amisworld.enums.EmployeeCountType;
import vn.com.cyretro.amisworld.enums.EmployeeStatisticalType;
import vn.com.cyretro.amisworld.enums.EmployeeStructureType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Fragment dùng cho màn hình lọc report ở màn hình More của HRM
 * 
 */
public class StatisticFilterFragment extends BaseFragment {

	/**
	 * Receives the chosen filter when Done is tapped; doneListener calls exactly one of these
	 * three methods, chosen by filterType.
	 */
	public interface StatisticFilterListener {
		void onEmployeeStructureFilterDone(int criterion, Date toDate, OrganizationEntity organization);

		void onEmployeeFilterDone(int timeType, int year, OrganizationEntity organization);

		void onStatisticFilterDone(int timeRangeType, Date statisticFromDate, Date statisticToDate,
				OrganizationEntity organization);
	}

	// views
	private ImageView ivBack;
	/**
	 * The three panel layouts below are mutually exclusive; each initDataFor* method shows one and
	 * hides the other two.
	 */
	private TextView tvDone;
	private LinearLayout lnEmployeeStructureFilter, lnStatisticFilter, lnEmployeeFilter;
	private LinearLayout lnCriterion, lnToDate, lnOrganization;
	private TextView tvCriterionValue, tvToDateValue, tvOrganizationValue;
	private LinearLayout lnTimeType, lnYear;
	private TextView tvTimeTypeValue, tvYearValue;
	private LinearLayout lnReportType, lnStatisticFromDate, lnStatisticToDate;
	private TextView tvReportTypeValue, tvStatisticFromDateValue, tvStatisticToDateValue;

	/**
	 * Picks the panel and the callback: 0 is structure, 1 and 2 are employee counts, 3 and 4 are
	 * statistics; any other value shows no panel and sends no callback.
	 */
	private int filterType;
	/**
	 * Only the dates for the active panel are set by newInstance; the others stay null, and the
	 * date pickers for that panel require a non-null seed.
	 */
	private Date toDate, statisticFromDate, statisticToDate;
	private int criterion;
	private int timeType;
	private int year;
	private int timeRangeType;
	private OrganizationEntity organization;
	/**
	 * Held directly and not saved in fragment arguments; it may be null, in which case Done only
	 * closes the screen.
	 */
	private StatisticFilterListener mListener;

	private OnClickListener backListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				getFragmentManager().popBackStack();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	/**
	 * Sends the fields for the active filterType to the listener, then pops this fragment off the
	 * back stack.
	 */
	private OnClickListener doneListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);
				if (mListener != null) {
					switch (filterType) {
					case 0:
						mListener.onEmployeeStructureFilterDone(criterion, toDate, organization);
						break;
					case 1:
					case 2:
						mListener.onEmployeeFilterDone(timeType, year, organization);
						break;
					case 3:
					case 4:
						// Only statistics filters are validated; on failure the early return skips
						// popBackStack, so the screen stays open for correction.
						if (!timeRangeValidate()) {
							ContextCommon.showToastError(getActivity(),
									getString(R.string.statistic_from_date_must_before_to_date));
							return;
						}
						mListener.onStatisticFilterDone(timeRangeType, statisticFromDate, statisticToDate, organization);
						break;

					default:
						break;
					}
				}
				// Runs for every filterType and also when mListener is null, so Done always leaves
				// the screen unless validation fails.
				getFragmentManager().popBackStack();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}

		}
	};

	private OnClickListener criterionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);

				// The list is built in display order 1, 4, 0, 3, 2; each entry keeps its own id,
				// so the selection stored in criterion is the id and not the list position.
				ArrayList<StatisticFilterType> lst = new ArrayList<StatisticFilterType>();
				lst.add(new StatisticFilterType(1,
						EmployeeStructureType.getDisplay(getActivity(), 1)));
				lst.add(new StatisticFilterType(4,
						EmployeeStructureType.getDisplay(getActivity(), 4)));
				lst.add(new StatisticFilterType(0,
						EmployeeStructureType.getDisplay(getActivity(), 0)));
				lst.add(new StatisticFilterType(3,
						EmployeeStructureType.getDisplay(getActivity(), 3)));
				lst.add(new StatisticFilterType(2,
						EmployeeStructureType.getDisplay(getActivity(), 2)));
				// The current criterion is passed so the dialog can mark it; the callback stores
				// the new id and redraws the structure panel.
				DialogStatisticFilterType
						.newInstance(getString(R.string.statistic_filter_criterion), lst, criterion,
								new FilterTypeListener() {

									@Override
									public void onTypeSelected(int type) {
										try {
											criterion = type;
											initDataForEmployeeStructure();
										} catch (Exception e) {
											MISACommon.handleException(e);
										}
									}
								})
						.show(getChildFragmentManager());
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	private OnClickListener toDateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);
				// Seeded from toDate, so toDate must be non-null; the picker then opens on that
				// day.
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(toDate);
				// khai báo datepicker
				DatePickerDialog mdialog = new DatePickerDialog(getActivity(), new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						try {
							// Calendar months and DatePicker months are both zero-based, so
							// monthOfYear goes in unchanged; hour and minute from the old toDate
							// are kept.
							calendar.set(year, monthOfYear, dayOfMonth);
							toDate = calendar.getTime();

							initDataForEmployeeStructure();
						} catch (Exception e) {
							MISACommon.handleException(e);
						}

					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				mdialog.show();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};
	private OnClickListener timeTypeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);

				// Offers timeType ids 0, 1 and 2 in order; the label for each comes from
				// EmployeeCountType.
				ArrayList<StatisticFilterType> lst = new ArrayList<StatisticFilterType>();
				lst.add(new StatisticFilterType(0,
						EmployeeCountType.getDisplay(getActivity(), 0)));
				lst.add(new StatisticFilterType(1,
						EmployeeCountType.getDisplay(getActivity(), 1)));
				lst.add(new StatisticFilterType(2,
						EmployeeCountType.getDisplay(getActivity(), 2)));
				DialogStatisticFilterType
						.newInstance(getString(R.string.statistic_filter_time_report), lst, timeType,
								new FilterTypeListener() {

									@Override
									public void onTypeSelected(int type) {
										try {
											timeType = type;
											initDataForEmployee();
										} catch (Exception e) {
											MISACommon.handleException(e);
										}
									}
								})
						.show(getChildFragmentManager());
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	private OnClickListener yearListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);
				try {
					// Builds a custom year dialog, not a DatePickerDialog, because only the year
					// is chosen for employee-count filters.
					final Dialog d = new Dialog(getContext());
					d.requestWindowFeature(Window.FEATURE_NO_TITLE);
					d.setContentView(R.layout.dialog_year_picker);
					final NumberPicker np = (NumberPicker) d.findViewById(R.id.yearPicker);
					// Range is the last fifty years up to the current one: if the current year is
					// Y, the picker spans Y-50 through Y.
					np.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
					np.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
					// Wrapping is turned off before setValue, so a stored year outside the range
					// is clamped to the nearest end rather than wrapped around.
					np.setWrapSelectorWheel(false);
					np.setValue(year);
					np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
					setDividerColor(np);
					TextView tvCancel = (TextView) d.findViewById(R.id.tvCancel);
					TextView tvDone = (TextView) d.findViewById(R.id.tvDone);
					tvCancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								d.dismiss();
							} catch (Exception e) {
								MISACommon.handleException(e);
							}

						}
					});
					tvDone.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// The year is written only on the dialog's Done; Cancel dismisses
								// and leaves year unchanged.
								year = np.getValue();
								initDataForEmployee();
								d.dismiss();
							} catch (Exception e) {
								MISACommon.handleException(e);
							}

						}
					});

					d.show();

					// Applied after show, copying the live window attributes and overriding only
					// width (full) and height (wrap content).
					LayoutParams lp = new LayoutParams();
					Window window = d.getWindow();
					lp.copyFrom(window.getAttributes());
					// This makes the dialog take up the full width
					lp.width = LayoutParams.MATCH_PARENT;
					lp.height = LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);
				} catch (Exception e) {
					MISACommon.handleException(e);
				}

			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	private OnClickListener reportTypeListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);

				ArrayList<StatisticFilterType> lst = new ArrayList<StatisticFilterType>();
				// Report types are the ids 0 through 7, each labelled by EmployeeStatisticalType.
				int timeRangeTypeDisplay[] = { 0, 1, 2, 3, 4, 5, 6, 7 };

				for (int i : timeRangeTypeDisplay) {
					lst.add(new StatisticFilterType(i, EmployeeStatisticalType.getDisplay(getActivity(), i)));
				}
				DialogStatisticFilterType
						.newInstance(getString(R.string.statistic_filter_criterion), lst, timeRangeType,
								new FilterTypeListener() {

									@Override
									public void onTypeSelected(int type) {
										try {
											timeRangeType = type;

											// Choosing a preset replaces both statistic dates with
											// the range from getTimeRange, index 0 as start and
											// index 1 as end.
											Date[] arrTime = EmployeeStatisticalType.getTimeRange(timeRangeType);

											statisticFromDate = arrTime[0];
											statisticToDate = arrTime[1];

											initDataForStatistic();
										} catch (Exception e) {
											MISACommon.handleException(e);
										}
									}
								})
						.show(getChildFragmentManager());
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	private OnClickListener statisticFromDateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);
				final Calendar calendar = Calendar.getInstance();
				// Needs a non-null statisticFromDate; the picker opens on it and keeps its time of
				// day after the new date is set.
				calendar.setTime(statisticFromDate);
				// khai báo datepicker
				DatePickerDialog mdialog = new DatePickerDialog(getActivity(), new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						try {
							calendar.set(year, monthOfYear, dayOfMonth);
							statisticFromDate = calendar.getTime();

							Date[] arrDate = { statisticFromDate, statisticToDate };
							// After a manual edit, the report type is derived from the date pair,
							// so the type label follows the dates rather than the preset chosen
							// earlier.
							timeRangeType = EmployeeStatisticalType.checkTimeInRange(arrDate);
							initDataForStatistic();
						} catch (Exception e) {
							MISACommon.handleException(e);
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				mdialog.show();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};
	private OnClickListener statisticToDateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				MISACommon.disableView(v);
				final Calendar calendar = Calendar.getInstance();
				// Mirror of the from-date picker for the end date; the range is not validated
				// here, only on Done.
				calendar.setTime(statisticToDate);
				// khai báo datepicker
				DatePickerDialog mdialog = new DatePickerDialog(getActivity(), new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						try {
							calendar.set(year, monthOfYear, dayOfMonth);
							statisticToDate = calendar.getTime();
							Date[] arrDate = { statisticFromDate, statisticToDate };
							timeRangeType = EmployeeStatisticalType.checkTimeInRange(arrDate);
							initDataForStatistic();
						} catch (Exception e) {
							MISACommon.handleException(e);
						}

					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				mdialog.show();
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	private OnClickListener organizationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Sends the current organization and the report flags to the organization chooser;
				// the pick comes back in onActivityResult under request code 1111.
				Intent intent = new Intent(getActivity(), OrganizationFragment.class);
				intent.putExtra("KEY_ORGINALPARENT", organization);
				intent.putExtra("IS_STATISTIC_FILTER", true);
				intent.putExtra("IS_HRM_REPORT", true);
				intent.putExtra("STATISTIC_TYPE", filterType);
				startActivityForResult(intent, 1111);
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		}
	};

	/**
	 * Structure filter (filterType 0); it differs from the next overload only by a Date, not an
	 * int, as third parameter.
	 */
	public static StatisticFilterFragment newInstance(int filterType, int criterion, Date toDate,
			OrganizationEntity organization, StatisticFilterListener listener) {
		StatisticFilterFragment fragment = new StatisticFilterFragment();
		fragment.filterType = filterType;
		fragment.criterion = criterion;
		fragment.toDate = toDate;
		fragment.organization = organization;
		fragment.mListener = listener;
		return fragment;
	}

	/**
	 * Employee-count filter (filterType 1 or 2); only timeType, year and organization are set.
	 */
	public static StatisticFilterFragment newInstance(int filterType, int timeType, int year,
			OrganizationEntity organization, StatisticFilterListener listener) {
		StatisticFilterFragment fragment = new StatisticFilterFragment();
		fragment.filterType = filterType;
		fragment.timeType = timeType;
		fragment.year = year;
		fragment.organization = organization;
		fragment.mListener = listener;
		return fragment;
	}

	/**
	 * Statistics filter (filterType 3 or 4), taking a preset type and an explicit start and end
	 * date.
	 */
	public static StatisticFilterFragment newInstance(int filterType, int timeRangeType, Date statisticFromDate,
			Date statisticToDate, OrganizationEntity organization, StatisticFilterListener listener) {
		StatisticFilterFragment fragment = new StatisticFilterFragment();
		fragment.filterType = filterType;
		fragment.timeRangeType = timeRangeType;
		fragment.statisticFromDate = statisticFromDate;
		fragment.statisticToDate = statisticToDate;
		fragment.organization = organization;
		fragment.mListener = listener;
		return fragment;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_statistic_filter;
	}

	@Override
	public void initView(View v) {
		try {
			// All views must be bound before initData, which writes into them; listeners are
			// attached last.
			ivBack = (ImageView) v.findViewById(R.id.ivBack);
			tvDone = (TextView) v.findViewById(R.id.tvDone);

			// statistic employee structure - thống kê cơ cấu nhân viên
			lnEmployeeStructureFilter = (LinearLayout) v.findViewById(R.id.lnEmployeeStructureFilter);
			lnCriterion = (LinearLayout) v.findViewById(R.id.lnCriterion);
			tvCriterionValue = (TextView) v.findViewById(R.id.tvCriterionValue);
			lnToDate = (LinearLayout) v.findViewById(R.id.lnToDate);
			tvToDateValue = (TextView) v.findViewById(R.id.tvToDateValue);

			lnEmployeeFilter = (LinearLayout) v.findViewById(R.id.lnEmployeeFilter);
			lnTimeType = (LinearLayout) v.findViewById(R.id.lnTimeType);
			tvTimeTypeValue = (TextView) v.findViewById(R.id.tvTimeTypeValue);
			lnYear = (LinearLayout) v.findViewById(R.id.lnYear);
			tvYearValue = (TextView) v.findViewById(R.id.tvYearValue);

			lnStatisticFilter = (LinearLayout) v.findViewById(R.id.lnStatisticFilter);
			lnReportType = (LinearLayout) v.findViewById(R.id.lnReportType);
			tvReportTypeValue = (TextView) v.findViewById(R.id.tvReportTypeValue);
			lnStatisticFromDate = (LinearLayout) v.findViewById(R.id.lnStatisticFromDate);
			tvStatisticFromDateValue = (TextView) v.findViewById(R.id.tvStatisticFromDateValue);
			lnStatisticToDate = (LinearLayout) v.findViewById(R.id.lnStatisticToDate);
			tvStatisticToDateValue = (TextView) v.findViewById(R.id.tvStatisticToDateValue);

			lnOrganization = (LinearLayout) v.findViewById(R.id.lnOrganization);
			tvOrganizationValue = (TextView) v.findViewById(R.id.tvOrganizationValue);

			initData();
			initListener();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void initListener() {
		try {
			ivBack.setOnClickListener(backListener);
			tvDone.setOnClickListener(doneListener);
			lnCriterion.setOnClickListener(criterionListener);
			lnToDate.setOnClickListener(toDateListener);
			lnTimeType.setOnClickListener(timeTypeListener);
			lnYear.setOnClickListener(yearListener);
			lnReportType.setOnClickListener(reportTypeListener);
			lnStatisticFromDate.setOnClickListener(statisticFromDateListener);
			lnStatisticToDate.setOnClickListener(statisticToDateListener);
			lnOrganization.setOnClickListener(organizationListener);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Shows the panel for filterType, fills its labels, then sets the organization name shared by
	 * every panel; organization must be non-null here.
	 */
	private void initData() {
		try {
			switch (filterType) {
			case 0:
				initDataForEmployeeStructure();
				break;
			case 1:
				initDataForEmployee();
				break;
			case 2:
				initDataForEmployee();
				break;
			case 3:
				initDataForStatistic();
				break;

			case 4:
				initDataForStatistic();
				break;
			default:
				break;
			}

			tvOrganizationValue.setText(organization.OrganizationUnitName);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Also called after each criterion or date pick to refresh the labels; the date is shown as
	 * day/month/year.
	 */
	private void initDataForEmployeeStructure() {
		try {
			lnEmployeeStructureFilter.setVisibility(View.VISIBLE);
			lnEmployeeFilter.setVisibility(View.GONE);
			lnStatisticFilter.setVisibility(View.GONE);

			tvCriterionValue.setText(EmployeeStructureType.getDisplay(getActivity(), criterion));
			String stringToDate = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy");
			tvToDateValue.setText(stringToDate);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Shows the employee-count panel; also re-run after a time type or year is picked.
	 */
	private void initDataForEmployee() {
		try {
			lnEmployeeStructureFilter.setVisibility(View.GONE);
			lnEmployeeFilter.setVisibility(View.VISIBLE);
			lnStatisticFilter.setVisibility(View.GONE);

			tvTimeTypeValue.setText(EmployeeCountType.getDisplay(getActivity(), timeType));
			tvYearValue.setText(String.valueOf(year));
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Shows the statistics panel; re-run after a preset or either date changes so the type label
	 * and both dates stay in step.
	 */
	private void initDataForStatistic() {
		try {
			lnEmployeeStructureFilter.setVisibility(View.GONE);
			lnEmployeeFilter.setVisibility(View.GONE);
			lnStatisticFilter.setVisibility(View.VISIBLE);

			tvReportTypeValue.setText(EmployeeStatisticalType.getDisplay(getActivity(), timeRangeType));
			String stringFromDate = DateTimeUtils.convertDateToString(statisticFromDate, "dd/MM/yyyy");
			String stringToDate = DateTimeUtils.convertDateToString(statisticToDate, "dd/MM/yyyy");
			tvStatisticFromDateValue.setText(stringFromDate);
			tvStatisticToDateValue.setText(stringToDate);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * check {@link #statisticFromDate} <= {@link #statisticToDate} ?
	 * 
	 * @return true: {@link #statisticFromDate} <= {@link #statisticToDate}
	 */
	private boolean timeRangeValidate() {
		// Stays false if anything throws, such as a null date in setTime, so a failed check blocks
		// Done.
		boolean result = false;
		try {
			Calendar calendarFrom = Calendar.getInstance();
			calendarFrom.setTime(statisticFromDate);
			// Time of day is cleared on both sides so only calendar days are compared: a start at
			// 18:00 and an end at 09:00 on the same day compare equal and pass.
			calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
			calendarFrom.set(Calendar.MINUTE, 0);
			calendarFrom.set(Calendar.SECOND, 0);
			calendarFrom.set(Calendar.MILLISECOND, 0);

			Calendar calendarTo = Calendar.getInstance();
			calendarTo.setTime(statisticToDate);
			calendarTo.set(Calendar.HOUR_OF_DAY, 0);
			calendarTo.set(Calendar.MINUTE, 0);
			calendarTo.set(Calendar.SECOND, 0);
			calendarTo.set(Calendar.MILLISECOND, 0);

			// Start before or on the same day as the end is valid; an end one day earlier than the
			// start gives false.
			if (calendarFrom.before(calendarTo) || calendarFrom.equals(calendarTo)) {
				result = true;
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return result;
	}

	/**
	 * set the selection divider drawable of the picker
	 */
	private void setDividerColor(NumberPicker picker) {
		try {
			// Finds the NumberPicker field named mSelectionDivider by reflection, matched
			// case-insensitively, and replaces its drawable; any failure is handled and the
			// default divider stays.
			java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (java.lang.reflect.Field pf : pickerFields) {
				if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
					pf.setAccessible(true);
					pf.set(picker, getResources().getDrawable(R.drawable.number_picker_selector));
				}
			}
		} catch (Exception exception) {
			MISACommon.handleException(exception);
		}
	}

	@Override
	public String getTAG() {
		return StatisticFilterFragment.class.getSimpleName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is read; a cancelled chooser keeps the previous organization.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1111:
				try {
					// Request 1111 is the organization chooser; the chosen entity arrives under
					// ORG_ITEM_UPDATE and replaces the field used by Done.
					organization = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
					tvOrganizationValue.setText(organization.OrganizationUnitName);
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		
	}

	private String getStringDate(Date date) {
		String s = "";
		try {
			// Formats a date with milliseconds (year-month-day hour:minute:second.millis); returns
			// an empty string if formatting throws.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			s = simpleDateFormat.format(date);
		} catch (Exception exception) {
			MISACommon.handleException(exception);
		}
		return s;
	}
}
