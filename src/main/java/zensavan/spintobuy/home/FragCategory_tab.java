/*
 * Shows the category list as a two-column grid and fills it from a web request. onCreateView
 * builds the RecyclerView and a Category_gridAdapter over categoryModelList, then calls
 * getCategoryRes. The fragment and the adapter hold the same list object, so the response handler
 * refills that list in place and then calls notifyDataSetChanged to redraw. Each row's image URL
 * is built by putting Constant.BASE_URL and the media folder in front of the server's path.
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
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.GetCategory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragCategory_tab extends Fragment {
    private RecyclerView recycler_category;
    private Category_gridAdapter categoryAdapter;
    private Popup_Dialog progressDialog;

    private Context mContext;
    private String TAG = "cat_tab";
    /**
     * The adapter keeps this exact list object, so it must be cleared and refilled, not replaced;
     * a new list here would never reach the adapter.
     */
    private ArrayList<NewProd_Model> categoryModelList=new ArrayList<>();

    public FragCategory_tab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_category_tab,container,false);
        // Set before GetScreenWidth and Popup_Dialog use it, since both read mContext.
        mContext=inflater.getContext();
        progressDialog=new Popup_Dialog(mContext);
        Log.e(TAG," frag cat start ");

        recycler_category=view.findViewById(R.id.recycler_category);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        recycler_category.setLayoutManager(gridLayoutManager);
        recycler_category.setItemAnimator(new DefaultItemAnimator());

        // GetScreenWidth runs here and needs mContext from the lines above; the adapter gets the
        // width in pixels once, at creation.
        categoryAdapter=new Category_gridAdapter(mContext,categoryModelList,GetScreenWidth());
        recycler_category.setAdapter(categoryAdapter);
        // Runs after the adapter is attached, so the later notifyDataSetChanged reaches a grid
        // that is already bound to the list.
        getCategoryRes();
        return view;
    }
    /**
     * Reads the default display's metrics through the application context's WindowManager and
     * returns only the width; for example, a 1080x1920 screen gives 1080.
     */
    public int GetScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public void getCategoryRes(){
        // With no network only a message is shown: no dialog, no request, and the grid keeps what
        // it had.
        if (!NetworkUtility.isNetworkConnected(mContext)) {
            AppUtilits.displayMessage(mContext,
                    getString(R.string.network_not_connected));
        } else {
            progressDialog.show();
            // enqueue runs the request off the main thread, and Retrofit on Android calls these
            // callbacks back on the main thread, which is what lets them touch the dialog and
            // adapter.
            Call<GetCategory> call = new ServiceWrapper(null).getCategoryfull("1234");
            call.enqueue(new Callback<GetCategory>() {
                @Override
                public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {
                    Log.e(TAG," response is "+response.body());
                    progressDialog.dismiss();
                    // All three must hold: a body, an HTTP success code and status 1; anything
                    // else just closes the dialog, with no message and no change to the grid.
                    if (response.body() !=null  && response.isSuccessful() && response.body().getStatus()==1){
                        // An empty information list skips the clear, so the earlier rows stay on
                        // screen.
                        if (response.body().getInformation().size()>0){
                            categoryModelList.clear();
                        for (int i=0;i<response.body().getInformation().size();i++){
                            // For a server path p, the stored URL is BASE_URL +
                            // SERVER_media_folder + p, so p must be relative to that folder.
                            categoryModelList.add(new NewProd_Model(
                                    response.body().getInformation().get(i).getId(),
                                    response.body().getInformation().get(i).getName(),
                                    Constant.BASE_URL + Constant.SERVER_media_folder+response.body().getInformation().get(i).getImgUrl()
                            ));
                        }
                        categoryAdapter.notifyDataSetChanged();}
                    }
                }

                @Override
                public void onFailure(Call<GetCategory> call, Throwable t) {
                    Log.e(TAG,"fail new prod "+t.toString());
                    // A failed request is logged and told to the user; the grid keeps its current
                    // rows.
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(mContext, mContext.getString(R.string.failed_request));
                }
            });

        }

    }



}
