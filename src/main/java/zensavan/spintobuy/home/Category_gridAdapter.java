/*
 * Binds category entries to cards in a RecyclerView, each with a circular image loaded by Glide
 * and a title. Each holder sizes its card from the width passed to the constructor. A tap on a
 * card starts ProdByCategory with the entry's id under "cat_id".
 */
package zensavan.spintobuy.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import zensavan.spintobuy.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Category cards for the two-column grid, each half the width it was given; a tap opens the
 * category's products with "cat_id".
 */
public class Category_gridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NewProd_Model> mModelList;
    /**
     * Width in pixels, read in each holder's constructor to set that card's width.
     */
    private int mScreenWidth;
    private String TAG = "catgrid_adapter";

    public Category_gridAdapter(Context context, List<NewProd_Model> modelList, int screenWidth) {
        this.mContext = context;
        this.mModelList = modelList;
        this.mScreenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_grid_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // It is final so the click listener below captures the entry bound at this position.
        final NewProd_Model model = mModelList.get(position);

        ((CategoryHolder) holder).cat_name.setText(model.getProd_name());
        Glide.with(mContext).load(model.getImg_url()).into(((CategoryHolder) holder).cat_img);

        ((CategoryHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProdByCategory.class);
                // The id read through getProd_id is what ProdByCategory receives as cat_id.
                intent.putExtra("cat_id", model.getProd_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        CircleImageView cat_img;
        TextView cat_name;
        CardView cardView;

        public CategoryHolder(View itemView) {
            super(itemView);
            cat_img = itemView.findViewById(R.id.img_gl);
            cat_name = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.card_view);
            // half the width less the margins on both sides, so two cards fit in a row
            int paddingMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_small_5);
            // Example: a width of 1080 px and padding_small_5 of 10 px give a card 1080 / 2 - 2 *
            // 10 = 520 px wide. With 10 px margins on the left and right it takes 540 px, exactly
            // half the width. Integer division drops an odd pixel.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 2 - 2 * paddingMargin, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(paddingMargin, paddingMargin, paddingMargin, paddingMargin);
            cardView.setLayoutParams(params);
        }
    }
}
