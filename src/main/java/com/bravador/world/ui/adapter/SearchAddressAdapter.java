/*
 * Lists PoiModel search results with name, address, an icon chosen by navigation mode, and the
 * straight-line distance from the app's current location, measured with the Baidu DistanceUtil.
 * pois is filled by setPois or addPois, and each change redraws all rows.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bravador.world.application.MyApplication;
import com.bravador.world.ui.bean.PoiModel;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 搜索地址列表显示的适配器
 */
public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchViewHolder> {

    private OnPoiClickListener listener;
    private List<PoiModel>     pois;
    /**
     * Chooses the row icon. Changed only through setNavigationMode, which does not redraw, so it
     * affects rows bound afterwards.
     */
    private boolean            isNavigation = false;

    public SearchAddressAdapter(OnPoiClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty input is ignored. Otherwise the list is created if needed and the results are
     * appended.
     */
    public void addPois(List<PoiModel> pois) {
        if (pois == null || pois.isEmpty()) {
            return;
        }
        if (this.pois == null) {
            this.pois = new ArrayList<>();
        }
        this.pois.addAll(pois);
        notifyDataSetChanged();
    }

    public interface OnPoiClickListener {
        void onPoiClick(PoiModel item);
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_address, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        PoiModel item = this.pois.get(position);
        holder.nameText.setText(item.getName());
        holder.addressText.setText(item.getAddress());
        holder.icon.setImageResource(isNavigation ? R.mipmap.ic_navigation : R.mipmap.ic_item_panorama);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPoiClick(item);
                }
            }
        });
        // The start point is read from MyApplication at each bind, so distances use the location
        // current at that moment.
        LatLng startLatLng = new LatLng(MyApplication.getInstance().getLocation().getLatitude(), MyApplication.getInstance().getLocation().getLongitude());
        LatLng endLatLng = new LatLng(item.getLatitude(), item.getLongitude());
        // Metres, truncated to an int.
        int distance = (int) DistanceUtil.getDistance(startLatLng, endLatLng);
        // 复用的条目可能之前被隐藏过
        holder.distanceText.setVisibility(View.VISIBLE);
        // From 1 to 999 metres the value is shown with a metre suffix, e.g. 999. From 1000 up it
        // shows whole kilometres by integer division, so 2500 becomes 2. At 0 or below the label
        // is hidden.
        if (1000 > distance && distance > 0) {
            holder.distanceText.setText(distance + "米");
        } else if (1000 <= distance){
            holder.distanceText.setText(distance / 1000 + "公里");
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.pois == null ? 0 : this.pois.size();
    }

    /**
     * Replaces the list reference; a null list shows no rows.
     */
    public void setPois(List<PoiModel> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained when building the adapter.
     */
    public SearchAddressAdapter setNavigationMode(boolean navigation) {
        this.isNavigation = navigation;
        return this;
    }

    /**
     * Caches the row's views; the click target is the view with id rl_item.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView  distanceText;
        private TextView  nameText;
        private TextView  addressText;
        private View      itemLayout;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            distanceText = itemView.findViewById(R.id.tvDistance);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }

    }

}
