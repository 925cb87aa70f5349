/*
 * Photo-picking screen for a bid. A three-column grid shows the chosen photos followed by one add
 * cell, and tapping that cell opens GalleryFinal multi-select for the remaining slots. The adapter
 * owns the list of photo paths: picking results are appended to it and the grid is redrawn, with a
 * cap of nine cells in total. Views come from ButterKnife binding in onCreate.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class BattleImageActivity extends Base_Activity {
    @BindView(R.id.Iv_titleBar)
    ImageView IvTitleBar;
    @BindView(R.id.Tv_titleBar)
    TextView TvTitleBar;
    @BindView(R.id.rightBt)
    Button rightBt;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.text)
    LinearLayout text;
    @BindView(R.id.nextBt)
    Button nextBt;



    @Override
    public int setview() {
        return R.layout.activity_battle_image;
    }

    @Override
    public void init() {
        TvTitleBar.setText("竞价搬家照片");
        nextBt.setOnClickListener(view -> {

        });
    }

    @Override
    public void setbase() {

        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        // Starts with no photos, so the grid shows only the add cell.
        BIAdapter biAdapter = new BIAdapter(this, new ArrayList<>());
        recycler.setAdapter(biAdapter);
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public void onClickListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_image);
        // Fields stay null until this bind, which must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    /**
     * Holder for one chosen photo cell.
     */
    public class BIHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BIHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Holder for the add cell that opens the gallery.
     */
    public class BIFooter extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BIFooter(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.footer);

        }
    }

    public class BIAdapter extends RecyclerView.Adapter {

        /**
         * These values serve only as distinct view-type keys. onCreateViewHolder builds a photo
         * cell for TYPE_RECYCLER and an add cell for any other value.
         */
        private static final int TYPE_FOOTER = 290;
        private static final int TYPE_RECYCLER = 0x0211;
        private Context context;

        /**
         * Local file paths of the chosen photos in pick order; grid item i shows data.get(i).
         */
        List<String> data;

        public BIAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_RECYCLER) {
                return new BIHolder(LayoutInflater.from(context).inflate(R.layout.activity_battle_image_recycler, parent, false));
            }
            return new BIFooter(LayoutInflater.from(context).inflate(R.layout.activity_battle_image_footer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            //绑定recycler
            if (holder instanceof BIHolder) {
                BIHolder ui = (BIHolder) holder;
                // Photo holders are only requested for positions below data.size(), where
                // get(position) is in range.
                if (!data.isEmpty()) {
                    Uri parse = Uri.parse(data.get(position));
                    ui.imageView.setImageURI(parse);
                }
            } else if (holder instanceof BIFooter) {
                //绑定footer
                ((BIFooter) holder).imageView.setOnClickListener(view -> GalleryFinal.openGalleryMuti(0, 9 - data.size(), new GalleryFinal.OnHanlderResultCallback() {
                    // The picker opens with a limit of the slots left, 9 - data.size(), so with 3
                    // photos up to 6 more can be chosen. Only a success callback changes the list.
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

                        // Picked items are mapped to their file paths, appended in order, and the
                        // whole grid is redrawn so the add cell moves after the new photos.
                        List<String> collect = Stream.of(resultList)
                                .map(PhotoInfo::getPhotoPath)
                                .collect(Collectors.toList());
                        data.addAll(collect);
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        Log.e("GALLERY", errorMsg);
                    }
                }));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell sits right after the last photo: with 4 photos, positions 0 to 3 are
            // photos and 4 is the add cell.
            if (position == data.size()) {
                return TYPE_FOOTER;
            } else if (position == 9) {
                return TYPE_RECYCLER;
            }
            return TYPE_RECYCLER;
        }

        @Override
        public int getItemCount() {
            // One cell per photo plus the add cell, capped at nine. With 8 photos there are 9
            // cells and the add cell is last; with 9 photos there are 9 photo cells and no add
            // cell.
            return Math.min(data.size() + 1, 9);
        }
    }
}
