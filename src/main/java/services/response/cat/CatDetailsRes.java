package services.response.cat;

import services.response.home.ProductRes;

/** A product of a category: the same fields as a home page product. */
public class CatDetailsRes extends ProductRes {
}
