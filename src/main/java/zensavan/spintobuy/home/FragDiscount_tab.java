/*
 * Lists discounted products in a two-column grid. onCreateView sets up the RecyclerView with a
 * ProdByCat_Adapter over itemModels and calls getProdByCat. That method sends the discount request
 * and, on a good answer, rebuilds itemModels from the response's product details and tells the
 * adapter. A status other than 1 shows the server's own message; a missing body, HTTP error or
 * failed call shows the generic failed-request text.
 */
package zensavan.spintobuy.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetProdByCat2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragDiscount_tab extends Fragment {
    private RecyclerView recycler_cartitem;
    private ProdByCat_Adapter adapter;
    private Context mContext;
    private Popup_Dialog progressDialog;
    /**
     * Shared by reference with the adapter, so it is refilled in place rather than reassigned.
     */
    private ArrayList<ProdByCat_Model> itemModels=new ArrayList<>();
    private String TAG="discoounttab";

    public FragDiscount_tab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG," discount fragment start");
        View view=inflater.inflate(R.layout.frag_discount,container,false);
        mContext=inflater.getContext();
        progressDialog=new Popup_Dialog(mContext);

        recycler_cartitem=view.findViewById(R.id.recycler_cartitem);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        recycler_cartitem.setLayoutManager(gridLayoutManager);
        recycler_cartitem.setItemAnimator(new DefaultItemAnimator());
        // Unlike the category grid, this adapter is given no screen width.
        adapter=new ProdByCat_Adapter(mContext,itemModels);
        recycler_cartitem.setAdapter(adapter);

        getProdByCat();

        return view;
    }

    /**
     * Same as the category fragment: width in pixels of the default display, read through the
     * application context.
     */
    public int GetScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void getProdByCat() {
        // Without a network the user gets a message and the list is left as it was.
        if (!NetworkUtility.isNetworkConnected(mContext)) {
            AppUtilits.displayMessage(mContext,
                    getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            // Both string arguments are fixed here; nothing from the fragment or user changes the
            // request.
            Call<GetProdByCat2> call=new ServiceWrapper(null).getDiscountProd("1234","123");
            call.enqueue(new Callback<GetProdByCat2>() {
                @Override
                public void onResponse(Call<GetProdByCat2> call, Response<GetProdByCat2> response) {
                    progressDialog.dismiss();
                    // A null body or an HTTP error code falls to the else below and shows the
                    // generic failure text.
                    if (response.body() !=null && response.isSuccessful()){
                     // Status 1 means the server accepted the call; any other status shows the
                     // message the server sent.
                     if (response.body().getStatus()==1){
                      // An empty product list leaves itemModels untouched, so the old items stay
                      // visible.
                      if (response.body().getInformation().getProductdetails().size()>0){
                          itemModels.clear();
                          Log.e(TAG,"size "+response.body().getInformation().getProductdetails().size());
                        for (int i=0;i<response.body().getInformation().getProductdetails().size();i++){
                            // Eleven fields are passed by position, so their order must match
                            // ProdByCat_Model's constructor. The image URL goes in as the server
                            // sent it, with no base URL added, unlike the category grid.
                            itemModels.add(new ProdByCat_Model(
                                    response.body().getInformation().getProductdetails().get(i).getId(),
                                    response.body().getInformation().getProductdetails().get(i).getName(),
                                    response.body().getInformation().getProductdetails().get(i).getImgUrl(),
                                    response.body().getInformation().getProductdetails().get(i).getMrp(),
                                    response.body().getInformation().getProductdetails().get(i).getPrice(),
                                    response.body().getInformation().getProductdetails().get(i).getShortDesc(),
                                    response.body().getInformation().getProductdetails().get(i).getWPrice(),
                                    response.body().getInformation().getProductdetails().get(i).getWQty(),
                                    response.body().getInformation().getProductdetails().get(i).getAttr(),
                                    response.body().getInformation().getProductdetails().get(i).getBrand(),
                                    response.body().getInformation().getProductdetails().get(i).getOffpercent()
                            ));
                        }
                          // Called once after the whole list is rebuilt, so the grid redraws all
                          // rows together.
                          adapter.notifyDataSetChanged();
                      }
                     }else {
                         // getMsg is shown as is; if it is null, that null goes to displayMessage.
                         AppUtilits.displayMessage(mContext,
                                 response.body().getMsg());
                     }
                    }else {
                        AppUtilits.displayMessage(mContext,
                                mContext.getString(R.string.failed_request));
                    }
                }

                // The progress dialog is dismissed on both paths so it never stays on screen after
                // the call ends. The text comes from mContext, which a fragment left before the
                // answer still has.
                @Override
                public void onFailure(Call<GetProdByCat2> call, Throwable t) {
                    // Dismissed first so the dialog closes even if showing the message fails.
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(mContext,
                            mContext.getString(R.string.failed_request));
                }
            });
        }

    }

}
