/*
 * Binds CountryVO items into cards that show the short name, a picture loaded through ImageLoader
 * and a fixed panorama icon, and forwards card taps to the listener. setCountries replaces the
 * list and addCountries appends to it. Both refresh the whole list.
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
import com.bravador.world.net.common.vo.CountryVO;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表适配器
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    /**
     * Null until setCountries or addCountries is called; getItemCount treats null as empty.
     * setCountries keeps the caller's list object, so a later addCountries appends into that same
     * list.
     */
    private List<CountryVO> countries;
    private OnCountryClickListener listener;

    public CountryListAdapter(OnCountryClickListener listener) {
        this.listener = listener;
        CacheUtils.isNeedPay();
    }

    public void setCountries(List<CountryVO> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public interface OnCountryClickListener {
        void onCountryClick(CountryVO countryVO);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // Position is always below getItemCount, so a non-null list is assumed here.
        CountryVO item = countries.get(position);
        holder.nameText.setText(item.getShortName());
        ImageLoader.load(holder.picture.getContext(), item.getPicimage(), holder.picture);
        holder.flagImage.setImageResource(R.mipmap.ic_item_panorama);
        // Rebound on every bind so a recycled card reports the item it now shows.
        holder.itemLayout.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    public int getItemCount() {
        return countries == null ? 0 : countries.size();
    }

    private void onItemClick(CountryVO countryVO, View view) {
        if (listener != null) {
            listener.onCountryClick(countryVO);
        }
    }

    /**
     * Null or empty input returns without a refresh. Otherwise the list is created if absent and
     * the new items are added at the end.
     */
    public void addCountries(List<CountryVO> countries) {
        if (countries == null || countries.isEmpty()) {
            return;
        }
        if (this.countries == null) {
            this.countries = new ArrayList<>();
        }
        this.countries.addAll(countries);
        notifyDataSetChanged();
    }

    /**
     * Looks the row views up once so binding does not search the tree again.
     */
    static class CountryViewHolder extends RecyclerView.ViewHolder {

        private ImageView picture;
        private ImageView flagImage;
        private TextView  nameText;
        private CardView  itemLayout;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            picture = itemView.findViewById(R.id.iv_icon);
            flagImage = itemView.findViewById(R.id.ivIconFlag);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

    }
}
