/*
 * Shows one product, fetched from the server by the "prod_id" intent extra, and lets a signed-in
 * user add it to the cart or wishlist. onCreate binds the views and attaches adapters to the
 * shared imagelist and relatedProdModelArrayList, then calls getProductDetails. Its async callback
 * fills those lists, the price text, the size spinner, the color radio buttons and the attribute
 * rows. The two action clicks read the spinner and radio state into sizeselect and colorselect,
 * validate them against sizeflag and colorflag, then call addtocartapi or addtowishlist, which
 * send those values. The drawer and toolbar menu navigate elsewhere, and the cart badge is redrawn
 * through the stored mainmenu.
 */
package zensavan.spintobuy.productpreview;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import zensavan.spintobuy.R;
import zensavan.spintobuy.Utility.AppUtilits;
import zensavan.spintobuy.Utility.Constant;
import zensavan.spintobuy.Utility.NetworkUtility;
import zensavan.spintobuy.Utility.Popup_Dialog;
import zensavan.spintobuy.Utility.SharePreferenceUtils;
import zensavan.spintobuy.WebServices.ServiceWrapper;
import zensavan.spintobuy.beanResponse.AddtoCart;
import zensavan.spintobuy.beanResponse.ProdDetails_Res_Sec;
import zensavan.spintobuy.cart.CartDetails;
import zensavan.spintobuy.home.HomeActivity;
import zensavan.spintobuy.home.HomeActivity_gridcategory;
import zensavan.spintobuy.home.ProdByCat_Adapter;
import zensavan.spintobuy.home.ProdByCat_Model;
import zensavan.spintobuy.home.Search;
import zensavan.spintobuy.login.SignUpActivity;
import zensavan.spintobuy.login.SigninActivity;
import zensavan.spintobuy.myaccount.OrderHistory;
import zensavan.spintobuy.myaccount.myaccount;
import zensavan.spintobuy.wishlist.WishlistDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetails extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private String TAG = "productDetails";
    /**
     * Product id read from the launching intent in onCreate and sent unchanged to the details,
     * cart and wishlist calls.
     */
    public String  prod_id = "";
    public String  prod_review = "";
    public ViewPager viewPager;
    /**
     * Pager and thumbnail adapter are both built over the same imagelist, so one refill in the
     * details callback feeds both once each is notified.
     */
    private pagerAdapter pagerAdap;
    private RecyclerView recycler_prodimage;
    private ProdImage_Adapter prodImgAdapter;
    /**
     * Backing list for the related-products grid; the details callback clears and rebuilds it only
     * when the server returns at least one related item.
     */
    private ArrayList<ProdByCat_Model> relatedProdModelArrayList=new ArrayList<>();
    private ArrayList<String> imagelist=new ArrayList<>();
    /**
     * Raw image JSON string kept as received, before it is parsed into imagelist.
     */
    public String imagejson="";

    /**
     * Raw short description and full detail strings, stored at the end of a successful details
     * response.
     */
    public String prod_overview="";
    public String prod_fulldetails="";
    private RecyclerView recycler_relatedProd;
    private ProdByCat_Adapter relatedProdAdapter;

    private TextView prod_name;
    private TextView prod_description;
    private TextView prod_price;
    private TextView prod_oldprice;
    private TextView prod_old_txt;
    private TextView prod_offpercent;

    private RelativeLayout lay_attribute;
    private TextView prod_weight;
    private LinearLayout lay_weight;
    private LinearLayout lay_size;
    private Spinner spinnersize;
    private LinearLayout lay_color;
    private RadioGroup radiogroup;
    private LinearLayout layout_info;

    //action
    private TextView add_to_cart;
    private TextView add_to_wishlist;

    /**
     * Size options split from the attr JSON; this is the spinner's adapter data.
     */
    private ArrayList<String> sizelist=new ArrayList<>();

    /**
     * Set to true only when sizes or colors are actually populated; the click handlers then
     * require a selection before calling the server.
     */
    private Boolean sizeflag=false;
    private Boolean colorflag=false;

    /**
     * Last size and color read from the widgets; addtocartapi and addtowishlist send whatever
     * these hold at call time, empty when no attribute applies.
     */
    private  String sizeselect="";
    private String colorselect="";

    /**
     * Kept from onCreateOptionsMenu so the cart badge can be refreshed after an add-to-cart and in
     * onResume; it stays null until the menu is created.
     */
    private Menu mainmenu;


    /**
     * Loading popup shown for the details request and dismissed in both of its callbacks.
     */
    private Popup_Dialog progressDialog;


    private NavigationView navigationView;
    private DrawerLayout drawer;

    public ProductDetails() {
        // The popup is created at construction with this activity as its context, before onCreate
        // runs.
        progressDialog= new Popup_Dialog(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_preview_a2z);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        // syncState draws the hamburger icon to match the drawer's current open or closed state.
        toggle.syncState();


        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        TextView txtusername=headerView.findViewById(R.id.username);
        TextView txtuser_email=headerView.findViewById(R.id.user_email);

        // Drawer header shows the signed-in user's name and email from shared preferences.
        txtusername.setText(SharePreferenceUtils.getInstance().getString("USER_name"));
        txtuser_email.setText(SharePreferenceUtils.getInstance().getString("USER_email"));


         Intent intent=getIntent();
         // prod_id must be set before getProductDetails below, which sends it in the request.
         prod_id=intent.getExtras().getString("prod_id");


        //product details start here
        prod_name=findViewById(R.id.prod_name);
        recycler_prodimage=findViewById(R.id.recycler_prodimage);

        layout_info=findViewById(R.id.layout_info);
        prod_description=findViewById(R.id.description);
        prod_price=findViewById(R.id.prod_price);
        prod_oldprice=findViewById(R.id.price_old);
        prod_old_txt=findViewById(R.id.price_old_txt);
        prod_offpercent=findViewById(R.id.prod_offpercent);

        lay_attribute=findViewById(R.id.lay_attribute);
        prod_weight=findViewById(R.id.prod_weight);
        add_to_cart=findViewById(R.id.add_to_cart);
        add_to_wishlist=findViewById(R.id.add_to_wishlist);

        lay_weight=findViewById(R.id.lay_weight);
        lay_size=findViewById(R.id.lay_size);
        spinnersize=findViewById(R.id.spinner_size);
        lay_color=findViewById(R.id.lay_color);
        radiogroup=findViewById(R.id.radiogroup) ;


        viewPager = findViewById(R.id.view_pager);
        // The pager starts over the still-empty imagelist; images appear only after the details
        // callback refills the list and notifies.
        pagerAdap = new pagerAdapter(this, imagelist);
        viewPager.setAdapter(pagerAdap);


        // The request is started before the adapters below exist, but Retrofit on Android delivers
        // the callback on the main thread after onCreate has returned, so prodImgAdapter and
        // relatedProdAdapter are already set when it notifies them.
        getProductDetails();



        //image list

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal strip of thumbnails sharing imagelist with the pager.
        recycler_prodimage.setLayoutManager(layoutManager);
        recycler_prodimage.setItemAnimator(new DefaultItemAnimator());
        prodImgAdapter=new ProdImage_Adapter(this,imagelist);
        recycler_prodimage.setAdapter(prodImgAdapter);


        //related image
        recycler_relatedProd=findViewById(R.id.recycler_relatedprod);
        // Related products are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_relatedProd.setLayoutManager(gridLayoutManager);
        recycler_relatedProd.setItemAnimator(new DefaultItemAnimator());
        relatedProdAdapter = new ProdByCat_Adapter(ProductDetails.this, relatedProdModelArrayList);
        recycler_relatedProd.setAdapter(relatedProdAdapter);




        // Order matters here: read the selections first, then require a loaded price, then
        // validate size and color, then check the login before calling the server.
        add_to_cart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                try {
                    // With no checked button the id is -1, findViewById returns null and the catch
                    // swallows the exception, so colorselect keeps its previous value.
                    int selectedId = radiogroup.getCheckedRadioButtonId();
                    AppCompatRadioButton radioButton = findViewById(selectedId);
                    colorselect=radioButton.getText().toString();
                }catch (Exception ex){}

                // The spinner is read only when sizes were loaded; otherwise sizeselect stays as
                // it was, "" at first.
                if(sizeflag){
                    sizeselect=spinnersize.getSelectedItem().toString();
                }

                // The price text is non-empty only after the details callback wrote "₹ " plus the
                // price, so taps before the product loads do nothing.
                if(! prod_price.getText().toString().replace("₹ ","").equals("")) {

                    // When a size or color list exists but nothing is selected, a message is shown
                    // and no request is made.
                    if (sizeflag && sizeselect.equalsIgnoreCase("")) {
                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.select_size));
                    } else if (colorflag && colorselect.equalsIgnoreCase("")) {
                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.select_color));
                    } else {

                        // An empty USER_DATA preference means no one is signed in.
                        if (!SharePreferenceUtils.getInstance().getString("USER_DATA").equalsIgnoreCase("")) {
                            addtocartapi();
                        } else {

                            // Not signed in: a non-cancelable popup with a transparent window
                            // background, whose OK button is the only way out and leads to
                            // sign-up.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetails.this);
                            LayoutInflater inflater = LayoutInflater.from(ProductDetails.this);
                            View popupView = inflater.inflate(R.layout.display_message_popup, null);
                            TextView txtview = popupView.findViewById(R.id.txt_msg);
                            TextView btn_ok = popupView.findViewById(R.id.btn_ok);

                            txtview.setText(getString(R.string.please_create_account));
                            builder.setView(popupView);
                            final AlertDialog alert = builder.create();
                            alert.setCancelable(false);
                            alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alert.dismiss();
                                    Intent intent = new Intent(ProductDetails.this, SignUpActivity.class);
                                    // The "activity" extra tells SignUpActivity which screen
                                    // started it.
                                    intent.putExtra("activity", "proddetails");
                                    startActivity(intent);
                                }
                            });
                            alert.show();
                        }
                    }
                }

            }
        });


        // Unlike the cart button, this handler checks the login before validating size and color
        // and does not check that the price has loaded.
        add_to_wishlist.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    int selectedId = radiogroup.getCheckedRadioButtonId();
                    AppCompatRadioButton radioButton = findViewById(selectedId);
                    colorselect=radioButton.getText().toString();
                }catch (Exception ex){}


                if(!SharePreferenceUtils.getInstance().getString("USER_DATA").equalsIgnoreCase("")) {
                    // The spinner is read only for signed-in users, inside the login branch.
                    if (sizeflag) {
                        sizeselect = spinnersize.getSelectedItem().toString();
                    }

                    if (sizeflag && sizeselect.equalsIgnoreCase("")) {
                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.select_size));
                    } else if (colorflag && colorselect.equalsIgnoreCase("")) {
                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.select_color));
                    }else{
                        addtowishlist();
                    }
                }

                else{

                    AlertDialog.Builder builder =  new AlertDialog.Builder(ProductDetails.this);
                    LayoutInflater inflater = LayoutInflater.from(ProductDetails.this);
                    View popupView = inflater.inflate(R.layout.display_message_popup, null);
                    TextView txtview = popupView.findViewById(R.id.txt_msg);
                    TextView btn_ok = popupView.findViewById(R.id.btn_ok);

                    txtview.setText(getString(R.string.please_create_account));
                    builder.setView(popupView);
                    final AlertDialog alert = builder.create();
                    alert.setCancelable(false);
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    btn_ok.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                            Intent intent = new Intent(ProductDetails.this, SignUpActivity.class);
                            intent.putExtra("activity", "proddetails");
                            startActivity(intent);
                        }
                    });
                    alert.show();


                }
            }
        });

    }


    /**
     * Returns the default display's width in physical pixels, as reported by the window manager.
     */
    public  int GetScreenWidth()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return  displayMetrics.widthPixels;
    }


    public void getProductDetails(){

        // When offline only a message is shown; the popup is not opened and nothing is requested.
        if(!NetworkUtility.isNetworkConnected(this)) {
            AppUtilits.displayMessage(ProductDetails.this, getString(R.string.network_not_connected));
        } else{

            // The popup stays up until the response or failure callback dismisses it.
            progressDialog.show();
            ServiceWrapper service = new ServiceWrapper(null);
            Call<ProdDetails_Res_Sec> call = service.getProdDetails_sec("1234",prod_id);

            call.enqueue(new Callback<ProdDetails_Res_Sec>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<ProdDetails_Res_Sec> call, Response<ProdDetails_Res_Sec> response) {
                    progressDialog.dismiss();

                    // A non-success HTTP code, a null body, a status other than 1 or a null name
                    // all leave the screen as it was, with only the popup dismissed.
                    if (response.body() != null && response.isSuccessful()) {
                        if(response.body().getStatus()==1) {

                            if(response.body().getInformation().getName()!=null) {

                                prod_name.setText(response.body().getInformation().getName());
                              prod_description.setText(response.body().getInformation().getFulldetail());
                                try{
                                    // The short description is expected to be a JSON array of
                                    // name/value pairs; a parse failure skips the attribute rows
                                    // and continues.
                                    JSONArray infoarray = new  JSONArray(response.body().getInformation().getShortDesc());
                                    if(infoarray.length()>0){
                                        createProdInfo(infoarray);
                                    }
                                }catch (Exception ex){}

                                // Matching MRP and price strings hide the old-price views;
                                // otherwise, for MRP "500" and price "400", the old price reads "₹
                                // 500" next to the server's offpercent value wrapped as " ( " +
                                // offpercent + percent_off + " ) ".
                                if(response.body().getInformation().getMrp().equalsIgnoreCase(response.body().getInformation().getPrice())){
                                    prod_oldprice.setVisibility(View.GONE);
                                    prod_old_txt.setVisibility(View.GONE);
                                }else{
                                    prod_oldprice.setText("₹ " + response.body().getInformation().getMrp());
                                    prod_offpercent.setText(" ( " + response.body().getInformation().getOffpercent()
                                            +getString(R.string.percent_off)+" ) ");

                                }

                                // The click handlers and addtocartapi later read this same text
                                // and strip the "₹ " prefix to get the price back.
                                prod_price.setText("₹ "+response.body().getInformation().getPrice());

                                try{
                                    // The attr JSON is parsed again for each of weight, size and
                                    // color; a missing key or bad JSON throws and the matching
                                    // catch hides that row.
                                    JSONObject obj=new JSONObject(response.body().getInformation().getAttr());
                                    if(obj.getString("weight").equalsIgnoreCase("")){
                                        lay_weight.setVisibility(View.GONE);
                                    }else{
                                        prod_weight.setText(obj.getString("weight"));
                                    }

                                }catch (Exception e){
                                    lay_weight.setVisibility(View.GONE);
                                }


                                try{
                                    JSONObject obj=new JSONObject(response.body().getInformation().getAttr());
                                    // An empty size value hides the size row and leaves sizeflag
                                    // false, so no size is required.
                                    if(obj.getString("size").equalsIgnoreCase("")){
                                        lay_size.setVisibility(View.GONE);
                                    }else{

                                        String Str=obj.getString("size").trim();
                                        // "S,M,L" gives three spinner entries, and the spinner
                                        // selects the first one by default; entries are not
                                        // trimmed one by one, so "S, M" keeps the leading space in
                                        // " M".
                                        String[] separated = Str.split(",");

                                        // Appending without clearing first means a second
                                        // successful response would add the sizes again.
                                        for (String str : separated) {
                                            sizelist.add(str);
                                            sizeflag=true;
                                        }
                                        ArrayAdapter<String> adapterproduct = new  ArrayAdapter<String>(ProductDetails.this,
                                                android.R.layout.simple_list_item_1,sizelist);

                                        spinnersize.setAdapter(adapterproduct);

                                        spinnersize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });
                                    }

                                }catch (Exception e){
                                    lay_size.setVisibility(View.GONE);
                                }


                                try{
                                    JSONObject obj=new JSONObject(response.body().getInformation().getAttr());
                                    if(obj.getString("color").equalsIgnoreCase("")){
                                        lay_color.setVisibility(View.GONE);

                                    }else{
                                        String Str=obj.getString("color").trim();
                                        String[] separated = Str.split(",");
                                        // Button ids start at 100 and count up, for example
                                        // "Red,Blue" gives ids 100 and 101, so findViewById on the
                                        // checked id finds the right button in the click handlers.
                                        int colorId=100;
                                        for (String str : separated) {
                                            String color=str.trim();

                                            AppCompatRadioButton colorButton=new AppCompatRadioButton(ProductDetails.this);
                                            LinearLayout.LayoutParams paramsColor = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            colorButton.setId(colorId);
                                            colorButton.setLayoutParams(paramsColor);
                                            colorButton.setText(color);
                                            colorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small_mid));
                                            // Each button is added already checked; in a
                                            // RadioGroup the newly added checked button takes the
                                            // check from the one before it, so the last color
                                            // listed starts selected.
                                            colorButton.setChecked(true);

                                            radiogroup.addView(colorButton);
                                            colorId++;
                                            colorflag=true;
                                        }

                                    }

                                }catch (Exception e){
                                    lay_color.setVisibility(View.GONE);
                                }

                                //image url
                                try {
                                    // Each element's "url" is joined to Constant.BASE_URL and
                                    // Constant.SERVER_media_folder to form a full image address.
                                    imagejson=response.body().getInformation().getImgUrl();
                                    JSONArray imgArray=new JSONArray(response.body().getInformation().getImgUrl());
                                    // Clearing first keeps the shared list in step with the
                                    // response for both adapters.
                                    imagelist.clear();
                                    for(int j=0;j<imgArray.length();j++) {
                                        imagelist.add(Constant.BASE_URL + Constant.SERVER_media_folder+imgArray.getJSONObject(j).getString("url"));
                                        // Visibility is set inside the loop, so an empty array
                                        // leaves the pager and strip at their layout visibility.
                                        recycler_prodimage.setVisibility(View.VISIBLE);
                                        viewPager.setVisibility(View.VISIBLE);
                                    }

                                    // Both adapters hold the same list, so each must be told that
                                    // it changed.
                                    pagerAdap.notifyDataSetChanged();
                                    prodImgAdapter.notifyDataSetChanged();
                                }catch (JSONException e1) {

                                }

                                //related Prodacat
                                if( response.body().getRelated().size()>0){
                                    // Rebuilds the grid list from the response; when the response
                                    // has no related items, this block is skipped and the old list
                                    // stays.
                                    relatedProdModelArrayList.clear();
                                    for(int i=0;i< response.body().getRelated().size();i++) {
                                        String relatedImg="";
                                        try {
                                            // The loop overwrites relatedImg on each element, so
                                            // the last image URL in the array is the one shown;
                                            // bad JSON leaves it "".
                                            JSONArray imgArray=new JSONArray(response.body().getRelated().get(i).getImgUrl());
                                            for(int j=0;j<imgArray.length();j++) {
                                               relatedImg=Constant.BASE_URL + Constant.SERVER_media_folder+imgArray.getJSONObject(j).getString("url");

                                            }
                                        }catch (JSONException e1) {

                                        }

                                        // The empty strings fill the model fields that this screen
                                        // doesn't get from the related-products data.
                                        relatedProdModelArrayList.add(new ProdByCat_Model(
                                                response.body().getRelated().get(i).getId(),
                                                response.body().getRelated().get(i).getName(),
                                                relatedImg,
                                                response.body().getRelated().get(i).getMrp(),
                                                response.body().getRelated().get(i).getPrice(),
                                                "","","",
                                                response.body().getRelated().get(i).getRating(),
                                                "",
                                                response.body().getRelated().get(i).getOffpercent()
                                                ));
                                    }
                                    relatedProdAdapter.notifyDataSetChanged();
                                }


                                // These are read only after all the views above are filled, and
                                // only for a response that has a name.
                                prod_overview=response.body().getInformation().getShortDesc();
                                prod_fulldetails=response.body().getInformation().getFulldetail();

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProdDetails_Res_Sec> call, Throwable t) {
                    // On a transport failure the popup closes and a generic failure message is
                    // shown; the views stay empty.
                    progressDialog.dismiss();
                    AppUtilits.displayMessage(ProductDetails.this, getString(R.string.failed_request));
                }
            });
        }

    }


    public void addtocartapi(){

        if(!NetworkUtility.isNetworkConnected(this)){
            AppUtilits.displayMessage(ProductDetails.this,getString(R.string.network_not_connected));
        }else {

             // The price sent is the displayed text without "₹ ", for example "₹ 400" becomes
             // "400".
             String price =prod_price.getText().toString().replace("₹ ","");

            ServiceWrapper service = new ServiceWrapper(null);
            // The language preference falls back to "default", and the quantity is always "1"; no
            // loading popup is shown for this request.
            Call<AddtoCart> call = service.addtoCartCall(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default"),"12345",
                    prod_id,sizeselect,colorselect,
                    SharePreferenceUtils.getInstance().getString("USER_DATA"),
                    price,"1");

            call.enqueue(new Callback<AddtoCart>() {
                @Override
                public void onResponse(Call<AddtoCart> call, Response<AddtoCart> response) {

                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            AppUtilits.displayMessage(ProductDetails.this, getString(R.string.add_to_cart));
                            // On success the server's quote id and new cart count are stored in
                            // preferences before the toolbar badge is redrawn from them.
                            SharePreferenceUtils.getInstance().saveString("QUOTE_ID", response.body().getInformation().getQuoteId());
                            SharePreferenceUtils.getInstance().saveInt(" CART_ITEM_COUNT", response.body().getInformation().getCartCount());
                            // mainmenu can still be null if the menu has not been created yet; it
                            // is passed through as it is.
                            AppUtilits.UpdateCartCount(ProductDetails.this, mainmenu);
                        } else {
                            AppUtilits.displayMessage(ProductDetails.this, getString(R.string.fail_add_to_cart));
                        }
                    } else {

                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<AddtoCart> call, Throwable t) {
                    // A transport failure shows the same message as a status other than 1, while a
                    // bad HTTP response or null body shows network_error instead.
                    AppUtilits.displayMessage(ProductDetails.this, getString(R.string.fail_add_to_cart));
                }
            });
        }
    }


    public void addtowishlist(){

        if(!NetworkUtility.isNetworkConnected(this)){
            AppUtilits.displayMessage(ProductDetails.this,getString(R.string.network_not_connected));
        }else {

            ServiceWrapper service = new ServiceWrapper(null);
            // The same size, color and user values as the cart call, but without price or
            // quantity.
            Call<AddtoCart> call = service.addtowishlistcall(SharePreferenceUtils.getInstance().getString("LANGUAGE", "default"),"12345",
                    prod_id,sizeselect,colorselect,
                    SharePreferenceUtils.getInstance().getString("USER_DATA"));

            call.enqueue(new Callback<AddtoCart>() {
                @Override
                public void onResponse(Call<AddtoCart> call, Response<AddtoCart> response) {

                    // A success only shows a message; nothing is stored and no badge changes.
                    if (response.body() != null && response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            AppUtilits.displayMessage(ProductDetails.this, getString(R.string.add_to_wishlist));

                        } else {
                            AppUtilits.displayMessage(ProductDetails.this, getString(R.string.fail_add_to_wishlist));
                        }
                    } else {

                        AppUtilits.displayMessage(ProductDetails.this, getString(R.string.network_error));
                    }
                }

                @Override
                public void onFailure(Call<AddtoCart> call, Throwable t) {
                    AppUtilits.displayMessage(ProductDetails.this, getString(R.string.fail_add_to_wishlist));
                }
            });
        }
    }


    /**
     * Each array element becomes one horizontal row appended to layout_info, with the "attrnam"
     * text on the left and the "attrvalue" text on the right; a missing key leaves that cell
     * blank. Rows are only ever added, never removed.
     */
    public void  createProdInfo(JSONArray infoarray) {

        for(int i=0;i<infoarray.length();i++) {

            LinearLayout itemMenuLayout=new LinearLayout(ProductDetails.this);
            LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The dimension is truncated to whole pixels and used as padding on every side of both
            // cells.
            int padd=((int) getResources().getDimension(R.dimen.padding_small_5));
            paramsMain.setMargins(0, 0, 0,0);
            paramsMain.gravity= Gravity.LEFT;

            itemMenuLayout.setLayoutParams(paramsMain);
            itemMenuLayout.setBackgroundColor(getResources().getColor(R.color.grey_light));
            itemMenuLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView attrname=new TextView(ProductDetails.this);
            // Both cells share this params object with weight 2 each, so they split the row width
            // equally.
            LinearLayout.LayoutParams paramname = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The 1-pixel bottom margin lets the row's grey_light background show under the white
            // cells as a divider line.
            paramname.setMargins(0, 0, 0,1);
            paramname.weight=2;
            paramname.gravity= Gravity.LEFT;
            attrname.setLayoutParams(paramname);
            attrname.setBackgroundColor(getResources().getColor(R.color.white));
            attrname.setPadding(padd,padd,padd,padd);

            attrname.setTextColor(getResources().getColor(R.color.grey_light));
            attrname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small_mid));
            try {
                attrname.setText(infoarray.getJSONObject(i).getString("attrnam"));
            }catch (JSONException ex){

            }


            TextView attrval=new TextView(ProductDetails.this);
            attrval.setLayoutParams(paramname);
            attrval.setBackgroundColor(getResources().getColor(R.color.white));
            attrval.setPadding(padd,padd,padd,padd);

            attrval.setTextColor(getResources().getColor(R.color.grey_light));
            attrval.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_small_mid));
            try {
                attrval.setText(infoarray.getJSONObject(i).getString("attrvalue"));
            }catch (JSONException ex){

            }
            itemMenuLayout.addView(attrname);
            itemMenuLayout.addView(attrval);
            // Rows appear in the same order as the JSON array.
            layout_info.addView(itemMenuLayout);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.myaccount_toolbar_menu, menu);
        // Stored before the badge update so later refreshes in addtocartapi and onResume have a
        // menu to use.
        mainmenu=menu;
        if(mainmenu!=null) {
            AppUtilits.UpdateCartCount(ProductDetails.this,mainmenu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // Retrieve the SearchView and plug it into SearchManager
            final SearchView searchView = (SearchView) mainmenu.findItem(R.id.search).getActionView();
            // The SearchView is set up on each tap of the search item, replacing the previous
            // editor listener.
            final EditText searchEditText = searchView.findViewById(R.id.search_src_text);
            searchEditText.setHint(getString(R.string.search_name));
            searchEditText.setHintTextColor(getResources().getColor(R.color.white));

            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        // Blank or whitespace-only queries start nothing; a real query is sent
                        // untrimmed as "searchdata".
                        if(searchEditText.getText().toString().trim()!=null && !searchEditText.getText().toString().trim().equals("")) {
                            Intent intent = new Intent(ProductDetails.this, Search.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("searchdata", searchEditText.getText().toString());
                            startActivity(intent);
                        }
                    }
                    // Returning false leaves the editor's own handling of the action in place.
                    return false;
                }
            });
            return true;
        }else if(id==R.id.cart){
            // Opening the cart falls through to the superclass call below rather than returning
            // true here.
            Intent intent=new Intent(ProductDetails.this,CartDetails.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each navigation target finishes this screen after starting the next one, so Back does
        // not return to the product.
        if (id == R.id.nav_home) {
            Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_category) {
            Intent intent=new Intent(this,HomeActivity_gridcategory.class);
            startActivity(intent);
            finish();

        }
        else if (id == R.id.nav_myaccount) {

            Intent intent=new Intent(this,myaccount.class);
            startActivity(intent);
            finish();

        }else if (id == R.id.nav_orderhistory) {

            Intent intent=new Intent(this,OrderHistory.class);
            startActivity(intent);
            finish();
        }else if (id == R.id.nav_wishlist) {

            Intent intent=new Intent(this, WishlistDetails.class);
            startActivity(intent);
            finish();

        }
        else if (id == R.id.nav_language) {
            // The language dialog opens over this screen without finishing it.
            AppUtilits.setLanguageDialog(ProductDetails.this);
        }
        else if (id == R.id.nav_logout) {

            // Logout wipes every preference, then writes "intro" back as "done" right away.
            SharePreferenceUtils.getInstance().clear();
            SharePreferenceUtils.getInstance().saveString("intro","done");
            Intent intent=new Intent(this,SigninActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so sign-in becomes the
            // only screen left.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        // The drawer is closed for every item, including the ones that have already called finish.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

@Override
    protected void onResume(){
        super.onResume();
        // Redraws the badge when the screen comes back into view, for example after visiting the
        // cart; before the menu exists, mainmenu is null and this is skipped.
        if(mainmenu!=null) {
            AppUtilits.UpdateCartCount(ProductDetails.this,mainmenu);
        }
    }

   }
