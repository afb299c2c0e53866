/*
 * Carries one product's eleven values as strings, set once by the constructor and never changed
 * afterwards, since the class has no setters; ProdGridActivity.showProducts builds one per server
 * product, and the grid's adapter receives the list.
 */
package zensavan.spintobuy.home;

/**
 * One product of a list (category, discount, search, wishlist, related), with the values in the
 * order the server sends them.
 */
public class ProdByCat_Model {
    private String prod_id;
    private String prod_name;
    private String img_url;
    private String mrp;
    private String price;
    private String short_desc;
    private String w_price;
    private String w_qty;
    private String attr;
    private String brand;
    private String offpercent;

    /**
     * Every parameter is a String, so swapping two arguments still compiles; callers must pass
     * them in exactly this order, as showProducts does from Productdetail.
     */
    public ProdByCat_Model(String prod_id, String prod_name, String img_url, String mrp, String price, String short_desc,
                           String w_price, String w_qty, String attr, String brand, String offpercent) {
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.img_url = img_url;
        this.mrp = mrp;
        this.price = price;
        this.short_desc = short_desc;
        this.w_price = w_price;
        this.w_qty = w_qty;
        this.attr = attr;
        this.brand = brand;
        this.offpercent = offpercent;
    }

    public String getProd_id() {
        return prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPrice() {
        return price;
    }
}
