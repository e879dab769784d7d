/*
 * Shows the VIP products as selectable cards in a RecyclerView. Selection is held both as a
 * position, for highlighting, and as a product object, for callers. A tap sets both and tells the
 * listener, but setSelectedPosition and setSelectedProduct each set only one, so a caller
 * preselecting a card should call both. Any change to the selection, the day price or the product
 * list rebinds every card.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.common.vo.ProductVO;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP products, one card each with name and price. The selected card is highlighted and
 * also shows the per-day price handed in with setDayPrice.
 */
public class PayVipAdapter extends RecyclerView.Adapter<PayVipAdapter.ViewHolder> {
    private final Context context;
    private final List<ProductVO> products = new ArrayList<>();
    private OnProductSelectedListener listener;
    private ProductVO selectedProduct;
    /**
     * -1 means no card is highlighted, since no bound position equals it.
     */
    private int selectedPosition = -1;
    /**
     * One day-price text is shared by all cards but shown only on the selected one.
     */
    private String dayPrice;

    public PayVipAdapter(Context context) {
        this.context = context;
    }

    public void setOnProductSelectedListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(ProductVO selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
        notifyDataSetChanged();
    }

    public void setProducts(List<ProductVO> products) {
        this.products.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setProducts runs again.
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductVO product = products.get(position);
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.name.setText(product.getName());
        // stripTrailingZeros with toPlainString turns a BigDecimal of 68.00 into 68 and 9.90 into
        // 9.9, and prints 100 rather than 1E+2.
        holder.price.setText(product.getPrice() == null ? "" : "¥" + product.getPrice().stripTrailingZeros().toPlainString());
        holder.dayPrice.setVisibility(selected && !TextUtils.isEmpty(dayPrice) ? View.VISIBLE : View.GONE);
        // A number is a price per day; anything else (e.g. 物超所值) is shown as it is.
        holder.dayPrice.setText(dayPrice != null && dayPrice.matches("[\\d.]+") ? "约" + dayPrice + "元/天" : dayPrice);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because the card may
            // have moved since it was bound.
            int clicked = holder.getAdapterPosition();
            selectedProduct = products.get(clicked);
            setSelectedPosition(clicked);
            if (listener != null) {
                listener.onProductSelected(selectedProduct);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface OnProductSelectedListener {
        void onProductSelected(ProductVO product);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView dayPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            price = itemView.findViewById(R.id.tvPrice);
            dayPrice = itemView.findViewById(R.id.tvDayPrice);
        }
    }
}
