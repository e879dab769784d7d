/*
 * Binds recommended ScenicSpotVO items into cards with a title and a rounded poster, and forwards
 * card taps to the listener. Only setSpots changes the data; it replaces the whole list and
 * redraws.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.util.ImageLoader;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.lorvoria.jiejing.R;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.RecommendViewHolder> {

    /**
     * Null until setSpots; getItemCount then reports 0.
     */
    private List<ScenicSpotVO> spots;

    private OnRecommendClickListener    listener;
    /**
     * Read once at construction and prepended to each spot's poster path.
     */
    private String imageUrlPrefix;

    public RecommendListAdapter(OnRecommendClickListener listener) {
        this.listener = listener;
        this.imageUrlPrefix = CacheUtils.getConfig("selteza_image_url_prefix", "https://images.example/static/selteza/");
        CacheUtils.isNeedPay();
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(ScenicSpotVO spotVO);
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        ScenicSpotVO spot = spots.get(position);
        holder.titleText.setText(spot.getTitle());
        // The URL is prefix plus poster path, for example ".../selteza/" + "b.jpg". The last
        // argument 8 is the corner radius passed to ImageLoader.
        ImageLoader.loadRounded(holder.posterImage.getContext(), imageUrlPrefix + spot.getPoster(), holder.posterImage, 8);
        // Reattached on every bind so a recycled card reports its current spot.
        holder.itemLayout.setOnClickListener(v -> onItemClick(spot, v));
    }

    @Override
    public int getItemCount() {
        return spots == null ? 0 : spots.size();
    }

    private void onItemClick(ScenicSpotVO spot, View view) {
        if (listener != null){
            listener.onRecommendClick(spot);
        }
    }

    /**
     * Replaces the list reference and redraws every card.
     */
    public void setSpots(List<ScenicSpotVO> spots) {
        this.spots = spots;
        notifyDataSetChanged();
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView posterImage;
        private CardView itemLayout;
        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_name);
            posterImage = itemView.findViewById(R.id.iv_icon);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
