/*
 * Lets the user review and reorder the emotion categories that are downloaded. onCreateData
 * filters the stored categories into lsEmotionCategories, and onViewCreated hands that list to
 * SettingEmotionAdapter. The Done button works in two steps: the first press turns on
 * drag-and-drop, and the second writes the order to the local database and sends it to the server.
 * Every way out returns RESULT_OK, whether or not anything was saved.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SettingEmotionAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.interfaces.OnStartDragListener;
import vn.com.cyretro.amisworld.interfaces.SimpleItemTouchHelperCallback;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SettingEmotionActivity extends BaseActivity implements OnStartDragListener {
    /**
     * Holds only downloaded categories; the same list object is passed to the adapter and later
     * saved.
     */
    List<EmotionCategory> lsEmotionCategories;
    SettingEmotionAdapter adapter;
    /**
     * Null until edit mode is entered; onStartDrag uses it only once the adapter reports edit
     * mode.
     */
    private ItemTouchHelper mItemTouchHelper;
    @BindView(R.id.rvEmotion)
    RecyclerView rvEmotion;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                // With nothing to reorder, Done just leaves without touching the database or the
                // server.
                if(lsEmotionCategories==null||lsEmotionCategories.isEmpty()) {
                    onBackPressed();
                    return;
                }
                // The button label decides the mode: while it reads the edit string, a press
                // enters edit mode; otherwise the press saves.
                if (tvDone.getText().toString().equalsIgnoreCase(getString(R.string.string_edit))) {
                    SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
                    // Turns on long-press dragging for the callback built around this adapter.
                    callback.setLongPress(true);
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(rvEmotion);
                    // During editing the back arrow is swapped for Cancel, which leaves without
                    // saving.
                    ivBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvDone.setText(getString(R.string.string_done));
                    adapter.setEdit(true);
                    adapter.notifyDataSetChanged();
                } else {
                    updateEmotionIndex();
                    onBackPressed();
                }
                }catch (Exception e){
                    MISACommon.handleException(e);
                }
            }

        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    private void updateEmotionIndex() {
        EmotionCategoryDB.getInstance().update(lsEmotionCategories);
        // Re-reads the database only to log the stored order after the update.
        LogUtil.e(EmotionCommon.getListEmotionFromDB().toString());
        EmotionCommon.postRequestToServer(lsEmotionCategories);

    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is returned for Done, Cancel and back alike, with the launching intent as the
        // data.
        setResult(Activity.RESULT_OK,getIntent());
        finish();
    }

    @Override
    public void onCreateData() {
        lsEmotionCategories = new ArrayList<>();
        List<EmotionCategory> lsAllEmotionCategories = EmotionCommon.getListEmotionFromDB();
        for (EmotionCategory emotionCategory : lsAllEmotionCategories) {
            // Categories not yet downloaded are left out, so they are neither shown nor reordered.
            if (emotionCategory.isDownloaded())
                lsEmotionCategories.add(emotionCategory);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests outside edit mode are ignored.
        if (adapter.isEdit()) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }


    @Override
    public void onViewCreated() {
        initListener();
        adapter = new SettingEmotionAdapter(this, lsEmotionCategories, this, false);
        rvEmotion.setHasFixedSize(true);
        rvEmotion.setAdapter(adapter);
        rvEmotion.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_emotion_setting;

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }
}
