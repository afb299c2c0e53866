/*
 * Gson fills status, msg and a list reusing GetProdByCat2.Productdetail, so search results offer
 * the same fields as category listings; here the list sits directly under information, without the
 * wrapper object GetProdByCat2 has.
 */
package zensavan.spintobuy.beanResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Products whose name matches a search. */
public class GetSearch {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("information")
    private List<GetProdByCat2.Productdetail> information;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<GetProdByCat2.Productdetail> getInformation() {
        return information;
    }
}
