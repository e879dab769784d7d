/*
 * Keeps its own list of ScenicSpotVO, which setItems replaces and addItems extends, and binds each
 * item to a card showing the title, the type name, a VIP mark and a rounded poster. Each poster
 * address is a configured prefix, read once when the adapter is built, followed by the spot's
 * poster path. Clicks go, with the bound spot, to the listener given at construction.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.util.ImageLoader;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Street-view spots as poster cards. The type (1 domestic, 2 global, 3 VR) names the source on
 * each card.
 */
public class StreetViewListAdapter extends RecyclerView.Adapter<StreetViewListAdapter.StreetViewHolder> {

    /**
     * Indexed by type - 1, so type must stay within 1..3; type 3 gives the third name.
     */
    private static final String[] TYPE_NAMES = {"国内街景", "全球街景", "VR全景"};
    private final List<ScenicSpotVO> items = new ArrayList<>();
    private final OnStreetViewClickListener listener;
    private final String imageUrlPrefix;
    /**
     * Defaults to 1. setType redraws every card because each card shows the type name.
     */
    private int type = 1;

    public StreetViewListAdapter(OnStreetViewClickListener listener) {
        this.listener = listener;
        // Read from CacheUtils by key, with a built-in address as the second argument. It is fixed
        // for the life of this adapter, so a later config change needs a new adapter.
        this.imageUrlPrefix = CacheUtils.getConfig("selteza_image_url_prefix", "https://images.example/static/selteza/");
    }

    public interface OnStreetViewClickListener {
        void onStreetViewClick(ScenicSpotVO spot);
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setItems(List<ScenicSpotVO> spots) {
        // Clearing and then calling addItems gives one full refresh; a null list simply empties
        // the adapter.
        items.clear();
        addItems(spots);
    }

    public void addItems(List<ScenicSpotVO> spots) {
        if (spots != null) {
            items.addAll(spots);
        }
        // Runs even when spots is null, and redraws every card rather than only the new ones.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StreetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_street_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewHolder holder, int position) {
        ScenicSpotVO spot = items.get(position);
        holder.titleText.setText(spot.getTitle());
        holder.typeText.setText(TYPE_NAMES[type - 1]);
        // The VIP mark needs all three conditions: the spot is VIP, payment is required, and
        // MAP_VR cannot be used. A VIP spot shown to a user who can use MAP_VR gets no mark.
        holder.vipText.setVisibility(spot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR) ? View.VISIBLE : View.GONE);
        // The poster path is appended to the prefix unchanged; a null poster makes the address end
        // in the text null.
        ImageLoader.loadRounded(holder.posterImage.getContext(), imageUrlPrefix + spot.getPoster(), holder.posterImage, 8);
        // The lambda captures this position's spot, and a recycled holder gets a new listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> listener.onStreetViewClick(spot));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class StreetViewHolder extends RecyclerView.ViewHolder {
        private final ImageView posterImage;
        private final TextView titleText;
        private final TextView typeText;
        private final TextView vipText;

        StreetViewHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_name);
            typeText = itemView.findViewById(R.id.tvType);
            vipText = itemView.findViewById(R.id.tvVipFlag);
        }
    }
}
