package services.response.product;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One image of a product. The Productdetail reply lists the images as plain URLs (the form the
 * Volley product screen reads), so each one is read from its string.
 */
@JsonAdapter(ProductImage.UrlAdapter.class)
public class ProductImage {

    private String url;

    public String getUrl() {
        return url;
    }

    public static class UrlAdapter extends TypeAdapter<ProductImage> {

        @Override
        public void write(JsonWriter out, ProductImage image) throws IOException {
            out.value(image.url);
        }

        @Override
        public ProductImage read(JsonReader in) throws IOException {
            ProductImage image = new ProductImage();
            image.url = in.nextString();
            return image;
        }
    }
}
