/*
 * A plain dialog that shows a titled list in a RecyclerView half the screen tall, with a close
 * button. The title comes from the constructor. The adapter can be supplied before or after
 * creation: setAdapter attaches it at once if the list exists, and onCreate attaches one that was
 * set earlier.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListDialogAdapter;
import vn.com.cyretro.amisworld.base.BaseDialog;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListLikeDialog extends BaseDialog{

	private TextView tvClose;
	private LinearLayout lnMenuComment;
	private ListDialogAdapter mAdapter;
	private RecyclerView rvDialog;
	private TextView tvTitleDialog;
	private Context mContext;
	private int mTitleResId = 0;
	private String title = "";

	/**
	 * If the context is an activity that is finishing, the constructor returns before storing the
	 * title and context, so title stays empty and mContext stays null.
	 */
	public ListLikeDialog(Context context, String title) {
		super(context);
		boolean finishing = false;
		if (context instanceof FragmentActivity) {
			finishing = ((FragmentActivity) context).isFinishing();
		}
		if (finishing)
			return;
		this.title = title;
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.dialog_list_item);
			setCancelable(true);
			lnMenuComment = (LinearLayout) findViewById(R.id.lnMenuComment);
			tvTitleDialog = (TextView) findViewById(R.id.tvNumberComment);
			
			tvClose = (TextView) findViewById(R.id.tvClose);
			rvDialog = (RecyclerView) findViewById(R.id.rvDialog);
			rvDialog.setHasFixedSize(true);
			LinearLayoutManager layoutContactManager = new LinearLayoutManager(mContext);
			rvDialog.setLayoutManager(layoutContactManager);
			// The list is fixed to half the screen height, e.g. 960 px on a 1920 px screen.
			rvDialog.getLayoutParams().height = ContextCommon.getScreenHeight(mContext)/2;
			// An empty title leaves the layout's own text in place.
			if(!title.equals(""))
				tvTitleDialog.setText(title);
			if(mAdapter != null)
				rvDialog.setAdapter(mAdapter);
			// The comment menu row in this layout is hidden, leaving only the title, list and
			// close button.
			lnMenuComment.setVisibility(View.GONE);
			tvClose.setOnClickListener(onClickCloseButtonListener);
		} catch (Exception ex) {

			MISACommon.handleException(ex);
		}
	}

	private View.OnClickListener onClickCloseButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	public void setAdapter(ListDialogAdapter adapter) {
		mAdapter = adapter;
		if(rvDialog != null)
			rvDialog.setAdapter(mAdapter);
	}

	/**
	 * Before onCreate has found the title view this call does nothing, so a title meant to show
	 * must come through the constructor or be set after creation.
	 */
	public void setTitle(String title){
		if(tvTitleDialog != null)
			tvTitleDialog.setText(title);
	}

	public ListDialogAdapter getAdapter() {
		return mAdapter;
	}
}
