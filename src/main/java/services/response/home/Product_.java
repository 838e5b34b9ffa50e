package services.response.home;

/** A featured product: the same fields as an offer's product. */
public class Product_ extends ProductRes {
}
