/*
 * Declares a class with no fields or methods.
 */
package services.response.home;

public class MainMenu1 {
}
