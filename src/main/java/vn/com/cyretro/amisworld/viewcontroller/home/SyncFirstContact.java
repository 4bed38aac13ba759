/*
 * Runs the app's first data sync through one shared instance. startSync first asks whether
 * branches are in use, and may cache the branch tree. Every path then reaches processSyncData,
 * which resets the instance's state. On a background task it downloads employees, and when they
 * are saved it downloads SMS templates, posts OnUpdateContact and caches the user's gender. Unless
 * isOnlySync is set, the sync also caches number format, emotions, the unit trees and contact
 * settings. Results go into MISACache keys and the local database. The shared fields lsEmployee,
 * lsEmployeeFull, listMess and progressHUD are written and read on different threads as this chain
 * moves on.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.app.Activity;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import misa.com.vn.sqlite.dao.MSDBManager;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.database.EmployeeDB;
import vn.com.cyretro.amisworld.database.MessageTempDB;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBaseFull;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBaseFullResult;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.LogicService;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * Xử lý gọi service và lưu dữ liệu Contact
 */
public class SyncFirstContact {
	private static SyncFirstContact instance = null;
	/**
	 * Activity of the latest processSyncData call, used for the online check, the UI-thread error
	 * view and emotion caching.
	 */
	private Activity mActivity;
	// lần sync cuối cho danh bạ + tin nhán
	private long lastSync;

	// list liên lạc
	private List<EmployeeEntityBase> lsEmployee;
	// List nhân viên trả về full field
	private List<EmployeeEntityBaseFull> lsEmployeeFull;
	/**
	 * SMS templates from the latest response; cleared at the start of each processSyncData.
	 */
	private List<MessageEntity> listMess;

	/**
	 * Lấy cấu hình contact
	 */
	private void callServiceContactSetting() {
		try {
			new LoadRequest(Config.GET_METHOD, Config.URL_GET_CONTACT_SETTING, null) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						ContactSettingResult contactSetting = ContextCommon.getGson(response, ContactSettingResult.class);
						// The setting is cached only when Success is "true" and data is present,
						// so a failed or empty reply keeps the earlier cached value.
						if (contactSetting.Success.equalsIgnoreCase("true") && contactSetting.getData() != null) {
							MISACache.getInstance().putString(
									"KEY_CONTACT_SETTING",
									ContextCommon.convertJsonToString(contactSetting.getData()));
						}
					} catch (Exception e) {
						MISACommon.handleException(e);
					}

				}

				@Override
				public void onError(String error) {
				}
			};
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

	}

	/**
	 * Lấy cấu trúc cây chi nhánh
	 * 
	 * @param activity
	 */
	private void callServiceGetBranch(final Activity activity, final boolean isOnlySync) {
		try {
			new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						final List<OrganizationEntity> listData = new ArrayList<OrganizationEntity>();
						OrganizationEntity.OrganizationJsonEntity jsonEntity = ContextCommon.getGson(response,
								OrganizationEntity.OrganizationJsonEntity.class);
						// If Data is null this throws, and the catch below still continues to
						// processSyncData.
						listData.addAll(jsonEntity.Data);
						if (!listData.isEmpty()) {
							// LIST_ORGANIZATION gets the list as received, before
							// processListOrganizationUseBranch runs and before the root is marked
							// selected.
							MISACache.getInstance().putString("LIST_ORGANIZATION",
									ContextCommon.convertJsonToString(listData));
							OrganizationEntity.processListOrganizationUseBranch(listData);
							OrganizationEntity rootEntity = listData.get(0);
							// This changes the object held in listData, so both the
							// ROOT_ORGANIZATION entry and the key written below serialize the root
							// as selected.
							rootEntity.setSelected(true);
							MISACache.getInstance().putString("ROOT_ORGANIZATION",
									ContextCommon.convertJsonToString(listData.get(0)));
							
						}
						// This key is written even when the list is empty, with the processed
						// list.
						MISACache.getInstance().putString(
								"LIST_ORGANIZATION"
										+ NoticeReviceSettingFragment.class.getSimpleName(),
								ContextCommon.convertJsonToString(listData));
						// Every path through this request (success, exception or error) ends in
						// processSyncData, so a branch failure never stops the employee sync.
						processSyncData(activity,isOnlySync);
					} catch (Exception e) {
						MISACommon.handleException(e);
						processSyncData(activity,isOnlySync);
					}

				}

				@Override
				public void onError(String error) {
					try {
						processSyncData(activity,isOnlySync);
					} catch (Exception e) {
						MISACommon.handleException(e);
					}

				}
			};
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

	}

	/***
	 * Lưu dữ liệu cảm xúc để dùng cho việc gửi cảm xúc
	 */
	private void getAndCacheEmotionData() {
		try {
			LogicService.getAndCacheEmotionCategory(mActivity);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * First step of startSync: it sets KEY_USE_BRANCH_OPTION and then either loads the branch tree
	 * (which itself calls processSyncData) or calls processSyncData directly.
	 */
	private void getBranchOption(final Activity activity, final boolean isOnlySync) {
		try {

			new LoadRequest(Config.GET_METHOD, Config.URL_BRANCH_OPTION, null) {

				@Override
				public void onResponseMessageRespons(String response) {
					try {
						BooleanResponseEntity jsonEntity = ContextCommon.getGson(response, BooleanResponseEntity.class);
						// A reply that is not "true", or whose data is false, is treated the same
						// as having no branches.
						if (jsonEntity.Success.equalsIgnoreCase("true") && jsonEntity.isData()) {
							// chức năng đang sử dụng chi nhánh
							MISACache.getInstance().putBoolean("KEY_USE_BRANCH_OPTION", true);
							callServiceGetBranch(activity,isOnlySync);
						} else {// ko có chi nhánh
							MISACache.getInstance().putBoolean("KEY_USE_BRANCH_OPTION", false);
							processSyncData(activity,isOnlySync);
						}
					} catch (Exception e) {
						MISACommon.handleException(e);
						MISACache.getInstance().putBoolean("KEY_USE_BRANCH_OPTION", false);
						processSyncData(activity,isOnlySync);
					}

				}

				@Override
				public void onError(String error) {
					try {
						MISACache.getInstance().putBoolean("KEY_USE_BRANCH_OPTION", false);
						processSyncData(activity,isOnlySync);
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
	 * Get instance contact
	 */
	public static synchronized SyncFirstContact getInstance() {
		// Lazily creates the single shared instance; synchronized so that two threads calling at
		// once cannot make two instances.
		if (instance == null) {
			instance = new SyncFirstContact();
		}
		return instance;
	}

	/**
	 * Insert All danh sách nhân viên vào DB
	 * 
	 * @param contact
	 */
	final void insertAllEmPloyeeToDB(
			final loadContact contact
			) {
		try {
			MSDBManager.getSingleton().database.beginTransaction();
			try {
				// When no employees were parsed, nothing is written and the transaction ends
				// without being marked successful.
				if (lsEmployee != null && lsEmployee.size() != 0) {
					List<EmployeeEntityBase> deletedEmployees = new ArrayList<>();
					// Pairs the two lists by index, relying on both being parsed from the same
					// response in the same order. Going from the end keeps the indices not yet
					// visited valid after remove: with 3 employees where index 1 has IsRemoved,
					// index 1 is removed and passed to delete, and the other 2 are inserted.
					for (int i = lsEmployeeFull.size() - 1; i >= 0; i--) {
						EmployeeEntityBaseFull employeeFull = lsEmployeeFull.get(i);
						EmployeeEntityBase employeeBase = lsEmployee.get(i);
						if (employeeFull.IsRemoved) {
							deletedEmployees.add(employeeBase);
							lsEmployee.remove(i);
						}
					}
					if (!deletedEmployees.isEmpty()) {
						EmployeeDB.getInstance().delete(deletedEmployees);
					}
					long timeStart = DateTimeUtils.getCurrentCalendar().getTimeInMillis();
					boolean IsSuccess = EmployeeDB.getInstance().insert(lsEmployee);
					// Stores whether the insert succeeded.
					MISACache.getInstance().putBoolean("INSERT_DB_SUCCESSFUL", IsSuccess);
					LogUtil.e(
							"Time insert" + (DateTimeUtils.getCurrentCalendar().getTimeInMillis() - timeStart));

					MSDBManager.getSingleton().database.setTransactionSuccessful();
				}

				// Reports true even when the list was empty. An exception thrown earlier in this
				// block skips the callback, so the listener is never told.
				if (contact != null) {
					contact.onLoadContactListener(true);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				MSDBManager.getSingleton().database.endTransaction();
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Insert danh sách tin nhắn vào DB
	 * 
	 * @param list
	 */
	private void insertAllTempMessToDB(List<MessageEntity> list) {
		// The transaction starts outside the try, so it is always ended in the finally block. A
		// null list throws inside the try and is only printed.
		MSDBManager.getSingleton().database.beginTransaction();
		try {
			if (list.size() != 0) {
				for (MessageEntity mess : list) {
					String createdDateStr = mess.CreatedDate;
					if (createdDateStr != null) {
						// Creation and modification dates are replaced in place by their epoch
						// milliseconds as strings before insert; null dates stay null.
						mess.CreatedDate = String.valueOf(DateTimeUtils.getDateFromString(createdDateStr).getMillis());
					}
					String modifiDateStr = mess.ModifiedDate;
					if (modifiDateStr != null) {
						mess.ModifiedDate = String.valueOf(DateTimeUtils.getDateFromString(modifiDateStr).getMillis());
					}
				}
				MessageTempDB.getInstance().insert(list);
				// Only a non-empty list marks the transaction successful.
				MSDBManager.getSingleton().database.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MSDBManager.getSingleton().database.endTransaction();
		}
	}

	/**
	 * Xử lý và chuẩn hóa danh sách nhân viên
	 * 
	 * @param response
	 */
	final void processListEmployee(String response) {
		Calendar cal = DateTimeUtils.getCurrentCalendar();
		// The same response is parsed twice, into the slim employee type and the full type.
		// insertAllEmPloyeeToDB later reads both lists together.
		EmployeeEntity.EmployeeJsonEntity jsonEntity = ContextCommon.getGson(response, EmployeeEntity.EmployeeJsonEntity.class);
		EmployeeEntityBaseFullResult entityBaseFullResult = ContextCommon.getGson(response, EmployeeEntityBaseFullResult.class);
		lsEmployee = jsonEntity.Data;
		lsEmployeeFull = entityBaseFullResult.Data;
		if (lsEmployee != null) {
			// The predicate always returns true, so no employee is removed; the filter serves only
			// to fill derived search fields on each item.
			CollectionUtils.filter(lsEmployee, new Predicate<EmployeeEntityBase>() {
				@Override
				public boolean evaluate(EmployeeEntityBase object) {
					// convert ngày sinh để đồng bộ ngày sinh
					if (object.BirthDate != null) {
						// BirthDate is read as day/month: "25/12/1990" gives DayOfBirth 25 and
						// MonthOfBirth 12. A date without a "/" throws here.
						object.MonthOfBirth = Integer.parseInt((object.BirthDate.split("/")[1]));
						object.DayOfBirth = Integer.parseInt((object.BirthDate.split("/")[0]));
					}
					if (!Util_String.isNullOrEmpty(object.FullName)) {
						// The full name has its accents stripped and is then upper-cased, while
						// the last name below is upper-cased first and then stripped.
						object.FullNameNoUnicode = ContextCommon.stripAcents(object.FullName).toUpperCase();
					}
					if (!Util_String.isNullOrEmpty(object.Mobile)) {
						// Removes all whitespace: "090 123 4567" becomes "0901234567".
						object.MobileNoSpace = object.Mobile.replaceAll("\\s+", "");
					}
					if (!Util_String.isNullOrEmpty(object.OfficeEmail)) {
						object.OfficeEmailNoSpecial = object.OfficeEmail.split("@")[0];
					}
					if (!Util_String.isNullOrEmpty(object.LastName)) {
						object.LastNameNoUnicode = ContextCommon.stripAcents(object.LastName.toUpperCase());
					}
					return true;
				}
			});
		}
		// LAST_SYNC takes the server's time, so the next loadAndSaveEmployee asks for changes
		// since then. KEY_TIME_EMPLOYEE_SYNC records the device time of this sync.
		MISACache.getInstance().putLong("LAST_SYNC", jsonEntity.ServerTime);
		MISACache.getInstance().putLong("KEY_TIME_EMPLOYEE_SYNC", Calendar.getInstance().getTimeInMillis());
		LogUtil.e("Time Processs" + (DateTimeUtils.getCurrentCalendar().getTimeInMillis() - cal.getTimeInMillis()));
	}

	/**
	 * load và lưu danh sách nhân viên
	 * 
	 * @param contact
	 */
	public void loadAndSaveEmployee(loadContact contact){
		try {
			lastSync = MISACache.getInstance().getLong("LAST_SYNC");
			// -1 is read as no earlier sync and becomes 0, so the request asks from time 0.
			if (lastSync == -1) {
				lastSync = 0;
			}
			// The stored sync time is sent as a decimal string; EmployeeLoadRequest reports back
			// to contact.
			new EmployeeLoadRequest(this, Config.GET_METHOD, Config.URL_EMPLOYEE, SystaxBusiness.getEmployee(lastSync + ""), contact);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * process for sync contact and message
	 * 
	 * @param activity
	 */
	public void processSyncData(final Activity activity,boolean isOnlySync) {
		try {
			// Clears the state left by any earlier sync before starting a new one.
			mActivity = activity;
			lastSync = 0;
			listMess = null;
			lsEmployee = null;

			// tải thông tin về user setting
			ContextCommon.callServiceGetMobileUserSetting();

			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
				@Override
				public Void doInBackground(Void... strings) {
					try {
						// When offline, nothing is downloaded. A MainActivity shows its error view
						// on the UI thread, and a visible HUD is dismissed.
						if (!NetworkHelper.isOnline(mActivity)) {
							if (mActivity instanceof MainActivity) {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										((MainActivity) mActivity).showErrorMessageView();
										if (progressHUD != null) {
											if (progressHUD != null && progressHUD.isShowing()) {
												progressHUD.dismiss();
											}
										}
									}
								});
							}

						} else {
							loadAndSaveEmployee(new loadContact() {
								@Override
								public void onLoadContactListener(boolean value) {
									// The SMS templates load only after the employee insert
									// reports back, and even when that report is false.
									loadAndStoreSMSTemplate();
									EventBus.getDefault().post(new OnUpdateContact());
									List<String> lsEmpID = new ArrayList<>();
									lsEmpID.add(MISACache.getInstance().getString("UserID"));
									List<EmployeeEntity> lsEmployee =  ContextCommon.getEmployee(lsEmpID, "dbo.Proc_GetEmployeeByID");
									boolean isMale = true;
									if (lsEmployee != null && !lsEmployee.isEmpty()) {
										EmployeeEntity employeeEntity = lsEmployee.get(0);
										// A non-empty Gender other than "0" means female, while
										// "0" or an empty value means male. If the user's record
										// is not found, the default of male is cached.
										if (!MISACommon.isNullOrEmpty(employeeEntity.Gender) && !employeeEntity.Gender.equalsIgnoreCase("0")) {
											isMale = false;
										} else {
											isMale = true;
										}
									}

									MISACache.getInstance().putBoolean("IS_MALE", isMale);
								}
							});

							// When isOnlySync is true, only employees, templates and gender are
							// refreshed; the caches below are skipped.
							if (!isOnlySync) {
								// cache NumberFormatInfo cho việc format mtth
								AmiswordApplication.getInstance().getNumberFormatInfo();
								// get và cache dữ liệu cảm xúc
								getAndCacheEmotionData();
								// loadAndCacheAllOrg writes LIST_ORGANIZATION, the same key
								// callServiceGetBranch writes, so the reply that arrives last
								// decides its value.
								loadAndCacheAllOrg(null);
								loadAndCacheAllOrgForUser(null);
								// contact setting
								callServiceContactSetting();
							}


						}
					} catch (Exception e) {
						MISACommon.handleException(e);
						if (progressHUD != null) {
							if (progressHUD != null && progressHUD.isShowing()) {
								progressHUD.dismiss();
							}
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					try {
						// Shows the done state on a visible HUD and drops the reference, so later
						// syncs only use a HUD that a caller sets again.
						if (progressHUD != null && progressHUD.isShowing()) {
							progressHUD.showDoneStatus();
							progressHUD = null;
						}

						LogUtil.e("Finish Dialog");
					} catch (Exception e) {
						MISACommon.handleException(e);
					}
					super.onPostExecute(result);
				}
			};
			asyncTask.execute();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Listener khi tải danh bạ xong
	 */
	public interface loadContact {
		/**
		 * Receives true when the employee save finished, or false when the employee request
		 * failed.
		 */
		public void onLoadContactListener(boolean value);
	}

	CustomProgressDialog progressDialog;
	/**
	 * Set by callers through setProgressHUD. It is dismissed when offline or on failure, and
	 * switched to done and cleared after the background task.
	 */
	ProgressHUD progressHUD;

	public static final String KEY_SYNC_FIRST_CONTACT = "ksfc";

	/**
	 * Bắt đầu tải dữ liệu đồng bộ lần đầu
	 * 
	 * @param activity
	 */
	public void startSync(Activity activity,boolean isOnlySync) {
		try {
			
			// SYNC_ONLY_EMPLOYEE is set to true here whatever isOnlySync says.
			MISACache.getInstance().putBoolean(MISAConstant.SYNC_ONLY_EMPLOYEE, true);
			getBranchOption(activity,isOnlySync);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	private void loadAndStoreSMSTemplate() {

		// The parsed templates are kept in listMess and written to the message template table.
		new LoadRequest(Config.GET_METHOD, Config.URL_GET_SMS_TEMPLATE, new HashMap<String, String>()) {
			@Override
			public void onResponseMessageRespons(String value) {
				try {

					MessageEntity.MessageJsonEntity jsonEntity = ContextCommon.getGson(value, MessageEntity.MessageJsonEntity.class);
					listMess = jsonEntity.Data;
					insertAllTempMessToDB(listMess);
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}

			@Override
			public void onError(String requestError) {
				try {
					if (requestError != null) {
						// LAST_SYNC is reset to 0 only when the error text is non-null, so the
						// next employee load asks from time 0 again.
						MISACache.getInstance().putLong("LAST_SYNC", 0);
						LogUtil.e(requestError);
					}
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}
		};
	}

	public CustomProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public ProgressHUD getProgressHUD() {
		return progressHUD;
	}

	/**
	 * Caches the unit tree under LIST_ORGANIZATION; onCached, when given, runs once it is cached.
	 */
	public void loadAndCacheAllOrg(final Runnable onCached) {
		new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getAllOrganization()) {
			@Override
			public void onResponseMessageRespons(String response) {
				try {
					// chuyển dữ liệu về chuẩn hóa của list
					OrganizationEntity.OrganizationJsonEntity jsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
					MISACache cache = MISACache.getInstance();
					cache.putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(jsonEntity.Data));
					// Removes LIST_CURRENT_ORGANIZATION together with the new tree, so that key
					// stays empty until something writes it again.
					cache.clear("LIST_CURRENT_ORGANIZATION");
					if (onCached != null) {
						onCached.run();
					}
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}
			@Override
			public void onError(String error) {

			}
		};

	}


	/**
	 * Caches the user's unit tree under LIST_ORGANIZATION_FOR_USER; onCached, when given, runs once
	 * it is cached.
	 */
	public void loadAndCacheAllOrgForUser(final Runnable onCached) {
		// Unlike loadAndCacheAllOrg, this method removes no other cache key. A failed request or
		// parse never runs onCached.
		new LoadRequest(Config.GET_METHOD, Config.URL_ORGANIZATION_FOR_USER, SystaxBusiness.getAllOrganization()) {
			@Override
			public void onResponseMessageRespons(String response) {
				try {
					// chuyển dữ liệu về chuẩn hóa của list
					OrganizationEntity.OrganizationJsonEntity jsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
					MISACache cache = MISACache.getInstance();
					cache.putString("LIST_ORGANIZATION_FOR_USER", ContextCommon.convertJsonToString(jsonEntity.Data));
					if (onCached != null) {
						onCached.run();
					}
				} catch (Exception e) {
					MISACommon.handleException(e);
				}
			}

			@Override
			public void onError(String error) {

			}
		};

	}

	public void setProgressDialog(CustomProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public void setProgressHUD(ProgressHUD progressHUD) {
		this.progressHUD = progressHUD;
	}

}
