/*
 * Static checks on form input: the isNotValid methods return true for bad input while
 * isValidPhoneNumber returns true for good input, and every method treats null as invalid.
 */
package zensavan.spintobuy.Utility;

import java.util.regex.Pattern;

public class DataValidation {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isNotValidFullName(String name) {
        return name == null || name.trim().length() < 3;
    }

    public static boolean isNotValidEmail(String email) {
        return email == null || !EMAIL.matcher(email.trim()).matches();
    }

    // exactly ten digits
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("\\d{10}");
    }

    public static boolean isNotValidPassword(String password) {
        return password == null || password.length() < 6;
    }
}
