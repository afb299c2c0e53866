package zensavan.spintobuy.beanResponse;

/** A shop answer that the app does not read. */
public class NewProdResponse {
}
