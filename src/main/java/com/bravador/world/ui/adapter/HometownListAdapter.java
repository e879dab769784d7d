/*
 * Binds ScenicSpotVO items into rows with a name, the title as address, up to two posters and a
 * VIP badge, and forwards row taps to the listener. The image prefix and both badge flags are read
 * from CacheUtils once in the constructor, so later changes do not reach an existing adapter.
 * Spots without a name get a generated one written back into the item, which keeps it stable
 * across rebinds.
 */
package com.bravador.world.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.util.ImageLoader;
import com.bravador.world.util.NameGenerator;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.ScenicSpotPosterVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bumptech.glide.Glide;
import com.lorvoria.jiejing.R;

import java.util.ArrayList;
import java.util.List;

public class HometownListAdapter extends RecyclerView.Adapter<HometownListAdapter.HometownViewHolder> {

    private List<ScenicSpotVO> hometowns;
    /**
     * Created anew by setHometowns and used only for spots whose name is empty.
     */
    private NameGenerator      namer;
    private OnHometownClickListener listener;
    /**
     * Prepended to every poster path in loadPosters; fixed at construction.
     */
    private String imageUrlPrefix;
    /**
     * Together with canUseSelteZa and the spot's VIP flag, this decides the badge in
     * onBindViewHolder.
     */
    private boolean needPay;
    private boolean canUseSelteZa;

    public HometownListAdapter(OnHometownClickListener listener) {
        this.listener = listener;
        this.imageUrlPrefix = CacheUtils.getConfig("selteza_image_url_prefix", "https://images.example/static/selteza/");
        needPay = CacheUtils.isNeedPay();
        canUseSelteZa = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    public void setHometowns(List<ScenicSpotVO> hometowns) {
        this.hometowns = hometowns;
        this.namer = new NameGenerator();
        notifyDataSetChanged();
    }

    public interface OnHometownClickListener {
        void onHometownClick(ScenicSpotVO hometownVO);
    }

    @NonNull
    @Override
    public HometownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hometown, parent, false);
        return new HometownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HometownViewHolder holder, int position) {
        ScenicSpotVO hometownVO = hometowns.get(position);
        if (TextUtils.isEmpty(hometownVO.getName())) {
            // Writing the generated name into the item means scrolling back shows the same name
            // instead of a new random one.
            hometownVO.setName(namer.randomFullName());
        }
        holder.nameText.setText(hometownVO.getName());
        holder.addressText.setText(hometownVO.getTitle());
        loadPosters(holder.image1, holder.image2, hometownVO.getPosters());
        // Visible only when MAP_VR can't be used, payment is needed and the spot is VIP. For
        // example, false/true/true shows the badge and any other mix hides it. INVISIBLE keeps the
        // badge's space in the layout.
        holder.vipFlag.setVisibility(!canUseSelteZa && needPay && hometownVO.isVip() ? View.VISIBLE : View.INVISIBLE);
        // Rebound each time so a recycled row reports its current spot.
        holder.itemLayout.setOnClickListener(v -> onItemClick(hometownVO, v));
    }

    private void onItemClick(ScenicSpotVO hometownVO, View view) {
        if (listener != null){
            listener.onHometownClick(hometownVO);
        }
    }

    /**
     * Only the first two posters are used. URLs are the prefix plus the relative path, e.g.
     * ".../selteza/" + "a.jpg". Both images are cleared first, so a recycled row keeps nothing of
     * the spot it showed before; posters with empty URLs are skipped, and any exception is printed
     * and swallowed.
     */
    private void loadPosters(ImageView image1, ImageView image2, List<ScenicSpotPosterVO> posters) {
        try {
            Glide.with(image1.getContext()).clear(image1);
            Glide.with(image2.getContext()).clear(image2);
            image1.setImageDrawable(null);
            image2.setImageDrawable(null);
            if (posters == null || posters.size() == 0) {
                return;
            }
            String firstUrl = posters.get(0).getUrl();
            if(!TextUtils.isEmpty(firstUrl)){
                ImageLoader.load(image1.getContext(), imageUrlPrefix + firstUrl, image1);
            }
            if (posters.size() > 1) {
                String secondUrl = posters.get(1).getUrl();
                if(!TextUtils.isEmpty(secondUrl)){
                    ImageLoader.load(image1.getContext(), imageUrlPrefix + secondUrl, image2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return hometowns == null ? 0 : hometowns.size();
    }

    /**
     * Null or empty input is ignored. Otherwise items are appended, into the caller's list if
     * setHometowns supplied one.
     */
    public void addHometowns(List<ScenicSpotVO> hometowns) {
        if (hometowns == null || hometowns.isEmpty()) {
            return;
        }
        if (this.hometowns == null) {
            this.hometowns = new ArrayList<>();
        }
        this.hometowns.addAll(hometowns);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    static class HometownViewHolder extends RecyclerView.ViewHolder {
        private ImageView image1;
        private ImageView image2;
        private ImageView vipFlag;
        private TextView nameText;
        private TextView addressText;
        private CardView itemLayout;

        public HometownViewHolder(@NonNull View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            vipFlag = itemView.findViewById(R.id.ivVipFlag);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tvAddress);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
