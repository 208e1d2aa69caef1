/*
 * Fills a RecyclerView list of function rows; each row shows a caption from the supplied string
 * list, an icon picked by its position, and a lock mark. onBindViewHolder sets the caption,
 * decides the lock and caption colour from the stored flags, then calls judgeFunctionMenu for the
 * icon. Icons exist only for positions 0 to 6, so the caption order must follow the icon order.
 * showIsSolar replaces the flags and redraws every row. A tap on a row goes to onItemHolderClick,
 * which comes from BaseRecyclerViewAdapter.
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
public class MyHouseDetailAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> contentList;
    private boolean isSolar;
    private boolean isPaint;
    private boolean isPingmian;
    private MyHouseAdapter.OnItemClickListener onItemClickListener;
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up once the adapter
     * is notified.
     */
    public MyHouseDetailAdapter(Context context, List<String> contentList) {
        this.context = context;
        this.contentList=contentList;
    }
    /**
     * Stores the flags, then calls notifyDataSetChanged so every visible row is bound again with
     * them. isSolar decides the lock at position 6 and isPaint the lock at position 3.
     */
    public void showIsSolar(boolean isSolar,boolean isPaint,boolean isPingmian){
        this.isSolar=isSolar;
        this.isPaint=isPaint;
        this.isPingmian=isPingmian;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; every view type gets
        // this same layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_house_detail, parent, false);
        return new ItemViewHolder(itemView,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // TextUtils.isEmpty is true for both null and "", so either one sets empty text instead of
        // leaving text from a recycled row.
        if(!TextUtils.isEmpty(contentList.get(position))){
            itemViewHolder.tvMyHouseList.setText(contentList.get(position));
        }else{
            itemViewHolder.tvMyHouseList.setText("");
        }
        // At position 6 the lock is hidden only when isSolar is true. For example, after
        // showIsSolar(false, true, false), row 6 shows the lock and row 3 hides it.
        if(position == 6){
            if(isSolar){
                itemViewHolder.ivIsLock.setVisibility(View.GONE);
                itemViewHolder.tvMyHouseList.setTextColor(context.getResources().getColor(R.color.normal_black_1));
            }else{
                itemViewHolder.ivIsLock.setVisibility(View.VISIBLE);
                itemViewHolder.tvMyHouseList.setTextColor(context.getResources().getColor(R.color.normal_black_1));
            }
        }else if(position ==3){
            if(isPaint){
                itemViewHolder.ivIsLock.setVisibility(View.GONE);
            }else{
                itemViewHolder.ivIsLock.setVisibility(View.VISIBLE);
            }
        }else{
            // Every other row hides the lock, which resets a recycled holder that last showed it
            // for row 3 or 6.
            itemViewHolder.ivIsLock.setVisibility(View.GONE);
            itemViewHolder.tvMyHouseList.setTextColor(context.getResources().getColor(R.color.normal_black_1));
        }
        // The icon is chosen from the position alone, independent of the caption text and the
        // flags.
        judgeFunctionMenu(position,itemViewHolder.ivMyHouseList);

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return contentList == null ? 0 : contentList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_my_house_list)
        ImageView ivMyHouseList;
        @BindView(R.id.tv_my_house_list)
        TextView tvMyHouseList;
        @BindView(R.id.iv_is_lock)
        ImageView ivIsLock;

        ItemViewHolder(View itemView, MyHouseDetailAdapter adapter) {
            super(itemView);
            // Binding must happen here, before the click listener is set and before
            // onBindViewHolder touches the fields.
            ButterKnife.bind(this, itemView);
            // The holder itself is passed, not a position, so the inherited handler receives the
            // row that was tapped.
            itemView.setOnClickListener(v -> onItemHolderClick(ItemViewHolder.this));
        }
    }
    /**
     * Each of positions 0 to 6 maps to one mipmap icon, loaded through GlideLoadImageUtils with
     * the application context and weak_color_light. Any other position matches no case and loads
     * nothing.
     */
    private void judgeFunctionMenu(int position, ImageView ivIcon) {
        switch (position) {
            case 0:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_1ct, R.color.weak_color_light, ivIcon);
                break;
            case 1:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_2lmt, R.color.weak_color_light, ivIcon);
                break;
            case 2:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_3pmbj, R.color.weak_color_light, ivIcon);
                break;
            case 3:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_4shdg, R.color.weak_color_light, ivIcon);
                break;
            case 4:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_5thbj, R.color.weak_color_light, ivIcon);
                break;
            case 5:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_6cxsz, R.color.weak_color_light, ivIcon);
                break;
            case 6:
                GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), R.mipmap.icon_my_7rzfx, R.color.weak_color_light, ivIcon);
                break;
        }
    }

}
