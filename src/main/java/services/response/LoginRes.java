/*
 * Gson model of the login reply: a status, a message from the "Message" key, and a nested User
 * holding the account's profile. Every field is a String, including ids and dates, so callers
 * compare or parse them as text. A key missing from the JSON leaves its field null, and a missing
 * "user" object makes getUser return null.
 */
package services.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no "user" object, so check it before reading any profile field.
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
     * Declared static so that Gson can create it without a LoginRes instance. Each field maps to
     * the lower-case JSON key of the same name.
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
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * dob and since are kept as raw strings, and no date format is checked or parsed here.
         */
        @SerializedName("dob")
        @Expose
        private String dob;
        /**
         * The reply has both an id and a name for the state, and nothing here keeps the two in
         * step.
         */
        @SerializedName("stateid")
        @Expose
        private String stateid;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("landmark")
        @Expose
        private String landmark;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("membercard")
        @Expose
        private String membercard;
        @SerializedName("since")
        @Expose
        private String since;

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

        public String getAddress() {
            return address;
        }

        public String getGender() {
            return gender;
        }

        public String getDob() {
            return dob;
        }

        public String getStateid() {
            return stateid;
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

        public String getState() {
            return state;
        }

        public String getMembercard() {
            return membercard;
        }

        public String getSince() {
            return since;
        }
    }
}
