/*
 * Binds NewProd_Model entries to cards that each hold a round image and a title. Each card is a
 * quarter of the screen width wide. Tapping a card opens the full category grid for the special
 * id, and otherwise opens ProdByCategory with that entry's id as "cat_id". The list is held by
 * reference, so the caller's changes show after a notify call.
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

public class HomeCategory_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NewProd_Model> mNewProdModelList;
    /**
     * Used only to size each card in the holder.
     */
    private int mScreenWidth;
    private String TAG = "homecat_adapter";


    public HomeCategory_Adapter(Context context, List<NewProd_Model> newProdModelList, int screenWidth) {
        this.mContext = context;
        this.mNewProdModelList = newProdModelList;
        this.mScreenWidth = screenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_grid_item, parent, false);
        return new NewProductHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // final so the click listener created below captures this row's model, not whatever the
        // holder shows later.
        final NewProd_Model model = mNewProdModelList.get(position);

        ((NewProductHolder) holder).prod_name.setText(model.getProd_name());
        // this id marks the "more" entry that opens the full category grid
        if (model.getProd_id().equalsIgnoreCase("99921010")) {
            ((NewProductHolder) holder).prod_img.setImageResource(R.drawable.ic_plus_black);
        } else {
            // Glide loads the URL into the round image; the plus icon above replaces it for the
            // special entry.
            Glide.with(mContext).load(model.getImg_url()).into(((NewProductHolder) holder).prod_img);
        }

        ((NewProductHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same id test as for the image, so the plus icon and the grid-opening tap always
                // go together.
                if (model.getProd_id().equalsIgnoreCase("99921010")) {
                    Intent intent = new Intent(mContext, HomeActivity_gridcategory.class);
                    mContext.startActivity(intent);
                } else {
                    Intent nextscreen = new Intent(mContext, ProdByCategory.class);
                    // The next screen reads the category id under the key "cat_id".
                    nextscreen.putExtra("cat_id", model.getProd_id());
                    mContext.startActivity(nextscreen);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mNewProdModelList.size();
    }

    /**
     * Holds the three views and sets the card's size once, when the holder is created.
     */
    private class NewProductHolder extends RecyclerView.ViewHolder {
        CircleImageView prod_img;
        TextView prod_name;
        CardView cardView;

        public NewProductHolder(View itemView) {
            super(itemView);
            prod_img = itemView.findViewById(R.id.img_gl);
            prod_name = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.card_view);
            // Width is a quarter of the screen by integer division: 1080 gives 270 px, and 1081
            // also gives 270. Height fills the parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
            // If the dimension lookup throws, the card keeps the quarter width without margins.
            try {
                int paddingMargin = mContext.getResources().getDimensionPixelSize(R.dimen.padding_small_5);
                params.setMargins(paddingMargin, paddingMargin, paddingMargin, paddingMargin);
            } catch (Exception ex) {
            }
            cardView.setLayoutParams(params);
        }
    }
}
