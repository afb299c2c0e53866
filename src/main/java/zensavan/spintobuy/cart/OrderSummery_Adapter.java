/*
 * Binds a list of cart lines to rows of the cart_item_row layout in a RecyclerView, one row per
 * entry, showing name, a price-by-quantity label, size and colour. The adapter keeps the list it
 * was given, so the row count and contents follow that list's current state.
 */
package zensavan.spintobuy.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zensavan.spintobuy.R;

import java.util.List;

/** Rows of cart items: name, "price x quantity", size and colour. */
public class OrderSummery_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Cartitem_Model> mCartitemModels;

    public OrderSummery_Adapter(Context context, List<Cartitem_Model> cartitemModels) {
        this.mContext = context;
        this.mCartitemModels = cartitemModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_row, parent, false);
        return new CartItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Price and quantity are shown side by side as text, not multiplied: price "250" and qty
        // "2" show as "₹ 250 x 2". Size and colour go through format strings from resources.
        Cartitem_Model model = mCartitemModels.get(position);
        ((CartItemHolder) holder).prod_name.setText(model.getProd_name());
        ((CartItemHolder) holder).prod_price.setText("\u20B9 " + model.getPrice() + " x " + model.getQty());
        ((CartItemHolder) holder).prod_size.setText(mContext.getString(R.string.checkout_item_size, model.getSize()));
        ((CartItemHolder) holder).prod_color.setText(mContext.getString(R.string.checkout_item_color, model.getColor()));
    }

    @Override
    public int getItemCount() {
        return mCartitemModels.size();
    }

    private class CartItemHolder extends RecyclerView.ViewHolder {
        TextView prod_name, prod_price, prod_size, prod_color;

        public CartItemHolder(View itemView) {
            super(itemView);
            prod_name = itemView.findViewById(R.id.prod_name);
            prod_price = itemView.findViewById(R.id.prod_price);
            prod_size = itemView.findViewById(R.id.prod_size);
            prod_color = itemView.findViewById(R.id.prod_color);
        }
    }
}
