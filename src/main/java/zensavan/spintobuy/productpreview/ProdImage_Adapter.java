/*
 * Shows a strip of product images from a list of image URLs. Each row is inflated from a layout
 * holding one ImageView, which Glide fills from the URL at that row's position. A tap on the image
 * moves the hosting ProductDetails screen's view pager to the same index, so the strip and the
 * pager share one ordering. Row count is read from the list's current size on each call.
 */
package zensavan.spintobuy.productpreview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import zensavan.spintobuy.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProdImage_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "ProdImage_Adapter";
    private Context mContext;
    private List<String> mModelList;

    /**
     * The context must be a ProductDetails activity, because the click handler casts it to that
     * type to reach its view pager.
     */
    public ProdImage_Adapter(Context context, List<String> mModelList) {
        super();
        this.mContext = context;
        this.mModelList = mModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_image_item, parent, false);
        return new ProdImage_Adapter.ProdHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list index equals the adapter position, so position 2 loads the third URL and a tap
        // on it selects pager page 2.
        final String img_url = mModelList.get(position);
        try {
            Glide.with(mContext).load(img_url).into(((ProdHolder) holder).prod_img);

        } catch (Exception e) {

        }
        ((ProdHolder) holder).prod_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the tapped image in the hosting screen's pager
                ((ProductDetails) mContext).viewPager.setCurrentItem(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    private class ProdHolder extends RecyclerView.ViewHolder {

        ImageView prod_img;

        public ProdHolder(View itemView) {
            super(itemView);

            prod_img = itemView.findViewById(R.id.image_full);
        }


    }

}
