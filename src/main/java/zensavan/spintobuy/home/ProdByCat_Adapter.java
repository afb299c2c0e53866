/*
 * Binds product entries to cards of the prodbycat_item layout in a RecyclerView, filling in the
 * name, a price prefixed with the rupee sign and an image loaded by Glide. A tap on a card starts
 * ProductDetails with the entry's id under "prod_id". The list given to the constructor is kept
 * and read on every bind and count.
 */
package zensavan.spintobuy.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.productpreview.ProductDetails;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Product cards (image, name, price); a tap opens the product page with "prod_id".
 */
public class ProdByCat_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProdByCat_Model> mModelList;
    private String TAG = "prodbycat_adapter";

    public ProdByCat_Adapter(Context context, List<ProdByCat_Model> modelList) {
        this.mContext = context;
        this.mModelList = modelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prodbycat_item, parent, false);
        return new ProdHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // It is final so the click listener captures the entry bound at this position.
        final ProdByCat_Model model = mModelList.get(position);

        ((ProdHolder) holder).prod_name.setText(model.getProd_name());
        ((ProdHolder) holder).prod_price.setText("₹ " + model.getPrice());
        // Glide clears any earlier request on the same view, so a recycled row does not keep the
        // previous product's image.
        Glide.with(mContext).load(model.getImg_url()).into(((ProdHolder) holder).prod_img);

        ((ProdHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetails.class);
                // Only the id is passed; the name, price and image are not sent to the next
                // screen.
                intent.putExtra("prod_id", model.getProd_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    private class ProdHolder extends RecyclerView.ViewHolder {
        ImageView prod_img;
        TextView prod_name;
        TextView prod_price;
        CardView cardView;

        /**
         * These view ids must exist in prodbycat_item. Otherwise findViewById returns null and
         * binding fails.
         */
        public ProdHolder(View itemView) {
            super(itemView);
            prod_img = itemView.findViewById(R.id.prod_img);
            prod_name = itemView.findViewById(R.id.prod_name);
            prod_price = itemView.findViewById(R.id.prod_price);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
