/*
 * Gson-filled reply model: a status, a message and a nested User with thirteen string fields,
 * among them split first and last names, the password, the country and the address. Gson fills the
 * outer fields, then builds the User from the "user" object. Each getter returns what was parsed,
 * or null for a key the reply left out.
 */
package services.response.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "user" key; the status and message are still filled.
     */
    @SerializedName("user")
    @Expose
    private User user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    /**
     * A static nested class, so Gson can create it without an enclosing RegisterRes.
     */
    public static class User {

        @SerializedName("distid")
        @Expose
        private String distid;
        @SerializedName("userid")
        @Expose
        private String userid;
        /**
         * The keys "user_fname" and "user_lname" are snake_case; these names map them onto the
         * camelCase fields.
         */
        @SerializedName("user_fname")
        @Expose
        private String userFname;
        @SerializedName("user_lname")
        @Expose
        private String userLname;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * Stored and returned as the plain string the reply sends; nothing here masks or clears
         * it.
         */
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("address")
        @Expose
        private String address;

        public String getDistid() {
            return distid;
        }

        public String getUserid() {
            return userid;
        }

        public String getUserFname() {
            return userFname;
        }

        public String getUserLname() {
            return userLname;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getGender() {
            return gender;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }
    }
}
