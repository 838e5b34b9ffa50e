/*
 * Gson-filled reply model: a status, a message and a nested User whose eleven string fields carry
 * the email, name, mobile, ids, gender, birth date and address parts. Gson builds the outer object
 * first, then the User from the "user" key. The getters only read what Gson set.
 */
package services.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileUpdateRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply carries no "user" object, so callers should check it before reading any
     * field.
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
     * Static, so Gson can build it on its own without a ProfileUpdateRes to attach it to.
     */
    public static class User {

        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("distid")
        @Expose
        private String distid;
        @SerializedName("userid")
        @Expose
        private String userid;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * Kept as the reply's string; no date parsing happens here.
         */
        @SerializedName("dob")
        @Expose
        private String dob;
        /**
         * Holds whatever the reply sends under "state"; no lookup is done here.
         */
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("landmark")
        @Expose
        private String landmark;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDistid() {
            return distid;
        }

        public String getUserid() {
            return userid;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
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

        public String getLandmark() {
            return landmark;
        }
    }
}
