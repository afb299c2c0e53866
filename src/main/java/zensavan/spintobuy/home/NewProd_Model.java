/*
 * Holds the id, name and image URL for one grid entry. Here it carries categories, so prod_id
 * holds a category id that the adapters compare and pass on as "cat_id". Setters allow changes
 * after creation.
 */
package zensavan.spintobuy.home;

public class NewProd_Model {
    private String prod_id;
    private String prod_name;
    private String img_url;

    public NewProd_Model(String prod_id, String prod_name, String img_url) {
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.img_url = img_url;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
