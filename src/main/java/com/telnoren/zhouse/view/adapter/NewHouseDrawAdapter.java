/*
 * Shows a fixed list of six entry points, each an icon and a caption, with no data passed in from
 * outside. The constructor fills two parallel lists, captions and mipmap ids, in matching order.
 * onBindViewHolder reads both at the same position. Taps go to onItemHolderClick from
 * BaseRecyclerViewAdapter.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 类描述： 新楼盘草图，新建测量
 */
public class NewHouseDrawAdapter extends BaseRecyclerViewAdapter<NewHouseDrawAdapter.ViewHolder> {


    /**
     * Captions; entry i goes with entry i of url.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Holds mipmap resource ids, which onBindViewHolder passes as int.
     */
    private List<Integer> url = new ArrayList<>();
    private Context context;

    /**
     * Both lists are filled in the same order, so index 0 pairs the first caption with icon_01,
     * and so on up to index 5.
     */
    public NewHouseDrawAdapter(Context context) {
        this.context = context;
        title.add("新建草图");
        title.add("新建测量");
        title.add("临摹户型");
        title.add("户型市场");
        title.add("拍照速记");
        title.add("我的户型");

        url.add(R.mipmap.icon_01);
        url.add(R.mipmap.icon_02);
        url.add(R.mipmap.icon_03);
        url.add(R.mipmap.icon_04);
        url.add(R.mipmap.icon_05);
        url.add(R.mipmap.icon_06);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This adapter inflates with the parent's context rather than the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newbie_guide, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // url.get(position) is unboxed to an int resource id for GlideLoadImageUtils.
        GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), url.get(position), R.color.weak_color_light, holder.ivNewbieGuideImage);
        holder.tvNewbieGuideName.setText(title.get(position));

    }

    @Override
    public int getItemCount() {
        // The count follows the caption list only, so url must keep the same length or url.get
        // fails for the extra positions.
        return title.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newbie_guide_image)
        ImageView ivNewbieGuideImage;
        @BindView(R.id.tv_newbie_guide_name)
        TextView tvNewbieGuideName;

        ViewHolder(View itemView, NewHouseDrawAdapter adapter) {
            super(itemView);
            // bind must come first so both fields are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
            // Each tap hands this holder to the inherited onItemHolderClick.
            itemView.setOnClickListener(v -> onItemHolderClick(ViewHolder.this));
        }
    }
}
