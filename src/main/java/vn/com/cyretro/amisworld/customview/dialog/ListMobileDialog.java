/*
 * Shows a full-screen list of an employee's phone numbers with their name, unit and avatar, and
 * can speak a prompt aloud when opened. The newInstance overloads store the numbers, the employee,
 * whether the dialog was opened from a list and, in one form, a dismiss callback. setSendMess and
 * setiCallSendMessage store values that initView copies into the adapter, so they must be called
 * before the view is built. initView optionally starts spoken playback and fills the header and
 * list. onStart sizes the window, and onDismiss releases the players before firing the callback.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListMobileNumberChooseAdapter;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.PlayAudioUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

@SuppressLint("ValidFragment")
public class ListMobileDialog extends BaseDialogFragment {
	private RecyclerView rvDialog;
	private ListMobileNumberChooseAdapter adapter;
	private List<String> lsMobileNumber = new ArrayList<>();
	private TextView tvName, tvTitle;
	private ImageView ivAvatar;
	private EmployeeEntity employeeEntity;
	private boolean isSendMess;
	private ICallSendMessage iCallSendMessage;
	boolean isFromList;
	FrameLayout frameTransfarence;
	private ArrayList<MediaPlayer> mediaPlayerList;
	private DialogBirthdayNewFeed.IDialogBirthdayDismiss dialogBirthdayDismiss;

	/**
	 * Khởi tạo đối tượng dialog
	 */
	public static ListMobileDialog newInstance(List<String> lsMobileNumber, EmployeeEntity employeeEntity) {
		ListMobileDialog chatDialog = new ListMobileDialog();
		chatDialog.lsMobileNumber = lsMobileNumber;
		chatDialog.employeeEntity = employeeEntity;
		chatDialog.isFromList = false;
		return chatDialog;
	}

	public static ListMobileDialog newInstance(List<String> lsMobileNumber, EmployeeEntity employeeEntity, boolean isFromList) {
		ListMobileDialog chatDialog = new ListMobileDialog();
		chatDialog.lsMobileNumber = lsMobileNumber;
		chatDialog.employeeEntity = employeeEntity;
		chatDialog.isFromList = isFromList;
		return chatDialog;
	}

	public static ListMobileDialog newInstance(List<String> lsMobileNumber, EmployeeEntity employeeEntity, boolean isFromList, DialogBirthdayNewFeed.IDialogBirthdayDismiss dialogBirthdayDismiss) {
		ListMobileDialog chatDialog = new ListMobileDialog();
		chatDialog.lsMobileNumber = lsMobileNumber;
		chatDialog.employeeEntity = employeeEntity;
		chatDialog.isFromList = isFromList;
		chatDialog.dialogBirthdayDismiss = dialogBirthdayDismiss;
		return chatDialog;
	}

	@Override
	public void initView(View view) {
		try {
			// Only when opened from a list: a prompt is built with a gender word chosen by the
			// cached IS_MALE flag (male if unset), placed into a text-to-speech link with the
			// cached voice name (default "google"), and played.
			if(isFromList) {
				String male = MISACache.getInstance().getBoolean("IS_MALE", true)? getString(R.string.employee_action_dialog_male) : getString(R.string.employee_action_dialog_female);
				String text = String.format(getString(R.string.employee_action_choose_phone), male);
				mediaPlayerList = new ArrayList<>();
				String url = String.format(getString(R.string.assistant_link_tts), Uri.encode(text), MISACache.getInstance().getString("ASSISTANT_VOICE", "google"));
				mediaPlayerList.add(PlayAudioUtil.getMediaPlayer(getActivity(), url, 0, null));
				// Playback starts in the prepared callback because prepareAsync returns before the
				// player is ready, and starting earlier would be an illegal state.
				mediaPlayerList.get(0).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						mediaPlayerList.get(0).start();

					}
				});
				// The list holds one player here, so this loop prepares just that one.
				for(int i = 0; i < mediaPlayerList.size(); i++)
					mediaPlayerList.get(i).prepareAsync();
			}
			ivAvatar = view.findViewById(R.id.ivAvatar);
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvName = view.findViewById(R.id.tvName);
			// Name and unit are written only when non-empty; otherwise the layout's own text
			// shows.
			if(!MISACommon.isNullOrEmpty(employeeEntity.FullName))
				tvName.setText(employeeEntity.FullName);
			if(!MISACommon.isNullOrEmpty(employeeEntity.OrganizationUnitName))
				tvTitle.setText(employeeEntity.OrganizationUnitName);
			if(getActivity() != null){
				JournalUtil.setAvatar(getActivity(), employeeEntity.EmployeeID, ivAvatar);
				adapter = new ListMobileNumberChooseAdapter(employeeEntity, lsMobileNumber, getActivity());
			}

			else{
				JournalUtil.setAvatar(getActivity(), employeeEntity.EmployeeID, ivAvatar);
				adapter = new ListMobileNumberChooseAdapter(employeeEntity, lsMobileNumber, getActivity());
			}
			// The adapter gets this dialog, the send-message flag and the send listener as they
			// are at this moment, so later setter calls do not reach it.
			adapter.setDialog(this);
			adapter.setSendMess(isSendMess);
			adapter.setiSendMessageListener(iCallSendMessage);
			rvDialog = (RecyclerView) view.findViewById(R.id.rvMobileList);
			frameTransfarence = (FrameLayout) view.findViewById(R.id.frameTransfarence);
			// Tapping the transparent frame around the content dismisses the dialog.
			frameTransfarence.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
			rvDialog.setHasFixedSize(true);
			LinearLayoutManager layoutContactManager;
			if (getActivity() != null)
				layoutContactManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
			else {
				layoutContactManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
			}
			rvDialog.setLayoutManager(layoutContactManager);
			if (adapter != null)
				rvDialog.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception ex) {

			MISACommon.handleException(ex);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Width comes from getDialogWidth, which is the full screen width, and height is
			// match-parent, so the dialog covers the screen.
			getDialog().getWindow().setLayout(getDialogWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Exception e) {

			MISACommon.handleException(e);
		}
	}

	@Override
	public int getDialogWidth() {
		return ContextCommon.getScreenWidth(getActivity());
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_mobile_number_selector;
	}

	@Override
	public String getTAG() {
		return ListMobileDialog.class.getSimpleName();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		try {
			// Players are stopped only when playing, then reset and released. reset() is valid in
			// any state, so a player still preparing is also reset.
			if(mediaPlayerList != null && !mediaPlayerList.isEmpty()) {
				for (MediaPlayer mediaPlayer : mediaPlayerList) {
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
						mediaPlayer.reset();
						mediaPlayer.release();
					}
				}
				// The list is cleared so released players are not touched again if onDismiss runs
				// once more.
				mediaPlayerList.clear();
			}
			// The caller's callback runs after the players are released.
			if(dialogBirthdayDismiss != null){
				dialogBirthdayDismiss.onDismiss();
			}
		} catch (Exception e){
			MISACommon.handleException(e);
		}
		// super.onDismiss runs last and outside the try, so it still runs when cleanup or the
		// callback throws.
		super.onDismiss(dialog);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setSendMess(boolean isSendMess) {
		this.isSendMess = isSendMess;
	}

	public void setiCallSendMessage(ICallSendMessage iCallSendMessage) {
		this.iCallSendMessage = iCallSendMessage;
	}
}
