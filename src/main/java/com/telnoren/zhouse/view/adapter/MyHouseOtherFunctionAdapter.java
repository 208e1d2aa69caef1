/*
 * Fills a RecyclerView list of further function rows, each a caption from the supplied string list
 * and an icon picked by position. It inflates the same row layout as MyHouseDetailAdapter but
 * binds only the icon and caption views. onBindViewHolder sets the caption, then judgeFunctionMenu
 * chooses the icon, which it has only for positions 0 to 2. Row taps go to onItemHolderClick from
 * BaseRecyclerViewAdapter.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.List;

/**
 * 描述: 我的户型列表页
 */
public class MyHouseOtherFunctionAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> contentList;
    private MyHouseAdapter.OnItemClickListener onItemClickListener;
    /**
     * Stores the caller's list by reference; getItemCount and onBindViewHolder read it on each
     * call.
     */
    public MyHouseOtherFunctionAdapter(Context context, List<String> contentList) {
        this.context = context;
        this.contentList=contentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_house_detail, parent, false);
        return new ItemViewHolder(itemView,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A null or empty caption becomes empty text, which clears anything a recycled row held.
        if(!TextUtils.isEmpty(contentList.get(position))){
            itemViewHolder.tvMyHouseList.setText(contentList.get(position));
        }else{
            itemViewHolder.tvMyHouseList.setText("");
        }

        judgeFunctionMenu(position,itemViewHolder.ivMyHouseList);

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, which keeps contentList.get from being called on it.
        return contentList == null ? 0 : contentList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_my_house_list)
        ImageView ivMyHouseList;
        @BindView(R.id.tv_my_house_list)
        TextView tvMyHouseList;

        ItemViewHolder(View itemView, MyHouseOtherFunctionAdapter adapter) {
            super(itemView);
            // ButterKnife.bind fills ivMyHouseList and tvMyHouseList before any click or bind can
            // use them.
            ButterKnife.bind(this, itemView);
            // The tapped holder is handed to the inherited onItemHolderClick.
            itemView.setOnClickListener(v -> onItemHolderClick(ItemViewHolder.this));
        }
    }
    /**
     * Positions 0, 1 and 2 each load one fixed mipmap icon through GlideLoadImageUtils with the
     * application context. Any other position leaves the image view as it was.
     */
    private void judgeFunctionMenu(int position, ImageView ivIcon) {
        switch (position) {
            case 0:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_8hxxq, R.color.weak_color_light, ivIcon);
                break;
            case 1:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_9mjqd, R.color.weak_color_light, ivIcon);

                break;
            case 2:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_11fx, R.color.weak_color_light, ivIcon);
                break;
        }
    }

}
