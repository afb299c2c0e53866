package zensavan.spintobuy.cart;

/**
 * One cart line as the shop sends it: product id, name, weight, image, unit price, quantity, size
 * and colour, all as text.
 */
public class Cartitem_Model {
    private String prod_id;
    private String prod_name;
    private String weight;
    private String img_url;
    private String price;
    private String qty;
    private String size;
    private String color;

    public Cartitem_Model(String prod_id, String prod_name, String weight, String img_url, String price, String qty, String size, String color) {
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.weight = weight;
        this.img_url = img_url;
        this.price = price;
        this.qty = qty;
        this.size = size;
        this.color = color;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }
}
