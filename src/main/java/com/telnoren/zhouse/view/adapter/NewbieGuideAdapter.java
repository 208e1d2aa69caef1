/*
 * Shows newbie guide menu entries in a RecyclerView, each as a thumbnail image and a name.
 * onCreateViewHolder inflates the item layout and builds a ViewHolder, which binds its views with
 * ButterKnife and reports item clicks back to this adapter. onBindViewHolder then fills that
 * holder from the entry at the given position in the list passed to the constructor.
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

import com.bumptech.glide.request.RequestOptions;
import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

import java.util.List;

public class NewbieGuideAdapter extends BaseRecyclerViewAdapter<NewbieGuideAdapter.ViewHolder> {
    private List<NewbieGuideMenu.DataBean> contentList;
    private Context context;
    private RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.color.weak_color_light)
            .error(R.color.weak_color_light);

    public NewbieGuideAdapter(Context context,List<NewbieGuideMenu.DataBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // while leaving attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newbie_guide, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewbieGuideMenu.DataBean item = contentList.get(position);

        // The thumbnail is loaded through the application context, with the light weak colour as
        // the fallback resource.
        GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(),item.getThumbnail(),R.color.weak_color_light, holder.ivNewbieGuideImage);
        // The empty-text branch matters because holders are recycled: without it, an entry with a
        // null or empty name would keep the name of whichever entry last used this holder.
        if (!TextUtils.isEmpty(item.getName())){
            holder.tvNewbieGuideName.setText(item.getName());
        }else{
            holder.tvNewbieGuideName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be created before data is available
        // and onBindViewHolder is then never called.
        return contentList == null ? 0 : contentList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newbie_guide_image)
        ImageView ivNewbieGuideImage;
        @BindView(R.id.tv_newbie_guide_name)
        TextView tvNewbieGuideName;
        /**
         * ButterKnife.bind must run before the annotated fields are read, because it fills them
         * through the generated binding class.
         */
        ViewHolder(View itemView, final NewbieGuideAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder itself is passed, not a position, so the base adapter's click
                    // handling can read the holder's current position at click time.
                    adapter.onItemHolderClick(ViewHolder.this);
                }
            });
        }
    }
}
