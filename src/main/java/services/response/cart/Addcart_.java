/*
 * Declares a class with no fields or methods.
 */
package services.response.cart;

public class Addcart_ {
}
