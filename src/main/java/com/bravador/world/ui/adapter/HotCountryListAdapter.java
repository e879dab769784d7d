/*
 * Lists popular countries as plain text labels with each country's full name. A tap on the label
 * hands that CountryVO to the listener. The list is replaced by setCountries or extended by
 * addCountries, and each change redraws every row.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.common.vo.CountryVO;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表适配器
 */
public class HotCountryListAdapter extends RecyclerView.Adapter<HotCountryListAdapter.HotCountryViewHolder> {

    /**
     * Null until setCountries or addCountries is called.
     */
    private List<CountryVO> countries;
    /**
     * May be null, in which case taps do nothing.
     */
    private OnHotCountryClickListener listener;

    public HotCountryListAdapter( OnHotCountryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotCountryClickListener {
        void onCountryClick(CountryVO countryVO);
    }

    @NonNull
    @Override
    public HotCountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_country, parent, false);
        return new HotCountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCountryViewHolder holder, int position) {
        // Uses getName, whereas CountryListAdapter shows getShortName.
        CountryVO item = countries.get(position);
        holder.nameText.setText(item.getName());
        // Only the text view is clickable, so taps elsewhere in the row do nothing. The listener
        // is set anew on each bind to follow recycling.
        holder.nameText.setOnClickListener(v -> onItemClick(item, v));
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
     * Keeps the given list itself, so later appends go into it; passing null empties the view.
     */
    public void setCountries(List<CountryVO> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored without a refresh.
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
     * Holds the single label found by id tvName.
     */
    static class HotCountryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public HotCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
        }

    }
}
